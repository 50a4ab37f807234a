/*
 * Builds analytics events for downloads and ad clicks and hands them to the global event sender.
 * Each public method first resolves a model, either a DownloadClickParams bundle by id from
 * DownloadModelCache or an AdDownloadInfo found by findByDownloadInfo, and then fills a JSONObject
 * of extra fields. Every event path ends in sendEventInternal, which merges buildEventJson's
 * common fields with the caller's fields into a DownloadModel2. sendDownloadModel then sends it at
 * once or later, depending on the bundle's clickable flag. The class keeps no fields; the shared
 * state it reads and updates lives in the model cache and in the AdDownloadInfo objects it mutates
 * and saves.
 */
package com.ss.android.downloadlib.db;

import com.ss.android.download.api.util.JsonUtils;
import android.os.Build;

import com.common.decrypt_string;
import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadEventConfig;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.download.api.model.DownloadModel2;
import com.ss.android.downloadad.api.download.AdDownloadModel;
import com.ss.android.downloadad.api.model.AdDownloadInfo;
import com.ss.android.downloadad.api.model.AdDownloadModel2;
import com.ss.android.downloadlib.DownloadController2;
import com.ss.android.downloadlib.addownload.DownloadGlobals;
import com.ss.android.downloadlib.addownload.matching.DownloadAdStore;
import com.ss.android.downloadlib.addownload.matching.DownloadClickParams;
import com.ss.android.downloadlib.addownload.matching.DownloadModelCache;
import com.ss.android.downloadlib.jump.AdEventUtils;
import com.ss.android.downloadlib.jump.DownloadJsonFiller;
import com.ss.android.downloadlib.logging.ExceptionLogger;
import com.ss.android.socialbase.appdownloader.envcheck.RomUtils;
import com.ss.android.socialbase.appdownloader.notification.PermissionHelper;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.util.DownloadUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A single instance is reached through getInstance. It holds no per-call state, so the methods
 * depend only on their arguments and on the caches they consult.
 */
public class DownloadEventSender {

    /**
     * Private so that the holder's instance is the only one.
     */
    private DownloadEventSender() {
    }

    public static DownloadEventSender getInstance() {
        return DownloadEventSender.SingletonHolder.INSTANCE;
    }

    /**
     * The JVM initializes this nested class on the first getInstance call, so the instance is
     * created lazily and only once.
     */
    public static class SingletonHolder {
        private static DownloadEventSender INSTANCE = new DownloadEventSender();
    }

