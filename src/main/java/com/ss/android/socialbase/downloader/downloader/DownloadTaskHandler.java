/*
 * Runs one download task's lifecycle. Each public entry point updates the shared DownloadInfo,
 * records the change through the DownloadDao and then passes a numeric status to updateStatus.
 * updateStatus hands every status to the SUB listeners, then either posts a message to the given
 * Handler, when MAIN or eligible NOTIFICATION listeners exist, or reports it to the
 * DownloadTaskManager. setTotalInfo computes the progress thresholds that shouldPostProgress uses,
 * so it should run before addProgress. The completion paths run the task's complete handlers
 * before posting the final status and recording the finished task.
 */
package com.ss.android.socialbase.downloader.downloader;

import android.content.Context;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteFullException;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.constants.DownloadStatus;
import com.ss.android.socialbase.downloader.depend.IDownloadListener;
import com.ss.android.socialbase.downloader.depend.ResultCallback;
import com.ss.android.socialbase.downloader.depend.MonitorDepend;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.exception.PauseException;
import com.ss.android.socialbase.downloader.exception.StatusException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.model.DownloadTask;
import com.ss.android.socialbase.downloader.model.DownloadInfo2;

import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicLong;

public class DownloadTaskHandler {

    private static final String TAG = "q";
    private final android.os.Handler handler;
    private final DownloadDao downloadDao;
    /**
     * Listener groups read from the task by ListenerType (MAIN, NOTIFICATION, SUB); loadTaskFields
     * re-reads them before every status dispatch.
     */
    private SparseArray<IDownloadListener> mainListeners;
    private SparseArray<IDownloadListener> notifyListeners;
    private SparseArray<IDownloadListener> uiListeners;
    private DownloadTask downloadTask;
    private DownloadInfo downloadInfo;
    private com.ss.android.socialbase.downloader.depend.DownloadDepend depend;
    private MonitorDepend monitorDepend;
    /**
     * Set by setTotalInfo; the next notifyProgress that is not at full size stores status 4
     * directly on the info and clears this flag.
     */
    private boolean firstProgressPending = false;
    /**
     * This and minByteInterval are zero until setTotalInfo runs. With minByteInterval 0 the byte
     * test in shouldPostProgress is always true, so every call posts.
     */
    private int minProgressTimeMs;
    private long minByteInterval;
    /**
     * Uptime in milliseconds of the last progress post that shouldPostProgress allowed.
     */
    private volatile long lastPostTime = 0L;
    /**
     * Bytes added since the last allowed progress post; reset when a post is allowed and by both
     * error paths.
     */
    private final AtomicLong bytesSinceLastPost = new AtomicLong();
    /**
     * Makes the very first shouldPostProgress call post without any checks; nothing shown here
     * resets it.
     */
    private boolean progressStarted = false;
    // Per-task setting that changes how cached completions are persisted
    private final boolean syncInfoOnCacheComplete;

    /**
     * loadTaskFields runs before the handler is assigned, so the cached listeners and depends are
     * ready first. The cache-complete flag is false when the task has no DownloadInfo.
     */
    public DownloadTaskHandler(DownloadTask downloadTask, android.os.Handler handler) {
        this.downloadTask = downloadTask;
        loadTaskFields();
        this.handler = handler;
        this.downloadDao = DownloadManager.getDownloadCache();
        DownloadInfo info = downloadTask.getDownloadInfo();
        this.syncInfoOnCacheComplete = info != null &&
                com.ss.android.socialbase.downloader.settings.DownloadSettings.getById(info.getId())
                        .isEnabled(decrypt_string.decrypt(new int[]{12627, 53, 58, 43, 12, 32, 39, 50, 33, 39, 12,
                                36, 58, 39, 59, 12, 53, 58, 63, 54, 12, 54, 43, 58, 32, 39, 12, 38, 35, 55, 50, 39,
                                54, 12, 54, 33, 33, 60, 33}));
    }

