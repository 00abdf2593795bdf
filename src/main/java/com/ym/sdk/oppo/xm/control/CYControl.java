/*
 * Drives the CMY ad SDK for the game. init preloads full-screen, reward and native ads, each built
 * from a pair of ad unit ids, registers one shared report callback for them, and may set up a
 * banner. showAd then maps event names to show, hide or close calls. Red-gift events skip CMY and
 * go to RedGiftVideo, but init only calls RedGiftVideo.init when the variant description contains
 * 网赚版, so the RedGift path relies on that branch having run. Reward outcomes reach the game as
 * YMSDK result codes 12 (reward) and 11 (failure).
 */
package com.ym.sdk.oppo.xm.control;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import com.xm.newcmysdk.CMY;
import com.xm.newcmysdk.base.AdParameterBase;
import com.xm.newcmysdk.callback.ADCallBack;
import com.ym.sdk.YMSDK;
import com.ym.sdk.oppo.xm.AppConfig;
import com.ym.sdk.oppo.xm.icmy.AdReportCallback;
import com.ym.sdk.oppo.xm.redgift.RedGiftVideo;
import com.ym.sdk.plugins.YMStats;
import com.ym.sdk.utils.LogUtil;

public class CYControl implements IControl {
    private static final String TAG = AppConfig.TAG;

    /**
     * 初始化广告参数
     */
    @Override
    public void init(Activity context) {
        LogUtil.e(TAG, "CMY初始化--");

        if (AppConfig.VariantDesc.contains("网赚版")) {
            LogUtil.e(TAG, "网赚版工程初始化红包");
            RedGiftVideo.getInstance().init(context);
        }

        // One shared instance serves as the report callback for the native, full-screen, reward
        // and banner registrations below, and for the scene and insert show calls in showAd.
        AdReportCallback reportCallback = AdReportCallback.getInstance();
        //正常广告
        AdParameterBase params = new AdParameterBase().setNAAdParameter(AppConfig.CSJ_FEED).setGDTAdParameter(AppConfig.GDT_INTERID);
        //全屏广告
        AdParameterBase fullScreenVideoParams = new AdParameterBase().setNAAdParameter(AppConfig.CSJ_FULLSCRVIDEOID).setGDTAdParameter(AppConfig.GDT_FULLSCRVIDEOID);
        //激励广告
        AdParameterBase rewardVideoParams = new AdParameterBase().setNAAdParameter(AppConfig.CSJ_VIDEOID).setGDTAdParameter(AppConfig.GDT_VIDEOID);
        //缓存广告：全屏，插屏，激励
        CMY.Companion.getInstance().loadFullScreenVideo(context, fullScreenVideoParams);

        // Each ad type is loaded with the same parameter object that is later passed to its t*
        // registration, so the load and the callback refer to the same ad unit pair.
        CMY.Companion.getInstance().loadRewardVideo(context, rewardVideoParams);
        CMY.Companion.getInstance().loadNative(context, params);

        //回调广告
        CMY.Companion.getInstance().tNative(context, params, reportCallback); //载入插屏和析构插屏的回调
        CMY.Companion.getInstance().tFullScreenVideo(context, fullScreenVideoParams, reportCallback); //载入全屏广告的回调
        CMY.Companion.getInstance().tRewardVideo(context, rewardVideoParams, reportCallback);//载入视频广告的回调
        //设置banner广告
        if ("true".equals(YMSDK.getParams("ShowBanner"))) {
            // Reached only when the ShowBanner parameter is exactly "true"; because the literal is
            // compared first, a missing parameter skips the banner instead of throwing.
            LogUtil.e(TAG, "显示banner");

            AdParameterBase bannerParams = new AdParameterBase().setNAAdParameter(AppConfig.CSJ_BANNERID).setGDTAdParameter(AppConfig.GDT_BANNERID);
            CMY.Companion.getInstance().showBanner(context, bannerParams, reportCallback);
            LogUtil.e(TAG, "banner的位置是：" + YMSDK.getParams("BannerPosition"));
            // The first flag is true only when the activity requested exactly
            // SCREEN_ORIENTATION_LANDSCAPE, so sensor or reverse landscape values give false. The
            // second flag is true only when BannerPosition is the string "true".
            CMY.Companion.getInstance().setLandscapeBannerViewSize(
                    context.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE,
                    "true".equals(YMSDK.getParams("BannerPosition")));
            // The banner is created and then moved off screen at once when mainBannerShow is
            // exactly "false". Any other value, including an absent one, leaves it visible until a
            // HideBanner or BannerEndAD event arrives.
            if ("false".equals(YMSDK.getParams("mainBannerShow"))) {
                CMY.Companion.getInstance().bannerMoveOffScreen();
            }
        }
    }

