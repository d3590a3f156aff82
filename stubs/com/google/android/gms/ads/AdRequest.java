/*
 * Stand-in for Google Mobile Ads' AdRequest, so that the app builds and runs without the ad
 * service: a request that carries nothing.
 */
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
