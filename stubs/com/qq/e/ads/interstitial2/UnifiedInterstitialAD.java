package com.qq.e.ads.interstitial2;

import android.app.Activity;

import com.qq.e.comm.util.AdError;

/**
 * Stand-in for a GDT full-screen video, whose ad service is not rebuilt here: a position id of
 * digits fills, on the main thread; shown, the video opens and closes.
 */
public class UnifiedInterstitialAD {
    private final String posId;
    private final UnifiedInterstitialADListener listener;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadFullScreenAD() {
        AdError.answer(posId, () -> {
            listener.onADReceive();
            listener.onVideoCached();
        }, listener::onNoAD);
    }

    /**
     * Opens and closes at once here, showing nothing and reporting no exposure.
     */
    public void showFullScreenAD(Activity activity) {
        listener.onADOpened();
        listener.onADClosed();
    }
}
