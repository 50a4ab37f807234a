/*
 * Takes one accelerometer reading and one magnetic-field reading, then stops listening and hands
 * them to a background task. That task turns the readings into an orientation with SensorStats and
 * stores it as an EventStore event. It then builds a JSON report from RemoteConfig settings,
 * EventStore event counts and histograms, and NetworkMonitor values, and passes the report to the
 * registered callback. Each cycle starts with startListening. listening is cleared when the report
 * task finishes or when the cycle is abandoned. The sample lists are shared between the sensor
 * callback thread and the worker thread.
 */
package com.bytedance.sdk.component.panglearmor.cache;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;

import com.bytedance.sdk.component.thread3.NamedRunnable;
import com.bytedance.sdk.component.thread3.Constants;
import com.bytedance.sdk.component.panglearmor.ContextHolder;
import com.bytedance.sdk.component.diagnostics.NetworkUtils;
import com.bytedance.sdk.component.utils.Logger2;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SensorCollector implements SensorEventListener {
    /**
     * Receives the finished report, or null when building the report threw.
     */
    public interface SensorDataCallback {
        void onReport(JSONObject data);
    }

    /**
     * Volatile so the double-checked locking in getInstance never publishes a partly constructed
     * instance.
     */
    private static volatile SensorCollector sInstance;
    /**
     * Read by the worker only when a report is ready, so a callback set during a cycle still
     * receives that cycle's report.
     */
    private volatile SensorDataCallback callback;
    /**
     * Guards against scheduling the report task twice for one cycle. onSampleCollected sets it,
     * and only a successful startListening clears it.
     */
    private volatile boolean computing = false;

    /**
     * Each list holds at most one value because onSensorChanged adds only while the size is below
     * one. The X, Y and Z lists of one sensor are filled together, so their sizes stay equal.
     */
    private final List<Float> accelX = new ArrayList<>(1);
    private final List<Float> accelY = new ArrayList<>(1);
    private final List<Float> accelZ = new ArrayList<>(1);
    private final List<Float> magX = new ArrayList<>(1);
    private final List<Float> magY = new ArrayList<>(1);
    private final List<Float> magZ = new ArrayList<>(1);

    /**
     * The error codes are bit flags combined with |=; if both sensors are missing, errorFlags
     * becomes 2 | 16 = 18.
     */
    private final int STATUS_OK = 0;
    private final int ERROR_NO_SENSOR_MANAGER = 1;
    private final int ERROR_NO_ACCELEROMETER = 2;
    private final int ERROR_NO_MAGNETOMETER = 16;
    private final int ERROR_REGISTER_FAILED = 32;

    /**
     * Looked up once in the constructor. They stay null if the device lacks the sensor or the
     * lookup throws, and then every startListening fails.
     */
    private Sensor accelerometer = null;
    private Sensor magnetometer = null;

    /**
     * Zero until the first saveOrientation call.
     */
    private long lastCollectTime = 0;
    private volatile boolean listening = false;
    /**
     * Counts every sensor event since the last unregisterSensors call, which replaces it with a
     * fresh counter.
     */
    private volatile AtomicInteger eventCount = new AtomicInteger(0);
    /**
     * Cleared at the start of each startListening, so it describes only the most recent attempt.
     */
    private volatile int errorFlags = STATUS_OK;

    /**
     * Holds the application context's sensors rather than anything tied to the context
     * ContextHolder returned.
     */
    private SensorCollector() {
        Context context = ContextHolder.getContext().getApplicationContext();
        SensorManager sensorManager = (SensorManager) context.getSystemService(decrypt_string.decrypt(new int[] { 60328, 219, 205, 198, 219, 199, 218 }));
        if (sensorManager != null) {
            try {
                accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
                magnetometer = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
            } catch (Exception ignored) {}
        }
    }

    public static SensorCollector getInstance() {
        if (sInstance == null) {
            synchronized (SensorCollector.class) {
                if (sInstance == null) {
                    sInstance = new SensorCollector();
                }
            }
        }
        return sInstance;
    }

    public void setCallback(SensorDataCallback callback) {
        this.callback = callback;
    }

    /**
     * Returns true only when both sensors registered. If a cycle is already running, it returns
     * false after clearing errorFlags and leaves that cycle alone.
     */
    public synchronized boolean startListening() {
        Logger2.debug(decrypt_string.decrypt(new int[] { 61132, 132, 141, 158, 128, 131, 139 }), decrypt_string.decrypt(new int[] { 15281, 195, 212, 214, 216, 194, 197, 212, 195, 226, 212, 223, 194, 222, 195, 194, 145, 212, 223, 197, 212, 195, 159, 159, 159 }));
        errorFlags = STATUS_OK;

        if (listening) {
            Logger2.debug(decrypt_string.decrypt(new int[] { 35925, 29, 20, 7, 25, 26, 18 }), decrypt_string.decrypt(new int[] { 31552, 51, 37, 46, 51, 47, 50, 51, 96, 33, 50, 37, 96, 50, 53, 46, 46, 41, 46, 39, 108, 96, 46, 47, 52, 96, 50, 37, 39, 41, 51, 52, 37, 50, 96, 33, 39, 33, 41, 46 }));
            return false;
        }

        // Returns false here, since the earlier check ensured listening is false.
        if (accelerometer == null || magnetometer == null) {
            errorFlags |= (accelerometer == null ? ERROR_NO_ACCELEROMETER : 0);
            errorFlags |= (magnetometer == null ? ERROR_NO_MAGNETOMETER : 0);
            return listening;
        }

        listening = false;
        Context context = ContextHolder.getContext().getApplicationContext();
        SensorManager sensorManager = (SensorManager) context.getSystemService(decrypt_string.decrypt(new int[] { 7547, 8, 30, 21, 8, 20, 9 }));
        if (sensorManager != null) {
            try {
                // Both sensors use the SENSOR_DELAY_GAME rate with this object as the listener.
                boolean accelResult = sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_GAME);
                boolean magnResult = sensorManager.registerListener(this, magnetometer, SensorManager.SENSOR_DELAY_GAME);
                // If only one registration succeeds, both are unregistered and the samples
                // cleared, so the collector is never left listening to one sensor.
                if (accelResult && magnResult) {
                    listening = true;
                    // Clearing computing here lets the new sample pair schedule a report.
                    computing = false;
                } else {
                    errorFlags |= ERROR_REGISTER_FAILED;
                    unregisterSensors();
                    clearSamples();
                }
            } catch (Exception e) {
                errorFlags |= ERROR_REGISTER_FAILED;
            }
        } else {
            errorFlags |= ERROR_NO_SENSOR_MANAGER;
        }
        return listening;
    }

    private void unregisterSensors() {
        eventCount = new AtomicInteger(0);
        SensorManager sensorManager = (SensorManager) ContextHolder.getContext().getApplicationContext().getSystemService(decrypt_string.decrypt(new int[] { 43886, 29, 11, 0, 29, 1, 28 }));
        if (sensorManager != null) {
            if (accelerometer != null) {
                sensorManager.unregisterListener(this, accelerometer);
            }
            if (magnetometer != null) {
                sensorManager.unregisterListener(this, magnetometer);
            }
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Counted before the type check, so repeat readings and other sensor types also count
        // toward the give-up threshold.
        eventCount.incrementAndGet();
        switch (event.sensor.getType()) {
            case Sensor.TYPE_ACCELEROMETER:
                // Only the first reading is kept. A later reading from the same sensor calls
                // onSampleCollected instead, e.g. accel, accel gives one stored sample and one
                // check.
                if (accelX.size() < 1) {
                    accelX.add(event.values[0]);
                    accelY.add(event.values[1]);
                    accelZ.add(event.values[2]);
                } else {
                    onSampleCollected();
                }
                break;
            case Sensor.TYPE_MAGNETIC_FIELD:
                if (magX.size() < 1) {
                    magX.add(event.values[0]);
                    magY.add(event.values[1]);
                    magZ.add(event.values[2]);
                } else {
                    onSampleCollected();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /**
     * Records the collection time and stores the orientation as an event. It also records the
     * current network type in EventStore.
     */
    private void saveOrientation(float[] orientation) {
        lastCollectTime = System.currentTimeMillis();
        try {
            JSONObject reportData = new JSONObject();
            reportData.put(decrypt_string.decrypt(new int[] { 11949, 217 }), getLastCollectTime());
            // JSONArray(Object) for primitive arrays needs API 19
            if (Build.VERSION.SDK_INT >= 19) {
                // Below API 19 the event carries only the timestamp.
                reportData.put(decrypt_string.decrypt(new int[] { 54495, 169, 190, 179 }), new JSONArray(orientation));
            }
            EventStore.getInstance().addEvent(reportData, decrypt_string.decrypt(new int[] { 22082, 49, 50, 29, 35, 44, 37, 46, 39 }));
            EventStore.getInstance().recordStatus(NetworkUtils.getNetworkType3(ContextHolder.getContext()));
        } catch (JSONException e) {
            // On the worker thread this exception ends the task before the report is built or
            // delivered.
            throw new RuntimeException(e);
        }
    }

    /**
     * Runs on the sensor callback thread and is synchronized on this, the same lock startListening
     * uses.
     */
    private void onSampleCollected() {
        synchronized (this) {
            // Once both sensors have a sample, stop listening and build the report off the sensor thread
            if (!computing && accelX.size() >= 1 && magX.size() >= 1) {
                // Set under the lock before unregistering, so events already queued cannot
                // schedule a second task.
                computing = true;
                unregisterSensors();
                Constants.execute(new NamedRunnable(decrypt_string.decrypt(new int[] { 339, 59, 50, 33 })) {
                    @Override
                    public void run() {
                        // Reads the shared sample lists from the worker thread. They are cleared
                        // only at the end of this task.
                        float[] orientation = SensorStats.averageOrientation(accelX, accelY, accelZ, magX, magY, magZ);
                        saveOrientation(orientation);
                        long timestamp = System.currentTimeMillis();
                        JSONObject reportData = null;
                        try {
                            reportData = new JSONObject();
                            long uploadIntervalSeconds = RemoteConfig.getInstance().getUploadIntervalSeconds();
                            long timeoutSeconds = RemoteConfig.getInstance().getTimeoutSeconds();
                            // Converts milliseconds to whole hours: 7,200,000 ms gives 2, and
                            // anything under an hour gives 0, which is raised to 1.
                            int windowHours = (int) (RemoteConfig.getInstance().getReportIntervalMs() / 1000 / 60 / 60);
                            if (windowHours <= 0) {
                                windowHours = 1;
                            }
                            reportData.put(decrypt_string.decrypt(new int[] { 10997, 148, 143, 156, 152, 128, 129, 157, 170, 128, 155, 156, 129 }), uploadIntervalSeconds);
                            reportData.put(decrypt_string.decrypt(new int[] { 12480, 161, 174, 167, 172, 165, 159, 181, 174, 169, 180 }), timeoutSeconds);
                            // One snapshot serves both the hourly counts and the first histogram
                            // set.
                            LinkedList<JSONObject> events = EventStore.getInstance().getRecentEvents(0);
                            reportData.put(decrypt_string.decrypt(new int[] { 7745, 32, 34, 53, 40, 55, 36 }), Arrays.toString(SensorStats.hourlyCounts(events, windowHours)));
                            // The window is set before NetworkMonitor's hourly arrays are read, so
                            // they use the same hour count as the event counts.
                            NetworkMonitor.getInstance().setWindowHours(windowHours);
                            reportData.put(decrypt_string.decrypt(new int[] { 41531, 72, 88, 73, 94, 94, 85 }), Arrays.toString(NetworkMonitor.getInstance().getRecentHourlyValues()));
                            reportData.put(decrypt_string.decrypt(new int[] { 54476, 162, 169, 184, 187, 163, 190, 167 }), Arrays.toString(NetworkMonitor.getInstance().getHourlyValues()));
                            reportData.put(decrypt_string.decrypt(new int[] { 34321, 98, 100, 97, 97, 126, 99, 101, 78, 127, 116, 101 }), NetworkMonitor.getInstance().refreshNetworkType());
                            reportData.put(decrypt_string.decrypt(new int[] { 50930, 129, 155, 159, 173, 129, 134, 147, 134, 135, 129 }), NetworkMonitor.getInstance().getSimState());
                            // buildHistograms returns at least three arrays, and each is written
                            // under its own key.
                            int[][] histograms = SensorStats.buildHistograms(events, uploadIntervalSeconds, timeoutSeconds);
                            reportData.put(decrypt_string.decrypt(new int[] { 10571, 42, 51 }), Arrays.toString(histograms[0]));
                            reportData.put(decrypt_string.decrypt(new int[] { 40803, 2, 26 }), Arrays.toString(histograms[1]));
                            reportData.put(decrypt_string.decrypt(new int[] { 65320, 73, 82 }), Arrays.toString(histograms[2]));
                            // 3 * 3600 * 1000 = 10,800,000 ms, a three-hour window. The next set
                            // uses 21,600,000 ms, six hours.
                            int[][] h3hr = SensorStats.buildHistograms(EventStore.getInstance().getRecentEvents(3 * 3600 * 1000L), uploadIntervalSeconds, timeoutSeconds);
                            reportData.put(decrypt_string.decrypt(new int[] { 43544, 121, 96, 43 }), Arrays.toString(h3hr[0]));
                            reportData.put(decrypt_string.decrypt(new int[] { 48593, 176, 168, 226 }), Arrays.toString(h3hr[1]));
                            reportData.put(decrypt_string.decrypt(new int[] { 32041, 72, 83, 26 }), Arrays.toString(h3hr[2]));
                            int[][] h6hr = SensorStats.buildHistograms(EventStore.getInstance().getRecentEvents(6 * 3600 * 1000L), uploadIntervalSeconds, timeoutSeconds);
                            reportData.put(decrypt_string.decrypt(new int[] { 24676, 5, 28, 82 }), Arrays.toString(h6hr[0]));
                            reportData.put(decrypt_string.decrypt(new int[] { 24137, 40, 48, 127 }), Arrays.toString(h6hr[1]));
                            reportData.put(decrypt_string.decrypt(new int[] { 22832, 81, 74, 6 }), Arrays.toString(h6hr[2]));
                            reportData.put(decrypt_string.decrypt(new int[] { 28862, 223, 208, 217, 210, 219, 255, 200, 217 }), Arrays.toString(orientation));
                            reportData.put(decrypt_string.decrypt(new int[] { 16659, 103, 122, 126, 118, 96, 103, 114, 126, 99 }), timestamp);
                        } catch (Exception e) {
                            // Any failure sends the callback null rather than a partial report.
                            reportData = null;
                        }
                        if (callback != null) {
                            callback.onReport(reportData);
                        }
                        // Cleared after delivery so the next startListening begins with empty
                        // lists. Until then computing stays true and blocks duplicate scheduling.
                        clearSamples();
                        listening = false;
                    }
                });
            } else if (eventCount.get() > 3) {
                // Give up when events keep arriving but no full sample pair is formed
                unregisterSensors();
                // Reached when readings keep arriving without a pair. Example: four accelerometer
                // events with no magnetic reading makes the count 4, which exceeds 3, so the cycle
                // is abandoned.
                clearSamples();
                listening = false;
            }
        }
    }

    private void clearSamples() {
        accelX.clear();
        accelY.clear();
        accelZ.clear();
        magX.clear();
        magY.clear();
        magZ.clear();
    }

    /**
     * True from a successful registration until the report task ends or the cycle is abandoned.
     */
    public boolean isListening() {
        return listening;
    }

    public long getLastCollectTime() {
        return lastCollectTime;
    }
}
