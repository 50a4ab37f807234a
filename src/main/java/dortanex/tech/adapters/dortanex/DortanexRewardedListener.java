package dortanex.tech.adapters.dortanex;

import dortanex.tech.dsp.unfiled.RewardedAdListener;
import dortanex.tech.unfiled.RewardedAdapterListener;

/** The rewarded ad's events, with the video and reward steps, for the mediation loader. */
final class DortanexRewardedListener extends DortanexInterstitialListener implements RewardedAdListener {
    private final RewardedAdapterListener listener;

    DortanexRewardedListener(RewardedAdapterListener listener) {
        super(listener);
        this.listener = listener;
    }

    @Override
    public void onVideoStarted() {
        listener.onVideoStarted();
    }

    @Override
    public void onVideoCompleted() {
        listener.onVideoCompleted();
    }

    @Override
    public void onUserRewarded() {
        listener.onUserRewarded();
    }
}
