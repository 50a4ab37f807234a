package com.bytedance.sdk.component.utils;

import android.graphics.Bitmap;

/** Bitmap helpers of the SDK's views. */
public class BitmapUtils {
    /** A copy of the bitmap scaled to the given size (filtered); null for a null bitmap. */
    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        if (bitmap == null) {
            return null;
        }
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, width), Math.max(1, height), true);
    }
}
