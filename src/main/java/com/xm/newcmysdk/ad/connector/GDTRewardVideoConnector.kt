/*
 * Adapts the com.qq.e reward video to ADBase. The ad is shown on the UI thread once cached, and
 * completed is set only when the video plays to its end.
 */
package com.xm.newcmysdk.ad.connector

import android.app.Activity
import com.qq.e.ads.rewardvideo.RewardVideoAD
import com.qq.e.ads.rewardvideo.RewardVideoADListener
import com.qq.e.comm.util.AdError
import com.xm.newcmysdk.base.ADBase

/**
 * 广点通激励视频：缓存完毕后展示，播放完成才发放奖励
 */
class GDTRewardVideoConnector(activity: Activity, id: String) :
    ADBase(activity, id, "y_RewardVideo"), RewardVideoADListener {

    private val rewardVideoAD = RewardVideoAD(activity, id, this)

    override fun request() = rewardVideoAD.loadAD()

    override fun onError(error: AdError) = videoFailed(error.errorCode)

    override fun onADLoad() = stats("onload")

    override fun onVideoCached() = activity.runOnUiThread { rewardVideoAD.showAD() }

    override fun onADShow() = stats("onshow")

    override fun onVideoComplete() {
        completed = true
    }

    /**
     * Passes true, so videoClosed pays the reward only if onVideoComplete ran first and otherwise
     * reports rewardFailed; a timed pass skips this choice.
     */
    override fun onADClose() = videoClosed(true)
}