    /**
     * clickSection 1 picks the item tag as the event name, and any other value picks the button
     * tag. The call does nothing when the bundle is invalid or when the event config disables
     * click events.
     */
    public void sendClickEvent(long id, int clickSection) {
        DownloadClickParams bundle = DownloadModelCache.getInstance().getDownloadBundle(id);
        // The bundle is used without a null check; a bundle that cannot be used is reported
        // through isInvalid, which logs a warning and sends nothing.
        if (bundle.isInvalid()) {
            ExceptionLogger.getInstance().logWarning(decrypt_string.decrypt(new int[]{34679, 4, 18, 25, 19, 52, 27,
                    30, 20, 28, 50, 1, 18, 25, 3, 87, 58, 24, 19, 18, 27, 53, 24, 15, 87, 25, 24, 3, 33, 22, 27, 30,
                    19}));
            return;
        }
        if (!bundle.eventConfig.isEnableClickEvent()) {
            return;
        }
        // Example: clickSection 1 gives getClickItemTag(), while 2 or 0 gives getClickButtonTag().
        // The raw section value is also stored in the extras below.
        boolean isClickSection = clickSection == 1;
        String tag = isClickSection ? bundle.eventConfig.getClickItemTag() : bundle.eventConfig.getClickButtonTag();
        String defaultLabel = decrypt_string.decrypt(new int[]{57345, 98, 109, 104, 98, 106});
        // The configured click label is joined with a fallback string, and the result becomes the
        // event label. It is compared with the fallback again after sending.
        String valueAndMask = AdEventUtils.join(new String[]{bundle.eventConfig.getClickLabel(),
                defaultLabel});
        JSONObject extraObj = new JSONObject();
        try {
            extraObj.putOpt(decrypt_string.decrypt(new int[]{30881, 197, 206, 214, 207, 205, 206, 192, 197, 254, 194,
                    205, 200, 194, 202, 254, 213, 216, 209, 196}), clickSection);
            // Flags use 1 for true and 2 for false, the same encoding used throughout this class.
            extraObj.putOpt(decrypt_string.decrypt(new int[]{57860, 116, 97, 118, 105, 109, 119, 119, 109, 107, 106,
                    91, 106, 107, 112, 109, 98, 109, 103, 101, 112, 109, 107, 106}),
                    PermissionHelper.hasPermission() ? 1 : 2);
            extraObj.putOpt(decrypt_string.decrypt(new int[]{22809, 119, 124, 109, 110, 118, 107, 114, 70, 120, 111,
                    120, 112, 117, 120, 123, 117, 124}),
                    DownloadUtils.isWifi(DownloadGlobals.getContext()) ? 1 : 2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendNamedEventWithExtra(tag, valueAndMask, extraObj, bundle);
        // The log extra is saved only when the joined label equals the fallback string, and only
        // when the bundle carries a model.
        if (defaultLabel.equals(valueAndMask)) {
            if (bundle.model != null) {
                DownloadStorage.getInstance().saveRecord(id, bundle.model.getLogExtra());
            }
        }
    }

    /**
     * Passes null info, so the fillers in cases 2–4 receive null and case 5 skips its info-derived
     * fields.
     */
    public void sendDownloadActionEventById(long downloadId, int eventType) {
        sendDownloadActionEvent(downloadId, eventType, null);
    }

    /**
     * eventType 1 to 5 each pick a configured label plus its own fallback and, except type 1, add
     * info-derived fields. Any other type leaves label null, so sendEventInternal falls back to
     * the bundle's version name. The event is sent with loadId 0 and retryCount 1.
     */
    public void sendDownloadActionEvent(long downloadId, int eventType, DownloadInfo info) {

        DownloadClickParams bundle = DownloadModelCache.getInstance().getDownloadBundle(downloadId);
        // Invalid bundles stop here with a warning, before any JSON is built.
        if (bundle.isInvalid()) {
            ExceptionLogger.getInstance().logWarning(decrypt_string.decrypt(new int[]{6191, 92, 74, 65, 75, 106, 89,
                    74, 65, 91, 15, 98, 64, 75, 74, 67, 109, 64, 87, 15, 65, 64, 91, 121, 78, 67, 70, 75}));
            return;
        }
        String label = null;
        JSONObject json = new JSONObject();
        // The model type is written into every action event, and buildEventJson adds it again
        // under its own key.
        Integer modelType = bundle.getModelType();
        AdEventUtils.safePut(json, decrypt_string.decrypt(new int[]{13415, 3, 8, 16, 9, 11, 8, 6, 3, 56, 20, 4, 2,
                9, 2}), modelType);
        switch (eventType) {
            case 1:
                label = AdEventUtils.join(new String[]{bundle.eventConfig.getStorageDenyLabel(),
                        decrypt_string.decrypt(new int[]{26127, 124, 123, 96, 125, 110, 104, 106, 80, 107, 106, 97,
                                118})});
                break;
            case 2:
                label = AdEventUtils.join(new String[]{bundle.eventConfig.getClickStartLabel(),
                        decrypt_string.decrypt(new int[]{38154, 105, 102, 99, 105, 97, 85, 121, 126, 107, 120, 126})});
                DownloadJsonFiller.putAdDownloadInfo(info, json);
                break;
            case 3:
                label = AdEventUtils.join(new String[]{bundle.eventConfig.getClickPauseLabel(),
                        decrypt_string.decrypt(new int[]{61948, 159, 144, 149, 159, 151, 163, 140, 157, 137, 143,
                                153})});
                DownloadJsonFiller.putPauseInfo(info, json);
                break;
            case 4:
                label = AdEventUtils.join(new String[]{bundle.eventConfig.getClickContinueLabel(),
                        decrypt_string.decrypt(new int[]{60047, 236, 227, 230, 236, 228, 208, 236, 224, 225, 251, 230,
                                225, 250, 234})});
                DownloadJsonFiller.fillDownloadInfo1(info, json);
                break;
            case 5:
                // Install events guard against null info and swallow any Throwable from the
                // fillers, so the install event is still sent, possibly without those fields.
                if (info != null) {
                    try {
                        DownloadJsonFiller.putInstalledPackageVersions(json, info.getId());
                        DownloadController2.fillDownloadInfo(json, info);
                    } catch (Throwable throwable) {
                    }
                }
                label = AdEventUtils.join(new String[]{bundle.eventConfig.getClickInstallLabel(),
                        decrypt_string.decrypt(new int[]{5354, 137, 134, 131, 137, 129, 181, 131, 132, 153, 158, 139,
                                134, 134})});
                break;
            default:
                break;
        }
        // loadId 0 means the bundle's own extra value is used. retryCount 1 is above zero, so it
        // is kept rather than replaced by the default 2.
        sendEventInternal(null, label, json, 0L, 1, bundle);
    }

    /**
     * extraValue replaces the bundle's extra value only when it is above zero; 0 or a negative
     * value falls back to bundle.getExtraValue(). retryCount 0 becomes 2 in sendEventInternal.
     */
    public void sendLabelEventWithValue(String label, int extraValue, DownloadClickParams bundle) {
        sendEventInternal(null, label, null, extraValue, 0, bundle);
    }

    public void sendQuickAppEvent(long downloadId, boolean isSuccess, int type) {
        DownloadClickParams bundle = DownloadModelCache.getInstance().getDownloadBundle(downloadId);
        if (bundle.isInvalid()) {
            ExceptionLogger.getInstance().logWarning(decrypt_string.decrypt(new int[]{38291, 224, 246, 253, 247, 194,
                    230, 250, 240, 248, 210, 227, 227, 214, 229, 246, 253, 231, 179, 222, 252, 247, 246, 255, 209,
                    252, 235, 179, 253, 252, 231, 197, 242, 255, 250, 247}));
            return;
        }
        // Nothing is sent for bundles whose model has no quick-app model.
        if (bundle.model.getQuickAppModel() == null) {
            return;
        }
        // This changes the cached model itself, so the funnel type 3 stays on it after this call.
        if (bundle.model instanceof AdDownloadModel) {
            ((AdDownloadModel) bundle.model).setFunnelType(3);
        }

        JSONObject extra = new JSONObject();
        try {
            extra.putOpt(decrypt_string.decrypt(new int[]{56651, 47, 36, 60, 37, 39, 36, 42, 47, 20, 40, 39, 34, 40,
                    32, 20, 63, 50, 59, 46}), type);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // isSuccess chooses between two label strings. The event name stays null, because
        // sendEventWithObject passes its name on as the label.
        sendEventWithObject(isSuccess
                ? decrypt_string.decrypt(new int[]{5725, 57, 56, 56, 45, 49, 52, 51, 54, 2, 44, 40, 52, 62, 54, 60, 45,
                        45, 2, 46, 40, 62, 62, 56, 46, 46})
                : decrypt_string.decrypt(new int[]{42861, 9, 8, 8, 29, 1, 4, 3, 6, 50, 28, 24, 4, 14, 6, 12, 29, 29,
                        50, 11, 12, 4, 1, 8, 9}), extra, bundle);
    }

    /**
     * 发送下载错误通知
     */
    public void sendErrorEvent(long downloadId, BaseException error) {
        // No isInvalid check is made here; an invalid bundle is rejected later in
        // sendEventInternal with a warning.
        DownloadClickParams bundle = DownloadModelCache.getInstance().getDownloadBundle(downloadId);
        JSONObject extra = new JSONObject();
        try {
            extra.putOpt(decrypt_string.decrypt(new int[]{45155, 7, 12, 20, 13, 15, 12, 2, 7, 60, 23, 10, 14, 6}), 0);
            // With a null error, only the first field, with value 0, is sent.
            if (error != null) {
                extra.putOpt(decrypt_string.decrypt(new int[]{64101, 3, 4, 12, 9, 58, 22, 17, 4, 17, 16, 22}),
                        error.getErrorCode());
                extra.putOpt(decrypt_string.decrypt(new int[]{28361, 175, 168, 160, 165, 150, 164, 186, 174}),
                        error.getErrorMessage());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendEventWithObject(decrypt_string.decrypt(new int[]{62624, 196, 207, 215, 206, 204, 207, 193, 196, 255, 198,
                193, 201, 204, 197, 196}), extra, bundle);
    }

    /**
     * The event name is null and the given string becomes the label.
     */
    public void sendLabelModelEvent(String event, AdDownloadModel2 model) {
        sendNamedEvent(null, event, model);
    }

    /**
     * 发送下载失败事件
     */
    public void sendDownloadFailEvent(DownloadInfo info, BaseException error) {
        // Returns without sending when info is null, when no AdDownloadInfo matches, or when the
        // model's started flag is set.
        if (info == null) {
            return;
        }
        AdDownloadInfo model = DownloadModelCache.getInstance().findByDownloadInfo(info);
        if (model == null) {
            ExceptionLogger.getInstance().logWarning(decrypt_string.decrypt(new int[]{30064, 3, 21, 30, 20, 52, 31, 7,
                    30, 28, 31, 17, 20, 54, 17, 25, 28, 21, 20, 53, 6, 21, 30, 4, 80, 30, 17, 4, 25, 6, 21, 61, 31, 20,
                    21, 28, 80, 30, 5, 28, 28}));
            return;
        }
        if (model.started.get()) {
            return;
        }
        JSONObject extra = new JSONObject();
        try {
            DownloadJsonFiller.fillDownloadInfo1(info, extra);
            DownloadController2.fillDownloadInfo(extra, info);
            if (error != null) {
                extra.putOpt(decrypt_string.decrypt(new int[]{14382, 72, 79, 71, 66, 113, 93, 90, 79, 90, 91, 93}),
                        error.getErrorCode());
                extra.putOpt(decrypt_string.decrypt(new int[]{14711, 17, 22, 30, 27, 40, 26, 4, 16}),
                        error.getErrorMessage());
                // The error's code and message are stored on the model through these setters.
                // sendDownloadStatusEvent later reads them back through getOpenCount and
                // getCategory.
                model.setOpenCount(error.getErrorCode());
                model.setCategory(error.getErrorMessage());
            }
            // The count is incremented before it is written, so the reported value already
            // includes this failure.
            model.incrementRetryCount();
            extra.put(decrypt_string.decrypt(new int[]{50501, 33, 42, 50, 43, 41, 42, 36, 33, 26, 35, 36, 44, 41, 32,
                    33, 26, 49, 44, 40, 32, 54}), model.getRetryCount());
            // The ratio is written only when the total is known. For example, 25 of 100 bytes
            // gives 0.25; a zero total would produce a non-finite double, which JSONObject.put
            // rejects.
            if (info.getTotalBytes() > 0) {
                extra.put(decrypt_string.decrypt(new int[]{18837, 241, 250, 226, 251, 249, 250, 244, 241, 202, 229,
                        240, 231, 246, 240, 251, 225}),
                        (double) info.getCurBytes() / info.getTotalBytes());
            }
            extra.put(decrypt_string.decrypt(new int[]{53209, 177, 184, 170, 134, 170, 188, 183, 189, 134, 189, 182,
                    174, 183, 181, 182, 184, 189, 134, 191, 184, 176, 181, 188, 189, 134, 191, 176, 183, 184, 181, 181,
                    160}),
                    model.paused.get() ? 1 : 2);
            DownloadJsonFiller.fillAdModelFlags1(model, extra);
            // The inverted test gives the same encoding as elsewhere: enabled maps to 1 and
            // disabled to 2.
            extra.put(decrypt_string.decrypt(new int[]{32671, 246, 236, 192, 234, 239, 251, 254, 235, 250, 192, 251,
                    240, 232, 241, 243, 240, 254, 251}), !model.isEnableAutoClose() ? 2 : 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The app name is used as the event name, with a fixed string as the label.
        sendNamedEventWithExtra(model.getAppName(), decrypt_string.decrypt(new int[]{54723, 167, 172, 180, 173, 175,
                172, 162, 167, 156, 165, 162, 170, 175, 166, 167}),
                extra, model);
        // The model is saved after sending, so the updated retry count and error fields persist.
        DownloadAdStore.getInstance().save(model);
    }

    /**
     * The app name from info becomes the event name, and the caller's object is used unchanged as
     * the extras.
     */
    public void sendAdEvent(JSONObject object, AdDownloadInfo info) {
        sendNamedEventWithExtra(info.getAppName(), decrypt_string.decrypt(new int[]{2659, 10, 13, 16, 23, 2, 15, 15,
                60, 5, 10, 13, 10, 16, 11}), object, info);
    }

    /**
     * The cached AdDownloadInfo is used when there is one; otherwise the call falls back to the
     * id's bundle. An invalid bundle is then rejected inside sendEventInternal.
     */
    public void sendEventForId(String label, long downloadId) {
        AdDownloadInfo info = DownloadModelCache.getInstance().getAdModel(downloadId);
        if (info != null) {
            sendLabelModelEvent(label, info);
        } else {
            sendLabelModelEvent(label, DownloadModelCache.getInstance().getDownloadBundle(downloadId));
        }
    }

    public void sendEventForModel(String eventName, AdDownloadModel2 model) {
        sendEventWithExtra(eventName, (JSONObject) null, model);
    }

    /**
     * Unlike sendEventForId, this method checks the fallback bundle itself and logs its own
     * warning instead of calling on.
     */
    public void sendEventWithExtraById(String eventName, JSONObject params, long downloadId) {
        AdDownloadInfo info = DownloadModelCache.getInstance().getAdModel(downloadId);
        if (info != null) {
            sendEventWithExtra(eventName, params, info);
        } else {
            DownloadClickParams bundle = DownloadModelCache.getInstance().getDownloadBundle(downloadId);
            if (bundle.isInvalid()) {
                ExceptionLogger.getInstance().logWarning(decrypt_string.decrypt(new int[]{56531, 160, 182, 189, 183,
                        134, 189, 186, 167, 170, 150, 165, 182, 189, 167, 243, 158, 188, 183, 182, 191, 145, 188, 171,
                        243, 189, 188, 167, 133, 178, 191, 186, 183}));
            } else {
                sendEventWithExtra(eventName, params, bundle);
            }
        }
    }

    /**
     * Uses the same guards as sendDownloadFailEvent, except that a missing model returns silently.
     * It reports the error code, message and retry count stored by the failure path without
     * changing them.
     */
    public void sendDownloadStatusEvent(DownloadInfo info, BaseException error) {
        if (info == null) {
            return;
        }
        AdDownloadInfo model = DownloadModelCache.getInstance().findByDownloadInfo(info);
        if (model == null) {
            return;
        }
        if (model.started.get()) {
            return;
        }
        JSONObject extra = new JSONObject();
        try {
            DownloadController2.fillDownloadInfo(extra, info);
            // These getters return the error code and message that sendDownloadFailEvent stored
            // through setOpenCount and setCategory.
            extra.putOpt(decrypt_string.decrypt(new int[]{20740, 98, 101, 109, 104, 91, 119, 112, 101, 112, 113,
                    119}), model.getOpenCount());
            extra.putOpt(decrypt_string.decrypt(new int[]{63270, 64, 71, 79, 74, 121, 75, 85, 65}),
                    model.getCategory());
            extra.put(decrypt_string.decrypt(new int[]{53945, 221, 214, 206, 215, 213, 214, 216, 221, 230, 223, 216,
                    208, 213, 220, 221, 230, 205, 208, 212, 220, 202}), model.getRetryCount());
            if (info.getTotalBytes() > 0) {
                extra.put(decrypt_string.decrypt(new int[]{45193, 237, 230, 254, 231, 229, 230, 232, 237, 214, 249,
                        236, 251, 234, 236, 231, 253}),
                        (double) info.getCurBytes() / info.getTotalBytes());
            }
            extra.put(decrypt_string.decrypt(new int[]{2816, 100, 111, 119, 110, 108, 111, 97, 100, 95, 115, 116, 97,
                    116, 117, 115}), info.getRealStatus());

            // One timestamp is taken so that both durations below are measured from the same
            // instant.
            long curTime = System.currentTimeMillis();

            // Times of zero or less count as unset and are skipped. Example: a create time of 1000
            // and a current time of 6000 give 5000 ms.
            if (model.getCreateTime() > 0) {
                extra.put(decrypt_string.decrypt(new int[]{37831, 179, 174, 170, 162, 152, 161, 181, 168, 170, 152,
                        180, 179, 166, 181, 179, 152, 163, 168, 176, 169, 171, 168, 166, 163}),
                        curTime - model.getCreateTime());
            }

            // The record time is set by sendDownloadInfoEvent.
            if (model.getRecordTime() > 0) {
                extra.put(decrypt_string.decrypt(new int[]{24215, 227, 254, 250, 242, 200, 241, 229, 248, 250, 200,
                        243, 248, 224, 249, 251, 248, 246, 243, 200, 229, 242, 228, 226, 250, 242}),
                        curTime - model.getRecordTime());
            }

            extra.put(decrypt_string.decrypt(new int[]{29040, 25, 3, 47, 5, 0, 20, 17, 4, 21, 47, 20, 31, 7, 30, 28,
                    31, 17, 20}), model.isEnableAutoClose() ? 1 : 2);
            extra.put(decrypt_string.decrypt(new int[]{23313, 114, 112, 127, 78, 98, 121, 126, 102, 78, 127, 126, 101,
                    120, 119, 120, 114, 112, 101, 120, 126, 127}),
                    PermissionHelper.hasPermission() ? 1 : 2);
            extra.put(decrypt_string.decrypt(new int[]{2301, 149, 156, 142, 162, 142, 152, 147, 153, 162, 153, 146,
                    138, 147, 145, 146, 156, 153, 162, 155, 156, 148, 145, 152, 153, 162, 155, 148, 147, 156, 145, 145,
                    132}),
                    model.paused.get() ? 1 : 2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendNamedEventWithExtra(model.getAppName(), decrypt_string.decrypt(new int[]{37850, 190, 181, 173, 180, 182,
                181, 187, 190, 133, 185, 187, 180, 185, 191, 182}),
                extra, model);
    }

    /**
     * The parts are wrapped in a new bundle keyed by the model's id. No cache lookup is made.
     */
    public void sendModelEvent(String label, DownloadModel model, DownloadEventConfig config, DownloadController controller) {
        sendLabelModelEvent(label, new DownloadClickParams(model.getId(), model, config, controller));
    }

    public void sendNamedEvent(String event, String label, AdDownloadModel2 model) {
        sendNamedEventWithExtra(event, label, null, model);
    }

    /**
     * The model's record time is stamped before sending and the model is saved afterwards. Any
     * Throwable along the way is printed and not rethrown.
     */
    public void sendDownloadInfoEvent(DownloadInfo info) {
        AdDownloadInfo adDownloadInfo = DownloadModelCache.getInstance().findByDownloadInfo(info);
        if (adDownloadInfo == null) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            DownloadJsonFiller.fillDownloadInfo1(info, jsonObject);
            adDownloadInfo.setRecordTime(System.currentTimeMillis());
            sendNamedEventWithExtra(adDownloadInfo.getAppName(), decrypt_string.decrypt(new int[]{49106, 182, 189,
                    165, 188, 190, 189, 179, 182, 141, 160, 183, 161, 167, 191, 183}),
                    jsonObject, adDownloadInfo);
            DownloadAdStore.getInstance().save(adDownloadInfo);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Rejects a null bundle and an invalid DownloadClickParams with warnings, then builds and
     * sends one DownloadModel2. A null label falls back to the bundle's version name. A loadId of
     * zero or less uses the bundle's extra value, and a retryCount of zero or less becomes 2.
     * Errors while building or sending are logged, not thrown.
     */
    private void sendEventInternal(String eventName, String label,
                                   JSONObject params, long loadId, int retryCount, AdDownloadModel2 bundle) {
        if (bundle == null) {
            ExceptionLogger.getInstance().logWarning(decrypt_string.decrypt(new int[]{20846, 1, 0, 43, 24, 11, 0, 26,
                    78, 10, 15, 26, 15, 78, 0, 27, 2, 2}));
            return;
        }
        if (bundle instanceof DownloadClickParams) {
            if (((DownloadClickParams) bundle).isInvalid()) {
                ExceptionLogger.getInstance().logWarning(decrypt_string.decrypt(new int[]{53375, 16, 17, 58, 9, 26,
                        17, 11, 95, 50, 16, 27, 26, 19, 61, 16, 7, 95, 17, 16, 11, 41, 30, 19, 22, 27}));
                return;
            }
        }
        try {
            // The name joins the event name, the app name and a fixed suffix. The extra is
            // buildEventJson's common fields merged with the caller's params, which may be null.
            DownloadModel2 downloadEvent = new DownloadModel2.DownloadModelBuilder()
                    .setName(AdEventUtils.join(new String[]{eventName, bundle.getAppName(),
                            decrypt_string.decrypt(new int[]{31238, 99, 107, 100, 99, 98, 99, 98, 89, 103, 98})}))
                    .setVersionName(label != null ? label : bundle.getVersionName())
                    .setUrlList(bundle.getUrlList())
                    .setPackageName(bundle.getPackageName())
                    .setExtraValue(loadId <= 0 ? bundle.getExtraValue() : loadId)
                    .setSource(bundle.getSource())
                    .setTagObject(bundle.getTagObject())
                    .setExtra(JsonUtils.mergeAll(new JSONObject[]{buildEventJson(bundle), params}))
                    .setEnabled(bundle.isEnabled())
                    .setClickable(bundle.isClickable())
                    .setRetryCount(retryCount <= 0 ? 2 : retryCount)
                    .setDownloadId(bundle.getDownloadId())
                    .build();

            // The clickable flag copied from the bundle decides immediate or delayed delivery.
            sendDownloadModel(downloadEvent);
        } catch (Exception e) {
            ExceptionLogger.getInstance().logError(e, decrypt_string.decrypt(new int[]{57008, 223, 222, 245, 198,
                    213, 222, 196}));
        }
    }

    /**
     * The bundle's extra and log extra are merged in first, then fixed fields are written over
     * them. putOpt skips null values, so a null URL leaves any merged key of the same name intact.
     * On an exception the error is logged and the fields gathered so far are returned.
     */
    private JSONObject buildEventJson(AdDownloadModel2 bundle) {
        JSONObject result = new JSONObject();
        try {
            AdEventUtils.mergeJson(bundle.getExtra(), result);
            AdEventUtils.mergeJson(bundle.getLogExtra(), result);
            result.putOpt(decrypt_string.decrypt(new int[]{10368, 228, 239, 247, 238, 236, 239, 225, 228, 223, 245,
                    242, 236}), bundle.getUrl());

            result.putOpt(decrypt_string.decrypt(new int[]{44024, 136, 153, 155, 147, 153, 159, 157, 167, 150, 153,
                    149, 157}), bundle.getDownloadUrl());

            result.putOpt(decrypt_string.decrypt(new int[]{41095, 230, 233, 227, 245, 232, 238, 227, 216, 238, 233,
                    243}), Build.VERSION.SDK_INT);
            result.putOpt(decrypt_string.decrypt(new int[]{38943, 109, 112, 114, 64, 113, 126, 114, 122}),
                    RomUtils.getRomName());
            result.putOpt(decrypt_string.decrypt(new int[]{1458, 192, 221, 223, 237, 196, 215, 192, 193, 219, 221,
                    220}), RomUtils.getRomProp());
            result.putOpt(decrypt_string.decrypt(new int[]{61622, 194, 194, 210, 217, 193, 216, 218, 217, 215, 210,
                    211, 196}), 1);
            result.putOpt(decrypt_string.decrypt(new int[]{64919, 241, 226, 249, 249, 242, 251, 200, 227, 238, 231,
                    242}), bundle.getModelType());
            // Device details are added only for model type 2.
            if (bundle.getModelType() == 2) {
                DownloadJsonFiller.putDeviceInfo(result, bundle);
            }
            // Extra environment flags are added only when RomUtils.isHarmonyOs() is true.
            if (RomUtils.isHarmonyOs()) {
                DownloadJsonFiller.putEnvironmentFlags(result);
            }

        } catch (Exception e) {
            DownloadGlobals.speedSampler().logError(e, decrypt_string.decrypt(new int[]{11520, 103, 101, 116, 66, 97,
                    115, 101, 74, 115, 111, 110}));
        }
        return result;
    }

    /**
     * The event name goes into a new object, the caller's params are merged into it, and the
     * result is sent under a fixed event name and label. Null params, as from sendEventForModel,
     * leave only that one field.
     */
    public void sendEventWithExtra(String eventName, JSONObject params,
                                   AdDownloadModel2 bundle) {
        JSONObject label = new JSONObject();
        AdEventUtils.safePut(label, decrypt_string.decrypt(new int[]{1780, 129, 154, 157, 128, 141, 171, 152, 149,
                150, 145, 152}), eventName);
        JSONObject merge = AdEventUtils.mergeJson(params, label);
        sendNamedEventWithExtra(decrypt_string.decrypt(new int[]{802, 71, 79, 64, 71, 70, 71, 70, 125, 67, 70}),
                decrypt_string.decrypt(new int[]{65358, 58, 58, 42, 33, 57, 32, 34, 33, 47, 42, 43, 60, 17, 59, 32,
                        39, 58, 55}),
                merge, bundle);
    }

    /**
     * Passes loadId 0 and retryCount 0, so sendEventInternal uses the bundle's extra value and a
     * retry count of 2.
     */
    public void sendNamedEventWithExtra(String eventName, String label, JSONObject params,
                                        AdDownloadModel2 bundle) {
        sendEventInternal(eventName, label, params, 0L, 0, bundle);
    }

    /**
     * The given name travels as the label, and the event name is null.
     */
    public void sendEventWithObject(String eventName, JSONObject params,
                                    AdDownloadModel2 bundle) {
        sendNamedEventWithExtra(null, eventName, params, bundle);
    }

    /**
     * When no global event sender is configured, the event is dropped silently.
     */
    private void sendDownloadModel(DownloadModel2 model) {
        if (DownloadGlobals.getEventSender() == null) {
            return;
        }
        // Clickable models are sent immediately; all others go through the delayed path.
        if (model.isClickable()) {
            DownloadGlobals.getEventSender().sendImmediately(model);
        } else {
            DownloadGlobals.getEventSender().sendDelayed(model);
        }
    }

}
