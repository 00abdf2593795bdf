/*
 * Runs timed full-screen video ads. Each of the four mode methods runs the base class's step, then
 * calls adSelection with a NextCallBack that calls the same mode again with the flag it is given.
 * adSelection checks the interval, the remaining sources, a one-time startup delay and the
 * SDK-wide isPlayTimedVideoShow flag. It then hands the source at position i of
 * fusionData.adSource to its connector, or moves on. tempAdSource is the same list object as
 * fusionData.adSource, so a source dropped here is gone for every later pass.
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

class TimedFullScreenVideoMode (fusionData: FusionData):ADModeBase(fusionData) {
    private val TAG = "CMY_TimedFullScreenVideoMode"
    /**
     * The cast does not copy, so removeAt on this list shrinks fusionData.adSource itself, and the
     * size check in adSelection stops the chain once it is empty.
     */
    private val tempAdSource = fusionData.adSource as MutableList<String>
    /**
     * Cleared only inside the delayed task, so only passes that start before that task runs take
     * the 30 delay branch.
     */
    private var firstTimeFullScreenVideo = true
    /**
     * Being lateinit, reading this before setADCallBack throws
     * UninitializedPropertyAccessException, which happens at the first connector load.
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
        // Each nextAD call re-enters priorityMode with the given flag, whether it comes from
        // adSelection itself or from a connector that was handed this callback.
        adSelection(object : NextCallBack {
            override fun nextAD(isNext: Boolean) {
                priorityMode(isNext)
            }
        })
    }
    override fun loopMode(next: Boolean) {
        super.loopMode(next)
        adSelection(object : NextCallBack {
            override fun nextAD(isNext: Boolean) {
                loopMode(isNext)
            }
        })
    }
    override fun randomMode(next:Boolean) {
        super.randomMode(next)
        adSelection(object : NextCallBack {
            override fun nextAD(isNext: Boolean) {
                randomMode(isNext)
            }
        })
    }
    override fun proportionalMode(next:Boolean) {
        super.proportionalMode(next)
        adSelection(object : NextCallBack{
            override fun nextAD(isNext: Boolean) {
                proportionalMode(isNext)
            }
        })
    }
    private fun adSelection(nextCallBack: NextCallBack){
        // A zero interval turns the feature off: nothing is loaded and nothing is rescheduled.
        if (fusionData.time == 0L){
            Log.e(TAG,"time is 0，No FullScreenVideo")

            return
        }
        Log.e(TAG,"可用广告源剩余数量 :" + tempAdSource.size)
        if (tempAdSource.size <= 0){
            Log.e(TAG,"All advertising parameters are incorrect")
            return
        }
        if (firstTimeFullScreenVideo){
            Log.e(TAG,"第一次展示定时全屏视频延时30秒")
            // Re-runs the whole selection after the delay instead of loading now; the task clears
            // the flag first, so its own run goes past this branch.
            ThreadPoolUtil.schedule({
                firstTimeFullScreenVideo = false
                adSelection(nextCallBack)
            }, 30)
            return
        }
        // While the SDK reports a timed video as showing, this polls again after fusionData.time
        // and leaves the source list untouched.
        if (CMYSDK.getInstance().isPlayTimedVideoShow){
            Log.d(TAG, "触点广告播放中")
            ThreadPoolUtil.schedule({
                adSelection(nextCallBack)
            }, fusionData.time)
            return
        }
        // Example: sources [ks, y], i = 0, ksId of 3 characters: the ks entry is removed, the list
        // becomes [y] and nextAD(true) re-enters the mode. With isKSAD false and a valid ksId, the
        // entry stays and only nextAD(true) runs.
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
