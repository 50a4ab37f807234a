/*
 * Decides whether an ad download is marked dismissed or finished for a time window, which is read
 * from the global extra JSON and defaults to 600 seconds, and then persists the ad. handleDownload
 * and resumeAdStatus each build a WifiStateCallback and pass it to scheduleCallback with a delay
 * in seconds. scheduleCallback hands the callback to AppDownloadManager. The callback's registered
 * hook sets the ad's flag, and its unregistered hook clears that flag and resets the shared static
 * registered field. Until that unregister arrives, no further callback is handed over.
 */
package com.ss.android.downloadlib;

import com.common.decrypt_string;
import com.ss.android.downloadad.api.model.AdDownloadInfo;
import com.ss.android.downloadlib.addownload.AdRetryHelper;
import com.ss.android.downloadlib.addownload.DownloadGlobals;
import com.ss.android.downloadlib.addownload.matching.DownloadAdStore;
import com.ss.android.downloadlib.addownload.matching.DownloadClickParams;
import com.ss.android.downloadlib.addownload.matching.DownloadModelCache;
import com.ss.android.downloadlib.jump.AdDownloadSettings;
import com.ss.android.downloadlib.jump.AdEventUtils;
import com.ss.android.downloadlib.jump.DownloadLogger;
import com.ss.android.downloadlib.logging.ExceptionLogger;
import com.ss.android.socialbase.appdownloader.AppDownloadManager;
import com.ss.android.socialbase.appdownloader.depend.WifiStateCallback;

public class AdDownloadHandler {
    /**
     * Set while a callback handed to AppDownloadManager waits for its unregister; a call in that
     * time only restarts the timer, and the next call after it hands over its own callback.
     */
    private static volatile boolean registered;
    private static final String TAG = "t";

    private AdDownloadHandler() {
    }

    /**
     * Holder's INSTANCE is created when Holder is first loaded, which happens on the first call
     * here, so the singleton is built lazily without explicit locking.
     */
    public static AdDownloadHandler getInstance() {
        return Holder.INSTANCE;
    }

    public static class Holder {
        private static AdDownloadHandler INSTANCE = new AdDownloadHandler();
    }

