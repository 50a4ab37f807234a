package dortanex.tech.unfiled;

/** Analytics steps a network adapter reports to its loader. */
public interface AnalyticTracker {
    void onTrackLoadStart(AnalyticPayload payload);

    void onTrackAdLoaded(AnalyticPayload payload);

    void onTrackAdLoadFailed(AnalyticPayload payload, AdException e);

    void onTrackAdShown(AnalyticPayload payload);

    void onTrackAdShowFailed(AnalyticPayload payload, AdException e);

    void onTrackAdClicked(AnalyticPayload payload);
}
