/*
 * Manages the top bar of a reward video activity, plus a transient toast text and a banner. bind
 * stores the ad data, looks up views by id, swaps a placeholder view for a concrete top layout,
 * builds four listeners, and selects the default one. Almost every public method then forwards to
 * that top layout, and does nothing if no layout was created. bind must run before the other
 * calls, because until then the layout, listeners, ad data and session are null.
 */
package com.bytedance.sdk.openadsdk.core.component.reward.controller;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.core.component.reward.activity.TTBaseVideoActivity;
import com.bytedance.sdk.openadsdk.core.component.reward.top.DefaultTopListener;
import com.bytedance.sdk.openadsdk.core.component.reward.top.ITopLayout;
import com.bytedance.sdk.openadsdk.core.component.reward.top.InteractionTopListener;
import com.bytedance.sdk.openadsdk.core.component.reward.top.MixTopListener;
import com.bytedance.sdk.openadsdk.core.component.reward.top.PlayableTopListener;
import com.bytedance.sdk.openadsdk.core.component.reward.top.RewardBrowserMixTopLayoutImpl;
import com.bytedance.sdk.openadsdk.core.component.reward.top.TopLayoutImpl;
import com.bytedance.sdk.openadsdk.core.component.reward.top.TopListener;
import com.bytedance.sdk.openadsdk.core.component.reward.view.ugen.UgenBanner;
import com.bytedance.sdk.openadsdk.core.config3.AdCacheChecker;
import com.bytedance.sdk.openadsdk.core.config3.AdModel;
import com.bytedance.sdk.openadsdk.core.AdSession;
import com.bytedance.sdk.openadsdk.widget.TopProxyLayout;
import com.common.decrypt_string;

public class RewardTopController {

    private final TTBaseVideoActivity activity;

    /**
     * Null until createTopLayout builds a layout, and it stays null if no placeholder view was
     * found or the build returned null; every forwarding method checks it for that reason.
     */
    private ITopLayout topLayout;
    /**
     * Built once in bind, each with the same activity, ad, end card controller, orientation and
     * this controller; switchLayout chooses which one the top layout reports to.
     */
    private DefaultTopListener defaultLayout;
    private MixTopListener mixLayout;
    private InteractionTopListener interactionLayout;
    private PlayableTopListener playableLayout;
    /**
     * Either view may be null if the activity layout lacks it, which is why showToast, showBanner
     * and hideBanner guard on null.
     */
    private TextView toastView;
    private UgenBanner bannerView;

    private AdModel adInfo;
    private AdSession adSession;

    public RewardTopController(TTBaseVideoActivity activity) {
        this.activity = activity;
    }

    public void bind(AdModel adInfo, EndCardController controller, boolean isPortrait, AdSession adSession) {
        this.adInfo = adInfo;
        this.adSession = adSession;
        // adInfo must be assigned before this call, because createTopLayout reads it to choose and
        // build the layout.
        bindViews();

        defaultLayout = new DefaultTopListener(activity, adInfo, controller, this, isPortrait);
        interactionLayout = new InteractionTopListener(activity, adInfo, controller, this, isPortrait);
        playableLayout = new PlayableTopListener(activity, adInfo, controller, this, isPortrait);
        mixLayout = new MixTopListener(activity, adInfo, controller, this, isPortrait);
        // Runs after the listeners exist, so the default listener is attached rather than a null
        // one.
        switchLayout(1);
    }

    private void bindViews() {
        TopProxyLayout topProxyLayout = (TopProxyLayout) activity.findViewById(2114387724);
        if (topProxyLayout != null) {
            // When the placeholder is absent, topLayout stays null and every top-bar call in this
            // controller becomes a no-op.
            createTopLayout(topProxyLayout);
        }
        toastView = (TextView) activity.findViewById(2114387806);
        bannerView = (UgenBanner) activity.findViewById(2114387906);
    }

    public void createTopLayout(TopProxyLayout proxy) {
        FrameLayout topLayoutView;
        // A browser-mix ad gets its own layout implementation; every other ad uses TopLayoutImpl,
        // and both are built from the same ad model.
        if (AdCacheChecker.isRewardBrowserMix(adInfo)) {
            topLayoutView = new RewardBrowserMixTopLayoutImpl(proxy.getContext()).build(adInfo);
        } else {
            topLayoutView = new TopLayoutImpl(proxy.getContext()).build(adInfo);
        }
        if (topLayoutView != null) {
            topLayout = (ITopLayout) topLayoutView;
        } else {
            Logger2.log(decrypt_string.decrypt(new int[]{45964, 222, 233, 251, 237, 254, 232, 202, 249, 224, 224, 216, 227, 252, 220, 254, 227, 244, 245, 193, 237, 226, 237, 235, 233, 254}), decrypt_string.decrypt(new int[]{10027, 93, 66, 78, 92, 11, 69, 68, 95, 11, 66, 70, 91, 71, 78, 70, 78, 69, 95, 88, 11, 98, 127, 68, 91, 103, 74, 82, 68, 94, 95, 11, 66, 69, 95, 78, 89, 77, 74, 72, 78}));
        }
        // The proxy is only a placeholder; put the real top layout in its place.
        final ViewParent viewParent = proxy.getParent();
        // The swap needs a ViewGroup parent; a detached placeholder is left as is, though
        // topLayout is still set.
        if (topLayoutView != null && viewParent instanceof ViewGroup) {
            replaceView(proxy, topLayoutView, (ViewGroup) viewParent);
        }
    }

