package com.bytedance.sdk.component.av.strategy;

import com.bytedance.sdk.component.eventlog.api.AdEvent;

import java.util.List;

/** What every memory queue of the event log answers: sent batches, readiness and reads. */
public abstract class p_2 {
    /** Whether the queue keeps this event. */
    public abstract boolean p(AdEvent event);

    /** Whether the queue holds anything. */
    public abstract boolean p(String source);

    /** Whether a batch is ready to send. */
    public abstract boolean yp(int code, String reason, AdEvent event);

    /** Takes the next events out of the queue. */
    public abstract List<AdEvent> yp(int count, AdEvent event, List<String> exclusions, String reason);
}
