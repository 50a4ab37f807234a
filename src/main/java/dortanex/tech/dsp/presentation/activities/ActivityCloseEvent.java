package dortanex.tech.dsp.presentation.activities;

/** The ad activity for this uuid was closed. */
public final class ActivityCloseEvent {
    public final String uuid;
    public ActivityCloseEvent(String uuid) {
        this.uuid = uuid;
    }
}
