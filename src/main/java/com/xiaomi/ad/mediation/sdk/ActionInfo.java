package com.xiaomi.ad.mediation.sdk;

import org.json.JSONObject;

/** An action a template node fires, under the dynamic renderer's names; the engine's event {@link jc} is one. */
public interface ActionInfo {
    int getType();

    /** The action's JSON as the template gives it. */
    JSONObject getParams();

    /** The node that fired it. */
    Widget getWidget();

    /** The action the template chains after it, or null. */
    JSONObject getExtra();
}
