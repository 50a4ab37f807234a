package com.bytedance.sdk.component.av.cache.db;

import android.content.Context;

import com.bytedance.sdk.component.av.db.DbOperations;
import com.bytedance.sdk.component.eventlog.api.AdEvent;
import com.bytedance.sdk.component.eventlog.api.AdLogger;
import com.bytedance.sdk.component.eventlog.impl.event.config.RangeConfig;

import java.util.ArrayList;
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
}
