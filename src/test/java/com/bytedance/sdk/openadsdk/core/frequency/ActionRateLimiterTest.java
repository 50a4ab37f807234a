package com.bytedance.sdk.openadsdk.core.frequency;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ActionRateLimiterTest {
    /** Job (limits): the third action inside the window is limited until the cooldown ends. */
    @Test
    public void limitsWithinTheWindowThenResets() {
        ActionRateLimiter limiter = new ActionRateLimiter() {
            @Override
            protected long getWindowMillis() {
                return 60_000;
            }

            @Override
            protected int getMaxCount() {
                return 2;
            }
        };
        assertFalse(limiter.checkAndRecord("click"));
        assertFalse(limiter.checkAndRecord("click"));
        assertTrue(limiter.checkAndRecord("slide"));
        assertTrue(limiter.isLimited());
        assertEquals("click", limiter.getMostFrequentAction());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        assertFalse(limiter.isLimited());
    }
}
