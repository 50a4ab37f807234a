/*
 * Registers a one-shot bridge handler under a name produced by decrypt_string. Each bridge call
 * gets a fresh AppDownloadHandler from the factory, and every instance weakly holds the same
 * session. When started, the handler logs the incoming JSON if debug mode is on. It then reads the
 * session's ad model and passes that model's app version, with the request's context, to
 * TTDelegateActivity.showAdInfo. A session that has been collected, or a missing ad model, ends
 * the call silently with nothing sent back.
 */
package com.bytedance.sdk.openadsdk.jsbridge;

import com.bytedance.sdk.component.cache2.NetworkRequest2;
import com.bytedance.sdk.component.cache2.OneShotTask;
import com.bytedance.sdk.component.cache2.RequestContext;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.core.AdSession;
import com.bytedance.sdk.openadsdk.core.BridgeManager;
import com.bytedance.sdk.openadsdk.core.config3.AdModel;
import com.bytedance.sdk.openadsdk.core.activity.base.TTDelegateActivity;
import com.common.decrypt_string;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class AppDownloadHandler extends OneShotTask<JSONObject, JSONObject> {
    /**
     * Held weakly so a pending bridge call does not keep the session alive after its owner drops
     * it.
     */
    private WeakReference<AdSession> targetRef;

    /**
     * The factory captures session, so each handler it creates points at this one session.
     */
    public static void register(NetworkRequest2 network, final AdSession session) {
        network.addHandler(
                decrypt_string.decrypt(new int[]{61049,  24,  29,  48,  23,  31,  22,  61,  16,  24,  21,  22,  30}),
                new OneShotTask.Factory() {
                    @Override
                    public OneShotTask create() {
                        return new AppDownloadHandler(session);
                    }
                }
        );
    }

    public AppDownloadHandler(AdSession session) {
        this.targetRef = new WeakReference<AdSession>(session);
    }

    @Override
    protected void onStart(JSONObject jObject, RequestContext requestContext) throws Exception {
        // The JSON is logged only in debug mode, and a null request is logged as the decrypted
        // placeholder text.
        if (BridgeManager.getInstance().isDebugEnabled()) {
            String temp = decrypt_string.decrypt(new int[]{24012,  151,  134,  159,  142,  225,  158,  137,  157,  145,  236,  186,  169,  190,  191,  165,  163,  162,  246,  236,  255,  236,  168,  173,  184,  173,  241});
            Logger2.debug(decrypt_string.decrypt(new int[]{23762,  129,  186,  189,  165,  147,  182,  155,  188,  180,  189,  150,  187,  179,  190,  189,  181,  159,  183,  166,  186,  189,  182}), temp + (jObject != null ? jObject.toString() : decrypt_string.decrypt(new int[]{32573})));
        }
        // get() returns null once the session has been garbage-collected, and the call then does
        // nothing.
        AdSession loader = this.targetRef.get();
        if (loader == null) {
            return;
        }
        AdModel response = loader.getAdModel();
        if (response == null) {
            return;
        }

        // Only the app version is passed here, whereas DownloadHandler passes the whole AdModel.
        TTDelegateActivity.showAdInfo(requestContext.context, response.getAppVersion());
    }

    @Override
    protected void onCancel() {

    }
}
