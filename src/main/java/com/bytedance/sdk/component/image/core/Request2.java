package com.bytedance.sdk.component.image.core;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.bytedance.sdk.component.image.CacheConfig;
import com.bytedance.sdk.component.image.Callback2;
import com.bytedance.sdk.component.image.ImageResponse;
import com.bytedance.sdk.component.image.RequestListener;
import com.bytedance.sdk.component.loader.CacheKeyHandler;
import com.bytedance.sdk.component.loader.RequestInfo2;
import com.bytedance.sdk.component.loader.Step;

import java.util.HashMap;
import java.util.Map;

/**
 * One image load: its URL and decode settings, which caches it uses, and its state while it runs
 * through the loader chain (keys, whether it came from a cache, the error).
 * Load type 1 gives a Bitmap where the bytes decode to one, 2 always a Bitmap, 3 the raw bytes.
 */
public class Request2 implements RequestInfo2 {
    private final RequestManager manager;
    private final String url;
    private int width;
    private int height;
    private Bitmap.Config config = Bitmap.Config.ARGB_8888;
    private int loadType = 1;
    private boolean searchAllCaches;
    private CacheConfig cacheConfig = new CacheConfig(true, true, false);
    private final Map<String, String> headers = new HashMap<>();
    private final Map<String, Object> extras = new HashMap<>();
    private RequestListener listener;
    private Callback2 callback;
    private volatile String bitmapKey;
    private volatile String bytesKey;
    private volatile boolean fromCache = true;
    private volatile Object networkInfo;
    private volatile int byteSize;
    private volatile ErrorResult error;
    private volatile int retryCount;
    private String backupUrl;
    private Object scaleType;
    private String loadSequence;
    private boolean useLoadSequence;

    Request2(RequestManager manager, String url) {
        this.manager = manager;
        this.url = url;
    }

    public Request2 size(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    public Request2 bitmapConfig(Bitmap.Config config) {
        this.config = config;
        return this;
    }

    public Request2 loadType(int loadType) {
        this.loadType = loadType;
        return this;
    }

    public Request2 cacheConfig(CacheConfig cacheConfig) {
        this.cacheConfig = cacheConfig;
        return this;
    }

    public Request2 header(String name, String value) {
        headers.put(name, value);
        return this;
    }

    public Request2 listener(RequestListener listener) {
        this.listener = listener;
        return this;
    }

    /** How many times a failed load is tried again before the callback hears of the failure. */
    public Request2 retryCount(int count) {
        this.retryCount = count;
        return this;
    }

    /** Tries a failed load once more. */
    public Request2 retryOnFail(boolean retry) {
        return retryCount(retry ? 1 : 0);
    }

    /** The key of the sequence this load runs in, once useLoadSequence is on. */
    public Request2 loadSequence(String key) {
        this.loadSequence = key;
        return this;
    }

    /** Loads in one sequence run one at a time, in the order they were requested. */
    public Request2 useLoadSequence(boolean use) {
        this.useLoadSequence = use;
        return this;
    }

    /** Where a load that failed all its tries is fetched from once more. */
    public Request2 backupUrl(String backupUrl) {
        this.backupUrl = backupUrl;
        return this;
    }

    public Request2 scaleType(Object scaleType) {
        this.scaleType = scaleType;
        return this;
    }

    /** Connect and read timeout of the fetch in milliseconds (0 or less: the caller's default). */
    public Request2 timeout(int millis) {
        if (millis > 0) extras.put("timeout", millis);
        return this;
    }

    /** Starts the load on the manager's executor; the callback gets the outcome. */
    public void request(final Callback2 callback) {
        this.callback = new Callback2() {
            @Override
            public void onSuccess(ImageResponse response) {
                if (callback != null) {
                    callback.onSuccess(response);
                }
                if (useLoadSequence) manager.finishInSequence(loadSequence);
            }

            @Override
            public void onFailure(int code, String message, Throwable throwable) {
                if (retryCount > 0) {
                    retryCount--;
                    error = null;
                    fromCache = true;
                    start();
                } else if (backupUrl != null && !backupUrl.isEmpty() && !backupUrl.equals(url)) {
                    Request2 backup = manager.load(backupUrl).size(width, height).bitmapConfig(config).loadType(loadType).scaleType(scaleType).listener(listener);
                    backup.extras.putAll(extras);
                    backupUrl = null; // the backup's outcome comes back here and ends this load
                    backup.request(this);
                } else {
                    if (callback != null) callback.onFailure(code, message, throwable);
                    if (useLoadSequence) manager.finishInSequence(loadSequence);
                }
            }
        };
        if (useLoadSequence) manager.startInSequence(this, loadSequence);
        else start();
    }

    void start() {
        manager.getExecutor().submit(new Runnable() {
            @Override
            public void run() {
                next(new CacheKeyHandler());
            }
        });
    }

    /** Loads the image as a Bitmap and shows it in the view, on the main thread; a failure leaves the view as it is. */
    public void into(final ImageView view) {
        loadType(2).request(new Callback2() {
            @Override
            public void onSuccess(final ImageResponse response) {
                if (view != null && response.getData() instanceof Bitmap) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            view.setImageBitmap((Bitmap) response.getData());
                        }
                    });
                }
            }

            @Override
            public void onFailure(int code, String message, Throwable throwable) {
            }
        });
    }

    /** Hands this request to the next stage of the chain. */
    public void next(Step step) {
        step.handle(this);
    }

    public RequestManager getManager() { return manager; }
    @Override public String getUrl() { return url; }
    @Override public int getWidth() { return width; }
    @Override public int getHeight() { return height; }
    @Override public Object getScaleType() { return scaleType; }
    @Override public Bitmap.Config getConfig() { return config; }
    public int getLoadType() { return loadType; }
    public boolean isSearchAllCaches() { return searchAllCaches; }
    public CacheConfig getCacheConfig() { return cacheConfig; }
    public Map<String, String> getHeaders() { return headers; }
    public Map<String, Object> getExtras() { return extras; }
    public RequestListener getListener() { return listener; }
    public Callback2 getCallback() { return callback; }
    public String getBitmapKey() { return bitmapKey; }
    public void setBitmapKey(String key) { bitmapKey = key; }
    public String getBytesKey() { return bytesKey; }
    public void setBytesKey(String key) { bytesKey = key; }

    /** Requests with the same key share one load. */
    public String getRequestKey() { return bitmapKey + "#" + loadType; }

    public boolean isFromCache() { return fromCache; }
    public void setFromCache(boolean fromCache) { this.fromCache = fromCache; }
    public void setNetworkInfo(Object networkInfo) { this.networkInfo = networkInfo; }
    public void setByteSize(int byteSize) { this.byteSize = byteSize; }
    public void setError(ErrorResult error) { this.error = error; }
}
