package com.bytedance.sdk.openadsdk.core.widget.layer;

import org.json.JSONObject;

/**
 * The layers over an ad that its page opens and closes: the countdown, the tip, the rating layer
 * and the rating it sends. The page passes no data, so the arguments may be null.
 */
public interface LayerCallback {
    void showCountdownLayer(JSONObject data);

    void closeTipLayer(JSONObject data);

    void showRatingLayer();

    void closeRatingLayer(JSONObject data);

    void sendRating(JSONObject data);
}
