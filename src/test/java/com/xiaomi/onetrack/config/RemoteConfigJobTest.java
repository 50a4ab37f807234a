package com.xiaomi.onetrack.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.common.decrypt_string;
import com.xiaomi.onetrack.OneTrack;
import com.xiaomi.onetrack.TestServer;
import com.xiaomi.onetrack.app.AppContext;
import com.xiaomi.onetrack.util.ConfigPrefs;

import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RemoteConfigJobTest {
    /** The reply's keys are the tokens the updater reads. */
    private static String key(int... data) {
        return decrypt_string.decrypt(data);
    }

    @Before
    public void setUp() {
        AppContext.init(RuntimeEnvironment.getApplication());
        OneTrack.setRestrictGetNetworkInfo(true);
    }

    /**
     * An upload reply that asks for a newer config of an installed app schedules one refresh for
     * it; the refresh asks the config service for that app's config.
     */
    @Test
    public void uploadReplySchedulesConfigRefresh() throws Exception {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        JSONObject reply = new JSONObject().put(key(7220, 87, 91, 90, 82, 93, 83), new JSONArray()
                .put(new JSONObject().put(key(50065, 240, 225, 225, 216, 245), pkg).put(key(39114, 188, 175, 184, 185, 163, 165, 164), 5))
                .put(new JSONObject().put(key(50065, 240, 225, 225, 216, 245), "other").put(key(39114, 188, 175, 184, 185, 163, 165, 164), 5)));
        ConfigManager.getInstance().update(reply);
        for (int i = 0; i < 200 && !ConfigManager.runningTasks.containsKey(pkg); i++) {
            Thread.sleep(50);
        }
        assertTrue(ConfigManager.handler.hasMessages(0, pkg));
        assertFalse(ConfigManager.runningTasks.containsKey("other"));
        ConfigManager.handler.removeMessages(0, pkg);

        try (TestServer server = new TestServer().reply("/config", 200, "{\"code\":0,\"config\":{}}")) {
            System.setProperty(ConfigProvider.SERVER_PROPERTY, server.url());
            ConfigManager.processTasks(Collections.singletonList(pkg));
            assertEquals(1, server.requests.size());
            assertTrue(server.requests.get(0).startsWith("/config"));
        } finally {
            System.clearProperty(ConfigProvider.SERVER_PROPERTY);
        }
    }

    /**
     * Stored levels set the upload timers; a level without a positive value is skipped and its
     * type falls back to 60 s. (The fetch itself stops at the hidden digest of the device id.)
     */
    @Test
    public void storedLevelsSetUploadIntervals() throws Exception {
        assertEquals(15000, ConfigProvider.getInterval(1));
        ConfigPrefs.setConfigData(new JSONObject().put(key(30896, 220, 213, 198, 213, 220, 195), new JSONArray()
                .put(new JSONObject().put(key(11589, 41), 1).put(key(34062, 122), 5000))
                .put(new JSONObject().put(key(11589, 41), 2).put(key(34062, 122), 0))).toString());
        assertEquals(5000, ConfigProvider.getInterval(0));
        assertEquals(60000, ConfigProvider.getInterval(1));
    }

    /** A percent outside 0..100, or none, counts as 100. */
    @Test
    public void percentIsBounded() throws Exception {
        String percent = key(15860, 135, 149, 153, 132, 152, 145);
        assertEquals(40, ConfigManager2.parsePercent(new JSONObject().put(percent, 40)));
        assertEquals(100, ConfigManager2.parsePercent(new JSONObject().put(percent, 150)));
        assertEquals(100, ConfigManager2.parsePercent(new JSONObject().put(percent, -1)));
        assertEquals(100, ConfigManager2.parsePercent(new JSONObject()));
    }

    /** Without a stored record a lookup gives the caller's default. */
    @Test
    public void missingRecordGivesDefault() {
        assertEquals(7, ConfigManager2.getInstance().getInt("app", "event", "k", 7));
        assertEquals(100, ConfigManager2.getInstance().getRate("", "event"));
    }
}
