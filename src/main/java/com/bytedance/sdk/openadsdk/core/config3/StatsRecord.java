/*
 * Holds the mutable counters, timestamps and payload of one statistics record, and each instance
 * gets its own session id and logger. copy builds a new record but carries over only some fields.
 * The two log helpers add a prefix and write through the logger only when asked to.
 */
package com.bytedance.sdk.openadsdk.core.config3;

import com.bytedance.sdk.openadsdk.core.EventLogger;
import com.bytedance.sdk.openadsdk.core.util.SdkUtils2;
import com.common.decrypt_string;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 统计记录
 */
public class StatsRecord {
    /**
     * Generated per instance, so every copy gets a new session id.
     */
    public final String sessionId = SdkUtils2.generateUuid();
    public EventLogger logger;
    public int lastCode = -1;
    public JSONArray items = null;
    public int version = 1;
    public long createTime = System.currentTimeMillis();
    public long lastSent;
    public long lastUpdate;
    public long totalCount;
    public String tag;
    public int flag = -1;
    public int retries;
    public int state;
    public long startTime = System.currentTimeMillis();
    public JSONObject extras = null;

    public StatsRecord() {
        logger = EventLogger.create(decrypt_string.decrypt(new int[]{19464}));

    }


    /**
     * Carries over the code, items, version, times, count and flag, while tag, retries, state,
     * startTime and extras take fresh defaults. items is assigned by reference, so both records
     * share the same JSONArray.
     */
    public StatsRecord copy() {

        StatsRecord record = new StatsRecord();

        record.lastCode = this.lastCode;
        record.items = this.items;
        record.version = this.version;
        record.createTime = this.createTime;
        record.lastSent = this.lastSent;
        record.lastUpdate = this.lastUpdate;
        record.totalCount = this.totalCount;
        record.flag = this.flag;
        return record;
    }

    /**
     * Nothing is logged unless shouldLog is true and both logger and message are non-null.
     */
    public void logMessage(String message, boolean shouldLog) {
        if (shouldLog && logger != null && message != null) {
            logger.log(decrypt_string.decrypt(new int[]{48079, 172, 188, 187, 144}) + message);
        }
    }

    /**
     * Uses the same guards as logMessage, with the key prefixed and the value passed separately.
     */
    public void logMetric(String metricKey, long metricValue, boolean shouldLog) {
        if (shouldLog && logger != null && metricKey != null) {
            logger.logValue(decrypt_string.decrypt(new int[]{34892, 47, 63, 56, 19}) + metricKey, metricValue);
        }
    }


}
