package com.bytedance.sdk.component.http.request;

import com.bytedance.sdk.component.yp.request.HttpUrl;
import com.bytedance.sdk.component.yp.request.RequestBody2;
import com.bytedance.sdk.component.yp.request.RequestContext;

/** An HTTP request: URL, headers, method and body; built with RequestBuilder. */
public class Request {
    private final okhttp3.Request request;
    private final HttpUrl url;

    protected Request(okhttp3.Request request, HttpUrl url) {
        this.request = request;
        this.url = url;
    }

    public okhttp3.Request toOkHttp() {
        return request;
    }

    public HttpUrl url() {
        return url;
    }

    public String method() {
        return request.method();
    }

    public Object tag() {
        return request.tag();
    }

    public static class RequestBuilder {
        private final okhttp3.Request.Builder builder = new okhttp3.Request.Builder();
        private HttpUrl url;

        protected okhttp3.Request.Builder okBuilder() {
            return builder;
        }

        protected HttpUrl httpUrl() {
            return url;
        }

        /** Throws IllegalArgumentException for a URL that is not http(s). */
        public RequestBuilder url(String url) {
            builder.url(url);
            this.url = HttpUrl.parse(url);
            return this;
        }

        public RequestBuilder url(HttpUrl url) {
            builder.url(url.toString());
            this.url = url;
            return this;
        }

        public RequestBuilder header(String name, String value) {
            builder.header(name, value);
            return this;
        }

        public RequestBuilder addHeader(String name, String value) {
            builder.addHeader(name, value);
            return this;
        }

        public RequestBuilder context(RequestContext context) {
            builder.cacheControl(context.toCacheControl());
            return this;
        }

        public RequestBuilder tag(Object tag) {
            builder.tag(tag);
            return this;
        }

        public RequestBuilder get() {
            builder.get();
            return this;
        }

        public RequestBuilder post(RequestBody2 body) {
            builder.post(body.toOkHttp());
            return this;
        }

        public Request build() {
            return new Request(builder.build(), url);
        }
    }
}
