package com.xm.smallprograminterface;

/**
 * Stand-in for the mediation library's log helper from its host interface: it writes to
 * android.util.Log.
 */
public class Log {
    public static void d(String tag, String msg) {
        android.util.Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        android.util.Log.e(tag, msg);
    }
}
