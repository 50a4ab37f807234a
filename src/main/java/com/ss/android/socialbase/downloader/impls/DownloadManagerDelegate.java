/*
 * Implements DownloadManager2 by forwarding each call to collaborators that are fetched once from
 * DownloadManager in the constructor. The task manager handles live task operations such as
 * pausing, listeners, status and lookups. The download DAO stores info and chunk records. A local
 * or remote service proxy handles notifications, foreground mode and starting or stopping tasks. A
 * few calls go straight to DownloadCenter, static DownloadManager helpers or the notification
 * manager. Each task-manager and proxy call is null-checked and degrades to a no-op, false, 0 or
 * null, while most DAO calls assume the store is present.
 */
package com.ss.android.socialbase.downloader.impls;

import android.app.Notification;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.constants.ListenerType;
import com.ss.android.socialbase.downloader.depend.DownloadChunkListener;
import com.ss.android.socialbase.downloader.depend.DownloadGlobalListener;
import com.ss.android.socialbase.downloader.depend.IDownloadFileUriProvider;
import com.ss.android.socialbase.downloader.depend.IDownloadListener;
import com.ss.android.socialbase.downloader.depend.TaskExtraInfo;
import com.ss.android.socialbase.downloader.downloader.DownloadCenter;
import com.ss.android.socialbase.downloader.downloader.DownloadDao;
import com.ss.android.socialbase.downloader.downloader.DownloadManager;
import com.ss.android.socialbase.downloader.downloader.DownloadManager2;
import com.ss.android.socialbase.downloader.downloader.DownloadService2;
import com.ss.android.socialbase.downloader.logger.DownloadLogger;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.model.DownloadInfo2;
import com.ss.android.socialbase.downloader.model.DownloadTask;
import com.ss.android.socialbase.downloader.monitor.DownloadMonitor;
import com.ss.android.socialbase.downloader.settings.DownloadSettings;
import com.ss.android.socialbase.downloader.util.DownloadUtils;
import com.ss.android.socialbase.downloader.util.FeatureGate;

import java.util.List;

public class DownloadManagerDelegate implements DownloadManager2 {

    /**
     * Task manager used for live task operations. Every use below checks it for null first.
     */
    private final DownloadTaskManager taskManager;
    /**
     * Either the local or the remote proxy, picked by the constructor flag. Every use is
     * null-checked.
     */
    private final DownloadService2 serviceManager;
    /**
     * Persisted info and chunk store. Only getInfosByName, getAllInfos, queryInfos, getInfosByDir
     * and getDownloadedBytes check it for null; the remaining DAO calls dereference it directly.
     */
    private final DownloadDao infoStore;
    /**
     * Read once at construction and never refreshed, so a later settings change does not affect
     * this instance.
     */
    private final boolean serviceEnabled;

    public DownloadManagerDelegate() {
        // The no-argument form always uses the local proxy.
        this(false);
    }

    public DownloadManagerDelegate(boolean useRemoteService) {
        this.taskManager = DownloadManager.getDownloadTaskManager();
        this.infoStore = DownloadManager.getDownloadCache();
        if (!useRemoteService) {
            this.serviceManager = DownloadManager.getDownloadProxy();
        } else {
            this.serviceManager = DownloadManager.getRemoteDownloadProxy();
        }
        // If the setting is absent it defaults to false, and isDownloadRunning then reports false
        // for the whole life of this instance.
        this.serviceEnabled = DownloadSettings.getDefault().getBoolean(decrypt_string.decrypt(new int[]{17930, 121, 111, 120, 124, 99, 105, 111, 85, 107, 102, 99, 124, 111}), false);
    }

    @Override
    public void pauseTask(int downloadId) {
        if (taskManager != null) {
            taskManager.pauseTask(downloadId);
        }
    }

    @Override
    public boolean isTaskPaused(int downloadId) {
        // True only when a task manager exists and its tryStartRetryDelayTask returns true for
        // this id.
        return taskManager != null && taskManager.tryStartRetryDelayTask(downloadId);
    }

    @Override
    public void cancelNotification(int downloadId) {
        // Goes through the notification manager singleton directly; it does not depend on the task
        // manager or proxy being present.
        com.ss.android.socialbase.downloader.notification.DownloadNotificationManager.getInstance().cancelNotification(downloadId);
    }

