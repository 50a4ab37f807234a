package com.bytedance.sdk.openadsdk.core.interact;

import com.bytedance.sdk.openadsdk.core.interaction.ClickManager;
import com.bytedance.sdk.openadsdk.core.interaction.clicks.ClickHandler;

/**
 * The click steps of one ad slot, with what the slot's owner tells them: the user info the live
 * room gets with a click, and whether the video's button is always shown.
 */
public class AdSlot extends ComponentRegistry implements ClickManager, ClickHandler.FunctionSource {
    private String userInfo;
    private boolean forceVisible;
    private String functionName;

    @Override
    public <T extends ClickHandler> T getHandler(Class<T> type) {
        return getComponent(type);
    }

    public String getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(String userInfo) {
        this.userInfo = userInfo;
    }

    public boolean isForceVisible() {
        return forceVisible;
    }

    public void setForceVisible(boolean forceVisible) {
        this.forceVisible = forceVisible;
    }

    /** The slot's feature name (an AdTracker's scene tag). */
    @Override
    public String getFunctionName() {
        return functionName;
    }

    protected void setFunctionName(String functionName) {
        this.functionName = functionName;
    }
}