    /**
     * Does nothing when the task is null, which keeps whatever references were cached before.
     */
    private void loadTaskFields() {
        if (this.downloadTask != null) {
            this.downloadInfo = this.downloadTask.getDownloadInfo();
            this.mainListeners = this.downloadTask.getDownloadListeners(
                    com.ss.android.socialbase.downloader.constants.ListenerType.MAIN);
            this.notifyListeners = this.downloadTask.getDownloadListeners(
                    com.ss.android.socialbase.downloader.constants.ListenerType.NOTIFICATION);
            this.uiListeners = this.downloadTask.getDownloadListeners(
                    com.ss.android.socialbase.downloader.constants.ListenerType.SUB);
            this.depend = this.downloadTask.getDepend();
            this.monitorDepend = this.downloadTask.getMonitorDepend();
        }
    }

    /**
     * The status is set to 1 right away on the calling thread, while the DAO call and the listener
     * notification run later on the CPU executor. If that executor is null, nothing is recorded or
     * notified.
     */
    public void prepare() {
        if (this.downloadInfo.canSkipStatusHandler()) {
            return;
        }
        this.downloadInfo.setStatus(1);
        postToExecutor();
    }

    private void postToExecutor() {
        Executor executor = DownloadManager.getCpuExecutor();
        if (executor != null) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    downloadDao.onDownloadTaskPrepare(downloadInfo.getId());
                    notifyStatus(1, null);
                }
            });
        }
    }

    /**
     * When the skip flag is set, it is flipped and nothing is recorded or notified. For a first
     * download, status 6 is sent before 2, and updateStatus stores 6 as 2, so the info ends at 2
     * either way.
     */
    public void resume() {
        if (this.downloadInfo.canSkipStatusHandler()) {
            this.downloadInfo.changeSkipStatus();
            return;
        }
        this.downloadDao.onDownloadTaskStart(this.downloadInfo.getId());
        if (this.downloadInfo.isFirstDownload()) {
            notifyStatus(6, null);
        }
        notifyStatus(2, null);
    }
    /**
     * The server-supplied name is used only when the info has no name yet.
     */
    public void setTotalInfo(long totalByte, String eTag, String eName) {
        this.downloadInfo.setTotalBytes(totalByte);
        this.downloadInfo.seteTag(eTag);
        if (!TextUtils.isEmpty(eName) && TextUtils.isEmpty(this.downloadInfo.getName())) {
            this.downloadInfo.setName(eName);
        }
        // A DAO failure is only printed, so listeners still get status 3 and the thresholds below
        // are still set.
        try {
            this.downloadDao.onDownloadTaskConnected(this.downloadInfo.getId(), totalByte, eTag, eName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        notifyStatus(3, null);
        // Both thresholds come from the info and the total size; until this runs they stay zero
        // and progress is never throttled.
        this.minByteInterval = this.downloadInfo.getMinByteIntervalForPostToMainThread(totalByte);
        this.minProgressTimeMs = this.downloadInfo.getMinProgressTimeMsInterval();
        this.firstProgressPending = true;
        com.ss.android.socialbase.downloader.impls.DownloadRetryManager.getInstance().onWaitingForNetwork();
    }

    /**
     * Adds the delta to both counters before the throttle check, so skipped calls still count
     * toward the next byte threshold. Returns whether progress was posted, which is always false
     * once the current size equals the total.
     */
    public boolean addProgress(long delta) {
        this.bytesSinceLastPost.addAndGet(delta);
        this.downloadInfo.increaseCurBytes(delta);
        long now = SystemClock.uptimeMillis();
        return notifyProgress(now, shouldPostProgress(now));
    }

    /**
     * updateStatus returns right after the SUB listeners for -4, so this status never reaches the
     * Handler or the task manager.
     */
    public void onInterrupt() {
        notifyStatus(-4, null);
    }

    /**
     * The status is set before the DAO write, and an SQLite failure there is only printed, so
     * listeners still receive -2.
     */
    public void onPaused() {
        this.downloadInfo.setStatus(-2);
        try {
            this.downloadDao.onDownloadTaskPause(this.downloadInfo.getId(), this.downloadInfo.getCurBytes());
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
        notifyStatus(-2, null);
    }

    /**
     * Same pattern as onPaused, but the DAO call records no byte count.
     */
    public void onSuspended() {
        this.downloadInfo.setStatus(-7);
        try {
            this.downloadDao.onDownloadTaskSuspend(this.downloadInfo.getId());
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
        notifyStatus(-7, null);
    }

    /**
     * Clearing the byte counter makes the next progress window start from zero. handleErrorStatus
     * then records the retry and posts 7 when canceled, otherwise 5.
     */
    public void handleError(BaseException error, boolean isCanceled) {
        this.downloadInfo.setFirstDownload(false);
        this.bytesSinceLastPost.set(0L);
        handleErrorStatus(error, isCanceled);
    }

    /**
     * Records the retry and posts 10 when canceled, otherwise 9.
     */
    public void handleRetryError(DownloadInfo2 nextInfo, BaseException error,
                                 boolean isCanceled) {
        this.downloadInfo.setFirstDownload(false);
        this.bytesSinceLastPost.set(0L);
        this.downloadDao.onDownloadTaskRetry(this.downloadInfo.getId());
        updateStatus(isCanceled ? 10 : 9, error, true);
    }

    public void onFailure(BaseException error) {
        this.downloadInfo.setFirstDownload(false);
        processError(error);
    }

    /**
     * Records the error, possibly swaps it for a no-network error, posts -2 for a PauseException
     * and -1 for any other error, then hands the info to the retry manager when the setting is
     * above its default of 0.
     */
    private void processError(BaseException error) {
        // new Throwable() captures the current call stack, so the log shows where the failure was
        // reported, not where it was thrown.
        Log.d(TAG, decrypt_string.decrypt(new int[]{47144, 64, 73, 70, 76, 68, 77, 109, 90, 90, 71, 90, 18, 18})
                + error
                + decrypt_string.decrypt(new int[]{27630, 206, 227, 228}) + Log.getStackTraceString(new Throwable()));
        // When the cause is SQLiteFullException, the write with the byte count is skipped and only
        // the byte-less error record is attempted.
        if (error != null && error.getCause() != null
                && error.getCause() instanceof SQLiteFullException) {
            try {
                this.downloadDao.onDownloadTaskErrorWithoutBytes(this.downloadInfo.getId());
            } catch (SQLiteException e) {
                e.printStackTrace();
            }
        } else {
            try {
                this.downloadDao.onDownloadTaskError(this.downloadInfo.getId(), this.downloadInfo.getCurBytes());
            } catch (SQLiteException e) {
                // When the write with bytes fails, falls back to the byte-less record; a second
                // failure is only printed.
                try {
                    this.downloadDao.onDownloadTaskErrorWithoutBytes(this.downloadInfo.getId());
                } catch (SQLiteException e2) {
                    e2.printStackTrace();
                }
            }
        }
        BaseException resolvedError = checkNetworkError(error);
        this.downloadInfo.setFailedException(resolvedError);
        int target = resolvedError instanceof PauseException
                ? -2 : -1;
        notifyStatus(target, resolvedError);
        int settingValue = com.ss.android.socialbase.downloader.settings.DownloadSettings
                .getById(this.downloadInfo.getId())
                .getInt(decrypt_string.decrypt(new int[]{47750, 244, 227, 242, 244, 255, 217, 245, 229, 238, 227, 226,
                        243, 234, 227}), 0);
        if (settingValue > 0) {
            com.ss.android.socialbase.downloader.impls.DownloadRetryManager.getInstance()
                    .handleDownloadInfo(this.downloadInfo);
        }
    }

    /**
     * The setting defaults to 1, so checking is on unless it is set otherwise. If the error counts
     * as a network error and the context reports no network, a new BaseException is returned that
     * keeps the message, with code 1013 for Wi-Fi-only tasks and 1049 otherwise. When the context
     * is null, the original error is returned.
     */
    private BaseException checkNetworkError(BaseException error) {
        int checkSetting = com.ss.android.socialbase.downloader.settings.DownloadSettings
                .getById(this.downloadInfo.getId())
                .getInt(decrypt_string.decrypt(new int[]{34319, 107, 96, 120, 97, 99, 96, 110, 107, 80, 105, 110, 102,
                        99, 106, 107, 80, 108, 103, 106, 108, 100, 80, 97, 106, 123}), 1);
        boolean shouldCheckNetwork = checkSetting == 1
                && com.ss.android.socialbase.downloader.util.DownloadUtils.isNetworkError(error);
        if (shouldCheckNetwork) {
            Context appContext = DownloadManager.getAppContext();
            if (appContext != null && !com.ss.android.socialbase.downloader.util.DownloadUtils
                    .isNetworkAvailable(appContext)) {
                return new BaseException(
                        this.downloadInfo.isOnlyWifi() ? 1013 : 1049,
                        error.getErrorMessage());
            }
        }
        return error;
    }

    /**
     * Checks the byte counts before verifying the file. Example: current 500 and total 1000
     * without ignore-verify goes to the else branch and fails with 1027; current 0 with
     * ignore-verify fails with 1026.
     */
    public void checkAndStart() {
        this.downloadInfo.setFirstDownload(false);
        if (this.downloadInfo.isIgnoreDataVerify()
                || this.downloadInfo.getCurBytes() == this.downloadInfo.getTotalBytes()) {
            if (this.downloadInfo.getCurBytes() <= 0L) {
                com.ss.android.socialbase.downloader.logger.DownloadLogger.log(TAG,
                        this.downloadInfo.getErrorBytesLog());
                onFailure(new StatusException(1026,
                        decrypt_string.decrypt(new int[]{2476, 207, 217, 222, 238, 213, 216, 201, 223, 140, 197, 223,
                                140, 156, 128, 140, 206, 213, 216, 201, 223, 140, 207, 196, 205, 194, 203, 201, 200,
                                140, 219, 197, 216, 196, 140, 220, 222, 195, 207, 201, 223, 223, 140, 150, 140})
                                + this.downloadInfo.getByteInvalidRetryStatus()));
                return;
            }
            if (!this.downloadInfo.isIgnoreDataVerify()
                    && this.downloadInfo.getTotalBytes() <= 0L) {
                com.ss.android.socialbase.downloader.logger.DownloadLogger.log(TAG,
                        this.downloadInfo.getErrorBytesLog());
                onFailure(new StatusException(1044,
                        decrypt_string.decrypt(new int[]{13643, 31, 36, 63, 42, 39, 9, 50, 63, 46, 56, 107, 34, 56,
                                107, 123, 103, 107, 41, 50, 63, 46, 56, 107, 40, 35, 42, 37, 44, 46, 47, 107, 60, 34,
                                63, 35, 107, 59, 57, 36, 40, 46, 56, 56, 107, 113, 107})
                                + this.downloadInfo.getByteInvalidRetryStatus()));
                return;
            }
            com.ss.android.socialbase.downloader.logger.DownloadLogger.log(TAG,
                    decrypt_string.decrypt(new int[]{32638}) + this.downloadInfo.getName()
                            + decrypt_string.decrypt(new int[]{22082, 98, 45, 44, 1, 45, 47, 50, 46, 39, 54, 39, 38,
                            98, 49, 54, 35, 48, 54, 98, 49, 35, 52, 39, 98, 36, 43, 46, 39, 98, 35, 49, 98, 54, 35,
                            48, 37, 39, 54, 98, 44, 35, 47, 39}));
            // Prefers the task's current monitor depend over the cached one, falling back to the
            // cached one only when the task is null.
            MonitorDepend resolved = this.downloadTask != null
                    ? this.downloadTask.getMonitorDepend() : this.monitorDepend;
            // Verification reports back through the callback: success goes to finishDownload, and
            // failure is logged and passed to onFailure.
            com.ss.android.socialbase.downloader.util.DownloadUtils.verifyDownloadedFile(
                    this.downloadInfo, resolved, new ResultCallback() {
                        @Override
                        public void onSuccess() {
                            finishDownload();
                        }

                        @Override
                        public void onFailed(BaseException e) {
                            com.ss.android.socialbase.downloader.logger.DownloadLogger.log(TAG,
                                    decrypt_string.decrypt(new int[]{52812, 63, 45, 58, 41, 10, 37, 32, 41, 13, 63,
                                            24, 45, 62, 43, 41, 56, 2, 45, 33, 41, 108, 35, 34, 10, 45, 37, 32, 41,
                                            40, 108, 118, 108})
                                            + (e != null ? e.getErrorMessage()
                                            : decrypt_string.decrypt(new int[]{59495})));
                            onFailure(e);
                        }
                    });
        } else {
            com.ss.android.socialbase.downloader.logger.DownloadLogger.log(TAG,
                    this.downloadInfo.getErrorBytesLog());
            onFailure(new StatusException(1027,
                    decrypt_string.decrypt(new int[]{43974, 165, 179, 180, 180, 163, 168, 178, 230, 164, 191, 178,
                            163, 181, 230, 175, 181, 230, 168, 169, 178, 230, 163, 183, 179, 167, 170, 181, 230, 178,
                            169, 230, 178, 169, 178, 167, 170, 230, 164, 191, 178, 163, 181, 234, 230, 164, 191, 178,
                            163, 181, 230, 165, 174, 167, 168, 161, 163, 162, 230, 177, 175, 178, 174, 230, 182, 180,
                            169, 165, 163, 181, 181, 230, 252, 230})
                            + this.downloadInfo.getByteInvalidRetryStatus()));
        }
    }

    /**
     * Complete handlers run first; if one throws a BaseException, the task fails and no -3 is
     * posted. Any other Throwable in this block, including one from the DAO calls after -3 was
     * posted, becomes a failure with code 1008.
     */
    private void finishDownload() {
        try {
            String m = TAG;
            com.ss.android.socialbase.downloader.logger.DownloadLogger.log(m,
                    decrypt_string.decrypt(new int[]{13537, 146, 128, 151, 132, 167, 136, 141, 132, 160, 146, 181,
                            128, 147, 134, 132, 149, 175, 128, 140, 132, 193, 142, 143, 178, 148, 130, 130, 132, 146,
                            146}));
            try {
                runCompleteHandlers();
            } catch (BaseException e) {
                onFailure(e);
                return;
            }
            // Both flags are cleared before -3 is posted, so listeners see a normal completion
            // that is neither a first success nor served from cache.
            this.downloadInfo.setFirstSuccess(false);
            this.downloadInfo.setSuccessByCache(false);
            notifyStatus(-3, null);
            // The completion is recorded, then cleaned up, then marked finished, always after
            // listeners were notified.
            this.downloadDao.onDownloadTaskCompleted(this.downloadInfo.getId(),
                    this.downloadInfo.getTotalBytes());
            this.downloadDao.cleanUpAfterCompletion(this.downloadInfo.getId());
            this.downloadDao.onDownloadTaskFinished(this.downloadInfo.getId());
        } catch (Throwable complete) {
            onFailure(new BaseException(1008, com.ss.android.socialbase.downloader.util.DownloadUtils.getErrorMessage(
                    complete, decrypt_string.decrypt(new int[]{63764, 123, 122, 87, 123, 121, 100, 120, 113, 96, 113,
                            112}))));
        }
    }

    /**
     * Unlike finishDownload, exceptions from the complete handlers go to the caller instead of
     * onFailure. The two branches match except that the synced branch also writes the whole info
     * after cleanup and before the finished mark.
     */
    public void completeFromCache() throws BaseException {
        if (this.syncInfoOnCacheComplete) {
            runCompleteHandlers();
            com.ss.android.socialbase.downloader.logger.DownloadLogger.log(TAG,
                    decrypt_string.decrypt(new int[]{53807, 64, 65, 108, 64, 66, 95, 67, 74, 91, 74, 105, 64, 93, 105,
                            70, 67, 74, 106, 87, 70, 92, 91}));
            this.downloadInfo.setSuccessByCache(true);
            notifyStatus(-3, null);
            this.downloadDao.onDownloadTaskCompleted(this.downloadInfo.getId(),
                    this.downloadInfo.getTotalBytes());
            this.downloadDao.cleanUpAfterCompletion(this.downloadInfo.getId());
            this.downloadDao.updateDownloadInfo(this.downloadInfo);
            this.downloadDao.onDownloadTaskFinished(this.downloadInfo.getId());
        } else {
            runCompleteHandlers();
            com.ss.android.socialbase.downloader.logger.DownloadLogger.log(TAG,
                    decrypt_string.decrypt(new int[]{53807, 64, 65, 108, 64, 66, 95, 67, 74, 91, 74, 105, 64, 93, 105,
                            70, 67, 74, 106, 87, 70, 92, 91}));
            this.downloadInfo.setSuccessByCache(true);
            notifyStatus(-3, null);
            this.downloadDao.onDownloadTaskCompleted(this.downloadInfo.getId(),
                    this.downloadInfo.getTotalBytes());
            this.downloadDao.cleanUpAfterCompletion(this.downloadInfo.getId());
            this.downloadDao.onDownloadTaskFinished(this.downloadInfo.getId());
        }
    }

    /**
     * Neither branch calls onDownloadTaskCompleted or onDownloadTaskFinished. With the flag, the
     * info is written only after the file is applied and -3 is posted. Without it, the info is
     * written first, before the file is applied, and the cache flag is set before the handlers
     * run.
     */
    public void completeWithHash(String savePath) throws BaseException {
        com.ss.android.socialbase.downloader.logger.DownloadLogger.log(TAG,
                decrypt_string.decrypt(new int[]{43360, 15, 14, 35, 15, 13, 16, 12, 5, 20, 5, 38, 15, 18, 38, 9, 12,
                        5, 37, 24, 9, 19, 20, 64, 5, 24, 9, 19, 20, 52, 1, 18, 7, 5, 20, 38, 9, 12, 5, 46, 1, 13, 5,
                        64, 9, 19, 64}) + savePath
                        + decrypt_string.decrypt(new int[]{56946, 82, 16, 7, 6, 82, 17, 7, 0, 60, 19, 31, 23, 82, 27,
                        1, 82}) + this.downloadInfo.getName());
        if (this.syncInfoOnCacheComplete) {
            com.ss.android.socialbase.downloader.util.DownloadUtils
                    .applyDownloadedFile(this.downloadInfo, savePath);
            runCompleteHandlers();
            this.downloadInfo.setSuccessByCache(true);
            notifyStatus(-3, null);
            this.downloadDao.updateDownloadInfo(this.downloadInfo);
        } else {
            this.downloadDao.updateDownloadInfo(this.downloadInfo);
            com.ss.android.socialbase.downloader.util.DownloadUtils
                    .applyDownloadedFile(this.downloadInfo, savePath);
            this.downloadInfo.setSuccessByCache(true);
            runCompleteHandlers();
            notifyStatus(-3, null);
        }
    }

    /**
     * An empty handler list returns at once, with no status 11 and no write. Otherwise status 11
     * is posted and the info is saved. Each handler whose needHandle returns true runs, and the
     * info is saved after it. The first failure stops the loop: a BaseException is rethrown as it
     * is, and any other Throwable is wrapped with code 1071.
     */
    private void runCompleteHandlers() throws BaseException {
        List<com.ss.android.socialbase.downloader.depend.DownloadCompleteHandler> handlers =
                this.downloadTask.getDownloadCompleteHandlers();
        if (handlers.isEmpty()) {
            return;
        }
        DownloadInfo info = this.downloadInfo;
        notifyStatus(11, null);
        this.downloadDao.updateDownloadInfo(info);
        for (com.ss.android.socialbase.downloader.depend.DownloadCompleteHandler handler : handlers) {
            try {
                if (handler.needHandle(info)) {
                    handler.handle(info);
                    this.downloadDao.updateDownloadInfo(info);
                }
            } catch (BaseException e) {
                throw e;
            } catch (Throwable e) {
                throw new BaseException(1071, e);
            }
        }
    }

    /**
     * When the current size equals the total, only the byte count is recorded and false is
     * returned, even if shouldPostProgress already reset its counters for this call.
     */
    private boolean notifyProgress(long now, boolean canPost) {
        if (this.downloadInfo.getCurBytes() == this.downloadInfo.getTotalBytes()) {
            try {
                this.downloadDao.onDownloadTaskProgress(this.downloadInfo.getId(),
                        this.downloadInfo.getCurBytes());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }
        if (this.firstProgressPending) {
            this.firstProgressPending = false;
            this.downloadInfo.setStatus(4);
        }
        // SUB listeners get status 4 on every call. Handler and MAIN delivery happen only when the
        // info wants progress posts and the throttle allowed this one; otherwise the status goes
        // to the task manager.
        updateStatus(4, null, this.downloadInfo.isNeedPostProgress() && canPost);
        return canPost;
    }

    // Throttles progress posts by byte count and elapsed time; the first call always posts
    private boolean shouldPostProgress(long now) {
        // Example: with minByteInterval 65536 and minProgressTimeMs 500, a call 200 ms after the
        // last post with 10000 accumulated bytes returns false and keeps the count. A later call
        // 600 ms after the last post passes the time test, posts and resets.
        boolean post = true;
        if (!this.progressStarted) {
            this.progressStarted = true;
            return true;
        }
        long deltaTime = now - this.lastPostTime;
        boolean byteReady = this.bytesSinceLastPost.get() >= this.minByteInterval;
        // A post needs only one of the two thresholds to be met; it is skipped only when both fall
        // short.
        if (!byteReady && deltaTime < this.minProgressTimeMs) {
            post = false;
        }
        if (post) {
            this.lastPostTime = now;
            this.bytesSinceLastPost.set(0L);
        }
        return post;
    }

    /**
     * The retry is recorded before the status is sent, so the stored state is already updated when
     * listeners run.
     */
    private void handleErrorStatus(BaseException error, boolean isCanceled) {
        this.downloadDao.onDownloadTaskRetry(this.downloadInfo.getId());
        notifyStatus(isCanceled ? 7 : 5, error);
    }

    private void notifyStatus(int status, BaseException error) {
        updateStatus(status, error, true);
    }

    /**
     * Bypasses updateStatus. It sets status 8 and the WAITING async state directly and reports
     * only to the task manager, so no listener is called.
     */
    public void markAsyncHandling() {
        this.downloadInfo.setStatus(8);
        this.downloadInfo.setAsyncHandleStatus(
                com.ss.android.socialbase.downloader.constants.AsyncHandleStatus.WAITING);
        com.ss.android.socialbase.downloader.impls.DownloadTaskManager taskManager =
                DownloadManager.getDownloadTaskManager();
        if (taskManager != null) {
            taskManager.onTaskStatusChanged(this.downloadInfo.getId(),
                    this.downloadTask.getHashCodeForSameTask(), 8);
        }
    }

    /**
     * Stores and fans out a status: it updates timing and monitor data, maps aliases, settles
     * pending sub-states, notifies SUB listeners, then routes to the Handler or the task manager.
     */
    private void updateStatus(int status, BaseException error, boolean sendToWorker) {
        int prevStatus = this.downloadInfo.getStatus();
        // A late status 4 arriving after -3 is dropped, so progress cannot overwrite the status
        // the completion paths set.
        if (prevStatus == -3 && status == 4) {
            return;
        }
        // Re-reads the listeners and depends from the task so this dispatch uses the task's
        // current ones.
        loadTaskFields();
        // Download-time accounting runs only for statuses that DownloadStatus flags, and never for
        // progress (4).
        if (status != 4
                && DownloadStatus.isRealTimeUploadStatus(status)) {
            this.downloadInfo.updateRealDownloadTime(false);
            if (DownloadStatus.isTimeUploadStatus(status)) {
                this.downloadInfo.updateDownloadTime();
            }
        }
        if (!this.downloadInfo.isAddListenerToSameTask()) {
            com.ss.android.socialbase.downloader.monitor.DownloadMonitor
                    .monitorStatus(this.downloadTask, error, status);
        }
        // Status 6 is stored as 2 and -6 as -3, but listeners and messages below still receive the
        // original value.
        if (status == 6) {
            this.downloadInfo.setStatus(2);
        } else if (status == -6) {
            this.downloadInfo.setStatus(-3);
        } else {
            this.downloadInfo.setStatus(status);
        }
        // When leaving -3 or -1, any retry-delay marker still WAITING, async handling still
        // RUNNING or byte-invalid retry still RETRYING is set to DONE.
        if (prevStatus == -3 || prevStatus == -1) {
            if (this.downloadInfo.getRetryDelayStatus()
                    == com.ss.android.socialbase.downloader.constants.RetryDelayStatus.WAITING) {
                this.downloadInfo.setRetryDelayStatus(
                        com.ss.android.socialbase.downloader.constants.RetryDelayStatus.DONE);
            }
            if (this.downloadInfo.getAsyncHandleStatus()
                    == com.ss.android.socialbase.downloader.constants.AsyncHandleStatus.RUNNING) {
                this.downloadInfo.setAsyncHandleStatus(
                        com.ss.android.socialbase.downloader.constants.AsyncHandleStatus.DONE);
            }
            if (this.downloadInfo.getByteInvalidRetryStatus()
                    == com.ss.android.socialbase.downloader.constants.ByteInvalidRetryStatus.RETRYING) {
                this.downloadInfo.setByteInvalidRetryStatus(
                        com.ss.android.socialbase.downloader.constants.ByteInvalidRetryStatus.DONE);
            }
        }
        com.ss.android.socialbase.downloader.util.DownloadEventDispatcher
                .dispatchStatus(status, this.uiListeners, true, this.downloadInfo, error);
        // -4 stops after the SUB listeners and never reaches the Handler or the task manager.
        if (status == -4) {
            return;
        }
        // The message carries the status as what, the download id as arg1, the same-task hash as
        // arg2 and the error as obj. MAIN listeners take priority; NOTIFICATION listeners are used
        // only when the info can show a notification or auto-installs without one.
        if (sendToWorker && this.handler != null) {
            if (this.mainListeners != null && this.mainListeners.size() > 0) {
                this.handler.obtainMessage(status,
                                this.downloadInfo.getId(),
                        this.downloadTask.getHashCodeForSameTask(), error)
                        .sendToTarget();
                return;
            }
            if (this.notifyListeners != null && this.notifyListeners.size() > 0
                    && (this.downloadInfo.canShowNotification()
                    || this.downloadInfo.isAutoInstallWithoutNotification())) {
                this.handler.obtainMessage(status,
                                this.downloadInfo.getId(),
                        this.downloadTask.getHashCodeForSameTask(), error)
                        .sendToTarget();
                return;
            }
        }
        // Reached when no message was sent, including every call with sendToWorker false, so the
        // task manager still learns of the status.
        com.ss.android.socialbase.downloader.impls.DownloadTaskManager taskManager =
                DownloadManager.getDownloadTaskManager();
        if (taskManager != null) {
            taskManager.onTaskStatusChanged(this.downloadInfo.getId(),
                    this.downloadTask.getHashCodeForSameTask(), status);
        }
    }
}
