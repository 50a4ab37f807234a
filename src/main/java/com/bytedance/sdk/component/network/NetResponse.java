package com.bytedance.sdk.component.network;

import java.io.File;
import java.util.Map;

/** The outcome of a request of download.file: status, headers, body (text, bytes or file). */
public class NetResponse {
    private final boolean successful;
    private final int code;
    private final String message;
    private final Map<String, String> headers;
    private final String body;
    private final long requestTime;
    private final long responseTime;
    private byte[] rawBody;
    private File file;
    private Map<String, Long> responseData;

    public NetResponse(boolean successful, int code, String message, Map<String, String> headers, String body,
                       long requestTime, long responseTime) {
        this.successful = successful;
        this.code = code;
        this.message = message;
        this.headers = headers;
        this.body = body;
        this.requestTime = requestTime;
        this.responseTime = responseTime;
    }

    public boolean isSuccessful() {
        return successful;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public String getBody() {
        return body;
    }

    public byte[] getRawBody() {
        return rawBody;
    }

    public void setRawBody(byte[] rawBody) {
        this.rawBody = rawBody;
    }

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public void setResponseData(Map<String, Long> responseData) {
        this.responseData = responseData;
    }
}
