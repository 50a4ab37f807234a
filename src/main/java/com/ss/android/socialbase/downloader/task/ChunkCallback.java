package com.ss.android.socialbase.downloader.task;

import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.exception.RetryCheckStatus;
import com.ss.android.socialbase.downloader.exception.RetryableException;
import com.ss.android.socialbase.downloader.model.DownloadInfo2;
import com.ss.android.socialbase.downloader.network.HttpResponse2;

/**
 * What the workers of one download tell the download's runner: the response, the bytes read,
 * errors and retries, and when they finish. The workers' own names for the same calls are given
 * as default methods.
 */
public interface ChunkCallback {
    void allocateFileSpace(long totalBytes) throws BaseException;

    void onResponse(String url, HttpResponse2 response, long offset) throws BaseException, RetryableException;

    /** Bytes were read; true when the progress should be saved now. */
    boolean onProgress(long bytes) throws BaseException;

    void removeChunk(DownloadWorker worker);

    boolean shouldRetry(BaseException e);

    void onError(BaseException e);

    void onChunkDowngradeRetry(BaseException e);

    void handleError(BaseException e, boolean retryDelay);

    RetryCheckStatus onChunkError(DownloadInfo2 chunk, BaseException e, long retryBytes);

    RetryCheckStatus onTaskError(BaseException e, long retryBytes);

    DownloadInfo2 getChunkForRetry(int chunkIndex);

    void recordHttpStatus(HttpResponse2 response);

    default DownloadInfo2 getNextChunk(int chunkIndex) {
        return getChunkForRetry(chunkIndex);
    }

    default void onWorkerFinished(DownloadWorker worker) {
        removeChunk(worker);
    }

    default void onResponseError(HttpResponse2 response) {
        recordHttpStatus(response);
    }

    default void onChunkError(BaseException e, boolean retryDelay) {
        handleError(e, retryDelay);
    }

    default boolean canRetry(BaseException e) {
        return shouldRetry(e);
    }

    default RetryCheckStatus onChunkRetry(DownloadInfo2 chunk, BaseException e, long retryBytes) {
        return onChunkError(chunk, e, retryBytes);
    }

    default RetryCheckStatus onRetry(BaseException e, long retryBytes) {
        return onTaskError(e, retryBytes);
    }

    default boolean onBytesRead(long bytes) throws BaseException {
        return onProgress(bytes);
    }

    default void onTotalBytes(long totalBytes) throws BaseException {
        allocateFileSpace(totalBytes);
    }

    default void onConnected(String url, HttpResponse2 response, long offset) throws BaseException, RetryableException {
        onResponse(url, response, offset);
    }
}