    @Override
    public void clearTask(int downloadId) {
        if (taskManager != null) {
            taskManager.restartIgnoringRecommendSize(downloadId);
        }
    }

    @Override
    public boolean hasRunningTasks() {
        return this.infoStore.hasRunningTasks();
    }

    @Override
    public void insertInfo(DownloadInfo downloadInfo) {
        this.infoStore.insertInfo(downloadInfo);
    }

    @Override
    public void insertChunks(int downloadId, List<DownloadInfo2> chunks) {
        this.infoStore.insertChunks(downloadId, chunks);
    }

    @Override
    public void enqueueTask(int downloadId, int chunkIndex, IDownloadListener listener, ListenerType listenerType, boolean isAsync) {
        if (taskManager != null) {
            taskManager.addDownloadListener(downloadId, chunkIndex, listener, listenerType, isAsync);
        }
    }

    @Override
    public void enqueueTaskWithRetry(int downloadId, int chunkIndex, IDownloadListener listener, ListenerType listenerType, boolean isAsync, boolean retry) {
        if (taskManager != null) {
            taskManager.addDownloadListenerAndNotify(downloadId, chunkIndex, listener, listenerType, isAsync, retry);
        }
    }

    @Override
    public void chunkEnabled(int downloadId, boolean enabled) {
        DownloadCenter.getInstance().setChunkEnabled(downloadId, enabled);
    }

    @Override
    public int getTaskStatus(int downloadId) {
        return DownloadCenter.getInstance().getTaskStatus(downloadId);
    }

    @Override
    public int getStatus(int downloadId) {
        if (taskManager == null) {
            // Returns 0 both when there is no task manager and when the id has no info, so these
            // cases look the same as a stored status of 0.
            return 0;
        }
        DownloadInfo info = taskManager.getDownloadInfo(downloadId);
        if (info == null) {
            return 0;
        }
        return info.getStatus();
    }

    @Override
    public boolean completeTask(DownloadInfo downloadInfo) {
        if (downloadInfo == null) {
            return false;
        }

        // Success is judged from the status, the save path and the file name together, not from
        // the status alone.
        boolean res = DownloadUtils.isDownloadSuccess(downloadInfo.getStatus(), downloadInfo.getSavePath(), downloadInfo.getName());
        if (res) {
            // With the gate on, a successful task goes through setPending, which calls the task
            // manager's deleteTask with true. With it off, it goes through setTaskFlag, which
            // calls removeTask with true. Either way the return value is the success check alone,
            // not the outcome of that call.
            if (FeatureGate.isEnabled(33554432)) {
                setPending(downloadInfo.getId(), true);
            } else {
                setTaskFlag(downloadInfo.getId(), true);
            }
        }

        return res;
    }

    /**
     * Passes the boolean straight to removeTask. completeTask calls this with true.
     */
    public void setTaskFlag(int downloadId, boolean pending) {
        if (this.taskManager != null) {
            taskManager.removeTask(downloadId, pending);
        }
    }

    @Override
    public DownloadInfo getDownloadInfo(int downloadId) {
        if (this.taskManager != null) {
            return taskManager.getDownloadInfo(downloadId);
        }

        return null;
    }

    @Override
    public List<DownloadInfo> getInfosByUrl(String url) {
        if (taskManager != null) {
            return taskManager.getDownloadInfosByUrl(url);
        }
        return null;
    }

    @Override
    public boolean isDownloading(int downloadId) {
        return this.taskManager != null && taskManager.hasTask(downloadId);
    }

    @Override
    public boolean isTaskTracked(int downloadId) {
        return this.taskManager != null && taskManager.isTaskInEngine(downloadId);
    }

    @Override
    public void insertChunk(DownloadInfo2 chunk) {
        this.infoStore.insertChunk(chunk);
    }

    @Override
    public boolean updateInfo(DownloadInfo info) {
        return this.infoStore.updateInfo(info);
    }

    @Override
    public boolean hasTaskInfo(int downloadId) {
        return this.infoStore.hasTaskInfo(downloadId);
    }

    @Override
    public void removeInfo(int downloadId) {
        this.infoStore.removeInfo(downloadId);
    }

    @Override
    public void updateChunkBytes(int downloadId, int chunkIndex, long bytes) {
        this.infoStore.updateChunkBytes(downloadId, chunkIndex, bytes);
    }

    @Override
    public void updateChunkRange(int downloadId, int chunkIndex, int startOffset, long rangeStart) {
        this.infoStore.updateChunkRange(downloadId, chunkIndex, startOffset, rangeStart);
    }

