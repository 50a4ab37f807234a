package com.bytedance.sdk.component.panglearmor.cache;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.bytedance.sdk.component.diagnostics.NetworkUtils;
import com.bytedance.sdk.component.panglearmor.ContextHolder;
import com.common.decrypt_string;

import org.json.JSONObject;

import java.util.List;

/**
 * Per-hour views of EventStore's two network lists (the hourly counts and the network-status
 * masks), over a window of hours set by the sensor report.
 */
class NetworkMonitor {
    private static final long HOUR_MS = 3600 * 1000L;
    private static final NetworkMonitor INSTANCE = new NetworkMonitor();
    private volatile int windowHours = 1;

    static NetworkMonitor getInstance() {
        return INSTANCE;
    }

    void setWindowHours(int hours) {
        windowHours = Math.max(1, hours);
    }

    private int[] perHour(List<JSONObject> list, String timeKey, String valueKey) {
        int[] values = new int[windowHours];
        if (list == null) return values;
        long currentHour = System.currentTimeMillis() / HOUR_MS;
        for (JSONObject e : list) {
            long age = currentHour - e.optLong(timeKey, 0) / HOUR_MS;
            if (age >= 0 && age < values.length) values[(int) age] = e.optInt(valueKey, 0);
        }
        return values;
    }

    /** Status masks per hour (bit 1 Wi-Fi, bit 2 other network), index 0 the current hour. */
    int[] getRecentHourlyValues() {
        return perHour(EventStore.getInstance().getList(decrypt_string.decrypt(new int[]{4735, 12, 15, 32, 17, 26, 11})),
                decrypt_string.decrypt(new int[]{18401, 149}), decrypt_string.decrypt(new int[]{732, 170, 189, 176}));
    }

    /** Counted events per hour, index 0 the current hour. */
    int[] getHourlyValues() {
        return perHour(EventStore.getInstance().getList(decrypt_string.decrypt(new int[]{12140, 31, 28, 51, 31, 15, 30, 9, 9, 2})),
                decrypt_string.decrypt(new int[]{13654, 34}), decrypt_string.decrypt(new int[]{61633, 183, 160, 173}));
    }

    /** Reads the current network type and records it in the status list. */
    int refreshNetworkType() {
        int type = NetworkUtils.getNetworkType3(ContextHolder.getContext());
        EventStore.getInstance().recordStatus(type);
        return type;
    }

    int getSimState() {
        try {
            TelephonyManager tm = (TelephonyManager) ContextHolder.getContext().getSystemService(Context.TELEPHONY_SERVICE);
            return tm == null ? TelephonyManager.SIM_STATE_UNKNOWN : tm.getSimState();
        } catch (Throwable t) {
            return TelephonyManager.SIM_STATE_UNKNOWN;
        }
    }
}
