/*
 * Implements the download manager interface for a downloader that lives in a separate process,
 * forwarding each call over the Binder interface held in remoteService. remoteService is set by
 * onServiceConnected and cleared by onServiceDisconnected, both delivered by the service manager
 * that the constructor registers this object with. Every method that uses it checks it for null
 * first. When it is null, most data queries and record updates fall back to a local
 * DownloadManagerDelegate, while control calls such as pausing or listener registration are
 * dropped. A RemoteException is printed and the method returns 0, false, null or -1 without trying
 * the local fallback.
 */
package com.ss.android.socialbase.downloader.impls;

import android.app.Notification;
import android.os.IBinder;
import android.os.RemoteException;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.constants.ListenerType;
import com.ss.android.socialbase.downloader.depend.DownloadChunkListener;
import com.ss.android.socialbase.downloader.depend.DownloadGlobalListener;
import com.ss.android.socialbase.downloader.depend.IDownloadFileUriProvider;
import com.ss.android.socialbase.downloader.depend.IDownloadListener;
import com.ss.android.socialbase.downloader.depend.TaskExtraInfo;
import com.ss.android.socialbase.downloader.downloader.DownloadCenter;
import com.ss.android.socialbase.downloader.downloader.DownloadManager;
import com.ss.android.socialbase.downloader.downloader.DownloadManager2;
import com.ss.android.socialbase.downloader.downloader.DownloadService2;
import com.ss.android.socialbase.downloader.downloader.DownloadServiceCallback;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.downloader.IDownloadService;
import com.ss.android.socialbase.downloader.downloader.IndependentProcessDownloadService;
import com.ss.android.socialbase.downloader.logger.DownloadLogger;
import com.ss.android.socialbase.downloader.model.DownloadInfo2;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.model.DownloadTask;
import com.ss.android.socialbase.downloader.util.DownloadTaskSerializer;
import com.ss.android.socialbase.downloader.util.DownloadUtils;

import java.util.List;

public class ProcessDownloaderProxy implements DownloadServiceCallback, DownloadManager2 {
    private static final String TAG = "pm";
    /**
     * Fallback target used only while remoteService is null; created with the object, so it is
     * ready before any connection exists.
     */
    private DownloadManager2 localDownloader = new DownloadManagerDelegate();
    /**
     * Taken from DownloadManager in the constructor; task submission, notification clearing and
     * service start go through it rather than through remoteService.
     */
    private DownloadService2<IndependentProcessDownloadService> serviceManager;
    /**
     * Volatile so that a binder set or cleared by the connection callbacks is seen by the threads
     * calling the forwarding methods.
     */
    private volatile IDownloadService remoteService;

    /**
     * Registering this object as the callback is what later delivers onServiceConnected; until
     * then every method takes its disconnected path.
     */
    public ProcessDownloaderProxy() {
        this.serviceManager = DownloadManager.getRemoteDownloadProxy();
        this.serviceManager.setServiceCallback(this);
    }

