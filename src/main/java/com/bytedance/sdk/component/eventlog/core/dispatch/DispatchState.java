package com.bytedance.sdk.component.eventlog.core.dispatch;

import java.util.concurrent.atomic.AtomicLong;

/** State of the event log's dispatch: the counters its stores and uploads keep. */
public final class DispatchState {

    private DispatchState() {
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
    }
}
