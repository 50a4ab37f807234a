package com.bytedance.sdk.openadsdk.core.component.reward.top;

/** What the top bar's controls ask of the reward screen. */
public interface TopListener {

    void onBack();

    /** The skip/close control was tapped while it acts (close: true, skip: false). */
    void onSkipOrClose(boolean close);

    void onSound(boolean mute);

    void onPlayAgain();
}
