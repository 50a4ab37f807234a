package com.bytedance.sdk.component.image;

import java.util.Map;

/** An HTTP answer to an image fetch: status, message, body (bytes or a Throwable) and headers. */
public class Response2 {
    private final int code;
    private final String message;
    private final Object body;
    private final Map<String, String> headers;
    private final Object networkInfo;

    public Response2(int code, String message, Object body, Map<String, String> headers, Object networkInfo) {
        this.code = code;
        this.message = message;
        this.body = body;
        this.headers = headers;
        this.networkInfo = networkInfo;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public Object getBody() {
        return body;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public Object getNetworkInfo() {
        return networkInfo;
    }

    @Override
    public String toString() {
        return "Response2{" + code + " " + message + "}";
    }
}
