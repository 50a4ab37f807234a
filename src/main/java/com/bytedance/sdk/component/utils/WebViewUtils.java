package com.bytedance.sdk.component.utils;

import android.webkit.WebView;

/** Loads into a WebView. */
public class WebViewUtils {
    /** Loads the URL (or script URL) into the view; a null view or URL loads nothing. */
    public static void load(WebView webView, String url) {
        if (webView != null && url != null) {
            webView.loadUrl(url);
        }
    }
}