    /**
     * Returns early when the setting is off, when adInfo is null or when the ad is already
     * dismissed. Otherwise it may start a dismiss window and may queue a retry download, then
     * saves adInfo to DownloadAdStore unless one of these steps throws.
     */
    public void handleDownload(DownloadClickParams clickParams, final AdDownloadInfo adInfo) {
        if (!AdDownloadSettings.isSettingOn(adInfo)) {
            DownloadLogger.getInstance().logDebug(TAG, decrypt_string.decrypt(new int[]{15495, 228, 239, 226, 228, 236, 202, 230, 245, 236, 226, 243, 206, 233, 244, 243, 230, 235, 235, 193, 238, 233, 238, 244, 239, 194, 241, 226, 233, 243}), decrypt_string.decrypt(new int[]{21459, 68819, 66208, 79097, 68819, 67580, 255, 243, 73182, 72876, 75515, 65915, 78802, 69036, 79742, 75010, 67583, 119598, 65864}));
            return;
        }
        if (adInfo == null) {
            DownloadLogger.getInstance().logError(TAG, decrypt_string.decrypt(new int[]{15495, 228, 239, 226, 228, 236, 202, 230, 245, 236, 226, 243, 206, 233, 244, 243, 230, 235, 235, 193, 238, 233, 238, 244, 239, 194, 241, 226, 233, 243}), decrypt_string.decrypt(new int[]{30331, 21, 26, 15, 18, 13, 30, 63, 20, 12, 21, 23, 20, 26, 31, 54, 20, 31, 30, 23, 79937, 68609, 87, 79990, 68957, 74355, 126719, 69988}));
            return;
        }
        if (adInfo.isDismissed()) {
            DownloadLogger.getInstance().logError(TAG, decrypt_string.decrypt(new int[]{15495, 228, 239, 226, 228, 236, 202, 230, 245, 236, 226, 243, 206, 233, 244, 243, 230, 235, 235, 193, 238, 233, 238, 244, 239, 194, 241, 226, 233, 243}), decrypt_string.decrypt(new int[]{1489, 93874, 86777, 94976, 86525, 84988, 253, 84956, 103452, 89308, 94976, 86525}));
            return;
        }
        try {
            DownloadLogger.getInstance().logDebug(TAG, decrypt_string.decrypt(new int[]{15495, 228, 239, 226, 228, 236, 202, 230, 245, 236, 226, 243, 206, 233, 244, 243, 230, 235, 235, 193, 238, 233, 238, 244, 239, 194, 241, 226, 233, 243}), decrypt_string.decrypt(new int[]{31366, 126478, 74111, 77760, 74769, 68722, 71699, 75001, 77516, 170, 75142, 74573, 70214, 71629, 73999, 127555, 73994, 71830, 78861, 78960}));
            if (AdDownloadSettings.isSecondFlagOn(adInfo)) {
                DownloadLogger.getInstance().logDebug(TAG, decrypt_string.decrypt(new int[]{15495, 228, 239, 226, 228, 236, 202, 230, 245, 236, 226, 243, 206, 233, 244, 243, 230, 235, 235, 193, 238, 233, 238, 244, 239, 194, 241, 226, 233, 243}), decrypt_string.decrypt(new int[]{19415, 70871, 70172, 115724, 115611, 72063, 76758, 71080, 77690, 81158, 73723}));
                // Window length in seconds, 600 when the key is absent. It is the delay handed to
                // scheduleCallback and also, times 1000, the age in milliseconds that the previous
                // finish time must exceed.
                int optInt = DownloadGlobals.getExtraJson().optInt(decrypt_string.decrypt(new int[]{45931, 6, 10, 25, 0, 14, 31, 52, 2, 5, 24, 31, 10, 7, 7, 52, 13, 2, 5, 2, 24, 3, 52, 8, 3, 14, 8, 0, 52, 31, 2, 6, 14}), 600);
                // A new window starts only when no finish time was ever stamped (0) or the last
                // one is stale. With 600 seconds, a finish time 600001 ms ago restarts it, while
                // one 300000 ms ago falls to the else branch and only logs. The 1000L literal
                // keeps the product in long arithmetic.
                if (adInfo.getFinishTime() == 0 || System.currentTimeMillis() - adInfo.getFinishTime() > optInt * 1000L) {
                    // Stamped before scheduling so that resumeAdStatus can later compute the time
                    // left in the window from this moment.
                    adInfo.setFinishTime(System.currentTimeMillis());
                    scheduleCallback(optInt, new WifiStateCallback() {
                        // Marks the ad dismissed and puts it in DownloadModelCache; while it stays
                        // dismissed, later handleDownload calls for it return at the isDismissed
                        // check.
                        @Override
                        public void onReceiverRegistered() {
                            DownloadLogger.getInstance().logDebug(TAG, decrypt_string.decrypt(new int[]{16301, 206, 197, 200, 206, 198, 224, 204, 223, 198, 200, 217, 228, 195, 222, 217, 204, 193, 193, 235, 196, 195, 196, 222, 197, 232, 219, 200, 195, 217}), decrypt_string.decrypt(new int[]{53082, 107442, 106198, 102693, 109559, 113035, 105334, 109898, 105925, 118, 107442, 106198, 85837, 109228}) + (System.currentTimeMillis() - adInfo.getFinishTime()));
                            adInfo.setDismissed(true);
                            DownloadModelCache.getInstance().addAdModel(adInfo);
                        }

                        // Undoes the dismissal and clears registered, which lets the next
                        // scheduleCallback hand over a new callback. The install check only
                        // decides whether an extra debug line is written.
                        @Override
                        public void onReceiverUnregistered() {
                            String method = decrypt_string.decrypt(new int[]{53282, 65, 74, 71, 65, 73, 111, 67, 80, 73, 71, 86, 107, 76, 81, 86, 67, 78, 78, 100, 75, 76, 75, 81, 74, 103, 84, 71, 76, 86});
                            DownloadLogger.getInstance().logDebug(TAG, method, decrypt_string.decrypt(new int[]{4232, 85751, 95269, 91737, 83108, 95614, 99708, 93787, 96215, 164, 89779, 82464, 104811, 100076, 89614, 85751, 95269, 91737, 83108}));
                            if (!AdEventUtils.isInstalled(adInfo)) {
                                DownloadLogger.getInstance().logDebug(TAG, method, decrypt_string.decrypt(new int[]{33362, 128131, 120446, 130177, 124173, 118223, 127844, 126707, 124251, 121310, 122946, 121307, 68247}));
                            }
                            adInfo.setDismissed(false);
                            DownloadModelCache.getInstance().addAdModel(adInfo);
                            registered = false;
                        }
                    });
                } else {
                    DownloadLogger.getInstance().logDebug(TAG, decrypt_string.decrypt(new int[]{15495, 228, 239, 226, 228, 236, 202, 230, 245, 236, 226, 243, 206, 233, 244, 243, 230, 235, 235, 193, 238, 233, 238, 244, 239, 194, 241, 226, 233, 243}), decrypt_string.decrypt(new int[]{48819, 116829, 126206, 127102, 125339, 123084, 121374, 116834, 125599, 116791, 117676, 121851, 121260, 126774, 159, 127166, 78184, 79615, 77694, 124862, 119387, 126783}));
                }
            }
            // Independent of the window above: when this flag is on, AdRetryHelper is asked to
            // schedule a download for the same ad.
            if (AdDownloadSettings.isThirdFlagOn(adInfo)) {
                DownloadLogger.getInstance().logDebug(TAG, decrypt_string.decrypt(new int[]{15495, 228, 239, 226, 228, 236, 202, 230, 245, 236, 226, 243, 206, 233, 244, 243, 230, 235, 235, 193, 238, 233, 238, 244, 239, 194, 241, 226, 233, 243}), decrypt_string.decrypt(new int[]{43016, 128776, 130087, 75622, 74730, 120503, 119299, 76021, 129683, 36, 124756, 124466, 127921, 120950, 117315, 115645}));
                AdRetryHelper.getInstance().scheduleDownload(adInfo);
            }
            // Runs after both flag branches, so the finish time stamped above reaches the store.
            DownloadAdStore.getInstance().save(adInfo);
        } catch (Exception e) {
            // Any exception from the steps in the try block, including the store save, ends here
            // with only this warning, so the caller sees no failure from them.
            ExceptionLogger.getInstance().logWarning(false, decrypt_string.decrypt(new int[]{54962, 106595, 98974, 99316, 100389, 98696, 110813, 101691, 89719, 101694, 111778, 104505, 104516, 99683, 107437, 100784, 100490}));
        }
    }

