/*
 * Supplies the playable-ad variant of the reward behavior. It picks a landscape or portrait view
 * from the display mode and image mode, and builds a PlayableLayout that is kept in rewardLayout.
 * It reports itself as video, playable and video-reward mode with a fixed reward type of 3. When a
 * playable starts and its countdown is enabled, it shows the title bar and drives the control bar
 * dialog and the JS bridge countdown from the current and total times, either ending the countdown
 * or showing the remaining reward seconds.
 */
package com.bytedance.sdk.openadsdk.core.component.reward.mode;

import android.view.View;

import com.bytedance.sdk.openadsdk.core.component.reward.activity.TTBaseVideoActivity;
import com.bytedance.sdk.openadsdk.core.component.reward.layout.PlayableLayout;
import com.bytedance.sdk.openadsdk.core.component.reward.layout.RewardLayout;
import com.bytedance.sdk.openadsdk.core.config3.AdModel;
import com.bytedance.sdk.openadsdk.core.config3.MaterialMeta;
import com.bytedance.sdk.openadsdk.core.config3.PlayableChecker;
import com.bytedance.sdk.openadsdk.core.appinfo.PlayStats;
import com.bytedance.sdk.openadsdk.res.ResourceFactory;
import com.bytedance.sdk.openadsdk.utils.AdCheckUtils;
import com.common.decrypt_string;

/**
 * Reward behavior for playable ads.
 */
public class PlayableRewardBehavior extends BaseRewardBehavior {

    public PlayableRewardBehavior(TTBaseVideoActivity activity, AdModel adModel) {
        super(activity, adModel);
    }

    @Override
    public View createView() {
        // Display mode 2 takes the landscape views and any other value takes the portrait ones;
        // within each, image modes 3 and 33 get their own view and every other mode falls back to
        // the plain view.
        if (displayMode == 2) {
            int imageMode = adModel.getImageMode();
            return imageMode == 3
                    ? ResourceFactory.playableLandscapeMode3View(activity)
                    : imageMode == 33
                    ? ResourceFactory.playableLandscapeMode33View(activity)
                    : ResourceFactory.playableLandscapeView(activity);
        } else {
            int imageMode = adModel.getImageMode();
            return imageMode == 3
                    ? ResourceFactory.playablePortraitMode3View(activity)
                    : imageMode == 33
                    ? ResourceFactory.playablePortraitMode33View(activity)
                    : ResourceFactory.playablePortraitView(activity);
        }
    }

    @Override
    public RewardLayout createLayout(boolean containsEndCard) {
        // The layout is stored in rewardLayout so updateControls can hide its skip and top bars,
        // so this must run before updateControls.
        rewardLayout = new PlayableLayout(activity, adModel, containsEndCard);
        return rewardLayout;
    }

    /**
     * Check if the ad is a non-playable ad.
     */
    public static boolean isNonPlayableAd(AdModel ads) {
        // A null model yields false, so null is never reported as non-playable.
        if (ads == null) {
            return false;
        }
        return !MaterialMeta.isPlayable(ads);
    }

    @Override
    public boolean isVideoMode() {
        return true;
    }

    @Override
    protected boolean isPlayableMode() {
        return true;
    }

    @Override
    public boolean isEndCardEnabled() {
        // If already loaded, the JS flag decides. Otherwise default to true
        if (jsBridge.isLoaded()) {
            return jsBridge.shouldShowEndCard();
        }
        return true;
    }

    @Override
    public void updateControls() {
        // Skip and top bar are always hidden here; dislike follows the feedback check and sound is
        // shown only when the ad is not silent.
        rewardLayout.setSkipVisibility(View.GONE);
        rewardLayout.setTopBarVisibility(View.GONE);
        controlBar.setShowDislike(AdCheckUtils.isFeedbackEnabled(adModel));
        controlBar.setShowSound(!adModel.isSilent());
    }

    @Override
    protected void onPlayableStart() {
        super.onPlayableStart();
        // Without the countdown enabled, only the base start handling runs and the title bar and
        // dialog are left untouched.
        if (!PlayableChecker.isCountdownEnabled(adModel)) {
            return;
        }
        activity.setTitleBarVisibility(View.VISIBLE);
        int curTime = getCurrentTime();
        int totalTime = getTotalTime();
        final String fallbackText = decrypt_string.decrypt(new int[]{59822});
        // Time past the total, or a load failure, ends the countdown: reward seconds drop to 0,
        // the activity is told the countdown finished, and slot type 7 gets a final bridge update
        // with 0. For example, curTime 31 with totalTime 30 takes this branch.
        if (curTime > totalTime || loadFailed) {
            PlayStats.rewardSeconds = 0;
            controlBar.showDialog(closeEnabled, closeEnabled ? decrypt_string.decrypt(new int[]{36826, 71516, 121868, 126410, 122181}) : fallbackText, null, true, true);
            activity.onCountdownFinished();
            if (jsBridge != null && getSlotType() == 7) {
                jsBridge.updateCountdown(decrypt_string.decrypt(new int[]{26272, 144}), curTime, 0, false);
            }
        } else {
            // getRewardSeconds(true) feeds the stored reward seconds and the visible countdown,
            // while getRewardSeconds(false) is the number placed in the dialog text and sent to
            // the bridge.
            int countdown = getRewardSeconds(true);
            int remaining = getRewardSeconds(false);
            PlayStats.rewardSeconds = countdown;
            // The arrow appears once curTime passes threshold or the activity already allows
            // closing; for example, threshold 5 and curTime 6 shows it.
            boolean showArrow = curTime > threshold || activity.isCloseEnabled();
            controlBar.showDialog(closeEnabled, remaining + decrypt_string.decrypt(new int[]{51868, 239}) + (closeEnabled ? decrypt_string.decrypt(new int[]{29980, 74002, 75507, 126362, 75466, 76874, 75693}) : fallbackText), null, showArrow, showArrow);
            showCountdown(countdown);
            if (jsBridge != null && getSlotType() == 7) {
                jsBridge.updateCountdown(String.valueOf(remaining), curTime, 0, false);
            }
        }
    }

    // ==================== Static Type Methods ====================

    @Override
    public int getRewardType() {
        return getRewardTypeForAd(adModel);
    }

    @Override
    public boolean isVideoReward() {
        return true;
    }

    /**
     * Get reward type for the given ad model.
     */
    public static int getRewardTypeForAd(AdModel adModel) {
        // Always 3; the model argument is not read.
        return 3;
    }

    @Override
    protected boolean isVideoPlayable() {
        return true;
    }
}
