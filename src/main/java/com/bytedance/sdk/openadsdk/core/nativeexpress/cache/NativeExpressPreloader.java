/*
 * Keeps native express templates preloaded in the NativeExpressCache singleton, which is the only
 * state this class shares. preloadAd builds a cache key from the source, a decoded separator and
 * the template id. On a background task, preloadInternal then stores the template JSON supplied
 * with the ad or downloads it from the ad's link through fetchAd. getCachedData reads a record
 * back and refreshes its timestamp asynchronously. Every save calls trimCache, which evicts the
 * oldest records by key once the record count exceeds the configured limit.
 */
package com.bytedance.sdk.openadsdk.core.nativeexpress.cache;

import android.text.TextUtils;

import com.bytedance.sdk.component.network.NetResponse;
import com.bytedance.sdk.component.network.callback.RequestCallback;
import com.bytedance.sdk.component.download.file.BaseRequest;
import com.bytedance.sdk.component.download.file.UrlRequest;
import com.bytedance.sdk.component.thread3.Constants;
import com.bytedance.sdk.component.thread3.NamedRunnable;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.core.BridgeManager;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.config3.AdMeta;
import com.bytedance.sdk.openadsdk.core.network.ServiceProvider;
import com.common.decrypt_string;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class NativeExpressPreloader {

    /**
     * Volatile so that the double-checked locking in getInstance never hands out a partly
     * constructed instance.
     */
    private static volatile NativeExpressPreloader instance;

    public static NativeExpressPreloader getInstance() {
        if (instance == null) {
            synchronized (NativeExpressPreloader.class) {
                if (instance == null) {
                    instance = new NativeExpressPreloader();
                }
            }
        }
        return instance;
    }

    public void preloadAd(final AdMeta adInfo, final String userAgent, final String from) {
        if (adInfo == null) {
            return;
        }

        String title = adInfo.getTemplateId();
        // Without a template id no usable cache key can be built, so the request is logged and
        // dropped.
        if (TextUtils.isEmpty(title)) {
            Logger2.warn(decrypt_string.decrypt(new int[]{43458, 151, 133, 150, 167, 175, 178, 174, 163, 182, 167,
                            143, 163, 172, 163, 165, 167, 176}),
                    decrypt_string.decrypt(new int[]{40015, 60, 46, 57, 42, 111, 58, 40, 42, 33, 111, 59, 42, 34, 63,
                            35, 46, 59, 42, 111, 42, 61, 61, 32, 61, 111, 117, 111, 59, 34, 63, 6, 43, 111, 38, 60,
                            111, 42, 34, 63, 59, 54}));
            return;
        }

        // The key has the layout source + separator + template id; the lookup also needs the
        // template version, which is carried as the record's subtitle.
        final String key = from + decrypt_string.decrypt(new int[]{65317, 122}) + adInfo.getTemplateId();
        final String link = adInfo.getLink();
        final String subtitle = adInfo.getTemplateVersion();
        final String templateInfo = adInfo.getCachedJson();
        String ua = userAgent;
        // The bridge's user agent is used only when none was passed and the source equals one
        // particular decoded value.
        if (TextUtils.isEmpty(ua) && from.equals(decrypt_string.decrypt(new int[]{14437, 4, 1}))) {
            ua = BridgeManager.getInstance().getUserAgent();
        }

        final String finalUserAgent = ua;

        // The cache lookup and any network work run off the caller's thread, with every value
        // copied into finals first.
        Constants.submit(new NamedRunnable(decrypt_string.decrypt(new int[]{52751, 124, 110, 121, 106, 90, 72, 106,
                97, 91, 106, 98, 127, 99, 110, 123, 106})) {
            @Override
            public void run() {
                preloadInternal(key, link, subtitle, templateInfo, finalUserAgent);
            }
        }, 10);

    }

    /**
     * 获取缓存的模板内容
     *
     * @param from        模板类型
     * @param title       广告标题
     * @param templateKey 模版key
     * @return 原生内容（可能为空）
     */
    public String getCachedData(String from, String title, String templateKey) {
        // The key is built from the source, a decoded separator and the title, like the key in
        // preloadAd, and templateKey must match the record's subtitle.
        String key = from + decrypt_string.decrypt(new int[]{24851, 76}) + title;
        CacheRecord record = getCachedInfo(key, templateKey);
        if (record == null) {
            return null;
        }
        // A read counts as use: the timestamp is refreshed so that trimCache evicts this record
        // later than unread ones.
        persistInfo(record);
        return record.getContent();
    }

    public Set<CacheRecord> getCachedInfos(String from) {
        // An empty source returns null instead of querying the cache.
        if (TextUtils.isEmpty(from)) {
            return null;
        }

        return NativeExpressCache.getInstance().getRecordsByKey(from);
    }

    private void preloadInternal(String key, String link, String subtitle, String templateInfo, String userAgent) {
        // The lookup needs both the key and the template version; if either is empty it returns
        // null, which leads to a download or a save below.
        CacheRecord info = getCachedInfo(key, subtitle);

        if (info != null) {
            // An existing record is overwritten only when fresh JSON and a version are both
            // present; otherwise it is kept as it is and nothing is downloaded.
            if (!TextUtils.isEmpty(templateInfo) && !TextUtils.isEmpty(subtitle)) {
                saveAndRecord(link, subtitle, userAgent, templateInfo, key);
            }
            return;
        }

        if (TextUtils.isEmpty(templateInfo)) {
            // No callback is passed here, so download errors during preloading are not reported.
            fetchAd(link, key, subtitle, userAgent, null);
        } else {
            saveAndRecord(link, subtitle, userAgent, templateInfo, key);
        }
    }

    private void fetchAd(final String link, final String key, final String templateId, final String userAgent, final PreloadCallback callback) {
        // Error code 1 marks missing input; the other codes used are 2 for a body that is not
        // valid JSON and 3 for network failures or an empty body.
        if (TextUtils.isEmpty(link) || TextUtils.isEmpty(key) || TextUtils.isEmpty(templateId)) {
            if (callback != null) {
                callback.onError(1, decrypt_string.decrypt(new int[]{65506, 150, 135, 143, 146, 142, 131, 150, 135,
                                194, 151, 144, 142, 194, 141, 144, 194, 139, 134, 194, 194, 141, 144, 194, 143, 134,
                                215, 194, 139, 145, 194, 135, 143, 146, 150, 155}),
                        decrypt_string.decrypt(new int[]{58555, 213, 222, 207}));
            }
            return;
        }
        UrlRequest request = ServiceProvider.getInstance().getNetworkClient().newDownloader();
        request.setUrl(link);
        request.enqueue(new RequestCallback() {
            @Override
            public void onResponse(BaseRequest req, NetResponse resp) {
                // A null response ends the request without calling the callback at all.
                if (resp == null) {
                    return;
                }

                boolean successful = resp.isSuccessful();
                String msg = decrypt_string.decrypt(new int[]{10224, 158, 149, 132});
                if (successful) {
                    String body = resp.getBody();

                    if (TextUtils.isEmpty(body)) {
                        if (callback != null) {
                            callback.onError(3, decrypt_string.decrypt(new int[]{6100, 186, 177, 160, 244, 176, 181,
                                    160, 181, 244, 189, 167, 244, 186, 161, 184, 184}), msg);
                        }
                        return;
                    }

                    // The body is cached before it is parsed, so a body that is not valid JSON is
                    // still stored and only the callback sees error 2.
                    CacheRecord cacheRecord = new CacheRecord();
                    cacheRecord.setKey(key)
                            .setSubtitle(templateId)
                            .setLink(link)
                            .setUserAgent(userAgent)
                            .setTemplateInfo(body)
                            .setTimestamp(System.currentTimeMillis());
                    NativeExpressCache.getInstance().saveRecord(cacheRecord, false);
                    trimCache();
                    if (callback != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(body);
                            callback.onSuccess(jsonObject, msg);
                        } catch (JSONException e) {
                            callback.onError(2, decrypt_string.decrypt(new int[]{17897, 153, 136, 155, 154, 140, 201,
                                    131, 154, 134, 135, 201, 140, 145, 138, 140, 153, 157, 128, 134, 135, 201, 141,
                                    136, 157, 136, 201, 128, 154}) + body, msg);
                        }
                    }
                } else {
                    if (callback != null) {
                        callback.onError(3, decrypt_string.decrypt(new int[]{3344, 126, 117, 100, 48, 115, 127, 116,
                                117, 48, 117, 98, 98, 127, 98, 48, 115, 127, 116, 117, 48, 121, 99, 48}) + resp.getCode()
                                + decrypt_string.decrypt(new int[]{3966, 94, 19, 27, 13, 13, 31, 25, 27, 94, 23, 13,
                                94}) + resp.getMessage(), msg);
                    }
                }
            }

            // Transport failures report code 3 with the exception's message appended.
            @Override
            public void onFailure(BaseRequest req, IOException e) {
                if (callback != null) {
                    callback.onError(3, decrypt_string.decrypt(new int[]{31300, 42, 33, 48, 100, 33, 54, 54, 43, 54,
                                    100}) + e.getMessage(),
                            decrypt_string.decrypt(new int[]{64222, 176, 187, 170}));
                }
            }
        });
    }

    private CacheRecord getCachedInfo(String key, String subtitle) {
        // Both parts of the lookup are required, and an empty part counts as a cache miss.
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(subtitle)) {
            return null;
        }
        return NativeExpressCache.getInstance().getRecord(key, subtitle);
    }

    private void saveAndRecord(String link, String subtitle, String userAgent,
                               String templateInfo, String key) {

        // Each save builds a new record stamped with the current time, so a preloaded template
        // counts as fresh for eviction.
        CacheRecord info = new CacheRecord();
        info.setLink(link)
                .setUserAgent(userAgent)
                .setTemplateInfo(templateInfo)
                .setSubtitle(subtitle)
                .setKey(key)
                .setTimestamp(System.currentTimeMillis());

        NativeExpressCache.getInstance().saveRecord(info, false);
        trimCache();
    }

    private void persistInfo(final CacheRecord record) {
        // The timestamp is set on the record object at once, before the asynchronous save writes
        // it back to the cache.
        record.setTimestamp(System.currentTimeMillis());
        Constants.submit(new NamedRunnable(decrypt_string.decrypt(new int[]{28023, 2, 7, 19, 22, 3, 18, 35, 26, 7, 27,
                35, 30, 26, 18})) {
            @Override
            public void run() {
                NativeExpressCache.getInstance().saveRecord(record, true);
            }
        }, 10);
    }

    private void trimCache() {
        int maxCount = SdkContext.getInstance().getPreloadCacheSize();
        // A non-positive configured size falls back to a limit of 100 records.
        if (maxCount <= 0) {
            maxCount = 100;
        }
        List<CacheRecord> allRecords = NativeExpressCache.getInstance().getAllRecords();
        int currentSize = 0;
        // No trimming while the count is at or below the limit; with a limit of 100, a cache of
        // exactly 100 records is left alone.
        if (allRecords == null || allRecords.isEmpty() || maxCount >= allRecords.size()) {
            if (allRecords != null) {
                currentSize = allRecords.size();
            }
            Logger2.log(decrypt_string.decrypt(new int[]{39327, 202, 216, 203, 250, 242, 239, 243, 254, 235, 250, 210,
                            254, 241, 254, 248, 250, 237}),
                    decrypt_string.decrypt(new int[]{31810, 39, 44, 38, 98, 38, 45, 1, 42, 39, 33, 41, 3, 44, 38, 6,
                            39, 46, 39, 54, 39, 22, 35, 49, 41, 98, 47, 35, 58, 22, 50, 46, 1, 44, 54, 110, 46, 45,
                            33, 35, 46, 98, 49, 43, 56, 39}) + maxCount
                            + decrypt_string.decrypt(new int[]{20396, 128, 140, 226, 217, 193, 206, 201, 222, 140,
                            195, 202, 140, 216, 201, 193, 220, 192, 205, 216, 201, 223, 140, 207, 217, 222, 222, 201,
                            194, 216, 192, 213, 140, 223, 216, 195, 222, 201, 200}) + currentSize);
            return;
        }

        // Trims down to 75% of the limit: with a limit of 100 and 120 records, (int)(120 − 75) =
        // 45 oldest records are chosen, leaving 75.
        currentSize = (int) (allRecords.size() - (float) maxCount * 0.75f);
        if (currentSize <= 0) {
            return;
        }

        // Records are ordered by timestamp, oldest first, so the least recently used go first.
        List<CacheRecord> sorted = new ArrayList<>(allRecords);
        // A copy is sorted so that the list returned by the cache keeps its own order.
        Collections.sort(sorted, new Comparator<CacheRecord>() {
            @Override
            public int compare(CacheRecord o1, CacheRecord o2) {
                return Long.compare(o1.getTimestamp(), o2.getTimestamp());
            }
        });

        int counts = 0;

        Set<String> keys = new HashSet<>();

        // Null entries still count toward currentSize. Because eviction goes by key and the set
        // merges duplicate keys, fewer distinct keys than currentSize may be passed on.
        for (CacheRecord candidate : sorted) {
            if (counts < currentSize) {
                counts++;
                if (candidate == null) {
                    continue;
                }
                keys.add(candidate.getKey());
            }
        }
        deleteCache(keys);
    }

    public void deleteCache(Set<String> keys) {
        // Deletion failures are logged and swallowed, so a save that triggered trimming still
        // completes.
        try {
            NativeExpressCache.getInstance().deleteRecords(keys);
        } catch (Throwable e) {
            Logger2.log(decrypt_string.decrypt(new int[]{51781, 16, 2, 17, 32, 40, 53, 41, 36, 49, 32, 8, 36, 43, 36,
                    34, 32, 55}), e.getMessage());
        }
    }

    /**
     * Receives the parsed template JSON on success, or an error code with its message; the last
     * argument carries a decoded status string.
     */
    public interface PreloadCallback {
        void onSuccess(JSONObject result, String msg);

        void onError(int errorCode, String errorMessage, String msg);
    }
}
