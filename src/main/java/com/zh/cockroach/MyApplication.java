/*
 * Process-wide startup: onCreate starts Mobile Ads SDK initialization with a completion listener
 * that ignores the result. It then creates an AppOpenManager for this application and keeps it in
 * a static field for the life of the process.
 */
package com.zh.cockroach;

import android.app.Application;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.zh.cockroach.widget.AppOpenManager;

public class MyApplication extends Application {

    private static AppOpenManager appOpenManager;

    @Override
    public void onCreate() {
        super.onCreate();
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        appOpenManager = new AppOpenManager(this);
    }
}