    @Override
    public void updateChunkStatus(int downloadId, int chunkIndex, int status, int totalBytes) {
        this.infoStore.updateChunkStatus(downloadId, chunkIndex, status, totalBytes);
    }

    @Override
    public void setNotification(int downloadId, Notification notification) {
        if (this.serviceManager != null) {
            this.serviceManager.setNotification(downloadId, notification);
        }
    }

    @Override
    public void setForegroundMode(boolean pending, boolean secondary) {
        if (this.serviceManager != null) {
            // Only the second flag reaches the proxy; the first is not forwarded.
            this.serviceManager.setForegroundMode(secondary);
        }
    }

    @Override
    public void deleteTask(int downloadId) {
        if (taskManager != null) {
            taskManager.resumeTask(downloadId);
        }
    }

    @Override
    public void restartTask(int downloadId) {
        if (taskManager != null) {
            taskManager.resumeFailedTask(downloadId);
        }
    }

    @Override
    public void pauseAll() {
        if (taskManager != null) {
            taskManager.pauseAllTasks();
        }
    }

    @Override
    public boolean isServiceAlive() {
        if (serviceManager != null) {
            return serviceManager.isServiceAlive();
        }

        return false;
    }

    @Override
    public boolean isFileExists(int downloadId) {
        return this.infoStore.isFileExists(downloadId);
    }

    @Override
    public void clearInfos() {
        this.infoStore.clearInfos();
    }

    @Override
    public void replaceChunks(int downloadId, List<DownloadInfo2> chunks) {
        this.infoStore.replaceChunks(downloadId, chunks);
    }

    @Override
    public boolean isDownloadEnabled() {
        return DownloadManager.isDownloadEnabled();
    }

    @Override
    public boolean isDownloadRunning() {
        // All three conditions must hold: the setting was enabled at construction, a proxy exists,
        // and the proxy reports that it is running.
        return this.serviceEnabled && serviceManager != null && serviceManager.isServiceRunning();
    }

    @Override
    public void addGlobalListener(DownloadGlobalListener listener) {
        DownloadManager.addDownloadGlobalListener(listener);
    }

    @Override
    public List<DownloadInfo> getInfosByName(String name) {
        if (this.infoStore != null) {
            return infoStore.getInfosByName(name);
        }

        return null;
    }

    @Override
    public List<DownloadInfo> getAllInfos() {
        if (this.infoStore != null) {
            return infoStore.getAllInfos();
        }

        return null;
    }

    @Override
    public List<DownloadInfo> queryInfos(String key) {
        if (this.infoStore != null) {
            return infoStore.queryInfos(key);
        }

        return null;
    }

    @Override
    public void pauseTasks(List<String> packageNames) {
        if (taskManager != null) {
            taskManager.resumeAutoResumeTasks(packageNames);
        }
    }

    @Override
    public void resumeTasks(List<String> packageNames) {
        if (taskManager != null) {
            taskManager.resumeReserveWifiTasks(packageNames);
        }
    }

    @Override
    public void notifyListeners(int status, int downloadId) {
        // Listeners are only notified when the complete-handler list is non-null. The loop then
        // walks the global listener list, skips null entries and passes the id before the status.
        if (DownloadManager.getDownloadCompleteHandlers() != null) {
            for (DownloadGlobalListener handler : DownloadManager.getDownloadGlobalListeners()) {
                if (handler != null) {
                    handler.onStatusChanged(downloadId, status);
                }
            }
        }
    }

    @Override
    public void enqueueTaskForced(int downloadId, int chunkIndex, IDownloadListener listener, ListenerType listenerType, boolean isAsync) {
        if (taskManager != null) {
            taskManager.removeDownloadListener(downloadId, chunkIndex, listener, listenerType, isAsync);
        }
    }

    @Override
    public long getDownloadedBytes(int downloadId) {
        // Returns 0 when there is no store, and also when the id has no info.
        if (infoStore == null) {
            return 0;
        }
        DownloadInfo info = infoStore.getDownloadInfo(downloadId);
        if (info == null) {
            return 0;
        }
        int count = info.getChunkCount();
        // A chunk count of 0 or 1 means a single stream, so the info's own current byte count is
        // used.
        if (count <= 1) {
            return info.getCurBytes();
        }
        List<DownloadInfo2> chunks = this.infoStore.getChunks(downloadId);
        // Chunk records are summed only if the stored list has exactly chunkCount entries. For
        // example, with a count of 3, two stored chunks return 0, while three chunks of 100, 200
        // and 50 bytes return 350.
        if (chunks == null || chunks.size() != count) {
            return 0;
        }
        return DownloadUtils.getTotalChunkBytes(chunks);
    }

