/*
 * Checks CYControl through IControl using the ad SDK classes on the test classpath. Each test sets
 * host params as system properties and runs init, then showAd, draining the main looper after
 * every call. It then judges the outcome from log lines under the YMSDK and YMStats tags, or from
 * the views in the activity's content frame.
 */
package com.ym.sdk.oppo.xm.control;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.ym.sdk.oppo.xm.AppConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

/**
 * The jobs as the host runs them: init, then showAd, with the host params as system properties.
 */
@RunWith(RobolectricTestRunner.class)
public class CYControlTest {
    /**
     * JUnit 4 makes a new instance for each test, so each test gets a fresh control.
     */
    private final IControl control = new CYControl();
    private Activity activity;

    @After
    public void clearParams() {
        // Only these keys are cleared, so a test that sets any other property must clear it
        // itself.
        for (String key : new String[]{"ShowBanner", "mainBannerShow", "InsertAdtPosition", "FeedAdPosition"}) {
            System.clearProperty(key);
        }
    }

    private void init() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        control.init(activity);
        shadowOf(getMainLooper()).idle();
    }

    private void showAd(String adEvent, String adParams) {
        control.showAd(activity, adEvent, adParams);
        shadowOf(getMainLooper()).idle();
    }

    private static List<String> logs(String tag) {
        // Gives the messages in logging order, so an equality check on this list also checks their
        // order and count.
        return ShadowLog.getLogsForTag(tag).stream().map(log -> log.msg).collect(Collectors.toList());
    }

    private ViewGroup content() {
        return activity.findViewById(android.R.id.content);
    }

    private int[] lastViewMargins() {
        // Takes the last child as the newest ad view; with no children getChildAt gives null and
        // the next line throws.
        View ad = content().getChildAt(content().getChildCount() - 1);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) ad.getLayoutParams();
        // The order is left, top, right, bottom, the same order as the four numbers in
        // InsertAdtPosition.
        return new int[]{params.leftMargin, params.topMargin, params.rightMargin, params.bottomMargin};
    }

    @Test
    public void rewardVideoGivesResult12WhenWatchedAnd11WhenSkipped() {
        init();
        showAd("RewardVideoAD", "level_1");
        // The next video shown takes this flag, so level_1 plays through and only level_2 is
        // skipped.
        TTAdSdk.skipNextVideo = true;
        showAd("RewardVideoAD", "level_2");
        // The trailing space is the empty message logged after the code.
        assertEquals(List.of("onResult 12 ", "onResult 11 "), logs("YMSDK"));
    }

    @Test
    public void sceneVideoReportsShowAndClose() {
        init();
        showAd("SceneVideoAD", "scene_1");
        // Stats lines are event, action, ad id and detail joined by spaces; here the id is the
        // configured full-screen id joined to the scene param.
        String adPoint = AppConfig.CSJ_FULLSCRVIDEOID + "_scene_1 c_fullScreenVideo";
        assertTrue(logs("YMStats").containsAll(List.of("CMY onshow " + adPoint, "CMY closed " + adPoint)));
    }

    @Test
    public void insertAdTakesTheFourMarginsOrZeros() {
        System.setProperty("InsertAdtPosition", "1,2,3,100");
        init();
        int views = content().getChildCount();
        showAd("CPAD", "pause");
        assertEquals(views + 1, content().getChildCount());
        assertArrayEquals(new int[]{1, 2, 3, 100}, lastViewMargins());

        // With only three numbers every margin falls back to 0; the count staying at views + 1
        // shows that the second insert replaces the first.
        System.setProperty("InsertAdtPosition", "1,2,3");
        showAd("CPAD", "pause");
        assertEquals(views + 1, content().getChildCount());
        assertArrayEquals(new int[]{0, 0, 0, 0}, lastViewMargins());
    }

    @Test
    public void feedAdIsAddedThenRemoved() {
        System.setProperty("FeedAdPosition", "0,0,0,0");
        init();
        int views = content().getChildCount();
        showAd("NativeStartAD", "feed");
        assertEquals(views + 1, content().getChildCount());
        showAd("NativeEndAD", "feed");
        assertEquals(views, content().getChildCount());
    }

    @Test
    public void bannerStartsOffScreenAndComesBack() {
        System.setProperty("ShowBanner", "true");
        System.setProperty("mainBannerShow", "false");
        init();
        View banner = null;
        // Keeps the last child that is moved off its place; if none is, banner stays null and the
        // cast below throws.
        for (int k = 0; k < content().getChildCount(); k++) {
            if (content().getChildAt(k).getTranslationY() != 0) {
                banner = content().getChildAt(k);
            }
        }
        assertEquals(1, ((ViewGroup) banner).getChildCount());
        showAd("BannerStartAD", "");
        assertEquals(0f, banner.getTranslationY(), 0f);
        showAd("HideBanner", "");
        assertNotEquals(0f, banner.getTranslationY(), 0f);
    }

    @Test
    public void redGiftRewardVideoGivesResult12AndPrefixedStats() {
        init();
        showAd("RedGift", "RewardVideoAD");
        assertEquals(List.of("onResult 12 "), logs("YMSDK"));
        // The RedGift prefix is joined to the action with no space, and the id is the red video id
        // followed by _RedGift.
        assertTrue(logs("YMStats").contains("CMY RedGiftonshow " + AppConfig.RED_VIDEOID + "_RedGift c_RewardVideo"));
    }
}
