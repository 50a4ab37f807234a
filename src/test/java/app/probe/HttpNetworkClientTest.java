package app.probe;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.bytedance.framwork.core.sdkmonitor.SDKMonitor;
import com.bytedance.framwork.core.sdkmonitor.SDKMonitorUtils;
import com.common.decrypt_string;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HttpNetworkClientTest {

    private HttpServer server;
    private String base;
    private final HttpNetworkClient client = new HttpNetworkClient();

    @Before
    public void start() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = "payload".getBytes();
            boolean missing = exchange.getRequestURI().getPath().equals("/missing");
            exchange.sendResponseHeaders(missing ? 404 : 200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    private static String key(String s) {
        return (String) NativeCall.invoke(16777217, 0, 0L, s, new byte[0]);
    }

    @Test
    public void fetchAndDownloadReportToEnabledMonitor() throws Exception {
        SdkMonitorBridge bridge = new SdkMonitorBridge();
        JSONObject config = new JSONObject().put(key(decrypt_string.decrypt(new int[]{})), "42")
                .put(key(""), new JSONArray().put(base + "/config"));
        assertTrue(EventSink.enable(bridge, config.toString()));
        assertEquals(1, SDKMonitorUtils.CONFIG_URLS.get("42").size());

        Object[] fetched = client.fetch(base + "/a", "arg", "extra");
        assertEquals("200", fetched[0]);
        assertArrayEquals("payload".getBytes(), (byte[]) fetched[1]);
        File target = new File(RuntimeEnvironment.getApplication().getFilesDir(), "d.bin");
        Object[] downloaded = client.download(base + "/b", target.getPath(), null);
        assertEquals("200", downloaded[0]);
        assertNull(downloaded[1]);
        assertArrayEquals("payload".getBytes(), Files.readAllBytes(target.toPath()));
        assertEquals("404", client.fetch(base + "/missing", null, null)[0]);

        SDKMonitor monitor = SDKMonitorUtils.getInstance("42");
        assertEquals(3, monitor.records.size());
        assertEquals("sla", monitor.records.get(0)[0]);
        assertEquals(base + "/a", monitor.records.get(0)[3]);

        // The POST method name is a hidden string, so a post fails and is reported as a failure.
        assertEquals("-1", client.post(base + "/c", new byte[]{1}, null, null)[0]);
        assertEquals("apiError", monitor.records.get(3)[0]);
        bridge.recordBatch("ev", new JSONObject().put("m", 1), new JSONObject(), new JSONObject());
        bridge.recordBatch("empty", new JSONObject(), new JSONObject(), new JSONObject());
        assertEquals(5, monitor.records.size());
    }

    @Test
    public void unreachableServerFailsThroughFetchAndInvoke() throws Throwable {
        server.stop(0);
        Object[] result = client.fetch(base + "/a", null, null);
        assertEquals("-1", result[0]);
        assertNull(result[1]);
        assertEquals("-1", ((Object[]) client.invoke(196610, 0, 0L, base + "/a", new Object[]{null, null}))[0]);
    }

    @Test
    public void downloadCutOffPartwayLeavesNoFile() throws Exception {
        server.createContext("/cut", exchange -> {
            exchange.sendResponseHeaders(200, 100);
            exchange.getResponseBody().write("partial".getBytes());
            exchange.getResponseBody().flush();
            try {
                Thread.sleep(6000);
            } catch (InterruptedException ignored) {
            }
            exchange.close();
        });
        File target = new File(RuntimeEnvironment.getApplication().getFilesDir(), "cut.bin");
        assertNull(client.download(base + "/cut", target.getPath(), null)[1]);
        assertFalse(target.exists());
    }

    @Test
    public void monitorConfigRules() throws Exception {
        SdkMonitorBridge bridge = new SdkMonitorBridge();
        assertFalse(bridge.isEnabled("not json"));
        JSONObject noUrls = new JSONObject().put(key(decrypt_string.decrypt(new int[]{})), "7").put(key(""), new JSONArray());
        assertFalse(bridge.isEnabled(noUrls.toString()));
        assertNull(SDKMonitorUtils.getInstance("7"));
    }
}
