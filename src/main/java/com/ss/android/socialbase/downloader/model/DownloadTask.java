package com.ss.android.socialbase.downloader.model;

import android.util.SparseArray;

import com.ss.android.socialbase.downloader.constants.EnqueueType;
import com.ss.android.socialbase.downloader.constants.ListenerType;
import com.ss.android.socialbase.downloader.depend.DiskSpaceHandler;
import com.ss.android.socialbase.downloader.depend.DownloadChunkListener;
import com.ss.android.socialbase.downloader.depend.DownloadCompleteHandler;
import com.ss.android.socialbase.downloader.depend.DownloadDepend;
import com.ss.android.socialbase.downloader.depend.ForbiddenHandler;
import com.ss.android.socialbase.downloader.depend.IDownloadFileUriProvider;
import com.ss.android.socialbase.downloader.depend.IDownloadInterceptor;
import com.ss.android.socialbase.downloader.depend.IDownloadListener;
import com.ss.android.socialbase.downloader.depend.MonitorDepend;
import com.ss.android.socialbase.downloader.depend.TaskExtraInfo;
import com.ss.android.socialbase.downloader.downloader.ChunkAdjustCalculator;
import com.ss.android.socialbase.downloader.downloader.ChunkCntCalculator;
import com.ss.android.socialbase.downloader.downloader.DownloadCenter;
import com.ss.android.socialbase.downloader.downloader.DownloadManager;
import com.ss.android.socialbase.downloader.downloader.SpeedProvider;
import com.ss.android.socialbase.downloader.impls.DownloadTaskManager;
import com.ss.android.socialbase.downloader.settings.DownloadSettings;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One download as the caller describes it: the record (DownloadInfo) plus the listeners and
 * hooks that live only in memory. Built fluently from Downloader.with(context), then download().
 */
public class DownloadTask {

    private final DownloadInfo downloadInfo;
    private final SparseArray<IDownloadListener> mainListeners = new SparseArray<>();
    private final SparseArray<IDownloadListener> subListeners = new SparseArray<>();
    private final SparseArray<IDownloadListener> notificationListeners = new SparseArray<>();
    private final List<DownloadCompleteHandler> downloadCompleteHandlers = new ArrayList<>();
    private DownloadDepend depend;
    private MonitorDepend monitorDepend;
    private TaskExtraInfo notificationEventListener;
    private DownloadChunkListener notificationClickCallback;
    private IDownloadFileUriProvider fileUriProvider;
    private IDownloadInterceptor interceptor;
    private ForbiddenHandler forbiddenHandler;
    private DiskSpaceHandler diskSpaceHandler;
    private ChunkCntCalculator chunkStrategy;
    private ChunkAdjustCalculator chunkAdjustCalculator;
    private SpeedProvider retryDelayTimeCalculator;
    private int hashCodeForSameTask;
    private boolean autoSetHashCodeForSameTask = true;

    public DownloadTask() {
        this(new DownloadInfo());
    }

    public DownloadTask(DownloadInfo info) {
        this.downloadInfo = info;
    }

    public DownloadInfo getDownloadInfo() {
        return downloadInfo;
    }

    /** The id of the download: from the url (or task key) and the save path. */
    public int getDownloadId() {
        if (downloadInfo.getId() == 0) {
            downloadInfo.setId(DownloadManager.getDownloadId(downloadInfo));
        }
        return downloadInfo.getId();
    }

    /**
     * Hands the task to the engine and returns its download id (0 when the task lacks a url, a
     * name or a save path).
     */
    public int download() {
        if (downloadInfo.isEntityInvalid()) {
            return 0;
        }
        int id = getDownloadId();
        DownloadSettings.getById(id);
        DownloadCenter.getInstance().getDownloadManager2(downloadInfo.isNeedIndependentProcess()).startTask(this);
        return id;
    }

    // ---- fluent options

    public DownloadTask url(String url) {
        downloadInfo.setUrl(url);
        return this;
    }

    public DownloadTask backUpUrls(List<String> urls) {
        downloadInfo.setBackUpUrls(urls);
        return this;
    }

