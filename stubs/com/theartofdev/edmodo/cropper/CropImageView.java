/*
 * Stand-in for CropImageView of com.theartofdev.edmodo:android-image-cropper, which no registry
 * reached here serves. It holds only what the editor calls: it shows the image turned by its
 * rotation, and getCroppedImage cuts that turned image to the largest centred rectangle of the set
 * aspect ratio (the whole image when none is set). There is no crop window to drag.
 */
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class CropImageView extends AppCompatImageView {
    private Bitmap source;
    private int degrees, ratioX, ratioY;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    //a new image starts unturned; the same image, changed in place, keeps its rotation
    @Override
    public void setImageBitmap(Bitmap bitmap) {
        if (bitmap != source) {
            degrees = 0;
        }
        source = bitmap;
        super.setImageBitmap(turned());
    }

    public void rotateImage(int degrees) {
        setRotatedDegrees(this.degrees + degrees);
    }

    public void setRotatedDegrees(int degrees) {
        this.degrees = ((degrees % 360) + 360) % 360;
        if (source != null) {
            super.setImageBitmap(turned());
        }
    }

    public void setAspectRatio(int ratioX, int ratioY) {
        this.ratioX = ratioX;
        this.ratioY = ratioY;
    }

    public void clearAspectRatio() {
        ratioX = 0;
        ratioY = 0;
    }

    //a new mutable bitmap: the turned image cut to the aspect ratio
    public Bitmap getCroppedImage() {
        Bitmap turned = turned();
        int w = turned.getWidth(), h = turned.getHeight();
        if (ratioX > 0 && ratioY > 0) {
            if ((long) w * ratioY > (long) h * ratioX) {
                w = h * ratioX / ratioY;
            } else {
                h = w * ratioY / ratioX;
            }
        }
        Bitmap cut = Bitmap.createBitmap(turned, (turned.getWidth() - w) / 2, (turned.getHeight() - h) / 2, w, h);
        return cut.copy(Bitmap.Config.ARGB_8888, true);
    }

    private Bitmap turned() {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }
}
