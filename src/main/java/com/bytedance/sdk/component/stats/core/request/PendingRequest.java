package com.bytedance.sdk.component.stats.core.request;

import com.bytedance.sdk.component.eventlog.impl.event.model.MessageInfo;

import org.json.JSONObject;

/** A state marker in the dispatch thread's queue: the state code to run and why. */
public class PendingRequest extends MessageInfo {
    private int code;
    private String message;

    public PendingRequest() {
        super(null, (JSONObject) null);
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
