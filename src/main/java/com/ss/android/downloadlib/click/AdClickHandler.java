/*
 * Handles ad clicks, ad shows and download clicks by trying an app or store jump, then reporting
 * the outcome as analytics events and, for chosen outcomes, handing off to a dialog or an event
 * interceptor. Each entry point builds one JSONObject of ad fields, sends a start event, asks
 * AdJumpHelper for an ActionResult and switches on its numeric type. Types 1 and 3 go to the
 * apply* methods and types 2 and 4 to the log* methods. The same JSONObject passes through every
 * step, so keys put by an earlier step are still present in later events. saveDownloadRecord is
 * the only method that writes to DownloadModelCache and starts a download through
 * AdDownloadHandler.
 */
package com.ss.android.downloadlib.click;

import android.net.Uri;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.ss.android.download.api.model.DeepLink;
import com.ss.android.downloadad.api.download.AdDownloadModel;
import com.ss.android.downloadad.api.model.AdDownloadInfo;
import com.ss.android.downloadad.api.model.AdDownloadModel2;
import com.ss.android.downloadlib.AdDownloadHandler;
import com.ss.android.downloadlib.addownload.DownloadAdUtils;
import com.ss.android.downloadlib.addownload.DownloadGlobals;
import com.ss.android.downloadlib.addownload.matching.ActionResult;
import com.ss.android.downloadlib.addownload.matching.DownloadClickParams;
import com.ss.android.downloadlib.addownload.matching.DownloadModelCache;
import com.ss.android.downloadlib.jump.AdJumpHelper;
import com.ss.android.downloadlib.jump.AdEventUtils;
import com.ss.android.downloadlib.jump.DownloadJsonFiller;
import com.ss.android.downloadlib.jump.DownloadLogger;
import com.ss.android.downloadlib.logging.ExceptionLogger;
import com.ss.android.downloadlib.db.DownloadStorage;
import com.ss.android.downloadlib.db.DownloadEventSender;
import com.ss.android.socialbase.downloader.notification.DownloadNotificationManager;
import com.ss.android.socialbase.downloader.settings.DownloadSettings;

import org.json.JSONObject;

/**
 * Holds only static methods and keeps no state of its own; shared state lives in DownloadGlobals,
 * DownloadStorage, DownloadModelCache and the event sender singletons.
 */
public class AdClickHandler {

    /**
     * Used only as the DownloadLogger tag in saveDownloadRecord.
     */
    private static final String TAG = "p";

    /**
     * Returns true only when the final jump result is type 1 or 3; every other result returns
     * false after logging. The return value is the logTag flag, which also gates the trailing
     * click event.
     */
    public static boolean handleDeepLinkClick(DownloadClickParams downloadClickParams) {
        boolean logTag = false;
        boolean funnelEventSent = false;

        // A model without a deep link gives a null openUrl. That null reaches
        // openMarketForDownload and also suppresses logInstallStatus on a type 2 result.
        DeepLink deepLink = downloadClickParams.model.getDeepLink();
        String openUrl = deepLink == null ? null : deepLink.getOpenUrl();
        // sdkFields is the single object that the start event, any status logging and the apply*
        // call all send, so their keys build up in it.
        JSONObject sdkFields = DownloadJsonFiller.putAdInfo(new JSONObject(), downloadClickParams);
        AdEventUtils.safePut(sdkFields, decrypt_string.decrypt(new int[]{
                59424, 65, 80, 80, 76, 73, 78, 75, 127, 83, 79, 85, 82, 67, 69
        }), decrypt_string.decrypt(new int[]{
                62818, 1, 14, 11, 1, 9, 61, 0, 27, 61, 17, 6, 9
        }));
        // Sent before any jump is tried, so it goes out whatever the outcome.
        DownloadEventSender.getInstance().sendEventWithObject(decrypt_string.decrypt(new int[]{
                44137, 8, 25, 25, 5, 0, 7, 2, 54, 10, 5, 0, 10, 2
        }), sdkFields, downloadClickParams);

        // First attempt; openAppOrStore runs only when this reports type 2, and its result then
        // replaces this one for the switch below.
        ActionResult actionResult = AdJumpHelper.openMarketForDownload(openUrl, downloadClickParams);
        String logName = decrypt_string.decrypt(new int[]{
                56250, 216, 195, 229, 207, 200, 214
        });
        if (actionResult.getType() == 2) {
            // Logs the failed first attempt only when there was a URL to try; with no deep link
            // the fallback runs silently.
            if (!TextUtils.isEmpty(openUrl)) {
                logInstallStatus(logName, actionResult, sdkFields, downloadClickParams);
            }
            // Falls back to the package name rather than the URL.
            actionResult = AdJumpHelper.openAppOrStore(DownloadGlobals.getContext(), downloadClickParams.model.getPackageName(), downloadClickParams);
        }
        // Checked after the jumps but before the switch, so the funnel event below can go out even
        // when the jump itself failed.
        boolean absent = isDownloadAbsent(downloadClickParams.downloadId);
        if (absent) {
            // Only the exact value 1 enables the funnel path; optInt gives 0 for a missing key,
            // which leaves it off.
            if (DownloadGlobals.getExtraJson().optInt(decrypt_string.decrypt(new int[]{
                    40490, 70, 67, 68, 65, 117, 75, 78, 117, 73, 70, 67, 73, 65, 117, 79, 92, 79, 68, 94
            })) == 1) {
                // Only AdDownloadModel exposes setFunnelType, so other model types keep their
                // existing funnel type while the click event is still sent.
                if (downloadClickParams.model instanceof AdDownloadModel) {
                    ((AdDownloadModel)downloadClickParams.model).setFunnelType(4);
                }
                // Setting funnelEventSent here stops the type 2 click event at the end, so one
                // click yields at most one of the two click events.
                DownloadEventSender.getInstance().sendClickEvent(downloadClickParams.downloadId, 0);
                funnelEventSent = true;
            }
        }

        // Type 1 and type 3 count as handled and set logTag; type 4 is logged with its error code
        // but not counted, and any other type only writes an info line.
        switch (actionResult.getType()) {
            case 1:
                applyInstallStatus(logName, sdkFields, downloadClickParams);
                logTag = true;
                break;
            case 3:
                applyDownloadStatus(decrypt_string.decrypt(new int[]{
                        18919, 133, 158, 184, 151, 134, 132, 140, 134, 128, 130
                }), sdkFields, downloadClickParams);
                logTag = true;
                break;
            // Uses the same decoded name as case 3, so both paths report under one event name and
            // differ only in which method sends it.
            case 4:
                logDownloadStatus(decrypt_string.decrypt(new int[]{
                        18919, 133, 158, 184, 151, 134, 132, 140, 134, 128, 130
                }), actionResult, sdkFields, downloadClickParams);
                break;
            default:
                ExceptionLogger.getInstance().logInfo(decrypt_string.decrypt(new int[]{
                        53107, 50, 3, 3, 63, 26, 29, 24, 48, 31, 26, 16, 24, 83, 23, 22, 21, 18, 6, 31, 7
                }));
                break;

        }
        // Reached only for handled results with no funnel event. For example, absent download with
        // the flag at 1 and a type 1 result gives logTag true and funnelEventSent true, so nothing
        // more is sent.
        if (logTag && !funnelEventSent) {
            // Sends when storage is wifi-only and has no recent record for this download id and
            // log extra, or whenever storage is mobile-only, whatever the record says.
            if ((DownloadStorage.getInstance().isWifiOnly() && !DownloadStorage.getInstance().hasRecentRecord(downloadClickParams.downloadId, downloadClickParams.model.getLogExtra())) || DownloadStorage.getInstance().isMobileOnly()) {
                DownloadEventSender.getInstance().sendClickEvent(downloadClickParams.downloadId, 2);
            }
        }

        // True means the click led to a handled jump, not that a download started.
        return logTag;
    }

