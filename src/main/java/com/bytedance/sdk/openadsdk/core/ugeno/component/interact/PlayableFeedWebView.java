package com.bytedance.sdk.openadsdk.core.ugeno.component.interact;

import android.content.Context;
import android.graphics.Rect;

import com.bytedance.sdk.component.widget.SSWebView;
import com.bytedance.sdk.openadsdk.core.config3.BoundsRect;

import org.json.JSONObject;

/**
 * The web view of a playable feed ad: where it lies on screen, for the playable's show report
 * (expressvideo.PlayableFeedBridge). Rects are config3.BoundsRect JSON.
 */
public class PlayableFeedWebView extends SSWebView {
    public PlayableFeedWebView(Context context) {
        super(context);
    }

    /** The view's whole area, at its place in the window. */
    public JSONObject getMaxRectJson() {
        int[] location = new int[2];
        getLocationInWindow(location);
        return BoundsRect.toJson(new BoundsRect(location[0], location[1], getWidth(), getHeight()));
    }

    /** The part of the view shown on screen now (empty when none is). */
    public JSONObject getActualRectJson() {
        Rect shown = new Rect();
        if (!getGlobalVisibleRect(shown)) {
            return BoundsRect.toJson(new BoundsRect(0, 0, 0, 0));
        }
        return BoundsRect.toJson(new BoundsRect(shown.left, shown.top, shown.width(), shown.height()));
    }

    /** The share of the view's area off screen: 0 when all of it shows, 1 when none does; 0 for an empty view. */
    public double getExceedAreaRate() {
        double whole = (double) getWidth() * getHeight();
        if (whole <= 0) {
            return 0;
        }
        Rect shown = new Rect();
        double visible = getGlobalVisibleRect(shown) ? (double) shown.width() * shown.height() : 0;
        return Math.max(0, 1 - visible / whole);
    }
}
