package com.bytedance.sdk.openadsdk.core.nativeexpress;

import android.content.Context;
import android.view.View;

import com.bytedance.sdk.openadsdk.core.clicks.AdTracker;
import com.bytedance.sdk.openadsdk.core.config3.AdModel;

/** The click of an express ad view: the ad's click steps (AdTracker) on the view that was tapped. */
public class ExpressClickListener extends AdTracker {
    private NativeExpressView expressView;

    public ExpressClickListener(Context context, AdModel ad, String tag, int sourceType) {
        super(context, ad, tag, sourceType);
    }

    public void setExpressView(NativeExpressView expressView) {
        this.expressView = expressView;
    }

    /** A click that names no view is a click on the express view. */
    @Override
    public void onClick(View view) {
        super.onClick(view != null ? view : expressView);
    }
}
