package com.bytedance.sdk.component.webview;

import android.webkit.WebView;

/** What holds the WebView that loads a page, and its user agent. */
public interface WebViewHost {
    WebView getWebView();

    String getUserAgentString();

    void setUserAgentString(String ua);
}
