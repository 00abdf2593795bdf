/*
 * Compile-time constants for this plugin: the log tag, the variant text and the slot ids for each
 * source and ad kind. playingState is the one field that can change at run time. The ids are
 * static final Strings, so Java inlines them into every class that reads them, and changing one
 * means rebuilding those classes.
 */
package com.ym.sdk.oppo.xm;

/**
 * 本渠道的配置：日志标签、版本说明与各广告位id
 */
public class AppConfig {
    public static final String TAG = "CMY_AD";

    //本次构建的版本说明，含"网赚版"时初始化红包视频
    public static final String VariantDesc = "oppo_网赚版";

    //激励视频播放中为true
    public static boolean playingState = false;

    //红包点穿山甲全屏视频、激励视频
    public static final String RED_FULLSCRVIDEOID = "945112201";
    public static final String RED_VIDEOID = "945112202";

    //穿山甲信息流、全屏视频、激励视频、banner
    public static final String CSJ_FEED = "945112203";
    public static final String CSJ_FULLSCRVIDEOID = "945112204";
    public static final String CSJ_VIDEOID = "945112205";
    public static final String CSJ_BANNERID = "945112206";

    //广点通插屏、全屏视频、激励视频、banner
    public static final String GDT_INTERID = "7041127003251001";
    public static final String GDT_FULLSCRVIDEOID = "7041127003251002";
    public static final String GDT_VIDEOID = "7041127003251003";
    public static final String GDT_BANNERID = "7041127003251004";
}
