package com.xiaomi.ad.mediation.sdk;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The template engine's component base (see {@link in}). Holds
 * what its subclasses read: the context, the built view, the image settings (url, placeholder,
 * corner radius, scale type, whether the bitmap is fetched through a callback), the padding of
 * each edge with the flags that say it was given, and the children. Attributes are kept by name.
 */
public abstract class gs<T extends View> extends gt<T> {
    protected final Context yp_3;
    protected T b_3;
    protected final Map<String, String> attributes = new HashMap<>();
    protected String o;
    protected String bk;
    protected float xp;
    protected boolean zd;
    protected boolean gg;
    protected ImageView.ScaleType mk = ImageView.ScaleType.FIT_XY;
    protected float u;
    protected float xo;
    protected float m;
    protected float uy;
    protected float ri;
    protected boolean qx;
    protected boolean dj;
    protected boolean y;
    protected boolean jz;

    public gs(Context context) {
        this.yp_3 = context;
    }

    /** Builds the component's view. */
    public abstract View e();

    /** New layout params of this component. */
    public abstract a p();

    /** Builds the view once. */
    @SuppressWarnings("unchecked")
    public T build() {
        if (b_3 == null) b_3 = (T) e();
        return b_3;
    }

    @Override
    public T o() {
        return b_3;
    }

    /** Keeps an attribute. */
    public void p(String name, String value) {
        attributes.put(name, value);
    }

    /** Applies the attributes to the view (background colour); subclasses add their own. */
    public void ut() {
        String color = attributes.get("backgroundColor");
        if (b_3 != null && color != null) {
            try {
                b_3.setBackgroundColor(android.graphics.Color.parseColor(color));
            } catch (IllegalArgumentException ignored) {
                // a colour the template gives wrongly leaves the background as it is
            }
        }
    }

    /** Takes a value bound from data: kept like an attribute and applied again. */
    public void bind(String name, String value) {
        p(name, value);
        ut();
    }

    @Override
    public void refreshView() {
        ut();
    }

    /** Applies the padding. */
    public void z() {
    }

    /** Loads the content (an image component loads its image). */
    public void u() {
    }

    /** Shows a loaded drawable. */
    public void p(Drawable drawable) {
    }

    public void p(gt child) {
        p_5.add(child);
        child.parent = this;
    }

    /** Adds a child; a component whose view is a ViewGroup also adds the child's view. */
    public void p(gt child, ViewGroup.LayoutParams params) {
        p(child);
        if (b_3 instanceof ViewGroup && child.o() != null) ((ViewGroup) b_3).addView(child.o(), params);
    }

    /**
     * Stand-in for the component's layout params: p width, yp height, e the margin of all edges,
     * ut/b/q/av the left/top/right/bottom margins with their given-flags dq/wo/is/uu.
     */
    public abstract static class a {
        public float p = -2;
        public float yp = -2;
        public float e;
        public float ut;
        public float b;
        public float q;
        public float av;
        public boolean dq;
        public boolean wo;
        public boolean is;
        public boolean uu;
        protected final Map<String, String> values = new HashMap<>();

        public void p(Context context, String name, String value) {
            values.put(name, value);
        }

        public abstract ViewGroup.LayoutParams p();
    }

    /**
     * Frame layout params from the template's width/height ("match", "wrap" or dp) and margin (dp).
     */
    public static class b extends a {
        private Context context;

        @Override
        public void p(Context context, String name, String value) {
            super.p(context, name, value);
            this.context = context;
            if ("width".equals(name)) this.p = size(value);
            else if ("height".equals(name)) this.yp = size(value);
            else if ("margin".equals(name)) this.e = gm.a(context, gi.a(value, 0f));
        }

        private float size(String value) {
            if ("match".equals(value)) return -1;
            if ("wrap".equals(value)) return -2;
            return gm.a(context, gi.a(value, 0f));
        }

        @Override
        public ViewGroup.LayoutParams p() {
            android.widget.FrameLayout.LayoutParams params = new android.widget.FrameLayout.LayoutParams((int) p, (int) yp);
            params.setMargins((int) e, (int) e, (int) e, (int) e);
            return params;
        }
    }
}
