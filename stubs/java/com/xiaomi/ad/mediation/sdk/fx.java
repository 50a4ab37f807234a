package com.xiaomi.ad.mediation.sdk;

/** Stand-in for one chunk kind of the mediation SDK's image reader (outside code): the IDAT chunk. */
public class fx extends fo {
    public static final int a = gc.code("IDAT");
}
