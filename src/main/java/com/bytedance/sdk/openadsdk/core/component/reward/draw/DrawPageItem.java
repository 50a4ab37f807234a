package com.bytedance.sdk.openadsdk.core.component.reward.draw;

import com.bytedance.sdk.openadsdk.core.component.reward.activity.TTBaseVideoActivity;
import com.bytedance.sdk.openadsdk.core.config3.AdModel;

import java.util.Map;

/**
 * One page of the Draw mode's feed: an ad (the screen's own ad first, then the feed's extra ads)
 * and the page view that plays its video, made when the pager first shows or preloads it.
 */
public class DrawPageItem {

    private final TTBaseVideoActivity activity;
    private final AdModel adModel;
    private final String sessionId;
    private final boolean vertical;
    private final boolean main;
    private Map<String, Object> options;
    private boolean muted;
    private DrawPageView view;
    /** Seconds of this page's play already handed to the mode (ut()). */
    private int countedSeconds;

    public DrawPageItem(TTBaseVideoActivity activity, AdModel adModel, String sessionId, boolean vertical, boolean main) {
        this.activity = activity;
        this.adModel = adModel;
        this.sessionId = sessionId;
        this.vertical = vertical;
        this.main = main;
    }

    /** The mode's page options (the page's player takes them as its extra params). */
    public void p(Map<String, Object> options) {
        this.options = options;
        if (view != null) {
            view.setOptions(options);
        }
    }

    public void p(boolean mute) {
        muted = mute;
        if (view != null) {
            view.e(mute);
        }
    }

    public AdModel p() {
        return adModel;
    }

    /** The session that names this page's reports. */
    public String z() {
        return sessionId;
    }

    public boolean isMain() {
        return main;
    }

    public boolean isVertical() {
        return vertical;
    }

    /** The page's view, made on first use. */
    public DrawPageView getView() {
        if (view == null) {
            view = new DrawPageView(activity, this);
            view.e(muted);
            view.setOptions(options);
        }
        return view;
    }

    /** Preloads the page: its view loads the video without playing it. */
    public void av() {
        getView().preload();
    }

    /** Seconds this page played since the last call. */
    public int ut() {
        if (view == null) {
            return 0;
        }
        int played = (int) (view.y() / 1000);
        int delta = played - countedSeconds;
        countedSeconds = Math.max(countedSeconds, played);
        return Math.max(0, delta);
    }

    /** Releases the page's player. */
    public void o() {
        if (view != null) {
            view.release();
            view = null;
        }
    }
}
