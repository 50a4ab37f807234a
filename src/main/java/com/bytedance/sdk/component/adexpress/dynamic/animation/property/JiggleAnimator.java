/*
 * Builds one animator that moves a decoded property through the keyframes 0, amplitude, 0,
 * amplitude, 0 taken from the config. The value rises to the amplitude and returns twice. The five
 * keyframes are spaced evenly, so with a duration of 1 the peaks fall near 250 ms and 750 ms.
 */
package com.bytedance.sdk.component.adexpress.dynamic.animation.property;

import android.animation.ObjectAnimator;
import android.view.View;

import com.bytedance.sdk.component.adexpress.dynamic.model.ConfigItem;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.List;

public class JiggleAnimator extends BaseAnimation {
    
    public JiggleAnimator(View view, ConfigItem config) {
        super(view, config);
    }
    
    @Override
    List<ObjectAnimator> createAnimators() {
        // 创建轻微抖动动画
        ObjectAnimator animator = ObjectAnimator.ofFloat(view,
                decrypt_string.decrypt(new int[]{24743, 213, 200, 211, 198, 211, 206, 200, 201}), 0, 
                config.getAmplitude(), 0, config.getAmplitude(), 0)
                .setDuration((int)(config.getDuration() * 1000));
        
        List<ObjectAnimator> animatorList = new ArrayList<>();
        animatorList.add(configureAnimator(animator));
        return animatorList;
    }
}
