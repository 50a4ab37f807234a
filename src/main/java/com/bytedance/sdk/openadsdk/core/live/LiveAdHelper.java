package com.bytedance.sdk.openadsdk.core.live;

/**
 * Marks the live-ad package: the crash hook names this class to learn the package whose frames
 * tag a crash as coming from live ads.
 */
public final class LiveAdHelper {
    private LiveAdHelper() {
    }
}
