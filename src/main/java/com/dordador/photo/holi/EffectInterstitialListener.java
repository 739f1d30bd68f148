package com.dordador.photo.holi;

import android.widget.Toast;

import com.google.android.gms.ads.AdListener;

/**
 * Reloads the interstitial, then continues EffectSaveClickListener's branch that called show().
 */
class EffectInterstitialListener extends AdListener {
    final EffectActivity activity;

    EffectInterstitialListener(EffectActivity activity){
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        activity.loadInterstitialAd();

        // Same check as EffectSaveClickListener, so saveImageToStorage never runs without a
        // sourceBitmap.
        if (activity.sourceBitmap != null) {
            activity.saveImageToStorage(true);
        } else {
            Toast.makeText(activity.getApplicationContext(),
                    "" + activity.getString(R.string.text_photofirst),
                    Toast.LENGTH_SHORT).show();
        }
    }

}
