package com.bytedance.sdk.openadsdk.core.cache.offline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.content.SharedPreferences;

import com.bytedance.sdk.component.storage.AppContextHolder;
import com.bytedance.sdk.component.utils.CodecUtils;
import com.common.decrypt_string;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class AdPreloaderTest {
    /**
     * Job 5 (offline config): a key with a cached config is served from the preferences without a
     * request; another key asks the network. The answer's body is decrypted by the security
     * library (a stand-in here, which decrypts nothing), so the load falls back to the local
     * sources, finds none and stays not ready.
     */
    @Test
    public void cachedConfigFirstThenNetwork() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        AppContextHolder.setContext(context);
        AtomicInteger requests = new AtomicInteger();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            requests.incrementAndGet();
            exchange.sendResponseHeaders(200, 2);
            exchange.getResponseBody().write("{}".getBytes());
            exchange.close();
        });
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/config";
            // what an earlier load kept (the preferences file under its hidden name, as a token);
            // the loader opens that file once per process, so an earlier test's context may hold
            // it: it is pointed at this test's file
            SharedPreferences kept = context.getSharedPreferences(decrypt_string.decrypt(new int[]{30719, 138, 156, 151, 158, 150, 145, 160, 155, 158, 139, 158}), 0);
            Field prefs = AdPreloader.class.getDeclaredField("cachePrefs");
            prefs.setAccessible(true);
            prefs.set(null, kept);
            kept.edit().putString("cached", CodecUtils.encode("{\"a\":1}")).commit();
            AdPreloader.load("cached", url);
            assertEquals(0, requests.get());

            AdPreloader.load("fresh", url);
            for (int i = 0; i < 100 && requests.get() == 0; i++) {
                Thread.sleep(50);
            }
            Thread.sleep(200);
            assertEquals(1, requests.get());
            assertFalse(AdPreloader.isReady());
        } finally {
            server.stop(0);
        }
    }
}
