package com.ss.android.socialbase.downloader.network.cache;

import com.ss.android.socialbase.downloader.model.KeyValue;
import com.ss.android.socialbase.downloader.util.SizedCache;

import java.util.List;

/** The HEAD responses fetched ahead of downloads, by url; stale ones are dropped. */
public class ResponseCache {

    private static final ResponseCache INSTANCE = new ResponseCache();
    private SizedCache<String, NetworkResponse> cache = new SizedCache<>(4, 3);

    public static ResponseCache getInstance() {
        return INSTANCE;
    }

    public synchronized void setCapacity(int capacity) {
        SizedCache<String, NetworkResponse> resized = new SizedCache<>(4, Math.max(1, capacity));
        resized.putAll(cache);
        cache = resized;
    }

    public synchronized boolean isCached(String url) {
        NetworkResponse response = cache.get(url);
        return response != null && !response.isExpired();
    }

    /** The cached response of the url, waiting for it when it is still loading; null if none or stale. */
    public NetworkResponse get(String url, List<KeyValue> headers) {
        NetworkResponse response;
        synchronized (this) {
            response = cache.get(url);
        }
        if (response == null) {
            return null;
        }
        try {
            response.waitForLoad();
        } catch (InterruptedException e) {
            return null;
        }
        if (!response.isSuccess() || response.isExpired()) {
            synchronized (this) {
                cache.remove(url);
            }
            return null;
        }
        return response;
    }

    public synchronized void put(String url, NetworkResponse response) {
        if (url != null && response != null) {
            cache.put(url, response);
        }
    }
}
