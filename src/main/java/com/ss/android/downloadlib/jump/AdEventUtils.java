package com.ss.android.downloadlib.jump;

import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.os.StatFs;
import android.provider.Settings;
import android.text.TextUtils;

import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadEventConfig;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.downloadad.api.model.AdDownloadInfo;
import com.ss.android.downloadlib.addownload.DownloadGlobals;
import com.ss.android.downloadlib.addownload.matching.DownloadState;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.util.DownloadUtils;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/** Small JSON and package helpers the ad download layer shares for its events and checks. */
public class AdEventUtils {

    /** Puts the value, ignoring a null object or a JSON failure. */
    public static void safePut(JSONObject json, String key, Object value) {
        if (json == null) {
            return;
        }
        try {
            json.put(key, value);
        } catch (Exception ignored) {
        }
    }

    /** The installed package of the ad, or null when it is not installed or has no package name. */
    public static PackageInfo getPackageInfo(AdDownloadInfo adInfo) {
        if (adInfo == null || TextUtils.isEmpty(adInfo.getPackageName())) {
            return null;
        }
        try {
            return DownloadGlobals.getContext().getPackageManager().getPackageInfo(adInfo.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    /** The installed APK of the package, or "" when it is not installed. */
    public static String getApkSourcePath(String packageName) {
        PackageInfo info = getPackageInfo(packageName);
        return info == null || info.applicationInfo == null ? "" : info.applicationInfo.sourceDir;
    }

    /** The installed package of that name, or null. */
    public static PackageInfo getPackageInfo(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return null;
        }
        try {
            return DownloadGlobals.getContext().getPackageManager().getPackageInfo(packageName, 0);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * True when the file is an APK whose app is already installed at its version or later, so the
     * download is no longer needed.
     */
    public static boolean shouldCleanFile(Context context, String path) {
        if (context == null || TextUtils.isEmpty(path) || !new File(path).isFile()) {
            return false;
        }
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(path, 0);
            if (archive == null) {
                return false;
            }
            PackageInfo installed = pm.getPackageInfo(archive.packageName, 0);
            return installed.getLongVersionCode() >= archive.getLongVersionCode();
        } catch (Exception e) {
            return false;
        }
    }

    // ---- JSON

    /** Copies every key of the source into the target (a null source adds nothing) and returns the target. */
    public static JSONObject mergeJson(JSONObject source, JSONObject target) {
        if (target == null) {
            target = new JSONObject();
        }
        if (source != null) {
            Iterator<String> keys = source.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                safePut(target, key, source.opt(key));
            }
        }
        return target;
    }

    /** As mergeJson, for a source given as JSON text; text that is not a JSON object adds nothing. */
    public static JSONObject mergeJson(String source, JSONObject target) {
        JSONObject json = null;
        if (!TextUtils.isEmpty(source)) {
            try {
                json = new JSONObject(source);
            } catch (Exception ignored) {
            }
        }
        return mergeJson(json, target);
    }

    public static JSONObject ensureNotNull(JSONObject json) {
        return json == null ? new JSONObject() : json;
    }

    public static Long ensureNotNull(long value) {
        return Long.valueOf(value);
    }

    /** A copy of the settings that can be written to without touching the shared object. */
    public static JSONObject wrapExtra(JSONObject json) {
        return mergeJson(json, new JSONObject());
    }

    public static void putNestedArray(JSONObject json, String key, JSONArray array) {
        safePut(json, key, array);
    }

    public static HashMap<String, Object> jsonToMap(JSONObject json) {
        HashMap<String, Object> map = new HashMap<>();
        if (json != null) {
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, json.opt(key));
            }
        }
        return map;
    }

    // ---- strings

    /** Joins the non-empty parts with an underscore. */
    public static String join(String... parts) {
        StringBuilder sb = new StringBuilder();
        if (parts != null) {
            for (String part : parts) {
                if (!TextUtils.isEmpty(part)) {
                    if (sb.length() > 0) {
                        sb.append('_');
                    }
                    sb.append(part);
                }
            }
        }
        return sb.toString();
    }

    public static String truncateMessage(String message, int maxLength) {
        if (message == null || maxLength <= 0 || message.length() <= maxLength) {
            return message;
        }
        return message.substring(0, maxLength);
    }

    /** Bytes as megabytes with one decimal. */
    public static String formatSize(long bytes) {
        return String.format(Locale.US, "%.1fMB", bytes / 1048576.0);
    }

