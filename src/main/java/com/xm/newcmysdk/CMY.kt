/*
 * Gives the game one object for every ad kind. Each load builds a mode over the sources "c" then
 * "y" and lets dataInit make that kind's connectors. Native and banner passes start at once, while
 * the two videos start only when shown, through start(), which picks the mode method from
 * fusionData.mode with next false. The modes sit in lateinit fields, so each show needs its load
 * to have run first. The banner methods act on the newest container added to the activity, and
 * isBannerTop records which edge it is on.
 */
package com.xm.newcmysdk

import android.app.Activity
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import com.xm.newcmysdk.ad.mode.NativeMode
import com.xm.newcmysdk.ad.mode.RewardVideoMode
import com.xm.newcmysdk.ad.mode.TimedFullScreenVideoMode
import com.xm.newcmysdk.ad.mode.TimedNativeMode
import com.xm.newcmysdk.ad.mode.TimedRewardVideoMode
import com.xm.newcmysdk.base.ADModeBase
import com.xm.newcmysdk.base.AdParameterBase
import com.xm.newcmysdk.bean.FusionData
import com.xm.newcmysdk.callback.ADCallBack

/**
 * 聚合广告入口：每种广告一个模式，广告源为穿山甲("c")、广点通("y")，按优先级选择
 */
class CMY private constructor() {

    /**
     * Created eagerly, so every caller shares one set of modes and one banner container.
     */
    companion object {
        private val instance = CMY()

        fun getInstance() = instance

        //定时广告的间隔秒数
        private const val TIMED_SECONDS = 60L

        //banner高度(dp)
        private const val BANNER_HEIGHT = 50
    }

    private lateinit var fullScreenVideoMode: RewardVideoMode
    private lateinit var rewardVideoMode: RewardVideoMode
    private lateinit var nativeMode: NativeMode
    private var bannerContainer: FrameLayout? = null
    private var isBannerTop = false

    /**
     * Builds a fresh ArrayList per mode, so no two modes share a source list. A time of 0 leaves a
     * kind untimed, and the timed calls pass 60.
     */
    private fun fusionData(time: Long = 0) = FusionData(arrayListOf("c", "y"), time)

    //缓存全屏视频
    fun loadFullScreenVideo(activity: Activity, params: AdParameterBase) {
        // Unlike loadNative, no pass starts here; showFullScreenVideo starts it.
        fullScreenVideoMode = RewardVideoMode(fusionData())
        fullScreenVideoMode.dataInit("FullScreenVideo", activity, params)
    }

    //缓存激励视频
    fun loadRewardVideo(activity: Activity, params: AdParameterBase) {
        rewardVideoMode = RewardVideoMode(fusionData())
        rewardVideoMode.dataInit("RewardVideo", activity, params)
    }

    //缓存插屏、信息流
    fun loadNative(activity: Activity, params: AdParameterBase) {
        nativeMode = NativeMode(fusionData())
        initAndStart(nativeMode, "Native", activity, params)
    }

    //定时插屏
    fun tNative(activity: Activity, params: AdParameterBase, adCallBack: ADCallBack) =
        initAndStart(TimedNativeMode(fusionData(TIMED_SECONDS)).apply { setADCallBack(adCallBack) }, "Native", activity, params)

    //定时全屏视频
    fun tFullScreenVideo(activity: Activity, params: AdParameterBase, adCallBack: ADCallBack) =
        initAndStart(TimedFullScreenVideoMode(fusionData(TIMED_SECONDS)).apply { setADCallBack(adCallBack) }, "FullScreenVideo", activity, params)

    //定时激励视频
    fun tRewardVideo(activity: Activity, params: AdParameterBase, adCallBack: ADCallBack) =
        initAndStart(TimedRewardVideoMode(fusionData(TIMED_SECONDS)).apply { setADCallBack(adCallBack) }, "RewardVideo", activity, params)

