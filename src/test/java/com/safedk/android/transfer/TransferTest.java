package com.safedk.android.transfer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.os.Bundle;

import com.common.decrypt_string;
import com.safedk.android.SafeDK;
import com.safedk.android.analytics.brandsafety.FileUploadManager;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ProtocolException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.zip.GZIPInputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TransferTest {

    private static final String HEADER = decrypt_string.decrypt(new int[]{18544, 53, 36, 17, 23});
    private HttpServer server;
    private String base;
    private final List<String> paths = Collections.synchronizedList(new ArrayList<>());
    private volatile byte[] lastBody;
    private volatile String userHeader;

    @Before
    public void start() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            paths.add(path);
            lastBody = exchange.getRequestBody().readAllBytes();
            userHeader = exchange.getRequestHeaders().getFirst(decrypt_string.decrypt(new int[]{31679, 252, 208, 208, 212, 214, 218}));
            exchange.getResponseHeaders().add(HEADER, "v2");
            int code = path.equals("/same") ? 304 : path.equals("/broken") ? 500 : 200;
            byte[] body = "ok".getBytes();
            exchange.sendResponseHeaders(code, code == 304 ? -1 : body.length);
            if (code != 304) {
                exchange.getResponseBody().write(body);
            }
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    /** A 304 keeps the stored config and takes the new header; a 200's body is decoded with a hidden charset name, so it is recorded as an error. */
    @Test
    public void configDownloadStoresNotModifiedAndRecordsUnreadableBody() {
        ConfigStore store = new ConfigStore();
        store.config = "old";
        new ConfigDownloader(store, base + "/same", null).run();
        assertEquals("old", store.config);
        assertEquals("v2", store.header);
        assertTrue(userHeader.endsWith(SafeDK.getInstance().getUserId()));

        new ConfigDownloader(store, base + "/config", "fallback").run();
        assertEquals(2, paths.size());
        assertEquals("old", store.config);
        assertNotNull(store.lastError);
    }

    @Test
    public void configDownloadRetriesHttpErrorsButNotBadUrls() {
        ConfigStore store = new ConfigStore();
        // An interrupted thread skips the retry delays (each sleep returns at once).
        Thread.currentThread().interrupt();
        new ConfigDownloader(store, base + "/broken", null).run();
        assertTrue(Thread.interrupted());
        assertEquals(3, paths.size());
        assertNotNull(store.lastException);

        new ConfigDownloader(store, "no url", null).run();
        assertEquals(3, paths.size());
        assertTrue(store.lastException.contains("no protocol"));
    }

    /** The upload's charset and the request's method are hidden names, so both stop before sending. */
    @Test
    public void uploadsStopAtHiddenNames() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "report.txt");
        Files.write(file.toPath(), "report".getBytes());
        FileUploadManager.UploadInfo info = FileUploadManager.uploadInfo(RuntimeEnvironment.getApplication(), base + "/", "key");
        assertNull(new UploadTask(null, "inner", 1000, info).execute());
        try {
            new UploadTask(file.getPath(), "inner", 1000, info).execute();
            fail();
        } catch (UnsupportedEncodingException expected) {
        }
        FileUploadManager.UploadCallback callback = FileUploadManager.uploadCallback(base + "/upload", new Bundle(), "p", "s");
        assertNull(new FileUploadRequest(base, 1000, callback, "body").execute());
        try {
            new FileUploadRequest(file.getPath(), base, 1000, callback).execute();
            fail();
        } catch (ProtocolException expected) {
        }
        assertTrue(paths.isEmpty());
    }

    @Test
    public void multipartSendsGzippedFileAndChecksStatus() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "body.txt");
        Files.write(file.toPath(), "hello gzip".getBytes());
        MultipartUtility multipart = new MultipartUtility("POST", base + "/upload", "UTF-8", 1000, Collections.singletonMap("X-A", "1"));
        multipart.addFormField("f", "v");
        multipart.writeGzipFile(file);
        assertEquals(Collections.singletonList("ok"), multipart.readResponseLines());
        assertEquals(200, multipart.getResponseCode());
        byte[] body = lastBody;
        int at = 0;
        while (!(body[at] == 0x1f && body[at + 1] == (byte) 0x8b)) {
            at++;
        }
        try (GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(body, at, body.length - at))) {
            assertArrayEquals("hello gzip".getBytes(), in.readAllBytes());
        }

        MultipartUtility failing = new MultipartUtility("POST", base + "/broken", "UTF-8", 1000, Collections.emptyMap());
        failing.addFilePart("file", file, true);
        try {
            failing.readResponseLines();
            fail();
        } catch (IOException expected) {
            assertEquals(500, failing.getResponseCode());
        }
    }
}
