package com.ralnevan.insight.entity;

import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Process;

import com.ralnevan.insight.InsightCore;
import com.ralnevan.insight.collect.RuntimeInfoCollector;
import com.ralnevan.insight.device.DeviceId;

import org.json.JSONObject;

/** The device and app facts at the head of every report. */
public final class Header {
    private final long time;

    private Header(long time) {
        this.time = time;
    }

    public static Header create(long time) {
        return new Header(time);
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("crash_time", time);
            json.put("aid", InsightCore.getConfig().getId());
            json.put("os", "Android").put("os_api", Build.VERSION.SDK_INT).put("os_version", Build.VERSION.RELEASE);
            json.put("device_model", Build.MODEL).put("device_brand", Build.BRAND);
            json.put("cpu_abi", getDeviceAbi()).put("process_abi", getProcessAbi());
            json.put("device_id", DeviceId.getDeviceId(InsightCore.getContext()));
            json.put("process_name", RuntimeInfoCollector.getProcessName());
            String pkg = InsightCore.getContext().getPackageName();
            json.put("package", pkg);
            PackageInfo info = InsightCore.getContext().getPackageManager().getPackageInfo(pkg, 0);
            json.put("version_name", info.versionName).put("version_code", info.versionCode);
        } catch (Throwable ignored) {
        }
        return json;
    }

    public static String getDeviceAbi() {
        return Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : "unknown";
    }

    public static String getProcessAbi() {
        return Process.is64Bit() ? "64" : "32";
    }

    /** 1 on a test-keys build, else 0. */
    public static int getExtraFlag() {
        return String.valueOf(Build.TAGS).contains("test-keys") ? 1 : 0;
    }

    /** 1 while an activity of the app is in the foreground, else 0. */
    public static int getStateFlag() {
        return InsightCore.getAppState();
    }

    /** True when the header carries a host tag. */
    public static boolean isTagged(JSONObject header) {
        return header != null && header.optString("tag", "").length() > 0;
    }
}
