package com.bytedance.sdk.openadsdk.core.ugeno.touch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.core.ugeno.render3.RenderParams;
import com.xiaomi.ad.mediation.sdk.gt;
import com.xiaomi.ad.mediation.sdk.jc;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** A ugeno view loaded on the main thread, its clicks and touches handed on. */
@RunWith(RobolectricTestRunner.class)
public class TouchInteractionHelperTest {
    private final List<Object> heard = new ArrayList<>();

    private final RenderParams<gt<View>> params = new RenderParams<gt<View>>() {
        @Override
        public void onSuccess(gt<View> result) {
            heard.add(result);
        }

        @Override
        public void onFailure(int code, String message) {
            heard.add(code);
        }
    };

    @Test
    public void loadedViewHandsOnClicksAndTouches() throws Exception {
        TouchInteractionHelper helper = new TouchInteractionHelper(RuntimeEnvironment.getApplication(), null, "slot", 1);
        List<jc> results = new ArrayList<>();
        List<gt> touched = new ArrayList<>();
        helper.setCallback(results::add);
        helper.setTouchListener((widget, event) -> touched.add(widget));
        JSONObject layout = new JSONObject().put("type", "Text").put("props", new JSONObject().put("text", "${title}"))
                .put("events", new JSONArray().put(new JSONObject().put("type", 1)));
        // Off the main thread the load waits for the main looper.
        Thread worker = new Thread(() -> helper.load(layout, jsonOf("title", "Hi"), params));
        worker.start();
        worker.join();
        assertEquals(0, heard.size());
        shadowOf(Looper.getMainLooper()).idle();
        gt<View> root = (gt<View>) heard.get(0);
        assertEquals("Hi", ((TextView) root.o()).getText().toString());
        long now = SystemClock.uptimeMillis();
        root.o().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertSame(root, touched.get(0));
        root.o().performClick();
        assertEquals(1, results.get(0).b());
        // A layout the engine can't build fails with -1.
        helper.load(new JSONObject().put("type", "Nope"), null, params);
        assertEquals(-1, heard.get(1));
        assertNotNull(root);
    }

    private static JSONObject jsonOf(String key, String value) {
        try {
            return new JSONObject().put(key, value);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
