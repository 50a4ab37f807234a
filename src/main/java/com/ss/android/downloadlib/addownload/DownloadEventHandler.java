/*
 * Schedules and dispatches delayed post-download checks through a singleton MessageHandler on the
 * main looper. handleDownloadInfo packs the download into an AdRecord and posts message 200. On
 * certain ROMs with a cached flag set, that message carries arg1 2 and a settings-driven delay
 * (default 60000 ms); otherwise it goes out after the configured timeout, spaced against
 * lastSendTime. handleMessage passes each message 200 to dispatchEvent. There the record may first
 * be reported to the install handler (arg1 2), and then one named event is sent depending on
 * whether the package is installed, valid or pending; failing all three, the task state is
 * checked.
 */
package com.ss.android.downloadlib.addownload;

import android.os.Looper;
import android.os.Message;

import com.common.decrypt_string;
import com.ss.android.downloadad.api.model.AdDownloadInfo;
import com.ss.android.downloadlib.addownload.matching.AdRecord;
import com.ss.android.downloadlib.addownload.matching.DownloadModelCache;
import com.ss.android.downloadlib.addownload.p.InstallPrompt;
import com.ss.android.downloadlib.db.DownloadEventSender;
import com.ss.android.downloadlib.jump.AdDownloadSettings;
import com.ss.android.downloadlib.jump.AdEventUtils;
import com.ss.android.socialbase.downloader.task.MessageHandler;
import com.ss.android.socialbase.appdownloader.AppDownloadManager;
import com.ss.android.socialbase.appdownloader.envcheck.RomUtils;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.settings.DownloadSettings;
import com.ss.android.socialbase.downloader.util.DownloadUtils;

import org.json.JSONObject;

public class DownloadEventHandler implements MessageHandler.Callback {
    private static final String TAG = "p";

    private static DownloadEventHandler sInstance;

    private MessageHandler handler;

    /**
     * Time the last scheduled check counts as sent; it can lie in the future when a check was
     * pushed back to keep spacing.
     */
    private long lastSendTime;

    /**
     * Binding to the main looper makes every handleMessage and dispatchEvent call run on the main
     * thread.
     */
    private DownloadEventHandler() {
        handler = new MessageHandler(Looper.getMainLooper(), this);
    }

    /**
     * Lazily created once under the class lock; every caller shares the same handler and
     * lastSendTime.
     */
    public static DownloadEventHandler getInstance() {
        if (sInstance == null) {
            synchronized (DownloadEventHandler.class) {
                if (sInstance == null) {
                    sInstance = new DownloadEventHandler();
                }
            }
        }
        return sInstance;
    }

    /**
     * The download listener's form: the ad id and package name come from the ad cached for the
     * download, and the check is scheduled as below.
     */
    public void handleDownloadInfo(DownloadInfo downloadInfo, long extValue, String openUrl, String logExtra, String appName, String category, String extra) {
        AdDownloadInfo ad = DownloadModelCache.getInstance().findByDownloadInfo(downloadInfo);
        // logExtra is passed in the versionName position of the overload.
        handleDownloadInfo(downloadInfo, ad.getId(), extValue, ad.getPackageName(), appName, logExtra, extra);
    }

