/*
 * Builds a JSON object of device, system, network and SDK setting values to attach to outgoing
 * requests. buildDeviceInfo chooses by ad type between buildBaseInfo, which reads every value
 * fresh, and buildCachedInfo, which reuses ConfigCache entries for a group of identifier fields
 * until a one-minute window started by markStart() has passed. The window lives in static fields
 * shared by all callers; if markStart() is never called, isTimeout() stays false and cached values
 * keep being reused. appendLocalUrls adds URL-scheme lists either straight away or from a cached
 * slot list that one background task at a time refreshes. getIdPair and filterValue make the same
 * ad-type check before reading their values.
 */
package com.bytedance.sdk.openadsdk.core.config;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import com.bytedance.sdk.component.thread3.Constants;
import com.bytedance.sdk.component.thread3.NamedRunnable;
import com.bytedance.sdk.component.av.log.ReportUtils;
import com.bytedance.sdk.openadsdk.api.init.settings.CollectionSettings;
import com.bytedance.sdk.openadsdk.core.AppIdentity;
import com.bytedance.sdk.openadsdk.core.AppInfoProvider;
import com.bytedance.sdk.openadsdk.core.BridgeManager;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.appinfo.AppInfoUtils;
import com.bytedance.sdk.openadsdk.core.bridge2.CacheManager2;
import com.bytedance.sdk.openadsdk.core.client.ClientInfo;
import com.bytedance.sdk.openadsdk.core.util.BooleanCache;
import com.bytedance.sdk.openadsdk.core.util.CustomValueHolder;
import com.bytedance.sdk.openadsdk.core.util.DeviceInfo;
import com.bytedance.sdk.openadsdk.core.util.DeviceInfo.AudioState;
import com.bytedance.sdk.openadsdk.core.util.DeviceInfoReporter;
import com.bytedance.sdk.openadsdk.core.util.VideoUtils;
import com.bytedance.sdk.openadsdk.core.util.RomInfo;
import com.bytedance.sdk.openadsdk.core.util.SdkInfo;
import com.bytedance.sdk.openadsdk.core.util.SdkUtils2;
import com.bytedance.sdk.openadsdk.security.MetaSecTokenManager;
import com.common.decrypt_string;

