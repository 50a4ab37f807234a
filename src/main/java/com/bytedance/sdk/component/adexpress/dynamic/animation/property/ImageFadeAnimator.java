/*
 * Animates a decoded property from 0 to 1 over the configured duration. When the view is an
 * ImageView inside a DynamicImageView, the wrapper is animated instead. Clipping is then switched
 * on for the wrapper and its parent, so the animated content is cut to their bounds. This reverses
 * the clipping that AnimatorFactory turns off on those same two levels before creating this
 * animator.
 */
package com.bytedance.sdk.component.adexpress.dynamic.animation.property;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicImageView;
import com.bytedance.sdk.component.adexpress.dynamic.model.ConfigItem;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.List;

public class ImageFadeAnimator extends BaseAnimation {
    
    public ImageFadeAnimator(View view, ConfigItem config) {
        super(view, config);
    }
    
    @Override
    List<ObjectAnimator> createAnimators() {
        // 查找父View并启用clipChildren属性
        ObjectAnimator animator;
        // Replaces the inherited view field with the wrapper, so the animator and any later use
        // target the wrapper.
        if (view instanceof ImageView && view.getParent() instanceof DynamicImageView) {
            view = (View) view.getParent();
            ((ViewGroup) view).setClipChildren(true);
            ((ViewGroup) view.getParent()).setClipChildren(true);
        }
        animator = ObjectAnimator.ofFloat(view,
                decrypt_string.decrypt(new int[]{35410, 33, 38, 32, 55, 38, 49, 58, 4, 51, 62, 39, 55}), 0, 1)
                .setDuration((int)(config.getDuration() * 1000));
        
        
        List<ObjectAnimator> animatorList = new ArrayList<>();
        animatorList.add(configureAnimator(animator));
        return animatorList;
    }
}
