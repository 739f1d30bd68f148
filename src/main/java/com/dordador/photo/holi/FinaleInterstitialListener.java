/*
 * When the end interstitial closes, a fresh ad is requested first, and then the save runs that was
 * held back by the click which showed the ad.
 */
package com.dordador.photo.holi;

import com.google.android.gms.ads.AdListener;

/**
 * Reloads the end interstitial, then saves as FinaleSaveClickListener's other branches do.
 */
class FinaleInterstitialListener extends AdListener {

    final FinaleActivity activity;

    FinaleInterstitialListener(FinaleActivity activity){
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        activity.loadEndInterstitialAd();
        activity.saveImageToStorage(true);
    }
}
