/*
 * Chooses a rewarded-video source from fusionData.adSource and starts it through the matching
 * connector inherited from ADModeBase. Each mode override runs the parent mode, then builds a
 * NextCallBack that carries adPoint and adCallBack. A skipped source therefore re-enters the same
 * mode with the same ad point and listener. On the first dataInit the mtg and ks connectors are
 * loaded ahead of time, and their branches in adSelection call show rather than load, while the
 * other sources call load.
 */
package com.xm.newcmysdk.ad.mode

import android.app.Activity

import com.xm.newcmysdk.CMYSDK
import com.xm.newcmysdk.base.ADModeBase
import com.xm.newcmysdk.base.AdParameterBase
import com.xm.newcmysdk.bean.FusionData
import com.xm.newcmysdk.callback.ADCallBack
import com.xm.newcmysdk.callback.NextCallBack
import com.xm.smallprograminterface.Log

class RewardVideoMode(fusionData: FusionData) : ADModeBase(fusionData) {

    private var TAG: String = "CMY_RewardVideoMode"

    /**
     * This is the same list object as fusionData.adSource, since as does not copy; removals here
     * change what adSource[i] returns.
     */
    private var tempAdSource: MutableList<String> = fusionData.adSource as MutableList<String>

    /**
     * 广告数据初始化
     */
    override fun dataInit(advertisementType: String, activity: Activity, adParameterBase: AdParameterBase) {
        super.dataInit(advertisementType, activity, adParameterBase)

        // Preloading happens only on the first call; later calls rerun the parent setup but load
        // nothing.
        if (!isInit) {
            isInit = true

            // Each connector is preloaded only when its source is enabled and its id is longer
            // than 3 characters.
            if (isMTGAD && super.mtgId.length > 3) {
                mtgADConnector.load()
            }

            if (isKSAD && super.ksId.length > 3) {
                ksADConnector.load()
            }

        }
    }

    /**
     * 各模式先交由父类处理，再进入广告源选择
     */
    override fun priorityMode(next: Boolean,adPoint:String,adCallBack:ADCallBack) {
        super.priorityMode(next)
        modeCallbackProcessing(PRIORITY_MODE,adPoint,adCallBack)
    }

    override fun loopMode(next: Boolean,adPoint:String,adCallBack:ADCallBack) {
        super.loopMode(next)
        modeCallbackProcessing(LOOP_MODE,adPoint,adCallBack)
    }

    override fun randomMode(next: Boolean,adPoint:String,adCallBack:ADCallBack) {
        super.randomMode(next)
        modeCallbackProcessing(RANDOM_MODE,adPoint,adCallBack)
    }

    override fun proportionalMode(next: Boolean,adPoint:String,adCallBack:ADCallBack) {
        super.proportionalMode(next)
        modeCallbackProcessing(PROPORTIONAL_MODE,adPoint,adCallBack)
    }

    /**
     * 回调处理
     */
    private fun modeCallbackProcessing(number:Int,adPoint:String,adCallBack:ADCallBack){
        //切换下一个广告源时按当前模式重新选择
        val nextCallBack = object : NextCallBack {
            override fun nextAD(isNext: Boolean) {
                // Routes the retry back to the mode that built this callback; isNext comes from
                // whichever caller reports the skip.
                when (number) {
                    PRIORITY_MODE -> priorityMode(isNext, adPoint, adCallBack)
                    LOOP_MODE -> loopMode(isNext, adPoint, adCallBack)
                    RANDOM_MODE -> randomMode(isNext, adPoint, adCallBack)
                    PROPORTIONAL_MODE -> proportionalMode(isNext, adPoint, adCallBack)
                }
            }
        }
        adSelection(adPoint,nextCallBack,adCallBack)
    }

    private fun adSelection(adPoint:String,back: NextCallBack, adCallBack:ADCallBack) {
        Log.e(TAG, "可用广告源剩余数量 :" + tempAdSource.size)
        // An empty list ends selection after the log, with no callback and no change to the
        // timed-video flag.
        if (tempAdSource.size <= 0) {
            Log.e(TAG, "All advertising parameters are incorrect")
            return
        }
        // Set before the source is chosen, so it is true even when this pass only skips to the
        // next source.
        CMYSDK.getInstance().setPlayTimedVideoShow(true)

        // Each branch either hands back and adCallBack to the connector or, when its check fails,
        // asks for the next source at once.
        when (fusionData.adSource[i]) {
            "c"->{
                if (isNAD && super.naId.length > 3) {
                    naADConnector.load(adPoint,back, adCallBack)
                } else {
                    if (super.naId.length <= 3) {
                        Log.e(TAG, "csj parameter is incorrect")
                        // Only an id of 3 characters or fewer removes the entry; a disabled source
                        // with a valid id stays in the list and is asked about again.
                        tempAdSource.removeAt(i)
                    }
                    back.nextAD(true)
                }
            }

            "y"->{
                if (isGDTAD && super.gdtId.length > 3) {
                    gdtADConnector.load(adPoint,back, adCallBack)
                } else {
                    if (super.gdtId.length <= 3) {
                        Log.e(TAG, "gdt parameter is incorrect")
                        tempAdSource.removeAt(i)
                    }
                    back.nextAD(true)
                }
            }

            "sm"->{
                if (isSMAD && super.smId.length > 3) {
                    smADConnector.load(adPoint,back, adCallBack)
                } else {
                    if (super.smId.length <= 3) {
                        Log.e(TAG, "sm parameter is incorrect")
                        tempAdSource.removeAt(i)
                    }
                    back.nextAD(true)
                }
            }

            "ks" -> {
                //加一个广告位id为4位的条件本身同样也是作为广告id是否存在的条件
                if (isKSAD && super.ksId.length > 3) {
                    // Calls show, not load; the only ks load in this class is the one in dataInit.
                    ksADConnector.show(adPoint,back, adCallBack)
                } else {
                    if (super.ksId.length <= 3) {
                        Log.e(TAG, "ks parameter is incorrect")
                        tempAdSource.removeAt(i)
                    }
                    back.nextAD(true)
                }
            }

            "h"->{
                if (isMTGAD && super.mtgId.length > 3) {
                    // The same pattern applies to mtg: show is called here, and load is called
                    // only in dataInit.
                    mtgADConnector.show(adPoint,back, adCallBack)
                } else {
                    if (super.mtgId.length <= 3) {
                        Log.e(TAG, "mtg parameter is incorrect")
                        tempAdSource.removeAt(i)
                    }
                    back.nextAD(true)
                }
            }

            else -> back.nextAD(true)
        }
    }


}
