package com.bytedance.sdk.component.net.connection;

import java.net.URI;

/** The URL a connection goes to. */
public final class HttpUrl {
    private final URI uri;

    public HttpUrl(URI uri) {
        this.uri = uri;
    }

    public URI uri() {
        return uri;
    }

    public String host() {
        return uri.getHost();
    }

    public int port() {
        int port = uri.getPort();
        return port != -1 ? port : "https".equalsIgnoreCase(uri.getScheme()) ? 443 : 80;
    }

    @Override
    public String toString() {
        return uri.toString();
    }
}
