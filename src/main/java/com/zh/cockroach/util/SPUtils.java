package com.zh.cockroach.util;

import android.content.Context;

/**
 * Int values in the SharedPreferences file of the given name.
 */
public class SPUtils {

    public static int getInt(Context context, String file, String key, int defaultValue) {
        // A key that was never written gives defaultValue.
        return context.getSharedPreferences(file, Context.MODE_PRIVATE).getInt(key, defaultValue);
    }

    public static void putInt(Context context, String file, String key, int value) {
        // apply saves to disk in the background; a read right after still sees the new value.
        context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putInt(key, value).apply();
    }
}
