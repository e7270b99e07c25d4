/*
 * Checks the app-open ad cycle. A manager created on the test's application gets an ad once the
 * main looper runs, a later activity start shows and clears that ad, and the next idle brings a
 * new one.
 */
package com.zh.cockroach.widget;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zh.cockroach.MyApplication;
import com.zh.cockroach.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AppOpenManagerTest {

    @Test
    public void anActivityComingToTheFrontShowsTheLoadedAdAndLoadsTheNext() {
        AppOpenManager manager = new AppOpenManager((MyApplication) RuntimeEnvironment.getApplication());
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // AppOpenAd.load posts its callback to the main looper, so the ad requested on setup's
        // first start arrives only here.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(manager.appOpenAd);

        // Pausing and stopping first makes onActivityStarted fire again for the same activity,
        // this time with an ad held.
        controller.pause().stop().start();
        assertNull(manager.appOpenAd);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(manager.appOpenAd);
    }
}
