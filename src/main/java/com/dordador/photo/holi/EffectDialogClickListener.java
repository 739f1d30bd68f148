/*
 * Reads sourceBitmap when clicked rather than when the listener is built, so a photo loaded later
 * enables the dialog without registering the listener again.
 */
package com.dordador.photo.holi;

import android.view.View;
import android.widget.Toast;

/**
 * Opens the effect dialog only when a sourceBitmap is loaded. Otherwise a toast asks for a photo.
 */
class EffectDialogClickListener implements View.OnClickListener {

    final EffectActivity activity;

    EffectDialogClickListener(EffectActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Only null is checked; any non-null bitmap counts as loaded.
        if (activity.sourceBitmap != null) {
            activity.showEffectDialog();
        } else {
            Toast.makeText(activity.getApplicationContext(),
                    "" + activity.getString(R.string.text_photofirst),
                    Toast.LENGTH_SHORT).show();
        }
    }

}
