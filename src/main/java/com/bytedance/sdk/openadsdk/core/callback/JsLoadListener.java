package com.bytedance.sdk.openadsdk.core.callback;

/** Told how an ad page's load ended: success, or the error code and message. */
public interface JsLoadListener {
    void onEndCardLoaded(boolean success, int code, String message);
}
