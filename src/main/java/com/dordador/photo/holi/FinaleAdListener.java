package com.dordador.photo.holi;

import com.google.android.gms.ads.AdListener;

/**
 * Reloads the end interstitial, then shares as FinalePanelClickListener's other branches do.
 */
class FinaleAdListener extends AdListener {

    final FinaleActivity activity;

    FinaleAdListener(FinaleActivity activity){
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        activity.loadEndInterstitialAd();
        activity.shareImage(true);
    }
}
