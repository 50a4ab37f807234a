package com.ss.android.downloadad.api.download;

import com.ss.android.download.api.download.DownloadEventConfig;

import org.json.JSONObject;

/** The event tags and labels the ad SDK gives a download button. */
public class AdDownloadEventConfig implements DownloadEventConfig {
    private boolean enableNoChargeClickEvent;
    private String clickOpenLabel;
    private String clickButtonTag;
    private String clickItemTag;
    private String clickLabel;
    private String clickStartLabel;
    private String clickContinueLabel;
    private String clickPauseLabel;
    private String clickInstallLabel;
    private String storageDenyLabel;
    private String refer;
    private boolean enableClickEvent;
    private boolean enableV3Event;
    private int downloadScene;
    private JSONObject extraEventObject;

    public String getClickButtonTag() {
        return clickButtonTag;
    }

    public String getClickItemTag() {
        return clickItemTag;
    }

    public String getClickLabel() {
        return clickLabel;
    }

    public String getClickStartLabel() {
        return clickStartLabel;
    }

    public String getClickContinueLabel() {
        return clickContinueLabel;
    }

    public String getClickPauseLabel() {
        return clickPauseLabel;
    }

    public String getClickInstallLabel() {
        return clickInstallLabel;
    }

    public String getStorageDenyLabel() {
        return storageDenyLabel;
    }

    public String getRefer() {
        return refer;
    }

    public boolean isEnableClickEvent() {
        return enableClickEvent;
    }

    public boolean isEnableV3Event() {
        return enableV3Event;
    }

    public int getDownloadScene() {
        return downloadScene;
    }

    public JSONObject getExtraEventObject() {
        return extraEventObject;
    }

    public void setRefer(String refer) {
        this.refer = refer;
    }

    public void setDownloadScene(int downloadScene) {
        this.downloadScene = downloadScene;
    }

    public String getClickOpenLabel() {
        return clickOpenLabel;
    }

    public boolean isEnableNoChargeClickEvent() {
        return enableNoChargeClickEvent;
    }

    public static class Builder {
        private final AdDownloadEventConfig target = new AdDownloadEventConfig();

        public Builder setIsEnableNoChargeClickEvent(boolean enableNoChargeClickEvent) {
            target.enableNoChargeClickEvent = enableNoChargeClickEvent;
            return this;
        }

        public Builder setClickOpenLabel(String clickOpenLabel) {
            target.clickOpenLabel = clickOpenLabel;
            return this;
        }

        public Builder setClickButtonTag(String clickButtonTag) {
            target.clickButtonTag = clickButtonTag;
            return this;
        }

        public Builder setClickItemTag(String clickItemTag) {
            target.clickItemTag = clickItemTag;
            return this;
        }

        public Builder setClickLabel(String clickLabel) {
            target.clickLabel = clickLabel;
            return this;
        }

        public Builder setClickStartLabel(String clickStartLabel) {
            target.clickStartLabel = clickStartLabel;
            return this;
        }

        public Builder setClickContinueLabel(String clickContinueLabel) {
            target.clickContinueLabel = clickContinueLabel;
            return this;
        }

        public Builder setClickPauseLabel(String clickPauseLabel) {
            target.clickPauseLabel = clickPauseLabel;
            return this;
        }

        public Builder setClickInstallLabel(String clickInstallLabel) {
            target.clickInstallLabel = clickInstallLabel;
            return this;
        }

        public Builder setStorageDenyLabel(String storageDenyLabel) {
            target.storageDenyLabel = storageDenyLabel;
            return this;
        }

        public Builder setRefer(String refer) {
            target.refer = refer;
            return this;
        }

        public Builder setIsEnableClickEvent(boolean enableClickEvent) {
            target.enableClickEvent = enableClickEvent;
            return this;
        }

        public Builder setIsEnableV3Event(boolean enableV3Event) {
            target.enableV3Event = enableV3Event;
            return this;
        }

        public Builder setExtraEventObject(JSONObject extraEventObject) {
            target.extraEventObject = extraEventObject;
            return this;
        }

        public Builder setDownloadScene(int downloadScene) {
            target.downloadScene = downloadScene;
            return this;
        }

        public AdDownloadEventConfig build() {
            return target;
        }
    }
}
