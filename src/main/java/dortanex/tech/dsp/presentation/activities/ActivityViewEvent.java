package dortanex.tech.dsp.presentation.activities;

import dortanex.tech.dsp.unfiled.AdResponse;

/** A page of the ad for this uuid was viewed. */
public final class ActivityViewEvent {
    public final String uuid;
    public final AdResponse response;
    public ActivityViewEvent(String uuid, AdResponse response) {
        this.uuid = uuid;
        this.response = response;
    }
}
