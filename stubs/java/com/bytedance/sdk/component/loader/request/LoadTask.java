/*
 * Stand-in for the maker's resource loader library (outside code): fetches a request's resource
 * with a plain HTTP GET on a background thread and tells the request's result listener.
 */
package com.bytedance.sdk.component.loader.request;

import com.bytedance.sdk.component.loader.listener.ListenerProvider;
import com.bytedance.sdk.component.loader.listener.ProgressListener;
import com.bytedance.sdk.component.loader.listener.ResultListener;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LoadTask {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    private final LoadRequest request;

    public LoadTask(LoadRequest request) {
        this.request = request;
    }

    public LoadRequest getRequest() {
        return request;
    }

    /** Queues the load; the listeners hear of it later. */
    public void start() {
        EXECUTOR.execute(this::load);
    }

    private void load() {
        ListenerProvider provider = request.getListenerProvider();
        ResultListener result = provider == null ? null : provider.getResultListener();
        ProgressListener progress = provider == null ? null : provider.getProgressListener();
        if (result != null) {
            result.onStart(request);
        }
        Map<String, Object> response = new HashMap<>();
        boolean ok = false;
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(request.getTarget().getUrl()).openConnection();
            for (Map.Entry<String, Object> header : request.getHeaders().entrySet()) {
                connection.setRequestProperty(header.getKey(), String.valueOf(header.getValue()));
            }
            int code = connection.getResponseCode();
            response.put("code", code);
            long total = connection.getContentLengthLong();
            long loaded = 0;
            if (code >= 200 && code < 300) {
                try (InputStream in = connection.getInputStream()) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        loaded += n;
                        if (progress != null) {
                            progress.onProgress(request, loaded, total);
                        }
                    }
                }
                ok = true;
            }
            response.put("length", loaded);
        } catch (Exception e) {
            response.put("error", String.valueOf(e));
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        if (result != null) {
            if (ok) {
                result.onSuccess(request, response);
            } else {
                result.onFailure(request, response);
            }
        }
    }
}
