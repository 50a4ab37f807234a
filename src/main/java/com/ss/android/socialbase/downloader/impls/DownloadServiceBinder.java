package com.ss.android.socialbase.downloader.impls;

import android.app.Notification;
import android.os.RemoteException;

import com.ss.android.socialbase.downloader.constants.ListenerType;
import com.ss.android.socialbase.downloader.depend.IDownloadCallback;
import com.ss.android.socialbase.downloader.depend.IDownloadControl;
import com.ss.android.socialbase.downloader.depend.IProgressService;
import com.ss.android.socialbase.downloader.depend.IUriResolver;
import com.ss.android.socialbase.downloader.downloader.DownloadCenter;
import com.ss.android.socialbase.downloader.downloader.DownloadManager;
import com.ss.android.socialbase.downloader.downloader.DownloadManager2;
import com.ss.android.socialbase.downloader.downloader.IDownloadService;
import com.ss.android.socialbase.downloader.model.DownloadInfo2;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.util.DownloadTaskSerializer;

import java.util.List;

/**
 * The separate download process's side of IDownloadService, returned by
 * DownloadServiceConnection.onBind: each call runs on that process's own manager, with the
 * callbacks and the task turned back from their binders.
 */
public class DownloadServiceBinder extends IDownloadService.DownloadServiceStub {

    private DownloadManager2 manager() {
        return DownloadCenter.getInstance().getDownloadManager2(false);
    }

    @Override
    public void pause(int id) {
        manager().pauseTask(id);
    }

    @Override
    public void cancel(int id, boolean deleteData) {
        manager().updateTaskState(id, deleteData);
    }

    @Override
    public boolean isDownloading(int id) {
        return manager().isDownloading(id);
    }

    @Override
    public void resume(int id) {
        manager().deleteTask(id);
    }

    @Override
    public void restart(int id) {
        manager().restartTask(id);
    }

    @Override
    public void pauseAll() {
        manager().pauseAll();
    }

    @Override
    public long getCurBytes(int id) {
        return manager().getDownloadedBytes(id);
    }

    @Override
    public int getStatus(int id) {
        return manager().getStatus(id);
    }

    @Override
    public boolean isDownloadFinished(int id) {
        return manager().isFileExists(id);
    }

    @Override
    public DownloadInfo getDownloadInfo(int id) {
        return manager().getDownloadInfo(id);
    }

    @Override
    public List<DownloadInfo> getDownloadInfoList(String url) {
        return manager().getInfosByUrl(url);
    }

    @Override
    public List<DownloadInfo2> getDownloadChunk(int id) {
        return manager().getChunks(id);
    }

    @Override
    public List<DownloadInfo> getFailedDownloadInfos(String name) {
        return manager().getInfosByName(name);
    }

    @Override
    public List<DownloadInfo> getSuccessfulDownloadInfos(String key) {
        return manager().queryInfos(key);
    }

    @Override
    public List<DownloadInfo> getAllDownloadInfo() {
        return manager().getAllInfos();
    }

    @Override
    public void clearDownloadData(List<String> mimeTypes) {
        manager().resumeTasks(mimeTypes);
    }

    @Override
    public void restartAll(List<String> mimeTypes) {
        manager().pauseTasks(mimeTypes);
    }

    @Override
    public void deleteDownload(int id, boolean deleteFile) {
        manager().setPending(id, deleteFile);
    }

    @Override
    public void resetDownload(int id) {
        manager().clearTask(id);
    }

    @Override
    public void removeDownloadListener(int id, int tag, IDownloadCallback listener, int listenerType, boolean isMainThread) {
        manager().enqueueTaskForced(id, tag, DownloadTaskSerializer.fromAidlListener(listener), ListenerType.values()[listenerType], isMainThread);
    }

    @Override
    public void setDownloadListener(int id, int tag, IDownloadCallback listener, int listenerType, boolean autoRemove, boolean isMainThread) {
        manager().enqueueTaskWithRetry(id, tag, DownloadTaskSerializer.fromAidlListener(listener), ListenerType.values()[listenerType], autoRemove, isMainThread);
    }

    @Override
    public void addDownloadListener(int id, int tag, IDownloadCallback listener, int listenerType, boolean isMainThread) {
        manager().enqueueTask(id, tag, DownloadTaskSerializer.fromAidlListener(listener), ListenerType.values()[listenerType], isMainThread);
    }

