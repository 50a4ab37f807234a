package dortanex.tech.core;

import dortanex.tech.unfiled.AdException;

/** Used until the app sets its own rewarded listener: does nothing. */
public class DefaultRewardedListener implements RewardedListener {
    @Override
    public void onRewardedLoaded(AdPayload adPayload) {}

    @Override
    public void onRewardedLoadFail(AdPayload adPayload, AdException error) {}

    @Override
    public void onRewardedShown(AdPayload adPayload) {}

    @Override
    public void onRewardedShowFailed(AdPayload adPayload, AdException error) {}

    @Override
    public void onRewardedClosed(AdPayload adPayload) {}

    @Override
    public void onRewardedVideoStarted(AdPayload adPayload) {}

    @Override
    public void onRewardedVideoCompleted(AdPayload adPayload) {}

    @Override
    public void onUserRewarded(AdPayload adPayload) {}
}
