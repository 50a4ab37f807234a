/*
 * Serves one proxied video request arriving on a local socket: the player first gets a header
 * block, then body bytes taken from the cache file or straight from the network. run parses the
 * request through openResponse, then handleResponse walks the source URLs until dispatchRequest
 * succeeds for one of them. For each item, readFromCache chooses downloadToFile when the cache
 * file already reaches past the sent offset, and streamFromNetwork otherwise. If the file is
 * incomplete, downloadToFile starts a background DownloadTask2 that fills it while this thread
 * reads behind it, waiting on the loader's lock. ResponseWriter keeps the body offset sent so far,
 * and every path resumes from it.
 */
package com.bykv.vk.openvk.component.video.cache2;

import android.os.SystemClock;
import android.util.Log;

import com.bykv.vk.openvk.component.video.cache.db.CacheEntry;
import com.bykv.vk.openvk.component.video.cache.db.CacheStore;
import com.bykv.vk.openvk.component.video.cache.proxy.exception.DownloadAbortException;
import com.bykv.vk.openvk.component.video.cache.proxy.exception.DownloadCancelException;
import com.bykv.vk.openvk.component.video.cache.proxy.exception.DownloadException;
import com.bykv.vk.openvk.component.video.cache.proxy.exception.ResponseWriteException;
import com.bykv.vk.openvk.component.video.http.response.BaseResponse;
import com.bykv.vk.openvk.component.video.cache3.BaseCache;
import com.bykv.vk.openvk.component.video.util.VideoProxyUtils;
import com.common.decrypt_string;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.SocketTimeoutException;

public class SocketProxyTask extends BaseVideoRequest {
    /**
     * The accepted client connection; the request is read from its input stream and the response
     * goes to its output stream, and run closes it once handling ends.
     */
    private final Socket socket;
    private final VideoPreloader cacheManager;
    private final Listener listener;

    /**
     * Background loader filling the cache file. It is volatile because the loader's listener
     * thread and cancel() read it while the request thread replaces or clears it.
     */
    private volatile DownloadTask2 currentLoader;
    /**
     * Set to false after a ChunkFileWriter.FileWriteException. It stays false for the remaining
     * source items of this request, so readFromCache skips the file path and streams from the
     * network.
     */
    private volatile boolean cacheEnabled = true;

    SocketProxyTask(Builder builder) {
        super(builder.config, builder.cacheConfig);
        this.socket = builder.socket;
        this.listener = builder.listener;
        // The preloader is a process-wide singleton; run and the loader listener call switchKey on
        // it with this request's key and later with null.
        this.cacheManager = VideoPreloader.getInstance();
    }

    @Override
    public void run() {
        final String TAG = decrypt_string.decrypt(new int[]{17291, 223, 202, 204, 212, 219, 217, 196, 211, 210, 212, 219, 249, 228, 243, 242, 223, 234, 248, 224});

        // openResponse fills dataSource, config, cacheKey, mediaSource and headers, so it must run
        // before anything below that reads them; a null result means the request was not usable
        // and nothing else happens here.
        ResponseWriter writer = openResponse();
        if (writer == null) {
            return;
        }

        if (listener != null) {
            listener.onStart(this);
        }
        // retain is paired with the release after handling, so the key stays held for as long as
        // this request may read or write its file.
        config.retain(cacheKey);
        if (VideoCacheManager.threadCount != 0) {
            CacheEntry entry = dispatcher.query(cacheKey, dataSource.settings.mode);
            // Example: the stored entry says 2,000,000 bytes but the file holds 300,000, so the
            // preloader is told about this key; a missing entry counts as incomplete too.
            if (entry == null || config.getCachedFile(cacheKey).length() < entry.size) {
                cacheManager.switchKey(isSpecialSource(), cacheKey);
            }
        }

        try {
            handleResponse(writer);
        } catch (DownloadAbortException e) {
            if (VideoCacheManager.debugMode) Log.e(TAG, Log.getStackTraceString(e));
        } catch (Throwable e) {
            if (VideoCacheManager.debugMode) Log.e(TAG, Log.getStackTraceString(e));
        }
        // These cleanup steps run even after a failure, because every Throwable from
        // handleResponse is caught above.
        config.release(cacheKey);
        cacheManager.switchKey(isSpecialSource(), null);

        // cancel() also stops any background loader started by downloadToFile, so it does not keep
        // downloading after the socket is closed.
        cancel();
        VideoProxyUtils.closeQuietly(socket);
        if (listener != null) {
            listener.onEnd(this);
        }
    }

