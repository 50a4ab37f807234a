package com.bytedance.sdk.component.cache2;

import android.content.Context;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONObject;

/**
 * The bridge's WebView side: pages post messages to the JS interface, answers go back by calling
 * the page's callback function with the message.
 */
class WebViewRequest extends BaseRequest {
    private WebView webView;
    private String callbackFunction;

    @Override
    @JavascriptInterface
    public void invokeMethod(String message) {
        super.invokeMethod(message);
    }

    @Override
    protected String getName() {
        return tag;
    }

    @Override
    protected Context getContext(RequestBuilder builder) {
        return builder.webView.getContext();
    }

    @Override
    protected void setup(RequestBuilder builder) {
        webView = builder.webView;
        callbackFunction = builder.callbackFunction;
        webView.addJavascriptInterface(this, tag);
    }

    @Override
    protected void log(final String message) {
        final String script = "javascript:" + callbackFunction + "(" + JSONObject.quote(message) + ")";
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed) {
                    webView.evaluateJavascript(script, null);
                }
            }
        });
    }

    @Override
    protected void release() {
        super.release();
        webView.removeJavascriptInterface(tag);
    }
}
