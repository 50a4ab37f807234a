package com.bytedance.sdk.component.download.file;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.bytedance.sdk.component.network.NetResponse;
import com.bytedance.sdk.component.network.NetworkClient2;
import com.bytedance.sdk.component.network.callback.RequestCallback;
import com.bytedance.sdk.component.yp.request.RequestConfig;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class HttpWrappersTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private HttpServer server;
    private String base;
    private final AtomicReference<String> posted = new AtomicReference<>();
    private static final byte[] FILE = "0123456789abcdef".getBytes(StandardCharsets.UTF_8);

    @Before
    public void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[1024];
            for (int n; (n = in.read(b)) != -1; ) {
                buf.write(b, 0, n);
            }
            posted.set(buf.toString("UTF-8"));
            byte[] out = exchange.getRequestURI().getPath().startsWith("/file")
                    ? FILE : ("hello " + exchange.getRequestMethod()).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(exchange.getRequestURI().getPath().startsWith("/missing") ? 404 : 200, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    private static RequestConfig client() {
        return new NetworkClient2.ClientBuilder().connectTimeoutOf(5, TimeUnit.SECONDS)
                .readTimeoutOf(5, TimeUnit.SECONDS).writeTimeoutOf(5, TimeUnit.SECONDS).build().getClient();
    }

    private static class Waiter implements RequestCallback {
        final CountDownLatch done = new CountDownLatch(1);
        NetResponse response;
        IOException error;

        @Override
        public void onResponse(BaseRequest request, NetResponse r) {
            response = r;
            done.countDown();
        }

        @Override
        public void onFailure(BaseRequest request, IOException e) {
            error = e;
            done.countDown();
        }

        Waiter await() throws InterruptedException {
            assertTrue(done.await(30, TimeUnit.SECONDS));
            return this;
        }
    }

    @Test
    public void urlRequestGetsTextSyncAndAsync() throws Exception {
        UrlRequest get = new NetworkClient2.ClientBuilder().build().newDownloader();
        get.setUrl(base + "/text");
        NetResponse r = get.execute();
        assertTrue(r.isSuccessful());
        assertEquals("hello GET", r.getBody());
        UrlRequest async = new UrlRequest(client());
        async.setUrl(base + "/text");
        Waiter w = new Waiter();
        async.enqueue(w);
        assertEquals("hello GET", w.await().response.getBody());
    }

    @Test
    public void postRequestSendsItsBody() throws Exception {
        PostRequest post = new PostRequest(client());
        post.setUrl(base + "/post");
        post.setJsonBody(new JSONObject().put("a", 1));
        NetResponse r = post.execute();
        assertEquals(200, r.getCode());
        assertEquals("hello POST", r.getBody());
        assertEquals("{\"a\":1}", posted.get());
        // without a body nothing is sent and a local error comes back
        PostRequest empty = new PostRequest(client());
        empty.setUrl(base + "/post");
        assertEquals(5000, empty.execute().getCode());
    }

    @Test
    public void binaryRequestReturnsBytesAndNullOnHttpError() {
        BinaryRequest bin = new BinaryRequest(client());
        bin.setUrl(base + "/file");
        assertArrayEquals(FILE, bin.execute().getRawBody());
        BinaryRequest missing = new BinaryRequest(client());
        missing.setUrl(base + "/missing");
        assertNull(missing.execute());
    }

    @Test
    public void binaryRequestReadsABodyOfUnknownLength() {
        // a chunked response declares no length
        server.createContext("/chunked", exchange -> {
            exchange.sendResponseHeaders(200, 0);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(FILE);
            }
        });
        BinaryRequest bin = new BinaryRequest(client());
        bin.setUrl(base + "/chunked");
        NetResponse r = bin.execute();
        assertTrue(r.isSuccessful());
        assertArrayEquals(FILE, r.getRawBody());
    }

    @Test
    public void fileDownloaderRenamesACompleteTempFileAndServesTheCachedOne() throws Exception {
        File dir = tmp.newFolder("dl");
        FileDownloader first = new FileDownloader(client());
        first.setPaths(dir.getPath(), "f.bin");
        first.setUrl(base + "/file");
        Files.write(first.tempFile.toPath(), FILE);
        Waiter w = new Waiter();
        first.enqueue(w);
        File got = w.await().response.getFile();
        assertEquals(first.cacheFile, got);
        assertFalse(first.tempFile.exists());
        assertArrayEquals(FILE, Files.readAllBytes(got.toPath()));
        // the next download of the same file answers from the cache without a request
        server.stop(0);
        FileDownloader again = new FileDownloader(client());
        again.setPaths(dir.getPath(), "f.bin");
        again.setUrl(base + "/file");
        Waiter w2 = new Waiter();
        again.enqueue(w2);
        assertEquals(got, w2.await().response.getFile());
    }

    @Test
    public void unreachableServerGivesFailureOrNull() throws Exception {
        server.stop(0);
        UrlRequest get = new UrlRequest(client());
        get.setUrl(base + "/text");
        assertNull(get.execute());
        Waiter w = new Waiter();
        get.enqueue(w);
        assertNotNull(w.await().error);
    }
}
