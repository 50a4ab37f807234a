package com.bytedance.sdk.component.adexpress.render;

/** What a dynamic render gives its caller: success, the dynamic type and the size (dp) it laid out at. */
public class RenderResult {
    private boolean success;
    private int dynamicType;
    private double width;
    private double height;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public int getDynamicType() {
        return dynamicType;
    }

    public void setDynamicType(int dynamicType) {
        this.dynamicType = dynamicType;
    }

    public double getWidth() {
        return width;
    }

    public void setWidth(double width) {
        this.width = width;
    }

    public double getHeight() {
        return height;
    }

    public void setHeight(double height) {
        this.height = height;
    }
}
