package com.bytedance.sdk.component.adexpress.cache;

import android.webkit.WebResourceResponse;

/** Where a template resource was found (a lookup type) and the response that serves it. */
public class ResourceLoadResult {
    private int type;
    private WebResourceResponse response;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public WebResourceResponse getResponse() {
        return response;
    }

    public void setResponse(WebResourceResponse response) {
        this.response = response;
    }
}
