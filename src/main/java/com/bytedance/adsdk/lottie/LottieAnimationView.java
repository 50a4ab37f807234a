package com.bytedance.adsdk.lottie;

import android.content.Context;
import android.widget.ImageView;

/**
 * The view that plays a vector animation. The code-built views only place it; it shows what is
 * set on it as an ImageView does.
 */
public class LottieAnimationView extends ImageView {
    public LottieAnimationView(Context context) {
        super(context);
    }
}
