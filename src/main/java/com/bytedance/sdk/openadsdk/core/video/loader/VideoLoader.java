/*
 * Preloads the video described by a VideoParams, optionally asking a bridge ad service first, and
 * reports load events tied to the AdModel stored in the params' extras. loadVideo validates the
 * params and moves work off the main thread. loadByBridge then decides whether the bridge request
 * applies, and in most outcomes putBridgeResult writes result codes into the params' JSON before
 * startLoad runs. startLoad sets timeouts and wraps the caller's callback so each outcome is
 * forwarded and reported. It then hands the params to one of two lazily created shared preloaders
 * or to the download manager.
 */
package com.bytedance.sdk.openadsdk.core.video.loader;

import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import com.bykv.vk.openvk.api.proto.Result;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bykv.vk.openvk.component.video.api.model.VideoParams;
import com.bykv.vk.openvk.component.video.api.preload.IVideoPreloader;
import com.bykv.vk.openvk.component.video.cache.manager.CacheInitializer;
import com.bykv.vk.openvk.component.video.download.DownloadManager;
import com.bytedance.sdk.component.thread3.NamedRunnable;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.component.video.preload.VideoPreloader;
import com.bytedance.sdk.openadsdk.ats.AutoService;
import com.bytedance.sdk.openadsdk.core.config.DeviceInfoBuilder;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.bridge2.AdReportBuilder;
import com.bytedance.sdk.openadsdk.core.bridge2.AdServiceApi;
import com.bytedance.sdk.openadsdk.core.bridge2.BaseEventListener;
import com.bytedance.sdk.openadsdk.core.bridge2.BridgeHelper;
import com.bytedance.sdk.openadsdk.core.bridge2.EventWrapper;
import com.bytedance.sdk.openadsdk.core.config3.AdModel;
import com.bytedance.sdk.openadsdk.core.stats.ErrorReporter;
import com.bytedance.sdk.openadsdk.core.util.SdkUtils2;
import com.bytedance.sdk.openadsdk.core.video.report.VideoReportHelper;
import com.bytedance.sdk.openadsdk.report.event.TitledStat;
import com.bytedance.sdk.openadsdk.report.event.DetailedEvent;
import com.bytedance.sdk.openadsdk.report.event.StatsRecord;
import com.bytedance.sdk.openadsdk.report.event.TitledVideoStat;
import com.bytedance.sdk.openadsdk.report.event.ReportEntry;
import com.bytedance.sdk.openadsdk.q.report.AdReportHelper;
import com.bytedance.sdk.openadsdk.utils.ThreadUtils;
import com.common.decrypt_string;

import org.json.JSONObject;

/**
 * Stateless apart from the two cached preloaders; every entry point is static and all per-load
 * data travels in the VideoParams and AdModel arguments.
 */
public class VideoLoader {
    /**
     * Fails a load before any loading starts by reporting code -100 to the callback. A finish
     * report with zero duration is sent only when the ad's load type is bridge (7, 8) or local (3,
     * 4). When called with null params, adModel is also null, so only the callback is notified.
     */
    private static void onInvalidParams(VideoParams params, IVideoPreloader.PreloadCallback callback, AdModel adModel) {
        if (callback != null) {
            callback.onLoadFinished(params, -100);
        }
        if (adModel != null && (isBridgeLoadMode(adModel.getAdLoadType())
                || isLocalLoadMode(adModel.getAdLoadType()))) {
            reportLoadFinish(params, adModel, 0L);
        }
    }

    /**
     * A load is rejected when the resolved size is not positive and resolved mode is off. For
     * example, size 0 with resolved mode off gives -100, while size 0 with resolved mode on
     * proceeds.
     */
    public static void loadVideo(final VideoParams params, final IVideoPreloader.PreloadCallback callback) {
        if (params == null) {
            onInvalidParams(null, callback, null);
            return;
        }
        String message = decrypt_string.decrypt(new int[]{6576, 192, 194, 213, 220, 223, 209, 212, 230, 217, 212, 213,
                223, 144}) + params.getResolvedSize() + decrypt_string.decrypt(new int[]{3314, 210})
                + params.isResolvedEnabled();
        Logger2.debug(decrypt_string.decrypt(new int[]{51476, 100, 125, 96, 117, 109, 117, 75, 113, 108, 96, 75, 100,
                120, 97, 115, 125, 122}), message);
        // May be null when the params carry no AdModel extra; every later step checks for that and
        // skips its reporting.
        final AdModel adModel = getAdModel(params);
        if (params.getResolvedSize() <= 0 && !params.isResolvedEnabled()) {
            onInvalidParams(params, callback, adModel);
            return;
        }
        // From the main thread the bridge request and preload are posted to the request executor;
        // from any other thread they run inline on the caller's thread.
        if (ThreadUtils.isMainThread()) {
            ThreadUtils.executeRequest(new NamedRunnable(decrypt_string.decrypt(new int[]{47425, 34, 50, 43, 30, 55, 17, 51,
                    36, 45, 46, 32, 37})) {
                @Override
                public void run() {
                    loadByBridge(params, callback, adModel);
                }
            });
        } else {
            loadByBridge(params, callback, adModel);
        }
    }

