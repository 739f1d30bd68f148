/*
 * Each click launches the system picker over the media store's external images; the chosen item's
 * content Uri arrives in the result's data, which the effect screen's onActivityResult must pick
 * out by its request code.
 */
package com.dordador.photo.holi;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

/**
 * Starts an image pick; the result returns to onActivityResult with request code 2.
 */
class EffectGalleryClickListener implements View.OnClickListener {
    final EffectActivity activity;

    EffectGalleryClickListener(EffectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent pickIntent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        activity.startActivityForResult(pickIntent, 2);
    }
}
