package com.bytedance.sdk.openadsdk.core.cache2;

/** The record and query types of an EventStore. */
public final class EventCache {
    private EventCache() {
    }

    /** Which stored event queryEvent returns first. */
    public enum SortMode {
        BY_CREATED_TIME,
        BY_TIMESTAMP
    }

    /** The cap per category, the event type, the order and whether the SDK version must match. */
    public interface EventQuery {
        int maxCount();

        String getType();

        SortMode sortMode();

        boolean checkVersion();
    }

    /** One stored event: its id, time, payload, status and expiry. */
    public static class EventRecord {
        public final String eventId;
        public final long timestamp;
        public final String payload;
        public int status;
        public final long expireTime;

        public EventRecord(String payload, long timestamp, long expireTime, String eventId) {
            this.payload = payload;
            this.timestamp = timestamp;
            this.expireTime = expireTime;
            this.eventId = eventId;
        }
    }
}
