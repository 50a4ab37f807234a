package com.bytedance.sdk.component.network.impl;

import com.bytedance.sdk.component.network.LoadRequest;

/** The loader's own request: URL, target size, extra info, and the failure once a step fails. */
public class DefaultLoadRequest implements LoadRequest {
    private final String url;
    private final int width;
    private final int height;
    private volatile String extraInfo;
    private volatile LoadFailure failure;

    public DefaultLoadRequest(String url, int width, int height) {
        this.url = url;
        this.width = width;
        this.height = height;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public String getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public LoadFailure getFailure() {
        return failure;
    }
}
