/*
 * Drives the editor's edit tools end to end under Robolectric, starting from a photo built with
 * Editor.grid and picked from the home screen. Each tool is opened through tool or slide, which
 * first copy the committed image so that cancel can wait until exactly those pixels are shown
 * again; done commits by pressing the edit button a second time. Slider tests wait for the preview
 * to differ from that copy and for the progress bar to hide, since the preview is not ready as
 * soon as the thumb is let go. Assertions read single pixels whose expected values are worked out
 * from the grid's two colours.
 */
package com.zalrovik.random;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EditToolsTest {
    /**
     * Positions of the tools in the edit list, passed to Editor.row.
     */
    private static final int ADJUST = 0, SPREAD = 1, BRIGHTNESS = 2, CONTRAST = 3, SATURATION = 4, WARMTH = 5,
            VIGNETTE = 6, SHARPNESS = 7, HUE = 8, TINT = 9;
    /**
     * Positions in the adjust list that the ADJUST tool shows.
     */
    private static final int MIRROR = 0, ROTATE = 1, FREE = 2, SQUARE = 3;

    private MainActivity main;
    private ImageView image;
    private SeekBar bar;
    private Bitmap opened;

    private void open(int[][] rows) throws Exception {
        main = Editor.open(Editor.photo(rows), 0);
        image = main.findViewById(R.id.main_image_view);
        bar = main.findViewById(R.id.edit_seekbar);
        // The edit button opens the tool list here; inside a tool the same button acts as Done.
        main.findViewById(R.id.button_edit).performClick();
    }

    /** Opens an edit tool, noting the committed image that Cancel goes back to. */
    private void tool(int position) {
        // Copied, so that later comparisons are against the pixels as they were, whatever happens
        // later to the shown bitmap.
        opened = Editor.shown(image).copy(Bitmap.Config.ARGB_8888, false);
        Editor.row(main.findViewById(R.id.edit_recyclerview), position).performClick();
    }

    private void done() {
        main.findViewById(R.id.button_edit).performClick();
    }

    /** Presses Cancel and waits until the committed image is shown again. */
    private void cancel() {
        main.findViewById(R.id.button_effect).performClick();
        Editor.waitFor(() -> Editor.shown(image).sameAs(opened));
    }

    /** Opens a slider tool, slides it, and waits for the preview; returns the progress reached. */
    private int slide(int position, int progress) {
        tool(position);
        // Editor.slide places the thumb from the bar's width, so a bar not yet laid out would
        // leave the thumb at 0.
        Editor.waitFor(() -> bar.getWidth() > 0);
        Editor.slide(bar, progress);
        Editor.waitFor(() -> !Editor.shown(image).sameAs(opened)
                && main.findViewById(R.id.progress_bar).getVisibility() == View.GONE);
        // The progress reached can differ from the one asked for, since the drag end goes through
        // the bar's width and max; callers derive expected values from this return.
        return bar.getProgress();
    }

    private int pixel(int x, int y) {
        return Editor.shown(image).getPixel(x, y);
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    @Test
    public void adjustMirrorsTurnsAndCropsOnDone() throws Exception {
        int[][] rows = Editor.grid(300, 200, Color.RED, Color.BLUE);
        for (int y = 0; y < 100; y++) {
            java.util.Arrays.fill(rows[y], 0, 75, Color.GREEN);
        }
        open(rows);
        tool(ADJUST);
        ImageView crop = main.findViewById(R.id.cropImageView);
        RecyclerView adjustList = main.findViewById(R.id.adjust_recyclerview);
        assertEquals(View.VISIBLE, crop.getVisibility());
        Editor.row(adjustList, MIRROR).performClick();
        // Mirrored, view x 280 comes from image x 299 - 280 = 19, inside the 75-wide green block.
        assertEquals(Color.GREEN, Editor.shown(crop).getPixel(280, 20));
        Editor.row(adjustList, ROTATE).performClick();
        Editor.row(adjustList, SQUARE).performClick();
        TextView square = Editor.row(adjustList, SQUARE).findViewById(R.id.adjust_textview);
        assertEquals(0xFFFFFFFF, square.getCurrentTextColor());
        // After the quarter turn the image is 200 wide, so the square ratio spans its full width.
        assertEquals(200, Editor.shown(crop).getWidth());
        done();
        // Turned a quarter clockwise, the mirrored top half is on the right, its green corner at the
        // bottom; the square keeps the middle 200 rows of 300.
        Bitmap result = Editor.shown(image);
        assertEquals(200, result.getWidth());
        assertEquals(200, result.getHeight());
        assertEquals(Color.BLUE, result.getPixel(50, 100));
        assertEquals(Color.RED, result.getPixel(150, 50));
        assertEquals(Color.GREEN, result.getPixel(150, 190));

        // Cancel drops the turn and the ratio.
        tool(ADJUST);
        Editor.row(adjustList, ROTATE).performClick();
        Editor.row(adjustList, SQUARE).performClick();
        Editor.row(adjustList, 5).performClick();
        cancel();
        tool(ADJUST);
        Editor.row(adjustList, FREE).performClick();
        done();
        // After Cancel, Free and Done re-commit the first result, so the pixel that was green
        // after the first Done is green again and the height stays 200.
        Editor.waitFor(() -> Editor.shown(image).getPixel(150, 190) == Color.GREEN);
        assertEquals(200, Editor.shown(image).getHeight());
    }

    @Test
    public void spreadLimitsTheNextEditToTheDraggedRectangle() throws Exception {
        open(Editor.grid(300, 200, 0xFF808080, 0xFF808080));
        tool(SPREAD);
        assertEquals("Spread", text(R.id.edit_title));
        assertEquals("20", text(R.id.edit_seek_progress));
        Editor.waitFor(() -> bar.getWidth() > 0);
        Editor.slide(bar, 2);
        // The test takes the soft border as ten image pixels per step of progress; a progress of 2
        // gives 20.
        int border = bar.getProgress() * 10;
        ImageView pane = main.findViewById(R.id.draw_main_image);
        Editor.waitFor(() -> pane.getHeight() > 0);
        // The view spans the screen's 320 pixels, so x 96..224 is image x 90..210.
        float scaleY = pane.getHeight() / 200f;
        Editor.drag(pane, 96, 60 * scaleY, 224, 140 * scaleY);
        // The white stroke, one pixel wide, straddles image x 90.
        assertTrue(Color.red(Editor.shown(pane).getPixel(90, 100)) > 0x80);
        assertEquals(0xFF808080, Editor.shown(pane).getPixel(150, 100));
        done();

        // If the bar reaches 100, db = 1.5 * 50 = 75 and the selection's inside goes from 0x80 to
        // 0xCB.
        int db = (int) (1.5 * (slide(BRIGHTNESS, 100) - 50));
        assertEquals(0x80 + db, Color.red(pixel(150, 100)));
        // Halfway into the soft border the brightening is only partial.
        int band = Color.red(pixel(90 - border / 2, 100));
        assertTrue(band > 0x80 && band < 0x80 + db);
        // Five pixels beyond the border, and in the far corner, the grey is untouched.
        assertEquals(0xFF808080, pixel(90 - border - 5, 100));
        assertEquals(0xFF808080, pixel(5, 5));
        cancel();

        // Cancel on Spread makes the whole image the selection again.
        tool(SPREAD);
        cancel();
        slide(BRIGHTNESS, 100);
        assertEquals(0x80 + db, Color.red(pixel(5, 5)));
        assertEquals(0x80 + db, Color.red(pixel(299, 199)));
    }

    @Test
    public void sliderPreviewsAndDoneCommitsForTheWholeImage() throws Exception {
        open(Editor.grid(300, 200, 0xFF806040, 0xFF204080));
        // If the bar reaches 70, db = 1.5 * 20 = 30 and the top's red goes from 0x80 to 0x9E.
        int db = (int) (1.5 * (slide(BRIGHTNESS, 70) - 50));
        assertEquals(String.valueOf(bar.getProgress() - 50), text(R.id.edit_seek_progress));
        assertEquals(0x80 + db, Color.red(pixel(150, 50)));
        done();
        assertEquals("Edit", text(R.id.button_edit));
        // The next edit starts from the committed one, over the whole image.
        slide(BRIGHTNESS, bar.getProgress());
        assertEquals(0x80 + 2 * db, Color.red(pixel(150, 50)));
        assertEquals(0x20 + 2 * db, Color.red(pixel(299, 199)));
        cancel();
        // Cancel goes back to the first commit, where the bottom's red is 0x20 + 30 = 0x3E.
        Editor.waitFor(() -> Color.red(pixel(299, 199)) == 0x20 + db);
    }

    @Test
    public void eachSliderMovesAKnownPixelItsWay() throws Exception {
        open(Editor.grid(300, 200, 0xFFC08040, 0xFF3060A0));
        // Row 99 is the last row of the top half and row 100 the first of the bottom half.
        int top = pixel(150, 50), edge = pixel(150, 99), centre = pixel(150, 100);
        slide(BRIGHTNESS, 100);
        // The mask keeps alpha and red: at full brightness 0xC0 + 75 clips to 0xFF and the pixel
        // stays opaque.
        assertEquals(0xFFFF0000, pixel(150, 50) & 0xFFFF0000);
        assertTrue(Color.green(pixel(150, 50)) > Color.green(top));
        cancel();
        slide(BRIGHTNESS, 0);
        // At progress 0 the bottom's red 0x30 - 75 clips to 0.
        assertEquals(0xFF000000, pixel(150, 150) & 0xFFFF0000);
        cancel();
        slide(CONTRAST, 80);
        assertTrue(Color.red(pixel(150, 50)) > Color.red(top) && Color.blue(pixel(150, 50)) < Color.blue(top));
        cancel();
        slide(SATURATION, 0);
        assertEquals(Color.red(pixel(150, 50)), Color.blue(pixel(150, 50)), 1);
        cancel();
        slide(WARMTH, 80);
        assertTrue(Color.red(pixel(150, 150)) > 0x30 && Color.blue(pixel(150, 150)) < 0xA0);
        assertEquals(0x60, Color.green(pixel(150, 150)));
        cancel();
        slide(VIGNETTE, 80);
        assertEquals(centre, pixel(150, 100));
        assertTrue(Color.red(pixel(0, 0)) < Color.red(top) / 2);
        cancel();
        slide(SHARPNESS, 80);
        // Sharpening leaves a flat area alone; at row 99, beside the darker-red bottom half, red
        // overshoots upward.
        assertEquals(top, pixel(150, 50));
        int sharpened = pixel(150, 99);
        assertTrue(Color.red(sharpened) > Color.red(edge));
        // Letting go of the thumb again without moving it sharpens the same; a tap on the image
        // then shows the working buffer.
        float x = bar.getPaddingLeft() + (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) * bar.getProgress() / (float) bar.getMax();
        Editor.drag(bar, x, bar.getHeight() / 2f, x, bar.getHeight() / 2f);
        Editor.waitFor(() -> main.findViewById(R.id.progress_bar).getVisibility() == View.GONE);
        Editor.drag(image, 100, 100, 100, 100);
        assertEquals(sharpened, pixel(150, 99));
        cancel();
        slide(HUE, 30);
        assertTrue(Color.blue(pixel(150, 50)) > Color.blue(top));
        cancel();
        slide(TINT, 80);
        assertEquals(Color.green(top) - 45, Color.green(pixel(150, 50)));
        assertEquals(Color.red(top), Color.red(pixel(150, 50)));
        cancel();
    }
}
