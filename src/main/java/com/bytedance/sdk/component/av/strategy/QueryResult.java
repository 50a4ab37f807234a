package com.bytedance.sdk.component.av.strategy;

/** Outcome of handing a batch of events to the stores or queues. */
public class QueryResult {
    private boolean success;
    private String message;
    /** The link owned the batch, so the links after it are not asked. */
    private boolean handled;

    public boolean isHandled() {
        return handled;
    }

    public void setHandled(boolean handled) {
        this.handled = handled;
    }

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
