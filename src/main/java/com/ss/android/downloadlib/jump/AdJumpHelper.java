/*
 * Routes ad click jumps into other apps by building Android intents from fixed strings made by
 * decrypt_string, choosing a handling package, starting the intents, and reporting each outcome
 * through DownloadEventSender and AdClickHandler. openAdUrl is the main dispatcher: it tests ROM
 * checks from RomUtils against a rule list in DownloadGlobals.getExtraJson(), and the first match
 * picks a delegate activity, an async HTTP lookup or a market intent. Synchronous paths return
 * ActionResult type and code pairs, while async paths return a type 7 tag at once and keep working
 * on ThreadPoolManager threads. Almost every failure falls back to openSchemeUri with a fixed
 * prefix plus the text, and reportJumpStatus stamps a status code, a jump type and the url onto
 * the extra JSON before sending one event. A second group (openAppOrStore, openMarketForDownload,
 * openWithFallbackChain) first tries an explicit component intent from buildMarketIntent and then
 * a plain view or market intent.
 */
package com.ss.android.downloadlib.jump;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.ss.android.download.api.config.HttpCallback;
import com.ss.android.download.api.config.TaskExecutor;
import com.ss.android.download.api.util.UriUtils;
import com.ss.android.downloadad.api.download.AdDownloadController;
import com.ss.android.downloadad.api.model.AdDownloadInfo;
import com.ss.android.downloadad.api.model.AdDownloadModel2;
import com.ss.android.downloadlib.DownloadTaskManager;
import com.ss.android.downloadlib.ThreadPoolManager;
import com.ss.android.downloadlib.activity.JumpKllkActivity;
import com.ss.android.downloadlib.activity.TTDelegateActivity;
import com.ss.android.downloadlib.addownload.DownloadAdUtils;
import com.ss.android.downloadlib.addownload.DownloadGlobals;
import com.ss.android.socialbase.appdownloader.AppDownloadManager;
import com.ss.android.downloadlib.addownload.matching.ActionResult;
import com.ss.android.downloadlib.addownload.matching.DownloadClickParams;
import com.ss.android.downloadlib.addownload.matching.DownloadModelCache;
import com.ss.android.downloadlib.click.AdClickHandler;
import com.ss.android.downloadlib.click.InstallGuideTimer;
import com.ss.android.downloadlib.db.DownloadEventSender;
import com.ss.android.downloadlib.ipc.DownloadRequest;
import com.ss.android.downloadlib.ipc.DownloadServiceManager;
import com.ss.android.downloadlib.logging.ExceptionLogger;
import com.ss.android.socialbase.appdownloader.envcheck.ConfigReader;
import com.ss.android.socialbase.appdownloader.envcheck.RomUtils;
import com.ss.android.socialbase.appdownloader.envcheck.RuleChecker;
import com.ss.android.socialbase.downloader.settings.DownloadSettings;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static helpers and one constant, so no state carries over between calls; each method
 * reads DownloadSettings and the extra JSON again every time it runs.
 */
public class AdJumpHelper {

    /**
     * Log tag passed to every DownloadLogger call in this class: openAppOrStore,
     * startIntentChecked, openMarketForDownload and startActivityWithFallback.
     */
    private static final String TAG = "t";

