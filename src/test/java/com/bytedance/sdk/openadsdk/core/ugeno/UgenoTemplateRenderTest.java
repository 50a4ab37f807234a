package com.bytedance.sdk.openadsdk.core.ugeno;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.core.ugeno.component.hint.PlaceholderTextView;
import com.bytedance.sdk.openadsdk.core.ugeno.component.text.JoinedTextView;
import com.bytedance.sdk.openadsdk.core.ugeno.component.timer.TimerView;
import com.common.decrypt_string;
import com.xiaomi.ad.mediation.sdk.gt;
import com.xiaomi.ad.mediation.sdk.hc;
import com.xiaomi.ad.mediation.sdk.he;
import com.xiaomi.ad.mediation.sdk.hf;
import com.xiaomi.ad.mediation.sdk.hl;
import com.xiaomi.ad.mediation.sdk.ht;
import com.xiaomi.ad.mediation.sdk.in;
import com.xiaomi.ad.mediation.sdk.is;
import com.xiaomi.ad.mediation.sdk.jc;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The template engine builds ugeno's widgets from layout JSON, binds data and sends events. */
@RunWith(RobolectricTestRunner.class)
public class UgenoTemplateRenderTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private static String t(int... code) {
        return decrypt_string.decrypt(code);
    }

    @Test
    public void layoutBuildsBindsAndClicks() throws Exception {
        in.register("Joined", JoinedTextView.class);
        in.register("Hint", PlaceholderTextView.class);
        JSONObject title = new JSONObject().put("type", "Joined").put("id", "title")
                .put("props", new JSONObject().put(t(48808, 202, 205, 206, 199, 218, 205), "[")
                        .put(t(41594, 27, 28, 14, 31, 8), "]").put("text", "${ad.title}"))
                .put("events", new JSONArray().put(new JSONObject().put("type", 1).put("next", new JSONObject().put("type", 2))));
        JSONObject layout = new JSONObject().put("type", "View").put("id", "root")
                .put("layout", new JSONObject().put("width", "match").put("height", "40")).put("children",
                new JSONArray().put(title).put(new JSONObject().put("type", "Hint").put("id", "hint")
                        .put("layout", new JSONObject().put("width", "match"))));
        in engine = new in(context);
        gt<View> root = engine.a(layout);
        final List<jc> events = new ArrayList<>();
        engine.a(new is() {
            @Override
            public void p(jc event, b trigger, a action) {
                events.add(event);
                if (event.d() != null) trigger.p(event.d());
            }

            @Override
            public void p(gt widget, String name, ht.a args) {
            }
        });
        engine.b(new JSONObject().put("ad", new JSONObject().put("title", "Hello")));

        gt joined = root.e("title");
        assertEquals("[Hello]", ((TextView) joined.o()).getText().toString());
        assertEquals(t(8657, 109602, 110102), ((TextView) root.e("hint").o()).getText().toString());
        assertEquals(-1, root.e("hint").o().getLayoutParams().width);
        assertEquals(2, ((android.view.ViewGroup) root.o()).getChildCount());
        // The root's size for its container comes from its layout.
        assertEquals(-1, root.y());
        assertEquals((int) (40 * context.getResources().getDisplayMetrics().density), root.jz());
        root.e("hint").o().performClick();
        assertEquals(0, events.size());
        joined.o().performClick();
        // The click's event, then the one it chains.
        assertEquals(2, events.size());
        assertSame(joined, events.get(0).a());
        assertEquals(1, events.get(0).b());
        assertEquals(2, events.get(1).b());
        // A type the engine doesn't know builds nothing.
        assertNull(new in(context).a(new JSONObject().put("type", "Nope")));
    }

    @Test
    public void timerShowsItsTargetOnlyAtTheTriggerTick() throws Exception {
        in.register("TimerView", TimerView.class);
        String kind = t(34106, 78, 67, 74, 95);
        JSONArray entries = new JSONArray()
                .put(new JSONObject().put(kind, t(19519, 80, 81, 108, 87, 80, 72))
                        .put(t(55423, 15, 13, 16, 24, 13, 26, 12, 12), 5).put(t(10442, 164, 165, 174, 175, 131, 174), "a"))
                .put(new JSONObject().put(kind, t(19519, 80, 81, 108, 87, 80, 72))
                        .put(t(55423, 15, 13, 16, 24, 13, 26, 12, 12), 90).put(t(10442, 164, 165, 174, 175, 131, 174), "b"));
        JSONObject timer = new JSONObject().put("type", "TimerView").put("id", "timer")
                .put("events", new JSONArray().put(new JSONObject().put("type", 12)
                        .put(t(47601, 144, 146, 133, 152, 158, 159, 130), entries)))
                .put("children", new JSONArray()
                        .put(new JSONObject().put("type", "Text").put("id", "a").put("props", new JSONObject().put("text", "A")))
                        .put(new JSONObject().put("type", "Text").put("id", "b")));
        gt<View> root = new in(context).a(new JSONObject().put("type", "View").put("children", new JSONArray().put(timer)));
        root.e("a").yp(View.GONE);
        root.e("b").yp(View.GONE);
        TimerView timerView = (TimerView) root.e("timer");

        timerView.dispatchTick(4999, 60000);
        assertEquals(View.GONE, root.e("a").o().getVisibility());
        timerView.dispatchTick(5000, 60000);
        assertEquals(View.VISIBLE, root.e("a").o().getVisibility());
        // A trigger past the end fires at the end.
        assertEquals(View.GONE, root.e("b").o().getVisibility());
        timerView.dispatchTick(60000, 60000);
        assertEquals(View.VISIBLE, root.e("b").o().getVisibility());
    }

    @Test
    public void listShowsEachItemThroughItsTemplate() throws Exception {
        android.app.Activity activity = org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup().get();
        JSONObject item = new JSONObject().put("type", "Text").put("props", new JSONObject().put("text", "${t}"));
        gt<View> root = new in(activity).a(new JSONObject().put("type", "List").put("layout", new JSONObject().put("height", "match"))
                .put("props", new JSONObject().put("templates", new JSONObject().put("7", item).toString())));
        he list = (he) (gt) root;
        final List<Object> heard = new ArrayList<>();
        list.a(new he.b() {
            public void p() {
            }

            public void p(int dx, int dy) {
            }

            public void p(androidx.recyclerview.widget.RecyclerView view, int state) {
            }

            public void p(int position, View view, hc shown) {
                heard.add(position + ":" + shown.a().optString("t"));
            }
        });
        list.a(new hf() {
            public void p(gt<View> shown) {
                heard.add(((TextView) shown.o()).getText().toString());
            }

            public void yp(gt<View> gone) {
            }
        });
        list.a(java.util.Arrays.asList(new hc(new JSONObject().put("t", "A"), 7), new hc(new JSONObject().put("t", "B"), 7)));
        activity.setContentView(root.o());
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        android.view.ViewGroup view = (android.view.ViewGroup) root.o();
        assertEquals(2, view.getChildCount());
        view.getChildAt(1).performClick();
        assertEquals("[A, B, 1:B]", heard.toString());
    }

    /** An interaction that keeps the started ones of its kind. */
    public static class Running extends hl {
        static final List<hl> started = new ArrayList<>();

        public Running(Context context) {
            super(context);
        }

        @Override
        public boolean p(Object... args) {
            return false;
        }

        @Override
        public void o() {
            started.add(this);
        }

        @Override
        public void mr() {
            started.remove(this);
        }
    }

    private static JSONObject runningLayout() throws Exception {
        in.registerInteraction("Running", Running.class);
        return new JSONObject().put("type", "View").put("interactions", new JSONArray().put(new JSONObject().put("type", "Running")))
                .put("children", new JSONArray().put(new JSONObject().put("type", "Text").put("id", "t").put("props", new JSONObject().put("text", "${t}"))));
    }

    @Test
    public void aSecondBuildLeavesTheFirstTreeStoppedAndUnbound() throws Exception {
        Running.started.clear();
        in engine = new in(context);
        gt<View> first = engine.a(runningLayout());
        engine.b(new JSONObject().put("t", "A"));
        engine.a(runningLayout());
        engine.b(new JSONObject().put("t", "B"));
        assertEquals(1, Running.started.size());
        assertEquals("A", ((TextView) first.e("t").o()).getText().toString());
    }

    @Test
    public void releaseStopsTheTreesInteractions() throws Exception {
        Running.started.clear();
        in engine = new in(context);
        engine.a(runningLayout());
        engine.b(new JSONObject());
        engine.a();
        assertEquals(0, Running.started.size());
    }
}
