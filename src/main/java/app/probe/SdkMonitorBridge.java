/*
 * Connects EventSink to SDKMonitor. isEnabled parses a JSON config and, when it holds an app id,
 * registers its config and report URL lists. It then starts the monitor and keeps that app id's
 * instance. The timing, failure and batch methods forward to that instance and do nothing until
 * isEnabled has stored one.
 */
package app.probe;

import android.content.Context;
import android.util.Log;

import com.bytedance.framwork.core.sdkmonitor.SDKMonitor;
import com.bytedance.framwork.core.sdkmonitor.SDKMonitorUtils;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SdkMonitorBridge extends EventSink {
    /**
     * Null until isEnabled succeeds, and replaced on each later successful call.
     */
    private SDKMonitor monitor;

    @Override
    public void recordTiming(long start, long end, String service, String status, String name, int code, JSONObject extra) {
        // Read once into a local so the null check and the call use the same instance.
        SDKMonitor local = monitor;
        if (local == null) {
            return;
        }
        local.monitorSLA(start, end, service, status, name, code, null);
    }

    @Override
    public void recordBatch(String eventName, final JSONObject metric, JSONObject category, JSONObject macro) {
        String tag = (String) NativeCall.invoke(16777217, 0, 0L, decrypt_string.decrypt(new int[] {}), new byte[] {}) + eventName;
        // Returns before any JSON is built when the monitor has not been started.
        if (monitor == null) {
            return;
        }
        try {
            // Packs the event name, metric, category and macro into one object only so it can be
            // logged; a JSONException is printed and the event is still sent.
            JSONObject json = new JSONObject();
            String eventNameKey = decrypt_string.decrypt(new int[] {});
            json.put((String) NativeCall.invoke(16777217, 0, 0L, eventNameKey, new byte[] {}), eventName);
            json.put((String) NativeCall.invoke(16777217, 0, 0L, "", new byte[] {}), metric);
            json.put((String) NativeCall.invoke(16777217, 0, 0L, "", new byte[] {}), category);
            String macroKey = decrypt_string.decrypt(new int[] {});
            json.put((String) NativeCall.invoke(16777217, 0, 0L, macroKey, new byte[] {}), macro);
            json.toString();
            String strTag = decrypt_string.decrypt(new int[] {});
            Log.e((String) NativeCall.invoke(16777217, 0, 0L, strTag, new byte[] {}), json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Sent only when metric or category has at least one key; both must be non-null, or
        // length() throws.
        if (metric.length() > 0 || category.length() > 0) {
            monitor.monitorEvent(eventName, metric, category, macro);
        }
    }

    @Override
    public boolean isEnabled(String config) {
        JSONArray configUrlList;
        JSONArray reportUrlStrList;
        String aid;
        String appName = null;
        Context context = AppContext.getInstance().getContext();
        JSONObject configJson = null;
        try {
            configJson = new JSONObject(config);
        } catch (JSONException e) {
            String strTag = decrypt_string.decrypt(new int[] {});
            String tag = (String) NativeCall.invoke(16777217, 0, 0L, strTag, new byte[] {});
        }
        if (configJson == null) {
            return false;
        }
        try {
            String strAid = decrypt_string.decrypt(new int[] {});
            aid = configJson.getString((String) NativeCall.invoke(16777217, 0, 0L, strAid, new byte[] {}));
        } catch (JSONException e) {
            String strTag2 = decrypt_string.decrypt(new int[] {});
            String tag2 = (String) NativeCall.invoke(16777217, 0, 0L, strTag2, new byte[] {});
            aid = null;
        }
        // The monitor URLs are only read when the app id was found
        if (aid != null) {
            // A missing name or list key throws JSONException here. It is swallowed, no URLs are
            // registered, and initialization still goes ahead.
            try {
                appName = configJson.getString((String) NativeCall.invoke(16777217, 0, 0L, "", new byte[] {}));
                ArrayList<String> configUrls = new ArrayList<>();
                ArrayList<String> reportUrls = new ArrayList<>();
                String configUrlsKey = (String) NativeCall.invoke(16777217, 0, 0L, "", new byte[] {});
                configUrlList = configJson.getJSONArray(configUrlsKey);
                String reportUrlStrListKey = (String) NativeCall.invoke(16777217, 0, 0L, "", new byte[] {});
                reportUrlStrList = configJson.getJSONArray(reportUrlStrListKey);
                for (int i = 0; i < configUrlList.length(); i++) {
                    configUrls.add(configUrlList.getString(i));
                }
                for (int j = 0; j < reportUrlStrList.length(); j++) {
                    reportUrls.add(reportUrlStrList.getString(j));
                }
                if (configUrls.size() <= 0 || reportUrls.size() <= 0) {
                    return false;
                }
                SDKMonitorUtils.setConfigUrl(aid, configUrls);
                SDKMonitorUtils.setDefaultReportUrl(aid, reportUrls);
            } catch (JSONException e2) {
                String strTag3 = decrypt_string.decrypt(new int[] {});
                String tag3 = (String) NativeCall.invoke(16777217, 0, 0L, strTag3, new byte[] {});
            }
        }
        // Two keys are removed so that the remaining config passed to initMonitor no longer holds
        // them.
        configJson.remove((String) NativeCall.invoke(16777217, 0, 0L, "", new byte[] {}));
        configJson.remove((String) NativeCall.invoke(16777217, 0, 0L, "", new byte[] {}));
        // The supplied IGetExtendParams returns null for both the common parameters and each log
        // type's JSON.
        SDKMonitorUtils.initMonitor(context, aid, configJson, new SDKMonitor.IGetExtendParams() {
            @Override
            public Map<String, Integer> getCommonParams() {
                return null;
            }

            @Override
            public JSONObject getLogTypeJson(String logType) {
                return null;
            }
        });
        // Fetched by the same aid that was initialized, so a null aid looks up the null key.
        monitor = SDKMonitorUtils.getInstance(aid);
        return true;
    }

    @Override
    public void recordFailure(long start, long end, String service, String status, String name, int code, JSONObject extra) {
        SDKMonitor local = monitor;
        if (local == null) {
            return;
        }
        local.monitorApiError(start, end, service, status, name, code, null);
    }
}
