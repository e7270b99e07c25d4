/*
 * Fills the screen with animated insect overlays that crawl in from a random edge, and replaces
 * each one as it leaves. startSpawning reads the insect count and start delay from preferences.
 * spawnInsect inflates one animated view, places it just outside an edge through
 * computeSpawnPosition, and starts a MoveThread for it. moveHandler then applies that thread's
 * position and removal messages on the main thread. Views are found in the views list by a
 * per-view UUID tag, one shared layoutParams object is rewritten before every add or update, and
 * ServiceFlag's running flag gates all spawning and movement.
 */
package com.zh.cockroach.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.RequiresApi;

import com.zh.cockroach.R;
import com.zh.cockroach.thread.MoveThread;
import com.zh.cockroach.util.AppConstant;
import com.zh.cockroach.util.PermisionUtils;
import com.zh.cockroach.util.SPUtils;
import com.zh.cockroach.util.ServiceFlag;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.UUID;

public class MainService extends Service {

    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;
    private int screenWidth, screenHeight;

    /**
     * Every view currently added to the window, matched by its String tag when move or remove
     * messages arrive; onDestroy removes each one from the window.
     */
    List<View> views = new ArrayList<>(); // 缓存views
    /**
     * Scratch values of the latest spawn; each MoveThread gets them as constructor arguments, so
     * later spawns that overwrite these fields do not change threads already running.
     */
    int angle, direction;
    String viewTag;
    /**
     * Passed to MoveThread for its off-screen limits and used as the off-screen spawn offset; the
     * start intent's extras replace it, and they default to 0 when absent.
     */
    int width = 400;
    int height = 400;
    int[] spawnInfo;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        // The screen size is read once here; computeSpawnPosition and every MoveThread work within
        // these pixel bounds.
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        screenWidth = windowManager.getDefaultDisplay().getWidth();
        screenHeight = windowManager.getDefaultDisplay().getHeight();
        layoutParams = new WindowManager.LayoutParams();

