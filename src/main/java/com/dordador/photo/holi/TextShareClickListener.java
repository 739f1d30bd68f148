/*
 * The shown flag lives in appState, the Application, so it outlasts this activity: once the ad has
 * been shown, reopening the text screen shares directly. The clicked view is never read.
 */
package com.dordador.photo.holi;

import android.view.View;

/**
 * The flag in appState ensures show() is called at most once. Later clicks share at once.
 */
class TextShareClickListener implements View.OnClickListener {
    final TextActivity  activity;

    TextShareClickListener(TextActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        if(activity.appState.isTextAdShown()){
            activity.shareImage();
        } else if (activity.interstitialAd.isLoaded()) {
            activity.interstitialAd.show();
            activity.appState.setTextAdShown(true);
        }else {
            activity.shareImage();
        }
    }
}
