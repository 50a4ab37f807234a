package com.bytedance.sdk.openadsdk.core;

import android.view.View;

import com.bytedance.sdk.openadsdk.core.eventqueue.AdInteractionManager;
import com.bytedance.sdk.openadsdk.core.expressvideo.NativeExpressVideoView2;
import com.bytedance.sdk.openadsdk.core.video.nativevideo.UGenVideoPanelView;
import com.bytedance.sdk.openadsdk.model.ad.data.AdMaterialData;

/**
 * A feed ad's click panel (NativeExpressVideoView2.getAdPanel): the presenter the ad's listeners
 * hear of, the panel over the ad's video, and the ad's click handler.
 */
public class AdPanelController {
    private final NativeExpressVideoView2 session;

    public AdPanelController(NativeExpressVideoView2 session) {
        this.session = session;
    }

    /** The presenter (the ad as the app holds it) that the ad's clicks and show are reported for. */
    public void attach(AdMaterialData presenter) {
        session.setPresenter(presenter);
    }

    /** The panel over the ad's video takes clicks from now on (its view reports them as creative clicks). */
    public void bindVideoPanel(UGenVideoPanelView panel) {
        panel.setClickable(true);
        panel.bringToFront();
    }

    /** A creative view of the ad was clicked (action: the view's kind of click): the ad's click is performed. */
    public void onCreativeClick(View view, int action) {
        session.onClick(view, true, null);
    }

    /** The ad's click and download handler. */
    public AdInteractionManager getInteractionManager() {
        return session.p();
    }
}
