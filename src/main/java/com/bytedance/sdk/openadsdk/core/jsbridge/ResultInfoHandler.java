/*
 * Returns result data from the ad session to a bridge caller. invoke ignores its params and
 * delegates to buildInfo. buildInfo returns the session's getResultInfo object, or, when no
 * session was given, a small error object with code -1 and a fixed message.
 */
package com.bytedance.sdk.openadsdk.core.jsbridge;

import com.bytedance.sdk.component.cache2.Handler2;
import com.bytedance.sdk.component.cache2.NetworkRequest2;
import com.bytedance.sdk.component.cache2.RequestContext;
import com.bytedance.sdk.openadsdk.core.AdSession;
import com.common.decrypt_string;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 返回控制器提供的数据，控制器为空时返回错误码。
 */
public class ResultInfoHandler extends Handler2<JSONObject, JSONObject> {

    /**
     * Held as a plain reference, unlike the weak references in the sibling handlers, so the
     * session stays reachable for as long as this handler is.
     */
    private AdSession controller;

    @Override
    public JSONObject invoke(JSONObject params, RequestContext context) throws Exception {
        return buildInfo();
    }

    public static void register(NetworkRequest2 networkRequest2, AdSession controller) {
        ResultInfoHandler resultHandler = new ResultInfoHandler(controller);
        networkRequest2.addHandler(decrypt_string.decrypt(new int[] {48275, 192, 251, 252, 228, 198, 244, 246, 253, 215, 252, 228, 253, 255, 252, 242, 247, 215, 250, 242, 255, 252, 244}), resultHandler);
    }

    public ResultInfoHandler(AdSession controller) {
        this.controller = controller;
    }

    public JSONObject buildInfo() {
        JSONObject info = new JSONObject();

        // The error object holds only a code of -1 and a message; a failed put is rethrown as a
        // RuntimeException.
        if (this.controller == null) {
            try {
                info.put(decrypt_string.decrypt(new int[]{14345, 106, 102, 109, 108}), -1);
                info.put(decrypt_string.decrypt(new int[]{26158, 77, 65, 74, 75, 99, 93, 73}), decrypt_string.decrypt(new int[]{22634, 32, 25, 37, 8, 0, 15, 9, 30, 74, 3, 25, 74, 4, 31, 6, 6}));
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
        } else {
            // The session's object is returned directly, with no keys added here.
            JSONObject result = this.controller.getResultInfo();
            info = result;
        }

        return info;
    }
}
