package com.xiaomi.onetrack.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.common.decrypt_string;
import com.xiaomi.onetrack.OneTrack;
import com.xiaomi.onetrack.TestServer;
import com.xiaomi.onetrack.ad.event.AdEventData;
import com.xiaomi.onetrack.ad.event.AdTrackEvent;
import com.xiaomi.onetrack.admonitor.AdMonitorUploader;
import com.xiaomi.onetrack.app.AppContext;

import java.time.Duration;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class AdMonitorJobTest {
    @Before
    public void setUp() {
        AppContext.init(RuntimeEnvironment.getApplication());
        OneTrack.setRestrictGetNetworkInfo(true);
    }

    private static String adEvent(String... links) throws Exception {
        JSONArray array = new JSONArray();
        for (String link : links) {
            array.put(link);
        }
        // The wrapper key is the token the event reads.
        return new JSONObject().put(decrypt_string.decrypt(new int[]{4694, 30}), new JSONObject().put("events", array)).toString();
    }

    private static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // Timers run on the host's clock, which moves only when the test moves it.
        for (int i = 0; i < 1800 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowSystemClock.advanceBy(Duration.ofMillis(500));
        }
        assertTrue(condition.getAsBoolean());
    }

    /** An ad event's monitor links are stored, pinged by the monitor timer, and dropped once sent. */
    @Test
    public void monitorLinksArePingedByTimer() throws Exception {
        try (TestServer server = new TestServer().reply("/m", 200, "")) {
            AdTrackEvent event = new AdTrackEvent("com.example", "store", "app1", adEvent(server.url() + "/m?i=1", ""));
            assertEquals(1, event.getEvents().size());
            AdEventStore.getInstance().add(event);
            waitFor(() -> server.requests.size() == 1);
            waitFor(() -> AdEventStore.getInstance().getEventCount() == 0);
            assertEquals("/m?i=1", server.requests.get(0));
        }
    }

    /** A link that fails is tried again, and dropped after its third failure. */
    @Test
    public void failingLinkIsDroppedAfterThreeTries() throws Exception {
        try (TestServer server = new TestServer().reply("/bad", 500, "")) {
            AdEventData data = new AdEventData();
            data.setPackageName(server.url() + "/bad");
            AdEventStore store = AdEventStore.getInstance();
            AdEventStore.handleEvent(store, data);
            for (int tries = 1; tries <= 3; tries++) {
                assertEquals(1, store.getEventCount());
                AdMonitorUploader.uploadMonitorData();
                assertEquals(tries, server.requests.size());
            }
            assertEquals(0, store.getEventCount());
        }
    }

    /** Events without the wrapper, or links without a channel, are not stored. */
    @Test
    public void malformedEventsAreNotStored() throws Exception {
        assertNull(new AdTrackEvent("com.example", "store", "app1", "{\"events\":[\"x\"]}").getEvents());
        AdTrackEvent noChannel = new AdTrackEvent("com.example", "", "app1", adEvent("http://127.0.0.1:9/m"));
        for (AdEventData data : noChannel.getEvents()) {
            AdEventStore.handleEvent(AdEventStore.getInstance(), data);
        }
        assertEquals(0, AdEventStore.getInstance().getEventCount());
    }
}
