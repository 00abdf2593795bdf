/*
 * Picks one native ad source from fusionData.adSource and forwards load, show and close calls to
 * the matching connector inherited from ADModeBase. Each mode method runs the parent's version
 * first, then adSelection reads the entry at index i. A NextCallBack built for each mode call
 * re-enters that same mode, so a skipped or rejected source loops back through selection. dataInit
 * must run before loading, because it stores the Activity passed to every connector call, and
 * setView supplies the container that showAD hands on.
 */
package com.xm.newcmysdk.ad.mode

import android.app.Activity
import android.util.Log
import android.view.ViewGroup

import com.xm.newcmysdk.base.ADModeBase
import com.xm.newcmysdk.base.AdParameterBase
import com.xm.newcmysdk.bean.FusionData
import com.xm.newcmysdk.callback.ADCallBack
import com.xm.newcmysdk.callback.NextCallBack

class NativeMode(fusionData: FusionData): ADModeBase(fusionData){

    private var TAG:String = "CMY_NativeMode"

    /**
     * Set in dataInit and passed to every load and show call; it stays null until dataInit runs.
     */
    private var activity: Activity?=null
    private var localLayout: ViewGroup ?= null

    /**
     * The as-cast does not copy, so this is the same list object as fusionData.adSource: removals
     * below also shrink the list that adSource[i] reads.
     */
    private var tempAdSource: MutableList<String> = fusionData.adSource as MutableList<String>

    //展示失败重试次数
    private var showError:Int = 0

    /**
     * 广告数据初始化
     */
    override fun dataInit(advertisementType: String, activity: Activity, adParameterBase: AdParameterBase){
        super.dataInit(advertisementType, activity, adParameterBase)

        this.activity= activity

        // Only the first call flips the flag; later calls still rerun the parent setup and replace
        // the stored Activity.
        if (!isInit){
            isInit=true
        }
    }


    //设置容器
    fun setView(localLayout: ViewGroup?){
        this.localLayout=localLayout
    }

    //设置广告点击参数
    fun setClicks(clicks: DoubleArray) {
        // Arrays shorter than two are ignored; only the first two values are used, and they are
        // applied to each value held in the base class's hashMap.
        if (clicks.size >= 2){
            for (value in hashMap.values) {
                value.setClicks(clicks[0], clicks[1])
            }
        }
    }

    //广告视图显示位置
    fun setLayoutMargin(layoutMargin: IntArray){
        // Needs at least four values, passed in order 0 to 3; shorter arrays change nothing.
        if (layoutMargin.size >= 4){
            for (value in hashMap.values) {
                value.setLayoutMargin(layoutMargin[0], layoutMargin[1],layoutMargin[2],layoutMargin[3])

            }
        }
    }

    /**
     * 各模式先交由父类处理，再进入广告源选择
     */
    override fun priorityMode(next:Boolean) {
        // The parent call runs before selection, so adSelection sees whatever index i the parent
        // leaves behind.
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
     * 回调处理
     */
    private fun modeCallbackProcessing(number:Int){
        //切换下一个广告源时按当前模式重新选择
        val nextCallBack = object : NextCallBack {
            override fun nextAD(isNext: Boolean) {
                // Runs when a source is skipped; isNext is forwarded to the mode that created this
                // callback, so the retry keeps the original mode.
                modeSelection(number, isNext)
            }
        }
        adSelection(nextCallBack)
    }

    /**
     * 根据模式与当前状态判断选择广告平台模块
     */
    internal fun modeSelection(number: Int,isNext:Boolean) {
        // A number outside the four mode constants matches no branch and ends the chain without a
        // log.
        when(number){
            //优先级
            PRIORITY_MODE-> priorityMode(isNext)

            //循环轮播
            LOOP_MODE-> loopMode(isNext)

            //随机
            RANDOM_MODE-> randomMode(isNext)

            //基于比例
            PROPORTIONAL_MODE-> proportionalMode(isNext)

        }
    }


    private fun adSelection(back:NextCallBack){
        // Once every entry has been removed, selection stops here with only a log; no callback
        // fires.
        if (tempAdSource.size<=0){
            Log.e(TAG,"All advertising parameters are incorrect")
            return
        }
        Log.e(TAG,"可用广告源剩余数量 :" + tempAdSource.size + " ，当前使用：" + fusionData.adSource[i])

        // An unknown code skips to the next source without removing its entry.
        when(fusionData.adSource[i]){
            "c"->{
                if (isNAD && super.naId.length > 3){
                    naADConnector.load(activity, back)
                }else{
                    if (super.naId.length <= 3){
                        Log.e(TAG,"csj parameter is incorrect")
                        // Only an id of 3 characters or fewer drops the entry; a disabled source
                        // with a valid id stays. Example: adSource [c, y], naId of length 2, i =
                        // 0: c is removed, the list becomes [y], and nextAD(true) reruns the mode.
                        tempAdSource.removeAt(i)
                    }
                    back.nextAD(true)
                }
            }

            "y"->{
                if (isGDTAD && super.gdtId.length > 3){
                    gdtADConnector.load(activity, back)
                }else{
                    if (super.gdtId.length <= 3){
                        Log.e(TAG,"gdt parameter is incorrect")
                        tempAdSource.removeAt(i)

                    }
                    back.nextAD(true)
                }
            }

            "ks"->{
                if (isKSAD && super.ksId.length > 3){
                    ksADConnector.load(activity, back)
                }else{
                    if (super.ksId.length <= 3){
                        Log.e(TAG,"ks parameter is incorrect")
                        tempAdSource.removeAt(i)
                    }
                    back.nextAD(true)
                }
            }
            else -> back.nextAD(true)
        }
    }




    /**
     * 展示当前选中广告源的广告
     */
    fun showAD(adPoint:String, adCallBack:ADCallBack) {

        // Uses the same index i as adSelection, so it shows whichever source the last selection
        // left current; a known source whose check fails only logs and does not retry.
        when (fusionData.adSource[i]) {
            "c"->{
                if (isNAD && super.naId.length > 3){
                    // Reset on any show, so later unknown entries start counting from zero.
                    showError=0
                    naADConnector.show(activity, localLayout, adPoint, adCallBack)
                }else{
                    Log.e(TAG,"CSJ condition does not meet")
                }
            }

            "y"->{
                if (isGDTAD && super.gdtId.length > 3){
                    showError=0
                    gdtADConnector.show(activity, localLayout, adPoint, adCallBack)
                }else{
                    Log.e(TAG,"GDT condition does not meet")
                }
            }

            "ks"->{
                if (isKSAD && super.ksId.length > 3){
                    showError=0
                    ksADConnector.show(activity, localLayout, adPoint, adCallBack)
                }else{
                    Log.e(TAG,"KS condition does not meet")
                }
            }

            else->{
                // Retries recursively until showError exceeds adSource.size. With size 2 and
                // showError at 0, the count goes 1, 2, 3 and the third call stops, giving three
                // calls in total.
                showError += 1
                if (showError <= fusionData.adSource.size){
                    showAD(adPoint, adCallBack)
                }
            }
        }

    }


    //关闭当前广告
    fun closeADSelection(){
        // Closes only the connector of the current source, and only if that source is enabled; any
        // other code does nothing.
        when(fusionData.adSource[i]){
            "c"-> if (isNAD) naADConnector.closeAd()
            "y"-> if (isGDTAD) gdtADConnector.closeAd()
            "ks"-> if (isKSAD) ksADConnector.closeAd()
        }
    }


}
