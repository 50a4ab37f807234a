package com.bytedance.sdk.openadsdk.core.ugeno.progress;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;

import com.common.decrypt_string;
import com.xiaomi.ad.mediation.sdk.gt;
import com.xiaomi.ad.mediation.sdk.ht;
import com.xiaomi.ad.mediation.sdk.in;
import com.xiaomi.ad.mediation.sdk.is;
import com.xiaomi.ad.mediation.sdk.jc;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.util.ArrayList;
import java.util.List;

/** Shake and twist widgets of a template: set up from bound data, finished by the sensors. */
@RunWith(RobolectricTestRunner.class)
public class ProgressWidgetTest {
    private final List<String> finished = new ArrayList<>();

    private Sensor sensor;

    private ShadowSensorManager render(Activity activity, String kind, int sensorType, JSONObject data) throws Exception {
        in.registerInteraction(kind, "Shake".equals(kind) ? ProgressWidgetType1.class : ProgressWidgetType2.class);
        JSONObject layout = new JSONObject().put("type", "View").put("interactions",
                new JSONArray().put(new JSONObject().put("type", kind).put("name", kind + "ed").put("event", "Shake".equals(kind) ? 1 : 2)));
        in engine = new in(activity);
        gt<View> root = engine.a(layout);
        activity.setContentView(root.o());
        engine.a(new is() {
            @Override
            public void p(jc event, b trigger, a action) {
            }

            @Override
            public void p(gt widget, String name, ht.a args) {
                finished.add(name + args.p.optInt("type"));
            }
        });
        ShadowSensorManager sensors = shadowOf((SensorManager) activity.getSystemService(Context.SENSOR_SERVICE));
        sensor = ShadowSensor.newInstance(sensorType);
        sensors.addSensor(sensor);
        engine.b(data);
        return sensors;
    }

    private void send(ShadowSensorManager sensors, long millis, float... values) {
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(sensor).setValues(values)
                .setTimestamp(millis * 1_000_000L).build());
    }

    @Test
    public void shakesBeyondTheBoundThresholdFinishTheShakeWidget() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShadowSensorManager sensors = render(activity, "Shake", Sensor.TYPE_ACCELEROMETER, new JSONObject()
                .put(decrypt_string.decrypt(new int[]{4313, 170, 177, 184, 178, 188, 134, 175, 184, 181, 172, 188}), 5)
                .put(decrypt_string.decrypt(new int[]{47979, 8, 10, 7, 8, 30, 7, 10, 31, 2, 4, 5, 52, 6, 14, 31, 3, 4, 15}), 2));
        send(sensors, 1000, 0, 0, 9.8f + 6);
        send(sensors, 1100, 0, 0, 9.8f + 6); // the same shake
        send(sensors, 1500, 0, 0, 9.8f + 3); // too weak
        assertEquals(0, finished.size());
        send(sensors, 2000, 0, 0, 9.8f + 6);
        assertEquals("[Shakeed1]", finished.toString());
    }

    @Test
    public void turningPastTheBoundAngleFinishesTheTwistWidget() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShadowSensorManager sensors = render(activity, "Twist", Sensor.TYPE_GYROSCOPE, new JSONObject()
                .put(decrypt_string.decrypt(new int[]{56352, 82, 79, 84, 65, 84, 73, 79, 78, 127, 65, 78, 71, 76, 69}), 90));
        send(sensors, 1000, 0, 1, 0);
        send(sensors, 2000, 0, 1, 0); // about 57 degrees
        assertEquals(0, finished.size());
        send(sensors, 2600, 0, 1, 0); // about 92 degrees
        assertEquals("[Twisted2]", finished.toString());
    }
}
