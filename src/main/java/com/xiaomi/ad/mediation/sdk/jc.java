package com.xiaomi.ad.mediation.sdk;

import org.json.JSONObject;

/**
 * An event of a template node (see {@link in}): the node, the event's type and its JSON; the
 * {@link ActionInfo} the dynamic renderer names.
 */
public class jc implements ActionInfo {
    private final gt widget;
    private final int type;
    private final JSONObject data;

    public jc(gt widget, int type, JSONObject data) {
        this.widget = widget;
        this.type = type;
        this.data = data;
    }

    /** The node the event belongs to. */
    public gt a() {
        return widget;
    }

    /** The event's type (1 a click). */
    public int b() {
        return type;
    }

    /** The event's JSON as the template gives it. */
    public JSONObject c() {
        return data;
    }

    /** The event the template chains after this one ("next"), or null. */
    public JSONObject d() {
        return data == null ? null : data.optJSONObject("next");
    }

    @Override
    public int getType() {
        return b();
    }

    @Override
    public JSONObject getParams() {
        return c();
    }

    @Override
    public Widget getWidget() {
        return a();
    }

    @Override
    public JSONObject getExtra() {
        return d();
    }
}
