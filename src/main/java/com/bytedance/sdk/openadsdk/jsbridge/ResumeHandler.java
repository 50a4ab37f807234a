/*
 * Mirrors PauseHandler. A single ResumeHandler instance is registered directly for the bridge
 * name, and each invoke resumes the weakly held session if it still exists. Every path returns a
 * fresh empty JSONObject.
 */
package com.bytedance.sdk.openadsdk.jsbridge;

import com.bytedance.sdk.component.cache2.NetworkRequest2;
import com.bytedance.sdk.component.cache2.RequestContext;
import com.bytedance.sdk.component.cache2.Handler2;
import com.bytedance.sdk.openadsdk.core.AdSession;
import com.common.decrypt_string;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class ResumeHandler extends Handler2<JSONObject, JSONObject> {

    public static void register(NetworkRequest2 networkRequest2, final AdSession session) {
        // Registered as a plain handler rather than a one-shot factory, so this instance is reused
        // for every call.
        ResumeHandler handler = new ResumeHandler(session);
        networkRequest2.addHandler(decrypt_string.decrypt(new int[]{9064,  26,  13,  31,  9,  26,  12,  56,  4,  9,  17,  41,  15,  9,  1,  6}), handler);
    }

    private WeakReference<AdSession> targetRef;

    public ResumeHandler(AdSession session) {
        this.targetRef = new WeakReference<AdSession>(session);
    }

    @Override
    public JSONObject invoke(JSONObject jsonObject, RequestContext requestContext) throws Exception {
        JSONObject result = new JSONObject();
        // A collected session yields an empty result instead of an error.
        if (this.targetRef == null || this.targetRef.get() == null) {
            return result;
        }
        // Held in a local so the session stays strongly reachable while resume runs.
        AdSession session = this.targetRef.get();
        if (session == null) {
            return result;
        }

        session.resume();

        return result;
    }
}
