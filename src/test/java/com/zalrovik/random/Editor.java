package com.zalrovik.random;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Runs the app as its user does: from the launcher, through the picker, into the editor. */
class Editor {

    /** Writes the rows of pixels as a PNG. */
    static File photo(int[][] rows) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(rows[0].length, rows.length, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < rows.length; y++) {
            bitmap.setPixels(rows[y], 0, rows[y].length, 0, y, rows[y].length, 1);
        }
        File file = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Starts the launcher activity, as a user who has granted the storage permission. */
    static Activity home() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.zalrovik.random");
        return Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class), launch).setup().get();
    }

    /** Starts the launcher activity, picks the photo and returns the editor it opens, image shown. */
    static MainActivity open(File photo, int orientation) throws Exception {
        Uri uri = Gallery.add(photo, orientation);
        Activity home = home();
        home.findViewById(R.id.button_pick).performClick();
        Intent pick = shadowOf(home).getNextStartedActivity();
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        return show(shadowOf(home).getNextStartedActivity());
    }

    /** Builds the editor from an intent and waits for the image and the effect list. */
    static MainActivity show(Intent intent) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        waitFor(() -> main.progressBar.getVisibility() == View.GONE && main.adapter != null
                && ((RecyclerView) main.findViewById(R.id.recycler_view)).getChildCount() > 0);
        return main;
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    static void waitFor(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    /** Rows of pixels whose top half is top and whose bottom half is bottom. */
    static int[][] grid(int width, int height, int top, int bottom) {
        int[][] grid = new int[height][width];
        for (int y = 0; y < height; y++) {
            java.util.Arrays.fill(grid[y], y < height / 2 ? top : bottom);
        }
        return grid;
    }

    /** The pixels of a bitmap, row by row. */
    static int[] pixels(Bitmap bitmap) {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return pixels;
    }

    /** Runs the main looper until the image view shows these pixels. */
    static void waitForImage(ImageView view, int[] expected) {
        waitFor(() -> java.util.Arrays.equals(expected, pixels(shown(view))));
    }

    /** Drags a finger across a view from one point to another, in the view's coordinates. */
    static void drag(View view, float x1, float y1, float x2, float y2) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x1, y1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (x1 + x2) / 2, (y1 + y2) / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x2, y2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, x2, y2, 0));
    }

    /** Slides a seekbar's thumb to a progress and lets go. */
    static void slide(SeekBar bar, int progress) {
        float left = bar.getPaddingLeft(), span = bar.getWidth() - left - bar.getPaddingRight();
        drag(bar, left, bar.getHeight() / 2f, left + span * progress / bar.getMax(), bar.getHeight() / 2f);
    }

    /** Scrolls a list to a row and returns the row's view. */
    static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The bitmap that an image view shows. */
    static Bitmap shown(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }
}
