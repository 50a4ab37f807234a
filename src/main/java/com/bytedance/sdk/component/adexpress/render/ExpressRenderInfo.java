package com.bytedance.sdk.component.adexpress.render;

/** The result of one render: success, or a failure code with its message. */
public class ExpressRenderInfo {
    private final boolean success;
    private final int code;
    private final String message;
    private double width;
    private double height;

    public ExpressRenderInfo(boolean success, int code, String message) {
        this.success = success;
        this.code = code;
        this.message = message;
    }

    /** A result with the size (dp) the template laid itself out at. */
    public ExpressRenderInfo(boolean success, int code, String message, double width, double height) {
        this(success, code, message);
        this.width = width;
        this.height = height;
    }

    public double getWidth() {
        return width;
    }

    public double getHeight() {
        return height;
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
