/*
 * Bridge handler that reports the status of a named live activity back to the page, and shows an
 * error toast for any status other than 1. onStart validates the request and its activity key,
 * then queryLiveStatus obtains the status. When the live configuration's mode is 2, it reads the
 * status directly through fillStatus. Otherwise it asks LiveConfig, replying at once for a local
 * status other than 1 and leaving the reply to the LiveEvent callback otherwise. onCancel clears
 * the weak session reference, so a start after cancellation returns silently.
 */
package com.bytedance.sdk.openadsdk.core.jsbridge;

import android.widget.Toast;

import com.bytedance.sdk.component.cache2.NetworkRequest2;
import com.bytedance.sdk.component.cache2.OneShotTask;
import com.bytedance.sdk.component.cache2.RequestContext;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.core.AdSession;
import com.bytedance.sdk.openadsdk.core.BridgeManager;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.live.LiveConfig;
import com.bytedance.sdk.openadsdk.core.live.adapter.LiveEvent;
import com.common.decrypt_string;

import java.lang.ref.WeakReference;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One-shot task made per call by the registered factory. It replies through deliver or
 * failEmpty, not through a return value.
 */
public class PermissionHandler extends OneShotTask<JSONObject, JSONObject> {
    /**
     * Weak reference to the session. onCancel sets it to null, and that null is how onStart
     * recognizes a cancelled task.
     */
    private WeakReference<AdSession> controllerRef;

    public PermissionHandler(AdSession session) {
        this.controllerRef = new WeakReference<>(session);
    }

    public static void register(NetworkRequest2 network, AdSession session) {
        // Each call gets its own task from this factory, so onCancel only clears that task's
        // reference.
        OneShotTask.Factory factory = new Factory() {
            @Override
            public OneShotTask create() {
                return new PermissionHandler(session);
            }
        };
        network.addHandler(decrypt_string.decrypt(new int[]{18956, 97, 109, 96, 96, 88, 99, 124, 110, 109, 126, 79, 96, 101, 111, 103}), factory);
    }

    @Override
    protected void onStart(JSONObject object, RequestContext context) throws Exception {
        if (BridgeManager.getInstance().isDebugEnabled()) {
            StringBuilder builder = new StringBuilder();
            String prefix = decrypt_string.decrypt(new int[]{30460, 167, 182, 175, 190, 209, 174, 185, 173, 161, 220, 145, 157, 144, 144, 168, 147, 140, 158, 157, 142, 191, 144, 149, 159, 151, 198, 220, 152, 157, 136, 157, 193});
            builder.append(prefix);
            builder.append(object != null ? object.toString() : decrypt_string.decrypt(new int[]{4081}));
            Logger2.debug(decrypt_string.decrypt(new int[]{29704, 69, 105, 100, 100, 92, 103, 120, 74, 105, 122, 75, 100, 97, 107, 99, 69, 109, 124, 96, 103, 108}), builder.toString());
        }
        // A null reference means onCancel already ran, and the task returns without replying.
        if (this.controllerRef == null) {
            return;
        }
        // A collected session or a missing payload is answered with an empty failure.
        if (this.controllerRef.get() == null || object == null) {
            failEmpty();
            return;
        }
        String activityKey = object.optString(decrypt_string.decrypt(new int[]{30578, 1, 17, 26, 23, 31, 19}));
        // optString yields an empty string for a missing key, so an absent activity key fails the
        // same way as an explicitly empty one.
        if (activityKey.isEmpty()) {
            failEmpty();
            return;
        }
        // The boolean flag defaults to false. It only reaches LiveConfig.requestStatus; fillStatus
        // does not use it.
        queryLiveStatus(activityKey, object.optBoolean(decrypt_string.decrypt(new int[]{12916, 7, 13, 26, 23, 43, 21, 1, 0, 28}), false));
    }

