package com.bytedance.sdk.component.utils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * The sensor gesture ({@link x}) under the dynamic renderer's names: type 1 a shake, type 2 a twist;
 * the shake listener hears the type when the gesture is done. Beside it, the readings of the
 * accelerometer (calculation type 0, m/s²) or of the gyroscope (other types, rad/s) go to the
 * sensor-change listener, so a view can follow the device.
 */
public class ShakeSensor extends x {
    /** Hears a finished gesture (its type). */
    public interface OnShakeListener {
        void onShake(int type);
    }

    /** Hears each reading (x, y, z) of the followed sensor. */
    public interface OnSensorChangeListener {
        void onSensorChanged(float x, float y, float z);
    }

    private final SensorManager sensors;
    private int calculationType;
    private OnSensorChangeListener changeListener;
    private final SensorEventListener follower = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            if (changeListener != null) changeListener.onSensorChanged(event.values[0], event.values[1], event.values[2]);
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    public ShakeSensor(Context context, int type, int scene) {
        super(context, type, scene);
        this.sensors = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    /** The shake's threshold in m/s² beyond gravity. */
    public void setShakeValue(float value) {
        p(value);
    }

    /** The least time (ms) between two counted shakes. */
    public void setShakeDuration(int millis) {
        spacingNanos = millis * 1_000_000L;
    }

    /** The twist's angle in degrees. */
    public void setRotateAngle(float degrees) {
        yp(degrees);
    }

    /** The axis a twist is read about (1-3 x, y, z; 0 any). */
    public void setShakeDirection(int direction) {
        axis = direction;
    }

    /** 0: the accelerometer's readings are followed; else the gyroscope's. */
    public void setCalculationType(int type) {
        calculationType = type;
    }

    /** How many shakes finish the gesture. */
    public void setShakeFrequency(int count) {
        p(count);
    }

    /** How many twists finish the gesture. */
    public void setRotateFrequency(int count) {
        yp(count);
    }

    public void setOnShakeListener(final OnShakeListener listener) {
        p(listener == null ? null : new x.p() {
            @Override
            public void p(int type) {
                listener.onShake(type);
            }
        });
    }

    public void setOnSensorChangeListener(OnSensorChangeListener listener) {
        this.changeListener = listener;
    }

    /** Starts the gesture and the followed sensor (nothing of a sensor the device lacks). */
    public void start() {
        p();
        Sensor followed = sensors == null ? null
                : sensors.getDefaultSensor(calculationType == 0 ? Sensor.TYPE_ACCELEROMETER : Sensor.TYPE_GYROSCOPE);
        if (followed != null) sensors.registerListener(follower, followed, SensorManager.SENSOR_DELAY_GAME);
    }

    /** Stops both and forgets what the gesture saw. */
    public void stop() {
        yp();
        if (sensors != null) sensors.unregisterListener(follower);
    }
}
