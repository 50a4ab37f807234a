package com.unity3d.player;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * The engine's crash wrapper as the default handler.
 */
@RunWith(RobolectricTestRunner.class)
public class CrashHandlerTest {
    private final Thread.UncaughtExceptionHandler saved = Thread.getDefaultUncaughtExceptionHandler();

    @After
    public void restore() {
        Thread.setDefaultUncaughtExceptionHandler(saved);
    }

    @Test
    public void crashReachesThePreviousHandlerWrappedInAReport() {
        List<Throwable> seen = new ArrayList<>();
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> seen.add(error));
        CrashHandler handler = new CrashHandler();
        handler.install();
        handler.install();
        assertSame(handler, Thread.getDefaultUncaughtExceptionHandler());
        CrashHandler.setReportingClassName("com/game/scenes/Level");

        IllegalStateException crash = new IllegalStateException("boom");
        handler.uncaughtException(Thread.currentThread(), crash);
        assertEquals(1, seen.size());
        Throwable report = seen.get(0);
        assertTrue(report instanceof Error && !report.getMessage().isEmpty());
        assertSame(crash, report.getCause());
        assertEquals(0, report.getStackTrace().length);
    }
}
