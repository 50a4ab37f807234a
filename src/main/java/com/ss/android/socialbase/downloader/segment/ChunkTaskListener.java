package com.ss.android.socialbase.downloader.segment;

import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.exception.RetryableException;
import com.ss.android.socialbase.downloader.model.ResponseInfo;

/** What a segment worker asks of and tells its download. */
public interface ChunkTaskListener {
    void onWorkerStart(ChunkWorker worker);

    Segment nextSegmentFor(ChunkWorker worker, DownloadKey key);

    void decrementSegmentRetry(ChunkWorker worker, Segment segment);

    void onResponse(ChunkWorker worker, Segment segment, DownloadKey key, ResponseInfo response) throws BaseException, RetryableException;

    void onSegmentClaimed(ChunkWorker worker, Segment segment) throws BaseException;

    void onSegmentReleased(ChunkWorker worker, Segment segment);

    ChunkStream createWriter(ChunkWorker worker, Segment segment) throws BaseException;

    void onChunkError(ChunkWorker worker, DownloadKey key, Segment segment, BaseException error, int retried, int maxRetry);

    void onChunkFailed(ChunkWorker worker, DownloadKey key, Segment segment, BaseException error);

    void onWorkerFinished(ChunkWorker worker);
}
