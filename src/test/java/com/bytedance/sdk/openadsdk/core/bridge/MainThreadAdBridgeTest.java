package com.bytedance.sdk.openadsdk.core.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.model.ad.data.AdEventData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainThreadAdBridgeTest {
    /** Callbacks from a worker thread reach the host's bridge on the main thread, in order; a null message is replaced. */
    @Test
    public void workerCallbacksReachTheHostOnTheMainThread() throws Exception {
        final List<ValueSet> calls = new ArrayList<>();
        final List<Thread> threads = new ArrayList<>();
        Bridge host = new Bridge() {
            @Override public ValueSet values() { return null; }
            @Override public <T> T call(int code, ValueSet args, Class<T> type) {
                calls.add(args);
                threads.add(Thread.currentThread());
                return null;
            }
        };
        final MainThreadAdBridgeC listener = new MainThreadAdBridgeC(host);
        final AdEventData ad = new AdEventData() { };
        Thread worker = new Thread(() -> {
            listener.onError(-3, null);
            listener.onAdCached(ad);
        });
        worker.start();
        worker.join();
        assertTrue(calls.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, calls.size());
        assertEquals(-3, calls.get(0).intValue(0));
        assertNotNull(calls.get(0).objectValue(1, String.class));
        assertSame(ad, calls.get(1).objectValue(0, AdEventData.class));
        assertSame(Looper.getMainLooper().getThread(), threads.get(1));
        listener.onCached();
        assertEquals(3, calls.size());
    }
}