    @Override
    public boolean updateDownloadInfo(DownloadInfo info) {
        return manager().updateInfo(info);
    }

    @Override
    public void startForeground(int id, Notification notification) {
        manager().setNotification(id, notification);
    }

    @Override
    public void stopForeground(boolean removeNotification) {
        DownloadManager.getRemoteDownloadProxy().stopForeground2(removeNotification);
    }

    @Override
    public boolean isServiceForeground() {
        return DownloadManager.getRemoteDownloadProxy().isForeground();
    }

    @Override
    public List<DownloadInfo> getUnCompletedDownloadInfos(String dir) {
        return manager().getInfosByDir(dir);
    }

    @Override
    public List<DownloadInfo> getDownloadingDownloadInfos(String dir) {
        return manager().getInfosByDirectory(dir);
    }

    @Override
    public boolean isTaskActive(int id) {
        return manager().isTaskTracked(id);
    }

    @Override
    public boolean isDownloadCacheSyncSuccess() {
        return manager().isDownloadRunning();
    }

    @Override
    public void syncDownloadChunks(int id, List<DownloadInfo2> chunks) {
        manager().insertChunks(id, chunks);
    }

    @Override
    public void setTaskPrepared(int id, boolean enabled) {
        manager().chunkEnabled(id, enabled);
    }

    @Override
    public int getProcessStatus(int id) {
        return manager().getTaskStatus(id);
    }

    @Override
    public void addDownloadChunk(DownloadInfo2 chunk) {
        manager().insertChunk(chunk);
    }

    @Override
    public boolean syncDownloadInfo(DownloadInfo info) {
        return manager().completeTask(info);
    }

    @Override
    public boolean removeDownloadInfo(int id) {
        manager().removeInfo(id);
        return true;
    }

    @Override
    public void removeAllDownloadChunk(int id) {
        manager().deleteSegments(id);
    }

    @Override
    public void updateDownloadChunk(int id, int chunkIndex, long offset) {
        manager().updateChunkBytes(id, chunkIndex, offset);
    }

    @Override
    public void updateSubDownloadChunk(int id, int chunkIndex, int hostChunkIndex, long offset) {
        manager().updateChunkRange(id, chunkIndex, hostChunkIndex, offset);
    }

    @Override
    public void updateChunkIndexes(int id, int chunkIndex, int hostChunkIndex, int status) {
        manager().updateChunkStatus(id, chunkIndex, hostChunkIndex, status);
    }

    @Override
    public boolean isTaskPaused(int id) {
        return manager().isTaskPaused(id);
    }

    @Override
    public void clearAllData() {
        manager().clearInfos();
    }

    @Override
    public void updateDownloadChunks(int id, List<DownloadInfo2> chunks) {
        manager().replaceChunks(id, chunks);
    }

    @Override
    public void registerGlobalListener(IProgressService listener) {
        manager().addGlobalListener(DownloadTaskSerializer.fromAidlGlobalListener(listener));
    }

    @Override
    public void updateStatus(int a, int b) {
        manager().notifyListeners(a, b);
    }

    @Override
    public com.ss.android.socialbase.downloader.depend.IDownloadService getTaskExtraInfo(int id) {
        return DownloadTaskSerializer.toAidlTaskExtraInfo(manager().getTaskExtra(id));
    }

    @Override
    public IDownloadControl getDownloadChunkListener(int id) {
        return DownloadTaskSerializer.toAidlChunkListener(manager().getTaskDelegate(id));
    }

    @Override
    public void setTaskExtraInfo(int id, com.ss.android.socialbase.downloader.depend.IDownloadService extraInfo) {
        manager().setTaskExtra(id, DownloadTaskSerializer.fromAidlTaskExtraInfo(extraInfo));
    }

    @Override
    public IUriResolver getDownloadFileUriProvider(int id) {
        return DownloadTaskSerializer.toAidlFileUriProvider(manager().getUriProvider(id));
    }

    @Override
    public void updateSpeed(int id, long bytes) {
        manager().updateTaskBytes(id, bytes);
    }

    @Override
    public void submitTask(com.ss.android.socialbase.downloader.model.IDownloadService task) throws RemoteException {
        // The service process's connection marks the task as run here and starts it.
        DownloadManager.getRemoteDownloadProxy().cancelTask(DownloadTaskSerializer.deserialize(task));
    }

    @Override
    public void clearNotification(int id) {
        manager().cancelNotification(id);
    }
}
