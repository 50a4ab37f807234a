package com.bytedance.sdk.openadsdk.core.ugeno.render;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.sdk.component.adexpress.render.RenderListener;
import com.bytedance.sdk.component.adexpress.render.RenderResult;
import com.bytedance.sdk.openadsdk.core.config3.AdModel;
import com.bytedance.sdk.openadsdk.core.config3.AdResponse;
import com.common.decrypt_string;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContextImpl;

import java.util.ArrayList;
import java.util.List;

/** A dynamic template rendered by DynamicViewController: the view tree, its clicks and chained actions, the render's failures. */
@RunWith(RobolectricTestRunner.class)
public class DynamicViewControllerTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final List<String> bus = new ArrayList<>();
    private final List<Object> ends = new ArrayList<>();

    @Before
    public void windowUnderItsHiddenName() {
        // The screen-size helpers ask for the window service by a hidden name: offer it under that token.
        ShadowContextImpl base = Shadow.extract(((android.app.Application) context).getBaseContext());
        base.setSystemService(decrypt_string.decrypt(new int[]{31227, 140, 146, 149, 159, 148, 140}), context.getSystemService(Context.WINDOW_SERVICE));
    }

    /** The caller's side: its template, data and event bus, and a listener that records the render's end. */
    private RenderContext holder(final JSONObject template, final JSONObject data) {
        return new RenderContext() {
            public JSONObject getTemplateJson() { return template; }
            public JSONObject getDataJson() { return data; }
            public int getSensorScene() { return 0; }
            public EventBus getEventBus() {
                return new EventBus() {
                    public void reset() { bus.add("reset"); }
                    public void bindEvents() { bus.add("bind"); }
                    public void createEffects() { bus.add("effects"); }
                };
            }
        };
    }

    private final RenderListener listener = new RenderListener() {
        public float getExpectWidth() { return 300; }
        public float getExpectHeight() { return 100; }
        public void onRenderSuccess(View view, RenderResult result) { ends.add(view); ends.add(result); }
        public void onRenderFail(int code, String message) { ends.add(code); }
    };

    private static JSONObject template(String rootType) throws Exception {
        // A click on the title fires its action, then the action chained after it: hide the badge.
        JSONObject hide = new JSONObject().put("type", 10)
                .put(decrypt_string.decrypt(new int[]{55261, 169, 164, 173, 184}), decrypt_string.decrypt(new int[]{25979, 20, 21, 63, 18, 8, 22, 18, 8, 8}))
                .put(decrypt_string.decrypt(new int[]{30473, 103, 102, 109, 108, 64, 109}), "badge");
        return new JSONObject().put("type", rootType).put("id", "root")
                .put("layout", new JSONObject().put("width", "100").put("height", "40"))
                .put("children", new JSONArray()
                        .put(new JSONObject().put("type", "Text").put("id", "title").put("props", new JSONObject().put("text", "${ad.title}"))
                                .put("events", new JSONArray().put(new JSONObject().put("type", 1).put("next", hide))))
                        .put(new JSONObject().put("type", "Text").put("id", "badge").put("props", new JSONObject().put("text", "new"))));
    }

    @Test
    public void rendersTheTemplateAndHandsOnItsClickWithTheTouch() throws Exception {
        JSONObject data = new JSONObject().put("ad", new JSONObject().put("title", "Hello"));
        DynamicViewController controller = new DynamicViewController(context, new AdModel(), holder(template("View"), data), new FrameLayout(context));
        final List<Object> clicks = new ArrayList<>();
        controller.setRenderListener((view, materialType, click) -> { clicks.add(view); clicks.add(materialType); clicks.add(click); });

        controller.render(listener);

        assertEquals(List.of("reset", "bind", "effects"), bus);
        ViewGroup container = (ViewGroup) ends.get(0);
        assertSame(controller.getRenderView(), container);
        assertEquals(300.0, ((RenderResult) ends.get(1)).getWidth(), 0);
        ViewGroup root = (ViewGroup) container.getChildAt(0);
        TextView title = (TextView) root.getChildAt(0);
        View badge = root.getChildAt(1);
        assertEquals("Hello", title.getText().toString());

        long now = SystemClock.uptimeMillis();
        title.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 12f, 7f, 0));
        title.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 12f, 7f, 0));
        title.performClick();

        assertSame(title, clicks.get(0));
        assertEquals(0, clicks.get(1));
        AdResponse.Builder click = ((AdResponse) clicks.get(2)).getClickInfo();
        assertEquals(12, click.getDownX());
        assertEquals(7, click.getDownY());
        assertNotNull(click.getExtraJson());
        // The chained action hid the badge.
        assertEquals(View.GONE, badge.getVisibility());
    }

    @Test
    public void failsWithoutDataWithAnUnknownRootAndAfterTheRenderWasEnded() throws Exception {
        JSONObject data = new JSONObject();
        new DynamicViewController(context, new AdModel(), holder(template("View"), null), null).render(listener);
        new DynamicViewController(context, new AdModel(), holder(template("Nope"), data), null).render(listener);
        DynamicViewController ended = new DynamicViewController(context, new AdModel(), holder(template("View"), data), null);
        ended.setRenderFinished(true);
        ended.render(listener);
        assertEquals(List.of(133, 138, 137), ends);
    }

    @Test
    public void countdownTextGoesToTheTemplatesCountdownAndLabel() throws Exception {
        String countdown = decrypt_string.decrypt(new int[]{8228, 71, 75, 81, 74, 80, 123, 64, 75, 83, 74});
        String label = decrypt_string.decrypt(new int[]{48901, 118, 110, 108, 117});
        JSONObject template = new JSONObject().put("type", "View").put("children", new JSONArray()
                .put(new JSONObject().put("type", "Text").put("id", countdown))
                .put(new JSONObject().put("type", "Text").put("id", label)));
        DynamicViewController controller = new DynamicViewController(context, new AdModel(), holder(template, new JSONObject()), null);
        controller.render(listener);
        ViewGroup root = (ViewGroup) ((ViewGroup) controller.getRenderView()).getChildAt(0);
        TextView countdownView = (TextView) root.getChildAt(0);
        TextView labelView = (TextView) root.getChildAt(1);

        controller.onTextUpdate("5", 5, 0, false);
        assertEquals("5" + decrypt_string.decrypt(new int[]{37389, 126, 45}), countdownView.getText().toString());
        assertEquals(decrypt_string.decrypt(new int[]{62776, 68, 24, 96459, 97023}), labelView.getText().toString());
        // Finished: the countdown goes, the label says so.
        controller.onTextUpdate("0", 0, 0, true);
        assertEquals(View.GONE, countdownView.getVisibility());
        assertEquals(decrypt_string.decrypt(new int[]{15991, 111492, 111024}), labelView.getText().toString());
    }

    @Test
    public void aShakeActionClicksOnceTheDeviceTurns() throws Exception {
        com.bytedance.sdk.component.storage.AppContextHolder.setContext(context);
        android.hardware.SensorManager sensors = (android.hardware.SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        org.robolectric.shadows.ShadowSensorManager shadowSensors = org.robolectric.Shadows.shadowOf(sensors);
        shadowSensors.addSensor(org.robolectric.shadows.ShadowSensor.newInstance(android.hardware.Sensor.TYPE_GYROSCOPE));
        // A click on the title arms the chained shake action.
        JSONObject shake = new JSONObject().put("type", 18);
        JSONObject template = new JSONObject().put("type", "View").put("children", new JSONArray()
                .put(new JSONObject().put("type", "Text").put("id", "title")
                        .put("events", new JSONArray().put(new JSONObject().put("type", 1).put("next", shake)))));
        DynamicViewController controller = new DynamicViewController(context, new AdModel(), holder(template, new JSONObject()), new FrameLayout(context));
        final List<AdResponse> clicks = new ArrayList<>();
        controller.setRenderListener((view, materialType, click) -> clicks.add(click));
        controller.render(listener);
        ((ViewGroup) ((ViewGroup) controller.getRenderView()).getChildAt(0)).getChildAt(0).performClick();
        assertEquals(1, clicks.size());

        android.hardware.Sensor gyroscope = sensors.getDefaultSensor(android.hardware.Sensor.TYPE_GYROSCOPE);
        shadowSensors.sendSensorEventToListeners(org.robolectric.shadows.SensorEventBuilder.newBuilder()
                .setSensor(gyroscope).setValues(new float[]{2f, 0f, 0f}).setTimestamp(1_000_000_000L).build());

        assertEquals(2, clicks.size());
        String shakeKey = decrypt_string.decrypt(new int[]{64361, 10, 6, 7, 31, 12, 27, 29, 40, 10, 29, 0, 6, 7, 61, 16, 25, 12});
        assertEquals(2, clicks.get(1).getClickInfo().getExtraJson().getInt(shakeKey));
        assertEquals(false, clicks.get(0).getClickInfo().getExtraJson().has(shakeKey));
    }

    @Test
    public void aDelayedClickWaitsUntilTheAdIsOnTheScreen() throws Exception {
        JSONObject template = new JSONObject().put("type", "View").put("children", new JSONArray()
                .put(new JSONObject().put("type", "Text").put("id", "title").put("props", new JSONObject().put("text", "Go"))
                        .put("events", new JSONArray().put(new JSONObject().put("type", 1).put("next", new JSONObject().put("type", 3))))));
        FrameLayout parent = new FrameLayout(context);
        DynamicViewController controller = new DynamicViewController(context, new AdModel(), holder(template, new JSONObject()), parent);
        final List<AdResponse> clicks = new ArrayList<>();
        controller.setRenderListener((view, materialType, click) -> clicks.add(click));
        controller.render(listener);
        parent.addView(controller.getRenderView());
        ((ViewGroup) ((ViewGroup) controller.getRenderView()).getChildAt(0)).getChildAt(0).performClick();
        assertEquals(1, clicks.size());

        android.app.Activity activity = org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup().get();
        activity.setContentView(parent);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();

        assertEquals(2, clicks.size());
        String delayKey = decrypt_string.decrypt(new int[]{64361, 10, 6, 7, 31, 12, 27, 29, 40, 10, 29, 0, 6, 7, 61, 16, 25, 12});
        assertEquals(1, clicks.get(1).getClickInfo().getExtraJson().getInt(delayKey));
    }

    @Test
    public void theTemplatesVideoTellsItsSoundStateToTheController() throws Exception {
        JSONObject template = new JSONObject().put("type", "View").put("children", new JSONArray()
                .put(new JSONObject().put("type", "Video").put("id", "video")));
        final List<Boolean> mutes = new ArrayList<>();
        DynamicViewController controller = new DynamicViewController(context, new AdModel(), holder(template, new JSONObject()), null) {
            @Override
            public void setSoundMute(boolean isMute) {
                mutes.add(isMute);
            }
        };
        controller.render(listener);
        com.bytedance.sdk.openadsdk.core.ugeno.component.video.VideoComponent video =
                (com.bytedance.sdk.openadsdk.core.ugeno.component.video.VideoComponent) (Object) controller.rootNode.findWidget("video");
        video.setSoundOn(false);
        video.setSoundOn(true);
        assertEquals(List.of(true, false), mutes);
    }
}