    @Override
    public List<DownloadInfo> getInfosByDirectory(String directory) {
        if (taskManager != null) {
            return taskManager.getDownloadInfosByMimeType(directory);
        }

        return null;
    }


    @Override
    public DownloadInfo findDownloadInfo(String url, String path) {
        // Maps the url and path to an id, then reuses getDownloadInfo, so a missing task manager
        // also yields null here.
        return getDownloadInfo(DownloadManager.getDownloadIdByKey(url, path));
    }

    @Override
    public List<DownloadInfo2> getChunks(int downloadId) {
        // This method does not check the store for null, unlike getDownloadedBytes.
        return infoStore.getChunks(downloadId);
    }

    @Override
    public int findDownloadId(String url, String path) {
        return DownloadManager.getDownloadIdByKey(url, path);
    }

    @Override
    public List<DownloadInfo> getInfosByDir(String dir) {
        if (infoStore != null) {
            return infoStore.getInfosByDir(dir);
        }

        return null;
    }

    @Override
    public void setPending(int downloadId, boolean fromUser) {
        if (this.taskManager != null) {
            // The caller's flag is passed unchanged to deleteTask.
            taskManager.deleteTask(downloadId, fromUser);
        }
    }

    @Override
    public void startService() {

    }

    @Override
    public void stopTask(DownloadTask task) {
        if (this.serviceManager != null) {
            this.serviceManager.stopTask(task);
        }
    }

    @Override
    public void startTask(DownloadTask task) {
        // With a proxy, starting is delegated entirely to it.
        if (this.serviceManager != null) {
            this.serviceManager.startTask(task);
        } else {
            // Without a proxy the task is not started. Instead an error with code 1003 is reported
            // to the task's monitor depend, together with the info's status, or 0 when the task
            // has no info. A null task is dropped without any report.
            if (task != null) {
                DownloadMonitor.reportToMonitorDepend(task.getMonitorDepend(), task.getDownloadInfo(), new BaseException(1003, decrypt_string.decrypt(new int[]{20563, 55, 60, 36, 61, 63, 60, 50, 55, 0, 54, 33, 37, 58, 48, 54, 27, 50, 61, 55, 63, 54, 33, 115, 58, 32, 115, 61, 38, 63, 63})), task.getDownloadInfo() != null
                        ? task.getDownloadInfo().getStatus() : 0);
            }
        }
    }

    @Override
    public DownloadChunkListener getTaskDelegate(int downloadId) {
        DownloadChunkListener dl = null;

        if (taskManager != null) {
            dl = taskManager.getNotificationClickCallback(downloadId);
        }
        // Falls back to the global provider from DownloadManager when there is no task manager or
        // it holds no callback for this id, so the result is null only if both are absent.
        if (dl == null) {
            dl = DownloadManager.getDownloadInfoProvider();
        }

        return dl;
    }

    @Override
    public TaskExtraInfo getTaskExtra(int taskId) {
        if (taskManager != null) {
            // Returns null when there is no task manager, the same as when the manager has nothing
            // stored for the id.
            return taskManager.getNotificationEventListener(taskId);
        }

        return null;
    }

    @Override
    public void setTaskExtra(int taskId, TaskExtraInfo taskExtra) {
        if (taskManager != null) {
            // Without a task manager the value is dropped, and a later getTaskExtra returns null.
            taskManager.setNotificationEventListener(taskId, taskExtra);
        }
    }

    @Override
    public IDownloadFileUriProvider getUriProvider(int taskId) {
        if (taskManager != null) {
            return taskManager.getFileUriProvider(taskId);
        }

        return null;
    }

    @Override
    public void updateTaskBytes(int taskId, long additionalBytes) {
        if (taskManager != null) {
            taskManager.applyThrottleSpeed(taskId, additionalBytes);
        }
    }

    @Override
    public void updateTaskState(int taskId, boolean forcePause) {
        if (taskManager != null) {
            taskManager.cancelTask(taskId, forcePause);
        }
    }
}
