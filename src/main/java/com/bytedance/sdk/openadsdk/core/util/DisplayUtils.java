package com.bytedance.sdk.openadsdk.core.util;

/**
 * The display and view helpers under the name most SDK callers use: they are VideoUtils' statics.
 */
public class DisplayUtils extends VideoUtils {
    /** The screen density (dpi) a click report carries in the slot the other click builders fill with getDensityDpi. */
    public static int getPlayableState(android.content.Context ctx) {
        return getDensityDpi(ctx);
    }

    /** The view's width and height in pixels. */
    public static int[] getSize(android.view.View view) {
        return view == null ? null : new int[]{view.getWidth(), view.getHeight()};
    }
}
