/*
 * Drives EffectActivity through Robolectric the way a user would. It launches the activity from
 * its launcher entry, answers the gallery and camera requests through the shadow activity, and
 * clicks entries in the effect dialog's frame gallery. It then reads the bitmaps the activity
 * exposes in sourceBitmap, resultBitmap and its two image views. Every test starts from the fresh
 * activity built in the @Before method, and the helpers that touch the effect dialog assume an
 * earlier pick has already opened it. Native graphics mode means pixel reads return real channel
 * values, so the blend and alpha checks compare actual colours.
 */
package com.dordador.photo.holi;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.SeekBar;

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
import java.nio.file.Files;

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
public class EffectActivityTest {

    /**
     * Fill colour for the JPEG that the camera test writes to the capture output. That test checks
     * only the decoded width, so this value feeds no assertion.
     */
    static final int PHOTO = Color.rgb(100, 60, 20);

    EffectActivity activity;
    ShadowActivity shadow;

    @Before
    public void startFromItsLauncherEntry() {
        // Only a launcher entry whose activity name matches EffectActivity builds the activity. If
        // the manifest lists no such entry, activity stays null and every test fails.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        for (ResolveInfo entry : org.robolectric.RuntimeEnvironment.getApplication()
                .getPackageManager().queryIntentActivities(launcher, 0)) {
            if (entry.activityInfo.name.equals(EffectActivity.class.getName())) {
                launcher.setClassName(entry.activityInfo.packageName, entry.activityInfo.name);
                activity = Robolectric.buildActivity(EffectActivity.class, launcher).setup().get();
            }
        }
        shadow = shadowOf(activity);
        // Runs the work the activity queued during setup before any test looks at it; the banner
        // test relies on this.
        idle();
    }

    private void pickFromGallery(File photo) {
        // Every pick goes through the real gallery button, and the asserts below pin the request
        // to code 2 with ACTION_PICK. The missing-file, undecodable and null cases all reach the
        // activity through this same path.
        activity.findViewById(R.id.btn_gallery).performClick();
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        assertEquals(2, pick.requestCode);
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, Device.galleryResult(photo));
    }

    private static Bitmap shown(ImageView view) {
        // Throws if the view holds no drawable or one that is not a BitmapDrawable, so callers use
        // it only after a bitmap has been set.
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    /** Picks a frame in the open effect dialog and waits for the loading dialog to close. */
    private Dialog applyFrame(int position) throws Exception {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((Gallery) dialog.findViewById(R.id.gallery1)).performItemClick(null, position, position);
        // The loading dialog must already be up when the click returns, which means the frame is
        // applied after the click and not inside it; the next line polls for the end of that work.
        assertTrue(activity.progressDialog.isShowing());
        waitFor(() -> !activity.progressDialog.isShowing());
        // Once loading ends, the preview must show the very resultBitmap object and not a copy of
        // it.
        assertSame(activity.resultBitmap, shown(activity.previewImage));
        return dialog;
    }

    private File[] savedFiles() {
        File[] files = new File(Environment.getExternalStorageDirectory(),
                activity.getString(R.string.app_name)).listFiles();
        // listFiles returns null while the app_name folder does not exist yet, and that is mapped
        // to an empty array so "nothing saved" counts as 0.
        return files == null ? new File[0] : files;
    }

    @Test
    public void galleryPhotoIsShownAndOpensTheEffectDialog() throws Exception {
        pickFromGallery(Device.photo(60, 40));

        // The picked photo is put into the effect view as the same bitmap object that is held in
        // sourceBitmap.
        assertSame(activity.sourceBitmap, shown(activity.effectView));
        assertEquals(60, activity.sourceBitmap.getWidth());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The effect dialog's frame gallery must offer 13 entries.
        assertEquals(13, ((Gallery) dialog.findViewById(R.id.gallery1)).getAdapter().getCount());
    }

    @Test
    public void aMissingUndecodableOrPathlessPickOpensNothing() throws Exception {
        File notAnImage = new File(activity.getCacheDir(), "notes.jpg");
        Files.write(notAnImage.toPath(), "not a photo".getBytes());
        // Three bad picks in a row: a file that was never written, a file whose bytes are not an
        // image, and a result with no path. None of them may set sourceBitmap or open a dialog.
        pickFromGallery(new File(activity.getCacheDir(), "deleted.jpg"));
        pickFromGallery(notAnImage);
        pickFromGallery(null);

        assertNull(activity.sourceBitmap);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void cameraPhotoIsShownAndOpensTheEffectDialog() throws Exception {
        Device.installCamera();
        activity.findViewById(R.id.btn_camera).performClick();
        ShadowActivity.IntentForResult capture = shadow.getNextStartedActivityForResult();
        assertEquals(1, capture.requestCode);
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The camera result carries no data, so the activity has to read the photo from the
        // EXTRA_OUTPUT path. The test writes a 50x30 JPEG there before it delivers the result.
        Device.jpeg(new File(output.getPath()), 50, 30, PHOTO);

        shadow.receiveResult(capture.intent, Activity.RESULT_OK, null);

        assertEquals(50, shown(activity.effectView).getWidth());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void doneShowsTheBlendAndCancelKeepsTheView() throws Exception {
        pickFromGallery(Device.photo(60, 40));
        Dialog dialog = applyFrame(5);
        int frame = 0xFF2196F3;
        // The checks below read the blended pixel and the source pixel at the same point (10, 10)
        // after frame 5 has been applied.
        int blended = activity.resultBitmap.getPixel(10, 10);
        int photo = activity.sourceBitmap.getPixel(10, 10);
        for (int shift = 0; shift <= 16; shift += 8) {
            // For blue, green and red in turn (shifts 0, 8 and 16, with alpha skipped), the result
            // must weight the photo by 90/255 and the frame by 165/255. For example, a photo
            // channel of 100 and a frame channel of 33 give (9000 + 5445) / 255 = 56, and the
            // tolerance of 3 absorbs rounding.
            int expected = (((photo >> shift) & 0xff) * 90 + ((frame >> shift) & 0xff) * 165) / 255;
            assertEquals(expected, (blended >> shift) & 0xff, 3);
        }
        // Done adopts the blended resultBitmap as the main view's image and closes the dialog.
        dialog.findViewById(R.id.done).performClick();
        Bitmap done = activity.resultBitmap;
        assertSame(done, shown(activity.effectView));
        assertFalse(dialog.isShowing());

        // A second round opens through the clipart button and applies frame 0, then cancels. The
        // main view must still hold the bitmap that the earlier Done put there.
        activity.findViewById(R.id.btn_clipart).performClick();
        dialog = applyFrame(0);
        dialog.findViewById(R.id.cancel).performClick();
        assertSame(done, shown(activity.effectView));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void strengthBarReleaseSetsThePhotoAlpha() throws Exception {
        pickFromGallery(Device.photo(60, 40));
        SeekBar bar = ShadowDialog.getLatestDialog().findViewById(R.id.opacity_bar);
        // Touch points 10 px past either end of the bar pin it to its maximum or its minimum, and
        // the release is what applies the value.
        float y = bar.getHeight() / 2f;
        Device.touch(bar, MotionEvent.ACTION_DOWN, bar.getWidth() + 10, y);
        Device.touch(bar, MotionEvent.ACTION_UP, bar.getWidth() + 10, y);
        // At the maximum, opacity is 255, and the fully opaque photo makes the result pixel equal
        // the source pixel.
        assertEquals(255, activity.opacity);
        waitFor(() -> !activity.progressDialog.isShowing());
        assertEquals(activity.sourceBitmap.getPixel(10, 10),
                activity.resultBitmap.getPixel(10, 10));

        Device.touch(bar, MotionEvent.ACTION_DOWN, -10, y);
        Device.touch(bar, MotionEvent.ACTION_UP, -10, y);
        // The poll waits until opacity is 0 and the loading dialog has closed. With the photo
        // fully transparent, the pixel must be the frame's colour with no photo mixed in.
        waitFor(() -> activity.opacity == 0 && !activity.progressDialog.isShowing());
        assertEquals(0xFFF44336, activity.resultBitmap.getPixel(10, 10));
    }

    @Test
    public void saveWritesTheResultThroughTheInterstitial() throws Exception {
        pickFromGallery(Device.photo(60, 40));
        activity.findViewById(R.id.btn_save).performClick();

        // The first save shows the interstitial that was loaded at startup, which uses it up, and
        // a file is still written.
        assertFalse(activity.interstitialAd.isLoaded());
        assertEquals(1, savedFiles().length);
        Bitmap saved = BitmapFactory.decodeFile(savedFiles()[0].getPath());
        // The saved image keeps the source size of 60 px; the toast names the app_name folder.
        assertEquals(60, saved.getWidth());
        assertEquals("Image Saved to SD Card/" + activity.getString(R.string.app_name) + " folder",
                ShadowToast.getTextOfLatestToast());

        // before the next interstitial has loaded, a save happens at once
        Thread.sleep(2);
        // With no interstitial loaded, the second save writes straight away, giving a second file.
        activity.findViewById(R.id.btn_save).performClick();
        assertEquals(2, savedFiles().length);
    }

    @Test
    public void shareSavesAndOpensTheChooser() throws Exception {
        pickFromGallery(Device.photo(60, 40));
        activity.findViewById(R.id.btn_share).performClick();

        // Share saves first and then starts a chooser whose file decodes to the source height of
        // 40.
        File shared = Device.sharedFile(shadow.getNextStartedActivity());
        assertEquals(40, BitmapFactory.decodeFile(shared.getPath()).getHeight());
    }

    @Test
    public void bannerShowsOnceTheAdLoads() {
        // The banner must be visible as soon as setup and the idle in the @Before method have run.
        assertEquals(View.VISIBLE, activity.adView.getVisibility());
    }

    @Test
    public void withoutAPhotoEffectSaveAndShareAskForOne() {
        // With no source photo, each of the three buttons must only toast text_photofirst: three
        // toasts, no dialog, no started activity and no file.
        activity.findViewById(R.id.btn_clipart).performClick();
        activity.findViewById(R.id.btn_save).performClick();
        activity.findViewById(R.id.btn_share).performClick();

        assertEquals(3, ShadowToast.shownToastCount());
        assertEquals(activity.getString(R.string.text_photofirst),
                ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(shadow.getNextStartedActivity());
        assertEquals(0, savedFiles().length);
    }

    @Test
    public void sourceIsSampledByAPowerOfTwoAndTurnedByExif() throws Exception {
        File photo = Device.photo(2000, 1000);
        ExifInterface exif = new ExifInterface(photo.getPath());
        // The stored file is 2000x1000 and is tagged as turned by 90 degrees.
        exif.setAttribute(ExifInterface.TAG_ORIENTATION,
                String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        pickFromGallery(photo);

        // 2000 against the 470 px screen: 4.26, rounded up to the power of two 8
        assertEquals(125, activity.sourceBitmap.getWidth());
        // Sampling by 8 gives 250x125, and the 90-degree EXIF turn swaps the sides to give
        // 125x250.
        assertEquals(250, activity.sourceBitmap.getHeight());
    }

    @Test
    public void overlayKeepsTheFirstBitmapsSize() {
        Bitmap first = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        first.eraseColor(Color.RED);
        Bitmap second = Bitmap.createBitmap(20, 5, Bitmap.Config.ARGB_8888);
        second.eraseColor(Color.BLUE);

        // The result takes the size of the first bitmap, 10x10, and the second is drawn over it
        // from the origin. Its 20 px width is clipped at 10, and its 5 px height covers only rows
        // 0 to 4, so pixel (9, 4) is blue and (9, 5) is still red.
        Bitmap overlay = EffectActivity.overlayBitmaps(first, second);
        assertEquals(10, overlay.getWidth());
        assertEquals(10, overlay.getHeight());
        assertEquals(Color.BLUE, overlay.getPixel(9, 4));
        assertEquals(Color.RED, overlay.getPixel(9, 5));
    }
}