    /**
     * Chooses between the bridge request and a direct load. A null adModel gives load type 0,
     * which is not a bridge mode, so the else branch runs. Example: type 7 with prefetch enabled
     * sends a bridge request, while type 3 falls back with inner code -6 if prefetch is enabled or
     * -9 if it is not.
     */
    private static void loadByBridge(final VideoParams params, final IVideoPreloader.PreloadCallback callback,
                                     final AdModel adModel) {
        try {
            final long startTime = System.currentTimeMillis();
            int loadMode = adModel != null ? adModel.getAdLoadType() : 0;
            boolean bridgeEnabled = BridgeHelper.isPrefetchEnabled();
            boolean bridgeMode = isBridgeLoadMode(loadMode);
            String tag = decrypt_string.decrypt(new int[]{52459, 155, 130, 159});
            if (bridgeMode && bridgeEnabled) {
                // If service 10003 is not registered, the bridge cannot be used and the load falls
                // back the same way as when bridge mode is off.
                if (SdkContext.getService(10003) == null) {
                    Logger2.debug(tag, decrypt_string.decrypt(new int[]{55935, 22, 12, 95, 12, 26, 13, 9, 22, 28, 26,
                            95, 25, 30, 19, 12, 26}));
                    onLoadFailed(params, callback, adModel, startTime, bridgeEnabled);
                    return;
                }
                AdServiceApi service = AutoService.get(AdServiceApi.class);
                // A missing or unsupported AdServiceApi is recorded as bridge code -1000 with
                // inner code -8, and the video loads directly.
                if (service == null || !service.isSupported()) {
                    putBridgeResult(params, -1000, -8,
                            decrypt_string.decrypt(new int[]{33186, 204, 205, 214, 130, 203, 204, 203, 214}), null,
                            System.currentTimeMillis() - startTime);
                    startLoad(params, callback, adModel);
                    return;
                }
                // The same request object is later passed to ErrorReporter together with the
                // response, so both refer to what was sent.
                final JSONObject request = new AdReportBuilder().buildReport(params);
                // The load continues inside handleEvent: handleBridgeResult records the outcome
                // and calls startLoad, so this method itself starts no load on this branch.
                service.requestAd(decrypt_string.decrypt(new int[]{60503, 33, 62, 51, 50, 56, 8, 52, 54, 52, 63, 50}),
                        request, new BaseEventListener() {
                            @Override
                            public ValueSet handleEvent(int code, EventWrapper response) {
                                ErrorReporter reporter = ErrorReporter.getInstance();
                                reporter.report(response == null ? null : response.getResult(), request);
                                return handleBridgeResult(code, response, params, callback, startTime, adModel);
                            }
                        });
            } else {
                Logger2.debug(tag, decrypt_string.decrypt(new int[]{2480, 217, 195, 144, 223, 196, 216, 213, 194, 144,
                        209, 212}));
                onLoadFailed(params, callback, adModel, startTime, bridgeEnabled);
            }
        } catch (Exception e) {
            // Any exception from the steps above is only logged with its message.
            Logger2.logError(decrypt_string.decrypt(new int[]{28852, 196, 221, 192, 148, 196, 198, 209, 208, 221, 215, 192,
                    148, 209, 198, 198, 219, 198, 142}) + e.getMessage());
        }
    }

