package com.bytedance.sdk.openadsdk.core;

/**
 * The SDK's start: it counts as started once an activity of the app has resumed (ActivityTracker
 * calls start() on every resume; only the first does anything). Reports wait for it
 * (BridgeManager.isReady).
 */
public class SdkStarter {
    public static void start() {
        MainHandlerHolder.initDone.compareAndSet(false, true);
    }
}