    /**
     * Builds one result object and reports it through deliver. Which path does so depends on the
     * live configuration mode.
     */
    private void queryLiveStatus(final String activityKey, boolean fetchNewData) throws JSONException {
        final JSONObject result = new JSONObject();
        // Mode 2 skips the asynchronous request and reads the status for this activity key
        // synchronously.
        if (2 == LiveConfig.getInstance().getMode()) {
            fillStatus(activityKey, result);
        } else {
            // requestStatus returns a local status immediately and may later call onEvent. The
            // reply is sent right here only when that local status is not 1; otherwise the
            // callback is left to send it.
            int localStatus = LiveConfig.getInstance().requestStatus(new LiveEvent() {
                @Override
                public void onEvent(Object jsonMap) {
                    String activityStatus = decrypt_string.decrypt(new int[]{54652, 31, 19, 24, 25});
                    // The event is accepted only as a Map whose status entry is a String holding
                    // an integer. Any other shape, or a NumberFormatException, falls through to
                    // the -1 reply below.
                    if (jsonMap instanceof Map) {
                        Map<String, Object> eventMap = (Map) jsonMap;
                        if (eventMap.containsKey(activityStatus)) {
                            Object certInfo = eventMap.get(activityStatus);
                            if (certInfo instanceof String) {
                                try {
                                    int eventCode = Integer.parseInt((String) certInfo);
                                    // Status 1 in the event defers to fillStatus, which re-reads
                                    // the status by activity key and delivers it. Any other code
                                    // is stored, toasted and delivered directly, and the return
                                    // then skips the -1 fallback.
                                    if (1 == eventCode) {
                                        PermissionHandler.this.fillStatus(activityKey, result);
                                    } else {
                                        try {
                                            result.putOpt(activityStatus, eventCode);
                                        } catch (JSONException jSONException) {
                                        }
                                        PermissionHandler.this.showErrorToast(eventCode, decrypt_string.decrypt(new int[]{45002, 117826, 116873, 128763, 74479}));
                                        PermissionHandler.this.deliver(result);
                                    }
                                    return;
                                } catch (NumberFormatException e) {
                                }
                            }
                        }
                    }
                    try {
                        // Fallback reply for an unusable event: status -1, together with its
                        // toast.
                        result.putOpt(activityStatus, -1);
                    } catch (JSONException jSONException2) {
                    }
                    PermissionHandler.this.showErrorToast(-1, decrypt_string.decrypt(new int[]{45002, 117826, 116873, 128763, 74479}));
                    PermissionHandler.this.deliver(result);
                }
            }, fetchNewData);
            // The synchronous local status is recorded in the result before deciding whether to
            // reply now.
            result.putOpt(decrypt_string.decrypt(new int[]{61576, 235, 231, 236, 237}), localStatus);
            if (localStatus != 1) {
                showErrorToast(localStatus, decrypt_string.decrypt(new int[]{38351, 128936, 73091, 128583, 127628, 118014, 71914}));
                deliver(result);
            }
        }
    }

    private void fillStatus(String activityKey, JSONObject result) {
        // The status is read from LiveConfig by activity key. A putOpt failure is ignored, so the
        // reply is still sent.
        int localStatus = LiveConfig.getInstance().getStatus(activityKey);
        try {
            result.putOpt(decrypt_string.decrypt(new int[]{39970, 65, 77, 70, 71}), localStatus);
        } catch (JSONException e) {
        }
        // deliver runs for every status; the toast appears only for a status other than 1.
        if (localStatus != 1) {
            showErrorToast(localStatus, decrypt_string.decrypt(new int[]{41774, 93, 77, 70, 75, 67, 79, 14, 76493, 115902, 129567, 77323}));
        }
        deliver(result);
    }

    /**
     * Logs the code and message at error level, then shows a fixed toast text with duration 1,
     * which is Toast.LENGTH_LONG. msg appears only in the log, not in the toast.
     */
    private void showErrorToast(int errCode, String msg) {
        String toast = decrypt_string.decrypt(new int[]{41142, 213, 217, 210, 211, 150, 139, 150}) + errCode + decrypt_string.decrypt(new int[]{19838, 82, 94, 19, 13, 25, 94, 67, 94}) + msg;
        Logger2.error(decrypt_string.decrypt(new int[]{57738, 199, 235, 230, 230, 222, 229, 250, 200, 235, 248, 201, 230, 227, 233, 225, 199, 239, 254, 226, 229, 238}), toast);
        Toast.makeText(SdkContext.getContext(), decrypt_string.decrypt(new int[]{60646, 114252, 114301, 114246, 91035, 107211, 70634, 91921, 104171, 112872, 114027, 91955}), 1).show();
    }

    @Override
    protected void onCancel() {
        this.controllerRef = null;
    }
}
