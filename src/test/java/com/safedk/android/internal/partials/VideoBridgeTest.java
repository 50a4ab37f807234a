package com.safedk.android.internal.partials;

import static org.junit.Assert.assertEquals;

import com.safedk.android.SafeDK;
import com.safedk.android.analytics.brandsafety.creatives.CreativeInfoManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VideoBridgeTest {

    @Test
    public void hookReportsVideoCreativeWhileSdkActive() {
        SafeDK.getInstance();
        int before = CreativeInfoManager.getReported().size();
        new VideoBridge$1(null).run();
        assertEquals(before + 1, CreativeInfoManager.getReported().size());
        assertEquals(true, CreativeInfoManager.getReported().get(before).contains("|video|"));
    }
}
