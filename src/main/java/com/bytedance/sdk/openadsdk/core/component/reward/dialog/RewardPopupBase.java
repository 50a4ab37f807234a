/*
 * Loads a named dynamic template, renders it into a custom dialog and reports the outcome as a
 * RenderResult. showDialogAndWait first checks canShow, requests the template, and blocks the
 * calling thread for up to 500 ms on a latch that the load callback releases. renderDialogContent
 * builds the view with a config taken from setConfigJson or buildParams, then posts it to the UI
 * thread for layout and display. Events from the rendered view either go through the router with
 * the listener attached, or dismiss the dialog and call onClose or onConfirm.
 */
package com.bytedance.sdk.openadsdk.core.component.reward.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.core.config3.AdModel;
import com.bytedance.sdk.openadsdk.core.ugeno.template.TemplateInfo;
import com.bytedance.sdk.openadsdk.core.ugeno.loader.TemplateLoader;
import com.bytedance.sdk.openadsdk.core.ugeno.template.TemplateRequest;
import com.bytedance.sdk.openadsdk.core.util.SdkUtils2;
import com.bytedance.sdk.openadsdk.core.util.VideoUtils;
import com.bytedance.sdk.openadsdk.core.widget.EndCardDialog;
import com.common.decrypt_string;
import com.xiaomi.ad.mediation.sdk.gt;
import com.xiaomi.ad.mediation.sdk.ht;
import com.xiaomi.ad.mediation.sdk.in;
import com.xiaomi.ad.mediation.sdk.is;
import com.xiaomi.ad.mediation.sdk.jc;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base for reward popups rendered from a dynamic template.
 */
public abstract class RewardPopupBase {

    protected Activity activity;

    protected AdModel adInfo;

    protected TemplateInfo rewardInfo;

    /**
     * The first non-null map passed to mergeExtras is kept by reference, so later merges write
     * into that caller's map.
     */
    protected Map<String, Object> extras;

    /**
     * When non-empty, used as the render config instead of buildParams.
     */
    protected String configJson;

    /**
     * Replaced on each createRenderedView call; the dismiss listener acts on whichever instance is
     * current.
     */
    protected in renderer;

    /**
     * showDialogAndWait returns this unchanged if no load callback sets a result before the 500 ms
     * wait ends.
     */
    protected RenderResult result = new RenderResult(false, 0, decrypt_string.decrypt(new int[]{3275}));

    protected String userId;

    protected String extraData;

    /**
     * Set when the wait ends and never reset, so late callbacks are ignored, and a second
     * showDialogAndWait on the same instance gets no update from its callback.
     */
    protected AtomicBoolean finished = new AtomicBoolean(false);

    public RewardPopupBase(Activity activity, AdModel adInfo) {
        this.activity = activity;
        this.adInfo = adInfo;
    }

