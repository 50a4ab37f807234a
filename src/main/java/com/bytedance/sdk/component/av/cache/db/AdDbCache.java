package com.bytedance.sdk.component.av.cache.db;

import android.content.Context;

import com.bytedance.sdk.component.av.db.DbOperations;
import com.bytedance.sdk.component.av.strategy.QueryResult;
import com.bytedance.sdk.component.eventlog.api.AdEvent;
import com.bytedance.sdk.component.eventlog.api.AdLogger;
import com.bytedance.sdk.component.eventlog.impl.event.config.RangeConfig;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Base of the event log's database stores: an event the store accepts is written to its table
 * and kept in memory by id until the store deletes that row.
 */
public abstract class AdDbCache {
    private final Context context;
    protected final AdLogger logger;
    protected final RangeConfig range;
    private final Map<String, AdEvent> stored = Collections.synchronizedMap(new LinkedHashMap<>());

    public AdDbCache(Context context, AdLogger logger, RangeConfig range) {
        this.context = context;
        this.logger = logger;
        this.range = range;
    }

    public Context getContext() {
        return context;
    }

    /** Whether this store keeps the event. */
    public abstract boolean isStorable(AdEvent event);

    public abstract String getTableName();

    /** Reads up to max stored events in the given order; mode 1 and 2 also purge old rows. */
    public abstract List<AdEvent> loadRecords(int max, String orderBy, int mode);

    /** Reads up to the range's maximum. */
    public abstract List<AdEvent> loadRecordsFor(String orderBy, int mode);

    /** Deletes the events' rows and returns the database's answer. */
    public abstract String delete(List<AdEvent> events);

    /** Writes an accepted event to the store's table; false when the store does not keep it. */
    public boolean addAd(AdEvent event) {
        if (event == null || !isStorable(event)) {
            return false;
        }
        List<AdEvent> rows = new ArrayList<>();
        rows.add(event);
        DbOperations.insert(context, getTableName(), rows, logger);
        stored.put(event.getId(), event);
        return true;
    }

    /** Drops the events with these ids from memory once their rows are deleted. */
    public void removeByKeys(List<String> ids) {
        if (ids == null) {
            return;
        }
        for (String id : ids) {
            stored.remove(id);
        }
    }

    /**
     * Answers a sent batch: the batch is this store's when its first event is one the store keeps.
     * Delivered (200) and repeated (-3) batches leave the table; other codes keep the rows for a
     * later try.
     */
    public QueryResult buildResult(int code, List<AdEvent> events) {
        QueryResult result = new QueryResult();
        boolean mine = events != null && !events.isEmpty() && isStorable(events.get(0));
        result.setHandled(mine);
        if (mine && (code == 200 || code == -3)) {
            result.setMessage(delete(events));
        }
        result.setSuccess(mine);
        return result;
    }

    /** Stored events that top up a batch of count events like event, to the range's maximum. */
    public List<AdEvent> fetchAds(int mode, int count, AdEvent event) {
        if (event == null || !isStorable(event) || range.getMax() - count <= 0) {
            return null;
        }
        return loadRecords(range.getMax() - count, ORDER, mode);
    }

    /** Stored events to send next, leaving out the ids still waiting for an answer. */
    public List<AdEvent> queryAds(int mode, AdEvent event, Collection<String> exclusions, String tag) {
        List<AdEvent> out = loadRecordsFor(ORDER, mode);
        if (out != null && exclusions != null && !exclusions.isEmpty()) {
            List<AdEvent> kept = new ArrayList<>();
            for (AdEvent e : out) {
                if (!exclusions.contains(e.getId())) {
                    kept.add(e);
                }
            }
            return kept;
        }
        return out;
    }

    /** A batch is ready once the store holds the range's minimum of events. */
    public boolean containsEvent(int mode, String reason, AdEvent event) {
        return stored.size() >= Math.max(1, range.getMin());
    }

    /** Rows are read in the order they were written. */
    private static final String ORDER = "rowid";
}
