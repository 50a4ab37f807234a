package com.bytedance.sdk.component.adexpress.dynamic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ObjectAnimator;
import android.view.MotionEvent;
import android.view.View;

import com.bytedance.sdk.component.adexpress.dynamic.animation.property.AnimatorFactory;
import com.bytedance.sdk.component.adexpress.dynamic.animation.property.BaseAnimation;
import com.bytedance.sdk.component.adexpress.dynamic.animation.property.SlideAnimator;
import com.bytedance.sdk.component.adexpress.dynamic.interact.touch.SwipeTouchListener;
import com.bytedance.sdk.component.adexpress.dynamic.model.ConfigItem;
import com.bytedance.sdk.component.storage.AppContextHolder;
import com.common.decrypt_string;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class DynamicAnimationTest {
    // The animation type names are hidden; the slide type is used here only as its token.
    private static final String SLIDE = decrypt_string.decrypt(new int[]{1964, 216, 222, 205, 194, 223, 192, 205, 216, 201});
    private View view;
    private float density;

    @Before
    public void setUp() {
        AppContextHolder.setContext(RuntimeEnvironment.getApplication());
        view = new View(RuntimeEnvironment.getApplication());
        density = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().density;
    }

    @Test
    public void slideConfigBecomesPlayingAnimators() throws Exception {
        ConfigItem config = new ConfigItem(new JSONObject().put("animationType", SLIDE).put("duration", 1.5)
                .put("offsetX", 10).put("repeatCount", 3).put("startDelay", 0.25));
        BaseAnimation animation = AnimatorFactory.getInstance().createAnimator(view, config);
        assertTrue(animation instanceof SlideAnimator);
        // The view starts at the offset (dp to px) and travels back to 0.
        assertEquals(density * 10 + 0.5f, view.getTranslationX(), 0.01f);
        assertEquals(2, animation.animators.size());
        for (ObjectAnimator a : animation.animators) {
            assertEquals(1500, a.getDuration());
            assertEquals(250, a.getStartDelay());
            // Three plays are two repeats.
            assertEquals(2, a.getRepeatCount());
        }
        animation.start();
        assertTrue(animation.animators.get(0).isStarted());
        animation.cancel();
        assertTrue(!animation.animators.get(0).isStarted());
        ConfigItem endless = new ConfigItem(new JSONObject().put("animationType", SLIDE));
        // No count loops forever (the host caps what the animator itself reports).
        ObjectAnimator loop = AnimatorFactory.getInstance().createAnimator(view, endless).animators.get(0);
        assertEquals(ObjectAnimator.INFINITE, shadowOf(loop).getActualRepeatCount());
        assertNull(AnimatorFactory.getInstance().createAnimator(view, new ConfigItem(new JSONObject().put("animationType", "none"))));
    }

    private static MotionEvent event(int action, float x) {
        return MotionEvent.obtain(0, 0, action, x, 0, 0);
    }

    @Test
    public void swipeCountsAsTapOnlyBeyondTenDp() {
        AtomicInteger taps = new AtomicInteger();
        SwipeTouchListener swipe = new SwipeTouchListener(taps::incrementAndGet, true);
        swipe.onTouch(view, event(MotionEvent.ACTION_DOWN, 0));
        swipe.onTouch(view, event(MotionEvent.ACTION_UP, 5 * density));
        assertEquals(0, taps.get());
        swipe.onTouch(view, event(MotionEvent.ACTION_DOWN, 0));
        swipe.onTouch(view, event(MotionEvent.ACTION_UP, 40 * density));
        assertEquals(1, taps.get());
        // Without intercepting clicks every release is a tap.
        SwipeTouchListener click = new SwipeTouchListener(taps::incrementAndGet, false);
        click.onTouch(view, event(MotionEvent.ACTION_DOWN, 0));
        click.onTouch(view, event(MotionEvent.ACTION_UP, 0));
        assertEquals(2, taps.get());
    }
}
