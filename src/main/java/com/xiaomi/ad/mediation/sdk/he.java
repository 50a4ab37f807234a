package com.xiaomi.ad.mediation.sdk;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The template engine's list (see {@link in}): a vertical list of items, each built from the item
 * template its id names (the "templates" prop: {id: layout}) and bound to its data. The listener
 * hears scrolling, the end of the list being reached and item clicks; the attach listener hears
 * items coming on and going off the screen.
 */
public class he extends gs<View> {
    private final List<hc> items = new ArrayList<>();
    private JSONObject templates = new JSONObject();
    private b listener;
    private hf attachListener;
    private hb.d bindListener;

    /** Hears the list. */
    public interface b {
        /** The end of the list was reached. */
        void p();

        void p(int dx, int dy);

        void p(RecyclerView view, int state);

        void p(int position, View view, hc item);
    }

    public he(Context context) {
        super(context);
    }

    @Override
    public View e() {
        RecyclerView view = new RecyclerView(yp_3);
        view.setLayoutManager(new LinearLayoutManager(yp_3));
        view.setAdapter(new Adapter());
        view.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (listener == null) return;
                listener.p(dx, dy);
                if (dy > 0 && !recyclerView.canScrollVertically(1)) listener.p();
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int state) {
                if (listener != null) listener.p(recyclerView, state);
            }
        });
        return view;
    }

    @Override
    public gs.a p() {
        return new gs.b();
    }

    @Override
    public void p(String name, String value) {
        super.p(name, value);
        if ("templates".equals(name)) {
            try {
                templates = new JSONObject(value);
            } catch (Exception e) {
                templates = new JSONObject();
            }
        }
    }

    /** Shows these items. */
    public void a(List<hc> list) {
        items.clear();
        if (list != null) items.addAll(list);
        RecyclerView view = (RecyclerView) b_3;
        if (view != null && view.getAdapter() != null) view.getAdapter().notifyDataSetChanged();
    }

    /** Adds these items after the ones shown (a page of more items). */
    public void appendData(List<hc> list) {
        if (list == null || list.isEmpty()) return;
        int start = items.size();
        items.addAll(list);
        RecyclerView view = (RecyclerView) b_3;
        if (view != null && view.getAdapter() != null) view.getAdapter().notifyItemRangeInserted(start, list.size());
    }

    public void a(b listener) {
        this.listener = listener;
    }

    public void a(hf listener) {
        this.attachListener = listener;
    }

    /** Hears each item being bound (again) to its holder. */
    public void a(hb.d listener) {
        this.bindListener = listener;
    }

    /** Binds the item at this position again, with the payload that says why. */
    public void a(int position, Object payload) {
        RecyclerView view = (RecyclerView) b_3;
        if (view != null && view.getAdapter() != null && position < items.size()) {
            view.getAdapter().notifyItemChanged(position, payload);
        }
    }

    private static class Holder extends hb.a {
        Holder(View view) {
            super(view);
        }
    }

    private class Adapter extends RecyclerView.Adapter<Holder> {
        @Override
        public int getItemViewType(int position) {
            return items.get(position).b();
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            FrameLayout frame = new FrameLayout(yp_3);
            frame.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
            return new Holder(frame);
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            hc item = items.get(position);
            in engine = new in(yp_3);
            holder.item = engine.a(templates.optJSONObject(String.valueOf(item.b())));
            engine.b(item.a());
            FrameLayout frame = (FrameLayout) holder.itemView;
            frame.removeAllViews();
            if (holder.item != null) {
                holder.item.parent = he.this;
                frame.addView(holder.item.o());
            }
            frame.setOnClickListener(v -> {
                if (listener != null) listener.p(holder.getAdapterPosition(), v, item);
            });
            if (bindListener != null) bindListener.p(holder, position);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onViewAttachedToWindow(Holder holder) {
            if (attachListener != null && holder.item != null) attachListener.p(holder.item);
        }

        @Override
        public void onViewDetachedFromWindow(Holder holder) {
            if (attachListener != null && holder.item != null) attachListener.yp(holder.item);
        }
    }
}
