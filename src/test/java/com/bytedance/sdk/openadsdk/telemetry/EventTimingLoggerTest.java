package com.bytedance.sdk.openadsdk.telemetry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bytedance.sdk.component.network.impl.DefaultLoadRequest;
import com.bytedance.sdk.component.utils.Logger2;
import com.common.decrypt_string;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EventTimingLoggerTest {
    /** A load's steps are logged: the request once, then each step; a failed step with its failure. */
    @Test
    public void logsStepsAndFailure() {
        final List<String> lines = new ArrayList<>();
        Logger2.openDebug();
        Logger2.setDelegate(new Logger2.Delegate() {
            @Override public void log(int priority, String tag, String msg) { lines.add(msg); }
        });
        try {
            String failed = decrypt_string.decrypt(new int[]{31883, 237, 234, 226, 231, 238, 239});
            DefaultLoadRequest request = new DefaultLoadRequest("http://127.0.0.1/a.png", 320, 240);
            EventTimingLogger logger = new EventTimingLogger();
            logger.onStart("step", request);
            logger.onStart("step", request);
            logger.onEnd(failed, request);
            logger.onEnd(null, request);
            assertEquals(5, lines.size());
            assertTrue(lines.get(0).contains("http://127.0.0.1/a.png") && lines.get(0).contains("320"));
            assertTrue(lines.get(1).endsWith("step") && lines.get(2).endsWith("step"));
            assertTrue(lines.get(4).contains("null"));
        } finally {
            Logger2.setDelegate(null);
        }
    }
}
