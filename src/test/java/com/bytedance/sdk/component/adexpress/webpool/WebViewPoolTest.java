package com.bytedance.sdk.component.adexpress.webpool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.bytedance.sdk.component.widget.SSWebView;
import com.common.decrypt_string;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WebViewPoolTest {
    private final WebViewPool pool = WebViewPool.getInstance();

    private SSWebView web() {
        return new SSWebView(RuntimeEnvironment.getApplication());
    }

    @Before
    public void setUp() {
        pool.clearPools();
    }

    @Test
    public void releasedWebViewIsResetAndObtainedAgain() {
        assertNull(pool.obtain(RuntimeEnvironment.getApplication(), "feed"));
        SSWebView view = web();
        List<String> got = new ArrayList<>();
        pool.bindCallback(view, got::add);
        // The binding is the page's JS interface under its (hidden) name.
        String name = decrypt_string.decrypt(new int[]{27975, 20, 3, 12, 24, 14, 9, 13, 2, 4, 19, 24, 0, 11, 8, 5, 6, 11});
        ClientBinding binding = (ClientBinding) shadowOf(view).getJavascriptInterface(name);
        binding.postMessage("hi");
        view.getSettings().setJavaScriptEnabled(false);
        pool.release(view);
        assertEquals(1, pool.getPoolSize());
        // Unbinding clears the callback, so the old page's messages go nowhere.
        binding.postMessage("late");
        assertEquals("[hi]", got.toString());
        assertTrue(view.getSettings().getJavaScriptEnabled());
        assertSame(view, pool.obtain(RuntimeEnvironment.getApplication(), "feed"));
        pool.recycle(view);
        assertEquals(1, pool.getSpareSize());
        assertSame(view, pool.obtainSpare(RuntimeEnvironment.getApplication(), "feed"));
    }

    @Test
    public void poolIsBoundedAndClearDestroysAll() {
        List<SSWebView> views = new ArrayList<>();
        for (int i = 0; i < 11; i++) {
            SSWebView v = web();
            views.add(v);
            pool.recycleToPool(v);
        }
        assertEquals(10, pool.getPoolSize());
        assertTrue(shadowOf(views.get(10)).wasDestroyCalled());
        pool.clearPools();
        assertEquals(0, pool.getTotalSize());
        assertTrue(shadowOf(views.get(0)).wasDestroyCalled());
    }

    @Test
    public void jsBridgeTargetCanBeSwappedAndRemoved() {
        SSWebView view = web();
        List<String> first = new ArrayList<>();
        List<String> second = new ArrayList<>();
        pool.addJsBridge(view, first::add, "bridge");
        JsBridgeHolder holder = (JsBridgeHolder) shadowOf(view).getJavascriptInterface("bridge");
        holder.invokeMethod("a");
        pool.addJsBridge(view, second::add, "bridge");
        holder.invokeMethod("b");
        pool.removeJsBridge(view, "bridge");
        holder.invokeMethod("c");
        assertEquals("[a]", first.toString());
        assertEquals("[b]", second.toString());
        assertNull(shadowOf(view).getJavascriptInterface("bridge"));
        assertFalse(pool.destroyView(null));
    }
}
