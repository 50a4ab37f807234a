/*
 * Fetches a remote configuration over the network on a background task, limits how often it is
 * requested, and keeps that limit in step through broadcasts. A single shared instance is both the
 * entry point that decides whether to request (requestConfig) and the runnable that performs the
 * request (run). run builds a JSON body with buildRequestParams, sends it, and on success hands
 * the parsed JSON to the listener, records a status through applyResponseHeaders and notifies
 * other components; on failure it tells the listener and clears the cache. The static
 * lastRequestTime is shared by every caller and can also be set by ActionReceiver, which is
 * registered only in the main process.
 */
package com.bytedance.sdk.openadsdk.core.installedapps;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;
import android.util.Pair;

import com.bykv.vk.openvk.component.video.api.util.DigestUtils;
import com.bytedance.sdk.component.network.NetResponse;
import com.bytedance.sdk.component.network.callback.RequestCallback;
import com.bytedance.sdk.component.download.file.BaseRequest;
import com.bytedance.sdk.component.thread3.Constants;
import com.bytedance.sdk.component.thread3.NamedRunnable;
import com.bytedance.sdk.component.utils.HashUtils;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.component.utils.NetworkUtils;
import com.bytedance.sdk.component.utils.ThreadUtils;
import com.bytedance.sdk.openadsdk.core.AppIdentity;
import com.bytedance.sdk.openadsdk.core.AppInfoProvider;
import com.bytedance.sdk.openadsdk.core.BridgeManager;
import com.bytedance.sdk.openadsdk.core.MainHandlerHolder;
import com.bytedance.sdk.openadsdk.core.SdkConstants;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.bridge2.CacheManager2;
import com.bytedance.sdk.openadsdk.core.config.ResponseParser;
import com.bytedance.sdk.openadsdk.core.controller.ControllerFactory;
import com.bytedance.sdk.openadsdk.core.stats.ErrorReporter;
import com.bytedance.sdk.openadsdk.core.multipro.MultiProcessUtils;
import com.bytedance.sdk.openadsdk.core.network.ServiceProvider;
import com.bytedance.sdk.openadsdk.core.notify.ConfigUpdateNotifier;
import com.bytedance.sdk.openadsdk.core.config4.TriggerState;
import com.bytedance.sdk.openadsdk.core.config.report.PluginInstaller;
import com.bytedance.sdk.openadsdk.core.util.CacheFactory;
import com.bytedance.sdk.openadsdk.core.util.CustomValueHolder;
import com.bytedance.sdk.openadsdk.core.util.DeviceInfo;
import com.bytedance.sdk.openadsdk.core.util.JsonSender;
import com.bytedance.sdk.openadsdk.core.util.UrlUtils;
import com.bytedance.sdk.openadsdk.core.util.SdkUtils2;
import com.bytedance.sdk.openadsdk.monitor.ReportInfoHelper;
import com.common.decrypt_string;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The instance is handed to Constants.submit as a task; all network work happens in run, never in
 * the caller's thread.
 */
public class ConfigManager extends NamedRunnable {

    /**
     * Volatile so the double-checked locking in getInstance never returns a half-built object.
     */
    private static volatile ConfigManager instance;
    private final Context context;
    private final ConfigListener listener;
    /**
     * Non-null only while a deferred request is waiting on the handler; requestConfig uses it to
     * drop extra due calls during that wait.
     */
    private volatile Runnable delayedTask;
    /**
     * Epoch milliseconds of the last recorded request, shared by all instances. It starts at 0, so
     * the first ten-minute check in requestConfig always passes.
     */
    private static final AtomicLong lastRequestTime = new AtomicLong(0);
    private static boolean enabled = true;
    /**
     * Set to true after the first successful load; nothing in this class sets it back to false.
     */
    private static volatile boolean configLoaded = false;

    /**
     * Only the listener given on the very first call is kept; later calls return the existing
     * instance and ignore their argument.
     */
    public static ConfigManager getInstance(ConfigListener listener) {
        if (instance == null) {
            synchronized (ConfigManager.class) {
                if (instance == null) {
                    instance = new ConfigManager(listener);
                }
            }
        }
        return instance;
    }

