package com.bytedance.sdk.component.eventlog.api;

import android.content.Context;

import com.bytedance.sdk.component.av.api.RequestExecutor;
import com.bytedance.sdk.component.eventlog.impl.event.config.RangeConfig;
import com.bytedance.sdk.component.network.model.AdTcpInfo;

import org.json.JSONObject;

/**
 * One event-log instance as the ad SDK's start hands it in: its context, network policy, the
 * provider of its database and the codec of stored rows.
 */
public interface AdLogger {
    Context getContext();

    NetworkPolicy getNetworkPolicy();

    DbConfig getDbProvider();

    Codec getEncoder();

    String getLoggerName();

    /** Debug switch of this instance; off unless the ad SDK turns it on. */
    default boolean isDebug() {
        return false;
    }

    /** The host's own sender of batches; null sends them through the event log's network path. */
    default RequestExecutor getRequestExecutor() {
        return null;
    }

    /** The host's extra facts for the request metrics (RequestMetrics.buildStats); none by default. */
    default JSONObject getExtraInfo() {
        return null;
    }

    /** TCP details of the host's connection for the request metrics; null when it has none. */
    default AdTcpInfo getTcpInfo() {
        return null;
    }

    /**
     * Read ranges of the database stores and sizes of the memory queues. A store or queue whose
     * range is not given (null) stays off; the default range is always given.
     */
    default RangeConfig getDefaultRange() {
        return RangeConfig.defaults();
    }

    default RangeConfig getCustomRange() {
        return null;
    }

    default RangeConfig getDefaultSource() {
        return getDefaultRange();
    }

    default RangeConfig getPrimarySource() {
        return null;
    }

    default RangeConfig getSecondarySource() {
        return null;
    }

    default RangeConfig getBackupSource() {
        return null;
    }

    default RangeConfig getRealtimeSource() {
        return null;
    }

    default RangeConfig getPrimaryQueueConfig() {
        return null;
    }

    default RangeConfig getTertiaryQueueConfig() {
        return null;
    }

    default RangeConfig getSenaryQueueConfig() {
        return null;
    }

    /** Turns an event's text into its stored form and back. */
    interface Codec {
        String encode(String value);

        /** Turns a stored row's text back into the event's JSON text. */
        String decode(String value);
    }
}