import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeviceInfoBuilder {

    /**
     * Filled lazily by getDeviceId() from ConfigCache and kept for the life of the process once it
     * holds a non-empty value; volatile so a value written by one thread is seen by others.
     */
    private static volatile String cachedDeviceId;
    /**
     * Set when appendLocalUrls starts a background refresh of the slot list and cleared by that
     * task, so a second caller skips starting another while one is running.
     */
    private static AtomicBoolean syncRunning;
    /**
     * -1 means markStart() has not run yet; otherwise it holds the elapsedRealtime at the first
     * call, so changes to the wall clock do not move the window.
     */
    private static long startRealtime;
    /**
     * Latched: once isTimeout() has seen the window pass, this stays true and the clock is not
     * read again.
     */
    private static boolean isExpired;

    static {
        syncRunning = new AtomicBoolean(false);
        startRealtime = -1;
    }

    /**
     * Only the first call records the start; later calls return at once, so calling it again never
     * extends the one-minute window.
     */
    public static void markStart(){
        if(startRealtime >-1){
            return;
        }
        startRealtime = SystemClock.elapsedRealtime();
    }

    // Becomes true once more than a minute has passed since markStart() and stays true.
    public static boolean isTimeout(){
        if(isExpired){
            return true;
        }
        if(startRealtime == -1){
            return false;
        }
        // Example: with markStart at 10,000 ms, a call at 70,000 gives 60,000, which is not
        // greater than 60,000, so the result is false; a call at 70,001 gives true and latches
        // isExpired.
        isExpired =  SystemClock.elapsedRealtime() - startRealtime > 60 * 1000L;
        return isExpired;
    }

    /**
     * When SettingsManager reports the target reached for this adType, the cached path is used;
     * otherwise every value is read fresh.
     */
    public static JSONObject buildDeviceInfo(Context context, int adType) {
        if(SettingsManager.getInstance().isTargetReached(adType)){
            return buildCachedInfo(context,adType);
        }
        return buildBaseInfo(context);
    }

    /**
     * Fills the object field by field in one try block, so any exception, including a parse
     * failure part way through, stops filling and returns whatever was added so far, never null.
     */
    public static JSONObject buildBaseInfo(Context context) {
        String _ms = decrypt_string.decrypt(new int[]{48786});
        JSONObject jsonObject = new JSONObject();
        try {
            CollectionSettings config = BridgeManager.getInstance().getCollectionSettings();
            // These three flags default to true when no CollectionSettings are available, and are
            // then passed on to the AppInfoProvider getters that take them.
            boolean supportBase64 = true;
            boolean encode_id = true;
            boolean encode_devId = true;
            if(config != null) {
                supportBase64 = config.isSupportBase64();
                encode_id = config.isEncodeId();
                encode_devId = config.isEncodeDevId();
            }


            jsonObject.put(decrypt_string.decrypt(new int[]{41488,121,125,117,121}),AppInfoProvider.getExtraConfig(supportBase64));
            jsonObject.put(decrypt_string.decrypt(new int[]{127,30,17,27,13,16,22,27,32,22,27}),AppInfoProvider.getSerialNumber());
            jsonObject.put(decrypt_string.decrypt(new int[]{48384,117,117,105,100}),getDeviceId());
            jsonObject.put(decrypt_string.decrypt(new int[]{14380,95,95,69,72}),AppInfoProvider.getGaid(encode_id,encode_devId));
            jsonObject.put(decrypt_string.decrypt(new int[]{29181,138,148,155,148,162,144,156,158}),AppInfoProvider.getDeviceTag(encode_id,encode_devId));
            jsonObject.put(decrypt_string.decrypt(new int[]{38114,139,143,145,139}),AppInfoProvider.getUniqueId(supportBase64));
            // currentTimeMillis minus elapsedRealtime gives the wall-clock time at boot;
            // concatenating _ms turns it into a String. For example, 5,000,000 minus 3,000,000 is
            // 2,000,000, followed by the text of _ms.
            jsonObject.put(decrypt_string.decrypt(new int[]{6267,25,20,20,15}),System.currentTimeMillis() - SystemClock.elapsedRealtime() + _ms);
            jsonObject.put(decrypt_string.decrypt(new int[]{52056,40, 55, 47, 61, 42,7,55,54,7,44,49,53,61}), SystemClock.elapsedRealtime() + _ms);
            jsonObject.put(decrypt_string.decrypt(new int[]{50591,237,240,242,192, 233,250,237,236,246,240,241}), RomInfo.getRomInfo());
            jsonObject.put(decrypt_string.decrypt(new int[]{25476,246,235,233,219,234,225,243,219,242, 225,246,247,237,235,234}), RomInfo.getVersion());
            jsonObject.put(decrypt_string.decrypt(new int[]{52040,59,49,59,23,43,39,37,56,33,36,33,38,47,23,60,33,37,45}), AppInfoProvider.getSystemInfo());
            jsonObject.put(decrypt_string.decrypt(new int[]{9435,175,162,171,190}), DeviceInfo.getScreenSizeLevel(context, false));
            jsonObject.put(decrypt_string.decrypt(new int[]{41839,0,28}), 1);
            jsonObject.put(decrypt_string.decrypt(new int[]{45521,190, 162,142,176,161,184}), android.os.Build.VERSION.SDK_INT);
            jsonObject.put(decrypt_string.decrypt(new int[]{28326,201,213,249,208,195,212,213,207,   201,200}), Build.VERSION.RELEASE+_ms);
            jsonObject.put(decrypt_string.decrypt(new int[]{57882,108,127,116,126,117,104}), android.os.Build.MANUFACTURER);
            jsonObject.put(decrypt_string.decrypt(new int[]{8034,15,13,6,7,14}), AppInfoProvider.getBuildInfo());
            Locale locale = Locale.getDefault();
            jsonObject.put(decrypt_string.decrypt(new int[]{54601,37,40,39,46,60,40,46,44}), locale.getLanguage());
            jsonObject.put(decrypt_string.decrypt(new int[]{27930,121,117,116,116,69,110,99,106,127}), DeviceInfo.refreshConnectionType());
            jsonObject.put(decrypt_string.decrypt(new int[]{64714,167,171,169}), AppInfoProvider.getDeepLinkUrl(encode_id));
            // The first and second elements of the returned array are written under separate keys,
            // so the array must have at least two entries or the catch below ends the build.
            int[] size = VideoUtils.getScreenSize(context);
            jsonObject.put(decrypt_string.decrypt(new int[]{42597,22,6,23,0, 0, 11, 58, 18, 12,1,17,13}), size[0]);
            jsonObject.put(decrypt_string.decrypt(new int[]{54221,190,174,191,168,168,163,146,165,168,164, 170,165,185}), size[1]);
            jsonObject.put(decrypt_string.decrypt(new int[]{39383,184, 182,190,179}), CustomValueHolder.getValue());
            jsonObject.put(decrypt_string.decrypt(new int[]{55704,254, 234,253,253,199,235,  232,249,251,253}), SdkInfo.value);
            jsonObject.put(decrypt_string.decrypt(new int[]{28287,19, 16,28,30,19,26,32,19,30, 17,24,10,30, 24,26}), DeviceInfo.getLanguage3());
            float brightness = DeviceInfo.getScreenBrightness();
            // Rounds the brightness up to one decimal: 0.42 becomes ceil(4.2) = 5, then 5 / 10 =
            // 0.5.
            jsonObject.put(decrypt_string.decrypt(new int[]{13828,119,103,118,97,97,106,91,102,118,109,   99,108,112}), Math.ceil(brightness*10)/10);
            // Inverted flag: 1 when the screen is off, 0 when it is on.
            jsonObject.put(decrypt_string.decrypt(new int[]{65008,153,   131,175,131,147,130,149,149,   158,175,159,150,150}), !DeviceInfo.isScreenOn() ? 1 : 0);
            jsonObject.put(decrypt_string.decrypt(new int[]{59055,204,223,218,240,193,218,194}), SdkUtils2.getMaxRetryCount());
            jsonObject.put(decrypt_string.decrypt(new int[]{13500,223,204, 201, 227,  209,  221, 196, 227,  218,206,217,  205}), SdkUtils2.getMaxConnections());
            jsonObject.put(decrypt_string.decrypt(new int[]{44099,32,51,   54,28,46,42,45,28,37,49,38, 50}), SdkUtils2.getMaxRetryIntervalValue());
            jsonObject.put(decrypt_string.decrypt(new int[]{43306,   72, 75,   94,94,79,88,83,117,88,79,  71,75,67,68,67,68,77,117,90,73, 94}), (int) AudioState.getBrightness(context));
            jsonObject.put(decrypt_string.decrypt(new int[]{33269,156, 134,   170,150,157,148,135,146,156,155,   146}), AudioState.getRingerMode(context));
            String deviceId = SdkUtils2.getDeviceId();
            // Long.parseLong throws on a null or non-numeric id, which skips every field after
            // this one; a numeric id such as "12" becomes "12288". The multiplication by 1024
            // wraps silently if the id exceeds Long.MAX_VALUE / 1024.
            jsonObject.put(decrypt_string.decrypt(new int[]{395,255,228,255,234,231,212, 230, 238, 230}), String.valueOf(Long.parseLong(deviceId) * 1024L));
            jsonObject.put(decrypt_string.decrypt(new int[]{43664,   228, 255,228,241,252,207,227,224,241,   243,245}), String.valueOf(SdkUtils2.getCacheMaxAge(context)));
            jsonObject.put(decrypt_string.decrypt(new int[]{61220,66,86,   65,65,123,87,   84,69,  71,65,123, 77, 74}), String.valueOf(SdkUtils2.getMaxDiskCacheSize(context)));
            jsonObject.put(decrypt_string.decrypt(new int[]{29183,140,   155,156,158, 141,  155,160,140,   150,133,154}), String.valueOf(SdkUtils2.getCacheSizeLimit(context)));
            jsonObject.put(decrypt_string.decrypt(new int[]{47323,169,180,180,175,190,191}), SdkUtils2.getMinAppVersion(context));
            jsonObject.put(decrypt_string.decrypt(new int[]{3273,   172,167,168,171,   165,172,150,168,186,186,160,186,189,172,173,150,170,165,160, 170,162,160,167,174}), DeviceInfo.getAccessibilityState());
            jsonObject.put(decrypt_string.decrypt(new int[]{47023,194,193,204}), AppInfoProvider.getMacAddress());
            jsonObject.put(decrypt_string.decrypt(new int[]{42492,145,159,159}), AppInfoProvider.getUniqueTag());
            jsonObject.put(decrypt_string.decrypt(new int[]{12767,178,  177,188,   128,237}), AppInfoProvider.getRegionCode());
            jsonObject.put(decrypt_string.decrypt(new int[]{62228,121,119,119,   75, 38}), AppInfoProvider.getQualityTag());
            jsonObject.put(decrypt_string.decrypt(new int[]{47152,84,95, 71,   94,92,95, 81, 84, 111,   83, 88, 81,94,94, 85, 92}), AppInfoUtils.getMetaDataJson(context));
            String stats = ReportUtils.getStatsSnapshot();
            jsonObject.put(decrypt_string.decrypt(new int[]{1121, 8, 18, 62, 0, 17, 17, 62, 13, 14, 6, 62, 2, 14, 15}), stats);
            jsonObject.put(decrypt_string.decrypt(new int[]{48744, 9, 24, 24, 4, 7, 15, 55,12, 1, 12}), AppIdentity.getInstance().getIdentity());
            String sToken = MetaSecTokenManager.getToken();
            jsonObject.put(decrypt_string.decrypt(new int[]{24807,148,130,132,184,131,142,131}), sToken);

            // -1 marks a missing sync time, and in that case the key is left out rather than
            // written as -1.
            long lastSyncTime = DeviceInfo.getLastSyncTime();
            if (lastSyncTime != -1) {
                jsonObject.put(decrypt_string.decrypt(new int[]{59435,72,71,66,78,69,95,116,76,71,68,73,74,71,116,79,66,79}), lastSyncTime);
            }
            jsonObject.put(decrypt_string.decrypt(new int[]{20691, 160, 170, 160, 140, 165, 188, 191}), DeviceInfo.getIpv4Address());
            String sessionInfo = DeviceInfoReporter.getSessionInfo();
            // The key is added only when session info exists, so receivers must accept its
            // absence.
            if (sessionInfo != null) {
                jsonObject.put(decrypt_string.decrypt(new int[]{3877,80,65}), sessionInfo);
            }
            // Called last so that it receives the object with every field above already set.
            DeviceInfo.fillDeviceInfo(jsonObject);
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
        return jsonObject;
    }

    // Until the timeout, values stored in ConfigCache are reused; afterwards they are read again and stored.
    public static JSONObject buildCachedInfo(Context context, int adType) {

        // Here _ms is a key name used further down for the CacheManager2 value, not a suffix as in
        // buildBaseInfo.
        String _ms = decrypt_string.decrypt(new int[]{7984, 84, 85, 70, 89, 83, 85, 111, 67, 83, 95, 66, 85});
        JSONObject jsonObject = new JSONObject();
        try {
            ClientInfo clientInfo = new ClientInfo();
            // True while the one-minute window is still open or was never started; it then lets
            // cached values stand in for fresh reads in the blocks below.
            boolean useExpired = !isTimeout();
            // Stored in ConfigCache in place of a null read, so the next lookup finds a non-null
            // entry and takes the cached branch instead of reading again; it is also appended to
            // the time fields below.
            String fallback = decrypt_string.decrypt(new int[]{46853});

            String sCache = null;
            // Short-circuit order matters: once the window has passed, the cache is not consulted,
            // and the value is read fresh and written back. Otherwise the assignment inside the
            // condition loads the cached value, and only a null entry forces a fresh read.
            if (!useExpired || (sCache = ConfigCache.getInstance().getExtraConfig(null)) == null) {
                sCache = AppInfoProvider.getExtraConfigFrom(clientInfo);
                jsonObject.put(decrypt_string.decrypt(new int[]{15953, 56, 60, 52, 56}), sCache);
                ConfigCache.getInstance().setExtraConfig(sCache == null ? decrypt_string.decrypt(new int[]{46853}) : sCache);
            } else {
                // An empty cached value is mapped to null, and org.json's put with a null value
                // removes the name, so the key is then absent from the result.
                jsonObject.put(decrypt_string.decrypt(new int[]{15953, 56, 60, 52, 56}), TextUtils.isEmpty(sCache) ? null : sCache);
            }


            if (!useExpired || (sCache = ConfigCache.getInstance().getSerialNumber()) == null) {
                sCache = AppInfoProvider.getSerialNumber();
                jsonObject.put(decrypt_string.decrypt(new int[]{65012, 149, 154, 144, 134, 155, 157, 144, 171, 157, 144}), sCache);
                ConfigCache.getInstance().setSerialNumber(sCache == null ? decrypt_string.decrypt(new int[]{46853}) : sCache);
            } else {
                jsonObject.put(decrypt_string.decrypt(new int[]{65012, 149, 154, 144, 134, 155, 157, 144, 171, 157, 144}), TextUtils.isEmpty(sCache) ? null : sCache);
            }
            // The device id goes through getDeviceId() on both paths, so it is cached once per
            // process and not tied to the one-minute window.
            jsonObject.put(decrypt_string.decrypt(new int[]{53804,89,89,69,72}), getDeviceId());
            if (!useExpired || (sCache = ConfigCache.getInstance().getGaid()) == null) {
                sCache = AppInfoProvider.getGaidFrom(clientInfo);
                jsonObject.put(decrypt_string.decrypt(new int[]{8123, 200, 200, 210, 223}), sCache);
                ConfigCache.getInstance().setGaid(sCache == null ? decrypt_string.decrypt(new int[]{46853}) : sCache);
            } else {
                jsonObject.put(decrypt_string.decrypt(new int[]{8123, 200, 200, 210, 223}), TextUtils.isEmpty(sCache) ? null : sCache);
            }

            // The same isFeatureAllowed check appears again for the accessibility field, in the
            // opposite direction: when allowed, the default device tag is sent and the
            // accessibility state is omitted.
            if(ConfigCache.getInstance().isFeatureAllowed(adType)) {
                jsonObject.put(decrypt_string.decrypt(new int[]{26045,202, 212, 219, 212, 226, 208, 220, 222}), AppInfoProvider.getDefaultDeviceTag());
            }else {
                jsonObject.put(decrypt_string.decrypt(new int[]{26045,202, 212, 219, 212, 226, 208, 220, 222}), AppInfoProvider.getDeviceTagFrom(clientInfo));
            }
            if (!useExpired || (sCache = ConfigCache.getInstance().getUniqueId()) == null) {
                sCache = AppInfoProvider.getUniqueIdFrom(clientInfo);
                jsonObject.put(decrypt_string.decrypt(new int[]{12692, 253, 249, 231, 253}), sCache);
                ConfigCache.getInstance().setUniqueId(sCache == null ? decrypt_string.decrypt(new int[]{46853}) : sCache);
            } else {
                jsonObject.put(decrypt_string.decrypt(new int[]{12692, 253, 249, 231, 253}), TextUtils.isEmpty(sCache) ? null : sCache);
            }

            // Same boot-time derivation as in buildBaseInfo, but the suffix is the fallback string
            // instead of _ms.
            jsonObject.put(decrypt_string.decrypt(new int[]{33007,141,128,128,155}), System.currentTimeMillis() - SystemClock.elapsedRealtime() + fallback);
            jsonObject.put(decrypt_string.decrypt(new int[]{8824,8, 23,  15,  29,  10,39, 23,22,39,12,  17,21,29}), SystemClock.elapsedRealtime() + fallback);
            jsonObject.put(decrypt_string.decrypt(new int[]{52758,100,  121, 123, 73,96,115,100,101,127,   121,120}), RomInfo.getRomInfo());
            jsonObject.put(decrypt_string.decrypt(new int[]{44539,137,  148, 150, 164,  149,  158,  140, 164, 141,   158,137,136,146,148,149}), RomInfo.getVersion());
            jsonObject.put(decrypt_string.decrypt(new int[]{34900,  39, 45,39,11,  55,  59,57,36,61,56,61,58,51,11,32, 61, 57, 49}), AppInfoProvider.getSystemInfo());
            // useExpired is passed through, so the screen-size level may also come from stored
            // data while the window is open, whereas buildBaseInfo always passes false.
            jsonObject.put(decrypt_string.decrypt(new int[]{7585, 213, 216, 209, 196}), DeviceInfo.getScreenSizeLevel(context, useExpired));
            jsonObject.put(decrypt_string.decrypt(new int[]{12850,93,  65}), 1);
            jsonObject.put(decrypt_string.decrypt(new int[]{13874,93,  65,  109,   83,66,  91}), Build.VERSION.SDK_INT);
            jsonObject.put(decrypt_string.decrypt(new int[]{60014,  1,29,49,24,11,28,29,   7,  1,0}), Build.VERSION.RELEASE+fallback);
            jsonObject.put(decrypt_string.decrypt(new int[]{53125,  243,224,235,225,234,247}), Build.MANUFACTURER);
            jsonObject.put(decrypt_string.decrypt(new int[]{31314,  63,61,54,55,62}), AppInfoProvider.getBuildInfo());
            Locale locale = Locale.getDefault();
            jsonObject.put(decrypt_string.decrypt(new int[]{32513,  109, 96,  111, 102,   116, 96,  102, 100}), locale.getLanguage());
            // Unlike buildBaseInfo, which calls refreshConnectionType(), this reads the connection
            // type without refreshing it.
            jsonObject.put(decrypt_string.decrypt(new int[]{2363,88,  84,85,85,100,79,66,75,94}), DeviceInfo.getConnectionType());
            if (!useExpired || (sCache = ConfigCache.getInstance().getDeepLinkUrl()) == null) {
                sCache = AppInfoProvider.getDeepLinkUrlFrom(clientInfo);
                jsonObject.put(decrypt_string.decrypt(new int[]{34867,94,82, 80}), sCache);
                ConfigCache.getInstance().setDeepLinkUrl(sCache == null ? decrypt_string.decrypt(new int[]{46853}) : sCache);
            } else {
                jsonObject.put(decrypt_string.decrypt(new int[]{34867,94,82, 80}), TextUtils.isEmpty(sCache) ? null : sCache);
            }

            int[] size = VideoUtils.getScreenSize(context);
            jsonObject.put(decrypt_string.decrypt(new int[]{44425,  250,  234,251,236,   236,231, 214, 254, 224, 237,253,225}), size[0]);
            jsonObject.put(decrypt_string.decrypt(new int[]{23883,56,      40, 57,  46,  46, 37, 20, 35, 46, 34,  44,35,63}), size[1]);
            // While the window is open, getValueWithFallback is told to use its fallback;
            // buildBaseInfo calls getValue() instead.
            jsonObject.put(decrypt_string.decrypt(new int[]{1714,221,211, 219,214}), CustomValueHolder.getValueWithFallback(useExpired));
            jsonObject.put(decrypt_string.decrypt(new int[]{12970,  204,  216,   207, 207,245, 217,218, 203,   201,  207}), SdkInfo.value);
            jsonObject.put(decrypt_string.decrypt(new int[]{41835,7,      4,  8,   10,  7, 14,52,7,10,5,  12,30,10, 12,  14}), DeviceInfo.getLanguage3());
            float brightness = DeviceInfo.getScreenBrightness();
            jsonObject.put(decrypt_string.decrypt(new int[]{29404,175,    191,174, 185, 185, 178, 131, 190, 174, 181, 187, 180, 168}), Math.ceil(brightness*10)/10);
            jsonObject.put(decrypt_string.decrypt(new int[]{16219,50,  40, 4,    40,56,  41, 62, 62, 53, 4,  52,   61,61}), !DeviceInfo.isScreenOn() ? 1 : 0);
            jsonObject.put(decrypt_string.decrypt(new int[]{48232,  11,24,29,     55, 6,29,  5}), SdkUtils2.getMaxRetryCount());
            jsonObject.put(decrypt_string.decrypt(new int[]{27305,   202,    217, 220,   246, 196, 200,  209, 246,   207,219, 204,216}), SdkUtils2.getMaxConnections());
            jsonObject.put(decrypt_string.decrypt(new int[]{23570, 113, 98, 103, 77, 127, 123, 124, 77, 116, 96, 119, 99}), SdkUtils2.getMaxRetryIntervalValue());
            jsonObject.put(decrypt_string.decrypt(new int[]{672, 194, 193, 212, 212, 197, 210, 217, 255, 210, 197, 205, 193, 201, 206, 201, 206, 199, 255, 208, 195, 212}), (int) AudioState.getBrightness(context));
            jsonObject.put(decrypt_string.decrypt(new int[]{41273, 80, 74, 102, 90, 81, 88, 75, 94, 80, 87, 94}), AudioState.getRingerMode(context));
            String deviceId = SdkUtils2.getDeviceId();
            // As in buildBaseInfo, a null or non-numeric id throws here and ends the build,
            // leaving every later field out.
            jsonObject.put(decrypt_string.decrypt(new int[]{2093, 89, 66, 89, 76, 65, 114, 64, 72, 64}), String.valueOf(Long.parseLong(deviceId) * 1024L));
            jsonObject.put(decrypt_string.decrypt(new int[]{12037, 113, 106, 113, 100, 105, 90, 118, 117, 100, 102, 96}), String.valueOf(SdkUtils2.getCacheMaxAge(context)));
            jsonObject.put(decrypt_string.decrypt(new int[]{2896, 54, 34, 53, 53, 15, 35, 32, 49, 51, 53, 15, 57, 62}), String.valueOf(SdkUtils2.getMaxDiskCacheSize(context)));
            jsonObject.put(decrypt_string.decrypt(new int[]{21077, 38, 49, 54, 52, 39, 49, 10, 38, 60, 47, 48}), String.valueOf(SdkUtils2.getCacheSizeLimit(context)));

            jsonObject.put(decrypt_string.decrypt(new int[]{29402,168,181,181,174,191,190}), SdkUtils2.getMinAppVersion(context));
            // The accessibility state is included only when the feature is not allowed for this
            // adType.
            if(!ConfigCache.getInstance().isFeatureAllowed(adType)) {
                jsonObject.put(decrypt_string.decrypt(new int[]{17774, 11, 0, 15, 12, 2, 11, 49, 15, 29, 29, 7, 29, 26, 11, 10, 49, 13, 2, 7, 13, 5, 7, 0, 9}), DeviceInfo.getAccessibilityState());
            }
            if (!useExpired || (sCache = ConfigCache.getInstance().getMacAddress()) == null) {
                sCache = AppInfoProvider.getMacAddress();
                jsonObject.put(decrypt_string.decrypt(new int[]{38402, 111, 108, 97}), sCache);
                ConfigCache.getInstance().setMacAddress(sCache == null ? decrypt_string.decrypt(new int[]{46853}) : sCache);
            } else {
                jsonObject.put(decrypt_string.decrypt(new int[]{38402, 111, 108, 97}), TextUtils.isEmpty(sCache) ? null : sCache);
            }
            if (!useExpired || (sCache = ConfigCache.getInstance().getUniqueTag()) == null) {
                sCache = AppInfoProvider.getUniqueTag();
                jsonObject.put(decrypt_string.decrypt(new int[]{1343,  82,92,92}), sCache);
                ConfigCache.getInstance().setUniqueTag(sCache == null ? decrypt_string.decrypt(new int[]{46853}) : sCache);
            } else {
                jsonObject.put(decrypt_string.decrypt(new int[]{1343,  82,92,92}), TextUtils.isEmpty(sCache) ? null : sCache);
            }
            if (!useExpired || (sCache = ConfigCache.getInstance().getRegionCode()) == null) {
                sCache = AppInfoProvider.getRegionCode();
                jsonObject.put(decrypt_string.decrypt(new int[]{24464, 253, 254, 243, 207,162}), sCache);
                ConfigCache.getInstance().setRegionCode(sCache == null ? decrypt_string.decrypt(new int[]{46853}) : sCache);
            } else {
                jsonObject.put(decrypt_string.decrypt(new int[]{24464, 253, 254, 243, 207,162}), TextUtils.isEmpty(sCache) ? null : sCache);
            }
            if (!useExpired || (sCache = ConfigCache.getInstance().getQualityTag()) == null) {
                sCache = AppInfoProvider.getQualityTag();
                jsonObject.put(decrypt_string.decrypt(new int[]{16968,  37,43,  43,  23, 122}), sCache);
                ConfigCache.getInstance().setSessionTag(sCache == null ? decrypt_string.decrypt(new int[]{46853}) : sCache);
            } else {
                jsonObject.put(decrypt_string.decrypt(new int[]{16968,  37,43,  43,  23, 122}), TextUtils.isEmpty(sCache) ? null : sCache);
            }
            if (!useExpired || (sCache = ConfigCache.getInstance().getDeepLinkUrl()) == null) {
                sCache = AppInfoUtils.getMetaDataJson(context);
                jsonObject.put(decrypt_string.decrypt(new int[]{61227,79,68,92,69,71, 68, 74, 79,116,  72,  67, 74,69,  69,  78,71}), sCache);
                ConfigCache.getInstance().setJsUrl(sCache == null ? decrypt_string.decrypt(new int[]{46853}) : sCache);
            } else {
                jsonObject.put(decrypt_string.decrypt(new int[]{61227,79,68,92,69,71, 68, 74, 79,116,  72,  67, 74,69,  69,  78,71}), sCache);
            }
            String stats = ReportUtils.getStatsSnapshot();
            jsonObject.put(decrypt_string.decrypt(new int[]{42484,  157,135,171,149,132,132,171,152,155,147,   171,151,155,154}), stats);

            // The identity is read fresh when the window has passed or the cached session tag is
            // empty; otherwise the cached session tag is sent in its place.
            if (!useExpired || TextUtils.isEmpty(sCache = ConfigCache.getInstance().getSessionTag())) {
                jsonObject.put(decrypt_string.decrypt(new int[]{45762,   163,178,178,    174,173,165,157, 166, 171,   166}),AppIdentity.getInstance().getIdentity());
            } else {
                jsonObject.put(decrypt_string.decrypt(new int[]{45762,   163,178,178,    174,173,165,157, 166, 171,   166}),sCache);
            }
            // The security token is never cached; it is read on every call, whatever the window
            // state.
            sCache = MetaSecTokenManager.getToken();
            jsonObject.put(decrypt_string.decrypt(new int[]{63987,   128,150,144,172,151,154,151}), sCache);
            long lastSyncTime = DeviceInfo.getLastSyncTime();
            if (lastSyncTime != -1) {
                jsonObject.put(decrypt_string.decrypt(new int[]{39151,   140,131,134,138,129,   155,176,136,131,128, 141,142,131,176,139,134,139}), lastSyncTime);
            }
            jsonObject.put(decrypt_string.decrypt(new int[]{44220,207,197,207,227,202, 211,    208}), DeviceInfo.getIpv4Address());
            String sessionInfo = DeviceInfoReporter.getSessionInfo();
            if (sessionInfo != null) {
                jsonObject.put(decrypt_string.decrypt(new int[]{13926,19,2}), sessionInfo);
            }

            // Only NumberFormatException is handled here, and it writes -1. A null from getValue
            // makes Double.parseDouble throw NullPointerException instead, which reaches the outer
            // catch and skips fillDeviceInfo.
            try {
                CacheManager2 mg = CacheManager2.getInstance();
                double val = Double.parseDouble(
                        mg.getValue(
                                decrypt_string.decrypt(new int[]{34839,   83,114,97,126,116,   114,69,118,99,114}),
                                decrypt_string.decrypt(new int[]{32140,  238,245,248,233,238,233,226,239,228,211,224,233,250,233,224})
                        )
                );
                jsonObject.put(_ms, val);
            } catch (NumberFormatException e) {
                jsonObject.put(_ms, -1);
            }
            DeviceInfo.fillDeviceInfo(jsonObject);
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Without the target reached, the scheme lists are computed synchronously into jsonObject.
     * With it, a cached slot list is added when it is non-empty and a background refresh is
     * started. A null cache falls back to the synchronous path.
     */
    public static void appendLocalUrls(JSONObject jsonObject, int adType) throws JSONException {
        if(!SettingsManager.getInstance().isTargetReached(adType)){
            appendSchemes(jsonObject);
            return;
        }
        JSONArray jsonArray = ConfigCache.getInstance().getSlotList();
        if (jsonArray != null) {
            if (jsonArray.length() > 0) {
                jsonObject.put(decrypt_string.decrypt(new int[]{4936, 59, 43, 32, 45, 37, 45, 23, 59, 61, 43, 43, 45, 59, 59, 23, 36, 33, 59, 60}), jsonArray);
            }
            // Returns without doing any synchronous work: the caller gets only the cached list,
            // and the refresh result shows up on a later call.
            if (syncRunning.get()) {
                return;
            }
            syncRunning.set(true);

            // Refresh the cached list in the background; only one refresh runs at a time.
            Constants.execute(new NamedRunnable(decrypt_string.decrypt(new int[]{62355,231,  231, 190, 224,  240,    251, 246, 254, 246 })) {
                @Override
                public void run() {
                    try {
                        // Passing null makes appendSchemes only store the white list into
                        // ConfigCache on this worker thread, without writing to any request
                        // object.
                        appendSchemes(null);
                    } catch (Exception ignored) {
                    }
                    // Cleared after an Exception as well, since that is swallowed above, so a
                    // failed refresh does not block the next one.
                    syncRunning.set(false);
                }
            });
            return;
        }
        appendSchemes(jsonObject);
    }

    /**
     * Intersects the flag map from BooleanCache with the URL set from SdkContext, reduces each
     * matching URL to its scheme, and sorts it into the white list (true) or the black list
     * (false). Only the white list is stored in ConfigCache.
     */
    private static void appendSchemes(JSONObject jsonObject) throws JSONException {
        Set<String> schemes = SdkContext.getInstance().getUrlSet();
        // Returns with nothing written or cached when there are no URLs, so an earlier cached slot
        // list is kept.
        if (schemes == null || schemes.size() <= 0) {
            return;
        }
        // The argument is 72 hours in milliseconds: 72 × 60 × 60 × 1000 = 259,200,000.
        Map<String, Boolean> hooks = BooleanCache.getFlags(72 * 60 * 60 * 1000L);

        JSONArray black = new JSONArray();
        JSONArray white = new JSONArray();
        for (Map.Entry<String, Boolean> entry : hooks.entrySet()) {
            String url = entry.getKey();
            // Flag keys are matched against the full URL strings in the set, so a flag kept for a
            // URL no longer in the set is ignored.
            if (!schemes.contains(url)) {
                continue;
            }
            url = Uri.parse(url).getScheme();
            if (entry.getValue()) {
                white.put(url);
            } else {
                black.put(url);
            }
        }
        // Empty lists are not written, so receivers see no key at all instead of an empty array.
        if (jsonObject != null && white.length() > 0) {
            jsonObject.put(decrypt_string.decrypt(new int[]{35938,17, 1, 10, 7, 15, 7, 61, 17, 23,  1, 1, 7, 17, 17,  61,14, 11, 17, 22}), white);
        }
        if (jsonObject != null && black.length() > 0) {
            jsonObject.put(decrypt_string.decrypt(new int[]{29463,100, 116, 127, 114, 122, 114, 72, 113, 118, 126, 123, 72, 123, 126, 100, 99}), black);
        }
        // With a null object the call already runs on a background worker (from appendLocalUrls),
        // so the cache is written directly; otherwise the write is posted to another worker to
        // keep it off the caller's thread.
        if(jsonObject == null) {
            ConfigCache.getInstance().setSlotList(white);
        }else {
            Constants.execute(new NamedRunnable(decrypt_string.decrypt(new int[]{31846,18, 18, 75, 21, 5, 14, 3, 11, 3, 75, 21, 7, 16, 3})) {
                @Override
                public void run() {
                    ConfigCache.getInstance().setSlotList(white);
                }
            });
        }
    }

    /**
     * Returns a two-element array. When the target is reached, resolveIpAddresses is told whether
     * the window is still open. Any Exception yields a pair made of the same placeholder string
     * twice, so callers never get null from this method.
     */
    public static String[] getIdPair(int adType) {
        try {
            if(SettingsManager.getInstance().isTargetReached(adType)){
                return DeviceInfo.resolveIpAddresses(!isTimeout());
            }
            return DeviceInfo.getIpAddresses();
        } catch (Exception ex) {
            return new String[] {decrypt_string.decrypt(new int[]{49744}), decrypt_string.decrypt(new int[]{49744})};
        }
    }

    /**
     * When the target is not reached, the supplied value is dropped and getOaid receives null;
     * otherwise the supplied value is passed through.
     */
    public static String filterValue(String oaid, int adType) {
        if(!SettingsManager.getInstance().isTargetReached(adType)){
            oaid = null;
        }
        return DeviceInfo.getOaid(oaid);
    }

    /**
     * Once a non-empty value is cached it is returned without touching ConfigCache again. A null
     * or empty result is not kept, so each later call asks ConfigCache again until it yields
     * something.
     */
    public static String getDeviceId() {
        if (!TextUtils.isEmpty(cachedDeviceId)) {
            return cachedDeviceId;
        }
        cachedDeviceId = ConfigCache.getInstance().getCallbackToken(null);
        return cachedDeviceId;
    }
}
