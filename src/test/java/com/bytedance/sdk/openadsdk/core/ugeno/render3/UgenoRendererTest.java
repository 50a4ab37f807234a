package com.bytedance.sdk.openadsdk.core.ugeno.render3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.core.config3.AdModel;
import com.bytedance.sdk.openadsdk.core.stats.PlayTimeReporter;
import com.xiaomi.ad.mediation.sdk.gt;
import com.xiaomi.ad.mediation.sdk.hc;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Job: a template tree rendered by UgenoRenderer on the main thread, its result to the caller. */
@RunWith(RobolectricTestRunner.class)
public class UgenoRendererTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final List<Object> ends = new ArrayList<>();
    private final RenderParams<gt<View>> params = new RenderParams<gt<View>>() {
        public void onSuccess(gt<View> result) { ends.add(result); }
        public void onFailure(int code, String message) { ends.add(code); }
    };

    @Test
    public void rendersTheTreeWithItsTemplatesAndFailsWithoutThem() throws Exception {
        AdModel ad = new AdModel();
        JSONObject tree = new JSONObject().put("type", "View").put("children", new JSONArray()
                .put(new JSONObject().put("type", "Text").put("id", "cta").put("props", new JSONObject().put("text", "Open"))));
        UgenoRenderer renderer = new UgenoRenderer(context, new PlayTimeReporter(ad), ad, "slot", 0);
        renderer.loadWithData(tree, Collections.singletonList(new hc(new JSONObject().put("id", 7), 7)), params);
        ViewGroup root = (ViewGroup) ((gt<View>) ends.get(0)).getView();
        assertEquals("Open", ((TextView) root.getChildAt(0)).getText().toString());

        renderer.loadWithData(tree, Collections.<hc>emptyList(), params);
        assertEquals(-1, ends.get(1));
    }
}
