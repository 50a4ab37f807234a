package com.ss.android.socialbase.downloader.downloader;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.ss.android.socialbase.downloader.depend.AbsDownloadListener;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.model.DownloadTask;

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
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class DownloadEngineTest {

    private HttpServer server;
    private final AtomicInteger requests = new AtomicInteger();
    private final byte[] body = "0123456789".repeat(400).getBytes();

    @Before
    public void startServer() throws Exception {
        EngineReset.reset();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/file.bin", exchange -> {
            if ("GET".equals(exchange.getRequestMethod())) {
                requests.incrementAndGet();
            }
            exchange.getResponseHeaders().add("Content-Type", "application/octet-stream");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/file.bin";
    }

    private static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void initialiseAndStartDownload() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Downloader downloader = Downloader.getInstance(app);
        assertNotNull(DownloadManager.getAppContext());
        assertTrue(DownloadManager.isInitialized());

        final List<String> events = new CopyOnWriteArrayList<>();
        String dir = new File(app.getCacheDir(), "dl").getAbsolutePath();
        int id = Downloader.with(app).url(url()).name("file.bin").savePath(dir)
                .mainThreadListener(new AbsDownloadListener() {
                    @Override
                    public void onPrepare(DownloadInfo info) {
                        events.add("prepare");
                    }

                    @Override
                    public void onFailed(DownloadInfo info, BaseException e) {
                        events.add("failed:" + e.getErrorCode());
                    }

                    @Override
                    public void onSuccessed(DownloadInfo info) {
                        events.add("success");
                    }
                }).download();
        assertTrue(id != 0);
        // The host starts the download service the engine asked for.
        Intent started = shadowOf(app).getNextStartedService();
        assertNotNull(started);
        Robolectric.buildService(DownloadService.class, started).create().startCommand(0, 1);

        waitFor(() -> events.stream().anyMatch(e -> e.startsWith("failed") || e.equals("success")));
        // The plain download's GET reached the server through the engine's default HTTP service.
        assertTrue(requests.get() > 0);
        DownloadInfo info = downloader.getDownloadInfo(id);
        assertNotNull(info);
        assertEquals(url(), info.getUrl());
        // Connected: the length came from the local server.
        assertEquals(body.length, info.getTotalBytes());
        assertTrue(String.valueOf(events), events.contains("prepare"));
        // The file writer opens its file with a hidden mode string, so the job stops there (1045).
        assertEquals(String.valueOf(events), "failed:1045", events.get(events.size() - 1));
        assertEquals(-1, downloader.getStatus(id));
    }

    @Test
    public void finishedDownloadBecomesItsFile() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File dir = new File(app.getCacheDir(), "done");
        final List<String> events = new CopyOnWriteArrayList<>();
        DownloadTask task = Downloader.with(app).url(url()).name("file.bin").savePath(dir.getAbsolutePath())
                .subThreadListener(new AbsDownloadListener() {
                    @Override
                    public void onFailed(DownloadInfo info, BaseException e) {
                        events.add("failed:" + e.getErrorCode());
                    }

                    @Override
                    public void onSuccessed(DownloadInfo info) {
                        events.add("success");
                    }
                });
        // The whole body is in the temp file, as the writer leaves it (its open mode is hidden), and the
        // runner hands the download to its finishing step.
        DownloadInfo info = task.getDownloadInfo();
        dir.mkdirs();
        Files.write(new File(info.getTempFilePath()).toPath(), body);
        info.setTotalBytes(body.length);
        info.setCurBytes(body.length);
        new DownloadTaskHandler(task, null).checkAndStart();
        assertEquals("[success]", String.valueOf(events));
        assertArrayEquals(body, Files.readAllBytes(new File(dir, "file.bin").toPath()));
        assertFalse(new File(info.getTempFilePath()).exists());
    }

    @Test
    public void nonLatinHeaderValueIsSentAsItsUtf8Bytes() {
        assertEquals("a%E6%96%87.apk", com.ss.android.socialbase.downloader.util.DownloadUtils.formatHeaderValue("a\u6587.apk"));
    }

    @Test
    public void controlAndQueryDownloads() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Downloader downloader = Downloader.getInstance(app);
        final List<Integer> global = new CopyOnWriteArrayList<>();
        DownloadManager.addDownloadGlobalListener((downloadId, status) -> global.add(status));
        String dir = new File(app.getCacheDir(), "dl2").getAbsolutePath();
        int id = Downloader.with(app).url(url()).name("a.bin").savePath(dir)
                .mimeType("application/octet-stream").download();
        Robolectric.buildService(DownloadService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        waitFor(() -> downloader.getStatus(id) == -1 && requests.get() > 0);
        int first = requests.get();
        assertTrue(first > 0);
        assertEquals(1, downloader.getDownloadInfoList(url()).size());
        assertEquals(1, downloader.getUnCompletedDownloadInfosWithMimeType("application/octet-stream").size());
        assertEquals(0, downloader.getSuccessedDownloadInfosWithMimeType("application/octet-stream").size());

        // A failed download is started again by restart: the server is asked again. The engine
        // files the task as failed on the main looper a moment after the status, so restart is
        // asked until it finds the failed task.
        waitFor(() -> {
            if (requests.get() == first) downloader.restart(id);
            return requests.get() > first && downloader.getStatus(id) == -1;
        });
        assertTrue(requests.get() > first);

        // Cancel and clear: the record is gone.
        downloader.cancel(id);
        downloader.clearDownloadData(id);
        waitFor(() -> downloader.getDownloadInfo(id) == null);
        assertEquals(null, downloader.getDownloadInfo(id));
        downloader.pauseAll();
    }

}
