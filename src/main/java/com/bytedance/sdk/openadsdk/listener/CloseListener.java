package com.bytedance.sdk.openadsdk.listener;

/** Told when an ad view (an end card, its page) is to close. */
public interface CloseListener {
    void onClose();
}
