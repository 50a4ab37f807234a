package com.bytedance.sdk.component.tracking.internal.upload;

import com.bytedance.sdk.component.eventlog.api.AdLogger;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The tracking uploader of each event log, made on first use over the log's SQLite records. */
public final class CacheOperator {
    private static final Map<AdLogger, Uploader> OPERATORS = new ConcurrentHashMap<>();

    private CacheOperator() {
    }

    public static Uploader getOperator(AdLogger logger) {
        return OPERATORS.computeIfAbsent(logger, l -> new EventUploader(new SqliteRecordStore(l), l));
    }
}
