/*
 * Registers one bridge action through a factory, so every call runs on a newly created task. When
 * the task starts, it asks the session to handle a debug event, but only while the session is
 * still reachable.
 */
package com.bytedance.sdk.openadsdk.core.a.p;

import com.bytedance.sdk.component.cache2.NetworkRequest2;
import com.bytedance.sdk.component.cache2.OneShotTask;
import com.bytedance.sdk.component.cache2.RequestContext;
import com.bytedance.sdk.openadsdk.core.AdSession;
import com.common.decrypt_string;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

/**
 * Handler created fresh by the factory for each call, holding the session only weakly; the page's
 * debug event (the twin of jsbridge.DebugHandler).
 */
public class ut extends OneShotTask<JSONObject, JSONObject> {
    /**
     * Weak, so a pending task does not keep the session alive.
     */
    private WeakReference<AdSession> p;

    public static void p(NetworkRequest2 registry, AdSession session) {
        // The anonymous factory captures the session strongly for as long as the registry holds
        // the factory; only the tasks it creates hold it weakly.
        registry.addHandler(decrypt_string.decrypt(new int[]{30203, 146, 150, 150, 158, 137, 136, 146, 141, 158, 173, 146, 159, 158, 148, 171, 154, 156, 158, 185, 154, 152, 144}), new OneShotTask.Factory() {
            @Override
            public OneShotTask create() {
                return new ut(session);
            }
        });
    }

    public ut(AdSession session) {
        this.p = new WeakReference<>(session);
    }

    @Override
    protected void onCancel() {
    }

    @Override
    protected void onStart(JSONObject params, RequestContext context) throws Exception {
        WeakReference<AdSession> reference = this.p;
        // If the session was already collected, onStart returns without calling failEmpty;
        // failEmpty runs only when the referent is cleared between this check and the next get.
        if (reference != null && reference.get() != null) {
            AdSession session = this.p.get();
            if (session == null) {
                failEmpty();
            } else {
                session.onDebugEvent();
            }
        }
    }
}
