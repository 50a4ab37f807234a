/*
 * Runs header requests for a host on one background HandlerThread and caches successful responses
 * in ResponseCache. The static initializer loads timeouts and cache capacity from
 * DownloadSettings, starts the thread and lowers its priority. getLooper lends the same thread to
 * other classes such as DnsResolver. resolveAsync checks ResponseCache first, otherwise loads a
 * NetworkResponse, and then hands the response's header map to the callback.
 */
package com.ss.android.socialbase.downloader.network.cache;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Process;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.model.KeyValue;
import com.ss.android.socialbase.downloader.network.MapCallback;
import com.ss.android.socialbase.downloader.settings.DownloadSettings;
import com.ss.android.socialbase.downloader.util.DownloadUtils;

import java.util.List;
import java.util.Map;

public class HostLookupExecutor {
    private static final HandlerThread workerThread = new HandlerThread(decrypt_string.decrypt(new int[]{26835, 151, 188, 164, 189, 191, 188, 178, 183, 182, 161, 254, 163, 161, 182, 176, 188, 189, 189, 182, 176, 167, 182, 161}));
    private static final Handler workerHandler;

    /**
     * Both timeouts are read once at class load with a default of 300000; cacheTimeout is the
     * value NetworkResponse.isExpired compares against.
     */
    static long dnsTimeout;
    static long cacheTimeout;

    static {
        // Config is loaded before the thread starts, so the cache capacity is set before any
        // request is queued.
        loadConfig();
        workerThread.start();
        workerHandler = new Handler(workerThread.getLooper());
        workerHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // Posted to the worker itself because setThreadPriority without a thread id
                    // applies to the calling thread.
                    Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                } catch (Throwable ignore) {
                }
            }
        });
    }

    public static Looper getLooper() {
        return workerThread.getLooper();
    }

    /**
     * Requests run one at a time, in posting order, on the worker thread. An empty or null host
     * yields onResult(null), and an exception skips the callback entirely.
     */
    public static void resolveAsync(final String host, final MapCallback callback) {
        workerHandler.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(host)) {
                    if (callback != null) {
                        callback.onResult(null);
                    }
                    return;
                }
                NetworkResponse response = null;
                try {
                    List<KeyValue> items = filterItems(0, null, null);

                    if (ResponseCache.getInstance().isCached(host)) {
                        response = ResponseCache.getInstance().get(host, items);
                    }

                    if (response == null) {
                        // A cache miss issues a fresh request; only 2xx responses are stored, so a
                        // failure is retried on the next call.
                        response = new NetworkResponse(host, items, 0);
                        response.load();
                        if (response.isSuccess()) {
                            ResponseCache.getInstance().put(host, response);
                        }
                    }

                    Map<String, String> headers = response.getHeaders();
                    if (callback != null) {
                        callback.onResult(headers);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    try {
                        // Closing errors are swallowed, including when response is still null
                        // because an earlier step threw.
                        response.close();
                    } catch (Throwable ignored) {
                    }
                }
            }
        });
    }


    /**
     * Builds the request header list through DownloadUtils.buildRequestHeaders; resolveAsync
     * passes no info and no extra items, so the eTag argument is null.
     */
    private static List<KeyValue> filterItems(long durationUpdated, DownloadInfo info, List<KeyValue> extra) {
        return DownloadUtils.buildRequestHeaders(extra, info == null ? null : info.geteTag(), durationUpdated, 0);
    }


    private static void loadConfig() {
        DownloadSettings settings = DownloadSettings.getDefault();
        dnsTimeout = settings.getLong(
                decrypt_string.decrypt(new int[]{50137, 169, 171, 188, 186, 182, 183, 183, 188, 186, 173, 134, 186, 182, 183, 183, 188, 186, 173, 176, 182, 183, 134, 182, 172, 173, 189, 184, 173, 188, 134, 173, 176, 180, 188}), 300000
        );
        cacheTimeout = settings.getLong(
                decrypt_string.decrypt(new int[]{45438, 14, 12, 27, 29, 17, 16, 16, 27, 29, 10, 33, 22, 27, 31, 26, 33, 23, 16, 24, 17, 33, 17, 11, 10, 26, 31, 10, 27, 33, 10, 23, 19, 27}), 300000
        );
        // 加载后动态调整缓存大小
        int maxSize = settings.getInt(decrypt_string.decrypt(new int[]{11232, 144, 146, 133, 131, 143, 142, 142, 133, 131, 148, 191, 141, 129, 152, 191, 131, 129, 131, 136, 133, 191, 147, 137, 154, 133}), 3);
        // The capacity setting defaults to 3 and is applied to the shared ResponseCache.
        ResponseCache.getInstance().setCapacity(maxSize);
    }
}
