package com.bytedance.sdk.component.adexpress.dynamic;

/** What a dynamic template hears of the video it is shown with (the countdown and the play state). */
public interface DynamicVideoListener {
    void onCountdownFinish();

    void updateProgress(long total, long current);

    void onVideoStart();

    void onVideoComplete();

    void onVideoStop();
}
