package com.bytedance.sdk.openadsdk.core.config3;

/**
 * The image of the ad's material meta, kept as one value.
 */
public class ImageInfo {
    private String value;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /** The image's address is its value. */
    public String getUrl() {
        return value;
    }
}
