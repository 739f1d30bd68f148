/*
 * Backs the banner on FinaleActivity. Its single override calls the base AdListener.onAdLoaded and
 * then sets adView to VISIBLE.
 */
package com.dordador.photo.holi;

import android.view.View;

import com.google.android.gms.ads.AdListener;

/**
 * Shows the frame screen's banner when onAdLoaded() fires.
 */
class FinaleAdListener extends AdListener {

    final FinaleActivity activity;

    FinaleAdListener(FinaleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        activity.adView.setVisibility(View.VISIBLE);
    }
}
