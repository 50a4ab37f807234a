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
 * Stand-in for the mediation SDK's UI component base (outside code, not in this source). Holds
 * what its subclasses read: the context, the built view, the image settings (url, placeholder,
 * corner radius, scale type, whether the bitmap is fetched through a callback), the padding of
 * each edge with the flags that say it was given, and the children. Attributes are kept by name.
 */
public abstract class gs<T extends View> extends gt {
    protected final Context yp_3;
    protected T b_3;
    protected final List<gt> p_5 = new ArrayList<>();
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
    public View o() {
        return b_3;
    }

    /** Keeps an attribute. */
    public void p(String name, String value) {
        attributes.put(name, value);
    }

    /** Applies the attributes to the view; subclasses add their own. */
    public void ut() {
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
    }

    public void p(gt child, ViewGroup.LayoutParams params) {
        p_5.add(child);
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
}
