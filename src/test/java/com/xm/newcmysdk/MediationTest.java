/*
 * Drives CMY and the mode classes under Robolectric with one callback that counts rewards and
 * records each statistic. Each test checks which source was asked and which one showed by counting
 * "action kind" strings. idle() runs main-looper work on demand, and waitFor polls for work
 * scheduled on ThreadPoolUtil's thread, as timed passes are.
 */
package com.xm.newcmysdk;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.FrameLayout;

import com.qq.e.ads.nativ.NativeExpressADView;
import com.xm.newcmysdk.ad.mode.NativeMode;
import com.xm.newcmysdk.ad.mode.RewardVideoMode;
import com.xm.newcmysdk.ad.mode.SplashMode;
import com.xm.newcmysdk.ad.mode.TimedRewardVideoMode;
import com.xm.newcmysdk.base.ADModeBase;
import com.xm.newcmysdk.base.AdParameterBase;
import com.xm.newcmysdk.bean.FusionData;
import com.xm.newcmysdk.callback.ADCallBack;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Source choice in the mode classes, and the sources as CMY joins them.
 */
@RunWith(RobolectricTestRunner.class)
public class MediationTest {
    private static final AdParameterBase IDS = new AdParameterBase().setNAAdParameter("9451001").setGDTAdParameter("7041001");

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> stats = new ArrayList<>();
    private int rewards;
    private final ADCallBack callBack = new ADCallBack() {
        @Override
        public void getReward() {
            rewards++;
        }

        @Override
        public void adStatistics(String event, String action, String adId, String detail) {
            // Keeps only the action and the kind, for example "onshow c_Splash"; the ad id is
            // dropped.
            stats.add(action + " " + detail);
        }
    };

    /**
     * The flag lives in a process-wide singleton, so a test that left it true would hold back
     * timed videos in the next test.
     */
    @After
    public void noVideoPlaying() {
        CMYSDK.getInstance().setPlayTimedVideoShow(false);
    }

    private static FusionData fusionData(long time, int mode, Map<String, Integer> proportion, String... sources) {
        // Copied into an ArrayList because List.of is immutable, and
        // shortIdsAreDroppedAndAnEmptyListStops expects sources to be removed.
        return new FusionData(new ArrayList<>(List.of(sources)), time, mode, proportion);
    }

    private static void idle() {
        // Runs the tasks queued on the main looper, such as work posted with runOnUiThread.
        shadowOf(getMainLooper()).idle();
    }

    private int count(String stat) {
        return Collections.frequency(stats, stat);
    }

