/*
 * Adapts the TTAdSdk full-screen video to ADBase in two steps. The load callback keeps the ad and
 * hooks its show and close events, then the cached callback shows it on the UI thread. A failure
 * goes through videoFailed, which clears the shared video flag.
 */
package com.xm.newcmysdk.ad.connector

import android.app.Activity
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.xm.newcmysdk.base.ADBase

/**
 * 穿山甲全屏视频：缓存完毕后展示
 */
class NAFullScreenVideoConnector(activity: Activity, id: String) :
    ADBase(activity, id, "c_fullScreenVideo"), TTAdNative.FullScreenVideoAdListener {

    private val ttAdNative = TTAdSdk.getAdManager().createAdNative(activity)
    private val adSlot = AdSlot.Builder().setCodeId(id).build()
    private var fullScreenVideoAd: TTFullScreenVideoAd? = null

    override fun request() = ttAdNative.loadFullScreenVideoAd(adSlot, this)

    override fun onError(code: Int, message: String) = videoFailed(code)

    override fun onFullScreenVideoAdLoad(ad: TTFullScreenVideoAd) {
        stats("onload")
        fullScreenVideoAd = ad
        ad.setFullScreenVideoAdInteractionListener(object : TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
            override fun onAdShow() = stats("onshow")

            override fun onAdVideoBarClick() {}

            // Passes false, so there is no reward callback, only the closed stat and any timed
            // pass.
            override fun onAdClose() = videoClosed(false)

            override fun onVideoComplete() {}

            override fun onSkippedVideo() {}
        })
    }

    override fun onFullScreenVideoCached() = activity.runOnUiThread {
        fullScreenVideoAd?.showFullScreenVideoAd(activity)
        // Cleared after showing, so a second cached callback for the same ad shows nothing.
        fullScreenVideoAd = null
    }
}
