/*
 * Shares the current image through EffectActivity.shareImage. If no sourceBitmap has been loaded
 * yet, it shows the text_photofirst toast instead.
 */
package com.dordador.photo.holi;

import android.view.View;
import android.widget.Toast;

class EffectShareClickListener implements View.OnClickListener {

    final EffectActivity activity;

    EffectShareClickListener(EffectActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Checking sourceBitmap first means shareImage is only reached after a photo has been
        // chosen.
        if (activity.sourceBitmap != null) {
            activity.shareImage();
        } else {
            Toast.makeText(activity.getApplicationContext(),
                    "" + activity.getString(R.string.text_photofirst),
                    Toast.LENGTH_SHORT).show();
        }
    }

}
