/*
 * Stand-in for the SDK monitor registry of another maker's analytics SDK (not part of this
 * source): one in-memory SDKMonitor per app id, with the URLs it was given kept, not called.
 */
package com.bytedance.framwork.core.sdkmonitor;

import android.content.Context;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class SDKMonitorUtils {

    private static final Map<String, SDKMonitor> MONITORS = new HashMap<>();
    public static final Map<String, List<String>> CONFIG_URLS = new HashMap<>();
    public static final Map<String, List<String>> REPORT_URLS = new HashMap<>();

    private SDKMonitorUtils() {
    }

    public static synchronized void setConfigUrl(String aid, List<String> urls) {
        CONFIG_URLS.put(aid, urls);
    }

    public static synchronized void setDefaultReportUrl(String aid, List<String> urls) {
        REPORT_URLS.put(aid, urls);
    }

    public static synchronized void initMonitor(Context context, String aid, JSONObject config, SDKMonitor.IGetExtendParams params) {
        MONITORS.put(aid, new SDKMonitor(aid, config));
    }

    public static synchronized SDKMonitor getInstance(String aid) {
        return MONITORS.get(aid);
    }
}
