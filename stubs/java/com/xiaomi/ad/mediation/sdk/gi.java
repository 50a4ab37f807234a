package com.xiaomi.ad.mediation.sdk;

/** Stand-in for the mediation SDK's number parsing (outside code): a fallback on bad input. */
public class gi {
    public static float a(String value, float fallback) {
        try {
            return Float.parseFloat(value.trim());
        } catch (Exception e) {
            return fallback;
        }
    }

    public static int a(String value, int fallback) {
        try {
            return (int) Float.parseFloat(value.trim());
        } catch (Exception e) {
            return fallback;
        }
    }
}
