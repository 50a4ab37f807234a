/*
 * Tracks download tasks in memory while a subclass-supplied engine does the transferring. Each
 * task is kept in a SparseArray keyed by download id, one each for running, paused, failed,
 * retry-delay and async-handled tasks. Requests such as submit, pause, cancel, resume and delete
 * look tasks up in these maps and in the persistent DownloadDao, then call the abstract engine
 * hooks (startDownloadTask, stopTaskInEngine, isTaskInEngine, getDownloadTaskProxy). Status
 * reports arrive as Messages on a main-looper handler: handleMessage finds the task, passes the
 * status to its listeners, and onTaskStatusChanged moves the task between maps and starts the next
 * entry of the serial waiting queue. Most public entry points synchronize on the manager instance,
 * and listener callbacks are posted to the main thread.
 */
package com.ss.android.socialbase.downloader.impls;

import android.database.sqlite.SQLiteException;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.SparseArray;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.constants.AsyncHandleStatus;
import com.ss.android.socialbase.downloader.constants.DownloadStatus;
import com.ss.android.socialbase.downloader.constants.EnqueueType;
import com.ss.android.socialbase.downloader.constants.ListenerType;
import com.ss.android.socialbase.downloader.constants.RetryDelayStatus;
import com.ss.android.socialbase.downloader.depend.IDownloadFileUriProvider;
import com.ss.android.socialbase.downloader.depend.IDownloadListener;
import com.ss.android.socialbase.downloader.depend.DownloadChunkListener;
import com.ss.android.socialbase.downloader.depend.TaskExtraInfo;
import com.ss.android.socialbase.downloader.downloader.DownloadDao;
import com.ss.android.socialbase.downloader.downloader.DownloadManager;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.downloader.ReserveWifiStatusListener;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.logger.DownloadLogger;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.model.DownloadTask;
import com.ss.android.socialbase.downloader.monitor.DownloadMonitor;
import com.ss.android.socialbase.downloader.notification.DownloadNotificationManager;
import com.ss.android.socialbase.downloader.settings.DownloadSettings;
import com.ss.android.socialbase.downloader.task.MessageHandler;
import com.ss.android.socialbase.downloader.task.DownloadTaskRunner;
import com.ss.android.socialbase.downloader.util.DownloadUtils;
import com.ss.android.socialbase.downloader.util.FeatureGate;
import com.ss.android.socialbase.downloader.util.DownloadEventDispatcher;
import com.ss.android.socialbase.downloader.util.SizedCache;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.LinkedBlockingDeque;

/**
 * Abstract base that is the Callback of its own MessageHandler, so status messages sent to
 * mainHandler come back through handleMessage on the main looper.
 */
public abstract class DownloadTaskManager implements MessageHandler.Callback {
    /** 下载中的任务（核心任务集合） */
    private final SparseArray<DownloadTask> downloadingTasks = new SparseArray<>();
    /**
     * Filled by onTaskStatusChanged for statuses -6 and -3. startTask, deleteTaskAndFiles and
     * removeTaskRecord remove entries again.
     */
    private final SparseArray<DownloadTask> pausedTasks = new SparseArray<>();
    /**
     * Filled by onTaskStatusChanged for statuses -1 and -7, keeping the first task stored for an
     * id. resumeFailedTask and resumeAutoResumeTasks read it.
     */
    private final SparseArray<DownloadTask> failedTasks = new SparseArray<>();
    /**
     * Filled by onTaskStatusChanged for status 7. tryStartRetryDelayTask restarts these entries,
     * and resumeFailedTask falls back to this map.
     */
    private final SparseArray<DownloadTask> retryDelayTasks = new SparseArray<>();
    /**
     * Filled by onTaskStatusChanged for status 8. tryStartAsyncHandleTask resubmits these entries.
     */
    private final SparseArray<DownloadTask> asyncHandleTasks = new SparseArray<>();
    /** 相同任务组 */
    private final SparseArray<SparseArray<DownloadTask>> sameTaskGroups = new SparseArray<>();
    /**
     * Placeholder tasks built from stored info, used only to hold listeners added for an id that
     * has no live task. When feature gate 32768 is on, startTask moves those listeners onto the
     * real task.
     */
    private final SizedCache<Integer, DownloadTask> pendingListenerTasks = new SizedCache<>();
    /**
     * Uptime in milliseconds at which startTask handed each id to the engine.
     */
    private final SparseArray<Long> startTimes = new SparseArray<>();
    /** 串行队列 */
    private final LinkedBlockingDeque<DownloadTask> waitingQueue = new LinkedBlockingDeque<>();
    /**
     * Bound to the main looper with this manager as callback. It receives engine status messages
     * and also runs the listener and notification callbacks posted by this class.
     */
    protected final MessageHandler mainHandler;
    /**
     * Persistent DownloadInfo store. Lookups such as getDownloadInfo and pauseTask consult it
     * before the in-memory maps.
     */
    private final DownloadDao infoStore = DownloadManager.getDownloadCache();

    protected DownloadTaskManager() {
        // The handler always uses the main looper, whichever thread constructs the manager.
        mainHandler = new MessageHandler(Looper.getMainLooper(), this);
    }

    /**
     * Adds a task to the group for its download id, keyed by its same-task hash, so that
     * removeTaskFromMaps can drop task objects for one id one at a time. A hash of 0 means "no
     * group". If the task reports 0 but allows auto-calculation, the hash is computed first, and
     * if it is still 0 nothing is stored. Example: tasks with hashes 11 and 22 for id 5 leave
     * sameTaskGroups[5] = {11 -> task, 22 -> task}.
     */
    private void registerSameTask(DownloadTask downloadTask) {
        int sameTaskHashCode = downloadTask.getHashCodeForSameTask();
        if (sameTaskHashCode == 0 && downloadTask.isAutoSetHashCodeForSameTask()) {
            sameTaskHashCode = downloadTask.autoCalAndGetHashCodeForSameTask();
        }

        if (sameTaskHashCode == 0) {
            return;
        }

        // The inner group is created on first use and stays until removeTaskFromMaps empties it or
        // removes the id outright.
        SparseArray<DownloadTask> sameTasks = sameTaskGroups.get(downloadTask.getDownloadId());
        if (sameTasks == null) {
            sameTasks = new SparseArray<>();
            sameTaskGroups.put(downloadTask.getDownloadId(), sameTasks);
        }

        DownloadLogger.d(
                decrypt_string.decrypt(new int[] {55217, 240, 211, 194, 245, 222, 198, 223, 221, 222, 208, 213, 244, 223, 214, 216, 223, 212}),
                decrypt_string
                        .decrypt(new int[] {35342, 122, 124, 119, 77, 111, 109, 102, 107, 93, 111, 99, 107, 90, 111, 125, 101, 89, 103, 122, 102, 66, 103, 125, 122, 107, 96, 107, 124, 70, 111, 125, 102, 77, 97, 106, 107, 46, 103, 106, 52}) +
                        downloadTask.getDownloadId()
                        + decrypt_string.decrypt(new int[] {36377, 57, 117, 112, 106, 109, 124, 119, 124, 107, 57, 113, 120, 106, 90, 118, 125, 124, 35}) + sameTaskHashCode);

        // A second task with the same hash for the same id replaces the earlier one in the group.
        sameTasks.put(sameTaskHashCode, downloadTask);
    }

