/*
 * Builds the final picture: a frame image chosen by index from the shared application state fills
 * mainImage, the edited photo from that same state sits in touchImage, and one- and two-finger
 * touches move, scale and rotate that photo through imageMatrix. A gallery and the background,
 * text, save and share buttons are wired to listener classes that receive this activity. Saving
 * renders the whole canvasLayout, so the file holds what the layout currently draws, including the
 * photo's transform. Two interstitial ads and a banner are set up in onCreate, and the banner
 * follows the activity's pause, resume and destroy calls.
 */
package com.dordador.photo.holi;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;

public class FinaleActivity extends Activity implements View.OnTouchListener {

    ImageView touchImage;
    ImageView mainImage;
    ImageView textImage;
    Gallery backgroundGallery;
    RelativeLayout canvasLayout;
    AppCstVar appState;
    String fileName;
    File savedFile;
    /**
     * Eight frame drawables, one of which onCreate decodes at screen size into mainImage behind
     * the photo.
     */
    Integer[] frameResIds = {R.drawable.f1,
        R.drawable.f2, R.drawable.f3, R.drawable.f4, R.drawable.f5,
        R.drawable.f6, R.drawable.f7, R.drawable.f8};
    private int zoomThreshold = 20;
    private int activePointerId = -1;
    /**
     * The transform applied to touchImage; each move rebuilds it from savedMatrix, the snapshot
     * taken when the gesture began, so changes don't pile up across move events.
     */
    Matrix imageMatrix = new Matrix();
    Matrix savedMatrix = new Matrix();
    Matrix matrixCopy = new Matrix();
    Matrix spareMatrix = new Matrix();
    Integer[] stickerResIds = {R.drawable.sf1, R.drawable.sf2, R.drawable.sf3,
        R.drawable.sf4, R.drawable.sf5, R.drawable.sf6, R.drawable.sf7,
        R.drawable.sf8};
    int selectedIndex;
    /**
     * 0 means no gesture, 1 a one-finger drag and 2 a two-finger pinch and rotate; onTouch sets it
     * on down and up events and reads it on moves.
     */
    int touchMode = 0;
    PointF startPoint = new PointF();
    PointF midPoint = new PointF();
    float oldDistance = 1f;
    int ptr_count = 0;
    /**
     * Non-null only while a two-finger gesture is active, and its presence gates rotation in
     * onTouch.
     */
    float[] pointerStart = null;
    float startAngle = 0f;
    float pointerAngle = 0f;
    int screenHeight, screenWidth;
    AdView adView;
    InterstitialAd startInterstitialAd;
	InterstitialAd endInterstitialAd;

