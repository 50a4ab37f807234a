package com.valtevio.ydtxcore;

import com.sun.net.httpserver.HttpServer;
import com.valtevio.smarttask.base.ISmartCallback;
import com.valtevio.smarttask.report.ReportTaskClient;
import com.valtevio.smarttask.report.SmartResponse;
import com.valtevio.ydtxcore.net.MiniNetResponse;
import com.valtevio.ydtxcore.net.okhttp.OkHttpService;
import com.valtevio.ydtxcore.net.okhttp.OkHttpUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Reports and the HTTP client against a small server on this machine.
 */
@RunWith(RobolectricTestRunner.class)
public class NetJobsTest {
    HttpServer server;
    String base;
    /** Statuses the server answers with, in turn; 200 when none is left. */
    final LinkedList<Integer> statuses = new LinkedList<>();
    final List<String> received = Collections.synchronizedList(new ArrayList<String>());

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            received.add(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath() + " "
                    + exchange.getRequestHeaders().getFirst("Authorization") + " " + body);
            Integer status;
            synchronized (statuses) {
                status = statuses.poll();
            }
            byte[] reply = "{\"message\":\"stored\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status == null ? 200 : status, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void reportIsPostedWithItsHeadersAndTheReplyReachesTheCallback() throws Exception {
        final List<SmartResponse> replies = new ArrayList<>();
        final CountDownLatch done = new CountDownLatch(1);
        ReportTaskClient.getInstance(false, base + "report/").doReport(
                Collections.singletonMap("Authorization", "sig-1"), "level=3",
                new ISmartCallback<SmartResponse>() {
                    public void onSucceed(SmartResponse data) {
                        replies.add(data);
                        done.countDown();
                    }

                    public void onFailed(Throwable t) {
                        done.countDown();
                    }
                });
        assertTrue(done.await(30, TimeUnit.SECONDS));
        assertEquals(1, received.size());
        String request = received.get(0);
        assertTrue(request, request.startsWith("POST /report/ sig-1 {"));
        assertTrue(request, request.contains("level=3"));
        assertEquals(200, replies.get(0).getCode());
    }

    @Test
    public void reportOnAServerThatIsGoneFails() throws Exception {
        server.stop(0);
        final List<Throwable> failures = new ArrayList<>();
        final CountDownLatch done = new CountDownLatch(1);
        ReportTaskClient.getInstance(false, base).doReport(Collections.<String, String>emptyMap(), "x",
                new ISmartCallback<SmartResponse>() {
                    public void onSucceed(SmartResponse data) {
                        done.countDown();
                    }

                    public void onFailed(Throwable t) {
                        failures.add(t);
                        done.countDown();
                    }
                });
        assertTrue(done.await(30, TimeUnit.SECONDS));
        assertEquals(1, failures.size());
    }

    @Test
    public void sharedClientSendsAFailedCallAgainAtMostThreeTimes() throws Exception {
        statuses.addAll(java.util.Arrays.asList(500, 503));
        Request request = new Request.Builder().url(base + "a").build();
        try (Response response = OkHttpService.service().singleClient().newCall(request).execute()) {
            assertEquals(200, response.code());
        }
        assertEquals(3, received.size());

        statuses.addAll(java.util.Arrays.asList(500, 500, 500, 500, 500));
        try (Response response = OkHttpService.service().singleClient().newCall(request).execute()) {
            assertEquals(500, response.code());
        }
        assertEquals("a first send and three more", 7, received.size());
        assertEquals(1, statuses.size());
    }

    @Test
    public void smallPostAnswersWithTheBodyOrTheFailure() throws Exception {
        final List<String> answers = Collections.synchronizedList(new ArrayList<String>());
        final CountDownLatch done = new CountDownLatch(1);
        MiniNetResponse response = new MiniNetResponse() {
            public void onSuccess(String result) {
                answers.add("ok " + result);
                done.countDown();
            }

            public void onFailure(String error) {
                answers.add("failed");
                done.countDown();
            }
        };
        OkHttpUtil.asyncPost(base + "b", "{\"k\":1}", Collections.singletonMap("Authorization", "t"), response);
        assertTrue(done.await(30, TimeUnit.SECONDS));
        assertEquals("POST /b t {\"k\":1}", received.get(0));
        statuses.add(404);
        OkHttpUtil.syncPost(base + "c", "{}", null, response);
        assertEquals("[ok {\"message\":\"stored\"}, failed]", answers.toString());
    }
}