    /**
     * Restores the timer for an ad loaded back later, using the finish time stamped by
     * handleDownload. Unlike handleDownload, it does not check isDismissed, and it saves to
     * DownloadAdStore only from its callbacks.
     */
    public void resumeAdStatus(final AdDownloadInfo adInfo) {
        if (!AdDownloadSettings.isSettingOn(adInfo)) {
            DownloadLogger.getInstance().logDebug(TAG, decrypt_string.decrypt(new int[]{4396, 79, 68, 73, 79, 71, 97, 77, 94, 71, 73, 88, 101, 66, 95, 88, 77, 64, 64, 106, 69, 66, 69, 95, 68, 105, 90, 73, 66, 88, 106, 67, 94, 126, 73, 78, 67, 67, 88}), decrypt_string.decrypt(new int[]{42744, 120903, 122099, 76182, 77082, 116419, 129528, 128907, 115154, 129528, 127703, 212, 127000, 118172, 125173, 115871, 77492, 128932, 129133, 79555, 76137}));
            return;
        }
        if (adInfo == null) {
            DownloadLogger.getInstance().logError(TAG, decrypt_string.decrypt(new int[]{4396, 79, 68, 73, 79, 71, 97, 77, 94, 71, 73, 88, 101, 66, 95, 88, 77, 64, 64, 106, 69, 66, 69, 95, 68, 105, 90, 73, 66, 88, 106, 67, 94, 126, 73, 78, 67, 67, 88}), decrypt_string.decrypt(new int[]{58382, 96, 111, 122, 103, 120, 107, 74, 97, 121, 96, 98, 97, 111, 106, 67, 97, 106, 107, 98, 109108, 106100, 34, 109059, 106280, 110598, 97418, 99089}));
            return;
        } else if (adInfo.finished.get() && System.currentTimeMillis() - adInfo.getFinishTime() > 30000) {
            // Reached when the finished flag is set and more than 30000 ms have passed since the
            // finish time; a finish 31 s ago returns here, while one 29 s ago goes on to the
            // window check.
            DownloadLogger.getInstance().logDebug(TAG, decrypt_string.decrypt(new int[]{4396, 79, 68, 73, 79, 71, 97, 77, 94, 71, 73, 88, 101, 66, 95, 88, 77, 64, 64, 106, 69, 66, 69, 95, 68, 105, 90, 73, 66, 88, 106, 67, 94, 126, 73, 78, 67, 67, 88}), decrypt_string.decrypt(new int[]{27439, 80499, 79290, 124136, 75055, 65550, 75177, 3, 75042, 124148, 123747, 129762, 78370, 80499, 79290}));
            return;
        } else {
            if (AdDownloadSettings.isSecondFlagOn(adInfo)) {
                // Same key and 600-second default as handleDownload, converted to milliseconds up
                // front.
                long optInt = DownloadGlobals.getExtraJson().optInt(decrypt_string.decrypt(new int[]{5269, 248, 244, 231, 254, 240, 225, 202, 252, 251, 230, 225, 244, 249, 249, 202, 243, 252, 251, 252, 230, 253, 202, 246, 253, 240, 246, 254, 202, 225, 252, 248, 240}), 600) * 1000L;
                // A window that has fully run out gets no callback. Elapsed time equal to the
                // window already counts as expired here, whereas handleDownload restarts only when
                // it is strictly greater.
                if (System.currentTimeMillis() - adInfo.getFinishTime() >= optInt) {
                    DownloadLogger.getInstance().logDebug(TAG, decrypt_string.decrypt(new int[]{4396, 79, 68, 73, 79, 71, 97, 77, 94, 71, 73, 88, 101, 66, 95, 88, 77, 64, 64, 106, 69, 66, 69, 95, 68, 105, 90, 73, 66, 88, 106, 67, 94, 126, 73, 78, 67, 67, 88}), decrypt_string.decrypt(new int[]{53225, 102586, 105892, 109087, 88605, 82484, 112210, 87679, 107720, 108329, 107170, 109087, 88605, 82540, 106003, 98671, 102806, 109380, 113398, 109217, 108790, 197, 98788, 106084, 109966, 83877, 106165, 102780, 111807, 113292}));
                    return;
                } else {
                    // The delay is the remaining window in whole seconds, truncated toward zero: a
                    // finish time 200000 ms ago with a 600000 ms window gives (600000 - 200000) /
                    // 1000 = 400, and a remainder under one second gives 0.
                    scheduleCallback((int) ((adInfo.getFinishTime() + optInt - System.currentTimeMillis()) / 1000L), new WifiStateCallback() {
                        // Sets finished only if it was false and saves, so the 30-second check
                        // above can see it on a later resume.
                        @Override
                        public void onReceiverRegistered() {
                            DownloadLogger.getInstance().logDebug(TAG, decrypt_string.decrypt(new int[]{57780, 215, 220, 209, 215, 223, 249, 213, 198, 223, 209, 192, 253, 218, 199, 192, 213, 216, 216, 242, 221, 218, 221, 199, 220, 241, 194, 209, 218, 192, 242, 219, 198, 230, 209, 214, 219, 219, 192}), decrypt_string.decrypt(new int[]{7303, 103260, 91788, 103468, 97223, 171, 101706, 96567, 94319, 85259, 82680, 96298, 92758, 84139, 97943, 85528, 171, 96228, 82824, 98016, 103627, 85296, 84136, 85467, 82450, 101564, 103190}));
                            adInfo.finished.compareAndSet(false, true);
                            DownloadAdStore.getInstance().save(adInfo);
                        }

                        // Clears both finished and dismissed, saves, and resets registered so that
                        // scheduleCallback will hand over the next callback.
                        @Override
                        public void onReceiverUnregistered() {
                            String method = decrypt_string.decrypt(new int[]{2956, 239, 228, 233, 239, 231, 193, 237, 254, 231, 233, 248, 197, 226, 255, 248, 237, 224, 224, 202, 229, 226, 229, 255, 228, 201, 250, 233, 226, 248, 202, 227, 254, 222, 233, 238, 227, 227, 248});
                            DownloadLogger.getInstance().logDebug(TAG, method, decrypt_string.decrypt(new int[]{55765, 100489, 100160, 110340, 101881, 113586, 86425, 98905, 111104, 249, 86070, 85937, 100266, 114040, 110340, 101881}));
                            if (!AdEventUtils.isInstalled(adInfo)) {
                                DownloadLogger.getInstance().logDebug(TAG, method, decrypt_string.decrypt(new int[]{2514, 98051, 89598, 96001, 93837, 83535, 96484, 91507, 93915, 86622, 93122, 86619, 98583}));
                            }
                            adInfo.finished.compareAndSet(true, false);
                            adInfo.setDismissed(false);
                            DownloadAdStore.getInstance().save(adInfo);
                            registered = false;
                        }
                    });
                }
            }
        }
    }

    /**
     * i is a delay in seconds, as both callers pass. The callback is registered unless an earlier
     * one still waits for its unregister, but the timer is resumed on every call.
     */
    public void scheduleCallback(int i, WifiStateCallback callback) {
        DownloadLogger.getInstance().logDebug(TAG, decrypt_string.decrypt(new int[]{6566, 212, 195, 193, 207, 213, 210, 195, 212, 235, 199, 212, 205, 195, 210, 239, 200, 213, 210, 199, 202, 202, 224, 207, 200, 207, 213, 206, 228, 212, 201, 199, 194, 197, 199, 213, 210}), decrypt_string.decrypt(new int[]{17177, 70065, 74520, 73062, 75700, 79304, 71477, 79261, 73752, 81396, 75503, 120557, 68899, 35}) + i);
        // The check and the assignment are not atomic, so concurrent calls could each register a
        // callback.
        if (!registered) {
            AppDownloadManager.getInstance().setWifiStateCallback(callback);
            registered = true;
        }
        // Called on every path, so the latest caller's delay is passed to AppDownloadManager even
        // when its callback was not handed over above.
        AppDownloadManager.getInstance().resumeRegistration(i);
    }
}
