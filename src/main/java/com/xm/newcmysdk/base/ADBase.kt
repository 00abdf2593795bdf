/*
 * A view ad and the place for it may arrive in either order. readyView keeps an arrived view and
 * target keeps a waiting container, and whichever comes second runs place(). Video forms set the
 * CMYSDK flag when they request and clear it on failure or close. A non-zero time turns a close
 * into a scheduled next pass instead of a reward decision. Each entry form stores what it is given
 * (adPoint, back, adCallBack) before fetching, so stats and callbacks follow the latest call.
 */
package com.xm.newcmysdk.base

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.xm.newcmysdk.CMYSDK
import com.xm.newcmysdk.callback.ADCallBack
import com.xm.newcmysdk.callback.NextCallBack
import com.xm.newcmysdk.utils.ThreadPoolUtil

/**
 * Base of the connectors, one per ad source and ad kind. The modes call the load, show and close
 * forms below; a connector only asks its SDK for one ad in request() and reports the SDK's answers
 * through viewLoaded, loadFailed, videoFailed, stats and videoClosed, so the flow around each
 * request is written once here. Stats go out as adStatistics("CMY", action, id_adPoint, kind), the
 * load event with the id alone and an error with its code in place of the kind.
 */
abstract class ADBase(protected val activity: Activity, protected val id: String, private val kind: String) {

    //当前游戏的广告点
    private var adPoint = ""
    /**
     * Stays null until a show or start sets it, and until then stats report nothing.
     */
    private var adCallBack: ADCallBack? = null
    private var back: NextCallBack? = null

    //广告点击参数
    private var clicks = doubleArrayOf(0.0, 0.0)

    //视图广告的左、上、右、下边距
    private var layoutMargin = intArrayOf(0, 0, 0, 0)

    //已加载、还未展示的视图广告
    private var readyView: View? = null

    //正在展示的视图广告
    private var shownView: View? = null

    //视图广告到达后放入的容器，为null时留到show再放
    private var target: ViewGroup? = null

    //视图广告放入容器之后的下一步
    private var afterPlaced: () -> Unit = {}

    //定时视频的间隔秒数，0为非定时
    private var time = 0L

    //视频是否播放完成
    protected var completed = false

    /** Asks this connector's SDK for one ad. */
    protected abstract fun request()

    open fun load() {}

    /** Fetches one view ad and keeps it for show. */
    open fun load(activity: Activity?, back: NextCallBack) {
        this.back = back
        fetch()
    }

    /** Places the kept view ad in localLayout, or the activity's content when null, then fetches the next one. */
    open fun show(activity: Activity?, localLayout: ViewGroup?, adPoint: String, adCallBack: ADCallBack) {
        this.adPoint = adPoint
        this.adCallBack = adCallBack
        // Once this ad is placed, fetch() asks for the next one, which then waits in readyView for
        // the following show. If nothing is ready yet, the container waits in target instead.
        showIn(localLayout ?: content()) { fetch() }
    }

    open fun closeAd() {
        val view = shownView ?: return
        (view.parent as? ViewGroup)?.removeView(view)
        shownView = null
        stats("closed")
    }

    /** Fetches a splash ad and places it in localLayout. */
    open fun load(localLayout: ViewGroup, isReplacement: Boolean, back: NextCallBack, adCallBack: ADCallBack) {
        start("Splash", back, adCallBack)
        // target is set before the fetch, so the splash goes straight into localLayout when it
        // arrives.
        showIn(localLayout) {}
        fetch()
    }

    /** Fetches a video and shows it; the reward goes to adCallBack. */
    open fun load(adPoint: String, back: NextCallBack, adCallBack: ADCallBack) = loadVideo(adPoint, 0, back, adCallBack)

    open fun show(adPoint: String, back: NextCallBack, adCallBack: ADCallBack) {}

    /** Fetches a video and shows it, without reward; time seconds after it closes the next pass starts. */
    open fun load(time: Long, back: NextCallBack, adCallBack: ADCallBack) = loadVideo("Timed", time, back, adCallBack)

