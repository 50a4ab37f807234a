package com.xiaomi.ad.mediation.sdk;

import android.content.Context;

/**
 * An interaction of a template node (see {@link in}), e.g. a gesture that finishes a progress:
 * t the context, yp_3 the node, q the interaction's name, e the event it fires, p_4 who hears
 * that it finished.
 */
public abstract class hl {
    protected final Context t;
    protected gt yp_3;
    protected String q;
    protected jc e;
    protected b p_4;

    public hl(Context context) {
        this.t = context;
    }

    /** Binds the interaction to its node's data; true when it handled the arguments. */
    public abstract boolean p(Object... args);

    /** Starts the interaction. */
    public void o() {
    }

    /** Stops the interaction. */
    public void mr() {
    }

    /** Hears that an interaction finished. */
    public interface b {
        void a(gt widget, String name, int type);
    }
}
