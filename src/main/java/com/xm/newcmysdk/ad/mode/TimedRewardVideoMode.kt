/*
 * Runs timed reward video ads. Each mode method runs the base class's step, then calls adSelection
 * with a NextCallBack that re-invokes the same mode with the flag it receives. adSelection stops
 * when the interval is zero or no sources remain, and waits while the SDK reports a timed video as
 * showing. Otherwise it hands the source at position i of fusionData.adSource to its connector,
 * together with the interval, the callback and adCallBack. Unlike the full-screen mode, it has no
 * first-time delay.
 */
package com.xm.newcmysdk.ad.mode

import android.app.Activity
import com.xm.newcmysdk.CMYSDK
import com.xm.newcmysdk.base.ADModeBase
import com.xm.newcmysdk.base.AdParameterBase
import com.xm.newcmysdk.bean.FusionData
import com.xm.newcmysdk.callback.ADCallBack
import com.xm.newcmysdk.callback.NextCallBack
import com.xm.newcmysdk.utils.ThreadPoolUtil
import com.xm.smallprograminterface.Log

class TimedRewardVideoMode (fusionData: FusionData):ADModeBase(fusionData) {
    private val TAG = "CMY_TimedRewardVideoMode"
    /**
     * The cast does not copy, so removeAt here also shrinks fusionData.adSource, which the when
     * block reads.
     */
    private val tempAdSource = fusionData.adSource as MutableList<String>
    /**
     * setADCallBack must run before a connector load is reached, or reading this lateinit field
     * throws.
     */
    private lateinit var adCallBack: ADCallBack
    override fun dataInit(advertisementType: String,activity: Activity,adParameterBase: AdParameterBase) {
        super.dataInit(advertisementType,activity,adParameterBase)
        if (!isInit){
            isInit = true
        }
    }
    fun setADCallBack(adCallBack: ADCallBack){
        this.adCallBack = adCallBack
    }
    override fun priorityMode(next: Boolean) {
        super.priorityMode(next)
        // The callback is the only path back into priorityMode after the first call: adSelection
        // calls it on a skip, and connectors receive it in load.
        adSelection(object : NextCallBack {
            override fun nextAD(isNext:Boolean) {
                priorityMode(isNext)
            }
        })
    }
    override fun loopMode(next:Boolean) {
        super.loopMode(next)
        adSelection(object : NextCallBack {
            override fun nextAD(isNext:Boolean) {
                loopMode(isNext)
            }
        })
    }
    override fun randomMode(next:Boolean) {
        super.randomMode(next)
        adSelection(object : NextCallBack {
            override fun nextAD(isNext:Boolean) {
                randomMode(isNext)
            }
        })
    }
    override fun proportionalMode(next:Boolean) {
        super.proportionalMode(next)
        adSelection(object : NextCallBack{
            override fun nextAD(isNext:Boolean) {
                proportionalMode(isNext)
            }
        })
    }
    private fun adSelection(nextCallBack:NextCallBack){
        // A zero interval turns the feature off without rescheduling.
        if (fusionData.time == 0L){
            Log.e(TAG, "time is 0，No RewardVideo")
            return
        }
        Log.e(TAG,"可用广告源剩余数量 :" + tempAdSource.size)
        if (tempAdSource.size <= 0){
            Log.e(TAG,"All advertising parameters are incorrect")
            return
        }
        // While a timed video is showing, this polls again after fusionData.time, so the interval
        // doubles as the retry period.
        if (CMYSDK.getInstance().isPlayTimedVideoShow){
            Log.d(TAG, "触点广告播放中")
            ThreadPoolUtil.schedule({
                adSelection(nextCallBack)
            }, fusionData.time)
            return
        }
        // Example: sources [c, h], i = 0. With naId valid and isNAD false, c is kept and
        // nextAD(true) re-enters the mode. With a 2-character naId, c is removed first, leaving
        // [h], and the size check then passes with 1.
        when(fusionData.adSource[i]){
            "ks" ->{
                if (isKSAD && ksId.length > 3){
                    ksADConnector.load(fusionData.time,nextCallBack,adCallBack)
                }else{
                    if(ksId.length <= 3){
                        Log.e(TAG, "ks parameter is incorrect")
                        tempAdSource.removeAt(i)
                    }
                    nextCallBack.nextAD(true)
                }
            }
            "c" ->{
                if (isNAD && naId.length > 3){
                    naADConnector.load(fusionData.time,nextCallBack,adCallBack)
                }else{
                    if(naId.length <= 3){
                        Log.e(TAG, "csj parameter is incorrect")
                        tempAdSource.removeAt(i)
                    }
                    nextCallBack.nextAD(true)

                }
            }
            "y" ->{
                if (isGDTAD && gdtId.length > 3){
                    gdtADConnector.load(fusionData.time,nextCallBack,adCallBack)
                }else{
                    if(gdtId.length <= 3){
                        Log.e(TAG, "gdt parameter is incorrect")
                        tempAdSource.removeAt(i)
                    }
                    nextCallBack.nextAD(true)
                }
            }
            "h" ->{
                if (isMTGAD && mtgId.length > 3){
                    mtgADConnector.load(fusionData.time,nextCallBack,adCallBack)
                }else{
                    if(mtgId.length <= 3){
                        Log.e(TAG, "mtg parameter is incorrect")
                        tempAdSource.removeAt(i)
                    }
                    nextCallBack.nextAD(true)
                }
            }
            "sm" ->{
                if (isSMAD && smId.length > 3){
                    smADConnector.load(fusionData.time,nextCallBack,adCallBack)
                }else{
                    if(smId.length <= 3){
                        Log.e(TAG, "sm parameter is incorrect")
                        tempAdSource.removeAt(i)
                    }
                    nextCallBack.nextAD(true)
                }
            }
            else -> nextCallBack.nextAD(true)
        }
    }
}
