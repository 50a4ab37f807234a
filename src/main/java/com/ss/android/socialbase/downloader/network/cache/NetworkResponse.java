/*
 * Wraps an HttpResponse2 from DownloadManager.requestWithRetry and keeps a snapshot of six
 * response headers, the status code and the load time, so the result can be cached and reused.
 * load performs the request once, fills the snapshot under lock and wakes threads blocked in
 * waitForLoad; getHeader then serves from the snapshot. isExpired ages the snapshot against
 * HostLookupExecutor.cacheTimeout.
 */
package com.ss.android.socialbase.downloader.network.cache;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.downloader.DownloadManager;
import com.ss.android.socialbase.downloader.model.KeyValue;
import com.ss.android.socialbase.downloader.network.HttpResponse2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NetworkResponse implements HttpResponse2 {
    private boolean loading;
    private boolean success;
    private HttpResponse2 delegate;
    private int statusCode;
    private long loadTime;
    private Map<String, String> headers = null;
    protected final Object lock = new Object();
    protected final String url;
    protected List<KeyValue> items;
    protected final long cacheTimeout;
    /**
     * Once a snapshot exists, getHeader answers only these names; any other name returns null.
     */
    private static final ArrayList<String> HEADER_KEYS = new ArrayList<>(6);

    static {
        HEADER_KEYS.add(decrypt_string.decrypt(new int[]{736, 163, 143, 142, 148, 133, 142, 148, 205, 172, 133, 142, 135, 148, 136}));
        HEADER_KEYS.add(decrypt_string.decrypt(new int[]{25470, 61, 17, 16, 10, 27, 16, 10, 83, 44, 31, 16, 25, 27}));
        HEADER_KEYS.add(decrypt_string.decrypt(new int[]{35894, 98, 68, 87, 88, 69, 80, 83, 68, 27, 115, 88, 85, 89, 82, 95, 88, 81}));
        HEADER_KEYS.add(decrypt_string.decrypt(new int[]{11953, 240, 210, 210, 212, 193, 197, 156, 227, 208, 223, 214, 212, 194}));
        HEADER_KEYS.add(decrypt_string.decrypt(new int[]{19434, 175, 158, 139, 141}));
        HEADER_KEYS.add(decrypt_string.decrypt(new int[]{16461, 14, 34, 35, 57, 40, 35, 57, 96, 9, 36, 62, 61, 34, 62, 36, 57, 36, 34, 35}));
    }

    public NetworkResponse(String url, List<KeyValue> items, long cacheTimeout) {
        this.url = url;
        this.items = items;
        this.cacheTimeout = cacheTimeout;
    }

    /**
     * Returns at once if a snapshot exists. If requestWithRetry throws, the finally block still
     * clears loading and wakes waiters, headers stay null and success stays false, and the
     * exception propagates so the caller can retry.
     */
    public void load() throws Exception {
        if (headers != null) {
            return;
        }
        try {
            loading = true;
            delegate = DownloadManager.requestWithRetry(url, items);
        } finally {
            synchronized (lock) {
                if (delegate != null) {
                    headers = new HashMap<>();
                    // A header the delegate lacks is stored as whatever getHeader returned, since
                    // HashMap accepts a null value.
                    copyHeaders(delegate, headers);
                    statusCode = delegate.getStatusCode();
                    loadTime = System.currentTimeMillis();
                    success = isSuccessCode(statusCode);
                }
                loading = false;
                lock.notifyAll();
            }
        }
    }

    private void copyHeaders(HttpResponse2 delegate, Map<String, String> headers) {
        if (delegate == null || headers == null) {
            return;
        }
        for (String key : HEADER_KEYS) {
            headers.put(key, delegate.getHeader(key));
        }
    }

    /**
     * Waits at most once, and only while a load is running without a snapshot; the notifyAll at
     * the end of load releases it.
     */
    public void waitForLoad() throws InterruptedException {
        synchronized (lock) {
            if (loading && headers == null) {
                lock.wait();
            }
        }
    }

    @Override
    public String getHeader(String name) {
        if (headers != null) {
            return headers.get(name);
        }
        return delegate != null ? delegate.getHeader(name) : null;
    }

    @Override
    public int getStatusCode() throws IOException {
        return statusCode;
    }

    @Override
    public void close() {
        if (delegate != null) {
            delegate.close();
        }
    }

    public boolean isSuccess() {
        return success;
    }

    /**
     * Age is measured against the static HostLookupExecutor.cacheTimeout. With the default 300000,
     * a response loaded at time T is expired from T + 300000 ms, and one never loaded has loadTime
     * 0 and counts as expired.
     */
    public boolean isExpired() {
        return System.currentTimeMillis() - loadTime >= HostLookupExecutor.cacheTimeout;
    }

    public boolean isLoading() {
        return loading;
    }

    public List<KeyValue> getItems() {
        return items;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    /**
     * Only 2xx codes count: 204 passes, while 304 or 404 do not.
     */
    public boolean isSuccessCode(int statusCode) {
        return statusCode >= 200 && statusCode < 300;
    }
}
