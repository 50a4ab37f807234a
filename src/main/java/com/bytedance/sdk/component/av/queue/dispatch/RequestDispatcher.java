/*
 * Sends batches of events and turns each response into backoff state. dispatch uses the host's
 * request executor when one is installed; otherwise it queues a task on the policy's normal or
 * priority executor, which builds the request and passes the result through handleResponse,
 * normalizeStatusCode and updateState. updateState runs under the caller's lock. It records the
 * result, hands code and events to the scheduler executor's delete, tells the queue listener, and
 * changes the throttled and suspended flags in DispatchState. A 200 or -1 ends an active backoff,
 * 509 schedules handler message 2, and -2 or 0 schedules message 3, each with a delay that grows
 * in four steps. pendingCount counts requests handed to an executor that have not yet finished.
 */
package com.bytedance.sdk.component.av.queue.dispatch;

import android.os.Handler;
import android.os.Message;

import com.bytedance.sdk.component.eventlog.api.AdEvent;
import com.bytedance.sdk.component.eventlog.api.AdLogger;
import com.bytedance.sdk.component.av.api.EventListener;
import com.bytedance.sdk.component.eventlog.api.NetworkPolicy;
import com.bytedance.sdk.component.av.api.QueueListener;
import com.bytedance.sdk.component.av.api.RequestCallback;
import com.bytedance.sdk.component.eventlog.core.CacheFactory;
import com.bytedance.sdk.component.av.core.NetworkRequestFactory;
import com.bytedance.sdk.component.av.log.EventReporter;
import com.bytedance.sdk.component.av.log.Logger2;
import com.bytedance.sdk.component.av.log.ReportUtils;
import com.bytedance.sdk.component.eventlog.core.dispatch.DispatchState;
import com.bytedance.sdk.component.av.strategy.QueryResult;
import com.bytedance.sdk.component.av.task.PriorityTask;
import com.bytedance.sdk.component.stats.impl.queue.dispatch.UploadResult;
import com.common.decrypt_string;

import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Sends batches of events either through the host-supplied request executor
 * or through the internal network path, and drives the backoff schedule from
 * the response codes.
 */
public class RequestDispatcher {

    private final AdLogger host;
    private final DispatchState state;

    /** Timestamp of the last scheduled type-2 message, used for the 30s throttle. */
    private volatile long lastSyncTime = 0;
    /** Timestamp of the last scheduled type-3 message, used for the 15s throttle. */
    private volatile long lastPollTime = 0;

    /** Auto-increment counter for type-2 message multiplier. */
    private final AtomicInteger typeTwoCounter = new AtomicInteger(0);
    /** Auto-increment counter for type-3 message multiplier. */
    private final AtomicInteger typeThreeCounter = new AtomicInteger(0);

    /** Number of requests currently in flight. */
    public final AtomicInteger pendingCount = new AtomicInteger(0);

    /** Cached reference to the scheduler thread, refreshed before each submit. */
    private RequestDispatchThread scheduler;

    /**
     * host supplies the request executor, network policy and logging target; state holds the
     * throttled and suspended flags, the pending events and the scheduler thread read by dispatch.
     */
    public RequestDispatcher(AdLogger host, DispatchState state) {
        this.host = host;
        this.state = state;
    }

    /**
     * Routes a batch of events to either the host-installed executor or the
     * internal network path.
     *
     * @param events  the events to send
     * @param wait    when true, the response is not processed
     * @param tag     tag passed to the reports
     * @param status  dispatch mode; 2 means a caller waits on {@code lock}
     * @param lock    monitor used to notify waiting callers
     * @param metrics passed to the batch report
     */
    public void dispatch(List<AdEvent> events, boolean wait, String tag, int status,
                         Object lock, QueryResult metrics) {
        // Refreshed on every dispatch, so updateState, which later reads this field from the
        // executor thread, uses the scheduler current at the time of the call.
        scheduler = state.getDispatchThread();
        long t1 = System.currentTimeMillis();

        ReportUtils.logEventList(events, status, tag, host);

        // A non-null request executor from the host takes precedence; only the internal path sends
        // the batch report with metrics.
        boolean reusedHost = host.getRequestExecutor() != null;
        if (reusedHost) {
            sendViaHost(events, wait, t1, lock, status);
        } else {
            ReportUtils.reportEventBatch(events, tag, metrics);
            submitAsync(events, wait, t1, status, lock);
        }
    }

