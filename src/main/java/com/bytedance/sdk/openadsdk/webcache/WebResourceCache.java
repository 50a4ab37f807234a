/*
 * Intercepts a WebView's resource requests, fetches each one again through the SDK's own HTTP
 * client, and serves one copy to the page while caching another copy in memory or on disk. Later,
 * startLoad runs load on a background task: load packs the cached resources and a JSON block of
 * request parameters into one archive, uploads it with retries, deletes the files and reports
 * through an abstract hook. Static state is shared by all instances: uploadedKeys stops repeat
 * work for the key last uploaded, and activeCount decides when the shared cache directory may be
 * deleted. Subclasses supply the hooks for filtering, readiness and reporting.
 */
package com.bytedance.sdk.openadsdk.webcache;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.bytedance.sdk.component.thread3.Constants;
import com.bytedance.sdk.component.utils.HashUtils;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.component.utils.NetworkUtils;
import com.bytedance.sdk.component.yp.request.MediaType2;
import com.bytedance.sdk.component.yp.request.RawResponse;
import com.bytedance.sdk.component.yp.request.Headers2;
import com.bytedance.sdk.component.yp.request.Request2;
import com.bytedance.sdk.component.yp.request.RequestBody2;
import com.bytedance.sdk.component.yp.request.RequestConfig;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.AppInfoProvider;
import com.bytedance.sdk.openadsdk.core.SdkConstants;
import com.bytedance.sdk.openadsdk.core.BridgeManager;
import com.bytedance.sdk.openadsdk.core.appinfo.AppInfoUtils;
import com.bytedance.sdk.openadsdk.core.network.ServiceProvider;
import com.bytedance.sdk.openadsdk.util.file.ImageFileUtils;
import com.bytedance.sdk.openadsdk.util.file.ZipUtils;
import com.bytedance.sdk.openadsdk.utils.ByteUtils;
import com.common.decrypt_string;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedDeque;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Abstract base; subclasses decide which media types are kept (shouldCache), when a fetched
 * response may be stored (onResponseReady) and how events and load results are reported, while
 * this class owns fetching, copying, storage, packing and upload.
 */
public abstract class WebResourceCache {

    // Holds the last key whose upload succeeded, so later loads for it are skipped
    private static final ConcurrentLinkedDeque<String> uploadedKeys = new ConcurrentLinkedDeque<>();
    /**
     * Number of instances constructed and not yet finished; the constructor increments it,
     * finishLoad decrements it once per instance, and when it reaches zero finishLoad deletes the
     * whole shared cache directory.
     */
    public static final AtomicInteger activeCount = new AtomicInteger(0);
    /**
     * Used only in storage mode 1: outer key is a media subtype (or the parameter file name),
     * inner map goes from file name to bytes; load writes the whole structure into one archive.
     * Background tasks reach it through postTask, whose lock keeps them from running at the same
     * time.
     */
    private HashMap<String, HashMap<String, byte[]>> memoryCache;
    /**
     * Lazily set by getCacheDirPath to the shared cache directory plus cacheKey, so each key gets
     * its own subdirectory.
     */
    private String cacheDirPath;
    private String cacheKey;
    private String url;
    /**
     * Every background step goes through postTask on this executor, including caching responses
     * and running load.
     */
    final ExecutorService executor;
    public WebCacheListener callback;
    protected String sessionId;
    protected JSONObject requestParams;
    private final String pageTag;
    private long startTime;
    /**
     * Raised by onPageStarted; once it is at least 1, shouldInterceptRequest stops intercepting
     * for this instance for good.
     */
    private AtomicInteger errorCount;
    /**
     * Guards the single activeCount decrement in finishLoad.
     */
    private final AtomicBoolean countReleased = new AtomicBoolean(false);
    /**
     * True while a load task is queued or running; startLoad flips it with compareAndSet so two
     * calls cannot queue two loads.
     */
    protected AtomicBoolean loading;
    /**
     * Set when load begins; after that no new request is intercepted and queued cacheResponse
     * tasks skip storing, so the upload does not change while it is being packed.
     */
    protected AtomicBoolean prepared;

