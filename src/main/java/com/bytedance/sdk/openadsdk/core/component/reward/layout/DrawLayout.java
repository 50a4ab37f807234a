package com.bytedance.sdk.openadsdk.core.component.reward.layout;

import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.core.component.reward.activity.TTBaseVideoActivity;
import com.bytedance.sdk.openadsdk.core.component.reward.draw.DrawPageItem;
import com.bytedance.sdk.openadsdk.core.component.reward.draw.DrawPageListener;
import com.bytedance.sdk.openadsdk.core.config3.AdModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The Draw mode's bars over a pager of its pages: one page on screen at a time, position p showing
 * page p modulo the page count; a paused mark and a swipe hint over the pages.
 */
public class DrawLayout extends RewardLayout {

    private final Pager pager;
    private final Adapter adapter = new Adapter();
    private final Listeners listeners = new Listeners();
    private final TextView pausedView;
    private final TextView guideView;

    public DrawLayout(TTBaseVideoActivity activity, AdModel adModel, boolean containsEndCard) {
        super(activity, adModel, containsEndCard);
        pager = new Pager();
        overlay.addView(pager, 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        pausedView = mark(Gravity.CENTER);
        guideView = mark(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
    }

    private TextView mark(int gravity) {
        TextView view = new TextView(activity);
        view.setVisibility(View.GONE);
        overlay.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, gravity));
        return view;
    }

    /** The pages' size in px (width, height). */
    public void p(float[] contentSize) {
        pager.setLayoutParams(new FrameLayout.LayoutParams((int) contentSize[0], (int) contentSize[1], Gravity.CENTER));
    }

    public Pager yp() {
        return pager;
    }

    public Adapter e() {
        return adapter;
    }

    public Listeners ut() {
        return listeners;
    }

    /** Shows the paused mark while the page's video stands still. */
    public void p(boolean paused) {
        pausedView.setVisibility(paused ? View.VISIBLE : View.GONE);
    }

    /** Shows the swipe hint (the page stayed on the first ad past its time). */
    public void b() {
        guideView.setVisibility(View.VISIBLE);
    }

    /** Hides the swipe hint (a page was selected). */
    public void q() {
        guideView.setVisibility(View.GONE);
    }

    /** The pages the pager shows. */
    public class Adapter {
        private final List<DrawPageItem> items = new ArrayList<>();

        public void p(List<DrawPageItem> pages) {
            pager.views.clear();
            items.clear();
            items.addAll(pages);
            pager.show(0);
        }

        /** Takes the pages off the pager. */
        public void ut() {
            pager.removeAllViews();
            pager.views.clear();
            items.clear();
        }
    }

    /** The mode's listener of the pager. */
    public class Listeners {
        private DrawPageListener listener;

        /** Sets the listener; once the pager lays out its first page the listener hears it is ready. */
        public void p(final DrawPageListener listener) {
            this.listener = listener;
            if (!adapter.items.isEmpty()) {
                pager.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.p();
                    }
                });
            }
        }
    }

    /** Shows the page of one position at a time. */
    public class Pager extends FrameLayout {
        private final SparseArray<View> views = new SparseArray<>();
        private int current = -1;

        Pager() {
            super(DrawLayout.this.activity);
        }

        /** The page view at position, or null when there are no pages. */
        public View ut(int position) {
            if (adapter.items.isEmpty() || position < 0) {
                return null;
            }
            View view = views.get(position);
            if (view == null) {
                view = adapter.items.get(position % adapter.items.size()).getView();
                views.put(position, view);
            }
            return view;
        }

        /** Moves to position: the page on screen leaves, the new one is selected. */
        public void e(int position) {
            if (adapter.items.isEmpty() || position == current || position < 0) {
                return;
            }
            int old = current;
            boolean next = position > old;
            show(position);
            if (listeners.listener != null) {
                if (old >= 0) {
                    listeners.listener.p(next, old);
                }
                listeners.listener.p(next, position, true);
            }
        }

        void show(int position) {
            View view = ut(position);
            if (view == null) {
                return;
            }
            current = position;
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            removeAllViews();
            addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }
}
