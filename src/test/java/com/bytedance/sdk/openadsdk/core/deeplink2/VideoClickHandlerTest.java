package com.bytedance.sdk.openadsdk.core.deeplink2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.component.storage.AppContextHolder;
import com.bytedance.sdk.openadsdk.core.activity.base.TTVideoWebPageActivity;
import com.bytedance.sdk.openadsdk.core.clicks.AdTracker;
import com.bytedance.sdk.openadsdk.core.config3.AdFrequencyConfig;
import com.bytedance.sdk.openadsdk.core.config3.AdModel;
import com.bytedance.sdk.openadsdk.core.eventqueue.AdInteractionManager;
import com.bytedance.sdk.openadsdk.core.feedback.action.BaseClickHandler;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Job: a click on the video of a shown video ad is taken by the AdTracker's VideoClickHandler, which opens the ad's video page. */
@RunWith(RobolectricTestRunner.class)
public class VideoClickHandlerTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** A video ad of this material type (1 plays on a click, 5 plays by itself). */
    private AdModel videoAd(int materialType) throws Exception {
        AppContextHolder.setContext(app);
        AdModel ad = new AdModel();
        ad.setAdPlayable(true);
        ad.setFrequencyConfig(new AdFrequencyConfig(new JSONObject().put(
                decrypt_string.decrypt(new int[]{14584, 139, 136, 148, 153, 139, 144, 167, 145, 155, 151, 150}), new JSONObject())));
        // the ad's material type
        ad.setRawJson(new JSONObject().put(decrypt_string.decrypt(
                new int[]{42429, 220, 217, 226, 206, 209, 210, 201, 226, 201, 196, 205, 216}), materialType).toString());
        return ad;
    }

    private View videoIn(FrameLayout adView) {
        View video = new View(app);
        video.setId(2114387629);
        adView.addView(video);
        return adView;
    }

    @Test
    public void clickOnTheVideoOfAVideoAdOpensItsVideoPageOnce() throws Exception {
        AdModel ad = videoAd(1);
        AdTracker tracker = new AdTracker(app, ad, "feed", 1);
        List<Integer> callbacks = new ArrayList<>();
        tracker.getComponent(BaseClickHandler.class).setClickCallback((view, type) -> callbacks.add(type));
        tracker.onClick(videoIn(new FrameLayout(app)));
        ShadowLooper.idleMainLooper();

        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(TTVideoWebPageActivity.class.getName(), page.getComponent().getClassName());
        // the video step took the click: the interceptor after it neither calls back nor opens a page again
        assertEquals(1, callbacks.size());
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aVideoThatPlaysByItselfLeavesTheClickToTheNextStep() throws Exception {
        AdModel ad = videoAd(5);
        ad.setVideoAutoPlay(true);
        AdTracker tracker = new AdTracker(app, ad, "feed", 1);
        List<AdModel> handedOn = new ArrayList<>();
        tracker.getComponent(BaseClickHandler.class).setVideoState(new AdInteractionManager() {
            public void pause() {}
            public void resume() {}
            public void release() {}
            public void bindActivity(android.app.Activity activity) {}
            public void addEventListener(com.bytedance.sdk.openadsdk.core.eventqueue.EventListener2 listener) {}
            public void addEventListener(com.bytedance.sdk.openadsdk.core.eventqueue.EventListener2 listener, boolean isDownloadMode) {}
            public void setEventListener(com.bytedance.sdk.openadsdk.core.eventqueue.EventListener2 listener) {}
            public void setClickHandled(boolean handled) {}
            public void onAdEvent(AdModel clicked, JSONObject eventData) {
                handedOn.add(clicked);
            }
        });

        tracker.onClick(videoIn(new FrameLayout(app)));
        ShadowLooper.idleMainLooper();

        assertEquals(null, shadowOf(app).getNextStartedActivity());
        assertEquals(1, handedOn.size());
    }
}
