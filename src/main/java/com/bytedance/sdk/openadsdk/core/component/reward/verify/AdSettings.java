package com.bytedance.sdk.openadsdk.core.component.reward.verify;

import android.app.Activity;
import android.view.View;

import com.bytedance.sdk.openadsdk.core.config3.AdModel;

/**
 * The reward verification state of one reward screen: whether the reward was granted, its amount,
 * the attempt ("play again" round), whether the server must verify it, and the actions the
 * screen's buttons trigger. toJson/restoreFromJson carry the state across a screen's restart.
 */
public interface AdSettings {

    void setRewarded(boolean rewarded);

    void setAttemptCount(int attemptCount);

    void setVerifyRequired(boolean verifyRequired);

    void setRewardAmount(int rewardAmount);

    boolean isRewarded();

    boolean performAction(int state);

    boolean isVerified();

    void close();

    void verifyReward();

    boolean isDialogShowing();

    void setExtraData(String extraData);

    void setServerData(String serverData);

    String getServerData();

    String getExtraData();

    String toJson();

    void restoreFromJson(String json);

    /** The reward screen the verification works for. */
    interface Host {
        Activity getActivity();

        AdModel getAdInfo();

        String getSlotId();

        /** Shows (VISIBLE, with the view) or hides (GONE) the loading overlay over the screen. */
        void setOverlayState(int visibility, View view);

        /** The verification's verdict, with the reward's name and extra. */
        void onRewardResult(boolean verified, String rewardName, String rewardExtra);

        /** The "play again" ad was granted and is ready to show. */
        void onRewardGranted();

        void pauseAd();

        void close();
    }
}