    /**
     * Parses the request from the socket and binds the request state from its settings; returns
     * the writer to use, or null when the cache is unavailable or parsing or I/O fails.
     */
    private ResponseWriter openResponse() {
        final String TAG = decrypt_string.decrypt(new int[]{11265, 85, 64, 70, 94, 81, 83, 78, 89, 88, 94, 81, 115, 110, 121, 120, 85, 96, 114, 106});

        try {
            dataSource = ProxyPlaylist.parse(socket.getInputStream());

            OutputStream outputStream = socket.getOutputStream();
            BaseCache cache;
            // Mode 1 selects the single-file cache, any other mode selects the directory cache;
            // the same mode is passed to every dispatcher.query below.
            if (dataSource.settings.mode == 1) {
                cache = VideoCacheManager.cacheFile;
            } else {
                cache = VideoCacheManager.cacheDir;
            }
            if (cache == null) {
                if (VideoCacheManager.debugMode) {
                    Log.e(TAG, decrypt_string.decrypt(new int[]{9929, 170, 168, 170, 161, 172, 233, 160, 186, 233, 167, 188, 165, 165}));
                }
                return null;
            }
            config = cache;
            videoUrl = dataSource.settings.baseUrl;
            cacheKey = dataSource.settings.token;
            mediaSource = new SourceIterator(dataSource.settings.urls);
            headers = dataSource.entries;

            if (VideoCacheManager.debugMode) {
                Log.i(TAG, decrypt_string.decrypt(new int[]{10905, 235, 252, 232, 236, 252, 234, 237, 185, 255, 235, 246, 244, 185, 212, 252, 253, 240, 248, 201, 245, 248, 224, 252, 235, 163, 185, 185, 185, 185}) + dataSource.toString());
            }

            // The writer's starting offset is the request's minLimit, so offsets written later are
            // positions in the resource, not counts from zero.
            return new ResponseWriter(outputStream, dataSource.settings.minLimit);

        } catch (IOException e) {
            VideoProxyUtils.closeQuietly(socket);
            if (VideoCacheManager.debugMode) Log.e(TAG, Log.getStackTraceString(e));
            // config may still be unassigned when the failure happens during parsing, so null is
            // passed instead of calling isSpecialSource().
            onFailure(config == null ? null : isSpecialSource(), videoUrl, e);
            return null;
        } catch (ProxyPlaylist.ParseException2 e) {
            VideoProxyUtils.closeQuietly(socket);
            if (VideoCacheManager.debugMode) Log.e(TAG, Log.getStackTraceString(e));
            onFailure(config == null ? null : isSpecialSource(), videoUrl, e);
            return null;
        }
    }

    /**
     * Tries each source item in turn and returns true once one is served or the player is gone,
     * false when the items run out or the request is cancelled by a size mismatch.
     */
    private boolean handleResponse(ResponseWriter writer) throws DownloadAbortException {
        final String TAG = decrypt_string.decrypt(new int[]{33199, 251, 238, 232, 240, 255, 253, 224, 247, 246, 240, 255, 221, 192, 215, 214, 251, 206, 220, 196});

        while (mediaSource.hasNext()) {
            checkNotCancelled();
            SourceIterator.CacheItem item = mediaSource.next();
            try {
                dispatchRequest(writer, item);
                // Success on any item ends the loop; the remaining items are not tried.
                return true;
            } catch (DownloadException e) {
                // A DownloadException marks the item and falls through to the next one, so a bad
                // response from one URL does not end the request.
                item.markCached();
                onFailure(isSpecialSource(), videoUrl, e);
            } catch (IOException e) {
                if (e instanceof SocketTimeoutException) {
                    item.markPreloaded();
                }
                // The failure is reported only when isCancelled() returns false; otherwise it is at
                // most logged.
                if (isCancelled()) {
                    if (VideoCacheManager.debugMode) {
                        String msg = e.getMessage();
                        if (decrypt_string.decrypt(new int[]{36048, 147, 177, 190, 179, 181, 188, 181, 180}).equalsIgnoreCase(msg)) {
                            Log.w(TAG, decrypt_string.decrypt(new int[]{10313, 38, 34, 33, 61, 61, 57, 105, 42, 40, 37, 37, 105, 42, 40, 39, 42, 44, 37, 44, 45}));
                        } else {
                            Log.e(TAG, Log.getStackTraceString(e));
                        }
                    }
                } else {
                    onFailure(isSpecialSource(), videoUrl, e);
                }
            } catch (ResponseWriteException e) { // 播放端断开
                if (VideoCacheManager.debugMode) Log.e(TAG, Log.getStackTraceString(e));
                return true;
            } catch (ChunkFileWriter.FileWriteException e) { // 文件写入失败，不再尝试缓存
                if (VideoCacheManager.debugMode) Log.e(TAG, Log.getStackTraceString(e));
                // Later items then stream from the network without touching the file, because
                // readFromCache checks this flag first.
                cacheEnabled = false;
                onFailure(isSpecialSource(), videoUrl, e);
            } catch (DownloadCancelException e) {
                if (VideoCacheManager.debugMode) Log.e(TAG, Log.getStackTraceString(e));
                // Raised by streamFromNetwork when the stored size and the response length differ;
                // the request is given up rather than retried on another item.
                return false;
            } catch (Exception e) {
                if (VideoCacheManager.debugMode) Log.e(TAG, Log.getStackTraceString(e));
            }
        }
        return false;
    }

