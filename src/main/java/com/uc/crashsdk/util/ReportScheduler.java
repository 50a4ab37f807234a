package com.uc.crashsdk.util;

import com.uc.crashsdk.CrashConfig;

/** Caches the crash-rate server address for stat uploads until the region changes. */
public final class ReportScheduler {
    private static String cachedUrl;

    private ReportScheduler() {
    }

    static synchronized String getUploadUrl() {
        if (cachedUrl == null) {
            String url = CrashConfig.getCrashRateUploadUrl();
            cachedUrl = url == null ? "" : url.trim();
        }
        return cachedUrl;
    }

    public static synchronized void clearCachedValue() {
        cachedUrl = null;
    }
}