    private void replaceView(TopProxyLayout oldView, View newView, ViewGroup parent) {
        // The index is read before removal so the new view takes the placeholder's exact slot; for
        // example, a placeholder at index 2 leaves the new view at index 2.
        int index = parent.indexOfChild(oldView);
        // removeViewInLayout removes the child without requesting a layout pass; the addView call
        // that follows triggers one.
        parent.removeViewInLayout(oldView);
        // Reusing the placeholder's layout params keeps the size and margins set for it in the
        // activity layout.
        ViewGroup.LayoutParams layoutParams = oldView.getLayoutParams();
        if (layoutParams != null) {
            parent.addView(newView, index, layoutParams);
        } else {
            parent.addView(newView, index);
        }
    }

    public void setTopVisible(boolean visible) {
        if (topLayout != null) {
            topLayout.setVisible(visible);
        }
    }

    public void setShowDislike(boolean showDislike) {
        if (topLayout != null) {
            topLayout.setShowDislike(showDislike);
        }
    }

    public void setDislikeLeft(boolean isDislikeLeft) {
        if (topLayout != null) {
            topLayout.setDislikeLeft(isDislikeLeft);
        }
    }

    public void setSoundMute(boolean mute) {
        if (topLayout != null) {
            topLayout.setSoundMute(mute);
        }
    }

    public void setShowSound(boolean show) {
        if (topLayout != null) {
            topLayout.setShowSound(show);
        }
    }

    public void setShowBack(boolean show) {
        if (topLayout != null) {
            topLayout.setShowBack(show);
        }
    }

    public void showDialog(boolean isMute, String countdown, String reward,
                           boolean showReward, boolean isPortrait) {
        if (topLayout != null) {
            topLayout.showDialog(isMute, countdown, reward, showReward, isPortrait);
        }
    }

    public void showTop() {
        if (topLayout != null) {
            topLayout.showTop();
        }
    }

    public void dismissTop() {
        if (topLayout != null) {
            topLayout.dismissTop();
        }
    }

    public void resume() {
        if (topLayout != null) {
            topLayout.resume();
        }
    }

    /**
     * Returns null before a top layout exists, so callers must handle a missing button.
     */
    public View getCloseButton() {
        if (topLayout != null) {
            return topLayout.getCloseButton();
        }
        return null;
    }

    /**
     * Reports false when there is no top layout, as if nothing were shown.
     */
    public boolean isSkipOrCloseVisible() {
        if (topLayout != null) {
            return topLayout.getSkipOrCloseVisible();
        }
        return false;
    }

    /**
     * Type 2 selects the playable listener, 3 the mix listener and 4 the interaction listener; any
     * other value, such as the 1 passed by bind, falls back to the default listener.
     */
    public void switchLayout(int type) {
        switch (type) {
            case 2:
                setTopListener(playableLayout);
                break;
            case 3:
                setTopListener(mixLayout);
                break;
            case 4:
                setTopListener(interactionLayout);
                break;
            default:
                setTopListener(defaultLayout);
                break;
        }
    }

    /**
     * Any TopListener may be passed here directly, bypassing the four prepared in bind.
     */
    public void setTopListener(TopListener listener) {
        if (topLayout != null) {
            topLayout.setListener(listener);
        }
    }

    public void setShowAgain(boolean showAgain) {
        if (topLayout != null) {
            topLayout.setShowAgain(showAgain);
        }
    }

    public void setPlayAgainText(String text) {
        if (topLayout != null) {
            topLayout.setPlayAgainEntranceText(text);
        }
    }

    /**
     * Shows the text for 3000 ms and then hides it. Each call posts its own hide, so a second
     * toast shown one second after the first disappears when the first delay ends, after about two
     * seconds.
     */
    public void showToast(String text) {
        if (toastView != null) {
            toastView.setText(text);
            toastView.setVisibility(View.VISIBLE);
            toastView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    toastView.setVisibility(View.GONE);
                }
            }, 3000L);
        }
    }

    public void showBanner() {
        if (bannerView == null) return;
        // Passes the ad and session stored by bind, so calling it before bind gives the banner
        // null values.
        bannerView.show(adInfo, adSession);
    }

    public void hideBanner() {
        if (bannerView == null) return;
        bannerView.hide();
    }

    /** The skip/close control (EndCardController's name for showDialog). */
    public void updateCloseButton(boolean close, String text, String subText, boolean clickable, boolean showMark) {
        // Arguments map by position: close becomes isMute, text becomes countdown, subText becomes
        // reward, clickable becomes showReward and showMark becomes isPortrait.
        showDialog(close, text, subText, clickable, showMark);
    }

    public boolean isCloseShown() {
        return isSkipOrCloseVisible();
    }

    public void setTopBarVisible(boolean visible) {
        setTopVisible(visible);
    }

    public void setMuteVisible(boolean visible) {
        setShowSound(visible);
    }

    public void setSkipVisible(boolean visible) {
        // Skip visibility is handled separately from the back, sound and dislike controls set
        // above.
        if (topLayout != null) {
            topLayout.setSkipVisible(visible);
        }
    }

    public void setCloseClickable(boolean clickable) {
        if (topLayout != null) {
            topLayout.setCloseClickable(clickable);
        }
    }

    public void setProgressVisible(boolean visible) {
        if (topLayout != null) {
            topLayout.setProgressVisible(visible);
        }
    }

    public void setDownloadState(boolean finished) {
        if (topLayout != null) {
            topLayout.setDownloadState(finished);
        }
    }

    /** The end card closed: its play-again offer and the banner go with it. */
    public void onEndCardClose() {
        // Both calls guard on null separately, so the banner is still hidden when no top layout
        // exists.
        setShowAgain(false);
        hideBanner();
    }
}