    /**
     * Dispatches by request type: when it matches the fixed name below, only the header block is
     * sent; every other type goes through readFromCache for header and body.
     */
    private void dispatchRequest(ResponseWriter writer, SourceIterator.CacheItem item) throws ResponseWriteException, IOException, ChunkFileWriter.FileWriteException, DownloadAbortException, DownloadCancelException {
        String method = dataSource.header.type;
        if (decrypt_string.decrypt(new int[]{28290, 202, 199, 195, 198}).equalsIgnoreCase(method)) {
            writeWholeFile(writer, item);
        } else {
            readFromCache(writer, item);
        }
    }

    /**
     * Sends only the header block built by fetchBytes and no body; a null result (no response)
     * leaves the writer untouched.
     */
    private void writeWholeFile(ResponseWriter writer, SourceIterator.CacheItem item) throws IOException, ResponseWriteException {
        byte[] data = fetchBytes(dispatcher.query(cacheKey, dataSource.settings.mode), writer, item);
        if (data == null) {
            return;
        }
        writer.writeOnce(data, 0, data.length);
    }

    /**
     * Chooses between serving from the cache file and streaming from the network. Example: file
     * length 50,000 and written offset 1,000 take the file path; a file of 0 bytes, or
     * cacheEnabled false, goes to the network.
     */
    private void readFromCache(ResponseWriter writer, SourceIterator.CacheItem item) throws ChunkFileWriter.FileWriteException, ResponseWriteException, IOException, DownloadAbortException, DownloadCancelException {
        int start = 0, end = 0, total = 0;

        if (cacheEnabled) {
            File file = config.getCachedFile(cacheKey);
            long length = file.length();
            CacheEntry entry = dispatcher.query(cacheKey, dataSource.settings.mode);
            long remaining = length - writer.getWrittenCount();
            start = (int) remaining;
            end = entry == null ? -1 : entry.size;
            total = (int) length;
            // the cached file holds more than has been sent so far
            if (length > writer.getWrittenCount()) {
                if (VideoCacheManager.debugMode) {
                    String msg = decrypt_string.decrypt(new int[]{12971, 200, 202, 200, 195, 206, 139, 195, 194, 223, 135, 139, 217, 206, 198, 202, 194, 197, 248, 194, 209, 206, 145, 139}) + remaining;
                    Log.i(decrypt_string.decrypt(new int[]{54211, 151, 130, 132, 156, 147, 145, 140, 155, 154, 156, 147, 177, 172, 187, 186, 151, 162, 176, 168}), msg);
                }
                logRange(true, start, end, total, writer.getWrittenCount());
                // Returns right after the file path, whether it finished or returned early, so the
                // network path is not also run for this item.
                downloadToFile(entry, file, writer, item);
                return;
            }
        }

        logRange(false, start, end, total, writer.getWrittenCount());
        streamFromNetwork(writer, item);
    }

