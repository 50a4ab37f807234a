/*
 * Registers a one-shot bridge handler that forwards a debug event to the weakly held session. Each
 * bridge call gets a new DebugHandler from the factory. On start it logs the request JSON only
 * when BridgeManager reports debug mode, always writes an info line, and then calls onDebugEvent
 * on the session. If the session has been collected, it logs a second info line and calls
 * failEmpty instead, which is the only failure signal among the handlers shown here.
 */
package com.bytedance.sdk.openadsdk.jsbridge;

import com.bytedance.sdk.component.cache2.NetworkRequest2;
import com.bytedance.sdk.component.cache2.OneShotTask;
import com.bytedance.sdk.component.cache2.RequestContext;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.core.AdSession;
import com.bytedance.sdk.openadsdk.core.BridgeManager;
import com.common.decrypt_string;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class DebugHandler extends OneShotTask<JSONObject, JSONObject> {
    private WeakReference<AdSession> targetRef;

    public static void register(NetworkRequest2 networkRequest2, final AdSession session) {
        networkRequest2.addHandler(
                decrypt_string.decrypt(new int[]{36566,  191,  184,  162,  179,  164,  165,  162,  191,  162,  191,  183,  186,  137,  161,  179,  180,  160,  191,  179,  161,  137,  181,  186,  185,  165,  179}),
                new OneShotTask.Factory() {
                    @Override
                    public OneShotTask create() {
                        return new DebugHandler(session);
                    }
                }
        );
    }

    public DebugHandler(AdSession session) {
        this.targetRef = new WeakReference<AdSession>(session);
    }

    @Override
    protected void onStart(JSONObject jObject, RequestContext requestContext) throws Exception {
        boolean isDebug = BridgeManager.getInstance().isDebugEnabled();
        // The same tag is used for all three log lines in this method.
        String TAG = decrypt_string.decrypt(new int[]{15721,  45,  6,  32,  7,  29,  12,  27,  26,  29,  0,  29,  0,  8,  5,  62,  12,  11,  63,  0,  12,  30,  42,  5,  6,  26,  12,  36,  12,  29,  1,  6,  13});

        if (isDebug) {
            Logger2.debug(TAG, decrypt_string.decrypt(new int[]{28677,  94,  79,  86,  71,  40,  87,  64,  84,  88,  37,  115,  96,  119,  118,  108,  106,  107,  63,  37,  54,  37,  97,  100,  113,  100,  56}) + (jObject != null ? jObject.toString() : decrypt_string.decrypt(new int[]{44293})));
        }

        // Written at info level on every call, whether or not debug mode is on.
        Logger2.info(
                TAG,
                decrypt_string.decrypt(new int[]{48088,  156,  183,  145,  182,  172,  189,  170,  171,  172,  177,  172,  177,  185,  180,  143,  189,  186,  142,  177,  189,  175,  155,  180,  183,  171,  189,  149,  189,  172,  176,  183,  188,  248,  177,  182,  174,  183,  179,  189,  248})
        );
        AdSession loader = this.targetRef.get();
        // The session is weakly held and may already have been collected by the time the bridge
        // call arrives.
        if (loader == null) {
            Logger2.info(
                    TAG,
                    decrypt_string.decrypt(new int[]{39749,  44,  43,  51,  42,  46,  32,  101,  32,  55,  55,  42,  55})
            );
            // This call is made only on the collected-session path, and the success path below
            // makes no matching result call.
            failEmpty();
            return;
        }

        loader.onDebugEvent();
    }

    @Override
    protected void onCancel() {

    }
}
