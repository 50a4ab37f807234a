package com.bytedance.sdk.openadsdk.core.component.splash.countdown;

/** Hears a splash countdown: started (or resumed), paused (its view left the window), finished. */
public interface CountdownListener {
    void onStart();

    void onFinish();

    void onPause();
}
