package com.qq.e.ads.nativ;

import android.content.Context;

import com.qq.e.comm.util.AdError;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the GDT ad SDK's view-ad loader, whose ad service is not rebuilt here: a position
 * id of digits fills with one placeholder view, on the main thread.
 */
public class NativeExpressAD {
    public interface NativeExpressADListener {
        void onADLoaded(List<NativeExpressADView> ads);

        void onNoAD(AdError error);
    }

    private final Context context;
    private final String posId;
    private final NativeExpressADListener listener;

    public NativeExpressAD(Context context, String posId, NativeExpressADListener listener) {
        this.context = context;
        this.posId = posId;
        this.listener = listener;
    }

    /**
     * Ignores count and always gives one view, unlike the real loader.
     */
    public void loadAD(int count) {
        AdError.answer(posId, () -> listener.onADLoaded(Collections.singletonList(new NativeExpressADView(context))), listener::onNoAD);
    }
}
