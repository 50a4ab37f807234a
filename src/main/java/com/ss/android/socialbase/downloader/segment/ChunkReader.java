package com.ss.android.socialbase.downloader.segment;

/** Gives the next filled buffer, waiting for one. */
public interface ChunkReader {
    ByteChunk read() throws BufferException, InterruptedException;
}
