package com.bytedance.sdk.openadsdk.core.multipro.aidl.callback2;

import com.bytedance.sdk.openadsdk.core.LogCallback;
import com.bytedance.sdk.openadsdk.core.util.EventDispatcher;

/** Hands a binder's success or error text to an EventDispatcher callback. */
public class RemoteCallbackWrapper extends LogCallback.Stub {
    private final EventDispatcher.Callback2 callback;

    public RemoteCallbackWrapper(EventDispatcher.Callback2 callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess() {
        callback.onSuccess();
    }

    @Override
    public void onError(String error) {
        callback.onFailure(error);
    }
}
