/*
 * Static helpers for an ad SDK: they start and probe other apps and URIs, read fields from an ad
 * model's raw JSON, build request URLs and event parameter maps, load and cache the WebView user
 * agent, and hand ad models between activities and processes. Values read from PackageManager or
 * ConfigCache are kept in static volatile fields. Each is loaded on first use and reloaded while
 * it still holds its "unset" marker, which is empty, 0 or -1 depending on the field. Checks of
 * whether a URI can be opened go through openUriWithCache, which keeps each answer in BooleanCache
 * for up to a day, and openCachedUrls fills that cache ahead of time. Ads are stored by putAdExtra
 * or putAdInfo and rebuilt by parseAdFromIntent. registerListeners and reportPermissions each do
 * their work once per process, guarded by a static flag.
 */
package com.bytedance.sdk.openadsdk.core.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.LocaleList;
import android.os.Looper;
import android.os.StatFs;
import android.text.TextUtils;
import android.webkit.WebSettings;

import com.bykv.vk.openvk.component.video.api.VideoPlayerState;
import com.bykv.vk.openvk.component.video.api.model.VideoInfo;
import com.bytedance.component.sdk.annotation.DungeonFlag;
import com.bytedance.sdk.component.bridge.method.MethodRegistry;
import com.bytedance.sdk.component.storage.KeyValueStore;
import com.bytedance.sdk.component.thread3.Constants;
import com.bytedance.sdk.component.thread3.NamedRunnable;
import com.bytedance.sdk.component.utils.ActivityUtils;
import com.bytedance.sdk.component.utils.AppUtils;
import com.bytedance.sdk.component.utils.CodecUtils;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.component.utils.NetworkUtils;
import com.bytedance.sdk.component.utils.ThreadUtils;
import com.bytedance.sdk.component.widget.SSWebView;
import com.bytedance.sdk.openadsdk.api.model.material.AdMaterial;
import com.bytedance.sdk.openadsdk.core.AdJsonCodec;
import com.bytedance.sdk.openadsdk.core.AdModelParser;
import com.bytedance.sdk.openadsdk.core.BridgeManager;
import com.bytedance.sdk.openadsdk.core.DeepLinkOpener;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.activity.base.TTNativePageActivity;
import com.bytedance.sdk.openadsdk.core.activity.base.TTPlayableWebPageActivity;
import com.bytedance.sdk.openadsdk.core.activity.base.TTVideoScrollWebPageActivity;
import com.bytedance.sdk.openadsdk.core.activity.base.TTVideoWebPageActivity;
import com.bytedance.sdk.openadsdk.core.activity.base.TTWebPageActivity;
import com.bytedance.sdk.openadsdk.core.config.ConfigCache;
import com.bytedance.sdk.openadsdk.core.config3.AdControlConfig;
import com.bytedance.sdk.openadsdk.core.config3.AdMeta;
import com.bytedance.sdk.openadsdk.core.config3.AdModel;
import com.bytedance.sdk.openadsdk.core.config3.AdVideoInfo;
import com.bytedance.sdk.openadsdk.core.config3.MaterialInfo;
import com.bytedance.sdk.openadsdk.core.config3.ReportItem;
import com.bytedance.sdk.openadsdk.core.config3.WebUrlFilter;
import com.bytedance.sdk.openadsdk.core.endcard.webpage.action.BrowserAction;
import com.bytedance.sdk.openadsdk.core.endcard.webpage.action.CallAction;
import com.bytedance.sdk.openadsdk.core.endcard.webpage.action.CloseAction;
import com.bytedance.sdk.openadsdk.core.endcard.webpage.action.DownloadAction;
import com.bytedance.sdk.openadsdk.core.endcard.webpage.action.ExpandAction;
import com.bytedance.sdk.openadsdk.core.endcard.webpage.FunctionDescAction;
import com.bytedance.sdk.openadsdk.core.endcard.webpage.action.LandingAction;
import com.bytedance.sdk.openadsdk.core.endcard.webpage.OpenAction;
import com.bytedance.sdk.openadsdk.core.endcard.webpage.action.PageAction;
import com.bytedance.sdk.openadsdk.core.endcard.webpage.PermissionAction;
import com.bytedance.sdk.openadsdk.core.endcard.webpage.action.PhoneAction;
import com.bytedance.sdk.openadsdk.core.endcard.webpage.PrivacyAction;
import com.bytedance.sdk.openadsdk.core.endcard.webpage.action.QuickAction;
import com.bytedance.sdk.openadsdk.core.endcard.webpage.action.ReplayAction;
import com.bytedance.sdk.openadsdk.core.endcard.webpage.action.ReportAction;
import com.bytedance.sdk.openadsdk.core.endcard.webpage.action.ShareAction;
import com.bytedance.sdk.openadsdk.core.endcard.webpage.action.ShowDialogAction;
import com.bytedance.sdk.openadsdk.core.installedapps.AdManager2;
import com.bytedance.sdk.openadsdk.core.deeplink2.RuntimeBridge;
import com.bytedance.sdk.openadsdk.core.stats.AdEventReporter2;
import com.bytedance.sdk.openadsdk.device.PermissionHelper;
import com.bytedance.sdk.openadsdk.utils.StorageUtils;
import com.bytedance.sdk.openadsdk.web.agent.UserAgentHelper;
import com.common.decrypt_string;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FilenameFilter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class SdkUtils2 {


    /**
     * Guard for reportPermissions. It is set before the report task is queued, so later calls
     * return at once even when that task ends early. It is neither volatile nor locked.
     */
    private static boolean registrationDone = false;

    /**
     * Lazily loaded config ints, read through getMaxConnections, getMaxRetryCount and
     * getMaxRetryIntervalValue. A value of 0 or less means "not loaded yet", so a stored 0 is read
     * again from ConfigCache on every call.
     */
    public static volatile int maxConnections = 0;
    public static volatile int maxRetryCount = 0;
    public static volatile int maxRetryInterval = 0;
    private static String uploadInitTag = "upload_init";
    /**
     * Lazy long caches for getCacheSizeLimit and getMaxDiskCacheSize, with the same rule: only a
     * value above 0 is kept, and anything else triggers a new ConfigCache read.
     */
    public static volatile long cacheSizeLimit = 0;
    public static volatile long maxDiskCacheSize = 0;
    /**
     * Epoch milliseconds of the latest markShown call. It stays -1 until the first call, so
     * callers of getCachedTimestamp can tell "never shown" apart from a real time.
     */
    private static long cachedTimestamp = -1;

    /**
     * Written by resolveWebUrl: the rejected input, or a fixed string when the input was empty. It
     * goes back to null once an accepted URL passes through. lastDeepLinkUrl follows the same rule
     * for resolveDeepLinkUrl.
     */
    public static String lastWebUrl = null;
    public static String lastDeepLinkUrl = null;

    /**
     * Cache for getMinAppVersion, where -1 means not loaded. Because the check is ">= 0", a stored
     * 0 is kept, while a stored negative value is read again on each call.
     */
    public static volatile int minAppVersion = -1;

    /**
     * Filled by getDeviceId from ConfigCache. It stays at a placeholder when nothing is stored,
     * which makes the next call look it up again.
     */
    public static volatile String deviceId = null;

    /**
     * Lazily filled by getPackageName2, getVersionCode/getVersionName and
     * loadUserAgent/updateUserAgent; empty or null means "not known yet". volatile makes a value
     * stored by one thread visible to the others, but two threads may still both compute it.
     */
    private static volatile String packageName = null;
    private static volatile String versionCode = null;
    private static volatile String versionName = null;
    private static volatile String userAgent = "";
    /**
     * Set by registerListeners before it registers anything, so the actions are registered once
     * per process.
     */
    private static volatile boolean listenersRegistered = false;

    /**
     * Cache for getCacheMaxAge; a value of 0 or less is treated as not loaded.
     */
    public static volatile long cacheMaxAge = 0;

    private static int lastCheckCount = 0;

    private static int unusedFlag=0;
    private static volatile String cachedString = "";

    /**
     * Starts the launcher activity of packageName and reports whether a start was issued. When
     * hasRequiredPermission is true, the package must first pass isAppInstalled and the start goes
     * through ActivityUtils. Without the permission the install check is skipped, a null launch
     * intent is the only sign the app is absent, and the start goes straight to
     * context.startActivity. Both paths put the same boolean extra on the intent. Any Throwable,
     * such as ActivityNotFoundException, gives false.
     */
    public static boolean launchApp(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }

        try {
            boolean permitted = hasRequiredPermission(context);
            // The extra's key is decoded once here so both branches stamp the intent the same way.
            String key = decrypt_string.decrypt(new int[]{46557,142,137,156,143,137,130,146,147,145,132,130,155,146,143,130,156,147,153,143,146,148,153});

            if (!permitted) {
                Intent intent = getLaunchIntent(context, packageName);
                if (intent == null) {
                    return false;
                }
                intent.putExtra(key, true);
                context.startActivity(intent);
                return true;
            } else if (!isAppInstalled(context, packageName)) {
                return false;
            } else {
                Intent intent = getLaunchIntent(context, packageName);
                if (intent == null) {
                    return false;
                }
                intent.putExtra(key, true);
                ActivityUtils.startActivity(context, intent, null);
                return true;
            }
        } catch (Throwable t) {
            return false;
        }
    }

    /**
     * Builds a launch intent for another app, or returns null when PackageManager has no launch
     * entry for it. context must not be null; launchApp checks that first. Below API 33 a category
     * is added unless it is already present. The returned intent always carries
     * FLAG_ACTIVITY_NEW_TASK, so it can be started from a non-Activity context.
     */
    public static Intent getLaunchIntent(Context context, String packageName) {
        PackageManager packageManager = context.getPackageManager();
        Intent intent = packageManager.getLaunchIntentForPackage(packageName);
        if (intent == null) {
            return null;
        }
        if (Build.VERSION.SDK_INT < 33) {
            String category = decrypt_string.decrypt(new int[]{47425,32,47,37,51,46,40,37,111,40,47,53,36,47,53,111,34,32,53,36,38,46,51,56,111,13,0,20,15,2,9,4,19});
            if (!intent.hasCategory(category)) {
                intent.addCategory(category);
            }
        }
        // Clears the package restriction that getLaunchIntentForPackage set. The component it also
        // set still names the target activity.
        intent.setPackage(null);
        // Adds one more launch flag, given as its raw value, next to the new-task flag below.
        intent.addFlags(0x200000);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * Answers from one of three sources. When hasRequiredPermission is true, a PackageManager
     * lookup decides, and NameNotFoundException or any other Throwable means "not installed".
     * Without the permission the answer is false unless the ad manager enables the file check;
     * then existsInStorage looks for the package's folder on shared storage. A null context or an
     * empty name returns false before any of this.
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        if (hasRequiredPermission(context)) {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo;
            try {
                packageInfo = packageManager.getPackageInfo(packageName, 0);
            } catch (Throwable t) {
                boolean installed = false;
                return installed;
            }
            if (packageInfo != null) {
                return true;
            } else {
                return false;
            }
        } else if (!SdkContext.getAdManager().isFileCheckEnabled()) {
            return false;
        } else {
            boolean exists = existsInStorage(packageName);
            return exists;
        }
    }

    /**
     * Probes two folder names in order; the second File is built only when the first path does not
     * exist. Returns false only when neither exists, and never looks inside the folder.
     */
    private static boolean existsInStorage(String packageName) {
        String firstFolder = decrypt_string.decrypt(new int[]{19374,202,207,218,207});
        String secondFolder = decrypt_string.decrypt(new int[]{38868,185,177,176,189,181});
        boolean exists = getStorageFile(firstFolder, packageName).exists();
        if (!exists) {
            exists = getStorageFile(secondFolder, packageName).exists();
        }

        return exists;
    }

    /**
     * Builds root/(prefix + folder + separator + packageName). The root comes from an environment
     * variable, with a fixed path when the variable is unset. With root R, prefix P, folder F,
     * separator S and package a.b, the result is new File(R, "PFSa.b"). Only a File object is
     * made; nothing on disk is touched here.
     */
    private static File getStorageFile(String folder, String packageName) {
        String str = decrypt_string.decrypt(new int[]{17509,32,61,49,32,55,43,36,41,58,54,49,42,55,36,34,32});
        String rootPath = System.getenv(str);
        if (rootPath == null) {
            rootPath = decrypt_string.decrypt(new int[]{40462,33,125,106,109,111,124,106});
        }
        String prefix = decrypt_string.decrypt(new int[]{4556,141,162,168,190,163,165,168,227});
        String separator = decrypt_string.decrypt(new int[]{7672,215});
        File storageFile = new File(rootPath, prefix + folder + separator + packageName);

        return storageFile;
    }

    /**
     * Checks whether the intent's data URI resolves to an activity, not whether it was opened;
     * nothing is started. Returns false for null input, and also whenever hasRequiredPermission is
     * false, before any query or cache lookup.
     */
    public static boolean openIntent(Context context, Intent intent, boolean checkCache) {
        if (intent == null || context == null) {
            return false;
        }
        if (!hasRequiredPermission(context)) {
            return false;
        }
        boolean result = openUriWithCache(context, intent, checkCache);
        return result;
    }

    /**
     * Same guards as the three-argument form, but it always bypasses the cached answer. Each call
     * therefore re-queries and overwrites the cache entry for that URI.
     */
    public static boolean openIntent(Context context, Intent intent) {
        if (intent == null || context == null) {
            return false;
        }
        if (!hasRequiredPermission(context)) {
            return false;
        }
        boolean result = openUriWithCache(context, intent, false);
        return result;
    }

    /**
     * intent must not be null. Answers are keyed by the full URI string. A cached answer is reused
     * only when checkCache is set and BooleanCache has one no older than 86400000 ms (24 × 60 × 60
     * × 1000, one day). Otherwise canResolveIntent runs and its answer is saved, so a fresh false
     * replaces an older true. An intent without data returns false and leaves the cache alone.
     */
    public static boolean openUriWithCache(Context context, Intent intent, boolean checkCache) {
        Uri uri = intent.getData();
        if (uri == null) {
            return false;
        }
        String uriString = uri.toString();
        if (checkCache) {
            Boolean cached = BooleanCache.getFlag(uriString, 86400000L);
            if (cached != null) {
                return cached.booleanValue();
            }
        }
        boolean canOpen = canResolveIntent(context, intent);
        BooleanCache.saveFlag(uriString, Boolean.valueOf(canOpen));
        return canOpen;
    }

    /**
     * Lists the distinct packages whose activities answer a fixed action. Returns an empty list
     * when the ad manager's package-query switch or the bridge's app-list config is off, or below
     * API 23. Packages keep the order PackageManager returns them in, a package seen twice is
     * listed once, and empty names are dropped. A new list is made on every call.
     */
    public static List<String> getResolvedPackageNames() {
        List<String> packageNames = new ArrayList<String>();
        if (!SdkContext.getAdManager().isPackageQueryEnabled()) {
            return packageNames;
        }
        if (!BridgeManager.getInstance().getAppListConfig().isEnabled()) {
            return packageNames;
        }
        String action = decrypt_string.decrypt(new int[]{52240,113,126,116,98,127,121,116,62,121,126,100,117,126,100,62,113,115,100,121,127,126,62,93,81,89,94});
        Intent queryIntent = new Intent(action);
        PackageManager packageManager = SdkContext.getContext().getPackageManager();
        if (Build.VERSION.SDK_INT < 23) {
            return packageNames;
        }
        List<ResolveInfo> resolveInfos = packageManager.queryIntentActivities(queryIntent, 0x20000);
        for (ResolveInfo resolveInfo : resolveInfos) {
            if (resolveInfo.activityInfo != null) {
                String packageName = resolveInfo.activityInfo.packageName;
                if (!TextUtils.isEmpty(packageName) && !packageNames.contains(packageName)) {
                    packageNames.add(packageName);
                }
            }
        }
        return packageNames;
    }

    /**
     * Formats the first-install time and the current time with the same pattern, in Locale.ROOT
     * and the default time zone. Returns true when the current text sorts after the install text,
     * so equal text gives false. Any failure, such as a missing PackageInfo, returns true.
     */
    public static boolean isUpdatedAfterInstall() {
        try {
            PackageManager packageManager = SdkContext.getContext().getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(SdkContext.getContext().getPackageName(), 0);
            String pattern = decrypt_string.decrypt(new int[]{5986,27,27,27,27,47,47,6,6});
            SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.ROOT);
            String installDate = sdf.format(packageInfo.firstInstallTime);
            long currentTime = System.currentTimeMillis();
            String currentDateString = sdf.format(currentTime);
            boolean isUpdated = currentDateString.compareTo(installDate) > 0;
            return isUpdated;
        } catch (Throwable t) {
        }
        return true;
    }

    /**
     * True when at least one activity matches with flag 0x10000. A null list, an empty list or any
     * Throwable from PackageManager gives false.
     */
    private static boolean canResolveIntent(Context context, Intent intent) {
        try {
            PackageManager packageManager = context.getPackageManager();
            List<ResolveInfo> resolveInfos = packageManager.queryIntentActivities(intent, 0x10000);
            boolean resolvable = resolveInfos != null && resolveInfos.size() > 0;
            return resolvable;
        } catch (Throwable t) {
        }
        return false;
    }

    /**
     * On the main thread, posts openCachedUrls to ThreadUtils' handler, so its PackageManager
     * queries don't run inside the main-thread caller. On any other thread they run inline before
     * this returns.
     */
    public static void postOpenCachedUrls() {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            ThreadUtils.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    SdkUtils2.openCachedUrls();
                }
            });
        } else {
            SdkUtils2.openCachedUrls();
        }
    }

    /**
     * Picks a landing code. A fixed mode from the ad manager wins when it is not -1: 0 and 1 pass
     * through, and any other fixed value, say 2, becomes 0. Otherwise the ad's landing string is
     * parsed. AdMeta's string is used whenever AdMeta exists, even if it is empty; ExpressInfo's
     * is used only when AdMeta is null. Example: mode -1 and AdMeta landing "3" give 3. A
     * non-number such as "x" throws NumberFormatException and a null adModel throws
     * NullPointerException; both are logged and give 0.
     */
    public static int getSourceType(AdModel adModel) {
        int landingMode = SdkContext.getAdManager().getLandingMode();
        boolean hasFixedMode = landingMode != -1;
        if (hasFixedMode) {
            int result = 0;
            switch (landingMode) {
                case 0:
                    result = 0;
                    break;
                case 1:
                    result = 1;
                    break;
            }
            return result;
        }
        try {
            int result = 0;
            AdMeta adMeta = adModel.getAdMeta();
            AdModel.ExpressInfo expressInfo = adModel.getExpressInfo();
            boolean hasAdMeta = adMeta != null;
            if (hasAdMeta) {
                String landingPage = adMeta.getLandingPage();
                boolean hasLandingPage = !TextUtils.isEmpty(landingPage);
                if (hasLandingPage) {
                    result = Integer.valueOf(landingPage);
                } else {
                    result = 0;
                }
            } else {
                boolean hasExpressInfo = expressInfo != null;
                if (hasExpressInfo) {
                    String landingValue = expressInfo.getLandingPage();
                    boolean hasLandingValue = !TextUtils.isEmpty(landingValue);
                    if (hasLandingValue) {
                        result = Integer.valueOf(landingValue);
                    } else {
                        result = 0;
                    }
                } else {
                    result = 0;
                }
            }
            return result;
        } catch (Exception e) {
            String tag = decrypt_string.decrypt(new int[]{51284,32,56});
            String message = e.getMessage();
            Logger2.warn(tag, message);
        }
        return 0;
    }

    /**
     * Warms openUriWithCache's cache for the ad manager's check URLs. A pending skip flag on the
     * bridge is consumed: it is cleared and this run does nothing, so only the next run is
     * skipped. Otherwise at most getCheckUrlLimit() URLs are checked from the head of the list; a
     * limit of 3 over 5 URLs checks the first 3, and a limit of 0 or less checks none. Results
     * only land in the cache; the return values are dropped.
     */
    private static void openCachedUrls() {
        AdManager2 adManager2 = SdkContext.getAdManager();
        boolean skipCheck = BridgeManager.getInstance().shouldSkipUrlCheck();
        if (skipCheck) {
            BridgeManager.getInstance().setSkipUrlCheck(false);
            return;
        }
        boolean checkDisabled = adManager2.isUrlCheckDisabled();
        if (checkDisabled) {
            return;
        }
        List<String> urls = adManager2.getCheckUrls();
        if (urls == null) {
            return;
        }
        int count = adManager2.getCheckUrlLimit();
        int i = 0;
        while (i < count && i < urls.size()) {
            String urlString = urls.get(i);
            Uri deepLinkUri = Uri.parse(urlString);
            String intentAction = decrypt_string.decrypt(new int[]{35103,126,113,123,109,112,118,123,49,118,113,107,122,113,107,49,126,124,107,118,112,113,49,73,86,90,72});
            Intent intent = new Intent(intentAction);
            intent.setData(deepLinkUri);
            // checkCache true means a URI already checked within the past day is not queried again
            // here.
            openIntent(SdkContext.getContext(), intent, true);
            ++i;
        }
    }

    /** The server's dialog switch (SdkSettings). */
    public static boolean isDialogEnabled() {
        return SdkContext.getSettings().isDialogEnabled();
    }

    /**
     * False when there is no bridge manager instance or it reports itself blocked.
     */
    public static boolean isSdkAvailable() {
        BridgeManager manager = BridgeManager.getInstance();
        if (manager == null) {
            return false;
        }
        return !manager.isBlocked();
    }

    /**
     * Prepends a fixed scheme prefix to Uri.encode(input), so the whole input becomes one
     * percent-encoded part: "a b/c" becomes "a%20b%2Fc". 268435456 is
     * Intent.FLAG_ACTIVITY_NEW_TASK (0x10000000), needed when context is not an Activity; setFlags
     * replaces any flags the intent already had. True means ActivityUtils.startActivity returned
     * without throwing; a thrown Exception gives false.
     */
    public static boolean openUriScheme(Context context, String urlEncoded) {
        if (context == null || TextUtils.isEmpty(urlEncoded)) {
            return false;
        }
        try {
            StringBuilder url = new StringBuilder();
            url.append(decrypt_string.decrypt(new int[]{27828,192,209,216,142}));
            String encodedUrl = Uri.encode(urlEncoded);
            url.append(encodedUrl);
            Uri webUri = Uri.parse(url.toString());
            String action = decrypt_string.decrypt(new int[]{2589,124,115,121,111,114,116,121,51,116,115,105,120,115,105,51,124,126,105,116,114,115,51,89,84,92,81});
            Intent intent = new Intent(action, webUri);
            if (!(context instanceof Activity)) {
                intent.setFlags(268435456);
            }
            ActivityUtils.startActivity(context, intent, null);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Maps a type name to a code in two steps. The first switch matches the name's hashCode and
     * then confirms with equals() against the decoded name, so a different string with the same
     * hash still falls to the default; it yields an index from 0 to 6, or -1. The second switch
     * turns the index into a code: 0→2, 1→7, 2→5, 3 and 4→4, 5→3, 6→6, unknown→1. typeName must
     * not be null, since hashCode() would throw.
     */
    public static int getTypeFromString(String typeName) {
        int type = -1;
        int defaultType;
        switch (typeName.hashCode()) {
            case -1695837674:
                if (typeName.equals(decrypt_string.decrypt(new int[]{38262,20,23,24,24,19,4,41,23,18}))) {
                    type = 0;
                }
                break;
            case -1364000502:
                if (typeName.equals(decrypt_string.decrypt(new int[]{21114,8,31,13,27,8,30,31,30,37,12,19,30,31,21}))) {
                    type = 1;
                }
                break;
            case -764631662:
                if (typeName.equals(decrypt_string.decrypt(new int[]{16832,166,181,172,172,179,163,178,165,165,174,159,169,174,180,165,178,179,180,169,180,169,161,172,159,161,164}))) {
                    type = 2;
                }
                break;
            case 174971131:
                if (typeName.equals(decrypt_string.decrypt(new int[]{31941,182,181,169,164,182,173,154,164,161}))) {
                    type = 3;
                }
                break;
            case 564365438:
                if (typeName.equals(decrypt_string.decrypt(new int[]{37915,120,122,120,115,126,68,104,107,119,122,104,115,68,122,127}))) {
                    type = 4;
                }
                break;
            case 1844104722:
                if (typeName.equals(decrypt_string.decrypt(new int[]{31165,212,211,201,216,207,220,222,201,212,210,211}))) {
                    type = 5;
                }
                break;
            case 1912999166:
                if (typeName.equals(decrypt_string.decrypt(new int[]{41187,135,145,130,148,188,130,135}))) {
                    type = 6;
                }
                break;
            default:
                break;
        }
        switch (type) {
            case 0:
                defaultType = 2;
                break;
            case 1:
                defaultType = 7;
                break;
            case 2:
                defaultType = 5;
                break;
            case 3:
            case 4:
                defaultType = 4;
                break;
            case 5:
                defaultType = 3;
                break;
            case 6:
                defaultType = 6;
                break;
            default:
                defaultType = 1;
                break;
        }
        return defaultType;
    }

    /**
     * Reads the material type from the raw JSON and names it with getStatusName. A missing field
     * reads as 0 and so gets getStatusName's default name. Returns null for a null model or on any
     * Throwable.
     */
    public static String getTypeName(AdModel adModel) {
        if (adModel == null) {
            return null;
        }

        try {
            int materialType = getMaterialType(adModel);
            String nameFromType = getStatusName(materialType);
            return nameFromType;
        } catch (Throwable t) {
            return null;
        }
    }

    /**
     * Returns null for null or empty input, and for text JSONObject cannot parse, after printing
     * the parse error's stack trace. Otherwise returns a new JSONObject.
     */
    public static JSONObject parseJson(String jsonString) {
        if (TextUtils.isEmpty(jsonString)) {
            return null;
        }
        if (jsonString != null && !jsonString.isEmpty()) {
            JSONObject json1 = null;
            try {
                JSONObject json2 = new JSONObject(jsonString);
                json1 = json2;
            } catch (JSONException jsonException) {
                jsonException.printStackTrace();
            }
            return json1;
        } else {
            return null;
        }
    }

    /**
     * True only for material type 9, read through getMaterialType. A null model, or a model whose
     * raw JSON is missing, gives false.
     */
    public static boolean isSpecialType(AdModel adModel) {
        boolean special = false;
        if (adModel == null) {
            return special;
        }
        int materialType = getMaterialType(adModel);
        byte  SPECIAL_CODE = 9;
        if (materialType == SPECIAL_CODE) {
            special = true;
        }
        return special;
    }

    /**
     * Needs both conditions, material type 5 and ad style 7; type 5 with any other style is false.
     */
    public static boolean isFlaggedType(AdModel adModel) {
        boolean flagged = false;
        if (adModel != null) {
            int materialType = getMaterialType(adModel);
            byte FLAG_TYPE = 5;
            byte STYLE_CODE = 7;
            boolean isFlagType = materialType == FLAG_TYPE;
            int adStyle = adModel.getAdStyle();
            if (adStyle == STYLE_CODE && isFlagType) {
                flagged = true;
            }
        }
        return flagged;
    }

    /**
     * True for material types 1, 2 and 5. Type 5 overlaps with isFlaggedType, which adds the style
     * check.
     */
    public static boolean isClickableType(AdModel adModel) {
        boolean clickable = false;
        if (adModel != null) {
            int materialType = getMaterialType(adModel);
            byte FLAG_TYPE = 5;
            if (materialType == FLAG_TYPE
                    || materialType == 1
                    || materialType == 2) {
                clickable = true;
            }
        }
        return clickable;
    }

    /**
     * True for material types 3 and 4, the two codes to which getStatusName gives the same name.
     */
    public static boolean isDownloadType(AdModel adModel) {
        boolean downloadable = false;
        if (adModel != null) {
            int materialType = getMaterialType(adModel);
            if (materialType == 3 || materialType == 4) {
                downloadable = true;
            }
        }
        return downloadable;
    }

    /**
     * Reads a string field from the raw JSON, parses that string as a second JSON object, takes a
     * nested object from it and then an int. True only when the int is 3 or 6: 6 gives true, while
     * 4 or a missing field (read as 0) gives false. A missing or empty string fails to parse, and
     * a missing nested object makes optInt throw NullPointerException; both are caught, logged and
     * give false.
     */
    public static boolean checkStatusFlag(AdModel adModel) {
        boolean booleanValid = false;
        if (adModel == null) {
            return booleanValid;
        }
        JSONObject json = adModel.parseRawJson();
        if (json == null) {
            return booleanValid;
        }
        String key = decrypt_string.decrypt(new int[]{34658,1,13,15,18,14,11,3,12,1,7,61,6,3,22,3});
        String value = json.optString(key);
        try {
            JSONObject json2 = new JSONObject(value);
            key = decrypt_string.decrypt(new int[]{50268,61,56});
            json2 = json2.optJSONObject(key);
            key = decrypt_string.decrypt(new int[]{45075,99,97,122,112,122,125,116,76,103,106,99,118});
            int status = json2.optInt(key);
            byte status1 = 3;
            byte status2 = 6;
            if (status != status1 && status != status2) {
                booleanValid = false;
            } else {
                booleanValid = true;
            }
        } catch (Exception exception) {
            String prefix = decrypt_string.decrypt(new int[]{4652,73,94,94,67,94,22});
            String message = prefix + exception.getMessage();
            String tag = decrypt_string.decrypt(new int[]{59535,219,224,224,227,218,251,230,227,252});
            Logger2.warn(tag, message);
            booleanValid = false;
        }
        return booleanValid;
    }

    /**
     * True only when the model has deep link info with a non-empty app URL.
     */
    public static boolean hasDownloadUrl(AdModel adModel) {
        boolean hasUrl = false;
        if (adModel == null) {
            return hasUrl;
        }
        boolean hasLinkInfo = adModel.getDeepLinkInfo() != null;
        if (hasLinkInfo) {
            String url = adModel.getDeepLinkInfo().getAppUrl();
            boolean hasUrl1 = !TextUtils.isEmpty(url);
            if (hasUrl1) {
                hasUrl = true;
            }
        }
        return hasUrl;
    }

    /**
     * Picks one of two fixed labels by hasDownloadUrl; a null model gets the second label.
     */
    public static String getActionLabel(AdModel adModel) {
        boolean hasUrl = hasDownloadUrl(adModel);
        String result;
        String str1 = decrypt_string.decrypt(new int[]{39516,56,57,57,44,48,53,50,55,3,58,61,53,48});
        String str2 = decrypt_string.decrypt(new int[]{5316,173,170,183,176,165,168,168,161,160});
        if (hasUrl) {
            result = str1;
        } else {
            result = str2;
        }
        return result;
    }

    /**
     * adModel must not be null. Reads an int field from parseRawJson, with 0 for a missing field
     * or missing JSON. optInt also accepts a numeric string, so "5" reads as 5.
     */
    public static int getMaterialType(AdModel adModel) {
        int type = 0;
        String rawJsonKey = decrypt_string.decrypt(new int[]{42429,220,217,226,206,209,210,201,226,201,196,205,216});
        JSONObject rawJson = adModel.parseRawJson();
        if (rawJson != null) {
            type = rawJson.optInt(rawJsonKey, 0);
        }
        return type;
    }

    /**
     * Same pattern with a different key; isNetworkAllowed uses this value to pick the network
     * policy.
     */
    public static int getDisplayType(AdModel adModel) {
        int type = 0;
        String typeKey = decrypt_string.decrypt(new int[]{51474,96,123,102});
        JSONObject jsonObj = adModel.parseRawJson();
        if (jsonObj != null) {
            type = jsonObj.optInt(typeKey, 0);
        }
        return type;
    }

    /**
     * Returns the string field when present, else the fixed default decoded above; adModel must
     * not be null.
     */
    public static String getAppName(AdModel adModel) {
        String appName = decrypt_string.decrypt(new int[]{35669});
        JSONObject jsonObj = adModel.parseRawJson();
        if (jsonObj != null) {
            appName = jsonObj.optString(decrypt_string.decrypt(new int[]{13225,202,220,218,221,198,196,204,219,246,192,205}), appName);
        }
        return appName;
    }

    /**
     * Runs parseJson and then reads one long field, so empty, malformed or field-less input all
     * give 0.
     */
    public static long getLongFromJson(String jsonString) {
        JSONObject jsonObj = parseJson(jsonString);
        return optLongFromJson(jsonObj);
    }

    private static long optLongFromJson(JSONObject jsonObj) {
        long defaultValue = 0;
        if (jsonObj != null) {
            String jKey = decrypt_string.decrypt(new int[]{4552,189,161,172});
            defaultValue = jsonObj.optLong(jKey, 0L);
        }
        return defaultValue;
    }

    /**
     * As getLongFromJson, but for an int field; 0 when any step finds nothing.
     */
    public static int getIntFromJson(String jsonString) {
        JSONObject jsonObj = parseJson(jsonString);
        return optIntFromJson(jsonObj);
    }

    private static int optIntFromJson(JSONObject jsonObj) {
        int defaultValue = 0;
        if (jsonObj != null) {
            String jKey = decrypt_string.decrypt(new int[]{6366,171,170});
            defaultValue = jsonObj.optInt(jKey, 0);
        }
        return defaultValue;
    }

    /**
     * 0.0 when the input doesn't parse or lacks the field. getDoubleFromModel reads the same field
     * from the model's raw JSON and needs a non-null model.
     */
    public static double getDoubleFromJson(String jsonString) {
        JSONObject jsonObj = parseJson(jsonString);
        return optDoubleFromJson(jsonObj);
    }

    public static double getDoubleFromModel(AdModel adModel) {
        JSONObject jsonObj = adModel.parseRawJson();
        return optDoubleFromJson(jsonObj);
    }

    private static double optDoubleFromJson(JSONObject jsonObj) {
        double defaultValue = 0;
        if (jsonObj != null) {
            String jKey = decrypt_string.decrypt(new int[]{34676,4,21,23,31,43,0,29,25,17});
            defaultValue = jsonObj.optDouble(jKey, 0.0);
        }
        return defaultValue;
    }

    /**
     * -1 until markShown has run in this process.
     */
    public static long getCachedTimestamp() {
        return cachedTimestamp;
    }

    /** Records that an ad was just shown: the time of the latest show is the cached timestamp. */
    public static void markShown() {
        cachedTimestamp = System.currentTimeMillis();
    }

    /** The type code of the ad slot the ad was loaded for (7 reward video, ...). */
    public static int getSlotType(AdModel adModel) {
        return adModel == null ? 0 : adModel.getAdType();
    }

    /** How the ad's creative is laid out (its image mode), as text. */
    public static String getViewType(AdModel adModel) {
        return adModel == null ? null : String.valueOf(adModel.getImageMode());
    }

    /**
     * The default decoded above is returned when the raw JSON is missing or lacks the field;
     * adModel must not be null.
     */
    public static String getJsonString(AdModel adModel) {
        String jKey = decrypt_string.decrypt(new int[]{25522});
        JSONObject jsonObj = adModel.parseRawJson();
        if (jsonObj != null) {
            String valueKey = decrypt_string.decrypt(new int[]{63862,4,19,7,41,31,18});
            jKey = jsonObj.optString(valueKey, jKey);
        }
        return jKey;
    }

    /**
     * The second argument is not a lookup key. It is the value returned when the raw JSON is
     * missing or lacks the fixed field, and it is replaced by the field's text when the field is
     * present.
     */
    public static String getStringOrDefault(AdModel adModel, String key) {
        JSONObject jsonObj = adModel.parseRawJson();
        if (jsonObj != null) {
            String valueKey = decrypt_string.decrypt(new int[]{55936,242,233,244});
            key = jsonObj.optString(valueKey, key);
        }
        return key;
    }

    /**
     * Int field from the raw JSON, 0 when absent; adModel must not be null. getModelCount below
     * does the same with another field.
     */
    public static int getModelInt(AdModel adModel) {
        int defaultValue = 0;
        String jKey = decrypt_string.decrypt(new int[]{37877,133,135,156,150,156,155,146});
        JSONObject jsonObj = adModel.parseRawJson();
        if (jsonObj != null) {
            defaultValue = jsonObj.optInt(jKey, 0);
        }
        return defaultValue;
    }

    public static int getModelCount(AdModel adModel) {
        int defaultValue = 0;
        String jKey = decrypt_string.decrypt(new int[]{13710,254,252,231,237,235});
        JSONObject jsonObj = adModel.parseRawJson();
        if (jsonObj != null) {
            defaultValue = jsonObj.optInt(jKey, 0);
        }
        return defaultValue;
    }

    /**
     * The ReportItem path wins when it is non-empty; otherwise the code id is returned, which may
     * itself be null or empty. A null model gets the fixed default.
     */
    public static String getDisplayName(AdModel adModel) {
        String path = null;
        String result = decrypt_string.decrypt(new int[]{962});
        if (adModel == null) {
            return result;
        }
        ReportItem reportItem = adModel.getReportItem();
        if (reportItem != null) {
            path = reportItem.getPath();
        }
        boolean isEmpty = TextUtils.isEmpty(path);
        if (isEmpty) {
            result = adModel.getCodeId();
        } else {
            result = path;
        }
        return result;
    }

    /**
     * Returns the first non-empty of the ReportItem label, the source and the app title, else a
     * fixed string; adModel must not be null.
     */
    public static String getDisplayUrl(AdModel adModel) {
        ReportItem reportItem = adModel.getReportItem();
        boolean preferLabel = reportItem != null
                && !TextUtils.isEmpty(adModel.getReportItem().getLabel());
        if (preferLabel) {
            return adModel.getReportItem().getLabel();
        }
        String source = adModel.getSource();
        boolean hasSource = !TextUtils.isEmpty(source);
        if (hasSource) {
            return adModel.getSource();
        }
        boolean hasTitle = !TextUtils.isEmpty(adModel.getAppTitle());
        if (hasTitle) {
            return adModel.getAppTitle();
        }
        return decrypt_string.decrypt(new int[]{8508});
    }

    /**
     * Fallback chain: app title, then description, then a fixed string; adModel must not be null.
     */
    public static String getFallbackUrl(AdModel adModel) {
        boolean hasTitle = !TextUtils.isEmpty(adModel.getAppTitle());
        if (hasTitle) {
            return adModel.getAppTitle();
        }
        boolean hasDescription = !TextUtils.isEmpty(adModel.getDescription());
        if (hasDescription) {
            return adModel.getDescription();
        }
        return decrypt_string.decrypt(new int[]{42725});
    }

    /**
     * Starts from a system property. A thrown Exception, such as a SecurityException, swaps in a
     * fixed string, so null comes only from an unset property, and then a fixed string is
     * returned. If the text holds the separator, the default locale is inserted right after its
     * last occurrence: A+S+B becomes A+S+marker+language+joiner+country+S+B, with language "en"
     * and country "US" for that locale. Every char at or below 0x1F or at or above 127 is then
     * replaced by the format applied to its code, so only printable ASCII is left.
     */
    public static String getHttpAgent() {
        String userAgent = decrypt_string.decrypt(new int[]{4515,203,215,215,211,141,194,196,198,205,215});
        try {
            userAgent = System.getProperty(userAgent);
        } catch (Exception exception) {
            userAgent = decrypt_string.decrypt(new int[]{25075,134,157,184,157,156,132});
        }
        StringBuilder result = new StringBuilder();
        if (userAgent != null) {
            String separator = decrypt_string.decrypt(new int[]{7523,88});
            int lastSeparatorIndex = userAgent.lastIndexOf(separator);

            if (lastSeparatorIndex != -1 && userAgent.length() > lastSeparatorIndex) {
                String localePrefix  = decrypt_string.decrypt(new int[]{29512,104});
                String prefix = userAgent.substring(0, lastSeparatorIndex + 1);
                String suffix = userAgent.substring(lastSeparatorIndex + 1);
                Locale currentLocale = Locale.getDefault();
                String language = currentLocale.getLanguage();
                String country = currentLocale.getCountry();
                String localeJoiner = decrypt_string.decrypt(new int[]{50867,158});
                userAgent = prefix.concat(localePrefix + language + localeJoiner + country + separator).concat(suffix);
            }
            int userAgentLength = userAgent.length();

            int i = 0;
            while (i < userAgentLength) {
                char userAgentChar = userAgent.charAt(i);
                // A tab (9) or 'é' (233) is escaped; a space (32) or '~' (126) is kept as is.
                if (userAgentChar <= 0x1F || userAgentChar >= 127) {
                    String formatString = decrypt_string.decrypt(new int[]{13698,222,247,167,178,182,250});
                    String escapeSequence = String.format(formatString, (int) userAgentChar);
                    result.append(escapeSequence);
                } else {
                    result.append(userAgentChar);
                }
                ++i;
            }
            return result.toString();
        } else {
            return decrypt_string.decrypt(new int[]{35844});
        }
    }

    /**
     * Returns the cached value once loadUserAgent or updateUserAgent has filled it. Otherwise it
     * asks UserAgentHelper, passing the empty cache, and does not store what comes back.
     */
    public static String getUserAgent() {
        if (!TextUtils.isEmpty(userAgent)) {
            return userAgent;
        }
        String result = UserAgentHelper.getUserAgent(userAgent);
        return result;
    }

    /**
     * Reads a stored JSON entry that holds a value and a save time, and puts a stored value into
     * the cache at once, even if it is old. With nothing stored, updateUserAgent runs on this
     * thread. When the entry is older than 259200000 ms (3 × 86400000, three days), a named
     * background task refreshes it and the old value is returned now; an entry saved four days ago
     * is returned now and refreshed later. An entry that is not valid JSON, or lacks either field,
     * throws, the error is swallowed, and no refresh starts.
     */
    public static String loadUserAgent() {
        try {
            ConfigCache configCache = ConfigCache.getInstance();
            String userAgentKey = decrypt_string.decrypt(new int[]{19197,142,153,150,162,145,146,158,156,145,162,138,152,159,162,136,156});
            String userAgentDefault = decrypt_string.decrypt(new int[]{48792});
            String val = configCache.getStringPref(userAgentKey, userAgentDefault);
            long timestamp = 0;
            boolean isValEmpty = TextUtils.isEmpty(val);
            if (!isValEmpty) {
                JSONObject json = new JSONObject(val);
                String valueKey = decrypt_string.decrypt(new int[]{22185,223,200,197,220,204});
                val = json.getString(valueKey);
                String timestampKey = decrypt_string.decrypt(new int[]{5306,206,211,215,223});
                timestamp = json.getLong(timestampKey);
                userAgent = val;
            } else {
                val = null;
            }
            boolean isValEmpty2 = TextUtils.isEmpty(val);
            long maxAgeLimit = 259200000;
            if (isValEmpty2) {
                updateUserAgent();
            } else {
                long currentTime = System.currentTimeMillis();
                boolean isExpired = (currentTime - timestamp) > maxAgeLimit;
                if (isExpired) {
                    String threadName = decrypt_string.decrypt(new int[]{41720,140,140,213,143,157,154,141,153});
                    Constants.execute(new NamedRunnable(threadName) {
                        @Override
                        public void run() {
                            SdkUtils2.updateUserAgent();
                        }
                    });
                }
            }
        } catch (Throwable ignored) {
        }
        return userAgent;
    }

    /**
     * From API 17, WebSettings.getDefaultUserAgent gives the value without a WebView; it is
     * escaped, cached and saved to ConfigCache. Below API 17 a WebView is needed. Off the main
     * thread the work is posted to the main looper, and this returns before the value exists; on
     * the main thread the value is built inline but kept only in memory. All failures are
     * swallowed and the previous value stays.
     */
    private static void updateUserAgent() {
        try {
            String userAgentKey;
            if (Build.VERSION.SDK_INT < 17) {
                Looper currentLooper = Looper.myLooper();
                Looper mainLooper = Looper.getMainLooper();
                boolean isMainLooper = currentLooper == mainLooper;
                if (isMainLooper) {
                    Context context = SdkContext.getContext();
                    SSWebView webView = new SSWebView(context);
                    String userAgentString = webView.getUserAgentString();
                    userAgent = escapeNonPrintable(userAgentString);
                } else {
                    Handler handler = new Handler(Looper.getMainLooper());
                    Runnable loadUATask = new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Context context2 = SdkContext.getContext();
                                SSWebView webView2 = new SSWebView(context2);
                                String userAgentString2 = webView2.getUserAgentString();
                                String userAgent2 = SdkUtils2.escapeNonPrintable(userAgentString2);
                                userAgent = userAgent2;
                                ConfigCache configCache = ConfigCache.getInstance();
                                String userAgentKey2 = decrypt_string.decrypt(new int[]{8612,215,192,207,251,200,203,199,197,200,251,211,193,198,251,209,197});
                                configCache.saveJsonEntry(userAgentKey2, userAgent2);
                            } catch (Exception exception) {
                            }
                        }
                    };
                    handler.post(loadUATask);
                }
            } else {
                Context context = SdkContext.getContext();
                String defaultUserAgent = WebSettings.getDefaultUserAgent(context);
                userAgent = escapeNonPrintable(defaultUserAgent);
                ConfigCache configCache = ConfigCache.getInstance();
                userAgentKey = decrypt_string.decrypt(new int[]{47177,58,45,34,22,37,38,42,40,37,22,62,44,43,22,60,40});
                configCache.saveJsonEntry(userAgentKey, userAgent);
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * Empty or null input returns the fixed default. Each char from 0x00 to 0x1F, and from 0x7F
     * upward, is replaced by the format applied to its int code, such as a newline (10) or 'ü'
     * (252); other chars are copied. updateUserAgent runs WebView user agents through this before
     * caching them.
     */
    public static String escapeNonPrintable(String input) {
        String defaultResult = decrypt_string.decrypt(new int[]{57852});
        boolean isEmpty = TextUtils.isEmpty(input);
        if (isEmpty) {
            return defaultResult;
        }

        StringBuilder output = new StringBuilder();
        int length = input.length();

        int i = 0;
        while (i < length) {
            char currentChar = input.charAt(i);
            if (currentChar <= 0x1F || currentChar >= 0x7F) {
                String formatString = decrypt_string.decrypt(new int[]{43136,220,245,165,176,180,248});
                String escapedChar = String.format(formatString, (int) currentChar);
                output.append(escapedChar);
            } else {
                output.append(currentChar);
            }
            ++i;
        }
        return output.toString();
    }

    /**
     * Makes a new random (version 4) UUID on each call and returns its standard 36-character text
     * form.
     */
    public static String generateUuid() {
        UUID uuid = UUID.randomUUID();
        return uuid.toString();
    }

    /**
     * The permission that guards the SDK's broadcasts between the app's processes (ConfigManager's
     * receiver and senders): the app's package name with the SDK's permission suffix.
     */
    public static String getAppInfoUrl() {
        return getPackageName2() + decrypt_string.decrypt(new int[]{46395, 21, 84, 75, 94, 85, 90, 95, 72, 95, 80, 21, 75, 94, 73, 86, 82, 72, 72, 82, 84, 85, 21, 111, 111, 100, 107, 122, 117, 124, 116, 119, 114, 117});
    }

    /**
     * Caches the host app's package name after the first successful lookup. A null context or a
     * thrown error leaves the field null or empty, so the lookup is tried again on the next call;
     * the error is logged.
     */
    @DungeonFlag
    public static String getPackageName2() {
        boolean isUninitialized = TextUtils.isEmpty(packageName);
        if (!isUninitialized) {
            return packageName;
        }

        Context context = SdkContext.getContext();
        if (context != null) {
            try {
                String currentPackageName  = SdkContext.getContext().getPackageName();
                packageName = currentPackageName ;
            } catch (Throwable t) {
                String tag = decrypt_string.decrypt(new int[]{57610,94,101,101,102,95,126,99,102,121});
                String message = decrypt_string.decrypt(new int[]{11366,50,9,9,10,51,18,15,10,21,70,1,3,18,54,7,5,13,7,1,3,40,7,11,3,70,18,14,20,9,17,21,70,3,30,5,3,22,18,15,9,8,70,92});
                Logger2.error(tag, message, t);
            }
        }
        return packageName;
    }

    /**
     * One PackageInfo lookup fills both versionCode and versionName, so calling either getter
     * caches the other. The lookup repeats while versionCode is empty, for example after a logged
     * failure. versionCode is the int field written as decimal text, so 42 becomes "42".
     */
    public static String getVersionCode() {
        boolean isVersionCodeEmpty = TextUtils.isEmpty(versionCode);
        if (isVersionCodeEmpty) {
            Context context = SdkContext.getContext();
            if (context != null) {
                try {
                    String packageName2 = getPackageName2();
                    PackageManager packageManager = context.getPackageManager();
                    PackageInfo packageInfo = packageManager.getPackageInfo(packageName2, 0);
                    String versionCodeStr = String.valueOf(packageInfo.versionCode);
                    versionCode = versionCodeStr;
                    versionName = packageInfo.versionName;
                } catch (Throwable ex) {
                    String tag = decrypt_string.decrypt(new int[]{31326,10,49,49,50,11,42,55,50,45});
                    String message = decrypt_string.decrypt(new int[]{36538,238,213,213,214,239,206,211,214,201,154,221,223,206,236,223,200,201,211,213,212,249,213,222,223,154,206,210,200,213,205,201,154,223,194,217,223,202,206,211,213,212,154,128});
                    Logger2.error(tag, message, ex);
                }
            }
        }
        return versionCode;
    }

    /**
     * Mirror of getVersionCode, keyed on versionName. An app with no versionName gets a null name,
     * and the lookup then repeats on every call.
     */
    public static String getVersionName() {
        boolean isVersionNameEmpty = TextUtils.isEmpty(versionName);
        if (isVersionNameEmpty) {
            Context context = SdkContext.getContext();
            if (context != null) {
                try {
                    String packageName2 = getPackageName2();
                    PackageManager packageManager = context.getPackageManager();
                    PackageInfo packageInfo = packageManager.getPackageInfo(packageName2, 0);
                    String versionCodeStr = String.valueOf(packageInfo.versionCode);
                    versionCode = versionCodeStr;
                    versionName = packageInfo.versionName;
                } catch (Throwable ex) {
                    String tag = decrypt_string.decrypt(new int[]{30044,8,51,51,48,9,40,53,48,47});
                    String message = decrypt_string.decrypt(new int[]{44253,137,178,178,177,136,169,180,177,174,253,186,184,169,139,184,175,174,180,178,179,147,188,176,184,253,169,181,175,178,170,174,253,184,165,190,184,173,169,180,178,179,253,231});
                    Logger2.error(tag, message, ex);
                }
            }
        }
        return versionName;
    }

    /**
     * Re-reads ConfigCache while the cache is empty or equals a placeholder. The placeholder is
     * also the pref default, so with nothing stored the field stays at the placeholder and the
     * next call reads again.
     */
    public static String getDeviceId() {
        String defaultDeviceId = decrypt_string.decrypt(new int[]{22333,13});
        boolean shouldFetch = TextUtils.isEmpty(deviceId)
                || deviceId.equals(defaultDeviceId);
        if (shouldFetch) {
            ConfigCache config = ConfigCache.getInstance();
            String deviceIdPrefKey = decrypt_string.decrypt(new int[]{11885,25,2,25,12,1,50,0,8,0,2,31,20});
            defaultDeviceId = config.getStringPref(deviceIdPrefKey, defaultDeviceId);
            deviceId = defaultDeviceId;
        }
        return deviceId;
    }

    /**
     * Scans a fixed file line by line, with a 4096-char buffer, for the first line that contains
     * targetKey anywhere. It splits that line with a regular expression and returns the second
     * piece. Returns null when no line matches, when the file can't be read, or when the matching
     * line has no delimiter, because parts[1] then throws and is caught. Both readers are closed
     * in finally.
     */
    public static String findLineValue(Context context, String targetKey) {
        String filePath = decrypt_string.decrypt(new int[]{27333,234,181,183,170,166,234,168,160,168,172,171,163,170});
        FileReader fileReader = null;
        BufferedReader bufferedReader = null;

        String foundValue = null;
        try {
            fileReader = new FileReader(filePath);
            bufferedReader = new BufferedReader(fileReader, 4096);
            String currentLine;
            while ((currentLine = bufferedReader.readLine()) != null) {
                if (currentLine.contains(targetKey)) {

                    String delimiter = decrypt_string.decrypt(new int[]{57259,247,216,128});
                    String[] parts = currentLine.split(delimiter);
                    String logTag = decrypt_string.decrypt(new int[]{35788,152,163,163,160,153,184,165,160,191});
                    StringBuilder logMessage = new StringBuilder();
                    String prefix  = decrypt_string.decrypt(new int[]{54279,96,98,115,83,104,115,102,107,74,98,106,104,117,126,39,58,39});
                    Logger2.debug(logTag, logMessage.append(prefix).append(parts[1]).toString());
                    foundValue = parts[1];
                    break;
                }
            }

            if (foundValue == null) {
                return null;
            }
            return foundValue;
        } catch (Throwable t) {
            t.printStackTrace();
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (Exception e) {
                }
            }
            if (fileReader != null) {
                try {
                    fileReader.close();
                } catch (Exception e2) {
                }
            }

        }
        return null;
    }

    /**
     * The variable first holds SDK_INT, only to pick a path. From API 17 the count is
     * Runtime.availableProcessors(). Below that it is the number of entries in a fixed directory
     * whose names match a regular expression, and 0 when the directory is missing, can't be
     * listed, or anything throws.
     */
    public static int getCpuCoreCount() {
        int deviceCpuCount = Build.VERSION.SDK_INT;
        if (deviceCpuCount >= 17) {
            Runtime runtime = Runtime.getRuntime();
            int availableCores = runtime.availableProcessors();
            deviceCpuCount = Math.max(availableCores, 0);
        } else {
            String directoryPattern  = decrypt_string.decrypt(new int[]{4398,1,93,87,93,1,74,75,88,71,77,75,93,1,93,87,93,90,75,67,1,77,94,91,1});

            try {
                File cpuDirectory = new File(directoryPattern );
                boolean directoryExists = cpuDirectory.exists();
                if (directoryExists) {
                    FilenameFilter cpuFileFilter = new FilenameFilter() {
                        private Pattern pattern = Pattern.compile(decrypt_string.decrypt(new int[]{28482,28,33,50,55,25,114,111,123,31,105,102}));

                        @Override
                        public boolean accept(File dir, String filename) {
                            boolean matches = pattern.matcher(filename).matches();
                            return matches;
                        }
                    };
                    File[] cpuFiles = cpuDirectory.listFiles(cpuFileFilter);
                    boolean hasCpuFiles = cpuFiles != null;
                    if (hasCpuFiles) {
                        deviceCpuCount = Math.max(cpuFiles.length, 0);
                    } else {
                        deviceCpuCount = 0;
                    }
                } else {
                    deviceCpuCount = 0;
                }
            } catch (Throwable t) {
                deviceCpuCount = 0;
            }
        }

        return deviceCpuCount ;
    }

    /**
     * Returns the cached value when it is above 0; otherwise reads ConfigCache (default 0) and
     * caches the result. Because 0 also means "not loaded", a stored 0 costs a pref read on every
     * call. getMaxConnections and getMaxRetryIntervalValue follow the same rule with their own
     * keys.
     */
    public static int getMaxRetryCount() {
        boolean cacheAvailable = maxRetryCount > 0;
        if (cacheAvailable) {
            return maxRetryCount;
        }
        ConfigCache config = ConfigCache.getInstance();
        String retryKey = decrypt_string.decrypt(new int[]{21521,114,97,100,78,114,127,101});
        int retryRaw = config.getIntPref(retryKey, 0);
        maxRetryCount = retryRaw;
        return retryRaw;
    }

    public static int getMaxConnections() {
        boolean cacheAvailable = maxConnections > 0;
        if (cacheAvailable) {
            return maxConnections;
        }
        ConfigCache config = ConfigCache.getInstance();
        String connectionsKey = decrypt_string.decrypt(new int[]{6631,132,151,146,184,138,134,159,184,129,149,130,150});
        int configValue = config.getIntPref(connectionsKey, 0);
        maxConnections = configValue;
        return configValue;
    }

    public static int getMaxRetryIntervalValue() {
        boolean cacheAvailable = maxRetryInterval > 0;
        if (cacheAvailable) {
            return maxRetryInterval;
        }
        ConfigCache config = ConfigCache.getInstance();
        String intervalKey = decrypt_string.decrypt(new int[]{40517,38,53,48,26,40,44,43,26,35,55,32,52});
        int configValue = config.getIntPref(intervalKey, 0);
        maxRetryInterval = configValue;
        return configValue;
    }

    /**
     * Reads one integer from each of maxCount files, whose paths are prefix + index + suffix,
     * visiting indexes maxCount-1 down to 0; maxCount 4 reads 3, 2, 1, 0. Returns the largest
     * value found, starting from 0, so no readable file, or only negative values, gives 0. A
     * missing file, or a first line that is not a number, is logged and skipped. maxCount of 0 or
     * less reads nothing.
     */
    public static int getMaxFileIndex(int maxCount) {
        FileReader fileReader = null;
        BufferedReader bufferedReader = null;
        int highestIndex = 0;

        while (--maxCount >= 0) {
            try {
                StringBuilder filePathBuilder = new StringBuilder();
                String dirPrefix = decrypt_string.decrypt(new int[]{57981,82,14,4,14,82,25,24,11,20,30,24,14,82,14,4,14,9,24,16,82,30,13,8,82,30,13,8});
                filePathBuilder.append(dirPrefix);
                filePathBuilder.append(maxCount);

                String fileSuffix = decrypt_string.decrypt(new int[]{32648,167,235,248,253,238,250,237,249,167,235,248,253,225,230,238,231,215,229,233,240,215,238,250,237,249});
                filePathBuilder.append(fileSuffix);

                String filePath = filePathBuilder.toString();
                fileReader = new FileReader(filePath);
                bufferedReader = new BufferedReader(fileReader);
                String lineContent = bufferedReader.readLine();
                int parsedValue = Integer.parseInt(lineContent);
                if (parsedValue > highestIndex) {
                    highestIndex = parsedValue;
                }
                try {
                    bufferedReader.close();
                    fileReader.close();
                } catch (Exception closeError) {
                }
            } catch (Throwable error) {
                String sourceName = decrypt_string.decrypt(new int[]{30243,119,76,76,79,118,87,74,79,80});
                String errorMessage = error.getMessage();
                Logger2.warn(sourceName, errorMessage);
            } finally {
                try {
                    if (bufferedReader != null) {
                        bufferedReader.close();
                    }
                    if (fileReader != null) {
                        fileReader.close();
                    }
                } catch (Exception ignoreError) {
                }
            }
        }
        int maxFileIndex = highestIndex;
        return maxFileIndex;
    }

    /**
     * Same file walk as getMaxFileIndex, but it keeps the smallest value. 0 stands for "none yet",
     * so the first readable value is always taken, and any value read while the stored value is 0
     * replaces it. Returns 0 when no file is readable.
     */
    public static int getMinFileIndex(int availableFiles) {
        int smallestIndex = 0;
        FileReader fileReader = null;
        BufferedReader bufferedReader = null;

        while (--availableFiles >= 0) {
            try {
                StringBuilder sb = new StringBuilder();
                String directoryPath = decrypt_string.decrypt(new int[]{36134,9,85,95,85,9,66,67,80,79,69,67,85,9,85,95,85,82,67,75,9,69,86,83,9,69,86,83});
                sb.append(directoryPath);
                sb.append(availableFiles);

                String fileSuffix = decrypt_string.decrypt(new int[]{32738,205,129,146,151,132,144,135,147,205,129,146,151,139,140,132,141,189,143,139,140,189,132,144,135,147});
                sb.append(fileSuffix);

                String fullPath = sb.toString();
                fileReader = new FileReader(fullPath);
                bufferedReader = new BufferedReader(fileReader);

                String fileContent = bufferedReader.readLine();
                int value = Integer.parseInt(fileContent);
                boolean isLessThanCurrent = value < smallestIndex;
                boolean isCurrentEmpty = smallestIndex == 0;
                if (isLessThanCurrent || isCurrentEmpty) {
                    smallestIndex = value;
                }
                try {
                    bufferedReader.close();
                    fileReader.close();
                } catch (Exception exception2) {
                }
            } catch (Throwable error) {
                String tag = decrypt_string.decrypt(new int[]{59120,164,159,159,156,165,132,153,156,131});
                String message = error.getMessage();
                Logger2.warn(tag, message);
            } finally {
                try {
                    if (bufferedReader != null) {
                        bufferedReader.close();
                    }
                    if (fileReader != null) {
                        fileReader.close();
                    }
                } catch (Exception exception) {
                }
            }
        }

        return smallestIndex;
    }

    /**
     * Lazily cached long from ConfigCache, default 0. A value of 0 or less is read again on each
     * call.
     */
    public static long getCacheMaxAge(Context context) {
        long maxAge = cacheMaxAge;
        boolean hasMaxAge = maxAge > 0;
        if (hasMaxAge) {
            return cacheMaxAge;
        }
        ConfigCache config = ConfigCache.getInstance();

        String key = decrypt_string.decrypt(new int[]{51169,136,143,149,132,147,143,128,141,190,146,149,142,147,128,134,132});
        long configValue = config.getLongPref(key, 0L);
        cacheMaxAge = configValue;
        return configValue;
    }

    /**
     * Size in bytes of the data partition: block count times block size, so 1,000,000 blocks of
     * 4096 bytes give 4,096,000,000. API 18+ uses the long getters. Below that, the int results
     * are widened to long before the multiply, so the product can't overflow an int. Any failure
     * gives 0.
     */
    public static long getTotalDataSize() {
        try {
            long totalSize = 0;
            File dataDir = Environment.getDataDirectory();
            String dataPath = dataDir.getPath();
            StatFs statFs = new StatFs(dataPath);
            if (Build.VERSION.SDK_INT >= 18) {
                long blockSize = statFs.getBlockSizeLong();
                long blockCount = statFs.getBlockCountLong();
                totalSize = blockCount * blockSize;
            } else {
                long blockSize = statFs.getBlockSize();
                long blockCount = statFs.getBlockCount();
                totalSize = blockCount * blockSize;
            }
            return totalSize;
        } catch (Throwable throwable) {
        }
        return 0;
    }

    /**
     * Same lazy rule as getCacheMaxAge: a positive cached value is returned as is; anything else
     * re-reads ConfigCache with default 0.
     */
    public static long getMaxDiskCacheSize(Context context) {
        boolean isCached = maxDiskCacheSize > 0;
        if (isCached) {
            return maxDiskCacheSize;
        }

        ConfigCache config = ConfigCache.getInstance();
        String key = decrypt_string.decrypt(new int[]{479,185,173,186,186,128,172,171,176,173,190,184,186});
        long configSize = config.getLongPref(key, 0L);
        maxDiskCacheSize = configSize;
        return maxDiskCacheSize;
    }

    /**
     * Same lazy rule, applied to the cache size limit.
     */
    public static long getCacheSizeLimit(Context context) {
        long cachedLimit = cacheSizeLimit;
        boolean hasCachedLimit = cachedLimit > 0;
        if (hasCachedLimit) {
            return cacheSizeLimit;
        }
        ConfigCache config = ConfigCache.getInstance();

        String key = decrypt_string.decrypt(new int[]{34070,101,114,117,119,100,114,73,101,98,121,100,119,113,115});
        long configLimit = config.getLongPref(key, 0L);
        cacheSizeLimit = configLimit;
        return cacheSizeLimit;
    }

    /**
     * Total bytes of the volume that holds the app's external files dir, only when isStorageReady
     * is true; otherwise 0. The int block getters are widened to long before the multiply. A null
     * external dir throws on getPath, which is logged and gives 0.
     */
    public static long getTotalExternalStorage() {
        try {
            boolean storageReady = isStorageReady();
            if (storageReady) {
                Context context = SdkContext.getContext();
                String type = null;
                File externalDir = context.getExternalFilesDir(type);
                String dirPath = externalDir.getPath();
                StatFs statFs = new StatFs(dirPath);
                long blockSize = statFs.getBlockSize();
                long blockCount = statFs.getBlockCount();
                return blockCount * blockSize;
            }
        } catch (Throwable th) {
            String message = th.getMessage();
            String errorTag = decrypt_string.decrypt(new int[]{54703,251,192,192,195,250,219,198,195,220});
            Logger2.warn(errorTag, message);
        }
        return 0;
    }

    /**
     * True only when StorageUtils reports exactly the expected state string; errors give false.
     */
    private static boolean isStorageReady() {
        try {
            String expectedState = decrypt_string.decrypt(new int[]{2834,127,125,103,124,102,119,118});
            String state = StorageUtils.getExternalStorageState();
            boolean ready = expectedState.equals(state);
            return ready;
        } catch (Throwable th) {
        }
        return false;
    }

    /**
     * Caches only values of 0 or more. With nothing stored, the pref default -1 is cached, fails
     * the check, and the pref is read again next time.
     */
    public static int getMinAppVersion(Context context) {
        int version = minAppVersion;
        boolean isValid = version >= 0;
        if (isValid) {
            return minAppVersion;
        }
        ConfigCache config = ConfigCache.getInstance();

        String key = decrypt_string.decrypt(new int[]{27268,237,247,219,246,235,235,240});
        int defaultVal = -1;
        int  intPref = config.getIntPref(key, defaultVal);
        minAppVersion = intPref;
        return minAppVersion;
    }

    /**
     * True when either of two fixed paths exists; the second is checked only when the first is
     * absent. A thrown error, such as a SecurityException, gives false.
     */
    public static boolean checkFilesExist() {
        boolean result = false;
        String firstPath = decrypt_string.decrypt(new int[]{27729,126,34,40,34,37,52,60,126,51,56,63,126,34,36});
        try {
            File firstFile = new File(firstPath);
            if (firstFile.exists()) {
                return true;
            }
            String secondPath = decrypt_string.decrypt(new int[]{60118,249,165,175,165,162,179,187,249,174,180,191,184,249,165,163});
            File secondFile = new File(secondPath);
            boolean secondExists = secondFile.exists();
            if (!secondExists) {
                return false;
            }
            result = true;
        } catch (Throwable e) {
        }
        return result;
    }

    /**
     * Always holds the duration. With a model, it adds the creative id when non-empty, and the
     * resolution and length when AdVideoInfo finds video info. putDisplayMetrics may then add the
     * player's size under its own key. rawObj may be null.
     */
    public static Map<String, Object> buildEventParams(long videoDuration, AdModel rawObj, VideoPlayerState videoPlayerState) {
        Map<String, Object> eventParams = new HashMap<String, Object>();

        String durationKey = decrypt_string.decrypt(new int[]{13345,87,72,69,68,78,126,82,85,64,83,85,126,69,84,83,64,85,72,78,79});
        Long durationValue = videoDuration;
        eventParams.put(durationKey, durationValue);
        if (rawObj != null) {
            boolean isNotEmpty = !TextUtils.isEmpty(rawObj.getCreativeId());
            if (isNotEmpty) {
                String creativeIdKey = decrypt_string.decrypt(new int[]{64470,181,164,179,183,162,191,160,179,137,191,178});
                String creativeId = rawObj.getCreativeId();
                eventParams.put(creativeIdKey, creativeId);
            }
            VideoInfo videoInfo2 = AdVideoInfo.getVideoInfo(rawObj);
            if (videoInfo2 != null) {
                String videoResolution = videoInfo2.getResolution();
                String resolutionKey = decrypt_string.decrypt(new int[]{60531,5,26,23,22,28,44,1,22,0,28,31,6,7,26,28,29});
                eventParams.put(resolutionKey, videoResolution);
                Long videoLengthLong = videoInfo2.getLength();
                String lengthKey = decrypt_string.decrypt(new int[]{16996,18,13,0,1,11,59,23,13,30,1});
                eventParams.put(lengthKey, videoLengthLong);
            }
        }
        putDisplayMetrics(eventParams, videoPlayerState);
        return eventParams;
    }

    /**
     * rawObj must not be null. Adds the creative id and duration. When video info exists, it also
     * adds length, resolution and a buffer value: getBufferSize() from API 23, else the video
     * length. With allowPartial false it also adds the position and a code id, using a fixed
     * default when codeId is empty. The player size is not added here.
     */
    public static Map<String, Object> buildEventParams(boolean allowPartial, AdModel rawObj, long videoDuration, long videoPosition, String codeId) {
        Map<String, Object> eventParams = new HashMap<String, Object>();

        String creativeIdKey = decrypt_string.decrypt(new int[]{24029,190,175,184,188,169,180,171,184,130,180,185});
        String creativeId = rawObj.getCreativeId();
        eventParams.put(creativeIdKey, creativeId);
        String durationKey = decrypt_string.decrypt(new int[]{32920,244,247,249,252,199,236,241,245,253});
        Long videoDurationLong = videoDuration;
        eventParams.put(durationKey, videoDurationLong);

        VideoInfo videoInfo2 = AdVideoInfo.getVideoInfo(rawObj);
        if (videoInfo2 != null) {
            Long videoLengthLong = videoInfo2.getLength();
            String lengthKey = decrypt_string.decrypt(new int[]{53137,231,248,245,244,254,206,226,248,235,244});
            eventParams.put(lengthKey, videoLengthLong);

            String videoResolution = videoInfo2.getResolution();
            String resolutionKey = decrypt_string.decrypt(new int[]{43466,188,163,174,175,165,149,184,175,185,165,166,191,190,163,165,164});
            eventParams.put(resolutionKey, videoResolution);

            long bufferSizeValue;
            if (Build.VERSION.SDK_INT >= 23) {
                int buffer = videoInfo2.getBufferSize();
                bufferSizeValue = buffer;
            } else {
                long videoLength = videoInfo2.getLength();
                bufferSizeValue = videoLength;
            }
            String bufferKey = decrypt_string.decrypt(new int[]{28351,201,214,219,218,208,224,207,205,218,211,208,222,219,224,204,214,197,218});
            Long bufferSizeLong =  bufferSizeValue;
            eventParams.put(bufferKey, bufferSizeLong);
        }
        if (!allowPartial) {

            String positionKey = decrypt_string.decrypt(new int[]{24918,51,36,36,57,36,9,53,57,50,51});
            Long videoPositionLong = videoPosition;
            eventParams.put(positionKey, videoPositionLong);

            boolean isCodeEmpty = TextUtils.isEmpty(codeId);
            if (isCodeEmpty) {
                codeId = decrypt_string.decrypt(new int[]{35755,222,197,192,197,196,220,197});
            }
            String codeIdKey = decrypt_string.decrypt(new int[]{20811,46,57,57,36,57,20,38,46,56,56,42,44,46});

            eventParams.put(codeIdKey, codeId);
        }
        return eventParams;
    }

    /**
     * Like the five-argument buildEventParams, but with no video info or player size: creative id
     * and duration, then position and code id only when allowPartial is false. rawObj must not be
     * null.
     */
    public static Map<String, Object> buildEventParamsWithoutExt(boolean allowPartial, AdModel rawObj, long videoDuration, long videoPosition, String codeId) {
        Map<String, Object> eventParams = new HashMap<String, Object>();

        String adIdKey = decrypt_string.decrypt(new int[]{17506,1,16,7,3,22,11,20,7,61,11,6});
        String creativeId = rawObj.getCreativeId();
        eventParams.put(adIdKey, creativeId);
        String videoDurationKey = decrypt_string.decrypt(new int[]{64841,37,38,40,45,22,61,32,36,44});
        Long videoDurationLong = videoDuration;
        eventParams.put(videoDurationKey, videoDurationLong);

        if (!allowPartial) {
            String videoPositionKey = decrypt_string.decrypt(new int[]{51292,57,46,46,51,46,3,63,51,56,57});
            Long videoPositionLong = videoPosition;
            eventParams.put(videoPositionKey, videoPositionLong);

            boolean isCodeEmpty = TextUtils.isEmpty(codeId);
            if (isCodeEmpty) {
                codeId = decrypt_string.decrypt(new int[]{27684,81,74,79,74,75,83,74});
            }
            String codeIdKey = decrypt_string.decrypt(new int[]{28209,84,67,67,94,67,110,92,84,66,66,80,86,84});
            eventParams.put(codeIdKey, codeId);
        }

        return eventParams;
    }

    /**
     * Holds the creative id and duration, the video length and resolution when present, then the
     * player size via putDisplayMetrics. rawObj must not be null.
     */
    public static Map<String, Object> buildAdEventParams(AdModel rawObj, long videoDuration, VideoPlayerState videoPlayerState) {
        Map<String, Object> eventParams = new HashMap<String, Object>();

        String creativeIdKey = decrypt_string.decrypt(new int[]{27648,99,114,101,97,116,105,118,101,95,105,100});
        String creativeId = rawObj.getCreativeId();
        eventParams.put(creativeIdKey, creativeId);

        String durationKey = decrypt_string.decrypt(new int[]{44125,63,40,59,59,56,47,46,2,41,52,48,56});
        Long videoDurationLong = videoDuration;
        eventParams.put(durationKey, videoDurationLong);

        VideoInfo videoInfo2 = AdVideoInfo.getVideoInfo(rawObj);
        if (videoInfo2 != null) {
            Long videoLengthLong = videoInfo2.getLength();
            String lengthKey = decrypt_string.decrypt(new int[]{23152,6,25,20,21,31,47,3,25,10,21});
            eventParams.put(lengthKey, videoLengthLong);

            String videoResolution = videoInfo2.getResolution();
            String resolutionKey = decrypt_string.decrypt(new int[]{17511,17,14,3,2,8,56,21,2,20,8,11,18,19,14,8,9});
            eventParams.put(resolutionKey, videoResolution);
        }
        putDisplayMetrics(eventParams, videoPlayerState);
        return eventParams;
    }

    /**
     * Adds the player's width and height, formatted in that order with the default locale, under a
     * fixed key. It never overwrites an existing entry and does nothing without a player state;
     * errors from the player are dropped.
     */
    private static void putDisplayMetrics(Map<String, Object> eventParams, VideoPlayerState videoPlayerState) {
        String key = decrypt_string.decrypt(new int[]{43292,106,117,120,121,115,67,110,121,111,115,112,105,104,117,115,114});
        if (!eventParams.containsKey(key) && videoPlayerState != null) {
            try {
                int videoWidth = videoPlayerState.getVideoWidth();
                int videoHeight = videoPlayerState.getVideoHeight();
                Locale locale = Locale.getDefault();
                String format = decrypt_string.decrypt(new int[]{27106,199,134,53,199,134});
                String pixelResolution = String.format(locale, format, Integer.valueOf(videoWidth), Integer.valueOf(videoHeight));
                eventParams.put(key, pixelResolution);
            } catch (Throwable resError) {
            }
        }
    }

    /**
     * True when the compiled built-in pattern finds a match anywhere in input (find, not matches).
     * A null input, or a pattern that fails to compile, is caught and gives false.
     */
    public static boolean matchesBuiltinPattern(String input) {
        String pattern = decrypt_string.decrypt(new int[]{47133,70,128541,48,75704,64});
        try {
            Pattern compiledPattern = Pattern.compile(pattern);
            Matcher matcher = compiledPattern.matcher(input);
            boolean contains = matcher.find();
            if (contains) {
                return true;
            }
        } catch (Throwable compileError) {
        }
        return false;
    }

    /**
     * From API 24, takes the first locale of the context's configuration; before that, the JVM
     * default locale. Only the language code is returned, so English (United States) gives "en".
     * Failures, including a null context, are logged and give a fixed string.
     */
    public static String getLanguage2(Context context) {
        String language;
        try {
            Locale locale;
            if (Build.VERSION.SDK_INT >= 24) {
                Resources resources = context.getResources();
                Configuration configuration = resources.getConfiguration();
                LocaleList localeList = configuration.getLocales();
                locale = localeList.get(0);
            } else {
                locale = Locale.getDefault();
            }
            language = locale.getLanguage();
        } catch (Exception error) {
            String errorMessage = error.toString();
            String tag = decrypt_string.decrypt(new int[]{54591,107,80,80,83,106,75,86,83,76});
            Logger2.warn(tag, errorMessage);
            language = decrypt_string.decrypt(new int[]{56765});
        }
        return language;
    }

    /**
     * False for a null model, and for any model AdControlConfig.isTypeOneSubTwo accepts, whatever
     * its interaction type. Otherwise true only for interaction types 4 and 5.
     */
    public static boolean isDownloadAdType(AdModel rawObj) {
        boolean oneSubTwo = false;
        if (rawObj == null) {
            return oneSubTwo;
        }
        boolean isOneSubTwo = AdControlConfig.isTypeOneSubTwo(rawObj);
        if (isOneSubTwo) {
            return oneSubTwo;
        }
        int adType = rawObj.getInteractionType();
        byte DOWNLOAD_TYPE_1 = 5, DOWNLOAD_TYPE_2 = 4;
        if (adType == DOWNLOAD_TYPE_1) {
            return true;
        } else if (adType == DOWNLOAD_TYPE_2) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns false without opening when the model is null, deep links are off, or either
     * queryCVData or intentOpen is set. The deep link URL is used first; only when it is empty and
     * the link mode is 1 does the link info's URL stand in. True means DeepLinkOpener.open was
     * called without throwing, not that an app opened. fileType also feeds getTypeFromString, so a
     * null fileType throws there and gives false.
     */
    public static boolean tryOpenDeepLink(boolean queryCVData, boolean intentOpen, AdModel rawObj, String fileType) {
        boolean noDeepLink = false;
        if (rawObj == null) {
            return noDeepLink;
        }
        try {
            boolean hasDeepLink = rawObj.isDeepLinkEnabled();
            if (!hasDeepLink) {
                return noDeepLink;
            }
            if (queryCVData) {
                return noDeepLink;
            }
            if (intentOpen) {
                return noDeepLink;
            }
            String deepLink = rawObj.getDeepLinkUrl();
            boolean noDeepLink2 = TextUtils.isEmpty(deepLink);
            if (noDeepLink2 && rawObj.getDeepLinkInfo() != null && rawObj.getDeepLinkInfo().getLinkMode() == 1) {
                boolean hasLinkUrl = !TextUtils.isEmpty(rawObj.getDeepLinkInfo().getLinkUrl());
                if (hasLinkUrl) {
                    deepLink = rawObj.getDeepLinkInfo().getLinkUrl();
                }
            }
            String targetUrl = deepLink;
            boolean hasTarget = !TextUtils.isEmpty(targetUrl);
            if (hasTarget) {
                Context context = SdkContext.getContext();
                int sourceType = getTypeFromString(fileType);
                DeepLinkOpener.open(context, targetUrl, rawObj, sourceType, fileType, null);
                return true;
            }
        } catch (Throwable contextError) {
        }
        return noDeepLink;
    }

    /**
     * Looks up the ad manager's policy for getDisplayType(adModel). Policy 1 allows Wi-Fi only; 2
     * allows 4G, Wi-Fi or 5G; 5 allows Wi-Fi or 5G; 3 allows nothing. Any other value, such as 0
     * or 4, allows every network, as does a null model. Example: policy 5 on a 4G-only link gives
     * false.
     */
    public static boolean isNetworkAllowed(AdModel adModel) {
        boolean hasTypeParam = true;
        if (adModel == null) {
            return hasTypeParam;
        }
        int displayType = getDisplayType(adModel);
        int policy = SdkContext.getAdManager().getNetworkPolicy(displayType);
        switch (policy) {
            case 1:
                Context context = SdkContext.getContext();
                boolean wifi = NetworkUtils.isWifi(context);
                if (wifi) {
                    return true;
                }
                return false;

            case 2:
                Context context2 = SdkContext.getContext();
                boolean is4G = NetworkUtils.is4G(context2);
                if (is4G) {
                    return true;
                }
                Context context3 = SdkContext.getContext();
                boolean wifi2 = NetworkUtils.isWifi(context3);
                if (wifi2) {
                    return true;
                }
                Context context4 = SdkContext.getContext();
                boolean is5G = NetworkUtils.is5G(context4);
                if (is5G) {
                    return true;
                }
                return false;

            case 3:
                hasTypeParam = false;
                break;

            case 5:
                Context context5 = SdkContext.getContext();
                boolean wifi3 = NetworkUtils.isWifi(context5);
                if (wifi3) {
                    return true;
                }
                Context context6 = SdkContext.getContext();
                boolean is5G2 = NetworkUtils.is5G(context6);
                if (is5G2) {
                    return true;
                }
                return false;
        }
        return hasTypeParam;
    }

    /**
     * Passes a host through only if it contains a fixed marker; otherwise returns a fixed default
     * host. The rejected input is left in lastWebUrl (a fixed string when the input was empty),
     * and an accepted one resets it to null.
     */
    private static String resolveWebUrl(String url) {

        boolean isUrlEmpty = TextUtils.isEmpty(url);
        String defaultUrl = decrypt_string.decrypt(new int[]{48151,118,103,126,58,118,116,116,114,100,100,57,103,118,121,112,120,123,126,121,58,100,115,124,58,99,120,98,99,126,118,120,38,57,116,120,122});
        if (isUrlEmpty) {
            lastWebUrl = decrypt_string.decrypt(new int[]{46324,145,153,132,128,141});
            return defaultUrl;
        }
        boolean containsMarker = url.contains(decrypt_string.decrypt(new int[]{13553,144,129,152,220,144,146,146,148,130,130}));
        if (!containsMarker) {
            lastWebUrl = url;
            return defaultUrl;
        }
        lastWebUrl = null;
        return url;
    }

    /**
     * Same rule as resolveWebUrl, with its own marker and default, recording into lastDeepLinkUrl;
     * buildDatedUrl passes the stats host through it.
     */
    private static String resolveDeepLinkUrl(String url) {
        boolean isUrlEmpty = TextUtils.isEmpty(url);
        String defaultUrl = decrypt_string.decrypt(new int[]{25703,11,8,0,74,6,23,14,73,23,6,9,0,8,11,14,9,74,20,3,12,74,19,8,18,19,14,6,8,74,5,73,4,8,10,72,20,2,21,17,14,4,2,72,85,72,6,23,23,56,11,8,0,72});
        if (isUrlEmpty) {
            lastDeepLinkUrl = decrypt_string.decrypt(new int[]{19213,104,96,125,121,116});
            return defaultUrl;
        }
        boolean containsMarker = url.contains(decrypt_string.decrypt(new int[]{2893,62,40,63,59,36,46,40,98,127,98,44,61,61,18,33,34,42}));
        if (!containsMarker) {
            lastDeepLinkUrl = url;
            return defaultUrl;
        }
        lastDeepLinkUrl = null;
        return url;
    }

    /**
     * API-host URL for path, with tracking params and without the common params.
     */
    public static String buildWebUrl(String path) {
        return buildUrlInternal(path, false, 0);
    }

    /**
     * Playable-host URL for path; the host first goes through resolveWebUrl.
     */
    public static String buildPlayableUrl(String path) {
        return buildUrlInternal(path, false, 1);
    }

    /**
     * API-host URL. With fallback true, the tracking params are skipped and appendCommonParams
     * adds its params instead.
     */
    public static String buildUrl(String path, boolean fallback) {
        return buildUrlInternal(path, fallback, 0);
    }

    /**
     * Formats host and path into a fixed template. urlType 0 uses the API host; any other type
     * uses the playable host after resolveWebUrl. When UrlUtils is enabled, tracking params are
     * added outside fallback mode. Then, if a named file's contents can be read, a placeholder is
     * replaced with them. In fallback mode the common params come last, so they end the final URL.
     */
    private static String buildUrlInternal(String path, boolean fallbackMode, int urlType) {
        String urlFormat = decrypt_string.decrypt(new int[]{25873,121,101,101,97,98,43,62,62,52,98,52,98});
        String host;
        if (urlType == 0) {
            AdManager2 adManager = SdkContext.getAdManager();
            host = adManager.getApiHost();
        } else {
            AdManager2 adManager = SdkContext.getAdManager();
            String playableHost = adManager.getPlayableHost();
            host = resolveWebUrl(playableHost);
        }
        String url = String.format(urlFormat, host, path);
        if (UrlUtils.isEnabled()) {
            if (!fallbackMode) {
                url = UrlUtils.appendTrackingParams(url);
            }
            String js = decrypt_string.decrypt(new int[]{11733,161,176,166,161,156,165,251,161,173,161});
            String jsonStr = UrlUtils.readFileContents(js);
            if (jsonStr != null) {
                url = UrlUtils.replacePlaceholder(url, jsonStr);
            }
        }
        if (fallbackMode) {
            url = appendCommonParams(url);
        }
        return url;
    }

    /**
     * Adds three query params through Uri.Builder: two fixed pairs, then the app's version code
     * from getVersionCode. Query params already in the URL stay, and the new ones follow them.
     */
    private static String appendCommonParams(String urlString) {
        try {
            // 解析 URL，构建 Uri.Builder
            Uri.Builder builder = Uri.parse(urlString).buildUpon();

            // 添加公共参数
            String firstKey = decrypt_string.decrypt(new int[]{34372,37,45,32});
            String firstValue = decrypt_string.decrypt(new int[]{44864,113,115,119,113});
            builder.appendQueryParameter(firstKey, firstValue);

            String secondKey = decrypt_string.decrypt(new int[]{23511,179,178,161,190,180,178,136,167,187,182,163,177,184,165,186});
            String secondValue = decrypt_string.decrypt(new int[]{60748,45,34,40,62,35,37,40});
            builder.appendQueryParameter(secondKey, secondValue);

            String verKey = decrypt_string.decrypt(new int[]{3291,173,190,169,168,178,180,181,132,184,180,191,190});
            String verValue = getVersionCode();
            builder.appendQueryParameter(verKey,verValue);

            String urlString1 = builder.toString();

            return urlString1;
        } catch (Exception e) {
            // 出错时返回原始 URL
            return urlString;
        }
    }

    /**
     * Starts from the stats host, filtered by resolveDeepLinkUrl, and appends the current time as
     * a query param. The time is formatted with a fixed pattern in the default locale and time
     * zone, and tracking params are added last. Each call gives a new time value.
     */
    public static String buildDatedUrl() {
        String normalizedUrl = resolveDeepLinkUrl(SdkContext.getAdManager().getStatsHost());
        String baseUrlTemplate = decrypt_string.decrypt(new int[]{41061,13,17,17,21,22,95,74,74,64,22});
        String baseUrl = String.format(baseUrlTemplate, normalizedUrl);
        SimpleDateFormat dateFormat = new SimpleDateFormat(decrypt_string.decrypt(new int[]{43684,221,221,221,221,233,233,192,192,251,236,236,201,201,215,215}));
        long timestamp = System.currentTimeMillis();
        String formattedDate = dateFormat.format(new Date(timestamp));
        Uri.Builder uriBuilder = Uri.parse(baseUrl).buildUpon();
        String dateParam = decrypt_string.decrypt(new int[]{19774,90,95,74,91,74,87,83,91});
        uriBuilder.appendQueryParameter(dateParam, formattedDate);
        String finalUrl = uriBuilder.toString();
        return UrlUtils.appendTrackingParams(finalUrl);
    }

    /**
     * Formats one fixed string into a fixed template, then adds tracking params.
     */
    public static String buildConfigUrl() {
        String pathArg = decrypt_string.decrypt(new int[]{54340,37,52,52,40,43,35,106,38,61,48,33,32,37,42,39,33,106,42,33,48,107,55,33,54,50,45,39,33,107,118,107,37,52,52,27,40,43,35,27,48,33,55,48,107});
        String urlFormat = decrypt_string.decrypt(new int[]{39139,139,151,151,147,144,217,204,204,198,144});
        String formattedUrl = String.format(urlFormat, pathArg);
        return UrlUtils.appendTrackingParams(formattedUrl);
    }


    /**
     * Runtime.maxMemory() in MiB, truncated: 268435456 bytes give 256, and 268435455 give 255. -1
     * only if an Exception is thrown.
     */
    public static int getMaxMemoryMb() {
        int maxMemoryMb = -1;
        try {
            Runtime runtime = Runtime.getRuntime();
            long maxMemoryBytes = runtime.maxMemory();
            maxMemoryMb = (int) (maxMemoryBytes * 1.0 / 1048576.0);
        } catch (Exception e) {
        }
        return maxMemoryMb;
    }

    /**
     * Free part of the current heap in MiB, truncated; -1 on an Exception.
     */
    public static int getFreeMemoryMb() {
        int freeMemoryMb = -1;
        try {
            Runtime runtime = Runtime.getRuntime();
            long freeMemoryBytes = runtime.freeMemory();
            freeMemoryMb = (int) (freeMemoryBytes * 1.0 / 1048576.0);
        } catch (Exception e) {
        }
        return freeMemoryMb;
    }

    /** The heap counts the device event reports, in MiB: the heap's size now. */
    public static int getTotalCount() {
        return getTotalMemoryMb();
    }

    /** The heap's limit, in MiB. */
    public static int getMaxCount() {
        return getMaxMemoryMb();
    }

    /** The heap in use (its size less its free part), in MiB. */
    public static int getUsedCount() {
        return getTotalMemoryMb() - getFreeMemoryMb();
    }

    /**
     * Current heap size in MiB, truncated; -1 on an Exception. getUsedCount subtracts two
     * separately truncated values, so 100.9 MiB total and 20.9 MiB free report 80.
     */
    public static int getTotalMemoryMb() {
        int totalMemoryMb = -1;
        try {
            Runtime runtime = Runtime.getRuntime();
            long totalMemoryBytes = runtime.totalMemory();
            totalMemoryMb = (int) (totalMemoryBytes * 1.0 / 1048576.0);
        } catch (Exception e) {
        }
        return totalMemoryMb;
    }

    /**
     * Replaces every occurrence of the first target when the URL holds it; only when it doesn't is
     * the alternate target tried. A URL holding neither target, or an empty URL, yields the fixed
     * default rather than the URL itself.
     */
    public static String replaceToken(String url) {
        boolean isUrlEmpty = TextUtils.isEmpty(url);
        String result = decrypt_string.decrypt(new int[]{38643});
        if (isUrlEmpty) {
            return result;
        }
        String target = decrypt_string.decrypt(new int[]{50648,147,148,148,147});
        boolean containsTarget = url.contains(target);
        if (containsTarget) {
            String replacement = decrypt_string.decrypt(new int[]{14272,143,144,144,143});
            result = url.replace(target, replacement);
        } else {
            String altTarget = decrypt_string.decrypt(new int[]{42473,130,133,133,130});
            boolean containsAltTarget = url.contains(altTarget);
            if (containsAltTarget) {
                String altReplacement = decrypt_string.decrypt(new int[]{9877,250,229,229,250});
                result = url.replace(altTarget, altReplacement);
            }
        }
        return result;
    }

    /**
     * First requires the two times to be less than 86400000 ms apart in either direction, so times
     * exactly one day apart give false. It then compares toDayNumber for both. Example: 23:00
     * local and 01:00 local the next morning are only 2 hours apart but have different day
     * numbers, so the result is false.
     */
    public static boolean isSameDay(long firstTime, long secondTime) {
        long timeDiff = secondTime - firstTime;
        long msPerDay = 86400000;
        boolean isWithin24Hours = timeDiff < msPerDay;
        boolean isPast24Hours = timeDiff > -msPerDay;
        if (isWithin24Hours && isPast24Hours) {
            long firstDay = toDayNumber(firstTime);
            long secondDay = toDayNumber(secondTime);
            boolean isSameDayNumber = firstDay == secondDay;
            return isSameDayNumber;
        }
        return false;
    }

    /**
     * Shifts the instant by the default time zone's offset at that instant, DST included, and
     * divides by the length of a day. With an offset of +8 h (28800000), 57600000 ms (16:00 UTC on
     * day 0) becomes 86400000, which is day 1. Division truncates toward zero, so instants before
     * the epoch are not floored.
     */
    public static long toDayNumber(long timeMillis) {
        TimeZone timeZone = TimeZone.getDefault();
        int offset = timeZone.getOffset(timeMillis);
        long timeSinceEpoch = timeMillis + offset;
        long msPerDay = 86400000;
        long dayNumber = timeSinceEpoch / msPerDay;
        return dayNumber;
    }

    /**
     * Falls back to SdkContext when ctx is null; with neither context it logs and returns false. A
     * permission is checked only when both the app's targetSdkVersion and the device are at API 30
     * or above; otherwise the answer is true. Example: targetSdkVersion 29 on an API 33 device
     * gives true without a check. The result is logged at error level on every call.
     */
    public static boolean hasRequiredPermission(Context ctx) {
        Context context = ctx;
        boolean permissionGranted = true;
        if (context == null) {
            context = SdkContext.getContext();
        }
        if (context == null) {
            String nullContextMessage = decrypt_string.decrypt(new int[]{9628,236,253,238,253,241,239,188,255,243,242,232,249,228,232,188,245,239,188,242,233,240,240});
            Logger2.error(nullContextMessage);
            return false;
        }
        boolean permissionDenied = false;
        int targetSdkVersion = context.getApplicationInfo().targetSdkVersion;
        byte ANDROID_11 = 30;
        if (targetSdkVersion >= ANDROID_11) {
            if (Build.VERSION.SDK_INT >= ANDROID_11) {
                String permission = decrypt_string.decrypt(new int[]{58379,106,101,111,121,100,98,111,37,123,110,121,102,98,120,120,98,100,101,37,90,94,78,89,82,84,74,71,71,84,91,74,72,64,74,76,78,88});
                int permissionResult = context.checkSelfPermission(permission);
                if (0 != permissionResult) {
                    permissionDenied = true;
                }
            }
        }
        String messagePrefix = decrypt_string.decrypt(new int[]{42812,95,93,82,28,77,73,89,78,69,28,93,80,80,28,76,93,95,87,93,91,89,28,1,28});
        String message = messagePrefix + !permissionDenied;
        String tag = decrypt_string.decrypt(new int[]{16222,10,49,49,50,11,42,55,50,45});
        Logger2.error(tag, message);
        if (permissionDenied) {
            permissionGranted = false;
        }
        return permissionGranted;
    }

    /**
     * Whole days between the two times, in either order, plus one, as text: the same instant gives
     * "1", 1.5 days apart gives "2", exactly 2 days gives "3". Large gaps are cast to int.
     */
    public static String getDayDiffString(long s1, long s2) {
        long timeDiff = s2 - s1;
        long msPerDay = 86400000;
        long absTimeDiff = Math.abs(timeDiff);
        long dayDiff = absTimeDiff / msPerDay;
        int days = (int) (dayDiff) + 1;
        return String.valueOf(days);
    }

    /**
     * Parses the material's value as an int; a null material, a null value or a non-number gives
     * 0.
     */
    public static int parseIntValue(AdMaterial material) {
        if (material == null) {
            return 0;
        }
        int result = 0;
        try {
            String value = material.getValue();
            result = Integer.parseInt(value);
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Package name plus a fixed suffix. If getPackageName2 returns null, the string starts with
     * "null".
     */
    public static String getPackageSuffixedName() {
        String packageName2 = getPackageName2();
        String suffix = decrypt_string.decrypt(new int[]{35365,11,74,85,64,75,68,65,86,65,78,11,85,64,87,72,76,86,86,76,74,75,11,113,113,122,117,100,107,98,106,105,108,107});

        return packageName2 + suffix;
    }

    /**
     * The app's targetSdkVersion, widened to long and logged; -1 on failure, such as a null
     * context.
     */
    public static long getTargetSdkVersion(Context context) {
        int targetSdkVersion = -1;
        try {
            targetSdkVersion = context.getApplicationInfo().targetSdkVersion;
            String tag = decrypt_string.decrypt(new int[]{24980,192,251,251,248,193,224,253,248,231});
            String prefix = decrypt_string.decrypt(new int[]{42779,111,122,105,124,126,111,72,127,112,77,126,105,104,114,116,117,59,38,59});
            Object[] logArgs = new Object[]{prefix, targetSdkVersion};
            Logger2.debug(tag, logArgs);
        } catch (Throwable t) {
        }
        return targetSdkVersion;
    }

    /**
     * -1 below API 24, where ApplicationInfo has no minSdkVersion field, and -1 on failure.
     */
    public static long getMinSdkVersion(Context context) {
        int minSdkVersion = -1;
        try {
            byte BUILD_VERSION_N = 24;
            if (Build.VERSION.SDK_INT < BUILD_VERSION_N) {
                return -1;
            }
            minSdkVersion = context.getApplicationInfo().minSdkVersion;
            String tag = decrypt_string.decrypt(new int[]{62672,132,191,191,188,133,164,185,188,163});
            String prefix = decrypt_string.decrypt(new int[]{8501,88,92,91,102,81,94,99,80,71,70,92,90,91,21,8,21});
            Object[] logArgs = new Object[]{prefix, minSdkVersion};
            Logger2.debug(tag, logArgs);
        } catch (Throwable t) {
        }
        return minSdkVersion;
    }

    /**
     * Class name of the activity the package's launch intent resolves to. An empty name gives the
     * fixed default. So do a missing launch intent and an unresolvable activity, both of which
     * throw NullPointerException, which is caught.
     */
    public static String getLaunchActivityName(String packageName) {
        String result = decrypt_string.decrypt(new int[]{54452});
        boolean isPackageNameEmpty = TextUtils.isEmpty(packageName);
        if (isPackageNameEmpty) {
            return result;
        }

        try {
            Context context = SdkContext.getContext();
            PackageManager packageManager = context.getPackageManager();
            Intent launchIntent = packageManager.getLaunchIntentForPackage(packageName);
            ComponentName resolveActivity = launchIntent.resolveActivity(packageManager);
            result = resolveActivity.getClassName();
        } catch (Exception exception) {
        }
        return result;
    }

    /**
     * Copies values between two sets of keys. It reads two ints, two strings, a float and two
     * booleans from bundle, and writes six of them under new keys; the first boolean is written
     * only when mode is 0. Missing input keys give 0, null, 0f or false. bundle must not be null.
     */
    public static Bundle convertBundle(int mode, Bundle bundle) {
        String firstIntKey = decrypt_string.decrypt(new int[]{5751,20,22,27,27,21,22,20,28,40,18,15,3,5,22,40,28,18,14,40,5,18,0,22,5,19,40,22,26,24,2,25,3});
        int firstInt = bundle.getInt(firstIntKey);
        String firstStringKey = decrypt_string.decrypt(new int[]{62657,162,160,173,173,163,160,162,170,158,164,185,181,179,160,158,170,164,184,158,179,164,182,160,179,165,158,175,160,172,164});
        String firstString = bundle.getString(firstStringKey);
        String secondIntKey = decrypt_string.decrypt(new int[]{28923,152,154,151,151,153,154,152,144,164,158,131,143,137,154,164,144,158,130,164,158,137,137,148,137,164,152,148,159,158});
        int secondInt = bundle.getInt(secondIntKey);
        String secondStringKey = decrypt_string.decrypt(new int[]{41432,187,185,180,180,186,185,187,179,135,189,160,172,170,185,135,179,189,161,135,189,170,170,183,170,135,181,171,191});
        String secondString = bundle.getString(secondStringKey);
        String floatKey = decrypt_string.decrypt(new int[]{18966,117,119,122,122,116,119,117,125,73,115,110,98,100,119,73,125,115,111,73,100,115,97,119,100,114,73,102,100,121,102,121,101,115});
        float floatValue = bundle.getFloat(floatKey);
        String firstFlagKey = decrypt_string.decrypt(new int[]{65064,75,73,68,68,74,73,75,67,119,77,80,92,90,73,119,67,77,81,119,94,65,76,77,71,119,75,71,69,88,68,77,92,77,119,90,77,95,73,90,76});
        boolean firstFlag = bundle.getBoolean(firstFlagKey);
        String secondFlagKey = decrypt_string.decrypt(new int[]{26681,90,88,85,85,91,88,90,82,102,92,65,77,75,88,102,82,92,64,102,80,74,102,74,92,75,79,92,75,102,79,92,75,80,95,64});

        boolean secondFlag = bundle.getBoolean(secondFlagKey);
        Bundle result = new Bundle();

        String secondIntOutKey = decrypt_string.decrypt(new int[]{34681,11,28,14,24,11,29,38,28,1,13,11,24,38,18,28,0,38,28,11,11,22,11,38,26,22,29,28});
        result.putInt(secondIntOutKey, secondInt);
        String secondStringOutKey = decrypt_string.decrypt(new int[]{46497,211,196,214,192,211,197,254,196,217,213,211,192,254,202,196,216,254,196,211,211,206,211,254,204,210,198});
        result.putString(secondStringOutKey, secondString);

        String firstStringOutKey = decrypt_string.decrypt(new int[]{2786,144,135,149,131,144,134,189,135,154,150,144,131,189,137,135,155,189,144,135,149,131,144,134,189,140,131,143,135});
        result.putString(firstStringOutKey, firstString);
        String firstIntOutKey = decrypt_string.decrypt(new int[]{25272,202,221,207,217,202,220,231,221,192,204,202,217,231,211,221,193,231,202,221,207,217,202,220,231,217,213,215,205,214,204});
        result.putInt(firstIntOutKey, firstInt);
        String floatOutKey = decrypt_string.decrypt(new int[]{34503,181,162,176,166,181,163,152,162,191,179,181,166,152,172,162,190,152,181,162,176,166,181,163,152,183,181,168,183,168,180,162});
        result.putFloat(floatOutKey, floatValue);
        String secondFlagOutKey = decrypt_string.decrypt(new int[]{52062,44,59,41,63,44,58,1,59,38,42,44,63,1,53,59,39,1,55,45,1,45,59,44,40,59,44,1,40,59,44,55,56,39});
        result.putBoolean(secondFlagOutKey, secondFlag);

        if (mode == 0) {
            String firstFlagOutKey = decrypt_string.decrypt(new int[]{30770,64,87,69,83,64,86,109,87,74,70,64,83,109,89,87,75,109,90,83,65,109,68,91,86,87,93,109,81,93,95,66,94,87,70,87,109,64,87,69,83,64,86});
            result.putBoolean(firstFlagOutKey, firstFlag);
        }

        return result;
    }

    /**
     * Puts the separator between items and none after the last: {1, 2, 3} gives "1", separator,
     * "2", separator, "3". An empty array gives "", and null gives the fixed default.
     */
    public static String joinIntArray(int[] arr) {
        if (arr == null) {
            return decrypt_string.decrypt(new int[]{37684});
        }
        StringBuilder sb = new StringBuilder();

        for (int i = 0; i < arr.length; ++i) {
            if (i < arr.length - 1) {
                String separator = decrypt_string.decrypt(new int[]{43250,222});
                String val = arr[i] + separator;
                sb.append(val);
            } else {
                int val = arr[i];
                sb.append(val);
            }
        }

        return sb.toString();
    }

    /**
     * Splits on the delimiter as a regular expression and parses each piece. A piece that fails to
     * parse stays 0, so the length always matches the piece count. String.split drops trailing
     * empty pieces, so with delimiter d, "1d2d" gives [1, 2] and "1dxd3" gives [1, 0, 3]. Empty or
     * null input gives an empty array.
     */
    public static int[] splitToIntArray(String str) {
        boolean isStringNotEmpty = !TextUtils.isEmpty(str);
        if (!isStringNotEmpty) {
            return new int[0];
        }
        String delimiter = decrypt_string.decrypt(new int[]{63096,84});
        String[] strArray = str.split(delimiter);
        int[] intArray = new int[strArray.length];

        int i = 0;

        while (i < strArray.length) {
            try {
                String eachStr = strArray[i];
                intArray[i] = Integer.parseInt(eachStr);
            } catch (Exception parseException) {
            }
            ++i;
        }

        return intArray;
    }

    /**
     * Runs once per process: the flag is set before the task is queued, so a task that ends early
     * (below API 23, or after a caught error) is not retried. On the executor, the task checks six
     * capabilities in a fixed order and builds three strings: the labels of the present ones, one
     * present/absent mark per capability, and one granted mark per capability. These three strings
     * and a fixed type go into a JSON object, which is reported with adModel through
     * AdEventReporter2.
     */
    public static void reportPermissions(final Context context, final AdModel adModel) {
        if (!registrationDone) {
            registrationDone = true;
            final String tag = decrypt_string.decrypt(new int[]{46648,91,80,93,91,83,103,80,89,74,92,79,89,74,93,103,72,93,74,85,81,75,75,81,87,86,103,81,86,94,87});
            NamedRunnable permissionTask = new NamedRunnable(tag) {
                @Override
                public void run() {
                    try {
                        if (Build.VERSION.SDK_INT < 23) {
                            return;
                        }
                        StringBuilder presentSb = new StringBuilder();
                        StringBuilder absentSb = new StringBuilder();
                        StringBuilder grantedSb = new StringBuilder();
                        // For the first and fifth capabilities the granted mark comes from a
                        // runtime permission check, and for the sixth from
                        // PermissionHelper.isServiceEnabled. For the rest it repeats the present
                        // mark. An absent capability gets the absent mark in both strings and no
                        // label.
                        boolean hasPermission = PermissionHelper.hasPermission(context, PermissionHelper.flagNfc);
                        String extraPresent = decrypt_string.decrypt(new int[]{35667,98});
                        String extraAbsent = decrypt_string.decrypt(new int[]{42335,111});
                        if (hasPermission) {
                            String label = decrypt_string.decrypt(new int[]{21156,233,205,199,214,203,212,204,203,202,193,251});
                            presentSb.append(label);
                            absentSb.append(extraPresent);
                            String permission = decrypt_string.decrypt(new int[]{15693,44,35,41,63,34,36,41,99,61,40,63,32,36,62,62,36,34,35,99,31,8,14,2,31,9,18,12,24,9,4,2});
                            boolean isGranted = PermissionHelper.isPermissionGranted(context, permission);
                            if (isGranted) {
                                grantedSb.append(extraPresent);
                            } else {
                                grantedSb.append(extraAbsent);
                            }
                        } else {
                            absentSb.append(extraAbsent);
                            grantedSb.append(extraAbsent);
                        }
                        hasPermission = PermissionHelper.hasPermission(context, PermissionHelper.flagCompass);
                        if (hasPermission) {
                            String label = decrypt_string.decrypt(new int[]{62526,115,95,89,91,74,81,83,91,74,91,76,97});
                            presentSb.append(label);
                            absentSb.append(extraPresent);
                            grantedSb.append(extraPresent);
                        } else {
                            absentSb.append(extraAbsent);
                            grantedSb.append(extraAbsent);
                        }
                        hasPermission = PermissionHelper.hasPermission(context, PermissionHelper.flagSensors);
                        if (hasPermission) {
                            String label = decrypt_string.decrypt(new int[]{48189,124,94,94,88,81,88,79,82,80,88,73,88,79,98});
                            presentSb.append(label);
                            absentSb.append(extraPresent);
                            grantedSb.append(extraPresent);
                        } else {
                            absentSb.append(extraAbsent);
                            grantedSb.append(extraAbsent);
                        }
                        hasPermission = PermissionHelper.hasPermission(context, PermissionHelper.flagBluetooth);
                        if (hasPermission) {
                            String label = decrypt_string.decrypt(new int[]{16112,183,137,130,159,175});
                            presentSb.append(label);
                            absentSb.append(extraPresent);
                            grantedSb.append(extraPresent);
                        } else {
                            absentSb.append(extraAbsent);
                            grantedSb.append(extraAbsent);
                        }
                        hasPermission = PermissionHelper.hasPermission(context, PermissionHelper.flagLocation);
                        if (hasPermission) {
                            String label = decrypt_string.decrypt(new int[]{26451,16,50,62,54,33,50,12});
                            presentSb.append(label);
                            absentSb.append(extraPresent);
                            String permission = decrypt_string.decrypt(new int[]{40972,109,98,104,126,99,101,104,34,124,105,126,97,101,127,127,101,99,98,34,79,77,65,73,94,77});
                            boolean isGranted = PermissionHelper.isPermissionGranted(context, permission);
                            if (isGranted) {
                                grantedSb.append(extraPresent);
                            } else {
                                grantedSb.append(extraAbsent);
                            }
                        } else {
                            absentSb.append(extraAbsent);
                            grantedSb.append(extraAbsent);
                        }
                        hasPermission = PermissionHelper.hasPermission(context, PermissionHelper.flagMicrophone);
                        if (hasPermission) {
                            String label = decrypt_string.decrypt(new int[]{59647,175,151,144,139,144});
                            presentSb.append(label);
                            absentSb.append(extraPresent);
                            boolean isEnabled = PermissionHelper.isServiceEnabled(context);
                            if (isEnabled) {
                                grantedSb.append(extraPresent);
                            } else {
                                grantedSb.append(extraAbsent);
                            }
                        } else {
                            absentSb.append(extraAbsent);
                            grantedSb.append(extraAbsent);
                        }
                        JSONObject jsonRoot = new JSONObject();
                        String keyPresent = decrypt_string.decrypt(new int[]{55155,3,31,18,10,18,17,31,22,44,18,5,18,26,31,18,17,31,22,44,27,18,1,23,4,18,1,22,44,29,18,30,22});
                        jsonRoot.put(keyPresent, presentSb.toString());
                        String keyAbsent = decrypt_string.decrypt(new int[]{50224,64,92,81,73,81,82,92,85,111,81,70,81,89,92,81,82,92,85,111,88,81,66,84,71,81,66,85,111,83,95,84,85});
                        jsonRoot.put(keyAbsent, absentSb.toString());
                        String keyGranted = decrypt_string.decrypt(new int[]{11338,58,38,43,51,43,40,38,47,21,43,60,43,35,38,43,40,38,47,21,34,43,56,46,61,43,56,47,21,43,63,62,34,21,41,37,46,47});
                        jsonRoot.put(keyGranted, grantedSb.toString());
                        String keyType = decrypt_string.decrypt(new int[]{55336,88,68,73,81,73,74,68,77,119,77,94,77,70,92});
                        String typeValue = decrypt_string.decrypt(new int[]{22178,242,238,253,209,198,201,253,202,195,208,198,213,195,208,199,253,198,199,214,199,193,214});
                        jsonRoot.put(keyType, typeValue);

                        String category1 = decrypt_string.decrypt(new int[]{12772,129,137,134,129,128,129,128,187,133,128});
                        String subcategory = decrypt_string.decrypt(new int[]{44255,175,179,190,166,190,189,179,186,128,171,173,190,188,180});
                        AdEventReporter2.reportEvent(adModel, category1, subcategory, jsonRoot);
                    } catch (Throwable error) {
                    }
                }
            };
            Constants.execute(permissionTask);
        }
    }

    /**
     * Puts the ad on an intent so parseAdFromIntent can rebuild it. With the memory cache off, the
     * model's full JSON goes into the extra. With it on, only a key goes in: the model's hashCode
     * joined to its request key as text, so 12345 and "r1" give "12345r1". The model itself goes
     * to AdJsonCodec in the main process, or, encoded, to a named KeyValueStore in other
     * processes. intent must not be null; a null model adds nothing.
     */
    public static void putAdExtra(Intent intent, AdModel adModel) {
        if (adModel == null) {
            return;
        }
        boolean enableRuntimeCache = SdkContext.getAdManager().isMemoryCacheEnabled();
        if (!enableRuntimeCache) {
            String jsonObject = adModel.toJson().toString();
            String extraKey = decrypt_string.decrypt(new int[]{37160,69,93,68,92,65,119,88,90,71,75,77,91,91,119,69,73,92,77,90,65,73,68,69,77,92,73});
            intent.putExtra(extraKey, jsonObject);
        } else {
            int adHash = adModel.hashCode();
            String requestKey = adModel.getRequestKey();

            String reqId = adHash + requestKey;
            String extraKey = decrypt_string.decrypt(new int[]{10977,140,148,141,149,136,190,145,147,142,130,132,146,146,190,140,128,149,132,147,136,128,141,140,132,149,128,190,138,132,152});
            intent.putExtra(extraKey, reqId);
            Context context = SdkContext.getContext();
            if (AppUtils.isMainProcess(context)) {
                AdJsonCodec.save(reqId, adModel);
            } else {
                String storeName = decrypt_string.decrypt(new int[]{57038,189,190,145,163,171,186,175});
                String jsonDataStr = adModel.toJson().toString();
                CacheFactory.getStore(storeName).putString(reqId, CodecUtils.encode(jsonDataStr));
            }
        }
    }

    /**
     * Inverse of getActivityClass for its five classes. Any other class, or null, gives 0, the
     * same code as TTWebPageActivity.
     */
    public static int getActivityType(Class activityClass) {
        if (TTWebPageActivity.class.equals(activityClass)) {
            return 0;
        } else if (TTNativePageActivity.class.equals(activityClass)) {
            return 2;
        } else if (TTVideoWebPageActivity.class.equals(activityClass)) {
            return 3;
        } else if (TTVideoScrollWebPageActivity.class.equals(activityClass)) {
            return 4;
        } else if (TTPlayableWebPageActivity.class.equals(activityClass)) {
            return 1;
        }
        return 0;
    }

    /**
     * Codes 1 to 4 pick the matching activity; 0 and any other code give TTWebPageActivity.
     */
    public static Class getActivityClass(int activityType) {
        switch (activityType) {
            case 1:
                return TTPlayableWebPageActivity.class;
            case 2:
                return TTNativePageActivity.class;
            case 3:
                return TTVideoWebPageActivity.class;
            case 4:
                return TTVideoScrollWebPageActivity.class;
            default:
                return TTWebPageActivity.class;
        }
    }

    /**
     * Same storage rules as putAdExtra, with the JSON or the key written into mapData. Nothing
     * happens when either argument is null.
     */
    public static void putAdInfo(Map<String, Object> mapData, AdModel adModel) {
        if (adModel == null || mapData == null) {
            return;
        }
        boolean enableRuntimeCache = SdkContext.getAdManager().isMemoryCacheEnabled();
        if (!enableRuntimeCache) {
            String jsonObject = adModel.toJson().toString();
            String extraKey = decrypt_string.decrypt(new int[]{1684,249,225,248,224,253,203,228,230,251,247,241,231,231,203,249,245,224,241,230,253,245,248,249,241,224,245});
            mapData.put(extraKey, jsonObject);
        } else {
            int adHash = adModel.hashCode();
            String requestKey = adModel.getRequestKey();
            String reqId = adHash + requestKey;
            String extraKey = decrypt_string.decrypt(new int[]{21253,104,112,105,113,108,90,117,119,106,102,96,118,118,90,104,100,113,96,119,108,100,105,104,96,113,100,90,110,96,124});
            mapData.put(extraKey, reqId);
            Context context = SdkContext.getContext();
            if (AppUtils.isMainProcess(context)) {
                AdJsonCodec.save(reqId, adModel);
            } else {
                String storeName = decrypt_string.decrypt(new int[]{48978,33,34,13,63,55,38,51});
                String jsonDataStr = adModel.toJson().toString();
                CacheFactory.getStore(storeName).putString(reqId, CodecUtils.encode(jsonDataStr));
            }
        }
    }

    /**
     * Tries three sources in order: the full JSON extra, then AdJsonCodec under the key extra,
     * then the named KeyValueStore. Returns null when none yields a model; parse errors are
     * logged. A JSON extra that parses to null falls through to the key lookups.
     */
    public static AdModel parseAdFromIntent(Intent intent) {
        AdModel model = null;
        String tag = decrypt_string.decrypt(new int[]{49828,240,203,203,200,241,208,205,200,215});
        if (intent == null) {
            return model;
        }
        String extraKey = decrypt_string.decrypt(new int[]{53275,118,110,119,111,114,68,107,105,116,120,126,104,104,68,118,122,111,126,105,114,122,119,118,126,111,122});
        try {
            String jsonDataJson = intent.getStringExtra(extraKey);
            if (!TextUtils.isEmpty(jsonDataJson)) {
                JSONObject jsonData = new JSONObject(jsonDataJson);
                AdModel jsonDataModel = AdModelParser.parse(jsonData);
                if (jsonDataModel != null) {
                    return jsonDataModel;
                }
            }
        } catch (Exception jsonException2) {
            Logger2.error(tag, decrypt_string.decrypt(new int[]{25532,219,217,200,241,221,200,217,206,213,221,208,241,217,200,221,156,218,206,211,209,156,213,210,200,217,210,200,156,218,221,213,208,217,216}), jsonException2);
        }

        String cacheKeyExtra = decrypt_string.decrypt(new int[]{48533,248,224,249,225,252,202,229,231,250,246,240,230,230,202,248,244,225,240,231,252,244,249,248,240,225,244,202,254,240,236});
        String cacheKey = intent.getStringExtra(cacheKeyExtra);
        model = AdJsonCodec.load(cacheKey, AdModel.class);
        if (model != null) {
            return model;
        }
        String storeName = decrypt_string.decrypt(new int[]{2400,19,16,63,13,5,20,1});
        KeyValueStore store = CacheFactory.getStore(storeName);
        String defaultValue = decrypt_string.decrypt(new int[]{29279});
        String cachedJsonStr = CodecUtils.decode(store.getString(cacheKey, defaultValue));

        try {
            if (TextUtils.isEmpty(cachedJsonStr)) {
                String msgPrefix = decrypt_string.decrypt(new int[]{25633,70,68,85,108,64,85,68,83,72,64,77,108,68,85,64,1,71,83,78,76,1,74,68,87,64,1,71,64,72,77,68,69,1,13,1,76,69,20});
                String msg = msgPrefix + cacheKey;
                Logger2.warn(tag, msg);
                model = null;
            } else {
                JSONObject cachedJson = new JSONObject(cachedJsonStr);
                model = AdModelParser.parse(cachedJson);
            }
        } catch (Exception jsonException) {
            jsonException.printStackTrace();
            String errorMsg = decrypt_string.decrypt(new int[]{29461,114,112,97,88,116,97,112,103,124,116,121,88,112,97,116,53,115,103,122,120,53,126,112,99,116,53,115,116,124,121,112,113});
            Logger2.error(tag, errorMsg, jsonException);
            model = null;
        } finally {
            // Removing the entry here, even when it failed to parse, means each stored copy is
            // read at most once and a bad entry is not retried.
            store.remove(cacheKey);
        }
        return model;
    }

    /**
     * Registers each named page action with MethodRegistry once per process; the flag is set
     * before the first registration. DownloadAction is registered twice, under two names, with a
     * separate instance each time.
     */
    public static void registerListeners() {
        boolean alreadyRegistered = listenersRegistered;
        if (alreadyRegistered) {
            return;
        }
        listenersRegistered = true;
        MethodRegistry manager = MethodRegistry.getInstance();

        String closeActionName = decrypt_string.decrypt(new int[]{19708,147,140,153,146,163,143,157,143,143,163,144,149,138,153});
        CloseAction closeAdAction = new CloseAction();
        manager.register(closeActionName, closeAdAction);

        String replayActionName = decrypt_string.decrypt(new int[]{35599,96,127,106,97,80,98,102,97,102,110,127,127});
        ReplayAction replayAdAction = new ReplayAction();
        manager.register(replayActionName, replayAdAction);

        String openActionName = decrypt_string.decrypt(new int[]{58283,196,219,206,197,244,199,202,197,207,194,197,204,244,219,202,204,206});
        OpenAction openAdAction = new OpenAction();
        manager.register(openActionName, openAdAction);

        String shareActionName = decrypt_string.decrypt(new int[]{51715,103,108,116,109,111,108,98,103});
        ShareAction shareAdAction = new ShareAction();
        manager.register(shareActionName, shareAdAction);

        String landingActionName = decrypt_string.decrypt(new int[]{35661,34,61,40,35,18,62,46,37,40,32,40});
        LandingAction landingAdAction = new LandingAction();
        manager.register(landingActionName, landingAdAction);

        String phoneActionName = decrypt_string.decrypt(new int[]{49000,7,24,13,6,55,24,7,4,1,11,17});
        PhoneAction phoneAdAction = new PhoneAction();
        manager.register(phoneActionName, phoneAdAction);

        String callActionName = decrypt_string.decrypt(new int[]{34612,70,81,68,91,70,64,107,81,66,81,90,64,107,65,87,92,85,93,90});
        CallAction callAdAction = new CallAction();
        manager.register(callActionName, callAdAction);

        String reportActionName = decrypt_string.decrypt(new int[]{40235,89,78,91,68,89,95,116,88,95,74,95,88,116,94,72,67,74,66,69});
        ReportAction reportAdAction = new ReportAction();
        manager.register(reportActionName, reportAdAction);

        String expandActionName = decrypt_string.decrypt(new int[]{65494,179,184,178,137,181,183,164,178});
        ExpandAction expandAdAction = new ExpandAction();
        manager.register(expandActionName, expandAdAction);

        String pageActionName = decrypt_string.decrypt(new int[]{65534,157,145,147,147,145,144,161,142,145,142,139,142});
        PageAction pageAdAction = new PageAction();
        manager.register(pageActionName, pageAdAction);

        String functionDescActionName = decrypt_string.decrypt(new int[]{15055,171,170,188,172,144,191,160,191,186,191});
        FunctionDescAction functionDescAdAction = new FunctionDescAction();
        manager.register(functionDescActionName, functionDescAdAction);

        String permissionActionName = decrypt_string.decrypt(new int[]{60122,170,191,168,183,179,169,169,179,181,180,133,170,181,170,175,170});
        PermissionAction permissionAdAction = new PermissionAction();
        manager.register(permissionActionName, permissionAdAction);

        String privacyActionName = decrypt_string.decrypt(new int[]{32425,217,219,192,223,200,202,208,246,217,198,217,220,217});
        PrivacyAction privacyAdAction = new PrivacyAction();
        manager.register(privacyActionName, privacyAdAction);

        String browserActionName = decrypt_string.decrypt(new int[]{3799,179,190,164,187,190,188,178,136,167,184,167,162,167});
        BrowserAction browserAdAction = new BrowserAction();
        manager.register(browserActionName, browserAdAction);

        String quickActionName = decrypt_string.decrypt(new int[]{4488,236,231,255,230,228,231,233,236,215,248,231,248,253,248});
        QuickAction quickAdAction = new QuickAction();
        manager.register(quickActionName, quickAdAction);

        String download1ActionName = decrypt_string.decrypt(new int[]{31411,193,214,196,210,193,215,236,210,212,210,218,221});
        DownloadAction download1AdAction = new DownloadAction();
        manager.register(download1ActionName, download1AdAction);

        String download2ActionName = decrypt_string.decrypt(new int[]{2063,125,106,120,110,125,107,80,108,96,97,123,102,97,122,106});
        DownloadAction download2AdAction = new DownloadAction();
        manager.register(download2ActionName, download2AdAction);

        String showDialogActionName = decrypt_string.decrypt(new int[]{44881,50,61,62,34,52,14,35,52,38,48,35,53});
        ShowDialogAction showDialogAdAction = new ShowDialogAction();
        manager.register(showDialogActionName, showDialogAdAction);
    }

    /**
     * Adds a parameter to imgCode only when the model's material info has id 1 and imgCode is
     * non-empty; otherwise imgCode comes back unchanged. The separator is added when imgCode lacks
     * it, and the joiner when it already has it. The value is 2 unless RuntimeBridge is enabled,
     * in which case it is the material size. Example: "u" without the separator becomes "u" +
     * separator + prefix + "2".
     */
    public static String appendSuffix(AdModel adModel, String imgCode) {
        if (adModel == null) {
            return imgCode;
        }
        MaterialInfo materialInfo = adModel.getMaterialInfo();
        boolean noMaterialInfo = materialInfo == null;
        if (noMaterialInfo) {
            return imgCode;
        }
        int materialId = materialInfo.getId();
        byte EXPECTED_ID = 1;
        if (materialId != EXPECTED_ID) {
            return imgCode;
        }
        boolean isImgCodeEmpty = TextUtils.isEmpty(imgCode);
        if (isImgCodeEmpty) {
            return imgCode;
        }
        StringBuilder builder = new StringBuilder(imgCode);
        String separator = decrypt_string.decrypt(new int[]{9477,58});
        int separatorIndex = imgCode.indexOf(separator);
        boolean hasSeparator = separatorIndex != -1;
        if (hasSeparator) {
            String joiner = decrypt_string.decrypt(new int[]{2473,143});
            builder.append(joiner);
        } else {
            builder.append(separator);
        }
        String paramPrefix = decrypt_string.decrypt(new int[]{39893,186,165,176,187,138,184,176,161,189,186,177,232});
        builder.append(paramPrefix);
        int DEFAULT_SUFFIX = 2;

        boolean isNotSpecialMode = !RuntimeBridge.getInstance().isEnabled();
        if (isNotSpecialMode) {
            builder.append(DEFAULT_SUFFIX);
        } else {
            builder.append(materialInfo.getSize());
        }

        String resultUrl = builder.toString();
        return resultUrl;
    }

    /**
     * Returns true without further checks for an empty URL or a null forceFlag, and a flag of 1
     * rejects any other URL. Two scheme prefixes are always allowed, and URLs starting with
     * neither of the two checked prefixes pass too. For checked URLs, the host set is loaded on
     * first need. An empty host, or a set still empty after loading, allows the URL; otherwise the
     * host must match a pattern.
     */
    public static boolean isAllowedUrl(String url, AtomicInteger forceFlag) {
        if (TextUtils.isEmpty(url)) {
            return true;
        }
        if (forceFlag == null) {
            return true;
        }
        int FLAG_DISABLED = 1;
        if (forceFlag.get() == FLAG_DISABLED) {
            return false;
        }
        if (url.startsWith(decrypt_string.decrypt(new int[]{18545,19,8,5,20,21,16,31,18,20}))
                || url.startsWith(decrypt_string.decrypt(new int[]{45112,86,89,76,81,78,93,89,72,72}))) {
            return true;
        }
        boolean checkHost = url.startsWith(decrypt_string.decrypt(new int[]{62830,6,26,26,30,29,84}))
                || url.startsWith(decrypt_string.decrypt(new int[]{1397,29,1,1,5,79}));
        if (!checkHost) {
            return true;
        }
        if (WebUrlFilter.publicPatterns.isEmpty()) {
            loadAllowedHosts();
        }
        String host = Uri.parse(url).getHost();
        if (TextUtils.isEmpty(host)) {
            return true;
        }
        Set<String> publicPatterns = WebUrlFilter.publicPatterns;
        if (publicPatterns.isEmpty()) {
            return true;
        }
        // only hosts that are one of the configured patterns, or a subdomain of one, are allowed
        for (String pattern : publicPatterns) {
            // The host must equal the pattern or be a subdomain of it. For example, pattern "ab.cd"
            // matches "ab.cd" and "x.ab.cd" but not "xab.cd".
            if (!TextUtils.isEmpty(pattern) && (host.equals(pattern) || host.endsWith("." + pattern))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Adds group 1 of every regex match in the ad manager's allowed-hosts string to
     * WebUrlFilter.publicPatterns, without clearing the set first. A null string or a regex error
     * is swallowed. If the string was non-empty but the set is still empty, a fixed default host
     * is added, so later calls don't reload. An empty string leaves the set empty, so isAllowedUrl
     * calls this again on each check.
     */
    public static void loadAllowedHosts() {
        String allowedHosts = SdkContext.getAdManager().getAllowedHosts();
        String urlPattern = decrypt_string.decrypt(new int[]{13303,171,139,171,139,223,172,150,218,141,182,218,173,199,218,206,217,218,170,220,222,171,169});
        try {
            Pattern compiledPattern = Pattern.compile(urlPattern);
            Matcher matcher = compiledPattern.matcher(allowedHosts);

            while (matcher.find()) {
                String hostPart = matcher.group(1);
                boolean isHostPartEmpty = TextUtils.isEmpty(hostPart);
                if (!isHostPartEmpty) {
                    WebUrlFilter.publicPatterns.add(hostPart);
                }
            }
        } catch (Throwable regexError) {
        }

        boolean isAllowedHostsEmpty = TextUtils.isEmpty(allowedHosts);
        Set<String> patterns = WebUrlFilter.publicPatterns;
        boolean isPatternsEmpty = patterns.isEmpty();
        if (!isAllowedHostsEmpty && isPatternsEmpty) {
            String defaultHost = decrypt_string.decrypt(new int[]{59083,174,166,187,191,178});
            WebUrlFilter.publicPatterns.add(defaultHost);
        }
    }

    /**
     * Adds flags and never replaces them. Without data it adds only FLAG_ACTIVITY_NEW_TASK. When
     * the data's scheme is one the ad manager lists for reordering, it adds NEW_TASK plus
     * SINGLE_TOP and CLEAR_TASK, which clears the target task before starting. Otherwise it adds
     * NEW_TASK only.
     */
    public static void addNewTaskFlags(Intent intent) {
        if (intent == null) {
            return;
        }
        Uri data = intent.getData();
        boolean isDataEmpty = data == null;
        if (isDataEmpty) {
            int newTaskFlag = Intent.FLAG_ACTIVITY_NEW_TASK;
            intent.addFlags(newTaskFlag);
        } else {
            AdManager2 adManager = SdkContext.getAdManager();
            String scheme = data.getScheme();
            boolean shouldReorder = adManager.isReorderScheme(scheme);
            if (shouldReorder) {
                int newTaskFlag = Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_SINGLE_TOP
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK;
                intent.addFlags(newTaskFlag);
            } else {
                int newTaskFlag = Intent.FLAG_ACTIVITY_NEW_TASK;
                intent.addFlags(newTaskFlag);
            }
        }
    }

    /**
     * Returns the app's label resource as text. An app whose label is a literal rather than a
     * resource has labelRes 0, so getString(0) throws and the fixed default is returned, as for
     * any other failure.
     */
    public static String getAppLabel(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            String packageName = context.getPackageName();
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
            ApplicationInfo applicationInfo = packageInfo.applicationInfo;
            int labelId = applicationInfo.labelRes;
            String label = context.getResources().getString(labelId);
            return label;
        } catch (Exception getError) {
        }
        return decrypt_string.decrypt(new int[]{47676});
    }

    /**
     * Maps 1→2 and 2→4; 3, 4, 7 and 8→5; anything else, such as 0, 5 or 6, →3.
     */
    public static int mapAdTypeCode(int adTypeCode) {
        byte DEFAULT_CODE = 2;
        byte FALLBACK_CODE = 3;
        byte TARGET_CODE = 4;
        byte SPECIAL_CODE = 5;
        switch (adTypeCode) {
            case 1:
                return DEFAULT_CODE;
            case 2:
                return TARGET_CODE;
            case 3:
            case 4:
            case 7:
            case 8:
                return SPECIAL_CODE;
        }
        return FALLBACK_CODE;
    }

    /** The name of the scene a click comes from, by its code (getSceneName; ClickInterceptor's page tag). */
    public static String getSourceType(int sceneCode) {
        return getSceneName(sceneCode);
    }

    /**
     * Names for scene codes 1 to 7; any other code gives null.
     */
    public static String getSceneName(int sceneCode) {
        switch (sceneCode) {
            case 1:
                return decrypt_string.decrypt(new int[]{52090,31,23,24,31,30,31,30,37,27,30,37,22,27,20,30,19,20,29,10,27,29,31});
            case 2:
                return decrypt_string.decrypt(new int[]{55923,17,18,29,29,22,1,44,18,23,44,31,18,29,23,26,29,20,3,18,20,22});
            case 3:
                return decrypt_string.decrypt(new int[]{23045,108,107,113,96,119,100,102,113,108,106,107,90,105,100,107,97,108,107,98,117,100,98,96});
            case 4:
                return decrypt_string.decrypt(new int[]{24709,246,245,233,228,246,237,218,228,225,218,233,228,235,225,236,235,226,245,228,226,224});
            case 5:
                return decrypt_string.decrypt(new int[]{38289,247,228,253,253,226,242,227,244,244,255,206,248,255,229,244,227,226,229,248,229,248,240,253,206,240,245,206,253,240,255,245,248,255,246,225,240,246,244});
            case 6:
                return decrypt_string.decrypt(new int[]{40150,178,164,183,161,137,183,178,137,186,183,184,178,191,184,177,166,183,177,179});
            case 7:
                return decrypt_string.decrypt(new int[]{20166,180,163,177,167,180,162,163,162,153,176,175,162,163,169,153,170,167,168,162,175,168,161,182,167,161,163});
        }
        return null;
    }

    /**
     * Names for codes 1 to 9. Codes 3 and 4 share a name, and 5, like any unlisted code such as 0,
     * gets the default name.
     */
    public static String getStatusName(int statusCode) {
        String defaultStatus = decrypt_string.decrypt(new int[]{49663,154,146,157,154,155,154,155,160,158,155});
        String status = defaultStatus;
        switch (statusCode) {
            case 1:
                status = decrypt_string.decrypt(new int[]{54545,115,112,127,127,116,99,78,112,117});
                break;
            case 2:
                status = decrypt_string.decrypt(new int[]{55189,252,251,225,240,231,244,246,225,252,250,251});
                break;
            case 3:
            case 4:
                status = decrypt_string.decrypt(new int[]{2671,28,31,3,14,28,7,48,14,11});
                break;
            case 5:
                status = defaultStatus;
                break;
            case 6:
                status = decrypt_string.decrypt(new int[]{7931,136,143,137,158,154,150});
                break;
            case 7:
                status = decrypt_string.decrypt(new int[]{38755,17,6,20,2,17,7,6,7,60,21,10,7,6,12});
                break;
            case 8:
                status = decrypt_string.decrypt(new int[]{16013,235,248,225,225,254,238,255,232,232,227,210,228,227,249,232,255,254,249,228,249,228,236,225,210,236,233});
                break;
            case 9:
                status = decrypt_string.decrypt(new int[]{8312,28,10,25,15,39,25,28});
                break;
        }
        return status;
    }



}
