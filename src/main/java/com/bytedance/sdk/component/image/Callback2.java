package com.bytedance.sdk.component.image;

/** Gets the outcome of an image request. */
public interface Callback2 {
    void onSuccess(ImageResponse response);

    void onFailure(int code, String message, Throwable error);
}
