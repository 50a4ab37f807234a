/*
 * Relays countdown updates from bridge calls to a process-wide TimerCallback. The callback is
 * stored statically and weakly through setCallback, so all handler instances share it. It must be
 * set, and kept strongly referenced elsewhere, before calls arrive, or updates are dropped. Each
 * call reads an integer field from the request: a present value goes to onProgress, and a missing
 * field or null request goes to onFinish.
 */
package com.bytedance.sdk.openadsdk.jsbridge;

import com.bytedance.sdk.component.cache2.NetworkRequest2;
import com.bytedance.sdk.component.cache2.OneShotTask;
import com.bytedance.sdk.component.cache2.RequestContext;
import com.bytedance.sdk.openadsdk.core.AdSession;
import com.common.decrypt_string;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public final class TimerHandler extends OneShotTask<JSONObject, JSONObject> {
    private WeakReference<AdSession> hostRef;
    /**
     * Static, so the most recent setCallback replaces any earlier callback for every handler.
     */
    private static WeakReference<TimerCallback> callbackRef;

    /**
     * Private; instances are created only by the factory in register.
     */
    private TimerHandler(AdSession session) {
        this.hostRef = new WeakReference<AdSession>(session);
    }

    public static void register(NetworkRequest2 networkRequest2,  final AdSession session) {
        networkRequest2.addHandler(
                decrypt_string.decrypt(new int[]{53291, 68, 69, 104, 71, 66, 72, 64, 105, 89, 68, 92, 88, 78, 104, 71, 68, 88, 78, 104, 74, 71, 71, 73, 74, 72, 64}),
                new OneShotTask.Factory() {
                    @Override
                    public OneShotTask create() {
                        return new TimerHandler(session);
                    }
                }
                );
    }

    @Override
    protected void onStart(JSONObject object, RequestContext requestContext) throws Exception {
        TimerCallback callback = null;
        if (callbackRef != null) {
            callback = callbackRef.get();
        }
        // A null request is treated as the end of the countdown rather than as an error.
        if (hostRef == null || object == null) {
            if (callback != null) {
                callback.onFinish();
            }
            return;
        } else {
            // MIN_VALUE acts as a "missing" marker, since optInt returns the default when the key
            // is absent or not numeric. For example, a request whose field is 5 calls
            // onProgress(5), while an empty object calls onFinish().
            int timeLeft = object.optInt(decrypt_string.decrypt(new int[]{42843, 41, 62, 54, 58, 50, 53, 15, 50, 54, 62}), Integer.MIN_VALUE);
            if (timeLeft == Integer.MIN_VALUE) {
                if (callback != null) {
                    callback.onFinish();
                }
                return;
            } else {
                if (callback != null) {
                    callback.onProgress(timeLeft);
                }
                return;
            }
        }
    }

    @Override
    protected void onCancel() {

    }

    /**
     * Stored weakly, so the caller must keep its own strong reference to the callback for it to
     * keep receiving updates.
     */
    public static void setCallback(TimerCallback callback) {
        TimerHandler.callbackRef = new WeakReference<TimerCallback>(callback);
    }

    public interface TimerCallback {
        void onProgress(int count);

        void onFinish();
    }
}
