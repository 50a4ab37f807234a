package com.ralnevan.insight.runtime;

import android.app.ActivityManager;
import android.content.Context;

import com.ralnevan.insight.InsightCore;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

/** The app's running processes as the system lists them, the named one marked. */
public final class ProcessDump {
    public static JSONArray collect(String processName) {
        JSONArray result = new JSONArray();
        try {
            ActivityManager am = (ActivityManager) InsightCore.getContext().getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> list = am == null ? null : am.getRunningAppProcesses();
            for (int i = 0; list != null && i < list.size(); i++) {
                ActivityManager.RunningAppProcessInfo info = list.get(i);
                result.put(new JSONObject().put("name", info.processName).put("pid", info.pid)
                        .put("importance", info.importance).put("crashed", info.processName.equals(processName)));
            }
        } catch (Throwable e) {
            ExceptionLogger.log(e, "ProcessDump");
        }
        return result;
    }
}
