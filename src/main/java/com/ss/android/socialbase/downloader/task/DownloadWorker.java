/*
 * Downloads byte ranges of a file on a background thread, one chunk after another. run starts with
 * the chunk given to the constructor and passes it to downloadChunk. It then asks the
 * ChunkCallback for the next chunk until none is left or the worker is stopped. downloadChunk
 * opens a ranged connection, or reuses one handed to the constructor, checks the status and
 * streams the body through a DownloadResponseHandler. Failures go back to the callback, which
 * picks retry, chunk downgrade or final error. stop and cancel set volatile flags and forward to
 * the active handler, and each exit from run releases the connection and reports onWorkerFinished.
 */
package com.ss.android.socialbase.downloader.task;

import android.os.Process;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.downloader.DownloadDao;
import com.ss.android.socialbase.downloader.downloader.DownloadManager;
import com.ss.android.socialbase.downloader.downloader.DownloadResponseHandler;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.exception.RetryCheckStatus;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.model.DownloadTask;
import com.ss.android.socialbase.downloader.model.KeyValue;
import com.ss.android.socialbase.downloader.model.DownloadInfo2;
import com.ss.android.socialbase.downloader.network.ResponseConnection;
import com.ss.android.socialbase.downloader.util.FeatureGate;
import com.ss.android.socialbase.downloader.util.DownloadUtils;

import java.io.IOException;
import java.util.List;

public class DownloadWorker implements Runnable {
    private DownloadDao manager;
    private final ChunkCallback callback;
    private final DownloadTask task;
    private static final String TAG = "yp";
    /**
     * Owned by this worker: set by the four-argument constructor or opened per attempt, and set to
     * null after release so the next attempt builds a new request.
     */
    private ResponseConnection connection;
    private boolean hasConnection = false;
    private DownloadInfo downloadInfo;
    private DownloadResponseHandler downloader;
    /**
     * Written by stop from another thread and polled by the worker between steps, hence volatile;
     * cancelled below works the same way.
     */
    private volatile boolean stopped;
    private volatile boolean cancelled;
    private DownloadInfo2 chunk;
    private DownloadInfo2 currentChunk;

    public DownloadWorker(DownloadInfo2 downloadChunk, DownloadTask task, ChunkCallback callback) {
        this.chunk = downloadChunk;
        this.task = task;
        if (task != null) {
            this.downloadInfo = task.getDownloadInfo();
        }
        this.callback = callback;
        this.manager = DownloadManager.getDownloadCache();
        // Registers this worker as the chunk's progress listener so updates reach onProgress.
        this.chunk.setProgressListener(this);
    }

    public DownloadWorker(DownloadInfo2 downloadChunk, DownloadTask task, ResponseConnection connection, ChunkCallback callback) {
        this(downloadChunk, task, callback);
        // The supplied connection serves the first attempt in place of a new request;
        // downloadChunk detects it through hasConnection.
        this.connection = connection;
    }

    private String getUrl() {
        return this.downloadInfo.getConnectionUrl();
    }

