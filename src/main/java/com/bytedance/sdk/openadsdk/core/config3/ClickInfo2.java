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
}
