/*
 * Bridge handler that forwards a JSON payload, together with the ad model captured at
 * registration, to the SDK's ad service. One instance is registered and reused for every call. It
 * returns a new empty JSON object whether or not the session is still alive.
 */
package com.bytedance.sdk.openadsdk.core.jsbridge;

import com.bytedance.sdk.component.cache2.Handler2;
import com.bytedance.sdk.component.cache2.NetworkRequest2;
import com.bytedance.sdk.component.cache2.RequestContext;
import com.bytedance.sdk.openadsdk.core.AdSession;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.config3.AdModel;
import com.common.decrypt_string;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class AdDataHandler extends Handler2<JSONObject, JSONObject> {
    private AdModel adInfo;
    private WeakReference<AdSession> controllerRef;

    public static void register(NetworkRequest2 network, AdSession session, AdModel adInfo) {
        AdDataHandler handler = new AdDataHandler(session, adInfo);
        network.addHandler(decrypt_string.decrypt(new int[]{29456, 101, 96, 124, 127, 113, 116, 64, 124, 113, 105, 113, 114, 124, 117, 67, 121, 119, 126, 113, 124}), handler);
    }

    @Override
    public JSONObject invoke(JSONObject params, RequestContext context) throws Exception {
        JSONObject emptyResponse = new JSONObject();
        // The session only gates the call. AdModel is held strongly and used even though the
        // session itself is not.
        if (this.controllerRef == null || this.controllerRef.get() == null) {
            return emptyResponse;
        }
        // The raw params object is passed straight through with the captured AdModel. The returned
        // object stays empty whatever handleAdData does with them.
        SdkContext.getAdService().handleAdData(this.adInfo, params);
        return emptyResponse;
    }

    public AdDataHandler(AdSession session, AdModel adInfo) {
        this.controllerRef = new WeakReference<>(session);
        this.adInfo = adInfo;
    }
}