    /**
     * Follows the same jump-then-report order as handleDeepLinkClick but takes its URL from the
     * download URL, skips the funnel logic and returns nothing.
     */
    public static void handleAdClick(AdDownloadInfo adDownloadInfo) {
        String openUrl = adDownloadInfo.getDownloadUrl();
        JSONObject sdkFields = DownloadJsonFiller.putAdInfo(new JSONObject(), adDownloadInfo);
        AdEventUtils.safePut(sdkFields, decrypt_string.decrypt(new int[]{
                21169, 208, 193, 193, 221, 216, 223, 218, 238, 194, 222, 196, 195, 210, 212
        }), decrypt_string.decrypt(new int[]{
                2755, 173, 172, 183, 170, 165, 186, 156, 160, 175, 170, 160, 168, 156, 161, 186, 156, 176, 167, 168
        }));
        DownloadEventSender.getInstance().sendEventWithObject(decrypt_string.decrypt(new int[]{
                31091, 18, 3, 3, 31, 26, 29, 24, 44, 16, 31, 26, 16, 24
        }), sdkFields, adDownloadInfo);

        // A type 2 result here leads to openAppOrStore by package name; its result then drives the
        // switch.
        ActionResult actionResult = AdJumpHelper.openMarketForDownload(openUrl, adDownloadInfo);
        String logName = decrypt_string.decrypt(new int[]{
                33952, 206, 207, 212, 201, 198, 217, 255, 194, 217, 255, 213, 210, 204
        });
        // With an empty download URL the failed first attempt is not logged, but the fallback
        // still runs.
        if (actionResult.getType() == 2) {
            if (!TextUtils.isEmpty(openUrl)) {
                logInstallStatus(logName, actionResult, sdkFields, adDownloadInfo);
            }
            actionResult = AdJumpHelper.openAppOrStore(DownloadGlobals.getContext(), adDownloadInfo.getPackageName(), adDownloadInfo);
        }
        // Only the apply* calls in cases 1 and 3 can lead on to a dialog or the interceptor; case
        // 4 only sends an event.
        switch (actionResult.getType()) {
            case 1:
                applyInstallStatus(logName, sdkFields, adDownloadInfo);
                break;
            case 3:
                applyDownloadStatus(decrypt_string.decrypt(new int[]{
                        31122, 252, 253, 230, 251, 244, 235, 205, 240, 235, 205, 226, 243, 241, 249, 243, 245, 247
                }), sdkFields, adDownloadInfo);
                break;
            case 4:
                logDownloadStatus(decrypt_string.decrypt(new int[]{
                        31122, 252, 253, 230, 251, 244, 235, 205, 240, 235, 205, 226, 243, 241, 249, 243, 245, 247
                }), actionResult, sdkFields, adDownloadInfo);
                break;
            default:
                ExceptionLogger.getInstance().logInfo(decrypt_string.decrypt(new int[]{
                        60569, 216, 233, 233, 213, 240, 247, 242, 218, 245, 240, 250, 242, 215, 246, 237, 240, 255, 240, 250, 248, 237, 240, 246, 247, 185, 253, 252, 255, 248, 236, 245, 237
                }));
                break;

        }
    }

