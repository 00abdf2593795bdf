/*
 * Eager singleton fallback callback that forwards each statistics event unchanged to YMStats and
 * inherits the base class's empty click, reward and skip handlers.
 */
package com.ym.sdk.oppo.xm.callback;

import com.ym.sdk.plugins.YMStats;

public class DefacultAdCallBack extends AdCallBack {


    private static DefacultAdCallBack callBack = new DefacultAdCallBack();

    private DefacultAdCallBack() {

    }

    public static DefacultAdCallBack getInstance() {
        return callBack;
    }


    @Override
    public void adStats(String event, String action, String adId, String detail) {
        YMStats.getInstance().reportEvent(event, action, adId, detail);
    }
}
