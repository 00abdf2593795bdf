package com.bytedance.sdk.openadsdk;

import android.app.Activity;

/**
 * Stand-in for a CSJ full-screen video (see TTAdSdk): shown, it plays through, or is skipped when
 * a test asked for it.
 */
public class TTFullScreenVideoAd {
    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }

    private FullScreenVideoAdInteractionListener listener;

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * Calls back at once and opens nothing; a real skip follows onAdShow.
     */
    public void showFullScreenVideoAd(Activity activity) {
        if (TTAdSdk.takeSkip()) {
            listener.onSkippedVideo();
        } else {
            listener.onAdShow();
            listener.onVideoComplete();
        }
        listener.onAdClose();
    }
}
