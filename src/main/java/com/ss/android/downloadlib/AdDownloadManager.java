/*
 * Acts as the single entry point for ad-driven downloads. It decides whether to show a
 * confirmation dialog, restart a download it already knows about, or open a URI, and hands the
 * actual work to a shared AdDownloadFacade. Dialog and URI requests are wrapped in DialogRunner
 * tasks, which call createDownloadDialog or handleUriDownloadInternal. Models, event configs and
 * controllers are read from and written to DownloadModelCache by model id, so the restart and
 * control methods only act on ids that an earlier call cached. Event configs and controllers the
 * caller leaves out are filled from createDefaultEventConfig and createDefaultController, either
 * directly or through AdEventUtils.merge.
 */
package com.ss.android.downloadlib;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.ss.android.download.api.config.IDownloadButtonClickListener;
import com.ss.android.download.api.download.DefaultController;
import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadEventConfig;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.download.api.download.DownloadStatusChangeListener;
import com.ss.android.download.api.download.ReflectionNames;
import com.ss.android.download.api.model.DownloadAlertDialogInfo;
import com.ss.android.download.api.util.UriUtils;
import com.ss.android.downloadad.api.AdDownloadApi;
import com.ss.android.downloadad.api.download.AdDownloadController;
import com.ss.android.downloadad.api.download.AdDownloadEventConfig;
import com.ss.android.downloadad.api.download.AdDownloadModel;
import com.ss.android.downloadad.api.model.AdDownloadInfo;
import com.ss.android.downloadlib.addownload.DownloadAdUtils;
import com.ss.android.downloadlib.addownload.DownloadGlobals;
import com.ss.android.downloadlib.addownload.compliance.AdDownloadHandler;
import com.ss.android.downloadlib.addownload.matching.ActionResult;
import com.ss.android.downloadlib.addownload.matching.DownloadClickParams;
import com.ss.android.downloadlib.addownload.matching.DownloadModelCache;
import com.ss.android.downloadlib.click.AdClickHandler;
import com.ss.android.downloadlib.db.DownloadEventSender;
import com.ss.android.downloadlib.jump.AdJumpHelper;
import com.ss.android.downloadlib.jump.AdEventUtils;
import com.ss.android.downloadlib.jump.AdLog;
import com.ss.android.downloadlib.logging.DialogRunner;
import com.ss.android.socialbase.downloader.settings.DownloadSettings;

import org.json.JSONObject;

public class AdDownloadManager implements AdDownloadApi {

    /**
     * Obtained once in the private constructor from the global context. Every dialog, bind and
     * status call goes through it, so DownloadGlobals must hold a context before getInstance is
     * first called.
     */
    private AdDownloadFacade downloadHandler;

    /**
     * Declared volatile so the double-checked locking in getInstance publishes a fully constructed
     * object to other threads.
     */
    private static volatile AdDownloadManager instance;
    /**
     * Log tag passed to AdLog when the confirmation dialog is about to be built.
     */
    private static String TAG = "yp";

    /**
     * Passes useCurrAppId as false. If the model id is already cached, this means the download is
     * restarted with cached or default configs, and the eventConfig and controller given here are
     * ignored.
     */
    @Override
    public Dialog showDownloadDialog(Context context, String id, boolean skip,
                                     DownloadModel model, DownloadEventConfig eventConfig,
                                     DownloadController downloadController, DownloadStatusChangeListener listener, int orientation) {
        return showDownloadDialogWithOption(context, id, skip, model, eventConfig, downloadController, listener, orientation, false);
    }

    /**
     * Only this entry point forwards a button-click listener. That listener is used solely when
     * the dialog is skipped and the download is bound directly.
     */
    @Override
    public Dialog showDownloadDialogWithListener(Context context, String logParams, boolean skip,
                                                 DownloadModel downloadModel, DownloadEventConfig eventConfig,
                                                 DownloadController downloadController,
                                                 DownloadStatusChangeListener statusChangeListener,
                                                 int styleId, IDownloadButtonClickListener listener) {
        return showDialogAsync(context, logParams, skip, downloadModel, eventConfig, downloadController, statusChangeListener, styleId, false, listener);
    }

