package com.bytedance.sdk.openadsdk.telemetry;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.bytedance.sdk.component.network.AppConfig;
import com.bytedance.sdk.component.storage.AppContextHolder;
import com.bytedance.sdk.component.network.RequestExecutor;
import com.bytedance.sdk.component.network.model.ResponseResult;
import com.common.decrypt_string;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The request queue's hooks: the SDK's caller GETs a request over the SDK's client and hands back status, body, headers and timing. */
@RunWith(RobolectricTestRunner.class)
public class RequestQueueFactoryTest {
    // Token of the body-length entry the caller adds to the headers.
    private static final String BODY_LENGTH = decrypt_string.decrypt(new int[]{29180, 149, 145, 157, 155, 153, 163, 143, 149, 134, 153});

    /** Job: a queued request reaches a loopback server through the hooks' caller; a refused one ends with status 0 and its failure. */
    @Test
    public void queuedRequestIsFetchedThroughTheSdksCaller() throws Exception {
        AppContextHolder.setContext(RuntimeEnvironment.getApplication());
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/img", exchange -> {
            byte[] body = "hello".getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Etag", "t1");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            RequestExecutor queue = RequestQueueFactory.createExecutor(RequestQueueFactory.getContext(), RequestQueueFactory.buildRequestQueue());
            final List<Integer> states = new ArrayList<>();
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/img";
            ResponseResult result = queue.submit(new AppConfig(url, true, true, (state, data) -> states.add(state))).get(20, TimeUnit.SECONDS);
            assertEquals(200, result.getCode());
            assertArrayEquals("hello".getBytes(StandardCharsets.UTF_8), (byte[]) result.getData());
            assertEquals("t1", result.getHeaders().get("Etag"));
            assertEquals("5", result.getHeaders().get(BODY_LENGTH));
            assertEquals("[3]", states.toString());
            assertTrue(result.getTiming().getEndTime() >= result.getTiming().getStartTime());

            // Without asking for headers or timing: only the body length, no timing.
            result = queue.submit(new AppConfig(url, false, false, null)).get(20, TimeUnit.SECONDS);
            assertEquals(1, result.getHeaders().size());
            assertNull(result.getTiming());
        } finally {
            server.stop(0);
        }

        int refused;
        try (ServerSocket s = new ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"))) {
            refused = s.getLocalPort();
        }
        ResponseResult failed = RequestQueueFactory.createExecutor(null, RequestQueueFactory.buildRequestQueue())
                .submit(new AppConfig("http://127.0.0.1:" + refused + "/img", true, true, null)).get(30, TimeUnit.SECONDS);
        assertEquals(0, failed.getCode());
        assertTrue(failed.getError() != null && failed.getTiming().getEndTime() > 0);
    }
}
