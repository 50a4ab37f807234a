package com.bytedance.sdk.component.adexpress.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class AdViewFactoryTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void swipeGuideButtonAndHintAreBuiltWithTheirDrawables() {
        View guide = AdViewFactory.createSwipeGuideView(context);
        float density = context.getResources().getDisplayMetrics().density;
        for (int id : new int[]{2097610751, 2097610750, 2097610749}) {
            ImageView arrow = guide.findViewById(id);
            // Drawables looked up by hidden names ship under their tokens.
            assertNotNull(arrow.getDrawable());
            assertEquals((int) (density * 19 + 0.5f), arrow.getLayoutParams().width);
        }
        assertNotNull(guide.findViewById(2097610748));
        ViewGroup button = (ViewGroup) AdViewFactory.createIconTextButton(context);
        assertNotNull(button.getBackground());
        assertNotNull(button.getChildAt(0).getBackground());
        assertTrue(((ViewGroup) AdViewFactory.createAnimatedHintView(context)).getChildCount() > 0);
    }

    @Test
    public void viewsWithHiddenColoursStopAtTheColour() {
        Callable<?>[] builders = {() -> AdViewFactory.createBadgeView(context), () -> AdViewFactory.createFlowLightBanner(context),
                () -> AdViewFactory.createLightSweepView(context),
                () -> AdViewFactory.createAvatarCardView(context), () -> AdViewFactory.createTitledCardView(context),
                () -> AdViewFactory.createLottieHintView(context)};
        for (Callable<?> b : builders) {
            try {
                b.call();
                fail("a hidden colour string is no colour");
            } catch (Exception expected) {
                assertEquals(IllegalArgumentException.class, expected.getClass());
            }
        }
    }
}
