package com.ralnevan.insight.crash2;

import static org.junit.Assert.*;

import android.app.Activity;

import com.ralnevan.insight.CrashType;
import com.ralnevan.insight.InsightTestSupport;
import com.ralnevan.insight.collect.PathUtils;
import com.ralnevan.insight.entity.CacheConfig;
import com.ralnevan.insight.runtime.CallbackRegistry;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Java crash capture through the installed default handler. */
@RunWith(RobolectricTestRunner.class)
public class CrashCaptureTest {
    private final InsightTestSupport support = new InsightTestSupport();
    private final List<Throwable> chained = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> chained.add(error));
        support.start();
        CrashHandler.setTimeoutMillis(100);
    }

    @After
    public void tearDown() {
        CallbackRegistry.getInstance().setCrashFilter(null);
        support.stop();
    }

    private File crash(Throwable error) {
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), error);
        File[] dirs = PathUtils.getFilesSubDir(support.app).listFiles();
        assertEquals(1, dirs.length);
        return dirs[0];
    }

    /** Files the crash callback wrote: one per step, named after the directory. */
    private static int stepFiles(File dir) {
        int count = 0;
        for (String name : dir.list()) {
            count += name.startsWith(dir.getName()) ? 1 : 0;
        }
        return count;
    }

    @Test
    public void crashBeforeLaunchWindowEndsIsALaunchCrashAndChains() {
        IllegalStateException error = new IllegalStateException("boom");
        File dir = crash(error);
        assertTrue(dir.getName().contains(CrashType.LAUNCH.getName()));
        assertTrue(CacheConfig.getAttachFile(dir).isFile());
        assertEquals(6, stepFiles(dir));
        assertEquals(1, chained.size());
        assertSame(error, chained.get(0));
    }

    @Test
    public void crashAfterLaunchWindowIsAJavaCrash() throws Exception {
        com.ralnevan.insight.InsightCore.getConfig().setLaunchCrashInterval(0);
        Robolectric.buildActivity(Activity.class).setup();
        Thread.sleep(5);
        File dir = crash(new RuntimeException("later"));
        assertTrue(dir.getName().contains(CrashType.JAVA.getName()));
        assertEquals(6, stepFiles(dir));
        assertEquals(1, chained.size());
    }

    @Test
    public void filteredCrashSkipsCallbacksButIsStillWrittenAndChained() {
        CallbackRegistry.getInstance().setCrashFilter((error, thread) -> false);
        File dir = crash(new RuntimeException("filtered"));
        assertEquals(0, stepFiles(dir));
        assertTrue(CacheConfig.getAttachFile(dir).isFile());
        assertEquals(1, chained.size());
    }
}
