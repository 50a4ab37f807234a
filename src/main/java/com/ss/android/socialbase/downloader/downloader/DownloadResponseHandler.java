/*
 * Streams one response body into the task's temp file, starting at the task's current offset, and
 * keeps a count of bytes written against an expected length. download() takes buffers from a
 * BufferQueue, writes them through a BufferedFileWriter, and reports each read to the shared
 * ChunkCallback under that object's lock. saveProgressIfDue then decides when flushAndSave
 * persists offsets through notifyProgress and the cache or database. pause() and cancel() set
 * volatile flags that the loop checks, and they close the connection on an executor so a pending
 * read can end. After the loop, a final save and a monitor event always run, and then the written
 * length may be checked.
 */
package com.ss.android.socialbase.downloader.downloader;

import android.os.SystemClock;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.buffer.ReadBuffer;
import com.ss.android.socialbase.downloader.cache.DatabaseCache;
import com.ss.android.socialbase.downloader.constants.ManufacturerConstants;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.exception.PauseReserveWifiException;
import com.ss.android.socialbase.downloader.exception.StatusException;
import com.ss.android.socialbase.downloader.exception.WifiRequiredException;
import com.ss.android.socialbase.downloader.impls.DownloadManagerImpl;
import com.ss.android.socialbase.downloader.impls.FileStore;
import com.ss.android.socialbase.downloader.stream.BufferQueue;
import com.ss.android.socialbase.downloader.stream.PrefetchReader;
import com.ss.android.socialbase.downloader.io.SimpleStreamReader;
import com.ss.android.socialbase.downloader.lifecycle.ActivityLifecycleMonitor;
import com.ss.android.socialbase.downloader.logger.DownloadLogger;
import com.ss.android.socialbase.downloader.model.BufferedFileWriter;
import com.ss.android.socialbase.downloader.model.DownloadInfo2;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.monitor.DownloadMonitor;
import com.ss.android.socialbase.downloader.network.BaseNetworkListener;
import com.ss.android.socialbase.downloader.network.ResponseConnection;
import com.ss.android.socialbase.downloader.task.ChunkCallback;
import com.ss.android.socialbase.downloader.settings.DownloadSettings;
import com.ss.android.socialbase.downloader.util.DownloadUtils;
import com.ss.android.socialbase.downloader.util.FeatureGate;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;

public class DownloadResponseHandler {
    private static String TAG = "ResponseHandler";
    private final boolean trackTiming;
    /** 为 true 时在 rateLimiter 锁内先检查暂停状态再更新进度 */
    private final boolean useSyncLock;
    /**
     * Nanosecond timing totals, added to only while trackTiming is set and passed to
     * DownloadMonitor at the end of download().
     */
    private long downloadDurationNanos;
    private long readNanos;
    private long writeNanos;
    private long saveTimeNanos;
    private final DownloadInfo downloadInfo;
    private final ResponseConnection connection;
    private final DownloadInfo2 task;
    private DownloadCacheApi handler;
    private final String requestName;
    private DownloadDao progressListener;
    private final ChunkCallback rateLimiter;
    /**
     * Written by pause() or cancel() from other threads and read by the download loop, hence
     * volatile.
     */
    private volatile boolean cancelled;
    private volatile boolean paused;
    /**
     * Bytes this response should write, counted from startBytes; a negative value turns off both
     * the truncation and the final length check.
     */
    private volatile long expectedBytes;
    private volatile long contentLength;
    /**
     * Offset where this response began writing, so downloadedBytes - startBytes is the number of
     * bytes this handler has written.
     */
    private long startBytes;
    private long downloadedBytes;
    boolean openLimitSpeed;
    private BaseException lastException;
    private BufferedFileWriter fileWriter;
    private FileStore fileStore;
    /**
     * When set, saves are driven only by elapsed time: the fast interval in the foreground, the
     * slow one otherwise. When not set, both intervals are zero and unused.
     */
    private final boolean useSaveTimeLimit;
    private final long fastSaveIntervalMillis;
    private final long slowSaveIntervalMillis;
    /**
     * Value of downloadedBytes at the last successful flush; it does not advance when a flush
     * fails.
     */
    private volatile long savedBytes;
    private volatile long lastSaveTimeMillis;
    private final ActivityLifecycleMonitor downloadConfig;
    private boolean useLargeBuffer;
    private final DownloadSettings settings;


