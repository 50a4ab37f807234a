package com.xiaomi.ad.mediation.sdk;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

/** The template engine's text component (see {@link in}): text, textColor, textSize (sp). */
public class ka extends gs<TextView> implements TextWidget {
    protected String p;

    public ka(Context context) {
        super(context);
    }

    @Override
    public View e() {
        return new TextView(yp_3);
    }

    @Override
    public gs.a p() {
        return new gs.b();
    }

    @Override
    public void p(String name, String value) {
        super.p(name, value);
        if ("text".equals(name)) p = value;
    }

    @Override
    public void ut() {
        super.ut();
        b_3.setText(p);
        String color = attributes.get("textColor");
        if (color != null) {
            try {
                b_3.setTextColor(Color.parseColor(color));
            } catch (IllegalArgumentException ignored) {
                // a colour the template gives wrongly leaves the text colour as it is
            }
        }
        if (attributes.containsKey("textSize")) b_3.setTextSize(gi.a(attributes.get("textSize"), 14f));
    }

    /** Shows a text bound from data. */
    public void av(String value) {
        p = value;
        b_3.setText(value);
    }

    @Override
    public void bind(String name, String value) {
        if ("text".equals(name)) av(value);
        else super.bind(name, value);
    }

    @Override
    public void setText(CharSequence text) {
        av(text == null ? null : text.toString());
    }
}
