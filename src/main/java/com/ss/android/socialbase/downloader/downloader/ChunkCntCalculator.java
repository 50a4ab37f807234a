package com.ss.android.socialbase.downloader.downloader;

/** Decides in how many chunks a file of the given length is fetched. */
public interface ChunkCntCalculator {
    int calculateChunkCount(long contentLength);
}
