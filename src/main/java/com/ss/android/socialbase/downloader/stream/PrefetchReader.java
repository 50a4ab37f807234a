/*
 * Reads an InputStream ahead of its consumer. A task on the download CPU executor fills fixed-size
 * ReadBuffers and queues them for take, and the consumer hands each one back through recycle for
 * reuse. Two singly linked queues join the threads: a free queue guarded by lock and a ready queue
 * guarded by readyLock. Each side removes a whole queue at once and keeps the rest in a private
 * list, so most hand-offs need no lock. A chunk with readCount -1 marks end of stream, and errors
 * or cancel reach the consumer as a BaseException.
 */
package com.ss.android.socialbase.downloader.stream;

import android.os.Process;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.buffer.ReadBuffer;
import com.ss.android.socialbase.downloader.buffer.StreamClosedException;
import com.ss.android.socialbase.downloader.downloader.DownloadManager;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.util.DownloadUtils;

import java.io.Closeable;
import java.io.InputStream;
import java.util.concurrent.Future;

public class PrefetchReader implements BufferQueue {

    private final InputStream source;
    private final int chunkSize;
    private final int maxChunks;

    private final Object lock = new Object();
    private ReadBuffer freeHead;
    private ReadBuffer freeTail;
    /**
     * Used only by the reader thread and read without a lock; it holds the rest of the last free
     * batch taken.
     */
    private ReadBuffer spareHead;
    /**
     * Counts the buffers created so far. It never decreases and never exceeds maxChunks.
     */
    private int allocated;

    private final Object readyLock = new Object();
    private ReadBuffer readyHead;
    private ReadBuffer readyTail;
    /**
     * The consumer's counterpart of spareHead, also read without a lock, so take must be called
     * from one thread at a time.
     */
    private ReadBuffer spareCache;
    private volatile boolean readerDone;

    private volatile Future future;
    private volatile boolean closed;
    private volatile Throwable failure;

    // Fills buffers from the source on a background thread until end of stream or an error.
    private final Runnable readerTask = new Runnable() {
        @Override
        public void run() {
            Process.setThreadPriority(10);
            try {
                while (true) {
                    ReadBuffer chunk = obtainChunk();
                    // A read of -1 is still queued before the loop stops, so the consumer receives
                    // the end-of-stream marker.
                    chunk.readCount = source.read(chunk.buf);
                    addReady(chunk);
                    if (chunk.readCount == -1) {
                        break;
                    }
                }
            } catch (Throwable t) {
                failure = t;
                t.printStackTrace();
            } finally {
                // Setting readerDone and notifying under readyLock wakes a consumer waiting on an
                // empty ready queue, which then reports the outcome.
                synchronized (readyLock) {
                    readerDone = true;
                    readyLock.notify();
                }
                DownloadUtils.closeAll(new Closeable[]{source});
            }
        }
    };

    public PrefetchReader(InputStream in, int chunkSize, int maxChunks) throws Throwable {
        this.source = in;
        this.chunkSize = chunkSize;
        // Clamps the buffer limit to 1..64; for example, 0 becomes 1 and 100 becomes 64.
        if (maxChunks < 1) {
            maxChunks = 1;
        } else if (maxChunks > 64) {
            maxChunks = 64;
        }
        this.maxChunks = maxChunks;
        startReader();
    }

    @Override
    public ReadBuffer take() throws BaseException, InterruptedException {
        return takeReady();
    }

    @Override
    public void recycle(ReadBuffer chunk) {
        addFree(chunk);
    }

    @Override
    public void cancel() {
        // Setting closed under lock and notifying wakes a reader blocked in obtainChunk, so it
        // throws StreamClosedException instead of waiting for a recycle.
        synchronized (lock) {
            closed = true;
            lock.notify();
        }
        Future f = future;
        if (f != null) {
            try {
                // Interrupts the reader thread, which can also break a blocking read. Any
                // exception from cancel is ignored.
                f.cancel(true);
            } catch (Throwable ignore) {
            }
            future = null;
        }
    }

    private void startReader() throws Throwable {
        future = DownloadManager.getCpuExecutor().submit(readerTask);
    }

