package com.bytedance.sdk.openadsdk.core.ugeno.touch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.sdk.component.storage.AppContextHolder;
import com.bytedance.sdk.openadsdk.core.activity.base.TTDelegateActivity;
import com.bytedance.sdk.openadsdk.core.config3.AdModel;
import com.bytedance.sdk.openadsdk.core.stats.PlayTimeReporter;
import com.bytedance.sdk.openadsdk.core.ugeno.AdTokenProvider;
import com.bytedance.sdk.openadsdk.core.ugeno.callback.RenderCallback;
import com.common.decrypt_string;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContextImpl;

import java.util.ArrayList;
import java.util.List;

/** A ugeno template rendered for an ad into the page's container by ClickTracker, touched and clicked. */
@RunWith(RobolectricTestRunner.class)
public class ClickTrackerTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final FrameLayout container = new FrameLayout(activity);
    private final List<Object> ends = new ArrayList<>();
    private final RenderCallback listener = new RenderCallback() {
        public void onRenderSuccess(View view) { ends.add(view); }
        public void onRenderFail(int code) { ends.add(code); }
    };

    @Before
    public void host() {
        Context app = RuntimeEnvironment.getApplication();
        AppContextHolder.setContext(app);
        // The screen-size helpers ask for the window service by a hidden name: offer it under that token.
        ShadowContextImpl base = Shadow.extract(((android.app.Application) app).getBaseContext());
        base.setSystemService(decrypt_string.decrypt(new int[]{31227, 140, 146, 149, 159, 148, 140}), app.getSystemService(Context.WINDOW_SERVICE));
    }

    private AdModel ad(String version) throws Exception {
        AdModel ad = new AdModel();
        ad.setCodeId("slot-1");
        ad.setTitle("Ad title");
        ad.setSummary(version);
        ad.setExtraJson(new JSONObject().put("headline", "Big sale"));
        return ad;
    }

    private ClickTracker start(AdModel ad) throws InterruptedException {
        ClickTracker view = new ClickTracker(activity, container, new PlayTimeReporter(ad), ad, "tpl-1", 3, null);
        view.setStatusListener(listener);
        view.startRender();
        // The ad's info is looked up on a worker thread; the view is built on the main thread.
        for (int i = 0; i < 500 && ends.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return view;
    }

    @Test
    public void templateRendersForTheAdAndItsClickActs() throws Exception {
        AdModel ad = ad("v1");
        // The template of the ad's render type, kept as the template fetch keeps it (group, version).
        String group = decrypt_string.decrypt(new int[]{16924, 112, 108, 67}) + ad.getRenderType();
        JSONObject click = new JSONObject().put("type", 1)
                .put(decrypt_string.decrypt(new int[]{8260, 48, 61, 52, 33}), decrypt_string.decrypt(new int[]{41210, 149, 138, 159, 148, 179, 148, 156, 136, 147, 148, 157, 159, 151, 159, 148, 142}));
        JSONObject template = new JSONObject().put("type", "View").put("id", "root")
                .put("layout", new JSONObject().put("width", "200").put("height", "80"))
                .put("children", new JSONArray()
                        .put(new JSONObject().put("type", "Text").put("id", "headline").put("props", new JSONObject().put("text", "${headline}"))
                                .put("events", new JSONArray().put(click)))
                        .put(new JSONObject().put("type", "Text").put("id", decrypt_string.decrypt(new int[]{47148, 74, 64, 115, 79, 67, 89, 66, 88, 115, 72, 67, 91, 66}))
                                .put("props", new JSONObject().put("text", "x"))));
        AdTokenProvider.getInstance().put(group, "v1", template.toString());

        start(ad);
        assertEquals(1, container.getChildCount());
        ViewGroup root = (ViewGroup) container.getChildAt(0);
        assertEquals(root, ends.get(0));
        TextView headline = (TextView) root.getChildAt(0);
        assertEquals("Big sale", headline.getText().toString());

        // A touch on the template hides its close view at once; the touch's end reports the click.
        long now = SystemClock.uptimeMillis();
        headline.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        assertEquals(View.GONE, root.getChildAt(1).getVisibility());
        headline.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));

        // The click event's action opens the ad's page under the template id, with the ad's title.
        headline.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals(TTDelegateActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("tpl-1", opened.getStringExtra("key"));
        assertEquals("Ad title", opened.getStringExtra("title"));
    }

    @Test
    public void renderFailsWithoutTemplateOrPosition() throws Exception {
        // No kept template and no address to fetch one from: -1.
        start(ad("none"));
        assertEquals(-1, ends.get(0));
        assertEquals(0, container.getChildCount());
        // An ad with no position name (no code id) stops before its info is looked up: -4.
        ends.clear();
        AdModel noPosition = ad("v1");
        noPosition.setCodeId("");
        start(noPosition);
        assertEquals(-4, ends.get(0));
        assertTrue(container.getChildCount() == 0);
    }
}
