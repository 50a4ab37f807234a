package com.xiaomi.ad.mediation.sdk;

/** Stand-in for the outside APM library's answer callback (not in this source). */
public interface my {
    void p(boolean result);
}
