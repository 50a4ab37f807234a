package com.xiaomi.gamecenter.sdk.anti;

import android.os.HandlerThread;
import android.os.RemoteException;

import com.common.decrypt_string;
import com.xiaomi.gamecenter.sdk.IGameCenterSDK;
import com.xiaomi.gamecenter.sdk.SDKConnection;
import com.xiaomi.gamecenter.sdk.anti.core.reporter.HeartBeatTimeReporter;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * AntiCheatMonitor.start, its five-minute poll of the store service and its
 * report when the user fails. The monitor is a process-wide singleton, so one test takes it
 * through its states in order.
 */
@RunWith(RobolectricTestRunner.class)
public class AntiCheatMonitorTest {
    private static String key(int... hidden) {
        return decrypt_string.decrypt(hidden);
    }

    /** A store reply; limited is the user flag that fails the check. */
    private static String reply(boolean limited) throws Exception {
        JSONObject user = new JSONObject()
                .put(key(45889, 39, 52, 40, 37), "42")
                .put(key(42546, 91, 65, 100, 91, 65, 91, 70, 93, 64), limited);
        JSONObject time = new JSONObject()
                .put(key(38711, 86, 71, 71, 126, 83), "app-1")
                .put(key(12782, 135, 157, 168, 129, 156, 141, 139, 188, 139, 143, 130, 160, 143, 131, 139), true);
        return new JSONObject()
                .put(key(23950, 251, 253, 235, 252, 199, 224, 232, 225), user)
                .put(key(64202, 174, 175, 188, 163, 169, 175, 131, 164, 172, 165), new JSONObject())
                .put(key(58593, 134, 128, 140, 132, 168, 143, 135, 142), time).toString();
    }

    private static final class Store implements IGameCenterSDK {
        final AtomicInteger calls = new AtomicInteger();
        volatile String answer;

        @Override
        public String userAntiInfo() throws RemoteException {
            calls.incrementAndGet();
            if (answer == null) {
                throw new RemoteException("store gone");
            }
            return answer;
        }
    }

    @Test
    public void startPollsEveryFiveMinutesAndReportsAFailedUser() throws Exception {
        AntiCheatMonitor monitor = AntiCheatMonitor.getInstance();
        monitor.setContext(RuntimeEnvironment.getApplication());
        Field field = AntiCheatMonitor.class.getDeclaredField("handlerThread");
        field.setAccessible(true);
        HandlerThread thread = (HandlerThread) field.get(monitor);
        Store store = new Store();

        // No store bound, a failing call, or a reply without its sections: start does not pass,
        // and later checks are ignored.
        monitor.start();
        SDKConnection.setService(store);
        monitor.start();
        store.answer = "{}";
        monitor.start();
        monitor.checkNow();
        shadowOf(thread.getLooper()).idle();
        assertEquals(2, store.calls.get());
        assertNull(MiAntiSDK.gameInfo);

        store.answer = reply(false);
        monitor.start();
        assertEquals(RuntimeEnvironment.getApplication().getPackageName(), MiAntiSDK.gameInfo.packageName);
        assertTrue(MiAntiSDK.antiEnabled);
        shadowOf(thread.getLooper()).idleFor(Duration.ofMinutes(5));
        assertEquals(4, store.calls.get());
        assertFalse(MiAntiConstants.b);

        store.answer = reply(true);
        monitor.checkNow();
        shadowOf(thread.getLooper()).idle();
        assertTrue(MiAntiConstants.b);
        assertTrue(HeartBeatTimeReporter.h);
        assertEquals(RuntimeEnvironment.getApplication().getPackageName(), MiAntiSDK.noticedPackage);
        // A failed check does not reschedule: the check already pending runs once more, then the
        // poll ends.
        shadowOf(thread.getLooper()).idleFor(Duration.ofMinutes(5));
        assertEquals(6, store.calls.get());
        shadowOf(thread.getLooper()).idleFor(Duration.ofMinutes(10));
        assertEquals(6, store.calls.get());

        // A check asked for while the poll runs leaves one poll: one check per five minutes.
        store.answer = reply(false);
        monitor.start();
        monitor.checkNow();
        shadowOf(thread.getLooper()).idle();
        assertEquals(8, store.calls.get());
        shadowOf(thread.getLooper()).idleFor(Duration.ofMinutes(5));
        assertEquals(9, store.calls.get());
    }
}
