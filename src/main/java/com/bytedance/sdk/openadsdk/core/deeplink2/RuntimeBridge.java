package com.bytedance.sdk.openadsdk.core.deeplink2;

/**
 * The link to the host's mini-program runtime, through which an ad's material can be opened
 * instead of a web page. Minimal: whether it is on and its state as the device info reports it;
 * it stays off (state 0) until the host's runtime connects it. open() has no host mini-program
 * runtime to reach here, so it answers failure; README names it.
 */
public class RuntimeBridge {
    private static final RuntimeBridge INSTANCE = new RuntimeBridge();
    private volatile int state;

    public static RuntimeBridge getInstance() {
        return INSTANCE;
    }

    /** 0 not connected, 1 connected and usable. */
    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public boolean isEnabled() {
        return state == 1;
    }

    /** DeepLinkOpener's name for isEnabled: the host's runtime is connected. */
    public boolean isCompatible() {
        return isEnabled();
    }

    /**
     * Hands the ad's target and its parameters to the host's runtime to open. This SDK side holds
     * no runtime of its own and reaches none here: an open it can't hand on fails.
     */
    public void open(com.bytedance.sdk.openadsdk.core.config3.AdModel ad, String target, String params,
                     DeepLinkOpener.OpenCallback callback, String tag, boolean directOpen) {
        if (callback != null) {
            callback.onFailure();
        }
    }
}
