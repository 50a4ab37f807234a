/*
 * Shows the held web view when the bridge calls the registered method, but only if BridgeManager
 * reports the feature enabled for the SDK context. showWebView builds the reply. It writes code 0
 * and a success message and then calls webView.show with mode 1 and BridgeManager's show
 * parameter. It writes code -1 and a failure message when the feature is disabled or no view is
 * held. Any throwable is swallowed and the reply built so far is returned.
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
 * @description 事件处理类
 */
public class ShowWebViewHandler extends Handler2<JSONObject, JSONObject> {

    /**
     * May be null; then every call replies with code -1 and nothing is shown.
     */
    private SSWebView webView;
    private String eventName;

    public static void register(NetworkRequest2 request, SSWebView webView, String eventName) {
        ShowWebViewHandler handler = new ShowWebViewHandler(webView, eventName);
        request.addHandler(decrypt_string.decrypt(new int[]{14619,104,111,122,105,111,68,108,116,121,121,119,126,68,116,121,104,126,105,109,126,105}), handler);
    }

    @Override
    public JSONObject invoke(JSONObject data, RequestContext context) throws Exception {
        Logger2.debug(decrypt_string.decrypt(new int[]{65317,100,65,65,114,74,71,71,73,64,104,64,81,77,74,65}), decrypt_string.decrypt(new int[]{32239,174,139,139,184,128,141,141,131,138,162,138,155,135,128,139,207,134,129,153,128,132,138}));
        return showWebView();
    }

    public ShowWebViewHandler(SSWebView webView, String eventName) {
        this.webView = webView;
        this.eventName = eventName;
    }

    public JSONObject showWebView() {
        JSONObject jsonObject = new JSONObject();
        try {
            // The enabled check is made on every call, so a change in BridgeManager's state takes
            // effect on the next call without registering again.
            boolean canExchange = BridgeManager.getInstance().isEnabled(SdkContext.getContext());
            if (canExchange && webView != null) {
                // The reply fields are written before show runs, so if show throws, the caller
                // still receives code 0 and the success message.
                jsonObject.put(decrypt_string.decrypt(new int[]{2376,43,39,44,45}), 0);
                jsonObject.put(decrypt_string.decrypt(new int[]{30194,145,157,150,151,191,129,149}), decrypt_string.decrypt(new int[]{37400,107,109,123,123,125,107,107}));
                webView.show(1, BridgeManager.getInstance().getShowParam());
            } else {
                jsonObject.put(decrypt_string.decrypt(new int[]{2376,43,39,44,45}), -1);
                jsonObject.put(decrypt_string.decrypt(new int[]{30194,145,157,150,151,191,129,149}), decrypt_string.decrypt(new int[]{23266,151,140,131,148,131,139,142,131,128,142,135}));
            }
        } catch (Throwable e) {
            // 出错时返回当前结果
        }
        return jsonObject;
    }

}
