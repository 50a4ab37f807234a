package com.ss.android.socialbase.downloader.segment;

import com.ss.android.socialbase.downloader.downloader.DownloadManager;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.model.KeyValue;
import com.ss.android.socialbase.downloader.model.ResponseInfo;
import com.ss.android.socialbase.downloader.network.ResponseConnection;
import com.ss.android.socialbase.downloader.util.DownloadUtils;
import com.ss.android.socialbase.downloader.util.SpeedSampler;

import java.io.InputStream;
import java.util.List;
import java.util.concurrent.Future;

/**
 * One connection of a segmented download. It asks the download for a segment, fetches that byte
 * range from its key's url, and queues what it reads to the segment's file writer, until no
 * segment is left, it is cancelled, or it fails too often.
 */
public class ChunkWorker implements Runnable {

    private static final int MAX_RETRY = 3;

    public final int index;
    private final DownloadInfo downloadInfo;
    private final ChunkTaskListener listener;
    private final BufferPool pool;
    private final SpeedSampler sampler = new SpeedSampler();
    volatile DownloadKey currentKey;
    volatile Segment currentSegment;
    volatile long downloadStartTime;
    volatile long connectStartTime;
    volatile long connectEndTime;
    private volatile ResponseConnection connection;
    private volatile boolean cancelled;
    private volatile boolean failed;
    private volatile boolean finished;
    private volatile boolean segmentAborted;
    private volatile long requestOffset = -1;
    private volatile long currentOffset;
    private volatile long endOffset = -1;
    private volatile long downloadedBytes;
    private volatile long startTime;
    private Future future;

    public ChunkWorker(DownloadInfo downloadInfo, ChunkTaskListener listener, BufferPool pool, DownloadKey key, int index) {
        this.downloadInfo = downloadInfo;
        this.listener = listener;
        this.pool = pool;
        this.currentKey = key;
        this.index = index;
        key.addListener(this);
    }

    @Override
    public void run() {
        startTime = System.currentTimeMillis();
        listener.onWorkerStart(this);
        int retried = 0;
        try {
            while (!cancelled) {
                DownloadKey k = currentKey;
                Segment seg = listener.nextSegmentFor(this, k);
                if (seg == null) {
                    break;
                }
                try {
                    download(seg, k);
                    retried = 0;
                } catch (BaseException e) {
                    if (cancelled) {
                        break;
                    }
                    retried++;
                    listener.decrementSegmentRetry(this, seg);
                    listener.onChunkError(this, k, seg, e, retried, MAX_RETRY);
                    if (retried > MAX_RETRY) {
                        listener.onChunkFailed(this, k, seg, e);
                        break;
                    }
                } finally {
                    closeConnection();
                    if (seg.owner == this) {
                        listener.onSegmentReleased(this, seg);
                    }
                }
            }
        } finally {
            currentKey.removeListener(this);
            listener.onWorkerFinished(this);
        }
    }

    private void download(Segment seg, DownloadKey k) throws BaseException {
        segmentAborted = false;
        long start = seg.getFlushedOffset();
        requestOffset = start;
        currentOffset = start;
        endOffset = seg.getEndOffset();
        List<KeyValue> headers = DownloadUtils.buildRangeHeaders(downloadInfo.getExtraHeaders(), downloadInfo.geteTag(), start,
                endOffset > 0 ? endOffset : -1);
        ResponseConnection conn;
        connectStartTime = System.currentTimeMillis();
        connectEndTime = 0;
        try {
            conn = DownloadManager.downloadWithRetry(downloadInfo.isNeedDefaultHttpServiceBackUp(), downloadInfo.getMaxBytes(),
                    k.url, headers);
        } catch (BaseException e) {
            throw e;
        } catch (Throwable t) {
            DownloadUtils.parseException(t, "segment connect");
            return;
        }
        if (conn == null) {
            throw new BaseException(1022, "no connection");
        }
        connection = conn;
        connectEndTime = System.currentTimeMillis();
        try {
            listener.onResponse(this, seg, k, new ResponseInfo(k.url, conn));
            seg.owner = this;
            currentSegment = seg;
            if (downloadStartTime <= 0) {
                downloadStartTime = System.currentTimeMillis();
            }
            listener.onSegmentClaimed(this, seg);
            ChunkStream out = listener.createWriter(this, seg);
            InputStream in = conn.getInputStream();
            while (!cancelled && !segmentAborted) {
                long left = endOffset >= 0 ? endOffset + 1 - currentOffset : Long.MAX_VALUE;
                if (left <= 0) {
                    break;
                }
                ByteChunk buf = pool.take();
                int n;
                try {
                    n = in.read(buf.data, 0, (int) Math.min(buf.data.length, left));
                } catch (Throwable t) {
                    pool.release(buf);
                    throw t;
                }
                if (n < 0) {
                    pool.release(buf);
                    break;
                }
                buf.size = n;
                buf.length = n;
                out.write(buf);
                currentOffset += n;
                downloadedBytes += n;
                k.addBytes(n);
            }
            ByteChunk end = pool.take();
            end.size = -1;
            end.length = 0;
            out.write(end);
        } catch (BaseException e) {
            throw e;
        } catch (Throwable t) {
            if (!cancelled && !segmentAborted) {
                DownloadUtils.parseException(t, "segment read");
            }
        }
    }

    private void closeConnection() {
        ResponseConnection conn = connection;
        connection = null;
        if (conn != null) {
            conn.release();
        }
    }

    public void cancel() {
        cancelled = true;
        closeConnection();
        Future f = future;
        if (f != null) {
            f.cancel(true);
        }
    }

    /** Drops the current connection; the segment goes back to the download and the worker asks again. */
    public void reconnect() {
        segmentAborted = true;
        closeConnection();
    }

    /** Another worker took over this segment: stop it, and with close also drop the connection. */
    public void abortSegment(boolean close) {
        segmentAborted = true;
        if (close) {
            closeConnection();
        }
    }

    /** The segment now ends earlier (it was split); false when this worker is already past the new end. */
    public boolean adjustEndOffset(long newEnd) {
        if (currentOffset > newEnd + 1) {
            return false;
        }
        endOffset = newEnd;
        return true;
    }

    /** Works for another key (url) from now on; false when it is the same. */
    public boolean switchKey(DownloadKey newKey) {
        if (newKey == null || newKey == currentKey) {
            return false;
        }
        currentKey.removeListener(this);
        currentKey = newKey;
        newKey.addListener(this);
        closeConnection();
        return true;
    }

    public void releaseSegment() {
        currentSegment = null;
    }

    public long getCurrentOffset() {
        return currentOffset;
    }

    public long getRequestOffset() {
        return requestOffset;
    }

    public void sampleSpeed(long now) {
        sampler.addSample(downloadedBytes, now);
    }

    /** Bytes per second over the window, or -1 before two samples. */
    public long getSpeed(long windowStart, long now) {
        return sampler.getSpeed(windowStart, now);
    }

    /** Average bytes per second since the worker started. */
    public long getTotalSpeed() {
        long elapsed = System.currentTimeMillis() - startTime;
        return elapsed <= 0 ? 0 : downloadedBytes * 1000 / elapsed;
    }

    public boolean isFailed() {
        return failed;
    }

    public void setFailed(boolean failed) {
        this.failed = failed;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public void setFuture(Future future) {
        this.future = future;
    }
}
