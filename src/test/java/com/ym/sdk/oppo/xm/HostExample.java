/*
 * Drives the plug-in only through IControl on a Robolectric activity, idling the main looper after
 * each call so that posted ad loads and callbacks run before the next one.
 */
package com.ym.sdk.oppo.xm;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.ym.sdk.oppo.xm.control.CYControl;
import com.ym.sdk.oppo.xm.control.IControl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: does the host game SDK's part and no more. It makes an activity, calls the plug-in's
 * init, then showAd for each "event:params" pair of -Devents (pairs split on ';'), and waits
 * -Dseconds seconds (default 0) so that timed ads can show. Run it with -Dtest=HostExample.
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample {
    @Test
    public void run() throws InterruptedException {
        ShadowLog.stream = System.out;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        IControl control = new CYControl();
        control.init(activity);
        // Runs the ad loads that init posted, before any event is sent.
        shadowOf(getMainLooper()).idle();
        // An unset property splits into one empty piece, which is skipped below;
        // -Devents="CPAD:pause;HideBanner" gives ("CPAD", "pause") then ("HideBanner", "").
        for (String pair : System.getProperty("events", "").split(";")) {
            if (pair.isEmpty()) {
                continue;
            }
            // The limit of 2 keeps later colons in the params: "a:b:c" gives event "a" and params
            // "b:c".
            String[] eventAndParams = pair.split(":", 2);
            control.showAd(activity, eventAndParams[0], eventAndParams.length > 1 ? eventAndParams[1] : "");
            shadowOf(getMainLooper()).idle();
        }
        // Long.getLong gives 0 when the property is unset or not a number, so the loop is skipped.
        long end = System.currentTimeMillis() + 1000 * Long.getLong("seconds", 0);
        while (System.currentTimeMillis() < end) {
            Thread.sleep(100);
            shadowOf(getMainLooper()).idle();
        }
    }
}
