package com.ss.android.socialbase.appdownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.ss.android.socialbase.downloader.downloader.DownloadService;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.downloader.EngineReset;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class AppDownloadManagerTest {

    private HttpServer server;
    private final AtomicInteger requests = new AtomicInteger();

    @Before
    public void setUp() throws Exception {
        EngineReset.reset();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/app.apk", exchange -> {
            requests.incrementAndGet();
            byte[] body = new byte[2048];
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void requestBecomesDownload() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppDownloadManager manager = AppDownloadManager.getInstance();
        manager.init(app, null, null, null, null);
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/app.apk";
        String dir = new File(app.getCacheDir(), "apk").getAbsolutePath();
        int id = manager.startDownload(new DownloadTaskBuilder(app, url).title("App").savePath(dir));
        assertTrue(id != 0);
        Intent started = shadowOf(app).getNextStartedService();
        assertNotNull(started);
        Robolectric.buildService(DownloadService.class, started).create().startCommand(0, 1);
        final Downloader downloader = Downloader.getInstance(app);
        for (int i = 0; i < 200 && downloader.getStatus(id) != -1; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        DownloadInfo info = downloader.getDownloadInfo(id);
        assertNotNull(info);
        assertEquals(url, info.getUrl());
        assertEquals("App", info.getTitle());
        assertTrue(requests.get() > 0);
    }
}
