/*
 * Runs one download task from start to finish. It restores the task's cached record and checks the
 * save directory and network conditions. It then opens a head (probe) or full connection and reads
 * the response for size, range support and validators. After reserving disk space, it downloads
 * through one response handler, a segment task or several chunk workers. The volatile `status`
 * field is set by pause, cancel and the worker callbacks, and the run steps poll it through
 * handleStopStatus; finishDownload turns it into one dispatcher callback or sets needsRun so
 * executeDownload makes another pass.
 */
package com.ss.android.socialbase.downloader.task;

import android.content.Context;
import android.database.sqlite.SQLiteException;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.constants.ByteInvalidRetryStatus;
import com.ss.android.socialbase.downloader.constants.ManufacturerConstants;
import com.ss.android.socialbase.downloader.constants.RunStatus;
import com.ss.android.socialbase.downloader.depend.DiskSpaceCallback;
import com.ss.android.socialbase.downloader.depend.DiskSpaceHandler;
import com.ss.android.socialbase.downloader.depend.ForbiddenCallback;
import com.ss.android.socialbase.downloader.depend.ForbiddenHandler;
import com.ss.android.socialbase.downloader.depend.IDownloadInterceptor;
import com.ss.android.socialbase.downloader.depend.MonitorDepend;
import com.ss.android.socialbase.downloader.downloader.ChunkAdjustCalculator;
import com.ss.android.socialbase.downloader.downloader.ChunkCntCalculator;
import com.ss.android.socialbase.downloader.downloader.DownloadDao;
import com.ss.android.socialbase.downloader.downloader.DownloadManager;
import com.ss.android.socialbase.downloader.downloader.DownloadResponseHandler;
import com.ss.android.socialbase.downloader.downloader.DownloadTaskHandler;
import com.ss.android.socialbase.downloader.downloader.SpeedProvider;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.exception.DiskSpaceException;
import com.ss.android.socialbase.downloader.exception.ErrorCode1013A;
import com.ss.android.socialbase.downloader.exception.ErrorCode1013B;
import com.ss.android.socialbase.downloader.exception.FileExistsException;
import com.ss.android.socialbase.downloader.exception.HttpStatusException;
import com.ss.android.socialbase.downloader.exception.RetryCheckStatus;
import com.ss.android.socialbase.downloader.exception.RetryableException;
import com.ss.android.socialbase.downloader.exception.StatusException;
import com.ss.android.socialbase.downloader.impls.DelimitedSpeedTable;
import com.ss.android.socialbase.downloader.impls.DownloadQueueHandler;
import com.ss.android.socialbase.downloader.impls.DownloadRetryManager;
import com.ss.android.socialbase.downloader.impls.DownloadTaskManager;
import com.ss.android.socialbase.downloader.logger.DownloadLogger;
import com.ss.android.socialbase.downloader.model.BufferedFileWriter;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.model.DownloadInfo2;
import com.ss.android.socialbase.downloader.model.DownloadTask;
import com.ss.android.socialbase.downloader.model.KeyValue;
import com.ss.android.socialbase.downloader.model.ResponseInfo;
import com.ss.android.socialbase.downloader.monitor.DownloadMonitor;
import com.ss.android.socialbase.downloader.network.BaseNetworkListener;
import com.ss.android.socialbase.downloader.network.HttpResponse2;
import com.ss.android.socialbase.downloader.network.NetworkLevel;
import com.ss.android.socialbase.downloader.network.NetworkSpeedTracker;
import com.ss.android.socialbase.downloader.network.ResponseConnection;
import com.ss.android.socialbase.downloader.network.TrafficMonitor;
import com.ss.android.socialbase.downloader.network.cache.NetworkResponse;
import com.ss.android.socialbase.downloader.network.preconnect.PreconnectConnection;
import com.ss.android.socialbase.downloader.network.preconnect.PreconnectManager;
import com.ss.android.socialbase.downloader.segment.ChunkDownloadTask;
import com.ss.android.socialbase.downloader.segment.Segment;
import com.ss.android.socialbase.downloader.segment.SegmentSettings;
import com.ss.android.socialbase.downloader.settings.DownloadSettings;
import com.ss.android.socialbase.downloader.util.DownloadPolicy;
import com.ss.android.socialbase.downloader.util.DownloadUtils;
import com.ss.android.socialbase.downloader.util.FeatureGate;
import com.ss.android.socialbase.downloader.util.HttpStatusMessages;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.SSLHandshakeException;

import org.json.JSONObject;

/**
 * Implements ChunkCallback so the segment task, response handler and chunk workers it creates can
 * all report progress, errors and retry requests back to this instance. Implements Runnable so a
 * task manager can schedule it. One instance drives one DownloadInfo through every attempt, and
 * the retry counter, cache DAO and status are shared between the main loop and those callbacks.
 */
public class DownloadTaskRunner implements ChunkCallback, Runnable {

    /**
     * Log tag used by every DownloadLogger call in this class; it is assigned once in the static
     * block.
     */
    private static final String TAG;

    /**
     * Set when a finished file was found but its cache entry had expired and DownloadUtils reports
     * the cache usable. buildRequestHeaders then adds conditional headers, and onResponse can end
     * the run as "still current" instead of downloading again.
     */
    private boolean isRedownload;
    /**
     * Counts how many times updateBackupRetry has refilled the retry budget; refills stop once it
     * reaches 3.
     */
    private int redownloadCount;
    /**
     * Most recent failure, written by the error callbacks (possibly from worker threads) and read
     * by dispatchStatus when it reports ERROR or RETRY.
     */
    private volatile BaseException lastException;
    /**
     * Holds the existing file path carried by FileExistsException, not an error text.
     * resumeStatusAfterPause compares it with the name or target path, createDefaultConnection and
     * onResponse rethrow it, and dispatchStatus passes it to completeWithHash.
     */
    private String lastErrorMessage;
    /**
     * Starts true and is cleared by finishDownload only when the final status has been dispatched;
     * isAlive reports it.
     */
    private final AtomicBoolean isRunning;
    private final DownloadDao cacheDao;
    private DiskSpaceHandler diskSpaceHandler;
    /**
     * Created only by prepareSingleChunk; pause and cancel forward to it, and shouldRetry declines
     * connection errors while it exists.
     */
    private volatile ChunkDownloadTask segmentWorker;
    /**
     * Created only by startSingleConnection; pause and cancel forward to it so a running
     * single-connection download can be stopped from another thread.
     */
    private volatile DownloadResponseHandler singleDownloader;
    /**
     * Extra passes executeDownload may make when finishDownload asks for another run; starts at 5
     * and is decremented per extra pass.
     */
    private volatile int pendingRetries;
    private ForbiddenHandler forbiddenHandler;
    private DownloadInfo downloadInfo;
    /**
     * Byte count past which onProgress re-checks free space through calculateChunkCountAndPrepare;
     * 0 turns the check off.
     */
    private long limitBytes;
    /**
     * Retries left for the current URL. It is atomic because worker callbacks decrement it
     * concurrently with the main loop. initRetryCount fills it, and backup-URL switches and
     * updateBackupRetry refill it.
     */
    private AtomicInteger retryCountRemaining;
    /**
     * Probe response from tryHeadConnection; onResponse reads it first, and releaseHeadConnection
     * closes it at the end of each attempt.
     */
    private HttpResponse2 headConnection;
    /**
     * Both this and supportPartial are overwritten from every parsed response; onResponse,
     * shouldSkipRetry and isMultiChunkEnabled read them.
     */
    private boolean acceptRanges;
    private SpeedProvider retryDelayCalculator;
    /**
     * Set by checkCurBytes when saved chunk offsets add up to more than 0. It switches the chunk
     * count to the stored layout and the request start to the first saved offset, and
     * resetForEtagChange and clearCacheAndReset clear it.
     */
    private boolean hasDownloadedData;

    private final DownloadSettings settings;

    private final ChunkCntCalculator defaultChunkStrategy;
    private final ChunkAdjustCalculator defaultChunkAdjuster;
    private final DownloadTask task;
    private final DownloadTaskHandler statusDispatcher;
    /**
     * Set by finishDownload when dispatchStatus says the attempt is not final. executeDownload
     * loops on it, and runDownloadWithRetry uses its prior value to call statusDispatcher.resume
     * only on the first pass.
     */
    private boolean needsRun;
    private long downloadStartTime;
    private boolean supportPartial;
    /**
     * Full download connection, reused by the single-chunk path and optionally by chunk 0;
     * releaseConnection nulls it after release so the next attempt opens a fresh one.
     */
    private ResponseConnection connection;
    /**
     * Set when parsing the head response throws. It makes connectWithFallback open a full
     * connection and stops tryHeadConnection from requesting another head response for the rest of
     * this runner's life.
     */
    private boolean useFallbackConnection;
    private Future future;

    /**
     * True when the response is chunked; isMultiChunkEnabled then forces a single chunk because
     * the length is not known in advance.
     */
    private boolean unknownLength;

    private ChunkCntCalculator chunkStrategy;

    /**
     * True when the chosen chunk count is 1. removeChunk then leaves the list alone, and
     * shouldRetry deletes files on invalid data only in this mode.
     */
    private boolean isSingleChunk;
    /**
     * Makes the file deletion in shouldRetry happen at most once per runner even if invalid-data
     * errors repeat.
     */
    private volatile boolean cacheDeleted = false;

    /**
     * Workers created by startChunks. pause and cancelChunks iterate over a clone, and removeChunk
     * removes under the instance lock, so concurrent removals do not break the iteration.
     */
    private final ArrayList<DownloadWorker> chunkRunnables = new ArrayList<DownloadWorker>();
    private ChunkAdjustCalculator chunkAdjuster;

    /**
     * Run state shared across threads. It starts at NONE, each attempt resets it, and
     * finishDownload maps the final value to a dispatcher callback.
     */
    private volatile RunStatus status = RunStatus.NONE;

    static {
        TAG = "e";
    }

    /**
     * With a null task, downloadInfo stays null and settings come from defaults. initRetryCount
     * then returns early, leaving retryCountRemaining null, which consumeRetry and the
     * RetryableException handler treat as a fatal 1043. The DownloadTaskHandler built from the
     * task and handler receives every status callback this runner issues.
     */
    public DownloadTaskRunner(final DownloadTask downloadTask, final Handler handler) {
        super();
        this.cacheDeleted = false;
        this.status = RunStatus.NONE;
        this.pendingRetries = 5;
        this.needsRun = false;
        this.useFallbackConnection = false;
        this.isRedownload = false;
        this.redownloadCount = 0;
        this.segmentWorker = null;
        this.task = downloadTask;
        if (downloadTask != null) {
            this.downloadInfo = downloadTask.getDownloadInfo();
            this.chunkStrategy = downloadTask.getChunkStrategy();
            this.chunkAdjuster = downloadTask.getChunkAdjustCalculator();
            this.forbiddenHandler = downloadTask.getForbiddenHandler();
            this.diskSpaceHandler = downloadTask.getDiskSpaceHandler();
            this.retryDelayCalculator = this.createSpeedProvider(downloadTask);
            this.settings = DownloadSettings.getById(this.downloadInfo.getId());
        }
        else {
            this.settings = DownloadSettings.getDefault();
        }
        this.initRetryCount();
        this.cacheDao = DownloadManager.getDownloadCache();
        this.defaultChunkStrategy = DownloadManager.getChunkCntCalculator();
        this.defaultChunkAdjuster = DownloadManager.getChunkAdjustCalculator();
        this.statusDispatcher = new DownloadTaskHandler(downloadTask, handler);
        this.isRunning = new AtomicBoolean(true);
    }

    /**
     * Retries left equal the allowed count minus those already used, clamped at 0; for example, 5
     * allowed with 2 used gives 3, and 2 allowed with 4 used gives 0. An existing AtomicInteger is
     * updated in place so references already held by callbacks keep seeing the new value.
     */
    private void initRetryCount() {
        if (this.downloadInfo == null) {
            return;
        }
        int n = this.downloadInfo.getRetryCount() - this.downloadInfo.getCurRetryTime();
        if (n < 0) {
            n = 0;
        }
        if (this.retryCountRemaining == null) {
            this.retryCountRemaining = new AtomicInteger(n);
        }
        else {
            this.retryCountRemaining.set(n);
        }
    }

