/*
 * Adapts the TTAdSdk express loader to ADBase. Each connector builds one slot from its id, each
 * request asks for one ad, and an error code goes to loadFailed.
 */
package com.xm.newcmysdk.ad.connector

import android.app.Activity
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.xm.newcmysdk.base.ADBase

/**
 * 穿山甲模板视图广告（信息流、banner、开屏），展示流程在ADBase
 */
class NAExpressConnector(activity: Activity, id: String, advertisementType: String) :
    ADBase(activity, id, "c_$advertisementType"), TTAdNative.NativeExpressAdListener {

    private val ttAdNative = TTAdSdk.getAdManager().createAdNative(activity)
    private val adSlot = AdSlot.Builder().setCodeId(id).setAdCount(1).build()

    override fun request() = ttAdNative.loadNativeExpressAd(adSlot, this)

    override fun onError(code: Int, message: String) = loadFailed(code)

    /**
     * Only the first ad's view is used; an empty list would throw at ads[0].
     */
    override fun onNativeExpressAdLoad(ads: List<TTNativeExpressAd>) = viewLoaded(ads[0].expressAdView)
}
