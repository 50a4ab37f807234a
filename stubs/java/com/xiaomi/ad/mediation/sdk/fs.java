package com.xiaomi.ad.mediation.sdk;

/** Stand-in for one chunk kind of the mediation SDK's image reader (outside code): the IHDR chunk. */
public class fs extends fo {
    public static final int a = gc.code("IHDR");
}