    /**
     * PAUSE is written first so every step polling handleStopStatus sees it. Whichever downloader
     * exists is then stopped. If neither has been created yet, nothing else would report the
     * pause, so connections are released and finishDownload dispatches it directly. Chunk workers
     * are stopped from a clone of the list.
     */
    public void pause() {
        this.status = RunStatus.PAUSE;
        if (this.segmentWorker != null) {
            this.segmentWorker.stop();
        }
        if (this.singleDownloader != null) {
            this.singleDownloader.pause();
        }
        if (this.segmentWorker == null && this.singleDownloader == null) {
            this.releaseConnections();
            this.status = RunStatus.PAUSE;
            this.finishDownload();
        }
        try {
            final ArrayList<DownloadWorker> list = (ArrayList<DownloadWorker>) this.chunkRunnables.clone();
            for (final DownloadWorker downloadWorker : list) {
                if (downloadWorker != null) {
                    downloadWorker.stop();
                }
            }
        }
        catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Mirrors pause but cancels everything; cancelChunks handles the worker list. When no
     * downloader exists yet, finishDownload reports the cancellation immediately.
     */
    public void cancel() {
        this.status = RunStatus.CANCELED;
        if (this.segmentWorker != null) {
            this.segmentWorker.cancel();
        }
        if (this.singleDownloader != null) {
            this.singleDownloader.cancel();
        }
        if (this.segmentWorker == null && this.singleDownloader == null) {
            this.releaseConnections();
            this.status = RunStatus.CANCELED;
            this.finishDownload();
        }
        this.cancelChunks();
    }

    public DownloadTask getTask() {
        return this.task;
    }

    /**
     * Picks the number of parallel chunks for length l. When resuming, it uses the stored segment
     * list size, or the stored chunk count if no list exists. For a fresh start, the task's
     * strategy (or the default one) proposes a count and the adjuster rescales it by the current
     * network level. For example, a strategy result of 4 that the adjuster drops to 0 is clamped
     * to 1. It always returns 1 when multi-chunk is disabled.
     */
    private int splitIntoChunksOrCount(final long l, final List<DownloadInfo2> list) {
        int chunkCount;
        if (this.isMultiChunkEnabled()) {
            if (this.hasDownloadedData) {
                if (list != null) {
                    chunkCount = list.size();
                }
                else {
                    chunkCount = this.downloadInfo.getChunkCount();
                }
            }
            else {
                if (this.chunkStrategy != null) {
                    chunkCount = this.chunkStrategy.calculateChunkCount(l);
                }
                else {
                    chunkCount = this.defaultChunkStrategy.calculateChunkCount(l);
                }
                // The measured network level is saved on downloadInfo so the quality that shaped
                // this split stays with the task record.
                final NetworkLevel level = NetworkSpeedTracker.getInstance().getLevel();
                final String tag = DownloadTaskRunner.TAG;
                final String s = decrypt_string.decrypt(new int[] { 29395, 157, 182, 167, 164, 188, 161, 184, 130, 166, 178, 191, 186, 167, 170, 243, 186, 160, 243, 233, 243, 246, 160 });
                final Object[] args = { level.name() };
                DownloadLogger.debug(tag, String.format(s, args));
                this.downloadInfo.setNetworkQuality(level.name());
                if (this.chunkAdjuster != null) {
                    chunkCount = this.chunkAdjuster.calculateChunkCount(chunkCount, level);
                }
                else {
                    chunkCount = this.defaultChunkAdjuster.calculateChunkCount(chunkCount, level);
                }
            }
            // Guards against a strategy or adjuster returning 0 or a negative value; the caller
            // still rejects counts of 0 or less with error 1032.
            if (chunkCount <= 0) {
                chunkCount = 1;
            }
        }
        else {
            chunkCount = 1;
        }
        if (DownloadLogger.isDebugEnabled()) {
            final String tag2 = DownloadTaskRunner.TAG;
            final String s2 = decrypt_string.decrypt(new int[] { 64047, 76, 71, 90, 65, 68, 15, 76, 64, 90, 65, 91, 15, 21, 15, 10, 92, 15, 73, 64, 93, 15, 10, 92, 15, 76, 64, 65, 91, 74, 65, 91, 99, 74, 65, 21, 10, 92 });
            final Object[] args2 = { String.valueOf(chunkCount), this.downloadInfo.getName(), String.valueOf(l) };
            DownloadLogger.debug(tag2, String.format(s2, args2));
        }
        return chunkCount;
    }

    /**
     * Lets the run proceed only when the status is 1 or canSkipStatusHandler allows it. Statuses
     * -2 and -4, the values markAsyncHandling writes for pause and cancel, fail quietly. Any other
     * status also records error 1000 through onError, which sets ERROR and cancels chunks.
     */
    private boolean checkStatus() {
        final int status = this.downloadInfo.getStatus();
        if (status != 1 && !this.downloadInfo.canSkipStatusHandler()) {
            if (status != -2 && status != -4) {
                this.onError(new BaseException(1000, decrypt_string.decrypt(new int[] { 20817, 5, 57, 52, 113, 53, 62, 38, 63, 61, 62, 48, 53, 113, 5, 48, 34, 58, 113, 50, 48, 63, 118, 37, 113, 34, 37, 48, 35, 37, 125, 113, 51, 52, 50, 48, 36, 34, 52, 113, 56, 37, 34, 113, 34, 37, 48, 37, 36, 34, 113, 56, 34, 113, 63, 62, 37, 113, 33, 35, 52, 33, 48, 35, 52, 107 }) + status));
            }
            return false;
        }
        return true;
    }

    // Restores the task from the download cache; throws when the target file is already complete.
    private void loadTaskFields() throws FileExistsException {
        // Settings key checked before writing the record back when a finished file is found;
        // needUpdate decides which catch or tail path persists downloadInfo.
        final String fixKey = decrypt_string.decrypt(new int[] { 47237, 227, 236, 253, 218, 227, 236, 233, 224, 218, 224, 253, 236, 246, 241, 218, 240, 245, 225, 228, 241, 224, 218, 225, 234, 242, 235, 233, 234, 228, 225, 218, 236, 235, 227, 234 });
        boolean needUpdate = false;
        try {
            final int id = this.downloadInfo.getId();
            boolean updateAfterInit = false;
            if (this.cacheDao != null) {
                // Feature flag 2048 makes the DAO sync its cache before the record is read, so the
                // lookup sees the latest stored state.
                if (FeatureGate.isEnabled(2048)) {
                    this.cacheDao.syncCache();
                }
                final DownloadInfo cachedInfo = this.cacheDao.getDownloadInfo(id);
                // With no cached record, or one marked new, local progress is reset and the fresh
                // record is persisted after the try block.
                if (cachedInfo == null || cachedInfo.isNewTask()) {
                    this.downloadInfo.reset();
                    updateAfterInit = true;
                }
                else {
                    // Save path and md5 are read before copyFromCacheData, so the finished-file
                    // test compares the cached path against the value held before the copy.
                    final String savePath = this.downloadInfo.getSavePath();
                    final String md5 = this.downloadInfo.getMd5();
                    this.downloadInfo.copyFromCacheData(cachedInfo, true);
                    // With feature flag 4096, the record is written back whenever the cached
                    // object is a different instance; this value is also what the
                    // FileExistsException handler uses.
                    needUpdate = FeatureGate.isEnabled(4096) && cachedInfo != this.downloadInfo;
                    // Same save path and a file that DownloadUtils reports as complete end the
                    // load with FileExistsException carrying the cached name; runDownloadWithRetry
                    // turns that into a cache or file-exists completion.
                    if (savePath.equals(cachedInfo.getSavePath()) && DownloadUtils.isFileDownloaded(cachedInfo, false, md5)) {
                        throw new FileExistsException(cachedInfo.getName());
                    }
                    // A cached record whose derived download id differs from this task's id is
                    // stale. Its row is removed (a database failure is only logged) and the local
                    // record is persisted in its place.
                    if (DownloadManager.getDownloadId(cachedInfo) != id) {
                        try {
                            this.cacheDao.removeDownloadInfo(id);
                        }
                        catch (SQLiteException ex) {
                            ex.printStackTrace();
                        }
                        updateAfterInit = true;
                    }
                    else {
                        updateAfterInit = needUpdate;
                    }
                }
            }
            // The final decision from the branches above replaces needUpdate before initRetryCount
            // re-derives the budget from the restored retry counters.
            needUpdate = updateAfterInit;
            this.initRetryCount();
        }
        catch (FileExistsException ex) {
            // Writes the restored record back only when the settings key is on, then rethrows so
            // the caller can handle the existing file.
            if (needUpdate && this.settings.isEnabled(fixKey)) {
                try {
                    this.cacheDao.updateDownloadInfo(this.downloadInfo);
                }
                catch (SQLiteException ex2) {
                    ex2.printStackTrace();
                }
            }
            throw ex;
        }
        catch (Throwable t) {
            // Any other failure is reported to the monitor as 1003 and swallowed, so the run
            // continues with whatever downloadInfo holds; the finally still persists it when
            // needUpdate was set.
            try {
                if (this.task != null && this.downloadInfo != null) {
                    final MonitorDepend monitorDepend = this.task.getMonitorDepend();
                    final DownloadInfo downloadInfo = this.downloadInfo;
                    final String s = decrypt_string.decrypt(new int[] { 51651, 160, 171, 166, 160, 168, 151, 162, 176, 168, 128, 162, 160, 171, 166 });
                    DownloadMonitor.reportToMonitorDepend(monitorDepend, downloadInfo, new BaseException(1003, DownloadUtils.getErrorMessage(t, s)), this.downloadInfo.getStatus());
                }
            }
            finally {
                if (needUpdate) {
                    try {
                        this.cacheDao.updateDownloadInfo(this.downloadInfo);
                    }
                    catch (SQLiteException ex2) {
                        ex2.printStackTrace();
                    }
                }
            }
            return;
        }
        if (needUpdate) {
            try {
                this.cacheDao.updateDownloadInfo(this.downloadInfo);
            }
            catch (SQLiteException ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Task start and end are announced around executeDownload with the value 3. The traffic
     * monitor is stopped in the finally block even on exceptions, but notifyTaskEnded runs only
     * after a normal return.
     */
    @Override
    public void run() {
        DownloadManager.notifyTaskStarted(this.task, 3);
        try {
            TrafficMonitor.getInstance().start();
            this.executeDownload();
        }
        finally {
            TrafficMonitor.getInstance().stop();
        }
        DownloadManager.notifyTaskEnded(this.task, 3);
    }

    private void executeDownload() {
        int status = 0;
        // Lowers the worker thread's priority to Android's background level (10) so downloading
        // competes less with foreground work.
        android.os.Process.setThreadPriority(10);
        try {
            // Adds the time spent between prepareDownload and actual start to the prepare time; it
            // is skipped when prepareDownload was never called and downloadStartTime is still 0.
            if (this.downloadInfo != null && this.downloadStartTime > 0L) {
                this.downloadInfo.increaseDownloadPrepareTime(System.currentTimeMillis() - this.downloadStartTime);
            }
        }
        catch (Throwable t) {}
        boolean intercepted = false;
        try {
            final IDownloadInterceptor interceptor = this.task.getInterceptor();
            // An interceptor that returns true suspends the task before any status check or
            // network work; exceptions from the interceptor are logged and treated as "not
            // intercepted".
            intercepted = interceptor != null && interceptor.intercepte();
        }
        catch (Throwable t2) {
            t2.printStackTrace();
        }
        if (intercepted) {
            this.statusDispatcher.onSuspended();
            return;
        }
        // Status rejection is reported straight to the monitor as 1003, with status 0 when
        // downloadInfo is missing, and the method returns without running an attempt.
        if (!this.checkStatus()) {
            final MonitorDepend monitorDepend = this.task.getMonitorDepend();
            final DownloadInfo downloadInfo = this.downloadInfo;
            final BaseException baseException = new BaseException(1003, decrypt_string.decrypt(new int[] { 18024, 28, 9, 27, 3, 72, 27, 28, 9, 28, 29, 27, 72, 1, 27, 72, 1, 6, 30, 9, 4, 1, 12 }));
            if (this.downloadInfo != null) {
                status = this.downloadInfo.getStatus();
            }
            DownloadMonitor.reportToMonitorDepend(monitorDepend, downloadInfo, baseException, status);
            return;
        }
        // Each pass runs one attempt. While finishDownload keeps requesting another run, up to 5
        // extra passes are allowed. After that, byte counters decide: current different from total
        // fails with 1027, current of 0 or less fails with 1026, total of 0 or less breaks out to
        // 1044, and otherwise another pass runs. For example, current 50 of 100 gives 1027, while
        // 0 of 0 passes the first test and fails with 1026.
        while (true) {
            this.runDownloadWithRetry();
            // needsRun false means finishDownload dispatched a final status, so there is nothing
            // left to do.
            if (!this.needsRun) {
                return;
            }
            if (this.pendingRetries > 0) {
                --this.pendingRetries;
                continue;
            }
            if (this.downloadInfo.getCurBytes() != this.downloadInfo.getTotalBytes()) {
                DownloadLogger.debug(DownloadTaskRunner.TAG, this.downloadInfo.getErrorBytesLog());
                this.statusDispatcher.onFailure(new StatusException(1027, decrypt_string.decrypt(new int[] { 36134, 69, 83, 84, 84, 67, 72, 82, 6, 68, 95, 82, 67, 85, 6, 79, 85, 6, 72, 73, 82, 6, 67, 87, 83, 71, 74, 85, 6, 82, 73, 6, 82, 73, 82, 71, 74, 6, 68, 95, 82, 67, 85, 10, 6, 68, 95, 82, 67, 85, 6, 79, 72, 80, 71, 74, 79, 66, 6, 84, 67, 82, 84, 95, 6, 85, 82, 71, 82, 83, 85, 6, 79, 85, 6, 28, 6 }) + this.downloadInfo.getByteInvalidRetryStatus()));
                return;
            }
            if (this.downloadInfo.getCurBytes() <= 0L) {
                DownloadLogger.debug(DownloadTaskRunner.TAG, this.downloadInfo.getErrorBytesLog());
                this.statusDispatcher.onFailure(new StatusException(1026, decrypt_string.decrypt(new int[] { 10931, 208, 198, 193, 241, 202, 199, 214, 192, 147, 218, 192, 147, 131, 159, 147, 209, 202, 199, 214, 192, 147, 218, 221, 197, 210, 223, 218, 215, 147, 193, 214, 199, 193, 202, 147, 192, 199, 210, 199, 198, 192, 147, 218, 192, 147, 137, 147 }) + this.downloadInfo.getByteInvalidRetryStatus()));
                return;
            }
            if (this.downloadInfo.getTotalBytes() <= 0L) {
                break;
            }
        }
        // Reached only when current equals total, is positive, and total is 0 or less; the
        // byte-invalid retry status is appended to the message for diagnosis.
        DownloadLogger.debug(DownloadTaskRunner.TAG, this.downloadInfo.getErrorBytesLog());
        this.statusDispatcher.onFailure(new StatusException(1044, decrypt_string.decrypt(new int[] { 63122, 198, 253, 230, 243, 254, 208, 235, 230, 247, 225, 178, 251, 225, 178, 162, 190, 178, 240, 235, 230, 247, 225, 178, 251, 252, 228, 243, 254, 251, 246, 178, 224, 247, 230, 224, 235, 178, 225, 230, 243, 230, 231, 225, 178, 251, 225, 178, 168, 178 }) + this.downloadInfo.getByteInvalidRetryStatus()));
    }

    /**
     * One attempt. The outer finally always calls finishDownload, so every exit path, including
     * early returns, dispatches a status or schedules another pass. The inner loop runs once
     * unless a catch block continues it for a retry.
     */
    private void runDownloadWithRetry() {
        try {
            // Status is reset each attempt so a RETRY or ASYNC_HANDLE left by the previous pass
            // does not leak into this one; the first-speed time is cleared so it is measured
            // again.
            this.status = RunStatus.NONE;
            this.downloadInfo.updateStartDownloadTime();
            this.downloadInfo.resetRealStartDownloadTime();
            final long currentTimeMillis = System.currentTimeMillis();
            this.downloadInfo.setFirstSpeedTime(-1L);
            boolean b;
            try {
                // A file that is already complete is not an error here. Its path is kept in
                // lastErrorMessage and b records that it was found, so the steps below can decide
                // between finishing now and a conditional redownload.
                this.loadTaskFields();
                b = false;
            }
            catch (FileExistsException ex) {
                DownloadLogger.debug(DownloadTaskRunner.TAG, decrypt_string.decrypt(new int[] { 21106, 20, 27, 30, 23, 82, 23, 10, 27, 1, 6, 82 }) + ex.getExistingPath());
                this.lastErrorMessage = ex.getExistingPath();
                b = true;
            }
            // Resume is signalled only on the first pass; needsRun is then cleared so
            // finishDownload can set it again if this attempt is not final.
            if (!this.needsRun) {
                this.statusDispatcher.resume();
            }
            this.needsRun = false;
            if (this.handleStopStatus()) {
                return;
            }
            // The file exists. If its cache expired and DownloadUtils reports the cache usable, a
            // conditional redownload follows; otherwise the run finishes with a cache or
            // file-exists status without touching the network.
            if (!TextUtils.isEmpty(this.lastErrorMessage) && b) {
                if (this.downloadInfo.isExpiredRedownload()) {
                    this.isRedownload = DownloadUtils.isExpiredCacheUsable(this.downloadInfo);
                }
                if (!this.isRedownload) {
                    this.resumeStatusAfterPause();
                    return;
                }
            }
            // Each iteration is one connection attempt. The finally releases both connections
            // every time, and the trailing return means only the continue statements in the catch
            // blocks start another iteration.
            while (true) {
                if (this.handleStopStatus()) {
                    return;
                }
                try {
                    try {
                        // Order matters: directory and duplicate-task checks can throw before any
                        // connection is made, and the Wi-Fi checks throw StatusException, which
                        // shouldRetry never retries.
                        this.checkSaveDirectory();
                        this.checkExistingTask();
                        this.checkWifiConditions();
                        // Segments are read before checkCurBytes, which deletes them when no bytes
                        // are recorded. In that case hasDownloadedData is false and the list is
                        // never consulted.
                        final List<DownloadInfo2> chunks = this.cacheDao.getSegments(this.downloadInfo.getId());
                        this.checkCurBytes();
                        // When the segment-based task handles the download, or a stop was
                        // requested while it was being created, the attempt ends here and
                        // finishDownload reports the outcome.
                        if (this.prepareSingleChunk()) {
                            DownloadLogger.info(DownloadTaskRunner.TAG, decrypt_string.decrypt(new int[] { 4512, 196, 207, 215, 206, 204, 207, 193, 196, 243, 197, 199, 205, 197, 206, 212, 211, 128, 210, 197, 212, 213, 210, 206 }));
                            return;
                        }
                        final String connectionUrl = this.downloadInfo.getConnectionUrl();
                        if (this.handleStopStatus()) {
                            return;
                        }
                        long b2;
                        // A resumed task asks for data from the first saved offset; a fresh one
                        // starts at byte 0.
                        if (this.hasDownloadedData) {
                            b2 = DownloadUtils.getFirstOffset(this.downloadInfo);
                        }
                        else {
                            b2 = 0L;
                        }
                        // The whole-file descriptor drives the Range header and, in single-chunk
                        // mode, becomes the chunk that startSingleConnection downloads.
                        final DownloadInfo2 chunk = createChunk(this.downloadInfo, b2);
                        final List<KeyValue> buildRequestHeaders = this.buildRequestHeaders(chunk);
                        DownloadUtils.adjustHeaders(buildRequestHeaders, this.downloadInfo);
                        DownloadUtils.adjustExtraHeaders(buildRequestHeaders, this.downloadInfo);
                        // Preconnect level is reset to 0 and raised to 1 or 2 only if a
                        // preconnected head or download connection is actually used in this
                        // attempt.
                        this.downloadInfo.setPreconnectLevel(0);
                        long currentTimeMillis2 = System.currentTimeMillis();
                        try {
                            // Connect time is accumulated in the finally block, so failed
                            // connection attempts count toward the total too.
                            this.connectWithFallback(connectionUrl, buildRequestHeaders, b2);
                        }
                        finally {
                            this.downloadInfo.increaseAllConnectTime(System.currentTimeMillis() - currentTimeMillis2);
                        }
                        if (this.handleStopStatus()) {
                            return;
                        }
                        final long totalBytes = this.downloadInfo.getTotalBytes();
                        // Space is reserved only after onResponse, because that is when
                        // setTotalInfo establishes the total size.
                        this.allocateFileSpace(totalBytes);
                        final int chunkCount = this.splitIntoChunksOrCount(totalBytes, chunks);
                        if (this.handleStopStatus()) {
                            return;
                        }
                        // Defensive check: splitIntoChunksOrCount clamps to at least 1, so this
                        // fires only if that clamping changes.
                        if (chunkCount <= 0) {
                            throw new BaseException(1032, decrypt_string.decrypt(new int[] { 62641, 210, 217, 196, 223, 218, 242, 222, 196, 223, 197, 145, 216, 194, 145, 129 }));
                        }
                        this.isSingleChunk = chunkCount == 1;
                        // With one chunk, the full connection from connectWithFallback is reused
                        // when present; it is opened here only when the head response alone was
                        // enough to learn the size.
                        if (this.isSingleChunk) {
                            if (this.connection == null) {
                                try {
                                    currentTimeMillis2 = System.currentTimeMillis();
                                    this.createDefaultConnection(connectionUrl, buildRequestHeaders);
                                }
                                finally {
                                    this.downloadInfo.increaseAllConnectTime(System.currentTimeMillis() - currentTimeMillis2);
                                }
                            }
                            if (this.handleStopStatus()) {
                                return;
                            }
                            this.downloadInfo.setFirstSpeedTime(System.currentTimeMillis() - currentTimeMillis);
                            this.updateBackupRetry();
                            this.startSingleConnection(chunk, connectionUrl, this.connection);
                        }
                        else {
                            // For several chunks, the first connection is closed unless chunk 0
                            // will reuse it, so no idle connection stays open while workers open
                            // their own.
                            if (!this.downloadInfo.isNeedReuseFirstConnection()) {
                                this.releaseConnection();
                            }
                            if (this.handleStopStatus()) {
                                return;
                            }
                            this.updateBackupRetry();
                            this.downloadInfo.setFirstSpeedTime(System.currentTimeMillis() - currentTimeMillis);
                            // Resumed data must match the stored layout exactly; fresh downloads
                            // get a new split persisted to the cache.
                            if (this.hasDownloadedData) {
                                this.validateChunkCount(chunkCount, chunks);
                            }
                            else {
                                this.splitIntoChunks(totalBytes, chunkCount);
                            }
                        }
                    }
                    catch (FileExistsException ex) {
                        // Thrown when createDefaultConnection or onResponse find the cached copy
                        // still current; the run ends with a cache or file-exists status.
                        this.resumeStatusAfterPause();
                    }
                    catch (BaseException lastException) {
                        // Errors after a pause are ignored because the pause already decided the
                        // outcome. Codes 1025 and 1009, thrown by checkExistingTask for a
                        // duplicate task already in the engine and for an already downloaded file,
                        // end the run at once. Other errors either fail the task or, when
                        // retryable, optionally wipe the cache and go through onTaskError, whose
                        // CONTINUE restarts the loop.
                        DownloadLogger.warn(DownloadTaskRunner.TAG, decrypt_string.decrypt(new int[] { 20622, 234, 225, 249, 224, 226, 225, 239, 234, 199, 224, 224, 235, 252, 180, 174, 236, 239, 253, 235, 203, 246, 237, 235, 254, 250, 231, 225, 224, 174, 179, 174 }) + lastException);
                        if (this.status != RunStatus.PAUSE) {
                            if (lastException.getErrorCode() == 1025 || lastException.getErrorCode() == 1009) {
                                this.status = RunStatus.END_RIGHT_NOW;
                            }
                            else if (!this.shouldRetry(lastException)) {
                                this.onError(lastException);
                            }
                            else {
                                if (DownloadUtils.needResetDownload(lastException)) {
                                    this.clearCacheAndReset();
                                }
                                if (this.onTaskError(lastException, 0L) != RetryCheckStatus.RETURN) {
                                    continue;
                                }
                            }
                        }
                    }
                    catch (RetryableException o) {
                        // A RetryableException spends one retry and marks the task with status 5
                        // before looping. When the budget runs out, the next backup URL is tried
                        // with a fresh budget. Otherwise the task fails with 1018, or with 1043
                        // when no retry counter exists because the runner was built without task
                        // info.
                        DownloadLogger.warn(DownloadTaskRunner.TAG, decrypt_string.decrypt(new int[] { 54443, 207, 196, 220, 197, 199, 196, 202, 207, 226, 197, 197, 206, 217, 145, 139, 217, 206, 223, 217, 210, 139, 223, 195, 217, 196, 220, 202, 201, 199, 206, 139, 205, 196, 217, 139 }) + o.getErrorMessage());
                        if (this.status != RunStatus.PAUSE) {
                            if (this.retryCountRemaining != null && this.retryCountRemaining.get() > 0) {
                                this.downloadInfo.updateCurRetryTime(this.retryCountRemaining.decrementAndGet());
                                this.downloadInfo.setStatus(5);
                                continue;
                            }
                            if (this.retryCountRemaining != null) {
                                if (this.downloadInfo.trySwitchToNextBackupUrl()) {
                                    this.downloadInfo.setStatus(5);
                                    this.retryCountRemaining.set(this.downloadInfo.getRetryCount());
                                    this.downloadInfo.updateCurRetryTime(this.retryCountRemaining.get());
                                    continue;
                                }
                                final String s = decrypt_string.decrypt(new int[] { 59683, 81, 70, 87, 81, 90, 3, 69, 76, 81, 3, 119, 75, 81, 76, 84, 66, 65, 79, 70, 15, 3, 65, 86, 87, 3, 81, 70, 87, 81, 90, 3, 119, 74, 78, 70, 3, 6, 80, 3, 66, 79, 79, 3, 86, 80, 70, 71, 15, 3, 79, 66, 80, 87, 3, 70, 81, 81, 76, 81, 3, 74, 80, 3, 6, 80 });
                                this.onError(new BaseException(1018, String.format(s, String.valueOf(this.downloadInfo.getRetryCount()), o.getErrorMessage())));
                            }
                            else {
                                this.onError(new BaseException(1043, decrypt_string.decrypt(new int[] { 37602, 144, 135, 150, 144, 155, 194, 132, 141, 144, 194, 182, 138, 144, 141, 149, 131, 128, 142, 135, 206, 194, 128, 151, 150, 194, 144, 135, 150, 131, 139, 140, 194, 144, 135, 150, 144, 155, 194, 150, 139, 143, 135, 194, 139, 145, 194, 172, 183, 174, 174, 206, 194, 142, 131, 145, 150, 194, 135, 144, 144, 141, 144, 194, 139, 145 }) + o.getErrorMessage()));
                            }
                        }
                    }
                    catch (Throwable t) {
                        // Anything unexpected fails the task as 1045 unless a pause already set
                        // the outcome.
                        DownloadLogger.warn(DownloadTaskRunner.TAG, decrypt_string.decrypt(new int[] { 20088, 28, 23, 15, 22, 20, 23, 25, 28, 49, 22, 22, 29, 10, 66, 88, 12, 16, 10, 23, 15, 25, 26, 20, 29, 88, 69, 88, 88 }) + t);
                        if (this.status != RunStatus.PAUSE) {
                            this.onError(new BaseException(1045, t));
                        }
                    }
                }
                finally {
                    // Connections are released after every iteration, so each retry opens fresh
                    // ones and nothing stays open once the attempt returns.
                    this.releaseConnections();
                }
                return;
            }
        }
        finally {
            this.finishDownload();
        }
    }

    /**
     * Chooses how an already existing file completes. A default setting (true when absent) selects
     * whether the stored path is compared with the task name or the full target path. A match
     * gives END_RIGHT_NOW, which dispatchStatus completes from cache; otherwise END_FOR_FILE_EXIST
     * completes using the stored path.
     */
    private void resumeStatusAfterPause() {
        DownloadLogger.debug(DownloadTaskRunner.TAG, decrypt_string.decrypt(new int[] { 53211, 189, 178, 181, 178, 168, 179, 140, 178, 175, 179, 157, 178, 183, 190, 158, 163, 178, 168, 175 }));
        if (DownloadSettings.getDefault().getBoolean(decrypt_string.decrypt(new int[] { 8904, 174, 161, 176, 151, 173, 166, 172, 151, 174, 167, 186, 151, 174, 161, 164, 173, 151, 173, 176, 161, 187, 188, 151, 173, 186, 186, 167, 186 }), true)) {
            if (this.lastErrorMessage.equals(this.downloadInfo.getName())) {
                this.status = RunStatus.END_RIGHT_NOW;
            }
            else {
                this.status = RunStatus.END_FOR_FILE_EXIST;
            }
        }
        else if (this.lastErrorMessage.equals(this.downloadInfo.getTargetFilePath())) {
            this.status = RunStatus.END_RIGHT_NOW;
        }
        else {
            this.status = RunStatus.END_FOR_FILE_EXIST;
        }
    }

    /**
     * Segment mode applies only when the task is not an expired redownload, has one chunk and no
     * speed throttle. Settings supply a JSON configuration. Without one, segment mode still runs
     * for resumed tasks that have saved segments, using an empty configuration. A return of true
     * tells the caller to stop, either because a stop was requested right after creation or
     * because the segment task's run reported so.
     */
    private boolean prepareSingleChunk() throws BaseException, InterruptedException {
        if (this.downloadInfo.isExpiredRedownload()) {
            return false;
        }
        if (this.downloadInfo.getChunkCount() == 1 && this.downloadInfo.getThrottleNetSpeed() <= 0L) {
            final DownloadSettings byId = DownloadSettings.getById(this.downloadInfo.getId());
            JSONObject jsonObject = byId.getJsonObject(decrypt_string.decrypt(new int[]{30780, 79, 89, 91, 81, 89, 82, 72, 99, 95, 83, 82, 90, 85, 91}));
            final List<Segment> ck = this.cacheDao.getDownloadChunks(this.downloadInfo.getId());
            // A resumed task without saved segments cannot continue in segment mode, so it falls
            // back to the normal connection path.
            if (this.downloadInfo.getCurBytes() > 0L) {
                if (ck == null || ck.isEmpty()) {
                    return false;
                }
                if (jsonObject == null) {
                    jsonObject = new JSONObject();
                }
            }
            if (jsonObject == null) {
                return false;
            }
            this.segmentWorker = new ChunkDownloadTask(this.downloadInfo, SegmentSettings.wrap(jsonObject), this);
            // A stop requested while the segment task was being created is forwarded as cancel or
            // stop, so the new task ends right away.
            if (this.handleStopStatus()) {
                DownloadLogger.info(DownloadTaskRunner.TAG, decrypt_string.decrypt(new int[]{44274, 150, 157, 133, 156, 158, 157, 147, 150, 161, 151, 149, 159, 151, 156, 134, 129, 200, 210, 155, 129, 210, 129, 134, 157, 130, 130, 151, 150, 210, 144, 139, 210, 135, 129, 151, 128}));
                if (this.status == RunStatus.CANCELED) {
                    this.segmentWorker.cancel();
                }
                else {
                    this.segmentWorker.stop();
                }
                return true;
            }
            return this.segmentWorker.run(ck);
        }
        return false;
    }

    /**
     * When the setting is 1, each call refills the retry budget, from the backup retry count if a
     * backup URL is in use and otherwise from the normal count. At most 3 refills happen per
     * runner, so a fourth call leaves the budget unchanged.
     */
    private void updateBackupRetry() {
        if (DownloadSettings.getById(this.downloadInfo.getId()).getInt(decrypt_string.decrypt(new int[]{23846, 84, 67, 85, 67, 82, 121, 84, 67, 82, 71, 79, 72, 121, 84, 67, 82, 84, 95, 121, 82, 79, 75, 67, 85}), 0) == 1 && this.redownloadCount < 3) {
            this.retryCountRemaining.set(this.downloadInfo.isBackUpUrlUsed() ? this.downloadInfo.getBackUpUrlRetryCount() : this.downloadInfo.getRetryCount());
            ++this.redownloadCount;
        }
    }

    /**
     * The head response is tried first. Any failure while parsing it, including BaseException and
     * RetryableException, is swallowed and switches to fallback mode. A full connection is then
     * opened and parsed, and errors from that second parse do reach the caller.
     */
    private void connectWithFallback(String s, List<KeyValue> list, long l) throws BaseException, RetryableException {
        this.tryHeadConnection(s, list, l);
        final HttpResponse2 headConnection = this.headConnection;
        if (headConnection != null) {
            try {
                this.onResponse(s, headConnection, l);
            }
            catch (Throwable t2) {
                this.useFallbackConnection = true;
            }
        }
        if (this.headConnection == null || this.useFallbackConnection) {
            this.createDefaultConnection(s, list);
            this.onResponse(s, this.connection, l);
        }
    }

    /**
     * Whether to notify the task manager is decided before dispatchStatus runs, because
     * dispatchStatus may change status. An exception from dispatchStatus is reported as a failure
     * and treated as final. A non-final result sets needsRun and leaves isRunning true for the
     * next pass.
     */
    private void finishDownload() {
        DownloadLogger.debug(DownloadTaskRunner.TAG, decrypt_string.decrypt(new int[] { 64476, 185, 178, 184, 152, 179, 171, 178, 176, 179, 189, 184, 142, 169, 178, 178, 189, 190, 176, 185, 230, 230, 174, 169, 178, 143, 168, 189, 168, 169, 175, 225 }) + this.status);
        final boolean b = this.status != RunStatus.PAUSE && this.status != RunStatus.CANCELED;
        int n2;
        boolean dispatchStatus;
        try {
            dispatchStatus = this.dispatchStatus();
            n2 = 0;
        }
        catch (Exception ex) {
            if (ex instanceof BaseException) {
                this.statusDispatcher.onFailure((BaseException) ex);
            }
            else {
                this.statusDispatcher.onFailure(new BaseException(1046, ex));
            }
            dispatchStatus = true;
            n2 = 1;
        }
        if (!dispatchStatus && n2 == 0) {
            this.needsRun = true;
            DownloadLogger.debug(DownloadTaskRunner.TAG, decrypt_string.decrypt(new int[] { 51898, 208, 207, 215, 202, 154, 206, 213, 154, 200, 223, 201, 206, 219, 200, 206 }));
            return;
        }
        this.isRunning.set(false);
        // Only runs that were neither paused nor canceled are removed from the task manager; a
        // failure during removal is reported to the monitor as 1014.
        if (b) {
            try {
                final DownloadTaskManager downloadSettingImpl = DownloadManager.getDownloadTaskManager();
                if (downloadSettingImpl != null) {
                    downloadSettingImpl.removeFinishedRunner(this);
                }
            }
            catch (Throwable t) {
                t.printStackTrace();
                final MonitorDepend monitorDepend = this.task.getMonitorDepend();
                final DownloadInfo downloadInfo = this.downloadInfo;
                final BaseException baseException = new BaseException(1014, DownloadUtils.getErrorMessage(t, decrypt_string.decrypt(new int[] { 50067, 225, 246, 254, 252, 229, 246, 215, 252, 228, 253, 255, 252, 242, 247, 193, 230, 253, 253, 242, 241, 255, 246 })));
                int status;
                if (this.downloadInfo != null) {
                    status = this.downloadInfo.getStatus();
                }
                else {
                    status = 0;
                }
                DownloadMonitor.reportToMonitorDepend(monitorDepend, downloadInfo, baseException, status);
            }
        }
    }

    /**
     * For single-chunk tasks, a preconnected head response is used when available (preconnect
     * level 1). Otherwise a head request is made only if none exists yet, fallback mode is off and
     * the task allows head connections. A failure is recorded on downloadInfo rather than thrown,
     * so connectWithFallback simply falls back to a full connection.
     */
    private void tryHeadConnection(final String s, final List<KeyValue> list, final long n) throws BaseException, RetryableException {
        if (this.downloadInfo.getChunkCount() == 1) {
            final NetworkResponse response = PreconnectManager.getInstance().getHeadConnection(s, list);
            if (response != null) {
                this.headConnection = response;
                this.downloadInfo.setPreconnectLevel(1);
            }
        }
        if (this.headConnection == null && !this.useFallbackConnection && this.downloadInfo.isHeadConnectionAvailable()) {
            try {
                this.headConnection = DownloadManager.requestWithRetryAndBackup(s, list, this.settings.getInt(decrypt_string.decrypt(new int[] { 45812, 154, 145, 128, 171, 152, 157, 150, 171, 135, 128, 134, 149, 128, 145, 147, 141 })), this.settings.getInt(decrypt_string.decrypt(new int[] { 48290, 207, 205, 204, 203, 214, 205, 208, 253, 198, 205, 213, 204, 206, 205, 195, 198, 253, 193, 205, 204, 204, 199, 193, 214 }), 0) > 0, this.downloadInfo);
            }
            catch (Throwable t) {
                this.downloadInfo.setHeadConnectionException(DownloadUtils.getThrowableMessage(t));
            }
        }
    }

    /**
     * Does nothing when a connection already exists, for example one kept from
     * connectWithFallback. Single-chunk tasks may take a preconnected download connection (level
     * 2); otherwise one is opened with retry and backup-URL support. The finally block records its
     * HTTP status whether or not the request succeeded, and a null result fails as 1022.
     */
    private void createDefaultConnection(final String s, final List<KeyValue> list) throws BaseException, RetryableException {
        if (this.connection != null) {
            return;
        }
        PreconnectConnection preconnected = null;
        if (this.downloadInfo.getChunkCount() == 1) {
            preconnected = PreconnectManager.getInstance().getDownloadConnection(s, list);
        }
        if (preconnected != null) {
            this.recordHttpStatus(this.connection);
            this.downloadInfo.setPreconnectLevel(2);
            this.connection = preconnected;
        }
        else {
            try {
                final boolean needDefaultHttpServiceBackUp = this.downloadInfo.isNeedDefaultHttpServiceBackUp();
                final int maxBytes = this.downloadInfo.getMaxBytes();
                final DownloadSettings settings = this.settings;
                final String s2 = decrypt_string.decrypt(new int[] { 47419, 85, 94, 79, 100, 87, 82, 89, 100, 72, 79, 73, 90, 79, 94, 92, 66 });
                final int yp = settings.getInt(s2);
                final DownloadSettings settings2 = this.settings;
                final String s3 = decrypt_string.decrypt(new int[] { 17231, 34, 32, 33, 38, 59, 32, 61, 16, 43, 32, 56, 33, 35, 32, 46, 43, 16, 44, 32, 33, 33, 42, 44, 59 });
                this.connection = DownloadManager.downloadWithRetryAndBackup(needDefaultHttpServiceBackUp, maxBytes, s, null, list, yp, settings2.getInt(s3, 0) > 0, this.downloadInfo);
            }
            catch (BaseException e) {
                throw e;
            }
            catch (Throwable t) {
                // During an expired redownload, a not-modified failure on a request that carried
                // If-Modified-Since means the cached file is still current. Expiry is pushed
                // forward by the response's max-age, or by a setting defaulting to 300 seconds.
                // For example, max-age 600 gives now plus 600000 ms. FileExistsException then ends
                // the run.
                if (this.downloadInfo.isExpiredRedownload() && DownloadUtils.isNotModifiedException(t) && DownloadUtils.hasIfModifiedSinceHeader(list)) {
                    DownloadLogger.debug(DownloadTaskRunner.TAG, decrypt_string.decrypt(new int[] { 33342, 90, 93, 95, 93, 86, 91, 3, 91, 70, 91, 93, 91, 78, 87, 74, 81, 80, 30, 76, 91, 77, 78, 81, 80, 77, 91, 125, 81, 90, 91, 3, 13, 14, 10, 30, 82, 95, 77, 74, 115, 81, 90, 87, 88, 87, 91, 90, 30, 80, 81, 74, 30, 93, 86, 95, 80, 89, 91, 90, 18, 30, 75, 77, 91, 30, 82, 81, 93, 95, 82, 30, 88, 87, 82, 91, 16, 16, 30, 81, 82, 90, 30, 93, 95, 93, 86, 91, 125, 81, 80, 74, 76, 81, 82, 3 }) + this.downloadInfo.getCacheControl());
                    long maxAge = DownloadUtils.parseMaxAge(this.downloadInfo.getCacheControl());
                    if (maxAge <= 0L) {
                        maxAge = DownloadSettings.getById(this.downloadInfo.getId()).getInt(decrypt_string.decrypt(new int[] { 62905, 221, 220, 223, 216, 204, 213, 205, 230, 138, 137, 141, 230, 212, 216, 193, 230, 216, 222, 220 }), 300);
                    }
                    this.downloadInfo.setCacheExpiredTime(System.currentTimeMillis() + maxAge * 1000L);
                    throw new FileExistsException(this.lastErrorMessage);
                }
                final String s8 = decrypt_string.decrypt(new int[] { 34707 });
                // Response-data and range errors make the saved partial data unusable, so
                // resetForEtagChange wipes it and throws RetryableException to restart from byte
                // 0; anything else is converted by parseException.
                if (DownloadUtils.isResponseDataError(t)) {
                    this.resetForEtagChange(s8, decrypt_string.decrypt(new int[] { 16609, 137, 149, 149, 145, 193, 130, 142, 133, 132, 193, 213, 208, 215 }));
                }
                else if (DownloadUtils.isRequestRangeError(t)) {
                    this.resetForEtagChange(s8, decrypt_string.decrypt(new int[] { 1464, 208, 204, 204, 200, 152, 219, 215, 220, 221, 152, 140, 137, 138 }));
                }
                else {
                    DownloadUtils.parseException(t, decrypt_string.decrypt(new int[] { 29963, 72, 121, 110, 106, 127, 110, 77, 98, 121, 120, 127, 72, 100, 101, 101, 110, 104, 127, 98, 100, 101 }));
                }
            }
            finally {
                this.recordHttpStatus(this.connection);
            }
        }
        if (this.connection == null) {
            throw new BaseException(1022, new IOException(decrypt_string.decrypt(new int[] { 57056, 132, 143, 151, 142, 140, 143, 129, 132, 192, 131, 129, 142, 199, 148, 192, 131, 143, 142, 148, 137, 142, 149, 133, 204, 192, 134, 137, 146, 147, 148, 163, 143, 142, 142, 133, 131, 148, 137, 143, 142, 192, 137, 147, 192, 142, 149, 140, 140 })));
        }
    }

    /**
     * The head response is closed and nulled, so later calls and releaseConnections are no-ops
     * until a new one is opened.
     */
    private void releaseHeadConnection() {
        final HttpResponse2 headConnection = this.headConnection;
        if (headConnection != null) {
            headConnection.close();
            this.headConnection = null;
        }
    }

    /**
     * Nulling the field after release makes createDefaultConnection open a fresh connection on the
     * next attempt.
     */
    private void releaseConnection() {
        final ResponseConnection connection = this.connection;
        if (connection != null) {
            connection.release();
            this.connection = null;
        }
    }

    private void releaseConnections() {
        this.releaseHeadConnection();
        this.releaseConnection();
    }

    /**
     * Builds a whole-file descriptor starting at n. For example, total 1000 and offset 400 give
     * current and start offset 400, length 600 and end offset 0, which startChunks reads as "to
     * the end of the file".
     */
    public static DownloadInfo2 createChunk(final DownloadInfo downloadInfo, long n) {
        return new DownloadInfo2.Builder(downloadInfo.getId()).setChunkIndex(-1).setLastSavedBytes(0L).setCurrentBytes(n).setStartOffset(n).setEndOffset(0L).setSegmentLength(downloadInfo.getTotalBytes() - n).build();
    }

    private List<KeyValue> buildRequestHeaders(final DownloadInfo2 downloadInfo2) {
        // Base headers come from the task's extra headers, its stored eTag and the chunk's
        // offsets.
        final List<KeyValue> p = DownloadUtils.buildHeaders(this.downloadInfo.getExtraHeaders(), this.downloadInfo.geteTag(), downloadInfo2);
        // A conditional redownload also adds the stored Last-Modified value, so the server can
        // answer not-modified and createDefaultConnection or onResponse can keep the cached file.
        if (this.downloadInfo.isExpiredRedownload() && this.isRedownload && this.downloadInfo.getLastModified() != null) {
            final String lastModified = this.downloadInfo.getLastModified();
            p.add(new KeyValue(decrypt_string.decrypt(new int[] { 25889, 72, 71, 12, 76, 78, 69, 72, 71, 72, 68, 69, 12, 82, 72, 79, 66, 68 }), lastModified));
            final String s = decrypt_string.decrypt(new int[] { 25110, 114, 121, 97, 120, 122, 121, 119, 114, 59, 98, 117, 36, 39, 59, 39, 59, 39, 35 });
            p.add(new KeyValue(s, s));
            DownloadLogger.debug(DownloadTaskRunner.TAG, decrypt_string.decrypt(new int[] { 61690, 158, 153, 155, 153, 146, 159, 192, 192, 155, 158, 158, 218, 146, 159, 155, 158, 218, 179, 188, 165, 183, 181, 190, 179, 188, 179, 191, 190, 165, 169, 179, 180, 185, 191, 199 }) + this.downloadInfo.getLastModified());
        }
        return p;
    }

    /**
     * Writes -4 or -2 to downloadInfo for a cancel or pause requested before the handler started;
     * otherwise download runs synchronously on the calling thread.
     */
    private void markAsyncHandling() throws BaseException {
        if (this.singleDownloader != null) {
            if (this.status == RunStatus.CANCELED) {
                this.downloadInfo.setStatus(-4);
                this.singleDownloader.cancel();
            }
            else if (this.status == RunStatus.PAUSE) {
                this.downloadInfo.setStatus(-2);
                this.singleDownloader.pause();
            }
            else {
                this.singleDownloader.download();
            }
        }
    }

    private boolean isStopped() {
        return this.status == RunStatus.CANCELED || this.status == RunStatus.PAUSE;
    }

    /**
     * Returns true when this runner is paused or canceled, or when downloadInfo's status is -2. In
     * the -2 case the runner's own status is set to PAUSE so finishDownload reports a pause.
     */
    private boolean handleStopStatus() {
        if (this.isStopped() || this.downloadInfo.getStatus() == -2) {
            if (!this.isStopped()) {
                if (this.downloadInfo.getStatus() == -2) {
                    this.status = RunStatus.PAUSE;
                }
                else if (this.downloadInfo.getStatus() == -4) {
                    this.status = RunStatus.CANCELED;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Maps the final status to one dispatcher callback and returns false when another pass is
     * needed. RETRY returns false after handleError. WAITING_ASYNC_HANDLER returns true and waits
     * for an external handler. ASYNC_HANDLE with unfinished chunks resets to NONE. NONE, or
     * ASYNC_HANDLE with all chunks complete, goes on to verifyDownloadedBytes, and a mismatch
     * there also returns false so the whole download runs again.
     */
    private boolean dispatchStatus() {
        if (this.status == RunStatus.ERROR) {
            this.statusDispatcher.onFailure(this.lastException);
        }
        else if (this.status == RunStatus.CANCELED) {
            this.statusDispatcher.onInterrupt();
        }
        else if (this.status == RunStatus.PAUSE) {
            this.statusDispatcher.onPaused();
        }
        else if (this.status == RunStatus.END_RIGHT_NOW) {
            try {
                this.statusDispatcher.completeFromCache();
            }
            catch (BaseException p) {
                this.statusDispatcher.onFailure(p);
            }
        }
        else if (this.status == RunStatus.END_FOR_FILE_EXIST) {
            try {
                this.statusDispatcher.completeWithHash(this.lastErrorMessage);
            }
            catch (BaseException p2) {
                this.statusDispatcher.onFailure(p2);
            }
        }
        else {
            if (this.status == RunStatus.RETRY) {
                this.statusDispatcher.handleError(this.lastException, false);
                return false;
            }
            if (this.status == RunStatus.WAITING_ASYNC_HANDLER) {
                return true;
            }
            if (this.status == RunStatus.ASYNC_HANDLE && !this.isAllChunksComplete()) {
                DownloadLogger.debug(DownloadTaskRunner.TAG, decrypt_string.decrypt(new int[] { 60421, 97, 106, 81, 100, 118, 110, 86, 113, 100, 113, 112, 118, 77, 100, 107, 97, 105, 96, 37, 119, 96, 113, 119, 124, 65, 96, 105, 100, 124 }));
                this.resetStatus();
                // resetStatus has just set NONE, so this returns false and finishDownload
                // schedules another pass.
                return this.status == RunStatus.ASYNC_HANDLE;
            }
            try {
                if (!this.verifyDownloadedBytes()) {
                    return false;
                }
                // Byte counts are confirmed, so the dispatcher finishes the task and the retry
                // manager is asked to restart waiting tasks at once; any failure here becomes
                // error 1008.
                this.statusDispatcher.checkAndStart();
                DownloadRetryManager.getInstance().retryImmediately();
            }
            catch (Throwable t) {
                this.onError(new BaseException(1008, DownloadUtils.getErrorMessage(t, decrypt_string.decrypt(new int[] { 64934, 194, 201, 242, 199, 213, 205, 245, 210, 199, 210, 211, 213, 238, 199, 200, 194, 202, 195, 134, 201, 200, 229, 201, 203, 214, 202, 195, 210, 195 }))));
            }
        }
        return true;
    }

    /**
     * Single-chunk tasks are complete when the current byte count is positive and equals the
     * total. Multi-chunk tasks need at least 2 stored segments, all complete; a missing or
     * single-entry list counts as incomplete.
     */
    private boolean isAllChunksComplete() {
        if (this.downloadInfo.getChunkCount() <= 1) {
            return this.downloadInfo.getCurBytes() > 0L && this.downloadInfo.getCurBytes() == this.downloadInfo.getTotalBytes();
        }
        final List<DownloadInfo2> e = this.cacheDao.getSegments(this.downloadInfo.getId());
        if (e == null || e.size() <= 1) {
            return false;
        }
        for (final DownloadInfo2 chunk : e) {
            if (chunk == null || !chunk.isSegmentComplete()) {
                return false;
            }
        }
        return true;
    }

    /**
     * For chunked responses the total is unknown, so it adopts the current count first.
     * Verification fails when nothing was written, or, unless verification is disabled, when the
     * total is unknown or differs from the current count. For example, 900 of 1000 bytes fails.
     * The record is then reset and saved, chunk rows and segments are deleted and files removed,
     * so the next pass starts from zero.
     */
    private boolean verifyDownloadedBytes() {
        if (this.downloadInfo.isChunked()) {
            this.downloadInfo.setTotalBytes(this.downloadInfo.getCurBytes());
        }
        DownloadLogger.info(DownloadTaskRunner.TAG, decrypt_string.decrypt(new int[] { 19525, 38, 45, 32, 38, 46, 6, 42, 40, 53, 41, 32, 49, 32, 33, 7, 60, 49, 32, 19, 36, 41, 44, 33, 127, 101, 33, 42, 50, 43, 41, 42, 36, 33, 12, 43, 35, 42, 107, 34, 32, 49, 6, 48, 55, 7, 60, 49, 32, 54, 109, 108, 101, 120, 101 }) + this.downloadInfo.getCurBytes() + decrypt_string.decrypt(new int[] { 4001, 141, 129, 129, 197, 206, 214, 207, 205, 206, 192, 197, 232, 207, 199, 206, 143, 198, 196, 213, 245, 206, 213, 192, 205, 227, 216, 213, 196, 210, 137, 136, 129, 156, 129 }) + this.downloadInfo.getTotalBytes());
        if (this.downloadInfo.getCurBytes() <= 0L || (!this.downloadInfo.isIgnoreDataVerify() && (this.downloadInfo.getTotalBytes() <= 0L || this.downloadInfo.getCurBytes() != this.downloadInfo.getTotalBytes()))) {
            this.downloadInfo.setByteInvalidRetryStatus(ByteInvalidRetryStatus.BYTES_MISMATCH_ON_FINISH);
            this.downloadInfo.reset();
            this.cacheDao.updateDownloadInfo(this.downloadInfo);
            this.cacheDao.removeAllDownloadChunks(this.downloadInfo.getId());
            this.cacheDao.removeSegments(this.downloadInfo.getId());
            DownloadUtils.deleteDownloadFiles(this.downloadInfo);
            return false;
        }
        return true;
    }

    private void resetStatus() {
        this.status = RunStatus.NONE;
    }

    /**
     * The retry delay comes from the configured provider, indexed by retries used so far across
     * all URLs and by the total retry count.
     */
    private long calculateRetryDelay() {
        return this.retryDelayCalculator.getSpeedAt(this.downloadInfo.getCurRetryTimeInTotal(), this.downloadInfo.getTotalRetryCount());
    }

    /**
     * Stops duplicate work. A file already downloaded, with no redownload pending, fails as 1009.
     * Another record with a different id describing the same task is then checked. If that task is
     * running in the engine, this record is removed and 1025 ends the run. Otherwise its data is
     * taken over: files and the other record are deleted, and if it had resumable progress, that
     * progress and its segments are copied under this id before a RetryableException restarts the
     * attempt with the moved state.
     */
    private void checkExistingTask() throws RetryableException, BaseException {
        final int id = this.downloadInfo.getId();
        final int downloadId = DownloadManager.getDownloadId(this.downloadInfo);
        if (this.downloadInfo.isDownloaded() && !this.downloadInfo.isExpiredRedownload() && !this.isRedownload) {
            throw new BaseException(1009, decrypt_string.decrypt(new int[] { 1575, 65, 78, 75, 66, 7, 79, 70, 84, 7, 67, 72, 80, 73, 75, 72, 70, 67, 66, 67 }));
        }
        final DownloadInfo cachedInfo = this.cacheDao.getDownloadInfo(downloadId);
        if (cachedInfo != null) {
            final DownloadTaskManager downloadSettingImpl = DownloadManager.getDownloadTaskManager();
            if (downloadSettingImpl != null && cachedInfo.getId() != id && cachedInfo.equalsTask(this.downloadInfo)) {
                if (downloadSettingImpl.isTaskInEngine(cachedInfo.getId())) {
                    this.cacheDao.removeDownloadInfo(id);
                    throw new BaseException(1025, decrypt_string.decrypt(new int[] { 30051, 2, 13, 12, 23, 11, 6, 17, 67, 16, 2, 14, 6, 67, 23, 2, 16, 8, 67, 10, 16, 67, 7, 12, 20, 13, 15, 12, 2, 7, 10, 13, 4 }));
                }
                final List<DownloadInfo2> e = this.cacheDao.getSegments(downloadId);
                DownloadUtils.deleteDownloadFiles(this.downloadInfo);
                this.cacheDao.removeDownloadInfo(downloadId);
                if (cachedInfo != null && cachedInfo.isBreakpointAvailable()) {
                    this.downloadInfo.copyFromCacheData(cachedInfo, false);
                    this.cacheDao.updateDownloadInfo(this.downloadInfo);
                    if (e != null) {
                        for (final DownloadInfo2 downloadInfo2 : e) {
                            downloadInfo2.setTaskId(id);
                            this.cacheDao.addDownloadChunk(downloadInfo2);
                        }
                    }
                    throw new RetryableException(decrypt_string.decrypt(new int[] { 34904, 42, 61, 44, 42, 33, 120, 44, 57, 43, 51, 120, 58, 61, 59, 57, 45, 43, 61, 120, 49, 60, 120, 63, 61, 54, 61, 42, 57, 44, 55, 42, 120, 59, 48, 57, 54, 63, 61, 60 }));
                }
            }
        }
    }

    /**
     * Resumed multi-chunk downloads must find exactly as many stored segments as the chosen count;
     * any difference fails as 1033 rather than guessing which ranges are missing.
     */
    private void validateChunkCount(final int n, final List<DownloadInfo2> list) throws BaseException {
        if (list.size() != n) {
            throw new BaseException(1033, new IllegalArgumentException());
        }
        this.startChunks(list, this.downloadInfo.getTotalBytes());
    }

    /**
     * Splits total length n into n2 equal chunks by integer division, the last one running to the
     * end. For example, 1000 bytes in 3 chunks gives size 333: chunk 0 covers 0 to 332, chunk 1
     * covers 333 to 665, and chunk 2 starts at 666 with end 0, taking the remaining 334 bytes.
     * Each chunk row and the new count are persisted before workers start, so a crash mid-download
     * can resume from the stored layout.
     */
    private void splitIntoChunks(final long n, final int n2) throws BaseException {
        final long n3 = n / n2;
        final int id = this.downloadInfo.getId();
        long n4 = 0L;
        final ArrayList<DownloadInfo2> list = new ArrayList<DownloadInfo2>();
        for (int i = 0; i < n2; ++i) {
            long n5;
            if (i == n2 - 1) {
                n5 = 0L;
            }
            else {
                n5 = n4 + n3 - 1L;
            }
            final DownloadInfo2 p = new DownloadInfo2.Builder(id).setChunkIndex(i).setLastSavedBytes(n4).setCurrentBytes(n4).setStartOffset(n4).setEndOffset(n5).build();
            list.add(p);
            this.cacheDao.addDownloadChunk(p);
            n4 += n3;
        }
        this.downloadInfo.setChunkCount(n2);
        this.cacheDao.updateChunkCount(id, n2);
        this.startChunks(list, n);
    }

    /**
     * Segment length is total minus current offset when the end is 0, and otherwise end minus
     * current plus 1. For example, a 333..665 chunk resumed at 500 needs 166 bytes. Chunks with
     * nothing left are skipped. When the first connection is reused and either no head connection
     * is available or fallback mode is on, chunk 0 receives it, and chunks with a negative index
     * are skipped.
     */
    private void startChunks(final List<DownloadInfo2> list, final long n) throws BaseException {
        for (final DownloadInfo2 downloadInfo2 : list) {
            if (downloadInfo2 == null) {
                continue;
            }
            long n5;
            if (downloadInfo2.getEndOffset() == 0L) {
                n5 = n - downloadInfo2.getCurrentOffset();
            }
            else {
                n5 = downloadInfo2.getEndOffset() - downloadInfo2.getCurrentOffset() + 1L;
            }
            if (n5 <= 0L) {
                continue;
            }
            downloadInfo2.setSegmentLength(n5);
            if (this.downloadInfo.isNeedReuseFirstConnection() && this.connection != null && (!this.downloadInfo.isHeadConnectionAvailable() || this.useFallbackConnection)) {
                if (downloadInfo2.getChunkIndex() == 0) {
                    this.chunkRunnables.add(new DownloadWorker(downloadInfo2, this.task, this.connection, this));
                }
                else {
                    if (downloadInfo2.getChunkIndex() <= 0) {
                        continue;
                    }
                    this.chunkRunnables.add(new DownloadWorker(downloadInfo2, this.task, this));
                }
            }
            else {
                this.chunkRunnables.add(new DownloadWorker(downloadInfo2, this.task, this));
            }
        }
        // With feature flag 64, workers go through the queue handler. Otherwise every worker is
        // wrapped as a Callable and invokeAll blocks until all finish, with interruption reported
        // as 1020. In both modes, workers created after a pause or cancel are stopped or canceled
        // instead of run.
        if (FeatureGate.isEnabled(64)) {
            final List<Runnable> list2 = new ArrayList<Runnable>(this.chunkRunnables.size());
            for (final DownloadWorker downloadWorker : this.chunkRunnables) {
                if (this.status == RunStatus.CANCELED) {
                    downloadWorker.cancel();
                }
                else if (this.status == RunStatus.PAUSE) {
                    downloadWorker.stop();
                }
                else {
                    list2.add(downloadWorker);
                }
            }
            // The first worker runs on this thread while the rest are queued.
            Runnable remove = list2.isEmpty() ? null : list2.remove(0);
            try {
                final List<Future> submitAll = DownloadQueueHandler.submitAll(list2);
                // The stop status is polled between workers, so a pause or cancel stops this
                // thread from taking more queued work.
                while (remove != null) {
                    if (this.handleStopStatus()) {
                        return;
                    }
                    try {
                        remove.run();
                    }
                    catch (Throwable t) {
                        t.printStackTrace();
                    }
                    remove = DownloadQueueHandler.takeQueuedRunnable(submitAll);
                }
                // Waits for the workers still queued before returning, so finishDownload runs only
                // after they end; exceptions from get are ignored here.
                if (submitAll != null && !submitAll.isEmpty()) {
                    for (final Future future : submitAll) {
                        if (future != null && !future.isDone()) {
                            try {
                                future.get();
                            }
                            catch (Throwable t2) {}
                        }
                    }
                }
            }
            catch (Throwable t3) {}
        }
        else {
            final ArrayList<Callable<Object>> list3 = new ArrayList<Callable<Object>>(this.chunkRunnables.size());
            for (final DownloadWorker downloadWorker2 : this.chunkRunnables) {
                if (this.status == RunStatus.CANCELED) {
                    downloadWorker2.cancel();
                }
                else if (this.status == RunStatus.PAUSE) {
                    downloadWorker2.stop();
                }
                else {
                    list3.add(Executors.callable(downloadWorker2));
                }
            }
            if (this.handleStopStatus()) {
                return;
            }
            try {
                DownloadQueueHandler.invokeAll(list3);
            }
            catch (InterruptedException ex) {
                throw new BaseException(1020, ex);
            }
        }
    }

    /**
     * The single chunk covers everything from its current offset to the total. The chunk count is
     * persisted as 1 so a later resume stays in single-connection mode. markAsyncHandling then
     * starts, pauses or cancels the handler according to the current status.
     */
    private void startSingleConnection(final DownloadInfo2 downloadInfo2, final String s, final ResponseConnection responseConnection) throws BaseException {
        downloadInfo2.setSegmentLength(this.downloadInfo.getTotalBytes() - downloadInfo2.getCurrentOffset());
        this.downloadInfo.setChunkCount(1);
        this.cacheDao.updateChunkCount(this.downloadInfo.getId(), 1);
        this.singleDownloader = new DownloadResponseHandler(this.downloadInfo, s, responseConnection, downloadInfo2, this);
        this.markAsyncHandling();
    }

    /**
     * Several chunks are allowed only when all of these hold: task info exists, the task is not an
     * expired redownload, it is fresh or was already split into more than one chunk, chunk
     * downgrade has not been used, the server supports partial content, and the length is known.
     */
    private boolean isMultiChunkEnabled() {
        return this.downloadInfo != null && !this.downloadInfo.isExpiredRedownload() && (!this.hasDownloadedData || this.downloadInfo.getChunkCount() > 1) && !this.downloadInfo.isChunkDowngradeRetryUsed() && this.supportPartial && !this.unknownLength;
    }

    // Checks free space for the temp file and pre-allocates it.
    @Override
    public void allocateFileSpace(long t) throws BaseException {
        // Returns early for lengths DownloadUtils deems invalid. The space needed is the total
        // minus what the temp file already holds. Mode 1 tolerates low space by reserving part of
        // it and setting limitBytes for a later re-check; other modes demand the full amount. For
        // example, total 500 MB, a 100 MB temp file, 300 MB free and a 100 MB reserve give a need
        // of 400 MB, 200 MB usable, limitBytes of current plus 200 MB, and a 300 MB fallback
        // allocation.
        final String logSuffix = decrypt_string.decrypt(new int[]{15110, 75, 68});
        final String flagLabel = decrypt_string.decrypt(new int[]{38701, 1, 13, 64, 88, 94, 89, 126, 72, 89, 97, 72, 67, 74, 89, 69, 13, 16, 13});
        final String tempPath = this.downloadInfo.getTempPath();
        final String tempName = this.downloadInfo.getTempName();
        if (DownloadUtils.isInvalidLength(t)) {
            return;
        }
        final BufferedFileWriter p = DownloadUtils.createFileWriter(this.downloadInfo, tempPath, tempName, -1);
        try {
            final long length = new File(tempPath, tempName).length();
            long n = t - length;
            final long ut = DownloadUtils.getAvailableSpaceBytes(tempPath);
            final DownloadSettings byId = DownloadSettings.getById(this.downloadInfo.getId());
            final int checkMode = byId.getInt(decrypt_string.decrypt(new int[]{7900, 175, 172, 189, 191, 185, 131, 186, 181, 176, 176, 131, 172, 189, 174, 168, 131, 184, 179, 171, 178, 176, 179, 189, 184}), 0);
            final String messageTail = decrypt_string.decrypt(new int[]{53510, 38, 54});
            final String messageHead = decrypt_string.decrypt(new int[]{39984, 81, 70, 81, 89, 92, 81, 82, 92, 85, 99, 64, 81, 83, 85, 16});
            long allocateLength;
            boolean b;
            // In mode 1, limitBytes starts at 0. A need of 0 or less (temp file already full size)
            // is replaced by total minus current bytes before comparing with free space.
            if (checkMode == 1) {
                this.limitBytes = 0L;
                if (n <= 0L) {
                    n = this.downloadInfo.getTotalBytes() - this.downloadInfo.getCurBytes();
                }
                if (ut >= n) {
                    allocateLength = t;
                    b = true;
                }
                else {
                    DownloadLogger.warn(DownloadTaskRunner.TAG, decrypt_string.decrypt(new int[]{15587, 128, 139, 134, 128, 136, 176, 147, 130, 128, 134, 172, 149, 134, 145, 133, 143, 140, 148, 217, 195, 128, 140, 141, 151, 134, 141, 151, 175, 134, 141, 132, 151, 139, 195, 222, 195}) + DownloadUtils.bytesToMb(t) + decrypt_string.decrypt(new int[]{12786, 191, 176, 222, 210, 150, 157, 133, 156, 158, 157, 147, 150, 151, 150, 210, 207, 210}) + DownloadUtils.bytesToMb(length) + decrypt_string.decrypt(new int[]{18054, 203, 196, 170, 166, 244, 227, 247, 243, 239, 244, 227, 226, 166, 187, 166}) + DownloadUtils.bytesToMb(n) + decrypt_string.decrypt(new int[]{237, 160, 175, 193, 205, 140, 155, 140, 132, 129, 140, 143, 129, 136, 205, 208, 205}) + DownloadUtils.bytesToMb(ut) + logSuffix);
                    // No measurable free space is fatal (1052) unless a setting allows continuing.
                    // In that case b is false, so allocation failures below are ignored.
                    if (ut <= 0L) {
                        if (byId.getInt(decrypt_string.decrypt(new int[] { 60577, 197, 206, 214, 207, 205, 206, 192, 197, 254, 214, 201, 196, 207, 254, 210, 209, 192, 194, 196, 254, 207, 196, 198, 192, 213, 200, 215, 196 }), 0) != 1) {
                            throw new BaseException(1052, messageHead + (ut == 0L ? "=" : "<") + messageTail);
                        }
                        allocateLength = t;
                        b = false;
                    }
                    else {
                        // Keeps a reserve, 100 MB by default, out of the free space. A reserve of
                        // 0 or less uses all free space and leaves limitBytes at 0, so onProgress
                        // never re-checks.
                        final int reserveMb = byId.getInt(decrypt_string.decrypt(new int[] { 64475, 168, 171, 186, 184, 190, 132, 189, 178, 183, 183, 132, 182, 178, 181, 132, 176, 190, 190, 171, 132, 182, 185 }), 100);
                        long usable;
                        if (reserveMb <= 0) {
                            usable = ut;
                        }
                        else {
                            usable = ut - reserveMb * 1048576L;
                            DownloadLogger.warn(DownloadTaskRunner.TAG, decrypt_string.decrypt(new int[] { 30497, 66, 73, 68, 66, 74, 114, 81, 64, 66, 68, 110, 87, 68, 83, 71, 77, 78, 86, 27, 1, 76, 72, 79, 106, 68, 68, 81, 1, 28, 1 }) + reserveMb + decrypt_string.decrypt(new int[] { 53796, 105, 102, 8, 4, 71, 69, 74, 96, 75, 83, 74, 72, 75, 69, 64, 4, 25, 4 }) + DownloadUtils.bytesToMb(usable) + logSuffix);
                            if (usable <= 0L) {
                                throw new DiskSpaceException(ut, n);
                            }
                            this.limitBytes = this.downloadInfo.getCurBytes() + usable;
                        }
                        // Allocates only up to existing plus usable bytes when that stays below
                        // the total, so the temp file never claims the reserve.
                        if (length < t && usable + length <= t) {
                            allocateLength = usable + length;
                        }
                        else {
                            allocateLength = t;
                        }
                        b = true;
                    }
                }
            }
            else {
                // Outside mode 1, zero or negative free space fails as 1052 and any shortfall
                // throws DiskSpaceException, which onTaskError passes to the disk-space handler.
                if (ut <= 0L) {
                    throw new BaseException(1052, messageHead + (ut == 0L ? "=" : "<") + messageTail);
                }
                if (ut < n) {
                    throw new DiskSpaceException(ut, n);
                }
                allocateLength = t;
                b = true;
            }
            // The full size is tried first. On failure, the smaller allocation is tried only when
            // it lies strictly between the current file length and the total. Failures are fatal
            // (1040) only when b is true.
            try {
                p.truncate(t);
            }
            catch (Throwable t2) {
                DownloadLogger.error(DownloadTaskRunner.TAG, decrypt_string.decrypt(new int[]{38476, 47, 36, 41, 47, 39, 31, 60, 45, 47, 41, 3, 58, 41, 62, 42, 32, 35, 59, 118, 108, 63, 41, 56, 0, 41, 34, 43, 56, 36, 125, 108, 41, 108, 113, 108}) + t2 + flagLabel + b);
                if (allocateLength >= t || allocateLength <= 0L || allocateLength <= length) {
                    if (b) {
                        throw new BaseException(1040, t2);
                    }
                }
                else {
                    try {
                        p.truncate(allocateLength);
                    }
                    catch (Throwable t3) {
                        DownloadLogger.error(DownloadTaskRunner.TAG, decrypt_string.decrypt(new int[]{56679, 4, 15, 2, 4, 12, 52, 23, 6, 4, 2, 40, 17, 2, 21, 1, 11, 8, 16, 93, 71, 20, 2, 19, 43, 2, 9, 0, 19, 15, 85, 71, 2, 31, 71, 90, 71}) + t3 + flagLabel + b);
                        if (b) {
                            throw new BaseException(1040, t3);
                        }
                    }
                }
            }
        }
        finally {
            // The file writer is closed on every path, including the early throws for missing
            // space.
            DownloadUtils.closeAll(new Closeable[]{p});
        }
    }

    /**
     * Re-checks free space during the download and sets limitBytes. If space cannot be read, or
     * suffices for the rest, limitBytes is cleared. Otherwise, with a reserve above 0, the margin
     * is free space minus the reserve, and the next limit becomes current plus margin plus 1 MB.
     * For example, 200 MB written, 300 MB left, 250 MB free and a 100 MB reserve give a 351 MB
     * limit. A margin of 0 or less throws DiskSpaceException.
     */
    private void calculateChunkCountAndPrepare() throws BaseException {
        long tempPathBlockBytes = 0L;
        try {
            tempPathBlockBytes = DownloadUtils.getAvailableSpaceBytes(this.downloadInfo.getTempPath());
        }
        catch (BaseException ex) {}
        final String tag = DownloadTaskRunner.TAG;
        DownloadLogger.info(tag, decrypt_string.decrypt(new int[] { 59536, 243, 248, 245, 243, 251, 195, 224, 241, 243, 245, 223, 230, 245, 226, 246, 252, 255, 231, 217, 254, 192, 226, 255, 247, 226, 245, 227, 227, 170, 176, 241, 230, 241, 249, 252, 241, 242, 252, 245, 176, 173, 176 }) + DownloadUtils.bytesToMb(tempPathBlockBytes) + decrypt_string.decrypt(new int[] { 34868, 121, 118 }));
        if (tempPathBlockBytes > 0L) {
            final long n = this.downloadInfo.getTotalBytes() - this.downloadInfo.getCurBytes();
            if (tempPathBlockBytes < n) {
                final int p = DownloadSettings.getById(this.downloadInfo.getId()).getInt(decrypt_string.decrypt(new int[] { 16389, 118, 117, 100, 102, 96, 90, 99, 108, 105, 105, 90, 104, 108, 107, 90, 110, 96, 96, 117, 90, 104, 103 }), 100);
                if (p > 0) {
                    final long n2 = tempPathBlockBytes - p * 1048576L;
                    DownloadLogger.info(tag, decrypt_string.decrypt(new int[] { 32227, 128, 139, 134, 128, 136, 176, 147, 130, 128, 134, 172, 149, 134, 145, 133, 143, 140, 148, 170, 141, 179, 145, 140, 132, 145, 134, 144, 144, 217, 195, 142, 138, 141, 168, 134, 134, 147, 195, 195, 222, 195 }) + p + decrypt_string.decrypt(new int[] { 4119, 90, 85, 59, 55, 116, 118, 121, 83, 120, 96, 121, 123, 120, 118, 115, 55, 42, 55 }) + DownloadUtils.bytesToMb(n2) + decrypt_string.decrypt(new int[] { 34868, 121, 118 }));
                    if (n2 > 0L) {
                        this.limitBytes = this.downloadInfo.getCurBytes() + (n2 + 1048576L);
                        return;
                    }
                    this.limitBytes = 0L;
                    throw new DiskSpaceException(tempPathBlockBytes, n);
                }
            }
        }
        this.limitBytes = 0L;
    }

    /**
     * Wi-Fi-only tasks need a permission named by the setting string, and lack of it fails as
     * 1019. The two validity checks then throw their own exceptions. These are StatusException
     * types, which shouldRetry never retries.
     */
    private void checkWifiConditions() throws StatusException {
        if (this.downloadInfo.isOnlyWifi()) {
            final Context appContext = DownloadManager.getAppContext();
            final String permission = decrypt_string.decrypt(new int[] { 50024, 9, 6, 12, 26, 7, 1, 12, 70, 24, 13, 26, 5, 1, 27, 27, 1, 7, 6, 70, 41, 43, 43, 45, 59, 59, 55, 38, 45, 60, 63, 39, 58, 35, 55, 59, 60, 41, 60, 45 });
            if (!DownloadUtils.hasPermission(appContext, permission)) {
                final Object[] args = { permission };
                throw new StatusException(1019, String.format(decrypt_string.decrypt(new int[] { 53517, 105, 98, 122, 99, 97, 98, 108, 105, 45, 121, 108, 126, 102, 45, 99, 104, 104, 105, 45, 125, 104, 127, 96, 100, 126, 126, 100, 98, 99, 55, 40, 126 }), args));
            }
        }
        if (!this.downloadInfo.isDownloadWithWifiValid()) {
            throw new ErrorCode1013B();
        }
        if (!this.downloadInfo.isPauseReserveWithWifiValid()) {
            throw new ErrorCode1013A();
        }
    }

    /**
     * An empty save path fails as 1028 and an empty name as 1029. A missing directory is created;
     * if that fails, a setting enables 3 more tries 10 ms apart. Final failure is 1006 when under
     * 16384 bytes are free, otherwise 1030. A plain file in the way is deleted only if
     * DownloadPolicy allows, otherwise 1031.
     */
    private void checkSaveDirectory() throws BaseException {
        if (TextUtils.isEmpty(this.downloadInfo.getSavePath())) {
            throw new BaseException(1028, decrypt_string.decrypt(new int[] { 64995, 135, 140, 148, 141, 143, 140, 130, 135, 195, 144, 130, 149, 134, 179, 130, 151, 139, 195, 128, 130, 141, 195, 141, 140, 151, 195, 129, 134, 195, 134, 142, 147, 151, 154 }));
        }
        if (TextUtils.isEmpty(this.downloadInfo.getName())) {
            throw new BaseException(1029, decrypt_string.decrypt(new int[] { 26360, 156, 151, 143, 150, 148, 151, 153, 156, 216, 150, 153, 149, 157, 216, 155, 153, 150, 216, 150, 151, 140, 216, 154, 157, 216, 157, 149, 136, 140, 129 }));
        }
        final File file = new File(this.downloadInfo.getSavePath());
        if (!file.exists()) {
            boolean b = file.mkdirs();
            if (b || file.exists()) {
                return;
            }
            final DownloadSettings byId = DownloadSettings.getById(this.downloadInfo.getId());
            final String s = decrypt_string.decrypt(new int[] { 37207, 56, 39, 35, 8, 58, 60, 51, 62, 37, 8, 49, 54, 62, 59, 50, 51 });
            final String s2 = decrypt_string.decrypt(new int[] { 8693, 145, 154, 130, 155, 153, 154, 148, 145, 213, 134, 148, 131, 144, 165, 148, 129, 157, 213, 145, 156, 135, 144, 150, 129, 154, 135, 140, 213, 150, 148, 155, 213, 155, 154, 129, 213, 150, 135, 144, 148, 129, 144, 145, 207 });
            if (byId.getInt(s, 0) != 1) {
                throw new BaseException(1030, s2 + this.downloadInfo.getSavePath());
            }
            int n = 0;
            while (!b && n < 3) {
                try {
                    Thread.sleep(10L);
                }
                catch (InterruptedException ex) {
                    break;
                }
                b = file.mkdirs();
                ++n;
            }
            if (!b && !file.exists()) {
                if (DownloadUtils.getAvailableSpaceBytes(this.downloadInfo.getSavePath()) < 16384L) {
                    throw new BaseException(1006, s2 + this.downloadInfo.getSavePath());
                }
                throw new BaseException(1030, s2 + this.downloadInfo.getSavePath());
            }
        }
        else if (!file.isDirectory()) {
            if (!DownloadPolicy.allowDeleteFileInSavePath(this.downloadInfo)) {
                throw new BaseException(1031, decrypt_string.decrypt(new int[] { 13907, 55, 60, 36, 61, 63, 60, 50, 55, 115, 32, 50, 37, 54, 3, 50, 39, 59, 115, 58, 32, 115, 61, 60, 39, 115, 50, 115, 55, 58, 33, 54, 48, 39, 60, 33, 42, 105 }) + this.downloadInfo.getSavePath());
            }
            file.delete();
            if (!file.mkdirs() && !file.exists()) {
                throw new BaseException(1031, decrypt_string.decrypt(new int[] { 15158, 82, 89, 65, 88, 90, 89, 87, 82, 22, 69, 87, 64, 83, 102, 87, 66, 94, 22, 95, 69, 22, 88, 89, 66, 22, 82, 95, 68, 83, 85, 66, 89, 68, 79, 12, 70, 87, 66, 94, 11 }) + this.downloadInfo.getSavePath());
            }
        }
    }

    /**
     * Returns true when the saved data must be discarded: status 412, or a changed eTag while the
     * server supports ranges, or status 201 or 416 with bytes already saved. For example, 416 with
     * 0 bytes saved returns false, and with 500 bytes saved returns true.
     */
    private boolean shouldSkipRetry(final int n, final String s, final String s2) {
        boolean b = true;
        if (n == 412) {
            return true;
        }
        if (!TextUtils.isEmpty(s) && !TextUtils.isEmpty(s2) && !s.equals(s2) && (this.acceptRanges || this.supportPartial)) {
            return true;
        }
        if (n != 201) {
            if (n != 416) {
                return false;
            }
        }
        if (this.downloadInfo.getCurBytes() <= 0L) {
            b = false;
        }
        return b;
    }

    /**
     * Deletes chunk rows, segments and files, clears hasDownloadedData, resets the record with the
     * given eTag and saves it. It always ends by throwing RetryableException, so
     * runDownloadWithRetry spends one retry and restarts from byte 0.
     */
    private void resetForEtagChange(final String eTag, final String s) throws RetryableException {
        this.cacheDao.removeAllDownloadChunks(this.downloadInfo.getId());
        this.cacheDao.removeSegments(this.downloadInfo.getId());
        DownloadUtils.deleteDownloadFiles(this.downloadInfo);
        this.hasDownloadedData = false;
        this.downloadInfo.resetDataForEtagEndure(eTag);
        this.cacheDao.updateDownloadInfo(this.downloadInfo);
        throw new RetryableException(s);
    }

    /**
     * Parses a head or full response into task state and rejects unusable ones. For head responses
     * (not ResponseConnection), problems become exceptions that connectWithFallback swallows
     * before retrying with a full connection; for full connections, stale data is wiped through
     * resetForEtagChange. The total size, eTag and file name finally go to setTotalInfo.
     */
    @Override
    public void onResponse(final String s, final HttpResponse2 t2, final long n) throws BaseException, RetryableException {
        final String logSeparator = decrypt_string.decrypt(new int[] { 10940, 156, 222, 217, 218, 211, 206, 217, 129 });
        final String logSeparator2 = decrypt_string.decrypt(new int[] { 9403, 155, 216, 206, 201, 134 });
        final String logPrefix = decrypt_string.decrypt(new int[] { 26609, 149, 146, 144, 146, 153, 148, 204, 131, 148, 130, 129, 158, 159, 130, 148, 178, 158, 149, 148, 204 });
        if (t2 == null) {
            return;
        }
        try {
            final ResponseInfo responseInfo = new ResponseInfo(s, t2);
            final int e = responseInfo.responseCode;
            final String mimeType = responseInfo.getMimeType();
            // MIME type is filled only when the task has none, so a type set by the caller is
            // never overwritten.
            if (TextUtils.isEmpty(this.downloadInfo.getMimeType()) && !TextUtils.isEmpty(mimeType)) {
                this.downloadInfo.setMimeType(mimeType);
            }
            // Range support is written to downloadInfo as well as the field, so the saved record
            // knows whether a later resume is possible.
            this.supportPartial = responseInfo.isSupportPartial();
            this.downloadInfo.setSupportPartial(this.supportPartial);
            this.acceptRanges = responseInfo.isAcceptRanges();
            final String geteTag = this.downloadInfo.geteTag();
            String newEtag = responseInfo.getEtag();
            final String lastModified = responseInfo.getLastModified();
            final String cacheControl = responseInfo.getCacheControl();
            DownloadLogger.debug(DownloadTaskRunner.TAG, logPrefix + e + decrypt_string.decrypt(new int[] { 64752, 208, 156, 145, 131, 132, 175, 157, 159, 148, 153, 150, 153, 149, 148, 205 }) + lastModified + decrypt_string.decrypt(new int[] { 12844, 12, 111, 109, 111, 100, 105, 115, 111, 99, 98, 120, 126, 99, 96, 17 }) + cacheControl + decrypt_string.decrypt(new int[] { 24434, 82, 31, 19, 10, 95, 19, 21, 23, 79 }) + responseInfo.getMaxAge() + decrypt_string.decrypt(new int[] { 29319, 167, 238, 244, 195, 226, 235, 226, 243, 226, 196, 230, 228, 239, 226, 206, 225, 196, 239, 226, 228, 236, 193, 230, 238, 235, 226, 227, 186 }) + this.downloadInfo.isDeleteCacheIfCheckFailed());
            DownloadLogger.debug(DownloadTaskRunner.TAG, decrypt_string.decrypt(new int[] { 15947, 47, 40, 42, 40, 35, 46, 118, 45, 34, 57, 56, 63, 4, 45, 45, 56, 46, 63, 118 }) + n + logSeparator2 + lastModified + logSeparator + this.downloadInfo.getLastModified() + logSeparator2 + responseInfo.getContentRange() + logSeparator + this.downloadInfo.getTotalBytes());
            // max-age is in seconds and the expiry in milliseconds; for example, max-age 60 sets
            // expiry to now plus 60000.
            if (!TextUtils.isEmpty(cacheControl)) {
                this.downloadInfo.setCacheControl(cacheControl);
                if (responseInfo.getMaxAge() > 0L) {
                    this.downloadInfo.setCacheExpiredTime(System.currentTimeMillis() + responseInfo.getMaxAge() * 1000L);
                }
            }
            // During a conditional redownload, a 304, or a Last-Modified equal to the stored one
            // (when one is stored or deletion on failed checks is off), means the file is still
            // current, so the run ends with FileExistsException. Otherwise the old files are
            // deleted and the download proceeds.
            if (this.downloadInfo.isExpiredRedownload() && this.isRedownload && !TextUtils.isEmpty(this.lastErrorMessage)) {
                final boolean notModified = e == 304 || ((!TextUtils.isEmpty(this.downloadInfo.getLastModified()) || !this.downloadInfo.isDeleteCacheIfCheckFailed()) && TextUtils.equals(lastModified, this.downloadInfo.getLastModified()));
                if (!notModified) {
                    DownloadUtils.deleteDownloadFiles(this.downloadInfo);
                }
                else {
                    DownloadLogger.debug(DownloadTaskRunner.TAG, logPrefix + e + decrypt_string.decrypt(new int[] { 46342, 38, 106, 103, 117, 114, 75, 105, 98, 111, 96, 111, 99, 98, 38, 104, 105, 114, 38, 101, 110, 103, 104, 97, 99, 98, 42, 38, 115, 117, 99, 38, 106, 105, 101, 103, 106, 38, 96, 111, 106, 99, 38, 38 }) + lastModified);
                    throw new FileExistsException(this.lastErrorMessage);
                }
            }
            final String fallbackText = decrypt_string.decrypt(new int[] { 59302 });
            // Resuming from a nonzero offset after the file's Last-Modified changed would mix
            // versions, so saved data is reset.
            if (n > 0L && this.downloadInfo.isExpiredRedownload() && !TextUtils.equals(lastModified, this.downloadInfo.getLastModified())) {
                DownloadLogger.debug(DownloadTaskRunner.TAG, decrypt_string.decrypt(new int[] { 16724, 48, 55, 53, 55, 60, 49, 116, 55, 48, 58, 116, 50, 61, 56, 49, 116, 55, 60, 53, 58, 51, 49, 120, 116, 39, 59, 116, 38, 49, 32, 38, 45 }));
                this.resetForEtagChange(fallbackText, decrypt_string.decrypt(new int[] { 34761, 170, 173, 167, 233, 175, 160, 165, 172, 233, 170, 161, 168, 167, 174, 172, 173 }));
            }
            if (!TextUtils.isEmpty(lastModified)) {
                this.downloadInfo.setLastModified(lastModified);
            }
            // For full connections, validator or status problems found by shouldSkipRetry reset
            // the data. When the old and new eTag are equal, the fallback value is stored instead.
            // Head responses throw 1002 so the caller falls back to a full connection.
            if (this.shouldSkipRetry(e, geteTag, newEtag)) {
                if (!(t2 instanceof ResponseConnection)) {
                    throw new HttpStatusException(1002, e, fallbackText);
                }
                if (!TextUtils.isEmpty(geteTag) && geteTag.equals(newEtag)) {
                    newEtag = fallbackText;
                }
                this.resetForEtagChange(newEtag, decrypt_string.decrypt(new int[] { 40254, 91, 106, 95, 89, 30, 81, 88, 30, 77, 91, 76, 72, 91, 76, 30, 88, 87, 82, 91, 30, 93, 86, 95, 80, 89, 91, 90 }));
            }
            // Without partial-content or range support the response is rejected. A 403 becomes
            // 1047, which onTaskError routes to the forbidden handler; every other status becomes
            // 1004.
            if (!this.supportPartial && !this.acceptRanges) {
                if (e == 403) {
                    throw new BaseException(1047, decrypt_string.decrypt(new int[] { 63007, 109, 122, 108, 111, 112, 113, 108, 122, 63, 124, 112, 123, 122, 63, 122, 109, 109, 112, 109, 63, 37, 63, 43, 47, 44 }));
                }
                throw new HttpStatusException(1004, e, decrypt_string.decrypt(new int[] { 28594, 192, 215, 193, 194, 221, 220, 193, 215, 146, 209, 221, 214, 215, 146, 215, 192, 192, 221, 192, 146, 136, 146 }) + e);
            }
            // A range-capable server answering a resume request from a nonzero offset resets the
            // saved data on a full connection and fails as 1004 on a head response.
            if (this.acceptRanges && n > 0L) {
                if (t2 instanceof ResponseConnection) {
                    this.resetForEtagChange(fallbackText, decrypt_string.decrypt(new int[] { 56322, 106, 118, 118, 114, 34, 106, 103, 99, 102, 34, 112, 103, 115, 119, 103, 113, 118, 34, 108, 109, 118, 34, 113, 119, 114, 114, 109, 112, 118 }));
                }
                else {
                    throw new BaseException(1004, decrypt_string.decrypt(new int[] { 63580, 53, 47, 14, 57, 47, 44, 51, 50, 47, 57, 26, 46, 51, 49, 30, 57, 59, 53, 50, 124, 62, 41, 40, 124, 58, 53, 46, 47, 40, 19, 58, 58, 47, 57, 40, 124, 98, 124, 108 }));
                }
            }
            final long t3 = responseInfo.getContentLength();
            // A head response of unknown length is rejected when DownloadPolicy forbids unknown
            // lengths, so the full connection decides instead.
            if (!(t2 instanceof ResponseConnection) && t3 < 0L && DownloadPolicy.isUnknownLengthForbidden(this.downloadInfo)) {
                throw new BaseException(1004, fallbackText);
            }
            String p;
            if (TextUtils.isEmpty(this.downloadInfo.getName())) {
                p = DownloadUtils.getFileNameFromResponse(t2, this.downloadInfo.getUrl());
            }
            else {
                p = fallbackText;
            }
            // Chunked transfer has no length, so unknownLength forces single-chunk mode and the
            // total is recorded as -1.
            final boolean chunked = responseInfo.isChunked();
            this.unknownLength = chunked;
            if (!chunked && t3 == 0L && !(t2 instanceof ResponseConnection)) {
                throw new BaseException(1004, fallbackText);
            }
            long contentBytes;
            // Total size comes from the Content-Range header when present and a setting (default
            // true) allows it; otherwise it is the start offset plus the content length. For
            // example, resuming at 400 with a content length of 600 gives a total of 1000.
            if (chunked) {
                contentBytes = -1L;
            }
            else {
                final String headerValue = DownloadUtils.getResponseHeader(t2, decrypt_string.decrypt(new int[] { 37472, 35, 15, 14, 20, 5, 14, 20, 77, 50, 1, 14, 7, 5 }));
                DownloadLogger.info(DownloadTaskRunner.TAG, decrypt_string.decrypt(new int[] { 40690, 148, 155, 128, 129, 134, 177, 157, 156, 156, 151, 145, 134, 155, 157, 156, 200, 210, 145, 157, 156, 134, 151, 156, 134, 160, 147, 156, 149, 151, 210, 207, 210 }) + headerValue);
                if (!TextUtils.isEmpty(headerValue) && this.settings.getBoolean(decrypt_string.decrypt(new int[] { 47136, 70, 73, 88, 127, 71, 69, 84, 127, 84, 79, 84, 65, 76, 127, 66, 89, 84, 69, 83 }), true)) {
                    contentBytes = DownloadUtils.parseTotalLength(headerValue);
                    DownloadLogger.info(DownloadTaskRunner.TAG, decrypt_string.decrypt(new int[] { 8566, 16, 31, 4, 5, 2, 53, 25, 24, 24, 19, 21, 2, 31, 25, 24, 76, 86, 71, 86, 2, 25, 2, 23, 26, 58, 19, 24, 17, 2, 30, 86, 75, 86 }) + contentBytes);
                }
                else {
                    contentBytes = n + t3;
                    DownloadLogger.error(DownloadTaskRunner.TAG, decrypt_string.decrypt(new int[] { 10684, 218, 213, 206, 207, 200, 255, 211, 210, 210, 217, 223, 200, 213, 211, 210, 134, 156, 142, 156, 200, 211, 200, 221, 208, 240, 217, 210, 219, 200, 212, 156, 129, 156 }) + contentBytes + decrypt_string.decrypt(new int[] { 7472, 28, 16, 83, 95, 94, 68, 85, 94, 68, 124, 85, 94, 87, 68, 88, 16, 13, 16 }) + t3);
                }
            }
            // A keyed task whose known total differs from the new one is treated as a changed
            // file: head responses fail as 1002 and full connections reset the saved data.
            if (!TextUtils.isEmpty(this.downloadInfo.getTaskKey()) && this.downloadInfo.getTotalBytes() > 0L && contentBytes != this.downloadInfo.getTotalBytes()) {
                if (!(t2 instanceof ResponseConnection)) {
                    throw new HttpStatusException(1002, e, fallbackText);
                }
                this.resetForEtagChange(fallbackText, decrypt_string.decrypt(new int[] { 53587, 53, 58, 63, 54, 115, 39, 60, 39, 50, 63, 31, 54, 61, 52, 39, 59, 115, 48, 59, 50, 61, 52, 54, 55 }));
            }
            if (this.handleStopStatus()) {
                return;
            }
            // With the setting equal to 1, a mismatch with the expected file length fails as 1070,
            // which consumeRetry treats as an exhausted budget.
            if (this.downloadInfo.getExpectFileLength() > 0L && DownloadSettings.getById(this.downloadInfo.getId()).getInt(decrypt_string.decrypt(new int[] { 16308, 210, 219, 198, 215, 209, 235, 215, 220, 209, 215, 223, 235, 210, 221, 216, 209, 235, 216, 209, 218, 211, 192, 220 })) == 1 && this.downloadInfo.getExpectFileLength() != contentBytes) {
                throw new BaseException(1070, decrypt_string.decrypt(new int[] { 43181, 200, 213, 221, 200, 206, 217, 235, 196, 193, 200, 225, 200, 195, 202, 217, 197, 141, 144, 141 }) + this.downloadInfo.getExpectFileLength() + decrypt_string.decrypt(new int[] { 29606, 134, 138, 134, 210, 201, 210, 199, 202, 234, 195, 200, 193, 210, 206, 134, 155, 134 }) + contentBytes);
            }
            this.statusDispatcher.setTotalInfo(contentBytes, newEtag, p);
        }
        catch (BaseException ex) {
            // Both exception types are rethrown unchanged so runDownloadWithRetry can handle them
            // separately; only other throwables are converted by parseException.
            throw ex;
        }
        catch (RetryableException ex) {
            throw ex;
        }
        catch (Throwable t4) {
            DownloadUtils.parseException(t4, decrypt_string.decrypt(new int[] { 36875, 67, 106, 101, 111, 103, 110, 77, 98, 121, 120, 127, 72, 100, 101, 101, 110, 104, 127, 98, 100, 101 }));
        }
    }

    public boolean isAlive() {
        return this.isRunning.get();
    }

    /**
     * Returns 0 when the runner was built without task info.
     */
    public int getDownloadId() {
        int id = 0;
        if (this.downloadInfo != null) {
            id = this.downloadInfo.getId();
        }
        return id;
    }

    /**
     * Records when preparation started so executeDownload can add the waiting time to the
     * prepare-time statistic.
     */
    public void prepareDownload() {
        this.downloadStartTime = System.currentTimeMillis();
        this.statusDispatcher.prepare();
    }

    /**
     * The current byte count is recomputed from the saved chunk offsets and overwritten; a
     * mismatch is logged first. With no saved data and no redownload pending, leftover chunk rows,
     * segments and files are deleted so the attempt starts clean.
     */
    private void checkCurBytes() {
        final long q = DownloadUtils.getTotalOffset(this.downloadInfo);
        final long curBytes = this.downloadInfo.getCurBytes();
        if (q != curBytes) {
            DownloadLogger.warn(DownloadTaskRunner.TAG, decrypt_string.decrypt(new int[] { 55866, 89, 82, 95, 89, 81, 110, 91, 73, 81, 121, 91, 84, 104, 95, 73, 79, 87, 95, 0, 26, 85, 92, 92, 73, 95, 78, 26, 7, 26 }) + q + decrypt_string.decrypt(new int[] { 48614, 202, 198, 133, 147, 148, 164, 159, 146, 131, 149, 198, 219, 198 }) + curBytes);
        }
        this.downloadInfo.setCurBytes(q);
        this.hasDownloadedData = (q > 0L);
        if (!this.hasDownloadedData && !this.isRedownload) {
            DownloadLogger.info(DownloadTaskRunner.TAG, decrypt_string.decrypt(new int[] { 59987, 48, 59, 54, 48, 56, 7, 50, 32, 56, 16, 50, 61, 1, 54, 32, 38, 62, 54, 105, 115, 55, 54, 63, 54, 39, 54, 18, 63, 63, 23, 60, 36, 61, 63, 60, 50, 55, 21, 58, 63, 54, 32 }));
            this.cacheDao.removeAllDownloadChunks(this.downloadInfo.getId());
            this.cacheDao.removeSegments(this.downloadInfo.getId());
            DownloadUtils.deleteDownloadFiles(this.downloadInfo);
        }
    }

    /**
     * Called by workers as bytes arrive. Passing limitBytes triggers a free-space re-check, which
     * may move the limit or throw DiskSpaceException into the worker. The dispatcher's answer is
     * passed back to the worker.
     */
    @Override
    public boolean onProgress(final long n) throws BaseException {
        if (this.limitBytes > 0L && this.downloadInfo.getCurBytes() > this.limitBytes) {
            this.calculateChunkCountAndPrepare();
        }
        return this.statusDispatcher.addProgress(n);
    }

    /**
     * Single-chunk runs never fill the worker list, so removal is skipped; otherwise it locks this
     * instance against concurrent removals.
     */
    @Override
    public void removeChunk(final DownloadWorker downloadWorker) {
        if (!this.isSingleChunk) {
            synchronized (this) {
                this.chunkRunnables.remove(downloadWorker);
            }
        }
    }

    /**
     * With a segment task present, connection errors are not retried once at least one retry has
     * been spent. Invalid response data is always retried, deleting the files once in single-chunk
     * mode. Otherwise a retry needs budget left, a backup URL, or error 1011 or an SSL handshake
     * cause with HTTP replacement allowed. StatusException is never retried.
     */
    @Override
    public boolean shouldRetry(final BaseException ex) {
        final ChunkDownloadTask segmentWorker = this.segmentWorker;
        if (segmentWorker != null && DownloadUtils.isConnectionError(ex) && this.retryCountRemaining.get() < this.downloadInfo.getRetryCount()) {
            return false;
        }
        if (DownloadUtils.isResponseDataInvalid(ex)) {
            if (this.isSingleChunk && !this.cacheDeleted) {
                DownloadUtils.deleteDownloadFiles(this.downloadInfo);
                this.cacheDeleted = true;
            }
            return true;
        }
        final AtomicInteger remaining = this.retryCountRemaining;
        return ((remaining != null && remaining.get() > 0) || this.downloadInfo.hasNextBackupUrl() || ((ex != null && (ex.getErrorCode() == 1011 || (ex.getCause() != null && ex.getCause() instanceof SSLHandshakeException))) && this.downloadInfo.canReplaceHttpForRetry())) && !(ex instanceof StatusException);
    }

    /**
     * Records the failure and cancels the workers; the ERROR status is turned into a failure
     * callback later by finishDownload through dispatchStatus.
     */
    @Override
    public void onError(final BaseException lastException) {
        DownloadLogger.debug(DownloadTaskRunner.TAG, decrypt_string.decrypt(new int[] { 47013, 202, 203, 224, 215, 215, 202, 215, 159 }) + lastException.getMessage());
        this.status = RunStatus.ERROR;
        this.lastException = lastException;
        this.cancelChunks();
    }

    /**
     * Logs the caller's stack for diagnosis, then wipes chunk rows, segments, files and the
     * record's data. Failures are only logged, so error handling can continue.
     */
    private void clearCacheAndReset() {
        DownloadLogger.warn(DownloadTaskRunner.TAG, decrypt_string.decrypt(new int[] { 24178, 17, 30, 23, 19, 0, 49, 7, 0, 0, 23, 28, 6, 54, 29, 5, 28, 30, 29, 19, 22, 54, 19, 6, 19, 72, 72 }) + Log.getStackTraceString(new Throwable()));
        try {
            this.cacheDao.removeAllDownloadChunks(this.downloadInfo.getId());
            this.cacheDao.removeSegments(this.downloadInfo.getId());
            DownloadUtils.deleteDownloadFiles(this.downloadInfo);
            this.hasDownloadedData = false;
            this.downloadInfo.resetDataForEtagEndure(decrypt_string.decrypt(new int[] { 23179 }));
            this.cacheDao.updateDownloadInfo(this.downloadInfo);
        }
        catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Marks chunk downgrade as used, so isMultiChunkEnabled returns false and the next attempt
     * runs as a single chunk. handleError with false always wipes the cache, because the old
     * multi-chunk layout cannot be reused.
     */
    @Override
    public void onChunkDowngradeRetry(final BaseException lastException) {
        if (this.downloadInfo != null) {
            this.downloadInfo.setChunkDowngradeRetryUsed(true);
        }
        this.handleError(lastException, false);
    }

    /**
     * Sets RETRY so dispatchStatus requests another pass, and stops the workers. The cache is
     * wiped when b is false or when a retry is still available. When b is true and consumeRetry
     * finds the budget spent, it fails the task instead, replacing RETRY with ERROR.
     */
    @Override
    public void handleError(final BaseException lastException, final boolean b) {
        DownloadLogger.debug(DownloadTaskRunner.TAG, decrypt_string.decrypt(new int[] { 56470, 249, 248, 215, 250, 250, 213, 254, 227, 248, 253, 196, 243, 226, 228, 239, 193, 255, 226, 254, 196, 243, 229, 243, 226 }));
        this.status = RunStatus.RETRY;
        this.lastException = lastException;
        this.cancelChunks();
        if (!b || !this.consumeRetry(lastException)) {
            this.clearCacheAndReset();
        }
    }

    /**
     * Iterates over a clone so workers removing themselves through removeChunk do not disturb the
     * loop.
     */
    private void cancelChunks() {
        try {
            final ArrayList<DownloadWorker> list = (ArrayList<DownloadWorker>) this.chunkRunnables.clone();
            for (final DownloadWorker downloadWorker : list) {
                if (downloadWorker != null) {
                    downloadWorker.cancel();
                }
            }
        }
        catch (Throwable t) {
            DownloadLogger.info(DownloadTaskRunner.TAG, decrypt_string.decrypt(new int[] { 52343, 20, 22, 25, 20, 18, 27, 54, 27, 27, 52, 31, 2, 25, 28, 37, 2, 25, 25, 22, 21, 27, 18, 77, 87 }) + t.toString());
        }
    }

    /**
     * Stores the forbidden backup URLs, noting whether the runner was already waiting for an async
     * handler, and asks the task manager to start the async handling task for this id.
     */
    private void applyForbiddenUrls(final List<String> forbiddenBackupUrls) {
        if (forbiddenBackupUrls == null || forbiddenBackupUrls.isEmpty()) {
            return;
        }
        this.downloadInfo.setForbiddenBackupUrls(forbiddenBackupUrls, this.status == RunStatus.WAITING_ASYNC_HANDLER);
        final DownloadTaskManager downloadSettingImpl = DownloadManager.getDownloadTaskManager();
        if (downloadSettingImpl != null) {
            downloadSettingImpl.tryStartAsyncHandleTask(this.downloadInfo.getId());
        }
    }

    /**
     * Invoked when the disk-space handler reports cleanup; a pause or cancel requested in the
     * meantime takes precedence, so no async restart is attempted.
     */
    private void tryStartAsync() {
        if (this.handleStopStatus()) {
            return;
        }
        final DownloadTaskManager downloadSettingImpl = DownloadManager.getDownloadTaskManager();
        if (downloadSettingImpl != null) {
            downloadSettingImpl.tryStartAsyncHandleTask(this.downloadInfo.getId());
        }
    }

    /**
     * Chunk-level failure. Forbidden (1047) and insufficient-space errors take the task-level
     * path. Otherwise the chunk's n unsaved bytes are subtracted from the current count and saved.
     * If the retry budget is spent, consumeRetry has failed the task. Outside async handling, and
     * when the task asks for it, the worker thread sleeps the computed retry delay before CONTINUE
     * tells the worker to retry.
     */
    @Override
    public RetryCheckStatus onChunkError(final DownloadInfo2 downloadInfo2, final BaseException lastException, final long n) {
        if (this.isStopped()) {
            return RetryCheckStatus.RETURN;
        }
        if (lastException != null && (lastException.getErrorCode() == 1047 || DownloadUtils.isInsufficientSpaceError(lastException))) {
            return this.onTaskError(lastException, n);
        }
        this.lastException = lastException;
        this.downloadInfo.increaseCurBytes(-n);
        this.cacheDao.updateDownloadInfo(this.downloadInfo);
        if (this.consumeRetry(lastException)) {
            return RetryCheckStatus.RETURN;
        }
        this.statusDispatcher.handleRetryError(downloadInfo2, lastException, this.status == RunStatus.ASYNC_HANDLE);
        if (this.status != RunStatus.ASYNC_HANDLE && this.downloadInfo.isNeedRetryDelay()) {
            final long calculateRetryDelay = this.calculateRetryDelay();
            if (calculateRetryDelay > 0L) {
                DownloadLogger.info(DownloadTaskRunner.TAG, decrypt_string.decrypt(new int[] { 62669, 162, 163, 158, 164, 163, 170, 161, 168, 142, 165, 184, 163, 166, 159, 168, 185, 191, 180, 237, 186, 164, 185, 165, 237, 169, 168, 161, 172, 180, 237, 185, 164, 160, 168, 237 }) + calculateRetryDelay);
                try {
                    Thread.sleep(calculateRetryDelay);
                }
                catch (Throwable t) {
                    DownloadLogger.warn(DownloadTaskRunner.TAG, decrypt_string.decrypt(new int[] { 38993, 62, 63, 2, 56, 63, 54, 61, 52, 18, 57, 36, 63, 58, 3, 52, 37, 35, 40, 107 }) + t.getMessage());
                }
            }
        }
        return RetryCheckStatus.CONTINUE;
    }

    /**
     * Task-level failure, with n rolled back and saved before the stop check so the record stays
     * accurate even when paused. 1047 goes to the forbidden handler once, insufficient space goes
     * to the disk-space handler, and everything else spends a retry. A handler that answers later
     * leaves the runner in WAITING_ASYNC_HANDLER. Otherwise the dispatcher handles the error,
     * returning RETURN in async mode and CONTINUE otherwise.
     */
    @Override
    public RetryCheckStatus onTaskError(final BaseException lastException, final long n) {
        this.lastException = lastException;
        this.downloadInfo.increaseCurBytes(-n);
        this.cacheDao.updateDownloadInfo(this.downloadInfo);
        if (this.isStopped()) {
            return RetryCheckStatus.RETURN;
        }
        boolean handled;
        if (lastException != null && lastException.getErrorCode() == 1047) {
            // Without a forbidden handler, or after it was already tried, the 403 is handled like
            // any other error by spending a retry.
            if (this.forbiddenHandler == null || this.downloadInfo.isForbiddenRetryed()) {
                if (this.consumeRetry(lastException)) {
                    return RetryCheckStatus.RETURN;
                }
                handled = false;
            }
            else {
                final ForbiddenCallback urlCallback = new ForbiddenCallback() {
                    @Override
                    public void onForbiddenUrls(final List<String> list) {
                        super.onForbiddenUrls(list);
                        applyForbiddenUrls(list);
                    }
                };
                // The retried flag is set whatever the handler answers, so a task consults the
                // forbidden handler at most once. If the handler accepts but has not called back
                // yet, the runner stops its workers and waits for applyForbiddenUrls.
                final boolean accepted = this.forbiddenHandler.onForbidden(urlCallback);
                this.downloadInfo.setForbiddenRetryed();
                if (!accepted) {
                    handled = false;
                }
                else {
                    if (!urlCallback.isCalled()) {
                        this.cancelChunks();
                        this.statusDispatcher.markAsyncHandling();
                        this.status = RunStatus.WAITING_ASYNC_HANDLER;
                        return RetryCheckStatus.RETURN;
                    }
                    handled = true;
                }
            }
        }
        else if (!DownloadUtils.isInsufficientSpaceError(lastException)) {
            if (this.consumeRetry(lastException)) {
                return RetryCheckStatus.RETURN;
            }
            handled = false;
        }
        else {
            // Without a disk-space handler, lack of space is fatal at once.
            if (this.diskSpaceHandler == null) {
                this.onError(lastException);
                return RetryCheckStatus.RETURN;
            }
            final AtomicBoolean completed = new AtomicBoolean(false);
            final DiskSpaceCallback diskCallback = new DiskSpaceCallback() {
                @Override
                public void onDiskCleaned() {
                    synchronized (DownloadTaskRunner.this) {
                        completed.set(true);
                        tryStartAsync();
                    }
                }
            };
            long availableSpace;
            long requiredSpace;
            // Sizes come from the DiskSpaceException when available; otherwise the total is
            // requested and available space is unknown (-1).
            if (lastException instanceof DiskSpaceException) {
                final DiskSpaceException spaceException = (DiskSpaceException) lastException;
                availableSpace = spaceException.getAvailableSpace();
                requiredSpace = spaceException.getRequiredSpace();
            }
            else {
                requiredSpace = this.downloadInfo.getTotalBytes();
                availableSpace = -1L;
            }
            // Holding the lock keeps onDiskCleaned, which also locks this instance, from running
            // between the handler call and the completed check, so a cleanup is never missed.
            synchronized (this) {
                // A declining handler fails the task, unless the runner is already waiting for an
                // async handler.
                if (!this.diskSpaceHandler.handleDiskSpace(availableSpace, requiredSpace, diskCallback)) {
                    if (this.status == RunStatus.WAITING_ASYNC_HANDLER) {
                        return RetryCheckStatus.RETURN;
                    }
                    this.onError(lastException);
                    return RetryCheckStatus.RETURN;
                }
                // Unless the setting is true, the byte counts are verified, and a mismatch wipes
                // the saved data before the retry; the result itself is not used.
                if (!DownloadSettings.getById(this.downloadInfo.getId()).getBoolean(decrypt_string.decrypt(new int[] { 61796, 10, 11, 16, 59, 0, 1, 8, 1, 16, 1, 59, 19, 12, 1, 10, 59, 7, 8, 1, 5, 10, 59, 23, 20, 5, 7, 1 }), false)) {
                    this.verifyDownloadedBytes();
                }
                // Cleanup not finished yet: the runner stops its workers once and waits;
                // onDiskCleaned later restarts it through tryStartAsync.
                if (!completed.get()) {
                    if (this.status != RunStatus.WAITING_ASYNC_HANDLER) {
                        this.status = RunStatus.WAITING_ASYNC_HANDLER;
                        this.cancelChunks();
                        this.statusDispatcher.markAsyncHandling();
                    }
                    return RetryCheckStatus.RETURN;
                }
            }
            if (this.consumeRetry(lastException)) {
                return RetryCheckStatus.RETURN;
            }
            handled = true;
        }
        // shouldSkipRetry() always returns false, so this branch never cancels the workers.
        if (!handled && this.shouldSkipRetry()) {
            this.cancelChunks();
        }
        this.statusDispatcher.handleError(lastException, this.status == RunStatus.ASYNC_HANDLE);
        return (this.status == RunStatus.ASYNC_HANDLE) ? RetryCheckStatus.RETURN : RetryCheckStatus.CONTINUE;
    }

    // Returns true when no retry is left and the task has been failed.
    private boolean consumeRetry(final BaseException ex) {
        // An empty budget, or error 1070, first tries the next backup URL with that URL's budget.
        // Next it tries switching HTTPS to HTTP for error 1011 or an SSL handshake cause, with the
        // normal budget. Otherwise the task fails. After a switch nothing is decremented. In the
        // normal case one retry is spent unless ASYNC_HANDLE is active; for example, 2 left
        // becomes 1 and the method returns false. A missing counter fails as 1043.
        final AtomicInteger remaining = this.retryCountRemaining;
        boolean decrease = true;
        if (remaining != null) {
            if (remaining.get() <= 0 || (ex != null && ex.getErrorCode() == 1070)) {
                if (this.downloadInfo.trySwitchToNextBackupUrl()) {
                    this.retryCountRemaining.set(this.downloadInfo.getBackUpUrlRetryCount());
                    this.downloadInfo.updateCurRetryTime(this.retryCountRemaining.get());
                }
                else if (ex != null && (ex.getErrorCode() == 1011 || (ex.getCause() != null && ex.getCause() instanceof SSLHandshakeException)) && this.downloadInfo.canReplaceHttpForRetry()) {
                    this.retryCountRemaining.set(this.downloadInfo.getRetryCount());
                    this.downloadInfo.updateCurRetryTime(this.retryCountRemaining.get());
                    this.downloadInfo.setHttpsToHttpRetryUsed(true);
                }
                else {
                    final int errorCode = ex.getErrorCode();
                    final Object[] args = { String.valueOf(this.retryCountRemaining), String.valueOf(this.downloadInfo.getRetryCount()), ex.getErrorMessage() };
                    final String s = String.format(decrypt_string.decrypt(new int[]{60590, 220, 203, 218, 220, 215, 142, 200, 193, 220, 142, 203, 214, 205, 203, 222, 218, 199, 193, 192, 130, 142, 204, 219, 218, 142, 205, 219, 220, 220, 203, 192, 218, 142, 220, 203, 218, 220, 215, 142, 218, 199, 195, 203, 142, 148, 142, 139, 221, 142, 130, 142, 220, 203, 218, 220, 215, 142, 250, 199, 195, 203, 142, 139, 221, 142, 207, 194, 194, 142, 219, 221, 203, 202, 130, 142, 194, 207, 221, 218, 142, 203, 220, 220, 193, 220, 142, 199, 221, 142, 139, 221}), args);
                    this.onError(new BaseException(errorCode, s));
                    return true;
                }
                decrease = false;
            }
            if (this.status != RunStatus.ASYNC_HANDLE && decrease) {
                this.downloadInfo.updateCurRetryTime(this.retryCountRemaining.decrementAndGet());
            }
            return false;
        }
        final String s = decrypt_string.decrypt(new int[]{26795, 217, 206, 223, 217, 210, 139, 205, 196, 217, 139, 206, 211, 200, 206, 219, 223, 194, 196, 197, 135, 139, 201, 222, 223, 139, 217, 206, 223, 202, 194, 197, 139, 217, 206, 223, 217, 210, 139, 223, 194, 198, 206, 139, 194, 216, 139, 197, 222, 199, 199, 135, 139, 199, 202, 216, 223, 139, 206, 217, 217, 196, 217, 139, 194, 216, 139, 145}) + ex.getErrorMessage();
        this.onError(new BaseException(1043, s));
        return true;
    }

    /**
     * Synchronized so concurrent workers cannot claim the same sub-chunk. Tasks with fewer than 2
     * chunks have nothing to share. Stored segments are scanned in order, and the first one that
     * yields a child is returned.
     */
    @Override
    public synchronized DownloadInfo2 getChunkForRetry(final int n) {
        if (this.downloadInfo.getChunkCount() < 2) {
            return null;
        }
        final List<DownloadInfo2> e = this.cacheDao.getSegments(this.downloadInfo.getId());
        if (e != null && !e.isEmpty()) {
            for (int i = 0; i < e.size(); ++i) {
                final DownloadInfo2 downloadInfo2 = e.get(i);
                if (downloadInfo2 != null) {
                    final DownloadInfo2 segment = this.reuseSegment(downloadInfo2, n);
                    if (segment != null) {
                        return segment;
                    }
                }
            }
            return null;
        }
        return null;
    }

    /**
     * Stores the response's status code and standard message. A null response, or failure while
     * reading it, stores -1 and a fixed placeholder message, so stale values from an earlier
     * attempt never remain.
     */
    @Override
    public void recordHttpStatus(final HttpResponse2 t) {
        boolean b = false;
        if (t != null) {
            try {
                final int responseCode = t.getStatusCode();
                this.downloadInfo.setHttpStatusCode(responseCode);
                this.downloadInfo.setHttpStatusMessage(HttpStatusMessages.getMessage(responseCode));
                b = true;
            }
            catch (Throwable t2) {
                t2.printStackTrace();
            }
        }
        if (!b) {
            this.downloadInfo.setHttpStatusCode(-1);
            this.downloadInfo.setHttpStatusMessage(decrypt_string.decrypt(new int[] { 32224 }));
        }
    }

    /**
     * Only root segments are shared. A root with no children, more than MIN_REUSE_CHUNK_LENGTH
     * bytes left and reuse enabled is split, and the sub-chunks are persisted. Children are then
     * scanned from index 1 for the first that is unfinished or has a negative index. That child is
     * given host index b in the database and in memory and marked finished, so no other worker
     * claims it.
     */
    private DownloadInfo2 reuseSegment(final DownloadInfo2 downloadInfo2, final int b) {
        if (!downloadInfo2.isRoot()) {
            return null;
        }
        final long e = downloadInfo2.calculateRemaining(true);
        DownloadLogger.debug(DownloadTaskRunner.TAG, decrypt_string.decrypt(new int[] { 59597, 191, 168, 184, 190, 168, 142, 165, 184, 163, 166, 237, 191, 168, 185, 172, 164, 163, 129, 168, 163, 247 }) + e + decrypt_string.decrypt(new int[] { 13461, 181, 246, 253, 224, 251, 254, 220, 251, 241, 240, 237, 175 }) + b);
        int n = 0;
        if (!downloadInfo2.hasChildren() && e > ManufacturerConstants.MIN_REUSE_CHUNK_LENGTH && this.downloadInfo.isNeedReuseChunkRunnable()) {
            final List<DownloadInfo2> p2 = downloadInfo2.split(this.downloadInfo.getChunkCount(), this.downloadInfo.getTotalBytes());
            if (p2 != null) {
                for (final DownloadInfo2 subChunk : p2) {
                    this.cacheDao.addSubDownloadChunk(subChunk);
                }
            }
            n = 1;
        }
        else if (downloadInfo2.hasChildren()) {
            n = 1;
        }
        DownloadInfo2 downloadInfo3 = null;
        if (n != 0 && downloadInfo2.hasChildren()) {
            DownloadInfo2 downloadInfo4 = null;
            for (int n2 = 1; n2 < downloadInfo2.getChildren().size(); ++n2) {
                final DownloadInfo2 downloadInfo5 = (DownloadInfo2) downloadInfo2.getChildren().get(n2);
                if (downloadInfo5 != null) {
                    DownloadLogger.debug(DownloadTaskRunner.TAG, decrypt_string.decrypt(new int[] { 29337, 250, 241, 252, 250, 242, 185, 250, 248, 247, 185, 250, 241, 252, 250, 242, 204, 247, 218, 246, 244, 233, 245, 252, 237, 252, 253, 218, 241, 236, 247, 242, 185, 180, 180, 185, 250, 241, 236, 247, 242, 208, 247, 253, 252, 225, 163 }) + downloadInfo5.getChunkIndex() + decrypt_string.decrypt(new int[] { 20801, 97, 34, 52, 51, 51, 36, 47, 53, 14, 39, 39, 50, 36, 53, 123 }) + downloadInfo5.getCurrentOffset() + decrypt_string.decrypt(new int[] { 26336, 192, 192, 147, 148, 129, 146, 148, 175, 134, 134, 147, 133, 148, 218 }) + downloadInfo5.getCurrentOffset() + decrypt_string.decrypt(new int[] { 28854, 150, 213, 217, 216, 194, 211, 216, 194, 250, 211, 216, 140 }) + downloadInfo5.getSegmentLength());
                    if (downloadInfo5.getChunkIndex() >= 0 && (downloadInfo5.isSegmentComplete() || downloadInfo5.isFinished())) {
                        continue;
                    }
                    downloadInfo4 = downloadInfo5;
                    break;
                }
            }
            downloadInfo3 = downloadInfo4;
            if (downloadInfo4 != null) {
                final long ck = downloadInfo2.getCurrentOffset();
                DownloadLogger.debug(DownloadTaskRunner.TAG, decrypt_string.decrypt(new int[] { 38325, 192, 219, 246, 218, 216, 197, 217, 208, 193, 208, 149, 214, 221, 192, 219, 222, 149 }) + downloadInfo2.getChunkIndex() + decrypt_string.decrypt(new int[] { 31493, 37, 102, 112, 119, 74, 99, 99, 118, 96, 113, 63 }) + ck + decrypt_string.decrypt(new int[] { 4683, 107, 57, 46, 62, 56, 46, 8, 35, 62, 37, 32, 107, 40, 35, 62, 37, 32, 2, 37, 47, 46, 51, 113 }) + b + decrypt_string.decrypt(new int[] { 55411, 83, 21, 28, 1, 83, 0, 6, 17, 48, 27, 6, 29, 24, 73 }) + downloadInfo4.getChunkIndex());
                this.cacheDao.updateHostChunkIndex(downloadInfo4.getTaskId(), downloadInfo4.getChunkIndex(), downloadInfo4.getStartOffset(), b);
                downloadInfo4.setHostChunkIndex(b);
                downloadInfo4.setFinished(true);
            }
        }
        return downloadInfo3;
    }

    /**
     * The task's own calculator wins. Next comes a delay table built from the task's delimited
     * retry-delay string, and last the global default from DownloadManager.
     */
    private SpeedProvider createSpeedProvider(final DownloadTask downloadTask) {
        SpeedProvider retryDelayTimeCalculator = downloadTask.getRetryDelayTimeCalculator();
        if (retryDelayTimeCalculator != null) {
            return retryDelayTimeCalculator;
        }
        final DownloadInfo downloadInfo = downloadTask.getDownloadInfo();
        if (downloadInfo != null) {
            final String retryDelayTimeArray = downloadInfo.getRetryDelayTimeArray();
            if (!TextUtils.isEmpty(retryDelayTimeArray)) {
                retryDelayTimeCalculator = new DelimitedSpeedTable(retryDelayTimeArray);
                return retryDelayTimeCalculator;
            }
        }
        retryDelayTimeCalculator = DownloadManager.getRetryDelayTimeCalculator();
        return retryDelayTimeCalculator;
    }

    /**
     * Holds the Future under which a scheduler submitted this runner; the runner itself never
     * reads it.
     */
    public Future getFuture() {
        return this.future;
    }

    public void setFuture(final Future future) {
        this.future = future;
    }

    /**
     * Forwards received byte counts to the connection only when it listens for progress; listener
     * exceptions are logged so reporting never interrupts the download.
     */
    public void onConnectionData(final long n) {
        final ResponseConnection connection = this.connection;
        if (connection == null) {
            return;
        }
        if (connection instanceof BaseNetworkListener) {
            try {
                ((BaseNetworkListener) connection).onProgress(n);
            }
            catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }

    /**
     * Always returns false, which keeps onTaskError from cancelling workers before the dispatcher
     * handles an unhandled error.
     */
    private boolean shouldSkipRetry() {
        return false;
    }
}