    /**
     * Central start path used by submitTask, enqueueTask, startNextInQueue and
     * tryStartRetryDelayTask. It validates the task and clears the id from every idle map. It then
     * either merges the task's listeners into a same-id task that is already downloading, or
     * registers the task as running and hands it to the engine. resetRetry is true for ordinary
     * submits. It is false when a retry-delay task is started, so that its retry state is left as
     * it is.
     */
    private void startTask(DownloadTask task, boolean resetRetry) {
        if (task == null) return;
        DownloadInfo info = task.getDownloadInfo();
        if (info == null) return;

        // An invalid entity is reported to the monitor with code 1003 and the task is not started;
        // no map is touched.
        if (info.isEntityInvalid()) {
            DownloadMonitor.reportToMonitorDepend(task.getMonitorDepend(), info, new BaseException(1003, decrypt_string.decrypt(new int[] {35028, 176, 187, 163, 186, 184, 187, 181, 176, 157, 186, 178, 187, 244, 189, 167, 244, 157, 186, 162, 181, 184, 189, 176, 248, 244, 161, 166, 184, 244, 189, 167, 244}) + info.getUrl() + decrypt_string.decrypt(new int[] {31246, 46, 96, 111, 99, 107, 46, 103, 125, 46}) + info.getName() + decrypt_string.decrypt(new int[] {477, 253, 174, 188, 171, 184, 141, 188, 169, 181, 253, 180, 174, 253}) + info.getSavePath()), info.getStatus());
            return;
        }

        // A per-download integer setting equal to 1 turns on a network precheck. Without
        // connectivity, a download that is not on its first attempt fails at once with code 1049
        // through the task handler. A first download still goes ahead.
        if (DownloadSettings.getById(info.getId()).getInt(decrypt_string.decrypt(new int[] {44102, 40, 41, 25, 40, 35, 50, 25, 41, 54, 50}), 0) == 1) {
            if (!DownloadUtils.isNetworkAvailable(DownloadManager.getAppContext())) {
                if (!info.isFirstDownload()) {
                    new com.ss.android.socialbase.downloader.downloader.DownloadTaskHandler(task, mainHandler).onFailure(new BaseException(1049, decrypt_string.decrypt(new int[] {274, 124, 119, 102, 101, 125, 96, 121, 77, 124, 125, 102, 77, 115, 100, 115, 123, 126, 115, 112, 126, 119})));
                    return;
                }
            }
        }

        int downloadId = info.getId();

        if (resetRetry) resetRetryStatus(info);

        // A task being started is taken out of all four idle maps. Otherwise resumeFailedTask,
        // tryStartRetryDelayTask or tryStartAsyncHandleTask could find it there and submit it
        // again while it runs.
        if (failedTasks.get(downloadId) != null) {
            failedTasks.remove(downloadId);
        }
        if (pausedTasks.get(downloadId) != null) {
            pausedTasks.remove(downloadId);
        }
        if (retryDelayTasks.get(downloadId) != null) {
            retryDelayTasks.remove(downloadId);
        }
        if (asyncHandleTasks.get(downloadId) != null) {
            asyncHandleTasks.remove(downloadId);
        }

        // If the engine already runs this id and the info does not allow an async restart, the new
        // task only adds its listeners to the running one. The monitor receives a 1003 report and
        // nothing new is started.
        boolean taskInEngine = isTaskInEngine(downloadId);
        String TAG_TEMP = decrypt_string.decrypt(new int[] {43867, 26, 57, 40, 31, 52, 44, 53, 55, 52, 58, 63, 30, 53, 60, 50, 53, 62});
        if (taskInEngine && !info.canReStartAsyncTask()) {
            DownloadLogger.d(TAG_TEMP, decrypt_string.decrypt(new int[] {23519, 190, 177, 176, 171, 183, 186, 173, 255, 171, 190, 172, 180, 255, 168, 182, 171, 183, 255, 172, 190, 178, 186, 255, 182, 187, 255, 182, 172, 255, 187, 176, 168, 177, 179, 176, 190, 187, 182, 177, 184, 255, 168, 183, 186, 177, 255, 171, 173, 166, 155, 176, 168, 177, 179, 176, 190, 187}));
            task.addListenerToDownloadingSameTask();
            DownloadMonitor.reportToMonitorDepend(task.getMonitorDepend(), info, new BaseException(1003, decrypt_string.decrypt(new int[] {20213, 145, 154, 130, 155, 153, 154, 148, 145, 188, 155, 147, 154, 213, 156, 134, 213, 156, 134, 177, 154, 130, 155, 153, 154, 148, 145, 156, 155, 146, 213, 148, 155, 145, 213, 148, 145, 145, 185, 156, 134, 129, 144, 155, 144, 135, 161, 154, 166, 148, 152, 144, 161, 148, 134, 158, 213, 156, 134, 213, 147, 148, 153, 134, 144})), info.getStatus());
            return;
        }
        DownloadLogger.d(TAG_TEMP, decrypt_string.decrypt(new int[] {43404, 226, 227, 172, 232, 227, 251, 226, 224, 227, 237, 232, 229, 226, 235, 172, 248, 237, 255, 231, 172, 182}) + downloadId);

        // A restartable async task is flagged as restarting before it goes back to the engine.
        if (info.canReStartAsyncTask()) info.setAsyncHandleStatus(AsyncHandleStatus.ASYNC_HANDLE_RESTART);

        if (FeatureGate.isEnabled(32768)) {
            // The placeholder is removed from the cache as its listeners are copied, so they are
            // moved across once.
            DownloadTask hitTask = pendingListenerTasks.remove(downloadId);
            if (hitTask != null) {
                task.copyListenerFromPendingTask(hitTask);
            }
        }

        final long startTime = SystemClock.uptimeMillis();

        // sameTaskRunning becomes true only when downloadingTasks already holds a task for this id
        // whose status counts as downloading. A leftover entry in any other status is overwritten
        // below.
        boolean sameTaskRunning = false;
        int sameTaskDownloadStatus = 0;
        final DownloadTask downloadingTask = downloadingTasks.get(downloadId);
        if (downloadingTask != null) {
            final DownloadInfo downloadingInfo = downloadingTask.getDownloadInfo();
            if (downloadingInfo != null) {
                int status = downloadingInfo.getStatus();
                sameTaskDownloadStatus = status;
                if (DownloadStatus.isDownloading(status)) {
                    sameTaskRunning = true;
                }
            }
        }
        DownloadLogger.d(TAG_TEMP, decrypt_string.decrypt(new int[] {4197, 6, 4, 11, 69, 4, 1, 1, 69, 9, 12, 22, 17, 0, 11, 0, 23, 69}) + sameTaskRunning + decrypt_string.decrypt(new int[] {47421, 29, 17, 29, 82, 81, 89, 105, 92, 78, 86, 110, 73, 92, 73, 72, 78, 29, 84, 78, 29, 7}) + sameTaskDownloadStatus);

        if (sameTaskRunning) {
            // A same-id download is in progress, so this task contributes only its listeners and
            // is not stored.
            task.addListenerToDownloadingSameTask();
        } else {
            // The task is registered in its group, stored as running and timestamped before the
            // engine is called. This way handleMessage, which looks tasks up in these maps, can
            // find it when the engine reports back.
            registerSameTask(task);
            downloadingTasks.put(downloadId, task);
            startTimes.put(downloadId, startTime);
            startDownloadTask(downloadId, task);
        }
    }

