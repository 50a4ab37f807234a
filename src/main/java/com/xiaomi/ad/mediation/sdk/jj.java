package com.xiaomi.ad.mediation.sdk;

import android.content.Context;
import android.widget.FrameLayout;

/** The view of a timer component: a frame that knows its component. */
public class jj extends FrameLayout {
    private ji component;

    public jj(Context context) {
        super(context);
    }

    public void a(ji component) {
        this.component = component;
    }

    public ji getComponent() {
        return component;
    }
}
