package com.bytedance.sdk.component.av.queue.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.bytedance.sdk.component.adlog.upload.EventUploader;
import com.bytedance.sdk.component.av.task.ResponseParser;
import com.bytedance.sdk.component.eventlog.api.AdEvent;
import com.bytedance.sdk.component.eventlog.api.AdLogger;
import com.bytedance.sdk.component.eventlog.core.CacheFactory;
import com.bytedance.sdk.component.eventlog.core.dispatch.DispatchState;
import com.bytedance.sdk.component.eventlog.impl.event.model.MessageInfo;
import com.bytedance.sdk.component.stats.impl.queue.dispatch.UploadResult;
import com.common.decrypt_string;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Collections;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** Event persistence and upload: door -> dispatch thread -> memory queue and DB -> upload -> backoff. */
@RunWith(RobolectricTestRunner.class)
public class EventUploadTest {
    private final SQLiteDatabase db = SQLiteDatabase.create(null);
    private final BlockingQueue<String> bodies = new LinkedBlockingQueue<>();
    private volatile int status = 200;
    private volatile String reply = "";
    private volatile boolean answerAfterStore;
    private HttpServer server;
    private AdLogger logger;

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            bodies.add(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            // The log stores a batch through a delayed flush on the shared handler, and an answer of
            // success drops the events still buffered: the first answer waits for the store, which a
            // loaded machine can put after the answer.
            try {
                for (int i = 0; i < 600 && answerAfterStore && DatabaseUtils.queryNumEntries(db, "report") == 0; i++) Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            byte[] out = reply.getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
            ex.getResponseBody().write(out);
            ex.close();
        });
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/upload";
        // The ad SDK registers its event log under the name the uploader looks up (a token here).
        logger = TestEventLog.register(decrypt_string.decrypt(new int[]{24580, 103, 119, 110}), url, db, false);
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private static AdEvent event(String id) throws Exception {
        MessageInfo e = new MessageInfo(id, new JSONObject().put("marker", "m-" + id));
        e.setType((byte) 0);
        e.setLevel((byte) 1);
        return e;
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) Thread.sleep(50);
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void queuedEventIsStoredUploadedAndItsAnswerDrivesTheBackoff() throws Exception {
        // The ad SDK's door: the event goes to the dispatch thread of the log registered by name.
        String name = logger.getLoggerName();
        answerAfterStore = true;
        EventUploader.upload(event("a"), name);
        DispatchState state = CacheFactory.getDispatchState(name);
        await(() -> state.getDispatchThread() != null);
        RequestDispatchThread thread = state.getDispatchThread();
        // The batch reaches the server in the body the ad SDK's network layer builds.
        assertTrue(new JSONObject(bodies.poll(30, TimeUnit.SECONDS)).has("events"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        await(() -> DatabaseUtils.queryNumEntries(db, "report") > 0);
        Cursor c = db.rawQuery("SELECT * FROM report", null);
        assertTrue(c.moveToFirst());
        assertEquals("a", c.getString(0));
        c.close();

        // 509: throttled, retry in 30 s; a 5xx: suspended, retry in 15 s; an answer: both cleared.
        Handler handler = thread.getHandler();
        status = 509;
        EventUploader.upload(event("b"), name);
        await(() -> state.throttled && handler.hasMessages(2));
        status = 500;
        EventUploader.upload(event("c"), name);
        await(() -> state.suspended && !state.throttled && handler.hasMessages(3) && !handler.hasMessages(2));
        status = 200;
        EventUploader.upload(event("d"), name);
        await(() -> !state.suspended && !handler.hasMessages(3));
        assertEquals(3, bodies.size());
        thread.setRunning(false);
        thread.quit();
        thread.interrupt();
    }

    @Test
    public void retryDelaysCycleFromOneToFourTimesTheBase() {
        RequestDispatcher dispatcher = new RequestDispatcher(logger, new DispatchState());
        Handler main = new Handler(Looper.getMainLooper());
        long[] seconds = new long[5];
        for (int i = 0; i < 5; i++) {
            dispatcher.scheduleMessage(2, 30000L, main);
            seconds[i] = (shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis() - SystemClock.uptimeMillis()) / 1000;
            main.removeMessages(2);
        }
        assertEquals("[30, 60, 90, 120, 30]", java.util.Arrays.toString(seconds));
    }

    @Test
    public void answerWithoutAValidSignatureIsNotTakenAsSuccess() throws Exception {
        ResponseParser parser = new ResponseParser();
        // The body says success, but its signed field does not verify (its check runs on hidden
        // algorithm names), so the result carries the check's code instead.
        reply = new JSONObject().put(decrypt_string.decrypt(new int[]{43634, 31, 23, 1, 1, 19, 21, 23}), decrypt_string.decrypt(new int[]{53402, 233, 239, 249, 249, 255, 233, 233}))
                .put(decrypt_string.decrypt(new int[]{60051, 224, 204, 224, 250, 244, 204, 231, 224}),
                        System.currentTimeMillis() / 1000 + decrypt_string.decrypt(new int[]{18154, 181}) + "c2ln").toString();
        UploadResult signed = parser.parseResponses(Collections.singletonList(event("s")));
        assertEquals(512, signed.code);
        assertFalse(signed.success);
        assertTrue(signed.cancelled);
        status = 503;
        reply = "";
        UploadResult failed = parser.parseResponses(Collections.singletonList(event("f")));
        assertEquals(503, failed.code);
        assertFalse(failed.cancelled);
    }
}