    /**
     * Straight-line distance between the first two pointers, so the event must hold at least two.
     */
    private float getSpacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * Rounds each edge's ratio to the nearest integer and keeps the smaller, so one decoded edge
     * can still exceed its target. Example: a 3000 wide, 4000 high image with a 1080 x 1920 target
     * gives round(2.08) = 2 for height and round(2.78) = 3 for width, so 2 is returned and the
     * decode is 1500 x 2000. A short, wide image can yield 0, which BitmapFactory treats like 1.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options,
            int reqWidth, int reqHeight) {

        // Raw height and width of image

        final int height = options.outHeight;
        final int width = options.outWidth;

        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {
            inSampleSize = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);
            // Use the smaller of the two ratios
            if (inSampleSize >= widthRatio) {
                inSampleSize = widthRatio;
            }
        }
        return inSampleSize;
    }

    /**
     * Runs a bounds-only pass, then decodes with the computed sample size on the same options
     * object once inJustDecodeBounds is cleared. Any Exception leaves bitmap null; an
     * OutOfMemoryError triggers a second decode at a fixed sample size of 2, and a failure of that
     * retry isn't caught here.
     */
    public static Bitmap decodeSampledResource(Context context, int resId,
            int width, int height) {

        Bitmap bitmap = null;
        try {

            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeResource(context.getResources(), resId,
                    options);
            // Calculate inSampleSize
            options.inSampleSize = calculateInSampleSize(options, width, height);
            options.inJustDecodeBounds = false;
            bitmap = BitmapFactory.decodeResource(context.getResources(), resId,
                    options);

        } catch (Exception e) {

        } catch (OutOfMemoryError e) {
            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 2;
            options.inJustDecodeBounds = false;
            bitmap = BitmapFactory.decodeResource(context.getResources(), resId,
                    options);

        }
        return bitmap;
    }

    /**
     * Renders the layout's current drawing into a bitmap. The layout must already be measured,
     * because a zero width or height makes createBitmap throw. Returns null if the file isn't
     * written.
     */
    File saveImageToStorage(boolean toast) {
        Calendar calendar = Calendar.getInstance();
        Bitmap resultBitmap = Bitmap.createBitmap(canvasLayout.getWidth(),
                canvasLayout.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(resultBitmap);
        // draw renders the layout and all its children, including touchImage with its current
        // matrix, into the new bitmap.
        canvasLayout.draw(canvas);
        File root = Environment.getExternalStorageDirectory();
        File dirr = new File(root.getAbsolutePath() + "/"
                + getString(R.string.app_name) + "/");
        // The result is ignored; if the folder can't be made, opening the stream throws and the
        // method returns null.
        dirr.mkdirs();
        fileName = "image" + calendar.getTimeInMillis() + ".jpg";
        savedFile = new File(dirr, fileName);

        FileOutputStream fileOutputStream = null;

        try {
            fileOutputStream = new FileOutputStream(savedFile);
            if (!resultBitmap.compress(Bitmap.CompressFormat.JPEG, 100,
                    fileOutputStream)) {
                throw new IOException("JPEG not written");
            }
            fileOutputStream.flush();
            fileOutputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
            try {
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
            } catch (IOException closeError) {
                closeError.printStackTrace();
            }
            return null;
        }
        if (toast) {
            Toast.makeText(this,
                    "Image Saved to SD Card/" + getString(R.string.app_name)
                    + " folder", Toast.LENGTH_SHORT).show();
        }
        return savedFile;
    }

    final void loadEndInterstitialAd() {
        final AdRequest adRequest = new AdRequest.Builder().build();
        endInterstitialAd.loadAd(adRequest);
    }

    final void loadStartInterstitialAd() {
        final AdRequest adRequest = new AdRequest.Builder().build();
        startInterstitialAd.loadAd(adRequest);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @SuppressLint("NewApi")
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both window changes come before setContentView, which is when a window feature must be
        // requested.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_finale);
        startInterstitialAd = new InterstitialAd(this);
        // Each interstitial gets its ad unit id before its load call, and its listener is attached
        // right after.
        startInterstitialAd.setAdUnitId("" + getString(R.string.interstitial_ad_unit_id));
        loadStartInterstitialAd();
        startInterstitialAd.setAdListener(new FinaleToggleAdListener(this));
		endInterstitialAd = new InterstitialAd(this);
        endInterstitialAd.setAdUnitId("" + getString(R.string.interstitial_ad_unit_id));
        loadEndInterstitialAd();
        endInterstitialAd.setAdListener(new FinaleInterstitialListener(this));
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenHeight = metrics.heightPixels;
        screenWidth = metrics.widthPixels;
        // The cast works only if AppCstVar is the app's Application class; the frame index and
        // main bitmap read below are whatever an earlier screen stored there.
        appState = ((AppCstVar) getApplicationContext());
        backgroundGallery = (Gallery) findViewById(R.id.gallery1);
        backgroundGallery.setAdapter(new FinaleStickerAdapter(this,
                FinaleActivity.this));
        touchImage = (ImageView) findViewById(R.id.iv_1);
        mainImage = (ImageView) findViewById(R.id.main_img);
        textImage = (ImageView) findViewById(R.id.iv_t);
        // selectedFrame must be a valid index into frameResIds (0 to 7).
        mainImage.setImageBitmap(decodeSampledResource(this,
                frameResIds[appState.getSelectedFrame()], this.screenWidth,
                this.screenHeight));
        touchImage.setImageBitmap(appState.getMainBitmap());
        touchImage.setOnTouchListener(this);
        canvasLayout = (RelativeLayout) findViewById(R.id.ll1);
        backgroundGallery.setOnItemClickListener(new FinaleItemClickListener(this));

        findViewById(R.id.btn_addbg).setOnClickListener(new FinaleBackgroundClickListener(this));

		findViewById(R.id.btn_text).setOnClickListener(new FinaleTextClickListener(this));

        findViewById(R.id.btn_save).setOnClickListener(new FinaleSaveClickListener(this));

		findViewById(R.id.btn_share).setOnClickListener(new FinaleShareClickListener(this));

        adView = (AdView) findViewById(R.id.adView);
        final AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adView.setAdListener(new FinaleAdListener(this));

    }

	@Override
    public void onDestroy() {
		adView.destroy();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        adView.pause();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        adView.resume();

    }

    /**
     * Returns true for every event so the view keeps receiving the rest of each gesture, and
     * pushes the matrix to the view after every event, even those that leave it unchanged.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        ImageView view_b = (ImageView) v;

        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                savedMatrix.set(imageMatrix);
                startPoint.set(event.getX(), event.getY());
                touchMode = 1;
                pointerStart = null;
                break;
            // A second finger snapshots the matrix, spacing, midpoint, positions and angle, so
            // later moves scale about that midpoint and rotate by the change in angle; a third
            // finger repeats this with the first two pointers.
            case MotionEvent.ACTION_POINTER_DOWN:
                oldDistance = getSpacing(event);
                savedMatrix.set(imageMatrix);
                computeMidPoint(midPoint, event);
                touchMode = 2;
                pointerStart = new float[4];
                pointerStart[0] = event.getX(0);
                pointerStart[1] = event.getX(1);
                pointerStart[2] = event.getY(0);
                pointerStart[3] = event.getY(1);
                startAngle = getAngle(event);
                break;
            case MotionEvent.ACTION_UP:

            // ACTION_UP falls through to here, so lifting any finger ends the gesture; after a
            // pinch, the finger left down doesn't drag until a new down event.
            case MotionEvent.ACTION_POINTER_UP:
                touchMode = 0;
                pointerStart = null;
                break;
            case MotionEvent.ACTION_MOVE:
                if (touchMode == 1) {
                    imageMatrix.set(savedMatrix);
                    imageMatrix.postTranslate(event.getX() - startPoint.x,
                            event.getY() - startPoint.y);
                } else if (touchMode == 2 && event.getPointerCount() == 2) {
                    float newDist = getSpacing(event);
                    imageMatrix.set(savedMatrix);
                    // Ignores a start or current spacing of 10 px or less, where small jitter
                    // would cause large jumps in scale.
                    if (newDist > 10f && oldDistance > 10f) {
                        // Example: fingers starting 200 px apart and now 300 px apart give a scale
                        // of 1.5 about the starting midpoint.
                        float scale = (newDist / oldDistance);
                        imageMatrix.postScale(scale, scale, midPoint.x,
                                midPoint.y);
                    }
                    if (pointerStart != null) {
                        pointerAngle = getAngle(event);

                        float angle = pointerAngle - startAngle;
                        // Rotation pivots on the view's centre rather than the finger midpoint and
                        // uses the total angle change since the second finger went down; a line
                        // between the fingers turning from 0 to 30 degrees rotates the photo by
                        // 30.
                        imageMatrix.postRotate(angle, touchImage.getMeasuredWidth()
                                / 2, touchImage.getMeasuredHeight() / 2);
                    }
                }
                break;
        }
        view_b.setImageMatrix(imageMatrix);
        return true;
    }

    /**
     * Averages the first two pointers' positions and writes the result into point instead of
     * returning it.
     */
    private void computeMidPoint(PointF point, MotionEvent event) {
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(x / 2, y / 2);
    }

    /**
     * Gives the angle in degrees, from -180 to 180, of the line from pointer 1 to pointer 0; a
     * swing across that boundary changes the difference by 360, which postRotate treats as the
     * same orientation.
     */
    private float getAngle(MotionEvent rotationEvent) {
        double distanceX = rotationEvent.getX(0) - rotationEvent.getX(1);
        double distanceY = rotationEvent.getY(0) - rotationEvent.getY(1);
        double radians = Math.atan2(distanceY, distanceX);
        return (float) Math.toDegrees(radians);
    }
}
