package com.qq.e.ads.rewardvideo;

import android.content.Context;

import com.qq.e.comm.util.AdError;

/**
 * Stand-in for a GDT reward video, whose ad service is not rebuilt here: a position id of digits
 * fills, on the main thread; shown, the video plays through, unless a test has set skipNextVideo.
 */
public class RewardVideoAD {
    /** Set only by a test: the next video shown is skipped instead of played through. */
    public static boolean skipNextVideo;

    private final String posId;
    private final RewardVideoADListener listener;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        AdError.answer(posId, () -> {
            listener.onADLoad();
            listener.onVideoCached();
        }, listener::onError);
    }

    /**
     * Calls back at once and opens nothing; a skip omits onADShow, which a real ad gives first.
     */
    public void showAD() {
        if (skipNextVideo) {
            skipNextVideo = false;
        } else {
            listener.onADShow();
            listener.onVideoComplete();
        }
        listener.onADClose();
    }
}
