package com.bytedance.sdk.component.network;

/** Hears each step of a load start and end, by the step's event type. */
public interface RequestListener {
    void onStart(String eventType, LoadRequest request);

    void onEnd(String eventType, LoadRequest request);
}
