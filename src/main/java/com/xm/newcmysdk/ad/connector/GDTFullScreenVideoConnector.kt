/*
 * Adapts the com.qq.e full-screen interstitial to ADBase's video flow. The ad is shown on the UI
 * thread as soon as its video is cached, and a failure clears the shared video flag through
 * videoFailed.
 */
package com.xm.newcmysdk.ad.connector

import android.app.Activity
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener
import com.qq.e.comm.util.AdError
import com.xm.newcmysdk.base.ADBase

/**
 * 广点通全屏视频：缓存完毕后展示
 */
class GDTFullScreenVideoConnector(activity: Activity, id: String) :
    ADBase(activity, id, "y_fullScreenVideo"), UnifiedInterstitialADListener {

    private val interstitialAD = UnifiedInterstitialAD(activity, id, this)

    override fun request() = interstitialAD.loadFullScreenAD()

    override fun onNoAD(error: AdError) = videoFailed(error.errorCode)

    override fun onADReceive() = stats("onload")

    override fun onVideoCached() = activity.runOnUiThread { interstitialAD.showFullScreenAD(activity) }

    override fun onADOpened() = stats("onshow")

    /**
     * Passes false, so closing reports no reward either way, though a timed pass is still
     * scheduled.
     */
    override fun onADClosed() = videoClosed(false)
}
