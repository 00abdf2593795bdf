package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * Stand-in for a CSJ view ad (see TTAdSdk): a plain placeholder, one solid-coloured view with the
 * word AD.
 */
public class TTNativeExpressAd {
    private final TextView view;

    TTNativeExpressAd(Context context) {
        view = new TextView(context);
        view.setText("AD");
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.rgb(0x1E, 0x6F, 0xD9));
    }

    /**
     * Ready at once; the real ad view needs render() first.
     */
    public View getExpressAdView() {
        return view;
    }
}
