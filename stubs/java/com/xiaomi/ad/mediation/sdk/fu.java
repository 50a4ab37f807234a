package com.xiaomi.ad.mediation.sdk;

/** Stand-in for one chunk kind of the mediation SDK's image reader (outside code): the acTL chunk. */
public class fu extends fo {
    public static final int a = gc.code("acTL");
}
