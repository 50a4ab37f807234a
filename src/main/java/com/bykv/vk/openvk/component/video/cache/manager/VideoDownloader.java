/*
 * Downloads one video into a local cache file, resuming after the bytes already stored, and
 * reports the outcome to the registered PreloadCallback listeners. addListener does one of three
 * things: it joins the caller to a running download, answers at once with code 200 when the file
 * already counts as downloaded, or starts executeRequest. The asynchronous response handler
 * streams the body into the partial cache file, renames it to the complete file when the expected
 * length is reached, and then notifies listeners. The listener list and the downloading flag are
 * shared between the caller thread and the callback thread and are guarded by a lock on the
 * PreloadCallback class.
 */
package com.bykv.vk.openvk.component.video.cache.manager;

import android.content.Context;

import com.bykv.vk.openvk.component.video.api.preload.IVideoPreloader.PreloadCallback;
import com.bykv.vk.openvk.component.video.api.CompatSwitch;
import com.bykv.vk.openvk.component.video.api.model.VideoParams;
import com.bykv.vk.openvk.component.video.api.util.Logger2;
import com.bykv.vk.openvk.component.video.player.util.FileCacheUtils;
import com.bytedance.sdk.component.yp.request.HttpClient;
import com.bytedance.sdk.component.yp.request.Call2;
import com.bytedance.sdk.component.yp.request.RawResponse;
import com.bytedance.sdk.component.yp.request.Request2;
import com.bytedance.sdk.component.yp.request.RequestConfig;
import com.bytedance.sdk.component.net.request.ResponseBody;
import com.common.decrypt_string;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class VideoDownloader {
    /**
     * Read between body reads on the network callback thread while setCancelled may write it from
     * another thread, so it is volatile.
     */
    private volatile boolean cancelled = false;
    private Context context;
    private VideoParams config;
    /**
     * cacheFile receives the partial bytes and completeFile is the finished name; both are derived
     * from the same name and codec, so a rename moves the cache entry between states.
     */
    private File cacheFile = null;
    private File completeFile = null;
    /**
     * Listeners waiting on the current download; every notify method calls them once and then
     * empties the list.
     */
    private final List<PreloadCallback> listeners = new ArrayList<>();
    /**
     * True from the start of a request until a notify method resets it. While true, new listeners
     * only join the running download.
     */
    private volatile boolean downloading = false;

    public VideoDownloader(Context context, VideoParams config) {
        this.context = context;
        this.config = config;
        this.cacheFile = FileCacheUtils.getFileWithSuffix(config.getName(), config.getResolvedCodec());
        this.completeFile = FileCacheUtils.getCacheFile(config.getName(), config.getResolvedCodec());
    }

    public void addListener(PreloadCallback listener) {
        // The check is repeated under the lock because a notify method may finish and reset the
        // flag in between. In that case the listener falls through and starts a fresh check or
        // download.
        if (downloading) {
            synchronized (PreloadCallback.class) {
                if (downloading) {
                    listeners.add(listener);
                    return;
                }
            }
        }
        listeners.add(listener);
        if (isDownloaded()) {
            Logger2.info(decrypt_string.decrypt(new int[]{56044,186,133,136,137,131,188,158,137,128,131,141,136}),
                    decrypt_string.decrypt(new int[]{9922,129,163,161,170,167,226,164,171,174,167,226,171,177,226,167,186,171,177,182}));
            // The delay is set to 1 for a cache hit answered here, and to 0 just before a network
            // request.
            config.setDelay(1);
            notifyComplete(config, 200);
            CacheRegistry.release(config);
            return;
        }
        downloading = true;
        config.setDelay(0);
        executeRequest();
    }

    /**
     * A partial file counts as complete when its length reaches getResolvedSize, or a positive
     * getJsonInt. For example, 512000 cached bytes against a size of 500000 returns true. When
     * resolved mode is enabled, only the existence of completeFile counts.
     */
    private boolean isDownloaded() {
        if (completeFile.exists()) {
            return true;
        }
        if (config.isResolvedEnabled()) {
            return false;
        }
        if (cacheFile.length() >= config.getResolvedSize()) {
            return true;
        }
        return config.getJsonInt() > 0 && cacheFile.length() >= config.getJsonInt();
    }

    private void executeRequest() {
        RequestConfig.RequestConfigBuilder configBuilder;
        // A network provider, when one is set, supplies the request config builder; otherwise a
        // default builder is built. Both get the same three timeouts from config.
        if (CompatSwitch.getNetworkProvider() != null) {
            configBuilder = CompatSwitch.getNetworkProvider().createRequestConfigBuilder();
        } else {
            configBuilder = new RequestConfig.RequestConfigBuilder(decrypt_string.decrypt(new int[]{3446,0,41,6,4,19,26,25,23,18}));
        }
        configBuilder.connectTimeout(config.getConnectTimeout(), TimeUnit.MILLISECONDS)
                .readTimeout(config.getReadTimeout(), TimeUnit.MILLISECONDS)
                .writeTimeout(config.getWriteTimeout(), TimeUnit.MILLISECONDS);

        RequestConfig requestConfig = configBuilder.build();
        Request2.RequestBuilder requestBuilder = new Request2.RequestBuilder();

        long length = cacheFile.length();
        int resolvedSize = config.getResolvedSize();
        boolean resolvedEnabled = config.isResolvedEnabled();

        // A positive jsonInt either makes the request open-ended, when it reaches the resolved
        // duration, or replaces the size limit. With jsonInt 300000 below the duration,
        // resolvedSize becomes 300000.
        int jsonInt = config.getJsonInt();
        if (jsonInt > 0) {
            if (jsonInt >= config.getResolvedDuration()) {
                resolvedEnabled = true;
            } else {
                resolvedSize = jsonInt;
            }
        }

        // Resume from the bytes already cached, open-ended or up to the size limit
        String valueSeparator = decrypt_string.decrypt(new int[]{46860,33});
        String valuePrefix = decrypt_string.decrypt(new int[]{19415,181,174,163,178,164,234});
        String headerName = decrypt_string.decrypt(new int[]{43090,0,19,28,21,23});
        // In open-ended mode the header value is prefix, cached length and separator only;
        // otherwise resolvedSize is appended. With 1000 bytes cached and a limit of 300000, the
        // value ends in 1000, the separator, then 300000.
        if   (resolvedEnabled) {
            requestBuilder.header(headerName, valuePrefix + length + valueSeparator).url(config.getResolvedUrl())
                    .get().build();
        } else {
            requestBuilder.header(headerName, valuePrefix + length + valueSeparator + resolvedSize).url(config.getResolvedUrl())
                    .get().build();
        }

        // The call is enqueued, so both callbacks run later on another thread. They capture the
        // cached length as it was when the request was built.
        requestConfig.newCall(requestBuilder.build()).enqueue(new HttpClient() {
            @Override
            public void onFailure(Call2 call2, IOException e) {
                // 601 is the code reported for transport failures and for a null response, as
                // opposed to an HTTP status.
                notifyError(config, 601, e.getMessage());
                CacheRegistry.release(config);
            }

            @Override
            public void onResponse(Call2 call2, RawResponse rawResponse) throws IOException {
                RandomAccessFile out = null;
                InputStream stream = null;
                ResponseBody responseBody = null;
                // Writing starts at the number of bytes already cached, so a ranged body is
                // appended after them.
                long writeOffset = length;
                String logSizePrefix = decrypt_string.decrypt(new int[]{38031,175,223,253,234,227,224,238,235,175,252,230,245,234,178});
                String logUrlPrefix = decrypt_string.decrypt(new int[]{42637,221,255,232,173,235,228,227,236,225,225,244,173});
                String logTag = decrypt_string.decrypt(new int[]{51604,194,253,240,241,251,196,230,241,248,251,245,240});
                try {
                    if (rawResponse != null){
                        boolean successful = rawResponse.isSuccessful();
                        if (successful){
                            responseBody = rawResponse.body();
                        }
                        // end stays 0 when the response is unsuccessful or has no body. stream
                        // then stays null and the next check reports the HTTP code and message.
                        long end = 0;
                        if (successful){
                            responseBody = rawResponse.body();
                            if (responseBody != null){
                                // end is the absolute file length expected once this body is fully
                                // written; with 1000 bytes cached and a 4000-byte body it is 5000.
                                // A plain 200 carries the whole file, so it is written from the start.
                                if (rawResponse.code() == 200) {
                                    writeOffset = 0;
                                }
                                end = writeOffset + responseBody.contentLength();
                                stream = responseBody.byteStream();
                            }
                        }

                        if (stream == null){
                            notifyError(config, rawResponse.code(), rawResponse.message());
                            return;
                        }
                        // A RandomAccessFile is used so each flush can be written at an absolute
                        // offset rather than appended.
                        out = new RandomAccessFile(cacheFile, decrypt_string.decrypt(new int[]{4302,188,185}));
                        int n;
                        // The 8 KiB buffer is filled across several reads; off is how much of it
                        // currently holds unflushed data.
                        byte[] bytes = new byte[8 * 1024];
                        int off = 0;
                        long writeTotal = 0;
                        while ((n = stream.read(bytes, off, bytes.length - off)) != -1) {
                            // Cancellation is checked after each read and reported through
                            // onLoadCached. Bytes flushed so far stay in cacheFile for a later
                            // resume.
                            if (cancelled) {
                                notifyCancel(config, rawResponse.code());
                                return;
                            }
                            off += n;
                            writeTotal += n;
                            // Flush when the buffer is full or the last bytes of the body have arrived
                            if (off == bytes.length || writeOffset + off == end) {
                                FileCacheUtils.writeBytesAt(out, bytes, Long.valueOf(writeOffset).intValue(), off, config.getResolvedCodec());
                                // writeOffset always holds the absolute file position where the
                                // next flush will start.
                                writeOffset += off;
                                off = 0;
                            }
                        }
                        // This flushes the remainder when the stream ends before the buffer fills
                        // and before end is reached, for example when the body is shorter than its
                        // declared length.
                        if (off > 0) {
                            FileCacheUtils.writeBytesAt(out, bytes, Long.valueOf(writeOffset).intValue(), off, config.getResolvedCodec());
                            writeOffset += off;
                            off = 0;
                        }

                        // The partial file is promoted only in resolved mode and only when its
                        // length matches the expected end exactly. Otherwise it stays partial and
                        // isDownloaded judges it by length next time.
                        if (config.isResolvedEnabled()) {
                            if (end == cacheFile.length()) {
                                moveToComplete();
                            }
                        }
                        notifyComplete(config, rawResponse.code());
                    } else {
                        notifyError(config, 601, decrypt_string.decrypt(new int[]{33319,105,66,83,80,72,85,76,7,75,78,73,76,7,65,70,78,75,66,67,9}));
                    }
                } catch (Throwable t) {
                    // On any exception both the partial and the complete file are deleted, so a
                    // later attempt starts from zero. The HTTP code is reported when a response
                    // exists.
                    t.printStackTrace();
                    deleteFiles();
                    notifyError(config, rawResponse != null ? rawResponse.code() : 601, t.getMessage());
                } finally {
                    closeQuietly(out);
                    closeQuietly(stream);
                    closeQuietly(responseBody);
                    closeQuietly(rawResponse);
                    Logger2.info(logTag, logUrlPrefix, config.getResolvedUrl(), logSizePrefix, config.getResolvedSize());
                    CacheRegistry.release(config);
                }
            }
        });
    }

    /**
     * Close failures are swallowed so that one failing close does not stop the later ones in the
     * finally block.
     */
    private void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignored) {}
        }
    }

    public VideoParams getConfig() {
        return config;
    }

    /**
     * Only takes effect while a body is being read; a request still waiting for its response is
     * not stopped by it.
     */
    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    /**
     * All three notify methods lock on the PreloadCallback class, shared by every downloader, so no
     * listener is added while the list is being walked.
     */
    private void notifyComplete(VideoParams params, int code) {
        synchronized (PreloadCallback.class) {
            for (PreloadCallback callback : listeners) {
                if (callback != null) {
                    callback.onLoadFinished(params, code);
                }
            }
            listeners.clear();
            downloading = false;
        }
    }

    private void notifyError(VideoParams params, int code, String msg) {
        // The same locking and reset as notifyComplete, but each listener receives onLoadFailed
        // with the code and message.
        synchronized (PreloadCallback.class) {
            for (PreloadCallback callback : listeners) {
                if (callback != null) {
                    callback.onLoadFailed(params, code, msg);
                }
            }
            listeners.clear();
            downloading = false;
        }
    }

    private void notifyCancel(VideoParams params, int code) {
        // A cancelled download is reported through onLoadCached with the response code, then the
        // list is cleared as in the other notify methods.
        synchronized (PreloadCallback.class) {
            for (PreloadCallback callback : listeners) {
                if (callback != null) {
                    callback.onLoadCached(params, code);
                }
            }
            listeners.clear();
            downloading = false;
        }
    }

    /**
     * Removes both the partial and the complete file. Errors are printed rather than thrown,
     * because this runs inside the response error handler.
     */
    private void deleteFiles() {
        try {
            completeFile.delete();
            cacheFile.delete();
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    private void moveToComplete() {
        try {
            // A failed rename is logged, not rethrown, so the caller still reports completion and
            // the bytes remain under the partial name.
            if (!cacheFile.renameTo(completeFile)) {
                throw new IOException(decrypt_string.decrypt(new int[]{36879,74,125,125,96,125,47,125,106,97,110,98,102,97,104,47,105,102,99,106,47}) + cacheFile
                        + decrypt_string.decrypt(new int[]{21177,153,205,214,153}) + completeFile + decrypt_string.decrypt(new int[]{13393,113,55,62,35,113,50,62,60,33,61,52,37,56,62,63,112}));
            }
        } catch (Throwable t) {
            t.printStackTrace();
            Logger2.info(decrypt_string.decrypt(new int[]{5450,28,35,46,47,37,26,56,47,38,37,43,46}), t.getMessage());
        }
    }
}
