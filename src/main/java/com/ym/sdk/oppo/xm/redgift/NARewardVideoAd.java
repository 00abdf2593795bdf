/*
 * Loads a bytedance open ad SDK reward video for a game point and shows it as soon as it is
 * cached, turning the result into rewardSuccess or rewardFailed on its AdCallBack. Each load
 * resets the completion and error flags and picks the callback, falling back to
 * DefacultAdCallBack. The load callback stores the ad and attaches the interaction listener; the
 * cached callback shows the ad on the UI thread and drops the reference. onVideoComplete and
 * onVideoError set the flags that the close handler reads to choose the outcome.
 */
package com.ym.sdk.oppo.xm.redgift;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.xm.smallprograminterface.Log;
import com.ym.sdk.oppo.xm.AppConfig;
import com.ym.sdk.oppo.xm.callback.AdCallBack;
import com.ym.sdk.oppo.xm.callback.DefacultAdCallBack;

//穿山甲激励视频
public class NARewardVideoAd implements TTAdNative.RewardVideoAdListener {
    private boolean isAutoShow = false;
    //视频是否播放完成
    private boolean isVideoComplete = false;
    //播放出错时已报告失败
    private boolean isVideoError = false;

    private Activity activity;

    /**
     * Used as the ad unit id in the slot. Stats ids append the point as rewardId + "_" + point,
     * except the onload event.
     */
    private String rewardId;

    private AdCallBack adCallBack;

    private AdSlot adSlot;
    private TTAdNative ttAdNative;
    private TTRewardVideoAd rewardVideoAd;

    //记录当前游戏的位置
    private String adPoint;

    public void init(Activity activity, String rewardId) {
        Log.e(AppConfig.TAG, "NAReward id:" + rewardId);

        this.activity = activity;
        this.rewardId = rewardId;

        ttAdNative = TTAdSdk.getAdManager().createAdNative(activity);
        adSlot = new AdSlot.Builder()
                .setCodeId(this.rewardId)              //广告位ID (重要，穿山甲)
                .setSupportDeepLink(true)              //是否支持deeplink
                .setAdCount(2)                         //请求广告数量
                .setImageAcceptedSize(1080, 1920)        //指定广告图片的大小
                .setExpressViewAcceptedSize(500, 500)   //这个参数设置即可，不影响模板广告的size
                .setRewardName("激励视频")                //奖励的名称
                .setRewardAmount(1)                     //奖励的数量
                .setUserID("")                          //用户id
                .setMediaExtra("")     //用户扩展参数
                .setOrientation(1)//必填参数，期望视频的播放方向
                .build();
    }

    public void load(String point, AdCallBack adCallBack) {
        adPoint = point;
        // Both flags are cleared per load; otherwise a video completed earlier would make a later
        // skipped video report success when it closes.
        isVideoComplete = false;
        isVideoError = false;
        if (adCallBack != null) {
            this.adCallBack = adCallBack;
        } else {
            this.adCallBack = DefacultAdCallBack.getInstance();
        }
        isAutoShow = true;

        // The request is asynchronous; the oncall stat below is sent right away, before any load
        // or error callback arrives.
        ttAdNative.loadRewardVideoAd(adSlot, this);

        //填充缓存广告
        this.adCallBack.adStats("CMY", "oncall", rewardId + "_" + point, "c_RewardVideo");
    }

    @Override
    public void onError(int code, String message) {
        Log.d(AppConfig.TAG, "onError: " + code + message);
        // A load error only reports statistics with the numeric code; neither rewardSuccess nor
        // rewardFailed is called on this path.
        adCallBack.adStats("CMY", "RR", rewardId + "_" + adPoint, String.valueOf(code));
    }

    /**
     * 缓存加载成功回调
     * @param rewardVideoAd 加载到的激励视频广告
     */
    @Override
    public void onRewardVideoAdLoad(TTRewardVideoAd rewardVideoAd) {
        Log.d(AppConfig.TAG, "onRewardVideoAdLoad: ");
        // The onload stat uses the bare rewardId, while show, close and error stats add the point.
        adCallBack.adStats("CMY", "onload", rewardId, "c_RewardVideo");

        this.rewardVideoAd = rewardVideoAd;
        this.rewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
            @Override
            public void onAdShow() {
                Log.d(AppConfig.TAG, "onAdShow: ");

                adCallBack.adStats("CMY", "onshow", rewardId + "_" + adPoint, "c_RewardVideo");
            }

            @Override
            public void onAdVideoBarClick() {
                Log.d(AppConfig.TAG, "onAdVideoBarClick: ");

            }

            @Override
            public void onAdClose() {
                Log.d(AppConfig.TAG, "onAdClose: ");   //广告被关闭

                // At close, success depends only on whether onVideoComplete fired, so skipping
                // before the end reports failure, unless a playback error reported it already.
                if (adCallBack != null) {
                    if(isVideoComplete){
                        // Worked case: with the point "RedGift", a video watched to the end and
                        // then closed calls rewardSuccess("RedGift"), which RedGiftVideo turns
                        // into YMSDK result 12.
                        adCallBack.rewardSuccess(adPoint);
                    }else if (!isVideoError) {
                        adCallBack.rewardFailed();
                    }
                    // The closed stat is sent on every close, whatever the outcome chosen above.
                    adCallBack.adStats("CMY", "closed", rewardId + "_" + adPoint, "c_RewardVideo");
                }
            }

            @Override
            public void onVideoComplete() {
                Log.d(AppConfig.TAG, "onVideoComplete: ");

                // This is the only signal that counts toward the reward; onRewardVerify is
                // ignored.
                isVideoComplete = true;
            }

            @Override
            public void onVideoError() {
                Log.d(AppConfig.TAG, "onVideoError: ");

                // Playback errors report "ff" in place of a numeric code and report failure
                // immediately; the close that follows does not report it again.
                isVideoError = true;
                adCallBack.adStats("CMY", "RR", rewardId + "_" + adPoint, "ff");
                // Called directly, without checking adCallBack for null as onAdClose does.
                adCallBack.rewardFailed();
            }

            @Override
            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                Log.d(AppConfig.TAG, "onRewardVerify: ");


            }

            @Override
            public void onSkippedVideo() {
                Log.d(AppConfig.TAG, "onSkippedVideo: ");
            }
        });
    }

    @Override
    public void onRewardVideoCached() {
        Log.d(AppConfig.TAG, "onRewardVideoCached: ");
        // Unlike the full-screen loader, this shows on every cached callback; isAutoShow is not
        // checked.
        activity.runOnUiThread(() -> {
            //调用show广告
            if (rewardVideoAd != null) {
                rewardVideoAd.showRewardVideoAd(activity);
                // The reference is cleared after showing, so a second cached callback only logs,
                // and the next play needs a new load.
                rewardVideoAd = null;
                Log.d(AppConfig.TAG, "穿山甲显示广告");
            } else {
                Log.d(AppConfig.TAG, "穿山甲请先加载视频广告");
            }
        });
    }

}
