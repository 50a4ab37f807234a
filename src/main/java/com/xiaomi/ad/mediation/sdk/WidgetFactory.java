package com.xiaomi.ad.mediation.sdk;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import org.json.JSONObject;

/**
 * The template engine ({@link in}) under the dynamic renderer's names: builds a template's widget
 * tree, binds its data, and hands the tree's actions, touches and named events to the action
 * handler.
 */
public class WidgetFactory extends in {
    private MediaListener mediaListener;

    public WidgetFactory(Context context) {
        super(context);
    }

    /** Sends the tree's fired actions, its touches and its named events to the handler. */
    public void setActionHandler(final AdCacheChecker handler) {
        if (handler == null) return;
        a(new il() {
            @Override
            public void p(gt widget, MotionEvent event) {
                handler.onTouchEvent(widget, event);
            }
        });
        a(new is() {
            @Override
            public void p(jc event, is.b trigger, is.a action) {
                // The node that fired the action is its target: the chained action fires from it.
                gt node = event.a();
                if (node != null) node.actionTrigger = trigger;
                handler.onAction(event, node, null);
            }

            @Override
            public void p(gt widget, String name, ht.a args) {
                handler.onWidgetEvent(widget, name, args);
            }
        });
    }

    /** Keeps who hears the media state the tree shows: the video nodes of the trees built from now on tell it their sound state. */
    public void setMediaListener(MediaListener listener) {
        this.mediaListener = listener;
    }

    /** Builds the widget tree of the template; null when the template or one of its types is unknown. */
    public Widget<View> createWidget(JSONObject template) {
        gt<View> root = a(template);
        if (root != null && mediaListener != null) handMediaListener(root);
        return root;
    }

    private void handMediaListener(gt node) {
        if (node instanceof com.bytedance.sdk.openadsdk.core.ugeno.component.video.VideoComponent) {
            ((com.bytedance.sdk.openadsdk.core.ugeno.component.video.VideoComponent) node).setMediaListener(mediaListener);
        }
        for (Object child : node.p_5) handMediaListener((gt) child);
    }

    /** Binds the data to the tree built last. */
    public void bindData(JSONObject data) {
        b(data);
    }
}
