/*
 * Tests FinaleActivity, the frame screen. It reads the photo from the AppCstVar application
 * object, which each test fills before launch, and lays a frame image over that photo. The tests
 * move the photo by drag, pinch and rotate gestures and check the photo view's image matrix. They
 * also cover the background gallery, the save and share paths behind an interstitial, the snapshot
 * handed to TextActivity, and the static sample-size helpers.
 */
package com.dordador.photo.holi;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static com.dordador.photo.holi.Device.idle;
import static com.dordador.photo.holi.Device.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FinaleActivityTest {

    /**
     * Expected colour of each of the first four frames, read at pixel (1, 1); index 0 is the frame
     * shown at start.
     */
    static final int[] FRAME_COLOURS = {0xFFE91E63, 0xFFFF9800, 0xFFFFEB3B, 0xFF4CAF50};

    /**
     * Puts pointer index 1 in the index bits of an action, so that OR-ing it with
     * ACTION_POINTER_DOWN or ACTION_POINTER_UP means the second finger.
     */
    static final int SECOND = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;

    AppCstVar appState;
    Bitmap photo;
    FinaleActivity activity;

    @Before
    public void start() {
        appState = (AppCstVar) RuntimeEnvironment.getApplication();
        photo = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.GREEN);
        // The photo must be in the application object before the activity is created, because the
        // first test expects that exact bitmap in touchImage.
        appState.setMainBitmap(photo);
        activity = Robolectric.setupActivity(FinaleActivity.class);
        idle();
    }

    private static int frameColour(ImageView view) {
        // A single pixel is enough to tell the frames apart, since each one is compared against
        // FRAME_COLOURS.
        return ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(1, 1);
    }

    @Test
    public void showsTheFrameAndThePhoto() {
        assertEquals(FRAME_COLOURS[0], frameColour(activity.mainImage));
        assertSame(photo, ((BitmapDrawable) activity.touchImage.getDrawable()).getBitmap());
        assertEquals(ImageView.ScaleType.MATRIX, activity.touchImage.getScaleType());
    }

    @Test
    public void oneFingerDragsThePhoto() {
        // through ll1, where the frame lies over the photo
        touch(activity.canvasLayout, MotionEvent.ACTION_DOWN, 10, 10);
        // Moving from (10, 10) to (40, 30) is a shift of (30, 20). The image origin must land
        // there, which also requires the matrix to have started at the origin.
        touch(activity.canvasLayout, MotionEvent.ACTION_MOVE, 40, 30);

        float[] origin = {0, 0};
        activity.touchImage.getImageMatrix().mapPoints(origin);
        assertEquals(30, origin[0], 0.01);
        assertEquals(20, origin[1], 0.01);
    }

    @Test
    public void twoFingersZoomAndRotateUntilAFingerLifts() {
        View image = activity.touchImage;
        // The fingers start 100 px apart on the same row and then spread to 200 px apart, still on
        // one row. That doubles the scale with no turn, so MSCALE_X is 2 and MSKEW_X is 0.
        touch(image, MotionEvent.ACTION_DOWN, 200, 100);
        touch(image, MotionEvent.ACTION_POINTER_DOWN | SECOND, 200, 100, 100, 100);
        touch(image, MotionEvent.ACTION_MOVE, 250, 100, 50, 100);
        float[] values = new float[9];
        activity.touchImage.getImageMatrix().getValues(values);
        assertEquals(2, values[Matrix.MSCALE_X], 0.001);
        assertEquals(0, values[Matrix.MSKEW_X], 0.001);

        // the same spacing turned by 90 degrees: no zoom, a quarter turn
        touch(image, MotionEvent.ACTION_MOVE, 150, 150, 150, 50);
        activity.touchImage.getImageMatrix().getValues(values);
        // A pure 90-degree turn puts cos 90 = 0 in MSCALE_X and -sin 90 = -1 in MSKEW_X.
        assertEquals(0, values[Matrix.MSCALE_X], 0.001);
        assertEquals(-1, values[Matrix.MSKEW_X], 0.001);

        // After the second finger lifts, moving the remaining finger must leave the matrix
        // unchanged.
        touch(image, MotionEvent.ACTION_POINTER_UP | SECOND, 150, 150, 150, 50);
        // The matrix is copied so that later changes to the view cannot alter the baseline.
        Matrix before = new Matrix(activity.touchImage.getImageMatrix());
        touch(image, MotionEvent.ACTION_MOVE, 400, 400);
        assertEquals(before, activity.touchImage.getImageMatrix());
    }

    @Test
    public void backgroundsShowTheInterstitialOnceThenToggleAtOnce() {
        View button = activity.findViewById(R.id.btn_addbg);
        // The gallery offers 8 backgrounds, and the start interstitial is loaded before any click.
        assertEquals(8, activity.backgroundGallery.getAdapter().getCount());
        assertTrue(activity.startInterstitialAd.isLoaded());

        // The first click shows the interstitial, which uses it up, and still opens the gallery.
        button.performClick();
        assertFalse(activity.startInterstitialAd.isLoaded());
        assertEquals(View.VISIBLE, activity.backgroundGallery.getVisibility());

        // After the idle the interstitial is loaded again. The second click only hides the gallery
        // and leaves that ad unshown.
        idle();
        button.performClick();
        assertTrue(activity.startInterstitialAd.isLoaded());
        assertEquals(View.INVISIBLE, activity.backgroundGallery.getVisibility());
    }

    @Test
    public void pickingAFrameShowsAndKeepsIt() {
        activity.findViewById(R.id.btn_addbg).performClick();
        // Picking entry 3 shows that frame, stores index 3 in the application object and hides the
        // gallery.
        activity.backgroundGallery.performItemClick(null, 3, 3);

        assertEquals(FRAME_COLOURS[3], frameColour(activity.mainImage));
        assertEquals(3, appState.getSelectedFrame());
        assertEquals(View.INVISIBLE, activity.backgroundGallery.getVisibility());
    }

    @Test
    public void saveWritesTheFramedPhotoOnceThroughTheInterstitial() {
        View save = activity.findViewById(R.id.btn_save);
        // The first save shows the end interstitial and writes into the app_name folder.
        save.performClick();
        assertFalse(activity.endInterstitialAd.isLoaded());
        File first = activity.savedFile;
        assertTrue(first.getPath().contains("/" + activity.getString(R.string.app_name) + "/"));
        assertEquals("Image Saved to SD Card/" + activity.getString(R.string.app_name) + " folder",
                ShadowToast.getTextOfLatestToast());
        Bitmap saved = BitmapFactory.decodeFile(first.getPath());
        // The saved image has the size of canvasLayout, and pixel (2, 2) shows the frame colour.
        assertEquals(activity.canvasLayout.getWidth(), saved.getWidth());
        assertEquals(activity.canvasLayout.getHeight(), saved.getHeight());
        assertColour(FRAME_COLOURS[0], saved.getPixel(2, 2));

        // After a reload, a second save does not show the ad and still leaves a file on disk.
        idle();
        save.performClick();
        assertTrue(activity.endInterstitialAd.isLoaded());
        assertTrue(activity.savedFile.exists());
    }

    private static void assertColour(int expected, int actual) {
        // Only red, green and blue are compared, each within 3, and alpha is ignored.
        assertEquals(Color.red(expected), Color.red(actual), 3);
        assertEquals(Color.green(expected), Color.green(actual), 3);
        assertEquals(Color.blue(expected), Color.blue(actual), 3);
    }

    @Test
    public void shareSavesWithoutToastAndOpensTheChooser() {
        // Share saves to the same file that savedFile records, opens a chooser for it, and shows
        // no toast, unlike save.
        activity.findViewById(R.id.btn_share).performClick();

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        File shared = Device.sharedFile(chooser);
        assertEquals(activity.savedFile, shared);
        assertTrue(shared.length() > 0);
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void aFailedWriteIsNeitherReportedNorShared() throws Exception {
        File folder = new File(Environment.getExternalStorageDirectory(),
                activity.getString(R.string.app_name));
        // A plain file is created where the app_name folder should be, so the save cannot write
        // there. Then neither a toast nor a chooser may appear.
        folder.getParentFile().mkdirs();
        assertTrue(folder.createNewFile());
        activity.findViewById(R.id.btn_save).performClick();
        activity.findViewById(R.id.btn_share).performClick();

        assertNull(ShadowToast.getLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void textTakesASnapshotToTheTextScreen() {
        // The text button stores a snapshot the size of canvasLayout as the edited bitmap and
        // starts TextActivity.
        activity.findViewById(R.id.btn_text).performClick();

        Bitmap snapshot = appState.getEditedBitmap();
        assertEquals(activity.canvasLayout.getWidth(), snapshot.getWidth());
        assertEquals(activity.canvasLayout.getHeight(), snapshot.getHeight());
        assertEquals(TextActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void bannerShowsOnceTheAdLoads() {
        assertEquals(View.VISIBLE, activity.adView.getVisibility());
    }

    @Test
    public void sampleSizeTakesTheSmallerRoundedRatio() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.outWidth = 4000;
        options.outHeight = 3000;
        // For 4000x3000 against 1080x1920 the ratios are 3.7, which rounds to 4, and 1.56, which
        // rounds to 2; the smaller one, 2, wins. Equal sizes give 1.
        assertEquals(2, FinaleActivity.calculateInSampleSize(options, 1080, 1920));
        assertEquals(1, FinaleActivity.calculateInSampleSize(options, 4000, 3000));

        // the 240x400 frame against 100x100: ratios 4 and 2
        Bitmap frame = FinaleActivity.decodeSampledResource(activity, R.drawable.f1, 100, 100);
        // Sampling by 2 halves the 240x400 frame to 120x200.
        assertEquals(120, frame.getWidth());
        assertEquals(200, frame.getHeight());
    }
}
