package com.bytedance.sdk.openadsdk.core.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.bytedance.sdk.component.storage.AppContextHolder;
import com.bytedance.sdk.openadsdk.core.BridgeManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ActivityTrackerTest {
    /**
     * Job (lifecycle): the SDK's tracker, registered on the Application, sees the app go to the
     * background when its last activity stops and back when one starts, and runs an activity's
     * destroy callbacks. (A resume stops at a hidden number, so the activities are not resumed.)
     */
    @Test
    public void tracksBackgroundForegroundAndDestroy() {
        AppContextHolder.setContext(RuntimeEnvironment.getApplication());
        ActivityTracker tracker = BridgeManager.getInstance().getActivityTracker();
        // The tracker is process-wide and may be registered on an earlier test's Application;
        // a second registration is harmless (each callback is idempotent).
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(tracker);
        final List<String> seen = new ArrayList<>();
        tracker.addForegroundListener(new ActivityTracker.ForegroundListener() {
            @Override
            public void onForeground() {
                seen.add("foreground");
            }

            @Override
            public void onBackground() {
                seen.add("background");
            }
        });
        final boolean[] destroyed = {false};
        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).create().start();
        ActivityController<Activity> second = Robolectric.buildActivity(Activity.class).create().start();
        tracker.addDestroyCallback(first.get(), () -> destroyed[0] = true);

        first.stop();
        assertFalse(tracker.isInBackground());
        second.stop();
        assertTrue(tracker.isInBackground());
        first.start();
        assertFalse(tracker.isInBackground());
        assertEquals(Arrays.asList("background", "foreground"), seen);

        first.stop().destroy();
        assertTrue(destroyed[0]);
    }
}
