/*
 * Singleton that owns one full-screen loader and one reward video loader for red-gift ad points.
 * init builds both with the red ad unit ids and must run before showVideo. showVideo picks a
 * loader by substring and loads with the point "RedGift". The shared callback prefixes every stats
 * action with RedGift and maps reward outcomes to YMSDK results 12 and 11.
 */
package com.ym.sdk.oppo.xm.redgift;

import android.app.Activity;

import com.ym.sdk.YMSDK;
import com.ym.sdk.oppo.xm.AppConfig;
import com.ym.sdk.oppo.xm.callback.AdCallBack;
import com.ym.sdk.plugins.YMStats;
import com.ym.sdk.utils.LogUtil;

public class RedGiftVideo {
    private static RedGiftVideo instance;
    private NAFullScreenVideoAd naFullScreenVideoAd;
    private NARewardVideoAd naRewardVideoAd;

    private RedGiftVideo() {
    }

    public static RedGiftVideo getInstance() {
        if (instance == null) {
            instance = new RedGiftVideo();
        }
        return instance;
    }

    public void init(Activity context) {
        naFullScreenVideoAd = new NAFullScreenVideoAd();
        naFullScreenVideoAd.init(context, AppConfig.RED_FULLSCRVIDEOID);

        naRewardVideoAd = new NARewardVideoAd();
        naRewardVideoAd.init(context, AppConfig.RED_VIDEOID);
    }

    public void showVideo(String adParams) {
        // The reward check comes first, so params containing both names play the reward video;
        // params containing neither do nothing.
        if (adParams.contains("RewardVideoAD")) {
            LogUtil.d(AppConfig.TAG, "播放红包点的激励视频");
            rewardVideoAd();
        } else if (adParams.contains("SceneVideoAD")) {
            LogUtil.d(AppConfig.TAG, "播放红包点的全屏视频");
            sceneVideoAd();
        }
    }

    private AdCallBack adCallBack = new AdCallBack() {
        @Override
        public void adStats(String event, String action, String adId, String detail) {
            // For example, the action "onshow" is reported as "RedGiftonshow", which keeps
            // red-gift stats apart from the CMY ones.
            YMStats.getInstance().reportEvent(event, "RedGift" + action, adId, detail);
        }

        @Override
        public void rewardFailed() {
            super.rewardFailed();
            YMSDK.getInstance().onResult(11,"广告播放失败");
        }

        @Override
        public void rewardSuccess(String adPoint) {
            super.rewardSuccess(adPoint);
            YMSDK.getInstance().onResult(12, "");
        }
    };

    public void sceneVideoAd() {
        naFullScreenVideoAd.load("RedGift", adCallBack);
    }

    public void rewardVideoAd() {
        naRewardVideoAd.load("RedGift", adCallBack);
    }

}
