/*
 * Process-wide singleton that holds cleanup callbacks keyed by string, a per-key count lookup and
 * the time of the last disk-space check, plus static helpers that delete a finished download's
 * saved file. SpeedTestListener reads and refreshes the check time to throttle its checks, and
 * DownloadFinishTask registers callbacks keyed by download URL. File deletion resolves an ad
 * record to the downloader's DownloadInfo and removes the file only when a per-download setting is
 * non-zero.
 */
package com.ss.android.downloadlib.addownload.cleanup;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.ss.android.downloadad.api.model.AdDownloadInfo;
import com.ss.android.downloadlib.addownload.DownloadGlobals;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.settings.DownloadSettings;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class DownloadCache {
    /**
     * Milliseconds since the epoch; 0 means no check has run yet, so the first interval comparison
     * always passes.
     */
    private long lastCheckTime = 0;

    /**
     * Concurrent map so callbacks can be added and removed from different threads;
     * ConcurrentHashMap rejects null values, so a null callback throws.
     */
    private ConcurrentHashMap<String, CleanupCallback> callbacks = new ConcurrentHashMap<>();
    private HashMap<String, Integer> counts = new HashMap<>();
    private List<String> addedApps = new CopyOnWriteArrayList<>();
    private static volatile DownloadCache instance;


    /**
     * Double-checked locking: the volatile field lets a thread that skips the lock still see a
     * fully built instance.
     */
    public static DownloadCache getInstance() {
        if (instance == null) {
            synchronized (DownloadCache.class) {
                if (instance == null) {
                    instance = new DownloadCache();
                }
            }
        }
        return instance;
    }

    /**
     * Null or empty keys are ignored; a repeated key replaces the earlier callback.
     */
    public void putCallback(String key, CleanupCallback callback) {
        if (!TextUtils.isEmpty(key)) {
            callbacks.put(key, callback);
        }
    }

    public void removeCallback(String key) {
        if (!TextUtils.isEmpty(key)) {
            callbacks.remove(key);
        }
    }

    long getLastCheckTime() {
        return lastCheckTime;
    }

    void updateCheckTime() {
        lastCheckTime = System.currentTimeMillis();
    }


    /**
     * Returns 0 for a null or empty key and for any key never stored.
     */
    public int getCount(String key) {
        if (TextUtils.isEmpty(key)) {
            return 0;
        }
        if (counts == null) {
            counts = new HashMap<>();
        }
        if (counts.containsKey(key)) {
            return counts.get(key);
        } else {
            return 0;
        }
    }

    /**
     * Records with a start time of zero or less are skipped; otherwise the downloader's info is
     * looked up by the record's download id.
     */
    public static void clearFileFor(AdDownloadInfo adDownloadInfo) {
        if (adDownloadInfo == null || adDownloadInfo.getStartTime() <= 0) {
            return;
        }
        DownloadInfo downloadInfo = Downloader.getInstance(DownloadGlobals.getContext()).getDownloadInfo(adDownloadInfo.getDownloadId());
        if (downloadInfo == null) {
            return;
        }
        deleteDownloadFile(downloadInfo);

    }

    public static void deleteDownloadFile(DownloadInfo downloadInfo) {
        if (downloadInfo == null) {
            return;
        }
        DownloadSettings downloadSettings = DownloadSettings.getById(downloadInfo.getId());
        // Per-download integer setting, default 0; deletion happens only when it is non-zero.
        int isDeleteMark = downloadSettings.getInt(decrypt_string.decrypt(new int[]{60463, 75, 74, 67, 74, 91, 74, 112, 73, 70, 67, 74, 112, 78, 73, 91, 74, 93, 112, 70, 65, 92, 91, 78, 67, 67}), 0);
        if (isDeleteMark == 0) {
            return;
        }
        try {
            final String curPath = downloadInfo.getSavePath() + File.separator + downloadInfo.getName();
            if (!TextUtils.isEmpty(curPath)) {
                File file = new File(curPath);
                // Only regular files are deleted; a directory at that path is left alone, and any
                // exception is printed and swallowed.
                if (file.isFile() && file.exists()) {
                    file.delete();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
