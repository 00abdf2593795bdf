/*
 * Loads a bytedance open ad SDK full-screen video on demand and shows it once it is cached,
 * reporting oncall, onload, onshow, closed and RR events through an AdCallBack. init must run
 * first to build the TTAdNative and the AdSlot. load then records the point and callback, arms
 * auto-show and starts the request. The SDK next calls onFullScreenVideoAdLoad, which stores the
 * ad and attaches the interaction listener, and then onFullScreenVideoCached, which shows the ad
 * on the UI thread.
 */
package com.ym.sdk.oppo.xm.redgift;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.xm.smallprograminterface.Log;
import com.ym.sdk.oppo.xm.AppConfig;
import com.ym.sdk.oppo.xm.callback.AdCallBack;
import com.ym.sdk.oppo.xm.callback.DefacultAdCallBack;

//穿山甲全屏视频广告
public class NAFullScreenVideoAd implements TTAdNative.FullScreenVideoAdListener {
    //为true时，广告缓存完毕后自动展示一次
    private boolean isAutoShow = false;

    //标记当前广告是否被点击，被点击时为false
    private boolean isDislocationClick = true;

    private Activity activity;

    /**
     * Used as the ad unit id in the slot. Stats ids join it with the current point as posId + "_"
     * + point, except the onload event, which sends posId alone.
     */
    private String posId;

    /**
     * Set by each load call and falls back to DefacultAdCallBack when none is given; the SDK
     * listener methods below assume load has already set it.
     */
    private AdCallBack adCallBack;

    //记录当前游戏的位置
    private String adPoint;

    private AdSlot adSlot;
    private TTAdNative ttAdNative;
    private TTFullScreenVideoAd mttFullVideoAd;

    public void init(Activity activity, String posId) {
        Log.e(AppConfig.TAG, "NAFullScreenVideo id:" + posId);

        this.activity = activity;

        this.posId = posId;

        ttAdNative = TTAdSdk.getAdManager().createAdNative(activity);
        adSlot = new AdSlot.Builder()
                .setCodeId(posId)                   //广告位ID (重要，穿山甲)
                .setSupportDeepLink(true)           //是否支持deeplink
                .setImageAcceptedSize(1080, 1920)     //指定广告图片的大小
                .setExpressViewAcceptedSize(500, 500)//这个参数设置即可，不影响模板广告的size
                .setOrientation(2)//必填参数，期望视频的播放方向
                .build();
    }


    public void load(String point, AdCallBack callBack) {
        this.adPoint = point;
        if (callBack != null) {
            this.adCallBack = callBack;
        } else {
            this.adCallBack = DefacultAdCallBack.getInstance();
        }

        // Armed on every load so that only the first cached callback after that load shows the ad.
        isAutoShow = true;

        //此方法只加载广告，不会展示，展示在缓存完毕的回调中进行
        ttAdNative.loadFullScreenVideoAd(adSlot, this);

        //上传缓存
        adCallBack.adStats("CMY", "oncall", posId + "_" + point, "c_fullScreenVideo");
    }

    /**
     * Load failures report the SDK error code as the detail, under the point of the latest load.
     * No reward or failure notification is sent.
     */
    @Override
    public void onError(int code, String message) {
        Log.d(AppConfig.TAG, "onError: " + code + message);

        //上传错误请求
        adCallBack.adStats("CMY", "RR", posId + "_" + adPoint, String.valueOf(code));
    }

    /**
     * 缓存加载成功回调
     * @param fullScreenVideoAd 加载到的全屏视频广告
     */
    @Override
    public void onFullScreenVideoAdLoad(TTFullScreenVideoAd fullScreenVideoAd) {
        Log.d(AppConfig.TAG, "onFullScreenVideoAdLoad: ");
        mttFullVideoAd = fullScreenVideoAd;
        // Unlike the other events, onload reports the bare posId with no point suffix.
        adCallBack.adStats("CMY", "onload", posId, "c_fullScreenVideo");

        //广告视频播放回调
        mttFullVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            @Override
            public void onAdShow() {
                Log.d(AppConfig.TAG, "onAdShow: ");
                // Reset at each show, so a bar click only marks the ad that is currently on
                // screen.
                isDislocationClick = true;

                //记录广告被打开
                adCallBack.adStats("CMY", "onshow", posId + "_" + adPoint, "c_fullScreenVideo");
            }

            @Override
            public void onAdVideoBarClick() {
                Log.d(AppConfig.TAG, "onAdVideoBarClick: ");

                //置为false标记广告被点击
                isDislocationClick = false;
            }

            @Override
            public void onAdClose() {
                Log.d(AppConfig.TAG, "onAdClose: ");

                //记录广告被关闭
                adCallBack.adStats("CMY", "closed", posId + "_" + adPoint, "c_fullScreenVideo");
            }

            @Override
            public void onVideoComplete() {
                Log.d(AppConfig.TAG, "onVideoComplete: ");
            }

            @Override
            public void onSkippedVideo() {
                Log.d(AppConfig.TAG, "onSkippedVideo: ");

            }
        });
    }

    /**
     * 返回广告缓存完毕的回调函数
     */
    @Override
    public void onFullScreenVideoCached() {
        Log.d(AppConfig.TAG, "onFullScreenVideoCached: ");
        // The flag is cleared before the show is posted, so a repeated cached callback for the
        // same load does not show the ad again.
        if (isAutoShow) {
            isAutoShow = false;
            // The show runs on the activity's UI thread. It relies on onFullScreenVideoAdLoad
            // having already stored mttFullVideoAd.
            activity.runOnUiThread(() -> {
                //在广告第一次缓存完毕后，展示广告
                mttFullVideoAd.showFullScreenVideoAd(activity);
            });
        }
    }

}
