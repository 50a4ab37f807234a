/*
 * Bridge handler that answers each call by passing the JSON data captured at registration and the
 * request params to AdJsonBuilder's filtered merge.
 */
package com.bytedance.sdk.openadsdk.core.jsbridge;

import com.bytedance.sdk.component.cache2.Handler2;
import com.bytedance.sdk.component.cache2.NetworkRequest2;
import com.bytedance.sdk.component.cache2.RequestContext;
import com.bytedance.sdk.openadsdk.core.nativeexpress.adjson.AdJsonBuilder;
import com.common.decrypt_string;

import org.json.JSONObject;

public class NativeExpressHandler extends Handler2<JSONObject, JSONObject> {
    private JSONObject data;

    public NativeExpressHandler(JSONObject data) {
        this.data = data;
    }

    public static void register(NetworkRequest2 network, JSONObject data) {
        NativeExpressHandler handler = new NativeExpressHandler(data);
        network.addHandler(decrypt_string.decrypt(new int[]{9106, 245, 247, 230, 214, 243, 230, 243}), handler);
    }

    @Override
    public JSONObject invoke(JSONObject params, RequestContext context) throws Exception {
        // The reply is exactly what mergeFilteredFields returns. This handler adds no keys of its
        // own and does no null checks.
        return AdJsonBuilder.mergeFilteredFields(this.data, params);
    }
}
