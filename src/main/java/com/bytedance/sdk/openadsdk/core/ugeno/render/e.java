package com.bytedance.sdk.openadsdk.core.ugeno.render;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.component.adexpress.render.DynamicClickListener;
import com.bytedance.sdk.component.adexpress.yp.av;
import com.bytedance.sdk.component.adexpress.yp.ck;
import com.bytedance.sdk.component.adexpress.yp.t;
import com.bytedance.sdk.openadsdk.core.config3.AdModel;
import com.bytedance.sdk.openadsdk.core.config3.ClickInfo2;
import com.xiaomi.ad.mediation.sdk.gt;
import com.xiaomi.ad.mediation.sdk.ht;
import com.xiaomi.ad.mediation.sdk.il;
import com.xiaomi.ad.mediation.sdk.in;
import com.xiaomi.ad.mediation.sdk.is;
import com.xiaomi.ad.mediation.sdk.jc;

import org.json.JSONObject;

import java.lang.ref.WeakReference;

/**
 * A ugeno renderer: yp(av) builds the view and reports through the callback. Once flagged as timed
 * out, a late result no longer reaches the callback. A template renderer gets its context, ad,
 * render context and ad view: before yp runs, ut is the template (p()) and b_3 the data (t()); yp
 * builds the tree e_3 with the engine p, and a built tree's view is the render's success. The
 * engine's touches are kept in nb_3 (the last touch), its events come to the is methods, and a
 * click goes to the click listener o.
 */
public abstract class e implements is, il {
    protected t listener;
    private volatile boolean timedOut;

    protected Context yp_3;
    protected AdModel q;
    protected p av;
    protected WeakReference<ViewGroup> po;
    protected in p;
    protected JSONObject ut;
    protected JSONObject b_3;
    protected gt e_3;
    protected ClickInfo2 nb_3 = new ClickInfo2();
    protected DynamicClickListener o;

    public e() {
    }

    public e(Context context, AdModel adModel, p renderContext, ViewGroup adView) {
        this.yp_3 = context;
        this.q = adModel;
        this.av = renderContext;
        this.po = new WeakReference<>(adView);
        this.p = new in(context);
    }

    public void p(t listener) {
        this.listener = listener;
    }

    /** Who hears the clicks on the rendered template. */
    public void setRenderListener(DynamicClickListener listener) {
        this.o = listener;
    }

    /** Renders and reports the end to the callback. */
    public void p(final av callback) {
        av reporter = new av() {
            @Override
            public void p(View view, ck info) {
                if (!timedOut) callback.p(view, info);
            }

            @Override
            public void p(int code, String message) {
                if (!timedOut) callback.p(code, message);
            }
        };
        ut = p();
        b_3 = t();
        yp(reporter);
        View view = e_3 == null ? null : e_3.o();
        if (view != null) {
            ck info = new ck();
            info.width = e_3.y();
            info.height = e_3.jz();
            reporter.p(view, info);
        }
    }

    /** Flags the render as timed out. */
    public void p(boolean timedOut) {
        this.timedOut = timedOut;
    }

    protected abstract void yp(av callback);

    /** The template to build (null when the renderer builds without one). */
    protected JSONObject p() {
        return null;
    }

    /** The data bound to the template. */
    protected JSONObject t() {
        return null;
    }

    /** The node the rendered content sits in, or null. */
    protected gt ut() {
        return null;
    }

    /** The countdown a video host hands the template: its text, the time played and left, and whether to hide it. */
    public void p(CharSequence text, int current, int remaining, boolean forceHide) {
    }

    /** An event the template gives a node fired; a renderer that handles none leaves it. */
    @Override
    public void p(jc event, is.b trigger, is.a action) {
    }

    /** A named event of a node; a renderer that handles none leaves it. */
    @Override
    public void p(gt widget, String name, ht.a args) {
    }

    /** Keeps the touch that a click reports: where and when it went down and up. */
    @Override
    public void p(gt widget, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                nb_3.setDownX((int) event.getRawX());
                nb_3.setDownY((int) event.getRawY());
                nb_3.setDownTime(System.currentTimeMillis());
                nb_3.setToolType(event.getToolType(0));
                nb_3.setDeviceId(event.getDeviceId());
                nb_3.setSource(event.getSource());
                break;
            case MotionEvent.ACTION_UP:
                nb_3.setUpX((int) event.getRawX());
                nb_3.setUpY((int) event.getRawY());
                nb_3.setUpTime(System.currentTimeMillis());
                break;
            default:
                break;
        }
    }
}
