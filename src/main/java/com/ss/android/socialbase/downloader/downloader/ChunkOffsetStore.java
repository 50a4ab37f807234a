package com.ss.android.socialbase.downloader.downloader;

/** Where the progress of chunks is kept: the memory store, the database, or the record store over both. */
public interface ChunkOffsetStore {
    /** The current offset of a host chunk. */
    void updateProgress(int downloadId, int chunkIndex, long currentOffset);

    /** The current offset of a sub-chunk of a host chunk. */
    void updateChunk(int downloadId, int chunkIndex, int hostChunkIndex, long currentOffset);
}
