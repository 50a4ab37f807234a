package com.ralnevan.insight.runtime;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.ralnevan.insight.InsightCore;

import org.json.JSONArray;

/** Values kept across runs in preferences: the device UUID and the cached device id. */
public final class RuntimeStore {
    private static final RuntimeStore INSTANCE = new RuntimeStore();

    public static RuntimeStore getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return InsightCore.getContext().getSharedPreferences("insight_runtime", Context.MODE_PRIVATE);
    }

    public String getStoredUuid() {
        return prefs().getString("uuid", null);
    }

    public void setStoredUuid(String uuid) {
        prefs().edit().putString("uuid", uuid).apply();
    }

    public boolean hasDeviceId() {
        return !TextUtils.isEmpty(prefs().getString("device_id", null));
    }

    public void setDeviceId(String deviceId) {
        prefs().edit().putString("device_id", deviceId).apply();
    }

    /** The store records of this run made up to the given time. */
    public JSONArray getRecords(long time) {
        return ReportStore.getRecords(time);
    }
}