    /**
     * Does nothing for a null model; any other model gets the same jump-then-report order as
     * handleAdClick.
     */
    public static void handleAdShow(AdDownloadInfo adDownloadInfo) {
        if (adDownloadInfo == null) return;

        // getInt returns the configured integer for this decoded key; only 1 passes the download
        // URL on, any other value passes null.
        int deepLinkWhenNeedEncoded = DownloadSettings.getDefault().getInt(decrypt_string.decrypt(new int[]{
                18954, 107, 122, 122, 85, 102, 99, 100, 97, 85, 101, 122, 126
        }));
        // When openUrl is null, a type 2 first result is not logged, yet openAppOrStore is still
        // tried.
        String openUrl = deepLinkWhenNeedEncoded == 1 ? adDownloadInfo.getDownloadUrl() : null;
        JSONObject localFields = DownloadJsonFiller.putAdInfo(new JSONObject(), adDownloadInfo);
        AdEventUtils.safePut(localFields, decrypt_string.decrypt(new int[]{
                61919, 190, 175, 175, 179, 182, 177, 180, 128, 172, 176, 170, 173, 188, 186
        }), decrypt_string.decrypt(new int[]{
                45533, 185, 180, 188, 177, 178, 186, 130, 190, 177, 180, 190, 182, 130, 191, 164, 130, 174, 185, 182
        }));
        DownloadEventSender.getInstance().sendEventWithObject(decrypt_string.decrypt(new int[]{
                8284, 61, 44, 44, 48, 53, 50, 55, 3, 63, 48, 53, 63, 55
        }), localFields, adDownloadInfo);

        // localFields collects the keys from each reporting step, as sdkFields does in the other
        // handlers.
        ActionResult actionResult = AdJumpHelper.openMarketForDownload(openUrl, adDownloadInfo);
        String logName = decrypt_string.decrypt(new int[]{
                59953, 85, 88, 80, 93, 94, 86, 110, 83, 72, 110, 68, 67, 93
        });
        if (actionResult.getType() == 2) {
            if (!TextUtils.isEmpty(openUrl)) {
                logInstallStatus(logName, actionResult, localFields, adDownloadInfo);
            }
            actionResult = AdJumpHelper.openAppOrStore(
                    DownloadGlobals.getContext(), adDownloadInfo.getPackageName(), adDownloadInfo);
        }
        // Cases 3 and 4 share one decoded event name, and case 1 reuses logName from above.
        switch (actionResult.getType()) {
            case 1:
                applyInstallStatus(logName, localFields, adDownloadInfo);
                break;
            case 3:
                applyDownloadStatus(decrypt_string.decrypt(new int[]{
                        7212, 72, 69, 77, 64, 67, 75, 115, 78, 85, 115, 92, 77, 79, 71, 77, 75, 73
                }), localFields, adDownloadInfo);
                break;
            case 4:
                logDownloadStatus(decrypt_string.decrypt(new int[]{
                        7212, 72, 69, 77, 64, 67, 75, 115, 78, 85, 115, 92, 77, 79, 71, 77, 75, 73
                }), actionResult, localFields, adDownloadInfo);
                break;
            default:
                ExceptionLogger.getInstance().logInfo(decrypt_string.decrypt(new int[]{
                        41729, 64, 113, 113, 77, 104, 111, 106, 66, 109, 104, 98, 106, 69, 104, 96, 109, 110, 102, 33, 101, 100, 103, 96, 116, 109, 117
                }));
                break;

        }
    }

    /**
     * Returns true only when the fallback chain yields type 1 or 3; early exits, failed results
     * and unknown types all return false.
     */
    public static boolean handleDownloadClick(String openUrl, AdDownloadInfo adDownloadInfo) {
        // An inactive link mode stops here before any notification is touched or event sent.
        if (!DownloadAdUtils.isActiveStatus(adDownloadInfo.getLinkMode())) {return false;}

        // Needs at least one of the two URLs; the openUrl parameter is used only in this check,
        // and the jump below uses the model's download URL.
        if (TextUtils.isEmpty(adDownloadInfo.getDownloadUrl()) && TextUtils.isEmpty(openUrl)) {return false;}

        // The notification for this download id is cancelled as soon as the checks pass, before
        // the jump is tried, so it is gone even when the jump fails.
        DownloadNotificationManager.getInstance().cancelNotification(adDownloadInfo.getDownloadId());
        JSONObject localFields = new JSONObject();
        // putAdInfo is called only for its effect on localFields; its return value is not kept
        // here.
        DownloadJsonFiller.putAdInfo(localFields, adDownloadInfo);
        AdEventUtils.safePut(localFields, decrypt_string.decrypt(new int[]{
                2690, 227, 242, 242, 238, 235, 236, 233, 221, 241, 237, 247, 240, 225, 231
        }), decrypt_string.decrypt(new int[]{
                35725, 236, 248, 249, 226, 210, 238, 225, 228, 238, 230
        }));
        // Sent with the model alone, so the fields in localFields are not part of this event.
        DownloadEventSender.getInstance().sendLabelModelEvent(decrypt_string.decrypt(new int[]{
                2847, 126, 111, 111, 115, 118, 113, 116, 64, 124, 115, 118, 124, 116
        }), adDownloadInfo);

        // One call tries the whole fallback chain, so unlike the other handlers there is no second
        // attempt here after a type 2 result.
        ActionResult actionResult = AdJumpHelper.openWithFallbackChain(adDownloadInfo, adDownloadInfo.getDownloadUrl(), adDownloadInfo.getPackageName());
        String logName = decrypt_string.decrypt(new int[]{
                11833, 88, 76, 77, 86, 102, 91, 64, 102, 76, 75, 85
        });
        switch (actionResult.getType()) {
            case 1:
                applyInstallStatus(logName, localFields, adDownloadInfo);
                return true;
            // Type 2 is only logged and then falls through to return false.
            case 2:
                logInstallStatus(logName, actionResult, localFields, adDownloadInfo);
                break;
            case 3:
                applyDownloadStatus(decrypt_string.decrypt(new int[]{
                        26052, 165, 177, 176, 171, 155, 166, 189, 155, 180, 165, 167, 175, 165, 163, 161
                }), localFields, adDownloadInfo);
                return true;
            case 4:
                logDownloadStatus(decrypt_string.decrypt(new int[]{
                        26052, 165, 177, 176, 171, 155, 166, 189, 155, 180, 165, 167, 175, 165, 163, 161
                }), actionResult, localFields, adDownloadInfo);
                break;
            default:
                break;
        }

        // Reached for types 2 and 4 and any unknown type.
        return false;
    }

