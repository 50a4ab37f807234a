package com.bytedance.sdk.openadsdk.core.network;

import static org.junit.Assert.assertEquals;

import com.bytedance.sdk.component.download.file.UrlRequest;
import com.bytedance.sdk.openadsdk.core.network2.NetworkMonitor;
import com.common.decrypt_string;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NetworkHelpersTest {
    private HttpServer server;

    @After
    public void tearDown() {
        if (server != null) {
            server.stop(0);
        }
    }

    private String get(String path) {
        UrlRequest request = ServiceProvider.getInstance().getNetworkClient().newDownloader();
        request.setUrl("http://127.0.0.1:" + server.getAddress().getPort() + path);
        return request.execute().getBody();
    }

    /** Job (network speed): only a GET body over 10 KB that took time is sampled. */
    @Test
    public void largeGetResponsesSetTheSpeed() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = new byte[exchange.getRequestURI().getPath().equals("/big") ? 20480 : 2048];
            ShadowSystemClock.advanceBy(Duration.ofMillis(500));
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        String fallback = decrypt_string.decrypt(new int[]{59760, 64});
        get("/small");
        assertEquals(fallback, SpeedMonitor.getSpeedText());
        get("/big");
        assertEquals(decrypt_string.decrypt(new int[]{6901, 208, 219, 199, 147}), SpeedMonitor.getSpeedText());
    }

    /** The network monitor stops at the hidden service name: no manager, so no type and no network. */
    @Test
    public void networkMonitorWithoutManager() {
        NetworkMonitor monitor = NetworkMonitor.getInstance(RuntimeEnvironment.getApplication());
        assertEquals(0, monitor.getNetworkType());
        List<Object> seen = new ArrayList<>();
        monitor.requestActiveNetwork(seen::add);
        assertEquals(Collections.singletonList(null), seen);
    }
}
