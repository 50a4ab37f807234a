/*
 * Notifies an ad session through onBridgeAction each time the bridge calls the method this handler
 * is registered under, and answers with an empty JSON object. The session is held only weakly, so
 * the handler does not keep it alive; once it has been collected, calls still return the empty
 * object but do nothing. register builds the handler and adds it to the request.
 */
package com.bytedance.sdk.openadsdk.core.jsbridge;

import com.bytedance.sdk.component.cache2.Handler2;
import com.bytedance.sdk.component.cache2.NetworkRequest2;
import com.bytedance.sdk.component.cache2.RequestContext;
import com.bytedance.sdk.openadsdk.core.AdSession;
import com.common.decrypt_string;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class AdActionHandler extends Handler2<JSONObject, JSONObject> {

    private WeakReference<AdSession> sessionRef;

    public static void register(NetworkRequest2 request, AdSession adSession) {
        AdActionHandler handler = new AdActionHandler(adSession);
        request.addHandler(decrypt_string.decrypt(new int[]{50529,18,4,15,5,49,13,0,24,0,3,13,4,51,4,22,0,19,5}), handler);
    }

    @Override
    public JSONObject invoke(JSONObject data, RequestContext context) throws Exception {
        final JSONObject jsonObject = new JSONObject();
        // The referent is read again below because it can be cleared between the two get() calls;
        // the inner null check covers that case.
        if (sessionRef != null && sessionRef.get() != null) {
            AdSession adSession = sessionRef.get();
            if (adSession != null) {
                adSession.onBridgeAction();
            }
        }
        return jsonObject;
    }

    public AdActionHandler(AdSession adSession) {
        sessionRef = new WeakReference<>(adSession);
    }

}
