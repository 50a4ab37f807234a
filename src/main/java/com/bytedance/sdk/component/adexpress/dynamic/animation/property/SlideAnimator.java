/*
 * Slides a view between a configured dp offset and its resting position with two animators, one
 * per axis, of equal duration. The offsets are converted to pixels. The decoded play direction
 * decides whether the view comes in from the offset or goes out to it. A right-to-left layout
 * negates only the horizontal values. The view is placed at the start position before the
 * animators are built.
 */
package com.bytedance.sdk.component.adexpress.dynamic.animation.property;

import android.animation.ObjectAnimator;
import android.view.View;

import com.bytedance.sdk.component.adexpress.AdExpressConfig;
import com.bytedance.sdk.component.adexpress.dynamic.model.ConfigItem;
import com.bytedance.sdk.component.adexpress.util.DisplayUtils;
import com.bytedance.sdk.component.adexpress.util.RtlUtils;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.List;

public class SlideAnimator extends BaseAnimation {
    
    public SlideAnimator(View view, ConfigItem config) {
        super(view, config);
    }
    
    @Override
    List<ObjectAnimator> createAnimators() {
        float startX = DisplayUtils.dpToPx(AdExpressConfig.getContext(), config.getOffsetX());
        float startY = DisplayUtils.dpToPx(AdExpressConfig.getContext(), config.getOffsetY());
        float endX = 0;
        float endY = 0;

        String direction = config.getPlayDirection();
        // A matching direction swaps the roles, so the view starts at 0 and ends at the offset.
        // Otherwise it starts at the offset and ends at 0.
        if (decrypt_string.decrypt(new int[]{52285, 79, 88, 75, 88, 79, 78, 88}).equals(direction)) {
            endX = startX;
            endY = startY;
            startX = 0;
            startY = 0;
        }

        // 检测RTL布局，如果是RTL则翻转X轴方向
        boolean isRtlLayout = RtlUtils.isRtl(view.getContext());
        // Only X is negated, after the swap above. An offset of 30 px in the matching direction
        // becomes 0 → −30.
        if (isRtlLayout) {
            // RTL布局下，翻转X轴的起始和结束位置
            startX = -startX;
            endX = -endX;
        }

        // Applied now so the view sits at the start position before either animator begins.
        view.setTranslationX(startX);    // 初始位置
        view.setTranslationY(startY);
        ObjectAnimator translationXAnimator = ObjectAnimator.ofFloat(view,
                decrypt_string.decrypt(new int[]{46346, 126, 120, 107, 100, 121, 102, 107, 126, 99, 101, 100, 82}), startX, endX)
                .setDuration((int)(config.getDuration() * 1000));
        
        ObjectAnimator translationYAnimator = ObjectAnimator.ofFloat(view,
                decrypt_string.decrypt(new int[]{51520, 52, 50, 33, 46, 51, 44, 33, 52, 41, 47, 46, 25}), startY, endY)
                .setDuration((int)(config.getDuration() * 1000));
        
        List<ObjectAnimator> animatorList = new ArrayList<>();
        animatorList.add(configureAnimator(translationXAnimator));
        animatorList.add(configureAnimator(translationYAnimator));
        return animatorList;
    }
}
