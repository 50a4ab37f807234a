package com.xiaomi.ad.mediation.sdk;

import java.io.IOException;

/**
 * Stand-in for the mediation SDK's image chunk (outside code, not in this source): f position,
 * c body size, d type code, e the value after the body. b reads the body (skipped here).
 */
public class fo {
    public int f;
    public int c;
    public int d;
    public int e;

    public void b(gc in) throws IOException {
        in.skip(c);
    }
}
