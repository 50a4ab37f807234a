package com.bytedance.sdk.openadsdk.core.component.reward.loader;

import com.bytedance.sdk.openadsdk.api.model.material.AdMaterial;
import com.bytedance.sdk.openadsdk.core.NetworkCallbacks;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.component.reward.RewardPageLauncher;
import com.bytedance.sdk.openadsdk.core.config3.AdResponse;
import com.bytedance.sdk.openadsdk.core.config3.StatsRecord;
import com.bytedance.sdk.openadsdk.core.config3.ReportEntry;

import org.json.JSONObject;

/**
 * Requests a reward ad for a slot through the SDK's ad loader: the "play again" ad a reward
 * screen offers. The first ad of the answer comes back as a RewardPageLauncher, with the load's
 * listener.
 */
public class RewardAdLoader {

    /** The rewarded-video ad type the ad loader requests. */
    static final int TYPE_REWARD = 7;

    private static final RewardAdLoader INSTANCE = new RewardAdLoader();

    public static RewardAdLoader getInstance() {
        return INSTANCE;
    }

    /**
     * Loads an ad for the slot; attempt is the play-again round and url the play-again material's
     * address, both sent with the request.
     */
    public void load(AdMaterial material, String url, int attempt, final RewardLoadCallback callback) {
        if (material == null) {
            callback.onError(-1, "no slot");
            return;
        }
        StatsRecord stats = new StatsRecord();
        stats.retries = attempt;
        try {
            stats.extras = new JSONObject().put("url", url);
        } catch (Exception ignored) {
            // put fails only for a null key
        }
        SdkContext.getNetworkCallbacks().loadAds(material, stats, TYPE_REWARD, new NetworkCallbacks.Callback() {
            @Override
            public void onError(int code, String message, ReportEntry entry) {
                callback.onError(code, message);
            }

            @Override
            public void onSuccess(AdResponse response, ReportEntry entry) {
                if (response.getAds().isEmpty()) {
                    callback.onError(-3, "no ad");
                    return;
                }
                callback.onLoaded(new RewardPageLauncher(response.getAds().get(0), callback.listener));
            }
        });
    }
}
