package com.ss.android.downloadlib.jump;

import com.ss.android.downloadlib.activity.TTDelegateActivity;
import com.ss.android.downloadlib.addownload.DownloadGlobals;
import com.ss.android.socialbase.downloader.util.DownloadUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Runtime permissions of the app. A request goes through TTDelegateActivity under a fresh tag;
 * the activity reports the outcome back here and the callback waiting under that tag is told.
 */
public class PermissionChecker {

    private static final Map<String, Callback> PENDING = new ConcurrentHashMap<>();
    private static final AtomicLong NEXT_TAG = new AtomicLong();

    public static boolean isGranted(String permission) {
        return DownloadUtils.hasPermission(DownloadGlobals.getContext(), permission);
    }

    public static void request(String[] permissions, Callback callback) {
        String tag = String.valueOf(NEXT_TAG.incrementAndGet());
        if (callback != null) {
            PENDING.put(tag, callback);
        }
        TTDelegateActivity.requestPermission(tag, permissions);
    }

    public static void notifyGranted(String tag) {
        Callback callback = PENDING.remove(tag);
        if (callback != null) {
            callback.onGranted();
        }
    }

    public static void notifyDenied(String tag, String permission) {
        Callback callback = PENDING.remove(tag);
        if (callback != null) {
            callback.onDenied(permission);
        }
    }

    public interface Callback {
        void onGranted();

        void onDenied(String permission);
    }
}