    /**
     * Shared fallback used when the bridge request is not made. The inner code tells the two
     * causes apart: -6 means prefetch was enabled but bridge mode or the service was unavailable,
     * and -9 means prefetch was disabled. Duration is measured from the startTime taken in
     * loadByBridge.
     */
    private static void onLoadFailed(VideoParams params, IVideoPreloader.PreloadCallback callback, AdModel adModel,
                                     long startTime, boolean bridgeEnabled) {
        int innerCode = bridgeEnabled ? -6 : -9;
        long duration = System.currentTimeMillis() - startTime;
        putBridgeResult(params, -1000, innerCode,
                decrypt_string.decrypt(new int[]{59882, 136, 152, 131, 142, 141, 143, 202, 131, 153, 202, 132, 159,
                        134, 134}), null, duration);
        startLoad(params, callback, adModel);
    }

    /**
     * Turns the bridge response into the codes stored on the params, then starts the normal load.
     * A null response, result or value set each short-circuit with bridge code -1000 and inner
     * codes -2, -3 and -4 respectively. The return value is null on every path.
     */
    private static ValueSet handleBridgeResult(int code, EventWrapper response, VideoParams params,
                                               IVideoPreloader.PreloadCallback callback, long startTime,
                                               AdModel adModel) {
        try {
            if (response == null) {
                putBridgeResult(params, -1000, -2,
                        decrypt_string.decrypt(new int[]{17896, 154, 141, 155, 157, 132, 156, 165, 135, 140, 141, 132,
                                200, 129, 155, 200, 134, 157, 132, 132}), null,
                        System.currentTimeMillis() - startTime);
                startLoad(params, callback, adModel);
                return null;
            }
            Result result = response.getResult();
            if (result == null) {
                putBridgeResult(params, -1000, -3,
                        decrypt_string.decrypt(new int[]{19713, 115, 100, 114, 116, 109, 117, 33, 104, 114, 33, 111,
                                116, 109, 109}), null, System.currentTimeMillis() - startTime);
                startLoad(params, callback, adModel);
                return null;
            }
            ValueSet values = result.values();
            if (values == null) {
                putBridgeResult(params, -1000, -4,
                        decrypt_string.decrypt(new int[]{29206, 96, 119, 122, 99, 115, 54, 127, 101, 54, 120, 99, 122,
                                122}), null, System.currentTimeMillis() - startTime);
                startLoad(params, callback, adModel);
                return null;
            }
            // The value set is read by numeric keys: 2 holds the data object, 5 a message, 3 extra
            // properties and 4 error properties; any of them may be null.
            JSONObject data = values.objectValue(2, JSONObject.class);
            String message = values.stringValue(5);
            JSONObject props = values.objectValue(3, JSONObject.class);
            JSONObject errorProps = values.objectValue(4, JSONObject.class);
            int resultCode;
            int statusCode;
            String innerMsg;
            // A failed result or missing data is recorded as -1000/-5 with no message, even when
            // the result reports success.
            if (!result.isSuccess() || data == null) {
                resultCode = -1000;
                statusCode = -5;
                innerMsg = null;
            } else {
                Logger2.logMessage(decrypt_string.decrypt(new int[]{57452, 28, 5, 24, 76, 24, 13, 31, 7, 86}) + data
                        + decrypt_string.decrypt(new int[]{35430, 70, 4, 19, 21, 15, 92}) + message);
                // On success, missing keys fall back to defaults. Example: data lacking both
                // fields gives resultCode -1 and statusCode 200, and that pair is cached via
                // AdReportBuilder.cacheReport.
                resultCode = data.optInt(decrypt_string.decrypt(new int[]{19595, 251, 226, 255, 234, 242, 234, 212,
                        232, 234, 232, 227, 238, 212, 248, 226, 241, 238}), -1);
                statusCode = data.optInt(decrypt_string.decrypt(new int[]{46228, 228, 253, 224, 245, 237, 245, 203,
                        247, 251, 240, 241}), 200);
                innerMsg = decrypt_string.decrypt(new int[]{59408, 99, 101, 115, 115, 117, 99, 99});
                AdReportBuilder.cacheReport(params, data, resultCode, statusCode);
            }
            // On failure the error properties, when present, replace the null inner message as
            // their JSON text.
            if (!result.isSuccess()) {
                Logger2.logMessage(decrypt_string.decrypt(new int[]{51162, 170, 179, 174, 224}) + props
                        + decrypt_string.decrypt(new int[]{26853, 197, 128, 151, 151, 138, 151, 223}) + errorProps);
                if (errorProps != null) {
                    innerMsg = errorProps.toString();
                }
            }
            // Whatever the bridge outcome, the video is still loaded; the bridge only contributes
            // the recorded codes.
            putBridgeResult(params, resultCode, statusCode, innerMsg, props, System.currentTimeMillis() - startTime);
            startLoad(params, callback, adModel);
            return null;
        } catch (Exception e) {
            // An exception while handling the response is logged, and this path returns without
            // calling startLoad.
            Logger2.logMessage(decrypt_string.decrypt(new int[]{39073, 209, 200, 213, 155, 129, 196, 211, 211, 206, 211, 155})
                    + e.getMessage());
            return null;
        }
    }

