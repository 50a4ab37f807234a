package com.bytedance.sdk.openadsdk.core.mr.yp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DownloadListenersTest {
    /**
     * Job (download listeners): each listener is kept once and told of an install at once; the
     * tasks that would tell it again are routed by hidden event names, so with tokens they end
     * without a call. Cleared, nobody hears.
     */
    @Test
    public void installFansOutToEachListenerOnce() {
        final List<String> seen = new ArrayList<>();
        p listener = new p() {
            public void p() { seen.add("idle"); }
            public void p(long c, long t, String f, String a) { seen.add("active"); }
            public void yp(long c, long t, String f, String a) { seen.add("paused"); }
            public void e(long c, long t, String f, String a) { seen.add("failed"); }
            public void p(String f, String a) { seen.add("installed " + f + " " + a); }
            public void p(long t, String f, String a) { seen.add("finished"); }
        };
        b listeners = new b();
        listeners.p(listener);
        listeners.p(listener);
        listeners.p((p) null);
        assertTrue(listeners.e());
        listeners.p("file", "app");
        listeners.p(1, "file", "app");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[installed file app]", seen.toString());
        listeners.yp();
        assertFalse(listeners.e());
        listeners.p("file", "app");
        assertEquals(1, seen.size());
    }
}
