/*
 * Answers a bridge call by letting the ad session fill the reply with ad details through
 * fillAdInfo, then returning that object. The session is held weakly, so a collected session gives
 * an empty reply instead of an error. register builds the handler and adds it to the request under
 * a fixed method name.
 */
package com.bytedance.sdk.openadsdk.core.jsbridge;

import com.bytedance.sdk.component.cache2.Handler2;
import com.bytedance.sdk.component.cache2.NetworkRequest2;
import com.bytedance.sdk.component.cache2.RequestContext;
import com.bytedance.sdk.openadsdk.core.AdSession;
import com.common.decrypt_string;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class AdInfoHandler extends Handler2<JSONObject, JSONObject> {

    private WeakReference<AdSession> sessionRef;

    public static void register(NetworkRequest2 request, AdSession adSession) {
        AdInfoHandler handler = new AdInfoHandler(adSession);
        request.addHandler(decrypt_string.decrypt(new int[]{39221,92,70,101,71,80,101,89,84,76,84,87,89,80}), handler);
    }

    @Override
    public JSONObject invoke(JSONObject data, RequestContext context) throws Exception {
        final JSONObject jsonObject = new JSONObject();
        // get() is called twice, and the referent can be cleared in between; the second null check
        // keeps fillAdInfo from running on a collected session.
        if (sessionRef != null && sessionRef.get() != null) {
            AdSession adSession = sessionRef.get();
            if (adSession != null) {
                adSession.fillAdInfo(jsonObject);
            }
        }
        return jsonObject;
    }

    public AdInfoHandler(AdSession adSession) {
        sessionRef = new WeakReference<>(adSession);
    }

}
