/*
 * Downloads one video resource into its cache file, trying the sources from a SourceIterator in
 * turn until one transfer completes and resuming from the file's current length. run holds the
 * cache key with config.retain for the whole attempt, runs downloadLoop, which calls download per
 * source, then releases the key and calls the listener. download checks the size cap and any
 * stored CacheEntry, sends a GET starting at the file length, checks the response, and copies the
 * body into a ChunkFileWriter while reporting progress and waking threads that wait on lock. Write
 * and cancel errors are kept in volatile fields for the listener to read, and Builder checks the
 * required inputs before building.
 */
package com.bykv.vk.openvk.component.video.cache2;

import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.bykv.vk.openvk.component.video.cache.db.CacheEntry;
import com.bykv.vk.openvk.component.video.cache.db.CacheStore;
import com.bykv.vk.openvk.component.video.cache.proxy.exception.DownloadAbortException;
import com.bykv.vk.openvk.component.video.cache.proxy.exception.DownloadCancelException;
import com.bykv.vk.openvk.component.video.cache.proxy.exception.DownloadException;
import com.bykv.vk.openvk.component.video.http.response.BaseResponse;
import com.bykv.vk.openvk.component.video.cache3.BaseCache;
import com.bykv.vk.openvk.component.video.util.VideoProxyUtils;
import com.common.decrypt_string;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.SocketTimeoutException;
import java.util.List;

public class DownloadTask2 extends BaseVideoRequest {
    /**
     * A value of zero or less means no size cap; this is the default when Builder.maxSize is never
     * called.
     */
    private final int maxSize;
    final Object tag;
    private final DownloadListener2 listener;
    /**
     * Volatile, as are the cancel field and the write-error field, because they are set on the
     * thread that runs the task and may be read from other threads through the getters.
     */
    private volatile ChunkFileWriter.FileWriteException fileWriteException;
    private volatile DownloadCancelException cancelException;
    final Object lock;

    DownloadTask2(Builder builder) {
        super(builder.baseCache, builder.cacheStore);
        // lock is the task itself, so code that synchronizes on the task and code that waits on
        // lock use the same monitor.
        this.lock = this;
        this.videoUrl = builder.videoUrl;
        this.cacheKey = builder.cacheKey;
        this.headers = builder.headers;
        this.mediaSource = builder.sourceIterator;
        this.dataSource = builder.dataSource;
        this.maxSize = builder.maxSize;
        this.listener = builder.listener;
        this.tag = builder.tag;
    }

    @Override
    public void run() {
        // The retain here is paired with the release in finally, so the key stays held on every
        // exit path, including aborts.
        config.retain(cacheKey);
        long startTimes = SystemClock.elapsedRealtime();

        try {
            downloadLoop();
        } catch (Throwable e) {
            // an aborted download ends the task without further handling
        } finally {
            long endTimes = SystemClock.elapsedRealtime();
            // Stores the elapsed milliseconds of the whole run, not a byte count, in bytesLoaded.
            bytesLoaded.set(endTimes - startTimes);
            config.release(cacheKey);
            if (listener != null) {
                // Called exactly once per run, after the release, so the listener can read
                // getFileWriteException and getCancelException to learn why the loop stopped.
                listener.onFinished(this);
            }
        }
    }

    ChunkFileWriter.FileWriteException getFileWriteException() {
        return fileWriteException;
    }

    DownloadCancelException getCancelException() {
        return cancelException;
    }

    /**
     * Tries sources in order until one download completes. Returns true on success; returns false
     * when sources run out or a write or cancel error stops the loop. An abort from
     * checkNotCancelled propagates to run.
     */
    private boolean downloadLoop() throws DownloadAbortException {
        // A normal return from download counts as success even when it wrote nothing: cap already
        // reached, file already complete, or a null response. In each of these cases no further
        // source is tried.
        while (mediaSource.hasNext()) {
            checkNotCancelled();
            SourceIterator.CacheItem cacheItem = mediaSource.next();
            try {
                download(cacheItem);
                return true;
            } catch (DownloadException e) {
                // A bad response marks this item cached, then the loop moves on to the next
                // source.
                cacheItem.markCached();
                onFailure(isSpecialSource(), videoUrl, e);
            } catch (IOException e) {
                if (e instanceof SocketTimeoutException) {
                    // A timeout marks the item preloaded instead.
                    cacheItem.markPreloaded();
                }
                // IO errors are reported only while the task is not cancelled; either way the
                // next source is tried.
                if (!isCancelled()) {
                    onFailure(isSpecialSource(), videoUrl, e);
                }
            } catch (ChunkFileWriter.FileWriteException e) {
                // A write error is kept for getFileWriteException and stops the loop rather than
                // trying further sources.
                fileWriteException = e;
                onFailure(isSpecialSource(), videoUrl, e);
                break;
            } catch (DownloadCancelException e) {
                // Recorded for getCancelException; cancellation is not reported through onFailure.
                cancelException = e;
                break;
            } catch (Throwable e) {
                // Any other throwable ends the loop without a report.
                break;
            }
        }
        return false;
    }

