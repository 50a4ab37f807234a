package com.ss.android.downloadlib.jump;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.ss.android.downloadad.api.model.AdDownloadInfo;
import com.ss.android.downloadlib.addownload.DownloadGlobals;

import java.io.File;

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
}
