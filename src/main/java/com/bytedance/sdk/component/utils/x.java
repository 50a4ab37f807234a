package com.bytedance.sdk.component.utils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.common.decrypt_string;

import org.json.JSONObject;

/**
 * A gesture of the template widgets read from the device's sensors: type 1 a shake (the
 * acceleration beyond gravity passes a threshold in m/s²), type 2 a twist (the device turns past an
 * angle in degrees, from the gyroscope). A gesture counts once it has been seen the required number
 * of times (shakes at least 300 ms apart); the listener then hears the type. The SDK settings are handed in but not read here.
 */
public class x implements SensorEventListener {
    /** Hears a finished gesture. */
    public interface p {
        void p(int type);
    }

    private final SensorManager manager;
    private final int type;
    private float shakeThreshold = 15f;
    private int shakeCount = 1;
    private float twistAngle = 45f;
    private int twistCount = 1;
    private int seen;
    private float angle;
    private long lastNanos;
    private p listener;
    /** Shakes closer than this to a counted one count no more. */
    protected long spacingNanos = 300_000_000L;
    /** The axis a twist is read about: 1-3 for x, y, z; 0 the fastest of them. */
    protected int axis;

    public x(Context context, int type, Object settings) {
        this.manager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        this.type = type;
    }

    /** The shake's threshold in m/s² beyond gravity. */
    public void p(float threshold) {
        shakeThreshold = threshold;
    }

    /** How many shakes finish the gesture. */
    public void p(int count) {
        shakeCount = Math.max(1, count);
    }

    /** Shake settings: threshold and count where given, under the keys of the type 1 widget's data. */
    public void e(JSONObject settings) {
        shakeThreshold = (float) settings.optDouble(decrypt_string.decrypt(new int[]{4313, 170, 177, 184, 178, 188, 134, 175, 184, 181,
                172, 188}), shakeThreshold);
        p(settings.optInt(decrypt_string.decrypt(new int[]{47979, 8, 10, 7, 8, 30, 7, 10, 31, 2, 4, 5, 52, 6,
                14, 31, 3, 4, 15}), shakeCount));
    }

    /** The twist's angle in degrees. */
    public void yp(float degrees) {
        twistAngle = degrees;
    }

    /** How many twists finish the gesture. */
    public void yp(int count) {
        twistCount = Math.max(1, count);
    }

    /** Twist settings: angle and count where given, under the keys of the type 2 widget's data. */
    public void p(JSONObject settings) {
        twistAngle = (float) settings.optDouble(decrypt_string.decrypt(new int[]{56352, 82, 79, 84, 65, 84, 73, 79, 78, 127, 65, 78,
                71, 76, 69}), twistAngle);
        yp(settings.optInt(decrypt_string.decrypt(new int[]{64717, 174, 172, 161, 174, 184, 161, 172, 185, 164,
                162, 163, 146, 160, 168, 185, 165, 162, 169, 146, 185, 186, 164, 190, 185}), twistCount));
    }

    /** Twist settings given a second time (the later values win). */
    public void yp(JSONObject settings) {
        p(settings);
    }

    public void p(p listener) {
        this.listener = listener;
    }

    /** Starts reading the sensor (nothing when the device has none). */
    public void p() {
        Sensor sensor = manager == null ? null
                : manager.getDefaultSensor(type == 1 ? Sensor.TYPE_ACCELEROMETER : Sensor.TYPE_GYROSCOPE);
        if (sensor != null) manager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
    }

    /** Stops reading and forgets what was seen. */
    public void yp() {
        if (manager != null) manager.unregisterListener(this);
        seen = 0;
        angle = 0;
        lastNanos = 0;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float[] v = event.values;
        if (type == 1) {
            double force = Math.sqrt(v[0] * v[0] + v[1] * v[1] + v[2] * v[2]) - SensorManager.GRAVITY_EARTH;
            // One shake gives many readings: those within the spacing (300 ms) of a counted one count no more.
            if (force > shakeThreshold && (lastNanos == 0 || event.timestamp - lastNanos > spacingNanos)) {
                lastNanos = event.timestamp;
                if (++seen >= shakeCount) finish();
            }
        } else {
            if (lastNanos != 0) {
                float fastest = axis >= 1 && axis <= 3 ? Math.abs(v[axis - 1])
                        : Math.max(Math.abs(v[0]), Math.max(Math.abs(v[1]), Math.abs(v[2])));
                angle += (float) Math.toDegrees(fastest * (event.timestamp - lastNanos) / 1e9);
            }
            lastNanos = event.timestamp;
            if (angle >= twistAngle) {
                angle = 0;
                if (++seen >= twistCount) finish();
            }
        }
    }

    private void finish() {
        seen = 0;
        if (listener != null) listener.p(type);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
