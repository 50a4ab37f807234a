/*
 * Tags the view with the config's fade-in value under a fixed integer key. It then builds one
 * animator that drives a decoded property from 0 to 1 over the configured duration, multiplied by
 * 1000 to give milliseconds.
 */
package com.bytedance.sdk.component.adexpress.dynamic.animation.property;

import android.animation.ObjectAnimator;
import android.view.View;

import com.bytedance.sdk.component.adexpress.dynamic.model.ConfigItem;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.List;

public class FadeInAnimator extends BaseAnimation {
    
    public FadeInAnimator(View view, ConfigItem config) {
        super(view, config);
    }
    
    @Override
    List<ObjectAnimator> createAnimators() {
        // Each call overwrites whatever was stored under this key on the view.
        view.setTag(2097610709, config.getFadeInTagValue());
        ObjectAnimator animator = ObjectAnimator.ofFloat(view,
                decrypt_string.decrypt(new int[]{61728, 77, 65, 82, 81, 85, 69, 69, 118, 65, 76, 85, 69}), 0, 1)
                .setDuration((int)(config.getDuration() * 1000));
        
        List<ObjectAnimator> animatorList = new ArrayList<>();
        animatorList.add(configureAnimator(animator));
        return animatorList;
    }
}
