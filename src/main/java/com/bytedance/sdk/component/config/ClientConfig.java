package com.bytedance.sdk.component.config;

import android.content.Context;
import android.location.Address;

import java.util.Map;

/**
 * What the host SDK tells the network config: where to fetch it, who is asking, and where to keep
 * values across runs. The host implements it and hands it to FrequencyLimiter.setRequestCallback.
 */
public interface ClientConfig {
    Context getContext();

    int getNumericId();

    int getSdkCode();

    String getAppInfo();

    String getStoredValue(Context context, String name, String defaultValue);

    void storeValues(Context context, Map<String, ?> map);

    String getKeyword();

    Address getAddress(Context context);

    String[] getConfigEntries();

    String getLabel();
}
