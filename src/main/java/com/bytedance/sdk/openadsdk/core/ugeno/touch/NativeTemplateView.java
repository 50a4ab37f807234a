/*
 * Renders an ad template into a caller-supplied container and routes touch results from it.
 * startRender builds a TouchInteractionHelper and gets a data JSON in one of three ways: a copy of
 * the model's extra JSON, an empty object for render types 4 and 5, or a RequestHelper request.
 * prepareAdData then attaches ad info, which is fetched on a background runnable the first time.
 * loadTemplateData fetches the template, and renderTemplate hands the template and data to the
 * helper. After a successful render, setupWidgets finds the video and sound widgets, and onResult
 * dispatches each touch action to a dialog, a sound toggle or the end card. Those actions share
 * one lazily created RenderView, which onPause, onResume and onDestroy forward to.
 */
package com.bytedance.sdk.openadsdk.core.ugeno.touch;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.sdk.component.thread3.Constants;
import com.bytedance.sdk.component.thread3.NamedRunnable;
import com.bytedance.sdk.component.utils.ResourceUtils;
import com.bytedance.sdk.openadsdk.core.activity.base.TTNativePageActivity;
import com.bytedance.sdk.openadsdk.core.adinfo.AdInfoPanel;
import com.bytedance.sdk.openadsdk.core.adinfo.VideoHolder;
import com.bytedance.sdk.openadsdk.core.config3.AdAppInfo;
import com.bytedance.sdk.openadsdk.core.config3.AdContent;
import com.bytedance.sdk.openadsdk.core.config3.AdModel;
import com.bytedance.sdk.openadsdk.core.config3.AdVideoInfo;
import com.bytedance.sdk.openadsdk.core.eventqueue.AdInteractionManager;
import com.bytedance.sdk.openadsdk.core.eventqueue.EventListener2;
import com.bytedance.sdk.openadsdk.core.eventqueue.RenderView;
import com.bytedance.sdk.openadsdk.core.feedback.action.BaseClickHandler;
import com.bytedance.sdk.openadsdk.core.mr.ControllerFactory;
import com.bytedance.sdk.openadsdk.core.multipro.state.ProcessState;
import com.bytedance.sdk.openadsdk.core.network.RequestHelper;
import com.bytedance.sdk.openadsdk.core.stats.PlayTimeReporter;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.ugeno.callback.RenderCallback;
import com.bytedance.sdk.openadsdk.core.ugeno.component.video.VideoComponent;
import com.bytedance.sdk.openadsdk.core.ugeno.render3.RenderParams;
import com.bytedance.sdk.openadsdk.core.ugeno.loader.TemplateLoader;
import com.bytedance.sdk.openadsdk.core.util.DelegateDispatcher;
import com.bytedance.sdk.openadsdk.core.util.DisplayUtils;
import com.bytedance.sdk.openadsdk.core.util.SdkUtils2;
import com.bytedance.sdk.openadsdk.core.clicks.AdTracker;
import com.common.decrypt_string;
import com.xiaomi.ad.mediation.sdk.gt;
import com.xiaomi.ad.mediation.sdk.jc;
import com.xiaomi.ad.mediation.sdk.jl;
import com.xiaomi.ad.mediation.sdk.jn;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements ResultCallback so that uiBuilder can deliver touch results to onResult;
 * renderTemplate registers this instance as the callback before it starts loading.
 */
public class NativeTemplateView implements TouchInteractionHelper.ResultCallback {
    // Context & Activity
    private Activity activity;

    // Data
    private JSONObject dataJson;
    /**
     * Passed unchanged to TouchInteractionHelper, ControllerFactory.create and
     * DelegateDispatcher.openWithAd.
     */
    protected String templateId;
    /**
     * Used as the scene argument both for the helper and for every AdTracker built in showEndCard.
     */
    protected int sceneType;

    // Native container
    private ViewGroup container;

    // Native components
    protected TouchInteractionHelper uiBuilder;
    /**
     * Root of the rendered tree, set only in the helper's onSuccess; setupWidgets looks children
     * up through it by ID, so it must not be called before a render succeeds.
     */
    private gt widget;

    // External listeners
    protected RenderCallback statusListener;
    /**
     * Receives start() when rendering begins and reportFailure with codes -1 or -3; startRender
     * assumes it is non-null.
     */
    private PlayTimeReporter errorCallback;

