/*
 * Bridges this SDK's ad core to a live-streaming plugin reached through BridgeManager bridges and
 * tracks the plugin's lifecycle in a volatile integer state. init registers the plugin, hands a
 * LiveBridge wrapper to the plugin bridge and marks the state 1 when the ad bridge reports the
 * plugin as present. onResult is the plugin's way to report progress; state 2 means ready. Only in
 * that state do refresh, getStatus, loadExtraInfo and handleCallback forward calls through
 * invokeService or bridge command 7. onClose may move a non-ready plugin to state 4 and send it
 * launch parameters. reportResult and handleCommand turn plugin outcomes into ad events, error
 * logs and the waiting ResultCallback.
 */
package com.bytedance.sdk.openadsdk.core.live.bridge;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.component.thread3.NamedRunnable;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.api.plugin.callback.ResultCallback;
import com.bytedance.sdk.openadsdk.api.plugin.config.PluginConfig;
import com.bytedance.sdk.openadsdk.core.AdJsonCodec;
import com.bytedance.sdk.openadsdk.core.BridgeManager;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.config3.AdExtraInfo;
import com.bytedance.sdk.openadsdk.core.config3.AdModel;
import com.bytedance.sdk.openadsdk.core.config3.StatusInfo;
import com.bytedance.sdk.openadsdk.core.installedapps.AdManager2;
import com.bytedance.sdk.openadsdk.core.installedapps.FlagModel;
import com.bytedance.sdk.openadsdk.core.live.adapter.LiveBridge;
import com.bytedance.sdk.openadsdk.core.live.adapter.LiveEvent;
import com.bytedance.sdk.openadsdk.core.live.common.LiveLogger;
import com.bytedance.sdk.openadsdk.core.stats.ErrorReporter;
import com.bytedance.sdk.openadsdk.core.stats.AdEventReporter2;
import com.bytedance.sdk.openadsdk.core.stats.ReportEvent;
import com.bytedance.sdk.openadsdk.report.json.JsonCallback;
import com.bytedance.sdk.openadsdk.tools.ToolLogger;
import com.bytedance.sdk.openadsdk.utils.ThreadUtils;
import com.common.decrypt_string;
import com.xiaomi.ad.mediation.sdk.CallBuilder;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LiveAdController extends AbstractLiveBridge {

    /**
     * Set by init from manifest metadata; stays null when the metadata is missing, unreadable or
     * empty.
     */
    protected String appId;

    /**
     * Filled lazily by isAllowedUrl on its first call that does not match the fixed prefix; null
     * until then.
     */
    private volatile Set<String> allowedUrlPrefixes;


    /**
     * Set only by onClose once it has passed all its checks, so later onClose calls stop at the
     * first check.
     */
    private final AtomicBoolean initialized = new AtomicBoolean(false);
    /**
     * Values used here: 0 initial, 1 plugin present, 2 ready, 4 set by onClose; onResult may store
     * any code it receives, such as -3.
     */
    private volatile int state = 0;

    /**
     * Construction runs the whole registration sequence, so a new instance is wired to the bridges
     * straight away.
     */
    public LiveAdController() {
        init();
    }

    /**
     * Order matters: the URL from initBridgeInfo must be loaded before registerPlugin receives
     * liveUrl.
     */
    public void init() {
        initBridgeInfo();

        appId = readAppIdFromMetadata(SdkContext.getContext());

        BridgeManager bridgeManager = BridgeManager.getInstance();
        // The same key is used for registration and for the presence query on the ad bridge below.
        String pluginKey = decrypt_string.decrypt(new int[]{
                36323, 128, 140, 142, 205, 129, 154, 151, 134, 135, 205, 143, 138, 149, 134, 205, 143, 138, 151, 134
        });
        bridgeManager.registerPlugin(pluginKey, appId, liveUrl, null);

        // A bridge already held is kept; otherwise bridge 2 is looked up, and it may still be
        // null.
        if (bridge == null) {
            bridge = BridgeManager.getInstance().getBridge(2);
        }

        // Command 9 gives the plugin a LiveBridge around this controller, which lets it call back
        // into this object.
        if (bridge != null) {
            bridge.call(
                    9,
                    CallBuilder.create().add(0, new LiveBridge(this)).build(),
                    Void.class
            );
        } else {
            Logger2.info(decrypt_string.decrypt(new int[]{
                    36070, 168, 137, 198, 132, 148, 143, 130, 129, 131, 198, 128, 137, 148, 198, 138, 143, 144, 131
            }));
        }


        // When no ad bridge exists the plugin is treated as not present.
        Bridge adManager = BridgeManager.getInstance().getAdBridge();
        ValueSet valueSet = CallBuilder.create(1).add(0, pluginKey).build();
        Boolean isLive = adManager != null ? adManager.call(6, valueSet, Boolean.class) : Boolean.FALSE;

        // A plugin that already reported ready keeps state 2; otherwise a present plugin moves the
        // state to 1.
        if (isLive && state != 2) {
            state = 1;
        }
    }

    /**
     * Asks the ad bridge for a string through command 8 and passes it to onLoadUrl; it does
     * nothing when no ad bridge is registered. It runs at start-up and again when the plugin
     * becomes ready.
     */
    private void initBridgeInfo() {
        Bridge daManager = BridgeManager.getInstance().getAdBridge();

        if (daManager == null) {
            return;
        }

        String result = callBridge(daManager, 8, String.class);
        onLoadUrl(result);
    }

    /**
     * Reads one manifest metadata string, parses it as JSON and formats one integer field of it. A
     * missing field gives optInt's 0, which formats as "0"; any exception, including a null
     * metaData bundle, yields null.
     */
    private String readAppIdFromMetadata(Context context) {
        try {
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            if (applicationInfo == null) {
                return null;
            }
            Bundle metaData = applicationInfo.metaData;
            String value = metaData.getString(decrypt_string.decrypt(new int[]{
                    61753, 99, 124, 108, 106, 102, 105, 117, 108, 126, 112, 119, 102, 117, 112, 111, 124
            }));
            if (TextUtils.isEmpty(value)) {
                return null;
            }
            JSONObject jsonObject = new JSONObject(value);
            return formatDigits(jsonObject.optInt(decrypt_string.decrypt(new int[]{
                    55115, 42, 59, 34, 29, 46, 57, 56, 34, 36, 37, 8, 36, 47, 46
            })));
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Sends the command with a single fixed string as value 0 and returns the bridge's reply cast
     * to the requested type.
     */
    private <T> T callBridge(Bridge adManager, int cmd, Class<T> classType) {
        return adManager.call(
                cmd,
                CallBuilder.create().add(0, decrypt_string.decrypt(new int[]{
                        55664, 19, 31, 29, 94, 18, 9, 4, 21, 20, 94, 28, 25, 6, 21, 94, 28, 25, 4, 21
                })).build(),
                classType
        );
    }

    // Writes the digits of the number with a separator between each pair.
    private String formatDigits(int num) {
        String nums = String.valueOf(num);
        char[] chars = nums.toCharArray();
        StringBuilder builder = new StringBuilder();
        // A separator is appended after every character but the last; for 123 the output is 1,
        // separator, 2, separator, 3, and for -5 it is -, separator, 5.
        for (int i = 0; i < chars.length; i++) {
            builder.append(chars[i]);
            if (i < chars.length - 1) {
                builder.append(decrypt_string.decrypt(new int[]{
                        20716, 194
                }));
            }
        }
        return builder.toString();
    }

    /**
     * Runs a chain of guards in a fixed order, and each failing guard logs and returns. Only when
     * all pass does it mark the instance, count the URL and send the launch call.
     */
    @Override
    public void onClose() {
        boolean loaded = initialized.get();
        String tag = decrypt_string.decrypt(new int[]{
                65453, 249, 249, 225, 196, 219, 200, 254, 233, 198, 239, 223, 196, 201, 202, 200
        });
        // A launch that has already passed the guards blocks any repeat.
        if (loaded) {
            Logger2.debug(tag, decrypt_string.decrypt(new int[]{
                    329, 40, 37, 59, 44, 40, 45, 48, 105, 32, 39, 32, 61, 104
            }));
            return;
        }

        // State 0 means the plugin was never found, so nothing can be launched.
        if (state < 1) {
            Logger2.debug(tag, decrypt_string.decrypt(new int[]{
                    38004, 4, 24, 1, 19, 29, 26, 84, 26, 27, 0, 84, 56, 27, 21, 16, 85
            }));
            return;
        }

        // A ready plugin needs no launch.
        if (state == 2) {
            Logger2.debug(tag, decrypt_string.decrypt(new int[]{
                    16045, 196, 195, 196, 217, 141, 222, 217, 204, 223, 217, 200, 201, 141, 194, 223, 141, 222, 216,
                    206, 206, 200, 222, 222, 200, 201, 151
            }) + state);
            return;
        }

        // The ad core itself must be usable before the plugin is started.
        if (!isAdReady()) {
            Logger2.debug(tag, decrypt_string.decrypt(new int[]{
                    29494, 95, 88, 95, 66, 22, 90, 95, 64, 83, 22, 80, 87, 95, 90, 83, 82, 101431, 22, 88, 89, 66, 22,
                    64, 87, 90, 95, 82, 22, 83, 88, 64, 101431
            }));
            return;
        }

        // LiveLogger keeps a per-URL count; once the limit is reached the event is reported and no
        // launch happens.
        if (!LiveLogger.isUnderLimit(liveUrl)) {
            Logger2.info(tag, decrypt_string.decrypt(new int[]{
                    27800, 244, 241, 238, 253, 184, 235, 252, 243, 184, 241, 246, 241, 236, 184, 251, 234, 249, 235,
                    240, 184, 245, 247, 234, 253, 184, 236, 240, 249, 246, 184, 251, 247, 246, 235, 253, 251, 237, 236,
                    241, 238, 253, 184, 173, 184, 236, 241, 245, 253, 235, 184, 180, 184, 244, 241, 238, 253, 184, 232,
                    244, 237, 255, 241, 246, 184, 240, 249, 252, 184, 237, 246, 241, 246, 235, 236, 249, 244, 244, 253,
                    252, 184, 185, 184, 217, 232, 232, 184, 251, 247, 244, 252, 184, 235, 236, 249, 234, 236, 184, 239,
                    241, 244, 244, 184, 234, 253, 233, 237, 253, 235, 236, 184, 246, 253, 239, 184, 244, 241, 238, 253,
                    184, 232, 244, 237, 255, 241, 246, 184, 103321
            }));
            LiveLogger.reportMessage(liveUrl);
            return;
        }

        // Set before the bridge call, so the instance counts as launched even when bridge is null.
        initialized.set(true);
        LiveLogger.increaseCount(liveUrl);

        // State 4 is neither 1 nor 2, so isReady stays false until onResult reports a new state.
        state = 4;
        if (bridge != null) {
            Logger2.debug(tag, decrypt_string.decrypt(new int[]{
                    54129, 29, 24, 7, 20, 34, 53, 26, 51, 3, 24, 21, 22, 20, 81, 24, 31, 24, 5, 81, 24, 31, 7, 30, 26,
                    20, 81, 68, 68, 65, 65
            }));
            // Command 5 carries the map from buildParams as value 0; the return value is ignored.
            bridge.call(
                    5,
                    CallBuilder.create().add(0, buildParams()).build(),
                    null
            );
        }

        LiveLogger.logMessage(liveUrl);
    }


    /**
     * True only when the ad manager has a successful status, reports itself available and the
     * plugin status code is neither 4 nor 5.
     */
    private boolean isAdReady() {
        AdManager2 adManager = SdkContext.getAdManager();
        StatusInfo status = adManager.getStatusInfo();

        int pluginState = BridgeManager.getInstance().getPluginStatus().getStatus();

        return status != null && status.isSuccess() && adManager.isAvailable() && pluginState != 4 && pluginState != 5;
    }

    /**
     * Builds the untyped map sent to the plugin on launch: package name, status details when a
     * status exists, two fixed string entries, the debug flag, one flag-model value when a flag
     * model exists and the plugin config, which may be null.
     */
    private Map buildParams() {
        Map result = new HashMap();
        Context context = SdkContext.getContext();
        result.put(decrypt_string.decrypt(new int[]{
                1956, 197, 212, 212, 251, 202, 197, 201, 193
        }), context.getPackageName());
        StatusInfo status = SdkContext.getAdManager().getStatusInfo();

        // Without a status object the message, detail and retry-count keys are left out of the
        // map.
        if (status != null) {
            String message = status.getMessage();
            result.put(decrypt_string.decrypt(new int[]{
                    22579, 67, 82, 65, 71, 93, 86, 65
            }), message);

            String detail = status.getDetail();
            result.put(decrypt_string.decrypt(new int[]{
                    30092, 252, 211, 255, 233, 239, 254, 233, 248
            }), detail);
            String count = String.valueOf(status.getRetryCount());
            result.put(decrypt_string.decrypt(new int[]{
                    21307, 92, 100, 90, 75, 75, 82, 95
            }), count);
        }
        result.put(decrypt_string.decrypt(new int[]{
                3815, 132, 143, 134, 137, 137, 130, 139
        }), decrypt_string.decrypt(new int[]{
                61080, 251, 235, 242, 199, 251, 240, 249, 246, 246, 253, 244
        }));
        Boolean isDebug = Logger2.isDebug();
        result.put(decrypt_string.decrypt(new int[]{
                25018, 222, 223, 216, 207, 221
        }), isDebug);

        result.put(decrypt_string.decrypt(new int[]{
                11521, 100, 98, 94, 105, 110, 114, 117, 94, 96, 113, 113, 104, 101
        }), decrypt_string.decrypt(new int[]{
                48496, 65, 67, 71, 65
        }));

        // The flag value is logged as well as put into the map, so it can be checked in logs.
        FlagModel flag = SdkContext.getAdManager().getFlagModel();
        if (flag != null) {
            boolean enabled = flag.isEnabled();
            Object[] logArgs = {decrypt_string.decrypt(new int[]{
                    62182, 175, 168, 175, 178, 185, 181, 179, 164, 185, 182, 180, 169, 165, 163, 181, 181, 219
            }), enabled};
            Logger2.info(decrypt_string.decrypt(new int[]{
                    31402, 254, 254, 230, 195, 220, 207, 249, 238, 193, 232, 216, 195, 206, 205, 207
            }), logArgs);
            result.put(decrypt_string.decrypt(new int[]{
                    56817, 130, 132, 147, 174, 129, 131, 158, 146, 148, 130, 130
            }), enabled);
        }

        PluginConfig config = BridgeManager.getInstance().getConfig();
        result.put(decrypt_string.decrypt(new int[]{
                46368, 67, 127, 67, 79, 78, 84, 82, 79, 76
        }), config);
        return result;
    }

    @Override
    public int getState() {
        return state;
    }

    /**
     * Only a ready plugin with a bridge gets the refresh request; otherwise the call is dropped.
     */
    @Override
    public void refresh() {
        if (bridge == null || !isReady()) {
            return;
        }

        invokeService(decrypt_string.decrypt(new int[]{
                19413, 162, 180, 167, 184, 188, 187, 178, 128, 165, 151, 176, 179, 186, 167, 176, 144, 187, 161, 176,
                167
        }));
    }

    // Forwards the named call to the plugin; only possible once the plugin is ready.
    private Object invokeService(String method) {
        // Reads the volatile state once so the check uses a single value.
        int currentState = state;
        if (currentState != 2) {
            String message = decrypt_string.decrypt(new int[]{
                    33102, 45, 47, 34, 34, 29, 39, 35, 62, 34, 43, 11, 54, 62, 47, 32, 42, 3, 43, 58, 38, 33, 42, 110
            }) + method + decrypt_string.decrypt(new int[]{
                    23493, 229, 163, 164, 172, 169, 160, 161, 229, 163, 170, 183, 229, 181, 169, 176, 162, 172, 171,
                    229, 182, 177, 164, 177, 160, 229, 248, 229
            }) + state;
            Logger2.debug(decrypt_string.decrypt(new int[]{
                    20009, 125, 125, 101, 64, 95, 76, 122, 109, 66, 107, 91, 64, 77, 78, 76
            }), message);
            return null;
        }
        // The plugin receives the method name inside a map under one fixed key, sent through
        // command 7.
        Map params = new HashMap();
        params.put(decrypt_string.decrypt(new int[]{
                18579, 246, 235, 227, 242, 253, 247, 204, 254, 246, 231, 251, 252, 247, 204, 253, 242, 254, 246
        }), method);
        // Whatever the plugin returns is passed through unchanged, including null.
        return bridge != null ? bridge.call(7, CallBuilder.create().add(0, params).build(), null) : null;
    }

    /**
     * Returns 2 only when the plugin is ready and answers the status query with Boolean true; any
     * other reply, null included, and any not-ready case give 1.
     */
    @Override
    public int getStatus() {
        int status = 1;
        if (bridge != null && isReady()) {
            Object result = invokeService(decrypt_string.decrypt(new int[]{
                    32832, 40, 33, 51, 1, 53, 52, 40, 37, 46, 52, 41, 35, 33, 52, 37, 36
            }));
            if (result == null || !(result instanceof Boolean)) {
                result = false;
            }
            return ((Boolean) result) ? 2 : 1;
        }
        return status;
    }

    /**
     * Ready means exactly state 2, the value onResult stores when the plugin reports success.
     */
    @Override
    public boolean isReady() {
        return state == 2;
    }

    /**
     * Replaces extras only when the plugin returns a JSONObject; a null or other reply keeps the
     * previous value, and a not-ready plugin returns null inside invokeService.
     */
    private void loadExtraInfo() {
        Object result = invokeService(decrypt_string.decrypt(new int[]{
                33670, 225, 227, 242, 202, 239, 240, 227, 213, 226, 237, 197, 233, 232, 224, 239, 225
        }));
        if (result != null && result instanceof JSONObject) {
            this.extras = (JSONObject) result;
        }
    }

    @Override
    public JSONObject getExtraInfo() {
        return this.extras;
    }

    /**
     * Stores the reported code as the new state before acting on it, so unrecognised codes still
     * change what isReady and onClose see.
     */
    public void onResult(int what, String message, boolean silence) {
        state = what;
        switch (what) {
            // Code -3 is reported as an error unless the caller asked for silence.
            case -3:
                if (!silence) {
                    ErrorReporter.reportError(message, decrypt_string.decrypt(new int[]{
                            59160, 123, 119, 117, 54, 122, 97, 108, 125, 124, 54, 116, 113, 110, 125, 54, 116, 113,
                            108, 125
                    }));
                }
                break;
            case 1:
                ToolLogger.log(21, decrypt_string.decrypt(new int[]{791, 38}));
                break;
            // On readiness the bridge info and extras are reloaded; both run after state is
            // already 2, so loadExtraInfo's invokeService call is let through.
            case 2:
                String label = decrypt_string.decrypt(new int[]{791, 38});
                if (!silence) {
                    ErrorReporter.getInstance().setLiveReady(true);
                }
                ToolLogger.log(21, label);
                ToolLogger.log(20, label);
                initBridgeInfo();
                loadExtraInfo();
                break;
            default:
                break;
        }
    }

    /**
     * Logs the outcome, refreshes extras on a worker thread, reports an ad event for the cached ad
     * and, on success, answers the callback registered under requestId.
     */
    public void reportResult(boolean result, String source) {
        String message = decrypt_string.decrypt(new int[]{
                61664, 143, 142, 161, 149, 148, 136, 163, 129, 140, 140, 130, 129, 131, 139, 192, 137, 147, 161, 149,
                148, 136, 221
        }) + result + decrypt_string.decrypt(new int[]{
                16298, 134, 138, 197, 218, 207, 196, 255, 195, 206, 151
        }) + source + decrypt_string.decrypt(new int[]{
                31100, 92, 16, 21, 15, 8, 55, 25, 5, 65, 92
        }) + requestId;
        String tag = decrypt_string.decrypt(new int[]{
                41935, 155, 155, 131, 166, 185, 170, 156, 139, 164, 141, 189, 166, 171, 168, 170
        });
        Logger2.info(tag, message);

        // loadExtraInfo runs off the calling thread, so extras may still hold the old value when
        // this method returns.
        ThreadUtils.executeRequest(new NamedRunnable(decrypt_string.decrypt(new int[]{
                26168, 95, 93, 76, 116, 81, 78, 93, 107, 92, 83
        })) {
            @Override
            public void run() {
                loadExtraInfo();
            }
        });

        if (cachedAd != null && cachedAd.get() != null) {
            AdModel adInfo = cachedAd.get();

            // Success maps to action 2 and failure to 1; a null sourceId is replaced by a fixed
            // one-character event name.
            int action = (result ? 2 : 1);
            String event = sourceId != null ? sourceId : decrypt_string.decrypt(new int[]{38734});
            AdEventReporter2.sendIntKeyEvent(action, event, adInfo);
        }

        // Failures and calls without a request id end here, after the event has been reported.
        if (!result || requestId == null) {
            return;
        }
        ResultCallback adCallback = AdJsonCodec.get(requestId, ResultCallback.class);

        if (adCallback == null) {
            Logger2.info(tag, decrypt_string.decrypt(new int[]{
                    887, 24, 25, 54, 2, 3, 31, 52, 22, 27, 27, 21, 22, 20, 28, 87, 27, 30, 4, 3, 18, 25, 18, 5, 87, 30,
                    4, 87, 25, 2, 27, 27
            }));
            return;
        }
        // The callback gets result code 1 with the source string under a single key.
        HashMap data = new HashMap();
        data.put(decrypt_string.decrypt(new int[]{
                13231, 192, 223, 202, 193, 240, 218, 198, 203
        }), source);
        adCallback.onResult(1, data);

        markItemsSuccess();
    }

    /**
     * Marks the first extra-info item whose type is 10002 with a flag set to 1. This happens only
     * when the cached ad's unique key equals requestId and it has a non-empty item array.
     */
    private void markItemsSuccess() {
        if (cachedAd == null || cachedAd.get() == null) {
            return;
        }

        AdModel object = cachedAd.get();

        if (!TextUtils.equals(object.getUniqueKey(), requestId)) {
            return;
        }
        AdExtraInfo extraInfo = object.getAdExtraInfo();
        if (extraInfo == null) {
            return;
        }

        JSONArray items = extraInfo.getItems();

        if (items == null || items.length() == 0) {
            return;
        }

        try {
            int size = items.length();
            // The loop stops after the first matching item, so later items of the same type keep
            // their values.
            for (int i = 0; i < size; i++) {
                JSONObject item = items.optJSONObject(i);
                int type = item.optInt(decrypt_string.decrypt(new int[]{
                        30551, 35, 46, 39, 50
                }));
                if (type == 10002) {
                    item.putOpt(decrypt_string.decrypt(new int[]{
                            63105, 242, 245, 224, 245, 244, 242
                    }), 1);
                    break;
                }
            }
        } catch (JSONException e) {
            // the item is left unchanged
        }
    }

    /**
     * Returns 12 when there is no bridge, 11 when the plugin is not ready and 1 once the event has
     * been handed over; it does not wait for a reply.
     */
    @Override
    public int handleCallback(LiveEvent event, boolean startImm) {
        if (bridge == null) {
            return 12;
        }

        if (!isReady()) {
            return 11;
        }

        Map params = new HashMap();
        params.put(decrypt_string.decrypt(new int[]{
                48377, 156, 129, 137, 152, 151, 157, 166, 148, 156, 141, 145, 150, 157, 166, 151, 152, 148, 156
        }), decrypt_string.decrypt(new int[]{
                48105, 155, 140, 152, 156, 140, 154, 157, 173, 144, 168, 156, 157, 129
        }));

        // The argument array order is environment, event, then the start flag; the plugin reads
        // these positions.
        Object[] extraValues = {BridgeManager.getInstance().getEnvironment(), event, startImm};
        params.put(decrypt_string.decrypt(new int[]{
                49518, 11, 22, 30, 15, 0, 10, 49, 3, 11, 26, 6, 1, 10, 49, 30, 15, 28, 15, 3
        }), extraValues);
        bridge.call(
                7,
                CallBuilder.create().add(0, params).build(),
                null
        );
        return 1;
    }

    /**
     * Reads url, slot id and extra data from the command map, drops empty or non-allowed URLs and
     * reports an ad event, with or without the cached ad.
     */
    public void handleCommand(Map<String, String> data) {
        String url = data.get(decrypt_string.decrypt(new int[]{
                28931, 111, 98, 97, 102, 111
        }));
        String slotId = data.get(decrypt_string.decrypt(new int[]{
                63356, 14, 25, 13, 35, 21, 24
        }));
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Non-allowed URLs are logged at debug level and produce no event.
        if (!isAllowedUrl(url)) {
            String message = decrypt_string.decrypt(new int[]{
                    54882, 12, 13, 22, 66, 20, 3, 14, 11, 6, 66, 14, 3, 0, 7, 14, 66
            }) + url;
            Logger2.debug(decrypt_string.decrypt(new int[]{
                    4991, 43, 43, 51, 22, 9, 26, 44, 59, 20, 61, 13, 22, 27, 24, 26
            }), message);
            return;
        }
        AdModel adInfo = null;

        if (cachedAd != null) {
            adInfo = cachedAd.get();
        }

        String extra = data.get(decrypt_string.decrypt(new int[]{
                14736, 241, 244, 207, 245, 232, 228, 226, 241, 207, 244, 241, 228, 241
        }));
        // The callback captures extra and slotId. It adds them to the event only when extra is
        // non-empty. If extra is not valid JSON, fill throws JSONException.
        JsonCallback callback = new JsonCallback() {
            @Override
            public void fill(JSONObject json) throws JSONException {
                if (!TextUtils.isEmpty(extra)) {
                    JSONObject source = new JSONObject(extra);
                    source.put(decrypt_string.decrypt(new int[]{
                            58957, 63, 40, 60, 18, 36, 41
                    }), slotId);
                    json.put(decrypt_string.decrypt(new int[]{
                            45328, 113, 116, 79, 117, 104, 100, 98, 113, 79, 116, 113, 100, 113
                    }), source);
                }
            }
        };

        // With a cached ad the event is tied to it; when its render URL differs from the slot id,
        // the difference is also sent to the error log.
        if (adInfo != null) {
            AdEventReporter2.sendEvent(adInfo, sourceId, url, callback);
            String adRequestId = adInfo.getRenderUrl();
            if (!TextUtils.equals(adRequestId, slotId)) {
                sendLog(slotId, url, decrypt_string.decrypt(new int[]{
                        22532, 105, 101, 112, 97, 36, 118, 97, 117, 36, 109, 119, 36
                }) + adRequestId);
            }
        } else {
            // Without a cached ad a bare event is built, using sourceId as event name and the url
            // as slot id, and a log entry notes the missing ad.
            new ReportEvent.Builder()
                    .setEventName(sourceId)
                    .setSlotId(url)
                    .send(callback);

            sendLog(slotId, url, decrypt_string.decrypt(new int[]{
                    7342, 195, 207, 218, 203, 142, 199, 221, 142, 192, 219, 194, 194
            }));
        }
    }

    /**
     * Sends slot id, url and detail as one JSON object to the error reporter under a fixed event
     * name.
     */
    private void sendLog(String slotId, String url, String detail) {

        JSONObject json = new JSONObject();

        // the remaining fields are skipped once one cannot be written
        try {
            // putOpt skips null values, so a null slotId or url is left out of the JSON rather
            // than written as null.
            json.putOpt(decrypt_string.decrypt(new int[]{
                    38465, 51, 36, 48, 30, 40, 37
            }), slotId);
            json.putOpt(decrypt_string.decrypt(new int[]{
                    25211, 23, 26, 25, 30, 23
            }), url);
            json.putOpt(decrypt_string.decrypt(new int[]{
                    27962, 87, 95, 73, 91, 93, 95
            }), detail);
        } catch (JSONException e) {
            // logged with the fields written so far
        }

        ErrorReporter.getInstance().report(decrypt_string.decrypt(new int[]{
                41310, 44, 59, 46, 49, 44, 42, 14, 63, 48, 57, 50, 59, 27, 40, 59, 48, 42
        }), json);
    }

    // The accepted names are built once, on first use.
    private boolean isAllowedUrl(String url) {
        // URLs starting with this one fixed string are accepted before the set is consulted or
        // built.
        if (url.startsWith(decrypt_string.decrypt(new int[]{
                25518, 205, 221, 196, 241, 221, 207, 207, 221
        }))) {
            return true;
        }
        // The null check and the filling are not synchronized, so concurrent first calls may each
        // build a set.
        if (allowedUrlPrefixes == null) {
            allowedUrlPrefixes = new HashSet<>(11);
            allowedUrlPrefixes.add(decrypt_string.decrypt(new int[]{
                    12508, 175, 189, 189, 175, 131, 185, 189, 175, 165, 172, 176, 189, 165, 189, 190, 176, 185
            }));
            allowedUrlPrefixes.add(decrypt_string.decrypt(new int[]{
                    779, 121, 110, 106, 103, 84, 106, 126, 127, 99, 84, 120, 127, 106, 127, 126, 120
            }));
            allowedUrlPrefixes.add(decrypt_string.decrypt(new int[]{
                    63929, 213, 208, 207, 220, 230, 201, 216, 215, 220, 213
            }));
            allowedUrlPrefixes.add(decrypt_string.decrypt(new int[]{
                    54880, 12, 9, 22, 5, 63, 5, 24, 9, 20
            }));
            String sharedEntry = decrypt_string.decrypt(new int[]{
                    1750, 187, 184, 166, 186, 137, 163, 165, 179, 164, 137, 181, 186, 185, 165, 179
            });
            // sharedEntry is added twice; the second add leaves the set unchanged.
            allowedUrlPrefixes.add(sharedEntry);
            allowedUrlPrefixes.add(decrypt_string.decrypt(new int[]{
                    49364, 183, 184, 189, 183, 191, 181, 166, 177, 181
            }));
            allowedUrlPrefixes.add(decrypt_string.decrypt(new int[]{
                    10169, 220, 215, 205, 220, 203, 234, 220, 218, 205, 208, 214, 215
            }));
            allowedUrlPrefixes.add(decrypt_string.decrypt(new int[]{
                    9775, 66, 70, 65, 70, 112, 95, 67, 78, 86, 78, 77, 67, 74, 112, 93, 74, 78, 67, 112, 92, 71, 64, 88
            }));
            allowedUrlPrefixes.add(sharedEntry);
            allowedUrlPrefixes.add(decrypt_string.decrypt(new int[]{
                    59865, 180, 183, 169, 181, 134, 170, 189, 178, 134, 181, 176, 191, 188, 186, 160, 186, 181, 188,
                    134, 170, 173, 184, 173, 172, 170
            }));
        }
        // Apart from the fixed prefix above, this is an exact match on the whole URL, not a prefix
        // test.
        return allowedUrlPrefixes.contains(url);
    }
}
