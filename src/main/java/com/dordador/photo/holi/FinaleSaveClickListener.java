/*
 * Shows the end interstitial only when appState has no record of it and it has loaded; that click
 * saves nothing itself, leaving the save to the ad's close callback.
 */
package com.dordador.photo.holi;

import android.view.View;

/**
 * The flag ensures show() is called at most once. Other clicks save directly.
 */
class FinaleSaveClickListener implements View.OnClickListener {
    final FinaleActivity activity;

    FinaleSaveClickListener(FinaleActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        if(activity.appState.isShareAdShown()){
            activity.saveImageToStorage(true);
        }
        else  if (activity.endInterstitialAd.isLoaded()) {
            activity.endInterstitialAd.show();
            activity.appState.setShareAdShown(true);
        } else {
            activity.saveImageToStorage(true);
        }
    }
}
