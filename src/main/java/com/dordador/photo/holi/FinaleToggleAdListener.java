/*
 * Runs when the interstitial is dismissed. The next interstitial starts loading before the gallery
 * is toggled.
 */
package com.dordador.photo.holi;

import android.view.View;

import com.google.android.gms.ads.AdListener;

/**
 * Reloads the start interstitial, then performs the gallery toggle skipped by
 * FinaleBackgroundClickListener.
 */
class FinaleToggleAdListener extends AdListener {

    final FinaleActivity activity;

    FinaleToggleAdListener(FinaleActivity activity){
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        activity.loadStartInterstitialAd();

        // Flips backgroundGallery between VISIBLE and INVISIBLE. Any other state, such as GONE,
        // becomes VISIBLE.
        if (activity.backgroundGallery.getVisibility() == View.VISIBLE) {
            activity.backgroundGallery.setVisibility(View.INVISIBLE);
        } else {
            activity.backgroundGallery.setVisibility(View.VISIBLE);
        }
    }
}
