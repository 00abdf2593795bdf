package com.qq.e.ads.interstitial2;

import com.qq.e.comm.util.AdError;

/**
 * Stand-in for the GDT ad SDK's full-screen video listener (see UnifiedInterstitialAD).
 */
public interface UnifiedInterstitialADListener {
    /**
     * The SDK's listener also has onADExposure and onADClicked.
     */
    void onADReceive();

    void onVideoCached();

    void onADOpened();

    void onADClosed();

    void onNoAD(AdError error);
}
