package com.bytedance.sdk.openadsdk.core.ugeno.render;

import com.bytedance.sdk.component.adexpress.yp.av;
import com.bytedance.sdk.component.adexpress.yp.t;

/**
 * A ugeno renderer: yp(av) builds the view and reports through the callback. Once flagged as timed
 * out, a late result no longer reaches the callback.
 */
public abstract class e {
    protected t listener;
    private volatile boolean timedOut;

    public void p(t listener) {
        this.listener = listener;
    }

    /** Renders and reports the end to the callback. */
    public void p(final av callback) {
        yp(new av() {
            @Override
            public void p(android.view.View view, com.bytedance.sdk.component.adexpress.yp.ck info) {
                if (!timedOut) callback.p(view, info);
            }

            @Override
            public void p(int code, String message) {
                if (!timedOut) callback.p(code, message);
            }
        });
    }

    /** Flags the render as timed out. */
    public void p(boolean timedOut) {
        this.timedOut = timedOut;
    }

    protected abstract void yp(av callback);
}
