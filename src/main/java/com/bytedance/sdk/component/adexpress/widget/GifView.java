package com.bytedance.sdk.component.adexpress.widget;

import android.content.Context;
import android.graphics.drawable.AnimatedImageDrawable;
import android.widget.ImageView;

import com.bytedance.sdk.component.adexpress.util.ImageUtils;

/** An ImageView that plays animated image data (GIF, animated WebP). */
public class GifView extends ImageView {
    public GifView(Context context) {
        super(context);
    }

    /** Shows the data, animated when it is; playOnce stops the animation after one pass. */
    public void setGifData(byte[] data, boolean playOnce) {
        ImageUtils.setImageDecoded(this, data, getWidth(), getHeight());
        if (playOnce && getDrawable() instanceof AnimatedImageDrawable) {
            ((AnimatedImageDrawable) getDrawable()).setRepeatCount(0);
        }
    }
}
