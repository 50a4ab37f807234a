package com.bytedance.sdk.component.av.log;

import com.bytedance.sdk.component.eventlog.api.AdLogger;
import com.bytedance.sdk.component.eventlog.api.NetworkPolicy;

import java.util.concurrent.atomic.AtomicLong;

/** Adds to one of the event log's counters while the logger's statistics are switched on. */
public class EventReporter {

    public static void increment(AtomicLong counter, int count, AdLogger config) {
        NetworkPolicy policy = config == null ? null : config.getNetworkPolicy();
        if (counter != null && policy != null && policy.isEnabled()) {
            counter.addAndGet(count);
        }
    }
}
