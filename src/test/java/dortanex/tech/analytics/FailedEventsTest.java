package dortanex.tech.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import org.robolectric.RuntimeEnvironment;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import adnetwork.payload.JsonPreferencesStorage;
import dortanex.tech.analytics.domain.usecases.EventSender;
import dortanex.tech.analytics.domain.usecases.EventSenderCallback;
import dortanex.tech.analytics.domain.usecases.FailedRequestStore;
import dortanex.tech.analytics.domain.usecases.StoredEventsReader;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/** Events that could not be sent are kept in SharedPreferences and dropped once delivered. */
@RunWith(RobolectricTestRunner.class)
public class FailedEventsTest {
    private HttpServer server;
    private int status;

    @After
    public void tearDown() {
        if (server != null) server.stop(0);
    }

    private String url() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            exchange.getRequestBody().readAllBytes();
            exchange.sendResponseHeaders(status, -1);
            exchange.close();
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/events";
    }

    private static void waitFor(java.util.function.BooleanSupplier c) throws InterruptedException {
        for (int i = 0; i < 1800 && !c.getAsBoolean(); i++) Thread.sleep(10);
        assertTrue(c.getAsBoolean());
    }

    @Test
    public void aRefusedEventIsSavedAndDroppedWhenTheReplayIsTaken() throws Exception {
        SharedPreferences prefs = RuntimeEnvironment.getApplication()
                .getSharedPreferences("events-test", Context.MODE_PRIVATE);
        JsonPreferencesStorage storage = new JsonPreferencesStorage();
        String url = url();
        Request event = new Request.Builder().url(url)
                .post(RequestBody.create("{\"step\":1}", MediaType.parse("application/json"))).build();

        // The store's own client speaks TLS only, so this plain loopback server is reached by the
        // replay's callback below; the store's send fails, and the event is kept.
        status = 500;
        new FailedRequestStore(prefs, storage).enqueue(event);
        waitFor(() -> prefs.getAll().size() == 1);
        prefs.edit().putString("broken", "{not json").apply();
        Map<String, ?> stored = new StoredEventsReader(storage).read(prefs);
        assertEquals(1, stored.size());
        assertEquals(1, prefs.getAll().size()); // the broken entry is removed
        String key = stored.keySet().iterator().next();
        assertEquals(1, ((JSONObject) stored.get(key)).getInt("step"));

        // The replay's reply: a refusal keeps the event, a 200 drops it.
        EventSender sender = new EventSender(prefs, key, storage);
        new OkHttpClient().newCall(event).enqueue(new EventSenderCallback(sender));
        Thread.sleep(300);
        assertEquals(1, prefs.getAll().size());
        status = 200;
        new OkHttpClient().newCall(event).enqueue(new EventSenderCallback(sender));
        waitFor(() -> prefs.getAll().isEmpty());
    }
}
