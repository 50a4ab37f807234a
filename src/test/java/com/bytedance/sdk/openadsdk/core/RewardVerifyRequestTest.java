package com.bytedance.sdk.openadsdk.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.bytedance.sdk.component.storage.AppContextHolder;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

/** The video page's reward check: its parameters go to the ad server, whose JSON boolean is the verdict. */
@RunWith(RobolectricTestRunner.class)
public class RewardVerifyRequestTest {
    private HttpServer server;
    private volatile String answer;
    private volatile int status;
    private volatile String posted;
    private final BlockingQueue<Object> results = new ArrayBlockingQueue<>(2);

    @Before
    public void setUp() throws Exception {
        AppContextHolder.setContext(RuntimeEnvironment.getApplication());
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            posted = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            byte[] body = answer.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        SdkContext.getNetworkCallbacks().setAdUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/verify");
    }

    @After
    public void tearDown() {
        server.stop(0);
        SdkContext.getNetworkCallbacks().setAdUrl(null);
    }

    private Object verify(String answer, int status) throws Exception {
        this.answer = answer;
        this.status = status;
        SdkContext.getNetworkCallbacks().requestRewardVerify(new JSONObject().put("id", 7),
                new NetworkCallbacks.ResponseCallback<NetResponse.ResponseBody2>() {
                    @Override
                    public void onError(int code, String message) {
                        results.add(code);
                    }

                    @Override
                    public void onSuccess(NetResponse.ResponseBody2 body) {
                        results.add(body);
                    }
                });
        return results.poll(10, TimeUnit.SECONDS);
    }

    @Test
    public void theServersBooleanIsTheVerdict() throws Exception {
        NetResponse.ResponseBody2 yes = (NetResponse.ResponseBody2) verify("true", 200);
        assertTrue(yes.result.isVerified());
        assertEquals(7, new JSONObject(posted).getInt("id"));
        assertFalse(((NetResponse.ResponseBody2) verify("false", 200)).result.isVerified());
        assertNull(((NetResponse.ResponseBody2) verify("{}", 200)).result);
    }

    @Test
    public void aRefusedCheckIsAnError() throws Exception {
        assertEquals(500, verify("true", 500));
    }
}
