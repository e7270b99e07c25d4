/*
 * Drives MainActivity under Robolectric. The tests cover the four button labels, the start button
 * toggling MainService on and off, the detour to the overlay permission screen, and the rate
 * button with and without a store app. They also cover the back key and the interstitial ad cycle
 * on start. Services and activities that the activity starts are read back from its shadow's
 * queues instead of being launched.
 */
package com.zh.cockroach.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.widget.Button;

import com.zh.cockroach.MyApplication;
import com.zh.cockroach.R;
import com.zh.cockroach.service.MainService;
import com.zh.cockroach.util.AdUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The start button's label changes with the service state, so it is read again after each
     * click.
     */
    private static String label(MainActivity activity, int id) {
        return ((Button) activity.findViewById(id)).getText().toString();
    }

    private static void assertOverlayPermissionScreen(Intent intent) {
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, intent.getAction());
        // The data URI is built from the activity's package name, so it must name this app.
        assertEquals(Uri.parse("package:com.zh.cockroach"), intent.getData());
    }

    @Test
    public void launchShowsTheFourButtons() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // Confirms that Robolectric created MyApplication as the application, not a plain
        // Application.
        assertEquals(MyApplication.class, RuntimeEnvironment.getApplication().getClass());
        assertEquals("Start", label(activity, R.id.start_btn));
        assertEquals("Settings", label(activity, R.id.setting_btn));
        assertEquals("Rate us", label(activity, R.id.praise_btn));
        assertEquals("Permission", label(activity, R.id.permisson_btn));
    }

    @Test
    public void startButtonStartsThenStopsTheService() {
        // Overlay drawing is granted first; without it the click goes to the permission screen
        // instead, as the next test shows.
        ShadowSettings.setCanDrawOverlays(true);
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        activity.findViewById(R.id.start_btn).performClick();
        Intent started = shadowOf(activity).getNextStartedService();
        assertEquals(MainService.class.getName(), started.getComponent().getClassName());
        // Both size extras are 400 in this environment; MainServiceTest starts the service with
        // the same values.
        assertEquals(400, started.getIntExtra("width", 0));
        assertEquals(400, started.getIntExtra("height", 0));
        assertEquals("Close", label(activity, R.id.start_btn));

        // A second click on the same button, now labelled Close, stops the service and restores
        // the label.
        activity.findViewById(R.id.start_btn).performClick();
        Intent stopped = shadowOf(activity).getNextStoppedService();
        assertEquals(MainService.class.getName(), stopped.getComponent().getClassName());
        assertEquals("Start", label(activity, R.id.start_btn));
    }

    @Test
    public void startWithoutPermissionSendsTheUserToGrantIt() {
        ShadowSettings.setCanDrawOverlays(false);
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        activity.findViewById(R.id.start_btn).performClick();
        // Nothing is queued and the label stays Start, so a missing permission stops the click
        // from starting the service or flipping the toggle.
        assertNull(shadowOf(activity).getNextStartedService());
        assertEquals("Start", label(activity, R.id.start_btn));
        assertOverlayPermissionScreen(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void permissionButtonOpensTheOverlayPermissionScreen() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        activity.findViewById(R.id.permisson_btn).performClick();
        assertOverlayPermissionScreen(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void praiseButtonOpensTheStoreOrSaysThereIsNone() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        activity.findViewById(R.id.praise_btn).performClick();
        // With no activity registered for the store link, the click starts nothing and only shows
        // a toast.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("No app store found", ShadowToast.getTextOfLatestToast());

        Uri store = Uri.parse("https://play.google.com/store/apps/details?id=com.zh.cockroach");
        ResolveInfo storeApp = new ResolveInfo();
        storeApp.activityInfo = new ActivityInfo();
        storeApp.activityInfo.packageName = "store";
        storeApp.activityInfo.name = "Store";
        // Registering a resolver for exactly this VIEW intent makes the package manager report a
        // store, so the second click starts it.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, store), storeApp);
        activity.findViewById(R.id.praise_btn).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(store, opened.getData());
    }

    @Test
    public void backKeyMovesTheTaskToTheBack() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // Back moves the task to the back instead of finishing, so the activity stays alive.
        assertTrue(shadowOf(activity).isTaskMovedToBack());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void startClickShowsTheLoadedInterstitialAndLoadsTheNext() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // The ad load started during setup delivers its callback only when the main looper runs
        // its queued work.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AdUtil.getInstance().isAdLoaded());
        activity.findViewById(R.id.start_btn).performClick();
        // The click shows the held ad and clears it at once; the replacement only arrives after
        // the next idle.
        assertFalse(AdUtil.getInstance().isAdLoaded());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AdUtil.getInstance().isAdLoaded());
    }
}