    public Dialog showDownloadDialogWithOption(Context context, String logParams, boolean skip,
                                               DownloadModel downloadModel, DownloadEventConfig eventConfig,
                                               DownloadController downloadController, DownloadStatusChangeListener statusChangeListener,
                                               int styleId, boolean useCurrAppId) {
        return showDialogAsync(context, logParams, skip, downloadModel, eventConfig, downloadController, statusChangeListener, styleId, useCurrAppId, null);
    }

    /**
     * Returns whatever DialogRunner.run yields for the task; call simply delegates to
     * createDialog, which forwards every argument unchanged.
     */
    public Dialog showDialogAsync(final Context context, final String logParams, final boolean skip,
                                  final DownloadModel model, final DownloadEventConfig eventConfig,
                                  final DownloadController controller,
                                  final DownloadStatusChangeListener statusChangeListener,
                                  final int styleId, final boolean useCurrAppId, final IDownloadButtonClickListener listener) {
        return DialogRunner.run(new DialogRunner.Task<Dialog>() {
            @Override
            public Dialog call() {
                return createDialog();
            }

            public Dialog createDialog() {
                return createDownloadDialog(context, logParams, skip, model, eventConfig, controller, statusChangeListener, styleId, useCurrAppId, listener);
            }
        });
    }

    /**
     * The order of checks matters: an already-cached id short-circuits before the context and URL
     * checks, so a restart can happen even with a null context. Null is returned whenever no
     * dialog ends up on screen.
     */
    public Dialog createDownloadDialog(Context context, String id, boolean skip,
                                       final DownloadModel model, DownloadEventConfig eventConfig,
                                       DownloadController downloadController,
                                       DownloadStatusChangeListener listener, int orientation, boolean useCurrAppId, IDownloadButtonClickListener clickListener) {

        // A known id means a download already exists, so it is restarted instead of prompting
        // again. useCurrAppId picks whether the caller's configs may be used.
        if (isDownloadExists(model.getId())) {
            if (!useCurrAppId) {
                restartDownloadWithDefaults(model.getId());
            } else {
                restartDownload(model.getId(), eventConfig, downloadController);
            }
            return null;
        }

        // model must be non-null here, since getId was already called on it. An empty download URL
        // leaves nothing to download, so no dialog is built.
        if (context == null || TextUtils.isEmpty(model.getDownloadUrl())) {
            return null;
        }

        // Called before the skip decision, so the facade receives the model and status listener on
        // both the skip path and the dialog path.
        downloadHandler.showDownloadDialog(context, orientation, listener, model);
        final DownloadEventConfig finalEventConfig = AdEventUtils.merge(eventConfig, createDefaultEventConfig());
        final DownloadController finalDownloadController = AdEventUtils.merge(downloadController, createDefaultController());
        finalEventConfig.setDownloadScene(1);
        // The skip flag becomes true if the global extra JSON holds 1 under the decoded key.
        // optInt defaults to 0, so a missing key keeps the caller's value; the non-short-circuit
        // OR evaluates both sides.
        skip = skip | (DownloadGlobals.getExtraJson().optInt(decrypt_string.decrypt(new int[]{29584,244,249,227,241,242,252,245,207,252,224,207,244,249,241,252,255,247}), 0) == 1);
        // When the controller allows the compliance dialog and the handler reports the web URL as
        // blocked, the confirmation dialog is replaced by direct binding with the click listener.
        if (finalDownloadController.enableShowComplianceDialog() &&
                AdDownloadHandler.getInstance().isWebUrlBlocked(model)) {
            skip = true;
        }
        // The skip path binds the download at once with scene 2 and the click listener, and sends
        // none of the dialog events below.
        if (skip) {
            downloadHandler.bindDownloadEventWithClick(model.getDownloadUrl(), model.getId(),
                    2, finalEventConfig, finalDownloadController, clickListener);
            return null;
        }

        AdLog.log(TAG, decrypt_string.decrypt(new int[]{42717,169,175,164,142,169,188,175,169,153,178,170,179,177,178,188,185,253,174,181,178,170,253,185,180,188,177,178,186,253,188,173,173,147,188,176,184,231}) + model.getDownloadUrl(), null);
        // The dialog comes from the global download provider, titled with the model name. Only the
        // positive button starts the download; the negative button and cancel just report an
        // event.
        Dialog dialog = DownloadGlobals.getDownloadProvider().createDialog(new DownloadAlertDialogInfo.Builder(context)
                .setTitle(model.getName())
                .setMessage(decrypt_string.decrypt(new int[]{7276,91138,104392,103917,86631,103185,96008,82680,92484,84091,123763}))
                .setPositiveText(decrypt_string.decrypt(new int[]{46335,117905,81755}))
                .setNegativeText(decrypt_string.decrypt(new int[]{48826,126316,119602}))
                .setListener(new DownloadAlertDialogInfo.OnDialogClickListener() {
                    @Override
                    public void onPositiveClick(final DialogInterface dialog) {
                        // Binds first, then reports the confirm event, then dismisses, using the
                        // merged configs whose scene was set to 1 above.
                        downloadHandler.bindDownloadEventBasic(model.getDownloadUrl(), model.getId(), 2, finalEventConfig, finalDownloadController);
                        DownloadEventSender.getInstance().sendModelEvent(decrypt_string.decrypt(new int[]{53598,50,63,48,58,55,48,57,1,58,49,41,48,50,49,63,58,1,58,55,63,50,49,57,1,61,49,48,56,55,44,51}), model, finalEventConfig, finalDownloadController);
                        dialog.dismiss();
                    }

                    @Override
                    public void onNegativeClick(DialogInterface dialog) {

                        // The negative button only reports and dismisses; nothing is bound, so no
                        // download starts.
                        DownloadEventSender.getInstance().sendModelEvent(decrypt_string.decrypt(new int[]{17955,79,66,77,71,74,77,68,124,71,76,84,77,79,76,66,71,124,71,74,66,79,76,68,124,64,66,77,64,70,79}), model, finalEventConfig, finalDownloadController);
                        dialog.dismiss();
                    }

                    @Override
                    public void onCancel(DialogInterface dialog) {

                        // Unlike the negative handler, this one does not call dismiss. It only
                        // reports the cancel event.
                        DownloadEventSender.getInstance().sendModelEvent(decrypt_string.decrypt(new int[]{1146,22,27,20,30,19,20,29,37,30,21,13,20,22,21,27,30,37,30,19,27,22,21,29,37,25,27,20,25,31,22}), model, finalEventConfig, finalDownloadController);
                    }
                }).setDialogType(0).build());

        // Reported once when the dialog is built, before the user presses anything.
        DownloadEventSender.getInstance().sendModelEvent(decrypt_string.decrypt(new int[]{8073,229,232,231,237,224,231,238,214,237,230,254,231,229,230,232,237,214,237,224,232,229,230,238,214,250,225,230,254}), model, finalEventConfig, finalDownloadController);

        return dialog;
    }

