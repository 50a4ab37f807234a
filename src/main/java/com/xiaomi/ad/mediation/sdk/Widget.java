package com.xiaomi.ad.mediation.sdk;

import android.graphics.Rect;
import android.view.View;

/**
 * A node of a rendered template under the names the dynamic renderer calls it by; every engine
 * node ({@link gt}) is one.
 */
public interface Widget<T extends View> {
    T getView();

    /** The width the template gives the node (px, or -1 match / -2 wrap). */
    int getWidth();

    int getHeight();

    /** This node or the first node below it with the given id, else null. */
    Widget<View> findWidget(String name);

    /** Whether the template gives the node an event of the type. */
    boolean hasEventType(int type);

    Widget getParentWidget();

    void setVisibility(int visibility);

    /** The view's bounds on the screen (empty while it is not laid out). */
    Rect getViewBounds();

    /** Applies the node's attributes to its view again. */
    void refreshView();

    /** Stops what runs on the node (its interactions and its view's animation). */
    void release();
}
