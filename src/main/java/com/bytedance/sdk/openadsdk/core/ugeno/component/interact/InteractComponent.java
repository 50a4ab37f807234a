package com.bytedance.sdk.openadsdk.core.ugeno.component.interact;

/** A ugeno interaction that follows the ad's web view being hidden and shown again. */
public interface InteractComponent {
    void onWebViewHidden();

    void onWebViewShown();

    /** The area of the view the ugeno layout estimates the page's easy-play zone at, as the page reads it. */
    org.json.JSONObject getEstimatedInteractionAreaInfo();

    /** The easy-play area the page reports for its playable. */
    void setEasyPlayInteractionAreaInfo(com.bytedance.sdk.openadsdk.core.config3.BoundsRect area);

    /** The page's area was accepted: the covering area and how far it is from the estimate (-1 when rejected). */
    void onAreaMatched(com.bytedance.sdk.openadsdk.core.config3.BoundsRect area, double ratio);

    /** The page's area was rejected; the component drops its easy-play handling. */
    void onAreaRejected();
}
