package com.zalrovik.random;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (README): opens the photo named by -Dphoto (turned by -Dorientation, 0 by
 * default) from the launcher and draws the editor screen into target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        File photo = new File(System.getProperty("photo"));
        MainActivity main = Editor.open(photo, Integer.getInteger("orientation", 0));
        Bitmap image = Editor.shown((ImageView) main.findViewById(R.id.main_image_view));
        View screen = main.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(shot));
        File out = new File("target/start.png").getAbsoluteFile();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("editor screen: " + out + "; image " + image.getWidth() + " x " + image.getHeight());
    }
}
