package com.bytedance.sdk.component.yp.request;

import com.bytedance.sdk.component.http.request.ResponseBody2;

import java.io.Closeable;

/** A response as the component base reads it, with the times the request went and came back. */
public class RawResponse implements Closeable {
    private final okhttp3.Response response;
    private final long requestTime;
    private final long responseTime;
    private ResponseBody2 body;

    public RawResponse(okhttp3.Response response, long requestTime, long responseTime) {
        this.response = response;
        this.requestTime = requestTime;
        this.responseTime = responseTime;
    }

    okhttp3.Response toOkHttp() {
        return response;
    }

    public HttpUrl url() {
        return new HttpUrl(response.request().url());
    }

    public int code() {
        return response.code();
    }

    public String message() {
        return response.message();
    }

    public boolean isSuccessful() {
        return response.isSuccessful();
    }

    public Headers2 headers() {
        return new Headers2(response.headers());
    }

    public String header(String name, String defaultValue) {
        return response.header(name, defaultValue);
    }

    public ResponseBody2 body() {
        if (body == null && response.body() != null) {
            body = new ResponseBody2(response.body());
        }
        return body;
    }

    public long requestTimeMillis() {
        return requestTime;
    }

    public long responseTimeMillis() {
        return responseTime;
    }

    /** Timing of the exchange: sent and received times and their difference. */
    public java.util.Map<String, Long> responseData() {
        java.util.Map<String, Long> data = new java.util.HashMap<>();
        data.put("requestTime", requestTime);
        data.put("responseTime", responseTime);
        data.put("duration", responseTime - requestTime);
        return data;
    }

    @Override
    public void close() {
        response.close();
    }
}