    @Override
    public boolean handleExistingDownload(Context context, long modelId, String extras, DownloadStatusChangeListener listener, int styleId) {
        AdDownloadInfo adModel = DownloadModelCache.getInstance().getAdModel(modelId);
        if (adModel != null) {
            downloadHandler.showDownloadDialog(context, styleId, listener, adModel.buildAdDownloadModel());
            return true;
        }
        DownloadModel model = DownloadModelCache.getInstance().getModel(modelId);
        if (model != null) {
            downloadHandler.showDownloadDialog(context, styleId, listener, model);
            return true;
        }

        return false;
    }

    @Override
    public boolean controlDownload(long modelId, int action) {
        DownloadModel model = DownloadModelCache.getInstance().getModel(modelId);
        if (model != null) {
            downloadHandler.setDownloadStatus(model.getDownloadUrl(), action);
            return true;
        }

        return false;
    }

    /**
     * The caller's configs are used only when both are non-null and neither is a ReflectionNames
     * or DefaultController instance. For example, a real eventConfig with a null controller falls
     * through to restartDownloadWithDefaults, and that eventConfig is dropped.
     */
    public void restartDownload(long modelId, DownloadEventConfig eventConfig, DownloadController controller) {
        DownloadModel model = DownloadModelCache.getInstance().getModel(modelId);

        AdDownloadInfo adModel = DownloadModelCache.getInstance().getAdModel(modelId);
        // An id cached only as ad info is still restartable, because a model is rebuilt from it.
        if(model == null && adModel != null){
            model = adModel.buildAdDownloadModel();
        }

        if (model == null) {

            return;
        }

        if (eventConfig != null && controller != null && !(eventConfig instanceof ReflectionNames
                || controller instanceof DefaultController)) {
            // This mutates the caller's own eventConfig object, setting its scene to 1 before
            // binding.
            eventConfig.setDownloadScene(1);
            downloadHandler.bindDownloadEventBasic(model.getDownloadUrl(), modelId, 2, eventConfig, controller);
        } else {
            restartDownloadWithDefaults(modelId);
        }
    }