    /**
     * Public start entry. It clears the reserve-on-wifi flag, sends any queued enqueue type
     * through enqueueTask, and starts everything else directly with the retry state reset.
     */
    public synchronized void submitTask(final DownloadTask task) {
        if (task == null) return;
        final DownloadInfo info = task.getDownloadInfo();
        if (info == null) return;
        info.setDownloadFromReserveWifi(false);

        if (info.getEnqueueType() != EnqueueType.ENQUEUE_NONE) {
            enqueueTask(task);
            return;
        }

        startTask(task, true);
    }

    /**
     * Maintains a serial queue whose head is the task currently owning it. An empty queue starts
     * the task and makes it head. ENQUEUE_TAIL removes any earlier copy of the id, appends the
     * task and only calls prepare on its handler. Any other type pauses the head, starts the new
     * task and puts it in front. In both branches a request for the head id is ignored while the
     * engine runs it. Example: queue [A, B]; tail C gives [A, B, C], while a head-type C pauses A,
     * starts C and gives [C, A, B].
     */
    private void enqueueTask(DownloadTask task) {
        if (task == null) return;
        DownloadInfo info = task.getDownloadInfo();
        if (info == null) return;

        try {
            if (waitingQueue.isEmpty()) {
                startTask(task, true);
                waitingQueue.put(task);
                return;
            }

            if (info.getEnqueueType() == EnqueueType.ENQUEUE_TAIL) {
                // getFirst is safe here because the empty case returned above.
                DownloadTask first = waitingQueue.getFirst();
                if (first.getDownloadId() == task.getDownloadId() && isTaskInEngine(task.getDownloadId())) {
                    return;
                }

                // Only the first matching entry is removed, so the appended task ends up as the
                // single copy of this id when at most one was queued before.
                Iterator<DownloadTask> iterator = waitingQueue.iterator();
                while (iterator.hasNext()) {
                    DownloadTask next = iterator.next();
                    if (next != null && next.getDownloadId() == task.getDownloadId()) {
                        iterator.remove();
                        break;
                    }
                }
                waitingQueue.put(task);
                new com.ss.android.socialbase.downloader.downloader.DownloadTaskHandler(task, mainHandler).prepare();
            } else {
                DownloadTask first = waitingQueue.getFirst();
                if (first.getDownloadId() == task.getDownloadId() && isTaskInEngine(task.getDownloadId())) {
                    return;
                }
                // The head is paused before the new task starts, so the engine does not run both
                // queue tasks at once.
                pauseTask(first.getDownloadId());
                startTask(task, true);
                // If the new task has the same id as the head, the queue already starts with that
                // id and no second copy is added.
                if (first.getDownloadId() != task.getDownloadId()) {
                    waitingQueue.putFirst(task);
                }
            }
        } catch (InterruptedException ignored) {
        }
    }

    /**
     * Resolves an id from the persistent store first and falls back to the running task's info.
     * This lets an id that has no stored record still resolve while it runs. Returns null if
     * neither has it.
     */
    public synchronized DownloadInfo getDownloadInfo(int downloadId) {
        DownloadInfo info = infoStore.getDownloadInfo(downloadId);
        if (info == null) {
            DownloadTask task = downloadingTasks.get(downloadId);
            if (task != null) {
                info = task.getDownloadInfo();
            }
        }
        return info;
    }

    /**
     * Returns null for an empty url. A non-empty store list is returned as is. Otherwise running
     * tasks are scanned for an exact url match, which can produce an empty list.
     */
    public synchronized List<DownloadInfo> getDownloadInfosByUrl(final String url) {
        if (TextUtils.isEmpty(url)) return null;
        List<DownloadInfo> downloadInfoList = infoStore.getDownloadInfoList(url);
        if (downloadInfoList != null && !downloadInfoList.isEmpty()) {
            return downloadInfoList;
        }
        downloadInfoList = new ArrayList<>();
        for (int i = 0, size = downloadingTasks.size(); i < size; i++) {
            final DownloadTask downloadTask = downloadingTasks.valueAt(i);
            if (downloadTask != null && downloadTask.getDownloadInfo() != null) {
                if (url.equals(downloadTask.getDownloadInfo().getUrl())) {
                    downloadInfoList.add(downloadTask.getDownloadInfo());
                }
            }
        }
        return downloadInfoList;
    }

