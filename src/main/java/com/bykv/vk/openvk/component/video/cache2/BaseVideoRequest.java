/*
 * Serves as the abstract base for video load requests that share cache configuration, a
 * dispatcher, playlist data and request headers. A single atomic state moves once from initial to
 * either cancelled or finished. executeRequest builds an HTTP request for one cache item from
 * filtered playlist headers, a range header and store paths, then runs it through a fetcher. When
 * dataSource is null those paths come from VideoPreloader stores, and otherwise from ProxyServer
 * routes. reportProgress turns byte counts into a strictly rising percentage and posts it to the
 * listener on the main thread.
 */
package com.bykv.vk.openvk.component.video.cache2;

import com.bykv.vk.openvk.component.video.cache.db.CacheStore;
import com.bykv.vk.openvk.component.video.cache.proxy.exception.DownloadAbortException;
import com.bykv.vk.openvk.component.video.http.response.Fetcher;
import com.bykv.vk.openvk.component.video.cache.proxy.http.FetcherFactory;
import com.bykv.vk.openvk.component.video.http.response.HttpRequest;
import com.bykv.vk.openvk.component.video.http.response.BaseResponse;
import com.bykv.vk.openvk.component.video.cache.proxy.listener.ProgressListener;
import com.bykv.vk.openvk.component.video.cache3.BaseCache;
import com.bykv.vk.openvk.component.video.cache3.DirectFileCache;
import com.bykv.vk.openvk.component.video.util.VideoProxyUtils;
import com.common.decrypt_string;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public abstract class BaseVideoRequest implements Loadable {
    /**
     * Shared by all instances, so each request gets a distinct, increasing sequenceNumber,
     * starting at 1.
     */
    private static final AtomicLong idSequence = new AtomicLong();
    
    protected final AtomicInteger attemptCount = new AtomicInteger();
    protected final AtomicLong bytesLoaded = new AtomicLong();
    
    /**
     * Read by executeRequest: when set, the next call returns null without fetching and clears the
     * flag, so only one call is skipped.
     */
    protected volatile boolean aborted = false;
    protected volatile BaseCache config;
    protected final CacheStore dispatcher;
    protected volatile SourceIterator mediaSource;
    protected volatile ProxyPlaylist dataSource;
    protected volatile String cacheKey;
    protected volatile String videoUrl;
    protected volatile List<ProxyPlaylist.HeaderLine> headers;
    protected ProgressListener progressListener;
    
    public final long sequenceNumber = idSequence.incrementAndGet();
    // 0 = initial, 1 and 2 are terminal states set only from 0
    private final AtomicInteger state = new AtomicInteger(0);
    /**
     * Holds the last posted percentage and is guarded by this; starting at -1 lets a first report
     * of 0 pass.
     */
    private int lastProgress = -1;

    public BaseVideoRequest(BaseCache config, CacheStore dispatcher) {
        this.config = config;
        this.dispatcher = dispatcher;
    }

    /**
     * The cancelled and finished states are set only from 0, so once either is set the other can
     * never be.
     */
    public void cancel() {
        // Because the swap happens only from 0, cancelling after markFinished has no effect, and
        // repeated cancels do nothing.
        state.compareAndSet(0, 1);
    }

    public boolean isCancelled() {
        return state.get() == 1;
    }

    protected void markFinished() {
        state.compareAndSet(0, 2);
    }

    public boolean isFinished() {
        return state.get() == 2;
    }

    protected void checkNotCancelled() throws DownloadAbortException {
        // Subclasses can call this between steps so that a cancel surfaces as a
        // DownloadAbortException.
        if (isCancelled()) {
            throw new DownloadAbortException();
        }
    }

    protected BaseResponse executeRequest(SourceIterator.CacheItem item, int rangeFrom, int rangeTo, String extension) throws IOException {
        Fetcher fetcher = FetcherFactory.getInstance().createFetcher();
        HttpRequest request2 = new HttpRequest();
        Map<String, String> requestHeaders = new HashMap<>();
        
        request2.url = item.url;
        request2.mode = 0;
        
        // Mode stays 0 unless the extension matches this fixed string, ignoring case, in which
        // case it becomes 4.
        if (decrypt_string.decrypt(new int[]{ 65515, 163, 174, 170, 175 }).equalsIgnoreCase(extension)) {
            request2.mode = 4;
        }
        
        List<ProxyPlaylist.HeaderLine> playlistHeaders = this.headers;
        // The same header name is used both to drop any playlist header with that key and to set
        // this request's own range.
        String rangeHeader = decrypt_string.decrypt(new int[]{ 61290, 56, 11, 4, 13, 15 });
        
        // Copy playlist headers, skipping the ones this request sets or must not forward
        if (playlistHeaders != null && !playlistHeaders.isEmpty()) {
            for (ProxyPlaylist.HeaderLine headerLine : playlistHeaders) {
                // Keys are compared ignoring case; for duplicate keys that pass the filter, the
                // later playlist entry overwrites the earlier one in the map.
                if (!rangeHeader.equalsIgnoreCase(headerLine.key)) {
                    String key = headerLine.key;
                    if (!decrypt_string.decrypt(new int[]{ 24931, 32, 12, 13, 13, 6, 0, 23, 10, 12, 13 }).equalsIgnoreCase(key)
                            && !decrypt_string.decrypt(new int[]{ 26531, 243, 209, 204, 219, 218, 142, 224, 204, 205, 205, 198, 192, 215, 202, 204, 205 }).equalsIgnoreCase(key)
                            && !decrypt_string.decrypt(new int[]{ 8294, 46, 9, 21, 18 }).equalsIgnoreCase(key)) {
                        requestHeaders.put(headerLine.key, headerLine.value);
                    }
                }
            }
        }
        
        String rangeHeaderValue = VideoProxyUtils.buildRangeHeader(rangeFrom, rangeTo);
        // When buildRangeHeader returns null, no range header is sent at all, since the playlist's
        // copy was already skipped.
        if (rangeHeaderValue != null) {
            requestHeaders.put(rangeHeader, rangeHeaderValue);
        }
        
        if (VideoCacheManager.initialized) {
            requestHeaders.put(
                    decrypt_string.decrypt(new int[]{ 62675, 144, 178, 176, 187, 182, 254, 144, 188, 189, 167, 161, 188, 191 }),
                    decrypt_string.decrypt(new int[]{ 4442, 52, 53, 119, 57, 59, 57, 50, 63 })
            );
        }
        
        VideoPreloader preloader = VideoPreloader.getInstance();
        ProxyServer proxyServer = ProxyServer.getInstance();
        
        boolean usePreloader = (dataSource == null);
        PreloadStore cacheStore = usePreloader ? preloader.getMainStore() : proxyServer.getPrimaryRoute();
        PreloadStore backupStore = usePreloader ? preloader.getSecondaryStore() : proxyServer.getFallbackRoute();
        
        // Each path is set on its own, so a null store leaves only its path unset.
        if (cacheStore != null || backupStore != null) {
            if (cacheStore != null) {
                request2.primaryPath = cacheStore.getPath(item.order);
            }
            if (backupStore != null) {
                request2.secondaryPath = backupStore.getPath(item.order);
            }
        }

        request2.headers = requestHeaders;
        // The aborted flag is checked after the request is fully built, right before execution.
        if (aborted) {
            aborted = false;
            return null;
        }
        return fetcher.execute(request2);
    }

    protected int getSourceType() {
        // The mode comes from the playlist settings when dataSource is set; otherwise it is 1 for
        // a DirectFileCache config and 0 for any other.
        return dataSource != null ? dataSource.settings.mode : config instanceof DirectFileCache ? 1 : 0;
    }

    protected boolean isSpecialSource() {
        return getSourceType() == 1;
    }

    protected void reportProgress(int totalBytes, int bytesRead) {
        // A non-positive total would divide by zero, and a negative read count is meaningless, so
        // both are ignored.
        if (totalBytes <= 0 || bytesRead < 0) {
            return;
        }
        
        int maxConn = VideoCacheManager.maxConnections;
        int sourceType = getSourceType();
        
        // Progress is reported only with one connection, or with two when the source type is 1.
        boolean shouldReport = (maxConn == 1 || (maxConn == 2 && sourceType == 1));
        
        if (shouldReport) {
            // For example, 512 of 2048 bytes gives 0.25 × 100 = 25; reads beyond the total are
            // clamped to 100.
            int progress = (int) (((float) bytesRead / totalBytes) * 100);
            if (progress > 100) {
                progress = 100;
            }
            
            // Only report when progress has advanced
            synchronized (this) {
                // Only a strictly higher value gets through: after 25, another 25 is dropped and
                // 26 is posted. The lock makes the check-and-set atomic across threads.
                if (progress <= lastProgress) {
                    return;
                }
                lastProgress = progress;
            }
            
            // The runnable reads lastProgress and progressListener when it runs on the main
            // thread, so it sends whatever values are current at that moment.
            VideoProxyUtils.postToMainThread(new Runnable() {
                @Override
                public void run() {
                    if (progressListener != null) {
                        progressListener.onProgress(mediaSource, lastProgress);
                    }
                }
            });
        }
    }

    /**
     * This is an empty hook, and failures are ignored unless a subclass overrides it.
     */
    protected void onFailure(Boolean isRetry, String message, Throwable error) {
    }
}
