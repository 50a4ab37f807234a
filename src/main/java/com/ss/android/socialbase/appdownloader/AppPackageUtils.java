/*
 * Reads metadata about an installed package through the PackageManager of the context held by
 * DownloadManager. getVersionCode returns only the version code, with -1 as its "unknown" value.
 * getPackageInfo2 looks the package up with flags 0 and passes the PackageInfo to
 * buildPackageInfo, which copies the label, icon, source dir, version fields and system flag into
 * a mutable AppPackageInfo. A NameNotFoundException is printed and turned into -1 or null instead
 * of being thrown. No state is kept between calls.
 */
package com.ss.android.socialbase.appdownloader;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.downloader.DownloadManager;

public final class AppPackageUtils {

    /**
     * Returns -1 without touching the PackageManager when the name is null or only whitespace, for
     * example "  ". It also returns -1 when the package is not installed or when no PackageInfo
     * comes back.
     */
    public static int getVersionCode(String packageName) {
        if (isBlank(packageName)) {
            return -1;
        }

        try {
            PackageInfo packageInfo = DownloadManager.getAppContext().getPackageManager().getPackageInfo(packageName, 0);
            // The int versionCode field is read, so the caller gets the same type that
            // AppPackageInfo stores.
            return packageInfo != null ? packageInfo.versionCode : -1;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * Returns null when the PackageManager is null or the package is not found. Unlike
     * getVersionCode, this method does not check the name for blanks before the lookup.
     */
    public static AppPackageInfo getPackageInfo2(String packageName) {
        try {
            PackageManager packageManager = DownloadManager.getAppContext().getPackageManager();
            if (packageManager == null) {
                return null;
            }
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
            // buildPackageInfo also returns null for a null PackageInfo, so callers need only one
            // null check.
            return buildPackageInfo(packageManager, packageInfo);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Fills an AppPackageInfo from the PackageInfo and its ApplicationInfo. The label, source dir,
     * flags and icon all come from applicationInfo.
     */
    private static AppPackageInfo buildPackageInfo(PackageManager packageManager, PackageInfo packageInfo) {
        if (packageInfo == null) {
            return null;
        }
        ApplicationInfo applicationInfo = packageInfo.applicationInfo;
        String pkgName = packageInfo.packageName;
        // loadLabel is called twice, once for the null test and once for the text. A missing
        // ApplicationInfo or a null label falls back to a fixed decrypted string, so appName is
        // never taken from a null label.
        String appName = applicationInfo != null && applicationInfo.loadLabel(packageManager) != null
                ? applicationInfo.loadLabel(packageManager).toString()
                : decrypt_string.decrypt(new int[] { 29281 });
        Drawable drawable = null;
        try {
            drawable = applicationInfo.loadIcon(packageManager);
        } catch (Exception e) {
            // 图标加载失败时保持为 null
        }
        String sourceDir = applicationInfo.sourceDir;
        String versionName = packageInfo.versionName;
        int versionCode = packageInfo.versionCode;
        // True only when the FLAG_SYSTEM bit is set in flags; other flag bits do not change the
        // result.
        boolean isSystemApp = (applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
        return new AppPackageInfo(pkgName, appName, drawable, sourceDir, versionName, versionCode, isSystemApp);
    }

    /**
     * Treats null, the empty string and any string made only of Character.isWhitespace characters
     * as blank. For "" the loop never runs and the method returns true. For " a" it returns false
     * at index 1.
     */
    private static boolean isBlank(String input) {
        if (input == null) {
            return true;
        }

        for (int i = 0, strLen = input.length(); i < strLen; ++i) {
            if (!Character.isWhitespace(input.charAt(i))) {
                return false;
            }
        }
        return true;
    }


    /**
     * Mutable holder for one package's data, with a getter and a setter for each field. Instances
     * are created by buildPackageInfo, and callers may change them afterwards.
     */
    public static class AppPackageInfo {

        private String packageName;
        private String appName;
        private String sourceDir;
        private int versionCode;
        private String versionName;
        private Drawable icon;
        private boolean system;

        public Drawable getIcon() {
            return icon;
        }

        public void setIcon(Drawable icon) {
            this.icon = icon;
        }

        public boolean isSystem() {
            return system;
        }

        public void setSystem(boolean system) {
            this.system = system;
        }

        public String getPackageName() {
            return packageName;
        }

        public void setPackageName(String packageName) {
            this.packageName = packageName;
        }

        public String getAppName() {
            return appName;
        }

        public void setAppName(String appName) {
            this.appName = appName;
        }

        public String getSourceDir() {
            return sourceDir;
        }

        public void setSourceDir(String sourceDir) {
            this.sourceDir = sourceDir;
        }

        public int getVersionCode() {
            return versionCode;
        }

        public void setVersionCode(int versionCode) {
            this.versionCode = versionCode;
        }

        public String getVersionName() {
            return versionName;
        }

        public void setVersionName(String versionName) {
            this.versionName = versionName;
        }

        /**
         * Parameters come in the order package name, label, icon, source dir, version name,
         * version code, system flag, which is how buildPackageInfo passes them. Each value is
         * stored through its setter.
         */
        public AppPackageInfo(String packageName,
                              String appName,
                              Drawable icon,
                              String sourceDir,
                              String versionName,
                              int versionCode,
                              boolean isSystemApp) {
            setAppName(appName);
            setIcon(icon);
            setPackageName(packageName);
            setSourceDir(sourceDir);
            setVersionName(versionName);
            setVersionCode(versionCode);
            setSystem(isSystemApp);
        }

        /**
         * Joins decrypted label fragments with each getter's value. Null fields print as "null"
         * through string concatenation, and the icon prints through Drawable.toString.
         */
        @Override
        public String toString() {
            return decrypt_string.decrypt(new int[] { 16113, 138, 251, 209, 209, 129, 154, 150, 209, 159, 144, 156, 148, 203, 209 }) + getPackageName()
                    + decrypt_string.decrypt(new int[] { 41871, 133, 175, 175, 238, 255, 255, 175, 230, 236, 224, 225, 181, 175 }) + getIcon()
                    + decrypt_string.decrypt(new int[] { 43411, 153, 179, 179, 242, 227, 227, 179, 253, 242, 254, 246, 169, 179 }) + getAppName()
                    + decrypt_string.decrypt(new int[] { 52311, 93, 119, 119, 54, 39, 39, 119, 39, 54, 35, 63, 109, 119 }) + getSourceDir()
                    + decrypt_string.decrypt(new int[] { 527, 5, 47, 47, 110, 127, 127, 47, 121, 47, 97, 110, 98, 106, 53, 47 }) + getVersionName()
                    + decrypt_string.decrypt(new int[] { 11518, 244, 222, 222, 159, 142, 142, 222, 136, 222, 157, 145, 154, 155, 196, 222 }) + getVersionCode()
                    + decrypt_string.decrypt(new int[] { 26958, 68, 110, 110, 39, 61, 110, 61, 55, 61, 58, 43, 35, 116, 110 }) + isSystem()
                    + decrypt_string.decrypt(new int[] { 10111, 2 });
        }
    }
}