    /**
     * Clears two cache stores in order. If clearing the first throws, the method returns without
     * trying the second; a failure on the second is ignored.
     */
    public static void clearStats() {
        try {
            CacheFactory.getStore(decrypt_string.decrypt(new int[]{9119, 235, 235, 192, 236, 251, 244, 192, 236, 250, 235, 235, 246, 241, 248, 236, 192, 240, 235, 247, 250, 237})).clear();
        } catch (Throwable ignored) {
            return;
        }
        try {
            CacheFactory.getStore(decrypt_string.decrypt(new int[]{40717, 121, 121, 82, 126, 105, 102, 82, 126, 104, 121, 121, 100, 99, 106, 126, 82, 126, 97, 98, 121})).clear();
        } catch (Throwable ignored) {}
    }

    private ConfigManager(ConfigListener listener) {
        super(decrypt_string.decrypt(new int[]{50649, 138, 189, 178, 138, 188, 173, 173, 176, 183, 190, 170, 145, 188, 181, 169, 188, 171}));
        // A null listener falls back to the SdkContext instance, so listener is never null after
        // construction unless that instance is null.
        this.listener = (listener == null ? SdkContext.getInstance() : listener);
        this.context = SdkContext.getContext();

        // The receiver is registered only in the main process, guarded by the permission string
        // from getAppInfoUrl and delivered on the ThreadUtils handler. A failed registration is
        // swallowed and leaves the process without the receiver.
        if (MultiProcessUtils.isMainProcess()) {
            try {
                IntentFilter filter = new IntentFilter(decrypt_string.decrypt(new int[]{58689, 34, 46, 44, 111, 35, 56, 53, 36, 37, 32, 47, 34, 36, 111, 46, 49, 36, 47, 32, 37, 50, 37, 42, 111, 50, 36, 53, 53, 40, 47, 38, 19, 36, 34, 36, 40, 55, 36, 51}));
                context.registerReceiver(new ActionReceiver(), filter, SdkUtils2.getAppInfoUrl(), ThreadUtils.getHandler());
            } catch (Throwable ignored) {
            }
        }
    }

    /**
     * Broadcasts state 2 to the app's own package after a successful load; ActionReceiver handles
     * state 2 by calling listener.onConfigFailed.
     */
    public static void sendResetBroadcast() {
        if (SdkContext.getContext() != null) {
            try {
                Intent intent = new Intent();
                intent.setPackage(SdkUtils2.getPackageName2());
                intent.setAction(decrypt_string.decrypt(new int[]{64398, 237, 225, 227, 160, 236, 247, 250, 235, 234, 239, 224, 237, 235, 160, 225, 254, 235, 224, 239, 234, 253, 234, 229, 160, 253, 235, 250, 250, 231, 224, 233, 220, 235, 237, 235, 231, 248, 235, 252}));
                // The value 2 picks the second branch in ActionReceiver.onReceive.
                intent.putExtra(decrypt_string.decrypt(new int[]{62792, 42, 23, 37, 59, 47, 23, 33, 44}), 2);
                // Only receivers holding the permission built from the package name plus a fixed
                // suffix get this broadcast.
                SdkContext.getContext().sendBroadcast(intent, SdkUtils2.getPackageName2() + decrypt_string.decrypt(new int[]{46395, 21, 84, 75, 94, 85, 90, 95, 72, 95, 80, 21, 75, 94, 73, 86, 82, 72, 72, 82, 84, 85, 21, 111, 111, 100, 107, 122, 117, 124, 116, 119, 114, 117}));
            } catch (Throwable ignored) {
            }
        }
    }

