package com.ss.android.socialbase.downloader.util;

import java.util.ArrayDeque;
import java.util.Iterator;

/** Byte counts sampled over time; gives the speed over a window, in bytes per second. */
public class SpeedSampler {
    private static final int MAX_SAMPLES = 100;
    private final ArrayDeque<long[]> samples = new ArrayDeque<>();

    public synchronized void addSample(long bytes, long timeMillis) {
        samples.addLast(new long[]{bytes, timeMillis});
        while (samples.size() > MAX_SAMPLES) {
            samples.removeFirst();
        }
    }

    /** Speed between the first sample at or after windowStart and the last sample up to now; -1 without two samples. */
    public synchronized long getSpeed(long windowStart, long now) {
        long[] first = null;
        long[] last = null;
        for (Iterator<long[]> it = samples.iterator(); it.hasNext(); ) {
            long[] s = it.next();
            if (s[1] >= windowStart && s[1] <= now) {
                if (first == null) {
                    first = s;
                }
                last = s;
            }
        }
        if (first == null || last == first || last[1] == first[1]) {
            return -1;
        }
        return (last[0] - first[0]) * 1000 / (last[1] - first[1]);
    }
}
