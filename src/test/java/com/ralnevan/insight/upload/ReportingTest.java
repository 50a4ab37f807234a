package com.ralnevan.insight.upload;

import static org.junit.Assert.*;

import com.ralnevan.insight.InsightTestSupport;
import com.ralnevan.insight.crash.CrashReporter2;
import com.ralnevan.insight.crash2.CrashHandler;
import com.ralnevan.insight.dart.DartReport;
import com.ralnevan.insight.db.DbManager;
import com.ralnevan.insight.runtime.AppRuntimeUtils;
import com.ralnevan.insight.runtime.CallbackRegistry;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Caught errors, custom logs and events sent; remote config fetched. */
@RunWith(RobolectricTestRunner.class)
public class ReportingTest {
    private final InsightTestSupport support = new InsightTestSupport();

    @Before public void setUp() throws Exception { support.start(); }
    @After public void tearDown() { support.stop(); }

    /** The server's config answer: one entry for the default key. */
    private void serveConfig(boolean enabled) throws Exception {
        JSONArray entries = new JSONArray().put(new JSONObject().put("key", "0").put("enabled", enabled).put("version", 3));
        support.response = new JSONObject().put(InsightTestSupport.token(51444, 144, 149, 128, 149), entries).toString();
    }

    @Test
    public void caughtExceptionAndCustomLogAreSentToTheCrashEndpoint() throws Exception {
        CrashHandler.reportCaughtException(new IllegalStateException("caught-one"));
        String[] request = support.nextRequest();
        assertEquals("/crash", request[0]);
        assertTrue(request[1].contains("caught-one"));
        CrashHandler.reportCustomLog("custom-line");
        assertTrue(support.nextRequest()[1].contains("custom-line"));
    }

    @Test
    public void loggedErrorsFetchTheConfigThenGoOutAsOneBatch() throws Exception {
        serveConfig(true);
        CrashReporter2.reportError(new RuntimeException("logged-one"), "tag", "sub");
        CrashReporter2.reportError(new RuntimeException("logged-two"), "tag", "sub");
        assertEquals("/config", support.nextRequest()[0]);
        InsightTestSupport.drain();
        ReportQueue.getInstance().flush();
        String[] batch = support.nextRequest();
        assertEquals("/report", batch[0]);
        JSONArray data = new JSONObject(batch[1]).getJSONArray("data");
        assertEquals(2, data.length());
        assertTrue(batch[1].contains("logged-one") && batch[1].contains("logged-two"));
        assertEquals(3, AppRuntimeUtils.getConfigVersion());
    }

    @Test
    public void caughtExceptionPrintsEachFrameOfAMidSizedCauseOnce() throws Exception {
        StackTraceElement[] frames = new StackTraceElement[150];
        for (int i = 0; i < frames.length; i++) {
            frames[i] = new StackTraceElement("Cls", "f" + i, "Cls.java", i);
        }
        RuntimeException cause = new RuntimeException("cause");
        cause.setStackTrace(frames);
        CrashHandler.reportCaughtException(new IllegalStateException("outer", cause));
        String body = support.nextRequest()[1];
        assertEquals(1, body.split("Cls\\.f100\\(", -1).length - 1);
    }

    @Test
    public void loggedErrorWithoutFramesDoesNotStopTheNextOne() throws Exception {
        serveConfig(true);
        RuntimeException bare = new RuntimeException("bare");
        bare.setStackTrace(new StackTraceElement[0]);
        CrashReporter2.reportError(bare, "tag", "sub");
        CrashReporter2.reportError(new RuntimeException("logged-after"), "tag", "sub");
        assertEquals("/config", support.nextRequest()[0]);
        InsightTestSupport.drain();
        ReportQueue.getInstance().flush();
        assertTrue(support.nextRequest()[1].contains("logged-after"));
    }

    @Test
    public void errorsParkedBeforeStartOutlastAFailedConfigFetch() throws Exception {
        InsightTestSupport.setStatic("com.ralnevan.insight.runtime.CallbackRegistry", "ready", false);
        CrashReporter2.reportError(new RuntimeException("parked-one"), "tag", "sub");
        InsightTestSupport.drain();
        CallbackRegistry.getInstance().setReady();
        support.status = 500;
        CrashReporter2.reportError(new RuntimeException("logged-two"), "tag", "sub");
        assertEquals("/config", support.nextRequest()[0]);
        InsightTestSupport.drain();
        support.status = 200;
        serveConfig(true);
        CrashReporter2.reportError(new RuntimeException("logged-three"), "tag", "sub");
        assertEquals("/config", support.nextRequest()[0]);
        InsightTestSupport.drain();
        ReportQueue.getInstance().flush();
        assertTrue(support.nextRequest()[1].contains("parked-one"));
    }

    @Test
    public void loggedErrorsOfADisabledKeyAreDropped() throws Exception {
        serveConfig(false);
        CrashReporter2.reportError(new RuntimeException("dropped"), "tag", "sub");
        assertEquals("/config", support.nextRequest()[0]);
        InsightTestSupport.drain();
        ReportQueue.getInstance().flush();
        assertNull(support.requests.poll());
    }

    @Test
    public void configSyncStoresTheConfigUntilItExpires() throws Exception {
        serveConfig(true);
        support.connectivityUnder(46824, 139, 135, 134, 134, 141, 139, 156, 129, 158, 129, 156, 145);
        assertTrue(ReportCache.isExpired());
        ConfigSyncManager.start();
        assertEquals("/config", support.nextRequest()[0]);
        InsightTestSupport.drain();
        assertFalse(ReportCache.isExpired());
        assertEquals(3, AppRuntimeUtils.getConfigVersion());
    }

    @Test
    public void failedConfigSyncUsesUpTenOfItsFortyTries() throws Exception {
        support.status = 500;
        support.connectivityUnder(46824, 139, 135, 134, 134, 141, 139, 156, 129, 158, 129, 156, 145);
        ConfigSyncManager.start();
        assertEquals("/config", support.nextRequest()[0]);
        InsightTestSupport.drain();
        java.lang.reflect.Field tries = ConfigSyncManager.class.getDeclaredField("retryCount");
        tries.setAccessible(true);
        assertEquals(29, tries.getInt(null));
        assertFalse(AppRuntimeUtils.isConfigReady());
    }

    @Test
    public void dartEventIsSavedAndSent() throws Exception {
        DartReport.report("dart-event");
        String[] request = support.nextRequest();
        assertEquals("/crash", request[0]);
        assertTrue(request[1].contains("dart-event"));
    }

    /** The table's SQL is hidden, so statements fail; the failures stay inside the table code. */
    @Test
    public void eventTableErrorsNeverReachTheCaller() {
        DbManager.getInstance().insert(DartReport.create("/sent/report"));
        assertFalse(DbManager.getInstance().contains("/sent/report"));
    }
}
