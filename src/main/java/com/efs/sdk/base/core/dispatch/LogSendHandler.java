/*
 * Drives periodic upload of cached logs on a background looper thread, with two separate loops:
 * one for regular logs and one for code logs. A WHAT_SEND_LOG or WHAT_SEND_CODE_LOG message reads
 * a batch from CacheManager and submits one task per log to WorkThreadUtil under a fresh UUID kept
 * in pendingIds or pendingCodeIds. Each task result comes back as a WHAT_SEND_RSP or WHAT_CODE_RSP
 * message through postLogTask or postCodeTask. When a pending list empties, the retry counter
 * decides whether the next batch starts at once or after a delay. All work is skipped unless
 * ProcessLock reports that this process holds the file lock.
 */
package com.efs.sdk.base.core.dispatch;

import android.os.Handler;
import android.os.Message;

import com.common.decrypt_string;
import com.efs.sdk.base.core.cache.CacheManager;
import com.efs.sdk.base.core.cache.IFileFilter;
import com.efs.sdk.base.core.cache.LogFileFilter;
import com.efs.sdk.base.core.config.GlobalInfoManager;
import com.efs.sdk.base.core.controller.ControllerCenter;
import com.efs.sdk.base.core.model.LogDto;
import com.efs.sdk.base.core.stat.DbLogSender;
import com.efs.sdk.base.core.util.Log;
import com.efs.sdk.base.core.util.concurrent.BackgroundThreads;
import com.efs.sdk.base.core.util.concurrent.WorkThreadUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicInteger;

public final class LogSendHandler extends Handler {
    /**
     * Ids of log upload tasks still running.
     */
    private List<String> pendingIds = new ArrayList<>();
    /**
     * Starts sending a batch of cached logs.
     */
    private static final int WHAT_SEND_LOG = 0x0;
    /**
     * Maximum number of logs read per batch.
     */
    public int batchSize = 5;

    /**
     * Result of a single log upload task.
     */
    private static final int WHAT_SEND_RSP = 1;

    /**
     * Starts sending a batch of code logs.
     */
    private static final int WHAT_SEND_CODE_LOG = 0xa;

    /**
     * Result of a single code log upload task.
     */
    private static final int WHAT_CODE_RSP = 11;

    /**
     * Ids of code log upload tasks still running.
     */
    private List<String> pendingCodeIds = new ArrayList<>();

    /**
     * Filter for code log files; also tracks whether a code log task is pending.
     */
    public IFileFilter fileFilter;

    /**
     * Maximum number of code logs read per batch.
     */
    public int codeBatchSize = 1000;
    /**
     * Filter for regular log files.
     */
    private final IFileFilter logFilter;
    /**
     * Number of immediate resends before falling back to the delayed schedule.
     */
    private final static int MAX_RETRY = 5;
    /**
     * Counts failed regular-log responses across batches; it is reset to 0 only when the response
     * that empties pendingIds finds the count at MAX_RETRY or above.
     */
    private AtomicInteger retryCount = new AtomicInteger(0);
    /**
     * Same failure counter for the code-log loop.
     */
    private AtomicInteger codeRetryCount = new AtomicInteger(0);

    /**
     * Used for every regular log whose type does not match the decrypted constant checked in
     * handleMessage; codeSender serves code logs and fileSender serves the matching type.
     */
    public LogSender defaultSender;
    private LogSender codeSender;
    private LogSender fileSender;

    private LogSendHandler() {
        // Binding to the background handler thread's looper means every handleMessage call, and so
        // every change to pendingIds and pendingCodeIds, runs on that one thread.
        super(BackgroundThreads.handlerThread.getLooper());
        this.defaultSender = new PrimaryLogSender();
        this.codeSender = new SecondaryLogSender();
        this.fileSender = new DbLogSender();
        this.logFilter = new LogFileFilter();
    }

    /**
     * Holder defers creation to the first call, and JVM class initialisation runs that creation
     * once.
     */
    public static LogSendHandler getInstance() {
        return Holder.INSTANCE;
    }

