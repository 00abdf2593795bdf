/*
 * Adapts the com.qq.e express loader to ADBase. Each request asks for one view, and a no-fill goes
 * to loadFailed, which moves the mode on.
 */
package com.xm.newcmysdk.ad.connector

import android.app.Activity
import com.qq.e.ads.nativ.NativeExpressAD
import com.qq.e.ads.nativ.NativeExpressADView
import com.qq.e.comm.util.AdError
import com.xm.newcmysdk.base.ADBase

/**
 * 广点通模板视图广告（信息流、banner、开屏），展示流程在ADBase
 */
class GDTExpressConnector(activity: Activity, id: String, advertisementType: String) :
    ADBase(activity, id, "y_$advertisementType"), NativeExpressAD.NativeExpressADListener {

    private val nativeExpressAD = NativeExpressAD(activity, id, this)

    override fun request() = nativeExpressAD.loadAD(1)

    override fun onNoAD(error: AdError) = loadFailed(error.errorCode)

    /**
     * Only the first view is used; an empty list would throw at ads[0].
     */
    override fun onADLoaded(ads: List<NativeExpressADView>) = viewLoaded(ads[0])
}
