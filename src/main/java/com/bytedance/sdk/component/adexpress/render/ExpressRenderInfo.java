package com.bytedance.sdk.component.adexpress.render;

/** The result of one render: success, or a failure code with its message. */
public class ExpressRenderInfo {
    private final boolean success;
    private final int code;
    private final String message;

    public ExpressRenderInfo(boolean success, int code, String message) {
        this.success = success;
        this.code = code;
        this.message = message;
    }

    public boolean isSuccess() {
        return success;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
