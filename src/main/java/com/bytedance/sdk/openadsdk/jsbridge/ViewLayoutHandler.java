/*
 * Lets the bridge resize or reposition the ad view. A single ViewLayoutHandler instance is
 * registered directly. invoke reads a nested object from the request, takes four numeric fields
 * from it plus one integer from the top-level request, and passes them to
 * AdSession.updateViewLayout. Every path returns a new empty JSONObject, and nothing is updated
 * when the session, the request or the nested object is missing.
 */
package com.bytedance.sdk.openadsdk.jsbridge;

import com.bytedance.sdk.component.cache2.Handler2;
import com.bytedance.sdk.component.cache2.NetworkRequest2;
import com.bytedance.sdk.component.cache2.RequestContext;
import com.bytedance.sdk.openadsdk.core.AdSession;
import com.common.decrypt_string;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class ViewLayoutHandler extends Handler2<JSONObject, JSONObject>{
    public static void register(NetworkRequest2 networkRequest2, AdSession session) {
        ViewLayoutHandler handler = new ViewLayoutHandler(session);
        networkRequest2.addHandler(decrypt_string.decrypt(new int[]{24551,  148,  147,  134,  149,  147,  177,  142,  131,  130,  136,  179,  149,  134,  137,  148,  129,  136,  149,  138}), handler);
    }

    private WeakReference<AdSession> targetRef;

    public ViewLayoutHandler(AdSession session) {
        this.targetRef = new WeakReference<AdSession>(session);
    }

    @Override
    public JSONObject invoke(JSONObject jsonObject, RequestContext requestContext) throws Exception {
        JSONObject result = new JSONObject();
        // A null request is rejected here because optJSONObject below would otherwise be called on
        // null.
        if (this.targetRef == null || this.targetRef.get() == null || jsonObject == null) {
            return result;
        }
        AdSession session = this.targetRef.get();
        if (session == null) {
            return result;
        }
        // The geometry values live in a nested object, and the integer argument is read from the
        // outer request.
        JSONObject params = jsonObject.optJSONObject(decrypt_string.decrypt(new int[]{16397,  123,  100,  105,  104,  98,  68,  99,  107,  98}));
        if (params == null) {
            return result;
        }
        // optDouble returns NaN for missing keys, and NaN stays NaN when cast to float. optInt on
        // the outer object defaults to 0 when its key is absent.
        session.updateViewLayout((float)params.optDouble(decrypt_string.decrypt(new int[]{30314,  30,  5,  50})), (float)params.optDouble(decrypt_string.decrypt(new int[]{43157,  225,  250,  204})), (float)params.optDouble(decrypt_string.decrypt(new int[]{44243,  163,  186,  165,  188,  167,  139})), (float)params.optDouble(decrypt_string.decrypt(new int[]{38995,  35,  58,  37,  60,  39,  10})), jsonObject.optInt(decrypt_string.decrypt(new int[]{58790,  194,  211,  212,  199,  210,  207,  201,  200})));
        return result;
    }
}
