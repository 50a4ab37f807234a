package com.bytedance.sdk.openadsdk.core.ugeno.render3;

/**
 * The render settings the template view hands its renderer (BaseUgenoView's RenderSettings), passed
 * on to the page session of each render. No member is called on it yet.
 */
public interface Bridge {
}
