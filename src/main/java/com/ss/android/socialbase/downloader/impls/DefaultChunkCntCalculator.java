package com.ss.android.socialbase.downloader.impls;

import com.ss.android.socialbase.downloader.downloader.ChunkCntCalculator;

/** One chunk for small files, more for larger ones: one per 10 MB, at most 3. */
public class DefaultChunkCntCalculator implements ChunkCntCalculator {
    @Override
    public int calculateChunkCount(long contentLength) {
        if (contentLength < 10L * 1024 * 1024) {
            return 1;
        }
        return (int) Math.min(3, contentLength / (10L * 1024 * 1024));
    }
}
