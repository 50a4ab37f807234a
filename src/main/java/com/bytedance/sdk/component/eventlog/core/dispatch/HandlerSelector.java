package com.bytedance.sdk.component.eventlog.core.dispatch;

import android.content.Context;

import com.bytedance.sdk.component.eventlog.api.AdLogger;
import com.bytedance.sdk.component.eventlog.api.NetworkPolicy;

/** Chooses how the event log's stores and queues work for a logger. */
public final class HandlerSelector {

    private HandlerSelector() {
    }

    /**
     * Rows a store reads at once: the range's maximum while the network is up, one row while it
     * is down (nothing could be sent anyway). Callers clamp the result to 1..100.
     */
    public static long resolveLimit(int max, Context context, AdLogger config) {
        NetworkPolicy policy = config == null ? null : config.getNetworkPolicy();
        if (policy != null && !policy.isNetworkAvailable(context)) {
            return 1;
        }
        return max;
    }
}
