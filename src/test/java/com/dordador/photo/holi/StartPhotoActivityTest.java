/*
 * Exercises StartPhotoActivity, the first screen. A chooser dialog leads to the gallery or the
 * camera, and the photo is decoded, sampled, stored in the application object and sent to
 * PhotoCropActivity with request code 35. PhotoCropActivity writes its crop back through the same
 * application object. An adjust dialog then sets opacity, brightness and contrast on the preview,
 * and next captures captureArea into the application object before opening FinaleActivity.
 */
package com.dordador.photo.holi;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static com.dordador.photo.holi.Device.idle;
import static com.dordador.photo.holi.Device.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartPhotoActivityTest {

    StartPhotoActivity activity;
    ShadowActivity shadow;

    @Before
    public void start() {
        activity = Robolectric.setupActivity(StartPhotoActivity.class);
        shadow = shadowOf(activity);
    }

    /** Chooses a photo in the chooser's gallery entry; returns the crop request. */
    private ShadowActivity.IntentForResult pickFromGallery(File photo) throws Exception {
        // Opens the chooser dialog and takes its gallery entry.
        activity.findViewById(R.id.btn_choose).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_gallery).performClick();
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, Device.galleryResult(photo));
        // The crop request is sent only after the picked photo is decoded, which can happen after
        // the result is delivered, so the test polls before it takes the request.
        waitFor(() -> shadow.peekNextStartedActivityForResult() != null);
        return shadow.getNextStartedActivityForResult();
    }

    private Bitmap preview() {
        return ((BitmapDrawable) activity.previewView.getDrawable()).getBitmap();
    }

    @Test
    public void galleryPhotoIsDecodedSampledAndCropped() throws Exception {
        ShadowActivity.IntentForResult crop = pickFromGallery(Device.photo(640, 940));

        assertEquals(35, crop.requestCode);
        assertEquals(PhotoCropActivity.class.getName(), crop.intent.getComponent().getClassName());
        // The chooser dialog is closed by the time the crop request is sent.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // 640x940 against the 320x470 screen samples by 2
        assertEquals(320, activity.photoBitmap.getWidth());
        assertEquals(470, activity.photoBitmap.getHeight());
        // The decoded photo is the same object as the one stored for the crop screen.
        assertSame(activity.photoBitmap, activity.appState.getMainBitmap());
    }

    @Test
    public void aPathlessPickLeavesNothingToCrop() throws Exception {
        // Even a pathless pick sends a crop request. The crop screen is driven through a touch and
        // Done, and after the result returns there is still no photo.
        ShadowActivity.IntentForResult request = pickFromGallery(null);
        PhotoCropActivity crop = Robolectric.buildActivity(PhotoCropActivity.class, request.intent)
                .setup().get();
        Device.touch(crop.cropImage, MotionEvent.ACTION_DOWN, 10, 10);
        crop.findViewById(R.id.btn_done).performClick();
        shadow.receiveResult(request.intent, Activity.RESULT_OK, null);

        assertNull(activity.photoBitmap);
    }

    @Test
    public void cameraPhotoIsLoadedAndCropped() throws Exception {
        Device.installCamera();
        activity.findViewById(R.id.btn_choose).performClick();
        Dialog chooser = ShadowDialog.getLatestDialog();
        chooser.findViewById(R.id.btn_camera).performClick();
        ShadowActivity.IntentForResult capture = shadow.getNextStartedActivityForResult();
        // The camera uses request code 15, closes the chooser, and points EXTRA_OUTPUT at the
        // activity's photoPath.
        assertEquals(15, capture.requestCode);
        assertFalse(chooser.isShowing());
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals(activity.photoPath, output.getPath());
        Device.jpeg(new File(output.getPath()), 200, 100, Color.BLUE);

        shadow.receiveResult(capture.intent, Activity.RESULT_OK, null);
        waitFor(() -> shadow.peekNextStartedActivityForResult() != null);

        assertEquals(35, shadow.getNextStartedActivityForResult().requestCode);
        // A 200x100 photo fits inside the 320x470 screen and keeps its full width.
        assertEquals(200, activity.appState.getMainBitmap().getWidth());
    }

    @Test
    public void cropKeepsExactlyTheMarkedPixelsAndComesBackToThePreview() throws Exception {
        ShadowActivity.IntentForResult request = pickFromGallery(Device.photo(640, 940));
        Bitmap photo = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        // Each pixel (x, y) gets the colour rgb(x, y, 0), so any cropped pixel shows where it came
        // from; x stays below 256.
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 100; y++) {
                photo.setPixel(x, y, Color.rgb(x, y, 0));
            }
        }
        // The main bitmap is replaced after the pick, so the crop screen opens on this gradient.
        activity.appState.setMainBitmap(photo);
        PhotoCropActivity crop = Robolectric.buildActivity(PhotoCropActivity.class, request.intent)
                .setup().get();
        idle();
        float[] corners = {20, 10, 120, 60};
        // The bitmap corners (20, 10) and (120, 60) are mapped through the crop view's matrix, so
        // the touches land on those exact bitmap pixels.
        crop.cropImage.getImageMatrix().mapPoints(corners);
        Device.touch(crop.cropImage, MotionEvent.ACTION_DOWN, corners[0], corners[1]);
        Device.touch(crop.cropImage, MotionEvent.ACTION_MOVE, corners[2], corners[3]);
        Device.touch(crop.cropImage, MotionEvent.ACTION_UP, corners[2], corners[3]);
        assertEquals(View.VISIBLE, crop.findViewById(R.id.crop_frame).getVisibility());
        crop.findViewById(R.id.btn_done).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        assertTrue(crop.isFinishing());
        Bitmap kept = activity.appState.getMainBitmap();
        // The crop is 120 - 20 = 100 wide and 60 - 10 = 50 high. Its first pixel comes from (20,
        // 10) and its last from (119, 59), which shows that the end corner is excluded.
        assertEquals(100, kept.getWidth());
        assertEquals(50, kept.getHeight());
        assertEquals(Color.rgb(20, 10, 0), kept.getPixel(0, 0));
        assertEquals(Color.rgb(119, 59, 0), kept.getPixel(99, 49));

        // The returning crop result makes the kept bitmap both photoBitmap and the preview, as one
        // object.
        shadow.receiveResult(request.intent, Activity.RESULT_OK, null);
        assertSame(kept, activity.photoBitmap);
        assertSame(kept, preview());
    }

    @Test
    public void adjustOpensWithStoredValuesAndOpacitySetsAlpha() throws Exception {
        pickFromGallery(Device.photo(64, 64));
        // The dialog takes brightness from the stored value and shows opacity 100 and contrast 50
        // here.
        activity.appState.setBrightness(127);
        activity.findViewById(R.id.btn_adjust).performClick();

        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(100, activity.opacitySeekBar.getProgress());
        assertEquals(127, activity.brightnessSeekBar.getProgress());
        assertEquals(50, activity.contrastSeekBar.getProgress());

        // Opacity progress 40 becomes a view alpha of 0.4 and is stored as 40.
        activity.opacitySeekBar.setProgress(40);
        assertEquals(0.4f, activity.previewView.getAlpha(), 0.001f);
        assertEquals(40f, activity.appState.getOpacity(), 0f);
    }

    @Test
    public void brightnessAddsAndContrastScalesTheChannels() throws Exception {
        pickFromGallery(Device.photo(64, 64));
        activity.findViewById(R.id.btn_adjust).performClick();
        int photo = activity.photoBitmap.getPixel(5, 5);

        // Progress 200 adds 200 - 127 = 73 to each channel.
        activity.brightnessSeekBar.setProgress(200);
        assertEquals(200f, activity.appState.getBrightness(), 0f);
        assertChannels(preview().getPixel(5, 5), Color.red(photo) + 73, Color.green(photo) + 73,
                Color.blue(photo) + 73);

        // Contrast progress 0 halves each channel, and progress 192 doubles them, with red capped
        // at 255.
        activity.contrastSeekBar.setProgress(0);
        assertEquals(0f, activity.appState.getContrast(), 0f);
        assertChannels(preview().getPixel(5, 5), Color.red(photo) / 2, Color.green(photo) / 2,
                Color.blue(photo) / 2);

        activity.contrastSeekBar.setProgress(192);
        assertChannels(preview().getPixel(5, 5), Math.min(255, Color.red(photo) * 2),
                Color.green(photo) * 2, Color.blue(photo) * 2);
    }

    private static void assertChannels(int pixel, int red, int green, int blue) {
        // A tolerance of 1 per channel allows for rounding in the colour filter.
        assertEquals(red, Color.red(pixel), 1);
        assertEquals(green, Color.green(pixel), 1);
        assertEquals(blue, Color.blue(pixel), 1);
    }

    @Test
    public void withoutAPhotoAdjustOpensNothingAndNextOnlyToasts() {
        // With no photo, adjust opens no dialog, and next only toasts. Even after an idle it
        // starts nothing and does not finish.
        activity.findViewById(R.id.btn_adjust).performClick();
        assertNull(ShadowDialog.getLatestDialog());

        activity.findViewById(R.id.btn_next).performClick();
        assertEquals(activity.getString(R.string.text_photofirst),
                ShadowToast.getTextOfLatestToast());
        idle();
        assertNull(shadow.getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void nextCapturesTheAdjustedPhotoAndOpensTheFrameScreen() throws Exception {
        pickFromGallery(Device.photo(64, 64));
        // A child view added to captureArea records whether it is ever drawn off the main looper,
        // so the capture must draw only on the UI thread.
        boolean[] drawnOffTheUiThread = {false};
        ((ViewGroup) activity.captureArea).addView(new View(activity) {
            @Override
            protected void onDraw(Canvas canvas) {
                drawnOffTheUiThread[0] |= Looper.myLooper() != Looper.getMainLooper();
            }
        });
        activity.findViewById(R.id.btn_next).performClick();
        // The capture finishes later than the click, so the test waits for the activity to finish.
        waitFor(() -> activity.isFinishing());
        assertFalse(drawnOffTheUiThread[0]);

        Intent next = shadow.getNextStartedActivity();
        assertEquals(FinaleActivity.class.getName(), next.getComponent().getClassName());
        Bitmap captured = activity.appState.getMainBitmap();
        // The captured bitmap matches captureArea's size and replaces the main bitmap handed to
        // FinaleActivity.
        assertEquals(activity.captureArea.getWidth(), captured.getWidth());
        assertEquals(activity.captureArea.getHeight(), captured.getHeight());
    }

    @Test
    public void bannerShowsOnceTheAdLoads() {
        // setupActivity has already run the main looper, where the stand-in reports the load
        assertEquals(View.VISIBLE, activity.adView.getVisibility());
        // The banner's container must be visible as well.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_adView).getVisibility());
    }
}
