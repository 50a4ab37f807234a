package com.bytedance.sdk.openadsdk.core.ugeno;

/** Hears how a ugeno page's work ended. */
public interface UgenoCallback {
    void onSuccess();

    void onFailure(int code, String message);
}
