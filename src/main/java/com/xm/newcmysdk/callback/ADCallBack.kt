package com.xm.newcmysdk.callback

/**
 * Reports of one ad to its caller; every hook does nothing unless a subclass overrides it.
 */
open class ADCallBack {
    //激励视频播放完成，发放奖励
    open fun getReward() {}

    //激励视频未播放完成
    open fun rewardFailed() {}

    //上报广告统计事件
    open fun adStatistics(event: String, action: String, adId: String, detail: String) {}
}
