/*
 * Tracks the live download tasks for ad downloads and reuses released tasks from an idle pool. By
 * default tasks are keyed by URL. When an integer flag in the extra JSON equals 1, they are keyed
 * by the MD5 cached for the URL, or by a file key derived from the model. startDownload finds or
 * creates a task and binds context, listener and model to it. releaseTask detaches a listener and
 * may move the task to the idle pool, whose stale entries are dropped at most once every five
 * minutes. setTaskFlag and updateTask find the task the same way and forward to it. Event
 * listeners are notified on the main thread through one shared Handler.
 */
package com.ss.android.downloadlib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.ss.android.download.api.config.IDownloadButtonClickListener;
import com.ss.android.download.api.config.OnItemClickListener;
import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadEventConfig;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.download.api.download.DownloadStatusChangeListener;
import com.ss.android.download.api.download.listener.DownloadEventListener;
import com.ss.android.downloadad.api.download.AdDownloadModel;
import com.ss.android.downloadlib.addownload.AdDownloadTask;
import com.ss.android.downloadlib.addownload.DownloadFileNameCache;
import com.ss.android.downloadlib.addownload.DownloadGlobals;
import com.ss.android.downloadlib.addownload.DownloadTask2;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.settings.DownloadSettings;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

/**
 * 下载消息分发（线程安全）
 *
 */
public class DownloadTaskManager {

    /**
     * volatile is needed for the double-checked locking in getInstance, so other threads never see
     * a partly constructed instance.
     */
    private static volatile DownloadTaskManager instance;


    // 池化优化：空闲任务池（线程安全）
    private final List<DownloadTask2> idleTasks = new CopyOnWriteArrayList<>();
    // 活动任务映射表（线程安全）
    private final Map<String, DownloadTask2> tasks = new ConcurrentHashMap<>();
    // 监听器列表（线程安全）
    private final CopyOnWriteArrayList<Object> listeners = new CopyOnWriteArrayList<>();
    /**
     * Bound to the main looper, so every notify method delivers on the main thread whatever thread
     * calls it.
     */
    private final Handler mainHandler;

    /**
     * Starts at 0, so the first cleanupIdleTasks call always passes the five-minute throttle.
     */
    private long lastCleanupTime;

