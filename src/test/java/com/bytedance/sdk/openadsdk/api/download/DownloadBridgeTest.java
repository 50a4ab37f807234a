package com.bytedance.sdk.openadsdk.api.download;

import static org.junit.Assert.assertEquals;

import com.bykv.vk.openvk.api.proto.ValueSet;
import com.ss.android.download.api.model.DownloadShortInfo;
import com.xiaomi.ad.mediation.sdk.CallBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DownloadBridgeTest {
    /** A download's facts travel to the host under fixed keys; a missing info gives the fallbacks. */
    @Test
    public void valuesAndCalls() {
        DownloadShortInfo info = new DownloadShortInfo();
        info.status = 3;
        info.currentBytes = 7;
        ValueSet v = new DownloadBridge(info).values();
        assertEquals(3, v.intValue(223703));
        assertEquals(7L, (long) v.objectValue(223705, Long.class));
        assertEquals(-1, new DownloadBridge(null).values().intValue(223703));
        DownloadBridge bridge = new DownloadBridge(info);
        assertEquals(Boolean.TRUE, bridge.call(223700, CallBuilder.create().add(223709, info).build(), Boolean.class));
        assertEquals(Boolean.FALSE, new DownloadBridge(null).call(223700, CallBuilder.create().add(223709, info).build(), Boolean.class));
        assertEquals(Integer.valueOf(info.hashCode()), bridge.call(223701, CallBuilder.defaultValues, Object.class));
    }
}
