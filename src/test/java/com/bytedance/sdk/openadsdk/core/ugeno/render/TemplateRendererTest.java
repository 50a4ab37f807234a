package com.bytedance.sdk.openadsdk.core.ugeno.render;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.sdk.component.adexpress.yp.av;
import com.bytedance.sdk.component.adexpress.yp.ck;
import com.bytedance.sdk.openadsdk.core.config3.AdModel;
import com.bytedance.sdk.openadsdk.core.config3.AdResponse;
import com.bytedance.sdk.openadsdk.core.ugeno.component.hint.PlaceholderTextView;
import com.bytedance.sdk.openadsdk.core.ugeno.component.text.JoinedTextView;
import com.bytedance.sdk.openadsdk.core.util.SdkUtils2;
import com.common.decrypt_string;
import com.xiaomi.ad.mediation.sdk.gt;
import com.xiaomi.ad.mediation.sdk.ht;
import com.xiaomi.ad.mediation.sdk.in;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** render/TemplateRenderer: the template under the render's root JSON built and bound, its countdown, its clicks with the touch. */
@RunWith(RobolectricTestRunner.class)
public class TemplateRendererTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final List<String> bus = new ArrayList<>();

    private static String t(int... code) {
        return decrypt_string.decrypt(code);
    }

    /** The caller's render context: the root JSON holding the template, and the event bus. */
    private p renderContext(final JSONObject root) {
        return new p() {
            public JSONObject e() { return root; }
            public a dj() {
                return new a() {
                    public void yp() { bus.add("bind"); }
                    public void e() { bus.add("effects"); }
                };
            }
            public Object a() { return 1; }
            public Object se() { return 2; }
            public Object wo() { return 3; }
            public Object g() { return 4; }
            public Object is() { return 5; }
            public Object nb() { return 6; }
            public Object pm() { return 7; }
            public Object uu() { return 8; }
            public Object x() { return 9; }
        };
    }

    @Test
    public void rendersTheTemplateRunsItsCountdownAndHandsOnClicks() throws Exception {
        in.register("Joined", JoinedTextView.class);
        in.register("Hint", PlaceholderTextView.class);
        AdModel ad = new AdModel();
        // The countdown's widgets are looked up by ids that depend on the ad's type name.
        boolean first = TextUtils.equals(SdkUtils2.getTypeName(ad), t(643, 241, 230, 244, 226, 241, 231, 230, 231, 220, 245, 234, 231, 230, 236));
        String textId = first ? t(21651, 193, 197, 208, 252, 230, 253, 231, 247, 252, 228, 253) : t(64183, 241, 225, 244, 216, 194, 217, 195, 211, 216, 192, 217);
        String hintId = first ? t(61906, 128, 132, 129, 185, 187, 162) : t(24352, 102, 118, 115, 75, 73, 80);
        JSONObject template = new JSONObject().put("type", "View").put("children", new JSONArray()
                .put(new JSONObject().put("type", "Joined").put("id", textId))
                .put(new JSONObject().put("type", "Hint").put("id", hintId).put("props", new JSONObject().put("text", "${title}"))));
        JSONObject root = new JSONObject().put(t(61915, 163, 143, 190, 182, 171, 183, 186, 175, 190), template).put("title", "Skip");
        TemplateRenderer renderer = new TemplateRenderer(context, ad, renderContext(root), new FrameLayout(context));
        final List<Object> out = new ArrayList<>();
        renderer.setRenderListener((view, type, click) -> { out.add(type); out.add(click); });

        renderer.p(new av() {
            public void p(View view, ck info) { out.add(view); }
            public void p(int code, String message) { out.add(code); }
        });

        assertEquals(List.of("bind", "effects"), bus);
        android.view.ViewGroup tree = (android.view.ViewGroup) out.remove(0);
        TextView text = (TextView) tree.getChildAt(0);
        TextView hint = (TextView) tree.getChildAt(1);
        assertEquals("Skip", hint.getText().toString());
        hint.setVisibility(View.GONE);
        renderer.p("3", 2, 3, false);
        assertTrue(text.getText().toString().contains("3"));
        renderer.p("x", 5, 0, true);
        assertEquals(View.GONE, text.getVisibility());
        assertEquals(View.VISIBLE, hint.getVisibility());

        // A touch on the tree, then a click event of one of the named action types.
        long now = SystemClock.uptimeMillis();
        hint.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 40f, 8f, 0));
        gt hintNode = renderer.e_3.ut(hintId);
        renderer.p(hintNode, "tap", new ht.a(new JSONObject().put("type", t(45287, 148, 140, 142, 151))));
        assertEquals(6, out.get(0));
        assertEquals(40, ((AdResponse) out.get(1)).getClickInfo().getDownX());
        // A click of the two deferred kinds waits until the ad view is on the screen: not yet.
        renderer.p(hintNode, t(18662, 149, 142, 135, 141, 131), new ht.a(new JSONObject().put("type", t(45287, 148, 140, 142, 151))));
        assertEquals(2, out.size());
        assertSame(hintNode.o(), hint);
    }
}