    /**
     * fileStore and handler are taken from the global cache only when that cache is a
     * DownloadManagerImpl; otherwise both stay null. Progress starts at the task's current offset.
     */
    public DownloadResponseHandler(DownloadInfo downloadInfo, String downloadTag, ResponseConnection connection, DownloadInfo2 task, ChunkCallback callback) {
        this.savedBytes = 0L;
        this.lastSaveTimeMillis = 0L;
        this.downloadInfo = downloadInfo;
        this.requestName = downloadTag;
        this.progressListener = DownloadManager.getDownloadCache();
        if (progressListener instanceof DownloadManagerImpl) {
            DownloadManagerImpl manager = (DownloadManagerImpl) progressListener;
            this.fileStore = manager.getDownloadInfoCache();
            this.handler = manager.getDatabase();
        }
        this.connection = connection;
        this.task = task;
        this.rateLimiter = callback;
        this.downloadedBytes = task.getCurrentOffset();
        startBytes = downloadedBytes;
        // A root task expects its whole segment length, while any other task expects what the task
        // reports as remaining.
        if (task.isRoot()) {
            this.expectedBytes = task.getSegmentLength();
        } else {
            this.expectedBytes = task.calculateRemaining(false);
        }
        this.contentLength = task.getEndOffset();
        this.downloadConfig = ActivityLifecycleMonitor.getInstance();
        this.settings = DownloadSettings.getById(downloadInfo.getId());
        // A setting equal to 1 switches saving to time-based intervals.
        this.useSaveTimeLimit = settings.getInt(decrypt_string.decrypt(new int[] {6904, 139, 129, 150, 155, 167, 139, 140, 138, 153, 140, 157, 159, 129}), 0) == 1;
        if (useSaveTimeLimit) {
            long rawFast = settings.getInt(decrypt_string.decrypt(new int[] {22028, 127, 117, 98, 111, 83, 101, 98, 120, 105, 126, 122, 109, 96, 83, 97, 127, 83, 106, 107}), 5000);
            long rawSlow = settings.getInt(decrypt_string.decrypt(new int[] {25739, 248, 242, 229, 232, 212, 226, 229, 255, 238, 249, 253, 234, 231, 212, 230, 248, 212, 233, 236}), 1000);
            // Both intervals are clamped to at least 500 ms, so a configured 200 becomes 500.
            this.fastSaveIntervalMillis = Math.max(rawFast, 500L);
            this.slowSaveIntervalMillis = Math.max(rawSlow, 500L);
        } else {
            this.fastSaveIntervalMillis = 0;
            this.slowSaveIntervalMillis = 0;
        }
        this.trackTiming = settings.getInt(decrypt_string.decrypt(new int[] {54683, 246, 244, 245, 242, 239, 244, 233, 196, 233, 236})) == 1;
        // The sync-lock mode is decided once, from feature bit 65536.
        this.useSyncLock = FeatureGate.isEnabled(65536);
    }

    public long getDownloadedBytes() {
        return downloadedBytes;
    }

    private boolean isStopped() {
        return (cancelled || paused);
    }

    /**
     * Repeated calls do nothing. Closing the connection lets a read that is blocked inside
     * download() return or fail, so the loop reaches its flag check.
     */
    public void cancel() {
        if (cancelled) {
            return;
        }
        cancelled = true;
        closeConnectionAsync();
    }

    /**
     * The flag is set inside the rateLimiter lock. In sync-lock mode, a progress update or final
     * save that is in flight therefore either finishes before the pause or is skipped entirely.
     */
    public void pause() {
        if (paused) {
            return;
        }
        synchronized (rateLimiter) {
            paused = true;
        }
        closeConnectionAsync();
    }

