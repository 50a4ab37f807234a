package com.bytedance.sdk.openadsdk.res;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.widget.TopProxyLayout;

/**
 * Builds the reward screen's page views in code: a black full-screen root holding the top bar's
 * placeholder (2114387724) and the screen's toast line (2114387806), both looked up by the top
 * controller. Every orientation and image mode gets the same plain tree.
 */
public class ResourceFactory {

    public static View videoLandscapeView(Context context) {
        return pageView(context);
    }

    public static View videoPortraitView(Context context) {
        return pageView(context);
    }

    public static View playableLandscapeView(Context context) {
        return pageView(context);
    }

    public static View playableLandscapeMode3View(Context context) {
        return pageView(context);
    }

    public static View playableLandscapeMode33View(Context context) {
        return pageView(context);
    }

    public static View playablePortraitView(Context context) {
        return pageView(context);
    }

    public static View playablePortraitMode3View(Context context) {
        return pageView(context);
    }

    public static View playablePortraitMode33View(Context context) {
        return pageView(context);
    }

    private static View pageView(Context context) {
        FrameLayout root = new FrameLayout(context);
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.setBackgroundColor(Color.BLACK);
        TopProxyLayout top = new TopProxyLayout(context);
        top.setId(2114387724);
        root.addView(top, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        TextView toast = new TextView(context);
        toast.setId(2114387806);
        toast.setTextColor(Color.WHITE);
        toast.setBackgroundColor(0xCC333333);
        toast.setVisibility(View.GONE);
        root.addView(toast, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return root;
    }

    /** The Draw mode's page view: the same plain tree. */
    public static View createView(Context context) {
        return pageView(context);
    }
}
