package com.bytedance.sdk.component.eventlog.api;

import android.content.Context;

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

    /** Turns a stored row's text into its stored form. */
    interface Codec {
        String encode(String value);
    }
}