    /**
     * Records the event name and funnel type in localFields, sends a status event, and then, only
     * for one of four decoded names, hands off either to the delayed check or to the event
     * interceptor. Any other name stops after the event.
     */
    public static void applyDownloadStatus(String realityEventName, final JSONObject localFields, final AdDownloadModel2 adDownloadInfo2) {
        AdEventUtils.safePut(localFields, decrypt_string.decrypt(new int[]{
                10294, 87, 70, 70, 90, 95, 88, 93, 105, 69, 89, 67, 68, 85, 83
        }), realityEventName);
        // A null funnel type is passed on to safePut as it stands.
        Integer funnelType = adDownloadInfo2.getFunnelType();
        AdEventUtils.safePut(localFields, decrypt_string.decrypt(new int[]{
                1896, 12, 7, 31, 6, 4, 7, 9, 12, 55, 27, 11, 13, 6, 13
        }), funnelType);
        DownloadEventSender.getInstance().sendEventWithObject(decrypt_string.decrypt(new int[]{
                61499, 95, 94, 94, 75, 87, 82, 85, 80, 100, 90, 75, 75, 100, 84, 75, 94, 85
        }), localFields, adDownloadInfo2);
        // The four names are compared with equals, so the match is exact and case sensitive;
        // realityEventName must not be null or this throws.
        boolean handled = realityEventName.equals(decrypt_string.decrypt(new int[]{
                30581, 27, 26, 1, 28, 19, 12, 42, 23, 12, 42, 5, 20, 22, 30, 20, 18, 16
        })) || realityEventName.equals(decrypt_string.decrypt(new int[]{
                62260, 85, 65, 64, 91, 107, 86, 77, 107, 68, 85, 87, 95, 85, 83, 81
        })) || realityEventName.equals(decrypt_string.decrypt(new int[]{
                31041, 35, 56, 30, 49, 32, 34, 42, 32, 38, 36
        })) || realityEventName.equals(decrypt_string.decrypt(new int[]{
                10186, 174, 163, 171, 166, 165, 173, 149, 168, 179, 149, 186, 171, 169, 161, 171, 173, 175
        }));
        // With the setting at 5, 5 & 1 is 1 and the delayed check runs; at 2, 2 & 1 is 0 and the
        // interceptor is called at once. A missing key reads as 0 and goes to the interceptor.
        if (handled) {
            // bit 1 of the setting routes the command through the delayed check
            if ((DownloadGlobals.getExtraJson().optInt(decrypt_string.decrypt(new int[]{
                    25530, 217, 210, 223, 217, 209, 229, 219, 202, 202, 214, 211, 212, 209, 229, 215, 213, 222, 223
            })) & 1) != 0) {
                AdEventUtils.safePut(localFields, decrypt_string.decrypt(new int[]{
                        4578, 129, 138, 135, 129, 137, 189, 131, 146, 146, 142, 139, 140, 137, 189, 144, 135, 145, 151, 142, 150, 189, 128, 155, 189, 145, 134, 137
                }), Integer.valueOf(1));
                // The anonymous callback keeps a reference to the same localFields object, not a
                // copy, so keys added to it before the callback runs are sent with its event.
                BackgroundDelayScheduler.getInstance().checkWithDefaultDelay(new DownloadCallback() {
                    @Override
                    public void onResult(boolean optionFlag) {
                        // Each callback sends exactly one of two decoded events, picked by
                        // optionFlag.
                        DownloadEventSender.getInstance().sendEventWithObject(
                                optionFlag
                                        ? decrypt_string.decrypt(new int[]{
                                        29831, 227, 226, 226, 247, 235, 238, 233, 236, 216, 244, 242, 228, 228, 226, 244, 244
                                })
                                        : decrypt_string.decrypt(new int[]{
                                        50675, 151, 150, 150, 131, 159, 154, 157, 152, 172, 149, 146, 154, 159, 150, 151
                                }),
                                localFields, adDownloadInfo2);
                        // The dialog is shown only on a true result, with mode 0; a false result
                        // just sends its event.
                        if (optionFlag) {
                            DownloadGlobals.getDialogHandler().showDialog(
                                    DownloadGlobals.getContext(),
                                    adDownloadInfo2.getDownloadModel(),
                                    adDownloadInfo2.getDownloadController(),
                                    adDownloadInfo2.getDownloadEventConfig(),
                                    adDownloadInfo2.getPackageName(),
                                    0);
                        }
                    }
                });
            } else {
                // Gets realityEventName as its last argument, so the interceptor sees which status
                // was reached.
                DownloadGlobals.getEventInterceptor().intercept(
                        DownloadGlobals.getContext(),
                        adDownloadInfo2.getDownloadModel(),
                        adDownloadInfo2.getDownloadController(),
                        adDownloadInfo2.getDownloadEventConfig(),
                        adDownloadInfo2.getPackageName(),
                        realityEventName);
            }
        }

    }

