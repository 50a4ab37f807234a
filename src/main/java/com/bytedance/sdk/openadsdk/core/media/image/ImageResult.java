package com.bytedance.sdk.openadsdk.core.media.image;

import android.graphics.Bitmap;

/** A loaded ad image: its bytes or its Bitmap, with the status code the response carried. */
public class ImageResult {
    private final byte[] bytes;
    private final Bitmap bitmap;
    private final int statusCode;

    public ImageResult(byte[] bytes, int statusCode) {
        this(bytes, null, statusCode);
    }

    public ImageResult(Bitmap bitmap, int statusCode) {
        this(null, bitmap, statusCode);
    }

    private ImageResult(byte[] bytes, Bitmap bitmap, int statusCode) {
        this.bytes = bytes;
        this.bitmap = bitmap;
        this.statusCode = statusCode;
    }

    public byte[] getBytes() {
        return bytes;
    }

    public int getStatusCode() {
        return statusCode;
    }

    /** Whether an image was loaded (its bytes or its bitmap). */
    public boolean isValid() {
        return bytes != null || bitmap != null;
    }
}