    /**
     * Builds the parameter JSON that goes with every reportEvent call and is packed into the
     * upload archive, then registers the instance in activeCount. A JSONException while filling it
     * is printed, and the fields filled up to that point stay in place.
     */
    public WebResourceCache(WebCacheListener callback, String key, String url, String urlTag, String sessionId) {
        loading = new AtomicBoolean(false);
        prepared = new AtomicBoolean(false);
        memoryCache = new HashMap<>();
        executor = Constants.getExecutor();
        this.sessionId = decrypt_string.decrypt(new int[]{27120});
        this.pageTag = decrypt_string.decrypt(new int[]{28150, 159, 152, 146, 147, 142, 169, 149, 147, 152, 133, 153, 132, 133, 158, 159, 134, 216, 156, 133, 153, 152});
        errorCount = new AtomicInteger(0);
        this.callback = callback;
        this.cacheKey = key;
        this.sessionId = sessionId;
        this.url = url;
        requestParams = new JSONObject();
        try {
            requestParams.putOpt(decrypt_string.decrypt(new int[]{22444, 192, 195, 203, 243, 201, 212, 216, 222, 205}), urlTag);
            requestParams.putOpt(decrypt_string.decrypt(new int[]{58894, 109, 103, 106}), cacheKey);
            requestParams.putOpt(decrypt_string.decrypt(new int[]{48703, 94, 92}), NetworkUtils.getNetworkType(SdkContext.getContext()));
            requestParams.putOpt(decrypt_string.decrypt(new int[]{22738, 160, 183, 161, 189, 167, 160, 177, 183, 141, 166, 171, 162, 183}), decrypt_string.decrypt(new int[]{56822, 131, 152, 159, 153, 152}));
            requestParams.putOpt(decrypt_string.decrypt(new int[]{54600, 41, 56, 56, 23, 38, 41, 37, 45}), AppInfoUtils.getAppLabel(SdkContext.getContext()));
            requestParams.putOpt(decrypt_string.decrypt(new int[]{62465, 96, 113, 113, 94, 104, 101}), AppInfoProvider.getAppId());
            requestParams.putOpt(decrypt_string.decrypt(new int[]{48442, 91, 74, 74, 101, 76, 95, 72, 73, 83, 85, 84}), AppInfoUtils.getAppId());
            requestParams.putOpt(decrypt_string.decrypt(new int[]{27712, 51, 36, 43, 31, 54, 37, 50, 51, 41, 47, 46}), SdkConstants.SDK_VERSION);
            requestParams.putOpt(decrypt_string.decrypt(new int[]{16488, 24, 4, 29, 15, 1, 6, 55, 30, 13, 26, 27, 1, 7, 6}), decrypt_string.decrypt(new int[]{48629, 195, 219, 193, 219, 198, 219, 197}));
            // Seconds, not milliseconds: a clock of 123456789 ms is stored as 123456.
            requestParams.putOpt(decrypt_string.decrypt(new int[]{13551, 155, 156}), System.currentTimeMillis() / 1000);
            requestParams.putOpt(decrypt_string.decrypt(new int[]{24339, 99, 127, 114, 103, 117, 124, 97, 126}), decrypt_string.decrypt(new int[]{7738, 123, 84, 94, 72, 85, 83, 94}));
            requestParams.putOpt(decrypt_string.decrypt(new int[]{32725, 177, 176, 163, 188, 182, 176, 138, 188, 177}), AppInfoProvider.getAppInfo());
            requestParams.putOpt(decrypt_string.decrypt(new int[]{10269, 106, 120, 127, 66, 104, 111, 113}), sessionId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The increment comes before onSaved and is undone only by finishLoad, so an instance that
        // never finishes keeps the shared directory from being deleted.
        activeCount.incrementAndGet();
        // Called from the base constructor, so an override runs before the subclass's own field
        // initializers and constructor body.
        onSaved(key, url);
    }

    /**
     * Hook called once at the end of construction with the key and url given to the constructor.
     */
    abstract void onSaved(String key, String url);

    /** Clears what an earlier page's cache left behind (the shared directory, unless just written). */
    public void init() {
        cleanStaleCache(SdkContext.getContext());
    }

    public void destroy() {
        // Delegates entirely to the subclass; no files or counters are touched here.
        cleanup();
    }

    abstract void cleanup();

    /**
     * Deletes the whole shared cache directory unless it was modified within the last 3 seconds,
     * so a directory that another instance has just written is left alone.
     */
    public static void cleanStaleCache(Context context) {
        try {
            File cacheDir = new File(getCacheDir(context));
            // For a missing directory lastModified gives 0, so the age check passes and the exists
            // check below then returns.
            long l = cacheDir.lastModified();
            final int SecondLoopTime = 3 * 1000;  //1s 1000
            // Example: a directory touched 2,000 ms ago is kept (2000 <= 3000); one touched 5,000
            // ms ago is deleted.
            if ((System.currentTimeMillis() - l) <= SecondLoopTime) {
                return;
            }
            if (!cacheDir.exists()) {
                return;
            }
        } catch (Throwable t) {
            t.printStackTrace();
            return;
        }

        try {
            Logger2.d(decrypt_string.decrypt(new int[]{59453, 74, 88, 95, 81, 77}), decrypt_string.decrypt(new int[]{50764, 47, 45, 47, 36, 41, 108, 41, 52, 37, 63, 56}));
            // Any failure while deleting is printed and ignored; the method never throws.
            ImageFileUtils.deleteDirectory(getCacheDir(context));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the given response untouched unless every gate passes. In intercept mode 1 it
     * fetches and returns its own copy at once; in other modes it only queues a background fetch
     * for caching and still returns the original response.
     */
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request, WebResourceResponse response) {
        String tag = decrypt_string.decrypt(new int[]{47223, 0, 18, 21, 27, 7});

        // Skips when the key has already been uploaded, when load has started (prepared) or after
        // onPageStarted has counted a matching page start.
        if (view == null || uploadedKeys.contains(cacheKey)
                || (prepared != null && prepared.get()) || errorCount.get() >= 1) {
            Logger2.d(tag, decrypt_string.decrypt(new int[]{51608, 232, 234, 253, 202, 253, 235, 232, 247, 246, 235, 253}));
            return response;
        }
        if (!AdWebInterceptor.isSdkSupported() || request == null) {
            Logger2.d(tag, decrypt_string.decrypt(new int[]{58892, 126, 105, 44, 49, 49, 44, 98, 121, 96, 96}));
            return response;
        }
        // The method is lowercased before the comparison, so only requests whose method matches
        // the one accepted value in any letter case get through.
        if (!TextUtils.equals(request.getMethod().toLowerCase(), decrypt_string.decrypt(new int[]{32684, 203, 201, 216}))) {
            Logger2.d(tag, decrypt_string.decrypt(new int[]{49591, 217, 216, 195, 151, 208, 210, 195}));
            return response;
        }

        // Mode 1 runs the network fetch on the calling thread, because the returned response must
        // be ready before this method returns.
        if (SdkContext.getSettings().getInterceptMode() == 1) {
            Logger2.d(tag, decrypt_string.decrypt(new int[]{45442, 245, 231, 236, 246, 162, 240, 242}));
            WebResourceResponse webResourceResponse = loadFromCache(SdkContext.getContext(), sessionId, request);
            if (webResourceResponse != null) {
                Logger2.d(tag, decrypt_string.decrypt(new int[]{16000, 242, 240, 160, 242, 229, 243, 240, 239, 238, 243, 229, 160, 233, 243, 160, 238, 239, 244, 160, 238, 245, 236, 236}));

                // Adds one extra header to the response sent to the WebView; the stored copy was
                // split off earlier by copyResponse and does not carry it.
                webResourceResponse.getResponseHeaders().put(decrypt_string.decrypt(new int[]{54935, 214, 244, 244, 242, 228, 228, 186, 212, 248, 249, 227, 229, 248, 251, 186, 214, 251, 251, 248, 224, 186, 216, 229, 254, 240, 254, 249}), decrypt_string.decrypt(new int[]{9736, 34}));
                return webResourceResponse;
            }
        } else {
            // In other modes the fetch result is used only for caching; whatever loadFromCache
            // returns is dropped.
            postTask(new Runnable() {
                @Override
                public void run() {
                    loadFromCache(SdkContext.getContext(), sessionId, request);
                }
            });
        }
        return response;
    }

    /**
     * Submits the task wrapped so that tasks holding this executor reference run one at a time on
     * its monitor, and so that a Throwable from the task is printed instead of escaping into the
     * executor.
     */
    public void postTask(Runnable task) {
        executor.submit(new Runnable() {
            @Override
            public void run() {
                synchronized (executor) {
                    try {
                        task.run();
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }
        });

    }

    /**
     * Returns null whenever fetching, filtering or copying fails, and callers then fall back to
     * the WebView's own response. On success the body is read fully and split into two copies: the
     * first goes back to the caller and the second is given to onResponseReady and, if the hook
     * reports success, stored by cacheResponse.
     */
    protected WebResourceResponse loadFromCache(final Context context, final String session, final WebResourceRequest request) {
        if (!AdWebInterceptor.isSdkSupported()) {
            return null;
        }

        Pair<WebResourceResponse, MediaType2> mediaTypePair = fetchResponse(request);
        if (mediaTypePair == null) {
            return null;
        }

        final WebResourceResponse webResourceResponse = mediaTypePair.first;
        if (webResourceResponse == null) {
            return null;
        }

        // A media type rejected here is never copied, so the original stream from fetchResponse is
        // left unread.
        if (!shouldCache(mediaTypePair.second)) {
            return null;
        }

        // The body stream can be read only once, so it must be duplicated before both the WebView
        // and the cache can consume it.
        final Pair<WebResourceResponse, WebResourceResponse> wrPair = copyResponse(webResourceResponse);
        if (wrPair == null) {
            return null;
        }
        Logger2.d(decrypt_string.decrypt(new int[]{11499, 156, 142, 137, 135, 155}), decrypt_string.decrypt(new int[]{45746, 193, 218, 221, 199, 222, 214, 225, 198, 221, 192, 215, 224, 215, 195, 199, 215, 193, 198, 224, 215, 193, 154, 155}));

        MediaType2 mediaType = mediaTypePair.second;
        onResponseReady(request, wrPair.second, mediaType, new Callback2() {
            @Override
            public void onResult(boolean success, final Map<String, Object> mediaType) {
                postTask(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // prepared is checked again when the task runs, since load may have
                            // started between the callback and this moment; storing then would
                            // change files that load is packing.
                            if (success && prepared != null && !prepared.get()) {
                                cacheResponse(context, session, request, wrPair.second, mediaTypePair.second, mediaType);
                            }
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
        return wrPair.first;
    }

    /**
     * Picks the storage mode per call from settings: mode 1 keeps bytes in memoryCache, every
     * other value writes a file under this key's directory.
     */
    protected void cacheResponse(Context context, String session, WebResourceRequest request, WebResourceResponse response, MediaType2 mediaType, Map<String, Object> map) {
        if (!shouldCache(mediaType)) {
            return;
        }
        String tag = decrypt_string.decrypt(new int[]{47165, 78, 73, 82, 79, 92, 90, 88, 7}) + SdkContext.getSettings().getStorageMode();
        Logger2.d(decrypt_string.decrypt(new int[]{41220, 115, 97, 102, 104, 116}), tag);
        if (SdkContext.getSettings().getStorageMode() == 1) {
            readAndCacheStream(context, session, request, response, mediaType, map);
        } else {
            cacheToFile(context, session, request, response, mediaType, map);
        }
    }

    /**
     * Reads the whole body and keeps it in memoryCache under hash(url) + separator + subtype,
     * grouped by subtype. reportEvent runs only when the body is within the size limit and was
     * stored.
     */
    private void readAndCacheStream(Context context, String session, WebResourceRequest request, WebResourceResponse response, MediaType2 mediaType, Map<String, Object> map) {
        String tag = decrypt_string.decrypt(new int[]{9399, 192, 210, 213, 219, 199});

        if (!AdWebInterceptor.isSdkSupported()) {
            return;
        }
        final String url = request.getUrl().toString();
        String subType = mediaType.subtype();
        // One subtype value is replaced by a shorter name, so it changes both the grouping key and
        // the file-name suffix.
        if (TextUtils.equals(subType.toLowerCase(), (decrypt_string.decrypt(new int[]{58019, 201, 194, 213, 194, 208, 192, 209, 202, 211, 215})))) {
            subType = decrypt_string.decrypt(new int[]{61816, 18, 11});
        }
        final String fileName = HashUtils.hash(url) + decrypt_string.decrypt(new int[]{23867, 21}) + subType;
        byte[] data;
        HashMap<String, byte[]> hashMap;
        List<Byte> list = new ArrayList<>();
        // An empty subtype skips storage entirely; the stream is then not read or closed here.
        if (!TextUtils.isEmpty(subType)) {
            hashMap = memoryCache.get(subType);
            if (hashMap == null) {
                hashMap = new HashMap<>();
                memoryCache.put(subType, hashMap);
            }
            int len;
            byte[] arrTemp = new byte[1024];
            InputStream is = response.getData();
            int maxCacheCapacity;
            try {
                // Bytes are gathered in 1,024-byte chunks into a boxed list and then copied into a
                // plain array of the same length.
                while ((len = is.read(arrTemp)) != -1) {
                    for (int i = 0; i < len; i++) {
                        list.add(arrTemp[i]);
                    }
                }
                data = new byte[list.size()];
                for (int i = 0; i < list.size(); i++) {
                    data[i] = list.get(i);
                }
                maxCacheCapacity = SdkContext.getSettings().getMaxResourceSizeMb();
                Logger2.d(tag, decrypt_string.decrypt(new int[]{12329, 90, 64, 71, 78, 69, 76, 19}) + maxCacheCapacity);
                // The limit is inclusive: with a 5 MB setting, 5 * 1024 * 1024 = 5,242,880 bytes
                // is stored and 5,242,881 is dropped without a report.
                if (!(list.size() > maxCacheCapacity * 1024L * 1024)) {
                    hashMap.put(fileName, data);
                    reportEvent(requestParams, session, mediaType, fileName, url, request.getRequestHeaders(), map);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Disk version of readAndCacheStream: the body goes to a file named hash(url) + separator +
     * subtype in this key's own directory, and reportEvent runs only if the save reports success.
     * Any exception is printed and logged, and nothing is reported.
     */
    private void cacheToFile(Context context, String session, WebResourceRequest request, WebResourceResponse response, MediaType2 mediaType, Map<String, Object> map) {
        try {
            String tag = decrypt_string.decrypt(new int[]{33402, 13, 31, 24, 22, 10});

            if (!AdWebInterceptor.isSdkSupported()) {
                return;
            }
            String cacheDir = getCacheDirPath(context);
            String url = request.getUrl().toString();
            String subType = mediaType.subtype();
            if (TextUtils.equals(subType.toLowerCase(), (decrypt_string.decrypt(new int[]{42808, 82, 89, 78, 89, 75, 91, 74, 81, 72, 76})))) {
                subType = decrypt_string.decrypt(new int[]{63527, 77, 84});
            }
            File file = new File(cacheDir);
            // mkdirs creates the shared parent directory as well as the per-key one on the first
            // write.
            if (!file.exists()) {
                file.mkdirs();
            }
            String path = HashUtils.hash(url) + decrypt_string.decrypt(new int[]{34044, 210}) + subType;
            file = new File(cacheDir, path);
            // An older file for the same url is replaced, so the last successful fetch of a url
            // wins.
            if (file.exists()) {
                file.delete();
                file.createNewFile();
            }
            Logger2.d(tag, decrypt_string.decrypt(new int[]{17899, 141, 130, 135, 142, 209}) + file.getAbsolutePath() + decrypt_string.decrypt(new int[]{11897, 89, 89}) + SdkContext.getSettings().getMaxResourceSizeMb());
            // The size limit in megabytes is passed straight to saveStreamToFile, which decides
            // whether the save counts as successful.
            boolean isSuc = ImageFileUtils.saveStreamToFile(response.getData(), cacheDir, path, SdkContext.getSettings().getMaxResourceSizeMb());
            if (isSuc) {
                reportEvent(requestParams, session, mediaType, path, url, request.getRequestHeaders(), map);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger2.d(decrypt_string.decrypt(new int[]{33402, 13, 31, 24, 22, 10}), e.getMessage());
        }
    }

    /**
     * Builds the path once and stores it. If building it throws, a path under the filesystem root
     * with the same key is returned and not stored, so the next call tries again.
     */
    private String getCacheDirPath(Context context) {
        if (cacheDirPath != null) {
            return cacheDirPath;
        }
        try {
            return cacheDirPath = getCacheDir(context) + File.separator + cacheKey;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return File.separator + decrypt_string.decrypt(new int[]{51404, 226, 160, 188, 147, 175, 173, 175, 164, 169}) + File.separator + cacheKey;
    }

    /**
     * Zips the whole per-key directory into the archive at path; returns false for an empty
     * directory name or any Throwable, which load turns into a failed CacheException.
     */
    private boolean saveFile(String dir, String path) {
        try {
            if (!TextUtils.isEmpty(dir)) {
                ZipUtils.zipDirectory(dir, path);
                return true;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Counts page starts whose url begins with one fixed prefix; a single match is enough to
     * switch interception off (see shouldInterceptRequest).
     */
    public void onPageStarted(WebView view, String url) {
        if (url != null && url.startsWith(decrypt_string.decrypt(new int[]{40186, 146, 142, 142, 138}))) {
            errorCount.incrementAndGet();
        }
    }

    /**
     * Passes the archive bytes and their file length to ByteUtils.transform; load treats a null
     * result as failure.
     */
    private byte[] truncate(byte[] data, int version) {
        return ByteUtils.transform(data, version);

    }

    /**
     * Packs and uploads everything cached for this key, then always ends in finishLoad, except
     * when isEnabled returns true or the SDK is not supported, which return early with nothing
     * deleted or reported. Each outcome is raised as a CacheException so that success and failure
     * meet at one point.
     */
    public void load() {
        startTime = System.currentTimeMillis();
        Context context = SdkContext.getContext();
        String cacheDir = getCacheDirPath(context);
        boolean deleted = isEnabled();
        if (deleted) {
            return;
        }
        String tag = decrypt_string.decrypt(new int[]{22770, 133, 151, 144, 158, 130});
        // With the network limit set to 1 and no connection, cached files are discarded and
        // reported with -1 for size and memory instead of being uploaded.
        if (SdkContext.getSettings().getNetworkLimit() == 1) {
            Logger2.d(tag, decrypt_string.decrypt(new int[]{61772, 113, 113, 113, 113, 113, 35, 34, 32, 53, 108, 59, 37, 42, 37, 108, 47, 45, 47, 36, 41, 108, 45, 46, 45, 34, 40, 35, 34, 113, 113, 113, 113, 113, 113, 108, 125}));
            if (!NetworkUtils.isConnected(context)) {
                finishLoad(null, cacheDir, context, -1, -1);
                return;
            }
        }
        if (!AdWebInterceptor.isSdkSupported()) {
            return;
        }
        Runtime runtime = Runtime.getRuntime();
        long maxMemory = runtime.maxMemory();//return in Long
        long totalMemory = runtime.totalMemory();//return in Long
        long freeMemory = runtime.freeMemory();//return in Long
        // Memory the VM can still allocate: free heap plus heap not yet claimed. Example: max 256
        // MB, total 100 MB, free 20 MB gives 20 + 156 = 176 MB.
        long availMemory = (freeMemory + (maxMemory - totalMemory));

        long rstLength = 0;
        File cacheFile = null;
        CacheException cacheException = null;
        try {
            // The request parameters travel inside the archive: as a file in the per-key directory
            // for disk mode, or as an entry of memoryCache in memory mode.
            byte[] data = requestParams.toString().getBytes(StandardCharsets.UTF_8);
            int zingHow = SdkContext.getSettings().getStorageMode();
            String fileName = decrypt_string.decrypt(new int[]{56033, 136, 143, 133, 132, 153, 190, 130, 132, 143, 146, 142, 147, 146, 137, 136, 145, 207, 139, 146, 142, 143});
            if (zingHow != 1) {
                boolean isSuc = ImageFileUtils.saveStreamToFile(new ByteArrayInputStream(data), cacheDir, fileName, Integer.MIN_VALUE);
                if (!isSuc) {
                    throw new CacheException(false);
                }
            }

            String dir = getCacheDir(context);
            File cacheDirFile = new File(dir);
            if (!cacheDirFile.exists()) {
                cacheDirFile.mkdirs();
            }

            // The archive sits in the shared directory, beside the per-key directory rather than
            // inside it, so zipping that directory does not include the archive.
            String filePath = dir + File.separator + cacheKey + decrypt_string.decrypt(new int[]{22629, 72, 6, 10, 8, 21, 23, 0, 22, 22, 75, 31, 12, 21});
            Logger2.d(tag, filePath + decrypt_string.decrypt(new int[]{17997, 109}) + SdkContext.getSettings().getStorageMode());
            cacheFile = new File(filePath);
            // Any archive left from an earlier run for this key is replaced.
            if (cacheFile.exists()) {
                cacheFile.delete();
            }
            cacheFile.createNewFile();
            filePath = cacheFile.getAbsolutePath();
            Logger2.d(tag, decrypt_string.decrypt(new int[]{42243, 121, 106, 115, 35, 97, 102, 100, 106, 109, 57}) + filePath);
            boolean flag = false;
            zingHow = SdkContext.getSettings().getStorageMode();
            // Storage mode is read from settings again here; the two reads must agree for the
            // parameter file to end up in the archive.
            if (zingHow == 1) {
                HashMap<String, byte[]> memoryMap = new HashMap<>();
                memoryMap.put(fileName, data);
                // Stored under its own name at the top level of memoryCache, so the archive gets
                // it next to the subtype groups.
                memoryCache.put(fileName, memoryMap);
                if (!TextUtils.isEmpty(cacheDir)) {
                    flag = ZipUtils.writeZipFromMap(memoryCache, filePath);
                }
                if (!flag) {
                    throw new CacheException(flag);
                }
            } else {
                flag = saveFile(cacheDir, filePath);
                if (!flag) {
                    throw new CacheException(flag);
                }
            }

            // Size checks use the archive's real length on disk, not the size of the cached
            // bodies.
            byte[] fileData = ImageFileUtils.readFileBytes(filePath);
            int length = (int) new File(filePath).length();

            // Example: a 10 MB upload limit gives 10 * 1024 * 1024 = 10,485,760 bytes; a larger
            // archive fails before any network call.
            long maxCacheCapacity = SdkContext.getSettings().getMaxUploadSizeMb() * 1024L * 1024;
            rstLength = length;
            Logger2.d(tag, decrypt_string.decrypt(new int[]{18675, 137, 154, 131, 201}) + SdkContext.getSettings().getMaxUploadSizeMb());
            if (length > maxCacheCapacity) {
                throw new CacheException(false);
            }
            // Keeps 1 MB of headroom: with 176 MB available, an archive over 175 MB is refused.
            if (length > availMemory - 1024 * 1024) {
                throw new CacheException(false);
            }
            fileData = truncate(fileData, length);
            if (fileData != null) {
                Logger2.d(tag, decrypt_string.decrypt(new int[]{13045, 134, 156, 143, 144, 207}) + fileData.length + decrypt_string.decrypt(new int[]{5967, 111, 111, 34, 46, 55, 13, 54, 59, 42, 60, 117}) + maxCacheCapacity);
            }
            // The transformed bytes are checked against the same upload limit, since their size
            // can differ from the archive's.
            if (fileData == null || fileData.length > maxCacheCapacity) {
                throw new CacheException(false, true, fileData == null ? 0 : fileData.length);
            }
            Logger2.d(tag, decrypt_string.decrypt(new int[]{50737, 85, 94, 100, 65, 93, 94, 80, 85, 17, 88, 95, 86}));

            // Only a return of 200 counts as success; any other value, including -1 once retries
            // run out, becomes a failed CacheException.
            int version = fetchWithRetry(fileData, SdkContext.getSettings().getUploadRetryCount(), cacheFile);
            Logger2.d(tag, decrypt_string.decrypt(new int[]{50096, 212, 223, 229, 192, 220, 223, 209, 212, 144, 214, 217, 222, 217, 195, 216}));
            if (version == 200) {
                throw new CacheException(true, fileData == null ? 0 : fileData.length);
            } else {
                throw new CacheException(false, fileData == null ? 0 : fileData.length);
            }
        } catch (CacheException e) {
            e.printStackTrace();
            cacheException = e;
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            // A successful upload leaves exactly one key in uploadedKeys, so only the key uploaded
            // last blocks later interception and loads.
            if (cacheException.success) {
                while (uploadedKeys.size() >= 1) {
                    uploadedKeys.pollLast();
                }
                if (!TextUtils.isEmpty(cacheKey)) {
                    uploadedKeys.push(cacheKey);
                }
            }
        } catch (Exception e) {

        }


        Logger2.d(tag, decrypt_string.decrypt(new int[]{44039, 58, 58, 58, 58, 58, 112, 98, 101, 39, 114, 119, 107, 104, 102, 99, 39, 100, 102, 100, 111, 98, 39, 104, 113, 98, 117, 58, 58, 58, 58, 58, 58}));

        // Runs on every path past the early returns, so the per-key directory and archive are
        // deleted whether the upload succeeded or not.
        finishLoad(cacheFile, cacheDir, context, rstLength, availMemory);
    }

    /**
     * Shared root for all instances: a fixed subdirectory of the app's cache directory. Per-key
     * directories and archives live under it, and cleanStaleCache and finishLoad delete it whole.
     */
    public static String getCacheDir(Context ct) {
        return ct.getCacheDir().getAbsolutePath() + File.separator + decrypt_string.decrypt(new int[]{31862, 88, 26, 6, 41, 21, 23, 21, 30, 19});
    }

    /**
     * Returning true from an override makes load return at once, before any upload, cleanup or
     * reportLoad.
     */
    public boolean isEnabled() {
        return false;
    }

    /**
     * Carries the outcome of load as an exception; load reads only success, while retryable and
     * length are set for some failures.
     */
    public class CacheException extends Exception {
        boolean retryable;
        long length;
        boolean success;

        public CacheException(boolean success) {
            this.success = success;
        }

        public CacheException(boolean success, boolean retryable, long length) {
            super();
            this.success = success;
            this.retryable = retryable;
            this.length = length;
        }

        public CacheException(boolean success, long length) {
            super();
            this.success = success;
            this.length = length;
        }
    }

    /**
     * Triggers the upload once for this key. If the key was already uploaded, the cached files are
     * discarded and reported at once with -1 values instead.
     */
    protected void startLoad() {
        Logger2.d(decrypt_string.decrypt(new int[]{48816, 199, 213, 210, 220, 192}), decrypt_string.decrypt(new int[]{51369, 205, 204, 218, 221, 219, 198, 208}));

        if (uploadedKeys.contains(cacheKey)) {
            finishLoad(null, getCacheDirPath(SdkContext.getContext()), SdkContext.getContext(), -1, -1);
            return;
        }
        // The compareAndSet keeps to one queued load at a time; a call made while loading is true
        // does nothing.
        if (loading.compareAndSet(false, true)) {
            postTask(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Set before load runs, so interception and pending cacheResponse tasks
                        // stop before the archive is built.
                        prepared.set(true);
                        load();
                        loading.set(false);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Sends the archive to the upload host and returns 200 only when the HTTP status is 200 and
     * the JSON reply has code field 0 together with the expected message. Every other outcome,
     * including exceptions, goes to retryFetch with the same retry count.
     */
    private int fetchWithRetry(byte[] fileData, int retryTimes, File file) {
        String tag = decrypt_string.decrypt(new int[]{31569, 38, 52, 51, 61, 33});

        try {
            RequestConfig config = ServiceProvider.getInstance().getNetwork().getClient();
            MediaType2 mediaType = MediaType2.parse(decrypt_string.decrypt(new int[]{13783, 186, 162, 187, 163, 190, 167, 182, 165, 163, 248, 177, 184, 165, 186, 250, 179, 182, 163, 182}));
            RequestBody2 body = RequestBody2.create(mediaType, fileData, decrypt_string.decrypt(new int[]{55676, 26, 21, 16, 25}), file.getName());
            // The URL is the configured upload host plus a fixed path containing the app id and a
            // fixed query string.
            String url = SdkContext.getSettings().getUploadHost() + decrypt_string.decrypt(new int[]{33147, 68, 26, 18, 31, 70}) + AppInfoProvider.getAppId() + decrypt_string.decrypt(new int[]{1681, 183, 245, 244, 231, 248, 242, 244, 206, 225, 253, 240, 229, 247, 254, 227, 252, 172, 240, 255, 245, 227, 254, 248, 245, 183, 245, 244, 231, 248, 242, 244, 206, 229, 232, 225, 244, 172, 240, 255, 245, 227, 254, 248, 245, 183, 226, 254, 228, 227, 242, 244, 206, 229, 232, 225, 244, 172, 228, 255, 248, 254, 255});
            Request2 request = new Request2.RequestBuilder()
                    .url(url)
                    .post(body)
                    .build();
            RawResponse rawResponse = config.newCall(request).execute();
            int code = rawResponse.code();
            Logger2.d(tag, decrypt_string.decrypt(new int[]{1900, 30, 9, 31, 86}) + code);

            JSONObject jsonObject;
            if (code == 200) {
                String responseBody = rawResponse.body().string();
                jsonObject = new JSONObject(responseBody);
            } else {
                Logger2.d(tag, decrypt_string.decrypt(new int[]{58554, 200, 223, 206, 200, 195, 128}) + retryTimes);
                return retryFetch(fileData, retryTimes, file);
            }

            int resultCode = jsonObject.optInt(decrypt_string.decrypt(new int[]{5652, 119, 123, 112, 113}));
            String message = jsonObject.optString(decrypt_string.decrypt(new int[]{2430, 19, 13, 25}));
            Logger2.d(tag, resultCode + decrypt_string.decrypt(new int[]{52756, 52}) + message);

            if (resultCode == 0 && TextUtils.equals(decrypt_string.decrypt(new int[]{48356, 151, 145, 135, 135, 129, 151, 151}), message)) {
                return 200;
            } else {
                return retryFetch(fileData, retryTimes, file);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            Logger2.d(tag, decrypt_string.decrypt(new int[]{14986, 231, 239, 249, 249, 235, 237, 239, 176}) + e.getMessage());
            return retryFetch(fileData, retryTimes, file);
        }
    }

    /**
     * Gives up with -1 when no retries are left, otherwise tries again with one fewer. Example:
     * retryTimes 2 allows 3 attempts in all; zero or a negative count allows only the first.
     */
    private int retryFetch(byte[] fileData, int retryTimes, File file) {
        if (retryTimes <= 0) {
            return -1;
        }
        return fetchWithRetry(fileData, retryTimes - 1, file);
    }

    /**
     * Cleans up after load or an early exit: deletes this key's files, releases this instance's
     * activeCount slot and reports through reportLoad. If deleting files throws, it returns early,
     * so neither the decrement nor the report happens.
     */
    private void finishLoad(File cacheFile, String cacheDir, Context context, long rstLength, long availMemory) {
        try {
            // cacheDir is this instance's own directory on every path.
            ImageFileUtils.deleteDirectory(cacheDir);
            if (cacheFile != null && cacheFile.exists()) {
                cacheFile.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        try {
            Logger2.d(decrypt_string.decrypt(new int[]{5892, 115, 97, 102, 104, 116}), decrypt_string.decrypt(new int[]{40878, 217, 203, 204, 241, 205, 193, 219, 192, 218, 148}) + activeCount.get());
            // Decrement once per instance and only while positive, so extra finishLoad calls
            // cannot push the count down further.
            if (countReleased.compareAndSet(false, true) && !(activeCount.get() <= 0)) {
                activeCount.decrementAndGet();
            }
            // The last instance to finish deletes the whole shared root, including archives and
            // directories of other keys.
            if (activeCount.get() == 0) {
                ImageFileUtils.deleteDirectory(getCacheDir(context));
            }
            // rstLength is the archive size on the normal path and -1 when finishLoad is reached
            // without an upload attempt.
            reportLoad(cacheKey, url, startTime, sessionId, rstLength, availMemory);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the response body so one copy goes to the WebView and the other to the cache.
     */
    private Pair<WebResourceResponse, WebResourceResponse> copyResponse(WebResourceResponse rResponse) {
        // Reads the entire body into memory so the two responses can be given independent streams
        // over the same bytes.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ByteArrayInputStream pipe = null;
        ByteArrayInputStream clone = null;
        try {
            int len = ZipUtils.copyStreamCount(rResponse.getData(), baos);
            // A count of -1 or an exception leaves both streams null, and both responses then get
            // empty bodies instead of failing.
            if (len != -1) {
                pipe = new ByteArrayInputStream(baos.toByteArray());
                clone = new ByteArrayInputStream(baos.toByteArray());
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                baos.close();
            } catch (Throwable closeError) {
                closeError.printStackTrace();
            }
        }
        // Checked after the source stream has been read, so when this returns null the original
        // body is already used up.
        if (!AdWebInterceptor.isSdkSupported()) {
            return null;
        }

        WebResourceResponse r1 = new WebResourceResponse(rResponse.getMimeType(), rResponse.getEncoding(),
                rResponse.getStatusCode(), rResponse.getReasonPhrase(), rResponse.getResponseHeaders(),
                pipe == null ? new ByteArrayInputStream(new byte[]{}) : pipe);
        WebResourceResponse r2 = new WebResourceResponse(rResponse.getMimeType(), rResponse.getEncoding(),
                rResponse.getStatusCode(), rResponse.getReasonPhrase(), rResponse.getResponseHeaders(),
                clone == null ? new ByteArrayInputStream(new byte[]{}) : clone);

        return Pair.create(r1, r2);
    }


    /**
     * Completion callback for onResponseReady: the boolean decides whether the response is stored,
     * and the map is passed to reportEvent as extra data.
     */
    public interface Callback2 {
        public void onResult(boolean val, Map<String, Object> mediaType);
    }

    /**
     * Called after each successful store with the file name as the key, and with the request's url
     * and headers.
     */
    protected abstract void reportEvent(JSONObject requestParams, String sessionId, MediaType2 mediaType, String cacheKey, String url, Map<String, String> requestHeaders, Map<String, Object> extraMap);

    /**
     * Repeats the WebView request through the SDK's client, copying every request header. Only
     * status 200 gives a result; any other status or any Throwable yields null.
     */
    private Pair<WebResourceResponse, MediaType2> fetchResponse(WebResourceRequest request) {
        String tag = decrypt_string.decrypt(new int[]{51740, 51});
        if (!AdWebInterceptor.isSdkSupported()) {
            return null;
        }
        if (request == null) {
            return null;
        }
        try {
            RawResponse rawResponse;
            int code;
            RequestConfig config = ServiceProvider.getInstance().getNetwork().getClient();
            Request2.RequestBuilder builder = new Request2.RequestBuilder();
            Map<String, String> hMap = request.getRequestHeaders();
            if (hMap != null) {
                Set<String> keySet = hMap.keySet();
                for (String key : keySet) {
                    builder.addHeader(key, hMap.get(key));
                }
            }

            Request2 request1 = builder.url(request.getUrl().toString())
                    .build();
            rawResponse = config.newCall(request1).execute();
            code = rawResponse.code();

            Map<String, String> headers;
            InputStream ins;
            MediaType2 mediaType;

            String tag2 = decrypt_string.decrypt(new int[]{57772, 219, 201, 206, 192, 220});

            // The response is kept open and its body stream handed over unread; whoever reads the
            // WebResourceResponse consumes it.
            if (code == 200) {
                headers = new HashMap<>();
                Headers2 hs = rawResponse.headers();
                if (hs != null) {
                    for (int i = 0; i < hs.size(); i++) {
                        headers.put(hs.name(i), hs.value(i));
                    }
                }

                ins = rawResponse.body().byteStream();

                // MIME type comes from the response's own headers, not from the WebView request.
                mediaType = parseMimeType(headers);
                Logger2.d(tag2, decrypt_string.decrypt(new int[]{36851, 158, 150, 151, 154, 146, 167, 138, 131, 150, 201}) + mediaType.type() + tag + mediaType.subtype());
            } else {
                Logger2.d(tag2, decrypt_string.decrypt(new int[]{3961, 23, 28, 13, 67}) + code);
                return null;
            }

            // Reached only with 200 here, since every other status returned above.
            String statusMessage = getStatusMessage(code);

            // The MIME string is rebuilt as type, tag and subtype, and the charset is passed only
            // when the parsed type has one.
            WebResourceResponse wr = new WebResourceResponse(mediaType.type() + tag + mediaType.subtype(),
                    mediaType.charset() == null ? null : mediaType.charset().toString(),
                    code, statusMessage, headers, ins);

            return Pair.create(wr, mediaType);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Looks up the content type under three header-name spellings in a fixed order and takes the
     * first one present. A missing or empty value falls back to one fixed default type.
     */
    private MediaType2 parseMimeType(Map<String, String> headers) {
        String conType = null;
        if (headers != null) {
            if (headers.containsKey(decrypt_string.decrypt(new int[]{11311, 108, 64, 65, 91, 74, 65, 91, 2, 123, 86, 95, 74}))) {
                conType = headers.get(decrypt_string.decrypt(new int[]{11311, 108, 64, 65, 91, 74, 65, 91, 2, 123, 86, 95, 74}));
            } else if (headers.containsKey(decrypt_string.decrypt(new int[]{45615, 76, 64, 65, 91, 74, 65, 91, 2, 91, 86, 95, 74}))) {
                conType = headers.get(decrypt_string.decrypt(new int[]{45615, 76, 64, 65, 91, 74, 65, 91, 2, 91, 86, 95, 74}));
            } else if (headers.containsKey(decrypt_string.decrypt(new int[]{61404, 159, 147, 146, 136, 153, 146, 136, 241, 136, 133, 140, 153}))) {
                conType = headers.get(decrypt_string.decrypt(new int[]{61404, 159, 147, 146, 136, 153, 146, 136, 241, 136, 133, 140, 153}));
            }

        }
        if (TextUtils.isEmpty(conType)) {
            conType = decrypt_string.decrypt(new int[]{50480, 68, 85, 72, 68, 31, 88, 68, 93, 92, 11, 16, 83, 88, 81, 66, 67, 85, 68, 13, 101, 100, 118, 29, 8});
        }
        return MediaType2.parse(conType);
    }

    /**
     * Maps a status code to the reason phrase passed to WebResourceResponse; unknown codes get one
     * fixed default.
     */
    private String getStatusMessage(int statusCode) {
        String statusMsg;
        switch (statusCode) {
            case 200:
                statusMsg = decrypt_string.decrypt(new int[]{4035, 140, 136});
                break;
            case 201:
                statusMsg = decrypt_string.decrypt(new int[]{2002, 145, 160, 183, 179, 166, 183, 182});
                break;
            case 202:
                statusMsg = decrypt_string.decrypt(new int[]{50216, 105, 75, 75, 77, 88, 92, 77, 76});
                break;
            case 203:
                statusMsg = decrypt_string.decrypt(new int[]{24263, 137, 168, 169, 234, 134, 178, 179, 175, 168, 181, 174, 179, 166, 179, 174, 177, 162, 231, 142, 169, 161, 168, 181, 170, 166, 179, 174, 168, 169});
                break;
            case 204:
                statusMsg = decrypt_string.decrypt(new int[]{52168, 134, 167, 232, 139, 167, 166, 188, 173, 166, 188});
                break;
            case 205:
                statusMsg = decrypt_string.decrypt(new int[]{27545, 203, 252, 234, 252, 237, 185, 218, 246, 247, 237, 252, 247, 237});
                break;
            case 206:
                statusMsg = decrypt_string.decrypt(new int[]{57662, 110, 95, 76, 74, 87, 95, 82, 30, 125, 81, 80, 74, 91, 80, 74});
                break;
            case 100:
                statusMsg = decrypt_string.decrypt(new int[]{8138, 137, 165, 164, 190, 163, 164, 191, 175});
                break;
            case 101:
                statusMsg = decrypt_string.decrypt(new int[]{27089, 130, 166, 184, 165, 178, 185, 184, 191, 182, 241, 129, 163, 190, 165, 190, 178, 190, 189, 162});
                break;
            case 400:
                statusMsg = decrypt_string.decrypt(new int[]{58560, 130, 161, 164, 224, 146, 165, 177, 181, 165, 179, 180});
                break;
            case 401:
                statusMsg = decrypt_string.decrypt(new int[]{9890, 247, 204, 195, 215, 214, 202, 205, 208, 203, 216, 199, 198});
                break;
            case 403:
                statusMsg = decrypt_string.decrypt(new int[]{21504, 70, 111, 114, 98, 105, 100, 100, 101, 110});
                break;
            case 402:
                statusMsg = decrypt_string.decrypt(new int[]{21675, 251, 202, 210, 198, 206, 197, 223, 139, 249, 206, 218, 222, 194, 217, 206, 207});
                break;
            case 404:
                statusMsg = decrypt_string.decrypt(new int[]{47195, 21, 52, 47, 123, 29, 52, 46, 53, 63});
                break;
            case 405:
                statusMsg = decrypt_string.decrypt(new int[]{51520, 13, 37, 52, 40, 47, 36, 96, 14, 47, 52, 96, 1, 44, 44, 47, 55, 37, 36});
                break;
            case 406:
                statusMsg = decrypt_string.decrypt(new int[]{40845, 195, 226, 249, 173, 204, 238, 238, 232, 253, 249, 236, 239, 225, 232});
                break;
            case 407:
                statusMsg = decrypt_string.decrypt(new int[]{27319, 231, 197, 216, 207, 206, 151, 246, 194, 195, 223, 210, 217, 195, 222, 212, 214, 195, 222, 216, 217, 151, 229, 210, 198, 194, 222, 197, 210, 211});
                break;
            case 408:
                statusMsg = decrypt_string.decrypt(new int[]{20844, 62, 9, 29, 25, 9, 31, 24, 76, 56, 5, 1, 9, 65, 3, 25, 24});
                break;
            case 409:
                statusMsg = decrypt_string.decrypt(new int[]{56629, 118, 90, 91, 83, 89, 92, 86, 65});
                break;
            case 410:
                statusMsg = decrypt_string.decrypt(new int[]{10587, 28, 52, 53, 62});
                break;
            case 411:
                statusMsg = decrypt_string.decrypt(new int[]{51173, 169, 128, 139, 130, 145, 141, 197, 183, 128, 148, 144, 140, 151, 128, 129});
                break;
            case 412:
                statusMsg = decrypt_string.decrypt(new int[]{24283, 139, 169, 190, 184, 180, 181, 191, 178, 175, 178, 180, 181, 251, 157, 186, 178, 183, 190, 191});
                break;
            case 413:
                statusMsg = decrypt_string.decrypt(new int[]{6843, 233, 222, 202, 206, 222, 200, 207, 155, 254, 213, 207, 210, 207, 194, 155, 239, 212, 212, 155, 247, 218, 201, 220, 222});
                break;
            case 414:
                statusMsg = decrypt_string.decrypt(new int[]{24399, 29, 42, 62, 58, 42, 60, 59, 98, 26, 29, 6, 111, 27, 32, 32, 111, 3, 46, 61, 40, 42});
                break;
            case 415:
                statusMsg = decrypt_string.decrypt(new int[]{54089, 28, 39, 58, 60, 57, 57, 38, 59, 61, 44, 45, 105, 4, 44, 45, 32, 40, 105, 29, 48, 57, 44});
                break;
            case 416:
                statusMsg = decrypt_string.decrypt(new int[]{43483, 137, 190, 170, 174, 190, 168, 175, 190, 191, 251, 169, 186, 181, 188, 190, 251, 181, 180, 175, 251, 168, 186, 175, 178, 168, 189, 178, 186, 185, 183, 190});
                break;
            case 417:
                statusMsg = decrypt_string.decrypt(new int[]{15583, 154, 167, 175, 186, 188, 171, 190, 171, 182, 176, 177, 255, 153, 190, 182, 179, 186, 187});
                break;
            case 500:
                statusMsg = decrypt_string.decrypt(new int[]{50692, 77, 106, 112, 97, 118, 106, 101, 104, 36, 87, 97, 118, 114, 97, 118, 36, 65, 118, 118, 107, 118});
                break;
            case 501:
                statusMsg = decrypt_string.decrypt(new int[]{4733, 51, 18, 9, 93, 52, 16, 13, 17, 24, 16, 24, 19, 9, 24, 25});
                break;
            case 502:
                statusMsg = decrypt_string.decrypt(new int[]{43126, 52, 23, 18, 86, 49, 23, 2, 19, 1, 23, 15});
                break;
            case 503:
                statusMsg = decrypt_string.decrypt(new int[]{44924, 47, 25, 14, 10, 21, 31, 25, 92, 41, 18, 29, 10, 29, 21, 16, 29, 30, 16, 25});
                break;
            case 504:
                statusMsg = decrypt_string.decrypt(new int[]{17269, 50, 20, 1, 16, 2, 20, 12, 85, 33, 28, 24, 16, 88, 26, 0, 1});
                break;
            case 505:
                statusMsg = decrypt_string.decrypt(new int[]{14680, 16, 12, 12, 8, 120, 14, 61, 42, 43, 49, 55, 54, 120, 54, 55, 44, 120, 43, 45, 40, 40, 55, 42, 44, 61, 60});
                break;
            default:
                statusMsg = decrypt_string.decrypt(new int[]{10153});
                break;
        }
        return statusMsg;
    }

    /**
     * Receives the copy meant for the cache and must call callback2 for it to be stored; success
     * with prepared still false leads to cacheResponse on a background task.
     */
    abstract void onResponseReady(WebResourceRequest request, WebResourceResponse response, MediaType2 mediaType, Callback2 callback2);

    /**
     * Final report for this key, with start time, archive size (or -1) and the memory estimate
     * made before packing (or -1).
     */
    abstract void reportLoad(String cacheKey, String popularUse, long startTime, String sessionId, long rstLength, long availMemory);

    /**
     * Filter applied in loadFromCache before copying and again in cacheResponse before storing;
     * false means the response is not cached.
     */
    abstract boolean shouldCache(MediaType2 mediaType);
}
