package com.bytedance.sdk.component.adexpress.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.Cursor;

import com.bytedance.sdk.component.adexpress.core.config.AdConfigManager;
import com.bytedance.sdk.component.adexpress.template.core.SqlDatabase;
import com.bytedance.sdk.component.adexpress.template.model.TemplateInfo;
import com.bytedance.sdk.component.storage.AppContextHolder;
import com.common.decrypt_string;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class TemplateCacheManagerTest {
    private HttpServer server;
    private String base;
    private final AtomicInteger hits = new AtomicInteger();
    private final List<String> events = new ArrayList<>();
    private final List<ContentValues> inserted = new ArrayList<>();

    /** The ad SDK's template table: no rows yet, inserts recorded. */
    private final SqlDatabase db = new SqlDatabase() {
        public Cursor query(String t, String[] c, String s, String[] a, String g, String h, String o) { return null; }
        public void insert(String table, ContentValues values) { inserted.add(values); }
        public void update(String t, ContentValues v, String w, String[] a) { events.add("db update"); }
        public void delete(String t, String w, String[] a) { events.add("db delete"); }
    };

    private final TemplateCacheManager.Callback2 callback = new TemplateCacheManager.Callback2() {
        public void onFailure() { events.add("failure"); }
        public void onSuccess() { events.add("success"); }
    };

    @Before
    public void start() throws Exception {
        AppContextHolder.setContext(RuntimeEnvironment.getApplication());
        // The template description keyed by the tokens of its three fields.
        JSONObject json = new JSONObject()
                .put(decrypt_string.decrypt(new int[]{9863, 234, 227, 178}), "tpl-id")
                .put(decrypt_string.decrypt(new int[]{701, 203, 216, 207, 206, 212, 210, 211}), "v3")
                .put(decrypt_string.decrypt(new int[]{23875, 39, 34, 55, 34}), "data");
        byte[] body = json.toString().getBytes(StandardCharsets.UTF_8);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", ex -> {
            hits.incrementAndGet();
            boolean ok = ex.getRequestURI().getPath().startsWith("/tpl");
            ex.sendResponseHeaders(ok ? 200 : 404, ok ? body.length : -1);
            if (ok) ex.getResponseBody().write(body);
            ex.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        AdConfigManager.getInstance().setDatabase(db);
        AdConfigManager.getInstance().setChangeListener(new AdConfigManager.ChangeListener() {
            public void delete(String key, String id) { events.add("listener delete"); }
            public void update(String key, TemplateInfo info) { events.add("listener update " + info.getId()); }
        });
    }

    @After
    public void stop() {
        server.stop(0);
        AdConfigManager.getInstance().setTemplateConfig(null);
    }

    @Test
    public void fetchedTemplateIsStoredAndTheListenerTold() {
        AdConfigManager.getInstance().setTemplateConfig(new JSONObject());
        TemplateCacheManager.getInstance().saveWithCallback("name1", base + "/tpl", "", "", "m", "r", callback);
        assertEquals(1, hits.get());
        assertEquals(1, inserted.size());
        assertTrue(inserted.get(0).toString(), inserted.get(0).toString().contains("=tpl-id"));
        assertEquals("[listener update tpl-id, success]", events.toString());
    }

    @Test
    public void failedFetchMissingSettingsAndEmptyAddressReportFailure() {
        TemplateCacheManager.getInstance().saveWithCallback("n", base + "/missing", "", "", "m", "r", callback);
        TemplateCacheManager.getInstance().saveWithCallback("n", base + "/tpl", "", "", "m", "r", callback);
        TemplateCacheManager.getInstance().saveWithCallback("n", "", "", "", "m", "r", callback);
        assertEquals(2, hits.get());
        assertTrue(inserted.isEmpty());
        assertEquals("[failure, failure, failure]", events.toString());
    }
}
