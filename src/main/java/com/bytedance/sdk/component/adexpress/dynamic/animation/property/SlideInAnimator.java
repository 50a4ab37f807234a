/*
 * Picks one of four slide variants by the config's slide mode and adds a single animator for it to
 * the returned list. An unmatched mode falls back to the same variant as the last named mode.
 * Every variant moves a decoded property from 0 to the negative of the configured slide distance,
 * converted from dp to pixels. The repeating variant halves the duration, reverses on each repeat
 * and doubles the config's repeat count. Two bounce variants reset the vertical translation to 0
 * when they end.
 */
package com.bytedance.sdk.component.adexpress.dynamic.animation.property;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.view.animation.LinearInterpolator;

import com.bytedance.sdk.component.adexpress.AdExpressConfig;
import com.bytedance.sdk.component.adexpress.dynamic.model.ConfigItem;
import com.bytedance.sdk.component.adexpress.util.DisplayUtils;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.List;

public class SlideInAnimator extends BaseAnimation {
    
    public SlideInAnimator(View view, ConfigItem config) {
        super(view, config);
    }
    
    @Override
    List<ObjectAnimator> createAnimators() {
        List<ObjectAnimator> animatorList = new ArrayList<>();

        // The mode is the receiver of equals, so the config must supply a non-null slide mode.
        String slideMode = config.getSlideMode();
        if (slideMode.equals(decrypt_string.decrypt(new int[]{49698, 64, 77, 86, 74}))) {
            addRepeatingSlide(animatorList);
        } else if (slideMode.equals(decrypt_string.decrypt(new int[]{18456, 126, 119, 106, 111, 121, 106, 124, 107}))) {
            addBounceSlideSimple(animatorList);
        } else if (slideMode.equals(decrypt_string.decrypt(new int[]{30240, 66, 65, 67, 75, 87, 65, 82, 68, 83}))) {
            addBounceSlideFromTop(animatorList);
        } else if (slideMode.equals(decrypt_string.decrypt(new int[]{44456, 198, 199, 198, 205}))) {
            addBounceSlideAlt(animatorList);
        } else {
            // An unmatched mode uses the same variant as the last named mode.
            addBounceSlideAlt(animatorList);
        }

        return animatorList;
    }

    private void addRepeatingSlide(List<ObjectAnimator> animatorList) {
        // Negated, so the motion heads toward negative values: a distance of 10 dp ends at minus
        // its pixel value.
        float distance = -DisplayUtils.dpToPx(AdExpressConfig.getContext(), config.getSlideDistance());
        // Each leg gets half the total time, so a duration of 1 gives 500 ms out and 500 ms back.
        // Integer division drops an odd millisecond.
        int durationPerDirection = (int)(config.getDuration() * 1000) / 2;

        ObjectAnimator slideAnimator = ObjectAnimator.ofFloat(view,
                decrypt_string.decrypt(new int[]{10763, 127, 121, 106, 101, 120, 103, 106, 127, 98, 100, 101, 82}), 0, distance)
                .setDuration(durationPerDirection);
        slideAnimator.setInterpolator(new LinearInterpolator());

        // REVERSE makes every other run play backward, so the view returns to 0 on alternate
        // repeats.
        slideAnimator.setRepeatMode(ValueAnimator.REVERSE);
        // One out-and-back needs two runs, so the repeat count is doubled: 3 becomes 6. This
        // writes to the shared config, so building again on the same config doubles it again (6 →
        // 12). The write happens before configureAnimator is called.
        int repeatTimes = config.getRepeatCount()*2;
        config.setRepeatCount(repeatTimes);

        animatorList.add(configureAnimator(slideAnimator));
    }


    private void addBounceSlideFromTop(List<ObjectAnimator> animatorList) {
        float distance = -DisplayUtils.dpToPx(AdExpressConfig.getContext(), config.getSlideDistance());

        ObjectAnimator slideDown = ObjectAnimator.ofFloat(view,
                decrypt_string.decrypt(new int[]{38095, 187, 189, 174, 161, 188, 163, 174, 187, 166, 160, 161, 150}), 0, distance)
                .setDuration((int) (config.getDuration() * 1000));
        // BounceInterpolator makes the value bounce as it settles near the target.
        slideDown.setInterpolator(new BounceInterpolator());

        slideDown.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {}
            @Override
            public void onAnimationEnd(Animator animator) {
                view.setTranslationY(0);
            }
            @Override
            public void onAnimationCancel(Animator animator) {}
            @Override
            public void onAnimationRepeat(Animator animator) {}
        });

        animatorList.add(configureAnimator(slideDown));
    }

    /**
     * Same steps as addBounceSlideFromTop. This variant also serves as the fallback for unmatched
     * modes.
     */
    private void addBounceSlideAlt(List<ObjectAnimator> animatorList) {
        float distance = -DisplayUtils.dpToPx(AdExpressConfig.getContext(), config.getSlideDistance());

        ObjectAnimator slideDown = ObjectAnimator.ofFloat(view,
                decrypt_string.decrypt(new int[]{25199, 27, 29, 14, 1, 28, 3, 14, 27, 6, 0, 1, 54}), 0, distance)
                .setDuration((int) (config.getDuration() * 1000));
        slideDown.setInterpolator(new BounceInterpolator());

        slideDown.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {}
            @Override
            public void onAnimationEnd(Animator animator) {
                view.setTranslationY(0);
            }
            @Override
            public void onAnimationCancel(Animator animator) {}
            @Override
            public void onAnimationRepeat(Animator animator) {}
        });

        animatorList.add(configureAnimator(slideDown));
    }

    /**
     * Like the other bounce variants but without an end listener, so the view stays at the final
     * value after the run.
     */
    private void addBounceSlideSimple(List<ObjectAnimator> animatorList) {
        float distance = -DisplayUtils.dpToPx(AdExpressConfig.getContext(), config.getSlideDistance());

        ObjectAnimator slideUp = ObjectAnimator.ofFloat(view,
                decrypt_string.decrypt(new int[]{12081, 69, 67, 80, 95, 66, 93, 80, 69, 88, 94, 95, 104}), 0, distance)
                .setDuration((int) (config.getDuration() * 1000));
        slideUp.setInterpolator(new BounceInterpolator());

        animatorList.add(configureAnimator(slideUp));
    }
}
