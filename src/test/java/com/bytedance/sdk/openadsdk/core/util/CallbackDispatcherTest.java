package com.bytedance.sdk.openadsdk.core.util;

import static org.junit.Assert.assertEquals;

import com.bytedance.sdk.openadsdk.core.AdModelParser;
import com.bytedance.sdk.openadsdk.core.config3.AdModel;
import com.common.decrypt_string;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class CallbackDispatcherTest {
    private HttpServer server;

    @After
    public void tearDown() {
        if (server != null) {
            server.stop(0);
        }
    }

    /** An ad as the ad server's JSON gives it, with its ext map (flag and notice URL). */
    private static AdModel ad(Object flag, String url) throws Exception {
        JSONObject ext = new JSONObject()
                .put(decrypt_string.decrypt(new int[]{42025, 90, 77, 66, 118, 75, 64, 77, 77, 64, 71, 78, 118, 93, 80, 89, 76}), flag)
                .put(decrypt_string.decrypt(new int[]{65214, 208, 203, 204, 210}), url);
        return AdModelParser.parse(new JSONObject().put(decrypt_string.decrypt(new int[]{61565, 16, 24, 25, 20, 28, 34, 24, 5, 9}), ext));
    }

    /** Job (win notice): a flagged ad's notice URL gets the price and is fired at the server; an unflagged one is not. */
    @Test
    public void flaggedAdFiresItsNoticeUrlWithThePrice() throws Exception {
        final List<String> hits = new CopyOnWriteArrayList<>();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            hits.add(exchange.getRequestURI().toString());
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        String price = decrypt_string.decrypt(new int[]{1923, 167, 248, 194, 214, 192, 215, 202, 204, 205, 220, 193, 202, 199, 220, 215, 204, 220, 212, 202, 205, 254});

        CallbackDispatcher.dispatchCallback(ad(1, base + "/skipped"), 2.0);
        CallbackDispatcher.dispatchCallback(ad(2, base + "/win/" + price), 1.5);
        for (int i = 0; i < 100 && hits.isEmpty(); i++) {
            Thread.sleep(50);
        }
        Thread.sleep(200);
        assertEquals(java.util.Collections.singletonList("/win/1.5"), hits);
    }
}
