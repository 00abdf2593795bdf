package com.ym.sdk.plugins;

import android.util.Log;

/**
 * Stand-in for the host game SDK's statistics service: each event is logged.
 */
public class YMStats {
    private static final YMStats instance = new YMStats();

    public static YMStats getInstance() {
        return instance;
    }

    public void reportEvent(String event, String arg0, String arg1, String arg2) {
        Log.d("YMStats", event + " " + arg0 + " " + arg1 + " " + arg2);
    }
}
