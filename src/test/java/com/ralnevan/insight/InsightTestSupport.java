package com.ralnevan.insight;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;

import com.common.decrypt_string;
import com.ralnevan.insight.collect.FileUtils;
import com.ralnevan.insight.collect.PathUtils;
import com.ralnevan.insight.runtime.Scheduler;
import com.ralnevan.insight.runtime.TaskExecutor;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContextImpl;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** Starts the SDK afresh for a test, with a local upload server on 127.0.0.1. */
public final class InsightTestSupport {
    public final Application app = RuntimeEnvironment.getApplication();
    public final BlockingQueue<String[]> requests = new LinkedBlockingQueue<>();
    public volatile String response = "{}";
    public volatile int status = 200;
    private HttpServer server;
    private Thread.UncaughtExceptionHandler savedHandler;

    /** A fresh SDK: singletons and the cached files path of an earlier test are dropped. */
    public InsightCore.Config start() throws Exception {
        savedHandler = Thread.getDefaultUncaughtExceptionHandler();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
            requests.add(new String[]{exchange.getRequestURI().getPath(), body.toString("ISO-8859-1")});
            byte[] out = response.getBytes();
            exchange.sendResponseHeaders(status, out.length);
            OutputStream os = exchange.getResponseBody();
            os.write(out);
            os.close();
        });
        server.start();
        setStatic("com.ralnevan.insight.InsightCore", "initTime", -1L);
        setStatic("com.ralnevan.insight.upload.ConfigSyncManager", "retryCount", 0);
        for (String[] singleton : new String[][]{{"com.ralnevan.insight.crash2.CrashHandler", "sInstance"},
                {"com.ralnevan.insight.upload.CrashUploader", "instance"}, {"com.ralnevan.insight.upload.ReportSender", "instance"},
                {"com.ralnevan.insight.db.DbManager", "instance"}, {"com.ralnevan.insight.collect.PathUtils", "filesDirPath"},
                {"com.ralnevan.insight.collect.PathUtils", "cacheDir"}, {"com.ralnevan.insight.collect.PathUtils", "defaultDir"},
                {"com.ralnevan.insight.upload.ReportCache", "timestamps"}, {"com.ralnevan.insight.upload.ReportCache", "cacheFile"}}) {
            setStatic(singleton[0], singleton[1], null);
        }
        for (String[] flag : new String[][]{{"com.ralnevan.insight.runtime.AppRuntimeUtils", "ready"},
                {"com.ralnevan.insight.upload.ReportCache", "cacheLoaded"}, {"com.ralnevan.insight.upload.ReportCache", "loading"}}) {
            setStatic(flag[0], flag[1], false);
        }
        for (String[] map : new String[][]{{"com.ralnevan.insight.runtime.AppRuntimeUtils", "entries"},
                {"com.ralnevan.insight.upload.ReportQueue", "pendingQueues"}, {"com.ralnevan.insight.upload.ReportQueue", "groupedQueues"}}) {
            Field field = Class.forName(map[0]).getDeclaredField(map[1]);
            field.setAccessible(true);
            ((java.util.Map<?, ?>) field.get(null)).clear();
        }
        FileUtils.deleteRecursively(new File(PathUtils.getFilesDirPath(app)));
        InsightCore.Config config = new InsightCore.Config().setServerUrl("http://127.0.0.1:" + server.getAddress().getPort());
        InsightCore.init(app, config);
        return config;
    }

    public void stop() {
        Thread.setDefaultUncaughtExceptionHandler(savedHandler);
        server.stop(0);
    }

    public static void setStatic(String className, String name, Object value) throws Exception {
        Field field = Class.forName(className).getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** The next request the server got, as {path, body}; null after 10 s. */
    public String[] nextRequest() throws InterruptedException {
        return requests.poll(10, TimeUnit.SECONDS);
    }

    /** Waits until the SDK's background threads have run what was posted so far. */
    public static void drain() throws InterruptedException {
        for (Scheduler scheduler : new Scheduler[]{TaskExecutor.getInstance(), TaskExecutor.getScheduler(), TaskExecutor.getInstance()}) {
            CountDownLatch latch = new CountDownLatch(1);
            scheduler.post(latch::countDown);
            latch.await(10, TimeUnit.SECONDS);
        }
    }

    /** Makes the connectivity service answer to the (hidden) name NetworkUtils asks for. */
    public void connectivityUnder(int... hiddenName) {
        ShadowContextImpl context = Shadow.extract(app.getBaseContext());
        context.setSystemService(decrypt_string.decrypt(hiddenName), app.getSystemService(Context.CONNECTIVITY_SERVICE));
    }

    public static String token(int... hidden) {
        return decrypt_string.decrypt(hidden);
    }
}