    public RewardPopupBase(Activity activity, AdModel adInfo, TemplateInfo rewardInfo) {
        this(activity, adInfo);
        this.rewardInfo = rewardInfo;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setExtraData(String extraData) {
        this.extraData = extraData;
    }

    /**
     * Default failure result; subclasses may override it to render instead.
     */
    public RenderResult createInitFailure(EndCardListener listener) {
        return new RenderResult(false, 0, decrypt_string.decrypt(new int[]{18953}));
    }

    public RenderResult createDefaultResult(EndCardListener listener) {
        return new RenderResult(false, 0, decrypt_string.decrypt(new int[]{43282}));
    }

    public void mergeExtras(Map<String, Object> extras) {
        if (extras == null) {
            return;
        }
        if (this.extras == null) {
            this.extras = extras;
        } else {
            this.extras.putAll(extras);
        }
    }

    public void setConfigJson(String configJson) {
        this.configJson = configJson;
    }

    /**
     * Loads the template and renders the dialog, waiting at most 500 ms for the template to arrive.
     */
    protected RenderResult showDialogAndWait(EndCardListener listener) {
        // A refused popup is rejected before any dialog is created or template requested.
        if (!canShow()) {
            return new RenderResult(false, 0, decrypt_string.decrypt(new int[]{37941}));
        }
        EndCardDialog dialog = new EndCardDialog(activity);
        setTransparentBackground(dialog);
        ViewGroup container = new FrameLayout(activity);
        // On any dismissal, calls a() on the current renderer and then passes null to a(is).
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (renderer != null) {
                    renderer.a();
                    renderer.a((is) null);
                }
            }
        });

        TemplateRequest wrapper = new TemplateRequest();
        // The template name serves as both the id and the name of the request.
        wrapper.setTemplateId(rewardInfo.getName());
        wrapper.setVersion(rewardInfo.getVersion());
        wrapper.setTemplateName(rewardInfo.getName());
        // Counted down once by a callback that passes the finished check, whether the template
        // arrived or not.
        CountDownLatch countDownLatch = new CountDownLatch(1);
        TemplateLoader.load(wrapper, new TemplateLoader.Callback() {
            @Override
            public void onLoaded(JSONObject object) {
                // Once the wait has ended, a late callback must not overwrite the result already
                // returned.
                if (finished.get()) {
                    return;
                }
                if (object == null) {
                    result = new RenderResult(false, 0, decrypt_string.decrypt(new int[]{52171}));
                    countDownLatch.countDown();
                    return;
                }
                renderDialogContent(dialog, container, listener, object);
                // Success is recorded as soon as renderDialogContent returns; the dialog itself is
                // shown later by a posted task.
                result = new RenderResult(true, getLayoutType(), rewardInfo.getName(), dialog);
                countDownLatch.countDown();
            }
        });
        try {
            // A timeout or interruption is not reported; the method then returns whatever result
            // holds, which is the default if the template has not arrived.
            countDownLatch.await(500, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // From here on, callbacks return early without touching result.
        finished.set(true);
        return result;
    }

    protected String resolveConfigJson() {
        // An explicit config from setConfigJson wins; buildParams is called only when none is set
        // or it is empty.
        if (!TextUtils.isEmpty(configJson)) {
            return configJson;
        }
        return buildParams();
    }

    public void renderDialogContent(final EndCardDialog dialog, final ViewGroup container, final EndCardListener listener, final JSONObject renderData) {
        JSONObject configObject;
        try {
            // Invalid JSON falls back to an empty config instead of aborting the render.
            configObject = new JSONObject(resolveConfigJson());
        } catch (JSONException e) {
            configObject = new JSONObject();
        }
        View child = createRenderedView(renderData, configObject, new is() {
            @Override
            public void p(final jc message, final is.b detail, final is.a callback) {
                // Events without a config object are ignored.
                final JSONObject config = message.c();
                if(config == null) return;
                // optString gives an empty string for a missing key, so the equals checks below
                // never see null.
                final String action = config.optString(decrypt_string.decrypt(new int[]{27831, 195, 206, 199, 210}));
                final JSONObject extra = renderData.optJSONObject(decrypt_string.decrypt(new int[]{24490, 207, 220, 207, 196, 222, 245, 222, 207, 199, 218, 198, 203, 222, 207}));
                final boolean routeFlag = config.optBoolean(decrypt_string.decrypt(new int[]{51417, 172, 186, 177, 184, 176, 183}), false);
                // Routing needs all four: the extra object in renderData, the flag set on the
                // event, a non-null ad and routing enabled on that ad; otherwise the action is
                // matched below.
                if (extra != null && routeFlag && adInfo != null && adInfo.isRouteEnabled()) {
                    dialog.dismiss();
                    SdkUtils2.registerListeners();
                    // The extra object from renderData updates the route config before the request
                    // is built.
                    com.bytedance.sdk.component.router.config.store.RouteConfig.update(extra);
                    final Map<String, Object> params = new HashMap<>();
                    // The listener is passed in the request params; this path calls neither
                    // onClose nor onConfirm itself.
                    params.put(decrypt_string.decrypt(new int[]{42131, 225, 246, 228, 242, 225, 247, 204, 247, 250, 242, 255, 252, 244, 204, 240, 242, 255, 255, 241, 242, 240, 248}), listener);
                    new com.bytedance.sdk.component.router.request.builder.RouteRequest(action).withContext(adInfo.getRouteContext()).withParams(params).build().execute();
                    return;
                }
                // One action dismisses and calls onClose, the other dismisses and calls
                // notifyCallback; any other action is ignored and the dialog stays open.
                if (action.equals(decrypt_string.decrypt(new int[]{12390, 3, 30, 15, 18, 57, 17, 7, 18, 5, 14}))) {
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onClose();
                    }
                } else if (action.equals(decrypt_string.decrypt(new int[]{57724, 31, 19, 18, 8, 21, 18, 9, 25, 35, 11, 29, 8, 31, 20}))) {
                    dialog.dismiss();
                    notifyCallback(listener);
                }
            }

            @Override
            public void p(gt message, String type, ht.a result) {

            }
        });
        // With no view, no dialog is shown, though showDialogAndWait still records success.
        if (child == null) {
            return;
        }
        View finalChild = child;
        // Adding the view, adjusting layout and showing run in a task posted to the decor view, so
        // they happen on the UI thread after this method returns.
        activity.getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                container.addView(finalChild);
                // Adjusted after the child is attached and before show, so the style-specific
                // placement applies on first display.
                adjustDialogLayout(dialog, finalChild, getScaleFactor());
                dialog.setContainer(container);
                dialog.show();
            }
        });
    }

    protected void setTransparentBackground(EndCardDialog dialog) {
        // The window draws no background of its own around the template view.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public View createRenderedView(JSONObject renderData, JSONObject configObject, is checker) {
        // A new renderer per call, stored in the field so the dismiss listener can reach it.
        renderer = new in(activity);
        gt<View> message = renderer.a(renderData);
        renderer.a(checker);
        renderer.b(configObject);
        // The checker and config are set on the renderer even when no view results.
        if (null == message) {
            return null;
        }
        return message.o();
    }

    public void adjustDialogLayout(Dialog dialog, View child, float scaleFactor) {
        if (dialog == null || child == null) {
            return;
        }
        // Style 1 raises the whole window by 20 dp; style 2 scales the view instead; any other
        // style keeps the defaults.
        if (adInfo.getPopupStyle() == 1) {
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            params.y = VideoUtils.dpToPx(activity, -20.0f);
            dialog.getWindow().setAttributes(params);
        }
        if (adInfo.getPopupStyle() == 2) {
            child.setScaleX(scaleFactor);
            child.setScaleY(scaleFactor);
            // A Y pivot of zero keeps the top edge fixed while scaling; the X pivot is left at its
            // default.
            child.setPivotY(0);
            // Measured without bounds to get the unscaled natural size used for the margins below.
            child.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, child.getMeasuredHeight());
            // With a measured width of 1000 px and a scale of 0.55, leftMargin is 450.
            layoutParams.leftMargin = (int) (child.getMeasuredWidth() * (1 - scaleFactor));
            // Centres the scaled height on the screen minus the status bar, but never places it
            // above the status bar: screen 2000, height 1000, scale 0.55, status bar 60 gives
            // max((2000-550)/2-60, 60) = 665.
            layoutParams.topMargin = (int) Math.max(((VideoUtils.getScreenHeight(activity) - (child.getMeasuredHeight() * scaleFactor)) / 2.0f) - VideoUtils.getStatusBarHeight(activity), VideoUtils.getStatusBarHeight(activity));
            child.setLayoutParams(layoutParams);
        }
    }

    /**
     * Confirm path only; closing calls onClose directly instead.
     */
    protected void notifyCallback(EndCardListener listener) {
        if (listener != null) {
            listener.onConfirm();
        }
    }

    /**
     * Render config used when setConfigJson supplied none.
     */
    public abstract String buildParams();

    /**
     * Reported as the code of a successful RenderResult.
     */
    public int getLayoutType() {
        return 0;
    }

    /**
     * Checked at the start of showDialogAndWait; the base allows every call.
     */
    public boolean canShow() {
        return true;
    }

    /**
     * Scale applied to the view for popup style 2.
     */
    protected float getScaleFactor() {
        return 0.55F;
    }

    /**
     * Successful results carry the layout type as code, the template name as payload and the
     * dialog; failures carry code 0, a fixed payload and no dialog.
     */
    public static class RenderResult {
        private boolean success;
        private int code;
        private String payload;
        private Dialog dialog;

        public RenderResult(boolean success, int code, String payload) {
            this(success, code, payload, null);
        }

        public RenderResult(boolean success, int code, String payload, Dialog dialog) {
            this.success = success;
            this.code = code;
            this.payload = payload;
            this.dialog = dialog;
        }

        public int getCode() {
            return code;
        }

        public String getPayload() {
            return payload;
        }

        public boolean isSuccess() {
            return success;
        }

        /**
         * False for failures, which hold no dialog, and for a success whose posted task has not
         * yet shown the dialog.
         */
        public boolean isShowing() {
            if (dialog == null) {
                return false;
            }
            return dialog.isShowing();
        }

        /**
         * Does nothing for failure results.
         */
        public void dismiss() {
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }
}
