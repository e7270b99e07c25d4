/*
 * Stand-in for the Google Mobile Ads SDK, which cannot be had here: no ad server is reached.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A plain view in the banner's place: a load has no server to ask, so nothing is shown.
 */
public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Empty here, unlike the SDK, which requests a banner.
     */
    public void loadAd(AdRequest adRequest) {
    }
}
