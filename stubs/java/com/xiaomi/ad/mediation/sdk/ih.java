package com.xiaomi.ad.mediation.sdk;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Stand-in for the mediation SDK's service registry (outside code, not in this source). Its image
 * loader loads nothing here: the callback gets null and an ImageView is left as it is.
 */
public class ih {
    private static final ih INSTANCE = new ih();
    private final ha loader = new ha() {
        @Override
        public void p(String url, String placeholder, a callback) {
            callback.p((Bitmap) null);
        }

        @Override
        public void p(String url, String placeholder, ImageView target, int width, int height) {
        }
    };

    public static ih a() {
        return INSTANCE;
    }

    public ha b() {
        return loader;
    }
}
