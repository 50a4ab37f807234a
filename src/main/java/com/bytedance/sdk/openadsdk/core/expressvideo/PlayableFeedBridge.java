/*
 * Connects one ad model to a NativeAdCallback and a PlayableFeedWebView, passing ad state,
 * show/not-shown results and the end signal to the callback. setCallback and setWebView are
 * expected to be called first, and every method that notifies the callback returns early while it
 * is null. getCallbackInfo caches the callback's info in lastJson, and reportPlayableEvent later
 * sends that cached value with the web view's geometry. The info, report and end methods also
 * return early when AdDisplayConfig.isSupportedVersion is false.
 */
package com.bytedance.sdk.openadsdk.core.expressvideo;

import android.content.Context;

import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.api.feed.NativeAdCallback;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.config3.AdDisplayConfig;
import com.bytedance.sdk.openadsdk.core.config3.AdModel;
import com.bytedance.sdk.openadsdk.core.stats.AdEventReporter2;
import com.bytedance.sdk.openadsdk.core.ugeno.component.interact.PlayableFeedWebView;
import com.common.decrypt_string;

import org.json.JSONException;
import org.json.JSONObject;

public class PlayableFeedBridge {
    private final Context context;
    private NativeAdCallback callback;
    private PlayableFeedWebView webView;
    private AdModel adModel;
    /**
     * Stays null until getCallbackInfo succeeds, and reportPlayableEvent sends it as it stands, so
     * calling that method first reports a null info value.
     */
    private JSONObject lastJson = null;

    public PlayableFeedBridge(AdModel adModel) {
        // The context comes from SdkContext, not from the ad model passed in.
        this.context = SdkContext.getContext();
        this.adModel = adModel;
    }

    public void setCallback(NativeAdCallback callback) {
        this.callback = callback;
    }

    public void setWebView(PlayableFeedWebView webView) {
        this.webView = webView;
    }

    public AdModel getAdModel() {
        return adModel;
    }

    public Context getContext() {
        return context;
    }

    public void sendAdState(AdModel adInfo) {
        if (callback == null) return;
        JSONObject jsonObject = new JSONObject();
        try {
            // The version is stored as a string; if put fails, the exception is printed and the
            // callback still receives the object without that field.
            jsonObject.put(decrypt_string.decrypt(new int[]{40322, 241, 246, 251, 238, 231, 221, 225, 227, 246, 231, 229, 237, 240, 251}), String.valueOf(AdDisplayConfig.getVersion(adInfo)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callback.onAdStateChanged(jsonObject);
    }

    public JSONObject getCallbackInfo() {
        JSONObject json = new JSONObject();
        // On an unsupported version an empty object is returned, the callback is not asked and
        // lastJson keeps its old value.
        if (!AdDisplayConfig.isSupportedVersion()) return json;
        try {
            if (callback != null) {
                // The callback's answer replaces the empty object and is cached for reporting; if
                // getInfo throws, the warning is logged and the empty object is returned with
                // lastJson unchanged.
                json = callback.getInfo();
                lastJson = json;
                return json;
            }
        } catch (Exception e) {
            String errorMessage = e.getMessage();
            Logger2.w(decrypt_string.decrypt(new int[]{7202, 90, 71, 67, 81, 91}), errorMessage);
        }
        return json;
    }

    public void reportPlayableEvent(boolean showEvent, JSONObject callbackInfo) {
        if (!AdDisplayConfig.isSupportedVersion()) return;
        String TAG = decrypt_string.decrypt(new int[]{52711, 159, 130, 134, 148, 158});
        Logger2.e(TAG, decrypt_string.decrypt(new int[]{18261, 48, 39, 111}) + showEvent);
        if (callback != null) {
            try {
                JSONObject logJson = new JSONObject();
                // The show flag is sent as 1 for shown and 0 for not shown.
                logJson.put(decrypt_string.decrypt(new int[]{49413, 118, 112, 102, 102, 96, 118, 118}), showEvent ? 1 : 0);
                logJson.put(decrypt_string.decrypt(new int[]{39758, 43, 61, 58, 39, 35, 47, 58, 43, 42, 15, 60, 43, 47}), lastJson);
                // webView is only read once a callback exists; if it was never set, the resulting
                // exception is caught below, so the event is not sent but the callback below is
                // still notified.
                logJson.put(decrypt_string.decrypt(new int[]{16556, 222, 201, 205, 192, 237, 222, 201, 205}), webView.getMaxRectJson());
                logJson.put(decrypt_string.decrypt(new int[]{17522, 23, 10, 17, 23, 23, 22, 51, 0, 23, 19, 32, 19, 6, 23}), webView.getExceedAreaRate());
                logJson.put(decrypt_string.decrypt(new int[]{16166, 81, 79, 66, 65, 67, 82, 103, 84, 67, 71}), webView.getActualRectJson());
                AdEventReporter2.sendEventObject(adModel, decrypt_string.decrypt(new int[]{10729, 140, 136, 154, 144, 182, 153, 133, 136, 144, 182, 154, 129, 134, 158}), logJson);
            } catch (Exception e) {
                Logger2.e(TAG, decrypt_string.decrypt(new int[]{42399, 249, 254, 246, 243, 165}) + e.getMessage());
            }
            // The callback is notified whether or not building and sending the report succeeded.
            if (showEvent) {
                callback.onShown(callbackInfo);
            } else {
                callback.onNotShown(callbackInfo);
            }
        }
    }

    public void notifyEnd() {
        if (!AdDisplayConfig.isSupportedVersion()) return;
        Logger2.e(decrypt_string.decrypt(new int[]{31681, 185, 164, 160, 178, 184}), decrypt_string.decrypt(new int[]{5855, 176, 188}));
        // With no callback set, the end signal is only logged.
        if (callback != null) {
            callback.onEnd();
        }
    }
}
