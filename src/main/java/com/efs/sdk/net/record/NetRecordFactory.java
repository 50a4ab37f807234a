package com.efs.sdk.net.record;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** One NetRecord per request id, made on first use. */
public final class NetRecordFactory {
    private static final NetRecordFactory INSTANCE = new NetRecordFactory();
    private final Map<String, NetRecord> records = new ConcurrentHashMap<>();

    public static NetRecordFactory getInstance() {
        return INSTANCE;
    }

    public NetRecord getRecord(String id) {
        return records.computeIfAbsent(id, k -> {
            NetRecord record = new NetRecord();
            record.startTime = System.currentTimeMillis();
            return record;
        });
    }
}
