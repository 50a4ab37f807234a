package com.efs.sdk.base.core.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.os.Message;

import com.common.decrypt_string;
import com.efs.sdk.EfsTestEnv;
import com.efs.sdk.base.core.cache.CacheManager;
import com.efs.sdk.base.core.cache.LogFileFilter;
import com.efs.sdk.base.core.controller.ControllerCenter;
import com.efs.sdk.base.core.util.FileUtil2;
import com.efs.sdk.base.core.util.concurrent.BackgroundThreads;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class LogDispatchTest {
    private static final String DB_TYPE = decrypt_string.decrypt(new int[]{15712, 23, 1});
    private EfsTestEnv env;

    @Before
    public void setUp() throws Exception {
        env = new EfsTestEnv();
        EfsTestEnv.await(() -> ProcessLock.Holder.getInstance().isReady());
        assertTrue(ProcessLock.Holder.getInstance().isReady());
    }

    @After
    public void tearDown() throws InterruptedException {
        env.server.stop(0);
        for (int i = 0; i < 5; i++) {
            Thread.sleep(100);
            LogSendHandler.getInstance().removeCallbacksAndMessages(null);
        }
    }

    private File cacheDir() {
        return new File(FileUtil2.getStorageDir(ControllerCenter.getGlobalEnvStruct().mAppContext), "cache");
    }

    @Test
    public void cachedLogsAreUploadedAndRemoved() throws Exception {
        CacheManager.getInstance().save(DB_TYPE, "first".getBytes());
        CacheManager.getInstance().save(DB_TYPE, "second".getBytes());
        LogSendHandler.getInstance().sendEmptyMessage(0);
        EfsTestEnv.await(() -> cacheDir().list().length == 0);
        assertEquals(0, cacheDir().list().length);
        assertTrue(env.bodies.stream().anyMatch(body -> body.contains("first")));
        assertTrue(env.bodies.stream().anyMatch(body -> body.contains("second")));
    }

    @Test
    public void failedUploadsAreRetriedAndKept() throws Exception {
        env.status = 500;
        CacheManager.getInstance().save(DB_TYPE, "kept".getBytes());
        LogSendHandler.getInstance().sendEmptyMessage(0);
        EfsTestEnv.await(() -> env.bodies.size() >= 5);
        assertTrue(env.bodies.size() >= 5);
        assertEquals(env.bodies.get(0), env.bodies.get(4));
        assertEquals("a failed log stays cached", 1, cacheDir().list().length);
    }

    @Test
    public void codeLogsGoThroughTheirOwnSender() throws Exception {
        File codeDir = new File(cacheDir().getParentFile(), "code");
        codeDir.mkdirs();
        Files.write(new File(codeDir, "code_1").toPath(), "code log".getBytes());
        LogFileFilter filter = new LogFileFilter();
        LogSendHandler.getInstance().fileFilter = filter;
        LogSendHandler.getInstance().sendEmptyMessage(10);
        EfsTestEnv.await(() -> !filter.hasTask());
        assertEquals(0, codeDir.list().length);
        assertTrue(env.bodies.get(0).contains("code log"));
    }

    @Test
    public void flowCountersGrowPerWindowAndResetByWindow() throws Exception {
        FlowLimiter limiter = FlowLimiter.getInstance();
        String tag = "tag" + System.nanoTime();
        for (int i = 0; i < 2; i++) {
            Message message = Message.obtain();
            message.obj = tag;
            message.arg1 = 500;
            limiter.sendMessage(message);
        }
        Message reset = Message.obtain();
        reset.what = 1;
        reset.obj = decrypt_string.decrypt(new int[]{37707, 45, 39, 36, 60, 20, 126, 38, 34, 37});
        limiter.sendMessage(reset);
        EfsTestEnv.await(() -> !limiter.hasMessages(0) && !limiter.hasMessages(1));
        Thread.sleep(200);
        Field field = FlowLimiter.class.getDeclaredField("prefs");
        field.setAccessible(true);
        SharedPreferences prefs = (SharedPreferences) field.get(limiter);
        long full = prefs.getAll().entrySet().stream().filter(e -> e.getKey().contains(tag) && e.getValue().equals(1000L)).count();
        long zeroed = prefs.getAll().entrySet().stream().filter(e -> e.getKey().contains(tag) && e.getValue().equals(0L)).count();
        assertEquals("3 windows x 2 keys with the tag, one window reset", 4, full);
        assertEquals(2, zeroed);
        assertTrue(BackgroundThreads.workerThread.isAlive());
    }
}
