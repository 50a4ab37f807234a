package dortanex.tech.dsp.presentation.views;

/** The banner with this uuid was closed by the user. */
public final class BannerCloseEvent {
    public final String uuid;

    public BannerCloseEvent(String uuid) {
        this.uuid = uuid;
    }
}
