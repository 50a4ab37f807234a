package com.bytedance.sdk.openadsdk.core.config3;

/**
 * How the ad's popup shows: its type and mode.
 */
public class PopupInfo {
    private int type;
    private int mode;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }
}
