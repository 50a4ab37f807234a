/*
 * Opens an ad's material target, choosing a path by MaterialInfo mode. The setters chain and must
 * run before tryOpen, which reads them. In one path the bridge is compatible: requestAd fetches a
 * target and params and passes them to RuntimeBridge.open. In the other, requestAdWithTimeout
 * fetches a URL that openUrl starts as an activity. Both paths first show a toast on the UI thread
 * and then call SdkContext.requestAd. The outcome reaches the caller through OpenCallback and is
 * recorded on MaterialInfo with setVersion(1) or setVersion(0).
 */
package com.bytedance.sdk.openadsdk.core.deeplink2;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.bytedance.sdk.component.utils.ActivityUtils;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.core.NetworkCallbacks;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.config3.AdModel;
import com.bytedance.sdk.openadsdk.core.config3.MaterialInfo;
import com.bytedance.sdk.openadsdk.core.stats.AdEventReporter2;
import com.bytedance.sdk.openadsdk.core.stats.ReportManager;
import com.bytedance.sdk.openadsdk.core.util.AdUtils2;
import com.bytedance.sdk.openadsdk.core.util.SdkUtils2;
import com.bytedance.sdk.openadsdk.utils.ThreadUtils;
import com.common.decrypt_string;

import org.json.JSONObject;

public class DeepLinkOpener {
    /**
     * Replaced on the UI thread by showToast and cancelled by the response handlers.
     * AdRequestCallback keeps whatever this field held when it was built, just after showToast
     * posted its runnable, so that may be the earlier toast or null.
     */
    Toast toast;
    final AdModel ad;
    String logTag;
    private final Context context;
    /**
     * Required for mode 1 handling in tryOpen and also forwarded to RuntimeBridge.open.
     */
    boolean directOpen;
    /**
     * Turned into a scene name for event tags in openUrl, unless the ad has a custom tag.
     */
    private int fallbackType;
    /**
     * Filled from the ad on the first tryOpen and reused by later calls.
     */
    private MaterialInfo adInfo;

