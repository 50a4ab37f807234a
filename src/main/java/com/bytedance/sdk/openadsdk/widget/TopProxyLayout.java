package com.bytedance.sdk.openadsdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The reward screen's placeholder for its top bar (2114387724 in the page view): the top
 * controller puts the real top layout in its place, with its layout params.
 */
public class TopProxyLayout extends FrameLayout {

    public TopProxyLayout(Context context) {
        super(context);
    }

    public TopProxyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
