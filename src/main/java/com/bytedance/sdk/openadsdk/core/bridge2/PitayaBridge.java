/*
 * Implements AdServiceApi on top of bridge 10003 from BridgeManager, and passes app foreground and
 * background changes to that bridge. init sends call 1001 with a config, the context, a cache
 * listener and a reply listener. Only a successful reply sets the enabled flag and registers this
 * object with the ActivityTracker. requestAd and queryState forward to calls 1003 and 1004.
 * Foreground changes go out as call 1008, but only while enabled. The initialized and enabled
 * flags are atomic because init, its reply and the tracker callbacks can all touch them.
 */
package com.bytedance.sdk.openadsdk.core.bridge2;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.EventListener;
import com.bykv.vk.openvk.api.proto.Result;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.component.adlog.callback.AdEvent;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.component.thread3.Constants;
import com.bytedance.sdk.openadsdk.ats.ATS;
import com.bytedance.sdk.openadsdk.ats.ATSMethod;
import com.bytedance.sdk.openadsdk.core.AppInfoProvider;
import com.bytedance.sdk.openadsdk.core.BridgeManager;
import com.bytedance.sdk.openadsdk.core.SdkConstants;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.stats.ErrorReporter;
import com.bytedance.sdk.openadsdk.core.util.ActivityTracker;
import com.bytedance.sdk.openadsdk.core.compat.CompatChecker;
import com.common.decrypt_string;
import com.xiaomi.ad.mediation.sdk.b;

import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Forwards ad service calls to the Pitaya component behind bridge 10003.
 * Single instance managed by the ATS container.
 */
@ATS(single = true, value = "pitaya")
public class PitayaBridge implements ActivityTracker.ForegroundListener, AdServiceApi {

    /**
     * Set by the first init that gets past the bridge and enabled checks, and never reset here.
     * After a failed reply or a thrown exception it stays true, so a later init returns without
     * calling its listener.
     */
    private AtomicBoolean initialized = new AtomicBoolean(false);

    /**
     * Holds the success flag of the latest init reply; isEnabled reads it, so it drives init's
     * early success path, getBridge and the foreground calls.
     */
    private AtomicBoolean enabled = new AtomicBoolean(false);
    /**
     * Created lazily by initEventListener and reused by every later init.
     */
    private EventListener eventListener;

    /**
     * Called for both success and failure replies with the milliseconds elapsed since init
     * started.
     */
    private void recordLatency(long latency, ResultWrapper response) {
        ErrorReporter.getInstance().report(latency, response);
    }

    /**
     * Check if current SDK version supports this implementation
     */
    @Override
    @ATSMethod(2)
    public boolean isSupported() {
        // If the manager is not ready, the answer is false whatever the version or device.
        if (!BridgeManager.getInstance().isReady()) {
            return false;
        }
        // Needs version code 5003 or higher, API level 28 or higher, no blocked maker on API 29,
        // and a CompatChecker pass. For example, API 29 on a blocked maker returns false, while
        // the same maker on API 30 goes on to the compat check.
        if (SdkConstants.VERSION_CODE >= 5003) {
            int sdkApiLevel = Build.VERSION.SDK_INT;
            if (sdkApiLevel < 28) {
                return false;
            }
            
            if (isBlockedManufacturer() && sdkApiLevel == 29) {
                return false;
            }
            
            boolean compatible = CompatChecker.isCompatible(SdkContext.getContext());
            return compatible;
        }
        return false;
    }

