/*
 * Singleton factory that picks a BaseAnimation subclass by matching the config's animation type
 * against a series of decoded constants. Before it chooses, it turns off child clipping on the
 * view's parent and grandparent, so drawing outside the view's bounds stays visible. Callers get
 * the shared instance from getInstance and call createAnimator once per view and config. The
 * result is null when the config is null or no type matches.
 */
package com.bytedance.sdk.component.adexpress.dynamic.animation.property;

import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.component.adexpress.dynamic.model.ConfigItem;
import com.common.decrypt_string;

public class AnimatorFactory {
    /**
     * Volatile, so the double-checked lock in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile AnimatorFactory instance;
    
    private AnimatorFactory() {}
    
    public static AnimatorFactory getInstance() {
        if (instance == null) {
            synchronized (AnimatorFactory.class) {
                // The second check inside the lock stops two threads that both saw null from each
                // creating an instance.
                if (instance == null) {
                    instance = new AnimatorFactory();
                }
            }
        }
        return instance;
    }
    
    public BaseAnimation createAnimator(View view, ConfigItem config) {
        // A null config returns before the view is touched. The view itself must be non-null,
        // because getParent is called on it next.
        if (config == null) {
            return null;
        }
        // Clipping is cleared on two levels, the parent and the grandparent, so content moved past
        // either container's edge is still drawn.
        if (view.getParent() != null) {
          ((ViewGroup) view.getParent()).setClipChildren(false);
        }
        if (view.getParent() != null && view.getParent().getParent() != null) {
          ((ViewGroup) view.getParent().getParent()).setClipChildren(false);
        }
        // Types are compared in order and the first match wins. The decoded constant is the
        // receiver of equals, so a null animation type matches nothing and ends at the final null.
        if (decrypt_string.decrypt(new int[]{23250, 161, 177, 179, 190, 183}).equals(config.getAnimationType())) {
            return new PairedAnimation(view, config);
        }
        if (decrypt_string.decrypt(new int[]{1964, 216, 222, 205, 194, 223, 192, 205, 216, 201}).equals(config.getAnimationType())) {
            return new SlideAnimator(view, config);
        }
        if (decrypt_string.decrypt(new int[]{40210, 96, 123, 98, 98, 126, 119}).equals(config.getAnimationType())) {
            return new ZeroToOneAnimation(view, config);
        }
        if (decrypt_string.decrypt(new int[]{25871, 98, 110, 125, 126, 122, 106, 106}).equals(config.getAnimationType())) {
            return new FadeInAnimator(view, config);
        }
        if (decrypt_string.decrypt(new int[]{35089, 102, 112, 118, 118, 125, 116}).equals(config.getAnimationType())) {
            return new ShakeAnimator(view, config);
        }
        if (decrypt_string.decrypt(new int[]{38451, 64, 91, 90, 93, 86}).equals(config.getAnimationType())) {
            return new FlipAnimator(view, config);
        }
        if (decrypt_string.decrypt(new int[]{16005, 246, 242, 236, 235, 226}).equals(config.getAnimationType())) {
            return new JiggleAnimator(view, config);
        }
        if (decrypt_string.decrypt(new int[]{17203, 85, 82, 87, 86}).equals(config.getAnimationType())) {
            return new AlphaRangeAnimator(view, config);
        }
        if (decrypt_string.decrypt(new int[]{49705, 91, 92, 75, 96, 71}).equals(config.getAnimationType())) {
            return new ExpandAnimator(view, config);
        }
        if (decrypt_string.decrypt(new int[]{60416, 114, 111, 116, 97, 116, 101}).equals(config.getAnimationType())) {
            return new RotateAnimator(view, config);
        }
        if (decrypt_string.decrypt(new int[]{27184, 83, 69, 68, 121, 94}).equals(config.getAnimationType())) {
            return new SlideFadeAnimator(view, config);
        }
        if (decrypt_string.decrypt(new int[]{36919, 68, 67, 69, 82, 67, 84, 95}).equals(config.getAnimationType())) {
            return new ImageFadeAnimator(view, config);
        }
        if (decrypt_string.decrypt(new int[]{60578, 192, 205, 215, 204, 193, 199}).equals(config.getAnimationType())) {
          return new SlideInAnimator(view, config);
        }
        // An unrecognised type yields null, and callers must handle that.
        return null;
    }
}