    /**
     * Private so the only instance is the one getInstance creates.
     */
    private DownloadTaskManager() {
        mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * 获取单例实例（线程安全）
     *
     * @return DownloadTaskManager实例
     */
    public static DownloadTaskManager getInstance() {
        // The first check avoids locking once the instance exists; the second, under the class
        // lock, stops two threads from both constructing one.
        if (instance == null) {
            synchronized (DownloadTaskManager.class) {
                if (instance == null) {
                    instance = new DownloadTaskManager();
                }
            }
        }
        return instance;
    }

    // 开始下载（创建或获取任务并监听状态）
    public void startDownload(Context context, int listenerHash, DownloadStatusChangeListener downloadStatusChangeListener, DownloadModel downloadModel) {
        // A null model or empty URL is ignored, with no task created or listener bound.
        if (downloadModel == null || TextUtils.isEmpty(downloadModel.getDownloadUrl())) {
            return;
        }
        JSONObject extraJson = DownloadGlobals.getExtraJson();
        // This integer flag defaults to 0; only the value 1 switches lookups from URL keys to MD5
        // or file keys.
        boolean useMd5Key = extraJson.optInt(decrypt_string.decrypt(new int[]{51982, 104, 103, 98, 122, 107, 124, 81, 106, 97, 121, 96, 98, 97, 111, 106, 81, 123, 124, 98, 81, 101, 107, 119}), 0) == 1;
        DownloadTask2 downloadTask;
        // The MD5 is looked up even when the flag is off, but it is used only when the flag is on.
        String md5 = DownloadFileNameCache.getInstance().getMd5(downloadModel.getDownloadUrl());
        if (useMd5Key && !TextUtils.isEmpty(md5)) {
            // An ad model with no task key of its own takes the MD5 as its task key, so later
            // callers can find the task by that key.
            downloadTask = tasks.get(md5);
            if (downloadModel instanceof AdDownloadModel && TextUtils.isEmpty(((AdDownloadModel) downloadModel).getTaskKey())) {
                ((AdDownloadModel) downloadModel).setTaskKey(md5);
            }
        } else {
            downloadTask = tasks.get(downloadModel.getDownloadUrl());
        }
        // An existing task is rebound to the new context, listener and model and restarted, not
        // duplicated.
        if (downloadTask != null) {
            downloadTask.bindContext(context).bindListener(listenerHash, downloadStatusChangeListener).bindDownloadModel(downloadModel).start();
            return;
        }
        // Key choice when the pool has tasks. Flag off uses the URL. Flag on with a cached MD5
        // uses the MD5. Flag on without one derives a file key, and an empty file key falls back
        // to the URL. For example, flag 1, no cached MD5 and file key "k1" stores the task under
        // "k1" and gives an ad model with no task key the key "k1".
        if (!idleTasks.isEmpty()) {
            if (!useMd5Key) {
                startPooledDownload(context, listenerHash, downloadStatusChangeListener, downloadModel);
            } else if (!TextUtils.isEmpty(md5)) {
                startDownloadWithKey(context, listenerHash, downloadStatusChangeListener, downloadModel, md5);
            } else {
                String createFileKey = DownloadFileNameCache.getInstance().createFileKey(downloadModel);
                if (TextUtils.isEmpty(createFileKey)) {
                    startPooledDownload(context, listenerHash, downloadStatusChangeListener, downloadModel);
                } else {
                    startDownloadWithKey(context, listenerHash, downloadStatusChangeListener, downloadModel, createFileKey);
                    if ((downloadModel instanceof AdDownloadModel) && TextUtils.isEmpty(((AdDownloadModel) downloadModel).getTaskKey())) {
                        ((AdDownloadModel) downloadModel).setTaskKey(createFileKey);
                    }
                }
            }
        } else if (!useMd5Key) {
            // The same key choice applies with an empty pool, except that a fresh task is always
            // created.
            createDownloadTask(context, listenerHash, downloadStatusChangeListener, downloadModel);
        } else if (!TextUtils.isEmpty(md5)) {
            createDownloadTaskWithKey(context, listenerHash, downloadStatusChangeListener, downloadModel, md5);
        } else {
            // The file key is only derived when the flag is on and no MD5 is cached for the URL.
            String createFileKey2 = DownloadFileNameCache.getInstance().createFileKey(downloadModel);
            if (TextUtils.isEmpty(createFileKey2)) {
                createDownloadTask(context, listenerHash, downloadStatusChangeListener, downloadModel);
            } else {
                createDownloadTaskWithKey(context, listenerHash, downloadStatusChangeListener, downloadModel, createFileKey2);
                if ((downloadModel instanceof AdDownloadModel) && TextUtils.isEmpty(((AdDownloadModel) downloadModel).getTaskKey())) {
                    ((AdDownloadModel) downloadModel).setTaskKey(createFileKey2);
                }
            }
        }
    }

    // 获取下载任务（通过key查找）
    public AdDownloadTask getDownloadTask(String url) {
        // Returns null for an empty task map, an empty URL, or a stored task that is not an
        // AdDownloadTask.
        DownloadTask2 downloadTask;
        if (tasks == null || tasks.size() == 0) {
            return null;
        }
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        // Under the flag, the lookup uses the MD5 cached for the URL instead of the URL itself.
        if (DownloadGlobals.getExtraJson().optInt(decrypt_string.decrypt(new int[]{58960, 54, 57, 60, 36, 53, 34, 15, 52, 63, 39, 62, 60, 63, 49, 52, 15, 37, 34, 60, 15, 59, 53, 41}), 0) == 1) {
            downloadTask = tasks.get(DownloadFileNameCache.getInstance().getMd5(url));
        } else {
            downloadTask = tasks.get(url);
        }
        if (downloadTask instanceof AdDownloadTask) {
            return (AdDownloadTask) downloadTask;
        }
        return null;
    }

    // 池化优化：开始下载（从空闲池获取或新建任务）
    private synchronized void startPooledDownload(Context context, int listenerHash, DownloadStatusChangeListener downloadStatusChangeListener, DownloadModel downloadModel) {
        if (idleTasks.size() <= 0) {
            createDownloadTask(context, listenerHash, downloadStatusChangeListener, downloadModel);
        } else {
            // Takes the entry at index 0, which is the earliest released task still pooled, since
            // releaseTask appends to the end.
            DownloadTask2 remove = idleTasks.remove(0);
            remove.bindContext(context).bindListener(listenerHash, downloadStatusChangeListener).bindDownloadModel(downloadModel).start();
            // Pooled tasks started here are keyed by URL, matching the lookup used when the flag
            // is off.
            tasks.put(downloadModel.getDownloadUrl(), remove);
        }
    }

    // 池化优化：开始下载（带key，从空闲池获取或新建任务）
    private synchronized void startDownloadWithKey(Context context, int listenerHash, DownloadStatusChangeListener downloadStatusChangeListener, DownloadModel downloadModel, String key) {
        if (idleTasks.size() <= 0) {
            createDownloadTaskWithKey(context, listenerHash, downloadStatusChangeListener, downloadModel, key);
        } else {
            DownloadTask2 remove = idleTasks.remove(0);
            // The key is set as the task's file name before start.
            remove.bindContext(context).bindListener(listenerHash, downloadStatusChangeListener).bindDownloadModel(downloadModel).setFileName(key).start();
            tasks.put(key, remove);
            // The key is registered with the URL in the file-name cache. releaseTask, setTaskFlag
            // and updateTask consult this cache through getMd5 when looking up the task.
            DownloadFileNameCache.getInstance().putMd5(key, downloadModel.getDownloadUrl());
        }
    }

    // 创建下载任务
    private void createDownloadTask(Context context, int listenerHash, DownloadStatusChangeListener downloadStatusChangeListener, DownloadModel downloadModel) {
        if (downloadModel == null) {
            return;
        }
        // New tasks are always AdDownloadTask, which getDownloadTask needs in order to return
        // them.
        DownloadTask2 downloadTask = new AdDownloadTask();
        downloadTask.bindContext(context).bindListener(listenerHash, downloadStatusChangeListener).bindDownloadModel(downloadModel).start();
        tasks.put(downloadModel.getDownloadUrl(), downloadTask);
    }

    // 创建下载任务（带key）
    private void createDownloadTaskWithKey(Context context, int listenerHash, DownloadStatusChangeListener downloadStatusChangeListener, DownloadModel downloadModel, String key) {
        if (downloadModel == null) {
            return;
        }
        DownloadTask2 downloadTask = new AdDownloadTask();
        downloadTask.bindContext(context).bindListener(listenerHash, downloadStatusChangeListener).bindDownloadModel(downloadModel).setFileName(key).start();
        // The key is stored in tasks before the cache entry is written.
        tasks.put(key, downloadTask);

        DownloadFileNameCache.getInstance().putMd5(key, downloadModel.getDownloadUrl());
    }

    // 释放任务（回收到空闲池）
    public void releaseTask(String url, int listenerHash) {
        DownloadTask2 downloadTask;
        // An empty URL is ignored.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        JSONObject extraJson = DownloadGlobals.getExtraJson();
        boolean useMd5Key = extraJson.optInt(decrypt_string.decrypt(new int[]{39705, 127, 112, 117, 109, 124, 107, 70, 125, 118, 110, 119, 117, 118, 120, 125, 70, 108, 107, 117, 70, 114, 124, 96}), 0) == 1;
        String md5 = DownloadFileNameCache.getInstance().getMd5(url);
        if (useMd5Key && !TextUtils.isEmpty(md5)) {
            downloadTask = tasks.get(md5);
        } else {
            downloadTask = tasks.get(url);
        }
        if (downloadTask != null) {
            // The task is pooled and unmapped only when removeListener returns true; otherwise it
            // stays in tasks under its key.
            if (downloadTask.removeListener(listenerHash)) {
                // 回收到池中复用
                idleTasks.add(downloadTask);
                // Removal uses the same key choice as the lookup. Under the flag, the cache entry
                // for the MD5 is also removed.
                if (useMd5Key && !TextUtils.isEmpty(md5)) {
                    tasks.remove(md5);
                    // 清理映射
                    DownloadFileNameCache.getInstance().removeByMd5(md5);
                } else {
                    tasks.remove(url);
                }
            }
            // A cleanup is attempted on every release of a found task, but cleanupIdleTasks limits
            // the real work to once every five minutes.
            cleanupIdleTasks();
        }
    }

    // 设置任务标志
    public void setTaskFlag(String url, boolean flag) {
        // Forwards the flag to cancelDownload on the matching task; an unknown URL does nothing.
        DownloadTask2 downloadTask;
        if (TextUtils.isEmpty(url)) {
            return;
        }
        boolean useMd5Key = DownloadGlobals.getExtraJson().optInt(decrypt_string.decrypt(new int[]{15182, 40, 39, 34, 58, 43, 60, 17, 42, 33, 57, 32, 34, 33, 47, 42, 17, 59, 60, 34, 17, 37, 43, 55}), 0) == 1;
        String md5 = DownloadFileNameCache.getInstance().getMd5(url);
        if (useMd5Key && !TextUtils.isEmpty(md5)) {
            downloadTask = tasks.get(md5);
        } else {
            downloadTask = tasks.get(url);
        }
        if (downloadTask != null) {
            downloadTask.cancelDownload(flag);
        }
    }

    // 更新任务状态
    public void updateTask(String url, long id, int actionType, DownloadEventConfig downloadEventConfig, DownloadController downloadController) {
        // Delegates with both click listeners null.
        updateTask(url, id, actionType, downloadEventConfig, downloadController, (OnItemClickListener) null, null);
    }

    // 更新任务（带按钮监听）
    public void updateTask(String url, long id, int actionType, DownloadEventConfig downloadEventConfig, DownloadController downloadController, IDownloadButtonClickListener downloadButtonClickListener) {
        updateTask(url, id, actionType, downloadEventConfig, downloadController, (OnItemClickListener) null, downloadButtonClickListener);
    }

    /**
     * Id, event config, controller and both listeners are bound before handleDownloadAction runs,
     * so the action sees them; an unknown URL does nothing.
     */
    public void updateTask(String url, long id, int actionType, DownloadEventConfig downloadEventConfig, DownloadController downloadController, OnItemClickListener onItemClickListener, IDownloadButtonClickListener downloadButtonClickListener) {
        DownloadTask2 downloadTask;
        if (TextUtils.isEmpty(url)) {
            return;
        }
        boolean useMd5Key = DownloadGlobals.getExtraJson().optInt(decrypt_string.decrypt(new int[]{40792, 62, 49, 52, 44, 61, 42, 7, 60, 55, 47, 54, 52, 55, 57, 60, 7, 45, 42, 52, 7, 51, 61, 33}), 0) == 1;
        String md5 = DownloadFileNameCache.getInstance().getMd5(url);
        if (useMd5Key && !TextUtils.isEmpty(md5)) {
            downloadTask = tasks.get(md5);
        } else {
            downloadTask = tasks.get(url);
        }
        if (downloadTask != null) {
            downloadTask.setDownloadId(id).bindEventConfig(downloadEventConfig).bindDownloadController(downloadController).setItemClickListener(onItemClickListener).setButtonClickListener(downloadButtonClickListener).handleDownloadAction(actionType);
        }
    }

    // 添加下载监听器
    public void addDownloadListener(DownloadEventListener downloadEventListener) {
        if (downloadEventListener == null) {
            return;
        }
        // When this boolean setting, default false, is true, the listener is held only through a
        // SoftReference and can be garbage-collected if nothing else references it. No duplicate
        // check is made, so adding a listener twice gives two calls per event.
        if (DownloadSettings.getDefault().getBoolean(decrypt_string.decrypt(new int[]{13919, 57, 54, 39, 0, 51, 54, 44, 43, 58, 49, 58, 45, 0, 48, 48, 50}), false)) {
            listeners.add(new SoftReference(downloadEventListener));
        } else {
            listeners.add(downloadEventListener);
        }
    }

    private void cleanupIdleTasks() {
        long currentTimeMillis = System.currentTimeMillis();
        // Example: last cleanup at 1,000,000 ms and a call at 1,200,000 ms returns early, since
        // the 200,000 ms gap is under 300,000.
        if (currentTimeMillis - lastCleanupTime < 300000) { // 5分钟内不重复清理
            return;
        }

        // The timestamp is updated before the pool is checked, so an empty pool still resets the
        // five-minute window.
        lastCleanupTime = currentTimeMillis;
        if (!idleTasks.isEmpty()) {
            recycleExpiredTasks();
        }
    }

    /**
     * Only tasks that are not started and have been idle for over 300,000 ms are unbound and
     * dropped. Example: idle since 1,000,000 and now 1,400,000 gives 400,000 > 300,000, so the
     * task is removed.
     */
    private void recycleExpiredTasks() {
        // 回收长时间没用的下载任务
        long currentTime = System.currentTimeMillis();
        // Expired tasks are collected first and removed in one removeAll, because the loop walks a
        // snapshot of the copy-on-write list.
        final List<DownloadTask2> tasks2Recycle = new ArrayList<>();
        for (DownloadTask2 task : idleTasks) {
            if (task.isStarted()) {
                continue;
            }
            if (currentTime - task.getLastIdleTime() > 300000) {    // 5分钟
                task.onUnbind();
                tasks2Recycle.add(task);
            }
        }

        if (!tasks2Recycle.isEmpty()) {
            idleTasks.removeAll(tasks2Recycle);
        }

    }

    /**
     * Runs on the main thread via mainHandler. The loop walks a snapshot of the listener list, so
     * listeners added during a dispatch are not called in that pass.
     */
    public void notifyDownloadStart(final DownloadModel downloadModel, final DownloadController downloadController, final DownloadEventConfig downloadEventConfig) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Plain listeners are called directly. Soft references are called only while their
                // referent is alive; a cleared reference yields null, fails instanceof and is
                // skipped, but stays in the list.
                for (Object obj : listeners) {
                    if (obj instanceof DownloadEventListener) {
                        ((DownloadEventListener) obj).onDownloadStart(downloadModel, downloadController, downloadEventConfig);
                    } else if (obj instanceof SoftReference && ((SoftReference) obj).get() instanceof DownloadEventListener) {
                        ((DownloadEventListener) ((SoftReference) obj).get()).onDownloadStart(downloadModel, downloadController, downloadEventConfig);
                    }
                }
            }
        });
    }

    /**
     * Same dispatch as notifyDownloadStart, passing the failure's exception and message through
     * unchanged.
     */
    public void notifyDownloadFailed(final DownloadInfo downloadInfo, final BaseException baseException, final String message) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (Object obj : listeners) {
                    if (obj instanceof DownloadEventListener) {
                        ((DownloadEventListener) obj).onDownloadFailed(downloadInfo, baseException, message);
                    } else if (obj instanceof SoftReference && ((SoftReference) obj).get() instanceof DownloadEventListener) {
                        ((DownloadEventListener) ((SoftReference) obj).get()).onDownloadFailed(downloadInfo, baseException, message);
                    }
                }
            }
        });
    }


    /**
     * Same main-thread dispatch, forwarding the completed info and message.
     */
    public void notifyDownloadCompleted(final DownloadInfo downloadInfo, final String message) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (Object obj : listeners) {
                    if (obj instanceof DownloadEventListener) {
                        ((DownloadEventListener) obj).onDownloadCompleted(downloadInfo, message);
                    } else if (obj instanceof SoftReference && ((SoftReference) obj).get() instanceof DownloadEventListener) {
                        ((DownloadEventListener) ((SoftReference) obj).get()).onDownloadCompleted(downloadInfo, message);
                    }
                }
            }
        });
    }

    /**
     * Same main-thread dispatch, forwarding the paused info and message.
     */
    public void notifyDownloadPaused(final DownloadInfo downloadInfo, final String message) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (Object obj : listeners) {
                    if (obj instanceof DownloadEventListener) {
                        ((DownloadEventListener) obj).onDownloadPaused(downloadInfo, message);
                    } else if (obj instanceof SoftReference && ((SoftReference) obj).get() instanceof DownloadEventListener) {
                        ((DownloadEventListener) ((SoftReference) obj).get()).onDownloadPaused(downloadInfo, message);
                    }
                }
            }
        });
    }

    /**
     * Posts one main-thread message per call, so frequent progress updates each queue a separate
     * dispatch.
     */
    public void notifyDownloadProgress(final DownloadInfo downloadInfo) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (Object obj : listeners) {
                    if (obj instanceof DownloadEventListener) {
                        ((DownloadEventListener) obj).onDownloadProgress(downloadInfo);
                    } else if (obj instanceof SoftReference && ((SoftReference) obj).get() instanceof DownloadEventListener) {
                        ((DownloadEventListener) ((SoftReference) obj).get()).onDownloadProgress(downloadInfo);
                    }
                }
            }
        });
    }

    /**
     * Exposes the shared main-looper handler so other code can post to the same thread the
     * notifications use.
     */
    public Handler getMainHandler() {
        return mainHandler;
    }
}
