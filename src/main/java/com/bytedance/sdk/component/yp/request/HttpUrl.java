package com.bytedance.sdk.component.yp.request;

import java.net.URL;

/** A parsed http(s) URL. */
public class HttpUrl {
    final okhttp3.HttpUrl url;

    HttpUrl(okhttp3.HttpUrl url) {
        this.url = url;
    }

    /** Null when the text is not an http(s) URL. */
    public static HttpUrl parse(String text) {
        okhttp3.HttpUrl url = okhttp3.HttpUrl.parse(text);
        return url == null ? null : new HttpUrl(url);
    }

    public URL toUrl() {
        return url.url();
    }

    @Override
    public String toString() {
        return url.toString();
    }

    public static class Builder {
        private final okhttp3.HttpUrl.Builder builder = new okhttp3.HttpUrl.Builder();

        public Builder scheme(String scheme) {
            builder.scheme(scheme);
            return this;
        }

        public Builder host(String host) {
            builder.host(host);
            return this;
        }

        public Builder port(int port) {
            builder.port(port);
            return this;
        }

        public Builder encodedPath(String path) {
            builder.encodedPath(path.startsWith("/") ? path : "/" + path);
            return this;
        }

        /** The name and value come already URL-encoded. */
        public Builder addQueryParameter(String name, String value) {
            builder.addEncodedQueryParameter(name, value);
            return this;
        }

        public HttpUrl build() {
            return new HttpUrl(builder.build());
        }
    }
}
