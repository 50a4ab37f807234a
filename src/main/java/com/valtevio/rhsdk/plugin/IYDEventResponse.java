package com.valtevio.rhsdk.plugin;

/**
 * Answer of an SDK request: the result, or a code and message.
 */
public interface IYDEventResponse<T> {
    void onSucceed(T result);

    void onFailed(int code, String msg);
}
