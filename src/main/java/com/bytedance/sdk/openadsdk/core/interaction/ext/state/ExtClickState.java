package com.bytedance.sdk.openadsdk.core.interaction.ext.state;

/**
 * Whether a click handed outside the ad's own view (its action waits for the user's confirmation)
 * has not been taken up yet; the splash consumes it (SplashPresenter.delayedCheck).
 */
public final class ExtClickState {
    public static volatile boolean pending;

    private ExtClickState() {
    }
}
