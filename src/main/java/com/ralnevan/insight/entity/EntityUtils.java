package com.ralnevan.insight.entity;

import android.app.ActivityManager;
import android.content.Context;

import com.ralnevan.insight.InsightCore;

import org.json.JSONObject;

import java.util.List;

/** Helpers for report JSON and the state of a named process of the app. */
public final class EntityUtils {
    public static void putNested(JSONObject target, String section, String key, String value) {
        CrashEntity.addField(target, section, key, value);
    }

    /** Puts the host's common params under "params". */
    public static void putParams(JSONObject target, JSONObject params) {
        try {
            target.put("params", params);
        } catch (Throwable ignored) {
        }
    }

    private static ActivityManager.RunningAppProcessInfo find(String processName) {
        try {
            ActivityManager am = (ActivityManager) InsightCore.getContext().getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> list = am.getRunningAppProcesses();
            for (int i = 0; list != null && i < list.size(); i++) {
                if (list.get(i).processName.equals(processName)) {
                    return list.get(i);
                }
            }
        } catch (Throwable ignored) {
        }
        return null;
    }

    /** The importance of the process, -1 when it is not running. */
    public static int getProcessState(String processName) {
        ActivityManager.RunningAppProcessInfo info = find(processName);
        return info == null ? -1 : info.importance;
    }

    /** The pid of the process, -1 when it is not running. */
    public static int getProcessSnapshot(String processName) {
        ActivityManager.RunningAppProcessInfo info = find(processName);
        return info == null ? -1 : info.pid;
    }

    /** Whether the process is running now. */
    public static boolean getProcessStatus(String processName) {
        return find(processName) != null;
    }
}
