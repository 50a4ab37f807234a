package com.bytedance.sdk.openadsdk.core.clicks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.bytedance.sdk.component.storage.AppContextHolder;
import com.bytedance.sdk.openadsdk.core.activity.base.TTWebPageActivity;
import com.bytedance.sdk.openadsdk.core.config3.AdModel;
import com.bytedance.sdk.openadsdk.core.config3.AdVideoInfo;
import com.bytedance.sdk.openadsdk.core.config3.AppLinkInfo;
import com.bytedance.sdk.openadsdk.core.config3.ClickInfo2;
import com.bytedance.sdk.openadsdk.core.eventqueue.AdInteractionManager;
import com.bytedance.sdk.openadsdk.core.eventqueue.EventListener2;
import com.bytedance.sdk.openadsdk.core.feedback.action.BaseClickHandler;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Job: a click on a shown ad runs through the AdTracker's chain of click steps to its page or handler. */
@RunWith(RobolectricTestRunner.class)
public class AdTrackerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<Integer> callbacks = new ArrayList<>();
    private final Manager manager = new Manager();
    private final List<AdModel> handedOn = manager.handedOn;
    private AdModel ad;
    private AdTracker tracker;
    private View adView;

    @Before
    public void setUp() {
        AppContextHolder.setContext(app);
        ad = new AdModel();
        tracker = new AdTracker(app, ad, "feed", 1);
        tracker.getComponent(BaseClickHandler.class).setClickCallback((view, type) -> callbacks.add(type));
        adView = new View(app);
    }

    @Test
    public void clickOnAVideoAdOpensItsPageAndCallsBack() {
        ad.setVideoInfo(new AdVideoInfo());
        tracker.getComponent(BaseClickHandler.class).setVideoSize(1024);
        tracker.onClick(adView);
        ShadowLooper.idleMainLooper();

        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(TTWebPageActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(1, callbacks.size());
    }

    @Test
    public void clickOnAnAdWithoutVideoGoesToItsInteractionManager() {
        tracker.getComponent(BaseClickHandler.class).setVideoState(manager);
        // a tap on the ad's dislike button is no click of the ad
        View dislike = new View(app);
        tracker.setDislikeView(dislike);
        tracker.onClick(dislike);
        tracker.onClick(adView, new ClickInfo2());
        ShadowLooper.idleMainLooper();

        assertEquals(1, handedOn.size());
        assertSame(ad, handedOn.get(0));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void clickFilterStopsAClickNoFingerMadeWhenTheAdAsksForOne() {
        ad.setOtherViewClickLimit(1);
        tracker.getComponent(BaseClickHandler.class).setVideoState(manager);
        tracker.onClick(adView);
        ShadowLooper.idleMainLooper();
        assertEquals(0, handedOn.size());
        assertEquals(0, callbacks.size());

        // a click a finger made passes
        ClickInfo2 touch = new ClickInfo2();
        touch.setTouched(true);
        tracker.onClick(adView, touch);
        ShadowLooper.idleMainLooper();
        assertEquals(1, handedOn.size());
    }

    @Test
    public void aLiveRoomAdsClickOpensNoPageWhileLiveAdsAreOff() {
        AppLinkInfo link = new AppLinkInfo();
        link.setBaseUrl(decrypt_string.decrypt(new int[]{42296, 75, 86, 75, 75, 92, 83, 10, 11, 10, 1}) + "/room/42");
        ad.setAppLinkInfo(link);
        ad.setVideoInfo(new AdVideoInfo());
        tracker.getComponent(BaseClickHandler.class).setVideoSize(1024);
        tracker.getComponent(BaseClickHandler.class).setVideoState(manager);
        tracker.onClick(adView);
        ShadowLooper.idleMainLooper();

        assertEquals(1, callbacks.size());
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(0, handedOn.size());
    }

    /** The ad's click handler a page hands in (an AdDownloadBridge in the SDK): keeps the ads handed on to it (DeepLinkHandlerTest's too). */
    public static class Manager implements AdInteractionManager {
        public final List<AdModel> handedOn = new ArrayList<>();
        public void pause() {}
        public void resume() {}
        public void release() {}
        public void bindActivity(Activity activity) {}
        public void addEventListener(EventListener2 listener) {}
        public void addEventListener(EventListener2 listener, boolean isDownloadMode) {}
        public void setEventListener(EventListener2 listener) {}
        public void setClickHandled(boolean handled) {}
        public void onAdEvent(AdModel clicked, JSONObject eventData) {
            handedOn.add(clicked);
        }
    }
}
