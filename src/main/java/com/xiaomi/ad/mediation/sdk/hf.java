package com.xiaomi.ad.mediation.sdk;

import android.view.View;

/** Hears the items of a template list coming on and going off the screen (see {@link he}). */
public interface hf {
    void p(gt<View> item);

    void yp(gt<View> item);
}
