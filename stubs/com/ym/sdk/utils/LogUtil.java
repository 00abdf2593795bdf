package com.ym.sdk.utils;

import android.util.Log;

/**
 * Stand-in for the host game SDK's log helper: it writes to android.util.Log.
 */
public class LogUtil {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
