/*
 * Starts an image pick from the chooser dialog's activity and cancels the dialog straight after,
 * so it is already gone when the result returns.
 */
package com.dordador.photo.holi;

import android.app.Dialog;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

/**
 * Offers an image pick from the photo chooser dialog. The result comes back to
 * host.activity's onActivityResult with REQUEST_CODE.
 */
class GalleryPickClickListener implements View.OnClickListener {
    /**
     * StartPhotoActivity.onActivityResult compares against this constant, so the two stay matched.
     */
    static final int REQUEST_CODE = 25;
    private final Dialog dialog;

    final ChoosePhotoClickListener host;

    GalleryPickClickListener(ChoosePhotoClickListener host, Dialog dialog) {
        this.host = host;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Intent pickIntent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        host.activity.startActivityForResult(pickIntent, REQUEST_CODE);
        dialog.cancel();
    }
}
