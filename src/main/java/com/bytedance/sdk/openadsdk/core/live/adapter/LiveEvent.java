package com.bytedance.sdk.openadsdk.core.live.adapter;

/** Hears a later answer of the live-room plug-in (a map of its values, or whatever it sends). */
public interface LiveEvent {
    void onEvent(Object data);
}
