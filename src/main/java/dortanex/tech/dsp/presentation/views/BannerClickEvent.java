package dortanex.tech.dsp.presentation.views;

import dortanex.tech.dsp.unfiled.AdResponse;

/** The banner with this uuid was clicked. */
public final class BannerClickEvent {
    public final String uuid;
    public final AdResponse response;

    public BannerClickEvent(String uuid, AdResponse response) {
        this.uuid = uuid;
        this.response = response;
    }
}
