package com.safedk.android.analytics.brandsafety;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.safedk.android.SafeDK;
import com.safedk.android.utils.NetworkUtils;

import java.util.Locale;
import java.util.UUID;

/**
 * What the SDK's uploads need: UploadInfo describes this app and device for an UploadTask, and
 * UploadCallback names the target, headers and result of a FileUploadRequest.
 */
public final class FileUploadManager {

    private FileUploadManager() {
    }

    public interface UploadCallback {
        String getUploadUrl();

        String getResultPrefix();

        String getResultSuffix();

        Bundle getHeaders();
    }

    public interface UploadInfo {
        String getBaseUrl();

        String getDeviceId();

        String getAppKey();

        String getAppVersion();

        String getLocale();

        String getPlatform();

        String getSdkVersion();

        String getNetworkType();

        String getRequestId();

        String getPackageName();

        String getTimestamp();
    }

    /** Info of this app for uploads to baseUrl under appKey; request id and timestamp are fixed when it is made. */
    public static UploadInfo uploadInfo(Context context, final String baseUrl, final String appKey) {
        final String packageName = context.getPackageName();
        String version;
        try {
            version = context.getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            version = null;
        }
        final String appVersion = version;
        final String requestId = UUID.randomUUID().toString();
        final String timestamp = String.valueOf(System.currentTimeMillis());
        return new UploadInfo() {
            public String getBaseUrl() { return baseUrl; }
            public String getDeviceId() { return SafeDK.getInstance().getUserId(); }
            public String getAppKey() { return appKey; }
            public String getAppVersion() { return appVersion; }
            public String getLocale() { return Locale.getDefault().toString(); }
            public String getPlatform() { return "android"; }
            public String getSdkVersion() { return SafeDK.VERSION; }
            public String getNetworkType() { return NetworkUtils.getNetworkState(); }
            public String getRequestId() { return requestId; }
            public String getPackageName() { return packageName; }
            public String getTimestamp() { return timestamp; }
            public String toString() { return "UploadInfo[" + baseUrl + ", " + requestId + "]"; }
        };
    }

    /** Upload to uploadUrl with these headers; the result is prefix + suffix. */
    public static UploadCallback uploadCallback(final String uploadUrl, final Bundle headers, final String prefix, final String suffix) {
        return new UploadCallback() {
            public String getUploadUrl() { return uploadUrl; }
            public String getResultPrefix() { return prefix; }
            public String getResultSuffix() { return suffix; }
            public Bundle getHeaders() { return headers; }
            public String toString() { return "UploadCallback[" + uploadUrl + "]"; }
        };
    }
}
