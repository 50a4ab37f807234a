package com.bytedance.sdk.openadsdk.res;

/**
 * Placeholder icon of the code-built panels' second button: a solid circle of the given size in
 * px (round, so it tells apart from the first button's square), colored and stroked the same way.
 */
public class GradientShapeDrawable extends RoundRectDrawable {
    public GradientShapeDrawable(int size) {
        super(size);
        setShape(OVAL);
    }
}
