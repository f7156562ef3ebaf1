/*
 * Thin wrappers over android.util.Log; the one-argument e uses the fixed tag, and String.valueOf
 * prints a null message as "null".
 */
package com.dralero.common_base.utils;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "cpa";

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }
}
