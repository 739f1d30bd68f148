package com.dordador.photo.holi;

import android.view.View;

import com.google.android.gms.ads.AdListener;

/**
 * Shows the frame screen's banner when a() fires.
 */
class FinaleAdListener2 extends AdListener {

    final FinaleActivity activity;

    FinaleAdListener2(FinaleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        super.a();
        activity.adView.setVisibility(View.VISIBLE);
    }
}
