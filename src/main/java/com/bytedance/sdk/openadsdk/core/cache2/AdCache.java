package com.bytedance.sdk.openadsdk.core.cache2;

/** A per-key cache of ad records, kept as JSON entries (AdCacheImpl). */
public interface AdCache {
    void put(String key, EventRecord item, boolean used, long score, EventQuery option);

    EventRecord get(String key, EventQuery option);

    void remove(String key);

    void clear(EventQuery option);

    void invalidate(String key);

    void removeMatching(String key, EventQuery option);

    void removeByName(String key, String name);

    void setEnabled(String key, String name, boolean used);

    boolean contains(String key, EventQuery option);

    /** Which usable entry get() picks. */
    enum Strategy {
        LATEST,
        HIGHEST_SCORE
    }

    /** How entries are kept and picked: the cap per key, the pick and the version check. */
    interface EventQuery {
        int getMaxCount();

        Strategy getStrategy();

        boolean requireVersionMatch();
    }

    /** One cached ad: its id, when it expires and until when it may be shown, and its slot. */
    class EventRecord {
        public final String adId;
        public final long expireTime;
        public final long cacheTime;
        public final String slotId;

        public EventRecord(String adId, long expireTime, long cacheTime, String slotId) {
            this.adId = adId;
            this.expireTime = expireTime;
            this.cacheTime = cacheTime;
            this.slotId = slotId;
        }
    }
}