    /**
     * Shares a request time with state 1, which ActionReceiver copies into lastRequestTime. Zero
     * or negative times are dropped here before any intent is built.
     */
    public static void sendTimeBroadcast(long time) {
        if (time <= 0) {
            return;
        }
        if (SdkContext.getContext() != null) {
            try {
                Intent intent = new Intent();
                intent.setPackage(SdkUtils2.getPackageName2());
                intent.setAction(decrypt_string.decrypt(new int[]{61997, 78, 66, 64, 3, 79, 84, 89, 72, 73, 76, 67, 78, 72, 3, 66, 93, 72, 67, 76, 73, 94, 73, 70, 3, 94, 72, 89, 89, 68, 67, 74, 127, 72, 78, 72, 68, 91, 72, 95}));
                intent.putExtra(decrypt_string.decrypt(new int[]{46448, 18, 47, 29, 3, 23, 47, 25, 20}), 1);
                intent.putExtra(decrypt_string.decrypt(new int[]{43177, 203, 246, 196, 218, 206, 246, 221, 192, 196, 204}), time);
                // Uses the same permission string as the receiver registration in the constructor.
                SdkContext.getContext().sendBroadcast(intent, SdkUtils2.getAppInfoUrl());
            } catch (Throwable ignored) {
            }
        }
    }

    /**
     * Passes due=false, so a request is made only if at least ten minutes have passed since the
     * last recorded one.
     */
    public void requestRefresh() {
        requestConfig(false);
    }

    /**
     * Two modes. Not due: request only when 600000 ms have passed since lastRequestTime, otherwise
     * do nothing. Due: at most one request per 60000 ms; if called too early, one deferred task is
     * posted for the remaining time and further due calls are dropped while it waits. Example:
     * last request at 100000, due call at 130000 gives delta 30000, so the request is recorded at
     * about 160000.
     */
    public void requestConfig(boolean due) {
        try {
            // Without a user id nothing is recorded or scheduled, so the throttle window is not
            // moved.
            if (isUserIdEmpty()) {
                return;
            }
            long now = System.currentTimeMillis();
            if (!due) {
                // Example: lastRequestTime 0 and now 5000000 gives 5000000 >= 600000, so the
                // request goes ahead.
                if ((now - lastRequestTime.get()) >= 600000) {
                    recordRequestTime(now);
                }
                return;
            }
            // A deferred request is already pending; it will cover this call, so nothing more is
            // scheduled.
            if (delayedTask != null) {
                Logger2.i(decrypt_string.decrypt(new int[]{25803, 152, 175, 160, 152, 174, 191, 191, 162, 165, 172, 184, 131, 174, 167, 187, 174, 185}),
                        decrypt_string.decrypt(new int[]{12768, 131, 149, 146, 146, 133, 142, 148, 192, 148, 129, 147, 139, 192, 137, 147, 192, 142, 143, 148, 192, 142, 149, 140, 140, 192, 193}));
                return;
            }
            // Time left until 60 seconds have passed since the last request; zero or negative
            // means the request may run now.
            long delta = (lastRequestTime.get() + 60000) - now;
            if (delta > 0) {
                delayedTask = new Runnable() {
                    @Override
                    public void run() {
                        // Cleared before recording, so a due call made after this point can
                        // schedule a new deferred task.
                        delayedTask = null;
                        recordRequestTime(System.currentTimeMillis());
                    }
                };
                ThreadUtils.getHandler().postDelayed(delayedTask, delta);
            } else {
                delayedTask = null;
                recordRequestTime(now);
            }
        } catch (Throwable e) {
            // Any exception in the throttling logic is only logged; no request is made for this
            // call.
            Logger2.e(decrypt_string.decrypt(new int[]{25803, 152, 175, 160, 152, 174, 191, 191, 162, 165, 172, 184, 131, 174, 167, 187, 174, 185}),
                    decrypt_string.decrypt(new int[]{41106, 254, 253, 243, 246, 178, 225, 246, 249, 178, 225, 247, 230, 230, 251, 252, 245, 225, 178, 247, 224, 224, 253, 224, 168, 178}), e);
        }
    }

    /**
     * The time is stored before the task runs, so the throttle counts from scheduling rather than
     * completion, and a request that later fails still uses up the window.
     */
    private void recordRequestTime(long requestTime) {
        lastRequestTime.set(requestTime);
        if (MultiProcessUtils.isMainProcess()) {
            // Only the main process broadcasts the time; other processes just update their own
            // copy.
            sendTimeBroadcast(requestTime);
        }
        Constants.submit(this, 10);
    }

