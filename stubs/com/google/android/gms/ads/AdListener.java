/*
 * Stand-in for the ad library's listener (no ad service is reached here): onAdLoaded() reports
 * that an ad has loaded, onAdClosed() that a shown ad was closed.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }
}
