package com.xiaomi.ad.mediation.sdk;

/** Named events of a template node (see {@link is}). */
public interface EventHandler {
    /** The arguments a named event comes with (the engine's {@link ht.a}). */
    interface Callback {
    }
}
