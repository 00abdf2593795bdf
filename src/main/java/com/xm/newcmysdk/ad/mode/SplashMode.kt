/*
 * Chooses a splash ad source from fusionData.adSource and loads it into a container through the
 * connector inherited from ADModeBase. setView must be called before any mode method reaches a
 * load branch, because localLayout is lateinit and reading it unset throws
 * UninitializedPropertyAccessException. Each mode override runs the parent mode, then adSelection
 * reads adSource[i]. A skipped source re-enters the same mode through a NextCallBack that keeps
 * the same adPoint and adCallBack.
 */
package com.xm.newcmysdk.ad.mode

import android.app.Activity
import android.view.ViewGroup

import com.xm.newcmysdk.base.ADModeBase
import com.xm.newcmysdk.base.AdParameterBase
import com.xm.newcmysdk.bean.FusionData
import com.xm.newcmysdk.callback.ADCallBack
import com.xm.newcmysdk.callback.NextCallBack
import com.xm.smallprograminterface.Log

class SplashMode(fusionData: FusionData): ADModeBase(fusionData){

    private var TAG:String = "CMY_SplashMode"

    /**
     * This is the same list object as fusionData.adSource, because as does not copy; removing from
     * it also changes adSource[i].
     */
    private var tempAdSource: MutableList<String> = fusionData.adSource as MutableList<String>

    private lateinit var localLayout: ViewGroup

    /**
     * 广告数据初始化
     */
    override fun dataInit(advertisementType: String, activity: Activity, adParameterBase: AdParameterBase){
        super.dataInit(advertisementType, activity, adParameterBase)

        // Nothing else is set up here; the flag only records that initialization has happened
        // once.
        if (!isInit){
            isInit=true
        }
    }


    /**
     * Must be called before selection reaches any load branch, since every load reads localLayout.
     */
    fun setView(localLayout: ViewGroup){
        this.localLayout=localLayout
    }

    /**
     * 各模式先交由父类处理，再进入广告源选择
     */
    override fun priorityMode(next:Boolean,adPoint:String,adCallBack:ADCallBack) {
        super.priorityMode(next)
        modeCallbackProcessing(PRIORITY_MODE,adCallBack,adPoint)
    }

    override fun loopMode(next:Boolean,adPoint:String,adCallBack:ADCallBack) {
        super.loopMode(next)
        modeCallbackProcessing(LOOP_MODE,adCallBack,adPoint)
    }

    override fun randomMode(next:Boolean,adPoint:String,adCallBack:ADCallBack) {
        super.randomMode(next)
        modeCallbackProcessing(RANDOM_MODE,adCallBack,adPoint)
    }

    override fun proportionalMode(next:Boolean,adPoint:String,adCallBack:ADCallBack) {
        super.proportionalMode(next)
        modeCallbackProcessing(PROPORTIONAL_MODE,adCallBack,adPoint)
    }

    /**
     * 回调处理
     */
    private fun modeCallbackProcessing(number:Int, adCallBack:ADCallBack,adPoint:String){
        //切换下一个广告源时按当前模式重新选择
        val nextCallBack = object : NextCallBack {
            override fun nextAD(isNext: Boolean) {
                // adPoint is held only by this closure; adSelection does not receive it, so it
                // matters only when the mode is rerun.
                when (number) {
                    PRIORITY_MODE -> priorityMode(isNext, adPoint, adCallBack)
                    LOOP_MODE -> loopMode(isNext, adPoint, adCallBack)
                    RANDOM_MODE -> randomMode(isNext, adPoint, adCallBack)
                    PROPORTIONAL_MODE -> proportionalMode(isNext, adPoint, adCallBack)
                }
            }
        }
        adSelection(nextCallBack,adCallBack)
    }


    private fun adSelection(back:NextCallBack, adCallBack:ADCallBack){
        Log.e(TAG,"可用广告源剩余数量 :" + tempAdSource.size)
        // Once every entry has been removed, selection returns here without calling back or
        // adCallBack.
        if (tempAdSource.size<=0){
            Log.e(TAG,"All advertising parameters are incorrect")
            return
        }

        // Each load receives the container, a replacement flag from the base class, the retry
        // callback and the listener.
        when(fusionData.adSource[i]){
            "c" ->{
                if (isNAD && naId.length > 3){
                    naADConnector.load(localLayout, isReplacementNAId,back, adCallBack)
                }else{
                    if (super.naId.length <= 3){
                        Log.e(TAG,"csj parameter is incorrect")
                        // Example: adSource [c, sm] with a 2-character naId and i = 0 removes c
                        // and leaves [sm], then nextAD(true) reruns the mode.
                        tempAdSource.removeAt(i)
                    }
                    // This call runs even when the entry was kept, so a disabled source with a
                    // valid id is skipped but stays in the list.
                    back.nextAD(true)
                }
            }

            "y" ->{
                if (isGDTAD && gdtId.length > 3){
                    gdtADConnector.load(localLayout, isReplacementGDTId, back, adCallBack)
                }else{
                    if (super.gdtId.length <= 3){
                        Log.e(TAG,"gdt parameter is incorrect")
                        tempAdSource.removeAt(i)
                    }
                    back.nextAD(true)
                }
            }


            "ks" ->{
                if (isKSAD && ksId.length > 3){
                    ksADConnector.load(localLayout, isReplacementGDTId, back, adCallBack)
                }else{
                    if (super.ksId.length <= 3){
                        Log.e(TAG,"ks parameter is incorrect")
                        tempAdSource.removeAt(i)
                    }
                    back.nextAD(true)
                }
            }

            "sm" ->{
                // The sm branch follows the same rule: it loads only when the source is enabled
                // and its id is longer than 3 characters.
                if (isSMAD && smId.length > 3){
                    smADConnector.load(localLayout, isReplacementSMID,back, adCallBack)
                }else{
                    if (super.smId.length <= 3){
                        Log.e(TAG,"sm parameter is incorrect")
                        tempAdSource.removeAt(i)
                    }
                    back.nextAD(true)
                }
            }

            else -> back.nextAD(true)
        }
    }
}
