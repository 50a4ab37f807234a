package com.xiaomi.ad.mediation.sdk;

import android.widget.TextView;

/** A text node of a rendered template (the engine's text component {@link ka} is one). */
public interface TextWidget extends Widget<TextView> {
    void setText(CharSequence text);
}
