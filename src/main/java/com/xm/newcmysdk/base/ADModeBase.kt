/*
 * dataInit must run before the connector fields are read. It fills only "c" and "y", so any other
 * tag in adSource has no entry in hashMap. The four mode methods never touch a connector: they
 * only set i. The overloads that take an ad point and a callback drop those two and delegate.
 */
package com.xm.newcmysdk.base

import android.app.Activity
import com.xm.newcmysdk.ad.connector.GDTExpressConnector
import com.xm.newcmysdk.ad.connector.GDTFullScreenVideoConnector
import com.xm.newcmysdk.ad.connector.GDTRewardVideoConnector
import com.xm.newcmysdk.ad.connector.NAExpressConnector
import com.xm.newcmysdk.ad.connector.NAFullScreenVideoConnector
import com.xm.newcmysdk.ad.connector.NARewardVideoConnector
import com.xm.newcmysdk.bean.FusionData
import com.xm.newcmysdk.callback.ADCallBack
import kotlin.random.Random

/**
 * Base of the mode classes: the ids, flags and connectors of each source, and the index rules of
 * the four modes. Each mode method only moves i; the subclasses then load from fusionData.adSource[i].
 */
abstract class ADModeBase(val fusionData: FusionData) {

    companion object {
        //优先级
        const val PRIORITY_MODE = 1

        //循环轮播
        const val LOOP_MODE = 2

        //随机
        const val RANDOM_MODE = 3

        //基于比例
        const val PROPORTIONAL_MODE = 4
    }

    //当前广告源下标
    var i = 0

    var isInit = false

    var naId = ""
    var gdtId = ""
    var ksId = ""
    var mtgId = ""
    var smId = ""

    var isNAD = false
    var isGDTAD = false
    var isKSAD = false
    var isMTGAD = false
    var isSMAD = false

    //没有备用广告位id
    var isReplacementNAId = false
    var isReplacementGDTId = false
    var isReplacementSMID = false

    lateinit var naADConnector: ADBase
    lateinit var gdtADConnector: ADBase
    lateinit var ksADConnector: ADBase
    lateinit var mtgADConnector: ADBase
    lateinit var smADConnector: ADBase

    //广告源标识对应的广告连接器
    val hashMap = HashMap<String, ADBase>()

    /**
     * 广告数据初始化：按广告类型创建穿山甲、广点通的广告连接器
     */
    open fun dataInit(advertisementType: String, activity: Activity, adParameterBase: AdParameterBase) {
        naId = adParameterBase.naId
        gdtId = adParameterBase.gdtId
        // Native, Banner and Splash share the express connectors. Any other type returns before
        // the map and flags are set.
        when (advertisementType) {
            "Native", "Banner", "Splash" -> {
                naADConnector = NAExpressConnector(activity, naId, advertisementType)
                gdtADConnector = GDTExpressConnector(activity, gdtId, advertisementType)
            }
            "RewardVideo" -> {
                naADConnector = NARewardVideoConnector(activity, naId)
                gdtADConnector = GDTRewardVideoConnector(activity, gdtId)
            }
            "FullScreenVideo" -> {
                naADConnector = NAFullScreenVideoConnector(activity, naId)
                gdtADConnector = GDTFullScreenVideoConnector(activity, gdtId)
            }
            else -> return
        }
        // The keys match the tags in fusionData.adSource, which is how a source tag finds its
        // connector.
        hashMap["c"] = naADConnector
        hashMap["y"] = gdtADConnector
        isNAD = true
        isGDTAD = true
    }

    //优先级：从第一个开始，next时换下一个，超出后回到第一个
    open fun priorityMode(next: Boolean) {
        // With two sources: from 0, next gives 1; from 1, next wraps to 0; without next, the
        // result is always 0.
        i = if (next && i + 1 < fusionData.adSource.size) i + 1 else 0
    }

    //循环轮播：每次换下一个
    open fun loopMode(next: Boolean) {
        // next is ignored. From the initial 0, the first call already gives 1, so the second
        // source comes first.
        i = if (i + 1 < fusionData.adSource.size) i + 1 else 0
    }

    //随机
    open fun randomMode(next: Boolean) {
        // Picks uniformly over the sources; an empty list gives 0.
        i = if (fusionData.adSource.isEmpty()) 0 else Random.nextInt(fusionData.adSource.size)
    }

    //基于比例：按proportion的权重随机
    open fun proportionalMode(next: Boolean) {
        val weights = fusionData.adSource.map { fusionData.proportion[it] ?: 1 }
        // For example, with weights c 3 and y 1, rest is 0..3, so 0 to 2 pick c and 3 picks y. If
        // all weights are 0, the bound becomes 1, rest is 0, and i stays 0.
        var rest = Random.nextInt(maxOf(weights.sum(), 1))
        i = 0
        for ((index, weight) in weights.withIndex()) {
            // With non-negative weights, rest never goes below 0, so a source of weight 0 is never
            // chosen.
            if (rest < weight) {
                i = index
                return
            }
            rest -= weight
        }
    }

    /**
     * The base ignores adPoint and adCallBack; CMY calls these forms.
     */
    open fun priorityMode(next: Boolean, adPoint: String, adCallBack: ADCallBack) = priorityMode(next)

    open fun loopMode(next: Boolean, adPoint: String, adCallBack: ADCallBack) = loopMode(next)

    open fun randomMode(next: Boolean, adPoint: String, adCallBack: ADCallBack) = randomMode(next)

    open fun proportionalMode(next: Boolean, adPoint: String, adCallBack: ADCallBack) = proportionalMode(next)
}