    // ---- Async Submission ----

    private void submitAsync(final List<AdEvent> events, final boolean wait, final long t1,
                             final int status, final Object lock) {
        // With no network policy, or no executor for the chosen priority, the batch is dropped
        // without being counted as pending or reported.
        NetworkPolicy policy = host.getNetworkPolicy();
        if (policy == null) {
            return;
        }
        Executor executor = policy.getExecutor();
        // Priority comes from the first event alone, so the list must be non-empty and a mixed
        // batch follows its first event's level.
        if (events.get(0).getLevel() == 1) {
            executor = policy.getPriorityExecutor();
        }
        if (executor == null) {
            return;
        }
        // Counted before the hand-off so a task still waiting in the executor queue already shows
        // as pending; sendRequest decrements it.
        pendingCount.incrementAndGet();

        // The name string is given to PriorityTask; the request itself is built and sent on the
        // executor's thread.
        executor.execute(new PriorityTask(decrypt_string.decrypt(new int[]{
                4471, 20, 4, 29, 40, 27, 24, 16, 40, 2, 7, 27, 24, 22, 19
        })) {
            @Override
            public void run() {
                sendRequest(events, wait, t1, status, lock);
            }
        });
    }

    // ---- Request Construction & Execution ----

    private void sendRequest(List<AdEvent> events, boolean wait, long t1,
                             int status, Object lock) {
        try {
            UploadResult result;
            AdEvent first = events.get(0);

            // Counted before building, so the start counter also includes attempts that end in the
            // catch block below.
            EventReporter.increment(DispatchState.NetworkState.requestStart(), 1, host);

            // Type 0 on the first event selects the list-based build; only this branch fires
            // listener callbacks and the per-batch result report, and the report only when a
            // result came back.
            if (first.getType() == 0) {
                result = NetworkRequestFactory.getInstance().build(events);
                reportCallbacks(result, events);
                if (result != null) {
                    ReportUtils.reportBatchResult(events, result.code, host);
                }
            } else {
                // Other types send one JSON object holding, under a single key, an array of each
                // event's toJson output.
                JSONObject batch = new JSONObject();
                try {
                    JSONArray eventArray = new JSONArray();
                    for (AdEvent e : events) {
                        eventArray.put(e.toJson());
                    }
                    batch.put(
                            decrypt_string.decrypt(new int[]{
                                    59762, 1, 6, 19, 6, 1, 45, 30, 27, 1, 6
                            }),
                            eventArray);
                } catch (Exception ex) {
                    // A failure while filling the array is only logged; the request still goes out
                    // with whatever the object holds at that point.
                    Logger2.logError(
                            new StringBuilder().append(decrypt_string.decrypt(new int[]{
                                    8707, 105, 112, 108, 109, 35, 102, 123, 96, 102, 115, 119, 106, 108, 109, 57
                            })).append(ex.getMessage()).toString(),
                            host);
                }
                result = NetworkRequestFactory.getInstance().build(batch);
            }

            // Decremented before handleResponse so the pending count it logs no longer includes
            // this request.
            pendingCount.decrementAndGet();
            handleResponse(wait, result, events, t1, lock, status);
        } catch (Throwable tr) {
            // Any throwable, such as one from an empty event list, is logged, counted as a request
            // error and removed from the pending count.
            Logger2.logError(
                    new StringBuilder().append(decrypt_string.decrypt(new int[]{
                            65160, 225, 230, 230, 237, 250, 168, 237, 240, 235, 237, 248, 252, 225, 231, 230, 178
                    })).append(tr.getMessage()).toString(),
                    host);
            EventReporter.increment(DispatchState.NetworkState.requestError(), 1, host);
            pendingCount.decrementAndGet();
        }
    }

