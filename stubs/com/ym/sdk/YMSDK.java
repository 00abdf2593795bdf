package com.ym.sdk;

import android.util.Log;

/**
 * Stand-in for the host game SDK, which loads this plug-in: it logs the results that the game
 * would get and reads the host params from JVM system properties.
 */
public class YMSDK {
    private static final YMSDK instance = new YMSDK();

    public static YMSDK getInstance() {
        return instance;
    }

    /** The game would get this result; here it is logged. */
    public void onResult(int code, String msg) {
        Log.d("YMSDK", "onResult " + code + " " + msg);
    }

    /** The host param of that name: the JVM system property, "" when unset. */
    public static String getParams(String key) {
        return System.getProperty(key, "");
    }
}
