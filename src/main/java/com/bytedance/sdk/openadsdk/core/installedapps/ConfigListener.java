package com.bytedance.sdk.openadsdk.core.installedapps;

import org.json.JSONObject;

/** Hears how ConfigManager's fetch of the remote settings ended (SdkContext when nobody else listens). */
public interface ConfigListener {
    void onConfigLoaded(JSONObject config);

    void onConfigFailed();
}
