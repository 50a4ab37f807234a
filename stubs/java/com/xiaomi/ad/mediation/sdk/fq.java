package com.xiaomi.ad.mediation.sdk;

/** Stand-in for one chunk kind of the mediation SDK's image reader (outside code): the fdAT chunk. */
public class fq extends fo {
    public static final int a = gc.code("fdAT");
}