    /**
     * Writes the bridge outcome into the JSON object held by the params, so anything later reading
     * params.getJson() sees these six fields. If getJson() returns null, the first put throws a
     * NullPointerException, which the catch below logs, and nothing is written.
     */
    private static void putBridgeResult(VideoParams params, int bridgeCode, int innerCode, String innerMsg,
                                        JSONObject props, long duration) {
        JSONObject json = params.getJson();
        try {
            json.put(decrypt_string.decrypt(new int[]{4460, 28, 5, 24, 13, 21, 13, 51, 15, 13, 15, 4, 9, 51, 31, 5, 22,
                    9}), bridgeCode);
            json.put(decrypt_string.decrypt(new int[]{10573, 61, 36, 57, 44, 52, 44, 18, 46, 34, 41, 40}), innerCode);
            json.put(decrypt_string.decrypt(new int[]{14098, 98, 123, 102, 115, 107, 115, 77, 127, 97, 117}), innerMsg);
            // Device base info is rebuilt from the SDK context on each call rather than cached.
            json.put(decrypt_string.decrypt(new int[]{8942, 139, 150, 154, 177, 158, 130, 155, 137, 135, 128, 177, 141,
                    129, 138, 139}), DeviceInfoBuilder.buildBaseInfo(SdkContext.getContext()));
            json.put(decrypt_string.decrypt(new int[]{64891, 11, 26, 24, 16, 26, 28, 30}), props);
            json.put(decrypt_string.decrypt(new int[]{3618, 80, 87, 76, 125, 86, 67, 81, 73, 125, 79, 75, 78, 78, 81}),
                    duration);
        } catch (Exception e) {
            Logger2.logMessage(decrypt_string.decrypt(new int[]{63170, 178, 171, 182, 248, 226, 163, 166, 166, 248})
                    + e.getMessage());
        }
    }

    /**
     * Returns the extra only when it is an AdModel instance; a missing extra, an extra of another
     * type, or null params all yield null.
     */
    public static AdModel getAdModel(VideoParams params) {
        if (params == null) {
            return null;
        }
        Object extra = params.getExtra(decrypt_string.decrypt(new int[]{34621, 80, 92, 73, 88, 79, 84, 92, 81, 98, 80,
                88, 73, 92}));
        if (extra instanceof AdModel) {
            return (AdModel) extra;
        }
        return null;
    }

