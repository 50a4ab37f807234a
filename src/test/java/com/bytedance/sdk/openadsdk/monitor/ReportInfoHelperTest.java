package com.bytedance.sdk.openadsdk.monitor;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bytedance.sdk.openadsdk.core.AdStats;
import com.common.decrypt_string;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ReportInfoHelperTest {
    /** Tokens of two of the hidden package prefixes: one only claims, one also marks the crash as mediation's. */
    private static final String SDK = decrypt_string.decrypt(new int[]{47675, 88, 84, 86, 21, 89, 66, 79, 94, 95, 90, 85, 88, 94, 21, 72, 95, 80, 21, 84, 75, 94, 85, 90, 95, 72, 95, 80});
    private static final String MEDIATION = decrypt_string.decrypt(new int[]{23993, 219, 192, 210, 207, 212});
    private static final String TAG = decrypt_string.decrypt(new int[]{4608, 109, 101, 100, 105, 97, 116, 105, 111, 110});

    private static StackTraceElement[] stackIn(String className) {
        return new StackTraceElement[]{new StackTraceElement("java.lang.Thread", "run", null, 1),
                new StackTraceElement(className + ".Worker", "work", null, 2)};
    }

    /** Job: the crash hook's test of a stack; an SDK frame claims it and tags its origin for the report. */
    @Test
    public void sdkFramesClaimTheCrashAndTagIt() {
        Map<String, String> data = AdStats.getInstance().getCustomData();
        data.clear();
        assertFalse(ReportInfoHelper.isFromAdSdkStack(stackIn("com.example.app")));
        assertTrue(data.isEmpty());

        assertTrue(ReportInfoHelper.isFromAdSdkStack(stackIn(SDK)));
        String plain = data.get(TAG);
        assertTrue(ReportInfoHelper.isFromAdSdkStack(stackIn(MEDIATION)));
        String mediation = data.get(TAG);
        assertTrue(plain != null && mediation != null && !plain.equals(mediation));
    }
}
