package com.bytedance.sdk.openadsdk.core.ugeno.render3;

/**
 * The render settings the template view hands its renderer (BaseUgenoView's RenderSettings), passed
 * on to the page session of each render. The video list page (dynamic/VideoTemplateView) tells it
 * when its idle list starts and stops offering a refresh.
 */
public interface Bridge {
    void onRefreshStart();

    void onRefreshStop();
}
