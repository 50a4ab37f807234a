/*
 * Decides whether a click may launch through LiveConfig, gated by an integer frequency read from
 * the ad model. The frequency is loaded from the ad at construction and again after every
 * performClick, so setFrequency or handleResponse can override it for one click only. performClick
 * delegates to canShowAd. canShowAd builds a small parameter map, launches, and decodes the packed
 * result. On success it posts the show-config click callback to the UI thread and then hands the
 * payload to the click trackers. refreshFromContext resets the limiter registered on an AdSlot.
 */
package com.bytedance.sdk.openadsdk.core.deeplink2;

import android.content.Context;

import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.core.config3.AdModel;
import com.bytedance.sdk.openadsdk.core.config3.AdResponse;
import com.bytedance.sdk.openadsdk.core.interact.AdSlot;
import com.bytedance.sdk.openadsdk.core.interact.ComponentRegistry;
import com.bytedance.sdk.openadsdk.core.clicks.event.ClickEventTracker;
import com.bytedance.sdk.openadsdk.core.clicks.event.ClickInfoTracker;
import com.bytedance.sdk.openadsdk.core.feedback.action.BaseClickHandler;
import com.bytedance.sdk.openadsdk.core.feedback.action.ShowConfig;
import com.bytedance.sdk.openadsdk.core.interaction.clicks.ClickHandler;
import com.bytedance.sdk.openadsdk.core.live.LiveConfig;
import com.bytedance.sdk.openadsdk.utils.ThreadUtils;
import com.common.decrypt_string;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AdFrequencyLimiter extends ClickHandler {
    /**
     * Gate read by canShowAd: any value below 2 refuses the launch, and 101 to 103 are also
     * forwarded as a launch parameter.
     */
    private int frequency;
    private ComponentRegistry componentHolder;
    /**
     * Put into the launch parameters as-is, so it is null if setSessionId was never called.
     */
    private String sessionId;

    /**
     * Leaves the ad, context and registry unset and frequency at 0, so canShowAd refuses until a
     * value of 2 or more is set.
     */
    public AdFrequencyLimiter() {

    }

    public AdFrequencyLimiter(AdModel ad, Context context, ComponentRegistry componentHolder) {
        this.nativeModel = ad;
        this.context = context;
        this.componentHolder = componentHolder;
        // Loads frequency right away; a null ad gives -1, which canShowAd rejects.
        refreshFrequency();
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    /**
     * A missing field yields -1, which blocks the next launch. Any exception leaves frequency
     * unchanged. The value lasts only until performClick() refreshes it.
     */
    public void handleResponse(AdResponse response) {
        try {
            JSONObject result = response.toJson();
            int value = result.optInt(decrypt_string.decrypt(new int[]{53102, 2, 7, 24, 11, 49, 29, 15, 15, 29, 49, 30, 15, 28, 15, 3, 49, 7, 0, 26, 11, 28, 15, 13, 26, 7, 1, 0, 49, 26, 23, 30, 11}), -1);
            Logger2.d(decrypt_string.decrypt(new int[]{14303, 184, 179, 172, 190, 172}), decrypt_string.decrypt(new int[]{42261, 121, 102, 124, 97, 47, 53}) + value);
            frequency = value;
            Logger2.i(decrypt_string.decrypt(new int[]{9815, 27, 62, 33, 50, 4, 54, 54, 36, 31, 98, 20, 59, 62, 52, 60, 31, 54, 57, 51, 59, 50, 37}), response.toJson());
        } catch (Exception ignore) {

        }

    }

    public void setFrequency(int frequency) {
        Logger2.d(decrypt_string.decrypt(new int[]{29480, 79, 68, 91, 73, 91}), decrypt_string.decrypt(new int[]{12959, 243, 236, 246, 235, 165, 191}) + frequency);
        this.frequency = frequency;

    }

    /**
     * True only for 101, 102 and 103; canShowAd uses this to decide whether the frequency value
     * itself goes into the launch parameters.
     */
    public static boolean isRetryableCode(int code) {
        switch (code) {
            case 101:
            case 102:
            case 103:
                return true;
            default:
                return false;
        }
    }

    /**
     * The finally block always reloads frequency from the ad, so a value from setFrequency or
     * handleResponse applies to a single performClick() call. Any throwable yields false.
     */
    @Override
    public boolean performClick(Map<String, Object> payload) {
        boolean handled = false;
        try {
            // If canShowAd throws, handled keeps its initial false.
            handled = canShowAd(payload);
            Logger2.d(decrypt_string.decrypt(new int[]{3575, 144, 155, 132, 150, 132}), decrypt_string.decrypt(new int[]{61911, 179, 165, 237, 247}) + handled);
        } catch (Throwable e) {

        } finally {
            refreshFrequency();
        }
        return handled;
    }

    public void refreshFrequency() {
        // With no ad model, -1 is stored, which is below the threshold of 2 and so blocks
        // launches.
        if (nativeModel != null) {
            frequency=nativeModel.getFrequency();
        } else {
            frequency = -1;
        }
    }

    private boolean canShowAd(Map<String, Object> payload) {
        // For example -1, 0 or 1 return false before LiveConfig is called or the payload is
        // touched.
        if (frequency < 2) {
            return false;
        }
        Map<String, Object> livePayload = new HashMap<>(2);
        if (isRetryableCode(frequency)) {
            livePayload.put(decrypt_string.decrypt(new int[]{30873, 245, 240, 239, 252, 198, 234, 248, 248, 234, 198, 233, 248, 235, 248, 244, 198, 240, 247, 237, 252, 235, 248, 250, 237, 240, 246, 247, 198, 237, 224, 233, 252}), frequency);
        }
        livePayload.put(decrypt_string.decrypt(new int[]{14753, 196, 215, 196, 207, 213, 254, 213, 192, 198}), sessionId);
        if (functionSource != null) {
            String functionName = functionSource.getFunctionName();
            if (functionName != null) {
                livePayload.put(decrypt_string.decrypt(new int[]{38462, 90, 78, 95, 97, 74, 95, 89}), functionName);
            }
        }

        LiveConfig.getInstance().fillParams(this.view, nativeModel.getLiveInfo(), livePayload, payload);
        int flags = LiveConfig.getInstance().launch(context, nativeModel, livePayload);
        // low byte: result code, second byte: extra code
        int result = flags & 0xff;
        // For example flags 0x0305 gives result 5 and func 3; func is written to the caller's
        // payload even when the launch then counts as failed.
        int func = (flags & 0xff00) >> 8;
        if (func > 0) {
            payload.put(decrypt_string.decrypt(new int[]{30047, 60, 51, 54, 60, 52, 0, 44, 62, 62, 44, 0, 62, 60, 43, 54, 48, 49}), func);
        }
        // Any non-zero result code is treated as failure, and listeners are notified only for 0.
        if (result != 0) {
            return false;

        } else {
            notifyListeners(payload);
            return true;
        }
    }

    /**
     * Runs only after a successful launch. A failure while looking up the show config is printed,
     * but the tracker dispatch below still runs. ClickEventTracker is consulted only when
     * ClickInfoTracker returns false.
     */
    private void notifyListeners(Map<String, Object> payload) {
        if (componentHolder != null) {
            try {
                BaseClickHandler baseClickHandler = componentHolder.getComponent(BaseClickHandler.class);
                if (baseClickHandler != null && baseClickHandler.getShowConfig() != null) {
                    ShowConfig showConfig = baseClickHandler.getShowConfig();
                    BaseClickHandler.ClickCallback callback = showConfig.getClickCallback();
                    // The callback is captured before posting, so the UI thread uses the callback
                    // and click type current at this point.
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (null != callback) {
                                callback.onClick(view, showConfig.getClickType());
                            }
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!componentHolder.getComponent(ClickInfoTracker.class).performClick(payload)) {
                componentHolder.getComponent(ClickEventTracker.class).performClick(payload);
            }
        }
    }

    /**
     * Discards any override by reloading the ad's frequency on the slot's limiter; a null slot or
     * missing handler does nothing, and a NullPointerException is swallowed.
     */
    public static void refreshFromContext(AdSlot adSlot) {
        AdFrequencyLimiter adFrequencyLimiter = null;
        try { 
               if (adSlot != null) {
                   adFrequencyLimiter = adSlot.getHandler(AdFrequencyLimiter.class);
               }
               if (adFrequencyLimiter != null) {
                   adFrequencyLimiter.refreshFrequency();
               }
        } catch (NullPointerException e) {
            
        }
    }
}
