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

    public void reportEvent(String event, String action, String adId, String detail) {
        Log.d("YMStats", event + " " + action + " " + adId + " " + detail);
    }
}
