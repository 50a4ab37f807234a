package com.bytedance.sdk.component.cache2;

/** A bridge call that failed with an error code (negative codes come from the bridge itself). */
class RequestException extends Exception {
    final int code;

    RequestException(int code, String message) {
        super(message);
        this.code = code;
    }
}
