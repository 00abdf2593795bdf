/*
 * A single shared instance behind a private constructor passes each statistics event unchanged to
 * YMStats. getReward and rewardFailed keep ADCallBack's empty bodies, so this callback never acts
 * on a reward.
 */
package com.ym.sdk.oppo.xm.icmy;

import com.xm.newcmysdk.callback.ADCallBack;
import com.ym.sdk.plugins.YMStats;

/**
 * The mediation library's callback for ads without a reward; it only forwards stats.
 */
public class AdReportCallback extends ADCallBack {

    private static AdReportCallback callBack = new AdReportCallback();

    private AdReportCallback() {

    }

    public static AdReportCallback getInstance() {
        return callBack;
    }

    @Override
    public void adStatistics(String event, String action, String adId, String detail) {
        YMStats.getInstance().reportEvent(event, action, adId, detail);
    }
}
