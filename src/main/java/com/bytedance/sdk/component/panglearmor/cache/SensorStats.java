package com.bytedance.sdk.component.panglearmor.cache;

import android.hardware.SensorManager;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

/** Figures built from the stored samples: mean orientation, counts per hour and histograms. */
class SensorStats {
    private static final long HOUR_MS = 3600 * 1000L;
    /** Keys of a stored sample: its time and its orientation array (see SensorCollector). */
    static final String KEY_TIME = com.common.decrypt_string.decrypt(new int[] { 11949, 217 });
    static final String KEY_ORIENTATION = com.common.decrypt_string.decrypt(new int[] { 54495, 169, 190, 179 });

    private static float mean(List<Float> values) {
        float sum = 0f;
        for (Float v : values) sum += v;
        return values.isEmpty() ? 0f : sum / values.size();
    }

    /** Azimuth, pitch and roll in radians from the mean gravity and magnetic vectors. */
    static float[] averageOrientation(List<Float> ax, List<Float> ay, List<Float> az, List<Float> mx, List<Float> my, List<Float> mz) {
        float[] gravity = {mean(ax), mean(ay), mean(az)};
        float[] geomagnetic = {mean(mx), mean(my), mean(mz)};
        float[] rotation = new float[9];
        float[] orientation = new float[3];
        if (SensorManager.getRotationMatrix(rotation, null, gravity, geomagnetic)) {
            SensorManager.getOrientation(rotation, orientation);
        }
        return orientation;
    }

    /** Samples per clock hour, index 0 the current hour, back windowHours hours. */
    static int[] hourlyCounts(List<JSONObject> events, int windowHours) {
        int[] counts = new int[Math.max(1, windowHours)];
        long currentHour = System.currentTimeMillis() / HOUR_MS;
        for (JSONObject e : events) {
            long age = currentHour - e.optLong(KEY_TIME, 0) / HOUR_MS;
            if (age >= 0 && age < counts.length) counts[(int) age]++;
        }
        return counts;
    }

    /**
     * One histogram per orientation axis over [-pi, pi] with bins bins. A sample less than
     * sameSeconds after the last counted one is taken as the same sample and skipped.
     */
    static int[][] buildHistograms(List<JSONObject> events, long bins, long sameSeconds) {
        int n = (int) Math.max(1, Math.min(bins, 360));
        int[][] rows = new int[3][n];
        long lastCounted = Long.MIN_VALUE;
        for (JSONObject e : events) {
            JSONArray o = e.optJSONArray(KEY_ORIENTATION);
            long ts = e.optLong(KEY_TIME, 0);
            if (o == null || o.length() < 3 || (lastCounted != Long.MIN_VALUE && ts - lastCounted < sameSeconds * 1000)) {
                continue;
            }
            lastCounted = ts;
            for (int axis = 0; axis < 3; axis++) {
                double v = o.optDouble(axis, 0);
                int bin = (int) Math.floor((v + Math.PI) / (2 * Math.PI) * n);
                rows[axis][Math.max(0, Math.min(n - 1, bin))]++;
            }
        }
        return rows;
    }
}