    // ---- Callback Reporting ----

    private void reportCallbacks(UploadResult result, List<AdEvent> events) {
        // Listeners hear only about batches whose result came back successful.
        if (result == null || !result.success) {
            return;
        }
        // Listeners come from the static registry in CacheFactory; a null or empty list skips the
        // loop.
        List<EventListener> callbacks = CacheFactory.getEventListeners();
        if (events == null || callbacks == null || callbacks.size() == 0) {
            return;
        }

        // Only level-1 events are announced, and every non-null listener receives each one's key
        // and nested field, so two listeners and three level-1 events make six calls.
        for (AdEvent e : events) {
            if (e.getLevel() != 1) {
                continue;
            }
            String tag = ReportUtils.getEventKey(e, host);
            String logExtra = ReportUtils.getNestedField(e, host);
            for (EventListener cb : callbacks) {
                if (cb != null) {
                    cb.onEvent(tag, logExtra);
                }
            }
        }
    }

    // ---- Host-Bridged Path ----

    /** Delegates a batch to the host-installed request executor. */
    private void sendViaHost(List<AdEvent> events, boolean wait, long t1,
                             Object lock, int status) {
        // Counted as pending and as a started request, the same way as on the internal path.
        pendingCount.incrementAndGet();
        EventReporter.increment(DispatchState.NetworkState.requestStart(), 1, host);
        try {
            host.getRequestExecutor().execute(events, new RequestCallback() {
            });
        } catch (Exception ex) {
            // If the host executor throws, the failure is logged and counted as an error, and the
            // pending count is taken back.
            Logger2.logError(
                    new StringBuilder().append(decrypt_string.decrypt(new int[]{
                            38249, 6, 28, 29, 12, 27, 73, 12, 17, 10, 12, 25, 29, 0, 6, 7, 92787
                    })).append(ex.getMessage()).toString(),
                    host);
            EventReporter.increment(DispatchState.NetworkState.requestError(), 1, host);
            pendingCount.decrementAndGet();
        }
    }

    // ---- Response Handling & Backoff Scheduling ----

    /**
     * Processes a network response. Normalizes the status code, notifies the
     * waiting lock if needed, and drives the backoff state machine.
     */
    private void handleResponse(boolean wait, UploadResult result,
                                List<AdEvent> events, long t1, Object lock, int status) {
        // With wait set, nothing below runs: no state update, no listener call and no notify on
        // the lock.
        if (wait) {
            return;
        }

        // A missing result is passed on as -1, which updateState handles in the same branch as
        // 200.
        if (result == null) {
            updateState(-1, events, t1, lock, status);
            return;
        }

        int code = normalizeStatusCode(result.code, result);

        // The null check guards only this debug line with code, batch size and pending count;
        // updateState checks events again itself.
        if (events != null) {
            Logger2.logDebug(
                    new StringBuilder().append(decrypt_string.decrypt(new int[]{
                            60570, 234, 232, 255, 234, 232, 245, 249, 255, 233, 233, 200,
                            255, 233, 239, 246, 238, 186, 249, 245, 254, 255, 186, 243, 233, 186
                    })).append(code)
                        .append(decrypt_string.decrypt(new int[]{51417, 249, 170, 163, 227}))
                        .append(events.size())
                        .append(decrypt_string.decrypt(new int[]{38457, 25, 25, 90, 86, 76, 87, 77, 3}))
                        .append(pendingCount.get())
                        .toString(),
                    host);
        }

        updateState(code, events, t1, lock, status);
    }

