package com.dordador.photo.holi;

import android.view.View;

import com.google.android.gms.ads.AdListener;

/**
 * Shows the banner and its ll_adView container when a() fires.
 */
class TextAdListener extends AdListener {

    final TextActivity activity;

    TextAdListener(TextActivity activity){
        this.activity = activity;
    }

    @Override
    public void a() {
        super.a();
        activity.adView.setVisibility(View.VISIBLE);
        activity.findViewById(R.id.ll_adView).setVisibility(View.VISIBLE);
    }

}
