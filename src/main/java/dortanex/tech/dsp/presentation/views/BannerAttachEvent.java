package dortanex.tech.dsp.presentation.views;

import dortanex.tech.dsp.unfiled.AdResponse;

/** The banner with this uuid went on screen. */
public final class BannerAttachEvent {
    public final String uuid;
    public final AdResponse response;

    public BannerAttachEvent(String uuid, AdResponse response) {
        this.uuid = uuid;
        this.response = response;
    }
}
