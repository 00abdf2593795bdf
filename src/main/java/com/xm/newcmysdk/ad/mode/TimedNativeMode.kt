/*
 * Runs timed native ads, routing its retries through a mode number. Each mode method runs the base
 * step, then passes its constant to modeCallbackProcessing, which wraps modeSelection in a
 * NextCallBack for adSelection. adSelection stops when the interval is zero or no sources remain.
 * Otherwise it loads from the ks, c or y connector, passing the activity saved in dataInit, the
 * interval, the callback and adCallBack. Sources with an id of 3 characters or fewer are removed
 * from the shared list.
 */
package com.xm.newcmysdk.ad.mode

import android.app.Activity
import com.xm.newcmysdk.base.ADModeBase
import com.xm.newcmysdk.base.AdParameterBase
import com.xm.newcmysdk.bean.FusionData
import com.xm.newcmysdk.callback.ADCallBack
import com.xm.newcmysdk.callback.NextCallBack
import com.xm.smallprograminterface.Log

class TimedNativeMode (fusionData: FusionData):ADModeBase(fusionData) {
    private val TAG = "CMY_TimedNativeMode"
    /**
     * The cast does not copy, so removals here shrink fusionData.adSource as well.
     */
    private val tempAdSource = fusionData.adSource as MutableList<String>
    /**
     * Kept from dataInit and passed to every connector load; it is still null if a mode method
     * runs before dataInit.
     */
    private var activity:Activity? = null
    /**
     * Being lateinit, this must be set through setADCallBack before adSelection reaches a
     * connector, or the read throws.
     */
    private lateinit var adCallBack: ADCallBack
    override fun dataInit(advertisementType: String,activity: Activity,adParameterBase: AdParameterBase) {
        super.dataInit(advertisementType,activity,adParameterBase)
        this.activity = activity
        if (!isInit){
            isInit = true
        }
    }
    fun setADCallBack(adCallBack: ADCallBack){
        this.adCallBack = adCallBack
    }
    override fun priorityMode(next:Boolean) {
        super.priorityMode(next)
        modeCallbackProcessing(PRIORITY_MODE)
    }

    override fun loopMode(next:Boolean) {
        super.loopMode(next)
        modeCallbackProcessing(LOOP_MODE)
    }

    override fun randomMode(next:Boolean) {
        super.randomMode(next)
        modeCallbackProcessing(RANDOM_MODE)
    }

    override fun proportionalMode(next:Boolean) {
        super.proportionalMode(next)
        modeCallbackProcessing(PROPORTIONAL_MODE)
    }
    /**
     * 模式回调处理
     * @param number 模式编号
     */
    private fun modeCallbackProcessing(number:Int){
        // The captured number makes any nextAD call re-enter the mode that started this pass.
        val nextCallBack = object : NextCallBack {
            override fun nextAD(isNext: Boolean) {
                modeSelection(number, isNext)
            }
        }
        adSelection(nextCallBack)
    }

    /**
     * 模式选择
     * @param number 模式编号
     * @param isNext 是否是切换到下一个广告源
     */
    private fun modeSelection(number:Int,isNext:Boolean){
        // A number matching none of the four constants does nothing, which ends the chain.
        if(number == PRIORITY_MODE){
            priorityMode(isNext)
        }else if(number == LOOP_MODE){
            loopMode(isNext)
        }else if(number == RANDOM_MODE){
            randomMode(isNext)
        }else if(number == PROPORTIONAL_MODE){
            proportionalMode(isNext)
        }
    }
    private fun adSelection(back:NextCallBack){
        // A zero interval disables native ads entirely, with no rescheduling.
        if (fusionData.time == 0L){
            Log.e(TAG, "time is 0，No Native")

            return
        }
        Log.e(TAG,"可用广告源剩余数量 :" + tempAdSource.size)
        if (tempAdSource.size <= 0){
            Log.e(TAG,"All advertising parameters are incorrect")
            return
        }
        Log.e(TAG,"开始执行:广告源：" + fusionData.adSource[i] + "," + "定时时间：" + fusionData.time)
        // Only ks, c and y are loaded here. Any other name, such as h or sm, falls to else and
        // calls nextAD(true) without being removed.
        when(fusionData.adSource[i]){
            "ks" ->{
                if (isKSAD && ksId.length > 3){
                    ksADConnector.load(activity, fusionData.time,back,adCallBack)
                }else{
                    // An id of 3 characters or fewer drops the entry for good. A false isKSAD with
                    // a valid id only moves on and keeps the entry.
                    if(ksId.length <= 3){
                        Log.e(TAG, "ks parameter is incorrect")
                        tempAdSource.removeAt(i)
                    }
                    back.nextAD(true)
                }
            }
            "c" ->{
                if (isNAD && naId.length > 3){
                    naADConnector.load(activity, fusionData.time,back,adCallBack)
                }else{
                    if(naId.length <= 3){
                        Log.e(TAG, "csj parameter is incorrect")
                        tempAdSource.removeAt(i)
                    }
                    back.nextAD(true)
                }
            }
            "y" ->{
                if (isGDTAD && gdtId.length > 3){
                    gdtADConnector.load(activity, fusionData.time,back,adCallBack)
                }else{
                    if(gdtId.length <= 3){
                        Log.e(TAG, "gdt parameter is incorrect")
                        tempAdSource.removeAt(i)
                    }
                    back.nextAD(true)
                }
            }
            else -> back.nextAD(true)
        }
    }

}
