/*
 * Covers the ways a photo reaches the editor: picked on the home screen, shared through
 * ACTION_SEND with an EXTRA_STREAM Uri, shared with no stream, and a pick the user cancels. Photos
 * come from Gallery, which also supplies the orientation the editor must apply.
 */
package com.zalrovik.random;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OpenPhotoTest {

    @Test
    public void pickedPhotoOpensSampledAndUpright() throws Exception {
        // Orientation 90 in Gallery's column asks for a quarter turn.
        MainActivity main = Editor.open(Editor.photo(Editor.grid(4000, 2000, Color.RED, Color.BLUE)), 90);
        Bitmap shown = Editor.shown((ImageView) main.findViewById(R.id.main_image_view));
        // 4000 x 2000 is sampled by 2 and turned a quarter clockwise: the top half goes right.
        assertEquals(1000, shown.getWidth());
        assertEquals(2000, shown.getHeight());
        assertEquals(Color.BLUE, shown.getPixel(100, 1000));
        assertEquals(Color.RED, shown.getPixel(900, 1000));
    }

    @Test
    public void sharedPhotoOpensThroughTheSendFilter() throws Exception {
        Uri uri = Gallery.add(Editor.photo(Editor.grid(300, 200, Color.RED, Color.BLUE)), 0);
        Intent send = new Intent(Intent.ACTION_SEND).setType("image/png").putExtra(Intent.EXTRA_STREAM, uri);
        // The app's manifest must route an image send to MainActivity.
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(send, 0);
        assertEquals(MainActivity.class.getName(), target.activityInfo.name);
        // Built straight from the send intent, with no home screen involved.
        Bitmap shown = Editor.shown((ImageView) Editor.show(send).findViewById(R.id.main_image_view));
        // At 300 wide the photo is shown at full size, and red stays on top since orientation 0
        // means no turn.
        assertEquals(300, shown.getWidth());
        assertEquals(Color.RED, shown.getPixel(150, 50));
        assertEquals(Color.BLUE, shown.getPixel(150, 150));
    }

    @Test
    public void shareWithoutPhotoShowsErrorAndCloses() {
        Intent send = new Intent(Intent.ACTION_SEND).setType("image/jpeg");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, send).setup().get();
        // Without a stream extra the editor shows this toast and finishes.
        assertEquals("Some error occurred", ShadowToast.getTextOfLatestToast());
        assertTrue(main.isFinishing());
    }

    @Test
    public void cancelledPickStaysHome() throws Exception {
        Activity home = Editor.home();
        home.findViewById(R.id.button_pick).performClick();
        Intent pick = shadowOf(home).getNextStartedActivity();
        shadowOf(home).receiveResult(pick, Activity.RESULT_CANCELED, null);
        // A cancelled pick starts no further activity.
        assertNull(shadowOf(home).getNextStartedActivity());
    }
}
