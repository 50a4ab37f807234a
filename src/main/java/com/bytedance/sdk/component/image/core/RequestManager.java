package com.bytedance.sdk.component.image.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.bytedance.sdk.component.cache.disk.DiskCache;
import com.bytedance.sdk.component.image.BitmapProvider;
import com.bytedance.sdk.component.image.Cache;
import com.bytedance.sdk.component.image.CacheConfig;
import com.bytedance.sdk.component.image.HttpCaller;
import com.bytedance.sdk.component.image.Response2;
import com.bytedance.sdk.component.image.core.decode.Decoder;
import com.bytedance.sdk.component.image.http.Parameters;
import com.bytedance.sdk.component.loader.KeyGenerator2;
import com.bytedance.sdk.component.thread.CacheKeyFactory;
import com.bytedance.sdk.component.thread3.Constants;
import com.bytedance.sdk.component.utils.Logger2;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;

/**
 * The image loader: holds the memory caches (bitmaps and bytes), the disk cache, the HTTP caller
 * and the loads in flight, and starts requests (load(url)...request(callback)).
 */
public class RequestManager {
    /** Writes a line about a request. */
    public interface Logger {
        void log(String message);
    }

    private final LruCache<String, Bitmap> bitmapCache;
    private final LruCache<String, byte[]> byteCache;
    private final DiskCache diskCache;
    private final List<BitmapProvider> bitmapProviders = new ArrayList<>();
    private final HttpCaller httpCaller;
    private final Map<String, List<Request2>> pendingRequests = new ConcurrentHashMap<>();
    /** Per load sequence key, the loads waiting for the running one to finish. */
    private final Map<String, Queue<Request2>> sequences = new HashMap<>();
    private final KeyGenerator2 keyGenerator;
    private final Logger logger = message -> Logger2.d("ImageLoader", message);

    /** A null caller fetches with HttpURLConnection, a null key generator is the SDK's CacheKeyFactory. */
    public RequestManager(Context context, HttpCaller httpCaller, KeyGenerator2 keyGenerator) {
        this.keyGenerator = keyGenerator != null ? keyGenerator : CacheKeyFactory.createKeyGenerator();
        int memory = (int) Math.min(Integer.MAX_VALUE, Runtime.getRuntime().maxMemory() / 16);
        bitmapCache = new LruCache<String, Bitmap>(memory) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getByteCount();
            }
        };
        byteCache = new LruCache<String, byte[]>(memory) {
            @Override
            protected int sizeOf(String key, byte[] value) {
                return value.length;
            }
        };
        diskCache = new DiskCache(new File(context.getCacheDir(), "image"), 50L * 1024 * 1024, Constants.getExecutor());
        this.httpCaller = httpCaller != null ? httpCaller : new UrlConnectionCaller();
    }

    public Request2 load(String url) {
        return new Request2(this, url);
    }

    /** Starts the load now, or once the loads requested before it in the same sequence have finished. */
    void startInSequence(Request2 request, String key) {
        synchronized (sequences) {
            Queue<Request2> waiting = sequences.get(key);
            if (waiting != null) {
                waiting.add(request);
                return;
            }
            sequences.put(key, new ArrayDeque<Request2>());
        }
        request.start();
    }

    /** A load of the sequence has finished: starts the next one waiting, if any. */
    void finishInSequence(String key) {
        Request2 next;
        synchronized (sequences) {
            Queue<Request2> waiting = sequences.get(key);
            next = waiting != null ? waiting.poll() : null;
            if (next == null) sequences.remove(key);
        }
        if (next != null) next.start();
    }

    public LruCache<String, Bitmap> getBitmapCache(CacheConfig config) {
        return bitmapCache;
    }

    public LruCache<String, byte[]> getByteCache(CacheConfig config) {
        return byteCache;
    }

    public Cache getDiskCache(CacheConfig config) {
        return diskCache;
    }

    public Collection<Cache> getDiskCaches() {
        return Collections.<Cache>singletonList(diskCache);
    }

    public Collection<BitmapProvider> getBitmapProviders() {
        return bitmapProviders;
    }

    public HttpCaller getHttpCaller() {
        return httpCaller;
    }

    public ExecutorService getExecutor() {
        return Constants.getExecutor();
    }

    public Logger getLogger() {
        return logger;
    }

    public Map<String, List<Request2>> getPendingRequests() {
        return pendingRequests;
    }

    public KeyGenerator2 getKeyGenerator() {
        return keyGenerator;
    }

    public Decoder getDecoder(Request2 request) {
        return new Decoder(request.getWidth(), request.getHeight(), request.getConfig());
    }

    /** Fetches with HttpURLConnection; the body is the bytes read, or the Throwable of a failed read. */
    static class UrlConnectionCaller implements HttpCaller {
        @Override
        public Response2 call(Parameters parameters) throws Exception {
            HttpURLConnection conn = (HttpURLConnection) new URL(parameters.url).openConnection();
            Object timeout = parameters.extras != null ? parameters.extras.get("timeout") : null;
            if (timeout instanceof Integer) {
                conn.setConnectTimeout((Integer) timeout);
                conn.setReadTimeout((Integer) timeout);
            }
            try {
                if (parameters.headers != null) {
                    for (Map.Entry<String, String> h : parameters.headers.entrySet()) {
                        conn.setRequestProperty(h.getKey(), h.getValue());
                    }
                }
                int code = conn.getResponseCode();
                Map<String, String> headers = new HashMap<>();
                for (Map.Entry<String, List<String>> h : conn.getHeaderFields().entrySet()) {
                    if (h.getKey() != null && !h.getValue().isEmpty()) headers.put(h.getKey(), h.getValue().get(0));
                }
                Object body;
                try (InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream()) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buf = new byte[8192];
                    for (int n; in != null && (n = in.read(buf)) != -1; ) out.write(buf, 0, n);
                    body = out.toByteArray();
                } catch (Exception e) {
                    body = e;
                }
                return new Response2(code, conn.getResponseMessage(), body, headers, null);
            } finally {
                conn.disconnect();
            }
        }
    }
}
