package com.ss.android.socialbase.appdownloader.envcheck.parser;

import android.content.Context;
import android.content.pm.PackageInfo;

import java.io.File;

/** Reads the package of an APK file. */
public class ApkParser {

    public static PackageInfo getPackageInfo(Context context, File file, int flags) {
        if (context == null || file == null || !file.exists()) {
            return null;
        }
        PackageInfo info = context.getPackageManager().getPackageArchiveInfo(file.getAbsolutePath(), flags);
        if (info != null && info.applicationInfo != null) {
            info.applicationInfo.sourceDir = file.getAbsolutePath();
            info.applicationInfo.publicSourceDir = file.getAbsolutePath();
        }
        return info;
    }

    /** The app label of an APK's package info, read from the APK at path; null without one. */
    public static String getAppLabel(Context context, PackageInfo info, String path) {
        if (context == null || info == null || info.applicationInfo == null) {
            return null;
        }
        info.applicationInfo.sourceDir = path;
        info.applicationInfo.publicSourceDir = path;
        CharSequence label = info.applicationInfo.loadLabel(context.getPackageManager());
        return label == null ? null : label.toString();
    }
}
