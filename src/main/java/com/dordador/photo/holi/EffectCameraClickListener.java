/*
 * Launches the camera with a temporary output file from EffectActivity.createTempImageFile and
 * request code 1. The photo therefore returns through that activity's result handling.
 */
package com.dordador.photo.holi;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import java.io.File;
import java.io.IOException;

class EffectCameraClickListener implements View.OnClickListener {
    final EffectActivity activity;

    EffectCameraClickListener(EffectActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {

        Intent takePictureIntent = new Intent(
                MediaStore.ACTION_IMAGE_CAPTURE);
        // When no app can handle the capture intent, resolveActivity returns null and the click
        // does nothing.
        if (takePictureIntent.resolveActivity(activity.getPackageManager()) != null) {
            File photoFile = null;
            try {
                photoFile = activity.createTempImageFile();
            } catch (IOException ex) {
            }
            // A failed file creation leaves photoFile null, so the camera is not started.
            if (photoFile != null) {
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                        Uri.fromFile(photoFile));
                activity.startActivityForResult(takePictureIntent, 1);
            }
        }

    }

}
