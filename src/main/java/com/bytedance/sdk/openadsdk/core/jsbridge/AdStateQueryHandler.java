/*
 * Reports the current state of an ad session to a bridge caller. The session is held only through
 * a weak reference, so the handler does not keep it alive. invoke returns an object with one
 * boolean entry taken from getAdState. It returns an empty object when the session was never given
 * or has been collected.
 */
package com.bytedance.sdk.openadsdk.core.jsbridge;

import com.bytedance.sdk.component.cache2.Handler2;
import com.bytedance.sdk.component.cache2.NetworkRequest2;
import com.bytedance.sdk.component.cache2.RequestContext;
import com.bytedance.sdk.openadsdk.core.AdSession;
import com.common.decrypt_string;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

/**
 * 查询广告当前状态。
 */
public class AdStateQueryHandler extends Handler2<JSONObject, JSONObject> {

    private WeakReference<AdSession> controllerRef;

    @Override
    public JSONObject invoke(JSONObject params, RequestContext context) throws Exception {
        JSONObject result = new JSONObject();

        // The reference is read again below because the referent can be cleared between the two
        // get calls; the inner null check covers that gap.
        if (controllerRef != null && controllerRef.get() != null) {
            AdSession controller = controllerRef.get();
            if (controller != null) {
                boolean status = controller.getAdState();
                result.put(decrypt_string.decrypt(new int[]{23840, 73, 83, 114, 69, 87, 65, 82, 68}), status);
            }
        }
        return result;
    }

    public static void register(NetworkRequest2 networkRequest2, AdSession controller) {
        AdStateQueryHandler handler = new AdStateQueryHandler(controller);
        networkRequest2.addHandler(decrypt_string.decrypt(new int[] {51934, 185, 187, 170, 141, 187, 176, 186, 140, 187, 169, 191, 172, 186, 141, 170, 191, 170, 171, 173}), handler);
    }

    public AdStateQueryHandler(AdSession controller) {
        this.controllerRef = new WeakReference<>(controller);
    }
}
