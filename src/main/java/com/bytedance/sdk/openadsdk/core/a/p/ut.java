package com.bytedance.sdk.openadsdk.core.a.p;

import com.bytedance.sdk.component.cache2.q;
import com.bytedance.sdk.component.cache2.wo;
import com.bytedance.sdk.openadsdk.core.bk;
import com.common.decrypt_string;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

/**
 * Handler created fresh by the factory for each call, holding the session only weakly.
 */
public class ut extends com.bytedance.sdk.component.p.ut<JSONObject, JSONObject> {
    /**
     * A weak reference keeps the registry from holding the session alive after it is discarded.
     */
    private WeakReference<bk> p;

    public static void p(wo registry, bk session) {
        // The factory builds a new instance on each request, so no state is shared between calls.
        registry.p(decrypt_string.decrypt(new int[]{30203, 146, 150, 150, 158, 137, 136, 146, 141, 158, 173, 146, 159, 158, 148, 171, 154, 156, 158, 185, 154, 152, 144}), new com.bytedance.sdk.component.p.ut.yp() {
            @Override
            public com.bytedance.sdk.component.p.ut p() {
                return new ut(session);
            }
        });
    }

    public ut(bk session) {
        this.p = new WeakReference<>(session);
    }

    @Override
    public void ut() {
    }

    @Override
    protected void p(JSONObject params, q context) throws Exception {
        WeakReference<bk> reference = this.p;
        // get() is read again below; the session may be collected between the two reads, which is
        // why the second result is checked too.
        if (reference != null && reference.get() != null) {
            bk session = this.p.get();
            if (session == null) {
                // Taken only when the session was collected after the first check.
                e();
            } else {
                session.t();
            }
        }
    }
}