    /**
     * Mirrors applyDownloadStatus for the install side: records name and funnel type, sends an
     * event, and routes one of four decoded names to the delayed check or the interceptor.
     */
    public static void applyInstallStatus(String realityEventName, final JSONObject localFields, final AdDownloadModel2 adDownloadInfo2) {
        AdEventUtils.safePut(localFields, decrypt_string.decrypt(new int[]{
                39087, 206, 223, 223, 195, 198, 193, 196, 240, 220, 192, 218, 221, 204, 202
        }), realityEventName);
        Integer funnelType = adDownloadInfo2.getFunnelType();
        AdEventUtils.safePut(localFields, decrypt_string.decrypt(new int[]{
                18869, 209, 218, 194, 219, 217, 218, 212, 209, 234, 198, 214, 208, 219, 208
        }), funnelType);
        DownloadEventSender.getInstance().sendEventWithObject(decrypt_string.decrypt(new int[]{
                51884, 200, 201, 201, 220, 192, 197, 194, 199, 243, 217, 222, 192, 243, 195, 220, 201, 194
        }), localFields, adDownloadInfo2);

        // Exact, case-sensitive matches only; any other name ends after the event above.
        boolean handled = realityEventName.equals(decrypt_string.decrypt(new int[]{
                21782, 119, 99, 98, 121, 73, 116, 111, 73, 99, 100, 122
        })) || realityEventName.equals(decrypt_string.decrypt(new int[]{
                6181, 71, 92, 122, 80, 87, 73
        })) || realityEventName.equals(decrypt_string.decrypt(new int[]{
                52881, 255, 254, 229, 248, 247, 232, 206, 243, 232, 206, 228, 227, 253
        })) || realityEventName.equals(decrypt_string.decrypt(new int[]{
                42605, 9, 4, 12, 1, 2, 10, 50, 15, 20, 50, 24, 31, 1
        }));
        if (handled) {
            // optInt gives 0 when the key is missing, which takes the interceptor branch.
            int settingsValue = DownloadGlobals.getExtraJson().optInt(decrypt_string.decrypt(new int[]{
                    21351, 4, 15, 2, 4, 12, 56, 6, 23, 23, 11, 14, 9, 12, 56, 10, 8, 3, 2
            }));
            // bit 1 of the setting routes the command through the delayed check
            if ((settingsValue & 1) != 0) {

                AdEventUtils.safePut(localFields, decrypt_string.decrypt(new int[]{
                        45212, 255, 244, 249, 255, 247, 195, 253, 236, 236, 240, 245, 242, 247, 195, 238, 249, 239, 233, 240, 232, 195, 254, 229, 195, 239, 248, 247
                }), Integer.valueOf(1));
                // localFields and adDownloadInfo2 are final so this callback can read them later.
                BackgroundDelayScheduler.getInstance().checkWithDefaultDelay(new DownloadCallback() {
                    @Override
                    public void onResult(boolean optionFlag) {
                        // The name is chosen first and sent next, so the event always goes out
                        // before any dialog.
                        String strTmep = optionFlag
                                ? decrypt_string.decrypt(new int[]{
                                29967, 107, 106, 106, 127, 99, 102, 97, 100, 80, 124, 122, 108, 108, 106, 124, 124
                        })
                                : decrypt_string.decrypt(new int[]{
                                48618, 142, 143, 143, 154, 134, 131, 132, 129, 181, 140, 139, 131, 134, 143, 142
                        });
                        DownloadEventSender.getInstance().sendEventWithObject(strTmep, localFields, adDownloadInfo2);
                        // As on the download side, only a true result opens the dialog, with mode
                        // 0.
                        if (optionFlag) {
                            DownloadGlobals.getDialogHandler().showDialog(
                                    DownloadGlobals.getContext(),
                                    adDownloadInfo2.getDownloadModel(),
                                    adDownloadInfo2.getDownloadController(),
                                    adDownloadInfo2.getDownloadEventConfig(),
                                    adDownloadInfo2.getPackageName(),
                                    0);
                        }
                    }
                });
            } else {
                // Called at once, with no delay and no dialog.
                DownloadGlobals.getEventInterceptor().intercept(
                        DownloadGlobals.getContext(),
                        adDownloadInfo2.getDownloadModel(),
                        adDownloadInfo2.getDownloadController(),
                        adDownloadInfo2.getDownloadEventConfig(),
                        adDownloadInfo2.getPackageName(),
                        realityEventName);
            }
        }
    }

