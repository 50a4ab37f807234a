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

    // A database store is on while the ad SDK gives its range (the secondary store also takes
    // the default range); a memory queue likewise.

    public static boolean isPrimaryEnabled(AdLogger config) {
        return config.getPrimarySource() != null;
    }

    public static boolean isSecondaryEnabled(AdLogger config) {
        return config.getSecondarySource() != null || config.getDefaultSource() != null;
    }

    public static boolean isTertiaryEnabled(AdLogger config) {
        return config.getDefaultSource() != null;
    }

    public static boolean isQuaternaryEnabled(AdLogger config) {
        return config.getDefaultSource() != null;
    }

    public static boolean isFifthEnabled(AdLogger config) {
        return config.getBackupSource() != null;
    }

    public static boolean isSixthEnabled(AdLogger config) {
        return config.getRealtimeSource() != null;
    }

    public static boolean usePrimaryQueue(AdLogger config) {
        return config.getPrimaryQueueConfig() != null;
    }

    public static boolean useSecondaryQueue(AdLogger config) {
        return config.getDefaultRange() != null;
    }

    public static boolean useTertiaryQueue(AdLogger config) {
        return config.getTertiaryQueueConfig() != null;
    }

    public static boolean useQuaternaryQueue(AdLogger config) {
        return config.getDefaultRange() != null;
    }

    public static boolean useQuinaryQueue(AdLogger config) {
        return config.getCustomRange() != null || config.getDefaultRange() != null;
    }

    public static boolean useSenaryQueue(AdLogger config) {
        return config.getSenaryQueueConfig() != null;
    }
}
