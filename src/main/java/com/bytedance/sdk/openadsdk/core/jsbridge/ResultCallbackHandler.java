/*
 * Bridge handler that turns a status report from the page into a call on the captured callback.
 * Status 200 means success; any other status is a failure carrying the reported message. The reply
 * is always a new empty JSON object.
 */
package com.bytedance.sdk.openadsdk.core.jsbridge;

import com.bytedance.sdk.component.cache2.Handler2;
import com.bytedance.sdk.component.cache2.NetworkRequest2;
import com.bytedance.sdk.component.cache2.RequestContext;
import com.bytedance.sdk.openadsdk.core.ugeno.UgenoCallback;
import com.common.decrypt_string;

import org.json.JSONObject;

public class ResultCallbackHandler extends Handler2<JSONObject, JSONObject> {
    private UgenoCallback callback;

    public static void register(NetworkRequest2 network, UgenoCallback callback) {
        ResultCallbackHandler handler = new ResultCallbackHandler(callback);
        network.addHandler(decrypt_string.decrypt(new int[]{42272, 114, 69, 78, 68, 117, 71, 69, 78, 100, 79, 87, 78, 76, 79, 65, 68, 100, 73, 65, 76, 79, 71, 115, 84, 65, 84, 69}), handler);
    }

    @Override
    public JSONObject invoke(JSONObject params, RequestContext context) throws Exception {
        handleResponse(params);
        return emptyResult();
    }

    private void handleResponse(JSONObject response) {
        // Nothing is reported when either the params or the callback is null.
        if (response != null && this.callback != null) {
            // optInt gives 0 for a missing status, so a report without one reaches onFailure with
            // code 0. optString likewise gives an empty message when that key is absent.
            int status = response.optInt(decrypt_string.decrypt(new int[]{64304, 83, 95, 84, 85}));
            if (status == 200) {
                this.callback.onSuccess();
                return;
            }
            this.callback.onFailure(status, response.optString(decrypt_string.decrypt(new int[]{4360, 109, 122, 122, 103, 122, 69, 123, 111})));
        }
    }

    public ResultCallbackHandler(UgenoCallback callback) {
        this.callback = callback;
    }

    public JSONObject emptyResult() {
        return new JSONObject();
    }
}
