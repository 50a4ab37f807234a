/*
 * Syncs remote configuration. start sets a budget of 40 attempts and posts a runnable that syncs
 * when the network is up, then reposts itself every 15 s in the main process or every 60 s
 * elsewhere while the budget stays positive. Only the main process fetches over the network; other
 * processes load the report cache and stop once it is loaded. A fetched config array is applied
 * and zeroes the budget; a failed fetch costs 10 more on top of the 1 each attempt spends.
 */
package com.ralnevan.insight.upload;

import android.util.Log;

import com.ralnevan.insight.IoUtils;
import com.ralnevan.insight.InsightCore;
import com.ralnevan.insight.collect.NetworkUtils;
import com.ralnevan.insight.collect.RuntimeInfoCollector;
import com.ralnevan.insight.entity.CacheConfig;
import com.ralnevan.insight.runtime.AppRuntimeUtils;
import com.ralnevan.insight.runtime.TaskExecutor;
import com.common.decrypt_string;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fetches the remote configuration and keeps retrying on a timer while retries remain.
 */
public final class ConfigSyncManager {

    private static int retryCount = 0;

    private static Runnable periodicCheck = new Runnable() {
        @Override
        public final void run() {
            if (NetworkUtils.isNetworkAvailable(InsightCore.getContext())) {
                ConfigSyncManager.syncConfigNow();
            }
            // The repost is decided after the sync, so a sync that zeroes the counter stops the
            // loop in the same run.
            if (retryCount > 0) {
                if (RuntimeInfoCollector.isMainProcess(InsightCore.getContext())) {
                    TaskExecutor.getInstance().postDelayed(ConfigSyncManager.periodicCheck, 15000L);
                } else {
                    TaskExecutor.getInstance().postDelayed(ConfigSyncManager.periodicCheck, 60000L);
                }
            }
        }
    };

    public static void start() {
        retryCount = 40;
        TaskExecutor.getInstance().post(periodicCheck);
    }

    /**
     * Loads the cache unless a load is underway and syncs only when online and the cache reports
     * expiry; it does not arm the timer.
     */
    public static void check() {
        if (!ReportCache.isLoading()) {
            ReportCache.loadCache();
        }
        if (NetworkUtils.isNetworkAvailable(InsightCore.getContext())
                && ReportCache.isExpired()) {
            syncConfig();
        }
    }

    public static void stop() {

    }

    public static boolean isEnabled() {
        return false;
    }

    static void syncConfigNow() {
        syncConfig();
    }

    private static byte[] fetchConfig() {
        byte[] data = null;
        try {
            data = RomFlags.post(InsightCore.getConfig().getConfigUrl(), CacheConfig.create().toString().getBytes());
        } catch (Throwable t) {
            IoUtils.log(t);
        }
        return data;
    }
    
    /**
     * synchronized so the timer and check cannot run two syncs at once against the shared counter.
     */
    private synchronized static void syncConfig() {
        if (retryCount > 0) {
            --retryCount;
        }
        String msg = decrypt_string.decrypt(new int[]{12666, 14, 8, 3, 90, 28, 31, 14, 25, 18, 59, 10, 23, 57, 21, 20, 28, 19, 29});
        IoUtils.log(msg);
        if (!RuntimeInfoCollector.isMainProcess(InsightCore.getContext())) {
            ReportCache.loadCache();
            if (ReportCache.isCacheLoaded()) {
                retryCount = 0;
            }
            return;
        }
        JSONArray array = null;
        try {
            byte[] data = fetchConfig();
            if (data != null) {
                JSONObject respObj = new JSONObject(new String(data));
                array = respObj.optJSONArray(decrypt_string.decrypt(new int[]{51444, 144, 149, 128, 149}));
            }
        } catch (Throwable e) {
            if (InsightCore.getConfig().isDebugMode()) {
                Log.e(decrypt_string.decrypt(new int[]{55922, 28, 2, 6, 26}), decrypt_string.decrypt(new int[]{63, 81, 79, 75, 87}) + decrypt_string.decrypt(new int[]{63084, 76, 34, 60, 56, 36, 76, 47, 13, 24, 15, 4, 76, 41, 30, 30, 3, 30}), e);
            }
        }
        msg = decrypt_string.decrypt(new int[]{25862, 103, 96, 114, 99, 116, 38, 96, 99, 114, 101, 110, 71, 118, 107, 69, 105, 104, 96, 111, 97, 38, 104, 99, 114, 38});
        IoUtils.log(msg + array);
        if (array != null) {
            AppRuntimeUtils.updateConfig(array, true);
            retryCount = 0;
        } else {
            // Example from 40: each failed attempt takes 1 and then 10, giving 29, 18, 7 and then
            // -4, so four failed attempts in a row end the loop.
            retryCount -= 10;
        }
    }

}
