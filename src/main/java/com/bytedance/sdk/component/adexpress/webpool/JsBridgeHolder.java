package com.bytedance.sdk.component.adexpress.webpool;

import android.webkit.JavascriptInterface;

import com.bytedance.sdk.component.jsbridge.JsBridgeTarget;

/**
 * The object a pooled WebView keeps as its JS interface; its target is swapped when the WebView
 * serves another page, and messages posted while it has none are dropped.
 */
class JsBridgeHolder {
    private volatile JsBridgeTarget target;

    JsBridgeHolder(JsBridgeTarget target) {
        this.target = target;
    }

    void setTarget(JsBridgeTarget target) {
        this.target = target;
    }

    @JavascriptInterface
    public void invokeMethod(String message) {
        JsBridgeTarget t = target;
        if (t != null) {
            t.invokeMethod(message);
        }
    }
}
