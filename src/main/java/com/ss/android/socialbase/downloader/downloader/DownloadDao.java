package com.ss.android.socialbase.downloader.downloader;

import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.model.DownloadInfo2;
import com.ss.android.socialbase.downloader.segment.Segment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The store of download records and their chunks: kept in memory and persisted. The engine's
 * steps (prepare, connected, progress, pause, ...) are given below as default methods on top of
 * the store's own operations.
 */
public interface DownloadDao extends ChunkOffsetStore {
    DownloadInfo getDownloadInfo(int downloadId);

    boolean waitUntilReady();

    boolean isReady();

    DownloadInfo getInfoById(int downloadId);

    List<DownloadInfo> getInfosByUrl(String url);

    List<DownloadInfo> getInfosByName(String name);

    List<DownloadInfo> getInfosByTag(String mimeType);

    List<DownloadInfo> getInfosByFolder(String savePath);

    List<DownloadInfo> getAllInfos();

    List<DownloadInfo2> getSegments(int downloadId);

    void deleteSegments(int downloadId);

    void saveSegment(DownloadInfo2 chunk);

    void updateSegment(DownloadInfo2 chunk);

    /** The bytes of one chunk. */
    void updateProgress(int downloadId, int chunkIndex, long currentOffset);

    /** The bytes of a sub-chunk of a host chunk. */
    void updateChunk(int downloadId, int chunkIndex, int hostChunkIndex, long currentOffset);

    void updateChunkStatus(int downloadId, int chunkIndex, int hostChunkIndex, int status);

    /** Sets the chunk count of a record. */
    DownloadInfo findInfo(int downloadId, int chunkCount);

    boolean insertInfo(DownloadInfo info);

    boolean deleteInfo(int downloadId);

    boolean removeInfo(int downloadId);

    void clear();

    /** Connected: the length, ETag and name are known. */
    DownloadInfo createInfo(int downloadId, long totalBytes, String eTag, String name);

    /** Progress: the bytes so far. */
    DownloadInfo createInfoForTask(int downloadId, long curBytes);

    /** Failed with the bytes so far. */
    DownloadInfo removeInfoById(int downloadId, long curBytes);

    /** Retrying. */
    DownloadInfo getInfoFromCache(int downloadId);

    /** Paused with the bytes so far. */
    DownloadInfo removeInfoAndTask(int downloadId, long curBytes);

    /** Completed with the final length. */
    DownloadInfo removeInfoByKey(int downloadId, long totalBytes);

    /** Preparing. */
    DownloadInfo reloadInfo(int downloadId);

    /** Started. */
    DownloadInfo loadInfo(int downloadId);

    void cacheInfo(DownloadInfo info);

    void saveSegments(int downloadId, List<DownloadInfo2> chunks);

    void replaceSegments(int downloadId, List<DownloadInfo2> chunks);

    List<Segment> getDownloadChunks(int downloadId);

    Map<Long, Segment> getChunkMap(int downloadId);

    boolean saveChunkMap(int downloadId, Map<Long, Segment> segments);

    void clearChunks(int downloadId);

    // ---- the engine's steps

    default void onDownloadTaskPrepare(int downloadId) {
        reloadInfo(downloadId);
    }

    default void onDownloadTaskStart(int downloadId) {
        loadInfo(downloadId);
    }

    default void onDownloadTaskConnected(int downloadId, long totalBytes, String eTag, String name) {
        createInfo(downloadId, totalBytes, eTag, name);
    }

    default void onDownloadTaskProgress(int downloadId, long curBytes) {
        createInfoForTask(downloadId, curBytes);
    }

    default void onDownloadTaskError(int downloadId, long curBytes) {
        removeInfoById(downloadId, curBytes);
    }

    default void onDownloadTaskErrorWithoutBytes(int downloadId) {
        DownloadInfo info = getDownloadInfo(downloadId);
        removeInfoById(downloadId, info == null ? 0 : info.getCurBytes());
    }

    default void onDownloadTaskPause(int downloadId, long curBytes) {
        removeInfoAndTask(downloadId, curBytes);
    }

    default void onDownloadTaskSuspend(int downloadId) {
        DownloadInfo info = getDownloadInfo(downloadId);
        removeInfoAndTask(downloadId, info == null ? 0 : info.getCurBytes());
    }

