package com.bytedance.sdk.openadsdk.core.mr.yp;

/**
 * Hears the states of an app download that b fans out: idle, then active, paused, failed (each
 * with current and total bytes, file name and app name), finished (total, file name, app name) and
 * installed (file name, app name).
 */
public interface p {
    void p();

    void p(long current, long total, String fileName, String appName);

    void yp(long current, long total, String fileName, String appName);

    void e(long current, long total, String fileName, String appName);

    void p(String fileName, String appName);

    void p(long total, String fileName, String appName);
}
