/*
 * Builds one animator that takes a decoded property on the view from 0 to 360 over the configured
 * duration. A duration of 0.5 gives 500 ms for the full range. The animator goes through
 * configureAnimator before it is returned.
 */
package com.bytedance.sdk.component.adexpress.dynamic.animation.property;

import android.animation.ObjectAnimator;
import android.view.View;

import com.bytedance.sdk.component.adexpress.dynamic.model.ConfigItem;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.List;

public class RotateAnimator extends BaseAnimation {
    
    public RotateAnimator(View view, ConfigItem config) {
        super(view, config);
    }
    
    @Override
    List<ObjectAnimator> createAnimators() {
        // 创建旋转动画
        ObjectAnimator animator = ObjectAnimator.ofFloat(view,
                decrypt_string.decrypt(new int[]{42864, 2, 31, 4, 17, 4, 25, 31, 30}), 0, 360)
                .setDuration((int)(config.getDuration() * 1000));
        
        List<ObjectAnimator> animatorList = new ArrayList<>();
        animatorList.add(configureAnimator(animator));
        return animatorList;
    }
}
