/*
 * Stand-in for the SDK monitor of another maker's analytics SDK (not part of this source). It keeps
 * what it is given in memory and writes it to the log; it sends nothing.
 */
package com.bytedance.framwork.core.sdkmonitor;

import android.util.Log;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SDKMonitor {

    public interface IGetExtendParams {
        Map<String, Integer> getCommonParams();

        JSONObject getLogTypeJson(String logType);
    }

    private static final String TAG = "SDKMonitor";

    /** Each record: kind, then its arguments in order. */
    public final List<Object[]> records = new ArrayList<>();

    final String aid;
    final JSONObject config;

    SDKMonitor(String aid, JSONObject config) {
        this.aid = aid;
        this.config = config;
    }

    private synchronized void record(Object... record) {
        records.add(record);
        Log.d(TAG, aid + " " + java.util.Arrays.toString(record));
    }

    public void monitorSLA(long start, long end, String service, String status, String name, int code, JSONObject extra) {
        record("sla", start, end, service, status, name, code, extra);
    }

    public void monitorApiError(long start, long end, String service, String status, String name, int code, JSONObject extra) {
        record("apiError", start, end, service, status, name, code, extra);
    }

    public void monitorEvent(String eventName, JSONObject metric, JSONObject category, JSONObject macro) {
        record("event", eventName, metric, category, macro);
    }
}
