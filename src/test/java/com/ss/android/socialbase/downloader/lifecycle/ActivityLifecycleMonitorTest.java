package com.ss.android.socialbase.downloader.lifecycle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ActivityLifecycleMonitorTest {

    @Test
    public void tracksForegroundAndBackground() throws Exception {
        ActivityLifecycleMonitor monitor = ActivityLifecycleMonitor.getInstance();
        Field app = ActivityLifecycleMonitor.class.getDeclaredField("application");
        app.setAccessible(true);
        app.set(monitor, null);
        monitor.register(RuntimeEnvironment.getApplication());
        final List<String> events = new ArrayList<>();
        ActivityLifecycleMonitor.Listener listener = new ActivityLifecycleMonitor.Listener() {
            @Override
            public void onForeground() {
                events.add("fg");
            }

            @Override
            public void onBackground() {
                events.add("bg");
            }
        };
        monitor.addListener(listener);
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).create().start().resume();
        assertTrue(monitor.isForeground());
        controller.pause().stop();
        assertFalse(monitor.isForeground());
        assertEquals(List.of("fg", "bg"), events);
        monitor.removeListener(listener);
    }
}