    public boolean isBlockedManufacturer() {
        String manufacturer = Build.MANUFACTURER;
        // Matches case-insensitively by substring against two decoded names, so any maker whose
        // name contains either one counts; an empty or null maker is never blocked.
        if (!TextUtils.isEmpty(manufacturer) && (manufacturer.toLowerCase().contains(decrypt_string.decrypt(new int[]{55174, 233, 246, 246, 233})) || manufacturer.toLowerCase().contains(decrypt_string.decrypt(new int[]{45034, 152, 143, 139, 134, 135, 143})))) return true;
        return false;
    }
    /**
     * Initializes the bridge once; the listener gets 0 on success and -1 on failure.
     */
    @Override
    @ATSMethod(1)
    public void init(Context context, final EventListener listener) {
        // Taken before any check, so the latency recorded on reply covers the whole round trip of
        // call 1001.
        final long startTime = System.currentTimeMillis();
        Bridge bridge = BridgeManager.getInstance().getBridge(10003);
        String TAG = decrypt_string.decrypt(new int[]{5380, 116, 109, 112, 101, 125, 101, 91, 97, 124, 112, 91, 116, 104, 113, 99, 109, 106});
        // Without the bridge the listener gets -1 at once, and initialized stays false, so a later
        // init can try again.
        if (bridge == null) {
            Logger2.d(TAG, decrypt_string.decrypt(new int[]{57711, 10, 23, 27, 45, 29, 6, 11, 8, 10, 60, 10, 29, 25, 6, 12, 10, 79, 6, 28, 79, 1, 26, 3, 3}));
            if (listener != null) listener.onEvent(-1, null);
            return;
        }

        // Already enabled by an earlier successful reply: the listener gets 0 again and no second
        // bridge call is made.
        if (isEnabled()) {
            Logger2.d(TAG, decrypt_string.decrypt(new int[]{23698, 226, 251, 230, 178, 250, 243, 225, 178, 251, 252, 251, 230, 178, 225, 231, 241, 241, 247, 225, 225}));
            if (listener != null) listener.onEvent(0, null);
            return;
        }

        try {
            // Only one caller gets past this point to send the init call; concurrent or later
            // callers just log and return, and their listener is never called.
            if (!initialized.compareAndSet(false, true)) {
                Logger2.d(TAG, decrypt_string.decrypt(new int[]{55116, 37, 63, 108, 37, 34, 37, 56, 37, 34, 43}));
                return;
            }
            // The config sent under key 21 uses decoded field names with fixed string, boolean and
            // int values, plus the app id and the SDK version.
            JSONObject params = new JSONObject();
            params.put(decrypt_string.decrypt(new int[]{54089, 40, 32, 45}), decrypt_string.decrypt(new int[]{8147, 226, 224, 228, 226}));
            params.put(decrypt_string.decrypt(new int[]{31522, 65, 74, 67, 76, 76, 71, 78}), AppInfoProvider.getAppId());

            params.put(decrypt_string.decrypt(new int[]{47401, 74, 70, 91, 76, 118, 89, 69, 92, 78, 64, 71, 118, 95, 76, 91, 90, 64, 70, 71}), decrypt_string.decrypt(new int[]{11675, 173, 181, 175, 181, 168, 181, 171}));
            params.put(decrypt_string.decrypt(new int[]{39116, 168, 169, 174, 185, 171}), false);
            params.put(decrypt_string.decrypt(new int[]{47169, 52, 49, 37, 32, 53, 36}), true);
            params.put(decrypt_string.decrypt(new int[]{5705, 45, 38, 62, 39, 37, 38, 40, 45, 22, 42, 38, 39, 42, 60, 59, 59, 44, 39, 42, 48}), 2);

            params.put(decrypt_string.decrypt(new int[]{41970, 130, 139, 173, 145, 157, 156, 145, 135, 128, 128, 151, 156, 145, 139}), 2);
            params.put(decrypt_string.decrypt(new int[]{60087, 199, 197, 216, 193, 222, 211, 210, 232, 214, 199, 199, 219, 216, 208}), true);

            params.put(decrypt_string.decrypt(new int[]{34585, 106, 125, 114, 70, 106, 124, 106, 106, 112, 118, 119, 70, 112, 125}), SdkConstants.SDK_VERSION);

            // Must run before key 38 is set, or the first init would pass a null listener.
            initEventListener();

            b builder = b.a();
            builder.a(21, params);
            builder.a(22, context);
            builder.a(38, eventListener);

            // Only the id 6 response hook is overridden, so the reply's other event ids still get
            // the base numbered dispatch.
            builder.a(1, new BaseEventListener() {
                @Override
                protected ValueSet handleResponse(int messageId, ResultWrapper response) {
                    // Set before the listener is notified, so a listener that calls isEnabled
                    // already sees the new state.
                    enabled.set(response.isSuccess());
                    if (!response.isSuccess()) {
                        if (response.getError() != null) {
                            Logger2.e(decrypt_string.decrypt(new int[]{50672, 128, 153, 132, 145, 137, 145, 175, 149, 136, 132, 175, 128, 156, 133, 151, 153, 158}), decrypt_string.decrypt(new int[]{31122, 226, 251, 230, 178, 247, 224, 224, 253, 224, 168}) + response.getError().toString());
                        }
                        if (listener != null) listener.onEvent(-1, null);
                    } else {
                        if (listener != null) listener.onEvent(0, null);
                        // Tracking starts only after a successful reply; together with getBridge's
                        // enabled check, this keeps call 1008 from going out before init succeeds.
                        registerCallback();
                        Logger2.d(decrypt_string.decrypt(new int[]{50672, 128, 153, 132, 145, 137, 145, 175, 149, 136, 132, 175, 128, 156, 133, 151, 153, 158}), decrypt_string.decrypt(new int[]{1343, 18, 18, 18, 18, 18, 1, 31, 79, 86, 75, 31, 86, 81, 86, 75, 31, 76, 74, 92, 31, 3, 18, 18, 18, 18, 18, 18}));
                    }
                    recordLatency(System.currentTimeMillis() - startTime, response);
                    // The base hook returns null, so the bridge gets no reply value.
                    return super.handleResponse(messageId, response);
                }
            });
            builder.a(REPORT_CLASS, Constants.get());
            // No return type is asked for; the outcome arrives only through the reply listener at
            // key 1.
            bridge.call(BRIDGE_GET_SDK_INFO, builder.b(), null);
        } catch (Throwable e) {
            Logger2.e(decrypt_string.decrypt(new int[]{5380, 116, 109, 112, 101, 125, 101, 91, 97, 124, 112, 91, 116, 104, 113, 99, 109, 106}), decrypt_string.decrypt(new int[]{53256, 120, 97, 124, 43, 97, 102, 97, 124, 88, 97, 124, 50}) + e.getMessage());
            // A throwable while building or sending reports -1, but initialized stays true if it
            // was already set.
            if (listener != null) listener.onEvent(-1, null);
        }
    }
    /**
     * Lazily creates the listener that serves cache writes (event 1) and
     * cache reads (event 2) for the bridge.
     */
    private void initEventListener() {
        // The null check keeps one cache listener across repeated init calls.
        if (eventListener == null) {
            eventListener = new BaseEventListener() {
                @Override
                public ValueSet onEvent(int eventId, Result result) {
                    // These four decoded strings are the JSON field names that both the write case
                    // and the read case use.
                    String KEY_ID = decrypt_string.decrypt(new int[]{34423, 28, 18, 14});
                    String KEY_SCENE = decrypt_string.decrypt(new int[]{15556, 169, 171, 160, 177, 168, 161});
                    String KEY_DATA = decrypt_string.decrypt(new int[]{13461, 227, 244, 249, 224, 240});
                    String KEY_RES = decrypt_string.decrypt(new int[]{17013, 6, 0, 22, 22, 16, 6, 6});
                    try {
                        switch (eventId) {
                            // Write: the JSON at key 10 gives scene, id and data. The scene picks
                            // the CacheManager2 handler or store and the id is its sub-key. The
                            // reply always holds true under the result field, even when missing
                            // fields come through as empty strings from optString.
                            case 1: {
                                JSONObject s = result.values().objectValue(10, JSONObject.class);
                                String mKeyScene = s.optString(KEY_SCENE);
                                String keyId = s.optString(KEY_ID);
                                CacheManager2.getInstance().setValue(mKeyScene, keyId, s.optString(KEY_DATA));

                                JSONObject res = new JSONObject();
                                res.put(KEY_RES, true);
                                return b.a().a(37, res).b();
                            }
                            // Read: the value comes back under the id itself as its field name; a
                            // request with id "a" gets {"a": value} at key 37.
                            case 2: {
                                JSONObject s = result.values().objectValue(10, JSONObject.class);
                                String mKeyScene = s.optString(KEY_SCENE);
                                String sceneKey = s.optString(KEY_ID);
                                String value = CacheManager2.getInstance().getValue(mKeyScene, sceneKey);
                                JSONObject res = new JSONObject();
                                res.put(sceneKey, value);
                                return b.a().a(37, res).b();
                            }
                            default:
                                // Any other id falls back to BaseEventListener's numbered
                                // dispatch.
                                return super.onEvent(eventId, result);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // A JSONException in either case ends up here, so the bridge gets an empty
                    // JSON at key 37 instead of an error.
                    JSONObject res = new JSONObject();
                    return b.a().a(37, res).b();
                }
            };
        }
    }

    /**
     * Forwards the request to the bridge, or reports failure to the listener
     * when the bridge is missing.
     */
    @Override
    @ATSMethod(4)
    public void requestAd(final String slotId, JSONObject params, final EventListener listener) {
        // Fetched on each call rather than kept, so a bridge that appears later is picked up.
        Bridge bridge = BridgeManager.getInstance().getBridge(10003);
        if (bridge == null) {
            // The failure goes to the listener as event 8 with code -6, success false, the slot id
            // at key 5 and a decoded message; a null listener means nothing is reported.
            if (listener != null)
                listener.onEvent(8, new Result() {
                    @Override
                    public ValueSet values() {
                        b builder = b.a();
                        builder.a(5, slotId);
                        return builder.b();
                    }

                    @Override
                    public int code() {
                        return -6;
                    }

                    @Override
                    public boolean isSuccess() {
                        return false;
                    }

                    @Override
                    public String message() {
                        return decrypt_string.decrypt(new int[]{40813, 29, 31, 8, 9, 4, 14, 25, 77, 15, 31, 4, 9, 10, 8, 77, 4, 30, 77, 3, 24, 1, 1});
                    }
                });
            return;
        }

        // Records the request start time under a decoded key; if the put fails, only the stack
        // trace is printed and the request still goes out.
        JSONObject traceInfo = new JSONObject();
        try {
            traceInfo.put(decrypt_string.decrypt(new int[]{51904, 178, 181, 174, 159, 176, 161, 163, 171, 161, 167, 165, 159, 179, 180, 161, 178, 180}), System.currentTimeMillis());
        } catch (JSONException exception) {
            exception.printStackTrace();
        }

        // Key 25 carries the slot id, 26 the params, 1 the caller's listener and 37 the trace
        // info.
        b builder = b.a();
        builder.a(25, slotId);
        builder.a(26, params);
        builder.a(1, listener);
        builder.a(37, traceInfo);

        bridge.call(1003, builder.b(), null);
    }

    @Override
    @ATSMethod(6)
    public void queryState(String id, final EventListener listener) {
        // Unlike requestAd, a missing bridge is silent here: the listener is never called.
        Bridge bridge = BridgeManager.getInstance().getBridge(10003);
        if (bridge != null) {
            b builder = b.a();
            builder.a(1, listener);
            builder.a(25, id);
            bridge.call(1004, builder.b(), null);
        }
    }

    @Override
    @ATSMethod(5)
    public void setCallback(String callbackId, AdEvent callback) {
    }

    @Override
    public void onForeground() {
        try {
            // Sends state 0 at key 36 through call 1008. Nothing is sent when the manager is
            // blocked or getBridge returns null, and any throwable is printed so the tracker
            // callback never throws.
            if (BridgeManager.getInstance().isBlocked()) return;
            Bridge b2 = getBridge();
            if (b2 != null) {
                ValueSet result = b.a().a(36, 0).b();
                b2.call(1008, result, null);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackground() {
        try {
            if (BridgeManager.getInstance().isBlocked()) return;
            Bridge b2 = getBridge();
            if (b2 == null) return;
            // Same path as onForeground, with state 1 at key 36.
            ValueSet result = b.a().a(36, 1).b();
            b2.call(1008, result, null);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void registerCallback() {
        BridgeManager manager = BridgeManager.getInstance();
        ActivityTracker activityTracker = manager.getActivityTracker();
        // A null tracker leaves this object unregistered, so foreground changes are never
        // forwarded.
        if (activityTracker != null) {
            activityTracker.addForegroundListener(this);
        }
    }

    private Bridge getBridge() {
        // Returns null both when the bridge is missing and when init has not yet succeeded, so
        // callers treat the two cases alike.
        Bridge bridge = BridgeManager.getInstance().getBridge(10003);
        if (bridge == null) return null;
        if (!this.isEnabled()) return null;
        return bridge;
    }

    /**
     * Check if Pitaya SDK is enabled.
     */
    @Override
    @ATSMethod(3)
    public boolean isEnabled() {
        return this.enabled.get();
    }

    /**
     * Key under which init passes the value from Constants.get.
     */
    static final int REPORT_CLASS = 13;
    /**
     * Call number init uses to send its config and reply listener to the bridge.
     */
    private static final int BRIDGE_GET_SDK_INFO = 1001;
}
