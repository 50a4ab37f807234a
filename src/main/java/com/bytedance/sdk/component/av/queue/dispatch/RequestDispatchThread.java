/*
 * Drains a priority queue of ad events on a dedicated looper thread and sends them in batches.
 * onLooperPrepared builds the handler, registers it with DispatchState and posts message 1, which
 * starts runLoop. runLoop polls the queue. PendingRequest items act as control signals for
 * processRequest; other events go to handleFinished and then dispatchNext. dispatchNext asks the
 * Chain executor for a batch, and processBatch either sends it at once through notifyBatch or
 * buffers it in pendingRequests until a size threshold or a delayed message 11 flushes it. A
 * non-direct send may then block on stateLock for up to five seconds while the dispatcher works.
 */
package com.bytedance.sdk.component.av.queue.dispatch;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import com.bytedance.sdk.component.av.log.Logger2;
import com.bytedance.sdk.component.av.log.ReportUtils;
import com.bytedance.sdk.component.av.log.EventReporter;
import com.bytedance.sdk.component.eventlog.core.dispatch.DispatchState;
import com.bytedance.sdk.component.stats.core.request.PendingRequest;
import com.bytedance.sdk.component.av.strategy.CacheDispatcher;
import com.bytedance.sdk.component.av.strategy.Chain;
import com.bytedance.sdk.component.av.strategy.QueryResult;
import com.bytedance.sdk.component.eventlog.api.AdEvent;
import com.bytedance.sdk.component.eventlog.api.AdLogger;
import com.bytedance.sdk.component.eventlog.api.NetworkPolicy;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class RequestDispatchThread extends HandlerThread implements Handler.Callback {
    /**
     * Default flush threshold for pendingRequests. addPending overwrites it from the policy's
     * batch config, and because it is static the new value applies to every instance in the
     * process.
     */
    private static int maxBatchSize = 10;
    /**
     * Fallback delay before the idle flush message 11 in scheduleIdle, used when the policy has no
     * batch config.
     */
    private static int idleDelayMs = 200;
    /**
     * Shared dispatch state. Its paused and flushing flags steer state selection, shutdown and
     * waiting throughout, and it receives this thread's handler once the looper is ready.
     */
    private final DispatchState dispatchState;
    private final AdLogger config;
    /**
     * Caller-supplied queue holding both real events and PendingRequest control items, ordered by
     * their priority comparison. runLoop is its main consumer.
     */
    private final PriorityBlockingQueue<AdEvent> pendingQueue;
    /**
     * Both fields are the same five seconds: milliseconds for Object.wait, nanoseconds for
     * comparing against System.nanoTime deltas.
     */
    private final long waitTimeoutMs = 5000L;
    private final long waitTimeoutNs = 5000000000L;
    /**
     * Buffer of type-0, level-2 events waiting to be sent together. It is flushed when it reaches
     * maxBatchSize or when message 11 fires.
     */
    private final List<AdEvent> pendingRequests = new ArrayList<>();
    private final String ckTag =
            decrypt_string.decrypt(new int[]{37761, 224, 231, 245, 228, 243, 222, 244, 241, 237, 238, 224,
                    229});
    private final String pmTag =
            decrypt_string.decrypt(new int[]{60755, 55, 58, 32, 35, 50, 39, 48, 59, 12, 61, 54, 36, 12,
                    54, 37, 54, 61, 39});
    private final String aTag =
            decrypt_string.decrypt(new int[]{63093, 27, 26, 1, 28, 19, 12, 42, 25, 16, 20, 6, 1, 42, 26, 27, 22, 16});
    private final String dqTag =
            decrypt_string.decrypt(new int[]{40697, 137, 139, 156, 137, 152, 139, 156, 166, 140, 137, 149, 150,
                    152, 157});
    /**
     * Monitor handed to RequestDispatcher.dispatch and waited on in awaitResponse. Waking from it
     * well before the timeout triggers a follow-up code-2 state request.
     */
    private final Object stateLock = new Object();
    /**
     * Counts consecutive empty polls. Every processed item resets it to zero, and four or more
     * empty polls with nothing outstanding stop the worker.
     */
    private final AtomicInteger retryCount = new AtomicInteger(0);
    /**
     * stateCode and stateMessage form a diagnostic pair written only through setState. They appear
     * in dispatchNext's log line and in the reason string passed to executor.query.
     */
    private volatile int stateCode = 0;
    private volatile String stateMessage = decrypt_string.decrypt(new int[]{59329, 133, 132, 135, 128, 148, 141,
            149});
    /**
     * Defaults to a CacheDispatcher. It supplies batches (query), per-event handling (dispatch),
     * acceptance checks (tryHandle) and duplicate handling (delete).
     */
    protected Chain executor;
    // 批量请求缓存
    private final HashMap<String, List<AdEvent>> batchCache = new HashMap<>();
    /**
     * Result of executor.delete from the most recent duplicate-batch detection. It is passed to
     * every later throttle.dispatch call.
     */
    private QueryResult strategy;
    /**
     * Loop condition for runLoop. Clearing it lets runLoop return, so the looper can process
     * queued messages again; message 1 sets it back to true.
     */
    private volatile boolean running = true;
    /**
     * Dispatch state code passed to the executor and dispatcher. handleFinished sets it to 4, 5 or
     * 7; the empty-poll path and control code 1 set it to 1; control code 2 sets it to 2.
     */
    private volatile int currentState;
    /**
     * Performs the actual batch sends. Its pendingCount must be zero before shouldFinish allows
     * the worker to stop.
     */
    private RequestDispatcher throttle;
    /**
     * Volatile because onLooperPrepared creates it on this thread while enqueue reads it from
     * caller threads. It stays null until the looper is prepared.
     */
    private volatile Handler handler;

    public RequestDispatchThread(PriorityBlockingQueue<AdEvent> queue, AdLogger config,
            DispatchState dispatchState) {
        // The thread name is the logger name plus a fixed suffix. Nothing runs until start() is
        // called and the looper prepares.
        super(config.getLoggerName() + decrypt_string.decrypt(new int[]{62706, 173, 158, 157, 149}));
        this.pendingQueue = queue;
        this.config = config;
        this.dispatchState = dispatchState;
        this.executor = new CacheDispatcher(config);
        this.throttle = new RequestDispatcher(config, dispatchState);
    }

    public Chain getExecutor() {
        return this.executor;
    }

    public void setRunning(boolean running) {
        // Only flips the flag. It does not wake or start the loop; requestRestart does that.
        this.running = running;
    }

    public Handler getHandler() {
        // Returns null until onLooperPrepared has run on the new thread.
        return handler;
    }

    public boolean isRunning() {
        return this.running;
    }

    @Override
    public boolean handleMessage(Message message) {
        try {
            switch (message.what) {
                // runLoop blocks inside this message until running becomes false. While the loop
                // is active, any other posted message (2, 3 or 11) waits in the looper queue.
                case 1:
                    Logger2.logDebug(decrypt_string.decrypt(new int[]{13108, 124, 117, 122, 112, 120, 113, 102,
                            107, 121, 113, 103, 103, 117, 115, 113, 107, 125, 122, 125, 96}), config);
                    setRunning(true);
                    runLoop();
                    break;
                // Codes 2 and 3 both (re)start the worker through startWorker.
                case 2:
                case 3:
                    Logger2.logDebug(decrypt_string.decrypt(new int[]{41405, 144, 144, 144, 144, 144, 144, 144,
                                    144, 144, 144,
                                    144, 144, 144, 144, 144, 144, 144, 206, 216, 207, 203, 216, 207, 157, 223, 200, 206, 196,
                                    157, 213, 220, 211, 217, 209, 216, 240, 216, 206, 206, 220, 218, 216, 144, 144, 144, 144,
                                    144, 144, 144, 144, 144, 144, 144, 144, 144, 144, 144, 144, 157}),
                            config);
                    startWorker();
                    break;
                // Idle-flush timer from scheduleIdle. The buffer is copied before it is cleared so
                // the dispatcher gets its own list rather than the buffer that is emptied next.
                case 11:
                    Logger2.logDebug(decrypt_string.decrypt(new int[]{47474, 45, 29, 2, 6}),
                            decrypt_string.decrypt(new int[]{263, 99, 104, 39, 114, 119, 107, 104, 102, 99}), config);
                    List<AdEvent> _list = new ArrayList<>(pendingRequests);
                    pendingRequests.clear();
                    notifyBatch(_list, false,
                            decrypt_string.decrypt(new int[]{61176, 140, 145, 149, 157, 151, 141, 140, 167, 156, 145,
                                    139, 136, 153, 140, 155, 144}));
                    break;
                default:
                    break;
            }
        } catch (Throwable e) {
            Logger2.logError(decrypt_string.decrypt(new int[]{62130, 215, 192, 192, 221, 192, 136})
                    + e.getMessage(), config);
        }
        return true;
    }

    private void startWorker() {
        // Makes sure the worker is alive or scheduled to resume, then queues a code-1 start
        // request.
        Logger2.logDebug(decrypt_string.decrypt(new int[]{29401, 170, 188, 183, 189, 138, 188, 171, 175, 188, 171, 155,
                        172, 170, 160, 150, 171, 139, 182, 172, 173, 176, 183, 188, 156, 171, 171, 182, 171,
                        139, 188, 173, 171, 160, 148, 188, 170, 170, 184, 190, 188}),
                config);
        ensureRunning();
        enqueueState(1, decrypt_string.decrypt(new int[]{41056, 2, 21, 19, 25, 63, 5, 18, 18, 15,
                18}));
    }

    private void ensureRunning() {
        // If the thread has died, its slot is released in DispatchState under the logger name. If
        // it is alive but the loop has stopped, a code-6 request is queued; enqueueState always
        // queues code 6 and wakes the loop through requestRestart.
        if (!isAlive()) {
            Logger2.logDebug(decrypt_string.decrypt(new int[]{24021, 161, 189, 245, 177, 176, 180, 177}), config);
            dispatchState.release(config.getLoggerName());
        } else if (!isRunning()) {
            Logger2.logDebug(decrypt_string.decrypt(new int[]{17111, 186, 184, 185, 190, 163, 184, 165, 247, 247, 186,
                    155, 184, 176, 131, 191, 165, 178, 182, 179, 247}), config);
            enqueueState(6, decrypt_string.decrypt(new int[]{15805, 204, 200, 212, 201}));
        }
    }

    @Override
    protected void onLooperPrepared() {
        // Runs on the new thread before its looper loops. The handler is bound here so it
        // dispatches on this thread, and message 1 is posted at once so runLoop starts as soon as
        // the looper begins.
        super.onLooperPrepared();
        this.handler = new Handler(getLooper(), this);
        dispatchState.setHandler(this.handler);
        this.handler.sendEmptyMessage(1);
        Logger2.logDebug(
                decrypt_string.decrypt(new int[]{13427, 28, 29, 63, 28, 28, 3, 22, 1, 35, 1, 22, 3, 18, 1, 22,
                        23}), config);
    }

    //尝试执行任务
    public boolean tryDispatch(int state, boolean paused, String reason, AdEvent info) {
        // Returns false without asking the executor when config is missing, when there is no
        // network policy, or when the policy reports the network unavailable. Otherwise
        // executor.tryHandle decides. Both enqueueState and dispatchNext depend on this answer.
        if (config == null) return false;
        NetworkPolicy _policy = config.getNetworkPolicy();
        if (_policy == null || !_policy.isNetworkAvailable(config.getContext())) {
            Logger2.logError(
                    decrypt_string.decrypt(new int[]{2069, 84, 113, 65, 125, 103, 112, 116, 113, 53, 91, 80, 65, 53,
                                    92, 70, 53, 91, 90, 65, 53, 84, 67, 84, 92, 89, 84, 87, 89, 80, 52, 52,
                                    52}),
                    config);
            return false;
        }
        return executor.tryHandle(state, paused, reason, info);
    }

    //添加到请求队列
    public void enqueue(AdEvent event, boolean priority) {
        // Null events are ignored.
        if (event == null) return;
        Logger2.logDebug(
                decrypt_string.decrypt(new int[]{2032, 159, 132, 152, 149, 130, 208, 132, 152, 130, 149, 145, 148, 208,
                                153, 151, 158, 159, 130, 149, 208, 130, 149, 131, 133, 156, 132, 208, 202,
                                208})
                        + priority + decrypt_string.decrypt(new int[]{20385, 129, 200, 210, 243, 212, 207, 155})
                        + running + decrypt_string.decrypt(new int[]{10146, 130, 195, 198, 246, 219, 210, 199, 152, 130})
                        + (int) event.getType(),
                config);
        // Priority events skip the queue. They are wrapped in a one-element list and sent with
        // direct=true on the caller's thread, so notifyBatch does not wait. If the looper is not
        // ready yet (handler null), the event is dropped and an error is logged.
        if (priority) {
            if (handler != null) {
                List<AdEvent> list = new ArrayList<>(1);
                list.add(event);
                notifyBatch(list, true,
                        decrypt_string.decrypt(new int[]{11620, 13, 3, 10, 11, 22, 1, 59, 22, 1, 23, 17, 8, 16, 59, 0,
                                13, 23, 20, 5, 16, 7, 12}));
            } else {
                Logger2.logError(
                        decrypt_string.decrypt(new int[]{44920, 23, 12, 16, 29, 10, 88, 12, 16, 10, 29, 25, 28, 88, 16,
                                        25, 22, 28, 20, 29, 10, 88, 17, 11, 88, 22, 13, 20, 20, 86132, 17, 31,
                                        22, 23, 10, 29, 88, 17, 11, 88, 12, 10, 13, 29}),
                        config);
            }
        } else {
            // Normal events go into the queue. requestRestart posts message 1 only if the loop is
            // stopped; a running loop will find the event on its next poll.
            pendingQueue.add(event);
            requestRestart(
                    decrypt_string.decrypt(new int[]{53442, 166, 171, 177, 178, 163, 182, 161, 170, 157, 172, 167,
                            181, 157, 167, 180, 167, 172, 182}));
        }
    }

    public void enqueueState(int stateCode, String reason) {
        try {
            // The paused flag is read once so the check and the later control item use the same
            // value.
            boolean paused = this.dispatchState.paused;
            boolean reject = tryDispatch(stateCode, paused, reason + decrypt_string.decrypt(new int[]{53940, 148,
                    215, 220, 209, 215, 223}), null);
            Logger2.logWarn(decrypt_string.decrypt(new int[]{47831, 185, 184, 163, 190, 177, 174, 247, 165, 162,
                            185, 152, 185, 180, 178, 247, 180, 191, 178, 180, 188, 237, 247}) + reject +
                            decrypt_string.decrypt(new int[]{65189, 133}) + ReportUtils.getCodeName(stateCode)
                            + decrypt_string.decrypt(new int[]{31247, 47, 105, 125, 96, 98}) + reason,
                    config);
            // A control item is queued when tryDispatch returned true, or unconditionally for code
            // 6. For example, code 2 from awaitResponse while the network is down gives
            // tryDispatch false, so nothing is queued.
            if (stateCode == 6 || reject) {
                PendingRequest request = new PendingRequest();
                request.setCode(stateCode);
                request.setMessage(reason);
                pendingQueue.add(request);
                requestRestart(
                        decrypt_string.decrypt(new int[]{3473, 255, 254, 229, 248, 247, 232, 206, 253, 244, 240, 226,
                                229, 206, 254, 255, 242, 244}));
            }

        } catch (Throwable e) {
            // Failures are logged only. The caller is never told whether a request was queued.
            Logger2.logError(e.getMessage(), config);
        }
    }

    /**
     * size is the queue length left after the poll. With an empty queue, the control code becomes
     * currentState. Code 6 stops there; any other code counts a start and dispatches. With items
     * still queued, only codes 1 and 2 act. For example, code 6 arriving with three items queued
     * does nothing beyond resetting retryCount.
     */
    private void processRequest(AdEvent event, int size) {
        retryCount.set(0);
        // runLoop only calls this for items it has checked to be PendingRequest.
        PendingRequest request = (PendingRequest) event;
        int code = request.getCode();
        if (size == 0) {
            setState(1, request.getMessage());
            currentState = code;
            if (currentState == 6) {
                return;
            }
            EventReporter.increment(DispatchState.NetworkState.start(), 1, config);
            dispatchNext(event);
            return;
        }
        if (code == 1) {
            currentState = 1;
            setState(2, request.getMessage());
            dispatchNext(event);
            return;
        }
        if (code == 2) {
            Logger2.logDebug(
                    decrypt_string.decrypt(new int[]{32152, 250, 253, 254, 247, 234, 253, 184, 235, 241, 226, 253,
                            162}) + size,
                    config);
            // Code 2 with a backlog first drains up to 100 items, so the queue shrinks before the
            // next batch is requested.
            trimQueue();
            Logger2.logDebug(
                    decrypt_string.decrypt(new int[]{37958, 39, 32, 50, 35, 52, 102, 53, 47, 60, 35, 102,
                            124}) + size,
                    config);
            currentState = 2;
            setState(3, request.getMessage());
            dispatchNext(event);
        }
    }

    private void runLoop() {
        // Runs on the looper thread until running is cleared by stopWorker, scheduleIdle or
        // tryHandleCached.
        while (isRunning()) {
            try {
                // Waits up to 60 seconds for an item. A null result means the wait timed out
                // empty.
                AdEvent event = pendingQueue.poll(60000, TimeUnit.MILLISECONDS);
                int size = pendingQueue.size();
                Logger2.logDebug(
                        decrypt_string.decrypt(new int[]{56373, 69, 90, 89, 89, 21, 70, 92, 79, 80,
                                15}) + size,
                        config);
                if (event instanceof PendingRequest) {
                    processRequest(event, size);
                } else {
                    // A real event is first handled on its own through handleFinished.
                    // dispatchNext then asks the executor for the next batch.
                    if (event != null) {
                        handleFinished(event);
                        dispatchNext(event);
                        continue;
                    } else {
                        // The retry counter only increases on empty polls. For example, four
                        // consecutive 60-second timeouts, with no dispatcher work outstanding and
                        // neither paused nor flushing, stop the worker after about four minutes.
                        int retry = retryCount.incrementAndGet();
                        if (shouldFinish(retry)) {
                            stopWorker();
                            return;
                        }
                        // Retries 1 to 3 nudge the executor with state 1 and a null event. From
                        // retry 4 onward, without a stop, the loop simply polls again.
                        if (retry < 4) {
                            Logger2.logWarn(
                                    decrypt_string.decrypt(new int[]{20848, 22, 28, 5, 3, 24, 80, 31, 30, 19, 21, 80, 18,
                                            21, 23, 25, 30, 75, 80, 4, 25, 29, 21, 31, 5, 4, 51, 31, 5, 30, 4,
                                            74}) + retry,
                                    config);
                            currentState = 1;
                            setState(4, decrypt_string.decrypt(
                                    new int[]{44746, 168, 171, 190, 169, 162, 149, 165, 164,
                                            169, 175}));
                            dispatchNext(null);
                        }
                    }
                }
            } catch (Throwable e) {
                // Errors are counted and the loop keeps running. Only stopWorker, a false running
                // flag or a thread death ends it.
                e.printStackTrace();
                Logger2.logError(
                        decrypt_string.decrypt(new int[]{13696, 242, 245, 238, 160, 229, 248, 227, 229, 240, 244, 233,
                                239, 238, 186}) + e.getMessage(),
                        config);
                EventReporter.increment(DispatchState.NetworkState.error(), 1, config);
            }
        }
    }

    private boolean shouldFinish(int retry) {
        // All four conditions must hold. A paused or flushing state, or any send still counted by
        // the dispatcher, keeps the worker alive however many empty polls have passed.
        return retry >= 4
                && throttle.pendingCount.get() == 0
                && !dispatchState.paused
                && !dispatchState.flushing;
    }

    private void stopWorker() {
        EventReporter.increment(DispatchState.NetworkState.stop(), 1, config);
        // Clearing running before runLoop returns means a later requestRestart sees the loop as
        // stopped and posts message 1.
        setRunning(false);
        dispatchState.markIdle();
        Logger2.logWarn(
                decrypt_string.decrypt(new int[]{56909, 40, 53, 36, 57, 109, 33, 34, 42, 109, 57, 37, 63, 40,
                        44, 41}),
                config);
    }

    private void trimQueue() {
        // Acts only on a backlog of at least 100 and then polls exactly 100 times. For example,
        // 150 items leave 50 behind, while 99 items are left untouched. Control items removed here
        // are discarded, and real events are still handled through handleFinished.
        if (pendingQueue.size() < 100) return;
        for (int i = 0; i < 100; i++) {
            AdEvent e = pendingQueue.poll();
            if (e instanceof PendingRequest) {
                Logger2.logDebug(decrypt_string.decrypt(new int[]{33515, 130, 140, 133, 132, 153, 142,
                        203, 159, 134}), config);
            } else if (e != null) {
                handleFinished(e);
            } else {
                Logger2.logError(decrypt_string.decrypt(new int[]{13436, 25, 10, 25, 18, 8, 92, 65, 65, 92, 18,
                        9, 16, 16}), config);
            }
        }
    }

    private void handleFinished(AdEvent event) {
        // paused is checked before flushing, so a state that is both paused and flushing is
        // handled as paused: stateCode 5, currentState 5. Flushing alone gives stateCode 6,
        // currentState 7. Neither gives stateCode 7, currentState 4.
        retryCount.set(0);
        if (dispatchState.paused) {
            setState(5, decrypt_string.decrypt(new int[]{14983, 233, 226, 240, 216, 229, 242, 244,
                    254}));
            currentState = 5;
        } else if (dispatchState.flushing) {
            setState(6, decrypt_string.decrypt(new int[]{14669, 35, 40, 58, 18, 40, 63, 63, 34, 63}));
            currentState = 7;
        } else {
            setState(7, decrypt_string.decrypt(new int[]{28458, 68, 79, 93, 117, 79, 92, 79, 68, 94}));
            currentState = 4;
        }

        EventReporter.increment(DispatchState.NetworkState.process(), 1, config);
        // The event is handed to the executor with the state chosen above, then its result code
        // and time are reported.
        executor.dispatch(event, currentState);
        ReportUtils.logResultCode(currentState, event, config);
        ReportUtils.updateEventTime(event, config);
    }

    private void setState(int stateCode, String stateMessage) {
        this.stateCode = stateCode;
        this.stateMessage = stateMessage;
    }

    private boolean isFinalState() {
        // True only while paused and the last state is 2, 4, 5, 6 or 7. For example, paused with
        // currentState 1 returns false, so dispatching continues.
        return dispatchState.paused
                && (currentState == 4
                || currentState == 7
                || currentState == 6
                || currentState == 5
                || currentState == 2);
    }

    /**
     * Returning true makes dispatchNext stop before querying the executor.
     */
    private boolean tryHandleCached(AdEvent event) {
        // With a type-one config in debug mode, every dispatch is skipped.
        if (ReportUtils.isTypeOne(config)) {
            if (config != null && config.isDebug()) {
                Logger2.logWarn(
                        decrypt_string.decrypt(new int[]{21249, 113, 115, 100, 113, 96, 115, 100, 101, 33, 116,
                                113, 109, 110, 96, 101, 33, 98, 96, 111, 98, 100, 109, 33, 108, 100, 100,
                                117, 33, 101, 100, 109, 96, 120, 33, 99, 100, 103, 110, 115, 100, 33, 104,
                                111, 104, 117, 33, 114, 100, 117, 90883})
                                + ReportUtils.buildEventLabel(event, config),
                        config);
                return true;
            }
        }
        if (isFinalState()) {
            Logger2.logWarn(decrypt_string.decrypt(new int[]{57972, 4, 6, 17, 4, 21, 6, 17, 16, 84, 1,
                            4, 24, 27, 21, 16, 84, 23, 21, 26, 23, 17, 24, 84, 25, 17, 17, 0, 84,
                            22, 1, 7, 13, 78})
                    + ReportUtils.getCodeName(currentState), config);
            EventReporter.increment(DispatchState.NetworkState.idle(), 1, config);
            // When paused in a final state with an empty queue and no pending message 2, the
            // dispatcher is reset and false is returned, so dispatching continues. Without a
            // dispatcher the loop is stopped instead. A non-empty queue returns true and leaves
            // the loop running.
            if (pendingQueue.size() == 0) {
                if (!handler.hasMessages(2)) {
                    if (throttle != null) {
                        throttle.reset();
                        return false;
                    }
                }
                setRunning(false);
            }
            return true;
        }
        return false;
    }

    private void dispatchNext(AdEvent event) {
        // Stops early when tryHandleCached vetoes dispatch.
        if (tryHandleCached(event)) return;

        // Asks the executor whether dispatch may proceed in the current state. This always runs on
        // the looper thread.
        boolean allowed =
                tryDispatch(currentState, dispatchState.paused,
                        decrypt_string.decrypt(new int[]{8382, 208, 219, 219, 218, 235, 206, 210, 209, 223, 218,
                                158, 221, 214, 219, 221, 213}),
                        event);

        String tag = decrypt_string.decrypt(new int[]{48922, 69, 117, 106, 110});
        Logger2.logDebug(tag,
                decrypt_string.decrypt(new int[]{31766, 102, 100, 115, 102, 119, 100, 115, 67, 102, 122,
                        121, 119, 114, 54, 117, 126, 115, 117, 125, 54, 115, 120, 114, 54, 114, 115,
                        116, 99, 113, 91, 115, 101, 101, 119, 113, 115, 44})
                        + stateCode + decrypt_string.decrypt(new int[]{30018, 98, 45, 48, 43, 37, 43, 44, 120})
                        + stateMessage,
                config);
        // This reason is reused by every flushOrSchedule call below.
        String reason = decrypt_string.decrypt(new int[]{23958, 230, 228, 243, 230, 247, 228, 243, 201, 227, 230,
                250, 249, 247, 242});
        if (allowed) {
            // The executor builds the next batch for currentState. event may be null on the
            // empty-poll path.
            List<AdEvent> list = executor.query(currentState, event,
                    stateCode + decrypt_string.decrypt(new int[]{41690, 133}) + stateMessage);
            // Duplicate detection applies only in states 1 and 2; any other state forgets earlier
            // batches.
            if (currentState != 2 && currentState != 1) {
                batchCache.clear();
            } else {
                String typeName = ReportUtils.getEventTypeName(list);
                // If the executor returns the same list as last time for this event type, the
                // batch counts as repeated. The cache is cleared, executor.delete(-3, list)
                // produces the strategy used for later sends, and nothing is sent this round.
                if (ReportUtils.isSameEventList(list, batchCache.get(typeName), config)) {
                    batchCache.clear();
                    strategy = executor.delete(-3, list);
                    Logger2.logError(
                            decrypt_string.decrypt(new int[]{51786, 21, 46, 47, 38, 47, 62, 47}),
                            decrypt_string.decrypt(new int[]{19785, 47, 37, 60, 58, 33, 22, 36, 44, 36, 38, 59, 48, 22,
                                            45, 43, 105, 38, 59, 105, 43, 40, 61, 42, 33, 22, 38, 39, 42, 44, 105,
                                            36, 44, 44, 61, 105, 59, 44, 57, 44, 40, 61, 101, 105, 58, 38, 105,
                                            47, 38, 59, 42, 44, 105, 45, 44, 37, 44, 61, 44}),
                            config);
                    flushOrSchedule(reason);
                    return;
                }
                // Batches whose type name is empty are not remembered, so they are never treated
                // as duplicates.
                if (!TextUtils.isEmpty(typeName)) {
                    batchCache.put(typeName, list);
                }
            }
            // An empty batch means there is nothing to send. allowed is cleared so the final log
            // reports no dispatch.
            if (list == null || list.size() == 0) {
                Logger2.logWarn(tag,
                        decrypt_string.decrypt(new int[]{54981, 181, 183, 160, 181, 164, 183, 160, 229, 176, 181,
                                        169, 170, 164, 161, 229, 183, 160, 182, 176, 169, 177, 229, 232, 251,
                                        229, 171, 160, 160, 161, 229, 177, 183, 176, 160, 233, 229, 171, 170,
                                        229, 160, 179, 160, 171, 177, 229, 171, 160, 160, 161, 229, 176, 181,
                                        169, 170, 164, 161}),
                        config);
                flushOrSchedule(reason);
                allowed = false;
            } else {
                Logger2.logWarn(tag,
                        decrypt_string.decrypt(new int[]{53472, 144, 146, 133, 144, 129, 146, 133, 192, 149, 144,
                                        140, 143, 129, 132, 192, 146, 133, 147, 149, 140, 148, 192, 205, 222, 192,
                                        142, 133, 133, 132, 192, 148, 146, 149, 133, 204, 192, 147, 137, 154, 133,
                                        221})
                                + list.size(),
                        config);
                processBatch(list, currentState);
            }
        } else {
            // A refused dispatch also clears the duplicate cache, so the next allowed batch is
            // never treated as a repeat.
            Logger2.logWarn(tag,
                    decrypt_string.decrypt(new int[]{45624, 72, 74, 93, 72, 89, 74, 93, 24, 77, 72, 84, 87, 89,
                                    92, 24, 74, 93, 75, 77, 84, 76, 24, 21, 6, 24, 86, 93, 93, 92, 24, 94,
                                    89, 84, 75, 93}),
                    config);
            batchCache.clear();
            flushOrSchedule(reason);
        }

        Logger2.logInfo(
                tag,
                decrypt_string.decrypt(new int[]{59314, 222, 221, 221, 194, 146, 146, 220, 215, 215, 214, 199, 194, 222,
                        221, 211, 214, 136}) + allowed, config);
    }

    private void flushOrSchedule(String reason) {
        // With buffered events waiting, the idle flush timer is (re)armed. Otherwise the loop is
        // woken if it is stopped.
        if (pendingRequests.size() != 0) {
            scheduleIdle();
        } else {
            requestRestart(reason);
        }
    }

    private void enqueueBatch(List<AdEvent> list, String reason) {
        // A non-direct send, so notifyBatch continues into awaitResponse.
        notifyBatch(list, false, reason);
    }

    /**
     * dispatchNext only calls this with a non-empty list. The first event decides the route for
     * the whole batch.
     */
    private void processBatch(List<AdEvent> list, int state) {
        ReportUtils.reportBatchResult(list, pendingQueue.size(), config);
        AdEvent info = list.get(0);
        if (info == null) {
            Logger2.logError(decrypt_string.decrypt(new int[]{18565, 218, 224, 247, 247, 234, 247}),
                    decrypt_string.decrypt(new int[]{786, 115, 118, 94, 125, 117, 87, 100, 119, 124, 102, 50,
                            123, 97, 50, 124, 103, 126, 126}),
                    config);
            return;
        }
        String tag = decrypt_string.decrypt(new int[]{34761, 153, 136, 141, 133, 157});
        // Multi-event batches, and single events under the type-two or type-four configs, are sent
        // at once. The exception is a type-0, level-2 event in state 4 whose flag is not 3: that
        // batch goes into the buffer.
        if (list.size() > 1
                || ReportUtils.isTypeTwo(config)
                || ReportUtils.isTypeFour(config)) {
            Logger2.logInfo(tag,
                    decrypt_string.decrypt(new int[]{47831, 149, 182, 163, 180, 191, 247, 165, 178, 167, 184, 165, 163, 83423
                            , 247, 187, 184, 180, 182, 187, 247, 184, 165, 247, 164, 163, 182, 163, 164, 247, 83422}), config);
            if (info.getType() == 0 && info.getLevel() == 2 && state == 4) {
                if (info.getFlag() == 3) {
                    enqueueBatch(list, decrypt_string.decrypt(new int[]{51570, 4, 23, 0, 1, 27, 29, 28, 45, 4, 65,
                            45, 16, 19, 6, 17, 26}));
                } else {
                    addPending(list,
                            decrypt_string.decrypt(new int[]{21800, 74, 73, 92, 75, 64, 103, 88, 92, 65, 69, 65, 82,
                                    77}));
                }
            } else {
                enqueueBatch(list,
                        decrypt_string.decrypt(new int[]{64835, 33, 34, 55, 32, 43, 17, 38, 34, 39}));
            }
        } else {
            // Single events are checked by level before type, so any level-1 event is sent
            // immediately. Type-0, level-2 events are buffered unless their flag is 3, with no
            // state check on this path.
            if (info.getLevel() == 1) {
                enqueueBatch(list,
                        decrypt_string.decrypt(new int[]{9000, 64, 65, 79, 64, 120, 90, 65, 71, 90, 65, 92, 81}));
                Logger2.logInfo(tag,
                        decrypt_string.decrypt(
                                new int[]{32200, 155, 161, 166, 175, 164, 173, 232, 160, 161,
                                        175, 160, 232, 184, 186, 161, 167, 186, 161, 188, 177, 232, 99008, 232,
                                        169, 184, 184, 164, 167, 175, 232, 99009}),
                        config);
            } else if (info.getType() == 0 && info.getLevel() == 2) {
                if (info.getFlag() == 3) {
                    enqueueBatch(list,
                            decrypt_string.decrypt(new int[]{35812, 146, 129, 150, 151, 141, 139, 138, 187, 146, 215,
                                    187, 151, 141, 138, 131, 136, 129, 187, 128, 141, 150, 129, 135, 144, 136,
                                    157}));
                } else {
                    addPending(list,
                            decrypt_string.decrypt(new int[]{36639, 108, 118, 113, 120, 115, 122, 80, 111, 107, 118, 114,
                                    118, 101, 122}));
                }
            } else if (info.getType() == 1) {
                Logger2.logInfo(tag,
                        decrypt_string.decrypt(new int[]{50149, 182, 145, 132, 145, 150, 197, 135, 132, 145, 134,
                                        141, 197, 151, 128, 149, 138, 151, 145, 197, 81133, 197, 150, 145, 132,
                                        145, 150, 197, 81132}),
                        config);
                enqueueBatch(list,
                        decrypt_string.decrypt(new int[]{18676, 135, 128, 149, 128, 135, 171, 144, 157, 134, 145, 151,
                                128, 152, 141}));
            } else if (info.getType() == 3) {
                enqueueBatch(list,
                        decrypt_string.decrypt(new int[]{20330, 11, 14, 62, 19, 26, 15, 53, 28, 89, 53, 14, 3, 24,
                                15, 9, 30, 6, 19}));
            } else if (info.getType() == 2) {
                Logger2.logInfo(
                        tag,
                        decrypt_string.decrypt(new int[]{19172, 183, 141, 138, 131, 136, 129, 196, 140, 141, 131, 140,
                                        196, 148, 150, 141, 139, 150, 141, 144, 157, 196, 112108, 196, 151, 144,
                                        133, 144, 151, 196, 112109}),
                        config);
                enqueueBatch(list,
                        decrypt_string.decrypt(new int[]{28161, 110, 117, 105, 100, 115, 94, 101, 104, 115, 100, 98,
                                117, 109, 120}));
            } else {
                Logger2.logDebug(decrypt_string.decrypt(new int[]{17290, 213, 229, 250, 254}),
                        decrypt_string.decrypt(new int[]{29064, 233, 236, 196, 231, 239, 205, 254, 237, 230, 252,
                                168, 233, 236, 220, 241, 248, 237, 168, 237, 250, 250, 231, 250}),
                        config);
            }
        }
    }

    private void addPending(List<AdEvent> list, String reason) {
        // New events join the buffer before the threshold is re-read from the policy. For example,
        // with maxBatchSize 10, a buffer of 8 plus a list of 3 reaches 11 and sends all 11 in one
        // batch.
        pendingRequests.addAll(list);
        Logger2.logDebug(
                decrypt_string.decrypt(new int[]{65357, 18, 34, 61, 57}),
                decrypt_string.decrypt(new int[]{15493, 240, 245, 233, 234, 228, 225, 199, 228, 241, 230, 237,
                                202, 245, 241, 236, 232, 236, 255, 224, 191})
                        + reason + decrypt_string.decrypt(new int[]{39118, 238, 189, 167, 180, 171, 244})
                        + pendingRequests.size(),
                config);

        NetworkPolicy policy = config.getNetworkPolicy();
        if (policy != null && policy.getBatchConfig() != null) {
            maxBatchSize = policy.getBatchConfig().getMaxBatchSize();
        }

        if (pendingRequests.size() >= maxBatchSize) {
            // An immediate flush cancels the pending idle timer so the same buffer cannot be
            // flushed twice.
            if (handler.hasMessages(11)) {
                handler.removeMessages(11);
            }
            List<AdEvent> _list = new ArrayList<>(pendingRequests);
            pendingRequests.clear();
            notifyBatch(_list, false,
                    decrypt_string.decrypt(new int[]{43701, 216, 212, 205, 234, 198, 220, 207, 208, 234, 209, 220,
                            198, 197, 212, 193, 214, 221}));
        } else {
            // Below the threshold, the buffer waits for the idle timer.
            scheduleIdle();
        }
    }

    private void scheduleIdle() {
        NetworkPolicy policy = config.getNetworkPolicy();
        String tag = decrypt_string.decrypt(new int[]{27566, 241, 202, 203, 194, 207, 215});
        // Arms the timer only when the queue is empty. With items still queued, the loop keeps
        // running and the buffer waits for a later call.
        if (pendingQueue.size() == 0) {
            // Stopping the loop returns control to the looper so message 11 can actually be
            // delivered.
            setRunning(false);
            // Removing any earlier message 11 restarts the countdown, so repeated calls delay the
            // flush rather than stacking several.
            if (handler.hasMessages(11)) {
                handler.removeMessages(11);
            }

            // Dropping a queued message 1 keeps the loop stopped until the flush or a new
            // requestRestart.
            if (handler.hasMessages(1)) {
                handler.removeMessages(1);
            }

            // For example, with no batch config the flush fires 200 ms later; a batch config's
            // idle delay replaces that value.
            long delay = idleDelayMs;
            if (policy != null && policy.getBatchConfig() != null) {
                delay = policy.getBatchConfig().getIdleDelayMs();
            }
            handler.sendEmptyMessageDelayed(11, delay);
            Logger2.logDebug(tag,
                    decrypt_string.decrypt(new int[]{6953, 65, 72, 71, 77, 69, 76, 91, 9, 90, 76, 71, 77, 9, 77,
                            76, 69, 72, 80, 19})
                            + delay
                            + decrypt_string.decrypt(new int[]{23141, 69, 22, 12, 31, 0, 95})
                            + pendingRequests.size(),
                    config);
        } else {
            Logger2.logDebug(tag,
                    decrypt_string.decrypt(new int[]{2870, 85, 89, 88, 66, 95, 88, 67, 83, 22, 69, 87, 64, 83, 22, 83,
                            64, 83, 88, 66, 22, 67, 88, 66, 95, 90, 22, 69, 95, 76, 83, 22, 8, 11, 22,
                            7, 6, 22, 128044})
                            + running
                            + decrypt_string.decrypt(new int[]{11009, 33})
                            + pendingRequests.size(),
                    config);
        }
    }

    private void notifyBatch(List<AdEvent> cache, boolean direct, String reason) {
        // Passes the current state, the wait monitor and the last duplicate strategy along with
        // the list. Direct sends return immediately, while others continue into awaitResponse on
        // this thread.
        throttle.dispatch(cache, direct, reason, currentState, stateLock, strategy);
        if (!direct) awaitResponse();
    }

    private void requestRestart(String reason) {
        // If the loop is running, nothing needs posting because the next poll picks up the new
        // item.
        if (!isRunning()) {
            // Before the looper is prepared there is no handler. onLooperPrepared posts message 1
            // itself.
            if (handler == null) return;
            // At most one message 1 is kept pending, so a burst of enqueues triggers only one
            // restart.
            if (!handler.hasMessages(1)) {
                Logger2.logDebug(decrypt_string.decrypt(new int[]{26205, 46, 56, 51, 57, 125, 48, 56, 46, 46, 60, 58,
                                56, 125, 41, 50, 125, 56, 43, 56, 51, 41, 125, 49, 50, 50, 45, 125, 52, 51,
                                52, 41, 103})
                        + reason, config);
                handler.sendEmptyMessage(1);
            } else
                Logger2.logDebug(decrypt_string.decrypt(new int[]{41416, 191, 169, 161, 188, 232, 160, 169,
                                166, 172, 164, 173, 186, 232, 165, 173, 187, 187, 169, 175, 173, 232, 161,
                                166, 161, 188, 242})
                        + reason, config);
            return;
        }
        Logger2.logDebug(
                decrypt_string.decrypt(new int[]{579, 38, 53, 38, 45, 55, 99, 47, 44, 44, 51, 99,
                        34, 47, 49, 38, 34, 39, 58, 121}) + reason,
                config);
    }

    private void awaitResponse() {
        // Re-arms the idle flush or wakes the loop before any waiting starts.
        flushOrSchedule(decrypt_string.decrypt(new int[]{53362, 19, 20, 6, 23, 0, 45, 7, 2, 30, 29, 19, 22}));
        Logger2.logDebug(
                decrypt_string.decrypt(new int[]{29314, 227, 228, 246, 231, 240, 215, 242, 238, 237, 227,
                                230, 162, 239, 231, 241, 241, 227, 229, 231, 184})
                        + ReportUtils.getCodeName(currentState),
                config);
        // Blocks only in state 2. It waits on stateLock for up to five seconds on the looper
        // thread, so handler messages queue up meanwhile.
        if (currentState == 2) {
            synchronized (stateLock) {
                try {
                    long start = System.nanoTime();
                    // Elapsed time is measured separately because wait returns the same way on
                    // notify, timeout or spurious wake-up. Less than five seconds with at least 50
                    // ms to spare counts as early. For example, 1 s elapsed is early, while 4.96 s
                    // leaves only 40 ms and is treated as a timeout.
                    stateLock.wait(waitTimeoutMs);
                    long elapsed = System.nanoTime() - start;
                    Logger2.logDebug(
                            decrypt_string.decrypt(new int[]{57837, 140, 139, 153, 136, 159, 184, 157, 129, 130, 140,
                                            137, 205, 137, 136, 129, 153, 140, 215})
                                    + elapsed
                                    + decrypt_string.decrypt(new int[]{28997, 101, 54, 49, 36, 55, 49, 127})
                                    + start
                                    + decrypt_string.decrypt(new int[]{3677, 125, 62, 50, 51, 57, 52, 41, 52, 50, 51,
                                            103})
                                    + (dispatchState.paused ||
                                    dispatchState.flushing),
                            config);
                    // woken up well before the timeout
                    if (elapsed < waitTimeoutNs && waitTimeoutNs - elapsed >= 50_000_000L) {
                        // An early wake while neither paused nor flushing queues a code-2 request
                        // through enqueueState, which processRequest handles by trimming the
                        // backlog first. While paused or flushing, the early wake is only logged.
                        if (!dispatchState.paused && !dispatchState.flushing) {
                            Logger2.logWarn(
                                    decrypt_string.decrypt(new int[]{46890, 75, 76, 94, 79, 88, 127, 90, 70, 69, 75,
                                                    78, 10, 71, 79, 79, 94, 10, 68, 69, 94, 67, 76, 83, 120, 95,
                                                    68, 101, 68, 73, 79, 10, 76, 70, 95, 89, 66, 10, 71, 79, 71,
                                                    69, 88, 83, 10, 78, 72, 10, 75, 77, 75, 67, 68}),
                                    config);
                            EventReporter.increment(DispatchState.NetworkState.waitState(), 1, config);
                            enqueueState(2, decrypt_string.decrypt(new int[]{28896, 131, 143, 142, 148, 137, 142,
                                    149, 133}));
                            return;
                        }
                        Logger2.logError(decrypt_string.decrypt(new int[]{2760, 169, 174, 188, 173, 186, 157, 184,
                                164, 167, 169, 172, 232, 191, 169, 161, 188, 232, 187, 173, 186,
                                190, 173, 186, 138, 189, 187, 177}), config);
                        return;
                    }
                    Logger2.logError(
                            decrypt_string.decrypt(new int[]{1357, 44, 43, 57, 40, 63, 24, 61, 33, 34, 44, 41, 109,
                                    58, 44, 36, 57, 109, 57, 36, 32, 40, 34, 56, 57}),
                            config);
                } catch (InterruptedException e) {
                    // An interruption is logged and the method returns normally, so the batch flow
                    // continues.
                    Logger2.logError(
                            decrypt_string.decrypt(new int[]{25723, 12, 26, 18, 15, 91, 30, 3, 24, 30, 11, 15, 18,
                                            20, 21, 65})
                                    + e.getMessage(),
                            config);
                    e.printStackTrace();
                }
            }
        }
    }
}
