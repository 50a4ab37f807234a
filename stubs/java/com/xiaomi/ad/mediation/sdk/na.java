package com.xiaomi.ad.mediation.sdk;

/**
 * Stand-in for the crash hook interface of the outside APM (crash and monitor) library (not in
 * this source): p(throwable, thread) is asked whether a crash belongs to the hooked SDK; p() is
 * asked the same of the main thread's current stack.
 */
public interface na {
    boolean p(Throwable throwable, Thread thread);

    boolean p();
}
