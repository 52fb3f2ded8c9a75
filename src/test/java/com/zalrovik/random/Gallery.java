/*
 * Serves photos to the app in place of the device gallery. add keeps a file and its orientation in
 * two static lists and returns a MediaStore images Uri whose last segment is the list index; query
 * and openFile parse that index back to answer the app's orientation lookup and its read of the
 * image bytes. The lists are static, so photos added by earlier tests in the same run keep their
 * indices.
 */
package com.zalrovik.random;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

/** The host's gallery in tests: serves image files and their MediaStore orientation column. */
public class Gallery extends ContentProvider {
    private static final List<File> files = new ArrayList<>();
    private static final List<Integer> orientations = new ArrayList<>();

    /** Puts a photo into the gallery and returns its content Uri. */
    static Uri add(File photo, int orientation) {
        // Registers this provider for the MediaStore authority, so content resolver calls on the
        // returned Uri reach it.
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        files.add(photo);
        orientations.add(orientation);
        // The index of the file just added, 0 for the first.
        return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(files.size() - 1));
    }

    private static int index(Uri uri) {
        return Integer.parseInt(uri.getLastPathSegment());
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // One row holding only the orientation column, whatever projection or selection is asked
        // for.
        MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.ImageColumns.ORIENTATION});
        cursor.addRow(new Object[]{orientations.get(index(uri))});
        return cursor;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // Opened read-only whatever mode is requested.
        return ParcelFileDescriptor.open(files.get(index(uri)), ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
        // Every file is reported as PNG, the format Editor.photo writes.
        return "image/png";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
