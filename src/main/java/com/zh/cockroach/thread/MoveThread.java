/*
 * Moves one insect overlay in a straight line by sending positions to a Handler. The constructor
 * posts the start position, and run adds a fixed step along the angle every 50 ms, posting each
 * position with what 1 and the view's tag. Once a step passes the screen plus a margin, or
 * ServiceFlag's running flag is cleared, it posts what 2 with the tag and ends; the receiver does
 * all the window work.
 */
package com.zh.cockroach.thread;

import android.os.Handler;
import android.os.Message;

import com.zh.cockroach.util.ServiceFlag;

public class MoveThread extends Thread {
    /**
     * Starts true; the bounds checks in run set it false.
     */
    boolean running = true;
    Handler handler;
    int angle, x, y, direction; // 角度、方向，当前位置
    int screenWidth, screenHeight, width, height; // 屏幕宽高、控件宽高

    String viewTag;

    /**
     * Runs on the caller's thread and sends the start position, so the view is placed before the
     * first step.
     */
    public MoveThread(int screenWidth, int screenHeight, int width, int height, Handler handler, int x, int y, int direction, String viewTag, int angle) {
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
        this.height = height;
        this.width = width;
        this.handler = handler;

        this.angle = angle;
        this.direction = direction;
        this.x = x;
        this.y = y;
        this.viewTag = viewTag;

        Message message = new Message();
        message.what = 1;
        message.arg1 = this.x;
        message.arg2 = this.y;
        message.obj = this.viewTag;
        this.handler.sendMessage(message);
    }

    @Override
    public void run() {
        int i = 0;
        if (running) {
            // Step length scales with the screen height: a height of 2400 gives 16 pixels per 50
            // ms step, about 320 pixels a second.
            int stepSize = screenHeight / 150; // 每次移动的步长
            // 计算移动方向的弧度
            int newX, newY;
            // Subtracting 90 turns the view's rotation, where 0 points up, into screen angles with
            // y growing downward. Example: angle 180 gives π/2, so cos truncates to 0 and sin to
            // 1, a step of (0, 16); angle 135 gives (11, 11).
            double radianAngle = (angle - 90) * (Math.PI / 180);
            while (i >= 0) {
                // 根据角度计算坐标，x,y分别为以当前位置为中心，步长为半径的x,y轴增量
                if (direction == 1) { // 如果方向是往下
                    newX = x + (int) (stepSize * Math.cos(radianAngle));
                    newY = y + (int) (stepSize * Math.sin(radianAngle));
                    // Downward movers stop past the bottom or either side, with a margin of half
                    // the height; the top is not checked, since they start above it.
                    if (newX > screenWidth + height / 2 || newY > screenHeight + height / 2 || newX < 0 - height / 2)
                        running = false;
                } else if (direction == 2) { // 向上 , 角度应该出现负数
                    newX = x + (int) (stepSize * Math.cos(radianAngle));
                    newY = y + (int) (stepSize * Math.sin(radianAngle));
                    // Upward movers stop past the top with a margin of half the height, or past
                    // either side with a margin of half the width.
                    if (newY < 0 - height / 2 || newX < 0 - width / 2 || newX > screenWidth + width / 2)
                        running = false;
                } else if (direction == 3) { // 往右
                    newX = x + (int) (stepSize * Math.cos(radianAngle));
                    newY = y + (int) (stepSize * Math.sin(radianAngle));
                    // Sideways movers use the full width and height as margins and skip the edge
                    // they started beyond.
                    if (newX > screenWidth + width || newY > screenHeight + height || newY < 0 - height)
                        running = false;
                } else if (direction == 4) { // 往左
                    newX = x + (int) (stepSize * Math.cos(radianAngle));
                    newY = y + (int) (stepSize * Math.sin(radianAngle));
                    if (newX < 0 - width || newY < 0 - height || newY > screenHeight + height)
                        running = false;
                } else {
                    newX = 0;
                    newY = 0;
                }

                Message message = new Message();
                message.what = 1;
                message.arg1 = newX;
                message.arg2 = newY;
                message.obj = viewTag;
                x = newX;
                y = newY;

                // The final out-of-bounds position is still sent, ahead of the removal message, so
                // the view moves once more and then goes.
                handler.sendMessage(message);

                if (running && ServiceFlag.isRunning()) {
                    try {
                        sleep(50); // 移动延迟
                    } catch (InterruptedException e) {
                        // An interrupt only ends the current sleep; the loop keeps stepping.
                        e.printStackTrace();
                    }
                    i++;
                } else {
                    // A what of 2 tells the handler to remove the tagged view, and the thread then
                    // ends.
                    Message message1 = new Message();
                    message1.what = 2;
                    message1.obj = viewTag;
                    handler.sendMessage(message1);
                    break;
                }
            }
        }
    }
}
