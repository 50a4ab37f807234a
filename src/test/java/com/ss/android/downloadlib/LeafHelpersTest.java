package com.ss.android.downloadlib;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import com.ss.android.downloadlib.addownload.DownloadGlobals;
import com.ss.android.downloadlib.addownload.cleanup.FileCleaner;
import com.ss.android.downloadlib.logging.ExceptionLogger;
import com.ss.android.downloadlib.logging.LoggingException;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LeafHelpersTest {
    @Test
    public void cleanerWipesFilesAndTheExternalCache() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DownloadGlobals.init(app);
        File cached = new File(app.getExternalCacheDir(), "old.apk");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[1024]);
        }
        File other = new File(app.getFilesDir(), "done.apk");
        try (FileOutputStream out = new FileOutputStream(other)) {
            out.write(1);
        }
        FileCleaner.wipeFile(other);
        assertFalse(other.exists());
        FileCleaner.clearExternalCache(app);
        assertFalse(cached.exists());
        FileCleaner.cleanExpiredDownloads();
        FileCleaner.cleanSuccessfulDownloads();
    }

    @Test
    public void loggerThrowsOnlyInADebuggableBuild() {
        Application app = RuntimeEnvironment.getApplication();
        DownloadGlobals.init(app);
        app.getApplicationInfo().flags &= ~ApplicationInfo.FLAG_DEBUGGABLE;
        ExceptionLogger.getInstance().logError(new IllegalStateException("x"), "msg");
        ExceptionLogger.getInstance().logWarning("warn");
        app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        ExceptionLogger.getInstance().logInfo(false, "info");
        try {
            ExceptionLogger.getInstance().logError(new IllegalStateException("x"), "msg");
            throw new AssertionError("no LoggingException");
        } catch (LoggingException expected) {
            assertTrue(expected.getCause() instanceof IllegalStateException);
        }
    }
}
