package com.bytedance.sdk.component.image.core.decode;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

/** Decodes image bytes into a Bitmap, scaled down to fit the requested size when one is given. */
public class Decoder {
    private final int maxWidth;
    private final int maxHeight;
    private final Bitmap.Config config;

    public Decoder(int maxWidth, int maxHeight, Bitmap.Config config) {
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
        this.config = config;
    }

    /** The form a view's caller uses: the view's scale type does not change how the bytes decode. */
    public Decoder(int maxWidth, int maxHeight, ImageView.ScaleType scaleType, Bitmap.Config config, int width, int height) {
        this(maxWidth, maxHeight, config);
    }

    public Bitmap decode(byte[] data) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = config;
        if (maxWidth > 0 && maxHeight > 0) {
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(data, 0, data.length, options);
            int sample = 1;
            while (options.outWidth / (sample * 2) >= maxWidth && options.outHeight / (sample * 2) >= maxHeight) {
                sample *= 2;
            }
            options.inSampleSize = sample;
            options.inJustDecodeBounds = false;
        }
        return BitmapFactory.decodeByteArray(data, 0, data.length, options);
    }
}
