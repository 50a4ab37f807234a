package com.bytedance.sdk.component.adexpress.webpool;

import android.webkit.JavascriptInterface;

/** A pooled WebView's JS interface for its current client; unbinding clears the callback. */
class ClientBinding {
    private volatile BindingCallback callback;

    ClientBinding(BindingCallback callback) {
        this.callback = callback;
    }

    void setCallback(BindingCallback callback) {
        this.callback = callback;
    }

    @JavascriptInterface
    public void postMessage(String message) {
        BindingCallback c = callback;
        if (c != null) {
            c.onMessage(message);
        }
    }
}