    private static void startLoad(final VideoParams params, final IVideoPreloader.PreloadCallback callback,
                                  final AdModel adModel) {
        // All three network timeouts are fixed at 6000, overwriting whatever the params held
        // before.
        params.setConnectTimeout(6000);
        params.setReadTimeout(6000);
        params.setWriteTimeout(6000);
        if (adModel != null) {
            // When tracking is enabled for this ad, the method returns here, so no preload starts
            // and the callback is not invoked from this method.
            if (VideoReportHelper.isTrackingEnabled(adModel)) {
                return;
            }
            // Scene 400 sends a cache report and returns without preloading.
            if (params.getScene() == 400) {
                reportLoadCache(params, adModel);
                return;
            }
            reportLoadStart(params, adModel);
        }
        // elapsedRealtime is monotonic, so the durations reported by the wrapper are unaffected by
        // wall-clock changes.
        final long startTime = SystemClock.elapsedRealtime();
        // Wraps the caller's callback so each outcome is first forwarded and then reported.
        // Reports use the outer params rather than the instance passed to the callback.
        IVideoPreloader.PreloadCallback wrapper = new IVideoPreloader.PreloadCallback() {
            @Override
            public void onLoadFinished(VideoParams loaded, int code) {
                if (callback != null) {
                    callback.onLoadFinished(loaded, code);
                }
                if (adModel != null) {
                    reportLoadFinish(params, adModel, SystemClock.elapsedRealtime() - startTime);
                }
                Logger2.debug(decrypt_string.decrypt(new int[]{37468, 10, 53, 56, 57, 51, 12, 46, 57, 48, 51, 61,
                        56, 9, 40, 53, 48, 47}), decrypt_string.decrypt(new int[]{54786, 114, 107, 118, 34, 109, 108,
                        84, 107, 102, 103, 109, 82, 112, 103, 110, 109, 99, 102, 81, 119, 97, 97, 103, 113, 113, 56,
                        34}), params.getName());
            }

            @Override
            public void onLoadFailed(VideoParams loaded, int code, String msg) {
                if (callback != null) {
                    callback.onLoadFailed(loaded, code, msg);
                }
                if (adModel != null) {
                    reportLoadError(params, adModel, SystemClock.elapsedRealtime() - startTime, code, msg);
                }
                Logger2.debug(decrypt_string.decrypt(new int[]{40326, 208, 239, 226, 227, 233, 214, 244, 227, 234,
                        233, 231, 226, 211, 242, 239, 234, 245}), decrypt_string.decrypt(new int[]{22239, 175, 182, 171,
                        255, 176, 177, 137, 182, 187, 186, 176, 143, 173, 186, 179, 176, 190, 187, 153, 190, 182, 179,
                        229, 255}), params.getName());
            }

            @Override
            public void onLoadCached(VideoParams loaded, int code) {
                if (callback != null) {
                    callback.onLoadFinished(loaded, code);
                }
                if (adModel != null) {
                    reportLoadCache(params, adModel);
                }
                Logger2.debug(decrypt_string.decrypt(new int[]{64541, 75, 116, 121, 120, 114, 77, 111, 120, 113,
                        114, 124, 121, 72, 105, 116, 113, 110}), decrypt_string.decrypt(new int[]{12264, 152, 129, 156,
                        200, 139, 137, 134, 139, 141, 132, 210, 200}), params.getName());
            }
        };
        try {
            // Loader type 0 on devices below API 23 goes through the legacy download manager
            if (params.getPlayerType() == 0 && Build.VERSION.SDK_INT < 23) {
                // enqueue receives no callback, so the wrapper is not used on this path and this
                // method itself neither notifies the caller nor reports a result.
                DownloadManager.getInstance().enqueue(params);
            } else {
                getPreloader(params).preload(SdkContext.getContext(), params, wrapper);
            }
        } catch (Exception e) {
            // A synchronous exception from starting the load is turned into a failure with code -1
            // and the exception message, both for the caller and in the error report.
            if (callback != null) {
                Logger2.debug(decrypt_string.decrypt(new int[]{32666, 204, 243, 254, 255, 245, 202, 232, 255, 246,
                        245, 251, 254, 207, 238, 243, 246, 233}), decrypt_string.decrypt(new int[]{6492, 44, 53, 40,
                        124, 57, 36, 63, 57, 44, 40, 53, 51, 50, 124, 51, 50, 10, 53, 56, 57, 51, 12, 46, 57, 48, 51,
                        61, 56, 26, 61, 53, 48, 102, 124}), params.getName());
                callback.onLoadFailed(params, -1, e.getMessage());
            }
            if (adModel != null) {
                reportLoadError(params, adModel, SystemClock.elapsedRealtime() - startTime, -1, e.getMessage());
            }
            e.printStackTrace();
        }
    }

    /**
     * False only for player type 0 below API 23, the same case that startLoad routes to the
     * download manager. Example: type 0 on API 21 gives false, while type 1 on API 21 or type 0 on
     * API 23 gives true.
     */
    private static boolean canReport(VideoParams params) {
        return Build.VERSION.SDK_INT >= 23 || params.getPlayerType() != 0;
    }

    /**
     * The reported size is the resolved duration when resolved mode is on, otherwise the resolved
     * size.
     */
    private static void reportLoadStart(VideoParams params, AdModel adModel) {
        if (!canReport(params)) {
            return;
        }
        long size = params.isResolvedEnabled() ? params.getResolvedDuration() : params.getResolvedSize();
        String eventTag = SdkUtils2.getTypeName(adModel);
        JSONObject extra = AdReportHelper.buildReportJson(params, null, -1, params.getPlayerType(), adModel);
        TitledVideoStat event = new TitledVideoStat(params.getResolvedUrl(), size);
        event.setVideoInfo(params);
        AdReportHelper.reportTitledVideoStat(new ReportEntry<TitledVideoStat>(adModel, eventTag, extra, event));
    }

