package com.bytedance.sdk.openadsdk.core;

import android.content.Context;

import com.bytedance.sdk.component.adexpress.webpool.WebViewPool;
import com.bytedance.sdk.component.widget.SSWebView;

/** Gives back an ad page's web view when its page is done. */
public class WebViewRecycler {

    /** Takes the web view out of the screen that shows it. */
    public static void detach(Context context, SSWebView webView) {
        if (webView != null) {
            webView.removeFromParent();
        }
    }

    /** Drops what the SDK's web view pool bound to the view (its client callback); the view's owner destroys it next. */
    public static void recycle(SSWebView webView) {
        WebViewPool.getInstance().unbindCallback(webView);
    }
}
