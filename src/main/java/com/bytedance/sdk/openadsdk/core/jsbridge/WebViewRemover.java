/*
 * Removes the held web view from its parent when the bridge calls the registered method, behind
 * the same BridgeManager enabled check that ShowWebViewHandler uses. removeWebView replies with
 * code 0 and a success message before it calls removeFromParent. It replies with code -1 and a
 * failure message when the feature is disabled or no view is held. Any throwable is swallowed and
 * the fields already written are returned.
 */
package com.bytedance.sdk.openadsdk.core.jsbridge;

import com.bytedance.sdk.component.cache2.Handler2;
import com.bytedance.sdk.component.cache2.NetworkRequest2;
import com.bytedance.sdk.component.cache2.RequestContext;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.component.widget.SSWebView;
import com.bytedance.sdk.openadsdk.core.BridgeManager;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.common.decrypt_string;

import org.json.JSONObject;

/**
 * @description 移除webview
 */
public class WebViewRemover extends Handler2<JSONObject, JSONObject> {

    /**
     * May be null; then every call replies with code -1 and nothing is removed.
     */
    private SSWebView webView;
    private String eventName;

    public static void register(NetworkRequest2 request, SSWebView webView, String eventName) {
        WebViewRemover handler = new WebViewRemover(webView, eventName);
        request.addHandler(decrypt_string.decrypt(new int[]{50104,219,212,215,203,221,231,207,215,218,218,212,221,231,215,218,203,221,202,206,221,202}), handler);
    }

    @Override
    public JSONObject invoke(JSONObject data, RequestContext context) throws Exception {
        Logger2.debug(decrypt_string.decrypt(new int[]{21248,82,101,109,111,118,101,87,111,98,98,108,101,77,101,116,104,111,100}), decrypt_string.decrypt(new int[]{9925,151,160,168,170,179,160,146,170,167,167,169,160,136,160,177,173,170,161,229,172,171,179,170,174,160}));
        return removeWebView();
    }

    public WebViewRemover(SSWebView webView, String eventName) {
        this.webView = webView;
        this.eventName = eventName;
    }

    /**
     * The request data is not read, so the reply depends only on the enabled check and on whether
     * a view is held.
     */
    public JSONObject removeWebView() {
        JSONObject jsonObject = new JSONObject();
        try {
            boolean canExchange = BridgeManager.getInstance().isEnabled(SdkContext.getContext());
            if (canExchange && webView != null) {
                // The fields are written before removeFromParent, so a throw there still leaves
                // code 0 and the success message in the reply.
                jsonObject.put(decrypt_string.decrypt(new int[]{62528,35,47,36,37}), 0);
                jsonObject.put(decrypt_string.decrypt(new int[]{10128,243,255,244,245,221,227,247}), decrypt_string.decrypt(new int[]{251,136,142,152,152,158,136,136}));
                webView.removeFromParent();
            } else {
                jsonObject.put(decrypt_string.decrypt(new int[]{62528,35,47,36,37}), -1);
                jsonObject.put(decrypt_string.decrypt(new int[]{10128,243,255,244,245,221,227,247}), decrypt_string.decrypt(new int[]{18264,45,54,57,46,57,49,52,57,58,52,61}));
            }
        } catch (Throwable e) {
            // 出错时返回当前结果
        }

        return jsonObject;
    }

}
