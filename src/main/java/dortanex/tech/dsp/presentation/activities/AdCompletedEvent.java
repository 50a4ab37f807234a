package dortanex.tech.dsp.presentation.activities;

/** The rewarded ad for this uuid was watched to the end. */
public final class AdCompletedEvent {
    public final String uuid;
    public AdCompletedEvent(String uuid) {
        this.uuid = uuid;
    }
}