    public DownloadTask name(String name) {
        downloadInfo.setName(name);
        return this;
    }

    public DownloadTask title(String title) {
        downloadInfo.setTitle(title);
        return this;
    }

    public DownloadTask savePath(String savePath) {
        downloadInfo.setSavePath(savePath);
        return this;
    }

    public DownloadTask tempPath(String tempPath) {
        downloadInfo.setTempPath(tempPath);
        return this;
    }

    public DownloadTask onlyWifi(boolean onlyWifi) {
        downloadInfo.setOnlyWifi(onlyWifi);
        return this;
    }

    public DownloadTask extraHeaders(List<KeyValue> headers) {
        downloadInfo.setExtraHeaders(headers);
        return this;
    }

    public DownloadTask depend(DownloadDepend depend) {
        this.depend = depend;
        return this;
    }

    public DownloadTask retryCount(int retryCount) {
        downloadInfo.setRetryCount(retryCount);
        return this;
    }

    public DownloadTask backUpUrlRetryCount(int count) {
        downloadInfo.setBackUpUrlRetryCount(count);
        return this;
    }

    public DownloadTask showNotification(boolean show) {
        downloadInfo.setShowNotification(show);
        return this;
    }

    public DownloadTask extra(String extra) {
        downloadInfo.setExtra(extra);
        return this;
    }

    public DownloadTask mimeType(String mimeType) {
        downloadInfo.setMimeType(mimeType);
        return this;
    }

    public DownloadTask minProgressTimeMsInterval(int ms) {
        downloadInfo.setMinProgressTimeMsInterval(ms);
        return this;
    }

    public DownloadTask maxProgressCount(int count) {
        downloadInfo.setMaxProgressCount(count);
        return this;
    }

    /** The caller's listener, called on the main thread. */
    public DownloadTask mainThreadListener(IDownloadListener listener) {
        return addListener(listener, ListenerType.MAIN);
    }

    /** A listener called on the download thread. */
    public DownloadTask subThreadListener(IDownloadListener listener) {
        return addListener(listener, ListenerType.SUB);
    }

    public DownloadTask notificationListener(IDownloadListener listener) {
        return addListener(listener, ListenerType.NOTIFICATION);
    }

    private DownloadTask addListener(IDownloadListener listener, ListenerType type) {
        if (listener != null) {
            addDownloadListener(listener.hashCode(), listener, type, false);
        }
        return this;
    }

    public DownloadTask notificationEventListener(TaskExtraInfo listener) {
        this.notificationEventListener = listener;
        return this;
    }

    public DownloadTask force(boolean force) {
        downloadInfo.setForce(force);
        return this;
    }

    public DownloadTask autoResumed(boolean autoResumed) {
        downloadInfo.setAutoResumed(autoResumed);
        return this;
    }

    public DownloadTask showNotificationForAutoResumed(boolean show) {
        downloadInfo.setShowNotificationForNetworkResumed(show);
        return this;
    }

    public DownloadTask chunkStategy(ChunkCntCalculator strategy) {
        this.chunkStrategy = strategy;
        return this;
    }

    public DownloadTask chunkAdjustCalculator(ChunkAdjustCalculator calculator) {
        this.chunkAdjustCalculator = calculator;
        return this;
    }

    public DownloadTask needHttpsToHttpRetry(boolean need) {
        downloadInfo.setNeedHttpsToHttpRetry(need);
        return this;
    }

    public DownloadTask packageName(String packageName) {
        downloadInfo.setPackageName(packageName);
        return this;
    }

    public DownloadTask md5(String md5) {
        downloadInfo.setMd5(md5);
        return this;
    }

    public DownloadTask expectFileLength(long length) {
        downloadInfo.setExpectFileLength(length);
        return this;
    }

    public DownloadTask needRetryDelay(boolean need) {
        downloadInfo.setNeedRetryDelay(need);
        return this;
    }

    public DownloadTask retryDelayTimeArray(String array) {
        downloadInfo.setRetryDelayTimeArray(array);
        return this;
    }

    public DownloadTask needDefaultHttpServiceBackUp(boolean need) {
        downloadInfo.setNeedDefaultHttpServiceBackUp(need);
        return this;
    }

