package com.xiaomi.ad.mediation.sdk;

import android.view.MotionEvent;

/** Hears the touches on the views of a rendered template (see {@link in}). */
public interface il {
    void p(gt widget, MotionEvent event);
}
