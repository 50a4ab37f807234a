package com.bytedance.sdk.openadsdk.core.config.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.util.Log;

import com.bytedance.sdk.component.storage.AppContextHolder;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.core.BridgeManager;
import com.common.decrypt_string;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class PluginInstallerTest {
    private static final String PKG = decrypt_string.decrypt(new int[]{61578, 250, 235, 233, 225, 235, 237, 239, 213, 228, 235, 231, 239});
    private static final String VERSION = decrypt_string.decrypt(new int[]{2071, 97, 114, 101, 100, 126, 120, 121, 72, 116, 120, 115, 114});
    private static final String URL = decrypt_string.decrypt(new int[]{11026, 118, 125, 101, 124, 126, 125, 115, 118, 77, 103, 96, 126});
    private static final String MIN = decrypt_string.decrypt(new int[]{39516, 49, 53, 50, 3, 42, 57, 46, 47, 53, 51, 50});
    private static final String MAX = decrypt_string.decrypt(new int[]{10066, 63, 51, 42, 13, 36, 55, 32, 33, 59, 61, 60});
    private static final String KEY = decrypt_string.decrypt(new int[]{48394, 121, 99, 109, 100});
    /** The package the installer treats as the SDK itself. */
    private static final String SELF = decrypt_string.decrypt(new int[]{48721, 50, 62, 60, 127, 51, 40, 37, 52, 53, 127, 33, 48, 63, 54, 61, 52});

    private static List<String> reports() {
        List<String> codes = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("PluginReport")) {
            codes.add(item.msg.split(" ")[4]);
        }
        return codes;
    }

    private static boolean fileContains(File dir, String text) throws Exception {
        File[] files = dir.listFiles();
        for (File f : files == null ? new File[0] : files) {
            if (f.isDirectory() ? fileContains(f, text) : new String(Files.readAllBytes(f.toPath())).contains(text)) {
                return true;
            }
        }
        return false;
    }

    /** Job: each listed plug-in gets a result code; the SDK's own gets an info file, others a download. */
    @Test
    public void loadPluginsInstallsEachListedPlugin() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        AppContextHolder.setContext(context);
        Logger2.openDebug();
        AtomicInteger hits = new AtomicInteger();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/p.apk", exchange -> {
            hits.incrementAndGet();
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        server.start();
        try {
            BridgeManager.getInstance().getPluginVersions().put("host.plugin", new JSONObject());
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/p.apk";
            JSONArray plugins = new JSONArray()
                    .put(new JSONObject().put(PKG, SELF).put(VERSION, 1).put(URL, url).put(KEY, "k").put(MIN, "1").put(MAX, "99999"))
                    .put(new JSONObject().put(PKG, "host.plugin").put(VERSION, 3).put(URL, url).put(KEY, "k"))
                    .put(new JSONObject().put(PKG, "no.url").put(VERSION, 3))
                    .put(new JSONObject().put(PKG, "not.hosted").put(VERSION, 3).put(URL, url).put(KEY, "k"));
            PluginInstaller.getInstance().loadPlugins(plugins);
            for (int i = 0; i < 1200 && reports().size() < 5; i++) { // up to 30 s on a loaded machine
                Thread.sleep(25);
            }
            List<String> codes = reports();
            assertEquals(codes.toString(), 5, codes.size());
            assertTrue(codes.toString(), codes.contains("7")); // the download is announced
            assertTrue(codes.toString(), codes.contains("10")); // own package at or below this version
            assertTrue(codes.toString(), codes.contains("2")); // no download url
            assertTrue(codes.toString(), codes.contains("17")); // a package the host doesn't carry
            assertTrue(codes.toString(), codes.contains("9")); // the server refused the download
            assertEquals(1, hits.get());
            assertTrue(fileContains(context.getDataDir(), SELF)); // the info file of the own package
            assertEquals(Log.INFO, ShadowLog.getLogsForTag("PluginReport").get(0).type);
        } finally {
            server.stop(0);
        }
    }
}
