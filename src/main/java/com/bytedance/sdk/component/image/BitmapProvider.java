package com.bytedance.sdk.component.image;

import android.graphics.Bitmap;

/** Another holder of ready bitmaps that a request searching all caches asks too. */
public interface BitmapProvider {
    Bitmap get(String key);
}
