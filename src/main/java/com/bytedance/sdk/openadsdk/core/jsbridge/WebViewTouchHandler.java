/*
 * Bridge handler that lets the page switch touch-event prevention on the weakly held web view. A
 * boolean result field reports whether the setting was applied.
 */
package com.bytedance.sdk.openadsdk.core.jsbridge;

import com.bytedance.sdk.component.cache2.Handler2;
import com.bytedance.sdk.component.cache2.NetworkRequest2;
import com.bytedance.sdk.component.cache2.RequestContext;
import com.bytedance.sdk.component.widget.SSWebView;
import com.common.decrypt_string;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class WebViewTouchHandler extends Handler2<JSONObject, JSONObject> {
    private WeakReference<SSWebView> webViewRef;

    public static void register(NetworkRequest2 network, SSWebView webView) {
        WebViewTouchHandler handler = new WebViewTouchHandler(webView);
        network.addHandler(decrypt_string.decrypt(new int[]{380, 12, 14, 25, 10, 25, 18, 8, 40, 19, 9, 31, 20, 57, 10, 25, 18, 8}), handler);
    }

    public WebViewTouchHandler(SSWebView webView) {
        this.webViewRef = new WeakReference<>(webView);
    }

    @Override
    public JSONObject invoke(JSONObject params, RequestContext context) throws Exception {
        String resultKey = decrypt_string.decrypt(new int[]{30746, 105, 111, 121, 121, 127, 105, 105});
        JSONObject result = new JSONObject();
        try {
            // The flag defaults to false, so a request without it sets prevention to false.
            boolean isPreventTouch = params.optBoolean(decrypt_string.decrypt(new int[]{52524, 69, 95, 124, 94, 73, 90, 73, 66, 88}), false);
            SSWebView webView = this.webViewRef.get();
            // A collected web view reports false instead of failing.
            if (webView != null) {
                webView.setIsPreventTouchEvent(isPreventTouch);
                result.put(resultKey, true);
            } else {
                result.put(resultKey, false);
            }
        } catch (Throwable th) {
            result.put(resultKey, false);
        }
        return result;
    }
}
