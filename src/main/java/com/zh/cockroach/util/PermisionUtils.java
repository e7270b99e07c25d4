package com.zh.cockroach.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

/**
 * The overlay (draw over other apps) permission.
 */
public class PermisionUtils {

    public static boolean hasOverlayPermission(Context context) {
        // Settings.canDrawOverlays exists only from API 23, so the version test must come first.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }

    /**
     * Without the permission, the user is sent to the screen that grants it.
     */
    public static boolean checkPermission(Activity activity) {
        if (hasOverlayPermission(activity)) {
            return true;
        }
        // Returns false even though the grant screen opens; the caller must retry after the user
        // returns.
        requestPermission(activity);
        return false;
    }

    public static void requestPermission(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + activity.getPackageName()));
        activity.startActivity(intent);
    }
}
