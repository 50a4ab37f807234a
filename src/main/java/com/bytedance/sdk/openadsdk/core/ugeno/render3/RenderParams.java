package com.bytedance.sdk.openadsdk.core.ugeno.render3;

/** Hears how a render ended: what it built, or a failure code and message. */
public interface RenderParams<T> {
    void onSuccess(T result);

    void onFailure(int code, String message);
}