    /**
     * Sends one failure event carrying the event name, the result's code and the funnel type, and
     * never routes to a dialog or the interceptor.
     */
    public static void logDownloadStatus(String realityEventName, ActionResult result, JSONObject localFields, AdDownloadModel2 downloadableModel) {
        AdEventUtils.safePut(localFields, decrypt_string.decrypt(new int[]{
                28880, 177, 160, 160, 188, 185, 190, 187, 143, 163, 191, 165, 162, 179, 181
        }), realityEventName);
        // The code comes from the ActionResult, so a failed jump's reason is what gets reported.
        Integer errorCode = result.getCode();
        AdEventUtils.safePut(localFields, decrypt_string.decrypt(new int[]{
                4786, 215, 192, 192, 221, 192, 237, 209, 221, 214, 215
        }), errorCode);
        Integer funnelType = downloadableModel.getFunnelType();
        AdEventUtils.safePut(localFields, decrypt_string.decrypt(new int[]{
                47628, 104, 99, 123, 98, 96, 99, 109, 104, 83, 127, 111, 105, 98, 105
        }), funnelType);
        DownloadEventSender.getInstance().sendEventWithObject(decrypt_string.decrypt(new int[]{
                23610, 94, 95, 95, 74, 86, 83, 84, 81, 101, 91, 74, 74, 101, 85, 74, 95, 84, 101, 92, 91, 83, 86
        }), localFields, downloadableModel);
    }

    /**
     * Same shape as logDownloadStatus, with install-side keys and event name; used for type 2
     * results before a fallback is tried.
     */
    public static void logInstallStatus(String realityEventName, ActionResult result, JSONObject localFields, AdDownloadModel2 downloadableModel) {
        AdEventUtils.safePut(localFields, decrypt_string.decrypt(new int[]{
                7394, 131, 146, 146, 142, 139, 140, 137, 189, 145, 141, 151, 144, 129, 135
        }), realityEventName);
        Integer errorCode = result.getCode();
        AdEventUtils.safePut(localFields, decrypt_string.decrypt(new int[]{
                41093, 224, 247, 247, 234, 247, 218, 230, 234, 225, 224
        }), errorCode);
        Integer funnelType = downloadableModel.getFunnelType();
        AdEventUtils.safePut(localFields, decrypt_string.decrypt(new int[]{
                38433, 69, 78, 86, 79, 77, 78, 64, 69, 126, 82, 66, 68, 79, 68
        }), funnelType);
        DownloadEventSender.getInstance().sendEventWithObject(decrypt_string.decrypt(new int[]{
                45016, 188, 189, 189, 168, 180, 177, 182, 179, 135, 173, 170, 180, 135, 183, 168, 189, 182, 135, 190, 185, 177, 180
        }), localFields, downloadableModel);
    }

    /**
     * Returns true for types 5 and 7, the only cases that send the click event; type 6 is reported
     * as a failure and returns false.
     */
    public static boolean handleDownloadEvent(DownloadClickParams downloadClickParams, int type) {
        boolean logTag = false;

        JSONObject localFields = new JSONObject();
        // Stored under putFieldParams1, and that key is written again in case 6.
        Integer funnelType = downloadClickParams.getFunnelType();
        String putFieldParams1 = decrypt_string.decrypt(new int[]{
                32121, 29, 22, 14, 23, 21, 22, 24, 29, 38, 10, 26, 28, 23, 28
        });
        AdEventUtils.safePut(localFields, putFieldParams1, funnelType);
        DownloadEventSender.getInstance().sendEventWithObject(decrypt_string.decrypt(new int[]{
                24938, 7, 11, 24, 1, 15, 30, 53, 9, 6, 3, 9, 1, 53, 5, 26, 15, 4
        }), localFields, downloadClickParams);

        // Opens by the model's package name; its URL is joined into logName below.
        ActionResult actionResult = AdJumpHelper.openAdUrl(DownloadGlobals.getContext(), downloadClickParams, downloadClickParams.model.getPackageName());
        // logName is the result URL joined with a decoded suffix, and it is what
        // saveDownloadRecord gets as its downloadUrl argument.
        String logName = AdEventUtils.join(new String[]{actionResult.getUrl(), decrypt_string.decrypt(new int[]{
                56756, 219, 196, 209, 218, 235, 217, 213, 198, 223, 209, 192
        })});

        switch (actionResult.getType()) {
            // There is no break, so a type 5 result also runs case 7: the record is saved, then
            // the click event with the caller's type is sent and logTag becomes true.
            case 5:
                saveDownloadRecord(logName, localFields, downloadClickParams, true);
            case 7:
                DownloadEventSender.getInstance().sendClickEvent(downloadClickParams.downloadId, type);
                logTag = true;
                break;
            // Puts the error code, then writes the funnel type again under the same key before
            // sending the failure event.
            case 6:
                Integer resultCode = actionResult.getCode();
                AdEventUtils.safePut(localFields, decrypt_string.decrypt(new int[]{
                        8157, 184, 175, 175, 178, 175, 130, 190, 178, 185, 184
                }), resultCode);
                AdEventUtils.safePut(localFields, putFieldParams1, downloadClickParams.getFunnelType());
                DownloadEventSender.getInstance().sendEventWithObject(decrypt_string.decrypt(new int[]{
                        59525, 232, 228, 247, 238, 224, 241, 218, 234, 245, 224, 235, 218, 227, 228, 236, 233, 224, 225
                }), localFields, downloadClickParams);
                break;
            default:
                break;
        }

        // False for type 6 and for any type not handled.
        return logTag;
    }

