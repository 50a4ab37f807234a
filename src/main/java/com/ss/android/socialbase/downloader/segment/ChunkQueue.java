package com.ss.android.socialbase.downloader.segment;

/** Hands out empty buffers to fill, waiting when all are in use. */
public interface ChunkQueue {
    ByteChunk take() throws BufferException, InterruptedException;
}
