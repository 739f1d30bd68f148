/*
 * Toggles the frame screen's background gallery between visible and invisible. The exception is
 * the first click that finds the start interstitial loaded: it shows the ad and records it in
 * appState instead. That click leaves the gallery as it was, so the user clicks again to open it.
 */
package com.dordador.photo.holi;

import android.view.View;

/**
 * The flag ensures show() is called at most once. Every other click toggles the gallery.
 */
class FinaleBackgroundClickListener implements View.OnClickListener {
    final FinaleActivity activity;

    FinaleBackgroundClickListener(FinaleActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        if(activity.appState.isBackgroundAdShown()) {
            if (activity.backgroundGallery.getVisibility() == View.VISIBLE) {
                // INVISIBLE hides the gallery but keeps its space in the layout.
                activity.backgroundGallery.setVisibility(View.INVISIBLE);
            } else {
                activity.backgroundGallery.setVisibility(View.VISIBLE);
            }
        } else  if (activity.startInterstitialAd.isLoaded()) {
            activity.startInterstitialAd.show();
            activity.appState.setBackgroundAdShown(true);
        } else {
            if (activity.backgroundGallery.getVisibility() == View.VISIBLE) {
                activity.backgroundGallery.setVisibility(View.INVISIBLE);
            } else {
                activity.backgroundGallery.setVisibility(View.VISIBLE);
            }
        }
    }
}