    /**
     * Set only when video status is 200 and the looked-up child is a VideoComponent; otherwise it
     * stays null, and pause, resume and sound toggling skip it.
     */
    private VideoComponent videoComponent;
    /**
     * May be null; its ready flag picks the initial sound state in setupWidgets, and it is bound
     * to the video component.
     */
    private ProcessState multiProcess;
    /**
     * The sound button widget; it stays null unless the looked-up child is a jn.
     */
    private jn imageWidget;

    // Dynamic renderer contexts
    private RenderView dynamicRenderer;

    /**
     * Source of render type, slot ID, app info and dialog info for every step, so it must be
     * non-null before startRender.
     */
    protected AdModel adModel;
    /**
     * Filled by the background fetch; once it is non-null, later prepareAdData calls reuse it
     * without fetching, and the dialog handlers serialize it instead of the raw JSON.
     */
    private AdContent adData;
    /**
     * Cached by prepareAdData before the background fetch starts and written into the ad JSON
     * there.
     */
    private String posId;

    /**
     * Registered on the renderer in ensureRenderer; every callback has an empty body, so renderer
     * progress and state events have no effect here.
     */
    private EventListener2 renderListener = new EventListener2() {
        @Override
        public void onProgress(long first, long second, String name, String extra) {
        }

        @Override
        public void onPaused(long first, long second, String name, String extra) {
        }

        @Override
        public void onFailed(long first, long second, String name, String extra) {
        }

        @Override
        public void onFinished(long value, String name, String extra) {
        }

        @Override
        public void onCompleted(String name, String extra) {
        }

        @Override
        public void onIdle() {
        }
    };

    /**
     * Only stores its arguments; nothing is requested or rendered until startRender is called.
     */
    public NativeTemplateView(Activity context, ViewGroup container,
                              PlayTimeReporter errorCallback, AdModel adModel, String templateId,
                              int sceneType, ProcessState multiProcess) {
        this.adModel = adModel;
        this.activity = context;
        this.errorCallback = errorCallback;
        this.container = container;
        this.templateId = templateId;
        this.sceneType = sceneType;
        this.multiProcess = multiProcess;
    }

    /**
     * Sets the external status listener for the rendering process.
     *
     * @param listener The listener to be notified of rendering events.
     */
    public void setStatusListener(RenderCallback listener) {
        // The listener is null-checked each time an event fires, so it can be set at any point
        // before the event it should observe.
        this.statusListener = listener;
    }

    /**
     * Starts the ad data request and subsequent rendering process.
     * This is the main entry point to begin rendering an ad.
     */
    public void startRender() {
        // Initialize the UI Builder
        uiBuilder = new TouchInteractionHelper(activity, errorCallback, templateId, sceneType);

        // Round-tripping through toString parses a separate JSONObject, so the keys added later go
        // into the copy and not into the model's own object.
        if (adModel.getExtraJson() != null) {
            try {
                JSONObject objTemplate = new JSONObject((adModel.getExtraJson()).toString());
                applyData(objTemplate);
            } catch (JSONException e) {
                // A parse failure is only printed; neither the reporter nor the status listener is
                // told, and rendering stops here.
                e.printStackTrace();
            }
        } else {
            int renderType = adModel.getRenderType();
            // Render types 5 and 4 skip the network request and continue with an empty data
            // object, so posId comes from the default name.
            if (renderType == 5 || renderType == 4) {
                applyData(new JSONObject());
            } else {
                RequestHelper.requestData(adModel.getSlotId(), new RequestHelper.JsonCallback() {
                    @Override
                    public void onSuccess(JSONObject object) {
                        applyData(object);
                    }

                    @Override
                    public void onError(int code, String message) {
                        // A failed data request is reported as -3 to the reporter first and then
                        // to the status listener if one is set.
                        errorCallback.reportFailure(-3, decrypt_string.decrypt(new int[]{48304, 209, 212, 144, 221, 213, 196, 209, 144, 217, 222, 214, 223, 144, 220, 223, 209, 212, 144, 214, 209, 217, 220}));
                        if (statusListener != null) {
                            statusListener.onRenderFail(-3);
                        }
                    }
                });
            }
        }
    }

