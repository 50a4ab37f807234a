package com.xiaomi.ad.mediation.sdk;

import android.view.MotionEvent;
import android.view.View;

/**
 * The action handler of a rendered template (set on {@link WidgetFactory}): hears the actions its
 * nodes fire, the touches on their views and their named events.
 */
public interface AdCacheChecker {
    void onAction(ActionInfo actionInfo, Target target, Callback callback);

    void onTouchEvent(Widget widget, MotionEvent event);

    void onWidgetEvent(Widget widget, String eventName, EventHandler.Callback callback);

    /** What fired an action: the handler hands it the action chained after it, which then fires. */
    interface Target {
        void onActionResult(org.json.JSONObject next);
    }

    /** What the action asks of its handler. */
    interface Callback {
    }
}
