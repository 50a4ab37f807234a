package com.bytedance.sdk.component.yp.request;

import okhttp3.CacheControl;

/** Per-request settings: whether a cached answer may be used. */
public class RequestContext {
    final CacheControl cacheControl;

    private RequestContext(CacheControl cacheControl) {
        this.cacheControl = cacheControl;
    }

    public CacheControl toCacheControl() {
        return cacheControl;
    }

    public static class Builder {
        private final CacheControl.Builder builder = new CacheControl.Builder();

        public Builder noCache() {
            builder.noCache();
            return this;
        }

        public RequestContext build() {
            return new RequestContext(builder.build());
        }
    }
}
