/*
 * Keeps one interstitial ad for the whole process. loadAd requests an ad, and its callback stores
 * the result. isAdLoaded reports whether an ad is held. showAd shows the held ad, drops it and
 * starts the next load. showAd dereferences the held ad without a check, so it may only be called
 * after isAdLoaded has returned true.
 */
package com.zh.cockroach.util;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * The interstitial ad of the start button. A loaded ad is shown once, then the next is loaded.
 */
public class AdUtil {

    private static final String AD_UNIT_ID = "ca-app-pub-3940256099942544/1033173712";
    private static final AdUtil instance = new AdUtil();

    /**
     * Null until a load's callback arrives, and null again right after each show.
     */
    private InterstitialAd interstitialAd;

    public static AdUtil getInstance() {
        return instance;
    }

    public boolean isAdLoaded() {
        return interstitialAd != null;
    }

    public void loadAd(Context context) {
        InterstitialAd.load(context, AD_UNIT_ID, new AdRequest.Builder().build(),
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        interstitialAd = ad;
                    }
                });
    }

    public void showAd(Activity activity) {
        interstitialAd.show(activity);
        // Cleared before the reload, so isAdLoaded reports false until the new ad's callback lands
        // and the shown ad is not shown twice.
        interstitialAd = null;
        loadAd(activity);
    }
}
