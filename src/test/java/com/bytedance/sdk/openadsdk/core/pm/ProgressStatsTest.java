package com.bytedance.sdk.openadsdk.core.pm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.common.decrypt_string;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The per-ad download progress that the renderers record and the page reads back. */
@RunWith(RobolectricTestRunner.class)
public class ProgressStatsTest {
    private static final String STATE = decrypt_string.decrypt(new int[]{46932, 48, 59, 35, 58, 56, 59, 53, 48, 7, 32, 53, 32, 33, 39});
    private static final String PROGRESS = decrypt_string.decrypt(new int[]{29296, 20, 31, 7, 30, 28, 31, 17, 20, 32, 2, 31, 19, 21, 3, 3, 34, 17, 4, 21});

    /** Only the last state stays, in the object readers already hold; no key, no record. */
    @Test
    public void latestStateOverwritesInPlace() throws Exception {
        ProgressStats.recordStat("ad-7", 3, 25);
        JSONObject held = ProgressStats.getStats("ad-7");
        assertEquals(3, held.getInt(STATE));
        assertEquals(25, held.getInt(PROGRESS));
        ProgressStats.recordStat("ad-7", 5, 100);
        assertSame(held, ProgressStats.getStats("ad-7"));
        assertEquals(5, held.getInt(STATE));
        assertEquals(100, held.getInt(PROGRESS));
        ProgressStats.recordStat("", 1, 0);
        assertEquals(0, ProgressStats.getStats("").length());
    }
}
