package com.xiaomi.ad.mediation.sdk;

import android.content.Context;
import android.widget.ImageView;

/** The view of an image component (see {@link jn}). */
public class jl extends ImageView {
    public jl(Context context) {
        super(context);
    }
}
