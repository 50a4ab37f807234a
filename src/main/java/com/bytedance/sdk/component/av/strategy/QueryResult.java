package com.bytedance.sdk.component.av.strategy;

/** Outcome of handing a batch of events to the stores or queues. */
public class QueryResult {
    private boolean success;
    private String message;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
