/*
 * Stand-in for the Google Mobile Ads listener. Its callbacks do nothing unless the app overrides
 * them.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
