package com.bytedance.sdk.component.adexpress.webpool;

/** Gets the messages a pooled WebView's page posts to its client binding. */
public interface BindingCallback {
    void onMessage(String message);
}
