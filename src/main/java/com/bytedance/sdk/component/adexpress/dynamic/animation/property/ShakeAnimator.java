/*
 * Builds one animator that drives a decoded property through 0, +20 dp, 0, −20 dp, 0. The 20 dp is
 * converted to pixels with the shared application context, so the view swings once to each side
 * and ends where it started. The five keyframes are evenly spaced, so with a duration of 0.8 the
 * extremes land near 200 ms and 600 ms.
 */
package com.bytedance.sdk.component.adexpress.dynamic.animation.property;

import android.animation.ObjectAnimator;
import android.view.View;

import com.bytedance.sdk.component.adexpress.AdExpressConfig;
import com.bytedance.sdk.component.adexpress.dynamic.model.ConfigItem;
import com.bytedance.sdk.component.adexpress.util.DisplayUtils;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.List;

public class ShakeAnimator extends BaseAnimation {
    
    public ShakeAnimator(View view, ConfigItem config) {
        super(view, config);
    }
    
    @Override
    List<ObjectAnimator> createAnimators() {
        // 创建抖动动画 - 前后各晃动一下
        ObjectAnimator animator = ObjectAnimator.ofFloat(view,
                decrypt_string.decrypt(new int[]{29633, 181, 179, 160, 175, 178, 173, 160, 181, 168, 174, 175, 153}), 0,
                DisplayUtils.dpToPx(AdExpressConfig.getContext(), 20), 0, 
                -DisplayUtils.dpToPx(AdExpressConfig.getContext(), 20), 0)
                .setDuration((int)(config.getDuration() * 1000));
        
        List<ObjectAnimator> animatorList = new ArrayList<>();
        animatorList.add(configureAnimator(animator));
        return animatorList;
    }
}