    /**
     * Maps the response to the code used by the backoff logic: -1 when the
     * result is cancelled, -2 for negative codes, for 510/511 and for server
     * errors of an unsuccessful result.
     */
    private int normalizeStatusCode(int code, UploadResult result) {
        // Cancellation wins over any code, so a cancelled result with code 200 yields -1.
        if (result != null && result.cancelled) {
            return -1;
        }
        // Negative codes such as -5 become -2, the suspend case.
        if (result != null && code < 0) {
            return -2;
        }
        // 510 and 511 become -2 whether or not the result succeeded.
        if (code == 510 || code == 511) {
            return -2;
        }
        // Applies only to unsuccessful results: 503 becomes -2, while 509, 512 and 513 lie outside
        // both ranges and pass through, 509 being the throttle code. A successful result keeps its
        // code, so 200 stays 200.
        if (result != null && !result.success && (code >= 500 && code < 509 || code > 513)) {
            return -2;
        }
        return code;
    }

    /**
     * Drives the dispatch state machine based on the response status.
     *
     * <p>Backoff schedule:
     * <ul>
     *     <li>Status -1 / 200 — leave throttled or suspended mode, clear pending messages and counters.</li>
     *     <li>Status 509 — throttled, schedule message 2 with a 30s base delay.</li>
     *     <li>Status -2 / 0 — suspended, schedule message 3 with a 15s base delay.</li>
     * </ul>
     */
    private void updateState(int code, List<AdEvent> events, long t1,
                             Object lock, int status) {
        // Copied once into a local; it is the scheduler set by the most recent dispatch call.
        RequestDispatchThread sched = scheduler;
        // lock must be non-null, and the same monitor is notified at the end when status is 2, so
        // a waiter wakes only after the flag changes below.
        synchronized (lock) {
            if (events == null || sched == null) {
                return;
            }

            Handler handler = sched.getHandler();
            ReportUtils.recordRequestResult(code, events, t1, host);
            // The result is recorded, and the normalized code and events go to the scheduler
            // executor's delete before any listener or backoff change.
            sched.getExecutor().delete(code, events);

            // The queue listener hears every finished request here, including -1 and unlisted
            // codes, before the flags change.
            NetworkPolicy policy = host.getNetworkPolicy();
            QueueListener pls = policy == null ? null : policy.getQueueListener();
            if (pls != null) {
                pls.onRequestFinished(code, events);
            }

            // Codes not listed, such as 404 or 512, change no flags and schedule nothing.
            switch (code) {
                case -1:
                case 200:
                    // Recovery only acts when a backoff mode is active; a 200 in normal mode does
                    // no more than the steps above.
                    if (state.throttled || state.suspended) {
                        state.throttled = false;
                        state.suspended = false;
                        if (handler.hasMessages(2)) {
                            handler.removeMessages(2);
                        }
                        if (handler.hasMessages(3)) {
                            handler.removeMessages(3);
                        }
                        // With timestamps and counters at zero, the next backoff has no throttle
                        // window and starts again at factor 1.
                        lastPollTime = 0;
                        lastSyncTime = 0;
                        typeTwoCounter.set(0);
                        typeThreeCounter.set(0);
                        Logger2.logDebug(
                                decrypt_string.decrypt(new int[]{
                                        24593, 60, 60, 117, 120, 98, 97, 112, 101, 114, 121, 67, 116, 98, 100, 125, 101, 49, 119, 125, 100, 98, 121, 60, 60
                                }),
                                host);
                        EventReporter.increment(DispatchState.NetworkState.recovered(), 1, host);
                        // After recovery, state 2 is queued on the scheduler thread with a label
                        // string.
                        sched.enqueueState(2, decrypt_string.decrypt(new int[]{
                                53505, 105, 96, 111, 101, 109, 100, 94, 115, 100, 114, 116, 109, 117
                        }));
                    }
                    break;
                case 509:
                    state.throttled = true;
                    state.suspended = false;
                    Logger2.logDebug(
                            decrypt_string.decrypt(new int[]{
                                    63528, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 8, 8, 91, 77, 90, 94,
                                    77, 90, 8, 74, 93, 91, 81, 8, 91, 92, 73, 90, 92, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5,
                                    5, 5, 5, 5, 5, 5, 5, 8
                            }),
                            host);
                    // A message 2 already queued means a retry is pending, so this response
                    // schedules nothing new.
                    if (handler.hasMessages(2)) {
                        Logger2.logDebug(
                                decrypt_string.decrypt(new int[]{
                                        12796, 157, 144, 142, 153, 157, 152, 133, 220, 143, 153, 142, 138, 153, 142, 220,
                                        158, 137, 143, 133, 220, 145, 153, 143, 143, 157, 155, 153
                                }),
                                host);
                        break;
                    }
                    // A new 509 within 30s of the last scheduled message 2 is ignored: a last
                    // schedule at 10,000 ms and now 35,000 ms gives 25,000, which is below 30,000.
                    if (System.currentTimeMillis() - lastSyncTime < 30000L) {
                        Logger2.logDebug(
                                decrypt_string.decrypt(new int[]{
                                        44963, 194, 207, 209, 198, 194, 199, 218, 131, 208, 198, 209, 213, 198, 209, 131, 193, 214, 208, 218, 86191, 215, 204, 204, 131, 208, 203, 204, 209, 215
                                }),
                                host);
                        break;
                    }
                    lastSyncTime = System.currentTimeMillis();
                    Logger2.logDebug(
                            decrypt_string.decrypt(new int[]{
                                    28833, 140, 140, 140, 140, 140, 140, 140, 140, 140, 140, 140, 140, 140, 140, 140, 140, 140,
                                    129, 129, 210, 196, 211, 215, 196, 211, 129, 195, 212, 210, 216, 129, 210, 196, 207, 197,
                                    140, 140, 140, 140, 140, 140, 140, 140, 140, 140, 140, 140, 140, 140, 140, 140, 140, 129
                            }),
                            host);
                    // Throttling replaces suspension, so a queued message 3 is dropped before
                    // message 2 is scheduled.
                    if (handler.hasMessages(3)) {
                        handler.removeMessages(3);
                    }
                    scheduleMessage(2, 30000L, handler);
                    break;
                case -2:
                case 0:
                    state.throttled = false;
                    state.suspended = true;
                    // Same pattern as 509 but with message 3 and a 15s window, and a queued
                    // message 2 is removed instead.
                    if (handler.hasMessages(3)) {
                        Logger2.logDebug(
                                decrypt_string.decrypt(new int[]{
                                        72, 41, 36, 58, 45, 41, 44, 49, 104, 58, 39, 61, 60, 33, 38, 45, 104, 45, 58,
                                        58, 39, 58, 104, 37, 45, 59, 59, 41, 47, 45
                                }),
                                host);
                        break;
                    }
                    if (System.currentTimeMillis() - lastPollTime < 15000L) {
                        Logger2.logDebug(
                                decrypt_string.decrypt(new int[]{
                                        35332, 101, 104, 118, 97, 101, 96, 125, 36, 118, 107, 113, 112, 109, 106, 97, 36, 97, 118, 118, 107, 118, 40, 112, 107, 107, 36, 119, 108, 107, 118, 112
                                }),
                                host);
                        break;
                    }
                    lastPollTime = System.currentTimeMillis();
                    if (handler.hasMessages(2)) {
                        handler.removeMessages(2);
                    }
                    scheduleMessage(3, 15000L, handler);
                    break;
            }

            // Status 2 means a caller is waiting on lock; notify wakes a single waiter.
            if (status == 2) {
                Logger2.logDebug(decrypt_string.decrypt(new int[]{31454, 173, 187, 176, 186, 254, 176, 177, 170, 183, 184, 167}), host);
                lock.notify();
            }
        }

        // Logged after the lock is released, with the scheduler's running flag, the pending event
        // count and the status name.
        if (state != null) {
            Logger2.logInfo(
                    new StringBuilder().append(decrypt_string.decrypt(new int[]{
                            12616, 61, 56, 36, 39, 41, 44, 104, 60, 32, 58, 45, 41, 44, 104, 58, 45, 61, 59, 45, 104, 39,
                            58, 104, 43, 36, 39, 59, 45, 104, 101, 101, 118, 104, 58, 61, 38, 114
                    })).append(sched.isRunning())
                            .append(decrypt_string.decrypt(new int[]{8816, 80, 1, 5, 21, 5, 21, 35, 25, 10, 21, 74}))
                            .append(state.getPendingEvents().size())
                            .append(decrypt_string.decrypt(new int[]{10510, 46, 99, 107, 125, 125, 111, 105, 107, 52}))
                            .append(ReportUtils.getCodeName(status))
                            .toString(),
                    host);
        }
    }

