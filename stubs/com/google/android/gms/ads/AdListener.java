/*
 * Stand-in for the ad library's listener (no ad service is reached here): a() reports that an ad
 * has loaded, c() that a shown ad was closed.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void a() {
    }

    public void c() {
    }
}
