/*
 * Builds one animator that drives a float property of the view from 0 to 1 over the configured
 * duration, and disables child clipping on the three nearest ancestors so the view can draw
 * outside them.
 */
package com.bytedance.sdk.component.adexpress.dynamic.animation.property;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.component.adexpress.dynamic.model.ConfigItem;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.List;

public class ZeroToOneAnimation extends BaseAnimation {

    public ZeroToOneAnimation(View view, ConfigItem config) {
        super(view, config);
    }

    @Override
    List<ObjectAnimator> createAnimators() {
        // Runs inside the BaseAnimation constructor. The view must already sit under at least
        // three ViewGroup ancestors, or the casts and getParent calls below fail.
        ObjectAnimator valueAnim = ObjectAnimator.ofFloat(
                view,
                decrypt_string.decrypt(new int[]{48200, 58, 33, 56, 56, 36, 45, 30, 41, 36, 61, 45}),
                0F,
                1F
        ).setDuration((int) (config.getDuration() * 1000.0));

        ((ViewGroup) view.getParent()).setClipChildren(false);
        ((ViewGroup) view.getParent().getParent()).setClipChildren(false);
        ((ViewGroup) view.getParent().getParent().getParent()).setClipChildren(false);

        // Stores the config tag on the view under a fixed key.
        view.setTag(2097610712, this.config.getTag());

        List<ObjectAnimator> lists = new ArrayList<>();
        lists.add(configureAnimator(valueAnim));
        return lists;
    }
}
