package com.ss.android.socialbase.downloader.network.preconnect;

import com.ss.android.socialbase.downloader.model.KeyValue;
import com.ss.android.socialbase.downloader.network.cache.NetworkResponse;
import com.ss.android.socialbase.downloader.network.cache.ResponseCache;

import java.util.List;

/**
 * Connections made before a download asks for them. HEAD responses come from the response cache
 * that HostLookupExecutor fills; GET connections are not opened ahead here, so there are none.
 */
public class PreconnectManager {

    private static final PreconnectManager INSTANCE = new PreconnectManager();

    public static PreconnectManager getInstance() {
        return INSTANCE;
    }

    public NetworkResponse getHeadConnection(String url, List<KeyValue> headers) {
        return ResponseCache.getInstance().get(url, headers);
    }

    public PreconnectConnection getDownloadConnection(String url, List<KeyValue> headers) {
        return null;
    }
}
