/*
 * Routes a save click on the effect screen: when the interstitial has loaded, showing it is all
 * the click does; otherwise it saves at once if a photo is loaded.
 */
package com.dordador.photo.holi;

import android.view.View;
import android.widget.Toast;

/**
 * After show() is called, saveImageToStorage is reached through
 * EffectInterstitialListener.onAdClosed() instead.
 */
class EffectSaveClickListener implements View.OnClickListener {

    final EffectActivity activity;

    EffectSaveClickListener(EffectActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Unlike FinaleSaveClickListener no shown flag is kept, so a loaded ad is shown on every
        // such click.
        if (activity.interstitialAd.isLoaded()) {
            activity.interstitialAd.show();
        } else {
            // Without a sourceBitmap the user is asked to pick a photo first.
            if (activity.sourceBitmap != null) {
                activity.saveImageToStorage(true);
            } else {
                Toast.makeText(activity.getApplicationContext(),
                        "" + activity.getString(R.string.text_photofirst),
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

}
