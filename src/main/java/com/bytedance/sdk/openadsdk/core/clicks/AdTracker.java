package com.bytedance.sdk.openadsdk.core.clicks;

import android.content.Context;
import android.view.View;

import com.bytedance.sdk.openadsdk.core.clicks.event.ClickEventTracker;
import com.bytedance.sdk.openadsdk.core.clicks.event.ClickInfoTracker;
import com.bytedance.sdk.openadsdk.core.config3.AdModel;
import com.bytedance.sdk.openadsdk.core.config3.ClickInfo2;
import com.bytedance.sdk.openadsdk.core.deeplink2.AdFrequencyLimiter;
import com.bytedance.sdk.openadsdk.core.deeplink2.VideoClickHandler;
import com.bytedance.sdk.openadsdk.core.feedback.action.ClickInterceptor;
import com.bytedance.sdk.openadsdk.core.interact.AdSlot;
import com.bytedance.sdk.openadsdk.core.interaction.clicks.ClickHandler;

import java.util.HashMap;
import java.util.Map;

/**
 * The click on one shown ad: it makes the click's steps for the ad and runs them in order on each
 * click of the ad's views, until one takes the click. The steps: ClickFilter (rejects a click
 * the ad's click limits refuse), AdFrequencyLimiter (opens the ad's live room), VideoClickHandler
 * (a click on the video of a video ad: its tip, then the video page, reported here), ClickInterceptor
 * (the click callback, then the video page or the ad's interaction manager: its deep link,
 * download or landing page), then the two trackers that report the click.
 * Callers reach a step by its class (getComponent / getHandler) to set it up.
 */
public class AdTracker extends AdSlot implements View.OnClickListener {

    /**
     * @param tag        the ad's scene tag: the click's log tag and the trackers' slot/event tag
     * @param sourceType the code of the scene the ad is shown in
     */
    public AdTracker(Context context, AdModel ad, String tag, int sourceType) {
        setFunctionName(tag);
        add(new ClickFilter(ad, context));
        add(new AdFrequencyLimiter(ad, context, this));
        VideoClickHandler videoClick = new VideoClickHandler(ad, context);
        videoClick.setParentManager(this);
        add(videoClick);
        ClickInterceptor clickHandler = new ClickInterceptor();
        clickHandler.setNativeModel(ad);
        clickHandler.setContext(context);
        clickHandler.setLogTag(tag);
        clickHandler.getShowConfig().setSource(sourceType);
        add(clickHandler);
        ClickInfoTracker infoTracker = new ClickInfoTracker(ad, context);
        infoTracker.setSlotType(tag);
        add(infoTracker);
        ClickEventTracker eventTracker = new ClickEventTracker(ad, context);
        eventTracker.setEventTag(tag);
        add(eventTracker);
        clickHandler.setReady(true);
    }

    private View dislikeView;

    /** The ad's dislike button: a tap on it is the user's dislike, not a click of the ad. */
    public void setDislikeView(View dislikeView) {
        this.dislikeView = dislikeView;
    }

    private void add(ClickHandler handler) {
        handler.setAdSlot(this);
        register(handler);
    }

    @Override
    public void onClick(View view) {
        onClick(view, new ClickInfo2());
    }

    public void onClick(View view, ClickInfo2 clickInfo) {
        handleClick(view, clickInfo);
    }

    /** Runs the steps on the click until one takes it (its performClick answers true). */
    public void handleClick(View view, ClickInfo2 clickInfo) {
        if (view != null && view == dislikeView) {
            return;
        }
        Map<String, Object> clickArea = new HashMap<>();
        if (clickInfo != null && clickInfo.getParentView() == null) {
            clickInfo.setParentView(view);
        } else if (clickInfo != null && view != clickInfo.getParentView()) {
            // the page named its ad view: the clicked view is the button inside it
            clickInfo.setChildView(view);
        }
        ClickInterceptor clickHandler = getComponent(ClickInterceptor.class);
        boolean track = clickHandler == null || clickHandler.getShowConfig().isTrackEnabled();
        for (ClickHandler handler : getComponents()) {
            if (!track && (handler instanceof ClickInfoTracker || handler instanceof ClickEventTracker)) {
                continue;
            }
            handler.setView(view);
            handler.setClickInfo(clickInfo);
            if (handler.performClick(clickArea)) {
                return;
            }
        }
    }
}