    /**
     * Builds the header bytes for the player. A known entry is turned into the header with no
     * network call; otherwise a request from offset 0 with no upper bound (-1) is made and its
     * result is stored as the entry.
     */
    private byte[] fetchBytes(CacheEntry entry, ResponseWriter writer, SourceIterator.CacheItem item) throws IOException {
        final String TAG = decrypt_string.decrypt(new int[]{39250, 6, 19, 21, 13, 2, 0, 29, 10, 11, 13, 2, 32, 61, 42, 43, 6, 51, 33, 57});

        if (entry != null) {
            if (VideoCacheManager.debugMode)
                Log.i(TAG, decrypt_string.decrypt(new int[]{24741, 194, 192, 209, 133, 205, 192, 196, 193, 192, 215, 133, 195, 215, 202, 200, 133, 193, 199}));
            return VideoProxyUtils.buildCacheEntryLog(entry, writer.getWrittenCount()).getBytes(VideoProxyUtils.CHARSET);
        }

        byte[] data = null;
        // A null response means no request could be made, and null is returned so callers send
        // nothing.
        BaseResponse response = executeRequest(item, 0, -1, decrypt_string.decrypt(new int[]{37375, 183, 186, 190, 187}));
        if (response == null) {
            return data;
        }

        try {
            String msg = VideoProxyUtils.checkResponse(response, false, false);
            if (msg == null) {
                // getOrCreateCacheEntry also stores the entry in the dispatcher, which lets
                // downloadToFile find it with a later query.
                entry = VideoProxyUtils.getOrCreateCacheEntry(response, dispatcher, cacheKey, dataSource.settings.mode);
                if (VideoCacheManager.debugMode)
                    Log.w(TAG, decrypt_string.decrypt(new int[]{16503, 16, 18, 3, 87, 31, 18, 22, 19, 18, 5, 87, 17, 5, 24, 26, 87, 25, 18, 3, 0, 24, 5, 28}));
                data = VideoProxyUtils.buildCacheEntryLog(entry, writer.getWrittenCount()).getBytes(VideoProxyUtils.CHARSET);
            } else {
                String msg0 = decrypt_string.decrypt(new int[]{44548, 40, 36, 118, 101, 115, 79, 97, 125, 62, 36});
                throw new DownloadException(msg + msg0 + videoUrl + decrypt_string.decrypt(new int[]{41508, 8, 4, 81, 86, 72, 30, 4}) + item);
            }
        } finally {
            // The body is closed even when a DownloadException is thrown, so the connection used
            // only for its headers is not left open.
            VideoProxyUtils.closeQuietly(response.getBody());
        }

        return data;
    }