    public void handleDownloadInfo(DownloadInfo downloadInfo, long adId, long extValue, String packageName, String appName, String versionName, String extra) {
        AdRecord adRecord = new AdRecord(downloadInfo.getId(), adId, extValue, packageName, appName, versionName, extra);
        DownloadSettings settings = DownloadSettings.getById(downloadInfo.getId());
        // This branch needs a per-download setting (default 1) equal to 0, a MIUI or HyperOS ROM,
        // and both permissions held.
        if (settings.getInt(decrypt_string.decrypt(new int[]{49719, 85, 86, 84, 92, 104, 90, 94, 66, 94, 104, 68, 94, 91, 82, 89, 67, 104, 94, 89, 68, 67, 86, 91, 91}), 1) == 0 && (RomUtils.isMiuiOs() || RomUtils.isHyperOs()) && DownloadUtils.hasPermission(DownloadGlobals.getContext(), decrypt_string.decrypt(new int[]{31315, 48, 60, 62, 125, 62, 58, 38, 58, 125, 32, 54, 48, 38, 33, 58, 39, 42, 48, 60, 33, 54})) && DownloadUtils.hasPermission(DownloadGlobals.getContext(), decrypt_string.decrypt(new int[]{33718, 213, 217, 219, 152, 219, 223, 195, 223, 152, 211, 216, 194, 211, 196, 198, 196, 223, 197, 211, 152, 197, 211, 196, 192, 223, 213, 211, 152, 243, 216, 194, 255, 216, 197, 194, 215, 218, 218, 229, 211, 196, 192, 223, 213, 211}))) {
            // The flag comes from the download's temp cache data and counts as false when absent.
            boolean booleanOrDefault = AdEventUtils.getBooleanOrDefault(downloadInfo.getTempCacheData().get(decrypt_string.decrypt(new int[]{6274, 231, 250, 246, 240, 227, 221, 241, 235, 238, 231, 236, 246, 221, 235, 236, 241, 246, 227, 238, 238, 221, 241, 247, 225, 225, 231, 231, 230})), false);
            if (booleanOrDefault) {
                // arg1 2 tells dispatchEvent to report through the install handler before sending
                // its event; returning here skips the regular timed scheduling and leaves
                // lastSendTime unchanged.
                Message obtainMessage = handler.obtainMessage(200, adRecord);
                obtainMessage.arg1 = 2;
                int delay = settings.getInt(decrypt_string.decrypt(new int[]{62054, 5, 14, 3, 5, 13, 57, 21, 15, 10, 3, 8, 18, 57, 15, 8, 21, 18, 7, 10, 10, 57, 15, 8, 18, 3, 20, 16, 7, 10}), 60000);
                handler.sendMessageDelayed(obtainMessage, delay);
                return;
            }
            // Without the flag the report is made at once, and the regular scheduling below still
            // runs.
            AdDownloadInfo adModel = DownloadModelCache.getInstance().getAdModel(adRecord.curBytes);
            JSONObject jsonObject = new JSONObject();
            int errorCode = -1;
            try {
                jsonObject.put(decrypt_string.decrypt(new int[]{37334, 162, 162, 178, 185, 161, 184, 186, 185, 183, 178, 179, 164, 137, 162, 175, 166, 179}), decrypt_string.decrypt(new int[]{65183, 242, 246, 234, 246, 192, 236, 246, 243, 250, 241, 235, 192, 246, 241, 236, 235, 254, 243, 243}));
                jsonObject.put(decrypt_string.decrypt(new int[]{57812, 160, 160, 176, 187, 163, 186, 184, 187, 181, 176, 177, 166, 139, 185, 177, 167, 167, 181, 179, 177}), decrypt_string.decrypt(new int[]{30957, 128, 132, 152, 132, 178, 158, 132, 129, 136, 131, 153, 178, 132, 131, 158, 153, 140, 129, 129, 178, 139, 140, 132, 129, 136, 137, 215, 205, 133, 140, 158, 205, 131, 130, 153, 205, 158, 153, 140, 159, 153, 136, 137, 205, 158, 136, 159, 155, 132, 142, 136}));
                // The code becomes 5 only after both puts succeed; a failed put leaves -1 in the
                // exception.
                errorCode = 5;
            } catch (Exception ignored) {
            }
            BaseException baseException = new BaseException(errorCode, jsonObject.toString());
            DownloadGlobals.getInstallHandler().handle(null, baseException, errorCode);
            DownloadEventSender.getInstance().sendNamedEventWithExtra(decrypt_string.decrypt(new int[]{37823, 218, 210, 221, 218, 219, 218, 219, 224, 222, 219}), decrypt_string.decrypt(new int[]{19468, 109, 100, 83, 126, 105, 127, 121, 96, 120}), jsonObject, adModel);
        }
        // When the app setting is off, no message is posted and lastSendTime stays as it was.
        if (!AdDownloadSettings.isAppEnabled()) {
            return;
        }
        // Can be negative when lastSendTime was pushed into the future, which always takes the
        // spacing branch.
        long currentTimeMillis = System.currentTimeMillis() - lastSendTime; // 当前时间与上次发送的时间差
        long timeoutMillis = AdDownloadSettings.getTimeoutMillis(); // 获取超时时间

        // Keeps checks at least the default timeout apart. For example, with a 2000 ms default and
        // 500 ms elapsed, 1500 ms is added to the delay and lastSendTime is set 1500 ms ahead.
        if (currentTimeMillis < AdDownloadSettings.getDefaultTimeout()) { // 间隔不足时顺延
            long remaining = AdDownloadSettings.getDefaultTimeout() - currentTimeMillis;
            timeoutMillis += remaining;
            lastSendTime = System.currentTimeMillis() + remaining;
        } else {
            lastSendTime = System.currentTimeMillis();
        }

        // A freshly obtained message has arg1 0, so dispatchEvent skips the install-handler report
        // for this path.
        handler.sendMessageDelayed(handler.obtainMessage(200, adRecord), timeoutMillis);
    }

