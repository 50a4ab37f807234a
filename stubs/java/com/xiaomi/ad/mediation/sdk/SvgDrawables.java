package com.xiaomi.ad.mediation.sdk;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import java.nio.ByteBuffer;

/**
 * Stand-in for the mediation SDK's SVG renderer (outside code, not in this source). A renderer
 * is not rebuilt here: it hands back a transparent drawable, so the view shows no picture.
 */
public class SvgDrawables {
    public static Drawable fromBuffer(ByteBuffer buffer) {
        return new ColorDrawable(Color.TRANSPARENT);
    }
}