    public DownloadTask needReuseFirstConnection(boolean need) {
        downloadInfo.setNeedReuseFirstConnection(need);
        return this;
    }

    public DownloadTask needReuseChunkRunnable(boolean need) {
        downloadInfo.setNeedReuseChunkRunnable(need);
        return this;
    }

    public DownloadTask needIndependentProcess(boolean need) {
        downloadInfo.setNeedIndependentProcess(need);
        return this;
    }

    public DownloadTask enqueueType(EnqueueType type) {
        downloadInfo.setEnqueueType(type);
        return this;
    }

    public DownloadTask monitorDepend(MonitorDepend monitorDepend) {
        this.monitorDepend = monitorDepend;
        return this;
    }

    public DownloadTask retryDelayTimeCalculator(SpeedProvider calculator) {
        this.retryDelayTimeCalculator = calculator;
        return this;
    }

    public DownloadTask headConnectionAvailable(boolean available) {
        downloadInfo.setHeadConnectionAvailable(available);
        return this;
    }

    public DownloadTask fileUriProvider(IDownloadFileUriProvider provider) {
        this.fileUriProvider = provider;
        return this;
    }

    public DownloadTask diskSpaceHandler(DiskSpaceHandler handler) {
        this.diskSpaceHandler = handler;
        return this;
    }

    public DownloadTask forbiddenHandler(ForbiddenHandler handler) {
        this.forbiddenHandler = handler;
        return this;
    }

    public DownloadTask interceptor(IDownloadInterceptor interceptor) {
        this.interceptor = interceptor;
        return this;
    }

    public DownloadTask needChunkDowngradeRetry(boolean need) {
        downloadInfo.setNeedChunkDowngradeRetry(need);
        return this;
    }

    public DownloadTask notificationClickCallback(DownloadChunkListener callback) {
        this.notificationClickCallback = callback;
        return this;
    }

    /** The task's own settings JSON, layered over the global one. */
    public DownloadTask downloadSetting(JSONObject setting) {
        if (setting != null) {
            downloadInfo.setDownloadSettingString(setting.toString());
        }
        return this;
    }

    public DownloadTask iconUrl(String iconUrl) {
        downloadInfo.setIconUrl(iconUrl);
        return this;
    }

    public DownloadTask needSDKMonitor(boolean need) {
        downloadInfo.setNeedSDKMonitor(need);
        return this;
    }

    public DownloadTask monitorScene(String scene) {
        downloadInfo.setMonitorScene(scene);
        return this;
    }

    public DownloadTask extraMonitorStatus(int[] statuses) {
        downloadInfo.setExtraMonitorStatus(statuses);
        return this;
    }

    public DownloadTask executorGroup(int group) {
        downloadInfo.setExecutorGroup(group);
        return this;
    }

    public DownloadTask throttleNetSpeed(long bytesPerSecond) {
        downloadInfo.setThrottleNetSpeed(bytesPerSecond);
        return this;
    }

    public DownloadTask distinctDirectory(boolean distinct) {
        downloadInfo.setDistinctDirectory(distinct);
        return this;
    }

    public DownloadTask taskKey(String taskKey) {
        downloadInfo.setTaskKey(taskKey);
        return this;
    }

    public DownloadTask setAutoInstall(boolean autoInstall) {
        downloadInfo.setAutoInstall(autoInstall);
        return this;
    }

    public void setDownloadCompleteHandlers(List<DownloadCompleteHandler> handlers) {
        synchronized (downloadCompleteHandlers) {
            downloadCompleteHandlers.clear();
            if (handlers != null) {
                downloadCompleteHandlers.addAll(handlers);
            }
        }
    }

    public List<DownloadCompleteHandler> getDownloadCompleteHandlers() {
        return downloadCompleteHandlers;
    }

    // ---- listeners

    public SparseArray<IDownloadListener> getDownloadListeners(ListenerType type) {
        if (type == ListenerType.SUB) {
            return subListeners;
        }
        if (type == ListenerType.NOTIFICATION) {
            return notificationListeners;
        }
        return mainListeners;
    }