    @Override
    public void run() {
        // 10 is Android's background thread priority, keeping download work below foreground
        // threads.
        Process.setThreadPriority(10);
        this.currentChunk = this.chunk;
        try {
            while (true) {
                this.currentChunk.setProgressListener(this);
                if (!downloadChunk(this.currentChunk)) {
                    this.currentChunk.setFinished(false);
                    return;
                }
                this.currentChunk.setFinished(false);
                if (isStopped()) {
                    return;
                }
                // The callback hands out the next chunk to work on after the given index; null
                // means this worker has nothing left to do.
                this.currentChunk = this.callback.getNextChunk(this.currentChunk.getChunkIndex());
                if (isStopped()) {
                    return;
                }
                if (this.currentChunk == null) {
                    return;
                }
                try {
                    // Short pause before the next chunk's request.
                    Thread.sleep(50);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        } finally {
            // The finally block runs on every exit, including exceptions, so the connection is
            // released and the callback can account for this finished worker.
            if (this.currentChunk != null) {
                this.currentChunk.setFinished(false);
            }
            releaseConnection();
            this.callback.onWorkerFinished(this);
        }
    }

    public void onProgress(long currentBytes, long totalBytes) {
        // Progress that arrives before the first response handler exists has nowhere to go and is
        // dropped.
        if (this.downloader == null) {
            return;
        }
        this.downloader.setExpectedProgress(currentBytes, totalBytes);
    }

    /**
     * Returns true when the chunk finished, or when a failure came after stop or cancel; returns
     * false when it gives up. Retryable errors loop back here and open a new connection.
     */
    private boolean downloadChunk(DownloadInfo2 downloadChunk) {
        while (true) {
            // A host chunk continues through its first child chunk when both share the same index.
            DownloadInfo2 downloadChunk2 = null;
            if (downloadChunk.isRoot() && downloadChunk.hasChildren()) {
                DownloadInfo2 firstChildChunk = downloadChunk.getFirstChild();
                if (firstChildChunk != null && firstChildChunk.getChunkIndex() == downloadChunk.getChunkIndex()) {
                    downloadChunk2 = firstChildChunk;
                }
            }
            if (downloadChunk2 != null && downloadChunk2.isFinished()) {
                return true;
            }
            // Offsets come from the child when there is one, since the child holds the live
            // position; firstCurrentOffset keeps the start point used to roll progress back on
            // retry.
            long currentOffset = downloadChunk.getCurrentOffset();
            long endOffset = downloadChunk.getEndOffset();
            long firstCurrentOffset = downloadChunk.getCurrentOffset();
            if (downloadChunk2 != null) {
                firstCurrentOffset = downloadChunk2.getCurrentOffset();
                currentOffset = downloadChunk2.getCurrentOffset();
                endOffset = downloadChunk2.getEndOffset();
            }
            long downloadedBytes = 0;
            boolean handlerStarted = false;
            try {
                if (isStopped()) {
                    return false;
                }
                String url = getUrl();
                // A connection passed to the constructor counts as already open, and the chunk's
                // paused flag mirrors that.
                this.hasConnection = this.connection != null;
                downloadChunk.setPaused(this.hasConnection);
                try {
                    if (!this.hasConnection) {
                        // Headers are built from the task's extra headers, its ETag and the
                        // current and end offsets, then a header carrying the chunk index is
                        // appended.
                        List<KeyValue> headers = DownloadUtils.buildRangeHeaders(this.downloadInfo.getExtraHeaders(), this.downloadInfo.geteTag(), currentOffset, endOffset);
                        headers.add(new KeyValue(decrypt_string.decrypt(new int[]{5565, 254, 213, 200, 211,
                                214, 144, 244, 211, 217, 216, 197}), String.valueOf(downloadChunk.getChunkIndex())));
                        DownloadUtils.addDownloadHeaders(headers, this.downloadInfo);
                        DownloadUtils.addOptionalHeaders(headers, this.downloadInfo);
                        this.connection = DownloadManager.downloadWithRetry(this.downloadInfo.isNeedDefaultHttpServiceBackUp(), this.downloadInfo.getMaxBytes(), url, headers);
                    }
                } catch (BaseException baseException) {
                    throw baseException;
                } catch (Throwable th) {
                    DownloadUtils.parseException(th, decrypt_string.decrypt(new int[]{13616, 115, 88, 69, 94, 91, 98,
                            69, 94, 94, 81, 82, 92, 85, 115, 95, 94, 94, 85, 83, 68, 89, 95, 94}));
                } finally {
                    // Any status outside 200 to 299, such as 416, is reported to the callback
                    // before the validation below.
                    if (this.connection != null && this.callback != null) {
                        try {
                            int responseCode = this.connection.getStatusCode();
                            if (responseCode < 200 || responseCode >= 300) {
                                this.callback.onResponseError(this.connection);
                            }
                        } catch (Throwable th2) {
                            th2.printStackTrace();
                        }
                    }
                }
                if (isStopped()) {
                    return false;
                }
                // A missing connection becomes error 1022 so that the retry handling below deals
                // with it.
                if (this.connection == null) {
                    throw new BaseException(1022, new IOException(decrypt_string.decrypt(new int[]{12376, 60, 55, 47, 54, 52, 55, 57, 60, 120, 59,
                            57, 54, 127, 44, 120, 59, 55, 54, 44, 49, 54, 45, 61, 116, 120, 59, 48, 45, 54, 51,
                            120, 59, 55, 54, 54, 61, 59, 44, 49, 55, 54, 120, 49, 43, 120, 54, 45, 52, 52})));
                }
                // A connection passed to the constructor skips this status validation.
                if (!this.hasConnection) {
                    try {
                        int statusCode = this.connection.getStatusCode();
                        if (!DownloadUtils.isResponseCodeValid(statusCode)) {
                            String format = String.format(decrypt_string.decrypt(new int[]{44544, 72, 116, 116, 112, 32,
                                    114, 101, 115, 112, 111, 110, 115, 101, 32, 101, 114, 114, 111, 114,
                                    32, 44, 32, 99, 111, 100, 101, 32, 105, 115, 32, 58, 32, 37, 115,
                                    32}), String.valueOf(statusCode));
                            throw new BaseException(1002, format);
                        }
                    } catch (BaseException baseException) {
                        throw baseException;
                    } catch (Throwable th) {
                        DownloadUtils.parseException(th, decrypt_string.decrypt(new int[]{1985, 130, 169, 180, 175, 170, 147,
                                180, 175, 175, 160, 163, 173, 164, 134, 164, 181, 147, 164, 178, 177,
                                174, 175, 178, 164, 130, 174, 165, 164}));
                    }
                }
                DownloadResponseHandler downloadResponseHandler = new DownloadResponseHandler(this.downloadInfo, url, this.connection, downloadChunk, this.callback);
                this.downloader = downloadResponseHandler;
                // When a host chunk continues through its child, contentLength is the inclusive
                // range size: offsets 100 to 199 give 100 bytes. An endOffset of 0, or one below
                // currentOffset, falls back to the child's segment length.
                if (downloadChunk2 != null) {
                    long contentLength = downloadChunk2.getSegmentLength();
                    if (endOffset != 0 && endOffset >= currentOffset) {
                        contentLength = (endOffset - currentOffset) + 1;
                    }
                    downloadResponseHandler.setProgress(downloadChunk2.getCurrentOffset(), downloadChunk2.getEndOffset(), contentLength);
                }
                // Marks that the handler started, so a failure from here on rolls progress back
                // before retrying.
                handlerStarted = true;
                downloadResponseHandler.download();
                return true;
            } catch (BaseException baseException2) {
                // A stop or cancel often surfaces as an exception; returning true lets run see the
                // flag and exit without reporting an error.
                if (isStopped()) {
                    return true;
                }
                // Unrecoverable errors end the chunk at once; among retryable ones, fatal errors
                // also end it, with the retry flag set.
                if (DownloadUtils.isUnrecoverableError(baseException2)) {
                    this.callback.onChunkError(baseException2, false);
                    return false;
                }
                if (this.callback.canRetry(baseException2)) {
                    if (DownloadUtils.isFatalError(baseException2)) {
                        this.callback.onChunkError(baseException2, true);
                        return false;
                    }
                    long retryBytes;
                    if (handlerStarted) {
                        if (this.downloader == null) {
                            this.callback.onError(baseException2);
                            return false;
                        }
                        if (FeatureGate.isEnabled(32)) {
                            // Example: 5000 bytes downloaded but 3000 saved gives 2000 retry
                            // bytes, and the chunk is rolled back to the saved 3000.
                            retryBytes = this.downloader.getDownloadedBytes() - this.downloader.getSavedBytes();
                            if (retryBytes > 0) {
                                updateProgress(downloadChunk, this.downloader.getSavedBytes());
                            } else if (retryBytes < 0) {
                                retryBytes = downloadedBytes;
                            }
                        } else {
                            // Example: the handler is at 8000 after starting from 5000, which
                            // gives 3000 retry bytes and resets progress to 5000.
                            downloadedBytes = this.downloader.getDownloadedBytes() - firstCurrentOffset;
                            updateProgress(downloadChunk, firstCurrentOffset);
                            retryBytes = downloadedBytes;
                        }
                    } else {
                        retryBytes = downloadedBytes;
                    }
                    // FeatureGate 16 selects the per-chunk retry hook over the general one; a
                    // RETURN status ends this chunk.
                    if ((FeatureGate.isEnabled(16) ? this.callback.onChunkRetry(downloadChunk, baseException2, retryBytes) : this.callback.onRetry(baseException2, retryBytes)) == RetryCheckStatus.RETURN) {
                        return false;
                    }
                    // Clearing paused and dropping the connection makes the next iteration open a
                    // new ranged request from the updated offsets.
                    downloadChunk.setPaused(false);
                    releaseConnection();
                    continue;
                }
                // Chunk downgrade is offered once per task and only for downloads split into more
                // than one chunk.
                if (this.downloadInfo.isNeedChunkDowngradeRetry() && !this.downloadInfo.isChunkDowngradeRetryUsed() && this.downloadInfo.getChunkCount() > 1 && DownloadUtils.isChunkDowngradeError(baseException2, this.downloadInfo)) {
                    this.callback.onChunkDowngradeRetry(baseException2);
                    return false;
                }
                this.callback.onError(baseException2);
                return false;
            } catch (Throwable th) {
                if (isStopped()) {
                    return true;
                }
                try {
                    // A BaseException thrown while parsing the throwable is reported as the error;
                    // the chunk ends either way.
                    DownloadUtils.parseException(th, decrypt_string.decrypt(new int[]{50025, 13, 6, 30, 7, 5, 6, 8, 13, 42, 1, 28, 7, 2, 32,
                            7, 7, 12, 27}));
                } catch (BaseException baseException) {
                    this.callback.onError(baseException);
                }
                return false;
            } finally {
                // Runs after each attempt, on return and on continue alike, so each retry opens a
                // new connection.
                releaseConnection();
            }
        }
    }

    /**
     * Saves the rolled-back offset. A host chunk is updated through its first child, which stores
     * startOffset in its host entry and its own sub-chunk entry; a host without a child updates
     * its own entry.
     */
    private void updateProgress(DownloadInfo2 downloadChunk, long startOffset) {
        DownloadInfo2 correctChunk = downloadChunk;
        if (downloadChunk.isRoot()) {
            correctChunk = downloadChunk.getFirstChild();
        }
        if (correctChunk != null) {
            if (!correctChunk.isRoot()) {
                this.manager.updateChunkOffset(correctChunk.getTaskId(), correctChunk.getHostChunkIndex(), startOffset);
            }
            correctChunk.setCurrentBytes(startOffset);
            this.manager.updateSubChunkOffset(correctChunk.getTaskId(), correctChunk.getChunkIndex(), correctChunk.getHostChunkIndex(), startOffset);
        } else if (downloadChunk.isRoot()) {
            this.manager.updateChunkOffset(downloadChunk.getTaskId(), downloadChunk.getChunkIndex(), startOffset);
        }
    }

    private void releaseConnection() {
        if (this.connection != null) {
            // Setting the field to null afterwards turns later calls into no-ops and makes
            // hasConnection read false on the next attempt.
            this.connection.release();
            this.connection = null;
        }
    }

    private boolean isStopped() {
        return this.stopped || this.cancelled;
    }

    public void stop() {
        this.stopped = true;
        if (this.downloader != null) {
            // Pausing the active handler interrupts a blocking download, and the flag stops the
            // loops at their next check.
            this.downloader.pause();
        }
    }

    public void cancel() {
        this.cancelled = true;
        if (this.downloader != null) {
            // Cancelling the handler interrupts its transfer, and the flag makes isStopped true
            // for the loops.
            this.downloader.cancel();
        }
    }
}
