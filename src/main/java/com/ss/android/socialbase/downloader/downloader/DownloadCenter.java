package com.ss.android.socialbase.downloader.downloader;

import android.app.Notification;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;

import com.ss.android.socialbase.downloader.depend.DownloadChunkListener;
import com.ss.android.socialbase.downloader.impls.DownloadManagerDelegate;
import com.ss.android.socialbase.downloader.impls.DownloadTaskManager;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.model.DownloadTask;

/**
 * Dispatches the downloader's calls to the process that runs a download: the local manager, or in
 * multi-process mode the proxy to the separate download process; the process of each id is
 * recorded.
 */
public class DownloadCenter {

    private static volatile DownloadCenter instance;
    private volatile DownloadManager2 localManager;
    private volatile DownloadManager2 remoteManager;
    private final SparseIntArray processModes = new SparseIntArray();
    private final SparseBooleanArray chunkEnabled = new SparseBooleanArray();

    public static DownloadCenter getInstance() {
        if (instance == null) {
            synchronized (DownloadCenter.class) {
                if (instance == null) {
                    instance = new DownloadCenter();
                }
            }
        }
        return instance;
    }

    /** The manager for a download; the separate-process one when asked for and running. */
    public DownloadManager2 getDownloadManager2(boolean independentProcess) {
        if (independentProcess && DownloadManager.isDownloadInMultiProcess()) {
            return remoteProxy();
        }
        if (localManager == null) {
            synchronized (this) {
                if (localManager == null) {
                    localManager = new DownloadManagerDelegate();
                }
            }
        }
        return localManager;
    }

    /** The manager of the separate download process while its service is connected, else null. */
    public DownloadManager2 getRemoteManager() {
        DownloadManager2 manager = remoteManager;
        return manager != null && manager.isServiceAlive() ? manager : null;
    }

    /** The proxy to the separate download process's service binder. */
    private DownloadManager2 remoteProxy() {
        if (remoteManager == null) {
            synchronized (this) {
                if (remoteManager == null) {
                    remoteManager = new com.ss.android.socialbase.downloader.impls.ProcessDownloaderProxy();
                }
            }
        }
        return remoteManager;
    }

    /** Records that a download runs in the separate process (true) or here. */
    public void markTask(int downloadId, boolean independentProcess) {
        synchronized (processModes) {
            processModes.put(downloadId, independentProcess ? 1 : 0);
        }
    }

    public int getProcessMode(int downloadId) {
        synchronized (processModes) {
            return processModes.get(downloadId, 0);
        }
    }

    public int getTaskStatus(int downloadId) {
        return getProcessMode(downloadId);
    }

    public int queryProcessStatus(int downloadId) {
        return getProcessMode(downloadId);
    }

    public void setChunkEnabled(int downloadId, boolean enabled) {
        synchronized (chunkEnabled) {
            chunkEnabled.put(downloadId, enabled);
        }
    }

    /** The separate-process service connected: tasks marked for it may be handed over. */
    public void notifyConnected() {
        DownloadManager.notifyStatusListeners(com.ss.android.socialbase.downloader.constants.ConnectionState.CONNECTED);
    }

    public DownloadChunkListener getChunkListener(int downloadId) {
        DownloadTaskManager manager = DownloadManager.getDownloadTaskManager();
        DownloadChunkListener listener = manager == null ? null : manager.getNotificationClickCallback(downloadId);
        return listener != null ? listener : DownloadManager.getNotificationClickCallback();
    }

    /** The running task of an id, or null when it does not run. */
    public DownloadTask getDownloadTask(int downloadId) {
        DownloadTaskManager manager = DownloadManager.getDownloadTaskManager();
        return manager == null ? null : manager.getRunningTask(downloadId);
    }

    /** A paused task can be resumed when it is known to the engine; otherwise it is started anew. */
    public boolean canResume(int downloadId) {
        DownloadTaskManager manager = DownloadManager.getDownloadTaskManager();
        return manager != null && manager.getDownloadInfo(downloadId) != null;
    }

    /** Forgets a download: its task, record, chunks and files. */
    public void removeTaskData(int downloadId) {
        DownloadTaskManager manager = DownloadManager.getDownloadTaskManager();
        if (manager != null) {
            manager.deleteTask(downloadId, true);
        }
        synchronized (processModes) {
            processModes.delete(downloadId);
        }
    }

    /** Starts a known download again (a resume, or a restart when it failed). */
    public void processTask(int downloadId) {
        DownloadTaskManager manager = DownloadManager.getDownloadTaskManager();
        if (manager == null) {
            return;
        }
        DownloadInfo info = manager.getDownloadInfo(downloadId);
        if (info != null && info.getStatus() == com.ss.android.socialbase.downloader.constants.DownloadStatus.FAILED) {
            manager.resumeFailedTask(downloadId);
        } else {
            manager.resumeTask(downloadId);
        }
    }

    /** The download service of an id, for its foreground notification. */
    public DownloadServiceHandler getServiceHandler(int downloadId) {
        final DownloadService2 service = getProcessMode(downloadId) == 1 ? DownloadManager.getRemoteDownloadProxy() : DownloadManager.getDownloadProxy();
        if (service == null) {
            return null;
        }
        return new DownloadServiceHandler() {
            @Override
            public boolean isServiceAlive() {
                return service.isRunning();
            }

            @Override
            public boolean isServiceForeground() {
                return service.isForeground();
            }

            @Override
            public void startForeground(int id, Notification notification) {
                service.startForeground2(id, notification);
            }

            @Override
            public void stopForeground(boolean removeNotification, boolean force) {
                service.stopForeground2(removeNotification);
            }
        };
    }
}
