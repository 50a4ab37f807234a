package com.bytedance.sdk.openadsdk.core;

/**
 * The ad page's session that the page's JS bridge drives: pause and resume of its media, a debug
 * event, and a new layout of its view. Minimal: only the members the bridge handlers call.
 */
public interface AdSession {
    void pause();

    void resume();

    void onDebugEvent();

    void updateViewLayout(float x, float y, float width, float height, int state);
}
