package dortanex.tech.dsp.presentation.activities;

/** The rewarded ad's video for this uuid started. */
public final class VideoStartedEvent {
    public final String uuid;
    public VideoStartedEvent(String uuid) {
        this.uuid = uuid;
    }
}
