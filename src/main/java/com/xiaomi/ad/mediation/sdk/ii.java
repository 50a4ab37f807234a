package com.xiaomi.ad.mediation.sdk;

/**
 * The host's lifecycle an interaction of a template node follows (see {@link hl}): p/yp the host
 * resumed/paused, p(boolean) the node shown or hidden, t/q/e/ut/av/b the host's other stages, and
 * the report of how the render ended.
 */
public interface ii {
    void p();

    void yp();

    void p(boolean visible);

    void t();

    void q();

    void e();

    void ut();

    void av();

    void b();

    void p(ir report);
}
