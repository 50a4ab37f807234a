/*
 * Routes the result of a delegated action back to the callback that started it.
 * sendEventWithParams registers a Callback2 under an event key and then opens TTDelegateActivity
 * with the parameters. The result is later reported through sendEvent, which signals success, or
 * sendEventWithData, which signals failure with a message. In a single process the callback waits
 * in pendingCallbacks and is removed as it fires. In multi-process mode, registration and
 * reporting go to a remote service over a binder on a background executor.
 */
package com.bytedance.sdk.openadsdk.core.util;

import android.text.TextUtils;

import com.bytedance.sdk.component.thread3.Constants;
import com.bytedance.sdk.component.thread3.NamedRunnable;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.core.AdServiceProxy;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.activity.base.TTDelegateActivity;
import com.bytedance.sdk.openadsdk.core.multipro.MultiProcessUtils;
import com.bytedance.sdk.openadsdk.core.multipro.aidl.MultiProcessManager;
import com.bytedance.sdk.openadsdk.core.multipro.aidl.callback.LogCallbackStub;
import com.bytedance.sdk.openadsdk.core.multipro.aidl.callback2.RemoteCallbackWrapper;
import com.common.decrypt_string;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class EventDispatcher {

    /**
     * Callbacks waiting for a result in single-process mode, keyed by event. A second registration
     * for the same key replaces the first. synchronizedMap makes each put and remove atomic.
     */
    private static final Map<String, Callback2> pendingCallbacks = Collections.synchronizedMap(new HashMap<String, Callback2>());
    /**
     * Filled lazily by getRemoteService and reused for every later call.
     */
    private static AdServiceProxy remoteService;

    public interface Callback2 {
        void onSuccess();

        void onFailure(String str);
    }

    /**
     * Reports success for event str; empty keys are ignored. In single-process mode the callback
     * is removed and then invoked on the calling thread, so a second report for the same key finds
     * nothing. When no callback is registered, the call does nothing.
     */
    public static void sendEvent(final String str) {
        if (TextUtils.isEmpty(str)) {
            return;
        }
        if (MultiProcessUtils.isMultiProcess()) {
            Constants.getExecutor().execute(new NamedRunnable(decrypt_string.decrypt(new int[]{56582, 110, 103, 104, 98, 106, 99, 95, 99, 117}), 5) {
                @Override
                public void run() {
                    String TAG = decrypt_string.decrypt(new int[]{8760, 117, 77, 84, 76, 81, 104, 74, 87, 91, 93, 75, 75});
                    try {
                        StringBuilder message = new StringBuilder();
                        String prefix = decrypt_string.decrypt(new int[]{37947, 83, 90, 85, 95, 87, 94, 98, 94, 72, 22, 10, 92983, 80, 94, 66, 6});
                        message.append(prefix);
                        message.append(str);
                        Logger2.debug(TAG, message.toString());
                        // Passes null as the message, where sendEventWithData passes its message.
                        // Any remote failure is swallowed.
                        getRemoteService().removeAndNotify(str, (String) null);
                    } catch (Throwable tr) {
                    }
                }
            });
        } else {
            Callback2 cb = takeCallback(str);
            if (cb == null) {
                return;
            }
            cb.onSuccess();
        }
    }

    /**
     * Reports failure for event str with message str2. Routing is the same as in sendEvent, but
     * the local path calls onFailure and the remote path sends str2 along.
     */
    public static void sendEventWithData(final String str, final String str2) {
        if (TextUtils.isEmpty(str)) {
            return;
        }
        if (MultiProcessUtils.isMultiProcess()) {
            Constants.getExecutor().execute(new NamedRunnable(decrypt_string.decrypt(new int[]{6824, 192, 201, 198, 204, 196, 205, 230, 199}), 5) {
                @Override
                public void run() {
                    String TAG = decrypt_string.decrypt(new int[]{42159, 226, 218, 195, 219, 198, 255, 221, 192, 204, 202, 220, 220});
                    try {
                        StringBuilder sb = new StringBuilder();
                        String prefix = decrypt_string.decrypt(new int[]{51622, 206, 199, 200, 194, 202, 195, 232, 201, 139, 151, 79530, 205, 195, 223, 155});
                        sb.append(prefix);
                        sb.append(str);
                        String separator = decrypt_string.decrypt(new int[]{25480, 105604, 248, 237, 250, 229, 225, 251, 251, 225, 231, 230, 181});
                        sb.append(separator);
                        sb.append(str2);
                        Logger2.debug(TAG, sb.toString());
                        getRemoteService().removeAndNotify(str, str2);
                    } catch (Throwable tr) {
                    }
                }
            });
        } else {
            Callback2 cb = takeCallback(str);
            if (cb == null) {
                return;
            }
            cb.onFailure(str2);
        }
    }

    /**
     * When event is empty or params is null or empty, nothing happens, not even registration.
     * Otherwise the callback is registered under event before the activity is started with that
     * same key.
     */
    public static void sendEventWithParams(String event, String[] params, Callback2 cb) {
        if (TextUtils.isEmpty(event) || params == null || params.length <= 0) {
            return;
        }
        registerCallback(event, cb);
        TTDelegateActivity.start(event, params);
    }

    /**
     * A null callback or an empty key registers nothing. In multi-process mode the callback is
     * wrapped and registered with the remote service on the executor. Errors there are printed and
     * logged, not rethrown.
     */
    private static void registerCallback(final String event, final Callback2 callback) {
        if (TextUtils.isEmpty(event) || callback == null) {
            return;
        }
        if (MultiProcessUtils.isMultiProcess()) {
            Constants.execute(new NamedRunnable(decrypt_string.decrypt(new int[]{42146, 195, 198, 198, 238, 203, 209, 214, 199, 204, 199, 208})) {
                @Override
                public void run() {
                    String TAG = decrypt_string.decrypt(new int[]{31283, 126, 70, 95, 71, 90, 99, 65, 92, 80, 86, 64, 64});
                    try {
                        Logger2.info(TAG, decrypt_string.decrypt(new int[]{42474, 141, 143, 158, 166, 131, 153, 158, 143, 132, 143, 152, 167, 139, 132, 139, 141, 143, 152, 194, 195, 196, 152, 143, 141, 131, 153, 158, 143, 152, 186, 143, 152, 135, 131, 153, 153, 131, 133, 132, 166, 131, 153, 158, 143, 132, 143, 152, 196, 196, 196}));
                        getRemoteService().register(event, new RemoteCallbackWrapper(callback));
                    } catch (Throwable e) {
                        e.printStackTrace();
                        Logger2.info(TAG, e.toString());
                    }
                }
            }, 5);
        } else {
            pendingCallbacks.put(event, callback);
        }
    }

    /**
     * Removes the callback as it returns it, so each registration fires at most once.
     */
    private static Callback2 takeCallback(String event) {
        if (TextUtils.isEmpty(event)) {
            return null;
        }
        return pendingCallbacks.remove(event);
    }

    /**
     * Takes binder 4 from MultiProcessManager and adapts it with LogCallbackStub.asInterface. The
     * field is checked and set without locking, so concurrent first calls may each build a proxy;
     * the last one stored is kept.
     */
    private static AdServiceProxy getRemoteService() {
        if (remoteService == null) {
            remoteService = LogCallbackStub.asInterface(MultiProcessManager.getInstance(SdkContext.getContext()).getBinder(4));
        }
        return remoteService;
    }
}
