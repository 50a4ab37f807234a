package com.efs.sdk;

import com.common.decrypt_string;
import com.efs.sdk.base.core.config.GlobalEnvStruct;
import com.efs.sdk.base.core.controller.ControllerCenter;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** A log server on 127.0.0.1 and SDK settings pointing at it. */
public final class EfsTestEnv {
    public final HttpServer server;
    public final List<String> bodies = new CopyOnWriteArrayList<>();
    public final List<Headers> headers = new CopyOnWriteArrayList<>();
    public volatile int status = 200;
    public volatile String bizCode = decrypt_string.decrypt(new int[]{6136, 200});
    public volatile long serverSeconds = System.currentTimeMillis() / 1000L;

    public EfsTestEnv() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            headers.add(exchange.getRequestHeaders());
            bodies.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1));
            byte[] reply = ("{\"" + decrypt_string.decrypt(new int[]{7066, 249, 245, 254, 255}) + "\":\"" + bizCode
                    + "\",\"" + decrypt_string.decrypt(new int[]{10591, 44, 43, 50}) + "\":" + serverSeconds + "}").getBytes();
            exchange.sendResponseHeaders(status, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        server.start();
        GlobalEnvStruct env = ControllerCenter.getGlobalEnvStruct();
        env.mAppContext = RuntimeEnvironment.getApplication();
        env.appid = "Demo";
        env.secret = "s3cret";
        env.uid = "u1";
        env.serverUrl = url() + "/";
        env.logSendDelayMills = 600_000L;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public static void await(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
        }
    }
}
