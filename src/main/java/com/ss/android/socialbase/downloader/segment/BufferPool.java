/*
 * Bounded pool of ByteChunk buffers that also hands chunks between threads through two linked
 * lists. take gives out an empty chunk: it allocates new ones until maxCount, then blocks until
 * release appends one under queueLock. Filled chunks enter a second list through write under
 * freeLock. acquire detaches that whole list at once, returns its head, and serves the rest from
 * freeNode on later calls without a lock. shutdown sets closed and wakes every waiter, so blocked
 * take and acquire calls throw BufferException.
 */
package com.ss.android.socialbase.downloader.segment;

import com.common.decrypt_string;

/**
 * {@link ByteChunk} 缓冲池
 */
public class BufferPool implements ChunkStream, ChunkQueue, ChunkLifecycle {
    /**
     * Byte size of each chunk that take allocates.
     */
    private final int bufferSize;
    private final int maxCount;
    private final Object queueLock = new Object();
    private final Object freeLock = new Object();
    // queue operation
    private ByteChunk tailNode;
    private ByteChunk lastNode;
    // internal
    private int allocated;
    private ByteChunk freeNode;
    private ByteChunk headNode;
    private ByteChunk lastFree;
    private volatile boolean closed;

    /**
     * Both values are raised to minimums, for example BufferPool(10, 4096) gives maxCount 64 and
     * bufferSize 8192.
     */
    BufferPool(int maxCount, int bufSize) {
        if (bufSize < 8192) bufSize = 8192;
        if (maxCount < 64) maxCount = 64;
        this.maxCount = maxCount;
        this.bufferSize = bufSize;
    }

    @Override
    public ByteChunk acquire() throws BufferException, InterruptedException {
        // Lock-free path over the list detached earlier. Because freeNode is touched outside any
        // lock, only one thread may call acquire.
        ByteChunk freeNode = this.freeNode;
        if (freeNode != null) {
            this.freeNode = freeNode.next;
            freeNode.next = null;
            return freeNode;
        }
        ByteChunk headNode;
        synchronized (freeLock) {
            headNode = this.headNode;
            // The loop handles spurious wakeups. closed is checked only when the list is empty, so
            // chunks already written still drain after shutdown.
            while (headNode == null) {
                if (closed) {
                    throw new BufferException(decrypt_string.decrypt(new int[]{55861, 71, 80, 84, 81}));
                }
                freeLock.wait();
                headNode = this.headNode;
            }
            // The whole written list is detached. Clearing lastFree makes the next write start a
            // new list and notify.
            this.freeNode = headNode.next;
            this.lastFree = null;
            this.headNode = null;
            headNode.next = null;
        }
        return headNode;
    }

    @Override
    public void release(ByteChunk bytes) {
        synchronized (queueLock) {
            ByteChunk lastNode = this.lastNode;
            if (lastNode == null) {
                this.tailNode = this.lastNode = bytes;
            } else {
                lastNode.next = bytes;
                this.lastNode = bytes;
            }
            // Wakes one thread blocked in take.
            queueLock.notify();
        }
    }

    @Override
    public ByteChunk take() throws BufferException, InterruptedException {
        synchronized (queueLock) {
            // Unlike acquire, take fails at once after shutdown, even if chunks are queued.
            if (closed) {
                throw new BufferException(decrypt_string.decrypt(new int[]{64289, 78, 67, 85, 64, 72, 79}));
            }
            ByteChunk tailNode = this.tailNode;
            if (tailNode == null) {
                // Chunks are allocated lazily, so memory grows only up to maxCount times
                // bufferSize.
                if (allocated < maxCount) {
                    ++allocated;
                    return new ByteChunk(bufferSize);
                }
                do {
                    queueLock.wait();
                    if (closed) {
                        throw new BufferException(decrypt_string.decrypt(new int[]{9598, 17, 28, 10, 31, 23, 16}));
                    }
                    tailNode = this.tailNode;
                } while (tailNode == null);
            }
            this.tailNode = tailNode.next;
            // Removing the last node clears lastNode, so the next release starts a fresh list.
            if (tailNode == lastNode) this.lastNode = null;
            tailNode.next = null;
            return tailNode;
        }
    }

    @Override
    public void write(ByteChunk bytes) {
        synchronized (freeLock) {
            ByteChunk last = lastFree;
            // Notifies only when the list was empty, because acquire waits only while headNode is
            // null.
            if (last == null) {
                headNode = lastFree = bytes;
                freeLock.notify();
            } else {
                last.next = bytes;
                this.lastFree = bytes;
            }
        }
    }

    public void shutdown() {
        // closed is volatile and set before the locks are taken, so every woken waiter sees it
        // when it re-checks.
        this.closed = true;
        synchronized (queueLock) {
            queueLock.notifyAll();
        }
        synchronized (freeLock) {
            freeLock.notifyAll();
        }
    }
}