    default void onDownloadTaskRetry(int downloadId) {
        getInfoFromCache(downloadId);
    }

    default void onDownloadTaskCompleted(int downloadId, long totalBytes) {
        removeInfoByKey(downloadId, totalBytes);
    }

    /** The download is done: its chunk records are no longer needed. */
    default void onDownloadTaskFinished(int downloadId) {
        deleteSegments(downloadId);
    }

    default void cleanUpAfterCompletion(int downloadId) {
        deleteSegments(downloadId);
        clearChunks(downloadId);
    }

    // ---- other names of the store's operations

    default boolean updateDownloadInfo(DownloadInfo info) {
        return insertInfo(info);
    }

    default boolean updateInfo(DownloadInfo info) {
        return insertInfo(info);
    }

    default boolean removeDownloadInfo(int downloadId) {
        return deleteInfo(downloadId);
    }

    default void removeAllDownloadChunks(int downloadId) {
        deleteSegments(downloadId);
    }

    default void removeSegments(int downloadId) {
        clearChunks(downloadId);
    }

    default void removeChunkData(int downloadId) {
        deleteSegments(downloadId);
    }

    default void removeAllDownloadData(int downloadId) {
        deleteSegments(downloadId);
        clearChunks(downloadId);
        deleteInfo(downloadId);
    }

    default void addDownloadChunk(DownloadInfo2 chunk) {
        saveSegment(chunk);
    }

    default void insertChunk(DownloadInfo2 chunk) {
        saveSegment(chunk);
    }

    default void addSubDownloadChunk(DownloadInfo2 chunk) {
        updateSegment(chunk);
    }

    default void insertChunks(int downloadId, List<DownloadInfo2> chunks) {
        saveSegments(downloadId, chunks);
    }

    default void replaceChunks(int downloadId, List<DownloadInfo2> chunks) {
        replaceSegments(downloadId, chunks);
    }

    default List<DownloadInfo2> getChunks(int downloadId) {
        return getSegments(downloadId);
    }

    default void updateChunkCount(int downloadId, int chunkCount) {
        findInfo(downloadId, chunkCount);
    }

    default void updateChunkBytes(int downloadId, int chunkIndex, long currentOffset) {
        updateProgress(downloadId, chunkIndex, currentOffset);
    }

    default void updateChunkOffset(int downloadId, int chunkIndex, long currentOffset) {
        updateProgress(downloadId, chunkIndex, currentOffset);
    }

    default void updateChunkRange(int downloadId, int chunkIndex, int hostChunkIndex, long currentOffset) {
        updateChunk(downloadId, chunkIndex, hostChunkIndex, currentOffset);
    }

    default void updateSubChunkOffset(int downloadId, int chunkIndex, int hostChunkIndex, long currentOffset) {
        updateChunk(downloadId, chunkIndex, hostChunkIndex, currentOffset);
    }

    /** A chunk that took over another's work records its new start. */
    default void updateHostChunkIndex(int downloadId, int chunkIndex, long startOffset, long currentOffset) {
        updateProgress(downloadId, chunkIndex, currentOffset);
    }

    default List<DownloadInfo> getDownloadInfoList(String url) {
        return getInfosByUrl(url);
    }

    default List<DownloadInfo> getInfosByDir(String dir) {
        return getInfosByFolder(dir);
    }

    default List<DownloadInfo> queryInfos(String mimeType) {
        return getInfosByTag(mimeType);
    }

    default void clearInfos() {
        clear();
    }

    default boolean hasTaskInfo(int downloadId) {
        return getDownloadInfo(downloadId) != null;
    }

    default boolean isFileExists(int downloadId) {
        DownloadInfo info = getDownloadInfo(downloadId);
        return info != null && info.getTargetFilePath() != null && new java.io.File(info.getTargetFilePath()).exists();
    }

    default boolean hasRunningTasks() {
        List<DownloadInfo> all = getAllInfos();
        if (all != null) {
            for (DownloadInfo info : all) {
                if (info != null && com.ss.android.socialbase.downloader.constants.DownloadStatus.isDownloading(info.getStatus())) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Waits until the records are restored from the database. */
    default void syncCache() {
        waitUntilReady();
    }

    default Map<Long, Segment> loadSegments(int downloadId) {
        return getChunkMap(downloadId);
    }

    default void saveInfo(DownloadInfo info) {
        insertInfo(info);
    }

}
