package com.bytedance.sdk.openadsdk.core.config3;

/**
 * Layout values of the ad's view: margin, padding and corner radius.
 */
public class LayoutConfig {
    private int layoutMargin;
    private int layoutPadding;
    private int layoutRadius;

    public int getLayoutMargin() {
        return layoutMargin;
    }

    public void setLayoutMargin(int layoutMargin) {
        this.layoutMargin = layoutMargin;
    }

    public int getLayoutPadding() {
        return layoutPadding;
    }

    public void setLayoutPadding(int layoutPadding) {
        this.layoutPadding = layoutPadding;
    }

    public int getLayoutRadius() {
        return layoutRadius;
    }

    public void setLayoutRadius(int layoutRadius) {
        this.layoutRadius = layoutRadius;
    }
}
