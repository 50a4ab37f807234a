package com.ss.android.socialbase.downloader.downloader;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

/** The persistent store of records and chunks (SQLite), behind the memory store. */
public interface DownloadCacheApi extends ChunkOffsetStore {
    void restoreCache(android.util.SparseArray<DownloadInfo> infos, android.util.SparseArray<java.util.List<com.ss.android.socialbase.downloader.model.DownloadInfo2>> chunks, com.ss.android.socialbase.downloader.cache.CacheRestoreCallback callback);

    void persistInfo(DownloadInfo info);

    void updateCurBytes(int downloadId, long curBytes);

    void deleteInfo(int downloadId);

    void removeInfo(int downloadId);

    void clear();

    void saveSegment(com.ss.android.socialbase.downloader.model.DownloadInfo2 chunk);

    void deleteSegments(int downloadId);

    void replaceSegments(int downloadId, java.util.List<com.ss.android.socialbase.downloader.model.DownloadInfo2> chunks);

    void updateProgress(int downloadId, int chunkIndex, long currentOffset);

    void updateChunk(int downloadId, int chunkIndex, int hostChunkIndex, long currentOffset);

    void updateChunkStatus(int downloadId, int chunkIndex, int hostChunkIndex, int status);

    java.util.List<com.ss.android.socialbase.downloader.segment.Segment> getDownloadChunks(int downloadId);

    java.util.Map<Long, com.ss.android.socialbase.downloader.segment.Segment> getChunkMap(int downloadId);

    void saveChunkMap(int downloadId, java.util.Map<Long, com.ss.android.socialbase.downloader.segment.Segment> segments);

    void clearChunks(int downloadId);
}
