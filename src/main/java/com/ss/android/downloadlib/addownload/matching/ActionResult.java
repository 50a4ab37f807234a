package com.ss.android.downloadlib.addownload.matching;

/**
 * How a click or jump ended: a type (1-9: opened the app, the deep link, the market, failed ...) with
 * an error code and a message or URL where the route gives one.
 */
public class ActionResult {
    private final int type;
    private int code;
    private String url;

    public ActionResult(int type) {
        this.type = type;
    }

    public ActionResult(int type, int code) {
        this.type = type;
        this.code = code;
    }

    public ActionResult(int type, String url) {
        this.type = type;
        this.url = url;
    }

    public int getType() {
        return type;
    }

    public int getCode() {
        return code;
    }

    public String getUrl() {
        return url;
    }
}
