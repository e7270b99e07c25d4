/*
 * Stand-in for the Google Mobile Ads SDK, which cannot be had here: no ad server is reached.
 */
package com.google.android.gms.ads.interstitial;

public abstract class InterstitialAdLoadCallback {
    /**
     * No failure callback here, unlike the SDK.
     */
    public void onAdLoaded(InterstitialAd interstitialAd) {
    }
}
