/*
 * Reports what happens to an ad's cached web resources through ErrorReporter and keeps per-kind
 * lists of resource records. onSaved and reportLoad each queue a ReportTask whose createParams
 * builds a small JSON object and sets it as the subtitle of an EventParams of a fixed type. The
 * JSON is built only when ErrorReporter asks for it. reportEvent sorts each resource into one of
 * four arrays by its lower-cased MIME type, and cleanup resets those arrays to empty. shouldCache
 * decides caching from a settings set of MIME types, and onResponseReady accepts every response.
 */
package com.bytedance.sdk.openadsdk.webcache;

import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

import com.bytedance.sdk.component.yp.request.MediaType2;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.stats.ErrorReporter;
import com.bytedance.sdk.openadsdk.core.event.params.EventParams;
import com.bytedance.sdk.openadsdk.core.event.params.JsonParams;
import com.bytedance.sdk.openadsdk.task.model.ReportTask;
import com.common.decrypt_string;

import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告 Web 资源缓存的上报实现，按 MIME 类型归类资源记录并通过 ErrorReporter 上报。
 */
public class AdEventReporter extends WebResourceCache {

    /**
     * All arguments are passed unchanged to WebResourceCache.
     */
    public AdEventReporter(WebCacheListener eventListener, String url, String label, String config, String html) {
        super(eventListener, url, label, config, html);
    }