    /**
     * Rebuilds the download from cache alone. Placeholder instances (ReflectionNames,
     * DefaultController) are discarded as if absent, then replaced by defaults or by values taken
     * from the ad info.
     */
    public void restartDownloadWithDefaults(long modelId) {
        DownloadModel downloadModel = DownloadModelCache.getInstance().getModel(modelId);

        AdDownloadInfo adModel = DownloadModelCache.getInstance().getAdModel(modelId);
        if(downloadModel == null && adModel != null){
            downloadModel = adModel.buildAdDownloadModel();
        }

        if (downloadModel == null ) {

            return;
        }

        DownloadEventConfig report = DownloadModelCache.getInstance().getEventConfig(modelId);

        DownloadController controller = DownloadModelCache.getInstance().getController(modelId);

        // Treating these placeholder types as null lets the branches below substitute real configs
        // for them.
        if (report instanceof ReflectionNames) {
            report = null;
        }
        if (controller instanceof DefaultController) {
            controller = null;
        }

        // Without ad info, the generic defaults are used. With ad info, the event config is built
        // from its button tag, refer and v3 flag, with click events turned off, and the controller
        // comes from the ad info itself.
        if (adModel == null) {
            if (report == null) {
                report = createDefaultEventConfig();
            }
            if (controller == null) {
                controller = createDefaultController();
            }
        } else {
            if (report == null) {
                report = new AdDownloadEventConfig.Builder()
                        .setClickButtonTag(adModel.getClickButtonTag())
                        .setRefer(adModel.getRefer())
                        .setIsEnableV3Event(adModel.isEnableV3Event())
                        .setIsEnableClickEvent(false)
                        .setClickStartLabel(decrypt_string.decrypt(new int[]{23224,219,212,209,219,211,231,203,204,217,202,204,231,220,221,204,217,209,212}))

                        .setClickPauseLabel(decrypt_string.decrypt(new int[]{35189,22,25,28,22,30,42,5,20,0,6,16,42,17,16,1,20,28,25}))

                        .setClickContinueLabel(decrypt_string.decrypt(new int[]{57841,146,157,152,146,154,174,146,158,159,133,152,159,132,148,174,149,148,133,144,152,157}))

                        .setClickInstallLabel(decrypt_string.decrypt(new int[]{24194,225,238,235,225,233,221,235,236,241,246,227,238,238,221,230,231,246,227,235,238}))

                        .setStorageDenyLabel(decrypt_string.decrypt(new int[]{21396,231,224,251,230,245,243,241,203,240,241,250,237,203,240,241,224,245,253,248}))
                        .build();
            }
            if (controller == null) {
                controller = adModel.buildAdDownloadController();
            }
        }

        // report cannot be null here, because each branch above fills it when missing. Every
        // restart binds with scene 1 and type 2.
        report.setDownloadScene(1);
        downloadHandler.bindDownloadEventBasic(downloadModel.getDownloadUrl(), modelId, 2, report, controller);
    }

    @Override
    public boolean isDownloadExists(long modelId) {
        return DownloadModelCache.getInstance().getModel(modelId) != null ||
                DownloadModelCache.getInstance().getAdModel(modelId) != null;
    }

    @Override
    public boolean handleUriDownload(Context context, Uri uri, DownloadModel model, DownloadEventConfig eventConfig, DownloadController controller) {
        // Same as the async variant without a click listener, so a market failure has no listener
        // to notify.
        return handleUriDownloadAsync(context, uri, model, eventConfig, controller, null);

    }

    @Override
    public boolean handleUriDownloadAsync(Context context, Uri uri, DownloadModel model, DownloadEventConfig eventConfig, DownloadController downloadController, IDownloadButtonClickListener listener) {
        // Runs the URI handling inside a DialogRunner task and returns its Boolean, mirroring
        // showDialogAsync.
        return DialogRunner.run(new DialogRunner.Task<Boolean>() {
            @Override
            public Boolean call() {
                return handleUri();
            }

            public Boolean handleUri() {
                return handleUriDownloadInternal(context, uri, model, eventConfig, downloadController, listener);
            }
        });
    }

