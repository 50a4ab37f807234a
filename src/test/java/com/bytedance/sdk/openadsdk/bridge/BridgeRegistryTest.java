package com.bytedance.sdk.openadsdk.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.TTC;
import com.bytedance.sdk.openadsdk.TTM;
import com.common.decrypt_string;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BridgeRegistryTest {
    /** Role token of the method table (the one BridgeRegistry compares against). */
    @TTC("x24cd6b7114685033")
    public static class Host {
        @TTM(7)
        private String echo(String s) {
            return "got " + s;
        }

        @TTM(8)
        public String fail() {
            throw new IllegalStateException();
        }
    }

    /** Job: an annotated host object becomes the shared invoker, its @TTM methods callable by key. */
    @Test
    public void registerFillsTheSharedInvoker() {
        Logger2.openDebug();
        ConfigBridge.sharedInvoker = null;
        BridgeRegistry.register(new Host());
        Invoker invoker = ConfigBridge.sharedInvoker;
        assertEquals("got a", invoker.call(7, "a"));
        // a failing method and an unknown key both come back as null
        assertNull(invoker.call(8));
        assertNull(invoker.call(9, "a"));
        // only the served name hands the invoker out
        assertSame(invoker, BridgeRegistry.getInvoker(decrypt_string.decrypt(new int[]{64346, 52, 63, 46})));
        assertNull(BridgeRegistry.getInvoker("other"));
        // an object without the annotation is only logged
        BridgeRegistry.register(new Object());
        assertSame(invoker, ConfigBridge.sharedInvoker);
    }
}
