package com.bytedance.sdk.component.image.core;

/** Why an image request failed. */
public class ErrorResult {
    public final int code;
    public final String message;
    public final Throwable error;

    public ErrorResult(int code, String message, Throwable error) {
        this.code = code;
        this.message = message;
        this.error = error;
    }
}
