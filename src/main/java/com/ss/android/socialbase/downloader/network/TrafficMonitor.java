/*
 * Samples received bytes once a second while at least one caller has started it, and feeds the
 * byte delta and elapsed milliseconds into NetworkSpeedTracker. start and stop are reference
 * counted. The first start schedules SampleHandler on the DelayedHandler looper, and the stop that
 * brings the count back to zero cancels it, takes a final sample and clears the baseline. Each
 * sample picks the Wi-Fi or mobile counter from the current connection type.
 */
package com.ss.android.socialbase.downloader.network;

import android.net.TrafficStats;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.downloader.DownloadManager;
import com.ss.android.socialbase.downloader.logger.DownloadLogger;
import com.ss.android.socialbase.downloader.task.DelayedHandler;
import com.ss.android.socialbase.downloader.util.DownloadUtils;

import java.util.concurrent.atomic.AtomicInteger;

public class TrafficMonitor {
    private static final String TAG = "yp";

    private static volatile TrafficMonitor instance;
    /**
     * Previous counter reading; -1 means there is no baseline, so the next sample only records a
     * reading.
     */
    private static long lastRxBytes = -1;
    private long lastSampleTime;
    private final NetworkSpeedTracker speedTracker;
    private final SampleHandler sampleHandler;
    private final AtomicInteger refCount;

    /**
     * Set from DownloadUtils.isWifi on every sample; true selects getWifiRxBytes, false selects
     * the mobile counter.
     */
    public static volatile boolean useMobileOnly = false;

    public static TrafficMonitor getInstance() {
        if (instance == null) {
            synchronized (TrafficMonitor.class) {
                if (instance == null) {
                    instance = new TrafficMonitor();
                }
            }
        }
        return instance;
    }

    private TrafficMonitor() {
        speedTracker = NetworkSpeedTracker.getInstance();
        refCount = new AtomicInteger();
        sampleHandler = new SampleHandler(DelayedHandler.getLooper());
    }

    public void start() {
        try {
            DownloadLogger.log(TAG, decrypt_string.decrypt(new int[]{33410, 241, 246, 227, 240, 246, 209, 227, 239, 242, 238, 235, 236, 229, 184, 162, 239, 209, 227, 239, 242, 238, 235, 236, 229, 193, 237, 247, 236, 246, 231, 240, 162, 191, 162}) + refCount);
            // Only the step from 0 to 1 starts sampling, so each start must be matched by exactly
            // one stop.
            if (refCount.getAndIncrement() == 0) {
                sampleHandler.start();
                lastSampleTime = SystemClock.uptimeMillis();
            }
        } catch (Throwable ignore) {
        }
    }

    public void stop() {
        try {
            DownloadLogger.log(TAG, decrypt_string.decrypt(new int[]{52702, 173, 170, 177, 174, 141, 191, 179, 174, 178, 183, 176, 185, 228, 254, 179, 141, 191, 179, 174, 178, 183, 176, 185, 157, 177, 171, 176, 170, 187, 172, 254, 227, 254}) + refCount);
            if (refCount.decrementAndGet() == 0) {
                sampleHandler.stop();
                reset();
            }
        } catch (Throwable ignore) {
        }
    }

    public static long getWifiRxBytes() {
        // Total received bytes minus mobile received bytes, taken as the non-mobile share.
        return TrafficStats.getTotalRxBytes() - TrafficStats.getMobileRxBytes();
    }

    public static void loadSettings() {
        useMobileOnly = DownloadUtils.isWifi(DownloadManager.getAppContext());
    }

    protected void sample() {
        try {
            loadSettings();

            long currentRxBytes =
                    useMobileOnly ? getWifiRxBytes() : TrafficStats.getMobileRxBytes();
            // For example, a reading of 1500000 after 1000000 one second earlier calls
            // onSample(500000, 1000).
            long bytesDelta = currentRxBytes - lastRxBytes;

            if (lastRxBytes >= 0) {
                synchronized (this) {
                    long now = SystemClock.uptimeMillis();
                    speedTracker.onSample(bytesDelta, now - lastSampleTime);
                    lastSampleTime = now;
                }
            }

            lastRxBytes = currentRxBytes;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void reset() {
        // Flushes the last interval into the tracker before dropping the baseline, so a later
        // start does not measure across the stopped period.
        sample();
        lastRxBytes = -1;
    }

    public class SampleHandler extends Handler {
        public SampleHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                sample();
                // Reschedules itself at a 1000 ms cadence until stop removes the pending messages.
                sendEmptyMessageDelayed(1, 1000);
            }
        }

        public void start() {
            sendEmptyMessage(1);
        }

        public void stop() {
            removeMessages(1);
        }
    }
}
