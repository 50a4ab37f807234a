package com.bytedance.sdk.openadsdk.core.component.reward;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;

import com.bytedance.sdk.openadsdk.core.BundleCallback;
import com.bytedance.sdk.openadsdk.core.NetResponse;
import com.bytedance.sdk.openadsdk.core.NetworkCallbacks;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.config3.AdModel;
import com.bytedance.sdk.openadsdk.core.config3.MaterialMeta;
import com.bytedance.sdk.openadsdk.core.multipro.aidl.MultiProcessManager;
import com.bytedance.sdk.openadsdk.core.multipro.aidl.callback.CallbackStub;
import com.bytedance.sdk.openadsdk.core.multipro.aidl.callback2.AdCallbackStub;
import com.bytedance.sdk.openadsdk.core.multipro.aidl.p.av;
import com.bytedance.sdk.openadsdk.model.ad.data.AdEventData;
import com.bytedance.sdk.openadsdk.module.ad.callback.listener.AdInteractionListener;
import com.bytedance.sdk.openadsdk.proxy.bridge.listener.base.BaseBridgeRenderer;
import com.common.decrypt_string;

import org.json.JSONObject;

import java.util.concurrent.CountDownLatch;

/**
 * A loaded reward ad ready to be shown: the ad and the reward state its screen starts with (a
 * "play again" ad carries the state of the screen it follows). Handing it an activity shows it:
 * the reward screen starts from that activity, and the ad's verdict and close go to the listener
 * that came with its load.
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
    private final BaseBridgeRenderer listener;

    public RewardPageLauncher(AdModel ad) {
        this(ad, null);
    }

    /** The loaded ad with its load's listener (none: the verdict and close go nowhere). */
    public RewardPageLauncher(AdModel ad, BaseBridgeRenderer listener) {
        this.ad = ad;
        this.listener = listener != null ? listener : new BaseBridgeRenderer(null);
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

    /** Shows the ad: the reward screen starts from activity with the ad as it came and this reward state. */
    public void setActivity(Activity activity) {
        if (activity == null || ad == null) {
            return;
        }
        Intent intent = new Intent().setClassName(activity, SCREEN)
                .putExtra(EXTRA_AD, (ad.getSourceJson() != null ? ad.getSourceJson() : ad.toJsonObject()).toString())
                .putExtra(EXTRA_TAG, slotId)
                .putExtra(EXTRA_REWARDED, rewarded)
                .putExtra(EXTRA_AMOUNT, rewardAmount)
                .putExtra(EXTRA_ATTEMPT, attemptCount)
                .putExtra(EXTRA_VERIFY, verifyRequired)
                .putExtra(EXTRA_NAME, rewardName)
                .putExtra(EXTRA_EXTRA, rewardExtra);
        // a play-again round's screen calls under its first ad's slot, which that ad still listens to
        if (attemptCount == 0) {
            listen(activity);
        }
        activity.startActivity(intent);
    }

    /**
     * While its screen can call: the screen's events reach the listener through the ad-listener
     * binder under the slot, its server check through the bundle binder under the slot's other key.
     */
    private void listen(Activity activity) {
        try {
            av.yp().register(slotId, new AdCallbackStub(new AdInteractionListener() {
                public void onAdShow() { }
                public void onAdClose() { listener.onAdClose(); }
                public void onAdClick() { }
                public void onAdSkip() { }
                public void onAdComplete() { }
                public void onAdVerify() { }
                public void notifyResult(boolean rewardResult, int rewardAmount, String rewardName, int code, String error) {
                    listener.onRewardVerify(rewardResult, rewardAmount, rewardName);
                }
                public void notifyResultBundle(boolean rewardResult, int rewardAmount, Bundle bundle) { }
            }));
            CallbackStub.asInterface(MultiProcessManager.getInstance(activity).getService(5)).register(MaterialMeta.withAltSuffix(slotId), new BundleCallback.Stub() {
                @Override
                public Bundle query(int attempt) {
                    return checkReward(attempt);
                }
            });
        } catch (RemoteException ignored) {
            // the binders are this process's own
        }
    }

    /**
     * The screen's server check (its play-again round): the ad server's JSON boolean (a failed
     * request: not verified) goes to the listener and back to the screen under the verified flag
     * RewardVerifyController reads (the same hidden key).
     */
    private Bundle checkReward(int attempt) {
        final boolean[] verified = new boolean[1];
        final CountDownLatch answered = new CountDownLatch(1);
        JSONObject params = new JSONObject();
        try {
            params.put("retries", attempt);
        } catch (Exception ignored) {
            // put fails only for a null key
        }
        SdkContext.getNetworkCallbacks().requestRewardVerify(params, new NetworkCallbacks.ResponseCallback<NetResponse.ResponseBody2>() {
            @Override
            public void onError(int code, String message) {
                answered.countDown();
            }

            @Override
            public void onSuccess(NetResponse.ResponseBody2 body) {
                verified[0] = body.result != null && body.result.isVerified();
                answered.countDown();
            }
        });
        try {
            answered.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        listener.onRewardVerify(verified[0], rewardAmount, rewardName);
        Bundle answer = new Bundle();
        answer.putBoolean(decrypt_string.decrypt(new int[]{46484, 228, 248, 245, 237, 203, 245, 243, 245, 253, 250, 203, 245, 248, 248, 251, 227}), verified[0]);
        return answer;
    }
}
