/*
 * Reveals EffectActivity's banner adView once the ad reports that it has loaded, after the base
 * onAdLoaded has run.
 */
package com.dordador.photo.holi;

import android.view.View;

import com.google.android.gms.ads.AdListener;

class EffectAdListener extends AdListener {

    final EffectActivity activity;
    EffectAdListener(EffectActivity activity){
        this.activity = activity;
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        activity.adView.setVisibility(View.VISIBLE);
    }

}
