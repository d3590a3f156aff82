/*
 * Stand-in for Google Mobile Ads' AdView, so that the app builds and runs without the ad
 * service: an empty frame that fetches and shows nothing, so wrap_content leaves it no room.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
    }
}
