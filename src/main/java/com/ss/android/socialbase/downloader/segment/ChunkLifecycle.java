package com.ss.android.socialbase.downloader.segment;

/** The consumer side of a buffer pool: filled buffers out, written buffers back. */
public interface ChunkLifecycle extends ChunkReader, ChunkReporter {
    ByteChunk acquire() throws BufferException, InterruptedException;

    void release(ByteChunk chunk);

    @Override
    default ByteChunk read() throws BufferException, InterruptedException {
        return acquire();
    }

    @Override
    default void report(ByteChunk chunk) {
        release(chunk);
    }
}
