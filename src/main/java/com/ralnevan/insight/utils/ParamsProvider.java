package com.ralnevan.insight.utils;

import com.ralnevan.insight.InsightCore;
import com.ralnevan.insight.device.DeviceId;

import org.json.JSONObject;

/** The common params sent with reports: app id and device id. */
public final class ParamsProvider {
    private static final ParamsProvider INSTANCE = new ParamsProvider();

    public static ParamsProvider getInstance() {
        return INSTANCE;
    }

    public String getDeviceId() {
        return DeviceId.getDeviceId(InsightCore.getContext());
    }

    public static JSONObject get() {
        JSONObject params = new JSONObject();
        try {
            params.put("aid", InsightCore.getConfig().getId()).put("device_id", INSTANCE.getDeviceId());
        } catch (Throwable ignored) {
        }
        return params;
    }
}
