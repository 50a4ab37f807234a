/*
 * Registers a one-shot bridge handler that opens ad information for the weakly held session. The
 * factory builds a new instance per call, all sharing the captured session. onStart walks a chain
 * of null checks (reference, session, ad model) and hands the request's context and the full
 * AdModel to DelegateDispatcher.showAdInfo. Any missing link returns silently.
 */
package com.bytedance.sdk.openadsdk.jsbridge;

import com.bytedance.sdk.component.cache2.NetworkRequest2;
import com.bytedance.sdk.component.cache2.OneShotTask;
import com.bytedance.sdk.component.cache2.RequestContext;
import com.bytedance.sdk.openadsdk.core.AdSession;
import com.bytedance.sdk.openadsdk.core.config3.AdModel;
import com.bytedance.sdk.openadsdk.core.util.DelegateDispatcher;
import com.common.decrypt_string;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class DownloadHandler extends OneShotTask<JSONObject, JSONObject> {
    /**
     * Set in the constructor; weak so the handler does not extend the session's lifetime.
     */
    private WeakReference<AdSession> targetRef;

    public DownloadHandler(AdSession loader) {
        this.targetRef = new WeakReference<AdSession>(loader);
    }

    public static void register(NetworkRequest2 networkRequest2, final AdSession loader) {

        Factory factory = new Factory() {
            @Override
            public OneShotTask create() {
                return new DownloadHandler(loader);
            }
        };

        networkRequest2.addHandler(decrypt_string.decrypt(new int[]{4286,  209,  206,  219,  208,  238,  204,  215,  200,  223,  221,  199}), factory);
    }

    @Override
    protected void onStart(JSONObject jObject, RequestContext requestContext) throws Exception {
        WeakReference<AdSession> weakMe = this.targetRef;
        // Guards the reference before dereferencing it; a null reference ends the call with no
        // action.
        if (weakMe == null) {
            return;
        }
        AdSession loader = weakMe.get();
        if (loader == null) {
            return;
        }
        AdModel response = loader.getAdModel();
        if (response == null) {
            return;
        }

        // The whole AdModel is passed, so the dispatcher reads whatever fields it needs from it.
        DelegateDispatcher.showAdInfo(requestContext.context, response);
    }

    @Override
    protected void onCancel() {

    }
}
