/*
 * Drives the editor activity under Robolectric through its toolbar jobs: long-press compare,
 * checkpoint, save, share and the back dialog. Every test starts with openWithNoonDone. That call
 * opens a 300 x 200 photo in two colours, applies the effect in row 7 and presses edit. The shown
 * image (noon) then differs from the pixels first shown (photo). Editor helpers open photos, read
 * pixels and poll until a condition holds. scans() exposes the broadcasts that the app has sent,
 * so a test can tell whether a media scan was requested.
 */
package com.zalrovik.random;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ToolbarJobsTest {
    /**
     * ORIGINAL and NOON are row positions in the effect list, passed to Editor.row.
     */
    private static final int W = 300, H = 200, TOP = 0xFF806040, BOTTOM = 0xFF204080, ORIGINAL = 0, NOON = 7;

    private MainActivity main;
    private ImageView image;
    private RecyclerView list;
    /**
     * photo holds the pixels shown right after opening, and noon holds the expected pixels after
     * the effect.
     */
    private int[] photo, noon;

    /** Opens the photo and commits the Noon effect, so the image differs from the checkpoint. */
    private void openWithNoonDone() throws Exception {
        main = Editor.open(Editor.photo(Editor.grid(W, H, TOP, BOTTOM)), 0);
        image = main.findViewById(R.id.main_image_view);
        list = main.findViewById(R.id.recycler_view);
        photo = Editor.pixels(Editor.shown(image));
        // The expected result comes from calling the filter directly on a freshly built grid, not
        // from the screen.
        noon = new Filters(main, H, W).noon(new int[W * H], Editor.grid(W, H, TOP, BOTTOM));
        Editor.row(list, NOON).performClick();
        // Clicking a row starts the work, so the test waits until the shown pixels equal noon.
        Editor.waitForImage(image, noon);
        // Edit swaps the list's adapter. Waiting for a different adapter object is how the test
        // knows the commit has finished.
        RecyclerView.Adapter<?> before = list.getAdapter();
        main.findViewById(R.id.button_edit).performClick();
        Editor.waitFor(() -> list.getAdapter() != before);
    }

    private void touch(int action) {
        long t = SystemClock.uptimeMillis();
        // Down time and event time are both now, at (100, 100), inside the image.
        image.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 100, 100, 0));
    }

    /** Asserts that a JPEG holds the image, within JPEG's error, away from the colour edge. */
    private void assertHoldsImage(InputStream jpeg, int[] expected) throws Exception {
        Bitmap saved = BitmapFactory.decodeStream(jpeg);
        jpeg.close();
        // Only the width is checked; the samples below cover the height.
        assertEquals(W, saved.getWidth());
        // The start 50 * W is row 50, column 0, and each step of 100 * W + 7 moves 100 rows down
        // and 7 columns right. The samples are index 15000 (row 50) and 45007 (row 150, column 7);
        // the next, 75014, is past 60000. This keeps them off row 100.
        for (int i = 50 * W; i < expected.length; i += 100 * W + 7) {
            // Shifts 0, 8 and 16 compare blue, green and red within 4, and alpha is not compared.
            for (int shift = 0; shift < 24; shift += 8) {
                assertEquals((expected[i] >> shift) & 0xFF, (saved.getPixel(i % W, i / W) >> shift) & 0xFF, 4);
            }
        }
    }

    private List<Intent> scans() {
        // The list grows over the test, so comparing sizes shows whether a new broadcast was sent.
        return shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
    }

    @Test
    public void longPressComparesWithTheCheckpoint() throws Exception {
        openWithNoonDone();
        touch(MotionEvent.ACTION_DOWN);
        // Advancing the main looper past the long-press timeout while the finger is down makes the
        // view show the checkpoint pixels.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        Editor.waitForImage(image, photo);
        // Lifting the finger must bring back the edited image.
        touch(MotionEvent.ACTION_UP);
        assertArrayEquals(noon, Editor.pixels(Editor.shown(image)));
    }

    @Test
    public void checkPointMakesTheImageTheNewOriginal() throws Exception {
        openWithNoonDone();
        RecyclerView.Adapter<?> before = list.getAdapter();
        shadowOf(main).clickMenuItem(R.id.check_point);
        // The menu action replaces the adapter, and the wait on that marks its completion.
        Editor.waitFor(() -> list.getAdapter() != before);
        // The small copy of a 300 x 200 photo is the photo itself.
        assertArrayEquals(noon, Editor.pixels(Editor.shown(Editor.row(list, ORIGINAL).findViewById(R.id.effect_imageview))));
        // Picking the original row now shows noon; the hidden progress bar marks the end of the
        // job.
        Editor.row(list, ORIGINAL).performClick();
        Editor.waitFor(() -> main.findViewById(R.id.progress_bar).getVisibility() == View.GONE);
        assertArrayEquals(noon, Editor.pixels(Editor.shown(image)));
    }

    @Test
    public void saveWritesAJpegAndAsksForAMediaScan() throws Exception {
        openWithNoonDone();
        shadowOf(main).clickMenuItem(R.id.save);
        Editor.waitFor(() -> "Saved Successfully".equals(ShadowToast.getTextOfLatestToast()));
        // The scan request comes after the success toast, so the test waits for it too.
        Editor.waitFor(() -> scans().stream().anyMatch(i -> Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(i.getAction())));
        // The newest broadcast is taken to be the scan, and its data is the saved file's path.
        Uri saved = scans().get(scans().size() - 1).getData();
        File file = new File(saved.getPath());
        // The JPEG sits in a folder one level below the public Pictures directory.
        assertEquals(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), file.getParentFile().getParentFile());
        assertHoldsImage(new java.io.FileInputStream(file), noon);
        // With a plain file where the folder should be, no JPEG can be created: an error, no scan.
        file.delete();
        file.getParentFile().delete();
        assertTrue(file.getParentFile().createNewFile());
        // The count before the failing save must equal the count after it, proving no scan was
        // sent.
        int broadcasts = scans().size();
        shadowOf(main).clickMenuItem(R.id.save);
        Editor.waitFor(() -> "Some error occurred".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(broadcasts, scans().size());
    }

    @Test
    public void shareOffersTheJpegThroughTheFileProvider() throws Exception {
        openWithNoonDone();
        shadowOf(main).clickMenuItem(R.id.share);
        // Share also shows the progress bar, and its disappearance marks the moment the chooser
        // has been started.
        Editor.waitFor(() -> main.findViewById(R.id.progress_bar).getVisibility() == View.GONE);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real ACTION_SEND intent as EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpg", send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.zalrovik.random.provider", uri.getAuthority());
        // Reading through the content resolver goes via the provider named by the URI.
        assertHoldsImage(main.getContentResolver().openInputStream(uri), noon);
    }

    /** Presses back and answers the dialog with one of its buttons. */
    private void pressBackAndAnswer(int button) {
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // A full down and up pair is sent so that the back press completes.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        // Idling runs the work that the button click posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void backAsksToSaveBeforeLeaving() throws Exception {
        openWithNoonDone();
        int broadcasts = scans().size();
        // Neutral closes the dialog and stays.
        pressBackAndAnswer(DialogInterface.BUTTON_NEUTRAL);
        assertFalse(main.isFinishing());
        // Negative leaves without saving, so no scan is added.
        pressBackAndAnswer(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(main.isFinishing());
        assertEquals(broadcasts, scans().size());
    }

    @Test
    public void backSaveSavesThenLeaves() throws Exception {
        openWithNoonDone();
        // Positive finishes the activity while the save goes on, so the scan is awaited after.
        pressBackAndAnswer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(main.isFinishing());
        Editor.waitFor(() -> scans().stream().anyMatch(i -> Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(i.getAction())));
    }
}
