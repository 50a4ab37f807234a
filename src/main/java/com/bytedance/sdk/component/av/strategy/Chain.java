package com.bytedance.sdk.component.av.strategy;

import com.bytedance.sdk.component.eventlog.api.AdEvent;

import java.util.List;

/** One link of the event log's dispatch: memory queues, database stores, or both together. */
public interface Chain {
    /** Takes a new event at the given priority. */
    void dispatch(AdEvent event, int priority);

    /** Drops events that were sent. */
    QueryResult delete(int scope, List<AdEvent> events);

    /** Events to send next for the channel. */
    List<AdEvent> query(int channel, AdEvent event, String cls);

    /** Events held in memory for the channel, leaving out the given ids. */
    List<AdEvent> queryLocal(int channel, AdEvent event, List<String> exclusions);

    /** Whether a batch for the channel is ready to send. */
    boolean tryHandle(int channel, boolean cached, String eventId, AdEvent event);
}
