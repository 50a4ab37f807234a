package com.bytedance.sdk.openadsdk.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SensorJsBridgeTest {
    private final List<String> calls = new ArrayList<>();
    private final Context context = RuntimeEnvironment.getApplication();

    /** The page's host as the SDK hands it in: every query answers, every action is recorded. */
    private WebHost host() {
        return (WebHost) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{WebHost.class},
                (proxy, method, args) -> {
                    calls.add(method.getName());
                    Class<?> type = method.getReturnType();
                    if (type == Context.class) return context;
                    if (type == JSONObject.class) return new JSONObject();
                    if (type == boolean.class) return true;
                    if (type == String.class) return "v";
                    if (type == java.util.Map.class) return Collections.singletonMap("k", "v");
                    return null; // no native player behind this page
                });
    }

    /** Job: every page API answers; a sensor the page starts pushes its readings to the page. */
    @Test
    public void dispatchAnswersEveryApiAndPushesSensorEvents() throws Exception {
        SensorManager sm = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        ShadowSensorManager shadow = shadowOf(sm);
        shadow.addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        WebHost host = host(); // the bridge holds its host only weakly
        SensorJsBridge bridge = new SensorJsBridge(host);

        JSONObject unknown = bridge.dispatch("no such api", null);
        assertEquals(-1, unknown.getInt(unknown.keys().next()));
        assertTrue(bridge.getHandlerNames().size() > 40);
        boolean pushed = false;
        for (String api : new ArrayList<>(bridge.getHandlerNames())) {
            assertNotNull(api, bridge.dispatch(api, new JSONObject()));
            if (!pushed && !shadow.getListeners().isEmpty()) {
                SensorEvent event = SensorEventBuilder.newBuilder()
                        .setSensor(sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER))
                        .setValues(new float[]{1f, 2f, 3f}).build();
                calls.clear();
                shadow.sendSensorEventToListeners(event);
                pushed = calls.contains("sendEvent");
            }
        }
        assertTrue(pushed);
        bridge.registerSensors();
        assertTrue(shadow.getListeners().isEmpty());
        assertNotNull(host);
    }
}