    /**
     * 上报资源地址与对应文件信息。
     */
    @Override
    public void onSaved(final String originUrl, final String filePath) {
        ErrorReporter.getInstance().report(new ReportTask() {
            @Override
            public JsonParams createParams() throws Exception {
                // A failed put is printed and skipped, so the event is still sent with whatever
                // fields were added.
                JSONObject feature = new JSONObject();
                try {
                    feature.put(decrypt_string.decrypt(new int[]{23851, 72, 66, 79}), originUrl);
                    feature.put(decrypt_string.decrypt(new int[]{4119, 101, 114, 102, 72, 126, 115}), filePath);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return EventParams.create()
                        .setType(decrypt_string.decrypt(new int[]{47923, 68, 86, 81, 108, 70, 67, 95, 92, 82, 87, 108, 64, 71, 82, 65, 71})).setSubtitle(feature.toString());
            }
        }, decrypt_string.decrypt(new int[]{518, 113, 99, 100, 89, 115, 118, 106, 105, 103, 98, 89, 117, 114, 103, 116, 114}));
    }

    /**
     * 上报资源加载耗时等信息。
     */
    @Override
    public void reportLoad(final String targetUrl, final String mimeType, final long startTime, final String encoding, final long dataLength, final long inputStreamCount) {
        ErrorReporter.getInstance().report(new ReportTask() {
            @Override
            public JsonParams createParams() throws Exception {
                JSONObject feature = new JSONObject();
                try {
                    feature.put(decrypt_string.decrypt(new int[]{52854, 21, 31, 18}), targetUrl);
                    feature.put(decrypt_string.decrypt(new int[]{36072, 154, 141, 153, 183, 129, 140}), mimeType);
                    // Elapsed milliseconds since startTime, measured when the task builds its
                    // params; for example, a startTime of 1000 and a clock of 1250 give 250.
                    feature.put(decrypt_string.decrypt(new int[]{33819, 127, 110, 105, 122, 111, 114, 116, 117}), System.currentTimeMillis() - startTime);
                    feature.put(decrypt_string.decrypt(new int[]{17514, 29, 15, 8, 31, 24, 6}), encoding);
                    feature.put(decrypt_string.decrypt(new int[]{9794, 49, 43, 56, 39}), dataLength);
                    feature.put(decrypt_string.decrypt(new int[]{21137, 240, 231, 240, 248, 253, 206, 252, 244, 252}), inputStreamCount);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return EventParams.create()
                        .setType(decrypt_string.decrypt(new int[]{13515, 188, 174, 169, 148, 190, 187, 167, 164, 170, 175, 148, 173, 162, 165, 162, 184, 163})).setSubtitle(feature.toString());
            }
        }, decrypt_string.decrypt(new int[]{52221, 138, 152, 159, 162, 136, 141, 145, 146, 156, 153, 162, 155, 148, 147, 148, 142, 149}));
    }

    /**
     * 根据 MIME 类型把资源记录归入对应分组。
     */
    @Override
    protected void reportEvent(JSONObject reportDataMap, String url, MediaType2 mediaType, String resourceKey, String originUrl, Map<String, String> requestHeader, Map<String, Object> responseHeader) {
        // These bucket names serve both as the substrings tested against the MIME type and as the
        // keys the matching records are filed under.
        String lastBucket = decrypt_string.decrypt(new int[]{56955, 19, 15, 22, 23});
        String tertiaryBucket = decrypt_string.decrypt(new int[]{26408, 75, 91, 91});
        String secondaryBucket = decrypt_string.decrypt(new int[]{43674, 240, 233});
        JSONObject resource = new JSONObject();
        try {
            resource.putOpt(decrypt_string.decrypt(new int[]{41132, 194, 205, 193, 201}), resourceKey);
            resource.putOpt(decrypt_string.decrypt(new int[]{63188, 161, 166, 184}), originUrl);
            resource.putOpt(decrypt_string.decrypt(new int[]{39749, 55, 32, 52, 48, 32, 54, 49, 26, 45, 32, 36, 33, 32, 55, 54}), new JSONObject(requestHeader));
            String mimeType = mediaType.toString().toLowerCase();
            // The tests run in this order and stop at the first match, so a type matching several
            // substrings lands in the earliest bucket. A type matching none is not recorded at
            // all.
            if (mimeType.contains(decrypt_string.decrypt(new int[]{59299, 202, 206, 194, 196, 198}))) {
                appendToArray(resource, reportDataMap, decrypt_string.decrypt(new int[]{5584, 163, 165, 178, 143, 160, 185, 179}));
            } else if (mimeType.contains(secondaryBucket) || mimeType.contains(decrypt_string.decrypt(new int[]{42071, 61, 54, 33, 54, 36, 52, 37, 62, 39, 35}))) {
                // Reached when the type contains either the secondary bucket name or a second
                // substring; both cases are filed under the secondary key.
                appendToArray(resource, reportDataMap, secondaryBucket);
            } else if (mimeType.contains(tertiaryBucket)) {
                appendToArray(resource, reportDataMap, tertiaryBucket);
            } else if (mimeType.contains(lastBucket)) {
                appendToArray(resource, reportDataMap, lastBucket);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Extends in place the array found under the key in reportDataMap, or creates a one-element
     * array, and stores the result under the same key in requestParams. For example, two resources
     * of one kind yield an array of two records.
     */
    private void appendToArray(JSONObject resource, JSONObject reportDataMap, String key) {
        try {
            JSONArray existing = reportDataMap.optJSONArray(key);
            if (existing == null) {
                JSONArray jsonArray = new JSONArray();
                jsonArray.put(resource);
                requestParams.putOpt(key, jsonArray);
            } else {
                existing.put(resource);
                requestParams.putOpt(key, existing);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    void cleanup() {
        try {
            // Replaces all four bucket arrays with empty ones, so records from earlier loads are
            // dropped.
            requestParams.putOpt(decrypt_string.decrypt(new int[]{15616, 104, 116, 109, 108}), new JSONArray());
            requestParams.putOpt(decrypt_string.decrypt(new int[]{635, 17, 8}), new JSONArray());
            requestParams.putOpt(decrypt_string.decrypt(new int[]{7873, 162, 178, 178}), new JSONArray());
            requestParams.putOpt(decrypt_string.decrypt(new int[]{40956, 143, 137, 158, 163, 140, 149, 159}), new JSONArray());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    boolean shouldCache(MediaType2 mediaType) {
        try {
            Set<String> types = SdkContext.getSettings().getCacheableMimeTypes();
            // Type and subtype are trimmed and lower-cased before joining, so " Text " and "CSS"
            // become "text" and "css". The settings set has to hold the same lower-case form for a
            // match.
            String currentType = mediaType.type().trim().toLowerCase() + decrypt_string.decrypt(new int[]{29915, 244}) + mediaType.subtype().trim().toLowerCase();
            Logger2.debug(decrypt_string.decrypt(new int[]{20794, 77, 95, 88, 86, 74}), new StringBuilder().append(decrypt_string.decrypt(new int[]{27720, 43, 39, 38, 60, 45, 38, 60, 28, 49, 56, 45, 117, 117, 117, 117, 117, 117, 118})).append(types).append(decrypt_string.decrypt(new int[]{32070, 102, 102, 102})).append(currentType).toString());
            return types.contains(currentType);
        } catch (Exception e) {
            // Any exception while reading settings or the media type makes the answer false, so
            // the resource is not cached.
            e.printStackTrace();
        }

        return false;
    }

    @Override
    void onResponseReady(WebResourceRequest request, WebResourceResponse response, MediaType2 ctype, WebResourceCache.Callback2 callback) {
        // Every response is accepted at once, with true and no extra data.
        callback.onResult(true, null);
    }
}