    /**
     * The close runs on the CPU executor and any error from it is ignored. With no executor,
     * nothing is closed here, and the loop sees the flag only after its current take() returns.
     */
    private void closeConnectionAsync() {
        if (connection == null) {
            return;
        }
        ExecutorService downloadExecutor = DownloadManager.getCpuExecutor();
        if (downloadExecutor != null) {
            downloadExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        connection.close();
                    } catch (Throwable ignored) {
                        //ignored
                    }
                }
            });
        }
    }

    /**
     * Rebases the handler on a new offset. Because startBytes is set to currentOffset, the count
     * of bytes written restarts at zero.
     */
    public void setProgress(long currentOffset, long length, long rangeLength) {
        this.downloadedBytes = currentOffset;
        startBytes = currentOffset;
        this.contentLength = length;
        this.expectedBytes = rangeLength;
    }

    /**
     * Changes only the total length and the expected range; the written count and start offset are
     * left as they are.
     */
    public void setExpectedProgress(long length, long rangeLength) {
        this.contentLength = length;
        this.expectedBytes = rangeLength;

    }

    /**
     * Returns at once if already stopped. Throws StatusException 1004 when the reported content
     * length is zero, before any file is opened.
     */
    public void download() throws BaseException {
        if (isStopped() || task == null) {
            return;
        }
        long responseLength = DownloadUtils.getContentLength(connection);
        if (responseLength == 0L) {
            String errorMsg = decrypt_string.decrypt(new int[] {24321, 117, 105, 100, 33, 98, 110, 111, 117, 100, 111, 117, 44, 109, 100, 111, 102, 117, 105, 33, 104, 114, 33, 49});
            throw new StatusException(1004, errorMsg);
        }

        // Used only in the length-mismatch message.
        long startContentLength = task.getStartOffset();
        long startTimeNanos = System.nanoTime();
        boolean isNetworkListener = connection instanceof BaseNetworkListener;
        BufferQueue streamReader = null;
        // 为 true 时，结束后需要校验写入长度
        boolean finished = false;

        try {
            // The writer is opened on the temp path with a buffer setting that defaults to -1. The
            // seek places resumed data at downloadedBytes, and a seek failure becomes error 1054.
            fileWriter = DownloadUtils.createFileWriter(downloadInfo, downloadInfo.getTempPath(), downloadInfo.getTempName(), settings.getInt(decrypt_string.decrypt(new int[] {35533, 171, 161, 184, 190, 165, 146, 175, 184, 171, 171, 168, 191, 146, 190, 164, 183, 168, 146, 175, 180, 185, 168}), -1));
            try {
                fileWriter.seek(this.downloadedBytes);
            } catch (IOException e2) {
                throw new BaseException(1054, e2);
            }

            // A null stream becomes error 1042.
            InputStream stream = connection.getInputStream();
            if (stream == null) {
                throw new BaseException(1042, new IOException(decrypt_string.decrypt(new int[] {55288, 145, 150, 136, 141, 140, 171, 140, 138, 157, 153, 149, 216, 145, 139, 216, 150, 141, 148, 148})));
            }
            downloadInfo.updateRealStartDownloadTime();
            // createStreamReader sets useLargeBuffer, so it must run before that flag is copied
            // into the download info.
            streamReader = createStreamReader(stream);
            downloadInfo.setIsRwConcurrent(useLargeBuffer);
            openLimitSpeed = downloadInfo.getOpenLimitSpeed();
            long limitBytesPerSec = ManufacturerConstants.LIMIT_SPEED_BYTES;
            long interval = ManufacturerConstants.LIMIT_SPEED_INTERVAL;
            // Per-interval budget. A limit of 1,000,000 bytes/s with a 100 ms interval gives
            // 1000/100 = 10 windows, so 100,000 bytes per window. The interval must be between 1
            // and 1000 ms for 1000L / interval to be nonzero.
            long limitBytesPerInterval = limitBytesPerSec / (1000L / interval);
            long startTime = System.currentTimeMillis();
            long tempRead = 0;

            while (true) {
                if (isStopped()) {
                    break;
                }

                long readStart = this.trackTiming ? System.nanoTime() : 0L;
                ReadBuffer readResult = streamReader.take();
                if (this.trackTiming) {
                    readNanos += System.nanoTime() - readStart;
                }
                int readBytes = readResult.readCount;
                // A count of -1 marks end of stream, and finished enables the final length check.
                if (readBytes == -1) {
                    finished = true;
                    break;
                }
                // 截断超出预期长度的数据
                if (!downloadInfo.isIgnoreDataVerify()
                        && expectedBytes > this.downloadedBytes - startBytes
                        && expectedBytes < this.downloadedBytes - startBytes + (long) readBytes) {
                    // For example, with expected 1000, 900 already written and a read of 200, then
                    // 1000 > 900 and 1000 < 1100, so only 100 bytes are written.
                    readBytes = (int) (expectedBytes - (this.downloadedBytes - startBytes));
                }

                long writeStart = this.trackTiming ? System.nanoTime() : 0L;
                fileWriter.write(readResult.buf, 0, readBytes);
                if (this.trackTiming) {
                    writeNanos += System.nanoTime() - writeStart;
                }
                // The buffer goes back to the reader only after write() has consumed it.
                streamReader.recycle(readResult);
                this.downloadedBytes += readBytes;
                tempRead += readBytes;
                // onBytesRead reports whether a save is needed now. In sync-lock mode, a paused
                // handler skips both the progress update and the save, matching the lock taken in
                // pause().
                synchronized (rateLimiter) {
                    boolean needSaveNow;
                    if (useSyncLock) {
                        if (!paused) {
                            needSaveNow = rateLimiter.onBytesRead(readBytes);
                            notifyProgress(this.fileStore);
                            saveProgressIfDue(needSaveNow);
                        }
                    } else {
                        needSaveNow = rateLimiter.onBytesRead(readBytes);
                        notifyProgress(this.fileStore);
                        saveProgressIfDue(needSaveNow);
                    }
                }

                // These checks run after every buffer and abort the download by throwing.
                if (!downloadInfo.isDownloadWithWifiValid()) {
                    throw new WifiRequiredException();
                }
                if (!downloadInfo.isPauseReserveWithWifiValid()) {
                    throw new PauseReserveWifiException();
                }
                // 已达到预期长度
                if (!this.downloadInfo.isIgnoreDataVerify()
                        && expectedBytes >= 0
                        && expectedBytes <= (this.downloadedBytes - startBytes)) {
                    // For example, with expected 1000 and 1000 written, the loop stops even if the
                    // stream still has data. A negative expected value never stops it here.
                    finished = true;
                    break;
                }
                // 限速
                if (openLimitSpeed && tempRead > limitBytesPerInterval) {
                    // Once the window has taken more than its budget, the thread sleeps for the
                    // rest of the interval. For example, 40 ms used of 100 gives a 60 ms sleep. An
                    // interrupt is only printed, and the window restarts.
                    long currentTime = System.currentTimeMillis();
                    long timeInterval = currentTime - startTime;
                    if (timeInterval < interval) {
                        try {
                            Thread.sleep(interval - timeInterval);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    startTime = System.currentTimeMillis();
                    tempRead = 0;
                }
            }
        } catch (BaseException e) {
            // The exception is recorded and rethrown unless a setting is enabled and the handler
            // is stopped. In that case it is swallowed and finished stays false.
            DownloadLogger.w(TAG, new StringBuilder().append(decrypt_string.decrypt(new int[] {40855, 255, 246, 249, 243, 251, 242, 197, 242, 228, 231, 248, 249, 228, 242, 173, 183, 213, 246, 228, 242, 210, 239, 244, 242, 231, 227, 254, 248, 249, 183, 242, 183, 170, 183})).append(e).toString());
            if (!settings.isEnabled(decrypt_string.decrypt(new int[] {1851, 82, 92, 85, 84, 73, 94, 100, 89, 90, 72, 94, 100, 94, 67, 100, 84, 85, 100, 72, 79, 84, 75, 100, 72, 79, 90, 79, 78, 72})) || !this.isStopped()) {
                if (DownloadLogger.isDebug()) {
                    e.printStackTrace();
                }
                lastException = e;
                throw e;
            }
        } catch (Throwable e) {
            // Other throwables go to the network listener, if there is one. When not stopped,
            // parseException turns them into a recorded BaseException. If it returns without
            // throwing, finished is set. When stopped, they are swallowed.
            if (isNetworkListener) {
                ((BaseNetworkListener) connection).onError(e);
            }
            DownloadLogger.w(TAG, new StringBuilder().append(decrypt_string.decrypt(new int[] {42150, 206, 199, 200, 194, 202, 195, 244, 195, 213, 214, 201, 200, 213, 195, 156, 134, 195, 134, 155, 134})).append(e).toString());
            if (!isStopped()) {
                if (DownloadLogger.isDebug()) {
                    e.printStackTrace();
                }
                try {
                    DownloadUtils.parseException(e, decrypt_string.decrypt(new int[] {5861, 183, 128, 150, 149, 138, 139, 150, 128, 173, 132, 139, 129, 137, 128, 151}));
                } catch (BaseException handled) {
                    lastException = handled;
                    throw handled;
                }
                finished = true;
            }
        } finally {
            // The connection and reader are closed before the final save. The writer is closed in
            // the inner finally even if the save throws.
            if (connection != null) {
                connection.close();
            }
            if (streamReader != null) {
                streamReader.cancel();
            }
            try {
                if (useSyncLock) {
                    synchronized (rateLimiter) {
                        if (!this.paused) {
                            this.notifyProgress(this.fileStore);
                            if (this.fileWriter != null) {
                                this.flushAndSave();
                            }
                        }
                    }
                } else {
                    this.notifyProgress(this.fileStore);
                    if (this.fileWriter != null) {
                        this.flushAndSave();
                    }
                }
            } finally {
                DownloadUtils.closeAll(new Closeable[] {fileWriter});
            }
            // Reported whether the download succeeded, failed or was stopped, together with the
            // flags, the bytes written and any timing totals.
            downloadDurationNanos = System.nanoTime() - startTimeNanos;
            DownloadMonitor.reportEvent(settings, this.downloadInfo, this.requestName, this.connection, this.cancelled, this.paused, lastException, this.downloadedBytes - startBytes, this.downloadDurationNanos, this.trackTiming, this.readNanos, this.writeNanos, this.saveTimeNanos, null);
        }

        // The length check runs only after a normal finish: end of stream, expected length
        // reached, or an error that parseException let through.
        if (!finished || downloadInfo.isIgnoreDataVerify()) {
            return;
        }
        // 校验实际写入长度与预期长度是否一致
        long writtenBytes = this.downloadedBytes - startBytes;
        // For example, expected 1000 with 900 written throws 1051. A negative value on either side
        // skips the check.
        if (writtenBytes >= 0L && expectedBytes >= 0L && expectedBytes != writtenBytes) {
            String lengthMismatchMessage = String.format(decrypt_string.decrypt(new int[] {55964, 244, 253, 242, 248, 240, 249, 188, 248, 253, 232, 253, 188, 240, 249, 242, 251, 232, 244, 199, 185, 248, 193, 188, 189, 161, 188, 255, 243, 242, 232, 249, 242, 232, 188, 240, 249, 242, 251, 232, 244, 199, 185, 248, 193, 188, 248, 243, 235, 242, 240, 243, 253, 248, 223, 244, 233, 242, 247, 223, 243, 242, 232, 249, 242, 232, 208, 249, 242, 199, 185, 248, 193, 176, 188, 238, 253, 242, 251, 249, 199, 185, 248, 176, 188, 185, 248, 181, 188, 176, 188, 255, 233, 238, 238, 249, 242, 232, 188, 243, 250, 250, 239, 249, 232, 199, 185, 248, 193, 188, 176, 188, 244, 253, 242, 248, 240, 249, 188, 239, 232, 253, 238, 232, 188, 250, 238, 243, 241, 188, 185, 248}), writtenBytes, responseLength, expectedBytes, startContentLength, this.contentLength, this.downloadedBytes, this.startBytes);
            throw new BaseException(1051, lengthMismatchMessage);
        }
    }

    /**
     * The prefetching reader is used only when a setting equals 1, there is a single chunk and the
     * total exceeds 20971520 bytes (20 × 1024 × 1024). Its buffer count setting defaults to 4. If
     * building it throws, the simple reader is used. useLargeBuffer records which reader was
     * chosen.
     */
    private BufferQueue createStreamReader(InputStream stream) {
        int bufferSize = DownloadManager.getWriteBufferSize();
        if (settings.getInt(decrypt_string.decrypt(new int[] {43566, 92, 89, 113, 77, 65, 64, 77, 91, 92, 92, 75, 64, 90}), 0) == 1
                && this.downloadInfo.getChunkCount() == 1
                && this.downloadInfo.getTotalBytes() > 20971520L) {
            int prefetchCount = settings.getInt(decrypt_string.decrypt(new int[] {45679, 29, 24, 48, 12, 0, 1, 12, 26, 29, 29, 10, 1, 27, 48, 2, 14, 23, 48, 13, 26, 9, 9, 10, 29, 48, 12, 0, 26, 1, 27}), 4);
            try {
                PrefetchReader prefetchReader = new PrefetchReader(stream, bufferSize, prefetchCount);
                this.useLargeBuffer = true;
                return prefetchReader;
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        SimpleStreamReader simpleReader = new SimpleStreamReader(stream, bufferSize);
        this.useLargeBuffer = false;
        return simpleReader;
    }

    /**
     * In time mode, forceSave is ignored. For example, in the background with a 1000 ms slow
     * interval, an elapsed 1200 ms triggers a save. In byte mode, a save happens when the callback
     * forces one or shouldSave passes. lastSaveTimeMillis starts at 0, so the first elapsed value
     * is the whole uptime.
     */
    private void saveProgressIfDue(boolean forceSave) {
        long now = SystemClock.uptimeMillis();
        long elapsed = now - this.lastSaveTimeMillis;
        if (useSaveTimeLimit) {
            if (elapsed > (this.downloadConfig.isForeground() ? this.fastSaveIntervalMillis : this.slowSaveIntervalMillis)) {
                this.flushAndSave();
                this.lastSaveTimeMillis = now;
            }
        } else {
            long diffBytes = this.downloadedBytes - this.savedBytes;
            if (forceSave || this.shouldSave(diffBytes, elapsed)) {
                this.flushAndSave();
                this.lastSaveTimeMillis = now;
            }
        }
    }

    public long getSavedBytes() {
        return savedBytes;
    }

    /**
     * The flush and sync come first. Any failure is swallowed and nothing is persisted, so
     * savedBytes stays behind and a later check retries. Time is counted even when the flush
     * fails.
     */
    private void flushAndSave() {
        long start = this.trackTiming ? System.nanoTime() : 0, end;
        boolean flushOk = false;
        try {
            fileWriter.flushAndSync();
            flushOk = true;
        } catch (Exception ignored) {}
        if (flushOk) {
            downloadInfo.updateRealDownloadTime(true);
            // A multi-chunk download writes chunk offsets through notifyProgress(handler), then
            // the whole info through the proxy or the current bytes by download id. A single chunk
            // stores this handler's downloadedBytes under the task id instead.
            boolean chunked = downloadInfo.getChunkCount() > 1;
            // The proxy is picked by whether proxy mode equals 1 and may be null, which sends
            // updates to handler.
            DownloadManager2 downloadProxy = DownloadCenter.getInstance().getDownloadManager2(DownloadUtils.getProxyMode() == 1);
            if (chunked) {
                notifyProgress(handler);
                if (downloadProxy != null) {
                    downloadProxy.updateDownloadInfo(downloadInfo);
                } else {
                    handler.updateCurBytes(downloadInfo.getId(), downloadInfo.getCurBytes());
                }
            } else if (downloadProxy != null) {
                downloadProxy.updateDownloadInfo(downloadInfo);
            } else {
                handler.updateCurBytes(this.task.getTaskId(), this.downloadedBytes);
            }
            savedBytes = downloadedBytes;
        }
        if (this.trackTiming) {
            end = System.nanoTime() - start;
            saveTimeNanos += end;
        }
    }

    /**
     * Does nothing for a null listener. A DatabaseCache listener is served through the proxy, and
     * the method returns if there is none.
     */
    private void notifyProgress(ChunkOffsetStore listener) {
        if (listener == null) {
            return;
        }
        DownloadManager2 downloadProxy = null;
        boolean isDatabase = listener instanceof DatabaseCache;
        if (isDatabase) {
            downloadProxy = DownloadCenter.getInstance().getDownloadManager2(DownloadUtils.getProxyMode() == 1);
            if (downloadProxy == null) {
                return;
            }
        }
        // A root task reports through its first child. A root task with no children records its
        // offset under its own chunk index. A non-root task reports through itself.
        DownloadInfo2 tempTask = this.task.isRoot() ? this.task.getFirstChild() : this.task;
        if (tempTask == null) {
            if (this.task.isRoot()) {
                if (isDatabase && downloadProxy != null) {
                    downloadProxy.updateChunkBytes(this.task.getTaskId(), this.task.getChunkIndex(), this.downloadedBytes);
                } else {
                    listener.updateProgress(this.task.getTaskId(), this.task.getChunkIndex(), this.downloadedBytes);
                }
            }
            return;
        }
        // The child's current bytes are updated, and its range is written under both its chunk
        // index and its host chunk index.
        tempTask.setCurrentBytes(this.downloadedBytes);
        if (isDatabase && downloadProxy != null) {
            downloadProxy.updateChunkRange(tempTask.getTaskId(), tempTask.getChunkIndex(), tempTask.getHostChunkIndex(), this.downloadedBytes);
        } else {
            listener.updateChunk(tempTask.getTaskId(), tempTask.getChunkIndex(), tempTask.getHostChunkIndex(), this.downloadedBytes);
        }
        // The host chunk is also moved forward. If the segment is complete and the next start
        // offset lies beyond downloadedBytes, the host gets that offset. For example, with 5000
        // downloaded and a next start of 8000, the host is recorded at 8000. Otherwise the host
        // gets downloadedBytes.
        if (tempTask.isNextToDownload()) {
            boolean invoke = false;
            if (tempTask.isSegmentComplete()) {
                long nextStartOffset = tempTask.getNextStartOffset();
                if (nextStartOffset > downloadedBytes) {
                    invoke = true;
                    if (isDatabase && downloadProxy != null) {
                        downloadProxy.updateChunkBytes(tempTask.getTaskId(), tempTask.getHostChunkIndex(), nextStartOffset);
                    } else {
                        listener.updateProgress(tempTask.getTaskId(), tempTask.getHostChunkIndex(), nextStartOffset);
                    }
                }
            }

            if (!invoke) {
                if (isDatabase && downloadProxy != null) {
                    downloadProxy.updateChunkBytes(tempTask.getTaskId(), tempTask.getHostChunkIndex(), this.downloadedBytes);
                } else {
                    listener.updateProgress(tempTask.getTaskId(), tempTask.getHostChunkIndex(), this.downloadedBytes);
                }
            }
        }
    }

    /**
     * Both bounds are strict: exactly 65536 unsaved bytes, or exactly 500 ms, does not trigger a
     * save.
     */
    private boolean shouldSave(long diff, long duration) {
        return diff > 65536 && duration > 500L;
    }
}
