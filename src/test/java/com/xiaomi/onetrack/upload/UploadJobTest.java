package com.xiaomi.onetrack.upload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;

import org.robolectric.RuntimeEnvironment;

import com.xiaomi.onetrack.OneTrack;
import com.xiaomi.onetrack.api.EventManager;
import com.xiaomi.onetrack.app.AppContext;
import com.xiaomi.onetrack.config.ConfigProvider;

import com.common.decrypt_string;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UploadJobTest {
    @Before
    public void setUp() {
        AppContext.init(RuntimeEnvironment.getApplication());
        // The system service name is hidden, so network state comes from the restricted mode.
        OneTrack.setRestrictGetNetworkInfo(true);
    }

    static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Tracked events are stored, batched by mode, and kept when sending fails. */
    @Test
    public void trackedEventIsStoredAndKeptUntilSent() throws Exception {
        long before = EventStore.getInstance().getCount();
        EventManager.getInstance().addEvent("app", "open", "{\"k\":1}");
        waitFor(() -> EventStore.getInstance().getCount() == before + 1);

        // Mode-1 events do not go with a mode-0 upload.
        assertTrue(UploaderEngine.getInstance().uploadEvents(0));
        // Sealing stops at the hidden charset name, so the send fails and the event stays.
        assertFalse(UploaderEngine.getInstance().uploadEvents(1));
        assertEquals(before + 1, EventStore.getInstance().getCount());
    }

    private static long nextRunIn(Looper looper) {
        return shadowOf(looper).getNextScheduledTaskTime().toMillis() - SystemClock.uptimeMillis();
    }

    /** A failed upload queues one retry at 10 s; each failed retry doubles the wait. */
    @Test
    public void failedUploadRetriesWithBackoff() throws Exception {
        EventManager.getInstance().addEvent("app", "open", "{}");
        waitFor(() -> EventStore.getInstance().getCount() > 0);
        Looper main = Looper.getMainLooper();
        UploadHandler handler = new UploadHandler(main);

        handler.sendEmptyMessage(1);
        shadowOf(main).idle();
        assertTrue(handler.hasMessages(1000));
        assertEquals(10000, nextRunIn(main));

        shadowOf(main).idleFor(Duration.ofMillis(10000));
        assertTrue(handler.hasMessages(1000));
        assertEquals(20000, nextRunIn(main));

        // While a retry waits, other schedules are dropped.
        handler.schedule(0, true);
        assertFalse(handler.hasMessages(0));
    }

    /** Without a retry pending, an immediate request fires at once and a timed one waits its interval. */
    @Test
    public void scheduleKeepsOneTimerPerType() {
        Looper main = Looper.getMainLooper();
        UploadHandler handler = new UploadHandler(main);
        handler.schedule(2, false);
        assertEquals(ConfigProvider.getInterval(2), nextRunIn(main));
        handler.schedule(2, false);
        assertEquals(ConfigProvider.getInterval(2), nextRunIn(main));
        handler.schedule(2, true);
        assertEquals(0, nextRunIn(main));
    }

    /** Timers start once for each upload type; a running timer keeps its time. */
    @Test
    public void timersStartOncePerType() {
        Looper main = Looper.getMainLooper();
        UploadHandler handler = new UploadHandler(main);
        new ScheduleTask(handler, false).run();
        assertFalse(handler.hasMessages(0) || handler.hasMessages(1) || handler.hasMessages(2));
        new ScheduleTask(handler, true).run();
        assertTrue(handler.hasMessages(0) && handler.hasMessages(1) && handler.hasMessages(2));
    }

    /** A batch of events an app hands over is stored event by event. */
    @Test
    public void handedOverBatchIsStored() throws Exception {
        long before = EventStore.getInstance().getCount();
        JSONObject event = new JSONObject()
                .put(decrypt_string.decrypt(new int[]{55049, 108, 127, 108, 103, 125, 71, 104, 100, 108}), "open")
                .put(decrypt_string.decrypt(new int[]{64640, 228, 225, 244, 225}), "{}");
        new EventUploader().submit("app", new JSONArray().put(event).put(event).toString());
        waitFor(() -> EventStore.getInstance().getCount() == before + 2);
    }

    /** Events an app adds while the db thread takes its queue are stored by the next take. */
    @Test
    @SuppressWarnings("unchecked")
    public void eventsAddedDuringATakeAreStored() throws Exception {
        Field field = EventUploader.class.getDeclaredField("PENDING");
        field.setAccessible(true);
        List<JSONObject> queued = new ArrayList<>();
        ((Map<String, List<JSONObject>>) field.get(null)).put("race", queued);
        long before = EventStore.getInstance().getCount();
        JSONObject event = new JSONObject()
                .put(decrypt_string.decrypt(new int[]{55049, 108, 127, 108, 103, 125, 71, 104, 100, 108}), "open");
        Thread app;
        // The app's submit waits on the queue while a take runs.
        synchronized (queued) {
            app = new Thread(() -> {
                try {
                    new EventUploader().submit("race", new JSONArray().put(event).toString());
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            });
            app.start();
            while (app.getState() != Thread.State.BLOCKED) {
                Thread.sleep(5);
            }
            EventUploader.parse("race");
        }
        app.join();
        waitFor(() -> EventStore.getInstance().getCount() == before + 1);
    }
}