    private void waitFor(BooleanSupplier done) throws InterruptedException {
        // Waits up to 50 rounds of 100 ms, about 5 s, idling each round so UI work posted from
        // ThreadPoolUtil's thread runs.
        for (int k = 0; k < 50 && !done.getAsBoolean(); k++) {
            Thread.sleep(100);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void priorityMovesOnToGdtWhenCsjFailsAndStartsAgainAtTheTop() {
        // With "abcd" as the c id, each show is expected to try c (two oncall c_RewardVideo) and
        // be served by y. Priority with next false starts again at c for the second show.
        CMY.Companion.getInstance().loadRewardVideo(activity, new AdParameterBase().setNAAdParameter("abcd").setGDTAdParameter("7041001"));
        CMY.Companion.getInstance().showRewardVideo("level_1", callBack);
        idle();
        assertEquals(1, rewards);
        CMY.Companion.getInstance().showRewardVideo("level_2", callBack);
        idle();
        assertEquals(2, rewards);
        assertEquals(2, count("oncall c_RewardVideo"));
        assertEquals(2, count("onshow y_RewardVideo"));
    }

    @Test
    public void nativeAdComesFromGdtWhenCsjFails() {
        CMY.Companion.getInstance().loadNative(activity, new AdParameterBase().setNAAdParameter("abcd").setGDTAdParameter("7041001"));
        idle();
        FrameLayout container = new FrameLayout(activity);
        // No idle() here: the view preloaded by loadNative is expected to go into the container at
        // once.
        CMY.Companion.getInstance().showNative("pause", container, callBack, new int[]{0, 0, 0, 0});
        assertTrue(container.getChildAt(0) instanceof NativeExpressADView);
    }

    @Test
    public void loopMovesOnAndWraps() {
        RewardVideoMode mode = new RewardVideoMode(fusionData(0, ADModeBase.LOOP_MODE, Map.of(), "c", "y"));
        mode.dataInit("RewardVideo", activity, IDS);
        // The expected order is y then c: from i 0 the first loop step gives 1, and the second
        // wraps to 0.
        mode.loopMode(false, "p", callBack);
        idle();
        mode.loopMode(false, "p", callBack);
        idle();
        assertEquals(List.of("onshow y_RewardVideo", "onshow c_RewardVideo"),
                stats.stream().filter(stat -> stat.startsWith("onshow")).collect(java.util.stream.Collectors.toList()));
    }

    @Test
    public void proportionalNeverPicksASourceOfWeightZero() {
        // Weights [0, 1] sum to 1 and rest is always 0. c is skipped because 0 < 0 fails, so every
        // draw gives 1.
        RewardVideoMode mode = new RewardVideoMode(fusionData(0, ADModeBase.PROPORTIONAL_MODE, Map.of("c", 0), "c", "y"));
        for (int k = 0; k < 50; k++) {
            mode.proportionalMode(false);
            assertEquals(1, mode.getI());
        }
    }

    @Test
    public void shortIdsAreDroppedAndAnEmptyListStops() {
        NativeMode mode = new NativeMode(fusionData(0, ADModeBase.PRIORITY_MODE, Map.of(), "c", "y"));
        // The c id "945" and an empty y id are expected to leave adSource empty after one priority
        // step.
        mode.dataInit("Native", activity, new AdParameterBase().setNAAdParameter("945").setGDTAdParameter(""));
        mode.priorityMode(false);
        assertEquals(List.of(), mode.getFusionData().getAdSource());
    }

    @Test
    public void timedVideoWaitsWhileAnotherVideoPlays() throws InterruptedException {
        // Set before the mode starts to stand for another video playing; no oncall may appear
        // until it is cleared.
        CMYSDK.getInstance().setPlayTimedVideoShow(true);
        TimedRewardVideoMode mode = new TimedRewardVideoMode(fusionData(1, ADModeBase.PRIORITY_MODE, Map.of(), "c"));
        mode.dataInit("RewardVideo", activity, IDS);
        mode.setADCallBack(callBack);
        mode.priorityMode(false);
        idle();
        assertEquals(0, count("oncall c_RewardVideo"));
        CMYSDK.getInstance().setPlayTimedVideoShow(false);
        waitFor(() -> count("onshow c_RewardVideo") == 1);
    }

    @Test
    public void timedVideoShowsAgainAfterItsTimeEvenAfterADroppedSource() throws InterruptedException {
        // "sm" has no connector, since dataInit fills only c and y. c is expected to show at once
        // and again after the 1-second time.
        TimedRewardVideoMode mode = new TimedRewardVideoMode(fusionData(1, ADModeBase.PRIORITY_MODE, Map.of(), "sm", "c"));
        mode.dataInit("RewardVideo", activity, IDS);
        mode.setADCallBack(callBack);
        mode.priorityMode(false);
        idle();
        assertEquals(1, count("onshow c_RewardVideo"));
        waitFor(() -> count("onshow c_RewardVideo") == 2);
    }

    @Test
    public void splashGoesIntoItsContainer() {
        SplashMode mode = new SplashMode(fusionData(0, ADModeBase.PRIORITY_MODE, Map.of(), "c", "y"));
        FrameLayout container = new FrameLayout(activity);
        mode.dataInit("Splash", activity, IDS);
        // The container is set before the pass starts, and the c splash is expected in it after
        // idle.
        mode.setView(container);
        mode.priorityMode(false, "splash", callBack);
        idle();
        assertEquals(1, container.getChildCount());
        assertEquals(1, count("onshow c_Splash"));
    }
}