    /**
     * Process-wide flag; volatile so a write on one thread is seen by readers on others.
     */
    private static volatile boolean enabled = false;

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean enabled) {
        DeepLinkOpener.enabled = enabled;
    }

    public DeepLinkOpener(AdModel ad, Context context) {
        this.ad = ad;
        this.context = context;
    }

    public DeepLinkOpener setLogTag(String tag) {
        this.logTag = tag;
        return this;
    }



    public DeepLinkOpener setFallbackType(int type) {
        this.fallbackType = type;
        return this;
    }

    public DeepLinkOpener setDirectOpen(boolean direct) {
        this.directOpen = direct;
        return this;
    }

    /**
     * Returns true when a request was started, with the real outcome delivered later through the
     * callback, or when mode 1 has no target; false means nothing was started.
     */
    public boolean tryOpen(OpenCallback callback) {
        if (adInfo == null) {
            adInfo = ad != null ? ad.getMaterialInfo() : null;
        }
        if (adInfo == null) return false;

        int mode = adInfo.getMode();
        // Mode 2 result 1 means the bridge path does not apply, so a fallback request with a 2000
        // ms timeout is sent, but only when a fallback id exists.
        if (mode == 2) {
            int action = resolveAction(callback);
            if (action == 0) return false;
            if (action == 2) return true;
            //fallback
            boolean hasFallback = !TextUtils.isEmpty(adInfo.getFallbackId());
            if (!hasFallback) return false;
            long timeout = 2000L;
            requestAdWithTimeout(callback,adInfo, timeout);
            return true;
        }
        if (mode == 1 && directOpen) {
            // An empty target returns true without any request. Otherwise only a started bridge
            // request (result 2) counts; result 0 or 1 falls through to false.
            if (TextUtils.isEmpty(adInfo.getTarget()) || resolveAction(callback) == 2) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns 0 when the ad, its material or its ad id is missing, and 1 when the open type is not
     * 1 or the bridge is incompatible. It returns 2 only after requestAd has been called.
     */
    private int resolveAction(OpenCallback callback) {
        AdModel adConfig = ad;
        if (adConfig == null) return 0;

        MaterialInfo miniProgramConfig = adConfig.getMaterialInfo();
        if (miniProgramConfig == null) return 0;

        int openType = miniProgramConfig.getOpenType();
        if (openType != 1) return 1;

        boolean bridgeAvailable = RuntimeBridge.getInstance().isCompatible();
        if (!bridgeAvailable) return 1;

        String adId = miniProgramConfig.getAdId();
        if (TextUtils.isEmpty(adId)) {
            return 0;
        }
        requestAd(callback, miniProgramConfig);

        return 2;
    }

    /**
     * Overrides onSuccess. An empty target goes to onError with 605, which sets version 0, cancels
     * the captured toast and calls onFailure. Otherwise the toast field is cancelled and
     * RuntimeBridge.open takes over reporting to the callback. The request uses type 1 and a fixed
     * 2000 ms timeout.
     */
    private void requestAd(final OpenCallback callback, MaterialInfo miniProgramConfig) {
        showToast();

        NetworkCallbacks.ResponseCallback call = new AdRequestCallback(callback, miniProgramConfig, toast) {
            @Override
            public void onSuccess(JSONObject response) {
                String target = response.optString(decrypt_string.decrypt(new int[]{37735, 18, 20, 2, 21, 41, 6, 10, 2}));
                String params = response.optString(decrypt_string.decrypt(new int[]{15627, 123, 106, 127, 99}));
                if (TextUtils.isEmpty(target)) {
                    onError(605, decrypt_string.decrypt(new int[]{5075, 243, 166, 160, 182, 161, 157, 178, 190, 182, 243, 188, 161, 243, 163, 178, 167, 187, 243, 186, 160, 243, 189, 166, 191, 191, 242}));
                } else {
                    if (DeepLinkOpener.this.toast != null) {
                        DeepLinkOpener.this.toast.cancel();
                    }
                    RuntimeBridge.getInstance().open(DeepLinkOpener.this.ad, target, params, callback, logTag, directOpen);
                }
            }
        };
        SdkContext.getInstance().requestAd(miniProgramConfig, ad.getRequestKey(), ad.getRequestExtra(), call,1, 2000L);
    }

    /**
     * Same request with type 2 and the caller's timeout; the plain AdRequestCallback opens the
     * returned URL.
     */
    private void requestAdWithTimeout(OpenCallback callback, MaterialInfo miniProgramConfig, long timeoutMs) {
        showToast();
        NetworkCallbacks.ResponseCallback<JSONObject> response = new AdRequestCallback(callback, miniProgramConfig, toast);
        SdkContext.getInstance().requestAd(miniProgramConfig, ad.getRequestKey(), ad.getRequestExtra(), response,2, timeoutMs);
    }



    /**
     * Cancels any earlier toast first so only one is visible; gravity 17 is Gravity.CENTER. Any
     * throwable is logged rather than rethrown.
     */
    private void showToast() {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (toast != null) {
                        toast.cancel();
                    }
                    toast = Toast.makeText(context,  decrypt_string.decrypt(new int[]{18745, 72266, 70975, 115914, 116309, 71319, 67288, 23, 23, 23}), Toast.LENGTH_LONG);
                    toast.setGravity(17, 0, 0);
                    toast.show();
                } catch (Throwable e) {
                    Logger2.e(decrypt_string.decrypt(new int[]{55066, 110, 117, 123, 105, 110, 58, 127, 104, 104, 117, 104, 32}) + e.getMessage());
                }
            }
        });
    }

    public interface OpenCallback {
        void onSuccess();

        void onFailure();
    }

    public class AdRequestCallback implements NetworkCallbacks.ResponseCallback<JSONObject> {
        private final OpenCallback callback;
        private final MaterialInfo ad;
        private final Toast toast;

        AdRequestCallback(OpenCallback callback, MaterialInfo ad, Toast toast) {
            this.callback = callback;
            this.ad = ad;
            this.toast = toast;
        }

        /**
         * Marks the material with version 0, cancels the toast captured at construction and
         * reports failure.
         */
        @Override
        public void onError(int code, String msg) {
            String errorMsg = decrypt_string.decrypt(new int[]{61453, 106, 104, 121, 90, 104, 110, 101, 108, 121, 65, 100, 99, 102, 45, 107, 108, 100, 97, 104, 105, 55}) + code + decrypt_string.decrypt(new int[]{14703, 67, 79}) + msg;
            Logger2.w(decrypt_string.decrypt(new int[]{55972, 243, 193, 199, 204, 197, 208, 231, 200, 205, 199, 207, 236, 197, 202, 192, 200, 193, 214}), errorMsg);

            ad.setVersion(0);
            if (toast != null) toast.cancel();
            if (callback != null) callback.onFailure();
        }

        @Override
        public void onSuccess(JSONObject response) {
            // A non-empty value is opened as a URL; an empty one goes through onError with code
            // 605.
            String url = response.optString(decrypt_string.decrypt(new int[]{41772, 95, 79, 68, 73, 65, 73}));
            if (!TextUtils.isEmpty(url)) {
                openUrl(url, ad, callback);
            } else {
                onError(605, decrypt_string.decrypt(new int[]{3416, 120, 43, 59, 48, 61, 53, 61, 120, 49, 43, 120, 54, 45, 52, 52, 121}));
            }
        }
    }

    private void openUrl(String url, final MaterialInfo info, final OpenCallback callback) {
        if (toast != null) {
            toast.cancel();
        }
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(decrypt_string.decrypt(new int[]{8829, 28, 19, 25, 15, 18, 20, 25, 83, 20, 19, 9, 24, 19, 9, 83, 28, 30, 9, 20, 18, 19, 83, 43, 52, 56, 42}));
        intent.setData(uri);
        // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK, needed because the context may not be an
        // Activity.
        intent.addFlags(268435456);
        // The event tag is the custom log tag when the ad has one, otherwise the scene name
        // derived from fallbackType.
        final String tag = AdUtils2.hasCustomTag(ad) ? logTag : SdkUtils2.getSceneName(fallbackType);
        ActivityUtils.startActivity(context, intent, new ActivityUtils.StartCallback() {
            @Override
            public void onSuccess() {
                // On success the material is marked version 1, before the events are sent and the
                // callback runs.
                info.setVersion(1);
                AdEventReporter2.sendSimpleEvent(ad, tag, decrypt_string.decrypt(new int[]{54474, 174, 175, 175, 186, 166, 163, 164, 161, 149, 185, 191, 169, 169, 175, 185, 185, 149, 184, 175, 171, 166, 190, 163, 167, 175}));
                AdEventReporter2.sendMaterialMapEvent(ad, tag, decrypt_string.decrypt(new int[]{55325, 114, 109, 120, 115, 66, 104, 111, 113, 66, 124, 109, 109}), null);
                ReportManager.getInstance().report(ad, tag, false);
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onFailure(Throwable error) {
                // A failed start marks version 0 and reports failure, the same as a failed request
                // does.
                info.setVersion(0);
                if (callback != null) {
                    callback.onFailure();
                }
            }
        });
    }


}
