package com.xiaomi.ad.mediation.sdk;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** The template list's adapter parts (see {@link he}): its item holder and its bind listener. */
public class hb {
    /** Holds the component tree built for one item. */
    public static class a extends RecyclerView.ViewHolder {
        gt<View> item;

        public a(View view) {
            super(view);
        }

        /** The item's component tree, or null before it is bound. */
        public gt<View> c() {
            return item;
        }
    }

    /** Hears an item being bound to its holder at a position. */
    public interface d {
        void p(RecyclerView.ViewHolder holder, int position);
    }
}