    @Override
    public final void handleMessage(Message msg) {
        int i;
        // isReady below also starts a new lock attempt if the previous one failed; when it returns
        // false the message is consumed and no follow-up is scheduled.
        super.handleMessage(msg);

        // Only the process holding the file lock uploads logs
        if (ProcessLock.Holder.getInstance().isReady()) {
            int i2 = msg.what;
            String netStatusOFF = decrypt_string.decrypt(new int[]{56514, 166, 171, 177, 161, 173, 172, 172, 167, 161, 182, 167, 166});
            String netStatusTemplate = decrypt_string.decrypt(new int[]{31211, 135, 132, 140, 203, 136, 138, 133, 133, 204, 159, 203, 137, 142, 203, 152, 142, 133, 143, 203, 137, 142, 136, 138, 158, 152, 142, 203, 133, 142, 159, 203, 152, 159, 138, 159, 158, 152, 203, 130, 152, 203});
            String netStatusNA = decrypt_string.decrypt(new int[]{38321, 213, 212, 223, 216, 212, 213});
            String TAG = decrypt_string.decrypt(new int[]{47492, 225, 226, 247, 170, 247, 225, 234, 224, 219, 232, 235, 227});
            // Messages other than WHAT_SEND_LOG are handled in this block; WHAT_SEND_LOG falls
            // through to the batch read after it, and unknown what values are ignored.
            if (i2 != WHAT_SEND_LOG) {
                String retryLog = decrypt_string.decrypt(new int[]{64500, 134, 145, 133, 129, 145, 135, 128, 212, 145, 134, 134, 155, 134, 212, 151, 154, 128, 212, 147, 128, 212, 193, 216, 212, 154, 145, 140, 128, 212, 134, 145, 133, 129, 145, 135, 128, 212, 144, 145, 152, 149, 141, 212, 197, 196, 135});
                if (i2 == WHAT_SEND_RSP) {
                    Object obj = msg.obj;
                    if (obj != null) {
                        // Removing the id marks that task done; ids are the UUIDs added when each
                        // task was submitted.
                        this.pendingIds.remove(obj.toString());
                    }
                    // arg1 of 0 means success; any other value, including the -1 posted when
                    // submission fails, counts as a failure and bumps retryCount, while success
                    // leaves i at 0.
                    if (msg.arg1 != 0) {
                        i = this.retryCount.incrementAndGet();
                    } else {
                        i = WHAT_SEND_LOG;
                    }
                    // Only the response that empties pendingIds picks the next step. Example:
                    // after four counted failures i is 4, so the next batch starts at once; a
                    // fifth makes i 5, so the counter resets and the batch waits
                    // getLogSendDelayMills.
                    if (this.pendingIds.isEmpty()) {
                        if (i < MAX_RETRY) {
                            sendEmptyMessage(WHAT_SEND_LOG);
                            return;
                        }
                        this.retryCount.set(WHAT_SEND_LOG);
                        sendEmptyMessageDelayed(WHAT_SEND_LOG, ControllerCenter.getGlobalEnvStruct().getLogSendDelayMills());
                        Log.i(TAG, retryLog);
                    }
                } else if (i2 == WHAT_SEND_CODE_LOG) {
                    // fileFilter must be set before a WHAT_SEND_CODE_LOG arrives; without a
                    // pending task the code-log loop stops here and nothing reschedules it.
                    if (!this.fileFilter.hasTask()) {
                        Log.i(TAG, decrypt_string.decrypt(new int[]{27336, 229, 246, 232, 166, 167, 166, 173, 232, 188, 169, 187, 163, 230, 232, 186, 173, 188, 189, 186, 166, 230}));
                        return;
                    }
                    String netStatus = GlobalInfoManager.getInstance().getNetStatus();
                    // When the net status matches netStatusNA or netStatusOFF, ignoring case, the
                    // code-log read is retried after 300000 ms, which is five minutes.
                    if (netStatusNA.equalsIgnoreCase(netStatus) || netStatusOFF.equalsIgnoreCase(netStatus)) {
                        Log.i(TAG, netStatusTemplate + netStatus);
                        Log.i(TAG, decrypt_string.decrypt(new int[]{15452, 113, 98, 124, 50, 51, 50, 57, 124, 50, 57, 40, 114, 124, 51, 42, 57, 46, 114}));
                        sendEmptyMessageDelayed(WHAT_SEND_CODE_LOG, 300000);
                        return;
                    }

                    List<LogDto> logs = Collections.emptyList();
                    // Any error while reading the cache leaves the empty list, so no task starts
                    // and the empty-pending branch below decides the reschedule.
                    try {
                        logs = CacheManager.getInstance().getLogDtoCodeLog(this.codeBatchSize, this.fileFilter);
                    } catch (Throwable th) {
                    }

                    for (LogDto logDto : logs) {
                        LogSender sender = this.codeSender;
                        String id = UUID.randomUUID().toString();
                        this.pendingCodeIds.add(id);
                        // A null Future means the task was not accepted; posting a -1 result stops
                        // the id from staying pending forever and counts it as a failure.
                        Future future = WorkThreadUtil.submit(new CodeLogTask(logDto, sender, id));
                        if (future == null) {
                            postCodeTask(id, -1);
                        }
                    }
                    // Reached only when no code task started in this pass; once tasks are pending,
                    // the next pass is triggered from WHAT_CODE_RSP instead.
                    if (this.pendingCodeIds.size() <= 0) {
                        // An absent or empty code-log list means there is nothing to send yet, so
                        // check again in five minutes.
                        if (CacheManager.getInstance().getCodeLogList() == null || CacheManager.getInstance().getCodeLogList().isEmpty()) {
                            Log.i(TAG, decrypt_string.decrypt(new int[]{37673, 4, 23, 9, 77, 76, 72, 69, 9, 77, 70, 71, 76, 9, 72, 71, 77, 9, 71, 70, 71, 76, 9, 69, 70, 78, 7, 9, 91, 76, 93, 92, 91, 71, 7}));
                            sendEmptyMessageDelayed(WHAT_SEND_CODE_LOG, 300000);
                            return;
                        }
                        // Code logs exist but this read returned none, so the filter's task is
                        // finished and the next pass waits getLogSendIntervalMills.
                        if (this.fileFilter.hasTask()) {
                            Log.i(TAG, decrypt_string.decrypt(new int[]{58675, 30, 13, 19, 87, 86, 82, 95, 19, 87, 92, 93, 86, 19, 82, 93, 87, 19, 91, 82, 64, 19, 71, 82, 64, 88, 29, 19, 93, 86, 75, 71, 19, 90, 93, 71, 86, 65, 69, 82, 95, 29}));
                            this.fileFilter.finish();
                            sendEmptyMessageDelayed(WHAT_SEND_CODE_LOG, ControllerCenter.getGlobalEnvStruct().getLogSendIntervalMills());
                        } else {
                            // With no filter task, only a log line is written and the loop stops.
                            Log.i(TAG, decrypt_string.decrypt(new int[]{12381, 112, 99, 125, 57, 56, 60, 49, 125, 57, 50, 51, 56, 125, 60, 51, 57, 125, 51, 50, 51, 56, 125, 41, 60, 46, 54, 115, 125, 47, 56, 41, 40, 47, 51, 115}));
                        }
                        return;
                    }
                    return;
                } else if (i2 == WHAT_CODE_RSP) {
                    Object obj2 = msg.obj;
                    if (obj2 != null) {
                        this.pendingCodeIds.remove(obj2.toString());
                    }
                    if (msg.arg1 != 0) {
                        i = this.codeRetryCount.incrementAndGet();
                    } else {
                        i = WHAT_SEND_LOG;
                    }
                    if (this.pendingCodeIds.isEmpty()) {
                        // i is 0 only when the response that emptied the list was a success; in
                        // that case the filter's task is finished before the next pass.
                        if (i == 0) {
                            Log.i(TAG, decrypt_string.decrypt(new int[]{24479, 236, 250, 241, 251, 191, 236, 250, 252, 250, 236, 236, 177}));
                            this.fileFilter.finish();
                        }
                        // Same rule as the regular loop: fewer than MAX_RETRY counted failures
                        // starts the next code pass at once; otherwise the counter resets and the
                        // pass waits getLogSendDelayMills.
                        if (i < MAX_RETRY) {
                            sendEmptyMessage(WHAT_SEND_CODE_LOG);
                            return;
                        }
                        this.codeRetryCount.set(WHAT_SEND_LOG);
                        sendEmptyMessageDelayed(WHAT_SEND_CODE_LOG, ControllerCenter.getGlobalEnvStruct().getLogSendDelayMills());
                        Log.i(TAG, retryLog);
                        return;
                    }
                    return;
                } else {
                    return;
                }
            }
            // When the net status matches netStatusNA or netStatusOFF, the read is skipped and
            // retried after getLogSendIntervalMills.
            String netStatus2 = GlobalInfoManager.getInstance().getNetStatus();
            if (netStatusNA.equalsIgnoreCase(netStatus2) || netStatusOFF.equalsIgnoreCase(netStatus2)) {
                Log.i(TAG, netStatusTemplate + netStatus2);
                sendEmptyMessageDelayed(WHAT_SEND_LOG, ControllerCenter.getGlobalEnvStruct().getLogSendIntervalMills());
                return;
            }
            List<LogDto> logs2 = Collections.emptyList();
            try {
                // At most batchSize logs are read, filtered by logFilter; a thrown error leaves
                // the list empty.
                logs2 = CacheManager.getInstance().getLogDto(this.batchSize, this.logFilter);
            } catch (Throwable th2) {
            }
            for (LogDto logDto2 : logs2) {
                String logType = logDto2.getLogType();
                // Logs whose type equals the decrypted constant skip FlowLimiter and go to
                // fileSender. Every other log is sent with defaultSender only if FlowLimiter
                // allows its type and body size, and a refused log starts no task.
                if (decrypt_string.decrypt(new int[]{15712, 23, 1}).equals(logType) || FlowLimiter.getInstance().isAllowed(logDto2.getLogType(), logDto2.getBodySize())) {
                    LogSender sender2 = this.defaultSender;
                    if (decrypt_string.decrypt(new int[]{15712, 23, 1}).equals(logDto2.getLogType())) {
                        sender2 = this.fileSender;
                    }
                    String id2 = UUID.randomUUID().toString();
                    this.pendingIds.add(id2);
                    Future future2 = WorkThreadUtil.submit(new LogTask(logDto2, sender2, id2));
                    if (future2 == null) {
                        postLogTask(id2, -1);
                    }
                }
            }
            // If no task started, because the batch was empty or every log was refused, poll again
            // after getLogSendIntervalMills; otherwise the last WHAT_SEND_RSP schedules the next
            // batch.
            if (this.pendingIds.size() <= 0) {
                sendEmptyMessageDelayed(0, ControllerCenter.getGlobalEnvStruct().getLogSendIntervalMills());
            }
        }
    }

    /**
     * Takes a task id and its result code. sendMessage queues the result for this handler's
     * thread, where handleMessage updates pendingIds, so callers on worker threads never touch the
     * list directly.
     */
    final void postLogTask(Object obj, int i) {
        Message obtain = Message.obtain();
        obtain.what = WHAT_SEND_RSP;
        obtain.obj = obj;
        obtain.arg1 = i;
        sendMessage(obtain);
    }

    /**
     * Code-log counterpart of postLogTask, delivering WHAT_CODE_RSP so handleMessage updates
     * pendingCodeIds.
     */
    final void postCodeTask(Object obj, int i) {
        Message obtain = Message.obtain();
        obtain.what = WHAT_CODE_RSP;
        obtain.obj = obj;
        obtain.arg1 = i;
        sendMessage(obtain);
    }

    private static final class Holder {
        private static final LogSendHandler INSTANCE = new LogSendHandler();
    }
}