    // ---- Message Scheduling ----

    /**
     * Schedules a delayed message of the given type on the handler; the base
     * delay is multiplied by a factor that cycles from 1 to 4 with each call.
     */
    public void scheduleMessage(int what, long delayMs, Handler handler) {
        // Without a handler the error is logged and nothing is scheduled; the counters stay
        // unchanged.
        if (handler == null) {
            Logger2.logError(
                    decrypt_string.decrypt(new int[]{
                            10145, 204, 233, 192, 207, 197, 205, 196, 211, 129, 156, 156, 129, 207, 212, 205, 205
                    }),
                    host);
            return;
        }

        // Message.obtain takes a message from the Android pool; only what is set on it.
        Message msg = Message.obtain();
        msg.what = what;

        String marker = decrypt_string.decrypt(new int[]{
                19320, 11, 29, 22, 28, 53, 23, 22, 17, 12, 23, 10, 53, 29, 11, 11, 25, 31, 29, 66
        });
        if (what == 2) {
            int i = typeTwoCounter.incrementAndGet();
            // The factor cycles through 1, 2, 3, 4 and back to 1, since the fifth call gives (4 %
            // 4) + 1 = 1, so with the 30000 ms base the delays run 30s, 60s, 90s, 120s and then
            // 30s again.
            int i2 = (i - 1) % 4 + 1;
            long newDelay = i2 * delayMs;
            Logger2.logDebug(
                    new StringBuilder()
                        .append(marker)
                        .append(what)
                        .append(decrypt_string.decrypt(new int[]{9135, 143, 143, 205, 218, 220, 214, 149}))
                        .append(i)
                        .append(decrypt_string.decrypt(new int[]{47181, 109, 109, 33, 119}))
                        .append(newDelay)
                        .toString(),
                    host);
            handler.sendMessageDelayed(msg, newDelay);
        } else if (what == 3) {
            // Same cycle for message 3, so with the 15000 ms base the delays are 15s, 30s, 45s and
            // 60s, then 15s again.
            int i = typeThreeCounter.incrementAndGet();
            int i2 = (i - 1) % 4 + 1;
            Logger2.logDebug(
                    new StringBuilder()
                        .append(marker)
                        .append(what)
                        .append(decrypt_string.decrypt(new int[]{23351, 23, 23, 82, 69, 69, 88, 69, 13}))
                        .append(i)
                        .toString(),
                    host);
            handler.sendMessageDelayed(msg, i2 * delayMs);
        } else {
            // Any other what value is logged as an error and nothing is sent.
            Logger2.logError(
                    decrypt_string.decrypt(new int[]{
                            18043, 8, 30, 21, 31, 54, 20, 21, 18, 15, 20, 9, 54, 30, 8, 8, 26, 28, 30, 91, 30, 9, 9, 20, 9, 91, 8, 15, 26, 15, 30
                    }),
                    host);
        }
    }

    /** Resets the throttle flag, timestamps and backoff counters. */
    public void reset() {
        // Only the throttled flag is cleared here; suspended and any queued handler messages are
        // not touched, and the zeroed counters make the next schedule use factor 1.
        state.throttled = false;
        lastPollTime = 0;
        lastSyncTime = 0;
        typeTwoCounter.set(0);
        typeThreeCounter.set(0);
    }
}