    /**
     * Throws if loadFullScreenVideo never ran, because the lateinit field is still unset.
     */
    fun showFullScreenVideo(adPoint: String, adCallBack: ADCallBack) = start(fullScreenVideoMode, adPoint, adCallBack)

    fun showRewardVideo(adPoint: String, adCallBack: ADCallBack) = start(rewardVideoMode, adPoint, adCallBack)

    //展示插屏、信息流，localLayout为null时放在activity上
    fun showNative(adPoint: String, localLayout: ViewGroup?, adCallBack: ADCallBack, layoutMargin: IntArray) {
        // setView and setLayoutMargin come before showAD, so the ad this call shows uses them.
        nativeMode.setView(localLayout)
        nativeMode.setLayoutMargin(layoutMargin)
        nativeMode.showAD(adPoint, adCallBack)
    }

    fun closeNative() = nativeMode.closeADSelection()

    //在activity上放一个banner容器并展示banner
    fun showBanner(activity: Activity, params: AdParameterBase, adCallBack: ADCallBack) {
        // Converts 50 dp to pixels: density 2.0 gives 100 px, and 3.0 gives 150 px.
        val height = (BANNER_HEIGHT * activity.resources.displayMetrics.density).toInt()
        val container = FrameLayout(activity)
        // Each call adds another container over the content, and bannerContainer then refers only
        // to the newest one.
        activity.addContentView(container, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height, Gravity.BOTTOM))
        bannerContainer = container
        val mode = NativeMode(fusionData())
        mode.setView(container)
        initAndStart(mode, "Banner", activity, params)
        mode.showAD("Banner", adCallBack)
    }

    //横屏时banner宽度为屏幕一半，竖屏时占满；isTop为true时在顶部，否则在底部
    fun setLandscapeBannerViewSize(isLandscape: Boolean, isTop: Boolean) {
        // Does nothing until showBanner has made a container.
        val container = bannerContainer ?: return
        isBannerTop = isTop
        val params = container.layoutParams as FrameLayout.LayoutParams
        // Landscape halves the width; for example, widthPixels 2400 gives 1200 px.
        params.width = if (isLandscape) container.resources.displayMetrics.widthPixels / 2 else ViewGroup.LayoutParams.MATCH_PARENT
        params.gravity = Gravity.CENTER_HORIZONTAL or (if (isTop) Gravity.TOP else Gravity.BOTTOM)
        container.layoutParams = params
    }

    //把banner移出屏幕
    fun bannerMoveOffScreen() {
        val container = bannerContainer ?: return
        // Sliding by a full screen height clears either edge. isBannerTop starts false, which
        // matches the bottom placement showBanner uses.
        val height = container.resources.displayMetrics.heightPixels.toFloat()
        container.translationY = if (isBannerTop) -height else height
    }

    //把banner移回屏幕
    fun bannerMoveBackToTheScreen() {
        bannerContainer?.translationY = 0f
    }

    /**
     * dataInit runs first, so the ids and connectors are set before the pass starts.
     */
    private fun initAndStart(mode: ADModeBase, advertisementType: String, activity: Activity, params: AdParameterBase) {
        mode.dataInit(advertisementType, activity, params)
        start(mode)
    }

    //按fusionData.mode启动模式
    private fun start(mode: ADModeBase, adPoint: String = "", adCallBack: ADCallBack = ADCallBack()) {
        // A mode value outside the four constants matches no branch, and nothing starts.
        when (mode.fusionData.mode) {
            ADModeBase.PRIORITY_MODE -> mode.priorityMode(false, adPoint, adCallBack)
            ADModeBase.LOOP_MODE -> mode.loopMode(false, adPoint, adCallBack)
            ADModeBase.RANDOM_MODE -> mode.randomMode(false, adPoint, adCallBack)
            ADModeBase.PROPORTIONAL_MODE -> mode.proportionalMode(false, adPoint, adCallBack)
        }
    }
}
