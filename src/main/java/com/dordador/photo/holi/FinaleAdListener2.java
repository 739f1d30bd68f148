package com.dordador.photo.holi;

import android.view.View;

import com.google.android.gms.ads.AdListener;

/**
 * Shows the frame screen's banner when onAdLoaded() fires.
 */
class FinaleAdListener2 extends AdListener {

    final FinaleActivity activity;

    FinaleAdListener2(FinaleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        activity.adView.setVisibility(View.VISIBLE);
    }
}
