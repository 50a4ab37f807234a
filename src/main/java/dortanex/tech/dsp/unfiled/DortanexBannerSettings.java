/*
 * Holds two banner options, a layout resource ID and a close-button flag, built through the nested
 * Builder: callers chain its setters and call build(), which copies the builder's current values
 * into a new instance whose fields are final, so later builder changes never reach settings
 * already built.
 */
package dortanex.tech.dsp.unfiled;

public class DortanexBannerSettings {

    public static class Builder {
        /**
         * Stays 0 unless setBannerLayoutID is called before build().
         */
        private int bannerLayoutID;
        private boolean showCloseButton = false;

        public DortanexBannerSettings build() {
            return new DortanexBannerSettings(this);
        }

        public Builder setBannerLayoutID(int bannerLayoutID) {
            this.bannerLayoutID = bannerLayoutID;
            return this;
        }

        public Builder setShowCloseButton(boolean showCloseButton) {
            this.showCloseButton = showCloseButton;
            return this;
        }
    }


    public static Builder builder() {
        return new Builder();
    }

    private final int bannerLayoutID;

    private final boolean showCloseButton;

    private DortanexBannerSettings(Builder builder) {
        this.showCloseButton = builder.showCloseButton;
        this.bannerLayoutID = builder.bannerLayoutID;
    }

    public int getBannerLayoutID(){
        return this.bannerLayoutID;
    }

    public boolean isShowCloseButton() {
        return showCloseButton;
    }
}
