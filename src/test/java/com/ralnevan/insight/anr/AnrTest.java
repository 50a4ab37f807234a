package com.ralnevan.insight.anr;

import static org.junit.Assert.*;

import android.os.FileObserver;
import android.os.Looper;
import android.util.Printer;
import android.os.SystemClock;

import com.ralnevan.insight.CrashType;
import com.ralnevan.insight.ICrashCallback;
import com.ralnevan.insight.InsightTestSupport;
import com.ralnevan.insight.nativecrash.NativeImpl;
import com.ralnevan.insight.runtime.CallbackRegistry;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** ANR reports and the main-looper stall monitor. */
@RunWith(RobolectricTestRunner.class)
public class AnrTest {
    private final InsightTestSupport support = new InsightTestSupport();

    @Before
    public void setUp() throws Exception {
        support.start();
        InsightTestSupport.setStatic(AnrHelper.class.getName(), "lastCheckTime", -1L);
        InsightTestSupport.setStatic(AnrHelper.class.getName(), "pendingInfo", null);
    }

    @After public void tearDown() { support.stop(); }

    @Test
    public void observedTraceBecomesAnAnrReportSentWithCallbacksRun() throws Exception {
        List<CrashType> told = new ArrayList<>();
        ICrashCallback callback = (type, stack, thread) -> told.add(type);
        CallbackRegistry.getInstance().addCrashCallback(callback, CrashType.ANR);
        File traces = new File(support.app.getFilesDir(), "traces");
        traces.mkdirs();
        AnrHelper.watchForFiles(traces.getAbsolutePath(), new PrinterHook.LogListener() {
            public String getTitle() { return "t"; }
            public String getSummary() { return "anr-trace-info"; }
            public String getKey() { return "k"; }
        });
        // The host has no inotify here: the close-after-write event is delivered as the kernel would.
        Field observer = AnrHelper.class.getDeclaredField("observer");
        observer.setAccessible(true);
        ((FileObserver) observer.get(null)).onEvent(FileObserver.CLOSE_WRITE, "trace.txt");
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(6, TimeUnit.SECONDS);
        AnrReporter reporter = new AnrReporter(support.app);
        reporter.markAnr();
        reporter.reportNow();
        String[] request = support.nextRequest();
        CallbackRegistry.getInstance().getCallbacks().remove(callback);
        assertNotNull(request);
        assertEquals("/crash", request[0]);
        assertTrue(request[1].contains("anr-trace-info"));
        assertEquals(1, told.size());
    }

    @Test
    public void withoutAnErrorStateOrTraceNothingIsReported() {
        AnrReporter reporter = new AnrReporter(support.app);
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(6, TimeUnit.SECONDS);
        reporter.reportNow();
        assertNull(support.requests.poll());
    }

    @Test
    public void watchdogMarksAnAnrWhenTheMainThreadStaysBlocked() throws Exception {
        AnrReporter reporter = new AnrReporter(support.app);
        reporter.start();
        File traces = com.ralnevan.insight.collect.PathUtils.getSnapshotDir(support.app);
        for (int i = 0; i < 80 && traces.list() == null; i++) {
            Thread.sleep(100);
        }
        reporter.stop();
        assertEquals(1, traces.list().length);
    }

    @Test
    public void secondAnrInARowTurnsNativeTracingOff() {
        AnrReporter reporter = new AnrReporter(support.app);
        reporter.checkAnrCount();
        assertTrue(NativeImpl.isAnrEnabled());
        reporter.markAnr();
        reporter.checkAnrCount();
        assertTrue(NativeImpl.isAnrEnabled());
        reporter.markAnr();
        reporter.checkAnrCount();
        assertFalse(NativeImpl.isAnrEnabled());
        NativeImpl.setAnrEnabled(true);
    }

    @Test
    public void slowMainLooperMessageIsRecordedAndShortOnesAreNot() throws Exception {
        BlockMonitor monitor = new BlockMonitor();
        monitor.start();
        // The host's looper runs messages without logging them: its printer is called as Looper.loop would.
        Field logging = Looper.class.getDeclaredField("mLogging");
        logging.setAccessible(true);
        Printer printer = (Printer) logging.get(Looper.getMainLooper());
        printer.println(">>>>> Dispatching to Handler (android.os.Handler) {1} r1: 0");
        printer.println("<<<<< Finished to Handler (android.os.Handler) {1} r1");
        assertEquals(0, monitor.dumpEntries().length());
        printer.println(">>>>> Dispatching to Handler (android.os.Handler) {1} r2: 0");
        Thread.sleep(350);
        printer.println("<<<<< Finished to Handler (android.os.Handler) {1} r2");
        JSONArray entries = monitor.dumpEntries();
        assertEquals(2, entries.length());
        assertEquals(1, entries.optJSONObject(0).optInt(InsightTestSupport.token(7308, 229, 232)));
    }
}