    /**
     * Returns true when a pause was applied. A stored status of 11 is refused before the engine is
     * touched. The engine stop is then issued first, while also holding the downloadingTasks
     * monitor. After that: with no stored info, a running task is paused through its handler. With
     * stored info, the retry state is reset, status 1 is paused through the handler, and any other
     * downloading status is set to -2 directly. Everything else returns false.
     */
    public synchronized boolean pauseTask(int downloadId) {
        DownloadLogger.d(
                decrypt_string
                        .decrypt(new int[] {51857, 208, 243, 226, 213, 254, 230, 255, 253, 254, 240, 245, 212, 255, 246, 248, 255, 244}),
                decrypt_string
                        .decrypt(new int[] {16230, 22, 7, 19, 21, 3, 70, 15, 2, 91})
                        + downloadId);
        final DownloadInfo downloadInfo = infoStore.getDownloadInfo(downloadId);
        if (downloadInfo != null && downloadInfo.getStatus() == 11) {
            return false;
        }

        synchronized (downloadingTasks) {
            stopTaskInEngine(downloadId);
        }

        if (downloadInfo == null) {
            final DownloadTask downloadTask = downloadingTasks.get(downloadId);
            if (downloadTask != null) {
                new com.ss.android.socialbase.downloader.downloader.DownloadTaskHandler(downloadTask, mainHandler).onPaused();
                return true;
            }
        } else {
            resetRetryStatus(downloadInfo);

            if (downloadInfo.getStatus() == 1) {
                final DownloadTask downloadTask = downloadingTasks.get(downloadId);
                if (downloadTask != null) {
                    new com.ss.android.socialbase.downloader.downloader.DownloadTaskHandler(downloadTask, mainHandler).onPaused();
                    return true;
                }
            } else {
                if (DownloadStatus.isDownloading(downloadInfo.getStatus())) {
                    downloadInfo.setStatus(-2);
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Always returns true. The task is taken from the running map, or from any map when gate 65536
     * is on. If a per-download boolean setting (default true) is false, the handler's onInterrupt
     * runs first. onCanceled is posted to MAIN listeners, and to NOTIFICATION listeners only when
     * the info allows notifications. The stored status then becomes -4 (with the gate: always;
     * without it: only while downloading) before deleteTask runs.
     */
    public synchronized boolean cancelTask(int downloadId, boolean isDeleteFile) {
        DownloadTask downloadTask = downloadingTasks.get(downloadId);
        if (downloadTask == null && FeatureGate.isEnabled(65536)) {
            downloadTask = findTask(downloadId);
        }
        if (downloadTask != null) {
            if (!DownloadSettings.getById(downloadId).getBoolean(decrypt_string.decrypt(new int[] {30580, 18, 29, 12, 43, 27, 26, 43, 23, 21, 26, 23, 17, 24, 43, 23, 21, 24, 24, 43, 0, 3, 29, 23, 17}), true)) {
                new com.ss.android.socialbase.downloader.downloader.DownloadTaskHandler(downloadTask, mainHandler).onInterrupt();
            }
            final DownloadInfo taskInfo = downloadTask.getDownloadInfo();
            // The listener arrays are captured now but iterated later on the main thread, under
            // each array's own monitor.
            final SparseArray<IDownloadListener> mainListeners = downloadTask.getDownloadListeners(ListenerType.MAIN);
            final SparseArray<IDownloadListener> notifyListeners = downloadTask.getDownloadListeners(ListenerType.NOTIFICATION);
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mainListeners != null) {
                        synchronized (mainListeners) {
                            for (int i = 0; i < mainListeners.size(); i++) {
                                final int key = mainListeners.keyAt(i);
                                final IDownloadListener listener = mainListeners.get(key);
                                if (listener != null) {
                                    listener.onCanceled(taskInfo);
                                }
                            }
                        }
                    }
                    // A null info still lets MAIN listeners receive onCanceled(null); only the
                    // notification pass is skipped.
                    if (taskInfo == null || !taskInfo.canShowNotification()) return;
                    if (notifyListeners != null) {
                        synchronized (notifyListeners) {
                            for (int i = 0; i < notifyListeners.size(); i++) {
                                final int key = notifyListeners.keyAt(i);
                                final IDownloadListener listener = notifyListeners.get(key);
                                if (listener != null) {
                                    listener.onCanceled(taskInfo);
                                }
                            }
                        }
                    }
                }
            });
        }
        DownloadInfo downloadInfo = infoStore.getDownloadInfo(downloadId);
        if (FeatureGate.isEnabled(65536)) {
            if (downloadInfo != null) {
                downloadInfo.setStatus(-4);
            }
        } else {
            if (downloadInfo != null && DownloadStatus.isDownloading(downloadInfo.getStatus())) {
                downloadInfo.setStatus(-4);
            }
        }
        // deleteTask then cancels the notification and removes files, records and map entries
        // asynchronously or inline, as executeTaskMaybeSync decides.
        deleteTask(downloadId, isDeleteFile);
        return true;
    }

    /**
     * Always returns true. A running task is resubmitted with its reserve-on-wifi flag cleared.
     * Otherwise the id is tried in the failed and retry-delay maps.
     */
    public synchronized boolean resumeTask(int downloadId) {
        DownloadTask task = downloadingTasks.get(downloadId);
        if (task != null) {
            DownloadInfo downloadInfo = task.getDownloadInfo();
            if (downloadInfo != null) downloadInfo.setDownloadFromReserveWifi(false);
            submitTask(task);
        } else {
            resumeFailedTask(downloadId);
        }
        return true;
    }

    /**
     * Checks the failed map before the retry-delay map, resubmits the first task found and returns
     * true. Returns false when neither map has the id.
     */
    public synchronized boolean resumeFailedTask(int downloadId) {
        DownloadTask task = failedTasks.get(downloadId);
        if (task == null) task = retryDelayTasks.get(downloadId);
        if (task != null) {
            DownloadInfo downloadInfo = task.getDownloadInfo();
            if (downloadInfo != null) downloadInfo.setDownloadFromReserveWifi(false);
            submitTask(task);
            return true;
        }
        return false;
    }