    /**
     * Returns false for an unsupported scheme, when the global extra flag equals 1, or when
     * opening ends with result type 6. Every other outcome, including a successful deep-link
     * click, returns true.
     */
    private boolean handleUriDownloadInternal(Context context, Uri uri, DownloadModel model, DownloadEventConfig eventConfig, DownloadController downloadController, IDownloadButtonClickListener listener) {
        if (!UriUtils.isSupportedScheme(uri)) {
            return false;
        }

        if (DownloadGlobals.getExtraJson().optInt(decrypt_string.decrypt(new int[]{3611,127,114,104,122,121,119,126,68,118,122,105,112,126,111})) == 1) {
            return false;
        }

        // Falls back to the global context so the calls below always receive one when the caller
        // passes null.
        context = context != null ? context : DownloadGlobals.getContext();

        String deepLinkUrl = UriUtils.getDeepLinkPath(uri);
        if (model == null) {
            // With no model, nothing is cached or reported; the URL is just opened, and success
            // means result type 5.
            return AdJumpHelper.openUrl(context, deepLinkUrl).getType() == 5;
        }

        // Only AdDownloadModel can take the deep-link path as its package name; other model types
        // are left unchanged.
        if (!TextUtils.isEmpty(deepLinkUrl) && model instanceof AdDownloadModel) {
            ((AdDownloadModel) model).setPackageName(deepLinkUrl);
        }

        // A caller-supplied controller is forced to download mode 2. Otherwise one is built: mode
        // 2 when an AdDownloadModel has no URL (the URI becomes its URL) or when its URL starts
        // with the decoded prefix, and mode 0 for any other URL.
        if (downloadController != null) {
            downloadController.setDownloadMode(2);
        } else {
            if (model instanceof AdDownloadModel && TextUtils.isEmpty(model.getDownloadUrl())) {
                ((AdDownloadModel) model).setDownloadUrl(uri.toString());
                downloadController = createAdController(true);
            } else if (model.getDownloadUrl().startsWith(decrypt_string.decrypt(new int[]{16725,56,52,39,62,48,33}))) {
                downloadController = createAdController(true);
            } else {
                downloadController = createDefaultController();
            }
        }

        // The model, merged event config and controller are cached under the model id. That is
        // what later lets isDownloadExists, controlDownload and the restart methods find this
        // download.
        final DownloadClickParams downloadClickParams = new DownloadClickParams(model.getId(),
                model, AdEventUtils.merge(eventConfig, createDefaultEventConfig()), downloadController);
        DownloadModelCache.getInstance().addModel(downloadClickParams.model);
        DownloadModelCache.getInstance().addEventConfig(downloadClickParams.id, downloadClickParams.eventConfig);
        DownloadModelCache.getInstance().addController(downloadClickParams.id, downloadClickParams.controller);


        // For ad models, and only when the setting equals 1, AdClickHandler gets the first chance.
        // Returning true ends handling; false falls through to the generic open below.
        if (AdEventUtils.isAdModel(model)
                && DownloadSettings.getDefault().getInt(decrypt_string.decrypt(new int[]{52622,239,254,254,209,226,231,224,229,209,225,254,250})) == 1) {
            if (AdClickHandler.handleDeepLinkClick(downloadClickParams)) {
                return true;
            }
        }

        // The event payload carries the URI string plus a fixed value of 1, and is sent before the
        // URL is opened. The failure branch later reuses it with an extra code.
        JSONObject jsonObject = new JSONObject();
        String uriStr = uri.toString();

        AdEventUtils.safePut(jsonObject, decrypt_string.decrypt(new int[]{27710,83,95,76,85,91,74,97,75,76,82}), uriStr);

        AdEventUtils.safePut(jsonObject, decrypt_string.decrypt(new int[]{31871,27,16,8,17,19,16,30,27,32,12,28,26,17,26}), Integer.valueOf(1));
        DownloadEventSender.getInstance().sendEventWithObject(decrypt_string.decrypt(new int[]{60299,230,234,249,224,238,255,212,232,231,226,232,224,212,228,251,238,229}), jsonObject, downloadClickParams);

        // Type 5 saves a download record and returns true. Type 6 adds the result code, reports a
        // failure, calls the market-failure hook only if a listener is attached, and returns
        // false. Any other type returns true with no further action.
        ActionResult actionResult = AdJumpHelper.openAdUrl(context, downloadClickParams, deepLinkUrl);
        String joinedUrl = AdEventUtils.join(actionResult.getUrl(), decrypt_string.decrypt(new int[]{12444,243,236,249,242,195,241,253,238,247,249,232}));
        if (actionResult.getType() == 5) {
            AdClickHandler.saveDownloadRecord(joinedUrl, jsonObject, downloadClickParams, true);
            return true;
        } else if (actionResult.getType() == 6) {
            AdEventUtils.safePut(jsonObject, decrypt_string.decrypt(new int[]{20592,21,2,2,31,2,47,19,31,20,21}), actionResult.getCode());
            DownloadEventSender.getInstance().sendEventWithObject(decrypt_string.decrypt(new int[]{30811,54,58,41,48,62,47,4,52,43,62,53,4,61,58,50,55,62,63}), jsonObject, downloadClickParams);
            if (DownloadAdUtils.hasClickListener(model, listener)) {
                listener.handleMarketFailedComplianceDialog();
            }
            return false;
        }
        return true;
    }


