/*
 * Stores report events and a map of per-key refresh timestamps as files in the report directory,
 * and decides when ConfigSyncManager must sync again. loadCache parses the saved events and hands
 * them to AppRuntimeUtils.dispatchEvents; saveEvents writes the events and the timestamp map back
 * to disk. isExpired compares each stored timestamp with its expiry from ConfigStore, reading the
 * file only when no map is held in memory. All state is static and shared by every caller.
 */
package com.ralnevan.insight.upload;

import android.content.Context;
import android.util.Log;

import com.ralnevan.insight.IoUtils;
import com.ralnevan.insight.InsightCore;
import com.ralnevan.insight.collect.FileUtils;
import com.ralnevan.insight.collect.PathUtils;
import com.ralnevan.insight.entity.CacheConfig;
import com.ralnevan.insight.runtime.AppRuntimeUtils;
import com.ralnevan.insight.runtime.ConfigStore;
import com.ralnevan.insight.runtime.TaskExecutor;
import com.common.decrypt_string;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

public final class ReportCache {


    /**
     * Set only after a successful parse and dispatch, so a missing or unreadable file is tried
     * again on the next loadCache.
     */
    private static boolean cacheLoaded = false;

    private static Map<String, String> timestamps;
    private static File cacheFile;
    /**
     * Set at the start of a loadCache that finds no loaded cache; nothing in this class clears it.
     */
    private static boolean loading;

    public static void putTimestamp(String key) {
        if (timestamps == null) {
            timestamps = new HashMap<>();
        }
        // Stored as decimal milliseconds, which isExpired parses with Long.decode; the change
        // reaches disk only on the next saveEvents.
        timestamps.put(key, String.valueOf(System.currentTimeMillis()));
    }

    public static void saveEvents(JSONArray reportEvents) {
        try {
            Context context = InsightCore.getContext();
            FileUtils.writeJsonArray(new File(PathUtils.getReportSubDir(context),
                    decrypt_string.decrypt(new int[]{35065, 152, 137, 148, 144, 151, 138, 144, 158, 145, 141,
                            214, 154, 150, 151, 159, 144, 158, 186, 139, 152, 138, 145,
                            214, 154, 150, 151, 159, 144, 158, 191, 144, 149, 156})), reportEvents);
        } catch (IOException e) {
        }

        // Written in its own try block, so a failed event write still saves the timestamps.
        try {
            FileUtils.writeProperties(getCacheFile(), timestamps);
        } catch (Throwable ignored) {

        }

    }

    static boolean isCacheLoaded() {
        return cacheLoaded;
    }

    static boolean isLoading() {
        return loading;
    }

    static void loadCache() {
        if (cacheLoaded) {
            return;
        }
        loading = true;
        Context context = InsightCore.getContext();
        String file = decrypt_string.decrypt(new int[]{11279, 110, 127, 98, 102, 97, 124, 102, 104, 103, 123, 32, 108,
                96, 97, 105, 102, 104, 76, 125, 110, 124, 103, 32, 108, 96, 97, 105, 102, 104, 73, 102, 99, 106});
        File cache = new File(PathUtils.getReportSubDir(context), file);
        // A missing file returns without any dispatch and leaves cacheLoaded false.
        if (! cache.exists()) {
            return;
        }
        try {
            JSONArray cacheEvents =
                    new JSONArray(FileUtils.readFile(cache, decrypt_string.decrypt(new int[]{40637, 183})));
            AppRuntimeUtils.dispatchEvents(cacheEvents, false);
            cacheLoaded = true;
        } catch (Throwable e) {
            // Parse or read failure still dispatches, with null, so listeners are called either
            // way.
            AppRuntimeUtils.dispatchEvents(null, false);
        }
    }

    public static void refreshCache() {
        // Runs the load and the expiry check on the caller's thread; scheduleRefresh does only the
        // check, on the executor.
        loadCache();
        if (isExpired()) {
            ConfigSyncManager.start();
        }
    }

    public static void scheduleRefresh() {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                if (isExpired()) {
                    ConfigSyncManager.start();
                }
            }
        });
    }

    // True when the stored timestamps are missing, incomplete or any of them is older than its expiry.
    static boolean isExpired() {
        Map<String, String> p;
        File timestampFile = getCacheFile();
        boolean result;
        try {
            p = timestamps;
            // The in-memory map wins; the file is read only when no map exists, and what it yields
            // becomes the shared map.
            if (p == null) {
                p = FileUtils.readProperties(timestampFile);
            }
            timestamps = p;
            if (p == null) {
                timestamps = new HashMap<>();
                return true;
            }
            // Fewer entries than configured, or a configured key that is missing, counts as
            // expired without checking any times.
            if (timestamps.size() < CacheConfig.getCount()) {
                return true;
            }

            for (final String key : CacheConfig.getKeys()) {
                if (! timestamps.containsKey(key)) {
                    return true;
                }
            }
            long v;
            long maxExpired;
            long now = System.currentTimeMillis();
            result = false;
            // Each entry is checked against its own expiry: now 10000, stored 4000 and expiry 5000
            // give 6000 > 5000, so expired. An unparsable value is logged and skipped, so it never
            // counts as expired on its own.
            for (Map.Entry<String, String> entry : timestamps.entrySet()) {
                try {
                    v = Long.decode(entry.getValue());
                    maxExpired = ConfigStore.getExpiry(entry.getKey());
                    if (now - v > maxExpired) {
                        result = true;
                    }
                } catch (Throwable e) {
                    IoUtils.logError(e);
                }
            }
        } catch (Throwable e) {
            Log.e(decrypt_string.decrypt(new int[]{31083, 5, 27, 31, 3}),
                    decrypt_string.decrypt(new int[]{41386, 207, 216, 216}), e);
            return true;
        }

        // A failure while logging returns true even when result was false.
        try {
            IoUtils.log(result ? decrypt_string.decrypt(new int[]{64181, 214, 218, 219, 211, 220, 210, 149, 198, 221,
                    218, 192, 217, 209, 149, 215, 208, 149, 192, 197, 209, 212, 193, 208, 209}) : decrypt_string.decrypt(new int[]{17166, 109, 97, 96, 104, 103, 105, 46, 125, 102, 97, 123, 98, 106,
                    46, 96, 97, 122, 46, 108, 107, 46, 123, 126, 106, 111, 122, 107, 106}));
        } catch (Throwable e) {
            Log.e(decrypt_string.decrypt(new int[]{31083, 5, 27, 31, 3}),
                    decrypt_string.decrypt(new int[]{41386, 207, 216, 216}), e);
            return true;
        }
        return result;
    }

    private static File getCacheFile() {
        if (cacheFile == null) {
            // Built on first use from the context available then, and reused afterwards.
            cacheFile = new File(PathUtils.getReportSubDir(InsightCore.getContext()), decrypt_string.decrypt(new int[]{2143, 62, 47, 50
                    , 54, 49, 44, 54, 56, 55, 43, 112, 60, 48, 49, 57, 54, 56, 28, 45, 62, 44, 55, 112, 60, 48, 49, 57,
                    54, 56, 22, 49, 41, 62, 51, 54, 59}));
        }
        return cacheFile;
    }

    public static void clearTimestamps() {
        if (timestamps != null) {
            // Empties the map but keeps it non-null, so the next isExpired does not reread the
            // file and reports expired whenever the configured count is positive.
            timestamps.clear();
        }
    }

}
