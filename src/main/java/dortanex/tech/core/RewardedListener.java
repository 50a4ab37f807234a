package dortanex.tech.core;

import dortanex.tech.unfiled.AdException;

/** The app's rewarded callbacks. */
public interface RewardedListener extends AdCallback {
    void onRewardedLoaded(AdPayload adPayload);

    void onRewardedLoadFail(AdPayload adPayload, AdException error);

    void onRewardedShown(AdPayload adPayload);

    void onRewardedShowFailed(AdPayload adPayload, AdException error);

    void onRewardedClosed(AdPayload adPayload);

    void onRewardedVideoStarted(AdPayload adPayload);

    void onRewardedVideoCompleted(AdPayload adPayload);

    void onUserRewarded(AdPayload adPayload);
}
