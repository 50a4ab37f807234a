/*
 * Slides the view in from the right by its own layout width while fading a decoded property from 0
 * to 1. It uses two animators of equal duration. The view is shifted before the animators are
 * built, so it starts away from its resting spot.
 */
package com.bytedance.sdk.component.adexpress.dynamic.animation.property;

import android.animation.ObjectAnimator;
import android.view.View;

import com.bytedance.sdk.component.adexpress.dynamic.model.ConfigItem;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.List;

public class SlideFadeAnimator extends BaseAnimation {
    
    public SlideFadeAnimator(View view, ConfigItem config) {
        super(view, config);
    }
    
    @Override
    List<ObjectAnimator> createAnimators() {
        // The raw layout-params width is used, not a measured width. A value of 300 starts the
        // view 300 px to the right and animates it to 0.
        int width = view.getLayoutParams().width;
        view.setTranslationX(width);
        ObjectAnimator slideAnimator = ObjectAnimator.ofFloat(view,
                decrypt_string.decrypt(new int[]{3085, 121, 127, 108, 99, 126, 97, 108, 121, 100, 98, 99, 85}), width, 0)
                .setDuration((int)(config.getDuration() * 1000));
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(view,
                decrypt_string.decrypt(new int[]{57278, 223, 210, 206, 214, 223}), 0, 1)
                .setDuration((int)(config.getDuration() * 1000));
        List<ObjectAnimator> animatorList = new ArrayList<>();
        animatorList.add(configureAnimator(slideAnimator));
        animatorList.add(configureAnimator(alphaAnimator));
        return animatorList;
    }
}
