package com.efs.sdk.base.http;

import java.util.HashMap;
import java.util.Map;

/**
 * Result of one HTTP request. succ follows the HTTP code (200) until the body's business code is
 * checked; extra carries values the listeners read.
 */
public class HttpResponse {
    public boolean succ;
    public String data;
    public Map<String, String> extra = new HashMap<>();
    private int httpCode;
    private String bizCode;
    private String reqUrl;

    public int getHttpCode() {
        return httpCode;
    }

    public void setHttpCode(int code) {
        this.httpCode = code;
        this.succ = code == 200;
    }

    public String getBizCode() {
        return bizCode;
    }

    public void setBizCode(String bizCode) {
        this.bizCode = bizCode;
    }

    public String getReqUrl() {
        return reqUrl;
    }

    public void setReqUrl(String reqUrl) {
        this.reqUrl = reqUrl;
    }

    @Override
    public String toString() {
        return "HttpResponse{code=" + httpCode + ", biz=" + bizCode + ", url=" + reqUrl + ", data=" + data + '}';
    }
}
