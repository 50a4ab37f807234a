/*
 * Builds one float animator that moves the view from the config's start alpha percentage to its
 * end alpha percentage. Both percentages are divided by 100. The result passes through the
 * inherited configureAnimator before it is returned in a one-item list.
 */
package com.bytedance.sdk.component.adexpress.dynamic.animation.property;

import android.animation.ObjectAnimator;
import android.view.View;

import com.bytedance.sdk.component.adexpress.dynamic.model.ConfigItem;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.List;

public class AlphaRangeAnimator extends BaseAnimation {

    public AlphaRangeAnimator(View view, ConfigItem config) {
        super(view, config);
    }

    @Override
    List<ObjectAnimator> createAnimators() {
        // Percentages are scaled to 0–1, so 80 becomes 0.8.
        float startAlpha = (float) config.getStartAlpha() / 100;
        float endAlpha = (float) config.getEndAlpha() / 100;
        String direction = config.getPlayDirection();
        // When the play direction equals the decoded value and the delay is zero or less, start
        // and end are swapped, so 20→80 becomes 0.8→0.2. A positive delay keeps the original
        // order.
        if (decrypt_string.decrypt(new int[]{59043, 209, 198, 213, 198, 209, 208, 198}).equals(direction) && config.getDelay() <= 0) {
            float temp = startAlpha;
            startAlpha = endAlpha;
            endAlpha = temp;
        }
        // The view is put at the start alpha now, so it already shows that value before the
        // animator begins.
        view.setAlpha(startAlpha);
        // The config duration is multiplied by 1000 and truncated to an int, so 1.5 gives 1500.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view,
                decrypt_string.decrypt(new int[]{60767, 62, 51, 47, 55, 62}), startAlpha, endAlpha)
                .setDuration((int) (config.getDuration() * 1000));
        List<ObjectAnimator> animatorList = new ArrayList<>();
        animatorList.add(configureAnimator(animator));
        return animatorList;
    }
}
