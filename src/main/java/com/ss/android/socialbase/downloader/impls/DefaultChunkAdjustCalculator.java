package com.ss.android.socialbase.downloader.impls;

import com.ss.android.socialbase.downloader.downloader.ChunkAdjustCalculator;
import com.ss.android.socialbase.downloader.network.NetworkLevel;

/** Fewer chunks on a poor network, and at least one. */
public class DefaultChunkAdjustCalculator implements ChunkAdjustCalculator {
    @Override
    public int calculateChunkCount(int chunkCount, NetworkLevel level) {
        if (level == NetworkLevel.POOR) {
            return 1;
        }
        if (level == NetworkLevel.MODERATE) {
            return Math.max(1, chunkCount / 2);
        }
        return Math.max(1, chunkCount);
    }
}
