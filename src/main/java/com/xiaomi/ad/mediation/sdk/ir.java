package com.xiaomi.ad.mediation.sdk;

/** A render report: the code a render ended with (0 success). */
public class ir {
    private int code;

    public void a(int code) {
        this.code = code;
    }

    public int b() {
        return code;
    }
}
