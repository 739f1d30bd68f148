/*
 * Makes both adView and its ll_adView container on StartPhotoActivity visible, after the base
 * AdListener.onAdLoaded runs.
 */
package com.dordador.photo.holi;

import android.view.View;

import com.google.android.gms.ads.AdListener;

/**
 * Shows the banner on the start screen when onAdLoaded() fires.
 */
class StartAdListener extends AdListener {

    final StartPhotoActivity activity;

    StartAdListener(StartPhotoActivity  activity){
        this.activity= activity;
    }
    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        activity.adView.setVisibility(View.VISIBLE);
        // The container has to be shown too, because a visible banner inside a hidden parent is
        // still not drawn.
        activity.findViewById(R.id.ll_adView).setVisibility(View.VISIBLE);
    }

}
