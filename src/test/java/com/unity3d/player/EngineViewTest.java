package com.unity3d.player;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Looper;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The player surface and the engine's small runnables, proxy handler and
 * main thread, as the engine calls them.
 */
@RunWith(RobolectricTestRunner.class)
public class EngineViewTest {
    private Activity activity;
    private UnityPlayer player;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        player = new UnityPlayer(activity);
    }

    @Test
    public void surfaceAndInputBarStopAtTheirHiddenResourceTypes() {
        assertThrows(Resources.NotFoundException.class, () -> new PlayerSurfaceContainer(activity, player));
        assertThrows(Resources.NotFoundException.class, () -> new P(activity, new EditText(activity)));
    }

    @Test
    public void runnablesReachTheEngineAndTheGlViewIsAddedOnce() {
        new G0(player, 0x1706).run();
        new I0().run();
        assertSame(activity, c.activity);
        assertEquals(0x1706, c.flags);
        assertEquals(2, c.calls);

        new M0(player).run();
        new M0(player).run();
        assertSame(player, player.mGlView.getParent());
        player.mMainDisplayOverride = true;
        new M0(player).run();
        assertNull(player.mGlView.getParent());
    }

    @Test
    public void proxyCallsAreRefusedWhileNoEngineRuns() throws Exception {
        Callable<?> proxy = (Callable<?>) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {Callable.class}, new L(player, 7L));
        assertNull(proxy.call());
    }

    @Test
    public void mainThreadLoopsUntilQuit() throws Exception {
        U0 thread = new U0(player);
        thread.a(S0.PAUSE);
        thread.start();
        while (thread.a == null) {
            Thread.sleep(5);
        }
        thread.a(S0.RESUME);
        thread.a(S0.QUIT);
        thread.join(5000);
        assertTrue(!thread.isAlive());
        assertEquals(java.util.Arrays.asList(S0.RESUME, S0.QUIT), T0.events);
    }
}
