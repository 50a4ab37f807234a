package com.valtevio.smarttask.base;

/**
 * The answer of a task client's call: the server's reply, or the failure that stopped the call.
 */
public interface ISmartCallback<T> {
    void onSucceed(T data);

    void onFailed(Throwable t);
}