    private void download(SourceIterator.CacheItem cacheItem)
            throws IOException, ChunkFileWriter.FileWriteException, DownloadAbortException, DownloadCancelException {
        File file = config.obtainFile(cacheKey);

        long fileLength = file.length();
        // Example: maxSize 1048576 with a file already 1048576 bytes long returns at once without
        // a request.
        if (maxSize > 0 && fileLength >= maxSize) {
            if (VideoCacheManager.debugMode) {
                Log.i(decrypt_string.decrypt(new int[]{13791, 139, 158, 152, 128, 143, 141, 144, 135, 134, 128, 155, 176, 168, 177, 179, 176, 190, 187, 139, 190, 172, 180}), decrypt_string.decrypt(new int[]{35878, 72, 73, 6, 72, 67, 69, 67, 85, 85, 71, 84, 95, 6, 82, 73, 6, 66, 73, 81, 72, 74, 73, 71, 66, 6, 64, 73, 84, 6}) + cacheKey + decrypt_string.decrypt(new int[]{13835, 39, 43, 104, 106, 104, 99, 110, 43, 109, 98, 103, 110, 43, 120, 98, 113, 110, 49, 43}) + fileLength + decrypt_string.decrypt(new int[]{43216, 252, 240, 189, 177, 168, 234, 240}) + maxSize);
            }
            return;
        }

        int sourceType = getSourceType();
        CacheEntry cacheEntry = dispatcher.query(cacheKey, sourceType);
        // A stored entry whose size the file already reaches means the file holds the full
        // resource, so nothing is fetched.
        if (cacheEntry != null && fileLength >= cacheEntry.size) {
            if (VideoCacheManager.debugMode) {
                Log.i(decrypt_string.decrypt(new int[]{62349, 217, 204, 202, 210, 221, 223, 194, 213, 212, 210, 201, 226, 250, 227, 225, 226, 236, 233, 217, 236, 254, 230}), decrypt_string.decrypt(new int[]{40893, 219, 212, 209, 216, 157, 217, 210, 202, 211, 209, 210, 220, 217, 157, 222, 210, 208, 205, 209, 216, 201, 216, 145, 157, 214, 216, 196, 135, 157}) + cacheKey);
            }
            return;
        }

        checkNotCancelled();
        // The request starts at the bytes already on disk, and initSize then counts the total
        // written so it can be compared with maxSize.
        int initSize = (int) fileLength;
        BaseResponse response = executeRequest(cacheItem, initSize, maxSize, "GET");
        // A null response ends this call quietly, and downloadLoop treats it as success.
        if (response == null) {
            return;
        }

        ChunkFileWriter chunkFileWriter = null;
        // set once the transfer loop has ended without an error
        boolean success = false;
        boolean limitReached = false;
        try {
            checkNotCancelled();
            // checkResponse returns an error message, or null when the response is usable.
            String errorMsg = VideoProxyUtils.checkResponse(response, (VideoCacheManager.logEnabled && dataSource == null), true);
            if (errorMsg != null) {
                throw new DownloadException(errorMsg + decrypt_string.decrypt(new int[]{37894, 42, 38, 116, 103, 113, 77, 99, 127, 60, 38}) + videoUrl + decrypt_string.decrypt(new int[]{1747, 255, 243, 166, 161, 191, 233, 243}) + cacheItem);
            }

            int contentLength = VideoProxyUtils.getContentLength(response);
            // If a stored size disagrees with the size this response reports, the partial file
            // cannot be continued, so the task aborts with a cancel exception that downloadLoop
            // records.
            if (cacheEntry != null && cacheEntry.size != contentLength) {
                if (VideoCacheManager.debugMode) {
                    Log.e(decrypt_string.decrypt(new int[]{33159, 211, 198, 192, 216, 215, 213, 200, 223, 222, 216, 195, 232, 240, 233, 235, 232, 230, 227, 211, 230, 244, 236}), decrypt_string.decrypt(new int[]{58985, 42, 6, 7, 29, 12, 7, 29, 68, 37, 12, 7, 14, 29, 1, 73, 7, 6, 29, 73, 4, 8, 29, 10, 1, 69, 73, 6, 5, 13, 83, 73}) + cacheEntry.size + decrypt_string.decrypt(new int[]{12400, 92, 80}) + contentLength + decrypt_string.decrypt(new int[]{608, 76, 64, 11, 5, 25, 90, 64}) + cacheKey);
                }

                throw new DownloadCancelException(decrypt_string.decrypt(new int[]{20714, 169, 133, 132, 158, 143, 132, 158, 199, 166, 143, 132, 141, 158, 130, 202, 132, 133, 158, 202, 135, 139, 158, 137, 130, 198, 202, 133, 134, 142, 202, 134, 143, 132, 141, 158, 130, 208, 202}) + cacheEntry.size + decrypt_string.decrypt(new int[]{60929, 45, 33, 111, 100, 118, 33, 109, 100, 111, 102, 117, 105, 59, 33}) + contentLength + decrypt_string.decrypt(new int[]{52127, 179, 191, 237, 254, 232, 212, 250, 230, 165, 191}) + videoUrl + decrypt_string.decrypt(new int[]{19819, 71, 75, 8, 30, 25, 25, 14, 5, 31, 62, 25, 7, 81, 75}) + cacheItem + decrypt_string.decrypt(new int[]{3677, 113, 125, 45, 47, 56, 43, 52, 50, 40, 46, 20, 51, 59, 50, 103, 125}) + cacheEntry.extra);
            }

            // The entry is created or refreshed from this response and read back, so progress uses
            // the stored size, or 0 when no entry exists.
            VideoProxyUtils.getOrCreateCacheEntry(response, dispatcher, cacheKey, sourceType);
            CacheEntry entry = dispatcher.query(cacheKey, sourceType);
            contentLength = entry == null ? 0 : entry.size;

            InputStream inputStream = response.getBody();
            // The mode string passed to ChunkFileWriter depends on strictMode.
            String openMode = VideoCacheManager.strictMode ? decrypt_string.decrypt(new int[]{12519, 149, 144, 131}) : decrypt_string.decrypt(new int[]{28432, 98, 103});
            chunkFileWriter = new ChunkFileWriter(file, openMode);
            // The writer gets the existing file length before the first write, matching the range
            // start sent in the request.
            chunkFileWriter.allocate(fileLength);

            if (VideoCacheManager.debugMode) {
                Log.i(decrypt_string.decrypt(new int[]{32471, 131, 150, 144, 136, 135, 133, 152, 143, 142, 136, 147, 184, 160, 185, 187, 184, 182, 179, 131, 182, 164, 188}), decrypt_string.decrypt(new int[]{19021, 61, 63, 40, 33, 34, 44, 41, 109, 62, 57, 44, 63, 57, 109, 43, 63, 34, 32, 119, 109}) + fileLength);
            }

            byte[] buffer = new byte[8192];
            int read;
            // read returns -1 at end of stream; a 0-byte read writes nothing but still passes the
            // cap and cancel checks.
            while ((read = inputStream.read(buffer)) >= 0) {
                checkNotCancelled();
                if (read > 0) {
                    chunkFileWriter.write(buffer, 0, read);
                    initSize += read;
                    if (dataSource != null) {
                        // Only when a dataSource is set are waiters on lock woken after each
                        // chunk, so they can consume newly written bytes.
                        synchronized (lock) {
                            lock.notifyAll();
                        }
                    }

                    attemptCount.addAndGet(read);
                    reportProgress(contentLength, initSize);
                }

                // The cap is checked after writing, so the file can pass maxSize by up to one
                // buffer. Example: maxSize 10000 with an empty file; after the first read initSize
                // is 8192, after the second 16384, so the loop stops with 16384 bytes written.
                if (maxSize > 0 && initSize >= maxSize) {
                    if (VideoCacheManager.debugMode) {
                        Log.w(decrypt_string.decrypt(new int[]{9662, 234, 255, 249, 225, 238, 236, 241, 230, 231, 225, 250, 209, 201, 208, 210, 209, 223, 218, 234, 223, 205, 213}), decrypt_string.decrypt(new int[]{13121, 37, 46, 54, 47, 45, 46, 32, 37, 109, 97, 44, 46, 51, 36, 97, 37, 32, 53, 32, 97, 51, 36, 34, 36, 40, 55, 36, 37, 109, 97, 34, 52, 51, 51, 36, 47, 53, 2, 32, 34, 41, 36, 7, 40, 45, 36, 18, 40, 59, 36, 123, 97}) + initSize + decrypt_string.decrypt(new int[]{12967, 139, 135, 202, 198, 223, 157, 135}) + maxSize);
                    }
                    limitReached = true;
                    break;
                }

                checkNotCancelled();
            }

            // This is also set when the cap stopped the loop, so the finally block does not
            // cancel; the cap case is handled after it.
            success = true;
            if (!limitReached) {
                // Only a transfer that reached end of stream marks the task finished.
                markFinished();
                if (VideoCacheManager.debugMode) {
                    Log.i(decrypt_string.decrypt(new int[]{26458, 14, 27, 29, 5, 10, 8, 21, 2, 3, 5, 30, 53, 45, 52, 54, 53, 59, 62, 14, 59, 41, 49}), decrypt_string.decrypt(new int[]{56776, 172, 167, 191, 166, 164, 167, 169, 172, 232, 187, 189, 171, 171, 173, 173, 172, 228, 232, 166, 167, 232, 166, 173, 173, 172, 232, 188, 167, 232, 171, 169, 166, 171, 173, 164, 232, 171, 169, 164, 164}));
                }
            }
        } finally {
            // Both the body and the writer are closed on every path, including aborts thrown by
            // checkNotCancelled.
            VideoProxyUtils.closeQuietly(response.getBody());
            if (chunkFileWriter != null) {
                chunkFileWriter.close();
            }

            // A failed transfer marks the task cancelled.
            if (!success) {
                cancel();
                if (VideoCacheManager.debugMode) {
                    Log.w(decrypt_string.decrypt(new int[]{60911, 187, 174, 168, 176, 191, 189, 160, 183, 182, 176, 171, 128, 152, 129, 131, 128, 142, 139, 187, 142, 156, 132}), decrypt_string.decrypt(new int[]{11025, 114, 112, 127, 114, 116, 125, 49, 114, 112, 125, 125}));
                }
            }

        }

        // Stopping at the cap also leaves the task cancelled rather than finished.
        if (limitReached) {
            cancel();
            if (VideoCacheManager.debugMode) {
                Log.w(decrypt_string.decrypt(new int[]{19544, 12, 25, 31, 7, 8, 10, 23, 0, 1, 7, 28, 55, 47, 54, 52, 55, 57, 60, 12, 57, 43, 51}), decrypt_string.decrypt(new int[]{57470, 29, 31, 16, 29, 27, 18, 94, 29, 31, 18, 18}));
            }
        }
    }

