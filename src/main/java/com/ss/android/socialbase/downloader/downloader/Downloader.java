package com.ss.android.socialbase.downloader.downloader;

import android.content.Context;
import android.text.TextUtils;

import com.ss.android.socialbase.downloader.constants.DownloadStatus;
import com.ss.android.socialbase.downloader.constants.ListenerType;
import com.ss.android.socialbase.downloader.depend.IDownloadFileUriProvider;
import com.ss.android.socialbase.downloader.depend.IDownloadListener;
import com.ss.android.socialbase.downloader.depend.TaskExtraInfo;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.model.DownloadTask;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The engine's front: builds download tasks (with) and controls and queries downloads by id.
 * The first getInstance or initOrCover initialises the engine (DownloadManager.init).
 */
public class Downloader {

    private static volatile Downloader instance;
    private volatile java.io.File globalSaveDir;
    private volatile ReserveWifiStatusListener reserveWifiStatusListener;

    private Downloader() {
    }

    /** Initialises the engine with the builder's settings, or applies them when it already runs. */
    public static synchronized void initOrCover(DownloaderBuilder builder, boolean cover) {
        if (builder == null) {
            return;
        }
        if (instance == null) {
            // an engine started without the caller's HTTP service uses the project's OkHttp one
            if (builder.getHttpService() == null) {
                builder.httpService(DownloadManager.getHttpServiceFallback());
            }
            DownloadManager.init(builder);
            instance = new Downloader();
        } else if (cover) {
            DownloadManager.applyBuilder(builder);
        }
    }

    public static Downloader getInstance(Context context) {
        if (instance == null) {
            initOrCover(new DownloaderBuilder(context), false);
        }
        return instance;
    }

    public static Downloader getInstance() {
        return getInstance(DownloadManager.getAppContext());
    }

    /** Starts building a download task. */
    public static DownloadTask with(Context context) {
        getInstance(context);
        return new DownloadTask();
    }

    private static DownloadManager2 manager(int downloadId) {
        return DownloadCenter.getInstance().getDownloadManager2(DownloadCenter.getInstance().getProcessMode(downloadId) == 1);
    }

    // ---- control

    public void pause(int downloadId) {
        manager(downloadId).pauseTask(downloadId);
    }

    public void resume(int downloadId) {
        manager(downloadId).deleteTask(downloadId);
    }

    /** Starts a failed or canceled download again. */
    public void restart(int downloadId) {
        manager(downloadId).restartTask(downloadId);
    }

    public void cancel(int downloadId) {
        cancel(downloadId, true);
    }

    public void cancel(int downloadId, boolean deleteFile) {
        manager(downloadId).updateTaskState(downloadId, deleteFile);
    }

    public void pauseAll() {
        DownloadCenter.getInstance().getDownloadManager2(false).pauseAll();
    }

    /** Forgets a download: its record, chunks and files. */
    public void clearDownloadData(int downloadId) {
        clearDownloadData(downloadId, true);
    }

    public void clearDownloadData(int downloadId, boolean deleteFile) {
        manager(downloadId).setPending(downloadId, deleteFile);
    }

    public void restartAllFailedDownloadTasks(List<String> mimeTypes) {
        DownloadCenter.getInstance().getDownloadManager2(false).pauseTasks(mimeTypes);
    }

    public void restartAllPauseReserveOnWifiDownloadTasks(List<String> mimeTypes) {
        DownloadCenter.getInstance().getDownloadManager2(false).resumeTasks(mimeTypes);
    }

    // ---- listeners

    public void setMainThreadListener(int downloadId, IDownloadListener listener) {
        setMainThreadListener(downloadId, listener, false);
    }

    public void setMainThreadListener(int downloadId, IDownloadListener listener, boolean notify) {
        if (listener != null) {
            manager(downloadId).enqueueTaskWithRetry(downloadId, listener.hashCode(), listener, ListenerType.MAIN, true, notify);
        }
    }

