package com.safedk.android.internal.partials;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.safedk.android.SafeDK;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class VideoBridgeTest {

    @Test
    public void hookReportsVideoCreativeWhileSdkActive() {
        SafeDK.getInstance();
        new VideoBridge$1(null).run();
        List<ShadowLog.LogItem> reported = ShadowLog.getLogsForTag("SafeDK-CreativeInfoManager");
        assertEquals(1, reported.size());
        assertTrue(reported.get(0).msg.contains("|video|"));
    }
}