    /**
     * videoUrl, cacheKey, sourceIterator, baseCache and cacheStore are required; headers, maxSize,
     * listener, dataSource and tag may be left unset.
     */
    public static final class Builder {
        String videoUrl;
        BaseCache baseCache;
        List<ProxyPlaylist.HeaderLine> headers;
        int maxSize;
        SourceIterator sourceIterator;
        DownloadListener2 listener;
        Object tag;
        ProxyPlaylist dataSource;
        CacheStore cacheStore;
        String cacheKey;

        Builder() {
        }

        Builder videoUrl(String videoUrl) {
            // Each required setter rejects null or empty input at once with
            // IllegalArgumentException.
            if (TextUtils.isEmpty(videoUrl)) {
                throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{33994, 184, 171, 189, 129, 175, 179, 234, 247, 247, 234, 164, 191, 166, 166}));
            }
            this.videoUrl = videoUrl;
            return this;
        }

        Builder cacheKey(String cacheKey) {
            if (TextUtils.isEmpty(cacheKey)) {
                throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{17049, 242, 252, 224, 185, 164, 164, 185, 247, 236, 245, 245}));
            }

            this.cacheKey = cacheKey;
            return this;
        }

        Builder sourceIterator(SourceIterator sourceIterator) {
            if (sourceIterator == null) {
                throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{1511, 146, 149, 139, 148, 199, 142, 148, 199, 130, 138, 151, 147, 158}));
            }

            this.sourceIterator = sourceIterator;
            return this;
        }

        Builder baseCache(BaseCache baseCache) {
            if (baseCache == null) {
                throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{20990, 157, 159, 157, 150, 155, 222, 195, 195, 222, 144, 139, 146, 146}));
            }
            this.baseCache = baseCache;
            return this;
        }

        Builder cacheStore(CacheStore cacheStore) {
            if (cacheStore == null) {
                throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{34947, 231, 225, 163, 190, 190, 163, 237, 246, 239, 239}));
            }
            this.cacheStore = cacheStore;
            return this;
        }

        Builder headers(List<ProxyPlaylist.HeaderLine> headers) {
            this.headers = headers;
            return this;
        }

        Builder maxSize(int maxSize) {
            this.maxSize = maxSize;
            return this;
        }

        Builder listener(DownloadListener2 listener) {
            this.listener = listener;
            return this;
        }

        Builder dataSource(ProxyPlaylist dataSource) {
            this.dataSource = dataSource;
            return this;
        }

        Builder tag(Object tag) {
            this.tag = tag;
            return this;
        }

        DownloadTask2 build() {
            // The same checks are repeated here because a required setter may never have been
            // called.
            if (baseCache == null || cacheStore == null || TextUtils.isEmpty(videoUrl) || TextUtils.isEmpty(cacheKey) || sourceIterator == null) {
                throw new IllegalArgumentException();
            }

            return new DownloadTask2(this);
        }
    }

    /**
     * Receives the task from the finally block of run, once per run, whether the download
     * succeeded, failed or was aborted.
     */
    public interface DownloadListener2 {
        void onFinished(DownloadTask2 task);
    }
}
