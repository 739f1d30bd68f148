/*
 * onActivityResult drives the start screen's flow: a gallery pick stores the item's file path and
 * runs LoadPhotoTask, a capture runs LoadCameraPhotoTask on the file createImageFile prepared, and
 * the crop result reads the bitmap back from appState into the preview. Listeners and tasks read
 * and write photoBitmap, photoPath and loadingDialog directly, so these fields are shared among
 * them.
 */
package com.dordador.photo.holi;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.IOException;

/**
 * The start screen: choose a photo from the gallery or the camera, crop it, adjust its opacity,
 * brightness and contrast, then move on to the frame screen.
 */
public class StartPhotoActivity extends Activity {

    /**
     * Null until a photo is loaded; StartNextClickListener will not move on while it is null.
     */
    Bitmap photoBitmap;
    AppCstVar appState;
    SeekBar opacitySeekBar, brightnessSeekBar, contrastSeekBar;
    ImageView previewView;
    View captureArea;
    String photoPath;
    LoadingDialog loadingDialog;
    AdView adView;

    /**
     * Sets photoPath as a side effect, as EffectActivity.createTempImageFile does; request code 15
     * in onActivityResult reads the photo from there.
     */
    final File createImageFile() throws IOException {
        File image = File.createTempFile("raw", ".jpg",
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));
        photoPath = image.getAbsolutePath();
        return image;
    }

    /**
     * Decodes the file sampled down to about the screen's size.
     */
    Bitmap decodePhoto(String path) {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the image's size, which calculateInSampleSize weighs against
        // the screen's width and height.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = FinaleActivity.calculateInSampleSize(options,
                metrics.widthPixels, metrics.heightPixels);
        // The second pass decodes pixels at that sample size; an inSampleSize of 2 halves width
        // and height, giving a quarter of the pixels.
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        appState = (AppCstVar) getApplication();
        previewView = (ImageView) findViewById(R.id.previewView);
        captureArea = findViewById(R.id.captureArea);
        findViewById(R.id.btn_choose).setOnClickListener(new ChoosePhotoClickListener(this));
        findViewById(R.id.btn_adjust).setOnClickListener(new AdjustDialogClickListener(this));
        findViewById(R.id.btn_next).setOnClickListener(new StartNextClickListener(this));
        adView = (AdView) findViewById(R.id.adView);
        adView.loadAd(new AdRequest.Builder().build());
        adView.setAdListener(new StartAdListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, capture or crop returns here and leaves the current photo as it was.
        if (resultCode != RESULT_OK) {
            return;
        }
        // Only the gallery branch reads data, so only it needs data to be non-null; the capture
        // branch decodes from photoPath.
        if (requestCode == GalleryPickClickListener.REQUEST_CODE && data != null) {
            photoPath = EffectActivity.getPathFromUri(this, data.getData());
            new LoadPhotoTask(this).execute();
        } else if (requestCode == 15) {
            new LoadCameraPhotoTask(this).execute();
        } else if (requestCode == 35) {
            // The crop screen hands back its result through appState, not the intent.
            photoBitmap = appState.getMainBitmap();
            previewView.setImageBitmap(photoBitmap);
        }
    }
}
