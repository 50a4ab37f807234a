/*
 * Loads a JSON config for the loader component from a SharedPreferences cache, a network URL or a
 * bundled asset, and passes one nested object of it to LoaderConfig.INSTANCE, tracking progress in
 * loadState. load tries the cache, then the network. If the network attempt fails, onLoadFailed
 * falls back to refreshLocal, which retries the cache under the AdManager2 key and then the asset.
 * Outcomes go through reportEvent, which reads the static sourceTag and cacheKey, so each path
 * sets those fields before reporting. isReady, checkReady and checkReadyAsync let callers trigger
 * that local fallback, and loadAdRequest separately starts a resource request for an AdModel and
 * reports per-URL results.
 */
package com.bytedance.sdk.openadsdk.core.cache.offline;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.bytedance.sdk.component.loader.config.LoaderConfig;
import com.bytedance.sdk.component.loader.listener.ListenerProvider;
import com.bytedance.sdk.component.loader.listener.LoadCallback;
import com.bytedance.sdk.component.loader.listener.ProgressListener;
import com.bytedance.sdk.component.loader.listener.ResultListener;
import com.bytedance.sdk.component.loader.request.LoadRequest;
import com.bytedance.sdk.component.loader.request.LoadTask;
import com.bytedance.sdk.component.loader.request.builder.RequestBuilder;
import com.bytedance.sdk.component.network.NetResponse;
import com.bytedance.sdk.component.network.callback.RequestCallback;
import com.bytedance.sdk.component.download.file.BaseRequest;
import com.bytedance.sdk.component.download.file.BinaryRequest;
import com.bytedance.sdk.component.thread3.Constants;
import com.bytedance.sdk.component.thread3.NamedRunnable;
import com.bytedance.sdk.component.utils.CodecUtils;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.config.ConfigCache;
import com.bytedance.sdk.openadsdk.core.config.ResponseParser;
import com.bytedance.sdk.openadsdk.core.event.params.EventParams;
import com.bytedance.sdk.openadsdk.core.event.params.JsonParams;
import com.bytedance.sdk.openadsdk.core.installedapps.AdManager2;
import com.bytedance.sdk.openadsdk.core.config3.AdModel;
import com.bytedance.sdk.openadsdk.core.network.ServiceProvider;
import com.bytedance.sdk.openadsdk.core.stats.AdEventReporter2;
import com.bytedance.sdk.openadsdk.core.stats.ErrorReporter;
import com.bytedance.sdk.openadsdk.core.util.SdkUtils2;
import com.bytedance.sdk.openadsdk.task.model.ReportTask;
import com.common.decrypt_string;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdPreloader {
    /**
     * Start of the current attempt in milliseconds; load, checkReady and the async runnable reset
     * it, and every loadDuration is measured from it.
     */
    private static long startTime;

    /**
     * Initialized when the class loads, so SdkContext.getContext() must already be usable before
     * any member here is touched; entries are CodecUtils-encoded JSON strings keyed by cache key.
     */
    private static SharedPreferences cachePrefs = SdkContext.getContext().getSharedPreferences(decrypt_string.decrypt(new int[]{30719,138,156,151,158,150,145,160,155,158,139,158}), 0);

    // 0: 未开始, 1: 加载中, 2: 成功, 3: 失败
    private static AtomicInteger loadState = new AtomicInteger(0);
    /**
     * Milliseconds from startTime until a config was obtained or a failure recorded; it is not
     * updated when refreshLocal finds nothing, so that report reuses the previous value.
     */
    private static long loadDuration;
    /**
     * -1 means no error and keeps the code out of the report; the shown codes are 100005 (asset
     * open failed), 100006 (asset read or parse threw), 100007 (asset parsed to null) and 100008
     * (network failure).
     */
    private static int errorCode = -1;
    // 0: assets, 1: 网络, 2: 缓存
    private static int loadSource =-1;
    /**
     * sourceTag and cacheKey are read by reportEvent rather than passed to it, so they describe
     * whichever attempt last assigned them.
     */
    private static String sourceTag;
    private static String cacheKey;
    /**
     * Shared by every loadAdRequest call: reset to false at the start and set true by any success
     * callback.
     */
    private static boolean adReady;

    public static void load(final String key, final String source) {
        Logger2.d(decrypt_string.decrypt(new int[]{53957,144,134,173,164,172,171,154,176,177,172,169,182}),decrypt_string.decrypt(new int[]{21145,234,248,239,252,204,218,241,248,240,247,221,234,245}));
        cacheKey = key;
        sourceTag = source;
        startTime = System.currentTimeMillis();
        // An empty key or source returns without a report and leaves loadState unchanged, although
        // the fields above were already overwritten.
        if (TextUtils.isEmpty(source) || TextUtils.isEmpty(key)) {
            return;
        }
        //1.读缓存
        JSONObject config = readCache(key, source);
        // A cache hit reports and applies the stored config, then skips the network.
        if (config != null && config.length() > 0) {
            loadSource = 2;
            cacheKey = key;
            sourceTag = source;
            loadDuration = System.currentTimeMillis() - startTime;
            reportEvent(errorCode, loadSource, loadDuration);
            applyConfig(config);
            return;
        }
        //2.网络获取
        BinaryRequest request = ServiceProvider.getInstance().getNetworkClient().newBinaryRequest();
        if (request == null) {
            return;
        }
        request.setUrl(source);
        request.enqueue(new RequestCallback() {

            @Override
            public void onResponse(BaseRequest baseRequest, NetResponse response) {
                // loadSource is set before any branch so that onLoadFailed reports the network as
                // the source.
                loadSource = 1;
                cacheKey = key;
                sourceTag = source;
                try {
                    if (response == null || !response.isSuccessful()) {
                        onLoadFailed();
                        return;
                    }
                    JSONObject config = ResponseParser.bytesToJson(response.getRawBody(), decrypt_string.decrypt(new int[]{4464,5,19,24,17,25,30,47,20,3,28}));
                    loadDuration = System.currentTimeMillis() - startTime;
                    // An empty or unparsable body is reported once with the current errorCode,
                    // then again by onLoadFailed with 100008 before the local fallback runs.
                    if (config == null || config.length() <= 0) {
                        reportEvent(errorCode, loadSource, loadDuration);
                        onLoadFailed();
                        return;
                    }
                    // The config is applied before it is cached; the stored value is
                    // CodecUtils.encode of the JSON text, which readCache reverses with
                    // CodecUtils.decode.
                    reportEvent(errorCode, loadSource, loadDuration);
                    applyConfig(config);
                    String ss = CodecUtils.encode(config.toString());
                    cachePrefs.edit().putString(key, ss).apply();
                } catch (Throwable t) {
                    onLoadFailed();
                }
            }

            @Override
            public void onFailure(BaseRequest baseRequest, IOException e) {
                // cacheKey and sourceTag keep the values load assigned before the request was
                // sent.
                loadSource = 1;
                onLoadFailed();
            }
        });
    }

    /**
     * Records 100008 and reports it; refreshLocal then resets errorCode to -1, so its own report
     * carries no code unless readAsset sets one.
     */
    private static void onLoadFailed() {
        errorCode = 100008;
        loadDuration = System.currentTimeMillis() - startTime;
        reportEvent(errorCode, loadSource, loadDuration);
        refreshLocal();
    }

    /**
     * Only the nested object under one key reaches LoaderConfig, so a non-empty outer config
     * without that object still ends in state 3; state 2 is set only after update returns.
     */
    private static void applyConfig(JSONObject config) {
        if (config == null || config.length() <= 0) {
            loadState.set(3);
            return;
        }
        JSONObject subConfig = config.optJSONObject(decrypt_string.decrypt(new int[]{42577,52,39,52,63,37,14,37,52,60,33,61,48,37,52}));
        if (subConfig == null || subConfig.length() <= 0) {
            loadState.set(3);
        } else {
            LoaderConfig.INSTANCE.update(subConfig);
            loadState.set(2);
        }
    }


    /**
     * Bit 2 of getNsRetry selects the async path: nsRetry 3 gives 3 & 2 == 2, so async; nsRetry 1
     * gives 0, so sync.
     */
    public static boolean isReady() {
        if ((ConfigCache.getInstance().getNsRetry() & 2) == 2) {
            return checkReadyAsync();
        }
        return checkReady();
    }

    /**
     * Runs refreshLocal on the calling thread and returns true whenever it ran, whatever its
     * outcome; false comes only from a missing AdManager2 or disabled remote config.
     */
    public static boolean checkReady() {
        if (loadState.get() == 2) {
            return true;
        }
        AdManager2 adManager = SdkContext.getAdManager();
        if (adManager == null) {
            return false;
        }
        if (!adManager.isRemoteConfigEnabled()) {
            return false;
        }
        startTime = System.currentTimeMillis();
        refreshLocal();
        return true;
    }

    /**
     * Returns true only when state is already 2; otherwise it may schedule refreshLocal and
     * returns false, so callers must ask again later.
     */
    public static boolean checkReadyAsync() {
        if (loadState.get() == 2) {
            return true;
        }
        //只支持创建一次，后续的不再执行
        if (loadState.get() != 3 && loadState.get() != 1) {
            AdManager2 adManager = SdkContext.getAdManager();
            if (adManager == null) {
                return false;
            }
            if (!adManager.isRemoteConfigEnabled()) {
                return false;
            }
            loadState.set(1);
            Constants.execute(new NamedRunnable(decrypt_string.decrypt(new int[]{60498})) {

                @Override
                public void run() {
                    startTime = System.currentTimeMillis();
                    refreshLocal();
                }
            });
        }
        return false;
    }

    /**
     * Falls back in a fixed order, cached config under the AdManager2 key first and then the
     * bundled asset; the local sourceTag shadows the field, hence the qualified
     * AdPreloader.sourceTag writes.
     */
    private static void refreshLocal() {
        errorCode = -1;
        //3.尝试用上次缓存的
        AdManager2 adManager = SdkContext.getAdManager();
        if (adManager != null) {
            String sourceId = adManager.getRemoteConfigKey();
            String sourceTag = adManager.getRemoteConfigUrl();
            JSONObject config = readCache(sourceId, sourceTag);
            if (config != null && config.length() > 0) {
                loadSource = 2;
                cacheKey = sourceId;
                AdPreloader.sourceTag = sourceTag;
                loadDuration = System.currentTimeMillis() - startTime;
                reportEvent(errorCode, loadSource, loadDuration);
                applyConfig(config);
                return;
            }
        }
        //4.用assets默认的
        String key = decrypt_string.decrypt(new int[]{3409,36,50,14,53,34,61,126,36,50,14,53,34,61,127,51,56,63});
        // readAsset sets errorCode when it fails, so the report after a failed asset load carries
        // that code.
        JSONObject config = readAsset(SdkContext.getContext(), key);
        if (config != null && config.length() > 0) {
            loadSource = 0;
            AdPreloader.sourceTag = key;
            loadDuration = System.currentTimeMillis() - startTime;
            reportEvent(errorCode, loadSource, loadDuration);
            applyConfig(config);
            return;
        }
        // With both local sources empty, state becomes 3 and the report reuses loadSource and
        // loadDuration from the last attempt that set them.
        loadState.set(3);
        reportEvent(errorCode, loadSource, loadDuration);
    }

    /**
     * Only sourceId decides the lookup: an empty sourceId returns null even with a non-empty
     * sourceTag, so the first check adds nothing.
     */
    public static JSONObject readCache(final String sourceId, final String sourceTag) {
        if (TextUtils.isEmpty(sourceTag) && TextUtils.isEmpty(sourceId)) {
            return null;
        }
        if (TextUtils.isEmpty(sourceId)) {
            return null;
        }
        try {
            String ss = decrypt_string.decrypt(new int[]{55121});
            ss = cachePrefs.getString(sourceId, ss);
            // A missing key yields the default string passed to getString; an empty stored or
            // default value means no cache.
            if (TextUtils.isEmpty(ss)) {
                return null;
            }
            ss = CodecUtils.decode(ss);
            // These fields change before parsing, so a stored value that fails to decode or parse
            // still leaves loadSource at 2 and cacheKey and sourceTag pointing at this entry.
            loadSource = 2;
            cacheKey = sourceId;
            AdPreloader.sourceTag = sourceTag;
            return new JSONObject(ss);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Reads the whole asset into memory in 1 KB chunks and parses it, returning null on any
     * failure with errorCode telling which step failed.
     */
    public static JSONObject readAsset(Context ctx, String src) {
        AssetManager assets = ctx.getAssets();
        InputStream open;
        try {
            open = assets.open(src);
        } catch (Exception e) {
            errorCode = 100005;
            return null;
        }
        JSONObject config = null;
        ByteArrayOutputStream outStream = null;
        try {
            outStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            while (true) {
                // read returns -1 only at end of stream; any shorter count is appended as is.
                int len = open.read(buffer, 0, buffer.length);
                if (len == -1) {
                    break;
                }
                outStream.write(buffer, 0, len);
            }
            outStream.flush();
            config = ResponseParser.bytesToJson(outStream.toByteArray(), decrypt_string.decrypt(new int[]{47992,13,27,16,25,17,22,39,28,11,20}));
            if (config == null) {
                errorCode = 100007;
            }
        } catch (Exception e) {
            errorCode = 100006;
        } catch (Throwable t) {
            try {
                if (outStream != null) {
                    outStream.close();
                }
                if (open != null) {
                    open.close();
                }
            } catch (IOException ignored) {
            }
            throw t;
        }
        try {
            if (outStream != null) {
                outStream.close();
            }
            if (open != null) {
                open.close();
            }
        } catch (IOException ignored) {
        }
        return config;
    }

    /**
     * The params are built in createParams, so sourceTag and cacheKey are read when ErrorReporter
     * invokes it, while code, loadSource and time are fixed at the call.
     */
    private static void reportEvent(final int code, final int loadSource, final long time) {
        ErrorReporter.getInstance().report(new ReportTask() {

            @Override
            public JsonParams createParams() {
                JSONObject eventParams = new JSONObject();
                // A JSONException ends filling early and the params built so far are still sent.
                try {
                    if (code != -1) {
                        eventParams.put(decrypt_string.decrypt(new int[]{4720,20,3,28,47,21,2,2,31,2,47,19,31,20,21}), code);
                    }
                    eventParams.put(decrypt_string.decrypt(new int[]{56964,224,247,232,219,241,246,232}), AdPreloader.sourceTag);
                    eventParams.put(decrypt_string.decrypt(new int[]{1448,204,219,196,247,197,204,157}), AdPreloader.cacheKey);
                    eventParams.put(decrypt_string.decrypt(new int[]{27359,187,172,179,128,179,176,190,187,128,171,166,175,186}), loadSource);
                    eventParams.put(decrypt_string.decrypt(new int[]{61230,74,93,66,113,66,65,79,74,113,90,71,67,75}), time);
                    // A fresh random UUID per event lets otherwise identical reports be told
                    // apart.
                    eventParams.put(decrypt_string.decrypt(new int[]{6596,160,183,168,155,183,176,165,176,183,155,173,160}), UUID.randomUUID());
                } catch (Throwable t) {
                }
                return EventParams.create().setLabel(decrypt_string.decrypt(new int[]{3603,102,112,123,114,122,125,76,96,103,114,103,96,76,103,97,114,112,120,118,97})).setSubtitle(eventParams.toString());
            }
        }, decrypt_string.decrypt(new int[]{21205,160,182,189,180,188,187,138,166,161,180,161,166,138,161,167,180,182,190,176,167}));
    }

    /**
     * Starts a resource request for adModel's resource URL with the given tag and headers, then
     * reports one event that links the request to loadData through a shared UUID.
     */
    public static void loadAdRequest(final AdModel adModel, Map<String, Object> loadData, final String tag, HashMap<String, Object> headers, String adSlotId) {
        String logTag = decrypt_string.decrypt(new int[]{38413,88,78,101,108,100,99,82,120,121,100,97,126});
        Logger2.d(logTag, decrypt_string.decrypt(new int[]{19676,175,168,189,174,168,252,174,169,178,137,159,180,189,181,178}));
        if (adModel == null) {
            return;
        }
        // Filled by the listener callbacks with one item of URL and success flag each; the event
        // below is built right after start() returns.
        final JSONArray results = new JSONArray();
        adReady = false;
        new RequestBuilder(tag).url(adModel.getResourceUrl()).headers(headers).callback(new LoadCallback() {

            @Override
            public void onRequestCreated(LoadRequest loadRequest) {
                loadRequest.setListenerProvider(new ListenerProvider() {

                    @Override
                    public ResultListener getResultListener() {
                        return new ResultListener() {

                            @Override
                            public void onStart(LoadRequest request) {
                            }

                            @Override
                            public void onStatus(LoadRequest request, String status) {
                            }

                            @Override
                            public void onSuccess(LoadRequest request, Map<String, Object> response) {
                                try {
                                    String url = request.getTarget().getUrl();
                                    JSONObject item = new JSONObject();
                                    item.put(decrypt_string.decrypt(new int[]{2720,197,214,197,206,212}), url);
                                    item.put(decrypt_string.decrypt(new int[]{54085,54,49,36,49,48,54}), true);
                                    adReady = true;
                                    results.put(item);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onFailure(LoadRequest request, Map<String, Object> response) {
                                try {
                                    String url = request.getTarget().getUrl();
                                    JSONObject item = new JSONObject();
                                    item.put(decrypt_string.decrypt(new int[]{45222,195,208,195,200,210}), url);
                                    item.put(decrypt_string.decrypt(new int[]{61675,152,159,138,159,158,152}), false);
                                    results.put(item);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        };
                    }

                    @Override
                    public ProgressListener getProgressListener() {
                        return null;
                    }
                });
            }

            @Override
            public void onTaskCreated(LoadTask task) {
            }
        }).build().start();
        JSONObject eventParams = new JSONObject();
        UUID uuid = UUID.randomUUID();
        String uuidKey = decrypt_string.decrypt(new int[]{63963,174,184,179,186,178,181,132,190,173,190,181,175,132,178,191});
        // loadData may be null; then only the event carries the UUID.
        if (loadData != null) {
            loadData.put(uuidKey, uuid);
        }
        // Each put failing returns early, so no event is reported.
        try {
            eventParams.put(uuidKey, uuid);
        } catch (JSONException e) {
            return;
        }
        try {
            eventParams.put(decrypt_string.decrypt(new int[]{47000,251,244,241,251,243,221,238,253,246,236}), results);
        } catch (JSONException e) {
            return;
        }
        try {
            eventParams.put(decrypt_string.decrypt(new int[]{42566,53,42,41,50,25,50,63,54,35}), SdkUtils2.getMaterialType(adModel));
        } catch (JSONException e) {
            return;
        }
        try {
            eventParams.put(decrypt_string.decrypt(new int[]{33591,65,86,91,94,83,104,66,84,95,86,94,89}), adModel.getPreloadInfo());
            // The resource URL is added only if some success callback has already set adReady and
            // adModel allows URL reporting.
            if (adReady && adModel.isUrlReportEnabled()) {
                eventParams.put(decrypt_string.decrypt(new int[]{2513,188,176,165,180,163,184,176,189}), adModel.getResourceUrl());
            }
        } catch (JSONException e) {
            return;
        }
        Logger2.d(logTag, decrypt_string.decrypt(new int[]{10147,209,198,208,214,207,215,131,192,207,202,192,200,230,213,198,205,215,153,131}) + results);
        AdEventReporter2.reportEvent(adModel, decrypt_string.decrypt(new int[]{6226,39,49,58,51,59,60,13,55,36,55,60,38,13,38,32,51,49,57,55,32}), adSlotId, eventParams);
    }
}
