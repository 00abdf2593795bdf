package com.qq.e.ads.rewardvideo;

import com.qq.e.comm.util.AdError;

/**
 * Stand-in for the GDT ad SDK's reward video listener (see RewardVideoAD).
 */
public interface RewardVideoADListener {
    /**
     * The SDK's listener also has onReward and onADExpose.
     */
    void onADLoad();

    void onVideoCached();

    void onADShow();

    void onVideoComplete();

    void onADClose();

    void onError(AdError error);
}
