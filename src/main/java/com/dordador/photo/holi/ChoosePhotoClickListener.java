/*
 * Builds the photo chooser dialog on each click and hands both button listeners this listener and
 * the dialog, so they can reach the activity through it and close the dialog after acting.
 */
package com.dordador.photo.holi;

import android.app.Dialog;
import android.view.View;

/**
 * Opens the chooser that offers the camera or the gallery for the photo.
 */
class ChoosePhotoClickListener implements View.OnClickListener {
    final StartPhotoActivity activity;

    ChoosePhotoClickListener(StartPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A new dialog is made per click, so nothing carries over between opens.
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.chooser_dialog);
        dialog.setTitle(R.string.choose_photo);
        dialog.findViewById(R.id.btn_camera).setOnClickListener(
                new CameraPickClickListener(this, dialog));
        dialog.findViewById(R.id.btn_gallery).setOnClickListener(
                new GalleryPickClickListener(this, dialog));
        dialog.show();
    }
}
