package com.bytedance.sdk.openadsdk.core.component.reward.size;

import android.content.Context;

import com.bytedance.sdk.openadsdk.core.util.VideoUtils;

/**
 * The reward screen's content box for an ad shown at a share of the screen: the screen's size in
 * the ad's orientation, and the margins (dp) around a box of sizePercent of it.
 */
public class EndCardSizeHelper {

    /** The screen's width and height in px, the longer side across for a landscape ad (2); the share
     * is taken off by getContentPadding. */
    public static float[] getContentSize(Context context, int sizePercent, int orientation) {
        float w = VideoUtils.getScreenWidth(context);
        float h = VideoUtils.getScreenHeight(context);
        boolean landscape = orientation == 2;
        if (landscape != (w > h)) {
            float t = w;
            w = h;
            h = t;
        }
        return new float[]{w, h};
    }

    /**
     * Left, top, right and bottom margins in dp that leave sizePercent of the screen on each axis:
     * centred across; down the screen at the top (position 1), the bottom (3) or centred (else).
     */
    public static int[] getContentPadding(Context context, int sizePercent, int position, int orientation) {
        float[] size = getContentSize(context, sizePercent, orientation);
        float density = VideoUtils.getDensity(context);
        float share = (100 - Math.max(0, Math.min(100, sizePercent))) / 100f;
        int across = Math.round(size[0] / density * share);
        int down = Math.round(size[1] / density * share);
        int top = position == 1 ? 0 : position == 3 ? down : down / 2;
        return new int[]{across / 2, top, across - across / 2, down - top};
    }
}
