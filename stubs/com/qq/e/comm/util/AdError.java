package com.qq.e.comm.util;

/**
 * Stand-in for the GDT ad SDK's error, whose ad service is not rebuilt here. Its loads answer on
 * the main thread: a position id of digits fills, any other fails with NO_FILL.
 */
public class AdError {
    /** The error code of a request whose position id is not made of digits. */
    public static final int NO_FILL = 5004;

    private final int errorCode;
    private final String errorMsg;

    public AdError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    /** Answers a load on the main thread: fill when the position id is made of digits, else noAd. */
    public static void answer(String posId, Runnable fill, java.util.function.Consumer<AdError> noAd) {
        new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> {
            if (posId.matches("\\d+")) {
                fill.run();
            } else {
                noAd.accept(new AdError(NO_FILL, "no ad for position id " + posId));
            }
        });
    }
}
