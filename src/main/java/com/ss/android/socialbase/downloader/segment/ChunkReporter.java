package com.ss.android.socialbase.downloader.segment;

/** Takes back a buffer whose bytes were written. */
public interface ChunkReporter {
    void report(ByteChunk chunk);
}