    public void addSubThreadListener(int downloadId, IDownloadListener listener) {
        if (listener != null) {
            manager(downloadId).enqueueTask(downloadId, listener.hashCode(), listener, ListenerType.SUB, false);
        }
    }

    public void removeTaskMainListener(int downloadId) {
        manager(downloadId).enqueueTaskForced(downloadId, 0, null, ListenerType.MAIN, true);
    }

    public TaskExtraInfo getDownloadNotificationEventListener(int downloadId) {
        return manager(downloadId).getTaskExtra(downloadId);
    }

    public IDownloadFileUriProvider getDownloadFileUriProvider(int downloadId) {
        return manager(downloadId).getUriProvider(downloadId);
    }

    public ReserveWifiStatusListener getReserveWifiStatusListener() {
        return reserveWifiStatusListener;
    }

    public void setReserveWifiStatusListener(ReserveWifiStatusListener listener) {
        this.reserveWifiStatusListener = listener;
    }

    // ---- queries

    public DownloadInfo getDownloadInfo(int downloadId) {
        return manager(downloadId).getDownloadInfo(downloadId);
    }

    public DownloadInfo getDownloadInfo(String url, String savePath) {
        return DownloadCenter.getInstance().getDownloadManager2(false).findDownloadInfo(url, savePath);
    }

    public int getDownloadId(String url, String savePath) {
        return DownloadManager.getDownloadIdByKey(url, savePath);
    }

    public List<DownloadInfo> getDownloadInfoList(String url) {
        return DownloadCenter.getInstance().getDownloadManager2(false).getInfosByUrl(url);
    }

    public List<DownloadInfo> getAllDownloadInfo() {
        return DownloadCenter.getInstance().getDownloadManager2(false).getAllInfos();
    }

    public int getStatus(int downloadId) {
        return manager(downloadId).getStatus(downloadId);
    }

    public boolean isDownloading(int downloadId) {
        return manager(downloadId).isDownloading(downloadId);
    }

    public long getCurBytes(int downloadId) {
        return manager(downloadId).getDownloadedBytes(downloadId);
    }

    public boolean isDownloadServiceForeground(int downloadId) {
        DownloadServiceHandler handler = DownloadCenter.getInstance().getServiceHandler(downloadId);
        return handler != null && handler.isServiceForeground();
    }

    /** The download finished but its file has gone. */
    public boolean isDownloadSuccessAndFileNotExist(DownloadInfo info) {
        if (info == null || info.getStatus() != DownloadStatus.SUCCESSED) {
            return false;
        }
        String path = info.getTargetFilePath();
        return TextUtils.isEmpty(path) || !new File(path).exists();
    }

    private List<DownloadInfo> byMimeType(String mimeType, int kind) {
        List<DownloadInfo> result = new ArrayList<>();
        List<DownloadInfo> all = DownloadCenter.getInstance().getDownloadManager2(false).getAllInfos();
        if (all == null) {
            return result;
        }
        for (DownloadInfo info : all) {
            if (info == null || !TextUtils.equals(mimeType, info.getMimeType())) {
                continue;
            }
            int status = info.getStatus();
            boolean match = kind == 0 ? status != DownloadStatus.SUCCESSED
                    : kind == 1 ? status == DownloadStatus.SUCCESSED : DownloadStatus.isDownloading(status);
            if (match) {
                result.add(info);
            }
        }
        return result;
    }

    public List<DownloadInfo> getUnCompletedDownloadInfosWithMimeType(String mimeType) {
        return byMimeType(mimeType, 0);
    }

    public List<DownloadInfo> getSuccessedDownloadInfosWithMimeType(String mimeType) {
        return byMimeType(mimeType, 1);
    }

    public List<DownloadInfo> getDownloadingDownloadInfosWithMimeType(String mimeType) {
        return byMimeType(mimeType, 2);
    }

    // ---- save path

    /** The folder used when a task names none. */
    public java.io.File getGlobalSaveDir() {
        return globalSaveDir;
    }

    public void setDefaultSavePath(String path) {
        this.globalSaveDir = path == null ? null : new java.io.File(path);
    }
}
