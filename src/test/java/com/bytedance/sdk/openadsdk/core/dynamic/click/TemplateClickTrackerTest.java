package com.bytedance.sdk.openadsdk.core.dynamic.click;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.sdk.component.adexpress.ExpressInteractionInfo;
import com.bytedance.sdk.component.adexpress.render.ExpressRenderInfo;
import com.bytedance.sdk.component.adexpress.render.ExpressViewEventListener;
import com.bytedance.sdk.openadsdk.core.config3.AdModel;
import com.bytedance.sdk.openadsdk.core.config3.AdResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/** A template view's click (nothing in the program makes the tracker: README), from its entry: the express listener hears the click code with the click's info. */
@RunWith(RobolectricTestRunner.class)
public class TemplateClickTrackerTest {
    @Test
    public void templateClickReachesTheExpressListenerUnlessAnInteractionSwallowsIt() {
        List<String> heard = new ArrayList<>();
        FrameLayout container = new FrameLayout(RuntimeEnvironment.getApplication());
        TemplateClickTracker tracker = new TemplateClickTracker(new AdModel(), new WeakReference<>(container));
        tracker.setExpressListener(new ExpressViewEventListener() {
            public void onRenderResult(ExpressRenderInfo info) {}
            public void onClick(View view, int target, ExpressInteractionInfo info) {
                heard.add(target + " " + (((AdResponse) info).getClickInfo() != null));
            }
            public void onClickWithIndex(View view, int target, ExpressInteractionInfo info, int adIndex) {}
        });
        TextView button = new TextView(RuntimeEnvironment.getApplication());
        button.setTag(3);
        tracker.onClick(button, null);

        // an interaction in progress swallows its own click; the one after it is reported
        List<String> finished = new ArrayList<>();
        tracker.onInteract(true, () -> finished.add("done"));
        tracker.onClick(button, null);
        tracker.onClick(button, null);
        // a view without its click code is not reported
        tracker.onClick(new View(RuntimeEnvironment.getApplication()), null);
        // the exposure check of a container not on screen reports nothing and ends the interaction
        tracker.onExposureCheck();
        assertEquals("[3 true, 3 true]", heard.toString());
        assertTrue(finished.contains("done"));
    }
}
