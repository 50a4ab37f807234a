package dortanex.tech.adapters.dortanex;

import dortanex.tech.dsp.unfiled.AnalyticReporter;
import dortanex.tech.dsp.unfiled.ReporterPayload;
import dortanex.tech.unfiled.AdException;
import dortanex.tech.unfiled.AnalyticPayload;
import dortanex.tech.unfiled.AnalyticTracker;

/** Hands the in-house ad's analytics steps to the mediation loader's tracker. */
final class AnalyticListener implements AnalyticReporter {
    private final AnalyticTracker tracker;

    AnalyticListener(AnalyticTracker tracker) {
        this.tracker = tracker;
    }

    private static AnalyticPayload payload(ReporterPayload p) {
        return new AnalyticPayload(p.requestID, p.drumRequestID);
    }

    private static AdException error(Throwable t) {
        return DortanexAdapter.mapError(t, null);
    }

    @Override
    public void onTrackLoadStart(ReporterPayload p) {
        if (tracker != null) tracker.onTrackLoadStart(payload(p));
    }

    @Override
    public void onTrackAdLoaded(ReporterPayload p) {
        if (tracker != null) tracker.onTrackAdLoaded(payload(p));
    }

    @Override
    public void onTrackAdLoadFailed(ReporterPayload p, Throwable t) {
        if (tracker != null) tracker.onTrackAdLoadFailed(payload(p), error(t));
    }

    @Override
    public void onTrackAdShown(ReporterPayload p) {
        if (tracker != null) tracker.onTrackAdShown(payload(p));
    }

    @Override
    public void onTrackAdShowFailed(ReporterPayload p, Throwable t) {
        if (tracker != null) tracker.onTrackAdShowFailed(payload(p), error(t));
    }

    @Override
    public void onTrackAdClicked(ReporterPayload p) {
        if (tracker != null) tracker.onTrackAdClicked(payload(p));
    }
}
