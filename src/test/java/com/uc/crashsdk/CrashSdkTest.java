package com.uc.crashsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Looper;

import com.common.decrypt_string;
import com.sun.net.httpserver.HttpServer;
import com.uc.crashsdk.export.CustomInfo;
import com.uc.crashsdk.export.ICrashClient;
import com.uc.crashsdk.export.VersionInfo;
import com.uc.crashsdk.util.CommandHandler;
import com.uc.crashsdk.util.FileCodec;
import com.uc.crashsdk.util.ReportScheduler;
import com.uc.crashsdk.util.SecureUploader;
import com.uc.crashsdk.util.TaskRunnable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class CrashSdkTest {
    private HttpServer server;
    private final List<String> bodies = new CopyOnWriteArrayList<>();
    private volatile int status = 200;
    private volatile long replyDelay;
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            bodies.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            try {
                Thread.sleep(replyDelay);
            } catch (InterruptedException ignored) {
            }
            byte[] reply = "ok".getBytes();
            exchange.sendResponseHeaders(status, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        server.start();
        CustomInfo info = new CustomInfo();
        info.mAppId = "demo";
        info.mOmitJavaCrash = true;
        info.mCrashRateUploadUrl = url();
        VersionInfo version = new VersionInfo();
        version.mVersion = "1.2";
        CrashConfig.init(info, version);
        ReportScheduler.clearCachedValue();
        CrashCallbackDispatcher.setCrashClient((ICrashClient) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{ICrashClient.class}, (proxy, method, args) -> {
                    calls.add(method.getName());
                    if (method.getName().equals("onBeforeUploadLog")) {
                        throw new IllegalStateException("client fails");
                    }
                    return null;
                }));
    }

    @After
    public void tearDown() {
        CrashCallbackDispatcher.setCrashClient(null);
        server.stop(0);
    }

    private String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    private static void drainWorker() throws InterruptedException {
        for (int i = 0; i < 2; i++) {
            CountDownLatch latch = new CountDownLatch(1);
            com.uc.crashsdk.a.f.a(1, latch::countDown);
            assertTrue(latch.await(30, TimeUnit.SECONDS));
        }
    }

    @Test
    public void configurePushesSettingsToNative() {
        assertFalse("omitting Java crashes turns off their default handler", CrashConfig.isCallJavaDefaultHandler());
        assertTrue(new File(CrashConfig.getTagFilesPath()).isDirectory());
        assertTrue(new File(CrashConfig.getCrashLogsPath()).isDirectory());
        CrashConfig.pushNativeInfo();
        CrashConfig.pushNativeLimits();
        assertEquals("demo", JNIBridge.values.get(102));
        assertEquals("1.2", JNIBridge.values.get(109));
        assertEquals(-1L, JNIBridge.values.get(13));

        Bundle bundle = new Bundle();
        bundle.putInt("mMaxBuiltinLogFilesCount", 7);
        bundle.putBoolean("mBackupLogs", true);
        CustomInfo changed = CrashConfig.fromBundle(null, bundle);
        assertEquals(2, CrashConfig.updateInfo(changed));
        assertEquals(0, CrashConfig.updateInfo(changed));
        assertEquals(7, CrashConfig.getMaxBuiltinLogFilesCount());

        Bundle versions = new Bundle();
        versions.putString(decrypt_string.decrypt(new int[]{45078, 123, 64, 115, 100, 101, 127, 121, 120}), "2.0");
        VersionInfo next = CrashConfig.versionFromBundle(versions);
        assertEquals("1.2", CrashConfig.getVersion());
        CrashConfig.applyVersion(next);
        assertEquals("2.0", CrashConfig.getVersion());
    }

    @Test
    public void configurationRulesRejectBadInput() {
        Bundle bundle = new Bundle();
        bundle.putLong("mFdDumpMinLimit", 3L);
        try {
            CrashConfig.fromBundle(null, bundle);
            fail("a long does not fit an int field");
        } catch (IllegalArgumentException expected) {
        }
        CustomInfo sameFolders = new CustomInfo();
        sameFolders.mCrashLogsFolderName = sameFolders.mTagFilesFolderName;
        try {
            CrashConfig.validateFolders(sameFolders);
            fail("tag and log folders must differ");
        } catch (IllegalArgumentException expected) {
        }
        CustomInfo reserved = new CustomInfo();
        reserved.mZippedLogExtension = decrypt_string.decrypt(new int[]{30063, 65, 27, 2, 31});
        try {
            CrashConfig.init(reserved, new VersionInfo());
            fail("reserved zip extension");
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void clientAndCallbacksGetLogEvents() {
        List<Bundle> logs = new ArrayList<>();
        assertTrue(CrashCallbackDispatcher.addProcessLogCallback(logs::add));
        for (int i = 0; i < 3; i++) {
            assertTrue(CrashCallbackDispatcher.addLogCallback(logs::add));
        }
        assertFalse("at most three callbacks", CrashCallbackDispatcher.addLogCallback(logs::add));

        CrashCallbackDispatcher.notifyLogGenerated("/tmp/crash.log", e.h(), "java");
        assertEquals(3, logs.size());
        assertEquals(2, logs.get(0).keySet().size());
        CrashCallbackDispatcher.notifyLogGenerated("/tmp/crash.log", "other:proc", "java");
        assertEquals("a log of another process carries its name", 3, logs.get(3).keySet().size());
        CrashCallbackDispatcher.notifyLogGenerated("", e.h(), "java");
        assertEquals(4, logs.size());
        assertEquals(List.of("onLogGenerated", "onClientProcessLogGenerated"), calls);

        File file = new File("/tmp/crash.log");
        assertEquals("a failing client keeps the file", file, CrashCallbackDispatcher.beforeUploadLog(file));
    }

    @Test
    public void periodicCheckWritesStatsAndCountsAreUploaded() throws Exception {
        CrashStateFiles.periodicCheck(true);
        drainWorker();
        String stats = new String(Files.readAllBytes(new File(CrashSdkState.getStatsFilePath()).toPath()));
        assertTrue(stats.contains(CrashSdkReporter.getSectionName()));

        CommandHandler.saveEntry("s", 100, 2);
        status = 500;
        CommandHandler.process(true);
        CommandHandler.saveEntry("s", 100, 1);
        status = 200;
        CommandHandler.process(true);
        CommandHandler.process(true);
        assertEquals("counts stay until a post is answered", List.of("s 100 2\n", "s 100 3\n"), bodies);
    }

    @Test
    public void urgentSendWhileAQueuedPostRunsSendsCountsOnce() throws Exception {
        CommandHandler.saveEntry("t", 7, 2);
        replyDelay = 1000;
        CommandHandler.process(false);
        for (int i = 0; i < 600 && bodies.isEmpty(); i++) {
            Thread.sleep(10);
        }
        CommandHandler.process(true);
        drainWorker();
        assertEquals(List.of("t 7 2\n"), bodies);
    }

    @Test
    public void logFilesAreRemovedOnTheWorker() throws Exception {
        File report = new File(CrashSdkState.getReportFilePath());
        try (FileWriter writer = new FileWriter(report)) {
            writer.write("x");
        }
        assertEquals(1, CrashStateFiles.removeLogFiles(true));
        drainWorker();
        assertFalse(report.exists());
        assertEquals(0, CrashStateFiles.removeLogFiles(true));

        File locked = new File(CrashConfig.getTagFilesPath(), "locked");
        assertTrue(locked.createNewFile());
        assertTrue(b.a(new Object(), locked.getPath(), new TaskRunnable(753, new Object[]{locked.getPath()})));
        assertFalse(locked.exists());
    }

    @Test
    public void uploaderAndCodecFiles() throws Exception {
        File log = new File(CrashConfig.getCrashLogsPath(), "a.log");
        Files.write(log.toPath(), "crash body".getBytes());
        assertTrue(SecureUploader.sendFileWithRetry(log, "a.log", url()));
        assertTrue(bodies.get(0).contains("crash body"));
        status = 500;
        assertFalse(SecureUploader.sendFileWithRetry(log, "a.log", url()));
        assertEquals("one retry", 3, bodies.size());

        String encoded = new File(CrashConfig.getCrashLogsPath(), "enc").getPath();
        assertTrue(FileCodec.writeEncodedFile(encoded, "line\n"));
        assertEquals("line", FileCodec.readDecodedFile(encoded));
        byte[] raw = Files.readAllBytes(new File(encoded).toPath());
        raw[raw.length - 1] ^= 1;
        Files.write(new File(encoded).toPath(), raw);
        assertNull("a bad checksum is refused", FileCodec.readDecodedFile(encoded));

        String zipped = FileCodec.compressFile(log.getPath(), ".gz", true);
        assertEquals(log.getPath() + ".gz", zipped);
        assertEquals(0x1f, Files.readAllBytes(new File(zipped).toPath())[0]);
        assertEquals(log.getPath(), FileCodec.compressFile(log.getPath(), ".gz", false));
    }

    @Test
    public void lifecycleMovesStateBetweenFrontAndBack() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(b.a(app));
        ActivityController<Activity> activity = Robolectric.buildActivity(Activity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        drainWorker();
        assertTrue(b.B());
        assertTrue(b.H());
        activity.stop();
        drainWorker();
        assertFalse(b.B());
        activity.start();
        assertTrue(b.B());
    }

    @Test
    public void relaunchIsThrottledByItsTimestampFile() {
        b.b(RuntimeEnvironment.getApplication());
        assertTrue("a negative interval never restarts", calls.isEmpty());
        CustomInfo info = CrashConfig.fromBundle(null, new Bundle());
        info.mCrashRestartInterval = 60;
        CrashConfig.updateInfo(info);
        b.b(RuntimeEnvironment.getApplication());
        assertEquals(List.of("onCrashRestarting"), calls);
        b.b(RuntimeEnvironment.getApplication());
        assertEquals("within the interval", 1, calls.size());
        assertNotNull(com.uc.crashsdk.a.g.d(new File(CrashConfig.getTagFilesPath()).listFiles()[0]));
    }
}
