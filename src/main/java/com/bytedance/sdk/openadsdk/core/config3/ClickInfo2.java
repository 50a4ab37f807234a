package com.bytedance.sdk.openadsdk.core.config3;

import android.util.SparseArray;

/**
 * One touch on an ad view: where and when it went down and up, and the device that made it.
 */
public class ClickInfo2 {
    private int downX;
    private int downY;
    private int upX;
    private int upY;
    private float downRawX;
    private float downRawY;
    private float upRawX;
    private float upRawY;
    private float lastRawX;
    private float lastRawY;
    private long downTime;
    private long upTime;
    private int toolType;
    private int deviceId;
    private int source;
    private boolean touched;
    private SparseArray<Object> touchPoints;

    public int getDownX() {
        return downX;
    }

    public void setDownX(int downX) {
        this.downX = downX;
    }

    public int getDownY() {
        return downY;
    }

    public void setDownY(int downY) {
        this.downY = downY;
    }

    public int getUpX() {
        return upX;
    }

    public void setUpX(int upX) {
        this.upX = upX;
    }

    public int getUpY() {
        return upY;
    }

    public void setUpY(int upY) {
        this.upY = upY;
    }

    public void setDownRawX(float downRawX) {
        this.downRawX = downRawX;
    }

    public void setDownRawY(float downRawY) {
        this.downRawY = downRawY;
    }

    public void setUpRawX(float upRawX) {
        this.upRawX = upRawX;
    }

    public void setUpRawY(float upRawY) {
        this.upRawY = upRawY;
    }

    public void setLastRawX(float lastRawX) {
        this.lastRawX = lastRawX;
    }

    public void setLastRawY(float lastRawY) {
        this.lastRawY = lastRawY;
    }

    public long getDownTime() {
        return downTime;
    }

    public void setDownTime(long downTime) {
        this.downTime = downTime;
    }

    public long getUpTime() {
        return upTime;
    }

    public void setUpTime(long upTime) {
        this.upTime = upTime;
    }

    public int getToolType() {
        return toolType;
    }

    public void setToolType(int toolType) {
        this.toolType = toolType;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public void setTouched(boolean touched) {
        this.touched = touched;
    }

    public SparseArray<Object> getTouchPoints() {
        return touchPoints;
    }

    public void setTouchPoints(SparseArray<Object> touchPoints) {
        this.touchPoints = touchPoints;
    }

    private android.view.View parentView;
    private android.view.View childView;
    private final java.util.List<Integer> clickIdList = new java.util.ArrayList<>();

    /** A click a finger made on the view (the touch was recorded: setTouched). */
    public boolean isValidClick() {
        return touched;
    }

    /** The ids of the views that count as the ad's click area; empty until ClickFilter puts its defaults in. */
    public java.util.List<Integer> getClickIdList() {
        return clickIdList;
    }

    /** The ad view the click is on (an AdTracker sets it with each click). */
    public android.view.View getParentView() {
        return parentView;
    }

    public void setParentView(android.view.View parentView) {
        this.parentView = parentView;
    }

    /** The button inside the ad view that was clicked (AdTracker sets it when the page named the ad view as the parent). */
    public android.view.View getChildView() {
        return childView;
    }

    public void setChildView(android.view.View childView) {
        this.childView = childView;
    }

    // The click model (AdRenderConfig) that ClickInfoTracker builds takes the touch in the places
    // RewardEventReporter's build of the same model takes it (down x/y, up x/y, up/down time, then
    // tool type, device id, source), under AdRenderConfig's own names.

    public float getWeight() {
        return downX;
    }

    public String getCode() {
        return String.valueOf(downY);
    }

    public String getTag() {
        return String.valueOf(upX);
    }

    public String getSubtitle() {
        return String.valueOf(upY);
    }

    public String getLabel() {
        return String.valueOf(upTime);
    }

    public int getLimit() {
        return toolType;
    }

    public int getMaxCount() {
        return deviceId;
    }

    public int getMinValue() {
        return source;
    }

    /** When the touch went down. */
    public long getStartTime() {
        return downTime;
    }

    /** How many touch points the click recorded. */
    public int getPriority() {
        return touchPoints == null ? 0 : touchPoints.size();
    }

    /** How far the finger moved between going down and its last position, in px. */
    public float getThreshold() {
        return (float) Math.hypot(lastRawX - downRawX, lastRawY - downRawY);
    }

    /** TemplateClickTracker's name for setChildView: the template view the interaction runs in. */
    public void setInteractView(android.view.View view) {
        setChildView(view);
    }

    /** TemplateClickTracker's name for setParentView: the template's root view. */
    public void setRootView(android.view.View view) {
        setParentView(view);
    }

    public android.view.View getRootView() {
        return getParentView();
    }

    private int interactionMode;

    /** How the click was made in the template (its interaction mode); nothing sets it yet (0). */
    public int getInteractionMode() {
        return interactionMode;
    }
}
