package dortanex.tech.dsp.presentation.activities;

/** The ad activity for this uuid was created and waits for its pages. */
public final class ActivityCreatedEvent {
    public final String uuid;
    public ActivityCreatedEvent(String uuid) {
        this.uuid = uuid;
    }
}
