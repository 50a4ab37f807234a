package com.xiaomi.ad.mediation.sdk;

/** Hears a node of a rendered template whose view came on the screen (see {@link in}). */
public interface ij {
    void p(gt node);
}
