package com.bytedance.sdk.openadsdk.core.bridge2;

import android.content.Context;

import com.bykv.vk.openvk.api.proto.EventListener;

import org.json.JSONObject;

/** The ad service the SDK finds through AutoService (PitayaBridge): start, state and ad requests. */
public interface AdServiceApi {
    void init(Context context, EventListener listener);

    boolean isSupported();

    boolean isEnabled();

    void requestAd(String slotId, JSONObject params, EventListener listener);

    /** Asks the service for the state of the request with this id; the answer goes to the listener. */
    void queryState(String id, EventListener listener);

    /** Hands the service a callback under its id. */
    void setCallback(String callbackId, com.bytedance.sdk.component.adlog.callback.AdEvent callback);

    /** The service's version: it runs as part of this SDK build, so the SDK's unless it says otherwise. */
    default String getVersion() {
        return com.bytedance.sdk.openadsdk.core.SdkConstants.SDK_VERSION;
    }
}
