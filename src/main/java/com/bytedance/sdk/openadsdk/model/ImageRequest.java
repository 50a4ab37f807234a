package com.bytedance.sdk.openadsdk.model;

/** An ad image to load: its address and the address tried when that one fails. */
public class ImageRequest {
    public String url;
    public String backupUrl;

    public ImageRequest(String url, String backupUrl) {
        this.url = url;
        this.backupUrl = backupUrl;
    }
}
