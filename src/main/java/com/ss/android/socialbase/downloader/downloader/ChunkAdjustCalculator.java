package com.ss.android.socialbase.downloader.downloader;

import com.ss.android.socialbase.downloader.network.NetworkLevel;

/** Adjusts the chunk count to the measured network quality. */
public interface ChunkAdjustCalculator {
    int calculateChunkCount(int chunkCount, NetworkLevel level);
}
