/*
 * Registers one bridge action. When the bridge is enabled and a web view was supplied, its handler
 * detaches that web view from its parent; either way it answers with a code and a message. invoke
 * only logs and delegates to e, so calling e directly yields the same JSON.
 */
package com.bytedance.sdk.openadsdk.core.a.p;

import com.bytedance.sdk.component.cache2.Handler2;
import com.bytedance.sdk.component.cache2.RequestContext;
import com.bytedance.sdk.component.cache2.NetworkRequest2;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.component.widget.SSWebView;
import com.bytedance.sdk.openadsdk.core.BridgeManager;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.common.decrypt_string;

import org.json.JSONObject;

public class u extends Handler2<JSONObject, JSONObject> {
    private SSWebView p;
    private String yp;

    /**
     * A single handler instance is registered per call, bound to the web view passed here.
     */
    public static void p(NetworkRequest2 registry, SSWebView webView, String tag) {
        registry.addHandler(decrypt_string.decrypt(new int[]{50627, 160, 175, 172, 176, 166, 156, 183, 180, 170, 176, 183, 156, 172, 161, 176, 166, 177, 181, 166, 177}), new u(webView, tag));
    }

    @Override
    public JSONObject invoke(JSONObject params, RequestContext context) throws Exception {
        Logger2.debug(decrypt_string.decrypt(new int[]{5276, 206, 249, 241, 243, 234, 249, 200, 235, 245, 239, 232, 209, 249, 232, 244, 243, 248}), decrypt_string.decrypt(new int[]{63032, 106, 93, 85, 87, 78, 93, 108, 79, 81, 75, 76, 117, 93, 76, 80, 87, 92, 24, 81, 86, 78, 87, 83, 93}));
        return e();
    }

    public u(SSWebView webView, String tag) {
        this.p = webView;
        this.yp = tag;
    }

    /**
     * Answers with code 0 and the success message after the removal when the bridge is enabled for
     * the SDK context and the web view is set, and otherwise with code -1 and the failure message.
     * Exceptions are swallowed at each step, so a partly filled object can come back, but never
     * null.
     */
    public JSONObject e() {
        JSONObject result = new JSONObject();
        String messageKey = decrypt_string.decrypt(new int[]{23802, 153, 149, 158, 159, 183, 137, 157});
        String codeKey = decrypt_string.decrypt(new int[]{34416, 19, 31, 20, 21});
        try {
            if (BridgeManager.getInstance().isEnabled(SdkContext.getContext()) && this.p != null) {
                // The code is stored before the removal is tried; if removeFromParent throws, the
                // exception is dropped and the code-0 result is still returned.
                result.put(codeKey, 0);
                String okMessage = decrypt_string.decrypt(new int[]{59570, 193, 199, 209, 209, 215, 193, 193});
                try {
                    result.put(messageKey, okMessage);
                    this.p.removeFromParent();
                } catch (Throwable ignored) {
                }
                return result;
            }
            result.put(codeKey, -1);
            String failMessage = decrypt_string.decrypt(new int[]{56034, 151, 140, 131, 148, 131, 139, 142, 131, 128, 142, 135});
            try {
                result.put(messageKey, failMessage);
            } catch (Throwable ignored) {
            }
            return result;
        } catch (Throwable ignored) {
        }
        return result;
    }
}
