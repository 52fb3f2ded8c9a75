/*
 * Runs a single-image editor: it takes an image Uri from a share intent or an "imagePath" extra,
 * decodes it twice on worker threads (full size and a small preview size), and edits it through
 * three pixel buffers. Effect taps and slider tools write new colours into pixels, which
 * setEditedImage draws; Done copies pixels into the committed pixel2D, Cancel copies pixel2D back,
 * and the checkpoint menu item makes pixel2D the new baseline in constPixel2D. Most slider tools
 * act on a rectangle converted from screen to image pixels, with a ramp around it. Worker threads
 * and the UI thread share these fields directly.
 */
package com.zalrovik.random;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Registered as the click listener of all three list adapters, which call back onItemClick for the
 * edit tools, onEffectItemClick for the effect previews and onAdjustItemClick for the crop and
 * rotate tools; the list position is the only link between an adapter item and the code that runs
 * for it.
 */
public class MainActivity extends AppCompatActivity implements EditRecyclerViewAdapter.ListItemClickListener, RecyclerViewAdapter.EffectListItemClickListener, AdjustRecyclerViewAdapter.AdjustListItemClickListener {
    //variables
    CropImageView cropImageView;
    ProgressBar progressBar;
    /**
     * Adapter of the effect preview list; onEffectItemClick passes it the tapped position through
     * setIndex, and the effect Done and Cancel paths pass 50, an index past the fifteen previews.
     */
    RecyclerViewAdapter adapter;
    /**
     * editLayout and effectLayout are shown one at a time by the two bottom buttons;
     * editClickedLayout holds the slider panel, and its visibility also tells those buttons that
     * an edit is in progress.
     */
    ConstraintLayout mainFullLayout, editClickedLayout, editLayout, effectLayout;
    EditRecyclerViewAdapter editRecyclerViewAdapter;
    AdjustRecyclerViewAdapter adjustRecyclerViewAdapter;
    private MaterialButton buttonEdit, buttonEffect;
    private ImageView drawImagePane, drawMainImage;
    /**
     * bitmap is the full-size working image shown in mainImage and rewritten by setEditedImage;
     * smallBitmap is the reduced source of the previews; alteredBitmap and bitmapDrawingPane back
     * the two views used while dragging a Spread rectangle.
     */
    Bitmap smallBitmap, bitmap, alteredBitmap, bitmapDrawingPane;
    /**
     * Fifteen preview bitmaps rebuilt by changeFilterPhotos; index i is the same position as the
     * effect list item and the switch case that produced it, which effectDone relies on when it
     * copies the chosen preview back into the small arrays.
     */
    Bitmap[] bitmaps;
    private int effectClickedPositon; //position of last effect clicked
    private int editClickedPosition; //position of last edit item clicked
    Canvas canvas, canvasDrawingPane;

    private int height; //height of image after processing
    private int width; //width of iamge after processing
    private int effectImageHeight; //height of iamge after processing
    private int effectImageWidth; //width of iamge after processing

    /**
     * Last raw SeekBar value seen by onProgressChanged; the control methods read it on a worker
     * thread after the finger lifts, and 50 is the neutral point for the centred tools.
     */
    private int currentProgress;

    //array list for effect items
    private ArrayList<String> mImageNames = new ArrayList<>();
    /**
     * Preview bitmaps and mImageNames are filled in the same order, so index i of one labels index
     * i of the other.
     */
    private ArrayList<Bitmap> mImages = new ArrayList<>();

    //array list for edit items
    private ArrayList<String> editImageNames = new ArrayList<>();
    /**
     * Drawable ids paired by index with editImageNames; the index is the position that onItemClick
     * and the slider switch act on, so reordering these entries changes which tool runs.
     */
    private ArrayList<Integer> editImages = new ArrayList<>();

    //array list for adjust items under edit option
    private ArrayList<String> adjustImageNames = new ArrayList<>();
    /**
     * Crop and rotate tools paired by index with adjustImageNames; onAdjustItemClick switches on
     * the same index.
     */
    private ArrayList<Integer> adjustImages = new ArrayList<>();

    //to maintain pixels
    private int[] pixels, constPixels1D, smallPixels, smallPixelsCP;
    /**
     * pixel2D is the committed image, written on Done and read as the source by every slider tool
     * and most effects, so repeated slider releases start from it instead of stacking;
     * constPixel2D is the baseline used by the Original effect and refreshed by the checkpoint.
     * The main pair is allocated max(width, height) square so a crop turned 90 degrees still fits,
     * while the small pair is exactly effectImageHeight rows by effectImageWidth columns.
     */
    private int[][] pixel2D, constPixel2D, smallPixel2D, smallConstPixel2D;
    private RecyclerView editRecyclerView, adjustRecyclerView, recyclerView;
    private TextView editTitle, editSeekbarProgress;
    SeekBar editSeekbar;
    /**
     * Element count of pixels and constPixels1D, fixed at load; later crops reuse those arrays, so
     * width * height has to stay within it.
     */
    private int pixelCount, smallPixelCount;
    private ImageView mainImage;
    /**
     * Width in image pixels of the ramp around the selection in every slider tool except vignette;
     * the Spread slider sets it to progress * 10, so a slider value of 20 gives back 200.
     */
    private float BORDER_SIZE = 200f; //stretch boundary outside the selected square
    /**
     * Set only by beforeEditImage from the drag coordinates; the default whole-screen drag scales
     * ex to roughly the full image width.
     */
    private int sx, ex, sy, ey; //points for controlling effect

    Filters filters, smallFilters;

    /**
     * Touch-down point projected into alteredBitmap coordinates; every rectangle drawn during the
     * drag starts from it.
     */
    projectPt startPt;
    /**
     * Overwritten by beforeEditImage with mainImage's measured height before it is divided into.
     */
    private int imageViewHeight = 1;
    /**
     * Display size in pixels from getScreenResolution; beforeEditImage divides the image width by
     * screenWidthPixel, and the default selection spans both values.
     */
    private int screenHeightPixel = 0;
    private int screenWidthPixel = 0;
    private int screenDpi = 0;

    /**
     * Drag corners in view coordinates, not image pixels; containerOnTouch sets them during a drag
     * and beforeEditImage sorts and converts them into sx, ex, sy and ey.
     */
    int startx = 0, endx = 0, starty = 0, endy = 0;

    Toolbar toolbar;

    // Complete Uri of image to be processed
    Uri imageUri, toSendUri;

    boolean effectClickedLayout = false; //true while an effect is being previewed
    /**
     * Largest allowed side, not a pixel count: rescaleImage compares width and height to it
     * separately. The factor it yields goes to inSampleSize, which BitmapFactory documents as
     * rounded down to a power of two.
     */
    private static final int MAX_PIXEL_COUNT = 3000;
    /**
     * Same per-side limit for the preview decode; a 4000 by 3000 photo gets factor 14 here, since
     * 4000 / 14 is 285.
     */
    private static final int EFFECT_MAX_PIXEL_COUNT = 300;

    /**
     * Rotation in degrees read from MediaStore in initProcessImage before either decode thread
     * starts, so both decodes rotate by the same amount.
     */
    private int orientation = 0;
    /**
     * True while no full-size effect is running; onEffectItemClick clears it and the effect thread
     * sets it again after starting the redraw.
     */
    boolean flag = true;


