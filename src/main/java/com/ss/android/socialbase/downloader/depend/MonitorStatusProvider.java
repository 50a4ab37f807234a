package com.ss.android.socialbase.downloader.depend;

/** Gives extra statuses that are reported to the monitor. */
public interface MonitorStatusProvider {
    int[] getMonitorStatuses();
}
