/*
 * Reveals a view by fading its alpha from 0 to 1 while growing its size from 0 to the size in its
 * layout params. This uses two animators of the same duration. The size animator targets a
 * SizeUpdater, whose setter is chosen by the decoded property name. That setter either writes
 * layout params or, for one direction, shifts the view and its children with translation. The
 * outer height and width fields hold the starting layout size captured in createAnimators. An end
 * listener on the fade restores the starting height.
 */
package com.bytedance.sdk.component.adexpress.dynamic.animation.property;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicBaseWidget;
import com.bytedance.sdk.component.adexpress.dynamic.model.ConfigItem;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.List;

public class ExpandAnimator extends BaseAnimation {

    /**
     * Starting layout height and width, captured in createAnimators before any animator runs.
     * SizeUpdater.setHeight reads height to compute translation offsets.
     */
    private float height, width;

    public ExpandAnimator(View view, ConfigItem config) {
        super(view, config);
    }

    /**
     * It needs the enclosing instance, because setHeight reads the outer config, view and height
     * fields.
     */
    public class SizeUpdater {  // 不能改为静态类

        /**
         * Set from createAnimators after any wrapper swap, so it is the same object as the outer
         * view.
         */
        private View view;

        public SizeUpdater(View view) {
            this.view = view;
        }

        /**
         * Receives each interpolated height. For the decoded direction the layout size stays
         * fixed. The outer view is shifted by start height minus the current value, and each child
         * by the opposite amount. With start 200 and current 50, the view moves +150 and its
         * children -150. Any other direction writes the layout height directly.
         */
        public void setHeight(int height) {
            String expandDirection = config.getExpandDirection();
            if (decrypt_string.decrypt(new int[]{21052, 72, 83, 76}).equals(expandDirection)) {
                if (ExpandAnimator.this.view instanceof ViewGroup) {
                    for (int i = 0; i < ((ViewGroup) ExpandAnimator.this.view).getChildCount(); i++) {
                        ((ViewGroup) ExpandAnimator.this.view).getChildAt(i).setTranslationY(height - ExpandAnimator.this.height);
                    }
                }
                ExpandAnimator.this.view.setTranslationY(ExpandAnimator.this.height - (float) height);
            } else {
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                layoutParams.height = height;
                view.setLayoutParams(layoutParams);
                view.requestLayout();
            }
        }

        /**
         * Used when the size animator is built for either horizontal decoded direction, and always
         * resizes through the layout params.
         */
        public void setWidth(int width) {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.width = width;
            view.setLayoutParams(layoutParams);
            view.requestLayout();
        }
    }

    private SizeUpdater sizeUpdater;

    @Override
    List<ObjectAnimator> createAnimators() {
        // For an ImageView inside a DynamicBaseWidget, the wrapper is animated instead. This
        // replaces the inherited view field, so later calls also act on the wrapper.
        if (view instanceof ImageView && view.getParent()  instanceof DynamicBaseWidget) {
            view = (View) view.getParent();
        }
        // The view starts fully transparent, so its first frame does not show it before the fade.
        view.setAlpha(0f);
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(view,
                decrypt_string.decrypt(new int[]{16778, 235, 230, 250, 226, 235}), 0f, 1f)
                .setDuration((int)(config.getDuration() * 1000));
        sizeUpdater = new SizeUpdater(view);
        // Final, so the end listener below can pass the original height back to setHeight.
        final int startHeight = view.getLayoutParams().height;
        height = startHeight;
        width = view.getLayoutParams().width;
        ObjectAnimator sizeAnimator;

        // Either of two decoded direction values animates width from 0 to the captured width. Any
        // other value, including null, animates height from 0 to the start height.
        if (decrypt_string.decrypt(new int[]{24384, 44, 37, 38, 52}).equals(config.getExpandDirection())
                || decrypt_string.decrypt(new int[]{8653, 191, 164, 170, 165, 185}).equals(config.getExpandDirection())) {
            sizeAnimator = ObjectAnimator.ofInt(sizeUpdater,
                    decrypt_string.decrypt(new int[]{52403, 196, 218, 215, 199, 219}), 0, (int) width)
                    .setDuration((int) (config.getDuration() * 1000));
        } else {
            sizeAnimator = ObjectAnimator.ofInt(sizeUpdater,
                    decrypt_string.decrypt(new int[]{58072, 176, 189, 177, 191, 176, 172}), 0, startHeight)
                    .setDuration((int) (config.getDuration() * 1000));
        }
        List<ObjectAnimator> animatorList = new ArrayList<>();
        animatorList.add(configureAnimator(alphaAnimator));
        animatorList.add(configureAnimator(sizeAnimator));

        // The listener is attached to the alpha animator, not the size animator. When the fade
        // ends, setHeight(startHeight) runs. In the translating direction this zeroes every offset
        // (200 − 200); otherwise it restores the full layout height.
        animatorList.get(0).addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                sizeUpdater.setHeight(startHeight);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationStart(Animator animator, boolean b) {
            }

            @Override
            public void onAnimationEnd(Animator animator, boolean b) {
            }
        });
        return animatorList;
    }
}