    public void addDownloadListener(int key, IDownloadListener listener, ListenerType type, boolean ignored) {
        if (listener == null) {
            return;
        }
        SparseArray<IDownloadListener> listeners = getDownloadListeners(type);
        synchronized (listeners) {
            listeners.put(key, listener);
        }
    }

    public void removeDownloadListener(int key, IDownloadListener listener, ListenerType type, boolean ignored) {
        SparseArray<IDownloadListener> listeners = getDownloadListeners(type);
        synchronized (listeners) {
            if (listener == null) {
                listeners.remove(key);
                return;
            }
            int index = listeners.indexOfValue(listener);
            if (index >= 0) {
                listeners.removeAt(index);
            } else {
                listeners.remove(key);
            }
        }
    }

    /** Takes the listeners that were registered for this id before the task existed. */
    public void copyListenerFromPendingTask(DownloadTask pending) {
        if (pending == null) {
            return;
        }
        for (ListenerType type : ListenerType.values()) {
            SparseArray<IDownloadListener> from = pending.getDownloadListeners(type);
            synchronized (from) {
                for (int i = 0; i < from.size(); i++) {
                    addDownloadListener(from.keyAt(i), from.valueAt(i), type, false);
                }
            }
        }
    }

    /** The same download already runs: this task's listeners are added to it instead. */
    public void addListenerToDownloadingSameTask() {
        downloadInfo.setAddListenerToSameTask(true);
        DownloadTaskManager manager = DownloadManager.getDownloadTaskManager();
        if (manager == null) {
            return;
        }
        int id = getDownloadId();
        for (ListenerType type : ListenerType.values()) {
            SparseArray<IDownloadListener> listeners = getDownloadListeners(type);
            synchronized (listeners) {
                for (int i = 0; i < listeners.size(); i++) {
                    manager.addDownloadListener(id, listeners.keyAt(i), listeners.valueAt(i), type, false);
                }
            }
        }
    }

    public int getHashCodeForSameTask() {
        return hashCodeForSameTask;
    }

    public void setHashCodeForSameTask(int hash) {
        this.hashCodeForSameTask = hash;
    }

    public boolean isAutoSetHashCodeForSameTask() {
        return autoSetHashCodeForSameTask;
    }

    /** Tasks with the same listeners count as one; the hash is computed from them once. */
    public int autoCalAndGetHashCodeForSameTask() {
        if (hashCodeForSameTask == 0) {
            int hash = 17;
            for (ListenerType type : ListenerType.values()) {
                SparseArray<IDownloadListener> listeners = getDownloadListeners(type);
                for (int i = 0; i < listeners.size(); i++) {
                    hash = hash * 31 + listeners.keyAt(i);
                }
            }
            hashCodeForSameTask = hash == 17 ? 0 : hash;
        }
        return hashCodeForSameTask;
    }

    public boolean canShowNotification() {
        return downloadInfo.canShowNotification();
    }

    // ---- hooks

    public DownloadDepend getDepend() {
        return depend;
    }

    public MonitorDepend getMonitorDepend() {
        return monitorDepend;
    }

    public TaskExtraInfo getNotificationEventListener() {
        return notificationEventListener;
    }

    public void setNotificationEventListener(TaskExtraInfo listener) {
        this.notificationEventListener = listener;
    }

    public DownloadChunkListener getNotificationClickCallback() {
        return notificationClickCallback;
    }

    public IDownloadFileUriProvider getFileUriProvider() {
        return fileUriProvider;
    }

    public IDownloadInterceptor getInterceptor() {
        return interceptor;
    }

    public ForbiddenHandler getForbiddenHandler() {
        return forbiddenHandler;
    }

    public DiskSpaceHandler getDiskSpaceHandler() {
        return diskSpaceHandler;
    }

    public ChunkCntCalculator getChunkStrategy() {
        return chunkStrategy;
    }

    public ChunkAdjustCalculator getChunkAdjustCalculator() {
        return chunkAdjustCalculator;
    }

    public SpeedProvider getRetryDelayTimeCalculator() {
        return retryDelayTimeCalculator;
    }
}
