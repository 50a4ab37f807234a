package com.bytedance.sdk.openadsdk.core.config3;

/**
 * Free extra data the ad carries as a JSON string.
 */
public class AdExtraData {
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
