package dortanex.tech.dsp.unfiled;

/** Told each analytics step of an in-house ad. */
public interface AnalyticReporter {
    void onTrackLoadStart(ReporterPayload payload);

    void onTrackAdLoaded(ReporterPayload payload);

    void onTrackAdLoadFailed(ReporterPayload payload, Throwable throwable);

    void onTrackAdShown(ReporterPayload payload);

    void onTrackAdShowFailed(ReporterPayload payload, Throwable throwable);

    void onTrackAdClicked(ReporterPayload payload);
}
