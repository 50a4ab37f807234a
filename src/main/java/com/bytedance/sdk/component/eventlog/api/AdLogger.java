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

    /** Turns an event's text into its stored form and back. */
    interface Codec {
        String encode(String value);

        /** Turns a stored row's text back into the event's JSON text. */
        String decode(String value);
    }
}
