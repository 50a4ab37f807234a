package dortanex.tech.dsp.presentation.activities;

import dortanex.tech.dsp.unfiled.AdResponse;

/** A page of the ad for this uuid was clicked. */
public final class ActivityClickEvent {
    public final String uuid;
    public final AdResponse response;
    public ActivityClickEvent(String uuid, AdResponse response) {
        this.uuid = uuid;
        this.response = response;
    }
}
