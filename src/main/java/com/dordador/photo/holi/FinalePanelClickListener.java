package com.dordador.photo.holi;

import android.view.View;

/**
 * The flag ensures b() is called at most once. Other clicks share directly.
 */
class FinalePanelClickListener implements View.OnClickListener {
    final FinaleActivity activity;

    FinalePanelClickListener(FinaleActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        if(activity.appState.isShareAdShown()){
            activity.shareImage(true);
        }
        else  if (activity.endInterstitialAd.a()) {
            activity.endInterstitialAd.b();
            activity.appState.setShareAdShown(true);
        } else {
            activity.shareImage(true);
        }
    }
}