    /** Fetches a view ad and shows it on the activity; time seconds later it is removed and the next pass starts. */
    open fun load(activity: Activity?, time: Long, back: NextCallBack, adCallBack: ADCallBack) {
        start("Timed", back, adCallBack)
        // After placing, the view stays for time seconds, then it is removed on the UI thread and
        // nextAD(false) starts the next pass.
        showIn(content()) { scheduleNext(time, back) { closeAd() } }
        fetch()
    }

    fun setClicks(x: Double, y: Double) {
        clicks = doubleArrayOf(x, y)
    }

    fun setLayoutMargin(left: Int, top: Int, right: Int, bottom: Int) {
        layoutMargin = intArrayOf(left, top, right, bottom)
    }

    protected fun stats(action: String, detail: String = kind) {
        // For example, id 9451001, adPoint level_1 and action onshow give adId 9451001_level_1
        // with detail c_RewardVideo.
        adCallBack?.adStatistics("CMY", action, if (action == "onload") id else id + "_" + adPoint, detail)
    }

    /** The SDK's view ad has arrived: it is placed at once when a show waits for it. */
    protected fun viewLoaded(view: View) {
        stats("onload")
        // A newer view replaces an earlier one that is still waiting here.
        readyView = view
        target?.let { place(it) }
    }

    protected fun loadFailed(code: Int) {
        stats("RR", code.toString())
        // nextAD(true) moves the mode to its next source. With no back set yet, the failure shows
        // up only in stats.
        back?.nextAD(true)
    }

    protected fun videoFailed(code: Int) {
        // The flag set in loadVideo is cleared first, so the timed modes that check it are not
        // held back by a request that failed.
        CMYSDK.getInstance().setPlayTimedVideoShow(false)
        loadFailed(code)
    }

    /** A reward video calls getReward when it ran to the end, else rewardFailed; a timed one schedules the next pass. */
    protected fun videoClosed(reward: Boolean) {
        CMYSDK.getInstance().setPlayTimedVideoShow(false)
        stats("closed")
        if (time > 0) {
            // A timed video never reaches the reward branch. With back unset, the method returns
            // after the closed stat.
            scheduleNext(time, back ?: return) {}
        } else if (reward) {
            if (completed) adCallBack?.getReward() else adCallBack?.rewardFailed()
        }
    }

    private fun start(adPoint: String, back: NextCallBack, adCallBack: ADCallBack) {
        this.adPoint = adPoint
        this.back = back
        this.adCallBack = adCallBack
    }

    private fun loadVideo(adPoint: String, time: Long, back: NextCallBack, adCallBack: ADCallBack) {
        start(adPoint, back, adCallBack)
        this.time = time
        // completed is reset for each video, so a finish from an earlier video cannot pay this
        // one.
        completed = false
        CMYSDK.getInstance().setPlayTimedVideoShow(true)
        fetch()
    }

    private fun fetch() {
        stats("oncall")
        request()
    }

    private fun content(): ViewGroup = activity.findViewById<ViewGroup>(android.R.id.content)!!

    private fun showIn(container: ViewGroup, then: () -> Unit) {
        target = container
        afterPlaced = then
        // A view that has already arrived is placed at once; otherwise viewLoaded places it.
        if (readyView != null) place(container)
    }

    private fun place(container: ViewGroup) {
        val view = readyView ?: return
        // Only one view per connector is on screen at a time: the old one is removed and reported
        // closed first.
        closeAd()
        readyView = null
        // Both are cleared before afterPlaced, so the ad that step fetches is kept for later
        // rather than placed into this container.
        target = null
        val params = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        params.setMargins(layoutMargin[0], layoutMargin[1], layoutMargin[2], layoutMargin[3])
        container.addView(view, params)
        shownView = view
        stats("onshow")
        afterPlaced()
    }

    private fun scheduleNext(time: Long, back: NextCallBack, step: () -> Unit) {
        // The delay runs on ThreadPoolUtil's thread. The step and nextAD are posted to the UI
        // thread because the step may remove a view.
        ThreadPoolUtil.schedule({ activity.runOnUiThread { step(); back.nextAD(false) } }, time)
    }
}