    /**
     * Order matters: views are bound before anything touches them, the screen size is read before
     * initProcessImage uses it for the default selection, and the Uri must be known before the
     * decodes. Both decode methods start threads and return at once, so initEdits runs while
     * decoding is still under way.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        toolbar.getOverflowIcon().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);

        setStatusBarColor();
        initCommon(); //common initialization
        progressBar.setVisibility(View.VISIBLE);
        getScreenResolution(); //get the resolution and dpi of screen
        initGetImageUri(); //Gets Uri of the selected image
        if (imageUri == null) {
            finish(); //no image was shared: close after the error toast
            return;
        }
        initProcessImage(); //Process the image with Max Pixels = MAX_PIXEL_COUNT
        initFillEffectsImages(); //Fill the effects image
        initEdits();
    }

    //Gets Uri of selected image
    public void initGetImageUri() {
        // Two entry paths: an ACTION_SEND intent with an image MIME type goes through
        // handleSendImage, and any other action reads the "imagePath" extra. An ACTION_SEND with
        // no type or a non-image type leaves imageUri null, which onCreate answers by finishing.
        Intent intent = getIntent();
        String action = intent.getAction();
        String type = intent.getType();
        if (Intent.ACTION_SEND.equals(action) && type != null) {
            if (type.startsWith("image/")) {
                handleSendImage(intent); // Handle single image being sent
            }
        } else {
            //get image URI from home page
            String str = intent.getStringExtra("imagePath");
            // The extra is parsed as given; that string becomes the Uri that both decodes open.
            imageUri = Uri.parse(str);
        }
    }

    //get image Uri and set to the imageUri variable
    void handleSendImage(Intent intent) {
        // The shared image arrives as a parcelable Uri under EXTRA_STREAM; without it imageUri
        // stays null, and the toast is followed by onCreate finishing the activity.
        Uri imageUriFromIntent = intent.getParcelableExtra((Intent.EXTRA_STREAM));
        if (imageUriFromIntent != null) {
            imageUri = imageUriFromIntent;
        } else {
            Toast.makeText(MainActivity.this, "Some error occurred", Toast.LENGTH_SHORT).show();
        }
    }

    //get orientation of an image from external storage in integral degrees with respect to 0-position.
    public int getOrientation(Context context, Uri photoUri) {
        // Asks the content resolver for the MediaStore orientation column of this one Uri and
        // returns it, or 0 when the cursor has no rows or more than one. For example, a single row
        // holding 90 returns 90, which both decodes then rotate by.
        Cursor cursor = context.getContentResolver().query(photoUri,
                new String[]{MediaStore.Images.ImageColumns.ORIENTATION}, null, null, null);

        Log.d("count", String.valueOf(cursor.getCount()));
        // With a first row present, any count other than exactly one is treated as no rotation.
        if (cursor.moveToFirst()) {
            if (cursor.getCount() == 1) {
            } else {
                Log.d("cursor getcount", "not 1");
                cursor.close();
                return 0;
            }
        }
        // An empty cursor also means no rotation.
        if (cursor.getCount() <= 0) {
            cursor.close();
            return 0;
        }
        cursor.moveToFirst();

        // Column 0 is the only projected column, the orientation.
        int degrees = cursor.getInt(0);
        cursor.close();
        return degrees;
    }

    //initialize bitmap using BitMapFactory
    public void initProcessImage() {

        // Read here on the UI thread, before this thread and the preview thread from
        // initFillEffectsImages start, since both rotate by it.
        orientation = getOrientation(this, imageUri);
        Thread thread = new Thread() {
            @Override
            public void run() {

                bitmap = null;

                // First pass with inJustDecodeBounds set: BitmapFactory only fills outWidth and
                // outHeight and returns no bitmap, so the size is known without allocating pixels.
                // inBitmap is null, so no bitmap is reused.
                BitmapFactory.Options opts = new BitmapFactory.Options();
                opts.inBitmap = bitmap;
                opts.inJustDecodeBounds = true;
                try (InputStream inputStream = getContentResolver().openInputStream(imageUri)) {
                    bitmap = BitmapFactory.decodeStream(inputStream, null, opts);
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // Raw stored size, before sampling and rotation; rescaleImage turns it into the
                // sample factor.
                opts.inJustDecodeBounds = false;
                width = opts.outWidth;
                height = opts.outHeight;

                //Reduce size of bitmap as per max pixels allowed
                opts.inSampleSize = rescaleImage(MAX_PIXEL_COUNT, height, width);
                // A second stream is opened because the first was closed by its try block; this is
                // the real, sampled decode.
                try (InputStream inputStream1 = getContentResolver().openInputStream(imageUri)) {
                    bitmap = BitmapFactory.decodeStream(inputStream1, null, opts);
                } catch (IOException e) {
                    // A failed open restarts the activity through recreate and abandons this
                    // thread.
                    e.printStackTrace();
                    recreate();
                    return;
                }

                // Rotating by 90 or 270 swaps the sides, which is why width and height are read
                // back from the bitmap afterwards instead of from opts.
                if (orientation > 0) {
                    Log.d("orientation is", String.valueOf(orientation));
                    Matrix matrix = new Matrix();
                    matrix.postRotate(orientation);
                    bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                }
                width = bitmap.getWidth();
                height = bitmap.getHeight();

                Log.d("width", String.valueOf(width));
                Log.d("height", String.valueOf(height));

                // The image is shown as soon as it is decoded, before the pixel arrays exist; the
                // spinner made visible in onCreate is hidden here.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mainImage.setImageBitmap(bitmap);
                        progressBar.setVisibility(View.GONE);
                    }
                });

                // A mutable ARGB_8888 copy is needed because setEditedImage, the long press and
                // the mirror tool all call setPixels on this bitmap, which Android allows only on
                // mutable bitmaps.
                bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);

                // Both 2D arrays are n by n so any row index below height and column index below
                // width fit, and still fit after a 90 degree crop swaps the sides.
                int n = Math.max(width, height);
                pixelCount = width * height;
                pixel2D = new int[n][n];
                constPixel2D = new int[n][n];
                // constPixels1D is the baseline restored by a long press; pixels is the working
                // array every tool writes.
                constPixels1D = new int[pixelCount];
                pixels = new int[pixelCount];

                //copy pixel data from the Bitmap into the 'pixels' 1D array
                bitmap.getPixels(pixels, 0, width, 0, 0, width, height);

                //Thread to copy data from 1D array into 2D array pixel2D and constPixel2D(used for operations like crop)
                Thread thread1 = new Thread() {
                    // This copy runs on its own thread and is not joined, so it proceeds alongside
                    // the rest of the outer thread. Index i walks pixels in row-major order: row
                    // j, column k sits at j * width + k.
                    @Override
                    public void run() {
                        int i = 0, j = 0;
                        for (j = 0; j < height; j++) { //row
                            for (int k = 0; k < width; k++) { //column
                                pixel2D[j][k] = pixels[i];
                                constPixels1D[i] = pixels[i];
                                constPixel2D[j][k] = pixels[i];
                                i++;
                            }
                        }
                    }
                };
                thread1.start();
                //end of the thread

                //setting initial size of square to the whole screen, in screen pixels like a drag
                startx = 0;
                // endx and endy are screen sizes, so beforeEditImage maps this default to a
                // selection across the whole image width.
                endx = screenWidthPixel;
                starty = 0;
                endy = screenHeightPixel;
                //end

                beforeEditImage();

                storeInitialARGB(pixels, bitmap);
            }
        };
        thread.start();
    }

    /**
     * Decodes the same Uri a second time, capped at EFFECT_MAX_PIXEL_COUNT per side, and builds
     * the small pixel arrays the effect previews are computed from. It follows initProcessImage
     * step for step, then hands over to initEffects on the UI thread, which fills the preview
     * list.
     */
    public void initFillEffectsImages() {
        Thread thread = new Thread() {
            @Override
            public void run() {
                smallBitmap = null;

                BitmapFactory.Options opts = new BitmapFactory.Options();
                opts.inBitmap = smallBitmap;
                opts.inJustDecodeBounds = true;
                try (InputStream inputStream = getContentResolver().openInputStream(imageUri)) {
                    smallBitmap = BitmapFactory.decodeStream(inputStream, null, opts);
                } catch (IOException e) {
                    e.printStackTrace();
                }

                opts.inJustDecodeBounds = false;
                effectImageWidth = opts.outWidth;
                effectImageHeight = opts.outHeight;

                //Reduce size of bitmap as per max pixels allowed
                opts.inSampleSize = rescaleImage(EFFECT_MAX_PIXEL_COUNT, effectImageHeight, effectImageWidth);
                // Real decode with the larger sample factor; a failed open restarts the activity.
                try (InputStream inputStream1 = getContentResolver().openInputStream(imageUri)) {
                    smallBitmap = BitmapFactory.decodeStream(inputStream1, null, opts);
                } catch (IOException e) {
                    e.printStackTrace();
                    recreate();
                    return;
                }

                // Uses the orientation already read by initProcessImage, which was set before this
                // thread was started in onCreate.
                if (orientation > 0) {
                    Matrix matrix = new Matrix();
                    matrix.postRotate(orientation);
                    smallBitmap = Bitmap.createBitmap(smallBitmap, 0, 0, smallBitmap.getWidth(), smallBitmap.getHeight(), matrix, true);
                }

                // Copied to mutable ARGB_8888 first, then effectImageWidth and effectImageHeight
                // are overwritten with the rotated, sampled size.
                smallBitmap = smallBitmap.copy(Bitmap.Config.ARGB_8888, true);
                effectImageWidth = smallBitmap.getWidth();
                effectImageHeight = smallBitmap.getHeight();

                smallPixelCount = effectImageHeight * effectImageWidth;
                // Unlike the main arrays, these are sized exactly rows by columns.
                smallPixel2D = new int[effectImageHeight][effectImageWidth];
                smallConstPixel2D = new int[effectImageHeight][effectImageWidth];
                smallPixels = new int[smallPixelCount];
                // smallPixelsCP keeps a copy of the preview source; effectDone refreshes it and
                // the checkpoint menu item promotes it to smallConstPixel2D.
                smallPixelsCP = new int[smallPixelCount];

                //copy pixel data from the Bitmap into the 'smallPixels' 1D array
                smallBitmap.getPixels(smallPixels, 0, effectImageWidth, 0, 0, effectImageWidth, effectImageHeight);

                //copy data from 1D array into the 2D arrays
                int k = 0;
                // Row-major copy: k equals i * effectImageWidth + j.
                for (int i = 0; i < effectImageHeight; i++)
                    for (int j = 0; j < effectImageWidth; j++) {
                        smallPixel2D[i][j] = smallPixels[k];
                        smallPixelsCP[k] = smallPixels[k];
                        smallConstPixel2D[i][j] = smallPixels[k];
                        k++;
                    }

                // The preview list is built on the UI thread because it creates and attaches the
                // RecyclerView adapter.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        initEffects();
                    }
                });
            }
        };
        thread.start();
    }

    /**
     * Binds the preview list view and fills it; reached once per small decode, after the small
     * arrays exist.
     */
    public void initEffects() {
        recyclerView = findViewById(R.id.recycler_view);
        initFillRecycler();

    }

    /**
     * Binds the slider panel and both tool lists; runs on the UI thread in onCreate without
     * waiting for the decodes.
     */
    public void initEdits() {
        editRecyclerView = findViewById(R.id.edit_recyclerview);
        editClickedLayout = findViewById(R.id.edit_clicked_layout);
        editTitle = findViewById(R.id.edit_title);
        editSeekbarProgress = findViewById(R.id.edit_seek_progress);
        editSeekbar = findViewById(R.id.edit_seekbar);
        adjustRecyclerView = findViewById(R.id.adjust_recyclerview);
        initFillEditRecycler();
    }

    //store the pixel data from 1D integer array 'pixels' to the bitmap
    public void setEditedImage() {
        // Pushes the whole working array into bitmap on a worker thread, then posts setImageBitmap
        // to the UI thread. Every control method and both cancel paths end here; pixels must hold
        // at least width * height values laid out with stride width.
        Thread thread = new Thread() {
            @Override
            public void run() {
                bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mainImage.setImageBitmap(bitmap);
                    }
                });
            }
        };
        thread.start();
    }

    //common initializations for effects and edits
    public void initCommon() {
        // Binds the shared views and installs the listeners. The Edit button doubles as Done and
        // the Effect button as Cancel, and each click is routed by state: an effect preview first,
        // then an open edit, otherwise a plain tab switch.
        cropImageView = findViewById(R.id.cropImageView);
        progressBar = findViewById(R.id.progress_bar);
        mainFullLayout = findViewById(R.id.main_page_full_layout);
        editLayout = findViewById(R.id.edits_layout);
        effectLayout = findViewById(R.id.effects_layout);
        buttonEffect = findViewById(R.id.button_effect);
        mainImage = findViewById(R.id.main_image_view);
        drawImagePane = findViewById(R.id.draw_image_pane);
        drawMainImage = findViewById(R.id.draw_main_image);
        buttonEdit = findViewById(R.id.button_edit);

        buttonEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(effectClickedLayout){
                    effectDone();
                }else {
                    // An edit is in progress while either the slider panel or the adjust list is
                    // visible.
                    if (editClickedLayout.getVisibility() == View.VISIBLE || adjustRecyclerView.getVisibility() == View.VISIBLE) {
                        editDone();
                    } else {
                        // Tab switch: the chosen tab's label is brightened, the other dimmed, and
                        // only the chosen layout shown.
                        buttonEdit.setTextColor(getResources().getColor(R.color.white));
                        buttonEffect.setTextColor(getResources().getColor(R.color.whiteLow));
                        effectLayout.setVisibility(View.GONE);
                        editLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        buttonEffect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(effectClickedLayout){
                    effectCancel();
                }else {
                    if (editClickedLayout.getVisibility() == View.VISIBLE || adjustRecyclerView.getVisibility() == View.VISIBLE) {
                        editCancel();
                    } else {
                        buttonEffect.setTextColor(getResources().getColor(R.color.white));
                        buttonEdit.setTextColor(getResources().getColor(R.color.whiteLow));
                        editLayout.setVisibility(View.GONE);
                        effectLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        // A long press writes the baseline constPixels1D into the shared bitmap on a worker
        // thread, so the image as loaded, or as of the last checkpoint, shows until the finger
        // lifts. Returning false leaves the long click unconsumed.
        mainImage.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Thread thread = new Thread() {
                    @Override
                    public void run() {
                        bitmap.setPixels(constPixels1D, 0, width, 0, 0, width, height);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mainImage.setImageBitmap(bitmap);
                            }
                        });
                    }
                };
                thread.start();
                return false;
            }
        });

        mainImage.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // On every finger-up the bitmap is rewritten from the working buffer. This undoes
                // the comparison view set by a long press. Returning false lets the view itself
                // see the touch too, which is where a long press is detected.
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
                    mainImage.setImageBitmap(bitmap);
                }
                return false;
            }
        });
    }

    //Initialize Filters
    private void changeFilterPhotos() {
        // Builds the fifteen previews in list order. Each pass copies smallBitmap into a new
        // mutable bitmap, calls one Filters method and writes the returned array into that
        // preview. The returned array replaces smallPixels, so each call receives the array the
        // previous call returned, along with smallPixel2D, or smallConstPixel2D for position 0.
        smallFilters = new Filters(MainActivity.this,effectImageHeight, effectImageWidth);
        // Fifteen matches both the name list in initFillRecycler and the switch cases in
        // onEffectItemClick.
        bitmaps = new Bitmap[15];
        for (int i = 0; i < 15; i++) {
            bitmaps[i] = smallBitmap.copy(Bitmap.Config.ARGB_8888, true);
            switch (i) {
                case 0:
                    // Position 0 is the only one given the baseline 2D array, matching
                    // onEffectItemClick, which passes constPixel2D for it.
                    smallPixels = smallFilters.original(smallPixels, smallConstPixel2D);
                    break;
                case 1:
                    smallPixels = smallFilters.cleva(smallPixels, smallPixel2D);
                    break;
                case 2:
                    smallPixels = smallFilters.effectSuper(smallPixels, smallPixel2D);
                    break;
                case 3:
                    smallPixels = smallFilters.saturate(smallPixels, smallPixel2D);
                    break;
                case 4:
                    smallPixels = smallFilters.pinkBlush(smallPixels, smallPixel2D);
                    break;
                case 5:
                    smallPixels = smallFilters.satContBright(smallPixels, smallPixel2D);
                    break;
                case 6:
                    smallPixels = smallFilters.faded(smallPixels, smallPixel2D);
                    break;
                case 7:
                    smallPixels = smallFilters.noon(smallPixels, smallPixel2D);
                    break;

                case 8:
                    smallPixels = smallFilters.hucov(smallPixels, smallPixel2D);
                    break;

                case 9:
                    smallPixels = smallFilters.dark(smallPixels, smallPixel2D);
                    break;

                case 10:
                    smallPixels = smallFilters.facon(smallPixels, smallPixel2D);
                    break;

                case 11:
                    smallPixels = smallFilters.smooth(smallPixels, smallPixel2D);
                    break;

                case 12:
                    smallPixels = smallFilters.blacknWhite(smallPixels, smallPixel2D);
                    break;

                case 13:
                    smallPixels = smallFilters.inked(smallPixels, smallPixel2D);
                    break;

                case 14:
                    smallPixels = smallFilters.grano(smallPixels, smallPixel2D);
                    break;
            }
            // Stride effectImageWidth matches the row-major layout of smallPixels.
            bitmaps[i].setPixels(smallPixels, 0, effectImageWidth, 0, 0, effectImageWidth, effectImageHeight);
        }
    }

    /**
     * Clears and refills both lists so it can run again after effectDone and after a checkpoint.
     * Labels are matched to previews by position only, so position 1 shows "Moon" for the cleva
     * preview and position 12 shows "Cleva" for blacknWhite.
     */
    private void initFillRecycler() {
        mImages.clear();
        mImageNames.clear();
        changeFilterPhotos();
        for (int i = 0; i < 15; i++) {
            mImages.add(bitmaps[i]);
        }
        mImageNames.add("Original");
        mImageNames.add("Moon");
        mImageNames.add("Super");
        mImageNames.add("Iris");
        mImageNames.add("Blush");
        mImageNames.add("Ocean");
        mImageNames.add("Faded");
        mImageNames.add("Noon");
        mImageNames.add("Roseate");
        mImageNames.add("Dark");
        mImageNames.add("Glow");
        mImageNames.add("Smooth");
        mImageNames.add("Cleva");
        mImageNames.add("Inked");
        mImageNames.add("Grano");

        initRecyclerView();
    }

    /**
     * Fills the edit and adjust lists; they are not cleared first, so a second call would append
     * duplicates. Edit positions 0 to 9 are the ones onItemClick and initSeekbarListener switch
     * on; adjust positions 0 to 9 are the cases of onAdjustItemClick, where position 2, "Free",
     * has no case and only clears the aspect ratio.
     */
    private void initFillEditRecycler() {
        editImages.add(R.drawable.ic_adjust8);
        editImageNames.add("Adjust");
        editImages.add(R.drawable.ic_random5);
        editImageNames.add("Random");
        editImages.add(R.drawable.ic_bright);
        editImageNames.add("Brightness");
        editImages.add(R.drawable.ic_cont);
        editImageNames.add("Contrast");
        editImages.add(R.drawable.ic_sat6);
        editImageNames.add("Saturation");
        editImages.add(R.drawable.ic_temperature2);
        editImageNames.add("Warmth");
        editImages.add(R.drawable.ic_vign3);
        editImageNames.add("Vignette");
        editImages.add(R.drawable.ic_sharp2);
        editImageNames.add("Sharpness");
        editImages.add(R.drawable.ic_hue2);
        editImageNames.add("Hue");
        editImages.add(R.drawable.ic_tint2);
        editImageNames.add("Tint");

        adjustImages.add(R.drawable.ic_mirror);
        adjustImageNames.add("Mirror");
        adjustImages.add(R.drawable.ic_rotate2);
        adjustImageNames.add("Rotate");
        adjustImages.add(R.drawable.ic_free3);
        adjustImageNames.add("Free");
        adjustImages.add(R.drawable.ic_square3);
        adjustImageNames.add("Square");
        adjustImages.add(R.drawable.ic_crop34);
        adjustImageNames.add("3:4");
        adjustImages.add(R.drawable.ic_cropp43);
        adjustImageNames.add("4:3");
        adjustImages.add(R.drawable.ic_crop3_4);
        adjustImageNames.add("9:16");
        adjustImages.add(R.drawable.ic_crop4_3);
        adjustImageNames.add("16:9");
        adjustImages.add(R.drawable.ic_crop34);
        adjustImageNames.add("2:3");
        adjustImages.add(R.drawable.ic_cropp43);
        adjustImageNames.add("3:2");

        initEditRecyclerView();
    }

    /**
     * Swaps in a new adapter with removeAndRecycleExistingViews set, so the rebuilt previews
     * replace any views still bound to the old list.
     */
    private void initRecyclerView() {

        adapter = new RecyclerViewAdapter(this, mImageNames, mImages);
        recyclerView.swapAdapter(adapter, true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
    }

    /**
     * Both tool lists scroll horizontally and send their clicks back to this activity.
     */
    private void initEditRecyclerView() {
        editRecyclerViewAdapter = new EditRecyclerViewAdapter(this, editImageNames, editImages);
        editRecyclerView.setAdapter(editRecyclerViewAdapter);
        editRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));

        adjustRecyclerViewAdapter = new AdjustRecyclerViewAdapter(this, adjustImageNames, adjustImages);
        adjustRecyclerView.setAdapter(adjustRecyclerViewAdapter);
        adjustRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));

    }

    //set the status bar color
    private void setStatusBarColor() {
        // Window.setStatusBarColor only takes effect when the window draws the system bar
        // backgrounds and the translucent status flag is off, hence the two flag calls before it.
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorAccent));
    }

    //return a factor by which the width and height of the image should be decreased
    private int rescaleImage(int max, int height, int width) {
        // Returns the smallest whole factor, from the starting guess upward, for which width /
        // factor and height / factor are both at most max in integer division. For example, max
        // 3000 with a 4000 by 9000 image starts at ceil(4000 / 3000) = 2, finds 9000 / 2 = 4500
        // still too tall, and stops at 3 with 1333 by 3000. An image within max on both sides gets
        // 1.
        int factor = 1;

        // checking if the image height or width is more than max number of pixels allowed
        if (width > max) {
            factor = (int) Math.ceil((float) width / max);
        } else if (height > max) {
            factor = (int) Math.ceil((float) height / max);
        }
        //Incrementing factor while a scaled dimension is still greater than max.
        while ((width / factor) > max || (height / factor) > max) {
            // For the case where the width-based factor still leaves the height over max.
            factor++;
        }

        return factor;
    }

    //calculating screen dpi and pixel.
    public void getScreenResolution() {
        // Stores the display's pixel size for beforeEditImage and the default selection; screenDpi
        // is kept alongside.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        screenHeightPixel = displayMetrics.heightPixels;
        screenWidthPixel = displayMetrics.widthPixels;
        screenDpi = displayMetrics.densityDpi;
    }

    //click response on edit options
    @Override
    public void onItemClick(int position) {
        // Opens the tool at this edit position. Adjust, position 0, hands bitmap to the crop view
        // and shows the adjust list; every other position shows the slider panel with a starting
        // value. Vignette and Sharpness, positions 6 and 7, start at 0; Spread, position 1, starts
        // at BORDER_SIZE / 10, so 200 gives 20; the rest start at 50 and display 0, since their
        // label shows progress minus 50.
        toolbar.setVisibility(View.GONE);

        editClickedPosition = position; //position of the clicked edit item
        editRecyclerView.setVisibility(View.GONE);
        // The bottom buttons become Done and Cancel while the tool is open; commonEditCancleDone
        // puts the labels back.
        buttonEdit.setText("Done");
        buttonEffect.setText("Cancel");
        buttonEffect.setTextColor(getResources().getColor(R.color.whiteLow));
        buttonEdit.setTextColor(getResources().getColor(R.color.whiteMedium));

        if (position == 0) {
            adjustRecyclerView.setVisibility(View.VISIBLE);
            cropImageView.setImageBitmap(bitmap);
            cropImageView.setVisibility(View.VISIBLE);
            mainImage.setVisibility(View.GONE);
        } else {
            editClickedLayout.setVisibility(View.VISIBLE);

            if (position == 1)
                editTitle.setText("Spread");
            else
                editTitle.setText(editImageNames.get(position));

            if (position == 6 || position == 7) {
                editSeekbar.setProgress(0);
                editSeekbarProgress.setText("0");
            } else if (position == 1) {
                // The cast applies before the division: (int) 200f is 200, and 200 / 10 is 20.
                editSeekbar.setProgress((int) BORDER_SIZE / 10);
                editSeekbarProgress.setText(String.valueOf((int) BORDER_SIZE / 10));
            } else {
                editSeekbar.setProgress(50);
                editSeekbarProgress.setText("0");
            }

            // A fresh listener is installed for every opened tool, replacing the one left by the
            // previous tool.
            initSeekbarListener(position);
        }
    }

    //done operation after edits
    public void editDone() {
        // Closes the open tool and keeps its result. Adjust applies the crop through handleAdjust,
        // Spread only hides the drawing layers, and every slider tool copies pixels into pixel2D
        // so the next tool starts from the edited image.
        Log.d("editDone is", "clicked");
        commonEditCancleDone();
        if (editClickedPosition == 0) {
            adjustRecyclerView.setVisibility(View.GONE);
            handleAdjust();
        } else if (editClickedPosition == 1) {
            // For Spread, only the drawing layers are hidden. The selection itself is
            // taken over by beforeEditImage at the end.
            mainImage.setVisibility(View.VISIBLE);
            drawMainImage.setVisibility(View.GONE);
            drawImagePane.setVisibility(View.GONE);
        } else {
            // Row-major commit: pixels index k equals i * width + j.
            Thread thread = new Thread() {
                @Override
                public void run() {
                    int k = 0;
                    for (int i = 0; i < height; i++)
                        for (int j = 0; j < width; j++) {
                            pixel2D[i][j] = pixels[k];
                            k++;
                        }

                }
            };
            thread.start();
        }
        // beforeEditImage runs last, after a crop has set the new size, so a rectangle just
        // dragged in the Spread tool becomes sx..ey for the next edit.
        beforeEditImage();
    }

    //cancel operation after edits
    public void editCancel() {
        // Closes the open tool and drops its result. For Adjust the crop view's rotation and
        // aspect ratio are reset, and the else branch below also runs, so a mirror, which wrote
        // straight into pixels, is undone from pixel2D. Spread instead resets the selection to the
        // whole screen.
        Log.d("editCancle is", "clicked");
        commonEditCancleDone();
        if (editClickedPosition == 0) {
            cropImageView.setRotatedDegrees(0);
            cropImageView.clearAspectRatio();
            adjustRecyclerView.setVisibility(View.GONE);
        }
        if (editClickedPosition == 1) {
            mainImage.setVisibility(View.VISIBLE);
            drawMainImage.setVisibility(View.GONE);
            drawImagePane.setVisibility(View.GONE);

            // Back to the default selection, so slider tools again cover the whole image.
            startx = 0;
            endx = screenWidthPixel;
            starty = 0;
            endy = screenHeightPixel;

            beforeEditImage();
        } else {
            // Restores pixels from the committed pixel2D and redraws, in the same row-major order
            // editDone uses.
            Thread thread = new Thread() {
                @Override
                public void run() {
                    int k = 0;
                    for (int i = 0; i < height; i++) {
                        for (int j = 0; j < width; j++) {
                            pixels[k] = pixel2D[i][j];
                            k++;
                        }
                    }
                    setEditedImage();
                }
            };
            thread.start();
        }
    }

    //common operation after cancel/done edits
    public void commonEditCancleDone() {
        // Shared reset for Done and Cancel: hides the crop view and slider panel, brings back
        // mainImage, the toolbar and the edit list, and restores the Edit and Effect labels. The
        // adjust adapter gets index 50, past its ten items.
        if (editClickedPosition == 0) {
            adjustRecyclerViewAdapter.setIndex(50);
            adjustRecyclerViewAdapter.notifyDataSetChanged();
        }
        cropImageView.setVisibility(View.GONE);
        mainImage.setVisibility(View.VISIBLE);
        toolbar.setVisibility(View.VISIBLE);

        buttonEdit.setTextColor(getResources().getColor(R.color.white));
        buttonEffect.setTextColor(getResources().getColor(R.color.whiteLow));
        buttonEdit.setText("Edit");
        buttonEffect.setText("Effect");
        editRecyclerView.setVisibility(View.VISIBLE);
        editClickedLayout.setVisibility(View.GONE);
    }


    //seekbar listener operations based on position
    private void initSeekbarListener(int position) {

        // Spread also turns on rectangle drawing before the listener is set.
        if (position == 1)
            controlRectDraw();
        editSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Vignette, Sharpness and Spread show the raw value; the centred tools show
                // progress minus 50, so 80 reads as 30.
                if (editImageNames.get(position).equals("Vignette") || editImageNames.get(position).equals("Sharpness") || position == 1) {
                    editSeekbarProgress.setText(String.valueOf(progress));
                } else
                    editSeekbarProgress.setText(String.valueOf(progress - 50));
                // Only stored here; nothing is applied until the finger lifts.
                currentProgress = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The work runs when the finger lifts, on a worker thread, with the spinner shown
                // meanwhile. Each control method ends by calling setEditedImage, which posts its
                // own redraw, so the spinner is hidden once the pixels are computed rather than
                // once they are drawn.
                progressBar.setVisibility(View.VISIBLE);

                Thread thread = new Thread() {
                    @Override
                    public void run() {

                        switch (position) {
                            case 1:
                                // Spread stores a new ramp width: a slider value of 35 gives 350
                                // image pixels for the next slider tool.
                                BORDER_SIZE = (currentProgress) * 10;
                                break;
                            case 2:
                                controlBrightness();
                                break;
                            case 3:
                                controlContrast();
                                break;
                            case 4:
                                controlSaturation();
                                break;
                            case 5:
                                controlTemperature();
                                break;
                            case 6:
                                controlVignette();
                                break;
                            case 7:
                                controlSharpness();
                                break;
                            case 8:
                                controlHue();
                                break;
                            case 9:
                                controlTint();
                                break;
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                progressBar.setVisibility(View.GONE);
                            }
                        });

                    }
                };
                thread.start();
            }
        });
    }

    //function to scale from screen coordinates to actual image pixels
    public void beforeEditImage() {

        // Converts the drag corners from view coordinates to image pixels. After each pair is
        // sorted, x is scaled by width / screenWidthPixel and y by height / mainImage's height.
        // For example, a 1500 by 2000 image with a 1080-pixel-wide screen and a 1600-pixel-high
        // view turns startx 540 into sx 750 and starty 800 into sy 1000.
        imageViewHeight = mainImage.getHeight();

        float pixelDifferenceFactor = (float) height / imageViewHeight;

        // A drag may run left or upward, so the corners are swapped into order before scaling.
        if (startx > endx) {
            int c = startx;
            startx = endx;
            endx = c;
        }
        if (starty > endy) {
            int c = starty;
            starty = endy;
            endy = c;
        }
        sx = (int) (((float) width / screenWidthPixel) * startx);
        ex = (int) (((float) width / screenWidthPixel) * endx);
        sy = (int) (pixelDifferenceFactor * starty);
        ey = (int) (pixelDifferenceFactor * endy);
    }

    //controlling brightness
    private void controlBrightness() {
        // All slider tools but vignette share this scan. It starts BORDER_SIZE rows above and
        // columns left of the image but reads and writes only at non-negative coordinates, and k
        // advances only there, so k equals yi * width + xi. Original channels (or, og, ob) come
        // from pixel2D and current ones (r, g, b) from pixels, so a pixel outside the selection
        // and its ramp is written back unchanged.
        int yi = (-(int) BORDER_SIZE);  //inititalizing y to start from top outside the square.
        // expand narrows, row by row, the column range where the vertical ramp applies: it grows
        // from 0 to BORDER_SIZE over the rows above the selection, is BORDER_SIZE beside it and
        // shrinks back below it. Columns dropped from that range get the horizontal ramp instead,
        // so each corner takes the ramp of the nearer edge and the seams run diagonally.
        int expand = 0;
        // Brightness offset: progress 80 gives 1.5 * 30 = 45 added to each channel, progress 0
        // gives -75.
        int db = (int) (1.5 * (currentProgress - 50));
        int xMax = width;
        int yMax = height;
        int b = 0, g = 0, r = 0, a = 0, or = 0, og = 0, ob = 0;
        int k = 0;

        while (yi < yMax) {
            for (int xi = -(int) BORDER_SIZE; xi < xMax; xi++) {
                if (yi >= 0 && xi >= 0) {
                    int argb = pixel2D[yi][xi];
                    int p = pixels[k];
                    r = (p >> 16) & 0xFF;
                    g = (p >> 8) & 0xFF;
                    b = p & 0xFF;
                    ob = argb & 0xFF;
                    or = (argb >> 16) & 0xFF;
                    og = (argb >> 8) & 0xFF;
                    a = (p >> 24) & 0xFF;
                }

                //Changing brightness inside the square
                if (xi > sx && xi < ex && yi > sy && yi < ey) {
                    // Inside the selection the full offset is added to the committed channels; the
                    // edge rows and columns sx, ex, sy and ey are excluded by the strict tests.
                    r = or + db;
                    g = og + db;
                    b = ob + db;
                }

                //handling vertical stretches
                if ((xi > sx - BORDER_SIZE + expand && xi < ex + BORDER_SIZE - expand) && (yi > sy && yi < ey)) {
                    // Rows beside the selection: expand becomes BORDER_SIZE, so the vertical range
                    // shrinks to the selection's own columns, which keep the full offset set
                    // above.
                    expand = (int) BORDER_SIZE;
                } else if ((xi > sx - BORDER_SIZE + expand && xi < ex + BORDER_SIZE - expand) && yi > sy - BORDER_SIZE && yi < ey + BORDER_SIZE) {
                    // Above or below the selection, extra is the distance from the ramp's outer
                    // edge. With BORDER_SIZE 200 and sy 500, row 400 gives extra 100 and half the
                    // offset; below, with ey 900, row 1000 first gives 700, which exceeds 200, so
                    // it becomes 900 + 200 - 1000 = 100, again half.
                    float extra = (yi - (sy - BORDER_SIZE));
                    if (extra > BORDER_SIZE)
                        extra = ey + BORDER_SIZE - yi;
                    int dbv = (int) ((extra / BORDER_SIZE) * db);
                    if (yi >= 0 && xi >= 0) {
                        r = or + dbv;
                        g = og + dbv;
                        b = ob + dbv;
                    }
                }

                //handling horizontal stretches
                if (yi > sy - BORDER_SIZE && yi < ey + BORDER_SIZE && !((xi > sx - BORDER_SIZE + expand) && (xi < ex + BORDER_SIZE - expand)) && (xi > sx - BORDER_SIZE && xi < ex + BORDER_SIZE)) {
                    // Left and right of the selection, outside the current vertical range, the
                    // same ramp is measured along x: with BORDER_SIZE 200, column sx - 150 gets
                    // extra 50 and a quarter of the offset.
                    float extra = (xi - (sx - BORDER_SIZE));
                    if (extra > BORDER_SIZE)
                        extra = ex + BORDER_SIZE - xi;
                    int dbh = (int) ((extra / BORDER_SIZE) * db);
                    if (yi >= 0 && xi >= 0) {
                        r = or + dbh;
                        g = og + dbh;
                        b = ob + dbh;
                    }
                }
                //handling pixel ovherflows
                if (yi >= 0 && xi >= 0) {
                    // Channels are clamped to 0..255 before packing; alpha is carried over from
                    // the current pixel.
                    if (r > 255)
                        r = 255;
                    else if (r < 0)
                        r = 0;
                    if (b > 255)
                        b = 255;
                    else if (b < 0)
                        b = 0;
                    if (g > 255)
                        g = 255;
                    else if (g < 0)
                        g = 0;
                    int color = (a << 24) | (r << 16) | (g << 8) | b;
                    pixels[k] = color;
                    k++;
                }
            }
            // Sets expand for the next row: BORDER_SIZE after the last selected row, one less per
            // row in the lower ramp, one more per row in the upper ramp, and 0 for rows inside the
            // selection, where the first column in range sets it back to BORDER_SIZE, and for rows
            // past the lower ramp.
            if (yi == ey - 1)
                expand = (int) BORDER_SIZE;
            else if (yi >= ey && yi < ey + BORDER_SIZE)
                expand--;
            else if (yi <= sy && yi > sy - BORDER_SIZE)
                expand++;
            else if (yi > sy)
                expand = 0;
            yi++;
        }
        setEditedImage();
    }

    //controlling contrast
    private void controlContrast() {
        // Same scan as controlBrightness, but the ramps blend the original channel with the
        // contrasted one by the ramp fraction instead of scaling an offset.
        int xMax = width;
        int yMax = height;
        int expand = 0;
        // Maps progress to -127.5..127.5 around 50, then to a contrast factor: progress 50 gives
        // 1, progress 100 gives 259 * 382.5 / (255 * 131.5), about 2.95, and progress 0 about
        // 0.34.
        float contrast = ((currentProgress - 50f) / 100f) * 255f;
        float factor = (259f * (contrast + 255f)) / (255f * (259f - contrast));
        int yi = (-(int) BORDER_SIZE);  //inititalizing y to start from top outside the square.
        int r = 0, g = 0, b = 0, a = 0, or = 0, og = 0, ob = 0, argb, color;
        int k = 0;

        while (yi < yMax) {
            for (int xi = -(int) BORDER_SIZE; xi < xMax; xi++) {
                if (yi >= 0 && xi >= 0) {
                    argb = pixel2D[yi][xi];
                    int p = pixels[k];
                    r = (p >> 16) & 0xFF;
                    g = (p >> 8) & 0xFF;
                    b = p & 0xFF;
                    ob = argb & 0xFF;
                    or = (argb >> 16) & 0xFF;
                    og = (argb >> 8) & 0xFF;
                    a = (p >> 24) & 0xFF;
                }

                //Controlling effects inside the square
                int dor = (int) ((factor) * (or - 128)) + 128;
                // Each committed channel is stretched away from 128: with factor 2.95 a red of 200
                // becomes 212 + 128 = 340, clamped to 255 below.
                int dog = (int) ((factor) * (og - 128)) + 128;
                int dob = (int) ((factor) * (ob - 128)) + 128;
                // Unlike the other tools, this test includes the sx and sy edges.
                if ((xi >= sx && xi < ex) && (yi >= sy && yi < ey)) {
                    r = dor;
                    g = dog;
                    b = dob;
                }

                //handling vertical stretches
                if ((xi > sx - BORDER_SIZE + expand && xi < ex + BORDER_SIZE - expand) && (yi > sy && yi < ey)) {
                    expand = (int) BORDER_SIZE;
                } else if ((xi > sx - BORDER_SIZE + expand && xi < ex + BORDER_SIZE - expand) && yi > sy - BORDER_SIZE && yi < ey + BORDER_SIZE) {
                    float extra = (yi - (sy - BORDER_SIZE));
                    if (extra > BORDER_SIZE)
                        extra = ey + BORDER_SIZE - yi;
                    // Linear blend: at extra 50 of 200, a quarter of the contrasted value plus
                    // three quarters of the original, each part truncated separately.
                    r = (int) ((1 - (extra / BORDER_SIZE)) * or) + (int) ((extra / BORDER_SIZE) * dor);
                    g = (int) ((1 - (extra / BORDER_SIZE)) * og) + (int) ((extra / BORDER_SIZE) * dog);
                    b = (int) ((1 - (extra / BORDER_SIZE)) * ob) + (int) ((extra / BORDER_SIZE) * dob);
                }

                //handling horizontal stretches
                if (yi > sy - BORDER_SIZE && yi < ey + BORDER_SIZE && !((xi > sx - BORDER_SIZE + expand) && (xi < ex + BORDER_SIZE - expand)) && (xi > sx - BORDER_SIZE && xi < ex + BORDER_SIZE)) {
                    float extra = (xi - (sx - BORDER_SIZE));
                    if (extra > BORDER_SIZE)
                        extra = ex + BORDER_SIZE - xi;
                    r = (int) ((1 - (extra / BORDER_SIZE)) * or) + (int) ((extra / BORDER_SIZE) * dor);
                    g = (int) ((1 - (extra / BORDER_SIZE)) * og) + (int) ((extra / BORDER_SIZE) * dog);
                    b = (int) ((1 - (extra / BORDER_SIZE)) * ob) + (int) ((extra / BORDER_SIZE) * dob);
                }

                //handling pixel ovherflows
                if (yi >= 0 && xi >= 0) {

                    if (r > 255)
                        r = 255;
                    else if (r < 0)
                        r = 0;
                    if (g > 255)
                        g = 255;
                    else if (g < 0)
                        g = 0;
                    if (b > 255)
                        b = 255;
                    else if (b < 0)
                        b = 0;

                    color = (a << 24) | (r << 16) | (g << 8) | b;
                    pixels[k++] = color;
                }
            }

            //adjusting the stretch width for the next row
            if (yi == ey - 1)
                expand = (int) BORDER_SIZE;
            else if (yi >= ey && yi < ey + BORDER_SIZE)
                expand--;
            else if (yi > sy - BORDER_SIZE && yi <= sy)
                expand++;
            else if (yi > sy)
                expand = 0;
            yi++;
        }

        setEditedImage();

    }

    //controlling saturation
    private void controlSaturation() {
        // Saturation multiplier: progress 50 gives 1, leaving colours as they are, 0 gives grey,
        // and 100 doubles each channel's distance from grey.
        double saturation = ((double) currentProgress / 100) * 2;
        int k = 0;
        int xMax = width;
        int yMax = height;
        int expand = 0;
        int yi = (-(int) BORDER_SIZE);
        int a = 0, r = 0, g = 0, b = 0, or = 0, og = 0, ob = 0, ds = 0;
        while (yi < yMax) {
            for (int xi = -(int) BORDER_SIZE; xi < xMax; xi++) {
                if (yi >= 0 && xi >= 0) {
                    int color = pixel2D[yi][xi];
                    int p = pixels[k];
                    g = (p >> 8) & 0xFF;
                    r = (p >> 16) & 0xFF;
                    b = p & 0xFF;
                    ob = color & 0xFF;
                    or = (color >> 16) & 0xFF;
                    og = (color >> 8) & 0xFF;
                    a = (p >> 24) & 0xFF;
                }
                // Weights for the brightness P, the square root of the weighted sum of the squared
                // committed channels scaled to 0..1.
                double Pr = .299;
                double Pg = .587;
                double Pb = .114;
                double rp = ((double) or / 255);
                double gp = ((double) og / 255);
                double bp = ((double) ob / 255);
                double P = Math.sqrt(rp * rp * Pr + gp * gp * Pg + bp * bp * Pb);

                //Controlling effect inside square
                int dr = (int) (255 * (P + (rp - P) * saturation));
                // Each channel moves away from P by the multiplier: for a committed 200, 100, 50,
                // P is about 0.528, and a multiplier of 2 gives red about 265, green 65 and blue
                // about -34, clamped later to 255, 65 and 0.
                int dg = (int) (255 * (P + (gp - P) * saturation));
                int db = (int) (255 * (P + (bp - P) * saturation));
                if (xi > sx && xi < ex && yi > sy && yi < ey) {
                    r = dr;
                    g = dg;
                    b = db;
                }

                //handling vertical stretches
                if ((xi > sx - BORDER_SIZE + expand && xi < ex + BORDER_SIZE - expand) && (yi > sy && yi < ey)) {
                    expand = (int) BORDER_SIZE;
                } else if ((xi > sx - BORDER_SIZE + expand && xi < ex + BORDER_SIZE - expand) && yi > sy - BORDER_SIZE && yi < ey + BORDER_SIZE) {
                    float extra = (yi - (sy - BORDER_SIZE));
                    if (extra > BORDER_SIZE)
                        extra = ey + BORDER_SIZE - yi;
                    // The ramps blend original and saturated channels by the ramp fraction, as in
                    // controlContrast.
                    r = (int) ((1 - (extra / BORDER_SIZE)) * or) + (int) ((extra / BORDER_SIZE) * dr);
                    g = (int) ((1 - (extra / BORDER_SIZE)) * og) + (int) ((extra / BORDER_SIZE) * dg);
                    b = (int) ((1 - (extra / BORDER_SIZE)) * ob) + (int) ((extra / BORDER_SIZE) * db);
                }

                //handling horizontal stretches
                if (yi > sy - BORDER_SIZE && yi < ey + BORDER_SIZE && !((xi > sx - BORDER_SIZE + expand) && (xi < ex + BORDER_SIZE - expand)) && (xi > sx - BORDER_SIZE && xi < ex + BORDER_SIZE)) {
                    float extra = (xi - (sx - BORDER_SIZE));
                    if (extra > BORDER_SIZE)
                        extra = ex + BORDER_SIZE - xi;
                    r = (int) ((1 - (extra / BORDER_SIZE)) * or) + (int) ((extra / BORDER_SIZE) * dr);
                    g = (int) ((1 - (extra / BORDER_SIZE)) * og) + (int) ((extra / BORDER_SIZE) * dg);
                    b = (int) ((ob) * (1 - (extra / BORDER_SIZE))) + (int) ((extra / BORDER_SIZE) * db);
                }

                //handling pixel overflows
                if (yi >= 0 && xi >= 0) {
                    if (r > 255)
                        r = 255;
                    else if (r < 0)
                        r = 0;
                    if (b > 255)
                        b = 255;
                    else if (b < 0)
                        b = 0;
                    if (g > 255)
                        g = 255;
                    else if (g < 0)
                        g = 0;
                    ds = (a << 24) | (r << 16) | (g << 8) | b;
                    pixels[k++] = ds;
                }
            }
            if (yi == ey - 1)
                expand = (int) BORDER_SIZE;
            else if (yi >= ey && yi < ey + BORDER_SIZE)
                expand--;
            else if (yi <= sy && yi > sy - BORDER_SIZE)
                expand++;
            else if (yi > sy)
                expand = 0;
            yi++;
        }
        setEditedImage();
    }

    //controlling temperature
    private void controlTemperature() {
        // Warmth offset: progress 70 gives 30, added to the committed red and taken from the
        // committed blue; green keeps its committed value, and progress below 50 cools instead.
        float tc = (float) (1.5 * (currentProgress - 50));
        int RedT, BlueT, g = 0, r = 0, b = 0, a = 0, or = 0, og = 0, ob = 0, color, p;
        int yi = (-(int) BORDER_SIZE);
        int k = 0, expand = 0;
        int xMax = width, yMax = height;

        while (yi < yMax) {
            for (int xi = -(int) BORDER_SIZE; xi < xMax; xi++) {

                if (yi >= 0 && xi >= 0) {
                    color = pixel2D[yi][xi];
                    p = pixels[k];
                    or = (color >> 16) & 0xFF;
                    ob = color & 0xFF;
                    og = (p >> 8) & 0xFF;
                    a = (p >> 24) & 0xFF;
                    r = (p >> 16) & 0xFF;
                    b = p & 0xFF;
                }

                //Controlling the temperature inside the square
                if (xi > sx && xi < ex && yi > sy && yi < ey) {
                    BlueT = ob - (int) tc;
                    RedT = or + (int) tc;
                    g = og;
                    b = BlueT;
                    r = RedT;
                }


                //handling vertical stretches
                if ((xi > sx - BORDER_SIZE + expand && xi < ex + BORDER_SIZE - expand) && (yi > sy && yi < ey)) {
                    expand = (int) BORDER_SIZE;
                } else if ((xi > sx - BORDER_SIZE + expand && xi < ex + BORDER_SIZE - expand) && yi > sy - BORDER_SIZE && yi < ey + BORDER_SIZE) {
                    float extra = (yi - (sy - BORDER_SIZE));
                    if (extra > BORDER_SIZE)
                        extra = ey + BORDER_SIZE - yi;
                    // In the ramps the offset is scaled by the fraction, so extra 100 of 200 with
                    // tc 30 shifts red and blue by 15.
                    BlueT = (int) (((extra / BORDER_SIZE) * tc));
                    RedT = (int) (((extra / BORDER_SIZE) * tc));
                    g = og;
                    b = ob - BlueT;
                    r = or + RedT;
                }

                //handling horizontal stretches
                if (yi > sy - BORDER_SIZE && yi < ey + BORDER_SIZE && !((xi > sx - BORDER_SIZE + expand) && (xi < ex + BORDER_SIZE - expand)) && (xi > sx - BORDER_SIZE && xi < ex + BORDER_SIZE)) {
                    float extra = (xi - (sx - BORDER_SIZE));
                    if (extra > BORDER_SIZE)
                        extra = ex + BORDER_SIZE - xi;
                    BlueT = (int) (((extra / BORDER_SIZE) * tc));
                    RedT = (int) (((extra / BORDER_SIZE) * tc));
                    g = og;
                    b = ob - BlueT;
                    r = or + RedT;
                }

                //handling pixel overflows
                if (yi >= 0 && xi >= 0) {
                    if (r > 255)
                        r = 255;
                    else if (r < 0)
                        r = 0;
                    if (b > 255)
                        b = 255;
                    else if (b < 0)
                        b = 0;
                    if (g > 255)
                        g = 255;
                    else if (g < 0)
                        g = 0;
                    color = (a << 24) | (r << 16) | (g << 8) | b;
                    pixels[k] = color;
                    k++;
                }
            }
            if (yi == ey - 1)
                expand = (int) BORDER_SIZE;
            else if (yi >= ey && yi < ey + BORDER_SIZE)
                expand--;
            else if (yi <= sy && yi > sy - BORDER_SIZE)
                expand++;
            else if (yi > sy)
                expand = 0;
            yi++;
        }
        setEditedImage();
    }

    //euclidean distance between two points
    double dist(double x1, double y1, double x2, double y2) {
        // Straight-line distance, used only by controlVignette.
        return Math.sqrt((x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2));
    }

    //controlling vignette
    private void controlVignette() {

        // Acts on the whole image, ignoring the selection and BORDER_SIZE. The radius R is half
        // the image diagonal times 1.5 - progress / 100, so progress 0 widens it to 1.5 times and
        // progress 100 shrinks it to half.
        double vignette = 1.5 - ((double) currentProgress / 100);
        int k = 0;
        int p;
        int xMax = width;
        int yMax = height;
        double centerX = (double) xMax / 2;
        double centerY = (double) yMax / 2;
        double R = dist(0, 0, centerX, centerY);
        R = vignette * R;
        for (int yi = 0; yi < yMax; yi++) {
            for (int xi = 0; xi < xMax; xi++) {
                int c = pixel2D[yi][xi];
                // Each pixel is scaled by cos^4 of half its distance from the centre over R, so
                // the centre keeps full value. At a corner with progress 0 the angle is 1/3 and
                // the scale about 0.80; with progress 100 the angle is 1 radian and the scale
                // about 0.085.
                double temp = dist(centerX, centerY, xi, yi) / R * 0.5;

                //generating vignette based on the formula cos^4(x)
                double cos = Math.cos(temp);
                double d = (cos * cos * cos * cos);
                // Colour comes from the committed pixel2D and alpha from the current pixel, so
                // releasing the slider twice does not darken twice.
                int a = (pixels[k] >> 24) & 0xFF;
                int r = (int) (d * ((c >> 16) & 0xFF));
                int g = (int) (d * ((c >> 8) & 0xFF));
                int b = (int) (d * (c & 0xFF));

                //handling pixel overflow
                if (r > 255)
                    r = 255;
                else if (r < 0)
                    r = 0;
                if (b > 255)
                    b = 255;
                else if (b < 0)
                    b = 0;
                if (g > 255)
                    g = 255;
                else if (g < 0)
                    g = 0;
                // The OR terms are only reordered; blue still lands in the low byte.
                p = (a << 24) | (r << 16) | (b) | (g << 8);
                pixels[k++] = p;
            }
        }
        setEditedImage();
    }

    //rectangle draw for selecting square area.
    private void controlRectDraw() {

        // Hides mainImage and shows both drawing views, whose bitmaps are built at the size of
        // bitmap so touch projection uses one coordinate system.
        mainImage.setVisibility(View.GONE);
        drawImagePane.setVisibility(View.VISIBLE);
        drawMainImage.setVisibility(View.VISIBLE);

        //Concept of alteredBitmap - A copy of original image is made(alteredBitmap) and then according to rect draw,changes are made to the alteredBitmap.
        //Changes are not made to the original bitmap,to keep track of the original bitmap.
        alteredBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
        canvas = new Canvas(alteredBitmap);
        //Drawing the main image on full screen on View(drawMainImage).
        canvas.drawBitmap(bitmap, 0, 0, null);
        drawMainImage.setImageBitmap(alteredBitmap);

        //generating a blank(transparent) bitmap for drawing
        bitmapDrawingPane = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
        // A bitmap created with only a size and config starts fully transparent, so just the drawn
        // strokes show over the image.
        canvasDrawingPane = new Canvas(bitmapDrawingPane);
        //Drawing blank bitmap on full screen on View(drawImagePane).
        drawImagePane.setImageBitmap(bitmapDrawingPane);

        // From here on, touches are taken on drawMainImage.
        containerOnTouch();
    }

    //controlling sharpness
    private void controlSharpness() {
        // Takes progress / 10 using integer division, so progress 0..9 gives 0, 30..39 gives 3,
        // and 100 gives 10. The field is left as it is, so releasing the slider again sharpens
        // the same.
        int sharpness = currentProgress / 10;
        // Same scan as controlBrightness. Away from the image border, the target is sharpness
        // times the committed pixel plus (1 - sharpness) times the mean of its four committed
        // neighbours: sharpness 3, a red of 120 and a neighbour mean of 100 give 360 - 200 = 160.
        // The first and last rows and columns keep their current values.
        int k = 0;
        int p = 0;
        int a = 0, r = 0, g = 0, b = 0, or = 0, og = 0, ob = 0, c;
        int yi = (-(int) BORDER_SIZE);
        int sharpValue, bgS, bbS, brS;
        int expand = 0, xMax = width, yMax = height;

        while (yi < yMax) {
            for (int xi = -(int) BORDER_SIZE; xi < xMax; xi++) {
                if (yi >= 0 && xi >= 0) {
                    c = pixel2D[yi][xi];
                    p = pixels[k];
                    g = (p >> 8) & 0xFF;
                    b = p & 0xFF;
                    ob = c & 0xFF;
                    or = (c >> 16) & 0xFF;
                    og = (c >> 8) & 0xFF;
                    a = (p >> 24) & 0xFF;
                    r = (p >> 16) & 0xFF;
                }
                //controlling effects of sharpness using formula
                if (yi > 0 && yi < height - 1 && xi > 0 && xi < width - 1) {

                    // Per-channel sums of the four neighbours; the shift binds tighter than &, so
                    // each term is (value >> 8) & 0xFF and so on.
                    bgS = (pixel2D[yi - 1][xi] >> 8 & 0xFF) + (pixel2D[yi + 1][xi] >> 8 & 0xFF) + (pixel2D[yi][xi + 1] >> 8 & 0xFF) + (pixel2D[yi][xi - 1] >> 8 & 0xFF);
                    bbS = (pixel2D[yi - 1][xi] & 0xFF) + (pixel2D[yi + 1][xi] & 0xFF) + (pixel2D[yi][xi + 1] & 0xFF) + (pixel2D[yi][xi - 1] & 0xFF);
                    brS = (pixel2D[yi - 1][xi] >> 16 & 0xFF) + (pixel2D[yi + 1][xi] >> 16 & 0xFF) + (pixel2D[yi][xi + 1] >> 16 & 0xFF) + (pixel2D[yi][xi - 1] >> 16 & 0xFF);

                    // brS / 4 is integer division, so a neighbour sum of 403 gives a mean of 100.
                    brS = (((sharpness) * or) + (1 - sharpness) * (brS / 4));
                    bgS = (((sharpness) * og) + (1 - sharpness) * (bgS / 4));
                    bbS = (((sharpness) * ob) + (1 - sharpness) * (bbS / 4));
                } else {
                    brS = r;
                    bgS = g;
                    bbS = b;
                }

                //Change in effect inside the square
                if (xi > sx && xi < ex && yi > sy && yi < ey) {
                    r = brS;
                    b = bbS;
                    g = bgS;
                }
                //control pixel inside the vertical stretch
                if ((xi > sx - BORDER_SIZE + expand && xi < ex + BORDER_SIZE - expand) && (yi > sy && yi < ey)) {
                    expand = (int) BORDER_SIZE;
                } else if ((xi > sx - BORDER_SIZE + expand && xi < ex + BORDER_SIZE - expand) && yi > sy - BORDER_SIZE && yi < ey + BORDER_SIZE) {
                    float extra = (yi - (sy - BORDER_SIZE));
                    if (extra > BORDER_SIZE)
                        extra = ey + BORDER_SIZE - yi;
                    r = (int) ((1 - (extra / BORDER_SIZE)) * or) + (int) ((extra / BORDER_SIZE) * brS);
                    g = (int) ((1 - (extra / BORDER_SIZE)) * og) + (int) ((extra / BORDER_SIZE) * bgS);
                    b = (int) ((1 - (extra / BORDER_SIZE)) * ob) + (int) ((extra / BORDER_SIZE) * bbS);
                }

                //control pixel inside the horizontal stretch
                if (yi > sy - BORDER_SIZE && yi < ey + BORDER_SIZE && !((xi > sx - BORDER_SIZE + expand) && (xi < ex + BORDER_SIZE - expand)) && (xi > sx - BORDER_SIZE && xi < ex + BORDER_SIZE)) {
                    float extra = (xi - (sx - BORDER_SIZE));
                    if (extra > BORDER_SIZE)
                        extra = ex + BORDER_SIZE - xi;
                    r = (int) ((1 - (extra / BORDER_SIZE)) * or) + (int) ((extra / BORDER_SIZE) * brS);
                    g = (int) ((1 - (extra / BORDER_SIZE)) * og) + (int) ((extra / BORDER_SIZE) * bgS);
                    b = (int) ((ob) * (1 - (extra / BORDER_SIZE))) + (int) ((extra / BORDER_SIZE) * bbS);
                }

                //control pixel overflow
                if (yi >= 0 && xi >= 0) {
                    if (r > 255)
                        r = 255;
                    else if (r < 0)
                        r = 0;
                    if (b > 255)
                        b = 255;
                    else if (b < 0)
                        b = 0;
                    if (g > 255)
                        g = 255;
                    else if (g < 0)
                        g = 0;
                    sharpValue = (a << 24) | (r << 16) | (g << 8) | b;
                    pixels[k] = sharpValue;
                    k++;
                }
            }

            //adjusting the stretch width for the next row
            if (yi == ey - 1)
                expand = (int) BORDER_SIZE;
            else if (yi >= ey && yi < ey + BORDER_SIZE)
                expand--;
            else if (yi <= sy && yi > sy - BORDER_SIZE)
                expand++;
            else if (yi > sy)
                expand = 0;
            yi++;
        }

        setEditedImage();
    }

    //controlling hue
    private void controlHue() {

        // Rotation angle: progress times 3.6 degrees, in radians, so 50 gives 180 degrees and 100
        // a full turn.
        double angle = currentProgress * 3.6 * Math.PI / 180;
        double cos = Math.cos(angle);
        double sin = Math.sin(angle);
        int k = 0;
        int p, a = 0;

        int xi = 0, yi = (-(int) BORDER_SIZE);
        int r = 0, g = 0, b = 0, or = 0, og = 0, ob = 0;
        int c = 0, expand = 0;
        double rp = 0, gp = 0, bp = 0;

        while (yi < height) {
            for (xi = -(int) BORDER_SIZE; xi < width; xi++) {
                if (yi >= 0 && xi >= 0) {
                    c = pixel2D[yi][xi];
                    p = pixels[k];
                    g = (p >> 8) & 0xFF;
                    b = p & 0xFF;
                    ob = c & 0xFF;
                    og = (c >> 8) & 0xFF;
                    or = (c >> 16) & 0xFF;
                    a = (p >> 24) & 0xFF;
                    r = (p >> 16) & 0xFF;
                }

                //controlling effects using hue rotation matrix
                rp = (double) or / 255;
                gp = (double) og / 255;
                bp = (double) ob / 255;

                // Hue rotation matrix applied to the committed colour scaled to 0..1. At progress
                // 0, cos is 1 and sin 0, so cr is rp, cg is gp and cb is bp minus 0.001 of red and
                // of green, leaving the colour almost unchanged.
                int cr = (int) (((.701 * cos + .299 + .168 * sin) * rp
                        + (.587 - cos * .587 + .33 * sin) * gp
                        + ((.114 - cos * .114) - .497 * sin) * bp) * 255);

                int cg = (int) (((.299 - cos * .299 - .328 * sin) * rp
                        + (.413 * cos + .587 + .035 * sin) * gp
                        + ((.114 - cos * .114) + .292 * sin) * bp) * 255);

                int cb = (int) (((.299 - .3 * cos + 1.25 * sin) * rp
                        + (.587 - .588 * cos - 1.05 * sin) * gp
                        + (.886 * cos + .114 - .203 * sin) * bp) * 255);

                //control effects inside square
                if (xi > sx && xi < ex && yi > sy && yi < ey) {
                    r = cr;
                    g = cg;
                    b = cb;
                }

                //control effect insied vertical stretch
                if ((xi > sx - BORDER_SIZE + expand && xi < ex + BORDER_SIZE - expand) && (yi > sy && yi < ey)) {
                    expand = (int) BORDER_SIZE;
                } else if ((xi > sx - BORDER_SIZE + expand && xi < ex + BORDER_SIZE - expand) && yi > sy - BORDER_SIZE && yi < ey + BORDER_SIZE) {
                    float extra = (yi - (sy - BORDER_SIZE));
                    if (extra > BORDER_SIZE)
                        extra = ey + BORDER_SIZE - yi;
                    // The ramps blend rotated and original channels by the ramp fraction, as in
                    // controlContrast.
                    b = (int) ((extra / BORDER_SIZE) * cb) + (int) ((1 - (extra / BORDER_SIZE)) * ob);
                    r = (int) ((extra / BORDER_SIZE) * cr) + (int) ((1 - (extra / BORDER_SIZE)) * or);
                    g = (int) ((1 - (extra / BORDER_SIZE)) * og) + (int) ((extra / BORDER_SIZE) * cg);
                }

                //control effect insied horizontal stretch
                if (yi > sy - BORDER_SIZE && yi < ey + BORDER_SIZE && !((xi > sx - BORDER_SIZE + expand) && (xi < ex + BORDER_SIZE - expand)) && (xi > sx - BORDER_SIZE && xi < ex + BORDER_SIZE)) {
                    float extra = (xi - (sx - BORDER_SIZE));
                    if (extra > BORDER_SIZE)
                        extra = ex + BORDER_SIZE - xi;
                    r = (int) ((extra / BORDER_SIZE) * cr) + (int) ((1 - (extra / BORDER_SIZE)) * or);
                    g = (int) ((extra / BORDER_SIZE) * cg) + (int) ((1 - (extra / BORDER_SIZE)) * og);
                    b = (int) ((extra / BORDER_SIZE) * cb) + (int) ((ob) * (1 - (extra / BORDER_SIZE)));
                }

                //handling pixel overflows
                if (yi >= 0 && xi >= 0) {
                    if (r > 255)
                        r = 255;
                    else if (r < 0)
                        r = 0;
                    if (g > 255)
                        g = 255;
                    else if (g < 0)
                        g = 0;
                    if (b > 255)
                        b = 255;
                    else if (b < 0)
                        b = 0;

                    c = (a << 24) | (r << 16) | (g << 8) | b;
                    pixels[k++] = c;
                }
            }
            if (yi == ey - 1) {
                expand = (int) BORDER_SIZE;
            } else if (yi >= ey && yi < ey + BORDER_SIZE) {
                expand--;
            } else if (yi > sy - BORDER_SIZE && yi <= sy) {
                expand++;
            } else if (yi > sy) {
                expand = 0;
            }

            yi++;
        }

        setEditedImage();
    }

    /**
     * Same scan as controlBrightness, changing only green: dt = 1.5 * (progress - 50), so progress
     * 80 subtracts 45 from the committed green and progress 20 adds 45. Red and blue keep their
     * current values from pixels.
     */
    private void controlTint() {
        int k = 0;
        int expand = 0;
        int xi = 0;

        int dt = (int) ((1.5) * (currentProgress - 50));
        int p = 0, b = 0;
        int yi = (-(int) BORDER_SIZE);
        int g = 0;
        int og = 0, a = 0, r = 0;
        int c;
        while (yi < height) {
            for (xi = -(int) BORDER_SIZE; xi < width; xi++) {
                if (yi >= 0 && xi >= 0) {
                    c = pixel2D[yi][xi];
                    p = pixels[k];
                    og = (c >> 8) & 0xFF;
                    b = p & 0xFF;
                    r = (p >> 16) & 0xFF;
                    g = (p >> 8) & 0xFF;
                    a = (p >> 24) & 0xFF;
                }

                //Controlling effect inside the square
                if (xi > sx && xi < ex && yi > sy && yi < ey) {
                    g = og - dt;
                }

                //handling vertical stretch
                if ((xi > sx - BORDER_SIZE + expand && xi < ex + BORDER_SIZE - expand) && (yi > sy && yi < ey)) {
                    expand = (int) BORDER_SIZE;
                } else if ((xi > sx - BORDER_SIZE + expand && xi < ex + BORDER_SIZE - expand) && yi > sy - BORDER_SIZE && yi < ey + BORDER_SIZE) {
                    float extra = (yi - (sy - BORDER_SIZE));
                    if (extra > BORDER_SIZE)
                        extra = ey + BORDER_SIZE - yi;
                    // The ramps scale dt by the fraction: extra 50 of 200 with dt 45 changes green
                    // by 11.
                    g = og - (int) ((extra / BORDER_SIZE) * dt);
                }

                //handling horizontal stretch
                if (yi > sy - BORDER_SIZE && yi < ey + BORDER_SIZE && !((xi > sx - BORDER_SIZE + expand) && (xi < ex + BORDER_SIZE - expand)) && (xi > sx - BORDER_SIZE && xi < ex + BORDER_SIZE)) {
                    float extra = (xi - (sx - BORDER_SIZE));
                    if (extra > BORDER_SIZE)
                        extra = ex + BORDER_SIZE - xi;
                    g = og - (int) ((extra / BORDER_SIZE) * dt);
                }

                //handling pixel overflow
                if (yi >= 0 && xi >= 0) {

                    if (r > 255)
                        r = 255;
                    else if (r < 0)
                        r = 0;
                    if (b > 255)
                        b = 255;
                    else if (b < 0)
                        b = 0;
                    if (g > 255)
                        g = 255;
                    else if (g < 0)
                        g = 0;

                    c = (a << 24) | (r << 16) | (g << 8) | b;
                    pixels[k++] = c;
                }

            }
            if (yi == ey - 1)
                expand = (int) BORDER_SIZE;
            else if (yi >= ey && yi < ey + BORDER_SIZE)
                expand--;
            else if (yi <= sy && yi > sy - BORDER_SIZE)
                expand++;
            else if (yi > sy)
                expand = 0;
            yi++;
        }
        setEditedImage();
    }

    //done after materializing the effect
    public void effectDone() {
        // Keeps the previewed effect. One thread commits pixels into pixel2D; a second copies the
        // chosen preview bitmap into the small arrays and rebuilds all previews from it, so later
        // previews build on this effect. Both threads run at once and each clears
        // effectClickedLayout.
        commonEffectCancelDone();

        Thread thread = new Thread() {
            @Override
            public void run() {
                int k = 0;
                for (int i = 0; i < height; i++)
                    for (int j = 0; j < width; j++) {
                        pixel2D[i][j] = pixels[k];
                        k++;
                    }

                effectClickedLayout = false;
            }
        };
        thread.start();

        //small image pixels should also be changed
        Thread t1 = new Thread() {
            @Override
            public void run() {

                // smallPixelsCP, later promoted by the checkpoint, and smallPixels both take the
                // chosen preview's pixels; smallConstPixel2D is left alone, so the Original
                // preview still comes from the baseline.
                bitmaps[effectClickedPositon].getPixels(smallPixelsCP, 0, effectImageWidth, 0, 0, effectImageWidth, effectImageHeight);
                bitmaps[effectClickedPositon].getPixels(smallPixels, 0, effectImageWidth, 0, 0, effectImageWidth, effectImageHeight);

                int k = 0;
                for (int i = 0; i < effectImageHeight; i++)
                    for (int j = 0; j < effectImageWidth; j++) {
                        smallPixel2D[i][j] = smallPixels[k];
                        k++;
                    }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        initFillRecycler();
                    }
                });

                effectClickedLayout = false;
            }
        };
        t1.start();
    }

    //cancel after materializing the effect
    public void effectCancel() {
        // Drops the previewed effect by copying pixel2D back into pixels and redrawing; the
        // preview list is left as it was.
        commonEffectCancelDone();
        //REVERT TO 2D ARRAY
        Thread thread = new Thread() {
            @Override
            public void run() {
                int k = 0;
                for (int i = 0; i < height; i++) {
                    for (int j = 0; j < width; j++) {
                        pixels[k] = pixel2D[i][j];
                        k++;
                    }
                }
                setEditedImage();
                effectClickedLayout = false;
            }
        };
        thread.start();
    }

    //done and cancel operations in effect in both cases
    public void commonEffectCancelDone() {
        // Shared by effect Done and Cancel; the Effect label stays bright because the effect tab
        // remains open.
        toolbar.setVisibility(View.VISIBLE);

        adapter.setIndex(50);
        adapter.notifyDataSetChanged();
        buttonEdit.setTextColor(getResources().getColor(R.color.whiteLow));
        buttonEffect.setTextColor(getResources().getColor(R.color.white));
        buttonEdit.setText("Edit");
        buttonEffect.setText("Effect");
    }

    //click response on the effect options
    @Override
    public void onEffectItemClick(final int position) {
        // The toolbar is hidden even when the tap is ignored because an effect is still running.
        toolbar.setVisibility(View.GONE);
        if(flag == true) {
            flag = false; //cleared here, so a tap while this filter runs is ignored
            // Stored only for a filter that runs, so effectDone uses the effect that is shown.
            effectClickedPositon = position;
            progressBar.setVisibility(View.VISIBLE);
            // Marks the tapped preview in the list.
            adapter.setIndex(position);
            adapter.notifyDataSetChanged();
            Log.d("effect click", "hua h " + position);
            effectClickedLayout = true;
            buttonEdit.setText("Done");
            buttonEffect.setText("Cancel");
            buttonEffect.setTextColor(getResources().getColor(R.color.whiteLow));
            buttonEdit.setTextColor(getResources().getColor(R.color.whiteMedium));

            // A fresh Filters instance sized to the full image on each accepted tap.
            filters = new Filters(MainActivity.this,height, width);
            //Begin effect

            Thread thread = new Thread() {
            @Override
            public void run() {
                // Position 0 gets the baseline constPixel2D, the others the committed pixel2D; in
                // every case the returned array becomes the new pixels that setEditedImage draws
                // and Done commits.
                switch (position) {
                    case 0:
                        pixels = filters.original(pixels, constPixel2D);
                        break;
                    case 1:
                        pixels = filters.cleva(pixels, pixel2D);
                        break;
                    case 2:
                        pixels = filters.effectSuper(pixels, pixel2D);
                        break;
                    case 3:
                        pixels = filters.saturate(pixels, pixel2D);
                        break;
                    case 4:
                        pixels = filters.pinkBlush(pixels, pixel2D);
                        break;
                    case 5:
                        pixels = filters.satContBright(pixels, pixel2D);
                        break;
                    case 6:
                        pixels = filters.faded(pixels, pixel2D);
                        break;
                    case 7:
                        pixels = filters.noon(pixels, pixel2D);
                        break;
                    case 8:
                        pixels = filters.hucov(pixels, pixel2D);

                        break;
                    case 9:
                        pixels = filters.dark(pixels, pixel2D);

                        break;
                    case 10:
                        pixels = filters.facon(pixels, pixel2D);
                        break;

                    case 11:
                        pixels = filters.smooth(pixels, pixel2D);
                        break;

                    case 12:
                        pixels = filters.blacknWhite(pixels, pixel2D);
                        break;

                    case 13:
                        pixels = filters.inked(pixels, pixel2D);
                        break;

                    case 14:
                        pixels = filters.grano(pixels, pixel2D);
                        break;


                }
                setEditedImage();
                // Set once setEditedImage has started its redraw thread, so the next tap can start
                // another effect.
                flag = true;
                //End Filter
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressBar.setVisibility(View.GONE);
                    }
                });

            }
        };
            thread.start();
        }

    }

    //click response on the adjust options
    @Override
    public void onAdjustItemClick(int position) {
        // Marks the tool, then clears any aspect ratio so each choice starts from a free crop
        // frame; Free, position 2, has no case and stops there. Mirror writes bitmap directly,
        // Rotate turns the crop view by 90 degrees, and the rest lock the frame to a ratio such as
        // 3:4. Apart from Mirror, nothing reaches bitmap until Done reads the crop in
        // handleAdjust.
        adjustRecyclerViewAdapter.setIndex(position);
        adjustRecyclerViewAdapter.notifyDataSetChanged();

        cropImageView.clearAspectRatio();
        switch (position) {
            case 0:
                mainImage.setVisibility(View.VISIBLE);
                mirrorImage();
                mainImage.setVisibility(View.GONE);
                break;
            case 1:
                cropImageView.rotateImage(90);
                break;
            case 3:
                cropImageView.setAspectRatio(1, 1);
                break;
            case 4:
                cropImageView.setAspectRatio(3, 4);
                break;
            case 5:
                cropImageView.setAspectRatio(4, 3);
                break;
            case 6:
                cropImageView.setAspectRatio(9, 16);
                break;
            case 7:
                cropImageView.setAspectRatio(16, 9);
                break;
            case 8:
                cropImageView.setAspectRatio(2, 3);
                break;
            case 9:
                cropImageView.setAspectRatio(3, 2);
                break;
        }
    }

    //done and cancel operation for adjust layout
    public void handleAdjust() {
        // Replaces bitmap with the crop view's result and takes its size, then refills pixels,
        // pixel2D and both baseline arrays from it, so Original and the long press show the
        // cropped image afterwards. The arrays keep their load-time size: getPixels needs width *
        // height no larger than pixelCount and the 2D writes need both sides no larger than n,
        // which holds for a crop within the loaded image, including a 90 degree turn that only
        // swaps the sides.
        bitmap = cropImageView.getCroppedImage();
        height = bitmap.getHeight();
        width = bitmap.getWidth();
        Log.d("width", String.valueOf(width));
        Log.d("height", String.valueOf(height));
        mainImage.setImageBitmap(bitmap);

        Thread thread = new Thread() {
            @Override
            public void run() {
                bitmap.getPixels(pixels, 0, width, 0, 0, width, height);

                int i = 0, j = 0;
                for (j = 0; j < height; j++) { //row
                    for (int k = 0; k < width; k++) { //column
                        pixel2D[j][k] = pixels[i];
                        constPixels1D[i] = pixels[i];
                        constPixel2D[j][k] = pixels[i];
                        i++;
                    }
                }
            }
        };
        thread.start();
    }

    //mirror the image horizontally
    private void mirrorImage() {
        // Reverses each row in place: k walks the left half of row i and is swapped with i * width
        // + (width - 1 - j), then jumps to the start of the next row. With width 5, columns 0 and
        // 1 swap with 4 and 3 and column 2 stays. pixel2D is not touched, so Cancel restores the
        // unmirrored image.
        int i = 0, k = 0;
        for (i = 0; i < height; i++) {
            for (int j = 0; j < width / 2; j++) {
                int tempp = pixels[k];
                pixels[k] = pixels[(i + 1) * width - j - 1];
                pixels[(i + 1) * width - j - 1] = tempp;
                k++;
            }
            k = (i + 1) * width;
        }
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        // The crop view gets the mirrored bitmap, so a crop applied afterwards includes the flip.
        cropImageView.setImageBitmap(bitmap);

    }

    @Override
    public void onBackPressed() {
        // Asks before leaving: Save starts saveImage, whose write runs on its own thread, and
        // leaves at once; Don't save just leaves; Cancel, with no listener, only closes the
        // dialog.
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this, R.style.AlertDialogTheme);
        builder.setMessage("Do you want to save the image before exiting? ");
        builder.setPositiveButton("Save", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                saveImage();
                MainActivity.super.onBackPressed();
            }
        });
        builder.setNegativeButton("Don't save", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                MainActivity.super.onBackPressed();
            }
        });
        builder.setNeutralButton("Cancel",null);
        builder.show();
    }

    //detect touch on screen
    public void containerOnTouch() {
        // Drag handling for the Spread tool. Down clears earlier rectangles and records the start
        // twice, in view coordinates for beforeEditImage and projected into alteredBitmap for
        // drawing; Move redraws the rectangle to the finger; Up records the end, draws once more
        // and merges the pane into alteredBitmap. Returning true consumes every event, so the move
        // and up events keep arriving.
        drawMainImage.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                final int action = event.getAction();
                int x = (int) event.getX();
                int y = (int) event.getY();

                switch (action) {
                    case MotionEvent.ACTION_DOWN: {
                        //clear previous drawing
                        clearDrawing();
                        startx = x;
                        starty = y;
                        startPt = projectXY((ImageView) v, alteredBitmap, x, y);
                        break;
                    }
                    case MotionEvent.ACTION_MOVE: {
                        //draw new image pane with rectanglular square
                        drawOnRectProjectedBitMap((ImageView) v, alteredBitmap, x, y);
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        endx = x;
                        endy = y;
                        drawOnRectProjectedBitMap((ImageView) v, alteredBitmap, x, y);
                        finalizeDrawing();
                        break;
                    }
                    default:
                        break;
                }
                return true;
            }
        });
    }

    //refresh drawImagePane
    private void clearDrawing() {
        // Redraws bitmap over alteredBitmap, wiping rectangles merged by earlier drags; the pane
        // itself is cleared on each move.
        canvas.drawBitmap(bitmap, 0, 0, null);
    }


    //returns the projected px,py points wrt original bitmap
    private projectPt projectXY(ImageView imageView, Bitmap bitmap, int px, int py) {
        // A touch outside the view projects to null.
        if (px < 0 || py < 0 || px > imageView.getWidth() || py > imageView.getHeight()) {
            return null;
        }
        //Projected value is calculated from rectangular Image view to square Bitmap.
        int projectedX = (int) (px * ((double) bitmap.getWidth() / imageView.getWidth()));
        // Scales view coordinates to bitmap pixels: in a 1080-pixel-wide view over a
        // 2160-pixel-wide bitmap, x 300 becomes 600.
        int projectedY = (int) (py * ((double) bitmap.getHeight() / imageView.getHeight()));

        return new projectPt(projectedX, projectedY);
    }


    //draw the transparent bitmap into main bitmap
    private void finalizeDrawing() {
        // Draws the transparent pane, holding only the last rectangle, onto alteredBitmap, so the
        // rectangle stays on the shown image after the finger lifts.
        canvas.drawBitmap(bitmapDrawingPane, 0, 0, null);
    }

    //A rectangular border drawed according to touch listener
    private void drawOnRectProjectedBitMap(ImageView imageView, Bitmap bitmap, int px, int py) {

        // Touches outside the view are ignored.
        if (px < 0 || py < 0 || px > imageView.getWidth() || py > imageView.getHeight()) {
            return;
        }
        //Projected value is calculated from rectangular Image view to square Bitmap.
        int projectedX = (int) (px * ((double) bitmap.getWidth() / imageView.getWidth()));
        int projectedY = (int) (py * ((double) bitmap.getHeight() / imageView.getHeight()));

        //clearing canvas of rectangle pane
        canvasDrawingPane.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

        // The pane has just been cleared so only the newest rectangle shows. The stroke width
        // scales with the image: a longest side of 3000 gives 10 pixels, and one under 300 gives
        // 0, which Paint draws as a hairline.
        Paint p = new Paint();
        p.setStyle(Paint.Style.STROKE);
        p.setColor(Color.WHITE);
        p.setStrokeWidth((int) (Math.max(height, width) / 300f));

        //Drawing rectange from starting point to current point
        canvasDrawingPane.drawRect(startPt.x, startPt.y, projectedX, projectedY, p);

        // invalidate makes drawImagePane redraw, since its bitmap changed in place.
        drawImagePane.invalidate();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates save_menu; returning true shows it.
        getMenuInflater().inflate(R.menu.save_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Three items: check_point makes the committed state the new baseline, save writes a file,
        // and share sends a temporary copy. Every selection returns true, marking it handled.
        int id = item.getItemId();

        if(id == R.id.check_point){
            Thread thread = new Thread() {
                @Override
                public void run() {
                    // Copies pixel2D, not pixels, so an uncommitted preview never becomes the
                    // baseline.
                    int k = 0;
                    for (int i = 0; i < height; i++) {
                        for (int j = 0; j < width; j++) {
                            constPixel2D[i][j] = pixel2D[i][j];
                            constPixels1D[k] = pixel2D[i][j];
                            k++;
                        }
                    }

                    // The small baseline comes from smallPixelsCP, last set when an effect was
                    // kept, and the previews are then rebuilt on the UI thread.
                    k = 0;
                    for (int i = 0; i < effectImageHeight; i++) {
                        for (int j = 0; j < effectImageWidth; j++) {
                            smallConstPixel2D[i][j] = smallPixelsCP[k];
                            k++;
                        }
                    }

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            initFillRecycler();
                        }
                    });
                }
            };
            thread.start();
        }else if (id == R.id.save) {
            saveImage();
        }else if (id == R.id.share){
            // Share compresses the current bitmap to a temporary file off the UI thread and opens
            // the system chooser with its content Uri; a failure shows a toast, hides the spinner
            // and stops.
            progressBar.setVisibility(View.VISIBLE);
            Thread thread1 = new Thread() {
                @Override
                public void run() {

                    try {
                        toSendUri = getImageUriSaveAsAppData(bitmap);
                    } catch (IOException e) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(MainActivity.this,"uri not obtained", Toast.LENGTH_SHORT).show();
                                progressBar.setVisibility(View.GONE);
                            }
                        });
                        e.printStackTrace();
                        return;
                    }

                    Intent shareIntent = new Intent();
                    shareIntent.setAction(Intent.ACTION_SEND);
                    shareIntent.putExtra(Intent.EXTRA_STREAM, toSendUri);
                    shareIntent.setType("image/jpg");
                    Intent chooser = Intent.createChooser(shareIntent,null);
                    startActivity(chooser);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setVisibility(View.GONE);
                        }
                    });
                }
            };
            thread1.start();
        }

        return true;
    }

    //save the image to a file and notify the media scanner
    private void saveImage() {

        // The target File comes from imageFile on a new ImagePickActivity instance, made on the UI
        // thread; only the write runs on the worker thread.
        File outFile = new ImagePickActivity().imageFile();

        Thread thread = new Thread() {
            public void run() {
                String message = "Saved Successfully";
                // JPEG at quality 100. On success imageUri is replaced by a file Uri of the output
                // and the media scanner is asked to index it.
                try (FileOutputStream fout = new FileOutputStream(outFile)) {
                    //compress and save the image, then let the media scanner pick it up
                    if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fout)) {
                        // A false return from compress is turned into an IOException so it reports
                        // the same failure message as an open error.
                        throw new IOException("JPEG not written");
                    }
                    imageUri = Uri.parse("file://" + outFile.getAbsolutePath());
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, imageUri));
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    message = "Some error occurred";
                } catch (IOException e) {
                    e.printStackTrace();
                    message = "Some error occurred";
                }
                // The toast tells the outcome, so it is shown once the file is written or failed.
                final String result = message;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast toast = Toast.makeText(MainActivity.this, result, Toast.LENGTH_SHORT);
                        // The toast's first child is cast to a TextView to shrink its text to 12.
                        TextView v = (TextView) ((ViewGroup) toast.getView()).getChildAt(0);
                        v.setTextSize(12.f);
                        toast.show();
                    }
                });
            }
        };

        thread.start();
    }

    /**
     * Writes the bitmap as a JPEG temp file in a .temp folder at the root of external storage and
     * returns a FileProvider content Uri for it, so the receiving app can read it. An IOException
     * from creating or writing the file goes up to the share handler.
     */
    public Uri getImageUriSaveAsAppData(Bitmap inImage) throws IOException {

        File outputDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/.temp/");
        // The result of mkdir is not checked; an existing folder is fine, and createTempFile
        // throws IOException if the folder is missing.
        outputDir.mkdir();

        // createTempFile picks a unique name starting with "image" and ending in ".jpg".
        File outputFile = File.createTempFile("image", ".jpg", outputDir);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        byte[] byteArray = bytes.toByteArray();

        try (FileOutputStream fos = new FileOutputStream(outputFile)) {
            fos.write(byteArray);
            fos.flush();
        }

        // The authority has to match a FileProvider declared in the app manifest, or getUriForFile
        // throws IllegalArgumentException.
        return FileProvider.getUriForFile(
                this,
                "com.zalrovik.random.provider",
                outputFile);
    }

    private void storeInitialARGB(int[] pixels, Bitmap bitmap) {

    }

    //pojo to keep object of projected pixel value
    class projectPt {
        /**
         * Point in alteredBitmap pixels, used as the fixed corner of the dragged rectangle.
         */
        int x, y;
        projectPt(int x, int y) {
            this.x = x;
            this.y = y;
        }
    }
}