    /**
     * Records fields, sends an optional event, routes through the delayed check or the
     * interceptor, then stores a model in DownloadModelCache and starts the download. Any
     * exception is logged under logName and swallowed, and steps already done are not undone.
     */
    public static void saveDownloadRecord(String downloadUrl, JSONObject localFields, DownloadClickParams downloadClickParams, boolean wifiOnly) {
        final String logName = decrypt_string.decrypt(new int[]{
                17024, 239, 238, 205, 225, 242, 235, 229, 244, 211, 245, 227, 227, 229, 243, 243
        });
        try {
            // A null argument is replaced here, which is why the callback below needs a final copy
            // of localFields.
            if (localFields == null) {
                localFields = new JSONObject();
            }
            String putFieldParams1 = decrypt_string.decrypt(new int[]{
                    38309, 196, 213, 213, 201, 204, 203, 206, 250, 214, 202, 208, 215, 198, 192
            });
            AdEventUtils.safePut(localFields, putFieldParams1, downloadUrl);
            String putFieldParams2 = decrypt_string.decrypt(new int[]{
                    37400, 124, 119, 111, 118, 116, 119, 121, 124, 71, 107, 123, 125, 118, 125
            });
            // getFunnelType is boxed with Integer.valueOf before safePut.
            AdEventUtils.safePut(localFields, putFieldParams2, Integer.valueOf(downloadClickParams.getFunnelType()));

            // logDownloadEvent passes its isOpenLinkSuccess here, and its own type 5 path passes
            // false, so this event is skipped on that route.
            if (wifiOnly) {
                DownloadEventSender.getInstance().sendEventWithObject(decrypt_string.decrypt(new int[]{
                        17214, 83, 95, 76, 85, 91, 74, 97, 81, 78, 91, 80, 97, 77, 75, 93, 93, 91, 77, 77
                }), localFields, downloadClickParams);
            }
            // bit 3 of the setting routes the command through the delayed check
            if ((DownloadGlobals.getExtraJson().optInt(decrypt_string.decrypt(new int[]{
                    27143, 100, 111, 98, 100, 108, 88, 102, 119, 119, 107, 110, 105, 108, 88, 106, 104, 99, 98
            }))
                    & 4) != 0) {
                // localFields may have been reassigned above, so it cannot be captured by the
                // anonymous callback; this final copy can.
                final JSONObject extraJsonObject = localFields;
                BackgroundDelayScheduler.getInstance().checkWithConfiguredDelay(new DownloadCallback() {
                    @Override
                    public void onResult(boolean optionFlag) {
                        // The scheme jump and its logging happen only on a false result, before
                        // the result event is sent.
                        if (!optionFlag) {
                            // downloadUrl equal to this decoded constant skips the scheme jump but
                            // still sends the false-result event.
                            if (!decrypt_string.decrypt(new int[]{
                                    59439, 64, 95, 74, 65, 112, 66, 78, 93, 68, 74, 91
                            }).equals(downloadUrl)) {
                                // The Uri is a decoded prefix followed directly by the package
                                // name, with no encoding of the name.
                                Uri urlUri = Uri.parse(decrypt_string.decrypt(new int[]{
                                        52534, 91, 87, 68, 93, 83, 66, 12, 25, 25, 82, 83, 66, 87, 95, 90, 69, 9, 95, 82, 11
                                }) + downloadClickParams.getPackageName());

                                ActionResult result = AdJumpHelper.openSchemeUri(DownloadGlobals.getContext(), urlUri);

                                // logDownloadEvent can call saveDownloadRecord again for a type 5
                                // result, passing false so the first event is skipped on that
                                // call.
                                logDownloadEvent(result, downloadClickParams, false);
                            }
                        }
                        // Picked by optionFlag and sent with the final copy, so it carries the
                        // fields put above.
                        String eventTag = optionFlag
                                ? decrypt_string.decrypt(new int[]{
                                25738, 231, 235, 248, 225, 239, 254, 213, 238, 239, 230, 235, 243, 213, 249, 255, 233, 233, 239, 249, 249
                        })
                                : decrypt_string.decrypt(new int[]{
                                44132, 9, 5, 22, 15, 1, 16, 59, 0, 1, 8, 5, 29, 59, 2, 5, 13, 8, 1, 0
                        });
                        DownloadEventSender.getInstance().sendEventWithObject(eventTag, extraJsonObject, downloadClickParams);
                        // Mode 2 is passed here, while the apply* callbacks pass 0.
                        if (optionFlag) {
                            DownloadGlobals.getDialogHandler().showDialog(DownloadGlobals.getContext(),
                                    downloadClickParams.model, downloadClickParams.controller, downloadClickParams.eventConfig,
                                    downloadClickParams.model.getPackageName(), 2);
                        }
                    }
                });
            } else {
                // Without the delayed check the interceptor is called at once and the flow goes on
                // to the cache steps below.
                DownloadGlobals.getEventInterceptor().intercept(
                        DownloadGlobals.getContext(),
                        downloadClickParams.model,
                        downloadClickParams.controller,
                        downloadClickParams.eventConfig,
                        downloadClickParams.model.getPackageName(),
                        downloadUrl);
            }
            // Reuses an existing cached model for this package when there is one, so the status
            // fields below overwrite that entry's values.
            AdDownloadInfo adDownloadInfo = DownloadModelCache.getInstance().findByPackageName(downloadClickParams.model.getPackageName());
            if (adDownloadInfo != null) {
                DownloadLogger.getInstance().logDebug(TAG, logName, decrypt_string.decrypt(new int[]{
                        30417, 74647, 75846, 74219, 69822, 253, 68034, 77193, 80124, 76579, 70104, 159, 176, 165, 184, 167, 180, 149, 190, 166, 191, 189, 190, 176, 181, 156, 190, 181, 180, 189, 130401, 76164, 253, 129290, 130717, 77788, 66553
                }));
            } else {
                DownloadLogger.getInstance().logDebug(TAG, logName, decrypt_string.decrypt(new int[]{
                        44149, 129331, 127714, 129871, 117274, 89, 119654, 128813, 123480, 114900, 117628, 121485, 127713, 121585, 59, 20, 1, 28, 3, 16, 49, 26, 2, 27, 25, 26, 20, 17, 56, 26, 17, 16, 25, 89, 80757, 75252, 117189, 127631
                }));
                // Built from the click params' model, event config and controller only when the
                // cache has no entry for the package.
                adDownloadInfo = new AdDownloadInfo(downloadClickParams.model, downloadClickParams.eventConfig, downloadClickParams.controller);
            }
            // These four values are set on every path, whether the model was found or new, before
            // it is stored.
            adDownloadInfo.setStatus(2);
            adDownloadInfo.setCreateTime(System.currentTimeMillis());
            adDownloadInfo.setErrorCode(4);
            adDownloadInfo.setInstallStatus(2);
            // The model is stored before handleDownload, so the download handler can find it in
            // the cache.
            DownloadModelCache.getInstance().addAdModel(adDownloadInfo);
            DownloadLogger.getInstance().logDebug(TAG, logName, decrypt_string.decrypt(new int[]{
                    55950, 111182, 112581, 100542, 87933, 102344, 99353, 112798, 100369, 103429, 103544, 162, 101192, 99209, 99726, 99141, 111182, 112581, 98567, 86603, 86722, 103604
            }));
            // Runs in the same try block, so its exceptions are logged below and not thrown to the
            // caller.
            AdDownloadHandler.getInstance().handleDownload(downloadClickParams, adDownloadInfo);
        } catch (Exception ex) {
            // logName is the method's fixed decoded label, so all failures here are logged under
            // one tag.
            ExceptionLogger.getInstance().logError(ex, logName);
        }
    }

