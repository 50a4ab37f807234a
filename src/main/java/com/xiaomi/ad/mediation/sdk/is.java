package com.xiaomi.ad.mediation.sdk;

/** Hears the events of a rendered template (see {@link in}). */
public interface is {
    /** An event the template gives a node fired (a click fires the node's events of type 1). */
    void p(jc event, b trigger, a action);

    /** A named event of a node. */
    void p(gt widget, String name, ht.a args);

    /** What fired an event: a listener done with it hands on the event chained after it. */
    interface b {
        void p(org.json.JSONObject next);
    }

    /** What the event asks of its listener. */
    interface a {
    }
}