    /**
     * Starts the uri as a view intent and encodes the outcome as an ActionResult: type 5 once
     * startActivity returns, or type 6 with code 12 for rejected input, 13 when no activity
     * resolves, 25 when a settings switch blocks the jump, and 14 for any exception. Nearly every
     * other method here uses it as the last-resort fallback, with a fixed prefix joined to the
     * caller's text.
     */
    public static ActionResult openSchemeUri(Context context, Uri uri) {
        boolean isSamsungRom = RomUtils.isSamsungRom();
        String sp = decrypt_string.decrypt(new int[]{7107, 174, 162, 177, 168, 166, 183});
        // Uri.getScheme() returns null for a uri without a scheme, and sp.equals(null) is false,
        // so such a uri gets type 6 with code 12 here. String.equals is case-sensitive, so the
        // scheme has to match sp exactly.
        if (!isSamsungRom && (context == null || uri == null
                || !sp.equals(uri.getScheme()))) {
            return new ActionResult(6, 12);
        }
        try {
            String romDisplayName = RomUtils.getRomDisplayName();
            boolean samsungRomMatch = RomUtils.isBrandMatch();
            String viewAction = decrypt_string.decrypt(new int[]{27041, 192, 207, 197, 211, 206, 200, 197, 143, 200,
                    207, 213, 196, 207, 213, 143, 192, 194, 213, 200, 206, 207, 143, 247, 232, 228, 246});
            Intent intent;
            // The uri is used unchanged when the brand check fails or when the display-name
            // package is installed. Otherwise romDisplayName is replaced by another fixed package
            // name and the uri's scheme is rewritten to sp, so later steps pin that package
            // instead.
            if (!samsungRomMatch || (!TextUtils.isEmpty(romDisplayName) && AdEventUtils.isPackageInstalled(context, romDisplayName))) {
                intent = new Intent(viewAction, uri);
            } else {
                romDisplayName = decrypt_string.decrypt(new int[]{14347, 104, 100, 102, 37, 99, 126, 106, 124, 110, 98,
                        37, 106, 123, 123, 102, 106, 121, 96, 110, 127});
                Uri.Builder buildUri = uri.buildUpon();
                buildUri.scheme(sp);
                intent = new Intent(viewAction, buildUri.build());
            }
            // Resolution is checked on the implicit intent, before any package is pinned. If the
            // pinned package cannot handle the uri, startActivity throws and the catch turns that
            // into code 14, not code 13.
            if (AdEventUtils.canResolveIntent(context, intent)) {
                if (AdEventUtils.isPackageInstalled(context, romDisplayName)) {
                    // The package is pinned only when it is installed and this ROM check reports
                    // false. When the check is true the intent stays implicit and the platform
                    // picks the handler.
                    if (!RomUtils.isLenovoRom()) {
                        intent.setPackage(romDisplayName);
                    }
                }
                boolean isNewFlagOn = DownloadSettings.getDefault().isEnabled(decrypt_string.decrypt(new int[]{31113,
                        239, 224, 241, 214, 227, 252, 228, 249, 214, 228, 232, 251, 226, 236, 253}));
                // With the setting on, CLEAR_TOP and NEW_TASK are always added. With it off,
                // NEW_TASK is added only for a non-Activity context, because Android refuses to
                // start an activity from such a context without NEW_TASK.
                if (isNewFlagOn) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                            Intent.FLAG_ACTIVITY_NEW_TASK);
                } else if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                // The block switch is read only after resolution has succeeded, so an intent
                // nobody can handle still reports code 13 rather than 25. A value of exactly 1
                // logs a warning and stops before startActivity.
                if (DownloadSettings.getDefault().getInt(decrypt_string.decrypt(new int[]{54997, 161, 176, 166, 161,
                        138, 191, 160, 184, 165, 138, 184, 180, 167, 190, 176, 161, 138, 179, 180, 188, 185, 176,
                        177})) == 1) {
                    ExceptionLogger.getInstance().logWarning(false, decrypt_string.decrypt(new int[]{11512, 146, 141,
                            149, 136, 216, 149, 153, 138, 147, 157, 140, 216, 157, 138, 138, 151, 138}));
                    return new ActionResult(6, 25);
                }
                // Marks the outgoing intent with a fixed boolean extra; every launch path in this
                // class that starts an intent adds an extra of the same shape before starting it.
                intent.putExtra(decrypt_string.decrypt(new int[]{54247, 148, 147, 134, 149, 147, 184, 136, 137, 139,
                        158, 184, 129, 136, 149, 184, 134, 137, 131, 149, 136, 142, 131}), true);
                context.startActivity(intent);
                return new ActionResult(5);
            } else {
                return new ActionResult(6, 13);
            }
        } catch (Exception e) {
            return new ActionResult(6, 14);
        }
    }

    /**
     * Like openSchemeUri, but it accepts any scheme that UriUtils.isSupportedScheme allows, always
     * adds CLEAR_TOP and NEW_TASK, and starts the activity later on ThreadPoolManager. It returns
     * type 5 as soon as the launch is scheduled, so a failure inside the delayed runnable never
     * reaches this ActionResult.
     */
    public static ActionResult openDeepLink(Context context, Uri uri, DownloadClickParams params) {
        if (context == null || !UriUtils.isSupportedScheme(uri)) {
            return new ActionResult(6, 12);
        }
        try {
            Intent intent = new Intent(decrypt_string.decrypt(new int[]{64265, 104, 103, 109, 123, 102, 96, 109, 39,
                    96, 103, 125, 108, 103, 125, 39, 104, 106, 125, 96, 102, 103, 39, 95, 64, 76, 94}), uri);
            if (AdEventUtils.canResolveIntent(context, intent)) {
                String romDisplayName = RomUtils.getRomDisplayName();
                // Pins the display-name package whenever it is installed; unlike openSchemeUri
                // there is no ROM exception here.
                if (AdEventUtils.isPackageInstalled(context, romDisplayName)) {
                    intent.setPackage(romDisplayName);
                }
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent
                        .FLAG_ACTIVITY_NEW_TASK);
                DownloadSettings settings = DownloadSettings.getDefault();
                String samedeeplinkoptkey = decrypt_string.decrypt(new int[]{28108, 184, 169, 191, 184, 147, 166, 185,
                        161, 188, 147, 161, 173, 190, 167, 169, 184, 147, 170, 173, 165, 160, 169, 168});
                // The jump is blocked only when both hold: the setting equals 1 and
                // AppDownloadManager's current download scene equals blockedScene. Either
                // condition alone lets the launch go ahead.
                if (settings.getInt(samedeeplinkoptkey) == 1) {
                    String blockedScene = decrypt_string.decrypt(new int[]{16044, 192, 195, 207, 205, 192, 243, 216,
                            201, 223, 216});
                    if (blockedScene.equals(AppDownloadManager.getInstance().getDownloadScene())) {
                        ExceptionLogger.getInstance().logWarning(false, decrypt_string.decrypt(new int[]{62767, 69, 90,
                                66, 95, 15, 66, 78, 93, 68, 74, 91, 15, 74, 93, 93, 64, 93}));
                        return new ActionResult(6, 25);
                    }
                }
                intent.putExtra(decrypt_string.decrypt(new int[]{25124, 87, 80, 69, 86, 80, 123, 75, 74, 72, 93, 123,
                        66, 75, 86, 123, 69, 74, 64, 86, 75, 77, 64}), true);
                JSONObject extraJson = DownloadGlobals.getExtraJson();
                // optLong returns the 1000 ms default when the key is absent, so with no config
                // the app opens one second after this call returns.
                long delayOpenTime = extraJson.optLong(decrypt_string.decrypt(new int[]{11044, 73, 69, 86, 79, 65, 80,
                        123, 78, 81, 73, 84, 123, 64, 65, 72, 69, 93}), 1000L);
                // The toast is shown only when the delay is positive and params carries ad info
                // that is not yet marked opened. openWebPageWithParams sets that mark, so a jump
                // that follows it skips the toast. The toast is posted to the main handler so the
                // UI call runs on the main thread.
                if (delayOpenTime > 0 && params != null && params.adInfo != null && !params.adInfo.isOpenedAd()) {
                    DownloadTaskManager.getInstance().getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            DownloadGlobals.getDownloadProvider().showToast(8, DownloadGlobals.getContext(), null,
                                    decrypt_string.decrypt(new int[]{56384, 110863, 87432, 100904, 86451, 86828, 99697,
                                    86373, 74572, 112419, 101224, 101901, 99264, 99028, 108904, 100614, 99031}), null,
                                    0);
                        }
                    });
                }
                // The launch is scheduled even when delayOpenTime is zero or negative; only the
                // toast depends on the sign. context and intent are captured by the anonymous
                // runnable, so both must stay effectively final.
                ThreadPoolManager.getInstance().schedule(new Runnable() {
                    @Override
                    public void run() {
                        context.startActivity(intent);
                    }
                }, delayOpenTime);
                return new ActionResult(5);
            } else {
                return new ActionResult(6, 13);
            }
        } catch (Exception e) {
            return new ActionResult(6, 14);
        }
    }

    /**
     * Empty url or null context gives type 6 with code 11. When this ROM check is true and the
     * str3 package is installed, the url goes to openInternalActivity; otherwise UriUtils.buildUri
     * turns it into a uri for openSchemeUri.
     */
    public static ActionResult openUrl(Context context, String webUrl) {
        if (context == null || TextUtils.isEmpty(webUrl)) {
            return new ActionResult(6, 11);
        }
        String str3 = decrypt_string.decrypt(new int[]{40426, 137, 133, 135, 196, 153, 143, 137, 196, 139, 132, 142,
                152, 133, 131, 142, 196, 139, 154, 154, 196, 153, 139, 135, 153, 159, 132, 141, 139, 154, 154, 153});
        if (RomUtils.isLenovoRom() && AdEventUtils.isPackageInstalled(context, str3)) {
            return openInternalActivity(context, webUrl);
        }
        return openSchemeUri(context, UriUtils.buildUri(webUrl));
    }

    /**
     * Dispatches an ad url. The checks run in a fixed order and the first match wins. Paths that
     * return type 7 with a tag hand the real work to a delegate or a background thread; paths that
     * return a result of their own pass back whatever the chosen launcher produced.
     */
    public static ActionResult openAdUrl(Context context, DownloadClickParams params, String webUrl) {
        if (context == null || TextUtils.isEmpty(webUrl)) {
            return new ActionResult(6, 11);
        }
        String str4 = decrypt_string.decrypt(new int[]{43107, 0, 12, 14, 77, 16, 6, 0, 77, 2, 13, 7, 17, 12, 10, 7,
                77, 2, 19, 19, 77, 16, 2, 14, 16, 22, 13, 4, 2, 19, 19, 16});
        if (RomUtils.isLenovoRom() && AdEventUtils.isPackageInstalled(context, str4)) {
            return openInternalActivity(context, webUrl);
        }
        // params, params.model and params.controller are dereferenced without null checks, so
        // callers must pass a fully populated DownloadClickParams.
        boolean isValidAd = params.model.isAd();
        String adHeader = decrypt_string.decrypt(new int[]{32399, 226, 238, 253, 228, 234, 251, 181, 160, 160, 235,
                234, 251, 238, 230, 227, 252, 176, 230, 235, 178});
        // When the model is not an ad or controller.enableAM() is false, every rule is skipped and
        // the url goes straight to openSchemeUri with adHeader in front.
        if (isValidAd && params.controller.enableAM()) {
            // ruleList is read from the extra JSON on every call, and each branch pairs one
            // RomUtils check with one key tested by RuleChecker.matchByKey against this list.
            JSONArray ruleList = DownloadGlobals.getExtraJson()
                    .optJSONArray(decrypt_string.decrypt(new int[]{26556, 221, 209, 227, 204, 208, 221, 210, 207}));
            if (RomUtils.isVivoRom() && RuleChecker.matchByKey(ruleList,
                    decrypt_string.decrypt(new int[]{41431, 182, 186, 136, 228}))) {
                return openKllkActivity(context, params, webUrl);
            }

            if (RomUtils.isSmartisanRom() && RuleChecker.matchByKey(ruleList,
                    decrypt_string.decrypt(new int[]{29330, 243, 255, 205, 160}))) {
                // The market open runs on a worker thread, so this branch reports type 7 at once
                // and sends its status event later from openMarketAsync.
                openMarketAsync(context, params, webUrl);
                return new ActionResult(7, decrypt_string.decrypt(new int[]{41749, 116, 120, 74, 120, 39}));
            }

            if (RomUtils.isOppoRom() && RuleChecker.matchByKey(ruleList,
                    decrypt_string.decrypt(new int[]{54734, 175, 163, 145, 251}))) {
                // requestSignedUrl posts an encrypted request in the background; the jump happens
                // only after handleJsonResult reads the response, so this return does not mean the
                // jump worked.
                requestSignedUrl(context, params, webUrl);
                return new ActionResult(7, decrypt_string.decrypt(new int[]{47605, 148, 152, 170, 131, 196}));
            }

            // Besides the rule key, this branch needs the controller to be an AdDownloadController
            // whose enableOppoAutoDownload() returns true; a plain controller skips it.
            if (RomUtils.isVivoRom()
                    && RuleChecker.matchByKey(ruleList, decrypt_string.decrypt(new int[]{45231, 206, 194, 240, 152}))
                    && params.controller instanceof AdDownloadController
                    && ((AdDownloadController) params.controller).enableOppoAutoDownload()) {
                return openOppoMarket(context, params, webUrl);
            }

            String vivoMarketPackage = decrypt_string.decrypt(new int[]{30883, 192, 204, 206, 141, 193, 193, 200, 141,
                    194, 211, 211, 208, 215, 204, 209, 198});
            // Requires the installed version of vivoMarketPackage to compare at least equal to the
            // fixed minimum version string, using compareVersion with a result of 0 or more.
            if (RomUtils.isOppoRom()
                    && RuleChecker.matchByKey(ruleList, decrypt_string.decrypt(new int[]{7913, 136, 132, 182, 209}))
                    && AdEventUtils.compareVersion(AdEventUtils.getAppVersion(context, vivoMarketPackage),
                    decrypt_string.decrypt(new int[]{35971, 187, 173, 180, 173, 177, 173, 179})) >= 0) {
                openMarketViaDelegate(context, params, webUrl);
                return new ActionResult(7, decrypt_string.decrypt(new int[]{59709, 92, 80, 98, 75, 15}));
            }

            // Two rules share the same ROM checks and differ only in their key. The remote lookup
            // key is tested first, so when both keys match, openTtDelegate is never reached.
            if ((RomUtils.isMiuiRom() || RomUtils.isMeizuRom())
                    && RuleChecker.matchByKey(ruleList, decrypt_string.decrypt(new int[]{55429, 228, 232, 218, 188}))) {
                requestRemoteUrl(context, params, webUrl);
                return new ActionResult(7, decrypt_string.decrypt(new int[]{271, 110, 98, 80, 103, 125}));
            }

            if ((RomUtils.isMiuiRom() || RomUtils.isMeizuRom())
                    && RuleChecker.matchByKey(ruleList,
                    decrypt_string.decrypt(new int[]{62119, 198, 202, 248, 150, 151}))) {
                openTtDelegate(context, params, webUrl);
                return new ActionResult(7, decrypt_string.decrypt(new int[]{13544, 137, 133, 183, 128, 154, 218}));
            }

            // The last special case uses no ROM check: it needs an AdDownloadController with auto
            // download on, a non-null market interceptor, and a per-model setting equal to 1,
            // which optInt defaults to 0.
            if (params.controller instanceof AdDownloadController
                    && ((AdDownloadController) params.controller).enableOppoAutoDownload()
                    && ((AdDownloadController) params.controller).getDownloadMarketInterceptor() != null
                    && params.model.getDownloadSettings().optInt(decrypt_string.decrypt(new int[]{42880, 233, 243, 223,
                    245, 243, 229, 223, 239, 226, 237, 223, 227, 239, 238, 246, 229, 242, 244}), 0) == 1) {
                openDelegateActivity(context, params, webUrl);
                return new ActionResult(7,
                        decrypt_string.decrypt(new int[]{47230, 31, 19, 33, 21, 18, 18, 21, 74}));
            }
            // No rule matched, so the url falls back to the plain adHeader scheme jump, exactly as
            // in the non-ad branch.
            return openSchemeUri(context, Uri.parse(adHeader + webUrl));
        } else {
            return openSchemeUri(context, Uri.parse(adHeader + webUrl));
        }
    }

    /**
     * Starts a fixed component by package and class name, with data made from a fixed prefix and
     * the url. An absent component makes startActivity throw, which gives type 6 with code 14.
     */
    private static ActionResult openInternalActivity(Context context, String webUrl) {
        try {
            Uri uri = Uri.parse(decrypt_string.decrypt(new int[]{43566, 70, 90, 90, 94, 93, 20, 1, 1, 89, 89, 89, 0,
                    93, 79, 67, 93, 91, 64, 73, 79, 94, 94, 93, 0, 77, 65, 67, 1, 79, 94, 94, 95, 91, 75, 92, 87, 1, 79,
                    94, 94, 106, 75, 90, 79, 71, 66, 0, 79, 93, 17, 79, 94, 94, 103, 74, 19}) + webUrl);
            Intent intent = new Intent();
            String name = decrypt_string.decrypt(new int[]{14258, 209, 221, 223, 156, 193, 215, 209, 156, 211, 220,
                    214, 192, 221, 219, 214, 156, 211, 194, 194, 156, 193, 211, 223, 193, 199, 220, 213, 211, 194, 194,
                    193});
            String openInternalActivityName = decrypt_string.decrypt(new int[]{47352, 155, 151, 149, 214, 139, 157,
                    155, 214, 153, 150, 156, 138, 151, 145, 156, 214, 153, 136, 136, 214, 139, 153, 149, 139, 141, 150,
                    159, 153, 136, 136, 139, 214, 181, 153, 145, 150});
            intent.setClassName(name, openInternalActivityName);
            intent.setData(uri);
            // NEW_TASK is added only for a non-Activity context, the same rule openSchemeUri
            // follows when its settings flag is off.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.putExtra(decrypt_string.decrypt(new int[]{35667, 32, 39, 50, 33, 39, 12, 60, 61, 63, 42, 12, 53,
                    60, 33, 12, 50, 61, 55, 33, 60, 58, 55}), true);
            context.startActivity(intent);
            return new ActionResult(5);
        } catch (Exception e) {
            return new ActionResult(6, 14);
        }
    }

    /**
     * Sends a pre-jump event with the model type, opens targetUrl through openSchemeUri, then acts
     * on the result type. For example, type 6 with code 13 writes 13 into extra, sends a failure
     * event and returns false. Type 5 saves a download record and returns true, and the click
     * event carrying linkMode is sent only when isDeepLink is set.
     */
    public static boolean reportJumpResult(Context context, DownloadClickParams params,
                                           String targetUrl,
                                           JSONObject extra,
                                           boolean isDeepLink,
                                           int linkMode) {
        Integer modelType = params.getModelType();
        String keyModelType = decrypt_string.decrypt(new int[]{49421, 105, 98, 122, 99, 97, 98, 108, 105, 82, 126,
                110, 104, 99, 104});
        AdEventUtils.safePut(extra, keyModelType, modelType);

        String eventName = decrypt_string.decrypt(new int[]{35023, 162, 174, 189, 164, 170, 187, 144, 172, 163, 166,
                172, 164, 144, 160, 191, 170, 161});
        DownloadEventSender.getInstance().sendEventWithObject(eventName, extra, params);
        ActionResult actionResult = openSchemeUri(context, Uri.parse(targetUrl));
        // The record key joins the launched url with a fixed suffix; it is used only on the
        // success path.
        String key = AdEventUtils.join(new String[]{actionResult.getUrl(),
                decrypt_string.decrypt(new int[]{37922, 77, 82, 71, 76, 125, 79, 67, 80, 73, 71, 86})});

        switch (actionResult.getType()) {
            case 5: {
                AdClickHandler.saveDownloadRecord(key, extra, params, true);
                break;
            }
            case 6:
                // extra is the caller's object and is changed in place, so the error code and
                // model type stay in it after this method returns.
                Integer errorCode = actionResult.getCode();
                String key1 = decrypt_string.decrypt(new int[]{50353, 212, 195, 195, 222, 195, 238, 210, 222, 213,
                        212});
                AdEventUtils.safePut(extra, key1, errorCode);
                AdEventUtils.safePut(extra, keyModelType, Integer.valueOf(params.getModelType()));
                String key3 = decrypt_string.decrypt(new int[]{31315, 62, 50, 33, 56, 54, 39, 12, 60, 35, 54, 61, 12,
                        53, 50, 58, 63, 54, 55});
                DownloadEventSender.getInstance().sendEventWithObject(key3, extra, params);
                return false;
            case 7:
                break;
            // Any other result type is treated as failure with no event; the click event below is
            // reached only through types 5 and 7.
            default:
                return false;
        }

        if (isDeepLink) {
            DownloadEventSender.getInstance().sendClickEvent(params.downloadId, linkMode);
        }
        return true;
    }

    /**
     * Starts JumpKllkActivity in a new task with the text and the download id as extras. Any
     * Throwable from startActivity reports status 1 with jump type 3 and then falls back to
     * openSchemeUri with the fixed scheme plus the text.
     */
    private static ActionResult openKllkActivity(Context context, DownloadClickParams params, String text) {
        Intent intent = new Intent(context, JumpKllkActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(decrypt_string.decrypt(new int[]{54664, 248}), text);
        long downloadInfoId = params.downloadId;
        intent.putExtra(decrypt_string.decrypt(new int[]{61500, 85, 88}), downloadInfoId);
        intent.putExtra(decrypt_string.decrypt(new int[]{39631, 188, 187, 174, 189, 187, 144, 160, 161, 163, 182, 144,
                169, 160, 189, 144, 174, 161, 171, 189, 160, 166, 171}), true);
        // A fresh JSON object is used only if the launch fails, so the failure event carries only
        // the fields that reportJumpStatus adds.
        JSONObject jsonObject = new JSONObject();
        try {
            context.startActivity(intent);
            return new ActionResult(7, decrypt_string.decrypt(new int[]{22709, 212, 216, 234, 222, 217, 217, 222,
                    135}));
        } catch (Throwable e) {
            String scheme = decrypt_string.decrypt(new int[]{50070, 251, 247, 228, 253, 243, 226, 172, 185, 185, 242,
                    243, 226, 247, 255, 250, 229, 169, 255, 242, 171});
            reportJumpStatus(params, jsonObject, 1, 3, scheme + text);
            return openSchemeUri(context, Uri.parse(scheme + text));
        }
    }

    /**
     * Hands the jump to TTDelegateActivity.jumpAlternative. On an exception it first opens and
     * logs the scheme fallback, then reports status 14 with jump type 11.
     */
    private static void openDelegateActivity(Context context, DownloadClickParams params, String text) {
        JSONObject extra = new JSONObject();
        try {
            TTDelegateActivity.jumpAlternative(context, text, params.downloadId);
        } catch (Exception e) {
            String scheme = decrypt_string.decrypt(new int[]{15683, 46, 34, 49, 40, 38, 55, 121, 108, 108, 39, 38, 55,
                    34, 42, 47, 48, 124, 42, 39, 126});
            AdClickHandler.logDownloadEvent(openSchemeUri(context, Uri.parse(scheme + text)), params, true);
            reportJumpStatus(params, extra, 14, 11, scheme + text);
        }
    }

    /**
     * Like openKllkActivity, but it also adds a boolean flag and a target market package chosen by
     * API level. If neither candidate package is installed below API 29, it returns the scheme
     * fallback at once without sending a status event.
     */
    private static ActionResult openOppoMarket(Context context, DownloadClickParams params, String text) {
        Intent marketIntent = new Intent(context, JumpKllkActivity.class);
        marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        marketIntent.putExtra(decrypt_string.decrypt(new int[]{21603, 7, 15}), true);
        marketIntent.putExtra(decrypt_string.decrypt(new int[]{5503, 15}), text);
        long downloadInfoId = params.downloadId;
        marketIntent.putExtra(decrypt_string.decrypt(new int[]{17174, 127, 114}), downloadInfoId);
        String scheme = decrypt_string.decrypt(new int[]{64130, 239, 227, 240, 233, 231, 246, 184, 173, 173, 230, 231,
                246, 227, 235, 238, 241, 189, 235, 230, 191});
        String packageName = decrypt_string.decrypt(new int[]{45416, 10, 3});
        // From API 29 (Android 10) on, a fixed package is put into the intent without checking
        // that it is installed. Below 29, the primary package is used if installed, then the
        // secondary one.
        if (Build.VERSION.SDK_INT >= 29) {
            marketIntent.putExtra(packageName, decrypt_string.decrypt(new int[]{60053, 246, 250, 248, 187, 253, 240,
                    236, 225, 244, 229, 187, 247, 231, 250, 226, 230, 240, 231}));
        } else {
            String primaryMarketPackage = decrypt_string.decrypt(new int[]{38741, 54, 58, 56, 123, 52, 59, 49, 39, 58,
                    60, 49, 123, 55, 39, 58, 34, 38, 48, 39});
            if (AdEventUtils.isPackageInstalled(context, primaryMarketPackage)) {
                marketIntent.putExtra(packageName, primaryMarketPackage);
            } else {
                String secondaryMarketPackage = decrypt_string.decrypt(new int[]{34967, 244, 248, 250, 185, 244, 248,
                        251, 248, 229, 248, 228, 185, 245, 229, 248, 224, 228, 242, 229});
                if (!AdEventUtils.isPackageInstalled(context, secondaryMarketPackage)) {
                    return openSchemeUri(context, Uri.parse(scheme + text));
                }
                marketIntent.putExtra(packageName, secondaryMarketPackage);
            }
        }
        marketIntent.putExtra(decrypt_string.decrypt(new int[]{27831, 196, 195, 214, 197, 195, 232, 216, 217, 219, 206,
                232, 209, 216, 197, 232, 214, 217, 211, 197, 216, 222, 211}), true);
        JSONObject jsonObject = new JSONObject();
        try {
            context.startActivity(marketIntent);
            return new ActionResult(7, decrypt_string.decrypt(new int[]{25857, 96, 108, 94, 106, 109, 109, 106, 50}));
        } catch (Throwable e) {
            reportJumpStatus(params, jsonObject, 1, 3, scheme + text);
            return openSchemeUri(context, Uri.parse(scheme + text));
        }
    }

    /**
     * Builds a web or market uri from templates in the extra JSON and starts it as a view intent.
     * Each template is read through ConfigReader.read with the same key string. On success it
     * saves a record and reports jump type 3; any exception opens the scheme fallback with the
     * global context and reports status 2.
     */
    public static void openWebPage(Context context, String text, long downloadId, boolean sb) {
        JSONObject extra = new JSONObject();
        DownloadModelCache download =
                DownloadModelCache.getInstance();
        // The cache lookup may return null for an unknown id; params is passed on as it is to the
        // record and status calls.
        DownloadClickParams params = download.getDownloadBundle(downloadId);
        try {
            JSONObject object = DownloadGlobals.getExtraJson();
            String configReaderStr = object.optString(decrypt_string.decrypt(new int[]{50523, 40}));
            String webUrl1 = ConfigReader.read(object.optString(decrypt_string.decrypt(new int[]{35812, 133, 133})),
                    configReaderStr);
            String marketUrl1 = ConfigReader.read(object.optString(decrypt_string.decrypt(new int[]{31082, 11, 9})),
                    configReaderStr);
            String url1 = ConfigReader.read(object.optString(decrypt_string.decrypt(new int[]{28684, 109, 106})),
                    configReaderStr);
            // The boolean from RuleChecker.replaceBaseContext only picks the reported status code
            // later: -1 when true, 3 when false. It is also stored in extra.
            boolean supportGooglePlay = RuleChecker.replaceBaseContext(object, context, marketUrl1);
            // The template gets text, url1 and marketUrl1 as its three format arguments. For
            // example, a template "a%sb%sc%s" gives "a" + text + "b" + url1 + "c" + marketUrl1. A
            // template with more than three conversions throws MissingFormatArgumentException,
            // which lands in the catch below.
            StringBuilder n = new StringBuilder(String.format(webUrl1, text, url1, marketUrl1));
            Intent intent = new Intent(decrypt_string.decrypt(new int[]{43797, 116, 123, 113, 103, 122, 124, 113, 59,
                    124, 123, 97, 112, 123, 97, 59, 116, 118, 97, 124, 122, 123, 59, 67, 92, 80, 66}));
            String romDisplayName = RomUtils.getRomDisplayName();
            if (AdEventUtils.isPackageInstalled(context, romDisplayName)) {
                intent.setPackage(romDisplayName);
            }

            // When sb is false the intent gets CLEAR_TOP and NEW_TASK. When sb is true no flags
            // are added and a fourth configured fragment is appended to the uri.
            if (!sb) {
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent
                        .FLAG_ACTIVITY_NEW_TASK);
            } else {
                n.append(ConfigReader.read(object.optString(decrypt_string.decrypt(new int[]{31278, 79, 75})),
                        configReaderStr));
            }

            AdEventUtils.safePut(extra, decrypt_string.decrypt(new int[]{7929, 148, 159}),
                    Boolean.valueOf(supportGooglePlay));
            AdEventUtils.safePut(extra, decrypt_string.decrypt(new int[]{5992, 1, 14}), Boolean.valueOf(sb));
            intent.setData(Uri.parse(n.toString()));
            intent.putExtra(decrypt_string.decrypt(new int[]{42288, 67, 68, 81, 66, 68, 111, 95, 94, 92, 73, 111, 86,
                    95, 66, 111, 81, 94, 84, 66, 95, 89, 84}), true);
            context.startActivity(intent);
            String keyUrlAndJump = decrypt_string.decrypt(new int[]{25320, 137, 133, 183, 131, 132, 132, 131, 218});
            // The record is saved before the status event, and both happen only after
            // startActivity has returned without throwing.
            AdClickHandler.saveDownloadRecord(keyUrlAndJump, extra, params, true);
            if (supportGooglePlay) {
                reportJumpStatus(params, extra, -1, 3, n.toString());
            } else {
                reportJumpStatus(params, extra, 3, 3, n.toString());
            }
        } catch (Exception e) {
            Context context12 = DownloadGlobals.getContext();
            String scheme = decrypt_string.decrypt(new int[]{53811, 94, 82, 65, 88, 86, 71, 9, 28, 28, 87, 86, 71, 82,
                    90, 95, 64, 12, 90, 87, 14});
            Uri parse2 = Uri.parse(scheme + text);
            AdClickHandler.logDownloadEvent(openSchemeUri(context12, parse2), params, true);
            reportJumpStatus(params, extra, 2, 3, scheme + text);
        }
    }

    /**
     * Builds a uri from a fixed prefix and six configured fragments, pins the intent to the
     * package given in the url argument, and starts it after a delay. It marks the ad as opened on
     * success and clears that mark on failure.
     */
    public static void openWebPageWithParams(Context context, String text, long downloadId,
                                             String url,
                                             boolean sb) {
        JSONObject extra = new JSONObject();

        DownloadModelCache download = DownloadModelCache.getInstance();
        DownloadClickParams params = download.getDownloadBundle(downloadId);

        try {
            JSONObject object = DownloadGlobals.getExtraJson();
            String configReaderStr = object.optString(decrypt_string.decrypt(new int[]{57149, 78}));

            String part1 = ConfigReader.read(object.optString(decrypt_string.decrypt(new int[]{6280, 234, 250})),
                    configReaderStr);
            String part2 = ConfigReader.read(object.optString(decrypt_string.decrypt(new int[]{56489, 203, 218, 246,
                    152})), configReaderStr);
            String part3 = ConfigReader.read(object.optString(decrypt_string.decrypt(new int[]{14765, 207, 222, 242,
                    159})), configReaderStr);
            String part4 = ConfigReader.read(object.optString(decrypt_string.decrypt(new int[]{51216, 114, 99, 79,
                    35})), configReaderStr);
            String part5 = ConfigReader.read(object.optString(decrypt_string.decrypt(new int[]{7324, 254, 232})),
                    configReaderStr);
            String part6 = ConfigReader.read(object.optString(decrypt_string.decrypt(new int[]{8435, 145, 134})),
                    configReaderStr);

            // String.format with no arguments only resolves escapes in the pattern; a conversion
            // needing an argument would throw and end in the catch block.
            String prefix = String.format(decrypt_string.decrypt(new int[]{7043, 235, 247, 247, 243, 240, 185, 172,
                    172}));
            StringBuilder n = new StringBuilder(prefix);

            n.append(part1).append(part2).append(part3).append(part4).append(part5).append(part6);

            Intent intent = new Intent(decrypt_string.decrypt(new int[]{21381, 228, 235, 225, 247, 234, 236, 225, 171,
                    236, 235, 241, 224, 235, 241, 171, 228, 230, 241, 236, 234, 235, 171, 211, 204, 192, 210}));

            // The url argument is used as the target package, so the intent can only reach
            // activities of that package.
            intent.setPackage(url);

            // sb false adds CLEAR_TOP and NEW_TASK. sb true leaves the flags alone and instead
            // appends a fixed prefix, the text and a fixed suffix to the uri.
            if (!sb) {
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent
                        .FLAG_ACTIVITY_NEW_TASK);
            } else {
                StringBuilder pushTtDelegate = new StringBuilder();
                pushTtDelegate.append(decrypt_string.decrypt(new int[]{21692, 204, 215, 219, 129}));
                pushTtDelegate.append(text);
                n.append(pushTtDelegate.toString());

                n.append(decrypt_string.decrypt(new int[]{11103, 121, 59, 51, 98, 43, 45, 42, 58}));
            }

            AdEventUtils.safePut(extra, decrypt_string.decrypt(new int[]{5465, 61, 53}), Boolean.valueOf(sb));

            intent.setData(Uri.parse(n.toString()));
            intent.putExtra(decrypt_string.decrypt(new int[]{51907, 176, 183, 162, 177, 183, 156, 172, 173, 175, 186,
                    156, 165, 172, 177, 156, 162, 173, 167, 177, 172, 170, 167}), true);

            JSONObject object1 = DownloadGlobals.getExtraJson();
            // A missing key gives a 1000 ms delay. Only a positive delay shows the toast, but the
            // launch is scheduled in every case.
            long delay = object1.optLong(decrypt_string.decrypt(new int[]{14153, 38, 57, 57, 38, 22, 43, 59, 38, 62,
                    58, 44, 59, 22, 35, 60, 36, 57, 22, 45, 44, 37, 40, 48}), 1000L);
            if (delay > 0) {
                DownloadTaskManager.getInstance().getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        DownloadGlobals.getDownloadProvider().showToast(12, DownloadGlobals.getContext(), null,
                                decrypt_string.decrypt(new int[]{52822, 107829, 104830, 105499, 102870, 107289, 83870,
                                104510, 98397, 82219}), null, 0);
                    }
                });
            }
            ThreadPoolManager.getInstance().schedule(new Runnable() {
                @Override
                public void run() {
                    context.startActivity(intent);
                }
            }, delay);
            // Setting the opened mark right after scheduling makes a later openDeepLink for the
            // same params skip its toast; the catch block resets the mark to false.
            if (params.adInfo != null) {
                params.adInfo.setOpenedAd(true);
            }
            String keyUrlSupport = decrypt_string.decrypt(new int[]{19681, 128, 140, 190, 138, 141, 141, 138, 210});
            AdClickHandler.saveDownloadRecord(keyUrlSupport, extra, params, true);

            // Reports -1 with jump type 7 as soon as the launch is scheduled, before the delayed
            // startActivity has actually run.
            reportJumpStatus(params, extra, -1, 7, n.toString());
        } catch (Exception e) {
            if (params.adInfo != null) {
                params.adInfo.setOpenedAd(false);
            }
            String scheme = decrypt_string.decrypt(new int[]{53442, 175, 163, 176, 169, 167, 182, 248, 237, 237, 166,
                    167, 182, 163, 171, 174, 177, 253, 171, 166, 255});
            // The failure path here uses openDeepLink, so the fallback jump is itself delayed,
            // unlike the other methods, which fall back to openSchemeUri directly.
            ActionResult jumpResult = openDeepLink(DownloadGlobals.getContext(), Uri.parse(scheme + text),
                    params);
            AdClickHandler.logDownloadEvent(jumpResult, params, true);
            reportJumpStatus(params, extra, 2, 7, scheme + text);
        }

    }

    /**
     * Sends a view intent for the fixed prefix plus the text, carrying the map as an extra, and
     * pins the display-name package when installed. It returns true only when startActivity
     * succeeds. When nothing resolves it returns false without logging; a thrown exception is
     * logged first.
     */
    private static boolean openMarketWithMap(Activity activity, String text,
                                             HashMap<String, String> hashMap) {
        Intent intent = new Intent(decrypt_string.decrypt(new int[]{37564, 221, 210, 216, 206, 211, 213, 216, 146, 213,
                210, 200, 217, 210, 200, 146, 221, 223, 200, 213, 211, 210, 146, 234, 245, 249, 235}));
        intent.setData(Uri.parse(decrypt_string.decrypt(new int[]{38931, 126, 114, 97, 120, 118, 103, 41, 60, 60, 119,
                118, 103, 114, 122, 127, 96, 44, 122, 119, 46}) + text));

        intent.putExtra(decrypt_string.decrypt(new int[]{992, 147, 148, 129, 146, 148, 191, 143, 142, 140, 153, 191,
                134, 143, 146, 191, 129, 142, 132, 146, 143, 137, 132}), true);

        intent.putExtra(decrypt_string.decrypt(new int[]{5578, 186, 171, 184, 171, 167}), hashMap);

        String romDisplayName = RomUtils.getRomDisplayName();
        if (AdEventUtils.isPackageInstalled(DownloadGlobals.getContext(), romDisplayName)) {
            intent.setPackage(romDisplayName);
        }
        if (AdEventUtils.canResolveIntent(DownloadGlobals.getContext(), intent)) {
            try {
                activity.startActivity(intent);
                return true;
            } catch (Exception e) {
                ExceptionLogger.getInstance().logError(e, decrypt_string.decrypt(new int[]{39719, 84, 83, 70, 85,
                        83, 7, 81, 22}));
                return false;
            }
        }
        return false;
    }

    /**
     * Everything runs on a ThreadPoolManager thread. It opens and logs the scheme fallback first,
     * then sleeps for a configured time (default 1000 ms), sends a DownloadRequest through
     * DownloadServiceManager and reports -1 with jump type 2. Any Throwable, including an
     * interrupted sleep, reports status 1 instead; the fallback has already been opened either
     * way.
     */
    private static void openMarketAsync(Context context, DownloadClickParams params, String text) {
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                String scheme = decrypt_string.decrypt(new int[]{15154, 95, 83, 64, 89, 87, 70, 8, 29, 29, 86, 87, 70,
                        83, 91, 94, 65, 13, 91, 86, 15});
                AdClickHandler.logDownloadEvent(AdJumpHelper.openSchemeUri(context, Uri.parse(scheme + text)), params,
                        true);
                JSONObject jsonObject = new JSONObject();
                try {
                    JSONObject config = DownloadGlobals.getExtraJson();
                    Thread.sleep(config.optInt(decrypt_string.decrypt(new int[]{21054, 83, 12, 97, 90, 91, 82, 95, 71,
                            97, 83, 87, 82, 82, 87, 77}), 1000));
                    // bind comes before enqueue and unbind comes right after it, so the service
                    // binding lasts only for this single request.
                    DownloadServiceManager.getInstance().bind(context, true);
                    DownloadRequest request = new DownloadRequest();
                    request.appId = 1;
                    request.appVersion = 0;
                    String configReaderStr = config.optString(decrypt_string.decrypt(new int[]{22084, 55}));
                    String format = ConfigReader.read(config.optString(decrypt_string.decrypt(new int[]{61120, 182})),
                            configReaderStr);
                    // The configured template gets the text as its only format argument; the same
                    // formatted string is reported as the url when the request succeeds.
                    request.name = String.format(format, text);
                    DownloadServiceManager.getInstance().enqueue(request, null);
                    DownloadServiceManager.getInstance().unbind();
                    AdJumpHelper.reportJumpStatus(params, jsonObject, -1, 2, String.format(format, text));
                } catch (Throwable e) {
                    e.printStackTrace();
                    AdJumpHelper.reportJumpStatus(params, jsonObject, 1, 2, scheme + text);
                }
            }
        });
    }

    /**
     * On a worker thread it builds an https-style uri from configured authority, path and query
     * name with the text as the query value, and sends a GET request. A response that yields a
     * path segment goes to openTtActivityPage; anything else opens the scheme fallback with status
     * 10, and an HTTP error gives status 11.
     */
    private static void requestRemoteUrl(Context context, DownloadClickParams params, String text) {
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                JSONObject jsonObject = DownloadGlobals.getExtraJson();
                JSONObject resultJson = new JSONObject();
                try {
                    String urlHost = jsonObject.optString(decrypt_string.decrypt(new int[]{44426, 249}));

                    String toolsName = ConfigReader.read(jsonObject.optString(decrypt_string.decrypt(new int[]{28768, 2,
                            23})), urlHost);
                    String key2url = ConfigReader.read(jsonObject.optString(decrypt_string.decrypt(new int[]{3375, 77,
                            87})), urlHost);
                    String val = ConfigReader.read(jsonObject.optString(decrypt_string.decrypt(new int[]{21144, 250,
                            225})), urlHost);
                    Uri.Builder builder = new Uri.Builder();
                    builder.scheme(decrypt_string.decrypt(new int[]{5682, 90, 70, 70, 66, 65}))
                            .authority(toolsName)
                            .appendPath(key2url)
                            .appendQueryParameter(val, text);

                    DownloadGlobals.getExecutor().execute("GET", builder.build().toString(), null, new HttpCallback() {
                        @Override
                        public void onResponse(String response) {
                            // res stays true unless a usable segment was found. For example, a
                            // body with no regex match makes extractDeepLinkId return null, so the
                            // fallback runs and status 10 is reported.
                            boolean res = true;
                            if (!(TextUtils.isEmpty(response))) {
                                String urlDeeplink = extractDeepLinkId(response);
                                if (!TextUtils.isEmpty(urlDeeplink)) {
                                    String lastPathSegment = lastPathSegment(urlDeeplink);
                                    if (!TextUtils.isEmpty(lastPathSegment)) {
                                        openTtActivityPage(context, params, text, lastPathSegment);
                                        res = false;
                                    }
                                }
                            }

                            if (res) {
                                String de = decrypt_string.decrypt(new int[]{14366, 115, 127, 108, 117, 123, 106, 36,
                                        49, 49, 122, 123, 106, 127, 119, 114, 109, 33, 119, 122, 35});
                                AdClickHandler.logDownloadEvent(openSchemeUri(context, Uri.parse(de + text)), params,
                                        true);
                                reportJumpStatus(params, resultJson, 10, 9, de + text);
                            }
                        }

                        @Override
                        public void onError(Throwable error) {
                            String de = decrypt_string.decrypt(new int[]{64228, 137, 133, 150, 143, 129, 144, 222, 203,
                                    203, 128, 129, 144, 133, 141, 136, 151, 219, 141, 128, 217});
                            AdClickHandler.logDownloadEvent(openSchemeUri(context, Uri.parse(de + text)), params, true);
                            // When the callback gets a null error, a fixed placeholder is stored
                            // instead of a message; the message is written under a key in
                            // resultJson before the status event is sent.
                            String errMsg = error != null ? error.getMessage()
                                    : decrypt_string.decrypt(new int[]{11748, 138, 145, 136, 136});
                            AdEventUtils.safePut(resultJson, decrypt_string.decrypt(new int[]{55233, 181, 181, 165,
                                    174, 182, 175, 173, 174, 160, 165, 164, 179, 158, 172, 164, 178, 178, 160, 166,
                                    164}), errMsg);
                            reportJumpStatus(params, resultJson, 11, 9, de + text);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    reportJumpStatus(params, resultJson, 4, 9, decrypt_string.decrypt(new int[]{37780, 249, 245, 230,
                            255, 241, 224, 174, 187, 187, 240, 241, 224, 245, 253, 248, 231, 171, 253, 240, 169})
                            + text);
                }
            }
        });

    }

    /**
     * Calls TTDelegateActivity.jump with the text and download id. Only an exception triggers the
     * scheme fallback and status 13 with jump type 10; a successful call reports nothing here.
     */
    private static void openTtDelegate(Context context, DownloadClickParams params, String text) {
        JSONObject jsonObject = new JSONObject();
        try {
            TTDelegateActivity.jump(text, params.downloadId);
        } catch (Exception e) {
            String scheme = decrypt_string.decrypt(new int[]{388, 233, 229, 246, 239, 225, 240, 190, 171, 171, 224,
                    225, 240, 229, 237, 232, 247, 187, 237, 224, 185});
            AdClickHandler.logDownloadEvent(openSchemeUri(context, Uri.parse(scheme + text)), params, true);
            reportJumpStatus(params, jsonObject, 13, 10, scheme + text);
        }
    }

    /**
     * On a worker thread it builds a two-field JSON body holding a fixed value and the text,
     * encrypts it through the command handler and posts it to a configured host. The response goes
     * to handleJsonResult. An error opens the scheme fallback and reports status 7 with jump type
     * 5.
     */
    private static void requestSignedUrl(Context context, DownloadClickParams params, String text) {
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                JSONObject jsonObject = DownloadGlobals.getExtraJson();
                String urlHost = jsonObject.optString(decrypt_string.decrypt(new int[]{38694, 85}));
                JSONObject resultJson = new JSONObject();
                String readhost = ConfigReader.read(jsonObject.optString(decrypt_string.decrypt(new int[]{49228, 52})),
                        urlHost);
                JSONObject param = new JSONObject();
                AdEventUtils.safePut(param, decrypt_string.decrypt(new int[]{55177, 253}),
                        decrypt_string.decrypt(new int[]{1146, 12}));
                AdEventUtils.safePut(param, decrypt_string.decrypt(new int[]{45040, 128}), text);

                // getBytes() uses the platform default charset, which is UTF-8 on Android, and
                // encrypt receives both the bytes and their length.
                byte[] signBytes = param.toString().getBytes();
                byte[] encryptedBytes = DownloadGlobals.getCommandHandler().encrypt(signBytes, signBytes.length);
                TaskExecutor client = DownloadGlobals.getExecutor();
                HttpCallback callback = new HttpCallback() {
                    @Override
                    public void onResponse(String response) {
                        AdJumpHelper.handleJsonResult(context, text, response, params, resultJson);
                    }

                    @Override
                    public void onError(Throwable error) {
                        String de = decrypt_string.decrypt(new int[]{33973, 216, 212, 199, 222, 208, 193, 143, 154,
                                154, 209, 208, 193, 212, 220, 217, 198, 138, 220, 209, 136});
                        AdClickHandler.logDownloadEvent(openSchemeUri(context, Uri.parse(de + text)), params, true);
                        String errMsg = error != null ? error.getMessage()
                                : decrypt_string.decrypt(new int[]{13415, 9, 18, 11, 11});
                        AdEventUtils.safePut(resultJson, decrypt_string.decrypt(new int[]{4703, 43, 43, 59, 48, 40,
                                49, 51, 48, 62, 59, 58, 45, 0, 50, 58, 44, 44, 62, 56, 58}), errMsg);
                        AdJumpHelper.reportJumpStatus(params, resultJson, 7, 5, de + text);
                    }
                };
                client.post(readhost, encryptedBytes, decrypt_string.decrypt(new int[]{9088, 225, 240, 240, 236,
                        233, 227, 225, 244, 233, 239, 238, 175, 239, 227, 244, 229, 244, 173, 243, 244, 242, 229, 225,
                        237, 187, 244, 244, 173, 228, 225, 244, 225, 189, 225}), 0, callback);
            }
        });

    }

    /**
     * Passes a fixed page name as the third argument to TTDelegateActivity.jump. An exception
     * opens the scheme fallback and reports status 9 with jump type 8.
     */
    private static void openMarketViaDelegate(Context context, DownloadClickParams params, String text) {
        JSONObject jsonObject = new JSONObject();
        String downloadPage = decrypt_string.decrypt(new int[]{29380, 170, 161, 161, 160, 155, 167, 171, 169, 169, 161,
                170, 176});
        try {
            TTDelegateActivity.jump(text, params.downloadId, downloadPage);
        } catch (Exception e) {
            String scheme = decrypt_string.decrypt(new int[]{6032, 253, 241, 226, 251, 245, 228, 170, 191, 191, 244,
                    245, 228, 241, 249, 252, 227, 175, 249, 244, 173});
            AdClickHandler.logDownloadEvent(openSchemeUri(context, Uri.parse(scheme + text)), params, true);
            reportJumpStatus(params, jsonObject, 9, 8, scheme + text);
        }

    }

    /**
     * Adds a fixed value of 5 to extra under its own key, then parses the response body and maps
     * one field through ConfigReader.readWithDefaultKey. A non-empty result starts
     * TTDelegateActivity with extra. An empty result gives status 5 and a parse error gives status
     * 6, each after opening the scheme fallback.
     */
    private static void handleJsonResult(Context context, String text, String response, DownloadClickParams params,
                                         JSONObject extra) {
        String de = decrypt_string.decrypt(new int[]{38758, 11, 7, 20, 13, 3, 18, 92, 73, 73, 2, 3, 18, 7, 15, 10, 21,
                89, 15, 2, 91});
        AdEventUtils.safePut(extra, decrypt_string.decrypt(new int[]{57305, 173, 173, 189, 182, 174, 183, 181, 182,
                184, 189, 188, 171, 134, 173, 160, 169, 188}), Integer.valueOf(5));
        try {
            JSONObject jsonObject1 = new JSONObject(response);
            // optString returns an empty string when the field is missing, and that empty value is
            // what readWithDefaultKey receives for a response such as "{}".
            String toolsName = ConfigReader.readWithDefaultKey(jsonObject1.optString(decrypt_string.decrypt(new int[]{
                    54524, 157})));
            if (!TextUtils.isEmpty(toolsName)) {
                TTDelegateActivity.jump(text, params.downloadId, toolsName, extra);
            } else {
                AdClickHandler.logDownloadEvent(openSchemeUri(context, Uri.parse(de + text)), params, true);
                reportJumpStatus(params, extra, 5, 5, de + text);
            }
        } catch (Exception e) {
            AdClickHandler.logDownloadEvent(openSchemeUri(context, Uri.parse(de + text)), params, true);
            reportJumpStatus(params, extra, 6, 5, de + text);
        }

    }

    /**
     * Opens a market page with a map extra and reports jump type 5. Invalid extraJson becomes an
     * empty object, but invalid mapJson throws inside the try and ends in status 4 with the
     * fallback.
     */
    public static void openMarketPage(Activity activity, String text, long id, String mapJson, String extraJson) {
        String marketUrl = decrypt_string.decrypt(new int[]{28142, 131, 143, 156, 133, 139, 154, 212, 193, 193, 138,
                139, 154, 143, 135, 130, 157, 209, 135, 138, 211});
        JSONObject extraObject;
        try {
            extraObject = new JSONObject(extraJson);
        } catch (JSONException e) {
            extraObject = new JSONObject();
        }
        DownloadModelCache download = DownloadModelCache.getInstance();
        DownloadClickParams params = download.getDownloadBundle(id);

        try {
            JSONObject object = DownloadGlobals.getExtraJson();
            String configReaderStr = object.optString(decrypt_string.decrypt(new int[]{43636, 7}));

            String string = ConfigReader.read(object.optString(decrypt_string.decrypt(new int[]{31943, 165, 160})),
                    configReaderStr);
            boolean can = RuleChecker.replaceBaseContext(object, activity, string);

            HashMap extra = AdEventUtils.jsonToMap(new JSONObject(mapJson));
            // Short-circuit order matters: openMarketWithMap is tried only when the RuleChecker
            // result is true and the map is non-empty, so a failed check never starts an activity
            // here.
            if (!can || extra.isEmpty() || !openMarketWithMap(activity, text, extra)) {
                // The status code names the failing step: 3 when the check is false, 1 when the
                // map is empty, 2 when the market launch itself failed. For example, can true with
                // a non-empty map that does not resolve reports 2.
                reportJumpStatus(params, extraObject, can ? (extra.isEmpty() ? 1 : 2) : 3, 5, marketUrl + text);
                AdClickHandler.logDownloadEvent(openSchemeUri(activity, Uri.parse(marketUrl + text)), params, true);
                return;
            }
            reportJumpStatus(params, extraObject, -1, 5, marketUrl + text);
            AdClickHandler.saveDownloadRecord(decrypt_string.decrypt(new int[]{24983, 246, 250, 200, 225, 166}),
                    extraObject, params, true);
        } catch (Exception e) {
            AdClickHandler.logDownloadEvent(openSchemeUri(DownloadGlobals.getContext(), Uri.parse(marketUrl + text)),
                    params, true);
            reportJumpStatus(params, extraObject, 4, 5, marketUrl + text);
        }

    }

    /**
     * Builds a uri with a fixed scheme and authority, a fixed query name carrying the text, and an
     * optional configured query name carrying value. It starts the uri through startViewIntent and
     * reports -1 or 2 with jump type 8; only the failure path opens the scheme fallback.
     */
    public static void openFallbackPage(Activity activity, String text, long id, String value) {
        DownloadModelCache downloadUtils = DownloadModelCache.getInstance();
        DownloadClickParams params = downloadUtils.getDownloadBundle(id);
        JSONObject jsonObject = new JSONObject();

        JSONObject ext = DownloadGlobals.getExtraJson();
        String extTempKey = ext.optString(decrypt_string.decrypt(new int[]{781, 126}));

        String extUrlHostAndPath = ConfigReader.read(ext.optString(decrypt_string.decrypt(new int[]{2038, 148, 128})),
                extTempKey);
        Uri.Builder builder = new Uri.Builder();

        builder.scheme(decrypt_string.decrypt(new int[]{59699, 94, 82, 65, 88, 86, 71}))
                .authority(decrypt_string.decrypt(new int[]{3994, 254, 255, 238, 251, 243, 246, 233}))
                .appendQueryParameter(decrypt_string.decrypt(new int[]{13485, 196, 201}), text);
        // ConfigReader.read may yield an empty name, in which case value is left out and only the
        // text parameter is sent.
        if (!TextUtils.isEmpty(extUrlHostAndPath)) {
            builder.appendQueryParameter(extUrlHostAndPath, value);
        }
        boolean can = startViewIntent(activity, builder.build());
        String de = decrypt_string.decrypt(new int[]{54581, 88, 84, 71, 94, 80, 65, 15, 26, 26, 81, 80, 65, 84, 92, 89,
                70, 10, 92, 81, 8});
        if (can) {
            reportJumpStatus(params, jsonObject, -1, 8, de + text);
            AdClickHandler.saveDownloadRecord(decrypt_string.decrypt(new int[]{34843, 122, 118, 68, 109, 41}),
                    jsonObject, params, true);
        } else {
            reportJumpStatus(params, jsonObject, 2, 8, de + text);
            AdClickHandler.logDownloadEvent(openSchemeUri(activity, Uri.parse(de + text)), params, true);
        }
    }

    /**
     * Sends an implicit view intent for uri and pins the display-name package when it is
     * installed. Installation and resolution are checked with the global context, but the activity
     * passed in does the start. It returns true only when startActivity returns; an exception is
     * logged and returns false.
     */
    public static boolean startViewIntent(Activity activity, Uri uri) {
        Intent intent = new Intent(decrypt_string.decrypt(new int[]{42351, 14, 1, 11, 29, 0, 6, 11, 65, 6, 1, 27, 10,
                1, 27, 65, 14, 12, 27, 6, 0, 1, 65, 57, 38, 42, 56}));
        intent.setData(uri);
        intent.putExtra(decrypt_string.decrypt(new int[]{56857, 106, 109, 120, 107, 109, 70, 118, 119, 117, 96, 70,
                127, 118, 107, 70, 120, 119, 125, 107, 118, 112, 125}), true);
        String romDisplayName = RomUtils.getRomDisplayName();
        if (AdEventUtils.isPackageInstalled(DownloadGlobals.getContext(), romDisplayName)) {
            intent.setPackage(romDisplayName);
        }
        if (AdEventUtils.canResolveIntent(DownloadGlobals.getContext(), intent)) {
            try {
                activity.startActivity(intent);
                return true;
            } catch (Exception e) {
                ExceptionLogger.getInstance().logError(e, decrypt_string.decrypt(new int[]{2417, 2, 5, 16, 3, 5,
                        81, 7, 67}));
                return false;
            }
        }
        return false;
    }

    /**
     * Follows the same steps as startViewIntent: same package pinning, same resolve check and same
     * true or false rule; only the fixed action, extra and log strings come from separate
     * constants.
     */
    public static boolean startViewIntentWithPackage(Activity activity, Uri uri) {
        Intent intent = new Intent(decrypt_string.decrypt(new int[]{62168, 185, 182, 188, 170, 183, 177, 188, 246, 177,
                182, 172, 189, 182, 172, 246, 185, 187, 172, 177, 183, 182, 246, 142, 145, 157, 143}));
        intent.setData(uri);
        intent.putExtra(decrypt_string.decrypt(new int[]{27133, 142, 137, 156, 143, 137, 162, 146, 147, 145, 132, 162,
                155, 146, 143, 162, 156, 147, 153, 143, 146, 148, 153}), true);
        String romDisplayName = RomUtils.getRomDisplayName();
        if (AdEventUtils.isPackageInstalled(DownloadGlobals.getContext(), romDisplayName)) {
            intent.setPackage(romDisplayName);
        }
        if (AdEventUtils.canResolveIntent(DownloadGlobals.getContext(), intent)) {
            try {
                activity.startActivity(intent);
                return true;
            } catch (Exception e) {
                ExceptionLogger.getInstance().logError(e, decrypt_string.decrypt(new int[]{25708, 31, 24, 13, 30,
                        24, 76, 36, 33, 93}));
                return false;
            }
        }
        return false;
    }

    /**
     * Follows the same steps as startViewIntent, with its own constants for the action, the extra
     * and the log message.
     */
    public static boolean startBrowsableIntent(Activity activity, Uri uri) {
        Intent intent = new Intent(decrypt_string.decrypt(new int[]{41833, 8, 7, 13, 27, 6, 0, 13, 71, 0, 7, 29, 12, 7,
                29, 71, 8, 10, 29, 0, 6, 7, 71, 63, 32, 44, 62}));
        intent.setData(uri);
        intent.putExtra(decrypt_string.decrypt(new int[]{64313, 74, 77, 88, 75, 77, 102, 86, 87, 85, 64, 102, 95, 86,
                75, 102, 88, 87, 93, 75, 86, 80, 93}), true);
        String romDisplayName = RomUtils.getRomDisplayName();
        if (AdEventUtils.isPackageInstalled(DownloadGlobals.getContext(), romDisplayName)) {
            intent.setPackage(romDisplayName);
        }
        if (AdEventUtils.canResolveIntent(DownloadGlobals.getContext(), intent)) {
            try {
                activity.startActivity(intent);
                return true;
            } catch (Exception e) {
                ExceptionLogger.getInstance().logError(e, decrypt_string.decrypt(new int[]{57024, 179, 180, 161,
                        178, 180, 224, 136, 141, 242}));
                return false;
            }
        }
        return false;
    }

    /**
     * Shared reporter: writes the status code, the jump type and the url into extra, then adds one
     * more entry whose key is the ROM display-name package and whose value is that package's
     * version code, and sends one event. Success paths pass -1, except openWebPage, which passes 3
     * when its RuleChecker result is false.
     */
    private static void reportJumpStatus(DownloadClickParams params, JSONObject extra, int errorCode, int jumpType,
                                         String url) {
        AdEventUtils.safePut(extra, decrypt_string.decrypt(new int[]{22840, 93, 74, 74, 87, 74, 103, 91, 87, 92,
                93}), Integer.valueOf(errorCode));
        AdEventUtils.safePut(extra, decrypt_string.decrypt(new int[]{25416, 60, 60, 44, 39, 63, 38, 36, 39, 41, 44,
                45, 58, 23, 60, 49, 56, 45}), Integer.valueOf(jumpType));
        AdEventUtils.safePut(extra, decrypt_string.decrypt(new int[]{5326, 188, 163, 187}), url);
        AdEventUtils.safePut(extra, RomUtils.getRomDisplayName(),
                Integer.valueOf(AdEventUtils.getAppVersionCode(DownloadGlobals.getContext(),
                RomUtils.getRomDisplayName())));
        DownloadEventSender.getInstance().sendEventWithObject(decrypt_string.decrypt(new int[]{7697, 112, 124, 78, 99,
                116, 98, 100, 125, 101}), extra, params);
    }

    /**
     * Opens a market intent for a package. An empty name gives type 4 with code 11, a null context
     * is replaced by the global one, a null market intent gives code 22, and a start failure gives
     * code 23; success is type 3.
     */
    public static ActionResult openAppByPackage(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return new ActionResult(4, 11);
        }
        if (context == null) {
            context = DownloadGlobals.getContext();
        }
        Intent intent = AdEventUtils.createMarketIntent(context, packageName);
        if (intent == null) {
            return new ActionResult(4, 22);
        }

        intent.putExtra(decrypt_string.decrypt(new int[]{14933, 38, 33, 52, 39, 33, 10, 58, 59, 57, 44, 10, 51, 58, 39,
                10, 52, 59, 49, 39, 58, 60, 49}), true);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            return new ActionResult(4, 23);
        }
        return new ActionResult(3);
    }

    /**
     * First tries the explicit intent from buildMarketIntent with open type 1 and no fallback url,
     * and returns only when that start gives type 3. Any other outcome, including type 8, moves on
     * to a createMarketIntent attempt. For example, a model that is not enabled makes
     * buildMarketIntent return null, so only the market intent is tried.
     */
    public static ActionResult openAppOrStore(Context context, String packageName, AdDownloadModel2 model) {
        Intent intent = buildMarketIntent(context, model, packageName, 1, null);
        if (intent != null) {
            DownloadLogger.getInstance().logDebug(TAG,
                    decrypt_string.decrypt(new int[]{21417, 221, 219, 208, 230, 217, 204, 199, 235, 208, 249, 200, 202,
                    194, 200, 206, 204}),
                    decrypt_string.decrypt(new int[]{22613, 80453, 68298, 81873, 116853, 71379, 120230, 120633, 71288,
                    120633, 20, 54, 33, 60, 35, 60, 33, 44, 77521, 60, 59, 33, 48, 59, 33}));
            ActionResult result = startIntentChecked(intent, true, context, packageName, model);
            if (result.getType() == 3) {
                return result;
            }
        }
        Intent marketIntent = AdEventUtils.createMarketIntent(context, packageName);
        if (marketIntent == null) {
            return new ActionResult(4, 22);
        }
        return startIntentChecked(marketIntent, false, context, packageName, model);
    }

    /**
     * On API 26 and up, when the config value is exactly 1 (optInt gives 0 if the key is missing),
     * app info is enabled, the model auto-downloads and isIntentAvaliable is false, the launch
     * goes to TTDelegateActivity.launchApp and returns type 3 without starting intent. So only the
     * second attempt in openAppOrStore can take this path.
     */
    private static ActionResult startIntentChecked(Intent intent, boolean isIntentAvaliable, Context context,
                                                   String pkgOrUrl, AdDownloadModel2 model) {
        if (Build.VERSION.SDK_INT >= 26 && DownloadGlobals.getExtraJson()
                .optInt(decrypt_string.decrypt(new int[]{34814, 145, 142, 155, 144, 161, 142, 159, 157, 149, 159, 153,
                155, 161, 147, 145, 154, 155})) == 1 && DownloadGlobals.getAppInfo() != null
                && DownloadGlobals.getAppInfo().isEnabled() && model.isAutoDownload() && !isIntentAvaliable) {
            TTDelegateActivity.launchApp(pkgOrUrl, model);
            return new ActionResult(3);
        }
        intent.putExtra(decrypt_string.decrypt(new int[]{38416, 99, 100, 113, 98, 100, 79, 127, 126, 124, 105, 79, 118,
                127, 98, 79, 113, 126, 116, 98, 127, 121, 116}), true);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            String openMarketError = decrypt_string.decrypt(new int[]{45608, 90, 77, 73, 68, 124, 90, 81, 103, 88, 77,
                    70, 106, 81, 120, 73, 75, 67, 73, 79, 77});
            // A failed start returns type 8 with code 23 for the explicit first attempt and type 4
            // with code 23 for the market attempt, which lets callers tell the two apart.
            if (isIntentAvaliable) {
                DownloadLogger.getInstance().logError(TAG, openMarketError,
                        decrypt_string.decrypt(new int[]{6517, 103798, 103426, 87896, 103961, 52, 22, 1, 28, 3, 28, 1,
                        12, 84111, 92869, 83575, 83789, 124537, 84634, 104840, 98138, 95700, 96976, 103961, 84579, 38,
                        49, 62, 124537, 85931, 100725, 98075, 100719, 103798, 103426}) + e.getMessage());
                return new ActionResult(8, 23);
            }
            DownloadLogger.getInstance().logError(TAG, openMarketError,
                    decrypt_string.decrypt(new int[]{50568, 104077, 102789, 84363, 84223, 105657, 84141, 101134, 80516,
                    108307, 103538, 105098, 105392}) + e.getMessage());
            return new ActionResult(4, 23);
        }
        return new ActionResult(3);
    }

    /**
     * Convenience form that always uses the global context from DownloadGlobals.
     */
    public static ActionResult openAppOrStoreByPackage(String packageName, AdDownloadModel2 model) {
        return openAppOrStore(DownloadGlobals.getContext(), packageName, model);
    }

    /**
     * Opens a download url. An empty url gives type 2 with code 21. With a non-empty package name
     * it first tries the explicit intent from buildMarketIntent with open type 2, passing url as
     * the fallback extra, and returns only on type 1. Otherwise a plain view intent for the url is
     * started. info.getDownloadModel() must not be null.
     */
    public static ActionResult openMarketForDownload(String url, AdDownloadModel2 info) {
        if (TextUtils.isEmpty(url)) {
            return new ActionResult(2, 21);
        }
        Context context = DownloadGlobals.getContext();
        Intent intent = null;
        String packageName = info.getDownloadModel().getPackageName();
        if (!TextUtils.isEmpty(packageName)) {
            DownloadLogger.getInstance().logDebug(TAG,
                    decrypt_string.decrypt(new int[]{56124, 72, 78, 69, 115, 76, 89, 82, 126, 69, 105, 78, 80}),
                    decrypt_string.decrypt(new int[]{24732, 123691, 78666, 78508, 126319, 126960, 77489, 126960, 221,
                    255, 232, 245, 234, 245, 232, 229, 71192, 245, 242, 232, 249, 242, 232}));
            intent = buildMarketIntent(context, info, packageName, 2, url);
            if (intent != null) {
                ActionResult r = startActivityWithFallback(context, intent, info, true, url);
                // A type 9 or type 2 result from the explicit attempt is not returned; the intent
                // is cleared so the web path builds a fresh intent.
                if (r.getType() == 1) return r;
                intent = null;
            }
        }
        // if app could not be opened, then try web url
        if (intent == null) {
            intent = new Intent(Intent.ACTION_VIEW);
        }
        intent.setData(Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(decrypt_string.decrypt(new int[]{9547, 36, 59, 46, 37, 20, 62, 57, 39}), url);
        intent.putExtra(decrypt_string.decrypt(new int[]{64057, 74, 77, 88, 75, 77, 102, 86, 87, 85, 64, 102, 95, 86,
                75, 102, 88, 87, 93, 75, 86, 80, 93}), true);
        DownloadSettings downloadSettings =
                DownloadSettings.getDefault();
        // CLEAR_TOP is added only when this settings switch is enabled; NEW_TASK is always set
        // above because the global context is not an Activity.
        if (downloadSettings.isEnabled(decrypt_string.decrypt(new int[]{31405, 203, 196, 213, 242, 204, 221, 221, 242,
                193, 196, 195, 198, 242, 203, 193, 204, 202}))) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        // Calls with isMarketIntent false, which lets startActivityWithFallback hand the url to
        // TTDelegateActivity.openUrl instead of starting the intent.
        return startActivityWithFallback(context, intent, info, false, url);
    }

    /**
     * Tries openMarketForDownload with dpl. Only when InstallGuideTimer reports an install pending
     * and the result type is 2 does it also try openAppOrStoreByPackage, passing webURL as the
     * package name. For example, a pending install and code 24 (nothing resolved) triggers the
     * second attempt.
     */
    public static ActionResult openWithFallbackChain(AdDownloadInfo info, String dpl, String webURL) {
        ActionResult result = openMarketForDownload(dpl, info);
        if (!InstallGuideTimer.isInstallPending(info)) {
            return result;
        }
        return result.getType() == 2 ? openAppOrStoreByPackage(webURL, info) : result;
    }

    /**
     * Calls TTDelegateActivity.jumpAlternative with the path segment from requestRemoteUrl. An
     * exception opens the scheme fallback and reports status 12 with the same jump type 9 that
     * requestRemoteUrl uses.
     */
    private static void openTtActivityPage(Context context, DownloadClickParams params, String text, String pkg) {
        JSONObject jsonObject = new JSONObject();
        try {
            TTDelegateActivity.jumpAlternative(text, params.downloadId, pkg);
        } catch (Exception e) {
            String scheme = decrypt_string.decrypt(new int[]{15794, 223, 211, 192, 217, 215, 198, 136, 157, 157, 214,
                    215, 198, 211, 219, 222, 193, 141, 219, 214, 143});
            AdClickHandler.logDownloadEvent(openSchemeUri(context, Uri.parse(scheme + text)), params, true);
            reportJumpStatus(params, jsonObject, 12, 9, scheme + text);
        }

    }

    /**
     * Builds a uri with a fixed scheme and authority plus up to two configured query parameters,
     * and starts it through startViewIntentWithPackage. It reports -1 or 2 with jump type 9; the
     * fallback runs only on failure.
     */
    public static void openPackageDownloadPage(Activity activity, String text, long id, String value) {
        DownloadModelCache downloadUtils = DownloadModelCache.getInstance();
        DownloadClickParams params = downloadUtils.getDownloadBundle(id);
        JSONObject jsonObject = new JSONObject();

        JSONObject extra = DownloadGlobals.getExtraJson();
        String extTempKey = extra.optString(decrypt_string.decrypt(new int[]{8648, 187}));
        String paramName = ConfigReader.read(extra.optString(decrypt_string.decrypt(new int[]{14936, 58, 34})),
                extTempKey);
        String extraName = ConfigReader.read(extra.optString(decrypt_string.decrypt(new int[]{40286, 61, 63})),
                extTempKey);
        String extraValue = ConfigReader.read(extra.optString(decrypt_string.decrypt(new int[]{31753, 106, 107})),
                extTempKey);

        Uri.Builder builder = new Uri.Builder();
        builder.scheme(decrypt_string.decrypt(new int[]{48108, 132, 133, 141, 156, 156, 128, 133, 130, 135}))
                .authority(decrypt_string.decrypt(new int[]{42200, 187, 183, 181, 246, 176, 173, 185, 175, 189, 177,
                246, 185, 168, 168, 181, 185, 170, 179, 189, 172}));
        if (!TextUtils.isEmpty(paramName)) {
            builder.appendQueryParameter(paramName, value);
        }
        // The second parameter needs both its configured name and its value to be non-empty; the
        // first needs only its name, and value may be anything.
        if (!TextUtils.isEmpty(extraName) && !TextUtils.isEmpty(extraValue)) {
            builder.appendQueryParameter(extraName, extraValue);
        }
        boolean can = startViewIntentWithPackage(activity, builder.build());
        String de = decrypt_string.decrypt(new int[]{21941, 216, 212, 199, 222, 208, 193, 143, 154, 154, 209, 208, 193,
                212, 220, 217, 198, 138, 220, 209, 136});
        if (can) {
            reportJumpStatus(params, jsonObject, -1, 9, de + text);
            AdClickHandler.saveDownloadRecord(decrypt_string.decrypt(new int[]{48386, 99, 111, 93, 106, 112}),
                    jsonObject, params, true);
        } else {
            reportJumpStatus(params, jsonObject, 2, 9, de + text);
            AdClickHandler.logDownloadEvent(openSchemeUri(activity, Uri.parse(de + text)), params, true);
        }
    }

    /**
     * Builds a uri from a fixed scheme prefix, starts it as a browsable intent, and reports -1 or
     * 2 with jump type 10. The status url is always the prefix plus the text, whatever uri was
     * actually launched.
     */
    public static void openEncodedMarket(Activity activity, String text, long id) {
        DownloadModelCache downloadUtils = DownloadModelCache.getInstance();
        DownloadClickParams params = downloadUtils.getDownloadBundle(id);
        JSONObject jsonObject = new JSONObject();

        JSONObject extra = DownloadGlobals.getExtraJson();
        String extTempKey = extra.optString(decrypt_string.decrypt(new int[]{19306, 25}));

        String firstValue = ConfigReader.read(extra.optString(decrypt_string.decrypt(new int[]{28763, 56, 58})),
                extTempKey);

        String secondValue = ConfigReader.read(extra.optString(decrypt_string.decrypt(new int[]{23990, 213, 213})),
                extTempKey);

        String scheme = decrypt_string.decrypt(new int[]{9902, 195, 207, 220, 197, 203, 218, 148, 129, 129, 202, 203,
                218, 207, 199, 194, 221, 145, 199, 202, 147});
        StringBuilder builder = new StringBuilder(scheme);
        // The text and the two configured values, joined by fixed separators, are appended only
        // when both values are non-empty.
        if (!TextUtils.isEmpty(firstValue) && !TextUtils.isEmpty
                (secondValue)) {
            builder.append(text).append(decrypt_string.decrypt(new int[]{22248, 206})).append(firstValue)
                    .append(decrypt_string.decrypt(new int[]{47120, 45})).append(secondValue);
        }

        boolean can = startBrowsableIntent(activity, Uri.parse(builder.toString()));
        if (can) {
            reportJumpStatus(params, jsonObject, -1, 10, scheme + text);
            AdClickHandler.saveDownloadRecord(decrypt_string.decrypt(new int[]{39985, 80, 92, 110, 89, 67, 3}),
                    jsonObject, params, true);
        } else {
            reportJumpStatus(params, jsonObject, 2, 10, scheme + text);
            AdClickHandler.logDownloadEvent(openSchemeUri(activity, Uri.parse(scheme + text)), params, true);
        }
    }

    /**
     * Asks the controller's market interceptor to handle the jump, passing a map that holds the
     * auto-download flag. params.controller is cast to AdDownloadController without a check, and
     * its interceptor must be non-null, or this method throws before reporting anything.
     */
    public static void openOppoMarketPage(Activity activity, String text, long id) {
        DownloadModelCache download = DownloadModelCache.getInstance();
        DownloadClickParams params = download.getDownloadBundle(id);
        JSONObject jsonObject = new JSONObject();
        boolean enableAutoDownload = ((AdDownloadController) params.controller).enableOppoAutoDownload();
        Map<String, Object> map = new HashMap<>();
        String openmarketprogress = decrypt_string.decrypt(new int[]{16372, 157, 135, 171, 150, 129, 128, 128, 155,
                154});
        map.put(openmarketprogress, Boolean.valueOf(enableAutoDownload));
        AdEventUtils.safePut(jsonObject, openmarketprogress, Boolean.valueOf(enableAutoDownload));
        Map map2 = ((AdDownloadController) params.controller).getDownloadMarketInterceptor().interceptObmMarket(map);

        String de = decrypt_string.decrypt(new int[]{44559, 98, 110, 125, 100, 106, 123, 53, 32, 32, 107, 106, 123,
                110, 102, 99, 124, 48, 102, 107, 50});
        if (map2 != null) {
            String obtain = decrypt_string.decrypt(new int[]{18223, 76, 64, 65, 89, 74, 93, 91, 112, 93, 74, 92, 90,
                    67, 91});
            // Success needs the returned map to hold the fixed key with a value whose toString
            // parses as true; Boolean.parseBoolean ignores case, so "TRUE" counts too. A null map,
            // a missing key or any other value reports status 15 and opens the fallback.
            if (map2.get(obtain) != null && Boolean.parseBoolean(map2.get(obtain).toString())) {
                reportJumpStatus(params, jsonObject, -1, 11, de + text);
                AdClickHandler.saveDownloadRecord(decrypt_string.decrypt(new int[]{57380, 69, 73, 123, 79, 72, 72, 79,
                        16}), jsonObject, params, true);
                return;
            }
        }
        reportJumpStatus(params, jsonObject, 15, 11, de + text);
        AdClickHandler.logDownloadEvent(openSchemeUri(activity, Uri.parse(de + text)), params, true);
    }

    /**
     * Starts a view intent for url in a new task with the url as an extra. Each step has its own
     * catch that prints the stack trace and returns false, so true means only that startActivity
     * returned.
     */
    static boolean openBrowserUrl(Context context, String url) {
        if (context == null) {
            return false;
        }
        Uri uri;
        try {
            uri = Uri.parse(url);
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        }
        Intent intent;

        String view = decrypt_string.decrypt(new int[]{60200, 73, 70, 76, 90, 71, 65, 76, 6, 65, 70, 92, 77, 70, 92, 6,
                73, 75, 92, 65, 71, 70, 6, 126, 97, 109, 127});
        try {
            intent = new Intent(view);
            intent.setData(uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        }
        String urlKey = decrypt_string.decrypt(new int[]{13807, 128, 159, 138, 129, 176, 154, 157, 131});
        try {
            intent.putExtra(urlKey, url);
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        }

        String openTtBrowser = decrypt_string.decrypt(new int[]{43062, 69, 66, 87, 68, 66, 105, 89, 88, 90, 79, 105,
                80, 89, 68, 105, 87, 88, 82, 68, 89, 95, 82});
        try {
            intent.putExtra(openTtBrowser, true);
            context.startActivity(intent);
            return true;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Finds the first regex match in the response body, splits it on one separator, takes the
     * pieces that start with one prefix, splits those again and returns the first inner piece that
     * starts with a second prefix. The returned value drops the first seven characters and the
     * last one: a piece of length 30 yields characters 7 through 28, 22 characters in all. It
     * returns null when nothing matches.
     */
    private static String extractDeepLinkId(String body) {
        String lastPath;
        Matcher lastPathMatcher = Pattern.compile(decrypt_string.decrypt(new int[]{35802, 230, 179, 180, 170, 175, 174,
                129, 134, 169, 134, 137, 135, 240, 228, 134, 180})).matcher(body);
        if (lastPathMatcher.find()) {
            lastPath = lastPathMatcher.group();
        } else {
            lastPath = decrypt_string.decrypt(new int[]{34863});
        }

        if (!lastPath.equals(null) && lastPath.length() > 0) {
            for (String split2 : lastPath.split(decrypt_string.decrypt(new int[]{7457, 125, 79}))) {
                if (split2.startsWith(decrypt_string.decrypt(new int[]{52977, 205, 152, 159, 129, 132, 133}))) {
                    for (String tmp1 : split2.split(decrypt_string.decrypt(new int[]{59125, 169, 134}))) {
                        if (tmp1.startsWith(decrypt_string.decrypt(new int[]{23283, 133, 146, 159, 134, 150}))) {
                            return tmp1.substring(7, tmp1.length() - 1);
                        }
                    }
                }
            }
        }
        return null;
    }

    private static String lastPathSegment(String url) {
        List<String> segments = Uri.parse(url).getPathSegments();
        return segments.size() > 0 ? segments.get(segments.size() - 1) : null;
    }

    /**
     * Returns an explicit component intent for packageName only when all of these hold: the model
     * is enabled, its download info has mode 2, its download model is present, an ad setting
     * equals 1, the log extra is non-empty and the component resolves. Otherwise it returns null.
     * Open type 2 also adds fallbackUrl as an extra; callers pass 1 or 2.
     */
    private static Intent buildMarketIntent(Context context, AdDownloadModel2 info, String packageName, int openType,
                                            String fallbackUrl) {
        if (info.isEnabled() && info.getDownloadInfo() != null && info.getDownloadInfo().getDownloadMode() == 2
                && info.getDownloadModel() != null && AdDownloadSettings.getDownloadInfoByAd(info)
                .getInt(decrypt_string.decrypt(new int[]{42980, 133, 148, 148, 187, 136, 141, 138, 143, 187, 137, 133,
                150, 143, 129, 144, 187, 139, 148, 129, 138, 187, 133, 128, 128, 187, 141, 138, 130, 139}), 0) == 1) {
            String logExtraValue = DownloadAdUtils.getLogExtraValue(info.getDownloadModel());
            String adExtraValue = DownloadAdUtils.getAdExtraValue(info.getDownloadModel());
            Intent intent = new Intent();
            intent.setClassName(packageName, decrypt_string.decrypt(new int[]{8826, 25, 21, 23, 84, 24, 3, 14, 31, 30,
                    27, 20, 25, 31, 84, 27, 30, 9, 84, 25, 21, 20, 12, 31, 8, 14, 84, 56, 62, 56, 8, 19, 30, 29, 31, 59,
                    25, 14, 19, 12, 19, 14, 3}));
            // resolveActivity returns null when the package or class is absent, so a missing
            // component yields null here rather than a failure later at startActivity.
            ResolveInfo resolveInfo = context.getPackageManager().resolveActivity(intent, 0);
            if (!(TextUtils.isEmpty(logExtraValue)) && resolveInfo != null) {
                intent.putExtra(decrypt_string.decrypt(new int[]{42664, 203, 196, 193, 203, 195, 247, 193, 204}),
                        logExtraValue);
                if (!(context instanceof Activity)) {
                    // setFlags replaces all flags rather than adding one, which is harmless here
                    // because the new intent has no flags yet.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }

                if (!TextUtils.isEmpty(adExtraValue)) {
                    intent.putExtra(decrypt_string.decrypt(new int[]{17613, 164, 163, 185, 168, 163, 185, 146, 168, 181,
                            185, 191, 172}), adExtraValue);
                }

                if ((openType == 2) && !TextUtils.isEmpty(fallbackUrl)) {
                    intent.putExtra(decrypt_string.decrypt(new int[]{64473, 182, 169, 188, 183, 134, 172, 171, 181}),
                            fallbackUrl);
                }

                return intent;
            }
        }
        return null;
    }

    /**
     * Returns type 2 with code 24 when nothing resolves. With the config value 0 (also the default
     * when the key is missing), app info enabled, API 26 or higher, auto download on and a
     * non-market intent, it hands fallbackUrl to TTDelegateActivity.openUrl and returns type 1.
     * Otherwise a start failure gives type 9 for a market intent or type 2 for other intents, and
     * success gives type 1.
     */
    private static ActionResult startActivityWithFallback(Context context, Intent intent, AdDownloadModel2 info,
                                                          boolean isMarketIntent, String fallbackUrl) {
        if (context == null) {
            context = DownloadGlobals.getContext();
        }
        if (AdEventUtils.canResolveIntent(context, intent)) {
            int showLogName = DownloadGlobals.getExtraJson().optInt(decrypt_string.decrypt(new int[]{12292, 107, 116,
                    97, 106, 91, 113, 118, 104, 91, 105, 107, 96, 97}));
            if (showLogName == 0 && DownloadGlobals.getAppInfo() != null && DownloadGlobals.getAppInfo().isEnabled()
                    && Build.VERSION.SDK_INT >= 26 && info.isAutoDownload() && !isMarketIntent) {
                // open ttdelegate
                TTDelegateActivity.openUrl(fallbackUrl, info);
                return new ActionResult(1);
            }
            try {
                context.startActivity(intent);
            } catch (Exception e) {
                String openFail = decrypt_string.decrypt(new int[]{60245, 39, 48, 52, 57, 1, 39, 44, 26, 37, 48, 59, 23,
                        44, 0, 39, 57});
                // Type 9 marks a failed explicit market start; openMarketForDownload treats any
                // type other than 1 as a miss and retries with the plain web intent.
                if (isMarketIntent) {
                    DownloadLogger.getInstance().logError(TAG, openFail,
                            decrypt_string.decrypt(new int[]{51382, 105968, 103969, 114242, 109091, 107614, 104915, 213,
                            218, 223, 213, 221, 255, 210, 100270, 105376, 195, 196, 218, 83125, 83393, 106380, 110297,
                            79802, 109101, 104780, 104372, 104078, 79802, 107543, 109331, 83930, 105376, 229, 242, 253,
                            79802, 106088, 88246, 110296, 88236, 83125, 83393}) + e.getMessage());
                    return new ActionResult(9);
                }
                DownloadLogger.getInstance().logError(TAG, openFail,
                        decrypt_string.decrypt(new int[]{8464, 101, 98, 124, 109843, 109671, 96289, 109621, 94102,
                        122396, 82827, 94442, 97810, 98088}) + e.getMessage());
                return new ActionResult(2);
            }
            return new ActionResult(1);
        }
        return new ActionResult(2, 24);
    }

}
