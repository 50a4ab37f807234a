package com.xiaomi.ad.mediation.sdk;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import java.util.List;

/** The template engine's container (see {@link in}): a frame holding its children's views. */
public class ContainerWidget extends gs<View> {
    public ContainerWidget(Context context) {
        super(context);
    }

    @Override
    public View e() {
        return new FrameLayout(yp_3);
    }

    @Override
    public gs.a p() {
        return new gs.b();
    }

    public List<gt> getChildren() {
        return p_5;
    }
}
