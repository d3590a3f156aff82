/*
 * Stand-in for Google Mobile Ads' AdListener, so that the app builds and runs without the ad
 * service: callbacks with empty bodies for the activities to override.
 */
package com.google.android.gms.ads;

public class AdListener {

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
