package com.bytedance.sdk.openadsdk.core.component.reward;

import android.app.Activity;
import android.content.Intent;

import com.bytedance.sdk.openadsdk.core.config3.AdModel;
import com.bytedance.sdk.openadsdk.model.ad.data.AdEventData;

/**
 * A loaded reward ad ready to be shown: the ad and the reward state its screen starts with (a
 * "play again" ad carries the state of the screen it follows). Handing it an activity shows it:
 * the reward screen starts from that activity.
 */
public class RewardPageLauncher implements AdEventData {

    /** The reward screen's class (TTBaseVideoActivity) and the intent extras it reads. */
    public static final String SCREEN = "com.bytedance.sdk.openadsdk.core.component.reward.activity.TTBaseVideoActivity";
    public static final String EXTRA_AD = "reward_ad";
    public static final String EXTRA_TAG = "reward_tag";
    public static final String EXTRA_REWARDED = "reward_rewarded";
    public static final String EXTRA_AMOUNT = "reward_amount";
    public static final String EXTRA_ATTEMPT = "reward_attempt";
    public static final String EXTRA_VERIFY = "reward_verify";
    public static final String EXTRA_NAME = "reward_name";
    public static final String EXTRA_EXTRA = "reward_extra";

    private final AdModel ad;
    private boolean rewarded;
    private int rewardAmount;
    private int attemptCount;
    private String slotId;
    private String rewardName;
    private String rewardExtra;
    private boolean verifyRequired;

    public RewardPageLauncher(AdModel ad) {
        this.ad = ad;
    }

    /** The next-ad popup's launch (reward.p.p.yp): the ad goes to the slot it was cached for (the material's key). */
    public RewardPageLauncher(android.content.Context context, AdModel ad, com.bytedance.sdk.openadsdk.api.model.material.AdMaterial material) {
        this(ad);
        if (material != null) {
            slotId = material.getKey();
        }
    }

    /** Hands on the next-ad popup's config: its slot key, when it has one, is the slot the screen starts for. */
    public void p(com.bytedance.sdk.openadsdk.core.component.reward.p.p.e config) {
        if (config != null && config.p() != null && !config.p().isEmpty()) {
            slotId = config.p();
        }
    }

    public AdModel getAd() {
        return ad;
    }

    public void setRewarded(boolean rewarded) {
        this.rewarded = rewarded;
    }

    public void setRewardAmount(int rewardAmount) {
        this.rewardAmount = rewardAmount;
    }

    public void setAttemptCount(int attemptCount) {
        this.attemptCount = attemptCount;
    }

    public void setSlotId(String slotId) {
        this.slotId = slotId;
    }

    public void setRewardName(String rewardName) {
        this.rewardName = rewardName;
    }

    public void setRewardExtra(String rewardExtra) {
        this.rewardExtra = rewardExtra;
    }

    public void setVerifyRequired(boolean verifyRequired) {
        this.verifyRequired = verifyRequired;
    }

    /** Shows the ad: the reward screen starts from activity with the ad and this reward state. */
    public void setActivity(Activity activity) {
        if (activity == null || ad == null) {
            return;
        }
        Intent intent = new Intent().setClassName(activity, SCREEN)
                .putExtra(EXTRA_AD, ad.toJsonObject().toString())
                .putExtra(EXTRA_TAG, slotId)
                .putExtra(EXTRA_REWARDED, rewarded)
                .putExtra(EXTRA_AMOUNT, rewardAmount)
                .putExtra(EXTRA_ATTEMPT, attemptCount)
                .putExtra(EXTRA_VERIFY, verifyRequired)
                .putExtra(EXTRA_NAME, rewardName)
                .putExtra(EXTRA_EXTRA, rewardExtra);
        activity.startActivity(intent);
    }
}
