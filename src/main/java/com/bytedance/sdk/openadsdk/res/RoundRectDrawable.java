package com.bytedance.sdk.openadsdk.res;

import android.graphics.drawable.GradientDrawable;

/**
 * Placeholder icon of the code-built panels: one solid rounded square of the given size in px,
 * in the color set on it, with an outline of the stroke width in the same color.
 */
public class RoundRectDrawable extends GradientDrawable {
    private int color;

    public RoundRectDrawable(int size) {
        setShape(RECTANGLE);
        setSize(size, size);
    }

    @Override
    public void setColor(int argb) {
        color = argb;
        super.setColor(argb);
    }

    public void setRadius(float radius) {
        setCornerRadius(radius);
    }

    public void setStrokeWidth(float width) {
        setStroke(Math.round(width), color);
    }
}