    /**
     * Private so that instances only come from getInstance.
     */
    private AdDownloadManager() {
        downloadHandler = AdDownloadFacade.getInstance(DownloadGlobals.getContext());
    }

    public static AdDownloadManager getInstance() {
        // Double-checked locking: the unsynchronized check avoids locking once the instance
        // exists, and the second check stops two threads racing past the first from both
        // constructing one.
        if (instance == null) {
            synchronized (AdDownloadManager.class) {
                if (instance == null) {
                    instance = new AdDownloadManager();
                }
            }
        }
        return instance;
    }

    /**
     * The non-direct variant, download mode 0, used whenever no special launch mode is needed.
     */
    public static DownloadController createDefaultController() {
        return createAdController(false);
    }

    /**
     * Shared settings are link mode 0, back dialog on, multiple downloads off and the old web
     * view. The flag chooses only the download mode: true gives 2, as on the URI path, and false
     * gives 0.
     */
    public static DownloadController createAdController(boolean isDirectLaunchMode) {
        AdDownloadController.Builder builder = new AdDownloadController.Builder().
                setLinkMode(0)
                .setIsEnableBackDialog(true)
                .setIsEnableMultipleDownload(false)
                .setShouldUseNewWebView(false);
        if (isDirectLaunchMode) {

            builder.setDownloadMode(2);
        } else {

            builder.setDownloadMode(0);
        }
        return builder.build();

    }

    /**
     * Starts a new builder on each call. The button and item tags use the same encoded value.
     * Scene is 1, click events are off, no-charge click events are on and v3 events are off.
     * Callers that merge this config still set its scene again themselves.
     */
    public static DownloadEventConfig createDefaultEventConfig() {

        return new AdDownloadEventConfig.Builder().setClickButtonTag(decrypt_string.decrypt(new int[]{26409,69,72,71,77,64,71,78,118,65,28,118,77,70,94,71,69,70,72,77,118,72,77,118,75,92,93,93,70,71})).
                setClickItemTag(decrypt_string.decrypt(new int[]{26409,69,72,71,77,64,71,78,118,65,28,118,77,70,94,71,69,70,72,77,118,72,77,118,75,92,93,93,70,71})).
                setClickStartLabel(decrypt_string.decrypt(new int[]{236,143,128,133,143,135,179,159,152,141,158,152,179,136,137,152,141,133,128}))
                .setClickPauseLabel(decrypt_string.decrypt(new int[]{64171,200,199,194,200,192,244,219,202,222,216,206,244,207,206,223,202,194,199}))
                .setClickContinueLabel(decrypt_string.decrypt(new int[]{40829,30,17,20,30,22,34,30,18,19,9,20,19,8,24,34,25,24,9,28,20,17}))
                .setClickInstallLabel(decrypt_string.decrypt(new int[]{47337,138,133,128,138,130,182,128,135,154,157,136,133,133,182,141,140,157,136,128,133}))
                .setClickOpenLabel(decrypt_string.decrypt(new int[]{14462,29,18,23,29,21,33,17,14,27,16,33,26,27,10,31,23,18}))
                .setStorageDenyLabel(decrypt_string.decrypt(new int[]{30678,165,162,185,164,183,177,179,137,178,179,184,175,137,178,179,162,183,191,186}))
                .setDownloadScene(1)
                .setIsEnableClickEvent(false)
                .setIsEnableNoChargeClickEvent(true)
                .setIsEnableV3Event(false)
                .build();
    }

}
