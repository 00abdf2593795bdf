/*
 * Abstract sink for ad events. Subclasses must implement statistics reporting, while the click,
 * reward success, reward failure and skip notifications do nothing unless overridden.
 */
package com.ym.sdk.oppo.xm.callback;

public abstract class AdCallBack {
    //上报广告统计事件
    public abstract void adStats(String event, String action, String adId, String detail);

    //回调通知游戏层，广告被点击
    public void postBackAd(String adClick, String adsPoint){  }

    //监听广告是否成功播放到奖励条件
    public void rewardSuccess(String adPoint){}

    //当奖励条件不足时,回掉游戏层
    public void rewardFailed(){}

    //当跳过游戏时回调
    public void skipGame(){}
}
