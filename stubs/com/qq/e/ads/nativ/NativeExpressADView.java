package com.qq.e.ads.nativ;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Stand-in for a GDT view ad (see NativeExpressAD): a plain placeholder, one solid-coloured view
 * with the word AD.
 */
public class NativeExpressADView extends TextView {
    /**
     * Ready when built; the real one needs render().
     */
    NativeExpressADView(Context context) {
        super(context);
        setText("AD");
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setBackgroundColor(Color.rgb(0x2E, 0x8B, 0x57));
    }
}
