package dortanex.tech.unfiled;

/** Callbacks of a rewarded load and show, with the video and reward steps. */
public interface RewardedAdapterListener extends UnfiledAdapterListener {
    void onVideoStarted();

    void onVideoCompleted();

    void onUserRewarded();
}