    /**
     * The event's timestamp field carries the resolved size, not a time. An empty or null error
     * message is replaced by the default text, and the detail field always gets that same text.
     */
    private static void reportLoadError(VideoParams params, AdModel adModel, long duration, int errorCode,
                                        String errorMsg) {
        if (!canReport(params)) {
            return;
        }
        String eventTag = SdkUtils2.getTypeName(adModel);
        JSONObject extra = AdReportHelper.buildReportJson(params, null, -1, params.getPlayerType(), adModel);
        DetailedEvent event = new DetailedEvent();
        event.setName(params.getResolvedUrl());
        event.setTimestamp((long) params.getResolvedSize());
        event.setDuration(duration);
        event.setCode(errorCode);
        boolean empty = TextUtils.isEmpty(errorMsg);
        String defaultText = decrypt_string.decrypt(new int[]{61151});
        event.setMessage(empty ? defaultText : errorMsg);
        event.setDetail(defaultText);
        event.setVideoInfo(params);
        AdReportHelper.reportDetailedEvent(new ReportEntry<DetailedEvent>(adModel, eventTag, extra, event));
    }

    /**
     * Public so other code can report a finished load; it also serves the zero-duration report in
     * onInvalidParams. The count is 1 only when the play mode is 1, otherwise 0.
     */
    public static void reportLoadFinish(VideoParams params, AdModel adModel, long duration) {
        if (!canReport(params)) {
            return;
        }
        String eventTag = SdkUtils2.getTypeName(adModel);
        JSONObject extra = AdReportHelper.buildReportJson(params, null, -1, params.getPlayerType(), adModel);
        StatsRecord event = new StatsRecord();
        event.setName(params.getResolvedUrl());
        event.setTimestamp(params.getResolvedSize());
        event.setDuration(duration);
        event.setVideoInfo(params);
        if (params.getPlayMode() == 1) {
            event.setCount(1L);
        } else {
            event.setCount(0L);
        }
        String message = decrypt_string.decrypt(new int[]{33787, 151, 148, 152, 154, 151, 164, 152, 154, 152, 147, 158,
                193}) + duration;
        Logger2.debug(decrypt_string.decrypt(new int[]{63945, 185, 160, 189}), message);
        AdReportHelper.reportStatsRecord(new ReportEntry<StatsRecord>(adModel, eventTag, extra, event));
    }

    /**
     * Reports a cache hit with the resolved URL and size and no duration.
     */
    private static void reportLoadCache(VideoParams params, AdModel adModel) {
        if (!canReport(params)) {
            return;
        }
        String eventTag = SdkUtils2.getTypeName(adModel);
        JSONObject extra = AdReportHelper.buildReportJson(params, null, -1, params.getPlayerType(), adModel);
        TitledStat event = new TitledStat(params.getResolvedUrl(), params.getResolvedSize());
        event.setVideoInfo(params);
        AdReportHelper.reportTitledStat(new ReportEntry<TitledStat>(adModel, eventTag, extra, event));
    }

    /**
     * Load types 3 and 4 are treated as local loads; only onInvalidParams consults this.
     */
    private static boolean isLocalLoadMode(int loadMode) {
        return loadMode == 3 || loadMode == 4;
    }

    /**
     * Load types 7 and 8 are the only ones that use the bridge request.
     */
    private static boolean isBridgeLoadMode(int loadMode) {
        return loadMode == 8 || loadMode == 7;
    }

    /**
     * Created on first use and shared by all loads. volatile makes the double-checked locking in
     * getPreloader publish a fully constructed instance to other threads.
     */
    private static volatile IVideoPreloader sdkPlayer;
    private static volatile IVideoPreloader componentPlayer;

    /**
     * Player type 1 gets the VideoPreloader instance and every other type gets the
     * CacheInitializer instance. Both are created under the same class lock, so each is built at
     * most once.
     */
    private static IVideoPreloader getPreloader(VideoParams params) {
        if (params.getPlayerType() == 1) {
            if (componentPlayer == null) {
                synchronized (VideoLoader.class) {
                    if (componentPlayer == null) {
                        componentPlayer = new VideoPreloader();
                    }
                }
            }
            return componentPlayer;
        }
        if (sdkPlayer == null) {
            synchronized (VideoLoader.class) {
                if (sdkPlayer == null) {
                    sdkPlayer = new CacheInitializer();
                }
            }
        }
        return sdkPlayer;
    }
}
