package com.bytedance.sdk.component.network.impl;

/** Why a load failed: a code, a message and the cause, if any. */
public class LoadFailure {
    private final int code;
    private final String message;
    private final Throwable cause;

    public LoadFailure(int code, String message, Throwable cause) {
        this.code = code;
        this.message = message;
        this.cause = cause;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public Throwable getCause() {
        return cause;
    }
}
