package com.bytedance.sdk.openadsdk.core;

import android.graphics.Rect;
import android.view.View;

/** Whether a view is seen on screen. Minimal: the member the page bridge calls. */
public class ViewUtils {
    /**
     * Shown and attached, both sides at least minSidePx, and at least percent of its area inside
     * the screen's visible part.
     */
    public static boolean isVisible(View view, int percent, int minSidePx) {
        if (view == null || !view.isShown() || view.getWindowToken() == null
                || view.getWidth() < minSidePx || view.getHeight() < minSidePx) {
            return false;
        }
        Rect rect = new Rect();
        if (!view.getGlobalVisibleRect(rect)) {
            return false;
        }
        long total = (long) view.getWidth() * view.getHeight();
        return total > 0 && (long) rect.width() * rect.height() * 100 >= total * percent;
    }
}
