/*
 * Classifies measured throughput into NetworkLevel bands and changes the reported level only after
 * a new band has held for several samples and the speed clears the current band's edge by a
 * margin. onSample feeds SpeedCalculator, getLevel maps its smoothed speed through levelFor, and
 * shouldSwitch applies the margin before currentLevel changes and listeners are told. All state
 * lives in the singleton returned by getInstance.
 */
package com.ss.android.socialbase.downloader.network;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

/**
 * 网络质量跟踪器
 */
public class NetworkSpeedTracker {
    private static final String TAG = "z";

    /**
     * Counts consecutive samples that agree with pendingLevel while a switch is pending; it starts
     * at 0 and is reset to 1.
     */
    private int stableCount;
    /**
     * Candidate level, created the first time a sample's level differs from currentLevel.
     */
    private AtomicReference<NetworkLevel> pendingLevel;
    private final SpeedCalculator speedCalculator;
    private volatile boolean switching;
    private final AtomicReference<NetworkLevel> currentLevel;
    private final ArrayList<SpeedListener> listeners;

    public static class Holder {
        public static final NetworkSpeedTracker INSTANCE = new NetworkSpeedTracker();
    }

    public static NetworkSpeedTracker getInstance() {
        return Holder.INSTANCE;
    }

    private NetworkSpeedTracker() {
        speedCalculator = new SpeedCalculator(0.05);
        switching = false;
        currentLevel = new AtomicReference<>(NetworkLevel.UNMEASURED);
        listeners = new ArrayList<>();
    }

    /**
     * Ignores samples with zero duration or a computed rate below 3. For example, onSample(500000,
     * 1000) gives 500000 / 1000 * 8 = 4000, which levelFor ranks EXCELLENT.
     */
    public synchronized void onSample(long bytes, long nanos) {
        double bps = bytes * 1.0 / nanos * 8.0;
        if (nanos == 0 || bps < 3.0) {
            return;
        }

        try {
            speedCalculator.addMeasurement(bps);

            NetworkLevel level = getLevel();
            if (switching) {
                stableCount++;
                // A sample whose level differs from the candidate cancels the pending switch, and
                // the next sample may start a new one.
                if (level != pendingLevel.get()) {
                    switching = false;
                    stableCount = 1;
                }
                // The switch commits only after enough agreeing samples and when shouldSwitch
                // confirms; if shouldSwitch declines, switching stays true and counting continues.
                if (stableCount >= 5 && shouldSwitch()) {
                    switching = false;
                    stableCount = 1;
                    currentLevel.set(pendingLevel.get());
                    notifyListeners();
                }
            } else {
                NetworkLevel current = currentLevel.get();
                if (current != level) {
                    switching = true;
                    pendingLevel = new AtomicReference<>(level);
                }
            }
        } catch (Throwable ignore) {

        }
    }

    /**
     * Uses the edges of the current band, not the pending one. From GOOD, the speed must exceed
     * 2000 * 1.25 = 2500 to move up or fall below 550 * 0.8 = 440 to move down. A level outside
     * the four bands, such as UNMEASURED, returns true at once.
     */
    private boolean shouldSwitch() {
        if (speedCalculator == null) {
            return false;
        }
        try {
            NetworkLevel current = currentLevel.get();
            double threshold = 0;
            double downThreshold = 0;

            switch (current) {
                case EXCELLENT: {
                    threshold = Float.MAX_VALUE;
                    downThreshold = 2000;
                    break;
                }
                case GOOD: {
                    threshold = 2000;
                    downThreshold = 550;
                    break;
                }
                case MODERATE: {
                    threshold = 550;
                    downThreshold = 150;
                    break;
                }
                case POOR: {
                    threshold = 150;
                    downThreshold = 0;
                    break;
                }
                default: {
                    return true;
                }
            }

            double speed = speedCalculator.getSpeed();
            if (speed > threshold) {
                if (speed > threshold * 1.25) {
                    return true;
                }
            } else if (speed < downThreshold * 0.8) {
                return true;
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    public synchronized NetworkLevel getLevel() {
        if (speedCalculator == null) {
            return NetworkLevel.UNMEASURED;
        }
        try {
            return levelFor(speedCalculator.getSpeed());
        } catch (Throwable e) {
            e.printStackTrace();
            return NetworkLevel.UNMEASURED;
        }
    }

    /**
     * Bands: a negative value is UNMEASURED, below 150 is POOR, below 550 MODERATE, below 2000
     * GOOD, and anything else EXCELLENT; these edges match those in shouldSwitch.
     */
    private NetworkLevel levelFor(double bps) {
        if (bps < 0) {
            return NetworkLevel.UNMEASURED;
        }
        if (bps < 150) {
            return NetworkLevel.POOR;
        }
        if (bps < 550) {
            return NetworkLevel.MODERATE;
        }
        if (bps < 2000) {
            return NetworkLevel.GOOD;
        }
        return NetworkLevel.EXCELLENT;
    }

    /**
     * Passes the newly committed level to each registered listener in order; an exception from one
     * listener stops the rest.
     */
    private void notifyListeners() {
        try {
            int count = listeners.size();
            for (int i = 0; i < count; i++) {
                listeners.get(i).onLevelChanged(currentLevel.get());
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public interface SpeedListener {
        void onLevelChanged(NetworkLevel level);
    }
}
