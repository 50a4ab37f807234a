/*
 * Opens ad dialogs through TTDelegateActivity and carries each dialog's answer back to a Callback2
 * stored under a string key, usually the ad id. In one process the listener map holds the callback
 * until a notify method takes it out and calls it once. In multi-process mode registration and
 * answers instead go to a binder service on a background task, and the local map is not used. A
 * listener must be registered before the dialog answers, because an answer whose key has no
 * listener is dropped. Confirm on the ad dialogs leads to performAction, which starts the ad's
 * click handling.
 */
package com.bytedance.sdk.openadsdk.core.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.component.thread3.Constants;
import com.bytedance.sdk.component.thread3.NamedRunnable;
import com.bytedance.sdk.openadsdk.core.activity.base.TTDelegateActivity;
import com.bytedance.sdk.openadsdk.core.AdServiceProxy;
import com.bytedance.sdk.openadsdk.core.multipro.aidl.MultiProcessManager;
import com.bytedance.sdk.openadsdk.core.multipro.aidl.callback.CallbackStub;
import com.bytedance.sdk.openadsdk.core.multipro.aidl.callback2.AdStatusStub;
import com.bytedance.sdk.openadsdk.core.multipro.MultiProcessUtils;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.ad.status.AdStatusListener;
import com.bytedance.sdk.openadsdk.core.config3.AdAppInfo;
import com.bytedance.sdk.openadsdk.core.config3.AdModel;
import com.bytedance.sdk.openadsdk.core.config3.CacheSettings;
import com.bytedance.sdk.openadsdk.core.BridgeManager;
import com.bytedance.sdk.openadsdk.core.stats.ReportEvent.Builder;
import com.bytedance.sdk.openadsdk.core.mr.ControllerFactory;
import com.bytedance.sdk.openadsdk.core.adinfo.ExtRenderer;
import com.bytedance.sdk.openadsdk.core.eventqueue.AdInteractionManager;
import com.bytedance.sdk.openadsdk.core.stats.ErrorReporter;
import com.bytedance.sdk.openadsdk.core.ugeno.render3.RenderParams;
import com.bytedance.sdk.openadsdk.report.json.JsonCallback;
import com.bytedance.sdk.openadsdk.utils.ThreadUtils;
import com.common.decrypt_string;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DelegateDispatcher {
    /**
     * Holds at most one pending listener per key, since a second registration under the same key
     * replaces the first. The map is synchronized so that puts from UI runnables and removes from
     * notify calls cannot corrupt it.
     */
    private static final Map<String, Callback2> listeners = Collections.synchronizedMap(new HashMap<>());
    /**
     * Set on the first getService call and reused after that; nothing here resets it.
     */
    private static AdServiceProxy service;

    /**
     * Nothing happens when the key is empty or the listener is null, so the dialog opens only when
     * its answer has somewhere to go.
     */
    public static void showDialog(Context context, String key, String title, String content, Callback2 listener) {
        if (!TextUtils.isEmpty(key) && listener != null) {
            registerListener(key, listener);
            TTDelegateActivity.showDialog(context, key, title, content);
        }
    }

    public static void showRenderDialog(final Context context, final String key, final String title, final String content, final Callback2 listener, final RenderParams renderParams, final AdModel ad) {
        if (!TextUtils.isEmpty(key) && listener != null) {
            // A context that is not an Activity passes this check. An Activity that is finishing
            // stops the request before any UI work is scheduled.
            if (!(context instanceof Activity) || !((Activity) context).isFinishing()) {
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Read on the UI thread on every run, even when the multi-process test
                        // alone decides the outcome.
                        boolean allowed = BridgeManager.getInstance().isAllowed(true);
                        // Because && binds tighter than ||, multi-process mode always opens the
                        // dialog. Otherwise it opens only if no listener is pending under this key
                        // and dialogs are enabled or the bridge allows them. The key test keeps a
                        // second request for the same ad from stacking a second dialog.
                        if (MultiProcessUtils.isMultiProcess() || !DelegateDispatcher.listeners.containsKey(key) && (SdkUtils2.isDialogEnabled() || allowed)) {
                            DelegateDispatcher.registerListener(key, listener);
                            TTDelegateActivity.showRenderDialog(context, key, title, content, renderParams, ad);
                        }

                    }
                });
            }
        }

    }

    public static void showConfirmDialog(final Context context, final String key, final String title, final String content, final Callback2 listener) {
        if (!TextUtils.isEmpty(key) && listener != null) {
            if (!(context instanceof Activity) || !((Activity) context).isFinishing()) {
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        boolean allowed = BridgeManager.getInstance().isAllowed(true);
                        // Same gate as showRenderDialog: multi-process always opens;
                        // single-process needs a free key plus enabled dialogs or bridge
                        // permission.
                        if (MultiProcessUtils.isMultiProcess() || !DelegateDispatcher.listeners.containsKey(key) && (SdkUtils2.isDialogEnabled() || allowed)) {
                            DelegateDispatcher.registerListener(key, listener);
                            TTDelegateActivity.showConfirmDialog(context, key, title, content);
                        }

                    }
                });
            }
        }

    }

    /**
     * Drops a pending listener without calling it, so in single-process mode a later answer for
     * that key is ignored.
     */
    public static void removeListener(String key) {
        if (listeners != null) {
            listeners.remove(key);
        }

    }

    public static void showInfoDialog(Context context, String key, Callback2 listener, String extra) {
        if (!TextUtils.isEmpty(key) && listener != null) {
            registerListener(key, listener);
            TTDelegateActivity.showInfoDialog(context, key, extra);
        }
    }

    public static void showAdInfoDialog(final AdModel ad, final Context context, final String source) {
        if (ad != null && context != null && !TextUtils.isEmpty(source)) {
            String description = ad.getDescription();
            // The ad id is the key, so the dialog's answer finds this callback. Only confirm acts:
            // it runs performAction with the same ad, context and source.
            showInfoDialog(context, ad.getAdId(), new Callback2() {
                @Override
                public void onConfirm() {
                    DelegateDispatcher.performAction(ad, context, source);
                }

                @Override
                public void onCancel() {
                }

                @Override
                public void onDismiss() {
                }
            }, description);
        }
    }

    public static void showDetailDialog(Context context, String key, String extra, Callback2 listener) {
        if (!TextUtils.isEmpty(key) && listener != null) {
            registerListener(key, listener);
            TTDelegateActivity.showDetailDialog(context, key, extra);
        }
    }

    public static void showAdDetailDialog(final AdModel ad, final Context context, final String source) {
        if (ad != null && context != null && !TextUtils.isEmpty(source)) {
            String description = ad.getDescription();
            // Same wiring as showAdInfoDialog, but opens the detail screen; only confirm triggers
            // performAction.
            showDetailDialog(context, ad.getAdId(), description, new Callback2() {
                @Override
                public void onConfirm() {
                    DelegateDispatcher.performAction(ad, context, source);
                }

                @Override
                public void onCancel() {
                }

                @Override
                public void onDismiss() {
                }
            });
        }
    }

    /**
     * Unlike the other show methods this one does not check the listener; registerListener ignores
     * a null one, so the dialog can open with no callback.
     */
    public static void showAppDialog(Context context, String detail, String key, Callback2 listener) {
        if (!TextUtils.isEmpty(key)) {
            registerListener(key, listener);
            TTDelegateActivity.showAppDialog(context, key, detail);
        }
    }

    /**
     * Opens the delegate activity first, then records the key with the error reporter.
     */
    public static void open(Context context, String key) {
        TTDelegateActivity.open(context, key);
        ErrorReporter.getInstance().record(key);
    }

    public static void performAction(AdModel ad, Context context, String source) {
        int chunkSize = CacheSettings.getChunkSize(ad);
        if (ad != null && context != null) {
            // Click handling runs only for interaction type 4 or a non-zero chunk size. For
            // example, type 3 with chunk size 0 does nothing, and type 3 with chunk size 2 fires
            // the event.
            if (ad.getInteractionType() == 4 || chunkSize != 0) {
                AdInteractionManager manager = ControllerFactory.create(context, ad, source);
                // An ExtRenderer controller has its options disabled before the event fires.
                if (manager instanceof ExtRenderer) {
                    ExtRenderer renderer = (ExtRenderer) manager;
                    renderer.getOptions().setEnabled(false);
                }

                // Fires the click event with the extra data built from the ad.
                manager.onAdEvent(ad, AdModel.getClickExtra(ad));
            }
        }
    }

    public static void openWithAd(Context context, String key, AdModel ad) {
        TTDelegateActivity.openWithAd(context, key, ad);
    }

    public static void showMessageDialog(Context context, String key, String title, String content, String confirmText, String cancelText, Callback2 listener) {
        if (!TextUtils.isEmpty(key) && listener != null) {
            registerListener(key, listener);
            TTDelegateActivity.showMessageDialog(context, key, title, content, confirmText, cancelText);
        }
    }

    public static void showOptionDialog(Context context, String key, boolean standalone, Callback2 listener) {
        // Standalone mode opens the dialog without checking the key and registers no listener, so
        // notify calls for it find nothing to call.
        if (standalone) {
            TTDelegateActivity.showOptionDialog(context, key, standalone);
        } else if (!TextUtils.isEmpty(key) && listener != null) {
            registerListener(key, listener);
            TTDelegateActivity.showOptionDialog(context, key, standalone);
        }

    }

    /**
     * Result codes 1, 2 and 3 map to onConfirm, onCancel and onDismiss in dispatchResult.
     */
    public static void notifyConfirm(String key) {
        dispatchResult(key, 1);
    }

    public static void notifyCancel(String key) {
        dispatchResult(key, 2);
    }

    public static void notifyDismiss(String key) {
        dispatchResult(key, 3);
    }

    public static void registerListener(final String key, final Callback2 listener) {
        if (!TextUtils.isEmpty(key) && listener != null) {
            // In multi-process mode the listener is wrapped in AdStatusStub and sent to the remote
            // service. The local map stays empty, which is why showRenderDialog skips its key test
            // in that mode.
            if (MultiProcessUtils.isMultiProcess()) {
                Constants.execute(new NamedRunnable(decrypt_string.decrypt(new int[]{36345, 152, 157, 157, 189, 144, 152, 149, 150, 158, 181, 144, 138, 141, 156, 151, 156, 139})) {
                    @Override
                    public void run() {
                        try {
                            // Any Throwable, including one from getService, is swallowed; the
                            // dialog may still open while its answer has no listener.
                            DelegateDispatcher.getService().registerListener(key, new AdStatusStub(listener));
                        } catch (Throwable e) {
                            // the remote process is unavailable
                        }

                    }
                }, 5);
            } else {
                // Replaces any listener already stored under this key without calling it.
                listeners.put(key, listener);
            }

        }
    }

    /**
     * Removing on lookup makes each listener fire at most once. An empty key returns null without
     * touching the map.
     */
    public static Callback2 takeListener(String key) {
        return TextUtils.isEmpty(key) ? null : listeners.remove(key);
    }

    // 1 confirms, 2 cancels, any other result dismisses
    private static void dispatchResult(final String key, final int result) {
        // Answers with an empty key are ignored.
        if (!TextUtils.isEmpty(key)) {
            // In multi-process mode the key and code go to the remote service, and no local lookup
            // happens.
            if (MultiProcessUtils.isMultiProcess()) {
                Constants.execute(new NamedRunnable(decrypt_string.decrypt(new int[]{63734, 146, 153, 190, 151, 152, 146, 154, 147, 132})) {
                    @Override
                    public void run() {
                        try {
                            DelegateDispatcher.getService().dispatchResult(key, result);
                        } catch (Throwable e) {
                            // the remote process is unavailable
                        }

                    }
                }, 5);
            } else {
                // The listener is removed before it is called, so a callback that registers again
                // under the same key keeps its new entry. For example, notifyCancel("a") sends 2,
                // removes the listener under "a" and calls its onCancel.
                Callback2 listener = takeListener(key);
                if (listener == null) {
                    // Reached when the key was never registered, was removed, or has already been
                    // answered.
                    return;
                }

                switch (result) {
                case 1:
                    listener.onConfirm();
                    break;
                case 2:
                    listener.onCancel();
                    break;
                case 3:
                    listener.onDismiss();
                    break;
                default:
                    listener.onDismiss();
                }
            }

        }
    }

    /**
     * Wraps binder 2 from MultiProcessManager on first use and caches the proxy in the static
     * field.
     */
    private static AdServiceProxy getService() {
        if (service == null) {
            service = CallbackStub.asInterface(MultiProcessManager.getInstance(SdkContext.getContext()).getBinder(2));
        }

        return service;
    }

    public static void showAdAppDialog(final Context context, final AdModel ad, final String source) {
        if (ad == null) {
            return;
        }

        // The ad id is the key; without an id nothing is registered or shown.
        final String key = ad.getAdId();
        if (TextUtils.isEmpty(key)) {
            return;
        }

        // The listener is registered before the app info is checked, so when app info is null the
        // method returns with that listener still pending.
        registerListener(key, new Callback2() {
            @Override
            public void onConfirm() {
                DelegateDispatcher.performAction(ad, context, source);
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onDismiss() {
            }
        });
        AdAppInfo appInfo = ad.getAppInfo();
        if (appInfo == null) {
            return;
        }

        TTDelegateActivity.showAppDialog(context, key, appInfo.getDetail());
    }

    public static void showAdInfo(Context context, final AdModel ad) {
        if (ad == null) {
            return;
        }

        (new Builder()).setSourceId(ad.getAdId()).setEventName(decrypt_string.decrypt(new int[]{52822, 38, 55, 56, 49, 58, 51, 9, 58, 57, 49, 57})).setSlotId(decrypt_string.decrypt(new int[]{17568, 207, 208, 197, 206, 255, 208, 207, 204, 201, 195, 217})).setReferrer(ad.getReferrer()).send(new JsonCallback() {
            @Override
            public void fill(JSONObject params) throws JSONException {
                JSONObject extra = new JSONObject();
                String appVersion = ad.getAppVersion();
                extra.put(decrypt_string.decrypt(new int[]{35010, 163, 166, 157, 171, 172, 164, 173}), appVersion);
                int materialType = SdkUtils2.getMaterialType(ad);
                extra.put(decrypt_string.decrypt(new int[]{47287, 214, 211, 232, 196, 219, 216, 195, 232, 195, 206, 199, 210}), materialType);
                // Stored as the string form of the inner object, so a reader must parse it again.
                String extraJson = extra.toString();
                params.put(decrypt_string.decrypt(new int[]{57502, 255, 250, 193, 251, 230, 234, 236, 255, 193, 250, 255, 234, 255}), extraJson);
            }
        });
        // Opens the info screen with the ad's app version.
        TTDelegateActivity.showAdInfo(context, ad.getAppVersion());
    }

    /**
     * Returns true only when every earlier check passes and the render type is 4 or 5. For
     * example, interaction type 4, non-zero min preload, max preload not 1 and render type 5 gives
     * true; the same ad with render type 3 gives false.
     */
    public static boolean isDialogApplicable(AdModel ad) {
        if (ad == null) {
            return false;
        } else if (ad.isDialogDisabled()) {
            return false;
        } else if (ad.getDialogConfig() == null) {
            return false;
        } else if (CacheSettings.getMaxPreload(ad) == 1) {
            return false;
        } else if (ad.getInteractionType() == 4 && CacheSettings.getMinPreload(ad) != 0) {
            int renderType = ad.getRenderType();
            return renderType == 4 || renderType == 5;
        } else {
            return false;
        }
    }

    /**
     * A dialog's answer, also the status listener the multi-process stub calls. Callers write it
     * in one of two vocabularies: confirm/cancel/dismiss, or the listener's success/error/dismiss
     * (confirm is success, cancel is error); what a caller leaves out does nothing.
     */
    public interface Callback2 extends AdStatusListener {
        default void onConfirm() {
            onSuccess();
        }

        default void onCancel() {
            onError();
        }

        @Override
        default void onDismiss() {
        }

        @Override
        default void onSuccess() {
        }

        @Override
        default void onError() {
        }
    }
}
