package com.bytedance.sdk.component.image;

/** Hears the steps of an image request (10 decode starts, 11 decode ended with its bitmap). */
public interface RequestListener {
    void onEvent(int event, Object data);
}
