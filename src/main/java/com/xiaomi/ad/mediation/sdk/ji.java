package com.xiaomi.ad.mediation.sdk;

import android.content.Context;
import android.view.View;

/** The template engine's timer component (see {@link in}): a frame whose children a timer shows. */
public class ji extends gs<jj> {
    public ji(Context context) {
        super(context);
    }

    @Override
    public View e() {
        jj view = new jj(yp_3);
        view.a(this);
        return view;
    }

    @Override
    public gs.a p() {
        return new gs.b();
    }
}