        super.onCreate();
    }

    @Override
    public void onDestroy() {
        // The flag is cleared before the views are removed, so that MoveThread loops end and
        // moveHandler ignores their remaining messages.
        ServiceFlag.setRunning(false);
        if (views != null) { // 移除所有的显示view
            if (views.size() > 0) {
                for (int i = 0; i < views.size(); i++) windowManager.removeView(views.get(i));
            }
        }
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            width = intent.getIntExtra("width", 0);
            height = intent.getIntExtra("height", 0);
        }
        // 开始生成
        ServiceFlag.setRunning(true);
        // Each start command spawns a new batch on top of any insects already crawling, since
        // nothing here clears the existing views.
        startSpawning();

        return super.onStartCommand(intent, flags, startId);
    }

    private void startSpawning() {
        /*
            初始化窗口参数
         */
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE    // 不能抢占聚焦点
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE     // 不接收触摸事件
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON    // 保持屏幕常亮
                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS; // 允许超出屏幕
        layoutParams.format = PixelFormat.TRANSLUCENT;
        // TYPE_APPLICATION_OVERLAY exists from API 26 (O); older versions use TYPE_SYSTEM_ALERT.
        layoutParams.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;

        // The count defaults to 4 and the delay to 0 seconds when the preference file holds no
        // value.
        int count = SPUtils.getInt(this, "insect_phone", AppConstant.DATABASE_NUMBER, 4);
        int delay = SPUtils.getInt(this, "insect_phone", AppConstant.DATABASE_DELAY, 0); // 默认所有昆虫为同时生成

        // 分开生成
        if (delay == 0) {
            for (int i = 0; i < count; i++) {
                spawnInsect();
            }
        } else {
            // The Handler binds to the thread running onStartCommand, the main thread, so the
            // delayed addView calls run there. The running check drops the batch if the service
            // stopped during the wait; for example, a delay of 3 posts the batch 3000 ms later.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (ServiceFlag.isRunning()) {
                        for (int i = 0; i < count; i++) {
                            spawnInsect();
                        }
                    }
                }
            }, delay * 1000); // 单位是 毫秒所以要* 1000
        }
    }

    /**
     * Called once per insect at start and again by moveHandler each time an insect leaves, giving
     * one replacement for every removed view while the service runs.
     */
    private void spawnInsect() {
        // The type selects the animation: 1 to 5 each map to a drawable, types 3 and 5 also fix
        // the image at 300 by 300, and the default is 4.
        int type = SPUtils.getInt(this, "insect_phone", AppConstant.DATABASE_LAYOUT, 4);
        // 生成昆虫
        View view = View.inflate(this, R.layout.item_insect_view, null); // 生成item
        ImageView insect = view.findViewById(R.id.insect_image); // 获取图片
        // 增加动画
        if (type == 1) insect.setBackground(getResources().getDrawable(R.drawable.mmc_anim_list));
        else if (type == 2) insect.setBackground(getResources().getDrawable(R.drawable.zz_anim_list));
        else if (type == 3) {
            ViewGroup.LayoutParams lp = insect.getLayoutParams();
            lp.height = 300;
            lp.width = 300;
            insect.setLayoutParams(lp);
            insect.setBackground(getResources().getDrawable(R.drawable.my_anim_list));
        } else if (type == 4) insect.setBackground(getResources().getDrawable(R.drawable.zl_anim_list));
        else if (type == 5) {
            ViewGroup.LayoutParams lp = insect.getLayoutParams();
            lp.height = 300;
            lp.width = 300;
            insect.setLayoutParams(lp);
            insect.setBackground(getResources().getDrawable(R.drawable.cy_anim_list));
        }

        // The cast requires the chosen background to be an AnimationDrawable; start begins its
        // frame sequence.
        AnimationDrawable animationDrawable = (AnimationDrawable) insect.getBackground();
        animationDrawable.start(); // 开始动画

        direction = new Random().nextInt(4) + 1; // 随机数，1：向下, 2: 向上，3：往右，4：往左,
        spawnInfo = computeSpawnPosition(direction, screenWidth, screenHeight);

        // One angle both rotates the view and steers MoveThread, where 0 heads up and 90 heads
        // right, so the insect faces the way it walks.
        angle = spawnInfo[0]; // 旋转角度
        view.setRotation(angle);
        layoutParams.x = spawnInfo[1];
        layoutParams.y = spawnInfo[2];

        // Without overlay permission nothing is added and the running flag is cleared, which stops
        // all later movement and spawning.
        if (PermisionUtils.hasOverlayPermission(this)) {
            windowManager.addView(view, layoutParams);   // 加到屏幕中
            // Each view gets a tag of its own, so the handler moves the view its thread names.
            viewTag = UUID.randomUUID().toString();
            view.setTag(viewTag);

            views.add(view); // 缓存view

            // The thread posts the start position at once from its constructor, then one step
            // every 50 ms to moveHandler.
            MoveThread thread = new MoveThread(screenWidth, screenHeight, width, height, moveHandler, spawnInfo[1], spawnInfo[2], direction, viewTag, angle);
            thread.start();
        } else {
            ServiceFlag.setRunning(false);
        }
    }

    /*
      生成位置信息
     */
    private int[] computeSpawnPosition(int direction, int screenWidth, int screenHeight) {
        // Returns angle, x and y, with the start one width outside the edge opposite the heading.
        // The thirds and quarters use integer division: for a 1080 pixel width, x up to 360 is the
        // left third and x from 720 is the right third.
        int angle, x, y;

        // Down from above the top edge: the left third gets [135, 180), the right third [180, 225)
        // and the middle [135, 225), where 180 is straight down.
        if (direction == 1) { // 向下
            // 生成角度区间为[135, 225)
            x = new Random().nextInt(screenWidth);
            y = 0 - width;
            if (x <= screenWidth / 3) angle = 135 + new Random().nextInt(45);
            else if (x >= screenWidth / 3 * 2) angle = 180 + new Random().nextInt(45);
            else angle = 135 + new Random().nextInt(90);
        } else if (direction == 2) { // 向上
            // 生成角度区间为[-45, 60]
            x = new Random().nextInt(screenWidth);
            // Up from below the bottom edge: the left third heads up-right with [10, 60], the
            // right third up-left with [-45, -11], and the middle gets [-35, 34].
            y = screenHeight + width;
            if (x <= screenWidth / 3) angle = 10 + new Random().nextInt(51);
            else if (x >= screenWidth / 3 * 2) {
                angle = -45 + new Random().nextInt(35);
                if (angle > 0) Log.d("fuck","fuck");
            } else angle = -35 + new Random().nextInt(70);
        } else if (direction == 3) { // 向右
            // 生成角度区间为[45, 175)
            x = 0 - width;
            // x lies one width left of the screen, and 90 is a straight rightward heading.
            y = new Random().nextInt(screenHeight);
            // Top quarter: [90, 180). Bottom quarter: [90, 135). Middle: [45, 175).
            if (y <= screenHeight / 4) angle = 90 + new Random().nextInt(90);
            else if (y < screenHeight / 4 * 3) angle = 45 + new Random().nextInt(130);
            else angle = 90 + new Random().nextInt(45);
        } else if (direction == 4) { // 向左
            // 生成角度区间为[-175, -21]
            x = screenWidth + width;
            // Left from beyond the right edge: the top quarter gets [-175, -135], the bottom
            // quarter [-45, -21] and the middle [-135, -40], where -90 is straight left.
            y = new Random().nextInt(screenHeight);
            if (y <= screenHeight / 4) angle = -175 + new Random().nextInt(41);
            else if (y >= screenHeight / 4 * 3) angle = -45 + new Random().nextInt(25);
            else angle = -135 + new Random().nextInt(96);
        } else {
            // Any other direction yields angle 0 at the top-left corner.
            angle = 0;
            x = 0;
            y = 0;
        }
        Log.d("angle", "angle = " + angle + "--x:" + x + "--y:" + y);
        return new int[]{angle, x, y};
    }

    /**
     * This handler is created on the main thread along with the service, so all MoveThread
     * messages are handled there. A what of 1 moves the tagged view and re-adds it if it is
     * detached; a what of 2 removes it and spawns a replacement. Both are ignored once the running
     * flag is cleared.
     */
    private Handler moveHandler = new Handler() {
        @Override
        @RequiresApi
        public void handleMessage(Message msg) {
            Log.d("xy : ", "x = " + msg.arg1 + " y= " + msg.arg2);
            Log.d("views : ", views.size() + "");
            if (msg.what == 1 && ServiceFlag.isRunning()) {
                // The shared params get this view's position just before use; rotation is stored
                // on the view itself, so it stays unaffected.
                layoutParams.y = msg.arg2;
                layoutParams.x = msg.arg1;
                for (int i = 0; i < views.size(); i++) {
                    if (views.get(i).getTag().equals(msg.obj)) {
                        if (views.get(i).isAttachedToWindow())
                            windowManager.updateViewLayout(views.get(i), layoutParams);
                        else
                            windowManager.addView(views.get(i), layoutParams);
                        break;
                    }
                }
                Log.d("fuck xy: ", layoutParams.x + " --" + layoutParams.y);
            } else if (msg.what == 2 && ServiceFlag.isRunning()) {
                for (int i = 0; i < views.size(); i++) {
                    if (views.get(i).getTag().equals(msg.obj)) {
                        windowManager.removeView(views.get(i));
                        // The break right after removal ends the scan before the indices shift.
                        views.remove(i);
                        break;
                    }
                }
                spawnInsect(); // 添加一个昆虫

                Log.d("fuck : ", "what's the fuck");
            }
        }
    };
}
