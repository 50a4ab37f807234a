package com.xiaomi.ad.mediation.sdk;

import android.graphics.Bitmap;
import android.widget.ImageView;

/** Stand-in for the mediation SDK's image-loading hook (outside code, not in this source). */
public interface ha {
    /** Gets a loaded bitmap. */
    interface a {
        void p(Bitmap bitmap);
    }

    void p(String url, String placeholder, a callback);

    void p(String url, String placeholder, ImageView target, int width, int height);
}