    /**
     * dataJson must be stored before prepareAdData runs, because resolvePosId reads it to find the
     * position ID.
     */
    private void applyData(JSONObject object) {
        dataJson = object;
        prepareAdData(object);
    }

    /**
     * Loads the template for the ad's render type and renders it with the given data.
     */
    private void loadTemplateData(JSONObject dataObj) {
        // The template type key is a decoded prefix followed by the render type number, so render
        // type 4 gives the prefix plus "4".
        String adType = decrypt_string.decrypt(new int[]{16924, 112, 108, 67}) + adModel.getRenderType();

        TemplateLoader.load(adModel.getAppName(), adType, adModel.getSummary(),
                new TemplateLoader.TemplateCallback() {
                    @Override
                    public void onLoaded(JSONObject json) {
                        // A null template ends the flow with code -1, reported the same way as the
                        // request failure.
                        if (json == null) {
                            errorCallback.reportFailure(-1, decrypt_string.decrypt(new int[]{62920, 188, 173, 165, 184, 164, 169, 188, 173, 232, 161, 166, 174, 167, 232, 164, 167, 169, 172, 232, 174, 169, 161, 164}));
                            if (statusListener != null) {
                                statusListener.onRenderFail(-1);
                            }
                        } else {
                            try {
                                // The model's JSON is added to the data before onDataReady and
                                // renderTemplate, so subclasses and the template both see it.
                                dataObj.put(decrypt_string.decrypt(new int[]{56435, 16, 1, 22, 18, 7, 26, 5, 22}),
                                        adModel.toJsonObject());
                                onDataReady(dataObj);
                                renderTemplate(json, dataObj);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * Renders the template data once it has been fetched and processed.
     *
     * @param templateJson The template structure JSON.
     * @param dataObj The dynamic data to populate the template.
     */
    private void renderTemplate(JSONObject templateJson, JSONObject dataObj) {
        // start() is called before the helper loads anything, so any timing it records includes
        // the whole template build.
        errorCallback.start();

        // The callback is set before load so that touch results raised while or after widgets are
        // built reach onResult.
        uiBuilder.setCallback(this);
        uiBuilder.load(templateJson, dataObj, new RenderParams<gt<View>>() {
            @Override
            public void onFailure(int errorCode, String errorMsg) {
                if (statusListener != null) {
                    statusListener.onRenderFail(errorCode);
                }
            }

            @Override
            public void onSuccess(gt<View> rootWidget) {
                widget = rootWidget;
                // The root view is added to the container before the status listener is told of
                // success, so the listener receives a view that already has a parent.
                container.addView(rootWidget.o(), new FrameLayout.LayoutParams(rootWidget.y(), rootWidget.jz()));
                if (statusListener != null) {
                    statusListener.onRenderSuccess(rootWidget.o());
                }

                // Runs after the root widget is stored and attached, because widget lookups go
                // through the widget field; the subclass hook then runs last.
                setupWidgets();
                onRenderSuccess(rootWidget);
            }
        });
    }

    private void setupWidgets() {
        // Video and sound widgets are wired only when AdVideoInfo.checkStatus returns 200; for any
        // other status, both fields stay null and sound actions do nothing.
        if (adModel != null && AdVideoInfo.checkStatus(adModel) == 200) {
            gt triggerWidget = widget.e(decrypt_string.decrypt(new int[]{61286, 16, 15, 2, 3, 9}));
            boolean trigger = triggerWidget instanceof VideoComponent;
            if (trigger) {
                videoComponent = (VideoComponent) triggerWidget;
                // Template mode is set before binding the process state, and binding happens only
                // when the looked-up child is really a VideoComponent.
                videoComponent.setTemplateMode(true);
                bindVideoListener();
            }

            gt imageWidgetTemp = widget.e(decrypt_string.decrypt(new int[]{51735, 122, 98, 99, 114}));
            boolean soundButton = imageWidgetTemp instanceof jn;
            if (soundButton) {
                imageWidget = (jn) imageWidgetTemp;
                // Gives the sound button a round background, 28dp wide and high, filled with a
                // color parsed from a decoded string.
                ShapeDrawable backgroundColor = new ShapeDrawable(new OvalShape());
                backgroundColor.getPaint().setColor(Color.parseColor(decrypt_string.decrypt(new int[]{21219, 192, 218, 218, 208, 208, 208, 208, 208, 208})));
                backgroundColor.setIntrinsicWidth(DisplayUtils.dpToPx(activity, 28.0f));
                backgroundColor.setIntrinsicHeight(DisplayUtils.dpToPx(activity, 28.0f));
                ((jl) (imageWidget.o())).setBackground(backgroundColor);
            }
            // Initial sound state follows the process state's ready flag; with no process state,
            // sound starts on.
            if (multiProcess != null) {
                updateSoundIcon(multiProcess.ready);
            } else {
                updateSoundIcon(true);
            }
        }
    }

    /**
     * Keeps the video's sound flag and the button icon in step; each part is updated only if it
     * exists, and the icon is one of two drawables chosen by isOpen.
     */
    private void updateSoundIcon(boolean isOpen) {
        if (videoComponent != null) {
            videoComponent.setSoundOn(isOpen);
        }
        if (imageWidget != null && imageWidget.o() != null) {
            ((jl) imageWidget.o()).setImageDrawable(ResourceUtils.getDrawable(activity, isOpen ? decrypt_string.decrypt(new int[]{31536, 68, 68, 111, 93, 69, 68, 85}) : decrypt_string.decrypt(new int[]{36178, 38, 38, 13, 39, 60, 63, 39, 38, 55})));
        }
    }

    /**
     * Prepares the ad data, fetching it in the background if not already available.
     * Once the data is ready, it initiates loading.
     *
     * @param adDataJson The data object to fill.
     */
    private void prepareAdData(JSONObject adDataJson) {
        // On a repeat call with cached ad info, the same flag key and value are added and the JSON
        // goes under the same key, but posId is not written in this branch.
        if (adData != null) {
            try {
                JSONObject adJson = new JSONObject(adData.toJson());
                adJson.put(decrypt_string.decrypt(new int[]{17921, 104, 114, 94, 114, 116, 113, 113, 110, 115, 117, 94, 103, 116, 111, 98, 94, 101, 100, 114, 98}), decrypt_string.decrypt(new int[]{17662, 138, 140, 139, 155}));
                adDataJson.put(decrypt_string.decrypt(new int[]{16040, 201, 216, 216}), adJson);
                loadTemplateData(adDataJson);
            } catch (Throwable th) {
            }
            return;
        }

        // An empty position ID ends the flow with -4, with no reporter call, before any background
        // work starts.
        posId = resolvePosId();
        if (TextUtils.isEmpty(posId)) {
            if (statusListener != null) {
                statusListener.onRenderFail(-4);
            }
            return;
        }

        // The fetch is handed to Constants.execute as a NamedRunnable, so loadTemplateData and the
        // rest of the render chain start from that runnable's thread.
        Constants.execute(new NamedRunnable(decrypt_string.decrypt(new int[]{26192, 36, 36, 15, 32, 60, 15, 52, 63, 39, 62, 60, 63, 49, 52, 15, 51, 56, 53, 51, 59})) {
            @Override
            public void run() {
                adData = SdkContext.getAdService().fetchAdInfo(adModel, posId);

                // try to convert adData to jsonObject
                try {
                    JSONObject adJson;
                    // Fallback order for the ad JSON is the fetched ad info, then the model's raw
                    // JSON, then an empty object, so the render still proceeds when the fetch
                    // returns null.
                    if (adData != null) {
                        adJson = new JSONObject(adData.toJson());
                    } else if (adModel.getRawJson() != null) {
                        adJson = new JSONObject(adModel.getRawJson());
                    } else {
                        adJson = new JSONObject();
                    }
                    adJson.put(decrypt_string.decrypt(new int[]{10281, 64, 90, 118, 90, 92, 89, 89, 70, 91, 93, 118, 79, 92, 71, 74, 118, 77, 76, 90, 74}), decrypt_string.decrypt(new int[]{61679, 155, 157, 154, 138}));
                    adDataJson.put(decrypt_string.decrypt(new int[]{38065, 208, 193, 193}), adJson);
                    // posId is added after adJson is put into adDataJson; this still reaches the
                    // data because put stores a reference to the same object.
                    adJson.put(decrypt_string.decrypt(new int[]{24108, 72, 67, 91, 66, 64, 67, 77, 72, 115, 89, 94, 64}), posId);
                    loadTemplateData(adDataJson);
                } catch (Throwable th) {
                }
            }
        });
    }

    @Override
    public void onResult(jc result) {
        // Only results of type 1 that carry a data object are handled; the action string is
        // compared with decoded names, and optString yields an empty string when the key is
        // missing, so equals never meets a null.
        if (result == null) {
            return;
        }

        int type = result.b();
        if (type == 1) {
            JSONObject data = result.c();
            if (data == null) {
                return;
            }
            String action = data.optString(decrypt_string.decrypt(new int[]{8260, 48, 61, 52, 33}));
            if (action.equals(decrypt_string.decrypt(new int[]{44102, 41, 54, 35, 40, 7, 54, 54, 22, 35, 52, 43, 47, 53, 53, 47, 41, 40}))) {
                openLandingPage(adModel);
            } else if (action.equals(decrypt_string.decrypt(new int[]{24232, 203, 196, 193, 203, 195, 254, 193, 204, 205, 199}))) {
                VideoComponent video = videoComponent;
                if (video != null) {
                    video.handleAction();
                }
            } else if (action.equals(decrypt_string.decrypt(new int[]{19085, 226, 253, 232, 227, 204, 253, 253, 203, 248, 227, 238, 249, 228, 226, 227, 201, 232, 254, 238}))) {
                openDownloadPage(adModel);
            } else if (action.equals(decrypt_string.decrypt(new int[]{21511, 99, 104, 112, 105, 107, 104, 102, 99, 66, 113, 98, 105, 115}))) {
                // This action mutes the renderer's video and then shows the end card, in
                // landing-only mode if the tapped view's text contains the marker.
                applyMute(true);
                showEndCard(containsKeyword(result));
            } else if (action.equals(decrypt_string.decrypt(new int[]{50784, 4, 15, 23, 14, 12, 15, 1, 4, 36, 9, 18, 5, 3, 20}))) {
                // Unlike the previous branch, this one unmutes before showing the end card.
                showLandingPage(containsKeyword(result));
            } else if (action.equals(decrypt_string.decrypt(new int[]{29931, 134, 158, 159, 142, 189, 130, 143, 142, 132}))) {
                // Toggling needs both the button and the video; the new state is the inverse of
                // the video's current sound flag.
                if (imageWidget != null && videoComponent != null) {
                    updateSoundIcon(!videoComponent.isSoundOn());
                }
            } else if (action.equals(decrypt_string.decrypt(new int[]{36115, 124, 99, 118, 125, 82, 99, 99, 67, 124, 127, 122, 112, 106}))) {
                openDeepLink(adModel);
            } else if (action.equals(decrypt_string.decrypt(new int[]{41210, 149, 138, 159, 148, 179, 148, 156, 136, 147, 148, 157, 159, 151, 159, 148, 142}))) {
                DelegateDispatcher.openWithAd(activity, templateId, adModel);
            }
        }
    }

    /**
     * ensureRenderer runs first, so the renderer exists even when no sound can be set; sound is
     * changed only when the renderer is a VideoHolder, and mute true disables it.
     */
    private void applyMute(boolean mute) {
        ensureRenderer();
        if (dynamicRenderer instanceof VideoHolder) {
            ((VideoHolder) dynamicRenderer).getOptions().setSoundEnabled(!mute);
        }
    }

    private void showLandingPage(boolean force) {
        applyMute(false);
        showEndCard(force);
    }

    // True when the event's view is a TextView whose text contains the marker text.
    private boolean containsKeyword(jc result) {
        // A null result, a view that is not a TextView, or empty text all give false, so callers
        // then pass false to showEndCard.
        if (result == null) {
            return false;
        }

        View openAdView = result.a().o();
        if (!(openAdView instanceof TextView)) {
            return false;
        }

        CharSequence content = ((TextView) openAdView).getText();
        if (TextUtils.isEmpty(content)) {
            return false;
        }
        String charContent = content.toString();
        if (charContent.contains(decrypt_string.decrypt(new int[]{1841, 84282, 100428}))) {
            return true;
        }

        return false;
    }

    private void openLandingPage(AdModel adModel) {
        if (adModel == null) {
            return;
        }

        // Extras and ratio from the app info are copied into the cached ad info before it is
        // serialized, so the dialog JSON carries them; without ad info, the model's raw JSON is
        // used.
        String jsonStr = null;
        if (adData != null) {
            AdAppInfo appInfo = adModel.getAppInfo();
            if (appInfo != null) {
                adData.setExtras(appInfo.getExtras());
                adData.setRatio(appInfo.getRatio());
            }

            jsonStr = adData.toJson();
        } else {
            jsonStr = adModel.getRawJson();
        }
        // onDialogShow is paired with onDialogDismiss in every one of the three callbacks; success
        // also shows the end card in landing-only mode.
        if (activity instanceof TTNativePageActivity) {
            ((TTNativePageActivity) activity).onDialogShow();
        }

        DelegateDispatcher.showDetailDialog(activity, adModel.getDialogInfo(), jsonStr, new DelegateDispatcher.Callback2() {
            @Override
            public void onSuccess() {
                showEndCard(true);
                if (activity instanceof TTNativePageActivity) {
                    ((TTNativePageActivity) activity).onDialogDismiss();
                }
            }

            @Override
            public void onDismiss() {
                if (activity instanceof TTNativePageActivity) {
                    ((TTNativePageActivity) activity).onDialogDismiss();
                }
            }

            @Override
            public void onError() {
                if (activity instanceof TTNativePageActivity) {
                    ((TTNativePageActivity) activity).onDialogDismiss();
                }
            }
        });
    }

    private void openDeepLink(AdModel adModel) {
        if (adModel == null) {
            return;
        }

        String jsonStr = null;

        if (adData != null) {
            AdAppInfo appInfo = adModel.getAppInfo();
            if (appInfo != null) {
                adData.setExtras(appInfo.getExtras());
                adData.setRatio(appInfo.getRatio());
            }
            jsonStr = adData.toJson();
        } else {
            jsonStr = adModel.getRawJson();
        }
        if (activity instanceof TTNativePageActivity) {
            ((TTNativePageActivity) activity).onDialogShow();
        }
        // Builds the JSON the same way as openLandingPage but opens the info dialog, which takes
        // the JSON as its last argument.
        DelegateDispatcher.showInfoDialog(activity, adModel.getDialogInfo(), new DelegateDispatcher.Callback2() {
            @Override
            public void onSuccess() {
                showEndCard(true);
                if (activity instanceof TTNativePageActivity) {
                    ((TTNativePageActivity) activity).onDialogDismiss();
                }
            }

            @Override
            public void onDismiss() {
                if (activity instanceof TTNativePageActivity) {
                    ((TTNativePageActivity) activity).onDialogDismiss();
                }
            }

            @Override
            public void onError() {
                if (activity instanceof TTNativePageActivity) {
                    ((TTNativePageActivity) activity).onDialogDismiss();
                }
            }
        }, jsonStr);
    }

    private void openDownloadPage(AdModel adModel) {
        if (adModel == null) {
            return;
        }

        AdAppInfo appInfo = adModel.getAppInfo();
        String deeplink = null;
        // The deep link comes from the cached ad info, or else from the app info; when there is no
        // app info either, a decoded fallback string is used.
        if (adData != null) {
            deeplink = adData.getDeepLink();
        } else {
            deeplink = appInfo == null ? decrypt_string.decrypt(new int[]{14366}) : appInfo.getDeepLink();
        }

        // Success shows the end card in landing-only mode; every outcome calls onDialogDismiss on
        // a TTNativePageActivity.
        DelegateDispatcher.showAppDialog(activity, deeplink, adModel.getDialogInfo(), new DelegateDispatcher.Callback2() {
            @Override
            public void onSuccess() {
                showEndCard(true);
                if (activity instanceof TTNativePageActivity) {
                    ((TTNativePageActivity) activity).onDialogDismiss();
                }
            }

            @Override
            public void onDismiss() {
                if (activity instanceof TTNativePageActivity) {
                    ((TTNativePageActivity) activity).onDialogDismiss();
                }
            }

            @Override
            public void onError() {
                if (activity instanceof TTNativePageActivity) {
                    ((TTNativePageActivity) activity).onDialogDismiss();
                }
            }
        });
    }

    /**
     * Reads a field of the first object in a decoded array of dataJson; a missing data object,
     * array, first element or empty value each falls back to the model's display name.
     */
    private String resolvePosId() {
        if (dataJson == null) {
            return getDefaultPosId();
        }

        JSONArray jsonArray = dataJson.optJSONArray(decrypt_string.decrypt(new int[]{28363, 175, 164, 188, 165, 167, 164, 170, 175, 148, 169, 190, 191, 191, 164, 165, 184}));
        if (jsonArray == null) {
            return getDefaultPosId();
        }

        JSONObject jsonObject = jsonArray.optJSONObject(0);
        if (jsonObject == null) {
            return getDefaultPosId();
        }
        String posValue = jsonObject.optString(decrypt_string.decrypt(new int[]{7084, 217, 222, 192}));
        return TextUtils.isEmpty(posValue) ? getDefaultPosId() : posValue;
    }

    private String getDefaultPosId() {
        return SdkUtils2.getDisplayName(adModel);
    }

    /**
     * The renderer is created and configured once with the interaction type, the listener and
     * toasts off, but it is rebound to the activity on every call.
     */
    private void ensureRenderer() {
        if (dynamicRenderer == null) {
            dynamicRenderer = ControllerFactory.create(activity, adModel, templateId);
            dynamicRenderer.putInt(AdInfoPanel.getInteractionType(adModel));
            dynamicRenderer.addEventListener(renderListener, false);
            dynamicRenderer.setShowToast(false);
        }
        dynamicRenderer.bindActivity(activity);
    }

    /**
     * Each call builds a new AdTracker with click handling and tracking enabled, then sets hidden
     * mode from onlyLandingPage before the ad event is sent. The handler's interaction manager is
     * set to the renderer before onCustomEvent is called with the same click extra.
     */
    private void showEndCard(boolean onlyLandingPage) {
        ensureRenderer();
        AdTracker adTracker = new AdTracker(activity, adModel, decrypt_string.decrypt(new int[]{42436, 161, 169, 166, 161, 160, 161, 160, 155, 165, 160, 155, 168, 165, 170, 160, 173, 170, 163, 180, 165, 163, 161}), sceneType);
        adTracker.getHandler(BaseClickHandler.class).setClickEnabled(true);
        adTracker.getHandler(BaseClickHandler.class).setTrackEnabled(true);

        JSONObject jsonObject = AdModel.getClickExtra(adModel);
        dynamicRenderer.setHidden(onlyLandingPage);
        dynamicRenderer.onAdEvent(adModel, jsonObject);
        adTracker.getHandler(BaseClickHandler.class).setInteractionManager(dynamicRenderer);
        dynamicRenderer.onCustomEvent(jsonObject);
    }

    /**
     * Local copies are null-checked, so pausing before a render or before any end card is shown
     * does nothing.
     */
    public void onPause() {
        AdInteractionManager adRenderer = dynamicRenderer;
        if (adRenderer != null) {
            adRenderer.pause();
        }

        VideoComponent video = videoComponent;
        if (video != null) {
            video.pause();
        }
    }

    private void bindVideoListener() {
        VideoComponent video = videoComponent;
        if (video != null) {
            video.bindProcessState(multiProcess);
        }
    }

    /**
     * Mirrors onPause: resumes the renderer and the video only if each exists.
     */
    public void onResume() {
        AdInteractionManager adRenderer = dynamicRenderer;
        if (adRenderer != null) {
            adRenderer.resume();
        }
        VideoComponent video = videoComponent;
        if (video != null) {
            video.resume();
        }
    }

    /**
     * Releases only the renderer; if no end card or sound action ever created it, this does
     * nothing.
     */
    public void onDestroy() {
        AdInteractionManager adRenderer = dynamicRenderer;
        if (adRenderer != null) {
            adRenderer.release();
        }
    }

    /**
     * Hook method for subclasses to execute tasks right after data is loaded,
     * before the template is rendered.
     *
     * @param dataObj The data object that will populate the template.
     */
    protected void onDataReady(JSONObject dataObj) {
    }

    /**
     * Hook method for subclasses to execute tasks right after the template has been
     * successfully rendered and the root widget is available.
     *
     * @param rootWidget The root native container component.
     */
    protected void onRenderSuccess(gt<View> rootWidget) {
    }
}
