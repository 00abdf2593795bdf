package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for the CSJ ad SDK, whose ad service is not rebuilt here. Loads answer on the main
 * thread: a code id of digits fills, any other gets onError. A shown video plays through, unless a
 * test has set skipNextVideo.
 */
public class TTAdSdk {
    /** Set only by a test: the next video shown is skipped instead of played through. */
    public static boolean skipNextVideo;

    private static final TTAdManager adManager = new TTAdManager();

    /**
     * Works without the TTAdSdk.init call that the real SDK needs first.
     */
    public static TTAdManager getAdManager() {
        return adManager;
    }

    /** Clears skipNextVideo and tells whether it was set. */
    static boolean takeSkip() {
        boolean skip = skipNextVideo;
        skipNextVideo = false;
        return skip;
    }
}
