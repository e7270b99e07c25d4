/*
 * Shows an app-open ad when an activity of the app starts, drawing from a single held ad. The
 * constructor registers the manager for the application's activity lifecycle. onActivityStarted
 * shows and clears any held ad, then requests a fresh one in every case, and the load callback
 * stores that ad in appOpenAd. The other lifecycle callbacks do nothing. The field is
 * package-visible, and AppOpenManagerTest reads it directly.
 */
package com.zh.cockroach.widget;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.zh.cockroach.MyApplication;

/**
 * Shows an app-open ad each time an activity of the app comes to the front, and loads the next
 * one; with none loaded yet, it only loads one.
 */
public class AppOpenManager implements Application.ActivityLifecycleCallbacks {

    private static final String AD_UNIT_ID = "ca-app-pub-3940256099942544/9257395921";

    private final MyApplication application;
    /**
     * Null before the first load completes, and again between a show and the next completed load.
     */
    AppOpenAd appOpenAd;

    public AppOpenManager(MyApplication application) {
        this.application = application;
        // Registering here means that creating the manager is enough to hook every later activity
        // start.
        application.registerActivityLifecycleCallbacks(this);
    }

    private void fetchAd() {
        AppOpenAd.load(application, AD_UNIT_ID, new AdRequest.Builder().build(),
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        appOpenAd = ad;
                    }
                });
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (appOpenAd != null) {
            appOpenAd.show(activity);
            appOpenAd = null;
        }
        // Runs on every start, so a start with no ad held still prepares an ad for the next start.
        fetchAd();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