    /**
     * Turns a task that is in status 7 or has any retry-delay state back into status 5 with
     * RetryDelayStatus.NONE, so a retry scheduled earlier no longer applies. Errors are printed
     * and not rethrown.
     */
    private void resetRetryStatus(final DownloadInfo downloadInfo) {
        try {
            if ((downloadInfo != null) && (downloadInfo.getStatus() == 7 || (downloadInfo.getRetryDelayStatus() != RetryDelayStatus.NONE))) {
                downloadInfo.setStatus(5);
                downloadInfo.setRetryDelayStatus(RetryDelayStatus.NONE);
                DownloadLogger.d(decrypt_string.decrypt(new int[] {58920, 105, 74, 91, 108, 71, 95, 70, 68, 71, 73, 76, 109, 70, 79, 65, 70, 77}), decrypt_string.decrypt(new int[] {20506, 121, 123, 116, 121, 127, 118, 91, 118, 123, 104, 119}));
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Only a running task receives the listener; an id in any other map is ignored.
     */
    public synchronized void setNotificationEventListener(int downloadId, TaskExtraInfo extraInfo) {
        final DownloadTask downloadTask = downloadingTasks.get(downloadId);
        if (downloadTask != null) {
            downloadTask.setNotificationEventListener(extraInfo);
        }
    }

    /**
     * Searches running, paused, failed, retry-delay and async maps in that order and returns null
     * if none holds the id. The order differs from findTask, which checks failed before paused.
     */
    public synchronized DownloadChunkListener getNotificationClickCallback(int id) {
        final DownloadTask downloadTask = downloadingTasks.get(id);
        if (downloadTask != null) {
            return downloadTask.getNotificationClickCallback();
        }
        DownloadTask task = pausedTasks.get(id);
        if (task != null) {
            return task.getNotificationClickCallback();
        }
        task = failedTasks.get(id);
        if (task != null) {
            return task.getNotificationClickCallback();
        }
        task = retryDelayTasks.get(id);
        if (task != null) {
            return task.getNotificationClickCallback();
        }
        task = asyncHandleTasks.get(id);
        if (task != null) {
            return task.getNotificationClickCallback();
        }
        return null;
    }

    /**
     * Uses the same five-map search order as getNotificationClickCallback.
     */
    public synchronized TaskExtraInfo getNotificationEventListener(int downloadId) {
        final DownloadTask downloadTask = downloadingTasks.get(downloadId);
        if (downloadTask != null) {
            return downloadTask.getNotificationEventListener();
        }

        DownloadTask task = pausedTasks.get(downloadId);
        if (task != null) {
            return task.getNotificationEventListener();
        }
        task = failedTasks.get(downloadId);
        if (task != null) {
            return task.getNotificationEventListener();
        }
        task = retryDelayTasks.get(downloadId);
        if (task != null) {
            return task.getNotificationEventListener();
        }
        task = asyncHandleTasks.get(downloadId);
        if (task != null) {
            return task.getNotificationEventListener();
        }
        return null;
    }

    /**
     * Uses the same five-map search order as getNotificationClickCallback.
     */
    public synchronized IDownloadFileUriProvider getFileUriProvider(int id) {
        final DownloadTask downloadTask = downloadingTasks.get(id);
        if (downloadTask != null) {
            return downloadTask.getFileUriProvider();
        }
        DownloadTask task = pausedTasks.get(id);
        if (task != null) {
            return task.getFileUriProvider();
        }
        task = failedTasks.get(id);
        if (task != null) {
            return task.getFileUriProvider();
        }
        task = retryDelayTasks.get(id);
        if (task != null) {
            return task.getFileUriProvider();
        }
        task = asyncHandleTasks.get(id);
        if (task != null) {
            return task.getFileUriProvider();
        }
        return null;
    }

    /**
     * Returns true whenever a retry-delay task with info exists, whether or not it was allowed to
     * start. When the map has no such task, a new task built from stored info may still be
     * started, but the result is false. Both starts keep the retry state (resetRetry false).
     */
    public synchronized boolean tryStartRetryDelayTask(int id) {
        final DownloadTask retryDelayTask = retryDelayTasks.get(id);
        if (retryDelayTask != null) {
            DownloadInfo downloadInfo = retryDelayTask.getDownloadInfo();
            if (downloadInfo != null) {
                if (downloadInfo.canStartRetryDelayTask()) {
                    startTask(retryDelayTask, false);
                }
                return true;
            }
        }
        final DownloadInfo downloadInfo = infoStore.getDownloadInfo(id);
        if (downloadInfo != null && downloadInfo.canStartRetryDelayTask()) {
            startTask(new DownloadTask(downloadInfo), false);
        }
        return false;
    }

    /**
     * Returns true when an async-handled task with info exists, resubmitting it only if its info
     * allows a restart. Otherwise returns false.
     */
    public synchronized boolean tryStartAsyncHandleTask(int id) {
        final DownloadTask asyncHandleTask = asyncHandleTasks.get(id);
        if (asyncHandleTask != null) {
            DownloadInfo downloadInfo = asyncHandleTask.getDownloadInfo();
            if (downloadInfo != null) {
                if (downloadInfo.canReStartAsyncTask()) {
                    submitTask(asyncHandleTask);
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Resubmits failed tasks whose MIME type is in the list, marking them as auto-resumed with a
     * network-resumed notification. Wifi-only tasks are skipped when gate 1048576 is on and the
     * device is not on wifi; with the gate off, wifiAvailable stays true and no task is skipped
     * for that reason.
     */
    public synchronized void resumeAutoResumeTasks(List<String> mimeTypes) {
        try {
            boolean wifiAvailable = true;
            if (FeatureGate.isEnabled(1048576)) {
                wifiAvailable = DownloadUtils.isWifi(DownloadManager.getAppContext());
            }
            // A clone is iterated because submitTask reaches startTask, which removes each
            // resubmitted id from failedTasks during the loop.
            SparseArray<DownloadTask> failedSnapshot = failedTasks.clone();
            for (int i = 0; i < failedSnapshot.size(); i++) {
                int key = failedSnapshot.keyAt(i);
                DownloadTask downloadTask = failedSnapshot.get(key);
                if (downloadTask != null) {
                    DownloadInfo downloadInfo = downloadTask.getDownloadInfo();
                    if (downloadInfo != null && downloadInfo.getMimeType() != null && mimeTypes.contains(downloadInfo.getMimeType())) {
                        if (!downloadInfo.isOnlyWifi() || wifiAvailable) {
                            downloadInfo.setAutoResumed(true);
                            downloadInfo.setShowNotificationForNetworkResumed(true);
                            submitTask(downloadTask);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs only on wifi. It resubmits running-map tasks with a listed MIME type that are paused
     * and marked to resume on wifi, then reports the change to the ReserveWifiStatusListener with
     * the values 5 and 2.
     */
    public synchronized void resumeReserveWifiTasks(List<String> mimeTypes) {
        try {
            if (!DownloadUtils.isWifi(DownloadManager.getAppContext())) {
                return;
            }
            for (int i = 0; i < downloadingTasks.size(); i++) {
                int key = downloadingTasks.keyAt(i);
                DownloadTask downloadTask = downloadingTasks.get(key);
                if (downloadTask != null) {
                    DownloadInfo downloadInfo = downloadTask.getDownloadInfo();
                    if (downloadInfo != null && downloadInfo.getMimeType() != null && mimeTypes.contains(downloadInfo.getMimeType())) {
                        if (isReserveOnWifiResumable(downloadInfo)) {
                            downloadInfo.setAutoResumed(true);
                            downloadInfo.setShowNotificationForNetworkResumed(true);
                            submitTask(downloadTask);
                            // Set after submitTask because submitTask always clears this flag;
                            // reversing the order would leave it false.
                            downloadInfo.setDownloadFromReserveWifi(true);
                            ReserveWifiStatusListener reserveWifiStatusListener = Downloader.getInstance(DownloadManager.getAppContext()).getReserveWifiStatusListener();
                            if (reserveWifiStatusListener != null) {
                                reserveWifiStatusListener.onStatusChanged(downloadInfo, 5, 2);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True only for a non-null info that is in a paused status and marked to resume on wifi.
     */
    private boolean isReserveOnWifiResumable(DownloadInfo downloadInfo) {

        if (downloadInfo == null) {
            return false;
        }

        if (downloadInfo.statusInPause()) {
            if (downloadInfo.isPauseReserveOnWifi()) {
                return true;
            }
        }

        return false;
    }

    /**
     * Not synchronized itself; each pauseTask call takes the manager lock separately, so tasks are
     * paused one at a time. The ids come from the subclass.
     */
    public void pauseAllTasks() {
        final List<Integer> taskIds = getAllTaskIds();
        if (taskIds == null) {
            return;
        }

        for (Integer taskId : taskIds) {
            pauseTask(taskId);
        }
    }

    /**
     * Resets the retry state and cancels the notification on the main thread. The rest runs
     * through executeTaskMaybeSync: when the engine has no runner for the id, SUB listeners of the
     * known task receive onCanceled. deleteTaskAndFiles then erases files, records and map
     * entries.
     */
    public void deleteTask(final int downloadId, final boolean needDelete) {
        final DownloadInfo downloadInfo = infoStore.getDownloadInfo(downloadId);
        if (downloadInfo != null) {
            resetRetryStatus(downloadInfo);
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                DownloadNotificationManager.getInstance().cancelNotification(downloadId);
            }
        });

        DownloadManager.executeTaskMaybeSync(new Runnable() {
            @Override
            public void run() {
                final DownloadTaskRunner downloadTaskProxy = getDownloadTaskProxy(downloadId);
                if (downloadTaskProxy == null) {
                    DownloadTask downloadTask = findTask(downloadId);
                    if (downloadTask != null) {
                        final DownloadInfo downloadInfo = downloadTask.getDownloadInfo();
                        // Although named mainListeners, this array holds the SUB listeners of the
                        // task.
                        SparseArray<IDownloadListener> mainListeners = downloadTask.getDownloadListeners(ListenerType.SUB);
                        if (mainListeners != null) {
                            synchronized (mainListeners) {
                                for (int i = 0; i < mainListeners.size(); i++) {
                                    final int key = mainListeners.keyAt(i);
                                    final IDownloadListener listener = mainListeners.get(key);
                                    if (listener != null) {
                                        listener.onCanceled(downloadInfo);
                                    }
                                }
                            }
                        }
                    }
                }
                deleteTaskAndFiles(downloadId, needDelete);
            }
        }, false);
    }

    /**
     * needDelete true removes every download file; false removes only the temp file. The info is
     * erased and all stored data for the id is removed, with SQLite failures printed. The status
     * change to -4 then removes the id from the running maps and advances the queue. Finally the
     * failed, paused and placeholder entries and the per-download settings are dropped. Any other
     * Throwable is printed and not rethrown.
     */
    private synchronized void deleteTaskAndFiles(int downloadId, boolean needDelete) {
        DownloadLogger.d(decrypt_string.decrypt(new int[] {29529, 24, 59, 42, 29, 54, 46, 55, 53, 54, 56, 61, 28, 55, 62, 48, 55, 60}), decrypt_string.decrypt(new int[] {47928, 91, 84, 93, 89, 74, 124, 87, 79, 86, 84, 87, 89, 92, 124, 89, 76, 89, 113, 86, 107, 77, 90, 108, 80, 74, 93, 89, 92, 2, 2, 81, 92, 5}) + downloadId + decrypt_string.decrypt(new int[] {12405, 85, 17, 16, 25, 16, 1, 16, 33, 20, 7, 18, 16, 1, 51, 28, 25, 16, 72}) + needDelete);
        try {
            DownloadInfo info = infoStore.getDownloadInfo(downloadId);
            if (info != null) {
                if (needDelete) {
                    DownloadUtils.deleteAllDownloadFiles(info);
                } else {
                    DownloadUtils.deleteFile(info.getTempPath(), info.getTempName());
                }
                info.erase();
            }
            try {
                infoStore.removeAllDownloadData(downloadId);
            } catch (SQLiteException e) {
                e.printStackTrace();
            }
            // Hash 0 makes removeTaskFromMaps drop the whole id, including every member of its
            // same-task group.
            onTaskStatusChanged(downloadId, 0, -4);
            if (failedTasks.get(downloadId) != null) {
                failedTasks.remove(downloadId);
            }
            if (pausedTasks.get(downloadId) != null) {
                pausedTasks.remove(downloadId);
            }
            pendingListenerTasks.remove(downloadId);
            DownloadSettings.remove(downloadId);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Runs the same pre-steps as deleteTask, then removeTaskRecord. This path sends no listener
     * callbacks and makes no status change, so the running maps and the waiting queue are left as
     * they are.
     */
    public void removeTask(final int downloadId, final boolean removeDownloadFile) {
        final DownloadInfo downloadInfo = infoStore.getDownloadInfo(downloadId);
        if (downloadInfo != null) {
            resetRetryStatus(downloadInfo);
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                DownloadNotificationManager.getInstance().cancelNotification(downloadId);
            }
        });

        DownloadManager.executeTaskMaybeSync(new Runnable() {
            @Override
            public void run() {
                getDownloadTaskProxy(downloadId);
                removeTaskRecord(downloadId, removeDownloadFile);
            }
        }, false);
    }

    /**
     * Deletes files as needDeleteFile allows and erases the info. Only chunk data is removed, and
     * the erased info is written back rather than all stored data being removed. Then the failed,
     * paused and placeholder entries and the settings are dropped. SQLite failures are printed
     * separately from other errors, so the map cleanup still runs after a database error.
     */
    private synchronized void removeTaskRecord(int downloadId, boolean needDeleteFile) {
        try {
            DownloadInfo downloadInfo = infoStore.getDownloadInfo(downloadId);
            if (downloadInfo != null) {
                DownloadUtils.deleteDownloadFiles(downloadInfo, needDeleteFile);
                downloadInfo.erase();
            }
            try {
                infoStore.removeChunkData(downloadId);
                infoStore.updateDownloadInfo(downloadInfo);
            } catch (SQLiteException e) {
                e.printStackTrace();
            }
            if (failedTasks.get(downloadId) != null) {
                failedTasks.remove(downloadId);
            }
            if (pausedTasks.get(downloadId) != null) {
                pausedTasks.remove(downloadId);
            }
            pendingListenerTasks.remove(downloadId);
            DownloadSettings.remove(downloadId);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Only a running task with info is affected. It is flagged to ignore the recommended size and
     * resubmitted through submitTask.
     */
    public synchronized void restartIgnoringRecommendSize(int downloadId) {
        final DownloadTask downloadTask = downloadingTasks.get(downloadId);
        if (downloadTask != null) {
            DownloadInfo downloadInfo = downloadTask.getDownloadInfo();
            if (downloadInfo != null) {
                downloadInfo.setForceIgnoreRecommendSize(true);
                submitTask(downloadTask);
            }
        }
    }

    public synchronized DownloadTask getRunningTask(int downloadId) {
        return downloadingTasks.get(downloadId);
    }

    /**
     * Id 0 never counts; otherwise only the running and failed maps are checked, not paused,
     * retry-delay or async.
     */
    public synchronized boolean hasTask(int downloadId) {
        return downloadId != 0 && (downloadingTasks.get(downloadId) != null || failedTasks.get(downloadId) != null);
    }

    /**
     * Looks in the live maps first and falls back to a pending placeholder, so listeners parked
     * before the task started can still be removed.
     */
    public synchronized void removeDownloadListener(int id, int hash, IDownloadListener listener, ListenerType listenerType, boolean isWifiRequest) {
        DownloadTask task = findTask(id);
        if (task == null) {
            task = pendingListenerTasks.get(id);
        }
        if (task != null) {
            task.removeDownloadListener(hash, listener, listenerType, isWifiRequest);
        }
    }

    public synchronized void addDownloadListener(int id, int hash, IDownloadListener listener, ListenerType listenerType, boolean needMainThreadListener) {
        addDownloadListenerAndNotify(id, hash, listener, listenerType, needMainThreadListener, true);
    }

    /**
     * For a known task the listener is added. When needNotify is set, the engine is not running
     * the id, and the type is MAIN or NOTIFICATION (the latter only if notifications are allowed),
     * the final state is replayed on the main thread: status -3 gives onSuccessed and -1 gives
     * onFailed with code 1000. Other statuses send nothing. For an unknown id with gate 32768 on,
     * the listener is parked on a placeholder built from stored info, unless the stored status is
     * -3.
     */
    public synchronized void addDownloadListenerAndNotify(int id, int hash, IDownloadListener listener, ListenerType listenerType, boolean needMainThreadListener, boolean needNotify) {
        DownloadTask task = findTask(id);
        if (task != null) {
            task.addDownloadListener(hash, listener, listenerType, needMainThreadListener);

            final DownloadInfo taskInfo = task.getDownloadInfo();
            if (needNotify && taskInfo != null && !isTaskInEngine(id) && (listenerType == ListenerType.MAIN || listenerType == ListenerType.NOTIFICATION)) {
                boolean statusMatch = listenerType != ListenerType.NOTIFICATION || taskInfo.canShowNotification();
                if (statusMatch) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                // The status is read when the posted runnable executes, not when
                                // it is posted.
                                if (taskInfo.getStatus() == -3) {
                                    listener.onSuccessed(taskInfo);
                                } else if (taskInfo.getStatus() == -1) {
                                    listener.onFailed(taskInfo, new BaseException(1000, decrypt_string.decrypt(new int[] {40417, 149, 147, 152, 193, 128, 133, 133, 193, 141, 136, 146, 149, 132, 143, 132, 147, 193, 135, 142, 147, 193, 135, 128, 136, 141, 132, 133, 193, 149, 128, 146, 138})));
                                }
                            }
                        }
                    });
                }
            }
            // A known task never reaches the placeholder path below.
            return;
        }

        // 将consumer挂到pendingTask上
        if (FeatureGate.isEnabled(32768)) {
            final DownloadInfo info = infoStore.getDownloadInfo(id);
            if (info != null && info.getStatus() != -3) {
                task = pendingListenerTasks.get(id);
                if (task == null) {
                    // One placeholder per id is created and reused by later listener additions
                    // until startTask or a delete removes it.
                    task = new DownloadTask(info);
                    pendingListenerTasks.put(id, task);
                }
                task.addDownloadListener(hash, listener, listenerType, needMainThreadListener);
            }
        }
    }

    /**
     * Checks running, failed, paused, retry-delay and async maps in that order and returns the
     * first hit, or null.
     */
    private DownloadTask findTask(int downloadId) {
        DownloadTask task = downloadingTasks.get(downloadId);
        if (task == null) {
            task = failedTasks.get(downloadId);
            if (task == null) {
                task = pausedTasks.get(downloadId);
                if (task == null) {
                    task = retryDelayTasks.get(downloadId);
                    if (task == null) {
                        task = asyncHandleTasks.get(downloadId);
                    }
                }
            }
        }
        return task;
    }

    /**
     * Returns null for an empty type. Otherwise each id from the subclass is resolved through
     * getDownloadInfo, and only exact MIME matches are collected; unresolved ids are skipped.
     */
    public List<DownloadInfo> getDownloadInfosByMimeType(String mimeType) {
        if (TextUtils.isEmpty(mimeType)) {
            return null;
        }

        List<Integer> downloadIds = getAllTaskIds();
        Iterator<Integer> iterator = downloadIds.iterator();

        List<DownloadInfo> downloadInfos = new ArrayList<>();
        while (iterator.hasNext()) {
            final int id = iterator.next();
            DownloadInfo downloadInfo = getDownloadInfo(id);
            if (downloadInfo == null) continue;
            if (mimeType.equals(downloadInfo.getMimeType())) {
                downloadInfos.add(downloadInfo);
            }
        }

        return downloadInfos;
    }

    /**
     * MAIN listeners always receive the status. NOTIFICATION listeners receive it only when the
     * task can show notifications or its info installs automatically without one.
     */
    private void dispatchTaskError(int status, BaseException baseException, DownloadTask task) {
        if (task == null) return;
        DownloadInfo info = task.getDownloadInfo();
        SparseArray<IDownloadListener> consumerListeners = task.getDownloadListeners(ListenerType.MAIN);
        SparseArray<IDownloadListener> notifyListeners = task.getDownloadListeners(ListenerType.NOTIFICATION);
        boolean isNotify = task.canShowNotification() || info.isAutoInstallWithoutNotification();
        DownloadEventDispatcher.dispatchStatus(status, consumerListeners, true, info, baseException);
        DownloadEventDispatcher.dispatchStatus(status, notifyListeners, isNotify, info, baseException);
    }

    /**
     * Polls the head only when it is the id that just finished, then starts whatever is at the
     * head now. Example: queue [A, B] and A reports failure gives [B] with B started. If C, which
     * is not the head, reports, the queue stays [A, B] and A is passed to startTask again.
     */
    private void startNextInQueue(int downloadId) {
        if (waitingQueue.isEmpty()) return;
        DownloadTask head = waitingQueue.getFirst();
        if (head != null && head.getDownloadId() == downloadId) {
            waitingQueue.poll();
        }
        if (waitingQueue.isEmpty()) return;
        DownloadTask next = waitingQueue.getFirst();
        if (next != null) startTask(next, true);
    }

    /**
     * A hash of 0 removes the id from the running map together with its whole group. A non-zero
     * hash removes only that group member, and the running entry goes only when the group becomes
     * empty; without a group the running entry is removed at once. Example: group {11, 22}; hash
     * 11 leaves {22} and keeps the running entry, then hash 22 empties the group and removes both.
     */
    private void removeTaskFromMaps(int downloadId, int taskHashCode) {
        DownloadLogger.d(decrypt_string.decrypt(new int[] {15173, 4, 39, 54, 1, 42, 50, 43, 41, 42, 36, 33, 0, 43, 34, 44, 43, 32}), decrypt_string.decrypt(new int[] {52811, 57, 46, 38, 36, 61, 46, 31, 42, 56, 32, 107, 34, 47, 113, 107}) + downloadId + decrypt_string.decrypt(new int[] {48617, 201, 133, 128, 154, 157, 140, 135, 140, 155, 201, 129, 136, 154, 170, 134, 141, 140, 211, 201}) + taskHashCode);
        if (taskHashCode == 0) {
            downloadingTasks.remove(downloadId);
            sameTaskGroups.remove(downloadId);
        } else {
            SparseArray<DownloadTask> sameTasks = sameTaskGroups.get(downloadId);
            if (sameTasks != null) {
                sameTasks.remove(taskHashCode);
                DownloadLogger.d(decrypt_string.decrypt(new int[] {15173, 4, 39, 54, 1, 42, 50, 43, 41, 42, 36, 33, 0, 43, 34, 44, 43, 32}), decrypt_string.decrypt(new int[] {51016, 41, 46, 60, 45, 58, 104, 44, 39, 63, 38, 36, 39, 41, 44, 28, 41, 59, 35, 31, 33, 60, 32, 4, 33, 59, 60, 45, 38, 45, 58, 5, 41, 56, 104, 58, 45, 37, 39, 62, 45, 28, 41, 59, 35, 104, 60, 41, 59, 35, 9, 58, 58, 41, 49, 102, 59, 33, 50, 45, 114, 104}) + sameTasks.size());
                if (sameTasks.size() == 0) {
                    downloadingTasks.remove(downloadId);
                    sameTaskGroups.remove(downloadId);
                }
            } else {
                downloadingTasks.remove(downloadId);
            }
        }
    }

    /**
     * Moves a task between maps for a status and advances the serial queue. 7 goes to retry-delay,
     * 8 to async-handled, -6 and -3 to paused, -1 and -7 to failed (keeping any earlier entry),
     * and -4 is dropped. Every other status is ignored. Example: status -1 for a running id 5
     * stores it in failedTasks, removes it from the running maps and starts the next queued task.
     */
    public synchronized void onTaskStatusChanged(int id, int hash, int status) {
        switch (status) {
            case 7:
                final DownloadTask retryDelayTask = downloadingTasks.get(id);
                if (retryDelayTask != null) {
                    if (retryDelayTasks.get(id) == null) {
                        retryDelayTasks.put(id, retryDelayTask);
                    }
                    removeTaskFromMaps(id, hash);
                }
                startNextInQueue(id);
                break;
            case 8:
                final DownloadTask task = downloadingTasks.get(id);
                // For status 8 the task is copied to the async map but stays in downloadingTasks
                // and in its group.
                if (task != null && asyncHandleTasks.get(id) == null) {
                    asyncHandleTasks.put(id, task);
                }
                startNextInQueue(id);
                break;
            case -6:
                // 不启动队列中的下一个任务
                DownloadTask pausedTask = downloadingTasks.get(id);
                // The running-map value is stored even when it is null.
                pausedTasks.put(id, pausedTask);
                removeTaskFromMaps(id, hash);
                break;
            case -3:
                DownloadTask finishedTask = downloadingTasks.get(id);
                // For status -3 the running task is also kept in pausedTasks, so lookups that
                // search pausedTasks can still return it.
                pausedTasks.put(id, finishedTask);
                removeTaskFromMaps(id, hash);
                startNextInQueue(id);
                break;
            case -7:
            case -1:
                DownloadTask failedTask = downloadingTasks.get(id);
                if (failedTask != null) {
                    if (failedTasks.get(id) == null) {
                        failedTasks.put(id, failedTask);
                    }
                    removeTaskFromMaps(id, hash);
                }
                startNextInQueue(id);
                break;
            // Cancel and delete only clear the running entries; no idle map gets the task.
            case -4:
                removeTaskFromMaps(id, hash);
                startNextInQueue(id);
                break;
            default:
                break;
        }
    }

    @Override
    public void handleMessage(Message msg) {
        final int id = msg.arg1;
        final int hash = msg.arg2;
        DownloadLogger.d(decrypt_string.decrypt(new int[] {16240, 49, 18, 3, 52, 31, 7, 30, 28, 31, 17, 20, 53, 30, 23, 25, 30, 21}), decrypt_string.decrypt(new int[] {32601, 49, 56, 55, 61, 53, 60, 20, 42, 62, 121, 48, 61, 99, 121}) + id + decrypt_string.decrypt(new int[] {47149, 13, 65, 68, 94, 89, 72, 67, 72, 95, 13, 69, 76, 94, 110, 66, 73, 72, 23, 13}) + hash);
        final BaseException exception = msg.obj instanceof Exception
                ? (BaseException) msg.obj : null;
        synchronized (this) {
            DownloadTask task;
            if (hash == 0) {
                task = downloadingTasks.get(id);
            } else {
                final SparseArray<DownloadTask> sameTasks = sameTaskGroups.get(id);
                if (sameTasks != null) {
                    task = sameTasks.get(hash);
                } else {
                    task = null;
                }
            }
            if (task != null) {
                dispatchTaskError(msg.what, exception, task);
                onTaskStatusChanged(id, hash, msg.what);
            }
        }
    }

    /**
     * Stores the limit on the persistent info when one exists, and always forwards it to the
     * engine through setSpeedLimit.
     */
    public void applyThrottleSpeed(int downloadId, long speedLimit) {
        DownloadInfo downloadInfo = infoStore.getDownloadInfo(downloadId);
        if (downloadInfo != null) downloadInfo.setThrottleNetSpeed(speedLimit);
        setSpeedLimit(downloadId, speedLimit);
    }

    /**
     * Returns the engine runner for an id; deleteTask treats null as "no runner".
     */
    protected abstract DownloadTaskRunner getDownloadTaskProxy(int id);

    /**
     * Supplies the ids iterated by pauseAllTasks and getDownloadInfosByMimeType.
     */
    protected abstract List<Integer> getAllTaskIds();

    public abstract void setSpeedLimit(int id, long speedLimit);

    /**
     * Called by startTask only after the task is stored in downloadingTasks and timestamped.
     */
    protected abstract void startDownloadTask(int id, DownloadTask task);

    public abstract void removeFinishedRunner(DownloadTaskRunner taskProxy);

    /**
     * Lets the manager ask whether the engine currently runs an id; startTask, enqueueTask and
     * addDownloadListenerAndNotify all consult it.
     */
    public abstract boolean isTaskInEngine(int id);

    /**
     * pauseTask calls this while holding both the manager lock and the downloadingTasks monitor.
     */
    protected abstract void stopTaskInEngine(int id);

}
