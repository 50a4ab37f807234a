/*
 * Registers one PauseHandler instance directly, without a factory, so every bridge call under that
 * name runs invoke on the same object. invoke pauses the weakly held session and returns a new
 * empty JSONObject whether or not the pause happened.
 */
package com.bytedance.sdk.openadsdk.jsbridge;

import com.bytedance.sdk.component.cache2.NetworkRequest2;
import com.bytedance.sdk.component.cache2.RequestContext;
import com.bytedance.sdk.component.cache2.Handler2;
import com.bytedance.sdk.openadsdk.core.AdSession;
import com.common.decrypt_string;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class PauseHandler extends Handler2<JSONObject, JSONObject> {

    public static void register(NetworkRequest2 networkRequest2, final AdSession session) {
        // A single instance serves all calls, so any state added to this class would be shared
        // between them.
        PauseHandler pauseHandler = new PauseHandler(session);
        networkRequest2.addHandler(decrypt_string.decrypt(new int[]{14806,  185,  166,  179,  184,  134,  186,  183,  175,  183,  180,  186,  179}), pauseHandler);
    }

    private WeakReference<AdSession> targetRef;

    public PauseHandler(AdSession session) {
        this.targetRef = new WeakReference<AdSession>(session);
    }

    @Override
    public JSONObject invoke(JSONObject jsonObject, RequestContext requestContext) throws Exception {
        JSONObject result = new JSONObject();
        // Returns an empty object rather than null, so the bridge always has a result to send
        // back.
        if (this.targetRef == null || this.targetRef.get() == null) {
            return result;
        }

        // Read again into a local because the referent can be cleared between the check above and
        // this call.
        AdSession session = targetRef.get();
        if (session == null) {
            return result;
        }
        session.pause();
        return result;
    }
}
