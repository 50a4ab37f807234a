package dortanex.tech.dsp.unfiled;

/** A rewarded ad's listener: also told when the user earns the reward. */
public interface RewardedAdListener extends LinkClickEvent {
    void onUserRewarded();
}
