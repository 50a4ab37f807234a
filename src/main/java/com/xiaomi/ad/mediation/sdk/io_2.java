package com.xiaomi.ad.mediation.sdk;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/** The data context of a rendered template (see {@link in}): the context and a map of values. */
public class io_2 {
    private Context context;
    private Map<String, Object> values = new HashMap<>();

    public void a(Context context) {
        this.context = context;
    }

    public void a(Map<String, Object> values) {
        this.values = values;
    }

    public Context b() {
        return context;
    }

    public Map<String, Object> c() {
        return values;
    }

    private org.json.JSONObject template;
    private org.json.JSONObject data;

    /** The template the context renders. */
    public void a(org.json.JSONObject template) {
        this.template = template;
    }

    /** The data the context binds. */
    public void b(org.json.JSONObject data) {
        this.data = data;
    }

    public org.json.JSONObject d() {
        return template;
    }

    public org.json.JSONObject e() {
        return data;
    }
}
