package com.bytedance.sdk.openadsdk.core.cache.offline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.bytedance.sdk.component.storage.AppContextHolder;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AdPreloaderTest {
    /**
     * Offline config: a key with no kept config asks the network at the source address.
     * The answer's body is decrypted by the security library (a stand-in here, which decrypts
     * nothing), so the load falls back to the local sources, finds none and stays not ready.
     */
    @Test
    public void configIsAskedOfTheNetwork() throws Exception {
        AppContextHolder.setContext(RuntimeEnvironment.getApplication());
        BlockingQueue<String> paths = new LinkedBlockingQueue<>();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            paths.add(exchange.getRequestURI().getPath());
            exchange.sendResponseHeaders(200, 2);
            exchange.getResponseBody().write("{}".getBytes());
            exchange.close();
        });
        server.start();
        try {
            AdPreloader.load("fresh", "http://127.0.0.1:" + server.getAddress().getPort() + "/config");
            assertEquals("/config", paths.poll(5, TimeUnit.SECONDS));
            assertFalse(AdPreloader.isReady());
        } finally {
            server.stop(0);
        }
    }
}
