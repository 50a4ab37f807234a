package com.bytedance.sdk.openadsdk.core.component.reward.controller;

/**
 * What the network watcher tells the reward screen's page: whether a network is there for its
 * video, and the page state to return to once the web end card is reset.
 */
public interface EndCardPageController {

    void setNetworkAvailable(boolean available);

    /** The page state as the page's getPageState() gave it. */
    void updatePageState(int state);
}
