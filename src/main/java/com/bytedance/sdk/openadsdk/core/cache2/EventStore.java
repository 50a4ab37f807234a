package com.bytedance.sdk.openadsdk.core.cache2;

/** Where events are kept per category (EventDbStore keeps them in the provider's database). */
public interface EventStore {
    void saveEvent(String category, EventCache.EventRecord eventRecord, boolean isSent, long createdTime, EventCache.EventQuery eventQuery);

    EventCache.EventRecord queryEvent(String category, EventCache.EventQuery eventQuery);

    void deleteByKey(String category);

    void deleteByQuery(EventCache.EventQuery eventQuery);

    void removeEvents(String category, EventCache.EventQuery eventQuery);

    void removeEntry(String category, String origin);

    void resetSentFlag(String category);

    void updateFlag(String category, String origin, boolean isSent);

    boolean hasEvent(String category, EventCache.EventQuery eventQuery);
}