    /**
     * Does nothing when disconnected; the pause is not queued for a later connection.
     */
    @Override
    public void pauseTask(int id) {
        if (this.remoteService != null) {
            try {
                this.remoteService.pause(id);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Forwards to the remote cancel with bDeleteData passed through unchanged; dropped when
     * disconnected.
     */
    @Override
    public void updateTaskState(int id, boolean bDeleteData) {
        if (this.remoteService != null) {
            try {
                this.remoteService.cancel(id, bDeleteData);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns false both when disconnected and when the remote call fails, so false cannot tell an
     * idle task from an unreachable service.
     */
    @Override
    public boolean isDownloading(int id) {
        if (this.remoteService != null) {
            try {
                return this.remoteService.isDownloading(id);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Forwards the id to the remote resume call; dropped when disconnected.
     */
    @Override
    public void deleteTask(int id) {
        if (this.remoteService != null) {
            try {
                this.remoteService.resume(id);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void restartTask(int id) {
        if (this.remoteService != null) {
            try {
                this.remoteService.restart(id);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void pauseAll() {
        if (this.remoteService != null) {
            try {
                this.remoteService.pauseAll();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns the remote current byte count; 0 when disconnected or on failure, the same value a
     * task with nothing written would report.
     */
    @Override
    public long getDownloadedBytes(int id) {
        if (this.remoteService != null) {
            try {
                return this.remoteService.getCurBytes(id);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    /**
     * 0 comes back for both a missing connection and a failed remote call.
     */
    @Override
    public int getStatus(int id) {
        if (this.remoteService != null) {
            try {
                return this.remoteService.getStatus(id);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    /**
     * Answers from the remote finished flag for the id; no file is checked in this process.
     */
    @Override
    public boolean isFileExists(int id) {
        if (this.remoteService != null) {
            try {
                return this.remoteService.isDownloadFinished(id);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Unlike the control calls, this reads from localDownloader when disconnected; a remote
     * failure returns null instead of falling back to the local record.
     */
    @Override
    public DownloadInfo getDownloadInfo(int id) {
        DownloadInfo downloadInfo = null;
        if (this.remoteService == null) {
            return this.localDownloader.getDownloadInfo(id);
        }
        try {
            return this.remoteService.getDownloadInfo(id);
        } catch (RemoteException e) {
            e.printStackTrace();
            return downloadInfo;
        }
    }

    /**
     * Forwards status to the remote getDownloadInfoList; the list stays null if the remote call
     * throws.
     */
    @Override
    public List<DownloadInfo> getInfosByUrl(String status) {
        List<DownloadInfo> list = null;
        if (this.remoteService == null) {
            return this.localDownloader.getInfosByUrl(status);
        }
        try {
            list = this.remoteService.getDownloadInfoList(status);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Remote chunk list for the id, or null on failure; local chunks only when disconnected.
     */
    @Override
    public List<DownloadInfo2> getChunks(int id) {
        List<DownloadInfo2> list = null;
        if (this.remoteService == null) {
            return this.localDownloader.getChunks(id);
        }
        try {
            list = this.remoteService.getDownloadChunk(id);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Computed in this process from url and savePath, so it works whether or not the service is
     * bound.
     */
    @Override
    public int findDownloadId(String url, String savePath) {
        return DownloadManager.getDownloadIdByKey(url, savePath);
    }

    /**
     * Combines the local id lookup with getDownloadInfo, so that method's fallback and failure
     * rules apply here too.
     */
    @Override
    public DownloadInfo findDownloadInfo(String url, String name) {
        return getDownloadInfo(findDownloadId(url, name));
    }

    /**
     * Maps to the remote failed-download query for status; local answer only when disconnected.
     */
    @Override
    public List<DownloadInfo> getInfosByName(String status) {
        List<DownloadInfo> list = null;
        if (this.remoteService == null) {
            return this.localDownloader.getInfosByName(status);
        }
        try {
            list = this.remoteService.getFailedDownloadInfos(status);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Maps to the remote successful-download query for status.
     */
    @Override
    public List<DownloadInfo> queryInfos(String status) {
        List<DownloadInfo> list = null;
        if (this.remoteService == null) {
            return this.localDownloader.queryInfos(status);
        }
        try {
            list = this.remoteService.getSuccessfulDownloadInfos(status);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Every record from the remote service, or null if the call throws.
     */
    @Override
    public List<DownloadInfo> getAllInfos() {
        List<DownloadInfo> list = null;
        if (this.remoteService == null) {
            return this.localDownloader.getAllInfos();
        }
        try {
            list = this.remoteService.getAllDownloadInfo();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return list;
    }

    @Override
    public void insertInfo(DownloadInfo downloadInfo) {
    }

    /**
     * Connected, the list goes to the remote clearDownloadData; disconnected, it goes to the local
     * resumeTasks.
     */
    @Override
    public void resumeTasks(List<String> list) {
        if (this.remoteService == null) {
            this.localDownloader.resumeTasks(list);
            return;
        }
        try {
            this.remoteService.clearDownloadData(list);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Connected, the list goes to the remote restartAll; disconnected, to the local pauseTasks.
     */
    @Override
    public void pauseTasks(List<String> list) {
        if (this.remoteService == null) {
            this.localDownloader.pauseTasks(list);
            return;
        }
        try {
            this.remoteService.restartAll(list);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Remote deleteDownload receives isDelete as its second argument.
     */
    @Override
    public void setPending(int id, boolean isDelete) {
        if (this.remoteService == null) {
            this.localDownloader.setPending(id, isDelete);
            return;
        }
        try {
            this.remoteService.deleteDownload(id, isDelete);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Remote resetDownload for the id; local clearTask when disconnected.
     */
    @Override
    public void clearTask(int id) {
        if (this.remoteService == null) {
            this.localDownloader.clearTask(id);
            return;
        }
        try {
            this.remoteService.resetDownload(id);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * The listener is wrapped for Binder: the flag given to toAidlListener is true for every type
     * except SUB, and the type crosses as its ordinal, so the order of ListenerType must match on
     * both sides. The remote call is removeDownloadListener.
     */
    @Override
    public void enqueueTaskForced(int id, int tag, IDownloadListener listener, ListenerType listenerType, boolean isMainThread) {
        if (this.remoteService != null) {
            try {
                this.remoteService.removeDownloadListener(id, tag, DownloadTaskSerializer.toAidlListener(listener, listenerType != ListenerType.SUB), listenerType.ordinal(), isMainThread);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Registers through the remote setDownloadListener, passing packageHashCode and autoRemove
     * along with the wrapped listener and the type ordinal.
     */
    @Override
    public void enqueueTaskWithRetry(int id, int packageHashCode, IDownloadListener listener, ListenerType listenerType, boolean autoRemove, boolean isMainThread) {
        if (this.remoteService != null) {
            try {
                this.remoteService.setDownloadListener(id, packageHashCode, DownloadTaskSerializer.toAidlListener(listener, listenerType != ListenerType.SUB), listenerType.ordinal(), autoRemove, isMainThread);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Registers through the remote addDownloadListener; like the other listener calls it is
     * dropped when disconnected.
     */
    @Override
    public void enqueueTask(int id, int tag, IDownloadListener listener, ListenerType listenerType, boolean isMainThread) {
        if (this.remoteService != null) {
            try {
                this.remoteService.addDownloadListener(id, tag, DownloadTaskSerializer.toAidlListener(listener, listenerType != ListenerType.SUB), listenerType.ordinal(), isMainThread);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns false whenever the remote path is taken, whether or not the remote call succeeded;
     * only the local path reports a real result.
     */
    @Override
    public boolean updateInfo(DownloadInfo info) {
        if (this.remoteService == null) {
            return this.localDownloader.updateInfo(info);
        }
        try {
            this.remoteService.updateDownloadInfo(info);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Without a connection it warns and returns; otherwise it logs the id and asks the remote
     * service to start foreground with this notification.
     */
    @Override
    public void setNotification(int downloadId, Notification notification) {
        if (this.remoteService == null) {
            DownloadLogger.warn(TAG, decrypt_string.decrypt(new int[]{34885, 54, 49, 36, 55, 49, 3, 42, 55, 32, 34, 55, 42, 48, 43, 33, 105, 101, 36, 44, 33, 41, 22, 32, 55, 51, 44, 38, 32, 101, 44, 54, 101, 43, 48, 41, 41}));
            return;
        }
        DownloadLogger.info(TAG, decrypt_string.decrypt(new int[]{53591, 54, 62, 51, 59, 4, 50, 37, 33, 62, 52, 50, 121, 36, 35, 54, 37, 35, 17, 56, 37, 50, 48, 37, 56, 34, 57, 51, 123, 119, 62, 51, 119, 106, 119}) + downloadId);
        try {
            this.remoteService.startForeground(downloadId, notification);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only expected reaches the remote stopForeground; run is not used.
     */
    @Override
    public void setForegroundMode(boolean run, boolean expected) {
        if (this.remoteService == null) {
            DownloadLogger.warn(TAG, decrypt_string.decrypt(new int[]{13746, 193, 198, 221, 194, 244, 221, 192, 215, 213, 192, 221, 199, 220, 214, 158, 146, 211, 219, 214, 222, 225, 215, 192, 196, 219, 209, 215, 146, 219, 193, 146, 220, 199, 222, 222}));
            return;
        }
        DownloadLogger.info(TAG, decrypt_string.decrypt(new int[]{20539, 90, 82, 95, 87, 104, 94, 73, 77, 82, 88, 94, 21, 72, 79, 84, 75, 125, 84, 73, 94, 92, 73, 84, 78, 85, 95}));
        try {
            this.remoteService.stopForeground(expected);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports whether the remote service is in the foreground, and false when disconnected or when
     * the call fails.
     */
    @Override
    public boolean hasRunningTasks() {
        if (this.remoteService == null) {
            DownloadLogger.warn(TAG, decrypt_string.decrypt(new int[]{45529, 176, 170, 138, 188, 171, 175, 176, 186, 188, 159, 182, 171, 188, 190, 171, 182, 172, 183, 189, 245, 249, 184, 176, 189, 181, 138, 188, 171, 175, 176, 186, 188, 249, 176, 170, 249, 183, 172, 181, 181}));
            return false;
        }
        DownloadLogger.info(TAG, decrypt_string.decrypt(new int[]{51171, 130, 138, 135, 143, 176, 134, 145, 149, 138, 128, 134, 205, 138, 144, 176, 134, 145, 149, 138, 128, 134, 165, 140, 145, 134, 132, 145, 140, 150, 141, 135}));
        try {
            return this.remoteService.isServiceForeground();
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Checks readiness of this process's download cache and does not depend on the connection.
     */
    @Override
    public boolean isDownloadEnabled() {
        return DownloadManager.getDownloadCache().isReady();
    }

    /**
     * Maps to the remote uncompleted-download query for name, with a local fallback when
     * disconnected.
     */
    @Override
    public List<DownloadInfo> getInfosByDir(String name) {
        List<DownloadInfo> list = null;
        if (this.remoteService == null) {
            return this.localDownloader.getInfosByDir(name);
        }
        try {
            list = this.remoteService.getUnCompletedDownloadInfos(name);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * No local fallback here: null when disconnected or when the remote call fails.
     */
    @Override
    public List<DownloadInfo> getInfosByDirectory(String name) {
        if (this.remoteService != null) {
            try {
                return this.remoteService.getDownloadingDownloadInfos(name);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Routed through serviceManager and not through remoteService, so it does not depend on a
     * connection; a null task is ignored.
     */
    @Override
    public void startTask(DownloadTask task) {
        if (task == null) {
            return;
        }
        if (this.serviceManager != null) {
            this.serviceManager.startTask(task);
        }
    }

    /**
     * Same routing as startTask, with a null task ignored.
     */
    @Override
    public void stopTask(DownloadTask task) {
        if (task == null) {
            return;
        }
        if (this.serviceManager != null) {
            this.serviceManager.stopTask(task);
        }
    }

    /**
     * Remote isTaskActive; false when disconnected or on failure.
     */
    @Override
    public boolean isTaskTracked(int id) {
        if (this.remoteService != null) {
            try {
                return this.remoteService.isTaskActive(id);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Clearing goes through serviceManager, independent of remoteService.
     */
    @Override
    public void cancelNotification(int id) {
        if (this.serviceManager != null) {
            this.serviceManager.clearNotification(id);
        }
    }

    @Override
    public void startService() {
        if (this.serviceManager != null) {
            this.serviceManager.startService();
        }
    }

    /**
     * Connected, this returns the remote cache-sync success flag; disconnected, the local
     * downloader's own answer.
     */
    @Override
    public boolean isDownloadRunning() {
        if (this.remoteService == null) {
            return this.localDownloader.isDownloadRunning();
        }
        try {
            return this.remoteService.isDownloadCacheSyncSuccess();
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Dropped when disconnected; unlike insertChunk, this list form has no local fallback.
     */
    @Override
    public void insertChunks(int id, List<DownloadInfo2> chunks) {
        if (this.remoteService != null) {
            try {
                this.remoteService.syncDownloadChunks(id, chunks);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Forwards downloadPre to the remote setTaskPrepared.
     */
    @Override
    public void chunkEnabled(int id, boolean downloadPre) {
        if (this.remoteService != null) {
            try {
                this.remoteService.setTaskPrepared(id, downloadPre);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The disconnected fallback is DownloadCenter's process status, not localDownloader; a remote
     * failure gives -1.
     */
    @Override
    public int getTaskStatus(int id) {
        if (this.remoteService == null) {
            return DownloadCenter.getInstance().queryProcessStatus(id);
        }
        try {
            return this.remoteService.getProcessStatus(id);
        } catch (RemoteException e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * Single chunk goes to the remote addDownloadChunk, or to localDownloader when disconnected.
     */
    @Override
    public void insertChunk(DownloadInfo2 chunk) {
        if (this.remoteService == null) {
            this.localDownloader.insertChunk(chunk);
            return;
        }
        try {
            this.remoteService.addDownloadChunk(chunk);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the remote syncDownloadInfo result, so success is reported only when the remote side
     * confirms it.
     */
    @Override
    public boolean completeTask(DownloadInfo downloadInfo) {
        if (this.remoteService == null) {
            return this.localDownloader.completeTask(downloadInfo);
        }
        try {
            return this.remoteService.syncDownloadInfo(downloadInfo);
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * True only if getDownloadInfo finds a record, so it uses the local fallback when disconnected
     * and treats a remote failure as no record.
     */
    @Override
    public boolean hasTaskInfo(int id) {
        return getDownloadInfo(id) != null;
    }

    /**
     * Remote removeDownloadInfo, or local removeInfo when disconnected.
     */
    @Override
    public void removeInfo(int id) {
        if (this.remoteService == null) {
            this.localDownloader.removeInfo(id);
            return;
        }
        try {
            this.remoteService.removeDownloadInfo(id);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Remote removeAllDownloadChunk removes every chunk of the id.
     */
    @Override
    public void deleteSegments(int id) {
        if (this.remoteService == null) {
            this.localDownloader.deleteSegments(id);
            return;
        }
        try {
            this.remoteService.removeAllDownloadChunk(id);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the new offset of one chunk, addressed by id and chunkIndex.
     */
    @Override
    public void updateChunkBytes(int id, int chunkIndex, long offset) {
        if (this.remoteService == null) {
            this.localDownloader.updateChunkBytes(id, chunkIndex, offset);
            return;
        }
        try {
            this.remoteService.updateDownloadChunk(id, chunkIndex, offset);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends status and offset for one chunk to the remote updateSubDownloadChunk.
     */
    @Override
    public void updateChunkRange(int id, int chunkIndex, int status, long offset) {
        if (this.remoteService == null) {
            this.localDownloader.updateChunkRange(id, chunkIndex, status, offset);
            return;
        }
        try {
            this.remoteService.updateSubDownloadChunk(id, chunkIndex, status, offset);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * The three counts and the base index go to the remote updateChunkIndexes in the same order.
     */
    @Override
    public void updateChunkStatus(int id, int downloadChunkCount, int retainChunkCount, int baseChunkIndex) {
        if (this.remoteService == null) {
            this.localDownloader.updateChunkStatus(id, downloadChunkCount, retainChunkCount, baseChunkIndex);
            return;
        }
        try {
            this.remoteService.updateChunkIndexes(id, downloadChunkCount, retainChunkCount, baseChunkIndex);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Remote pause flag, or the local one when disconnected; false on failure.
     */
    @Override
    public boolean isTaskPaused(int id) {
        if (this.remoteService == null) {
            return this.localDownloader.isTaskPaused(id);
        }
        try {
            return this.remoteService.isTaskPaused(id);
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Remote clearAllData wipes the service's records; local clearInfos when disconnected.
     */
    @Override
    public void clearInfos() {
        if (this.remoteService == null) {
            this.localDownloader.clearInfos();
            return;
        }
        try {
            this.remoteService.clearAllData();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Whole chunk list for the id goes to the remote updateDownloadChunks.
     */
    @Override
    public void replaceChunks(int id, List<DownloadInfo2> chunkList) {
        if (this.remoteService == null) {
            this.localDownloader.replaceChunks(id, chunkList);
            return;
        }
        try {
            this.remoteService.updateDownloadChunks(id, chunkList);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * True from onServiceConnected until onServiceDisconnected.
     */
    @Override
    public boolean isServiceAlive() {
        return this.remoteService != null;
    }

    /**
     * Dropped when disconnected, which is why onServiceConnected assigns remoteService before
     * registering its listener.
     */
    @Override
    public void addGlobalListener(DownloadGlobalListener listener) {
        if (this.remoteService != null) {
            try {
                this.remoteService.registerGlobalListener(DownloadTaskSerializer.toAidlGlobalListener(listener));
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Pushes the status for downloadId to the remote updateStatus.
     */
    @Override
    public void notifyListeners(int downloadId, int status) {
        if (this.remoteService != null) {
            try {
                this.remoteService.updateStatus(downloadId, status);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The remote result is converted back through DownloadTaskSerializer; null when disconnected
     * or on failure.
     */
    @Override
    public TaskExtraInfo getTaskExtra(int downloadId) {
        if (this.remoteService != null) {
            try {
                return DownloadTaskSerializer.fromAidlTaskExtraInfo(this.remoteService.getTaskExtraInfo(downloadId));
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Remote chunk listener converted back for this process; null when there is none to fetch.
     */
    @Override
    public DownloadChunkListener getTaskDelegate(int downloadId) {
        if (this.remoteService != null) {
            try {
                return DownloadTaskSerializer.fromAidlChunkListener(this.remoteService.getDownloadChunkListener(downloadId));
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * The extra info is converted for Binder before being sent.
     */
    @Override
    public void setTaskExtra(int downloadId, TaskExtraInfo taskExtraInfo) {
        if (this.remoteService != null) {
            try {
                this.remoteService.setTaskExtraInfo(downloadId, DownloadTaskSerializer.toAidlTaskExtraInfo(taskExtraInfo));
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Remote URI provider converted back through DownloadTaskSerializer, or null.
     */
    @Override
    public IDownloadFileUriProvider getUriProvider(int downloadId) {
        if (this.remoteService != null) {
            try {
                return DownloadTaskSerializer.fromAidlFileUriProvider(this.remoteService.getDownloadFileUriProvider(downloadId));
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * The binder must be stored before addGlobalListener runs, since that call does nothing while
     * remoteService is null; only the main process registers the listener.
     */
    @Override
    public void onServiceConnected(IBinder service) {
        this.remoteService = IDownloadService.DownloadServiceStub.asInterface(service);
        if (DownloadUtils.isMainProcess()) {
            // Each connection registers a new listener instance, so every reconnect adds another
            // one.
            addGlobalListener(new DownloadGlobalListener() {
                // Status 1 pauses the task here and copies its chunks across; status 2 cancels it.
                @Override
                public void onStatusChanged(int downloadId, int status) {
                    if (status == 1) {
                        Downloader.getInstance(DownloadManager.getAppContext()).pause(downloadId);
                        List<DownloadInfo2> chunks = DownloadCenter.getInstance().getDownloadManager2(false).getChunks(downloadId);
                        // Nothing is copied when the manager has no chunks recorded for the id.
                        if (chunks != null) {
                            List<DownloadInfo2> copiedChunks = DownloadUtils.copyDownloadChunks(chunks);
                            DownloadCenter.getInstance().getDownloadManager2(true).insertChunks(downloadId, copiedChunks);
                        }
                    } else if (status == 2) {
                        Downloader.getInstance(DownloadManager.getAppContext()).cancel(downloadId);
                    }
                }
            });
        }
    }

    /**
     * Clearing the binder switches every method to its disconnected behaviour until the next
     * connection.
     */
    @Override
    public void onServiceDisconnected() {
        this.remoteService = null;
    }

    /**
     * Sends averageSpeed to the remote updateSpeed; dropped when disconnected.
     */
    @Override
    public void updateTaskBytes(int downloadId, long averageSpeed) {
        if (this.remoteService != null) {
            try {
                this.remoteService.updateSpeed(downloadId, averageSpeed);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }
}
