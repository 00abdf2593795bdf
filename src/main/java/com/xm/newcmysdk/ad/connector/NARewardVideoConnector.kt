/*
 * Adapts the TTAdSdk reward video to ADBase. The load callback keeps the ad and hooks its events,
 * and the cached callback shows it once on the UI thread. The reward rests only on onVideoComplete
 * setting completed before onAdClose.
 */
package com.xm.newcmysdk.ad.connector

import android.app.Activity
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.xm.newcmysdk.base.ADBase

/**
 * 穿山甲激励视频：缓存完毕后展示，播放完成才发放奖励
 */
class NARewardVideoConnector(activity: Activity, id: String) :
    ADBase(activity, id, "c_RewardVideo"), TTAdNative.RewardVideoAdListener {

    private val ttAdNative = TTAdSdk.getAdManager().createAdNative(activity)
    private val adSlot = AdSlot.Builder().setCodeId(id).setRewardName("激励视频").setRewardAmount(1).build()
    private var rewardVideoAd: TTRewardVideoAd? = null

    override fun request() = ttAdNative.loadRewardVideoAd(adSlot, this)

    override fun onError(code: Int, message: String) = videoFailed(code)

    override fun onRewardVideoAdLoad(ad: TTRewardVideoAd) {
        stats("onload")
        rewardVideoAd = ad
        ad.setRewardAdInteractionListener(object : TTRewardVideoAd.RewardAdInteractionListener {
            override fun onAdShow() = stats("onshow")

            override fun onAdVideoBarClick() {}

            // Passes true, so on close videoClosed chooses getReward or rewardFailed from
            // completed.
            override fun onAdClose() = videoClosed(true)

            override fun onVideoComplete() {
                completed = true
            }

            override fun onVideoError() {}

            // The arguments here are ignored; completed alone decides the reward.
            override fun onRewardVerify(rewardVerify: Boolean, rewardAmount: Int, rewardName: String, errorCode: Int, errorMsg: String) {}

            override fun onSkippedVideo() {}
        })
    }

    override fun onRewardVideoCached() = activity.runOnUiThread {
        rewardVideoAd?.showRewardVideoAd(activity)
        // Cleared after showing, so a second cached callback cannot show the same ad again.
        rewardVideoAd = null
    }
}
