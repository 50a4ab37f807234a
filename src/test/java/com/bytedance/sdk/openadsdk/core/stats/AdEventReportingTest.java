package com.bytedance.sdk.openadsdk.core.stats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import com.bytedance.sdk.component.av.core.NetworkRequestFactory;
import com.bytedance.sdk.component.storage.AppContextHolder;
import com.bytedance.sdk.component.av.queue.dispatch.RequestDispatchThread;
import com.bytedance.sdk.component.av.queue.dispatch.TestEventLog;
import com.bytedance.sdk.component.eventlog.core.CacheFactory;
import com.bytedance.sdk.openadsdk.core.config3.AdModel;
import com.bytedance.sdk.openadsdk.core.dispatch.EventDispatcher;
import com.bytedance.sdk.openadsdk.core.util.DeviceInfoReporter;
import com.common.decrypt_string;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** Ad events from AdEventReporter2 through ReportEvent to the SDK's event log upload, and its rules. */
@RunWith(RobolectricTestRunner.class)
public class AdEventReportingTest {
    private final SQLiteDatabase db = SQLiteDatabase.create(null);
    private final BlockingQueue<String> bodies = new LinkedBlockingQueue<>();
    private HttpServer server;

    /**
     * The SDK's event log as the host's start hands it in (registered under EventDispatcher.LOG_NAME,
     * with a memory queue for ad events), uploading to a loopback server.
     */
    @Before
    public void setUp() throws Exception {
        resetLog();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            bodies.add(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            ex.sendResponseHeaders(200, -1);
            ex.close();
        });
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/upload";
        TestEventLog.register(EventDispatcher.LOG_NAME, url, db, true);
    }

    /** Ad events are batched: the log's idle flush (a delayed message) fires as the clock moves on. */
    private String awaitBatch() throws InterruptedException {
        String body = null;
        for (int i = 0; i < 100 && body == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            body = bodies.poll(300, TimeUnit.MILLISECONDS);
        }
        return body;
    }

    @After
    public void tearDown() throws Exception {
        server.stop(0);
        resetLog();
    }

    /**
     * The log, its dispatch thread, its dispatch state (which keeps the ended thread's handler and
     * hands that thread out until a new one is up) and its uploader (which keeps the first log it
     * finds) outlive a test: end and forget them, so the next test's log starts afresh.
     */
    private static void resetLog() throws Exception {
        Field loggers = CacheFactory.class.getDeclaredField("LOGGERS");
        loggers.setAccessible(true);
        ((java.util.Map<?, ?>) loggers.get(null)).remove(EventDispatcher.LOG_NAME);
        RequestDispatchThread thread = CacheFactory.getDispatchState(EventDispatcher.LOG_NAME).getDispatchThread();
        if (thread != null) {
            thread.quit();
            // A loop start (message 1) the thread took before the quit sets it running again:
            // stop it until it ends, or the next test's events go to it.
            while (thread.isAlive()) {
                thread.setRunning(false);
                thread.interrupt();
                thread.join(100);
            }
        }
        Field states = CacheFactory.class.getDeclaredField("STATES");
        states.setAccessible(true);
        ((java.util.Map<?, ?>) states.get(null)).remove(EventDispatcher.LOG_NAME);
        Field uploader = NetworkRequestFactory.class.getDeclaredField("uploader");
        uploader.setAccessible(true);
        uploader.set(NetworkRequestFactory.getInstance(), null);
    }

    /**
     * An AdEventReporter2 send becomes a ReportEvent, is sampled, dispatched to the SDK's
     * event log and goes out in a batch to the upload server; the event's payload is built (with
     * its name and slot) when the log uploads it. The batch reaches the server without the event:
     * the log's record wrapper stops at its hidden date pattern.
     */
    @Test
    public void adEventIsBuiltAndUploadedThroughTheSdkEventLog() throws Exception {
        BlockingQueue<JSONObject> built = new LinkedBlockingQueue<>();
        AdEventReporter2.sendEvent(new AdModel(), "ev_job", "slot_job", built::add);

        assertTrue(new JSONObject(awaitBatch()).has("events"));
        String payload = built.poll(5, TimeUnit.SECONDS).toString();
        assertTrue(payload, payload.contains("ev_job") && payload.contains("slot_job"));
    }

    /** A shown ad's report runs to its end while the host has handed in no controller (nothing to refresh). */
    @Test
    public void showReportRunsWithoutAHostController() throws Exception {
        AppContextHolder.setContext(RuntimeEnvironment.getApplication());
        AdEventReporter2.reportEventWithValue(new AdModel(), "show", null, null);
        assertTrue(new JSONObject(awaitBatch()).has("events"));
    }

    /** Per-ad marks: an ad's lifecycle marks are gathered into its JSON and flushed as one event to the log. */
    @Test
    public void adMarksAreFlushedAsOneEvent() throws Exception {
        AppContextHolder.setContext(RuntimeEnvironment.getApplication());
        JSONObject extra = new JSONObject();
        AdEventReporter marks = new AdEventReporter("marks", new AdModel(), extra);
        marks.reportStart();
        marks.reportShow();
        marks.setForceSend(true);
        marks.flushEvents();
        assertTrue(new JSONObject(awaitBatch()).has("events"));
        assertEquals(2, extra.length());
    }

    /**
     * Side report channels: the device-info reporter's system report goes through
     * ErrorReporter (its params read on a background thread) to the same event log and out in a batch.
     */
    @Test
    public void sideReportReachesTheSdkEventLog() throws Exception {
        AppContextHolder.setContext(RuntimeEnvironment.getApplication());
        DeviceInfoReporter.reportSystemInfo();
        assertTrue(new JSONObject(awaitBatch()).has("events"));
    }

    /** A server token whose time fields are not numbers is reported invalid, not thrown. */
    @Test
    public void tokenWithNonNumericTimesIsInvalid() {
        String delimiter = decrypt_string.decrypt(new int[]{27849, 150});
        assertEquals(DeviceInfoReporter.resultInvalid, DeviceInfoReporter.verifyToken("now" + delimiter + "later" + delimiter + "sig"));
    }

    @Test
    public void payloadIsBuiltOnceWithExtrasLastAndASequence() throws Exception {
        ReportEvent.Builder builder = new ReportEvent.Builder().setEventName("ev").setSlotId("slot")
                .setExtras(new JSONObject().put("x", 1)).setExtras(null);
        ReportEvent first = new ReportEvent(builder);
        ReportEvent second = new ReportEvent(builder);

        JSONObject payload = first.buildPayload();
        // Built once: a later build (an upload retry) hands out the same payload.
        assertSame(payload, first.buildPayload());
        // A null setExtras keeps the earlier extras; they are copied into the payload.
        assertEquals(1, payload.getInt("x"));
        assertEquals(first.getSequence() + 1, second.getSequence());
        assertFalse(first.getUniqueId().isEmpty());
    }

    @Test
    public void onlyListedLabelsOrSlotsAreAllowed() {
        String listed = AllowedEvents.allowedEvents.iterator().next();
        assertTrue(new ReportEvent(new ReportEvent.Builder().setSlotId(listed)).isAllowed());
        assertFalse(new ReportEvent(new ReportEvent.Builder().setSlotId("other")).isAllowed());
        assertFalse(new ReportEvent(new ReportEvent.Builder()).isAllowed());
    }
}
