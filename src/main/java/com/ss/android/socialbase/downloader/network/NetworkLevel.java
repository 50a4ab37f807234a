package com.ss.android.socialbase.downloader.network;

/** Quality of the network, measured from download speed. */
public enum NetworkLevel {
    POOR, MODERATE, GOOD, EXCELLENT, UNMEASURED
}
