package com.bytedance.sdk.openadsdk.ad.nativead;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.api.feed.NativeAdCallback;
import com.bytedance.sdk.openadsdk.api.model.material.AdMaterial;
import com.bytedance.sdk.openadsdk.core.config3.AdImageInfo;
import com.bytedance.sdk.openadsdk.core.config3.AdModel;
import com.bytedance.sdk.openadsdk.core.config3.MaterialInfo;
import com.bytedance.sdk.openadsdk.core.dislike.model.DislikeGroup;
import com.bytedance.sdk.openadsdk.core.dislike.model.DislikeItem;
import com.bytedance.sdk.openadsdk.core.ugeno.AdTokenProvider;
import com.bytedance.sdk.openadsdk.core.video.nativevideo.NativeVideoTsView;
import com.bytedance.sdk.openadsdk.interaction.ad.nativead.listener.NativeAdListener;
import com.bytedance.sdk.openadsdk.player.video.nativead.listener.CountdownListener;
import com.bytedance.sdk.openadsdk.player.video.nativead.listener.VideoPlayListener;
import com.bytedance.sdk.openadsdk.player.video.nativead.tracker.VideoTracker;
import com.common.decrypt_string;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContextImpl;

import java.util.ArrayList;
import java.util.List;

/** The feed ad as the app holds it: its texts and images, its views registered, its dislike and its express render. */
@RunWith(RobolectricTestRunner.class)
public class BaseNativeAdPresenterTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void windowUnderItsHiddenName() {
        // The screen-size helpers ask for the window service by a hidden name: offer it under that token.
        ShadowContextImpl base = Shadow.extract(((android.app.Application) context).getBaseContext());
        base.setSystemService(decrypt_string.decrypt(new int[]{31227, 140, 146, 149, 159, 148, 140}), context.getSystemService(Context.WINDOW_SERVICE));
    }

    /** A feed ad without a video form of its own (the video members are NativeVideoController's). */
    private static class FeedAd extends BaseNativeAdPresenter {
        FeedAd(Context context, AdModel ad, AdMaterial slot) {
            super(context, ad, 5, slot, true);
        }

        public void setVideoListener(VideoPlayListener listener) { }
        public double getVideoDuration() { return 0; }
        public int getVideoWidth() { return 0; }
        public int getVideoHeight() { return 0; }
        public void setCountdownCallback(CountdownListener callback) { }
        public VideoTracker getVideoTracker() { return null; }
        public void setAdInteractionListener(NativeAdCallback callback) { }
    }

    private static AdModel ad() {
        AdModel ad = new AdModel();
        ad.setTitle("Title");
        ad.setDescription("Description");
        ad.setSource("Source");
        ad.setImageInfo(new AdImageInfo("http://127.0.0.1/icon.png", 64, 64));
        ad.addImageInfo(new AdImageInfo("http://127.0.0.1/image.png", 640, 320));
        ad.addImageInfo(new AdImageInfo(null, 0, 0));
        return ad;
    }

    @Test
    public void textsAndImagesComeInTheAdsOrder() {
        AdModel ad = ad();
        FeedAd feed = new FeedAd(context, ad, new AdMaterial());
        // Without the material's name, the title comes from the source before the ad's own title.
        assertEquals("Source", feed.t_());
        assertEquals("Title", feed.u_());
        MaterialInfo material = new MaterialInfo();
        material.setName("Game");
        material.setScore(4.5);
        ad.setMaterialInfo(material);
        assertEquals("Game", feed.t_());
        assertEquals(4, feed.mr());
        // The image without an address is dropped; the icon is the ad's image info.
        assertEquals(1, feed.a().size());
        assertEquals(640, feed.a().get(0).getWidth());
        assertSame(ad.getIcon(), feed.j_());
    }

    @Test
    public void registeringAVideoAdAddsAHiddenPlaceholderAndNeedsAContainer() throws Exception {
        AdModel ad = ad();
        ad.setSortRank(5);
        FeedAd feed = new FeedAd(context, ad, new AdMaterial());
        FrameLayout container = new FrameLayout(context);
        View title = new View(context);
        container.addView(title);
        NativeAdListener listener = new NativeAdListener(null) { };

        feed.registerViewForInteraction(container, title, listener);

        int placeholders = 0;
        for (int i = 0; i < container.getChildCount(); i++) {
            if (container.getChildAt(i) instanceof NativeVideoTsView) {
                placeholders++;
                assertEquals(0, container.getChildAt(i).getLayoutParams().width);
            }
        }
        assertEquals(1, placeholders);
        try {
            feed.registerViewForInteraction(null, title, listener);
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void aChosenDislikeIsReportedToTheAppAndHidesTheAd() throws Exception {
        AdModel ad = ad();
        ad.applyDislikeGroup(new DislikeGroup(new JSONObject(), new DislikeItem("1", "not interested")));
        FeedAd feed = new FeedAd(context, ad, new AdMaterial());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> chosen = new ArrayList<>();
        com.bytedance.sdk.openadsdk.core.dislike.ui.p dialog = (com.bytedance.sdk.openadsdk.core.dislike.ui.p) feed.p(activity);
        // Registering the ad's views points the dialog at the ad's container.
        FrameLayout container = new FrameLayout(context);
        View title = new View(context);
        container.addView(title);
        feed.registerViewForInteraction(container, title, new NativeAdListener(null) { });
        dialog.p((position, value) -> chosen.add(position + ":" + value));
        dialog.p();
        dialog.choose(ad.getDislikeGroup().getOptions().get(0));

        assertEquals(List.of("0:not interested"), chosen);
        assertEquals(View.GONE, container.getVisibility());
        assertEquals(false, dialog.e());
        assertSame(dialog, feed.p(activity));
    }

    @Test
    public void releasingTheAdEndsItsPlayableForTheAppsCallback() {
        FeedAd feed = new FeedAd(context, ad(), new AdMaterial());
        final List<String> heard = new ArrayList<>();
        feed.p(new NativeAdCallback() {
            public void onAdStateChanged(JSONObject state) { }
            public JSONObject getInfo() { return null; }
            public void onShown(JSONObject info) { }
            public void onNotShown(JSONObject info) { }
            public void onEnd() { heard.add("end"); }
        });

        feed.release();

        assertEquals(List.of("end"), heard);
    }

    @Test
    public void anExpressAdRendersItsKeptTemplateAtTheSlotsSize() throws Exception {
        AdModel ad = ad();
        AdModel.ExpressInfo express = new AdModel.ExpressInfo();
        express.setTemplateId("feed-template");
        express.setTemplateVersion("1");
        ad.setExpressInfo(express);
        JSONObject template = new JSONObject().put("type", "View").put("id", "root")
                .put("layout", new JSONObject().put("width", "100").put("height", "40"))
                .put("children", new JSONArray().put(new JSONObject().put("type", "Text").put("id", "title")
                        .put("props", new JSONObject().put("text", "hello"))));
        AdTokenProvider.getInstance().put("feed-template", "1", template.toString());
        AdMaterial slot = new AdMaterial();
        slot.setExpressViewAcceptedSize(300, 100);
        FeedAd feed = new FeedAd(context, ad, slot);
        final List<Object> rendered = new ArrayList<>();
        feed.p((view, width, height, success) -> { rendered.add(width); rendered.add(success); });

        feed.se();

        assertEquals(List.of(300f, true), rendered);
        // Rendered once: asking again answers from the kept result.
        feed.se();
        assertEquals(4, rendered.size());
        AdTokenProvider.getInstance().put("feed-template", "1", null);
    }
}
