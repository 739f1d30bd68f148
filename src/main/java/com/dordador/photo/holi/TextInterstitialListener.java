package com.dordador.photo.holi;

import com.google.android.gms.ads.AdListener;

/**
 * Reloads the interstitial, then continues the share skipped by TextShareClickListener.
 */
class TextInterstitialListener extends AdListener {

    final TextActivity activity;

    TextInterstitialListener(TextActivity activity){
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {

        activity.loadInterstitial();
        activity.shareImage();
    }

}
