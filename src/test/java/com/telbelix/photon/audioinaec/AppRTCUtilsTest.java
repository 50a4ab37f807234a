package com.telbelix.photon.audioinaec;

import android.os.Build;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

/**
 * The audio helpers' assertion, thread info and device log line.
 */
@RunWith(RobolectricTestRunner.class)
public class AppRTCUtilsTest {
    @Test
    public void assertThreadInfoAndDeviceLine() throws Exception {
        AppRTCUtils.assertIsTrue(true);
        assertThrows(AssertionError.class, () -> AppRTCUtils.assertIsTrue(false));

        String[] info = new String[1];
        Thread worker = new Thread(() -> info[0] = AppRTCUtils.getThreadInfo(), "rtc-worker");
        worker.start();
        worker.join();
        assertTrue(info[0].contains("rtc-worker") && info[0].contains(String.valueOf(worker.getId())));

        AppRTCUtils.logDeviceInfo("RTC");
        List<ShadowLog.LogItem> lines = ShadowLog.getLogsForTag("RTC");
        assertEquals(1, lines.size());
        assertTrue(lines.get(0).msg.contains(Build.MODEL) && lines.get(0).msg.contains(Build.MANUFACTURER));
    }
}
