package com.bytedance.sdk.openadsdk.module.ad.callback.listener;

import android.os.Bundle;

/** The app's listener for one ad's interaction events and its reward result. */
public interface AdInteractionListener {
    void onAdShow();

    void onAdClose();

    void onAdClick();

    void onAdSkip();

    void onAdComplete();

    void onAdVerify();

    void notifyResult(boolean rewardResult, int rewardAmount, String rewardName, int code, String error);

    void notifyResultBundle(boolean rewardResult, int rewardAmount, Bundle bundle);
}
