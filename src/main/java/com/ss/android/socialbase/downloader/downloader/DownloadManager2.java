package com.ss.android.socialbase.downloader.downloader;

import android.app.Notification;

import com.ss.android.socialbase.downloader.constants.ListenerType;
import com.ss.android.socialbase.downloader.depend.DownloadChunkListener;
import com.ss.android.socialbase.downloader.depend.DownloadGlobalListener;
import com.ss.android.socialbase.downloader.depend.IDownloadFileUriProvider;
import com.ss.android.socialbase.downloader.depend.IDownloadListener;
import com.ss.android.socialbase.downloader.depend.TaskExtraInfo;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.model.DownloadInfo2;
import com.ss.android.socialbase.downloader.model.DownloadTask;

import java.util.ArrayList;
import java.util.List;

/**
 * The downloader's operations as one process offers them to another: tasks, records, chunks and
 * the service. The record and chunk steps are also given under the store's names.
 */
public interface DownloadManager2 {
    void pauseTask(int downloadId);

    boolean isTaskPaused(int downloadId);

    void cancelNotification(int downloadId);

    void clearTask(int downloadId);

    boolean hasRunningTasks();

    void insertInfo(DownloadInfo downloadInfo);

    void insertChunks(int downloadId, List<DownloadInfo2> chunks);

    void enqueueTask(int downloadId, int chunkIndex, IDownloadListener listener, ListenerType listenerType, boolean isAsync);

    void enqueueTaskWithRetry(int downloadId, int chunkIndex, IDownloadListener listener, ListenerType listenerType, boolean isAsync, boolean retry);

    void chunkEnabled(int downloadId, boolean enabled);

    int getTaskStatus(int downloadId);

    int getStatus(int downloadId);

    boolean completeTask(DownloadInfo downloadInfo);

    DownloadInfo getDownloadInfo(int downloadId);

    List<DownloadInfo> getInfosByUrl(String url);

    boolean isDownloading(int downloadId);

    boolean isTaskTracked(int downloadId);

    void insertChunk(DownloadInfo2 chunk);

    boolean updateInfo(DownloadInfo info);

    boolean hasTaskInfo(int downloadId);

    void removeInfo(int downloadId);

    void updateChunkBytes(int downloadId, int chunkIndex, long bytes);

    void updateChunkRange(int downloadId, int chunkIndex, int startOffset, long rangeStart);

    void updateChunkStatus(int downloadId, int chunkIndex, int status, int totalBytes);

    void setNotification(int downloadId, Notification notification);

    void setForegroundMode(boolean pending, boolean secondary);

    void deleteTask(int downloadId);

    void restartTask(int downloadId);

    void pauseAll();

    boolean isServiceAlive();

    boolean isFileExists(int downloadId);

    void clearInfos();

    void replaceChunks(int downloadId, List<DownloadInfo2> chunks);

    boolean isDownloadEnabled();

    boolean isDownloadRunning();

    void addGlobalListener(DownloadGlobalListener listener);

    List<DownloadInfo> getInfosByName(String name);

    List<DownloadInfo> getAllInfos();

    List<DownloadInfo> queryInfos(String key);

    void pauseTasks(List<String> packageNames);

    void resumeTasks(List<String> packageNames);

    void notifyListeners(int status, int downloadId);

    void enqueueTaskForced(int downloadId, int chunkIndex, IDownloadListener listener, ListenerType listenerType, boolean isAsync);

    long getDownloadedBytes(int downloadId);

    List<DownloadInfo> getInfosByDirectory(String directory);

    DownloadInfo findDownloadInfo(String url, String path);

    List<DownloadInfo2> getChunks(int downloadId);

    int findDownloadId(String url, String path);

    List<DownloadInfo> getInfosByDir(String dir);

    void setPending(int downloadId, boolean fromUser);

    void startService();

    void stopTask(DownloadTask task);

    void startTask(DownloadTask task);

    DownloadChunkListener getTaskDelegate(int downloadId);

    TaskExtraInfo getTaskExtra(int taskId);

    void setTaskExtra(int taskId, TaskExtraInfo taskExtra);

    IDownloadFileUriProvider getUriProvider(int taskId);

    void updateTaskBytes(int taskId, long additionalBytes);

    void updateTaskState(int taskId, boolean forcePause);

    default void updateDownloadInfo(DownloadInfo info) {
        updateInfo(info);
    }

    default void refreshInfo(DownloadInfo info) {
        updateInfo(info);
    }

    default void deleteInfo(int downloadId) {
        removeInfo(downloadId);
    }

    default void clear() {
        clearInfos();
    }

    default void saveSegment(DownloadInfo2 chunk) {
        insertChunk(chunk);
    }

    default void deleteSegments(int downloadId) {
        replaceChunks(downloadId, new ArrayList<DownloadInfo2>());
    }

    default void replaceSegments(int downloadId, List<DownloadInfo2> chunks) {
        replaceChunks(downloadId, chunks);
    }

    default void updateProgress(int downloadId, int chunkIndex, long currentOffset) {
        updateChunkBytes(downloadId, chunkIndex, currentOffset);
    }

    default void updateChunk(int downloadId, int chunkIndex, int hostChunkIndex, long currentOffset) {
        updateChunkRange(downloadId, chunkIndex, hostChunkIndex, currentOffset);
    }
}
