package com.bytedance.sdk.openadsdk.device;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

/**
 * Starts and stops the sensors the page asks for, and keeps the latest gravity and magnetic
 * readings with the rotation matrix and orientation computed from them. The rate is one of
 * SensorManager's SENSOR_DELAY_* values (0 fastest .. 3 normal).
 */
final class SensorHelper {
    static final float[] gyroscopeValues = new float[3];
    static final float[] magneticValues = new float[3];
    static final float[] rotationMatrix = new float[9];
    static final float[] linearAccelValues = new float[3];

    private SensorHelper() {
    }

    private static SensorManager manager(Context context) {
        return (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    private static void register(Context context, SensorEventListener listener, int type, int rate) {
        SensorManager sm = manager(context);
        sm.registerListener(listener, sm.getDefaultSensor(type), rate);
    }

    static void registerAccelerometer(Context context, SensorEventListener listener, int rate) {
        register(context, listener, Sensor.TYPE_ACCELEROMETER, rate);
    }

    static void registerGyroscope(Context context, SensorEventListener listener, int rate) {
        register(context, listener, Sensor.TYPE_GYROSCOPE, rate);
    }

    static void registerLinearAcceleration(Context context, SensorEventListener listener, int rate) {
        register(context, listener, Sensor.TYPE_LINEAR_ACCELERATION, rate);
    }

    static void registerAccelerometerAndMagnetic(Context context, SensorEventListener listener, int rate) {
        register(context, listener, Sensor.TYPE_ACCELEROMETER, rate);
        register(context, listener, Sensor.TYPE_MAGNETIC_FIELD, rate);
    }

    static void unregisterSensorListener(Context context, SensorEventListener listener) {
        if (context != null && listener != null) {
            manager(context).unregisterListener(listener);
        }
    }

    static void vibrate2(Context context, long millis) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (Build.VERSION.SDK_INT >= 26) {
            vibrator.vibrate(VibrationEffect.createOneShot(millis, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            vibrator.vibrate(millis);
        }
    }
}