    /**
     * Reads the user id fresh from BridgeManager each time, so a later login makes requests
     * possible without resetting anything here.
     */
    private boolean isUserIdEmpty() {
        String userId = BridgeManager.getInstance().getUserId();
        return TextUtils.isEmpty(userId);
    }

    public static boolean isConfigLoaded() {
        return configLoaded;
    }

    /**
     * Three preconditions are checked in order: connectivity, a user id and finished
     * initialization. Only the no-network case notifies the listener; the other two return
     * silently.
     */
    @Override
    public void run() {
        if (!NetworkUtils.isConnected(context)) {
            try {
                listener.onConfigFailed();
            } catch (Throwable ignored) {
            }
            return;
        }
        if (isUserIdEmpty()) {
            return;
        }
        if (!MainHandlerHolder.initDone.get()) {
            return;
        }
        // The body is built on this worker thread just before sending, so it reflects the device
        // state at request time.
        JSONObject params = buildRequestParams();
        JsonSender netRequest = new JsonSender(ServiceProvider.getInstance().getNetwork().getClient());
        // The URL comes from buildWebUrl with tracking parameters appended by UrlUtils.
        netRequest.setUrl(UrlUtils.appendTrackingParams(
                SdkUtils2.buildWebUrl(decrypt_string.decrypt(new int[]{62154, 229, 171, 186, 163, 229, 171, 174, 229, 191, 164, 163, 165, 164, 229, 185, 174, 161, 229, 185, 175, 190, 190, 163, 164, 173, 185, 229}))));
        String headerValue = SdkUtils2.getHttpAgent();
        // Adds one header whose value is taken from SdkUtils2.getHttpAgent.
        netRequest.addHeader(decrypt_string.decrypt(new int[]{50152, 189, 155, 141, 154, 197, 169, 143, 141, 134, 156}), headerValue);
        netRequest.setJsonBody(params, decrypt_string.decrypt(new int[]{53891, 240, 230, 247, 247, 234, 237, 228, 240}));
        // enqueue is asynchronous; run returns at once and the outcome arrives in one of the two
        // callbacks below.
        netRequest.enqueue(new RequestCallback() {
            @Override
            public void onResponse(BaseRequest request, NetResponse response) {
                // A missing or unsuccessful response is treated like a network failure: notify the
                // listener, clear the cache and mark the config as failed.
                if (response == null || !response.isSuccessful()) {
                    try {
                        listener.onConfigFailed();
                        SdkContext.getInstance().clearCache();
                    } catch (Throwable ignored) {
                    }
                    MainHandlerHolder.markConfigFailed();
                    return;
                }
                Pair result;
                try {
                    // A parse exception is reported and the callback ends without calling the
                    // listener.
                    result = ResponseParser.parseResponseModel(response, decrypt_string.decrypt(new int[]{50194, 97, 119, 102, 102, 123, 124, 117, 97}), false);
                } catch (Throwable parseError) {
                    ErrorReporter.getInstance().report(decrypt_string.decrypt(new int[]{2451, 224, 246, 231, 231, 250, 253, 244, 204, 227, 242, 225, 224, 246}), parseError);
                    return;
                }
                JSONObject json;
                try {
                    // The cast throws if the parsed value is not a JSONObject; that case is
                    // logged, reported and ends the callback.
                    json = (JSONObject) result.second;
                } catch (Throwable parseError) {
                    Logger2.e(decrypt_string.decrypt(new int[]{21880, 43, 28, 19, 43, 29, 12, 12, 17, 22, 31, 11, 48, 29, 20, 8, 29, 10}),
                            decrypt_string.decrypt(new int[]{4406, 69, 83, 66, 66, 95, 88, 81, 22, 82, 87, 66, 87, 22, 83, 68, 68, 89, 68, 4, 12, 22}), parseError);
                    ErrorReporter.getInstance().report(decrypt_string.decrypt(new int[]{43726, 189, 171, 186, 186, 167, 160, 169, 145, 170, 171, 173, 188, 183, 190, 186}), parseError);
                    return;
                }
                // A null body ends the callback with no listener call and no status update.
                if (json == null) {
                    return;
                }
                try {
                    // The header check runs on the body's string form; any failure here is ignored
                    // and the load below still goes ahead.
                    Map<String, String> headers = response.getHeaders();
                    applyResponseHeaders(json.toString(), headers);
                } catch (Throwable ignored) {
                }
                try {
                    // Steps run in order: listener, markConfigLoaded, the configLoaded flag,
                    // trigger state and update notification. If one throws, the later ones are
                    // skipped and the error is reported.
                    listener.onConfigLoaded(json);
                    MainHandlerHolder.markConfigLoaded();
                    if (!configLoaded) {
                        configLoaded = true;
                    }
                    BridgeManager.getInstance().getTriggerState().applyRemoteConfig();
                    ConfigUpdateNotifier.notifyUpdated();
                } catch (Throwable applyError) {
                    ErrorReporter.getInstance().report(decrypt_string.decrypt(new int[]{17119, 172, 186, 171, 171, 182, 177, 184, 128, 172, 190, 169, 186, 155, 190, 171, 190, 128, 185, 190, 182, 179, 186, 187}), applyError);
                }
                // Runs on every path that reached a non-null body, whether or not the steps above
                // threw.
                ErrorReporter.getInstance().flush();
                // Only the main process broadcasts state 2 to other receivers.
                if (MultiProcessUtils.isMainProcess()) {
                    sendResetBroadcast();
                }
            }

            @Override
            public void onFailure(BaseRequest request, IOException e) {
                try {
                    // Each plugin key in the config JSON gets error code 1007. If getConfigJson
                    // returns null, the exception is caught and this notification is skipped.
                    Iterator<String> keys = BridgeManager.getInstance().getConfigJson().keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        PluginInstaller.getInstance().notifyError(key, 1007);
                    }
                } catch (Throwable ignored) {
                }
                try {
                    listener.onConfigFailed();
                    SdkContext.getInstance().clearCache();
                } catch (Throwable ignored) {
                }
                // Marked failed even if the listener or clearCache threw.
                MainHandlerHolder.markConfigFailed();
            }
        });
    }

    /**
     * The status defaults to 1. The value from the status header is adopted only if a digest of
     * body, status and time matches the signature header, compared case-insensitively. A missing
     * or non-numeric header makes Integer.valueOf or Long.valueOf throw; the exception is caught
     * and the status stays 1.
     */
    private void applyResponseHeaders(String body, Map<String, String> headers) {
        int finalStatus = 1;
        try {
            if (!TextUtils.isEmpty(body) && headers != null) {
                HashMap<String, String> normalized = new HashMap<>();
                for (Map.Entry<String, String> entry : headers.entrySet()) {
                    if (entry.getKey() != null) {
                        // Header names are lowercased with Locale.US so lookups work whatever
                        // casing the server uses. Two names that differ only in case collapse into
                        // one key, and the later entry in iteration order wins.
                        normalized.put(entry.getKey().toLowerCase(Locale.US), entry.getValue());
                    }
                }
                int headerStatus = Integer.valueOf(normalized.get(decrypt_string.decrypt(new int[]{30481, 112, 114, 101, 120, 103, 116, 60, 114, 126, 127, 101, 99, 126, 125})));
                long timeValue = Long.valueOf(normalized.get(decrypt_string.decrypt(new int[]{50607, 219, 220})));
                String sign = normalized.get(decrypt_string.decrypt(new int[]{57327, 159, 156, 155}));
                // The int and long are appended as decimal text. Example: body "{}", status 3 and
                // time 1234 hash the string "{}31234".
                String digest = DigestUtils.hashString(body + headerStatus + timeValue);
                if (digest != null && digest.equalsIgnoreCase(sign)) {
                    finalStatus = headerStatus;
                }
            }
        } catch (Throwable ignored) {
        }
        // Always called, so each response that reaches this method sets a status, falling back to
        // 1.
        ConfigStatus.setStatus(finalStatus);
    }

    /**
     * Fields are added one at a time; a throw anywhere in the outer try ends filling, and the
     * partial object is still returned.
     */
    public JSONObject buildRequestParams() {
        JSONObject json = new JSONObject();
        // Any failure stops filling and returns what was collected so far.
        try {
            json.put(decrypt_string.decrypt(new int[]{5427, 90, 67}), DeviceInfo.getIpv4Address());
            json.put(decrypt_string.decrypt(new int[]{37850, 179, 170, 172, 236}), DeviceInfo.getIpv6Address());
            json.put(decrypt_string.decrypt(new int[]{59107, 140, 130, 138, 135}), CustomValueHolder.getValue());
            json.put(decrypt_string.decrypt(new int[]{9756, 113, 115, 120, 121, 112}), SdkUtils2.getAppLabel(context));
            json.put(decrypt_string.decrypt(new int[]{12471, 212, 216, 217, 217, 232, 195, 206, 199, 210}), NetworkUtils.getNetworkType(context));
            json.put(decrypt_string.decrypt(new int[]{968, 167, 187}), 1);
            json.put(decrypt_string.decrypt(new int[]{44931, 236, 245, 230, 241, 240, 230, 226, 220, 245, 230, 241, 240, 234, 236, 237, 220, 247, 250, 243, 230}), 0);
            json.put(decrypt_string.decrypt(new int[]{27164, 115, 111, 67, 125, 108, 117}), Build.VERSION.SDK_INT);
            json.put(decrypt_string.decrypt(new int[]{11680, 207, 211, 255, 214, 197, 210, 211, 201, 207, 206}), String.valueOf(Build.VERSION.RELEASE));
            json.put(decrypt_string.decrypt(new int[]{21063, 52, 35, 44, 24, 49, 34, 53, 52, 46, 40, 41}), SdkConstants.SDK_VERSION);
            json.put(decrypt_string.decrypt(new int[]{45517, 189, 161, 184, 170, 164, 163, 146, 187, 168, 191, 190, 164, 162, 163}), decrypt_string.decrypt(new int[]{44130, 84, 76, 86, 76, 81, 76, 82}));
            json.put(decrypt_string.decrypt(new int[]{34478, 199, 221, 241, 222, 194, 219, 201, 199, 192}), SdkConstants.isEnabled());
            json.put(decrypt_string.decrypt(new int[]{48168, 65, 91, 119, 74, 71, 71, 91, 92}), false);
            json.put(decrypt_string.decrypt(new int[]{25824, 132, 143, 151, 142, 140, 143, 129, 132, 191, 147, 132, 139, 191, 150, 133, 146, 147, 137, 143, 142}), ControllerFactory.getController());
            json.put(decrypt_string.decrypt(new int[]{64482, 146, 131, 129, 137, 131, 133, 135, 189, 140, 131, 143, 135}), SdkUtils2.getPackageName2());
            boolean adInfoAvailable = SdkUtils2.isSdkAvailable();
            // Sent as 1 when isSdkAvailable is true and as 2 otherwise, not as a boolean.
            json.put(decrypt_string.decrypt(new int[]{21753, 137, 150, 138, 144, 141, 144, 150, 151}), adInfoAvailable ? 1 : 2);
            json.put(decrypt_string.decrypt(new int[]{22295, 118, 103, 103, 72, 97, 114, 101, 100, 126, 120, 121}), SdkUtils2.getVersionName());
            json.put(decrypt_string.decrypt(new int[]{23632, 49, 32, 32, 15, 51, 63, 52, 53}), SdkUtils2.getVersionCode());
            json.put(decrypt_string.decrypt(new int[]{40625, 199, 212, 223, 213, 222, 195}), Build.MANUFACTURER);
            json.put(decrypt_string.decrypt(new int[]{19876, 197, 212, 212, 251, 205, 192}), BridgeManager.getInstance().getUserId());
            // Seconds, not milliseconds; the same value is used in the hash input below.
            long timestamp = System.currentTimeMillis() / 1000;
            json.put(decrypt_string.decrypt(new int[]{11784, 124, 123}), timestamp);
            // The fixed fallback is hashed only when the user id is null; otherwise the input is
            // user id + timestamp + SDK_VERSION. Example: user "u1", timestamp 1000 and version
            // "v" hash "u11000v".
            String signFallback = decrypt_string.decrypt(new int[]{20265});
            if (BridgeManager.getInstance().getUserId() != null) {
                signFallback = BridgeManager.getInstance().getUserId().concat(String.valueOf(timestamp)).concat(SdkConstants.SDK_VERSION);
            }
            json.put(decrypt_string.decrypt(new int[]{12803, 113, 102, 114, 92, 112, 106, 100, 109}), HashUtils.hash(signFallback));
            Logger2.d(decrypt_string.decrypt(new int[]{47213, 4, 30, 44, 29, 29, 1, 4, 14, 12, 25, 4, 2, 3, 43, 2, 31, 8, 10, 31, 2, 24, 3, 9}),
                    decrypt_string.decrypt(new int[]{9118, 255, 238, 238, 193, 232, 251, 236, 237, 247, 241, 240, 164}) + SdkUtils2.getVersionName() + decrypt_string.decrypt(new int[]{56797, 74449, 171, 184, 179, 185, 178, 175, 231}) + Build.MANUFACTURER);
            json.put(decrypt_string.decrypt(new int[]{40782, 34, 33, 45, 47, 34, 43, 17, 34, 47, 32, 41, 59, 47, 41, 43}), DeviceInfo.getLanguage3());
            json.put(decrypt_string.decrypt(new int[]{32985, 186, 177, 184, 183, 183, 188, 181}), SdkConstants.SDK_TYPE);
            json.put(decrypt_string.decrypt(new int[]{59696, 81, 64, 64, 92, 95, 87, 111, 84, 89, 84}), AppIdentity.getInstance().getAppId());
            json.put(decrypt_string.decrypt(new int[]{45905, 50, 48, 63, 14, 36, 34, 52, 14, 34, 52, 63, 34, 62, 35}), BridgeManager.getInstance().getAppKey());
            // The helpers add their own fields to the same object; a throw from either stops all
            // later fields.
            ReportInfoHelper.fillReportInfo(context, json);
            ReportInfoHelper.putHashedIdStrict(context, json);
            // The channel value is put under two different keys here and below.
            json.put(decrypt_string.decrypt(new int[]{7687, 116, 126, 116, 115, 98, 106, 88, 102, 119, 119}), com.bytedance.sdk.openadsdk.core.appinfo.AppInfoUtils.getChannel());
            // Plugin states are sent only while SdkConstants.isEnabled is true, the same flag sent
            // as a field above.
            if (SdkConstants.isEnabled()) {
                json.put(decrypt_string.decrypt(new int[]{5814, 198, 218, 195, 209, 223, 216, 197}), appendPluginStates());
            }
            json.put(decrypt_string.decrypt(new int[]{11721, 160, 164, 172, 160}), com.bytedance.sdk.openadsdk.core.appinfo.AppInfoUtils.getChannel());
            json.put(decrypt_string.decrypt(new int[]{61253, 54, 42, 48, 55, 38, 32}), 1);
            // SUPPORTED_ABIS exists from API 21; its first entry is the device's preferred ABI.
            // Older devices omit the field.
            if (Build.VERSION.SDK_INT >= 21) {
                json.put(decrypt_string.decrypt(new int[]{12474, 222, 223, 204, 211, 217, 223, 229, 219, 216, 211}), Build.SUPPORTED_ABIS[0]);
            }
            // Left out when null or empty, so the server must accept a body without it.
            String serialNumber = AppInfoProvider.getSerialNumber();
            if (!TextUtils.isEmpty(serialNumber)) {
                json.put(decrypt_string.decrypt(new int[]{30528, 50, 41, 52, 31, 44, 41, 51, 52}), serialNumber);
            }
            // Only a positive age is sent; zero or negative leaves the key out.
            long age = SdkContext.getInstance().getCacheAge();
            if (age > 0) {
                json.put(decrypt_string.decrypt(new int[]{38128, 148, 145, 132, 145, 175, 132, 153, 157, 149}), age);
            }
            JSONObject cached = SdkContext.getInstance().getCachedConfig();
            if (cached != null) {
                json.put(decrypt_string.decrypt(new int[]{17006, 10, 7, 9, 11, 29, 26}), cached);
            }
            try {
                String raw = CacheManager2.getInstance().getValue(
                        decrypt_string.decrypt(new int[]{60573, 217, 248, 235, 244, 254, 248, 207, 252, 233, 248}),
                        decrypt_string.decrypt(new int[]{47967, 61, 38, 43, 58, 61, 58, 49, 60, 55, 0, 51, 58, 41, 58, 51}));
                // A non-numeric stored value is sent as -1 instead of ending the fill.
                json.put(decrypt_string.decrypt(new int[]{26493, 25, 24, 11, 20, 30, 24, 34, 14, 30, 18, 15, 24}), Double.parseDouble(raw));
            } catch (NumberFormatException ignored) {
                json.put(decrypt_string.decrypt(new int[]{26493, 25, 24, 11, 20, 30, 24, 34, 14, 30, 18, 15, 24}), -1);
            }
            // Sent as 1 or 0 rather than a boolean.
            int tracking = BridgeManager.getInstance().isTrackingEnabled() ? 1 : 0;
            json.put(decrypt_string.decrypt(new int[]{3863, 116, 100, 125, 72, 99, 110, 103, 114}), tracking);
        } catch (Throwable ignored) {
        }
        return json;
    }

    /**
     * An inner class, so it uses the listener of the instance that registered it; created only in
     * the constructor.
     */
    public class ActionReceiver extends BroadcastReceiver {

        private ActionReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            Logger2.d(decrypt_string.decrypt(new int[]{11883, 56, 15, 0, 56, 14, 31, 31, 2, 5, 12, 24, 35, 14, 7, 27, 14, 25}), decrypt_string.decrypt(new int[]{58057, 166, 167, 155, 172, 170, 172, 160, 191, 172, 243, 233}));
            // A missing state extra reads as -1 and matches neither branch, so the intent is
            // ignored.
            int state = intent.getIntExtra(decrypt_string.decrypt(new int[]{47636, 118, 75, 121, 103, 115, 75, 125, 112}), -1);
            if (state == 1) {
                long timestamp = intent.getLongExtra(decrypt_string.decrypt(new int[]{33256, 138, 183, 133, 155, 143, 183, 156, 129, 133, 141}), -1);
                // A missing or non-positive time leaves lastRequestTime unchanged.
                if (timestamp > 0) {
                    lastRequestTime.set(timestamp);
                }
            } else if (state == 2 && listener != null) {
                try {
                    listener.onConfigFailed();
                } catch (Throwable ignored) {
                }
            }
        }
    }

    /**
     * Adds a trigger-state field to each nested object of the JSON from getConfigJson and returns
     * that same JSON. A null config gives an empty object. Empty keys and values that are not
     * objects are skipped, and a JSONException on one entry is printed while the loop goes on.
     */
    private static JSONObject appendPluginStates() {
        JSONObject source = BridgeManager.getInstance().getConfigJson();
        if (source == null) {
            source = new JSONObject();
        } else {
            Iterator<String> keys = source.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                if (!TextUtils.isEmpty(key)) {
                    JSONObject plugin = source.optJSONObject(key);
                    if (plugin != null) {
                        try {
                            TriggerState state = BridgeManager.getInstance().getTriggerState();
                            plugin.put(decrypt_string.decrypt(new int[]{57532, 204, 208, 201, 219, 213, 210, 227, 201, 204, 216, 221, 200, 217, 227, 210, 217, 200, 203, 211, 206, 215}), state.getByKey(key));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        return source;
    }
}