    /**
     * Serves body bytes from the cache file, starting a background loader when the file is shorter
     * than the entry size, and reads behind it until the limit is reached.
     */
    private void downloadToFile(CacheEntry entry, File file, ResponseWriter writer, SourceIterator.CacheItem item) throws IOException, ResponseWriteException, ChunkFileWriter.FileWriteException, DownloadAbortException, DownloadCancelException {
        // The header goes out only once per request; on a retry with a later item it was already
        // sent and is skipped.
        if (!writer.isWritten()) {
            byte[] data = fetchBytes(entry, writer, item);
            checkNotCancelled();
            if (data == null) {
                return;
            }
            writer.writeOnce(data, 0, data.length);
        }

        if (entry == null) {
            entry = dispatcher.query(cacheKey, dataSource.settings.mode);
            if (entry == null) {
                if (VideoCacheManager.debugMode)
                    Log.e(decrypt_string.decrypt(new int[]{7425, 85, 64, 70, 94, 81, 83, 78, 89, 88, 94, 81, 115, 110, 121, 120, 85, 96, 114, 106}), decrypt_string.decrypt(new int[]{9695, 185, 190, 182, 179, 186, 187, 255, 171, 176, 255, 184, 186, 171, 255, 169, 182, 187, 186, 176, 255, 183, 186, 190, 187, 186, 173, 255, 182, 177, 185, 176, 255, 185, 173, 176, 178, 255, 187, 189}));
                // This call is made only for its side effect of storing a fresh entry; its
                // returned header bytes are discarded because the header was already written.
                fetchBytes(null, writer, item);
                entry = dispatcher.query(cacheKey, dataSource.settings.mode);
                if (entry == null) {
                    throw new DownloadException(decrypt_string.decrypt(new int[]{3668, 50, 53, 61, 56, 49, 48, 116, 32, 59, 116, 51, 49, 32, 116, 60, 49, 53, 48, 49, 38, 120, 116, 38, 53, 35, 31, 49, 45, 110, 116}) + videoUrl + decrypt_string.decrypt(new int[]{28630, 250, 246, 163, 164, 186, 236, 246}) + item);
                }
            }
        }

        com.bytedance.sdk.component.thread.PriorityFutureTask future = null;
        DownloadTask2 loader;
        // start a background download when the file is incomplete and no usable loader is running
        if (file.length() < entry.size && ((loader = currentLoader) == null || loader.isCancelled() || loader.isFinished())) {
            currentLoader = loader = new DownloadTask2.Builder()
                    .baseCache(config)
                    .cacheStore(dispatcher)
                    .videoUrl(videoUrl)
                    .cacheKey(cacheKey)
                    .sourceIterator(new SourceIterator(item.url))
                    .headers(headers)
                    .dataSource(dataSource)
                    .listener(new DownloadTask2.DownloadListener2() {
                        @Override
                        public void onFinished(DownloadTask2 task) {
                            // The loader's counters are merged into this task's counters when it
                            // ends.
                            attemptCount.addAndGet(task.attemptCount.get());
                            bytesLoaded.addAndGet(task.bytesLoaded.get());
                            // Waking the waiters on this lock lets the read loop below re-check
                            // the file at once instead of waiting out its timeout.
                            synchronized (task.lock) {
                                task.lock.notifyAll();
                            }
                            if (task.isFinished()) {
                                cacheManager.switchKey(isSpecialSource(), null);
                            }
                        }
                    })
                    .build();
            // future is kept so the finally block can wait for the loader task to end before this
            // method returns.
            final com.bytedance.sdk.component.thread.PriorityFutureTask runTask = future = new com.bytedance.sdk.component.thread.PriorityFutureTask(loader, null, 10, 1);
            com.bytedance.sdk.component.thread3.Constants.execute(new com.bytedance.sdk.component.thread3.NamedRunnable(decrypt_string.decrypt(new int[]{63845, 21, 23, 10, 6, 0, 22, 22, 38, 4, 6, 13, 0, 43, 0, 17, 50, 10, 23, 14, 38, 10, 11, 6, 16, 23, 23, 0, 11, 17})) {
                @Override
                public void run() {
                    runTask.run();
                }
            });
            if (VideoCacheManager.debugMode)
                Log.e(decrypt_string.decrypt(new int[]{11962, 238, 251, 253, 229, 234, 232, 245, 226, 227, 229, 234, 200, 213, 194, 195, 238, 219, 201, 209}), decrypt_string.decrypt(new int[]{59859, 181, 186, 161, 182, 243, 183, 188, 164, 189, 191, 188, 178, 183, 243, 186, 189, 243, 163, 161, 188, 176, 182, 160, 160, 243, 176, 178, 176, 187, 182, 243, 167, 178, 160, 184}));
        }

        // 8192-byte chunks are copied from the file to the socket per read.
        byte[] buffer = new byte[8192];
        int len;
        ChunkFileWriter fileWriter = null;
        try {
            fileWriter = new ChunkFileWriter(file, decrypt_string.decrypt(new int[]{31707, 169}));
            // The reader starts at the offset already sent, which includes minLimit, so bytes the
            // player already has are never repeated.
            fileWriter.seek(writer.getWrittenCount());
            int limit;
            // Example: entry.size 2,000,000 with maxLimit 500,000 gives a limit of 500,000; with
            // maxLimit 0 the whole 2,000,000 bytes are served.
            if (dataSource.settings.maxLimit > 0) {
                limit = Math.min(entry.size, dataSource.settings.maxLimit);
            } else {
                limit = entry.size;
            }
            while (writer.getWrittenCount() < limit) {
                checkNotCancelled();
                len = fileWriter.read(buffer);
                if (len > 0) {
                    writer.write(buffer, 0, len);
                } else {
                    // No bytes at the current offset means the reader has caught up with the
                    // loader, so its state decides whether to fail, rethrow its error, or wait.
                    loader = this.currentLoader;
                    if (loader != null) {
                        DownloadCancelException e;
                        if ((e = loader.getCancelException()) != null) {
                            throw e;
                        }
                        ChunkFileWriter.FileWriteException writeException = loader.getFileWriteException();
                        if (writeException != null) {
                            throw writeException;
                        }
                    }

                    // With no live loader nothing will extend the file, so the item fails with a
                    // DownloadException and handleResponse moves on to the next source.
                    if (loader == null || loader.isCancelled() || loader.isFinished()) {
                        if (VideoCacheManager.debugMode)
                            Log.e(decrypt_string.decrypt(new int[]{18719, 75, 94, 88, 64, 79, 77, 80, 71, 70, 64, 79, 109, 112, 103, 102, 75, 126, 108, 116}), decrypt_string.decrypt(new int[]{41024, 36, 47, 55, 46, 44, 47, 33, 36, 96, 52, 33, 51, 43, 96, 40, 33, 51, 96, 38, 41, 46, 41, 51, 40, 37, 36, 97, 97, 97}));
                        throw new DownloadException(decrypt_string.decrypt(new int[]{21849, 48, 53, 53, 60, 62, 56, 53, 121, 42, 45, 56, 45, 60, 121, 61, 54, 46, 55, 53, 54, 56, 61, 121, 45, 56, 42, 50, 121, 49, 56, 42, 121, 63, 48, 55, 48, 42, 49, 60, 61, 117, 121, 43, 56, 46, 18, 60, 32, 99, 121}) + videoUrl + decrypt_string.decrypt(new int[]{22101, 121, 117, 32, 39, 57, 111, 117}) + item);
                    } else {
                        checkNotCancelled();
                        // wait for the loader to append more data to the file
                        synchronized (loader.lock) {
                            try {
                                // The wait is bounded to 1000 ms so checkNotCancelled() is reached
                                // again even without a notify. onComplete notifies this same lock
                                // to wake it early. An interrupt is only printed and the loop goes
                                // on.
                                loader.lock.wait(1000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                checkNotCancelled();
            }

            if (VideoCacheManager.debugMode)
                Log.i(decrypt_string.decrypt(new int[]{35884, 120, 109, 107, 115, 124, 126, 99, 116, 117, 115, 124, 94, 67, 84, 85, 120, 77, 95, 71}), decrypt_string.decrypt(new int[]{59384, 138, 157, 153, 156, 216, 155, 153, 155, 144, 157, 216, 158, 145, 148, 157, 216, 155, 151, 149, 136, 148, 157, 140, 157, 194, 216}) + writer.getWrittenCount() + decrypt_string.decrypt(new int[]{7094, 154, 150}) + limit);
            // Reached only when the written offset reaches the limit; every early exit is a throw.
            markFinished();
        } finally {
            if (fileWriter != null) {
                fileWriter.close();
            }
            if (future != null) {
                try {
                    // Blocks until the loader task has returned; any failure from it is only
                    // printed and is not passed to the caller.
                    future.get();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Streams the body from the network to the player from the current offset, copying it into the
     * cache file as well when the file is contiguous with that offset.
     */
    private void streamFromNetwork(ResponseWriter writer, SourceIterator.CacheItem item) throws ResponseWriteException, IOException, DownloadAbortException, DownloadCancelException {
        final String TAG = decrypt_string.decrypt(new int[]{5962, 30, 11, 13, 21, 26, 24, 5, 18, 19, 21, 26, 56, 37, 50, 51, 30, 43, 57, 33});

        // Any background loader is cancelled first, so the loader and this copy do not both write
        // the same file.
        releaseLoader();

        long timeOut = SystemClock.elapsedRealtime();
        // The request resumes at the offset already sent, and maxLimit is passed as its bound.
        int attempt = writer.getWrittenCount();
        BaseResponse response = executeRequest(item, attempt, dataSource.settings.maxLimit, "GET");
        if (response == null) {
            return;
        }
        int bytesWritten = 0;
        ChunkFileWriter fileWriter = null;

        try {
            String msg = VideoProxyUtils.checkResponse(response, false, true);
            final String urlLabel = decrypt_string.decrypt(new int[]{64546, 14, 2, 80, 67, 85, 105, 71, 91, 24, 2});
            if (msg != null) {
                throw new DownloadException(msg + urlLabel + videoUrl + decrypt_string.decrypt(new int[]{3235, 143, 131, 214, 209, 207, 153, 131}) + item);
            }
            CacheEntry cache = dispatcher.query(cacheKey, getSourceType());
            int total = VideoProxyUtils.getContentLength(response);

            // A stored size that differs from the response's content length means the cached data
            // cannot be trusted for this key, so the whole request is cancelled rather than mixed.
            if (cache != null && cache.size != total) {
                final String msg1 = decrypt_string.decrypt(new int[]{51597, 206, 226, 227, 249, 232, 227, 249, 160, 193, 232, 227, 234, 249, 229, 173, 227, 226, 249, 173, 224, 236, 249, 238, 229, 161, 173, 226, 225, 233, 183, 173});
                if (VideoCacheManager.debugMode)
                    Log.e(TAG, msg1 + cache.size + decrypt_string.decrypt(new int[]{8643, 239, 227}) + total + decrypt_string.decrypt(new int[]{5729, 77, 65, 10, 4, 24, 91, 65}) + cacheKey);
                final String msg0 = decrypt_string.decrypt(new int[]{28232, 11, 39, 38, 60, 45, 38, 60, 101, 4, 45, 38, 47, 60, 32, 104, 38, 39, 60, 104, 37, 41, 60, 43, 32, 100, 104, 39, 36, 44, 104, 36, 45, 38, 47, 60, 32, 114, 104});
                throw new DownloadCancelException(msg0 + cache.size + decrypt_string.decrypt(new int[]{28159, 211, 223, 145, 154, 136, 223, 147, 154, 145, 152, 139, 151, 197, 223}) + total + urlLabel + videoUrl + decrypt_string.decrypt(new int[]{41178, 246, 250, 185, 175, 168, 168, 191, 180, 174, 143, 168, 182, 224, 250}) + item + decrypt_string.decrypt(new int[]{28087, 155, 151, 199, 197, 210, 193, 222, 216, 194, 196, 254, 217, 209, 216, 141, 151}) + cache.extra);
            }

            // The header is built from this response when no earlier attempt sent one.
            if (!writer.isWritten()) {
                String data = VideoProxyUtils.buildRequestDump(response, attempt);
                checkNotCancelled();
                byte[] buf = data.getBytes(VideoProxyUtils.CHARSET);
                writer.writeOnce(buf, 0, buf.length);
            }

            checkNotCancelled();
            File file = config.obtainFile(cacheKey);
            final String sizeLabel = decrypt_string.decrypt(new int[]{32221, 241, 253, 187, 175, 178, 176, 231, 253});
            // copy the stream into the file only when the file already reaches the current offset
            if (cacheEnabled && file != null && file.length() >= writer.getWrittenCount()) {
                // The entry is created before copying, so a later readFromCache or loader can find
                // the size for this key.
                VideoProxyUtils.getOrCreateCacheEntry(response, dispatcher, cacheKey, dataSource.settings.mode);
                try {
                    fileWriter = new ChunkFileWriter(file, decrypt_string.decrypt(new int[]{42391, 229, 224, 243}));
                    fileWriter.seek(writer.getWrittenCount());
                } catch (ChunkFileWriter.FileWriteException e) {
                    e.printStackTrace();
                    // If the file cannot be opened, the stream still goes to the player; only the
                    // caching is skipped.
                    fileWriter = null;
                }
                if (VideoCacheManager.debugMode)
                    Log.i(TAG, decrypt_string.decrypt(new int[]{65513, 138, 136, 135, 201, 158, 155, 128, 157, 140, 201, 157, 134, 201, 138, 136, 138, 129, 140, 201, 143, 128, 133, 140, 201, 128, 135, 201, 135, 140, 157, 158, 134, 155, 130, 201, 157, 136, 154, 130, 197, 201, 138, 136, 138, 129, 140, 201, 143, 128, 133, 140, 201, 154, 128, 147, 140, 211, 201}) + file.length() + sizeLabel + writer.getWrittenCount());
            } else {
                if (VideoCacheManager.debugMode)
                    Log.w(TAG, decrypt_string.decrypt(new int[]{6755, 0, 2, 13, 68, 23, 67, 20, 17, 10, 23, 6, 67, 23, 12, 67, 0, 2, 0, 11, 6, 67, 5, 10, 15, 6, 67, 10, 13, 67, 13, 6, 23, 20, 12, 17, 8, 67, 23, 2, 16, 8, 79, 67, 0, 2, 0, 11, 6, 67, 5, 10, 15, 6, 67, 16, 10, 25, 6, 89, 67}) + file.length() + sizeLabel + writer.getWrittenCount());
            }

            // The stored size, or 0 without an entry, is passed to reportProgress together with
            // the offset after each chunk.
            CacheEntry entryTmp = dispatcher.query(cacheKey, getSourceType());
            int cacheLength = 0;
            if (entryTmp != null) {
                cacheLength = entryTmp.size;
            }
            byte[] buffer = new byte[8192];
            InputStream body = response.getBody();
            int len;
            // read returns -1 at end of stream; reads of 0 bytes are skipped without writing.
            while ((len = body.read(buffer)) >= 0) {
                checkNotCancelled();
                if (len > 0) {
                    writer.write(buffer, 0, len);
                    bytesWritten += len;
                    if (fileWriter != null) {
                        try {
                            fileWriter.write(buffer, 0, len);
                        } catch (Throwable e) {
                            // After one failed file write the writer is closed and dropped, so the
                            // rest of the stream goes to the player only and the file keeps its
                            // contiguous prefix.
                            fileWriter.close();
                            if (VideoCacheManager.debugMode)
                                Log.e(TAG, decrypt_string.decrypt(new int[]{65361, 48, 33, 33, 52, 63, 53, 113, 37, 62, 113, 50, 48, 50, 57, 52, 113, 55, 56, 61, 52, 113, 52, 35, 35, 62, 35, 113, 56, 63, 113, 63, 52, 37, 38, 62, 35, 58, 113, 37, 48, 34, 58, 112, 112, 112, 113}) + Log.getStackTraceString(e));
                            fileWriter = null;
                        }
                    }
                    reportProgress(cacheLength, writer.getWrittenCount());
                }
                checkNotCancelled();
            }
            if (VideoCacheManager.debugMode)
                Log.i(TAG, decrypt_string.decrypt(new int[]{30547, 33, 54, 50, 55, 115, 53, 33, 60, 62, 115, 61, 54, 39, 115, 48, 60, 62, 35, 63, 54, 39, 54, 114}));
            markFinished();
        } finally {
            VideoProxyUtils.closeQuietly(response.getBody());
            if (fileWriter != null) {
                fileWriter.close();
            }

            // Runs on success and failure alike: the body byte count and the elapsed milliseconds
            // since the request started are added to the shared counters.
            attemptCount.addAndGet(bytesWritten);
            bytesLoaded.addAndGet(SystemClock.elapsedRealtime() - timeOut);
        }
    }

    /**
     * Besides the base cancellation, stops the background loader so it does not keep filling the
     * file after the request ends.
     */
    @Override
    public void cancel() {
        super.cancel();
        releaseLoader();
    }

    private void releaseLoader() {
        // The field is cleared before cancelling, so only the loader read here is cancelled and
        // later reads see no loader.
        DownloadTask2 loader = currentLoader;
        currentLoader = null;
        if (loader != null) {
            loader.cancel();
        }
    }

    private void logRange(boolean inCache, int start, int end, int total, int written) {
    }

    /**
     * Collects the constructor inputs; build requires both the cache store and the socket, and the
     * listener may stay null.
     */
    public static final class Builder {
        CacheStore cacheConfig;
        BaseCache config;
        Socket socket;
        Listener listener;

        Builder() {
        }

        Builder setCacheConfig(CacheStore config) {
            if (config == null)
                throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{4879, 107, 109, 47, 50, 50, 47, 97, 122, 99, 99}));
            this.cacheConfig = config;
            return this;
        }

        Builder setSocket(Socket socket) {
            if (socket == null)
                throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{5599, 172, 176, 188, 180, 186, 171, 255, 226, 226, 255, 177, 170, 179, 179}));
            this.socket = socket;
            return this;
        }

        Builder setListener(Listener listener) {
            this.listener = listener;
            return this;
        }

        SocketProxyTask build() {
            if (cacheConfig == null || socket == null) {
                throw new IllegalArgumentException();
            }
            return new SocketProxyTask(this);
        }
    }

    public interface Listener {
        void onStart(SocketProxyTask task);

        void onEnd(SocketProxyTask task);
    }

    /**
     * Wraps the socket output: writeOnce sends the header block at most once, write sends body
     * bytes and advances the offset.
     */
    public static class ResponseWriter {
        private final OutputStream outputStream;
        /**
         * Offset in the resource of the next body byte; it starts at the request's minLimit and
         * counts only bytes passed to write, not the header.
         */
        private int writtenCount;
        /**
         * Set only after a header write succeeds, so a failed attempt lets a later item send the
         * header again.
         */
        private boolean written;

        ResponseWriter(OutputStream out, int initWritten) {
            this.outputStream = out;
            writtenCount = initWritten;
        }

        boolean isWritten() {
            return written;
        }

        /**
         * Calls after the first successful write are ignored. Example: a 300-byte header leaves
         * writtenCount unchanged, so file and network offsets stay aligned with body data.
         */
        void writeOnce(byte[] buffer, int offset, int count) throws ResponseWriteException {
            if (!written) {
                try {
                    outputStream.write(buffer, offset, count);
                    written = true;
                } catch (IOException e) {
                    throw new ResponseWriteException(e);
                }
            }
        }

        /**
         * An IOException from the socket becomes ResponseWriteException, which handleResponse
         * treats as the player having gone away.
         */
        void write(byte[] buffer, int offset, int len) throws ResponseWriteException {
            try {
                outputStream.write(buffer, offset, len);
                writtenCount += len;
            } catch (IOException e) {
                throw new ResponseWriteException(e);
            }
        }

        int getWrittenCount() {
            return writtenCount;
        }
    }
}
