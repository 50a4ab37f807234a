package com.bytedance.sdk.component.cache2;

/**
 * One parsed bridge call: the page URL it came from, its message type, the function name, the
 * host data, the callback path that the answer goes back to, the target body and the raw params.
 * A type below zero marks a call that could not be parsed.
 */
final class RequestInfo2 {
    int type;
    String url;
    String method;
    String name;
    String host;
    String path;
    String body;
    String data;

    static boolean isInvalid(RequestInfo2 info) {
        return info == null || info.type < 0;
    }

    static RequestInfo2 create(String path, int type) {
        RequestInfo2 info = new RequestInfo2();
        info.path = path;
        info.type = type;
        return info;
    }

    static Builder builder() {
        return new Builder();
    }

    @Override
    public String toString() {
        return name + "(" + path + ") from " + url;
    }

    static final class Builder {
        private final RequestInfo2 info = new RequestInfo2();

        Builder url(String v) { info.url = v; return this; }
        Builder method(String v) { info.method = v; return this; }
        Builder name(String v) { info.name = v; return this; }
        Builder host(String v) { info.host = v; return this; }
        Builder path(String v) { info.path = v; return this; }
        Builder body(String v) { info.body = v; return this; }
        Builder data(String v) { info.data = v; return this; }

        RequestInfo2 build() {
            return info;
        }
    }
}
