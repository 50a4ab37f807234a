package com.bytedance.sdk.component.adexpress.util;

import android.graphics.drawable.GradientDrawable;

/** Builds shape drawables for the code-built views. */
public class DrawableUtils {
    /**
     * shape is a GradientDrawable shape; radii holds one corner radius for all corners or eight
     * per-corner values; gradientColors, when given, replaces the solid color.
     */
    public static GradientDrawable createDrawable(int shape, int color, int[] radii, int[] gradientColors, int strokeWidth, int strokeColor) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(shape);
        if (gradientColors != null && gradientColors.length > 1) {
            drawable.setColors(gradientColors);
        } else {
            drawable.setColor(color);
        }
        if (radii != null && radii.length == 1) {
            drawable.setCornerRadius(radii[0]);
        } else if (radii != null && radii.length == 8) {
            float[] r = new float[8];
            for (int i = 0; i < 8; i++) r[i] = radii[i];
            drawable.setCornerRadii(r);
        }
        if (strokeWidth > 0) {
            drawable.setStroke(strokeWidth, strokeColor);
        }
        return drawable;
    }
}