    /**
     * Nothing is sent when there is no app info, the app info is blocked or the record is null.
     */
    private void dispatchEvent(AdRecord adRecord, int i) {
        if (DownloadGlobals.getAppInfo() == null) {
            return;
        }
        if (DownloadGlobals.getAppInfo().isBlocked()) {
            return;
        }
        if (adRecord == null) {
            return;
        }
        // Only messages posted with arg1 2 reach this report; it uses code 4 if the package is now
        // installed, 5 if not, and -1 if building the JSON failed.
        if (2 == i) {
            AdDownloadInfo adModel = DownloadModelCache.getInstance().getAdModel(adRecord.curBytes);
            JSONObject jsonObject = new JSONObject();
            int errorCode = -1;
            try {
                jsonObject.put(decrypt_string.decrypt(new int[]{32769, 117, 117, 101, 110, 118, 111, 109, 110, 96, 101, 100, 115, 94, 117, 120, 113, 100}), decrypt_string.decrypt(new int[]{48373, 152, 156, 128, 156, 170, 134, 156, 153, 144, 155, 129, 170, 156, 155, 134, 129, 148, 153, 153}));
                if (AdEventUtils.isPackageInstalled(DownloadGlobals.getContext(), adRecord.title)) {
                    jsonObject.put(decrypt_string.decrypt(new int[]{11934, 234, 234, 250, 241, 233, 240, 242, 241, 255, 250, 251, 236, 193, 243, 251, 237, 237, 255, 249, 251}), decrypt_string.decrypt(new int[]{22289, 124, 120, 100, 120, 78, 98, 120, 125, 116, 127, 101, 78, 120, 127, 98, 101, 112, 125, 125, 78, 98, 100, 114, 114, 116, 116, 117}));
                    errorCode = 4;
                } else { // 没有安装
                    jsonObject.put(decrypt_string.decrypt(new int[]{11934, 234, 234, 250, 241, 233, 240, 242, 241, 255, 250, 251, 236, 193, 243, 251, 237, 237, 255, 249, 251}), decrypt_string.decrypt(new int[]{21244, 145, 149, 137, 149, 163, 143, 149, 144, 153, 146, 136, 163, 149, 146, 143, 136, 157, 144, 144, 163, 154, 157, 149, 144, 153, 152, 198, 220, 148, 157, 143, 220, 143, 136, 157, 142, 136, 153, 152, 220, 143, 153, 142, 138, 149, 159, 153}));
                    errorCode = 5;
                }
            } catch (Exception ignored) {
            }
            BaseException baseException = new BaseException(errorCode, jsonObject.toString());
            DownloadGlobals.getInstallHandler().handle(null, baseException, errorCode);
            DownloadEventSender.getInstance().sendNamedEventWithExtra(decrypt_string.decrypt(new int[]{8827, 30, 22, 25, 30, 31, 30, 31, 36, 26, 31}), decrypt_string.decrypt(new int[]{47398, 71, 78, 121, 84, 67, 85, 83, 74, 82}), jsonObject, adModel);
        }
        // Exactly one event is sent per dispatch: installed, invalid package, pending in
        // InstallPrompt, or otherwise a generic event followed by a task state check.
        if (AdEventUtils.isPackageInstalled(DownloadGlobals.getContext(), adRecord.title)) {
            DownloadEventSender.getInstance().sendEventForId(decrypt_string.decrypt(new int[]{36345, 157, 156, 149, 152, 128, 144, 151, 138, 141, 152, 149, 149, 166, 144, 151, 138, 141, 152, 149, 149, 156, 157}), adRecord.curBytes);
        } else if (!AdEventUtils.isValidPackage(adRecord.packageName)) { // 无效包
            DownloadEventSender.getInstance().sendEventForId(decrypt_string.decrypt(new int[]{32992, 132, 133, 140, 129, 153, 137, 142, 147, 148, 129, 140, 140, 191, 134, 137, 140, 133, 191, 140, 143, 147, 148}), adRecord.curBytes);
        } else {
            InstallPrompt installPrompt = InstallPrompt.getInstance();
            if (installPrompt.isPendingPackage(adRecord.title)) { // 等待安装
                DownloadEventSender.getInstance().sendEventForId(decrypt_string.decrypt(new int[]{2874, 94, 95, 86, 91, 67, 83, 84, 73, 78, 91, 86, 86, 101, 89, 85, 84, 92, 86, 83, 89, 78, 101, 77, 83, 78, 82, 101, 88, 91, 89, 81, 101, 94, 83, 91, 86, 85, 93}), adRecord.curBytes);
            } else {
                DownloadEventSender.getInstance().sendEventForId(decrypt_string.decrypt(new int[]{13705, 237, 236, 229, 232, 240, 224, 231, 250, 253, 232, 229, 229, 214, 224, 231, 250, 253, 232, 229, 229, 214, 250, 253, 232, 251, 253}), adRecord.curBytes);
                // The download id in the record is a long and is narrowed to int for the task
                // lookup.
                AppDownloadManager.checkTaskState(DownloadGlobals.getContext(), (int) adRecord.downloadId);
            }
        }
    }

    @Override
    public void handleMessage(Message message) {
        // Messages with any other what value are ignored.
        if (message.what == 200) {
            dispatchEvent((AdRecord) message.obj, message.arg1);
        }
    }

}
