/*
 * Reveals TextActivity's banner after the base onAdLoaded runs. The container is looked up by id
 * on each call rather than kept in a field.
 */
package com.dordador.photo.holi;

import android.view.View;

import com.google.android.gms.ads.AdListener;

/**
 * Shows the banner and its ll_adView container when onAdLoaded() fires.
 */
class TextAdListener extends AdListener {

    final TextActivity activity;

    TextAdListener(TextActivity activity){
        this.activity = activity;
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        activity.adView.setVisibility(View.VISIBLE);
        // Both views must be visible, because a child of a hidden layout is not drawn.
        activity.findViewById(R.id.ll_adView).setVisibility(View.VISIBLE);
    }

}
