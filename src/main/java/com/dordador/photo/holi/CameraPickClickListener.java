/*
 * Starts the system camera with an output file, from inside the chooser dialog, and closes that
 * dialog on every path. The captured photo comes back to the activity's result handling under
 * request code 15.
 */
package com.dordador.photo.holi;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import java.io.File;
import java.io.IOException;

/**
 * Offers a camera capture from the photo chooser dialog. The photo is written to a file from
 * host.activity.createImageFile().
 */
class CameraPickClickListener implements View.OnClickListener {
    private final Dialog dialog;

    final ChoosePhotoClickListener host;

    CameraPickClickListener(ChoosePhotoClickListener host, Dialog dialog) {
        this.host = host;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {

        Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // resolveActivity returns null when no app can take the capture intent. In that case no
        // camera starts, but the dialog still closes.
        if (captureIntent.resolveActivity(host.activity.getPackageManager()) != null) {
            File imageFile = null;
            try {
                imageFile = host.activity.createImageFile();
            } catch (IOException ex) {
            }

            // If createImageFile throws, imageFile stays null and the capture is skipped with no
            // message to the user.
            if (imageFile != null) {
                captureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                        Uri.fromFile(imageFile));
                host.activity.startActivityForResult(captureIntent, 15);
            }
        }

        dialog.cancel();
    }
}
