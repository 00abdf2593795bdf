/*
 * Eager singleton holding one flag. ADBase sets it when a video request starts and clears it when
 * that video fails or closes.
 */
package com.xm.newcmysdk;

/**
 * The library's shared state: whether a video ad is loading or on screen, which the timed video
 * modes wait on.
 */
public class CMYSDK {
    private static final CMYSDK instance = new CMYSDK();

    /**
     * Volatile, so a write on one thread is seen by reads on any other.
     */
    private volatile boolean playTimedVideoShow = false;

    public static CMYSDK getInstance() {
        return instance;
    }

    public boolean isPlayTimedVideoShow() {
        return playTimedVideoShow;
    }

    public void setPlayTimedVideoShow(boolean playTimedVideoShow) {
        this.playTimedVideoShow = playTimedVideoShow;
    }
}
