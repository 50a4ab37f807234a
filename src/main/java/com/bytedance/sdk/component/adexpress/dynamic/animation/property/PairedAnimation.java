/*
 * Animates two float properties of one view together. They run from 1 to the configured first and
 * second targets, or, in the reversed modes, from the targets back to 1. The constructor turns off
 * child and padding clipping on the direct parent, and on up to two further ancestors while each
 * is a DynamicBaseWidget, so the scaled view can draw past its containers. Both animators share
 * the configured duration and pass through configureAnimator.
 */
package com.bytedance.sdk.component.adexpress.dynamic.animation.property;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicBaseWidget;
import com.bytedance.sdk.component.adexpress.dynamic.model.ConfigItem;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.List;

public class PairedAnimation extends BaseAnimation {
    public PairedAnimation(View view, ConfigItem config) {
        super(view, config);

        // super has already built the animators by this point. The direct parent is cast to
        // ViewGroup without a type check.
        ViewGroup viewGroup = (ViewGroup) view.getParent();

        if (viewGroup != null) {
            viewGroup.setClipChildren(false);
            viewGroup.setClipToPadding(false);
            viewGroup = (ViewGroup) viewGroup.getParent();
            if (viewGroup != null && viewGroup instanceof DynamicBaseWidget) {
                viewGroup.setClipChildren(false);
                viewGroup.setClipToPadding(false);
                viewGroup = (ViewGroup) viewGroup.getParent();
                if (viewGroup != null && viewGroup instanceof DynamicBaseWidget) {
                    viewGroup.setClipChildren(false);
                    viewGroup.setClipToPadding(false);
                }
            }
        }
    }

    @Override
    List<ObjectAnimator> createAnimators() {
        // Both properties start at 1 by default. For example, targets 1.2 and 0.8 animate 1 to 1.2
        // and 1 to 0.8.
        float firstStart = 1.0f, firstEnd = (float) this.config.getFirstTarget();
        float secondStart = 1.0f, secondEnd = (float) this.config.getSecondTarget();

        String animType = this.config.getAnimationMode();
        // Reversed modes animate from the targets back to 1
        if (decrypt_string.decrypt(new int[]{18213, 87, 64, 83, 64, 87, 86, 64}).equals(animType) || decrypt_string.decrypt(new int[]{5520, 241, 252, 228, 245, 226, 254, 241, 228, 245, 189, 226, 245, 230, 245, 226, 227, 245}).equals(animType)) {
            // Swapping start and end turns 1 to 1.2 into 1.2 to 1 for the reversed modes.
            secondStart = secondEnd;
            firstStart = firstEnd;
            firstEnd = 1.0f;
            secondEnd = 1.0f;
        }


        // Stores the pair tag on the view under a fixed key.
        view.setTag(2097610710, config.getPairTag());


        // Duration in seconds becomes milliseconds, so 0.5 becomes 500. Both animators target the
        // same view.
        ObjectAnimator firstAnimator = ObjectAnimator.ofFloat(view, decrypt_string.decrypt(new int[]{34647, 36, 52, 54, 59, 50, 15}), new float[]{firstStart, firstEnd}).setDuration((int) (this.config.getDuration() * 1000));
        ObjectAnimator secondAnimator = ObjectAnimator.ofFloat(view, decrypt_string.decrypt(new int[]{13708, 255, 239, 237, 224, 233, 213}), new float[]{secondStart, secondEnd}).setDuration((int) (this.config.getDuration() * 1000));

        List<ObjectAnimator> lists = new ArrayList<>();
        lists.add(configureAnimator(firstAnimator));
        lists.add(configureAnimator(secondAnimator));
        return lists;
    }
}
