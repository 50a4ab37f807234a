package com.xiaomi.ad.mediation.sdk;

import android.view.View;

/**
 * Stand-in for the mediation SDK's UI component node (outside code, not in this source): a
 * component that may have a view.
 */
public abstract class gt {
    /** The component's view, or null. */
    public abstract View o();
}