    /** Compares dotted version names part by part as numbers; a missing part counts as 0. */
    public static int compareVersion(String a, String b) {
        String[] pa = a == null ? new String[0] : a.split("\\.");
        String[] pb = b == null ? new String[0] : b.split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            long va = i < pa.length ? parseLongOrZero(pa[i]) : 0;
            long vb = i < pb.length ? parseLongOrZero(pb[i]) : 0;
            if (va != vb) {
                return va < vb ? -1 : 1;
            }
        }
        return 0;
    }

    private static long parseLongOrZero(String s) {
        try {
            return Long.parseLong(s.replaceAll("[^0-9]", ""));
        } catch (Exception e) {
            return 0;
        }
    }

    // ---- models

    public static boolean isAdModel(DownloadModel model) {
        return model != null && model.isAd();
    }

    public static boolean isDeepLinkModel(DownloadModel model) {
        return model != null && model.getDeepLink() != null && !TextUtils.isEmpty(model.getDeepLink().getOpenUrl());
    }

    /** The first config when set, else the fallback. */
    public static DownloadEventConfig merge(DownloadEventConfig config, DownloadEventConfig fallback) {
        return config != null ? config : fallback;
    }

    public static DownloadController merge(DownloadController controller, DownloadController fallback) {
        return controller != null ? controller : fallback;
    }

    /** An ad whose app is now on the device: its install is reported, not matched or checked. */
    public static boolean isValidAd(AdDownloadInfo info) {
        return isInstalled(info);
    }

    /** The install check of an ad: its app is on the device. */
    public static boolean isInstalled(AdDownloadInfo info) {
        return info != null && isPackageInstalled(DownloadGlobals.getContext(), info.getPackageName());
    }

    /** True once the sent-event mark (the record's Wi-Fi flag, set when the event goes) is on. */
    public static boolean hasSentEvent(AdDownloadInfo info) {
        return info != null && info.isWifiOnly();
    }

    public static boolean isAdFinished(AdDownloadInfo info) {
        return info == null || info.isInstalled() || info.isCanceled();
    }

    /** True when the engine knows the ad's download. */
    public static boolean isReady(AdDownloadInfo info) {
        return info != null && Downloader.getInstance(DownloadGlobals.getContext()).getDownloadInfo(info.getDownloadId()) != null;
    }

    /** The installed state of a package, with its installed version when there is one. */
    public static DownloadState createDownloadState(String packageName, int versionCode, String versionName) {
        DownloadState state = new DownloadState();
        try {
            PackageInfo info = DownloadGlobals.getContext().getPackageManager().getPackageInfo(packageName, 0);
            state.setState(info.versionCode >= versionCode ? DownloadState.STATE_DOWNLOADED : DownloadState.STATE_ACTIVE);
            state.setVersion(info.versionCode);
        } catch (Exception e) {
            state.setVersion(-1);
        }
        return state;
    }

    // ---- packages and intents

    public static boolean isPackageInstalled(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0) != null;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isValidPackage(String packageName) {
        return isPackageInstalled(DownloadGlobals.getContext(), packageName);
    }

    /** True when one of the running processes belongs to the package. */
    public static boolean isAppOpened(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            ActivityManager am = (ActivityManager) DownloadGlobals.getContext().getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
            if (processes != null) {
                for (ActivityManager.RunningAppProcessInfo process : processes) {
                    if (process.pkgList != null && Arrays.asList(process.pkgList).contains(packageName)) {
                        return true;
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return false;
    }

    public static String getAppVersion(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (Exception e) {
            return null;
        }
    }

    public static int getAppVersionCode(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
        } catch (Exception e) {
            return -1;
        }
    }

    /** The version code inside an APK file; -1 when it can't be read. */
    public static int getArchiveVersionCode(Context context, String apkPath) {
        try {
            PackageInfo info = context.getPackageManager().getPackageArchiveInfo(apkPath, 0);
            return info == null ? -1 : info.versionCode;
        } catch (Exception e) {
            return -1;
        }
    }

    public static boolean isPackageMatch(Context context, String apkPath, String packageName) {
        try {
            PackageInfo info = context.getPackageManager().getPackageArchiveInfo(apkPath, 0);
            return info != null && info.packageName != null && info.packageName.equals(packageName);
        } catch (Exception e) {
            return false;
        }
    }

    public static Signature[] getSignatures(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures;
        } catch (Exception e) {
            return null;
        }
    }

    public static Signature[] getFileSignatures(Context context, String apkPath) {
        try {
            PackageInfo info = context.getPackageManager().getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
            return info == null ? null : info.signatures;
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean signaturesMatch(Signature[] a, Signature[] b) {
        return a != null && b != null && a.length > 0 && Arrays.equals(a, b);
    }

    public static Drawable getAppIcon(Context context, String packageName) {
        try {
            return context.getPackageManager().getApplicationIcon(packageName);
        } catch (Exception e) {
            return null;
        }
    }

    public static Drawable getApkIcon(Context context, String apkPath) {
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo info = pm.getPackageArchiveInfo(apkPath, 0);
            if (info == null) {
                return null;
            }
            info.applicationInfo.sourceDir = apkPath;
            info.applicationInfo.publicSourceDir = apkPath;
            return info.applicationInfo.loadIcon(pm);
        } catch (Exception e) {
            return null;
        }
    }

    public static Intent getLaunchIntent(Context context, String packageName) {
        try {
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
            if (intent != null) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            return intent;
        } catch (Exception e) {
            return null;
        }
    }

    /** The intent that opens the installed package (its launcher activity), or null. */
    public static Intent createMarketIntent(Context context, String packageName) {
        return getLaunchIntent(context, packageName);
    }

    public static boolean canResolveIntent(Context context, Intent intent) {
        try {
            return context != null && intent != null
                    && !context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty();
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean tryStartActivity(Context context, Intent intent) {
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException | SecurityException | NullPointerException e) {
            return false;
        }
    }

    // ---- device

    public static String getValue(Context context, String name) {
        try {
            return Settings.System.getString(context.getContentResolver(), name);
        } catch (Exception e) {
            return null;
        }
    }

    public static int getIntValue(Context context, String name) {
        try {
            return Settings.System.getInt(context.getContentResolver(), name, -1);
        } catch (Exception e) {
            return -1;
        }
    }

    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /** Gives the calling thread a looper when it has none. */
    public static void prepare() {
        if (Looper.myLooper() == null) {
            Looper.prepare();
        }
    }

    /** True while the layer has no context yet. */
    public static boolean isDisabled() {
        try {
            DownloadGlobals.getContext();
            return false;
        } catch (Exception e) {
            return true;
        }
    }

    public static boolean isLegacyStorage() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || Environment.isExternalStorageLegacy();
    }

    public static boolean isNetworkAvailable() {
        try {
            ConnectivityManager cm = (ConnectivityManager) DownloadGlobals.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getActiveNetworkInfo();
            return info != null && info.isConnected();
        } catch (Exception e) {
            return false;
        }
    }

    public static long currentTime(long offset) {
        return System.currentTimeMillis() + offset;
    }

    public static boolean fileExists(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    public static boolean isValidTargetPath(String path) {
        return fileExists(path) && new File(path).isFile();
    }

    /** Free bytes in the folder, or the fallback when they can't be read. */
    public static long getAvailableSpace(File dir, long fallback) {
        try {
            return new StatFs(dir.getPath()).getAvailableBytes();
        } catch (Exception e) {
            return fallback;
        }
    }

    public static long getAvailableSpace(File dir) {
        return getAvailableSpace(dir, 0);
    }

    /** Free bytes of the data partition, or the fallback. */
    public static long getAvailableSpace(long fallback) {
        return getAvailableSpace(Environment.getDataDirectory(), fallback);
    }

    public static long getTotalSpace(File dir) {
        try {
            return new StatFs(dir.getPath()).getTotalBytes();
        } catch (Exception e) {
            return 0;
        }
    }

    // ---- engine records

    /** The counter the engine keeps under the key in the download's stored JSON; 0 when absent. */
    public static int getDbInt(DownloadInfo info, String key) {
        try {
            return Integer.parseInt(info.getDBJsonString(key));
        } catch (Exception e) {
            return 0;
        }
    }

    /** 0 when the download has no md5 to check, 1 when its file matches it, 2 when it does not. */
    public static int checkMd5Status(DownloadInfo info) {
        if (info == null || TextUtils.isEmpty(info.getMd5())) {
            return 0;
        }
        return DownloadUtils.isFileValid(info, false, info.getMd5()) ? 1 : 2;
    }

    public static boolean isMd5Valid(int md5Status) {
        return md5Status != 2;
    }

    public static String toStringOrDefault(Object value, String fallback) {
        return value == null ? fallback : String.valueOf(value);
    }

    public static boolean getBooleanOrDefault(Object value, boolean fallback) {
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        return value == null ? fallback : Boolean.parseBoolean(String.valueOf(value));
    }

    /** True while external storage is mounted. */
    public static boolean hasPrimaryState(Context context) {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** True while a network is connected. */
    public static boolean hasSecondaryState(Context context) {
        return DownloadUtils.isNetworkAvailable(context);
    }

    /** A bare engine record that carries only the URL, for reporting a state with no stored download. */
    public static DownloadInfo newDownloadInfo(String url) {
        DownloadInfo info = new DownloadInfo();
        info.setUrl(url);
        return info;
    }
}
