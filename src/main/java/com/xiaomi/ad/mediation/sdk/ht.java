package com.xiaomi.ad.mediation.sdk;

import org.json.JSONObject;

/** Named events of a template node (see {@link is}). */
public class ht {
    /** The arguments of a named event. */
    public static class a implements EventHandler.Callback {
        public final JSONObject p;

        public a(JSONObject args) {
            this.p = args;
        }
    }
}
