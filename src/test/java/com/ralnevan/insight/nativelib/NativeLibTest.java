package com.ralnevan.insight.nativelib;

import static org.junit.Assert.*;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.ralnevan.insight.InsightTestSupport;
import com.ralnevan.insight.collect.FileUtils;
import com.ralnevan.insight.collect.PathUtils;
import com.ralnevan.insight.runtime.RuntimeStore;
import com.ralnevan.insight.task.TaskScheduler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** Native-library support and the id copy task. */
@RunWith(RobolectricTestRunner.class)
public class NativeLibTest {
    private final InsightTestSupport support = new InsightTestSupport();

    @Before public void setUp() throws Exception { support.start(); }
    @After public void tearDown() { support.stop(); }

    /** An APK holding lib/<abi>/libdemo.so, named as LibraryExtractor looks it up. */
    private void apkWithLibrary() throws Exception {
        File apk = new File(support.app.getFilesDir(), "app.apk");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry(InsightTestSupport.token(20113, 253, 248, 243, 190) + Build.CPU_ABI
                    + InsightTestSupport.token(17922, 45) + System.mapLibraryName("demo")));
            zip.write("ELF-demo".getBytes());
        }
        support.app.getApplicationInfo().sourceDir = apk.getAbsolutePath();
    }

    @Test
    public void libraryIsExtractedFromTheApkIntoTheCache() throws Exception {
        apkWithLibrary();
        ConfigFile.cacheAsync("demo");
        InsightTestSupport.drain();
        assertEquals("ELF-demo", FileUtils.readFileByPath(ConfigFile.getCacheFilePath("demo"), "\n"));
    }

    @Test
    public void missingLibraryGivesTheFaultInsteadOfAFile() throws Exception {
        apkWithLibrary();
        File out = new File(support.app.getFilesDir(), "libother.so");
        assertNotNull(LibraryExtractor.extractNativeLibrary(support.app, "other", out));
        assertFalse(out.exists());
    }

    @Test
    public void configFileIsValidOnlyWithAllItsKeys() throws Exception {
        int[][] keys = {{42881, 241, 243, 238, 226, 228, 242, 242, 222, 239, 224, 236, 228},
                {29023, 60, 45, 62, 44, 55, 0, 43, 55, 45, 58, 62, 59, 0, 49, 62, 50, 58}, {2390, 38, 63, 50},
                {21696, 180, 169, 164}, {5896, 123, 124, 105, 122, 124, 87, 124, 97, 101, 109},
                {22844, 95, 78, 93, 79, 84, 99, 72, 85, 81, 89}, {17920, 115, 105, 103, 110, 97, 108, 95, 108, 105, 110, 101},
                {4402, 65, 91, 85, 92, 83, 94, 109, 94, 91, 92, 87}};
        File dir = new File(support.app.getFilesDir(), "native");
        StringBuilder text = new StringBuilder();
        for (int[] key : keys) {
            text.append(InsightTestSupport.token(key)).append(InsightTestSupport.token(23047, 58)).append("v")
                    .append(keys.length).append(InsightTestSupport.token(12539, 241));
        }
        FileUtils.writeString(PathUtils.getCfgFileInDir(dir), text.toString(), false);
        ConfigFile config = new ConfigFile(dir);
        assertTrue(config.isValid());
        assertEquals("v8", config.getValue());
        FileUtils.writeString(PathUtils.getCfgFileInDir(dir), text.substring(text.indexOf(InsightTestSupport.token(12539, 241)) + 17), false);
        assertFalse(new ConfigFile(dir).isValid());
    }

    public static String join(String a, Integer b, Boolean c, String d) {
        return a + b + c + d;
    }

    @Test
    public void staticMethodIsFoundByArgumentTypesAndCalled() {
        assertEquals("x1truey", ReflectionUtils.invokeStaticMethod(getClass().getName(), "join", "x", 1, true, "y"));
        assertNull(ReflectionUtils.invokeStaticMethod(getClass().getName(), "join", "x", "1", true, "y"));
    }

    @Test
    public void idTaskCopiesTheDeviceIdIntoTheCacheAfterItsDelay() {
        TaskScheduler.create(new Handler(Looper.getMainLooper()), support.app).runAll();
        assertFalse(RuntimeStore.getInstance().hasDeviceId());
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(15, TimeUnit.SECONDS);
        assertTrue(RuntimeStore.getInstance().hasDeviceId());
    }
}
