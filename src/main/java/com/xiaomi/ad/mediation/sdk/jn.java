package com.xiaomi.ad.mediation.sdk;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

/**
 * The template engine's image component (see {@link in}): "src" is loaded through the image
 * loader, "scaleType" names an ImageView.ScaleType.
 */
public class jn extends gs<jl> implements SoundWidget {
    public jn(Context context) {
        super(context);
    }

    @Override
    public View e() {
        return new jl(yp_3);
    }

    @Override
    public gs.a p() {
        return new gs.b();
    }

    @Override
    public void ut() {
        super.ut();
        String scale = attributes.get("scaleType");
        if (scale != null) {
            try {
                b_3.setScaleType(ImageView.ScaleType.valueOf(scale));
            } catch (IllegalArgumentException ignored) {
                // a scale type the template names wrongly leaves the default
            }
        }
        String src = attributes.get("src");
        if (src != null && !src.startsWith("${")) ih.a().b().p(src, null, b_3, b_3.getWidth(), b_3.getHeight());
    }

    /** Shows the drawable resource (a toggle's state icon). */
    public void setImageResource(int resId) {
        b_3.setImageResource(resId);
    }

    @Override
    public void setSrc(String src) {
        p("src", src);
    }
}
