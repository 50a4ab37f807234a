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

        /** The event's type as its arguments name it ("" when they don't). */
        public String b() {
            return p == null ? "" : p.optString("type");
        }
    }
}