    /**
     * 按事件展示广告：场景视频、激励视频、插屏、banner、信息流插屏，红包事件交给红包视频处理。
     */
    @Override
    public void showAd(Activity context, String adEvent, String adParams) {
        // RedGift is handled before the switch and returns early. In this case adParams names the
        // video type, as RedGiftVideo.showVideo expects, rather than a CMY point.
        if ("RedGift".equals(adEvent)) {
            LogUtil.e(TAG, "红包事件广告点");
            RedGiftVideo.getInstance().showVideo(adParams);
            return;
        }

        LogUtil.d(TAG, "ADEvent事件CMY广告");
        switch (adEvent) {
            case "SceneVideoAD":
                LogUtil.d(TAG, "场景" + adEvent + "--" + adParams);
                CMY.Companion.getInstance().showFullScreenVideo(adParams, AdReportCallback.getInstance());
                break;
            case "RewardVideoAD":
                // playingState stays true from here until the reward callback reports either
                // getReward or rewardFailed.
                AppConfig.playingState = true;
                LogUtil.d(TAG, "激励" + adEvent + "--" + adParams);
                // A new callback is built for each reward show, so each play reports its own
                // outcome: 12 when the reward is earned, 11 on failure, with stats forwarded to
                // YMStats.
                CMY.Companion.getInstance().showRewardVideo(adParams, new ADCallBack() {
                    @Override
                    public void getReward() {
                        super.getReward();
                        YMSDK.getInstance().onResult(12, "");
                        AppConfig.playingState = false;
                    }

                    @Override
                    public void rewardFailed() {
                        super.rewardFailed();
                        YMSDK.getInstance().onResult(11,"");
                        AppConfig.playingState = false;
                    }

                    @Override
                    public void adStatistics(String event, String action, String adId, String detail) {
                        super.adStatistics(event, action, adId, detail);
                        YMStats.getInstance().reportEvent(event,action,adId,detail);
                    }
                });
                break;
            case "CPAD":
                LogUtil.d(TAG, "插屏" + adEvent + "--" + adParams);
                // The insert ad's placement comes from the InsertAdtPosition margin parameter; the
                // native feed below uses FeedAdPosition with the same showNative call.
                CMY.Companion.getInstance().showNative(adParams,null, AdReportCallback.getInstance(), getMarginArray("InsertAdtPosition"));
                break;
            // Two event names share each banner action, so callers may use either ShowBanner or
            // BannerStartAD to bring the banner back.
            case "ShowBanner":
            case "BannerStartAD":
                LogUtil.d(TAG, "展示banner--" + adEvent);
                CMY.Companion.getInstance().bannerMoveBackToTheScreen();
                break;
            case "HideBanner":
            case "BannerEndAD":
                LogUtil.d(TAG, "隐藏banner--" + adEvent);
                CMY.Companion.getInstance().bannerMoveOffScreen();
                break;
            default:
                break;
        }
        // The native feed events match no switch case and fall to default, so they are handled
        // here after the switch.
        if("NativeStartAD".equals(adEvent)){
            LogUtil.d(TAG, "信息流插屏显示");
            CMY.Companion.getInstance().showNative(adParams,null, AdReportCallback.getInstance(), getMarginArray("FeedAdPosition"));
        }else if("NativeEndAD".equals(adEvent)){
            LogUtil.d(TAG, "信息流插屏关闭");
            CMY.Companion.getInstance().closeNative();
        }
    }

    /**
     * 将插屏的位置取出来
     */
    private int[] getMarginArray(String marginKey) {
        // The parameter must be set. It is split on commas, and exactly four parts are required:
        // "10,20,0,0" becomes {10, 20, 0, 0}, while "10,20" logs a length of 2 and returns all
        // zeros.
        String margin = YMSDK.getParams(marginKey);
        String[] marginStrArr = margin.split(",");
        int[] returnVal = new int[]{0, 0, 0, 0};
        if (marginStrArr.length != 4) {
            LogUtil.e(TAG, "marginArray length = " + marginStrArr.length);
            return returnVal;
        }
        for (int i = 0; i < marginStrArr.length; i++) {
            // Integer.parseInt does not trim its input, so a value such as "10, 20,0,0" throws
            // NumberFormatException instead of falling back to zeros.
            returnVal[i] = Integer.parseInt(marginStrArr[i]);
        }
        return returnVal;
    }

}
