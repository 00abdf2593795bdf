/*
 * Both calls receive the Activity; adEvent and adParams arrive as plain strings.
 */
package com.ym.sdk.oppo.xm.control;

import android.app.Activity;

/**
 * 游戏SDK调用的广告插件接口：启动时init一次，游戏每个广告事件调用showAd
 */
public interface IControl {
    void init(Activity context);

    void showAd(Activity context, String adEvent, String adParams);
}
