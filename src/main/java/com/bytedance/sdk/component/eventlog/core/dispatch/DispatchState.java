package com.bytedance.sdk.component.eventlog.core.dispatch;

import android.os.Handler;

import com.bytedance.sdk.component.av.queue.dispatch.RequestDispatchThread;
import com.bytedance.sdk.component.eventlog.api.AdEvent;

import java.util.Comparator;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.atomic.AtomicLong;

/**
 * State of one event log's dispatch: its switches (paused, flushing, and the backoff modes
 * throttled and suspended), the queue of events waiting for the dispatch thread, the thread's
 * handler, and the counters its stores and uploads keep.
 */
public final class DispatchState {
    public volatile boolean paused;
    public volatile boolean flushing;
    public volatile boolean throttled;
    public volatile boolean suspended;
    /** Two flags RequestMetrics reports; nothing in the first commit sets them. */
    public static volatile boolean primaryState;
    public static volatile boolean secondaryState;
    private volatile boolean idle;
    private volatile Handler handler;
    /** Lower level first: priority-1 events leave the queue before the others. */
    private final PriorityBlockingQueue<AdEvent> pendingEvents =
            new PriorityBlockingQueue<>(16, Comparator.comparingInt(AdEvent::getLevel));

    public PriorityBlockingQueue<AdEvent> getPendingEvents() {
        return pendingEvents;
    }

    /** Set by the dispatch thread once its looper runs. */
    public void setHandler(Handler handler) {
        this.handler = handler;
        this.idle = false;
    }

    /** The thread whose looper serves the handler, or null before it started or once released. */
    public RequestDispatchThread getDispatchThread() {
        Handler h = handler;
        return h == null ? null : (RequestDispatchThread) h.getLooper().getThread();
    }

    /** Forgets a thread that died, so its owner starts a new one. */
    public void release(String name) {
        RequestDispatchThread thread = getDispatchThread();
        if (thread != null && thread.getName().startsWith(String.valueOf(name))) {
            handler = null;
        }
    }

    /** The thread's loop stopped after its idle rounds; the next event restarts it. */
    public void markIdle() {
        idle = true;
    }

    public boolean isIdle() {
        return idle;
    }

    /** Counters of the event log's rows, batches and requests, shared by every logger. */
    public static final class NetworkState {
        private static final AtomicLong DELETED = new AtomicLong();
        private static final AtomicLong FAILURES = new AtomicLong();
        private static final AtomicLong DELAY_COUNT = new AtomicLong();
        private static final AtomicLong DELAY_TOTAL = new AtomicLong();
        private static final AtomicLong BATCH_EVENTS = new AtomicLong();
        private static final AtomicLong SAVE_COST = new AtomicLong();
        private static final AtomicLong REPORTS = new AtomicLong();
        private static final AtomicLong SUCCESS_COST = new AtomicLong();
        private static final AtomicLong SUCCESS_REQUESTS = new AtomicLong();
        private static final AtomicLong SUCCESS_EVENTS = new AtomicLong();
        private static final AtomicLong UPLOAD_EVENTS = new AtomicLong();
        private static final AtomicLong NETWORK_ERROR_EVENTS = new AtomicLong();
        private static final AtomicLong SERVER_ERROR_EVENTS = new AtomicLong();
        private static final AtomicLong FAIL_COST = new AtomicLong();
        private static final AtomicLong FAIL_REQUESTS = new AtomicLong();
        private static final AtomicLong LOOP_STARTS = new AtomicLong();
        private static final AtomicLong LOOP_STOPS = new AtomicLong();
        private static final AtomicLong LOOP_ERRORS = new AtomicLong();
        private static final AtomicLong EARLY_WAKES = new AtomicLong();
        private static final AtomicLong PROCESSED = new AtomicLong();
        private static final AtomicLong IDLE_PASSES = new AtomicLong();
        private static final AtomicLong REQUEST_STARTS = new AtomicLong();
        private static final AtomicLong REQUEST_ERRORS = new AtomicLong();
        private static final AtomicLong RECOVERIES = new AtomicLong();

        private NetworkState() {
        }

        /** Rows the stores deleted. */
        public static AtomicLong current() {
            return DELETED;
        }

        /** Events a dispatch failed to store. */
        public static AtomicLong failure() {
            return FAILURES;
        }

        public static AtomicLong getDelayCount() {
            return DELAY_COUNT;
        }

        public static AtomicLong getDelayTotal() {
            return DELAY_TOTAL;
        }

        public static AtomicLong getBatchEventCount() {
            return BATCH_EVENTS;
        }

        public static void addSaveCost(long cost) {
            SAVE_COST.addAndGet(cost);
        }

        public static AtomicLong getReportCount() {
            return REPORTS;
        }

        public static AtomicLong getSuccessCost() {
            return SUCCESS_COST;
        }

        public static AtomicLong getSuccessRequestCount() {
            return SUCCESS_REQUESTS;
        }

        public static AtomicLong getSuccessEventCount() {
            return SUCCESS_EVENTS;
        }

        public static AtomicLong getUploadEventCount() {
            return UPLOAD_EVENTS;
        }

        public static AtomicLong getNetworkErrorEventCount() {
            return NETWORK_ERROR_EVENTS;
        }

        public static AtomicLong getServerErrorEventCount() {
            return SERVER_ERROR_EVENTS;
        }

        public static AtomicLong getFailCost() {
            return FAIL_COST;
        }

        public static AtomicLong getFailRequestCount() {
            return FAIL_REQUESTS;
        }

        /** Dispatch passes started by a state marker. */
        public static AtomicLong start() {
            return LOOP_STARTS;
        }

        public static AtomicLong stop() {
            return LOOP_STOPS;
        }

        public static AtomicLong error() {
            return LOOP_ERRORS;
        }

        /** Waits for a response that ended early. */
        public static AtomicLong waitState() {
            return EARLY_WAKES;
        }

        /** Events the dispatch thread handed to the stores. */
        public static AtomicLong process() {
            return PROCESSED;
        }

        /** Passes skipped while paused. */
        public static AtomicLong idle() {
            return IDLE_PASSES;
        }

        public static AtomicLong requestStart() {
            return REQUEST_STARTS;
        }

        public static AtomicLong requestError() {
            return REQUEST_ERRORS;
        }

        /** Returns from throttled or suspended mode. */
        public static AtomicLong recovered() {
            return RECOVERIES;
        }
    }
}