    // Reuses a recycled buffer or allocates a new one up to maxChunks; otherwise waits for one to be recycled.
    private ReadBuffer obtainChunk() throws StreamClosedException, InterruptedException {
        ReadBuffer chunk;
        if ((chunk = spareHead) != null) {
            // Checks closed even when a spare buffer is available, so cancel stops the reader at
            // its next chunk.
            if (closed) {
                throw new StreamClosedException(decrypt_string.decrypt(new int[]{29794}));
            } else {
                spareHead = chunk.next;
                chunk.next = null;
                return chunk;
            }
        }
        synchronized (lock) {
            if (!closed) {
                chunk = freeHead;
                if (chunk == null) {
                    // New buffers are made only when the free queue is empty. With maxChunks 4,
                    // the first four calls allocate and the fifth waits for a recycle.
                    if (allocated < maxChunks) {
                        ++allocated;
                        return new ReadBuffer(this.chunkSize);
                    }
                }
                while (chunk == null) {
                    lock.wait();
                    if (!closed) {
                        chunk = freeHead;
                    } else {
                        throw new StreamClosedException(decrypt_string.decrypt(new int[]{38955}));
                    }
                }
                // Takes the whole free queue: the first buffer is returned and the rest move to
                // spareHead. For example, free A→B→C returns A and leaves spareHead as B→C.
                spareHead = chunk.next;
                freeHead = freeTail = null;
                chunk.next = null;
                return chunk;
            } else {
                throw new StreamClosedException(decrypt_string.decrypt(new int[]{13891}));
            }
        }
    }

    private void addFree(ReadBuffer chunk) {
        synchronized (lock) {
            // Notifies only when the queue was empty, because the reader waits only in that case.
            if (freeTail == null) {
                freeHead = freeTail = chunk;
                lock.notify();
            } else {
                freeTail.next = chunk;
                freeTail = chunk;
            }
        }
    }

    private ReadBuffer takeReady() throws BaseException, InterruptedException {
        ReadBuffer chunk;
        if ((chunk = spareCache) != null) {
            spareCache = chunk.next;
            chunk.next = null;
            return chunk;
        }
        synchronized (readyLock) {
            chunk = readyHead;
            if (chunk == null) {
                do {
                    // readerDone is checked only while the ready queue is empty, so chunks already
                    // queued, including the -1 marker, are delivered before any error.
                    if (readerDone) {
                        throwIfFailed();
                    }
                    readyLock.wait();
                } while ((chunk = readyHead) == null);
            }
            // Same batch move as obtainChunk: the first chunk is returned and the rest go to
            // spareCache for later lock-free takes.
            spareCache = chunk.next;
            readyHead = readyTail = null;
            chunk.next = null;
            return chunk;
        }
    }

    private void addReady(ReadBuffer chunk) {
        synchronized (readyLock) {
            if (readyTail == null) {
                readyHead = readyTail = chunk;
                readyLock.notify();
            } else {
                readyTail.next = chunk;
                readyTail = chunk;
            }
        }
    }

    /**
     * Never returns normally. A StreamClosedException failure becomes code 1068, other failures go
     * to DownloadUtils.parseException, and if nothing has been thrown by then, code 1069 is
     * raised.
     */
    private void throwIfFailed() throws BaseException {
        if (failure != null) {
            if (failure instanceof StreamClosedException) {
                throw new BaseException(1068, decrypt_string.decrypt(new int[]{6411, 106, 120, 114, 101, 104, 43,
                        121, 110, 106, 111, 110, 121, 43, 104, 103, 100, 120, 110, 111, 42}));
            } else {
                DownloadUtils.parseException(failure, decrypt_string.decrypt(new int[]{6842, 219, 201, 195, 212, 217, 229,
                        200, 223, 219, 222}));
            }
        }
        throw new BaseException(1069, decrypt_string.decrypt(new int[]{16479, 62, 44, 38, 49, 60, 127, 45, 58, 62,
                59, 58, 45, 127, 43, 58, 45, 50, 54, 49, 62, 43, 58, 59, 126}));
    }
}