    /**
     * Turns a scheme-jump result into a saved record for type 5 or a failure event for type 6; any
     * other type does nothing beyond building fields.
     */
    public static void logDownloadEvent(final ActionResult actionResult, final DownloadClickParams downloadClickParams, final boolean isOpenLinkSuccess) {
        String logName = AdEventUtils.join(new String[]{actionResult.getUrl(), decrypt_string.decrypt(new int[]{
                25693, 50, 45, 56, 51, 2, 48, 60, 47, 54, 56, 41
        })});
        JSONObject localFields = new JSONObject();
        String putFieldParams1 = decrypt_string.decrypt(new int[]{
                64536, 108, 108, 124, 119, 111, 118, 116, 119, 121, 124, 125, 106, 71, 108, 97, 104, 125
        });
        // This decoded value is put first, so it is in localFields on both the type 5 and type 6
        // paths.
        AdEventUtils.safePut(localFields, putFieldParams1, decrypt_string.decrypt(new int[]{
                35411, 49, 50, 48, 56, 38, 35
        }));
        // Only types 5 and 6 lead to any action.
        switch (actionResult.getType()) {
            // logName, the result URL joined with a suffix, becomes saveDownloadRecord's
            // downloadUrl, and isOpenLinkSuccess becomes its wifiOnly flag.
            case 5:
                saveDownloadRecord(logName, localFields, downloadClickParams, isOpenLinkSuccess);
                break;
            // Sends the error code and funnel type under the decoded failure event.
            case 6:
                Integer errorCode = actionResult.getCode();
                String putFieldParams2 = decrypt_string.decrypt(new int[]{
                        22242, 135, 144, 144, 141, 144, 189, 129, 141, 134, 135}
                );
                AdEventUtils.safePut(localFields, putFieldParams2, errorCode);
                Integer funnelType = downloadClickParams.getFunnelType();
                AdEventUtils.safePut(localFields, decrypt_string.decrypt(new int[]{
                        42966, 178, 185, 161, 184, 186, 185, 183, 178, 137, 165, 181, 179, 184, 179}), funnelType);
                DownloadEventSender.getInstance().sendEventWithObject(decrypt_string.decrypt(new int[]{
                        40212, 121, 117, 102, 127, 113, 96, 75, 123, 100, 113, 122, 75, 114, 117, 125, 120, 113, 112
                }), localFields, downloadClickParams);
                break;
            default:
                break;
        }

    }

    /**
     * True when the cache holds no model for this id; handleDeepLinkClick uses it to decide
     * whether the funnel click event may be sent.
     */
    public static boolean isDownloadAbsent(long downloadId) {
        return DownloadModelCache.getInstance().getModel(downloadId) == null;
    }

}
