package com.bytedance.sdk.openadsdk.monitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.bytedance.sdk.component.LogPrinter;
import com.bytedance.sdk.component.storage.AppContextHolder;
import com.bytedance.sdk.openadsdk.core.config.ConfigCache;
import com.bytedance.sdk.openadsdk.core.config2.CrashReporter2;
import com.bytedance.sdk.openadsdk.tools.LogAdapter;
import com.common.decrypt_string;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileInputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Properties;

/** The SDK's crash hook: an SDK crash is claimed and counted; three within the window reset the SDK's caches. */
@RunWith(RobolectricTestRunner.class)
public class CrashHandlerTest {
    // Tokens of CrashCacheManager's own names: its folder, its counter file and the count's key.
    private static final String DIR = decrypt_string.decrypt(new int[]{51386, 238, 238, 249, 219, 217, 210, 223});
    private static final String FILE = decrypt_string.decrypt(new int[]{26904, 108, 108, 71, 123, 106, 121, 107, 112, 71, 123, 119, 109, 118, 108, 54, 104, 106, 119, 104, 125, 106, 108, 113, 125, 107});
    private static final String COUNT = decrypt_string.decrypt(new int[]{26990, 13, 28, 15, 29, 6, 49, 13, 1, 27, 0, 26});
    // Token of one of the SDK package prefixes the hook looks for in a stack.
    private static final String SDK = decrypt_string.decrypt(new int[]{47675, 88, 84, 86, 21, 89, 66, 79, 94, 95, 90, 85, 88, 94, 21, 72, 95, 80, 21, 84, 75, 94, 85, 90, 95, 72, 95, 80});

    private static Throwable crashIn(String className) {
        Throwable t = new IllegalStateException("boom");
        t.setStackTrace(new StackTraceElement[]{new StackTraceElement(className + ".Worker", "work", null, 2),
                new StackTraceElement(CrashHandlerTest.class.getName(), "test", null, 1)});
        return t;
    }

    private static String countAfter(File file, String before) throws Exception {
        for (int i = 0; i < 200; i++) {
            String now = null;
            if (file.exists()) {
                Properties p = new Properties();
                try (FileInputStream in = new FileInputStream(file)) {
                    p.load(in);
                }
                now = p.getProperty(COUNT);
            }
            if (now == null ? before != null : !now.equals(before)) {
                return now;
            }
            Thread.sleep(20);
        }
        return before;
    }

    /** Job: the hook claims SDK crashes only, and the counter resets the SDK on the third crash in its window. */
    @Test
    public void sdkCrashesAreCountedUntilTheSdkIsReset() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        AppContextHolder.setContext(context);
        File file = new File(new File(context.getFilesDir(), DIR), FILE);
        CrashHandler hook = new CrashHandler();
        StringWriter crashLog = new StringWriter();
        LogAdapter.printer = new LogPrinter(new PrintWriter(crashLog)); // the crash log the host installs
        CrashReporter2.getInstance().setAdType(7); // the ad on screen, as its video controller tells it

        try {
            assertFalse(hook.p(crashIn("com.example.app"), Thread.currentThread()));
            assertTrue(hook.p(crashIn(SDK), Thread.currentThread()));
            assertEquals("1", countAfter(file, null));
            // the crash went to the crash log first: the ad's type on the thread's line, the stack
            String tag = Thread.currentThread().getName() + decrypt_string.decrypt(new int[]{63543, 26}) + Thread.currentThread().getId();
            assertTrue(java.util.Arrays.asList(crashLog.toString().split("\\R"))
                    .contains(tag + ": " + decrypt_string.decrypt(new int[]{15998, 18, 31, 13, 10, 94, 13, 22, 17, 9, 94, 12, 23, 10, 68}) + 7));
            assertTrue(crashLog.toString().contains("boom"));
        } finally {
            LogAdapter.printer = null;
        }
        assertTrue(hook.p(crashIn(SDK), Thread.currentThread()));
        assertEquals("2", countAfter(file, "1"));
        ConfigCache.getInstance().putBooleanPref("kept", true);
        assertTrue(hook.p(crashIn(SDK), Thread.currentThread()));
        // The third crash within five minutes deletes the counter and clears the SDK's caches and
        // settings, the preference cache last (wait for it: the reset runs on the SDK's pool).
        assertEquals(null, countAfter(file, "2"));
        assertFalse(file.exists());
        for (int i = 0; i < 250 && ConfigCache.getInstance().getBooleanPref("kept", false); i++) {
            Thread.sleep(20);
        }
        assertFalse(ConfigCache.getInstance().getBooleanPref("kept", false));
    }
}
