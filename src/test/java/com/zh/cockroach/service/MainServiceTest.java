/*
 * Runs MainService under Robolectric with settings written straight into the insect_phone
 * preferences, then inspects the overlay views the service keeps in its views list. The tests
 * cover spawning from choices made on the settings screen, image size per kind, and the
 * spawn-angle bands for a side-3 spawn. They also cover the window type per API level, the spawn
 * delay, the missing-permission path, replacement of an insect that leaves the screen, and removal
 * on stop.
 */
package com.zh.cockroach.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.zh.cockroach.R;
import com.zh.cockroach.activity.MainActivity;
import com.zh.cockroach.activity.SettingActivity;
import com.zh.cockroach.thread.MoveThread;
import com.zh.cockroach.util.AppConstant;
import com.zh.cockroach.util.SPUtils;
import com.zh.cockroach.util.ServiceFlag;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainServiceTest {

    /**
     * ServiceFlag is static, so a value left by one test would otherwise carry into the next.
     */
    @After
    public void stopThreads() {
        ServiceFlag.setRunning(false);
    }

    /**
     * Runs the main looper's queued work; the first test only sees moved positions after this.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Where the window of an overlay view stands; the service shares one LayoutParams for all. */
    private static String position(View view) {
        // Each view root keeps its own copy of the window attributes, so reading it tells the
        // insects apart where the shared params object cannot; both members are hidden from apps
        // and reached by reflection.
        Object root = ReflectionHelpers.callInstanceMethod(view, "getViewRootImpl");
        WindowManager.LayoutParams params = ReflectionHelpers.getField(root, "mWindowAttributes");
        return params.x + "," + params.y;
    }

    /**
     * Writes count, kind and delay, then creates the service and delivers a single start command
     * with a 400 by 400 area, matching the extras MainActivity sends.
     */
    private static ServiceController<MainService> start(int count, int type, int delay) {
        SPUtils.putInt(RuntimeEnvironment.getApplication(), "insect_phone", AppConstant.DATABASE_NUMBER, count);
        SPUtils.putInt(RuntimeEnvironment.getApplication(), "insect_phone", AppConstant.DATABASE_LAYOUT, type);
        SPUtils.putInt(RuntimeEnvironment.getApplication(), "insect_phone", AppConstant.DATABASE_DELAY, delay);
        Intent intent = new Intent().putExtra("width", 400).putExtra("height", 400);
        return Robolectric.buildService(MainService.class, intent).create().startCommand(0, 1);
    }

    @Test
    // The service's clock is Robolectric's paused one, so the insects are spawned in one millisecond.
    @Config(instrumentedPackages = "com.zh.cockroach.service")
    public void settingsChosenOnScreenAreSpawnedAndEachInsectMoves() throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        SettingActivity settings = Robolectric.setupActivity(SettingActivity.class);
        settings.findViewById(R.id.number_three).performClick();
        settings.findViewById(R.id.zz_layout).performClick();
        settings.findViewById(R.id.delay_0).performClick();
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.start_btn).performClick();
        Intent intent = shadowOf(main).getNextStartedService();
        // The intent MainActivity queued is given to a service built by hand, because Robolectric
        // records started services but does not run them.
        MainService service = Robolectric.buildService(MainService.class, intent).create().startCommand(0, 1).get();

        // Delay 0 puts all three insects on screen right after the start command.
        assertEquals(3, service.views.size());
        String[] before = new String[3];
        for (int i = 0; i < 3; i++) {
            View view = service.views.get(i);
            assertTrue(view.isAttachedToWindow());
            AnimationDrawable animation = (AnimationDrawable) view.findViewById(R.id.insect_image).getBackground();
            // Kind zz is drawn with the zz frame animation, which is already running on each view.
            assertEquals(R.drawable.zz_anim_list, shadowOf(animation).getCreatedFromResId());
            assertTrue(animation.isRunning());
            before[i] = position(view);
        }
        // Real time must pass for the movement threads to step; idling then applies what they
        // posted.
        Thread.sleep(300);
        idle();
        for (int i = 0; i < 3; i++) {
            assertNotEquals("insect " + i + " moved", before[i], position(service.views.get(i)));
        }
    }

    @Test
    public void kindsThreeAndFiveAreDrawnAt300Pixels() {
        ShadowSettings.setCanDrawOverlays(true);
        for (int type : new int[]{3, 5}) {
            // Each start builds a separate service, and only the first view of each is checked.
            ImageView insect = start(1, type, 0).get().views.get(0).findViewById(R.id.insect_image);
            assertEquals(300, insect.getLayoutParams().width);
            assertEquals(300, insect.getLayoutParams().height);
        }
        ImageView caterpillar = start(1, 1, 0).get().views.get(0).findViewById(R.id.insect_image);
        // Kind 1 has another size, so 300 pixels is tied to kinds 3 and 5 among the kinds tried.
        assertNotEquals(300, caterpillar.getLayoutParams().width);
    }

    @Test
    public void fromTheLeftTheAngleFollowsWhereTheInsectEnters() {
        MainService service = Robolectric.buildService(MainService.class).create().get();
        for (int i = 0; i < 200; i++) {
            // Called 200 times on the private helper with 3, 320 and 400, so that its random
            // choices are sampled widely; index 0 is read as the angle and index 2 as y.
            int[] spawn = ReflectionHelpers.callInstanceMethod(service, "computeSpawnPosition",
                    ClassParameter.from(int.class, 3), ClassParameter.from(int.class, 320),
                    ClassParameter.from(int.class, 400));
            int angle = spawn[0], y = spawn[2];
            // The middle value is -400 in every draw, the negated 400 passed as the last argument.
            assertEquals(-400, spawn[1]);
            // The bands split at 100 and 300, a quarter and three quarters of 400: near the top
            // the angle lies in 90 to 179, in the middle in 45 to 174, near the bottom in 90 to
            // 134. For example, y 50 with angle 60 fails.
            if (y <= 100) assertTrue(y + ": " + angle, angle >= 90 && angle < 180);
            else if (y < 300) assertTrue(y + ": " + angle, angle >= 45 && angle < 175);
            else assertTrue(y + ": " + angle, angle >= 90 && angle < 135);
        }
    }

    @Test
    public void overlayWindowTypeFollowsTheApiLevel() {
        ShadowSettings.setCanDrawOverlays(true);
        int sdk = Build.VERSION.SDK_INT;
        try {
            for (int api : new int[]{25, 26}) {
                // SDK_INT is overwritten so the service takes each branch in turn, and the finally
                // block restores it for later tests.
                ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", api);
                View view = start(1, 4, 0).get().views.get(0);
                // API 25 expects TYPE_SYSTEM_ALERT and API 26 expects TYPE_APPLICATION_OVERLAY,
                // the type the platform requires for overlays from API 26 on.
                assertEquals(api == 25 ? WindowManager.LayoutParams.TYPE_SYSTEM_ALERT
                        : WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                        ((WindowManager.LayoutParams) view.getLayoutParams()).type);
            }
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    @Test
    public void withADelayNothingIsSpawnedUntilItHasPassed() {
        ShadowSettings.setCanDrawOverlays(true);
        MainService service = start(5, 4, 3).get();
        // With a delay of 3 seconds, 2900 ms of looper time spawns nothing; the next 100 ms
        // reaches 3000 ms and spawns all five.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertEquals(0, service.views.size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(5, service.views.size());
    }

    @Test
    public void withoutOverlayPermissionNothingIsAddedAndTheFlagIsCleared() {
        ShadowSettings.setCanDrawOverlays(false);
        MainService service = start(3, 4, 0).get();
        assertEquals(0, service.views.size());
        // Without the permission the service also clears the running flag, so anything reading
        // ServiceFlag sees the service as stopped.
        assertFalse(ServiceFlag.isRunning());
    }

    @Test
    public void anInsectThatLeavesTheScreenIsRemovedAndReplaced() throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        MainService service = start(2, 4, 0).get();
        View leaving = service.views.get(0);
        // Borrowing the service's handler lets this hand-made thread deliver its messages to the
        // service.
        Handler handler = ReflectionHelpers.getField(service, "moveHandler");
        // Straight down (angle 180) from the lower bound: one step takes it out.
        MoveThread thread = new MoveThread(320, 470, 400, 400, handler, 100, 470 + 200, 1, (String) leaving.getTag(), 180);
        // The one-second join bound keeps a thread that never leaves the screen from hanging the
        // test.
        thread.start();
        thread.join(1000);
        assertFalse(thread.isAlive());
        idle();
        // Still two views: the leaving one is removed and a new one is added at the end of the
        // list.
        assertEquals(2, service.views.size());
        assertFalse(service.views.contains(leaving));
        assertFalse(leaving.isAttachedToWindow());
        assertTrue(service.views.get(1).isAttachedToWindow());
    }

    @Test
    public void stoppingRemovesEveryView() {
        ShadowSettings.setCanDrawOverlays(true);
        ServiceController<MainService> controller = start(3, 4, 0);
        // Destroying the service must clear the flag and detach every view; the list still holds
        // the detached views, which lets the loop check them.
        controller.destroy();
        assertFalse(ServiceFlag.isRunning());
        for (View view : controller.get().views) {
            assertFalse(view.isAttachedToWindow());
        }
    }
}
