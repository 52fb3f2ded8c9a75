/*
 * Checks the main effect list against Filters called directly: a tap must show exactly the pixels
 * Filters makes from the same grid, Done must keep them and rebuild the thumbnails on top of them,
 * and Cancel must bring back the committed image. Expected arrays come flat from Filters and go
 * back through rows when they feed the next filter, since the Filters methods take pixels as rows.
 */
package com.zalrovik.random;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


@RunWith(RobolectricTestRunner.class)
public class EffectsTest {
    private static final int W = 300, H = 200, TOP = 0xFF806040, BOTTOM = 0xFF204080;
    /**
     * Positions of three effects in the list, passed to Editor.row.
     */
    private static final int SMOOTH = 11, NOON = 7, SUPER = 2;

    private MainActivity main;
    private RecyclerView list;
    private ImageView image;

    private void open() throws Exception {
        main = Editor.open(Editor.photo(Editor.grid(W, H, TOP, BOTTOM)), 0);
        list = main.findViewById(R.id.recycler_view);
        image = main.findViewById(R.id.main_image_view);
    }

    private static int[][] rows(int[] pixels) {
        int[][] rows = new int[H][W];
        for (int y = 0; y < H; y++) {
            System.arraycopy(pixels, y * W, rows[y], 0, W);
        }
        return rows;
    }

    private String label(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    @Test
    public void tapPreviewsAndDoneCommits() throws Exception {
        open();
        assertEquals(15, list.getAdapter().getItemCount());
        Editor.row(list, SMOOTH).performClick();
        Filters filters = new Filters(main, H, W);
        int[] smooth = filters.smooth(new int[W * H], Editor.grid(W, H, TOP, BOTTOM));
        Editor.waitForImage(image, smooth);
        TextView name = Editor.row(list, SMOOTH).findViewById(R.id.effect_textview);
        assertEquals("Smooth", name.getText().toString());
        // The tapped row's name turns white while its preview is shown.
        assertEquals(0xFFFFFFFF, name.getCurrentTextColor());
        assertEquals("Done", label(R.id.button_edit));
        assertEquals("Cancel", label(R.id.button_effect));

        RecyclerView.Adapter<?> before = list.getAdapter();
        main.findViewById(R.id.button_edit).performClick();
        assertEquals("Edit", label(R.id.button_edit));
        assertEquals(View.VISIBLE, main.findViewById(R.id.toolbar).getVisibility());
        // The thumbnails are re-rendered on top of the committed effect.
        int[] superOnSmooth = filters.effectSuper(new int[W * H], rows(smooth));
        // Done installs a new adapter, so waiting for a different adapter object waits for the
        // thumbnails to be rebuilt.
        Editor.waitFor(() -> list.getAdapter() != before);
        // The thumbnail holds all W * H pixels and equals Super applied to the smoothed image.
        assertArrayEquals(superOnSmooth, Editor.pixels(Editor.shown(Editor.row(list, SUPER).findViewById(R.id.effect_imageview))));

        // A second effect starts from the committed one.
        Editor.row(list, NOON).performClick();
        // Noon applied to the smoothed pixels, not to the grid, shows that the committed effect is
        // the new base.
        Editor.waitForImage(image, filters.noon(new int[W * H], rows(smooth)));
    }

    @Test
    public void cancelShowsTheCommittedImage() throws Exception {
        open();
        int[] original = Editor.pixels(Editor.shown(image));
        Editor.row(list, NOON).performClick();
        Editor.waitForImage(image, new Filters(main, H, W).noon(new int[W * H], Editor.grid(W, H, TOP, BOTTOM)));
        main.findViewById(R.id.button_effect).performClick();
        // Cancel restores the pixels captured before the tap.
        Editor.waitForImage(image, original);
        assertEquals("Effect", label(R.id.button_effect));
        assertEquals(View.VISIBLE, main.findViewById(R.id.toolbar).getVisibility());
    }
}
