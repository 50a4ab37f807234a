/*
 * Tags the view with the config's flip value. It then builds one animator that moves a decoded
 * property from 0 to 1, or from 1 to 0 when the view's context is right-to-left. The run lasts the
 * configured duration in seconds times 1000.
 */
package com.bytedance.sdk.component.adexpress.dynamic.animation.property;

import android.animation.ObjectAnimator;
import android.view.View;

import com.bytedance.sdk.component.adexpress.dynamic.model.ConfigItem;
import com.bytedance.sdk.component.adexpress.util.RtlUtils;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.List;

public class FlipAnimator extends BaseAnimation {
    
    public FlipAnimator(View view, ConfigItem config) {
        super(view, config);
    }
    
    @Override
    List<ObjectAnimator> createAnimators() {
        // Stored under a fixed integer key, replacing any earlier flip tag on this view.
        view.setTag(2097610711, config.getFlipTagValue());

        // 判断是否为RTL布局
        boolean isRtlLayout = view != null && RtlUtils.isRtl(view.getContext());

        int flipStart = 0;
        int flipEnd = 1;
        // In an RTL layout the range runs 1→0, mirroring the LTR 0→1 motion.
        if (isRtlLayout) {
            flipStart = 1;
            flipEnd = 0;
        }

        ObjectAnimator animator = ObjectAnimator.ofFloat(view,
                decrypt_string.decrypt(new int[]{42135, 228, 255, 254, 249, 242, 193, 246, 251, 226, 242}), flipStart, flipEnd)
                .setDuration((int)(config.getDuration() * 1000));
        
        List<ObjectAnimator> animatorList = new ArrayList<>();
        animatorList.add(configureAnimator(animator));
        return animatorList;
    }
}
