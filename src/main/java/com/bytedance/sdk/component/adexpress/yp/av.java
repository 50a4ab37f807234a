package com.bytedance.sdk.component.adexpress.yp;

import android.view.View;

/** Hears how a render ended: the view and its render info, or a failure code and message. */
public interface av {
    void p(View view, ck info);

    void p(int code, String message);
}
