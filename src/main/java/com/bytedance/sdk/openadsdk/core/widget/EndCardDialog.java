package com.bytedance.sdk.openadsdk.core.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * The dialog a reward popup shows: its content (a rendered template or a native layout) and,
 * while a request runs, a loading view over it.
 */
public class EndCardDialog extends Dialog {

    private final FrameLayout root;
    private View loadingView;

    public EndCardDialog(Context context) {
        super(context);
        root = new FrameLayout(context);
        setContentView(root);
    }

    /** The dialog's content; it replaces any earlier content (a loading view stays on top). */
    public void setContainer(ViewGroup container) {
        root.removeAllViews();
        root.addView(container);
        if (loadingView != null) {
            root.addView(loadingView);
        }
    }

    /** Shows view over the content until hideLoading. */
    public void setLoadingView(View view) {
        hideLoading();
        loadingView = view;
        if (view != null) {
            root.addView(view);
        }
    }

    public void hideLoading() {
        if (loadingView != null) {
            root.removeView(loadingView);
            loadingView = null;
        }
    }
}
