package dortanex.tech.dsp.presentation.activities;

import dortanex.tech.dsp.unfiled.AdResponse;

/** A page of the ad for this uuid failed to show. */
public final class AdErrorEvent {
    public final String uuid;
    public final String message;
    public final AdResponse response;
    public AdErrorEvent(String uuid, String message, AdResponse response) {
        this.uuid = uuid;
        this.message = message;
        this.response = response;
    }
}
