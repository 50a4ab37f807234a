/*
 * Decides whether an ad WebView should take over a URL load, using regex pattern sets held in
 * static fields, and reports matches and decisions as events through ErrorReporter. parseConfig or
 * loadFrom fill the pattern sets and set configLoaded, and saveTo persists them. The two
 * shouldOverrideUrl overloads read those sets on each navigation. URLs that fail
 * SdkUtils2.isAllowedUrl first go to a remote classification service, whose answers are cached in
 * memory and written back to a KeyValueStore after a delay. matchPolicy then combines the
 * session's jump policy, the user-click flag and the keep and force sets, while createInterceptor
 * builds a network interceptor that reads response headers, splits one with splitParams and
 * reports what it finds.
 */
package com.bytedance.sdk.openadsdk.core.config3;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.bytedance.sdk.component.yp.request.Interceptor2;
import com.bytedance.sdk.component.yp.request.RawResponse;
import com.bytedance.sdk.component.network.NetResponse;
import com.bytedance.sdk.component.network.callback.RequestCallback;
import com.bytedance.sdk.component.download.file.BaseRequest;
import com.bytedance.sdk.component.download.file.PostRequest;
import com.bytedance.sdk.component.storage.KeyValueStore;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.component.utils.ThreadUtils;
import com.bytedance.sdk.openadsdk.core.AdSession;
import com.bytedance.sdk.openadsdk.core.AppInfoProvider;
import com.bytedance.sdk.openadsdk.core.network.ServiceProvider;
import com.bytedance.sdk.openadsdk.core.stats.ErrorReporter;
import com.bytedance.sdk.openadsdk.core.event.params.EventParams;
import com.bytedance.sdk.openadsdk.core.event.params.JsonParams;
import com.bytedance.sdk.openadsdk.core.util.CacheFactory;
import com.bytedance.sdk.openadsdk.core.util.DelegateDispatcher;
import com.bytedance.sdk.openadsdk.core.util.SdkUtils2;
import com.bytedance.sdk.openadsdk.task.model.ReportTask;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WebUrlFilter {
    /**
     * Any match makes shouldOverrideUrl return false before the policy check. Only the static
     * block fills this set; parseConfig, saveTo and loadFrom never touch it.
     */
    private static final Set<String> skipPatterns;
    /**
     * A match makes shouldOverrideUrl return false. In the interceptor, a match on the permission
     * segment also suppresses the report.
     */
    private static final Set<String> blockPatterns;
    /**
     * Used by matchPolicy for policies 2 and 3 once config is loaded: a match overrides the load.
     */
    private static final Set<String> keepPatterns;
    /**
     * Used by matchPolicy for policies 1, 2 and 3 once config is loaded. For policy 1 it is the
     * only way a URL is overridden.
     */
    private static final Set<String> forcePatterns;
    /**
     * A match only emits a reportMatched event and never changes the decision.
     */
    private static final Set<String> reportPatterns;
    /**
     * Exposed through getSdkPatterns and persisted, but never matched against inside this class.
     */
    private static final Set<String> sdkPatterns;
    /**
     * Read only by checkAllowed, and only after configLoaded is true.
     */
    private static final Set<String> allowedPatterns;
    /**
     * Set at the end of every parseConfig call, or read back by loadFrom. While it is false,
     * matchPolicy and checkAllowed give fixed answers that ignore the pattern sets.
     */
    private static boolean configLoaded = false;

    /**
     * Classification answers keyed by host plus path. The request callback and the delayed
     * write-back both use this map, and the callback trims it by up to 200 entries once it holds
     * more than 1000.
     */
    private static final Map<String, String> urlCache = new HashMap<>();
    public static final Set<String> publicPatterns = new CopyOnWriteArraySet<>();
    /**
     * True from the first stored answer until the pending write-back has run. While it is set, a
     * cache miss skips reloading the store, which an earlier miss has already merged into
     * urlCache.
     */
    private static volatile boolean refreshScheduled = false;

    static {
        skipPatterns = new HashSet<>();
        // Every set except skipPatterns is copy-on-write, so the loop in matches works on a
        // snapshot even if parseConfig clears and refills a set meanwhile.
        blockPatterns = new CopyOnWriteArraySet<>();
        keepPatterns = new CopyOnWriteArraySet<>();

        forcePatterns = new CopyOnWriteArraySet<>();

        reportPatterns = new CopyOnWriteArraySet<>();
        sdkPatterns = new CopyOnWriteArraySet<>();
        allowedPatterns = new CopyOnWriteArraySet<>();

        // Built-in defaults fill the skip, SDK and keep sets. parseConfig replaces the SDK and
        // keep defaults only when the config supplies a non-empty array, and loadFrom adds stored
        // patterns to them rather than replacing them.
        skipPatterns.addAll(Arrays.asList(com.common.decrypt_string.decrypt(new int[]{30209,101,115,96,102,110,111,48,56,55,54}), com.common.decrypt_string.decrypt(new int[]{53803,88,69,88,88,79,64,26,26,25,19}),
            com.common.decrypt_string.decrypt(new int[]{9904,195,222,195,195,212,219,130,131,130,137}), com.common.decrypt_string.decrypt(new int[]{6209,50,47,50,50,37,42,112,117,112}),
                com.common.decrypt_string.decrypt(new int[]{49565,238,243,238,238,249,246,174,168}), com.common.decrypt_string.decrypt(new int[]{37658,105,116,105,105,126,113,41,40}),
                    com.common.decrypt_string.decrypt(new int[]{1893,22,11,22,22,1,14,84,84,84,87})));
        sdkPatterns.addAll(Arrays.asList(com.common.decrypt_string.decrypt(new int[]{32080,126,122,36,56,53,54,49,36,56,53,34,63,54,35,49,60,61,63,62,12,126,51,63,61,126,122,16,99}),
            com.common.decrypt_string.decrypt(new int[]{22817,15,11,80,64,77,77,91,76,89,125,15,80,84,72,66,74,77,88,78,81,68,79,125,15,66,78,76,15,11,97,18}),
                com.common.decrypt_string.decrypt(new int[]{26189,99,103,43,44,62,57,44,61,61,39,56,32,61,96,41,63,46,35,17,99,37,36,62,61,44,46,40,17,99,37,36,46,33,34,56,41,17,99,46,34,32,99,103,13,126}),
                    com.common.decrypt_string.decrypt(new int[]{62894,128,132,200,207,221,218,207,222,222,196,219,195,222,131,202,220,205,192,242,128,198,199,221,222,207,205,203,242,128,202,204,207,192,197,205,194,193,219,202,242,128,205,192,128,132,238,157})));
        keepPatterns.addAll(Arrays.asList(com.common.decrypt_string.decrypt(new int[]{38419,77,123,114,99,41,60,60,114,99,99}), com.common.decrypt_string.decrypt(new int[]{9586,44,26,5,20,19,1,6,19,2,2,72,93,93}),
            com.common.decrypt_string.decrypt(new int[]{21935,129,133,219,199,202,201,206,219,199,202,221,192,201,220,206,195,194,192,193,243,129,204,192,194,129,133}), com.common.decrypt_string.decrypt(new int[]{5291,133,129,218,202,199,199,209,198,211,247,133,218,222,194,200,192,199,210,196,219,206,197,247,133,200,196,198,133,129}),
                com.common.decrypt_string.decrypt(new int[]{48981,123,127,51,52,38,33,52,37,37,63,32,56,37,120,49,39,54,59,9,123,61,60,38,37,52,54,48,9,123,61,60,54,57,58,32,49,9,123,54,58,56,123,127}), com.common.decrypt_string.decrypt(new int[]{64235,197,193,141,138,152,159,138,155,155,129,158,134,155,198,143,153,136,133,183,197,131,130,152,155,138,136,142,183,197,143,137,138,133,128,136,135,132,158,143,183,197,136,133,197,193})));
    }

    /**
     * Jump-policy type of one ad, returned by getType.
     */
    private int type;

    public WebUrlFilter(JSONObject config) {
        // optInt yields 0 when the key is absent or not numeric, and getType also reports 0 for
        // that case.
        type = config.optInt(com.common.decrypt_string.decrypt(new int[]{40834,224,238,237,225,233,221,227,247,246,237,221,237,242,231,236}));
    }

    /**
     * Writes type into the given object. A JSONException is printed and otherwise ignored, which
     * leaves the object without the key.
     */
    public void writeTo(JSONObject object) {
        String key = com.common.decrypt_string.decrypt(new int[]{2104,90,84,87,91,83,103,89,77,76,87,103,87,72,93,86});
        try {
            object.put(key, type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Each array replaces its set only when it is present and non-empty, so a missing or empty
     * array keeps the previous patterns, whether defaults or loaded ones. Empty strings inside an
     * array are dropped. The three top-level arrays have separate try blocks, so a failure in one
     * does not stop the next.
     */
    public static void parseConfig(JSONObject object) {
        String blockPatternsKey = com.common.decrypt_string.decrypt(new int[]{63226,142,143,136,148,165,143,138,165,141,146,147,142,159,165,150,147,137,142});
        try {
            JSONArray array = object.optJSONArray(blockPatternsKey);
            if (array != null && array.length() > 0) {
                // The clear happens only after the null and length checks, so an absent or empty
                // array leaves the set untouched. An array holding only empty strings still ends
                // with an empty set.
                blockPatterns.clear();
                for (int i = 0; i < array.length(); i++) {
                    String pattern = array.optString(i);
                    if (!TextUtils.isEmpty(pattern)) {
                        blockPatterns.add(pattern);
                    }
                }
            }
        } catch (Exception ignored) {
        }
        String keepPatternsKey = com.common.decrypt_string.decrypt(new int[]{43911,243,242,245,233,216,242,247,216,229,235,230,228,236,216,235,238,244,243,216,182});
        try {
            JSONArray array = object.optJSONArray(keepPatternsKey);
            if (array != null && array.length() > 0) {
                keepPatterns.clear();
                for (int i = 0; i < array.length(); i++) {
                    String pattern = array.optString(i);
                    if (!TextUtils.isEmpty(pattern)) {
                        keepPatterns.add(pattern);
                    }
                }
            }
        } catch (Exception ignored) {
        }
        String forcePatternsKey = com.common.decrypt_string.decrypt(new int[]{35292,168,169,174,178,131,169,172,131,190,176,189,191,183,131,176,181,175,168,131,238});
        try {
            JSONArray array = object.optJSONArray(forcePatternsKey);
            if (array != null && array.length() > 0) {
                forcePatterns.clear();
                for (int i = 0; i < array.length(); i++) {
                    String pattern = array.optString(i);
                    if (!TextUtils.isEmpty(pattern)) {
                        forcePatterns.add(pattern);
                    }
                }
            }
        } catch (Exception ignored) {
        }
        // The report, SDK and allowed sets come from a nested object. If that object is absent,
        // all three keep their current contents.
        JSONObject logConfig = object.optJSONObject(com.common.decrypt_string.decrypt(new int[]{28237,44,61,61,18,46,34,32,32,34,35,18,46,34,35,43,36,42}));
        if (logConfig != null) {
            // 任一项解析出错时，后面的项不再解析
            try {
                String reportPatternsKey = com.common.decrypt_string.decrypt(new int[]{63442,167,160,190,141,160,183,162,189,160,166,141,160,167,190,183,141,190,187,161,166});
                JSONArray reportArray = logConfig.optJSONArray(reportPatternsKey);
                if (reportArray != null && reportArray.length() > 0) {
                    reportPatterns.clear();
                    for (int i = 0; i < reportArray.length(); i++) {
                        String pattern = reportArray.optString(i);
                        if (!TextUtils.isEmpty(pattern)) {
                            reportPatterns.add(pattern);
                        }
                    }
                }
                String sdkPatternsKey = com.common.decrypt_string.decrypt(new int[]{51208,102,109,124,87,125,122,100,87,106,100,103,107,99,87,100,97,123,124});
                JSONArray sdkArray = logConfig.optJSONArray(sdkPatternsKey);
                if (sdkArray != null && sdkArray.length() > 0) {
                    sdkPatterns.clear();
                    for (int i = 0; i < sdkArray.length(); i++) {
                        String pattern = sdkArray.optString(i);
                        if (!TextUtils.isEmpty(pattern)) {
                            sdkPatterns.add(pattern);
                        }
                    }
                }
                String allowedPatternsKey = com.common.decrypt_string.decrypt(new int[]{33835,79,66,74,71,68,76,116,73,71,74,72,64,116,71,66,88,95});
                JSONArray allowedArray = logConfig.optJSONArray(allowedPatternsKey);
                if (allowedArray != null && allowedArray.length() > 0) {
                    allowedPatterns.clear();
                    for (int i = 0; i < allowedArray.length(); i++) {
                        String pattern = allowedArray.optString(i);
                        if (!TextUtils.isEmpty(pattern)) {
                            allowedPatterns.add(pattern);
                        }
                    }
                }
            } catch (Exception ignored) {
            }
        }

        // Reached even when every key is missing. Any call therefore marks the config as loaded
        // and switches matchPolicy and checkAllowed to pattern-based answers.
        configLoaded = true;
    }

    /**
     * Persists every pattern set except skipPatterns, plus the configLoaded flag, for loadFrom to
     * restore.
     */
    public static void saveTo(KeyValueStore storage) {
        storage.putStringSet(com.common.decrypt_string.decrypt(new int[]{11851,63,62,57,37,20,62,59,20,60,35,34,63,46,20,39,34,56,63}), blockPatterns);
        storage.putStringSet(com.common.decrypt_string.decrypt(new int[]{45389,57,56,63,35,18,56,61,18,47,33,44,46,38,18,33,36,62,57,18,124}), keepPatterns);
        storage.putStringSet(com.common.decrypt_string.decrypt(new int[]{4463,27,26,29,1,48,26,31,48,13,3,14,12,4,48,3,6,28,27,48,93}), forcePatterns);
        storage.putStringSet(com.common.decrypt_string.decrypt(new int[]{2079,106,109,115,64,109,122,111,112,109,107,64,109,106,115,122,64,115,118,108,107}), reportPatterns);
        storage.putStringSet(com.common.decrypt_string.decrypt(new int[]{8112,222,213,196,239,197,194,220,239,210,220,223,211,219,239,220,217,195,196}), sdkPatterns);
        storage.putBoolean(com.common.decrypt_string.decrypt(new int[]{12718,241,218,219,220,192,241,219,222,241,199,221,241,201,203,218,241,194,199,221,218}), configLoaded);
        storage.putStringSet(com.common.decrypt_string.decrypt(new int[]{27420,120,117,125,112,115,123,67,126,112,125,127,119,67,112,117,111,104}), allowedPatterns);
    }

    public static void loadFrom(KeyValueStore storage) {
        // Each set passes itself as the default and is then added to itself, so a missing key
        // leaves it unchanged. When the key is present, stored patterns are merged with the
        // current ones, such as the static defaults, instead of replacing them.
        blockPatterns.addAll(storage.getStringSet(com.common.decrypt_string.decrypt(new int[]{46943,43,42,45,49,0,42,47,0,40,55,54,43,58,0,51,54,44,43}), blockPatterns));
        keepPatterns.addAll(storage.getStringSet(com.common.decrypt_string.decrypt(new int[]{56685,25,24,31,3,50,24,29,50,15,1,12,14,6,50,1,4,30,25,50,92}), keepPatterns));
        forcePatterns.addAll(storage.getStringSet(com.common.decrypt_string.decrypt(new int[]{14642,70,71,64,92,109,71,66,109,80,94,83,81,89,109,94,91,65,70,109,0}), forcePatterns));
        reportPatterns.addAll(storage.getStringSet(com.common.decrypt_string.decrypt(new int[]{38365,168,175,177,130,175,184,173,178,175,169,130,175,168,177,184,130,177,180,174,169}), reportPatterns));
        sdkPatterns.addAll(storage.getStringSet(com.common.decrypt_string.decrypt(new int[]{13041,159,148,133,174,132,131,157,174,147,157,158,146,154,174,157,152,130,133}), sdkPatterns));
        // Overwrites the flag with false when the key is absent, so calling loadFrom after
        // parseConfig on an unwritten store switches matchPolicy back to its unloaded answers.
        configLoaded = storage.getBoolean(com.common.decrypt_string.decrypt(new int[]{51442,173,134,135,128,156,173,135,130,173,155,129,173,149,151,134,173,158,155,129,134}), false);
        Set<String> allowedPatternsTemp = storage.getStringSet(com.common.decrypt_string.decrypt(new int[]{29466,126,115,123,118,117,125,69,120,118,123,121,113,69,118,115,105,110}), allowedPatterns);
        allowedPatterns.addAll(allowedPatternsTemp);
    }

    /**
     * Returns 0 for a null ad or an ad without a filter, and otherwise that filter's type.
     */
    public static int getType(AdModel ad) {
        if (ad == null) {
            return 0;
        }
        WebUrlFilter filter = ad.getWebUrlFilter();
        if (filter == null) {
            return 0;
        }
        return filter.type;
    }

    /**
     * @param state  状态 1标识外部跳转 ，0标识正常
     */
    public static boolean shouldOverrideUrl(WebView webView, AtomicInteger state, AdSession adSession, String url, boolean userClick, boolean followedUserSkip) {
        // url must be non-null, since startsWith is called on it directly. URLs with any of these
        // three prefixes are never overridden and skip every later check, including remote
        // classification.
        if (url.startsWith(com.common.decrypt_string.decrypt(new int[]{58085,135,156,145,128,129,132,139,134,128})) || url.startsWith(com.common.decrypt_string.decrypt(new int[]{24351,113,126,107,118,105,122,126,111,111}))
                || url.startsWith(com.common.decrypt_string.decrypt(new int[]{43512,154,156,139}))) {
            return false;
        }
        // A URL that SdkUtils2.isAllowedUrl rejects is classified remotely first. Only a true
        // answer ends the method here; otherwise the normal checks continue. This step comes
        // before the adSession null check, so it runs even without a session.
        if (!SdkUtils2.isAllowedUrl(url, state)) {
            if (checkUrlClassify(webView, state, url, true)) return true;
        }

        if (adSession == null) return false;

        // Skip and block matches both return false, so the WebView keeps the load and no
        // reportIntercepted event is sent.
        if (matches(url, skipPatterns)) return false;

        if (matches(url, blockPatterns)) return false;

        // Reporting happens before the policy check and whatever the later result is.
        if (matches(url, reportPatterns)) {
            reportMatched(adSession.getAdModel(), url);
        }
        // Example: policy 2, configLoaded true, userClick false, followedUserSkip false and a URL
        // matching a keep pattern give true.
        boolean match = matchPolicy(url, adSession.getJumpPolicy(followedUserSkip), userClick, followedUserSkip);
        // Before any config is loaded, policy 3 returns true for every URL, but those overrides
        // are not reported because of this configLoaded check.
        if (match && configLoaded) {
            reportIntercepted(adSession.getAdModel(), url);
        }
        return match;
    }

    /**
     * Looks up urlCache first. On a miss, if no write-back is pending, it merges the stored
     * entries into the cache and looks again. Only then does it send a POST and block on a latch
     * until the callback runs. It returns false for an empty URL, a null WebView, an empty answer
     * or any throwable.
     */
    private static boolean checkUrlClassify(WebView webView, AtomicInteger state, String url, boolean isSdk) {
        String StorageKey = com.common.decrypt_string.decrypt(new int[]{24889,90,85,86,76,93,102,73,88,77,81,102,90,81,92,90,82,102,75,92,74});
        if (TextUtils.isEmpty(url)) return false;
        if (webView == null) return false;
        // A one-element array lets the anonymous callback hand the answer to the waiting thread.
        // Its initial value is also sent in the request body.
        String[] result = new String[1];
        result[0] = com.common.decrypt_string.decrypt(new int[]{43042});
        try {
            Uri uri = Uri.parse(url);
            String path = uri.getHost() + uri.getPath();
            // The cache key is the URL host and path. URLs that differ only in scheme or query
            // therefore share one classification result.
            if (urlCache.containsKey(path)) {
                return handleClassifyResult(state, urlCache.get(path), url, webView, isSdk);
            }
            if (!refreshScheduled) {
                // 内存缓存未命中时先从本地存储恢复
                KeyValueStore store = CacheFactory.getStore(StorageKey);
                // Stored entries overwrite keys already present in memory.
                Set<String> urlSet = store.getStringSet(StorageKey, new HashSet<>());
                for (String value : urlSet) {
                    if (TextUtils.isEmpty(value)) continue;
                    // Stored entries have the form host and path, separator, result, matching what the
                    // delayed write-back produces. Each entry is split on that separator into key
                    // and value.
                    String[] split = value.split(com.common.decrypt_string.decrypt(new int[]{30872,180,}));
                    // An entry without the separator makes split[1] throw. The outer catch turns
                    // that into a false result for this call, and the entries merged before it
                    // stay in the cache.
                    urlCache.put(split[0], split[1]);
                }
                if (urlCache.containsKey(path)) {
                    return handleClassifyResult(state, urlCache.get(path), url, webView, isSdk);
                }
            }
            // The request URL and JSON body are built fresh for each call. The body carries the
            // current time in milliseconds and the full URL, including its query.
            PostRequest pr = ServiceProvider.getInstance().getNetwork().createPostRequest();
            String targetUrl = Uri.parse(com.common.decrypt_string.decrypt(new int[]{6400,104, 116, 116, 112, 115, 58, 47, 47, 115, 99, 99, 46, 98, 121, 116, 101, 100, 97, 110, 99, 101, 46, 99, 111, 109, 47, 115, 99, 99, 95, 115, 100, 107, 47, 117, 114, 108, 95, 115, 99, 97, 110, 95, 118, 52})).buildUpon()
                    .appendQueryParameter(com.common.decrypt_string.decrypt(new int[]{9977,152, 144, 157, }), com.common.decrypt_string.decrypt(new int[]{63255,38, 38, 47, 38, }))
                    .appendQueryParameter(com.common.decrypt_string.decrypt(new int[]{12489,173, 172, 191, 160, 170, 172, 150, 185, 165, 168, 189, 175, 166, 187, 164, }), com.common.decrypt_string.decrypt(new int[]{15739,26, 21, 31, 9, 20, 18, 31, }))
                    .appendQueryParameter(com.common.decrypt_string.decrypt(new int[]{47681,37, 36, 55, 40, 34, 36, 30, 40, 37, }), AppInfoProvider.getAppId())
                    .appendQueryParameter(com.common.decrypt_string.decrypt(new int[]{43699,192, 208, 208, 236, 222, 220, 215, 214, }), com.common.decrypt_string.decrypt(new int[]{18034,0, 19, 5, }))
                    .appendQueryParameter(com.common.decrypt_string.decrypt(new int[]{59108,151, 135, 135, 187, 130, 150, 139, 137, }), com.common.decrypt_string.decrypt(new int[]{19043,34, 19, 19, }))
                    .toString();
            pr.setUrl(targetUrl);
            JSONObject body = new JSONObject();
            body.put(com.common.decrypt_string.decrypt(new int[]{64427,223, 216, }), System.currentTimeMillis());
            body.put(com.common.decrypt_string.decrypt(new int[]{53428,199, 215, 209, 218, 209, }), com.common.decrypt_string.decrypt(new int[]{43907,224, 236, 238, 238, 236, 237, }));
            body.put(com.common.decrypt_string.decrypt(new int[]{23982,219, 220, 194, }), url);
            body.put(com.common.decrypt_string.decrypt(new int[]{61252,33, 60, 48, 54, 37, }), result[0]);
            pr.setJsonBody(body);

            // 同步等待服务端识别结果
            CountDownLatch latch = new CountDownLatch(1);
            // Both callbacks count the latch down on every path, including an empty answer and a
            // parse failure, so await returns once either one fires.
            pr.execute(new RequestCallback() {
                @Override
                public void onResponse(BaseRequest call, NetResponse response) {
                    try {
                        JSONObject respObj = new JSONObject(response.getBody());
                        // A missing data object makes optJSONObject return null and the chained
                        // call throw. The catch below swallows that, and result[0] keeps the value
                        // it held before.
                        result[0] = respObj.optJSONObject(com.common.decrypt_string.decrypt(new int[]{43621,1, 4, 17, 4, })).optString(com.common.decrypt_string.decrypt(new int[]{53890,238, 227, 224, 231, 238, }));
                        if (TextUtils.isEmpty(result[0])) {
                            latch.countDown();
                            return;
                        }
                        // Above 1000 entries, up to 200 are removed in HashMap iteration order,
                        // which is unrelated to age or use. Example: at 1001 entries, 200 are
                        // removed and the new answer brings the map to 802.
                        if (urlCache.size() > 1000) {
                            Iterator<Map.Entry<String, String>> it = urlCache.entrySet().iterator();
                            int count = 0;
                            final int countmax = 200;
                            while (it.hasNext()) {
                                it.next();
                                it.remove();
                                count++;
                                if (count >= countmax) {
                                    break;
                                }
                            }
                        }
                        urlCache.put(path, result[0]);
                        // Only the first answer after a write-back schedules the next one, so at
                        // most one write-back is pending at a time and later answers just join the
                        // map it will save.
                        if (!refreshScheduled) {
                            refreshScheduled = true;
                            // 延迟30分钟将缓存写回本地存储
                            ThreadUtils.getHandler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    String storeKey = com.common.decrypt_string.decrypt(new int[]{30444,143,128,131,153,136,179,156,141,152,132,179,143,132,137,143,135,179,158,137,159});
                                    KeyValueStore store = CacheFactory.getStore(storeKey);
                                    // Clearing first means the store ends up with exactly the
                                    // entries in memory, so entries trimmed from urlCache
                                    // disappear from storage too.
                                    store.clear();
                                    HashSet<String> temp = new HashSet<>();
                                    Iterator<Map.Entry<String, String>> it = urlCache.entrySet().iterator();
                                    while (it.hasNext()) {
                                        Map.Entry<String, String> entry = it.next();
                                        temp.add(entry.getKey() + com.common.decrypt_string.decrypt(new int[]{51687,203,}) + entry.getValue());
                                    }
                                    store.putStringSet(storeKey, temp);
                                    // Resetting the flag lets the next answer schedule another
                                    // write-back and lets cache misses read the store again.
                                    refreshScheduled = false;
                                }
                            }, 1800000);
                        }
                    } catch (Throwable ignored) {
                    }
                    latch.countDown();
                }

                @Override
                public void onFailure(BaseRequest call, IOException e) {
                    latch.countDown();
                }
            });
            // await has no timeout, so the thread that called shouldOverrideUrl stays blocked
            // until onResponse or onFailure runs.
            latch.await();
            // After a failed request or an empty answer, result[0] still holds its initial value,
            // and handleClassifyResult decides on that.
            return handleClassifyResult(state, result[0], url, webView, isSdk);
        } catch (Throwable th) {
            return false;
        }
    }

    /**
     * Returns true in two cases: the state already marks an external jump, or the answer equals
     * one fixed value. In the second case it also sets the state to 1 and shows an option dialog
     * using the WebView's context. A null WebView, an empty answer or a null state give false.
     */
    private static boolean handleClassifyResult(AtomicInteger state, String param, String url, WebView webView, boolean isSdk) {
        if (webView == null) return false;
        if (TextUtils.isEmpty(param)) return false;
        if (state == null) return false;
        // Once a jump has been marked, every later URL checked with the same state object is
        // overridden, whatever the answer.
        if (state.get() == 1) return true;
        if (param.equals(com.common.decrypt_string.decrypt(new int[]{40619,201, 199, 202, 200, 192, }))) {
            state.set(1);
            DelegateDispatcher.showOptionDialog(webView.getContext(), null, true, null);
            return true;
        }
        return false;
    }

    /**
     * Unwraps the request URL. A null request or URL gives false; otherwise the string overload
     * decides.
     */
    public static boolean shouldOverrideUrl(WebView webView, AtomicInteger state, AdSession adSession, WebResourceRequest request, boolean userClick, boolean skipFollowedUser) {
        if (request == null) return false;
        Uri uri = request.getUrl();
        if (uri == null) return false;
        return shouldOverrideUrl(webView, state, adSession, uri.toString(), userClick, skipFollowedUser);
    }

    /**
     * Returns whether url matches allowedPatterns, or true when no config is loaded, and reports
     * the URL, the type and that result as an event. The event params are built later in
     * createParams. Any failure there, such as a null session or ad, produces empty params instead
     * of an exception.
     */
    public static boolean checkAllowed(AdSession adSession, int type, String url) {
        boolean inList = true;
        if (configLoaded) {
            inList = matches(url, allowedPatterns);
        }
        final boolean inList2 = inList;
        ErrorReporter.getInstance().report(new ReportTask() {
            @Override
            public JsonParams createParams() throws Exception {
                try {
                    JSONObject customData = new JSONObject();
                    customData.putOpt(com.common.decrypt_string.decrypt(new int[]{42478,155, 156, 130, }), url);
                    customData.putOpt(com.common.decrypt_string.decrypt(new int[]{41523,71, 74, 67, 86, }), type);
                    customData.putOpt(com.common.decrypt_string.decrypt(new int[]{6697,64, 90, 118, 75, 69, 70, 74, 66, }), inList2);

                    AdModel ad = adSession.getAdModel();
                    customData.putOpt(com.common.decrypt_string.decrypt(new int[]{12432,243, 229, 227, 228, 255, 253, 245, 226, 207, 249, 244, }), SdkUtils2.getAppName((ad)));
                    return EventParams.create().setType(com.common.decrypt_string.decrypt(new int[]{19376,195, 196, 209, 196, 195, 239, 212, 217, 209, 220, 223, 215, 239, 194, 213, 192, 223, 194, 196, 239, 194, 197, 220, 213, })).setAdId(ad.getAdId())
                            .setSubtitle(customData.toString());
                } catch (Throwable e) {
                    return EventParams.create();
                }
            }
        }, com.common.decrypt_string.decrypt(new int[]{11543,100, 99, 118, 99, 100, 72, 115, 126, 118, 123, 120, 112, 72, 101, 114, 103, 120, 101, 99, 72, 101, 98, 123, 114, }));
        return inList2;
    }

    /**
     * unknownFollowed is true when skipFollowedUser is set and the URL starts with neither of two
     * prefixes. In policies 2 and 3 with config loaded, it overrides the load on its own.
     */
    private static boolean matchPolicy(String url, int type, boolean userClick, boolean skipFollowedUser) {
        boolean unknownFollowed = skipFollowedUser && !(url.startsWith(com.common.decrypt_string.decrypt(new int[]{45948,20, 8, 8, 12, 70, 83, 83, })) || url.startsWith(com.common.decrypt_string.decrypt(new int[]{24855,127, 99, 99, 103, 100, 45, 56, 56, })));
        // Policy 1 overrides only force matches, and nothing before config is loaded. Policy 2
        // follows the user click until config arrives. Policy 3 overrides everything on a click or
        // before config. Any other type never overrides.
        switch (type) {
            case 1:
                if (!configLoaded) {
                    return false;
                } else {
                    return matches(url, forcePatterns);
                }
            case 2:
                if (!configLoaded) {
                    return userClick;
                } else {
                    return unknownFollowed || matches(url, keepPatterns) || matches(url, forcePatterns);
                }
            case 3:
                if (userClick || !configLoaded) {
                    return true;
                } else {
                    // Example: policy 3 with userClick false, configLoaded true, skipFollowedUser
                    // false and a URL that matches neither set returns false.
                    return unknownFollowed || matches(url, keepPatterns) || matches(url, forcePatterns);
                }
            default:
                return false;
        }
    }

    /**
     * Compiles each pattern on every call and uses find, so an unanchored pattern matches anywhere
     * inside the URL. An empty set or a null URL gives false. An invalid pattern throws; the error
     * is logged and the method returns false, so patterns after it are not tried for this URL.
     */
    private static boolean matches(String url, Set<String> patterns) {
        if (url == null) return false;

        try {
            for (String pattern : patterns) {
                Pattern p = Pattern.compile(pattern);
                Matcher matcher = p.matcher(url);
                if (matcher.find()) {
                    return true;
                }
            }
        } catch (Exception e) {
            StringBuilder sb = new StringBuilder();
            sb.append(com.common.decrypt_string.decrypt(new int[]{10480,})).append(e.getMessage());

            Logger2.e(com.common.decrypt_string.decrypt(new int[]{24791,157, 162, 186, 167, 154, 184, 179, 178, 187, }), sb.toString());
        }

        return false;
    }

    /**
     * Params are built lazily in createParams, which reads ad without a null check. It reports the
     * decided URL together with the ad's final URL, title, render URL and app name.
     */
    public static void reportIntercepted(AdModel ad, String url) {
        ErrorReporter.getInstance().report(new ReportTask() {
            @Override
            public JsonParams createParams() throws Exception {
                JSONObject customData = new JSONObject();
                customData.putOpt(com.common.decrypt_string.decrypt(new int[]{59284,225, 230, 248, }), url);

                JSONObject customData2 = new JSONObject();
                customData2.put(com.common.decrypt_string.decrypt(new int[]{42543,78, 70, 75, }), ad.getFinalUrl());
                customData2.put(com.common.decrypt_string.decrypt(new int[]{20016,83, 89, 84, }), ad.getAdTitle());
                customData2.put(com.common.decrypt_string.decrypt(new int[]{51305,27, 12, 24, 54, 0, 13, }), ad.getRenderUrl());
                customData2.put(com.common.decrypt_string.decrypt(new int[]{6487,52, 34, 36, 35, 56, 58, 50, 37, 8, 62, 51, }), SdkUtils2.getAppName((ad)));
                String extra = customData2.toString();
                customData.putOpt(com.common.decrypt_string.decrypt(new int[]{46979,230, 251, 247, 241, 226, 202, 237, 229, 236, }), extra);

                return EventParams.create().setType(com.common.decrypt_string.decrypt(new int[]{7362,177, 182, 163, 182, 177, 157, 160, 174, 173, 161, 169, 157, 176, 167, 178, 173, 176, 182, })).setAdId(ad.getAdId()).setSubtitle(customData.toString());
            }
        }, com.common.decrypt_string.decrypt(new int[]{51649,178, 181, 160, 181, 178, 158, 163, 173, 174, 162, 170, 158, 179, 164, 177, 174, 179, 181, }));
    }

    /**
     * Sends only the matched URL and the ad id. The ad is read without a null check when the
     * params are built.
     */
    public static void reportMatched(AdModel ad, String url) {
        ErrorReporter.getInstance().report(new ReportTask() {
            @Override
            public JsonParams createParams() throws Exception {
                JSONObject customData = new JSONObject();
                customData.putOpt(com.common.decrypt_string.decrypt(new int[]{41181,168, 175, 177, }), url);
                return EventParams.create().setType(com.common.decrypt_string.decrypt(new int[]{45699,240, 247, 226, 247, 240, 220, 246, 241, 239, 220, 241, 230, 243, 236, 241, 247, 220, 241, 246, 239, 230, })).setAdId(ad.getAdId()).setSubtitle(customData.toString());
            }
        }, com.common.decrypt_string.decrypt(new int[]{29137,162, 165, 176, 165, 162, 142, 164, 163, 189, 142, 163, 180, 161, 190, 163, 165, 142, 163, 164, 189, 180, }));
    }

    /**
     * Returns the live set rather than a copy, so callers see later parseConfig and loadFrom
     * changes.
     */
    public static Set<String> getSdkPatterns() {
        return sdkPatterns;
    }

    /**
     * Creates an interceptor that never alters or replaces the response. It reads three header
     * values, reports the body for one status code, and reports the split header when the type
     * header is non-zero and the permission segment is not blocked.
     */
    public static Interceptor2 createInterceptor() {
        return new Interceptor2() {
            @Override
            public RawResponse intercept(Chain chain) throws IOException {
                // The call proceeds first, so every check below looks only at the response, and
                // this same object is returned on every path.
                RawResponse response = chain.proceed(chain.request());
                String msg = response.header(com.common.decrypt_string.decrypt(new int[]{53301,86, 70, 95, 24, 89, 90, 86, 84, 65, 92, 90, 91, 24, 71, 80, 86, 90, 71, 81, }), com.common.decrypt_string.decrypt(new int[]{20208,}));
                String type = response.header(com.common.decrypt_string.decrypt(new int[]{8750,77, 93, 68, 3, 93, 65, 91, 92, 77, 75, 3, 72, 92, 65, 67, }), com.common.decrypt_string.decrypt(new int[]{20208,}));
                String uuid = response.header(com.common.decrypt_string.decrypt(new int[]{44282,153, 137, 144, 215, 159, 130, 142, 136, 155, 215, 147, 148, 156, 149, }), com.common.decrypt_string.decrypt(new int[]{20208,}));
                // For status 8848, the body is read into a string and reported together with the
                // type and uuid header values.
                if (response.code() == 8848) {
                    final String content = response.body().string();
                    ErrorReporter.getInstance().report(new ReportTask() {
                        @Override
                        public JsonParams createParams() throws Exception {
                            JSONObject body = new JSONObject();
                            body.putOpt(com.common.decrypt_string.decrypt(new int[]{11456,181, 178, 172, }), content);
                            body.putOpt(com.common.decrypt_string.decrypt(new int[]{31187,160, 188, 166, 161, 176, 182, 149, 161, 188, 190, }), type);
                            body.putOpt(com.common.decrypt_string.decrypt(new int[]{60613,160, 189, 177, 183, 164, 140, 171, 163, 170, }), uuid);

                            return EventParams.create()
                                    .setType(com.common.decrypt_string.decrypt(new int[]{35516,207, 200, 221, 200, 207, 227, 210, 217, 200, 227, 222, 208, 211, 223, 215, 227, 201, 206, 208, }))
                                    .setSubtitle(body.toString());
                        }
                    }, com.common.decrypt_string.decrypt(new int[]{7513,42, 45, 56, 45, 42, 6, 55, 60, 45, 6, 59, 53, 54, 58, 50, 6, 44, 43, 53, }));
                }
                // These defaults stand when parsing fails. An isSuspect of 0 makes the method
                // return before the second report.
                int isSuspect = 0;
                String permission = com.common.decrypt_string.decrypt(new int[]{20208,});
                String deleteAdKey = com.common.decrypt_string.decrypt(new int[]{20208,});
                try {
                    // permission is the first segment and deleteAdKey the last. With fewer than
                    // two segments both keep their defaults. A one-character header makes
                    // splitParams throw, which is caught here and also skips the parseInt below.
                    String[] params = splitParams(msg);
                    if (params != null && params.length > 1) {
                        permission = params[0];
                        deleteAdKey = params[params.length - 1];
                    }
                    // A non-numeric type header throws NumberFormatException, and the catch leaves
                    // isSuspect at 0.
                    isSuspect = Integer.parseInt(type);
                } catch (Exception e) {
                }
                if (TextUtils.isEmpty(msg) || isSuspect == 0) {
                    return response;
                }

                // When the header had fewer than two segments, the default permission value is
                // what gets matched against the block patterns.
                if (matches(permission, blockPatterns)) {
                    return response;
                }

                final String finalMsg = msg;
                final String finalPermission = permission;
                final String finalType = type;
                final String finalAdKey = deleteAdKey;
                final String finalUuid = uuid;

                ErrorReporter.getInstance().report(new ReportTask() {
                    @Override
                    public JsonParams createParams() throws Exception {
                        JSONObject body = new JSONObject();
                        body.putOpt(com.common.decrypt_string.decrypt(new int[]{44092,73, 78, 80, }), finalMsg);
                        body.putOpt(com.common.decrypt_string.decrypt(new int[]{54750,173, 177, 171, 172, 189, 187, 152, 172, 177, 179, }), finalType);
                        body.putOpt(com.common.decrypt_string.decrypt(new int[]{11306,89, 69, 95, 88, 73, 79, 127, 88, 70, }), finalPermission);
                        body.putOpt(com.common.decrypt_string.decrypt(new int[]{22782,154, 155, 141, 138, 171, 140, 146, }), finalAdKey);
                        body.putOpt(com.common.decrypt_string.decrypt(new int[]{37648,117, 104, 100, 98, 113, 89, 126, 118, 127, }), finalUuid);

                        return EventParams.create()
                                .setType(com.common.decrypt_string.decrypt(new int[]{23328,83, 84, 65, 84, 83, 127, 78, 69, 84, 127, 76, 79, 67, 65, 84, 73, 79, 78, 83, 127, 85, 82, 76, }))
                                .setSubtitle(body.toString());
                    }
                }, com.common.decrypt_string.decrypt(new int[]{45759,204, 203, 222, 203, 204, 224, 209, 218, 203, 224, 211, 208, 220, 222, 203, 214, 208, 209, 204, 224, 202, 205, 211, }));
                return response;
            }
        };
    }

    /**
     * Returns null for null or empty input. Otherwise it drops the first and last characters and
     * splits the middle on a fixed separator regex, for example turning a seven-character msg into
     * a five-character middle before splitting. String.split removes trailing empty segments, and
     * a one-character msg makes substring throw.
     */
    public static String[] splitParams(String msg) {
        if (TextUtils.isEmpty(msg)) {
            return null;
        } else {
            String temp = msg.substring(1, msg.length() - 1);
            return temp.split(com.common.decrypt_string.decrypt(new int[]{12304,60,}));
        }
    }
}
