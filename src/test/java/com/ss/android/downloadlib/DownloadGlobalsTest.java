package com.ss.android.downloadlib;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.ss.android.downloadlib.addownload.DownloadGlobals;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DownloadGlobalsTest {
    @Test
    public void hostSettingsAndDefaults() {
        DownloadGlobals.setExtraInfo(null);
        assertSame(DownloadGlobals.emptyJson, DownloadGlobals.getExtraJson());
        JSONObject extra = new JSONObject();
        DownloadGlobals.setExtraInfo(() -> extra);
        assertSame(extra, DownloadGlobals.getExtraJson());
        assertFalse(DownloadGlobals.isReady());
        assertNotNull(DownloadGlobals.getDownloadProvider());
        assertNotNull(DownloadGlobals.getErrorHandler());
        DownloadGlobals.getErrorHandler().handle(new RuntimeException(), "tag");

        try {
            DownloadGlobals.init(null);
            throw new AssertionError("init accepted null");
        } catch (IllegalArgumentException expected) {
        }
        DownloadGlobals.init(RuntimeEnvironment.getApplication());
        String dir = DownloadGlobals.getDownloadDirectory();
        assertNotNull(dir);
        assertTrue(DownloadGlobals.getDownloadModel() == DownloadGlobals.getDownloadModel());
    }
}
