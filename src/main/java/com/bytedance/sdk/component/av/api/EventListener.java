package com.bytedance.sdk.component.av.api;

/** Told of each priority event once its batch was sent. */
public interface EventListener {
    void onEvent(String tag, String logExtra);
}
