/*
 * Decides what happens when a download is clicked: it either shows an app-information dialog or
 * resumes the download directly. handleDownloadClick first looks for a cached AdModel. If none is
 * found, it queries a remote endpoint on a background task. parseResponse turns the reply into an
 * AdModel, caches it and starts loading its icon through BitmapCache. A follow-up task then opens
 * the dialog if that worked and falls back to resumeDownload otherwise. The class is a
 * process-wide singleton; it also holds an Activity in a soft reference that can be read once.
 */
package com.ss.android.downloadlib.addownload.compliance;

import com.ss.android.download.api.util.JsonUtils;
import android.app.Activity;
import android.text.TextUtils;
import android.util.Pair;

import com.common.decrypt_string;
import com.ss.android.download.api.config.HttpCallback;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.downloadlib.DownloadTaskManager;
import com.ss.android.downloadlib.activity.TTDelegateActivity;
import com.ss.android.downloadlib.addownload.AdDownloadTask;
import com.ss.android.downloadlib.addownload.DownloadGlobals;
import com.ss.android.downloadlib.addownload.matching.AdModel;
import com.ss.android.downloadlib.addownload.matching.DownloadClickParams;
import com.ss.android.downloadlib.addownload.matching.DownloadModelCache;
import com.ss.android.downloadlib.jump.AdEventUtils;
import com.ss.android.downloadlib.jump.TaskExecutor;
import com.ss.android.downloadlib.logging.ExceptionLogger;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdDownloadHandler {

    /**
     * Soft reference so the handler does not keep an Activity alive; it is cleared after one read
     * by getActivity.
     */
    private SoftReference<Activity> activityRef;

    public static AdDownloadHandler getInstance() {
        return InstanceHolder.instance;
    }

    private AdDownloadHandler() {
    }

    public void openActivity(long id) {
        TTDelegateActivity.showAppInfoDialog(id);
    }

    /**
     * Returns true only when all four hold: the model is an ad, a config switch is nonzero, a web
     * URL exists and that URL fails the configured pattern.
     */
    public boolean isWebUrlBlocked(DownloadModel model) {
        if (!model.isAd()) {
            return false;
        }
        // optInt yields 0 when the key is absent, so an unset switch disables the check.
        if (DownloadGlobals.getExtraJson().optInt(decrypt_string.decrypt(new int[]{19206, 103, 98, 89, 106, 118, 89, 117, 110, 105, 113, 89, 103, 118, 118, 89, 98, 111, 103, 106, 105, 97})) == 0) {
            return false;
        }
        // A missing deep link is treated the same as an empty web URL, so the method returns
        // false.
        String url = model.getDeepLink() == null ? null : model.getDeepLink().getWebUrl();
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        // The pattern comes from the extra config JSON; the built-in default applies when the key
        // is absent.
        String patternStr = DownloadGlobals.getExtraJson().optString(decrypt_string.decrypt(new int[]{5544, 201, 204, 247, 201, 196, 196, 199, 223, 247, 223, 205, 202, 247, 221, 218, 196, 247, 218, 205, 207, 205, 208}), decrypt_string.decrypt(new int[]{43882, 68, 65, 66, 29, 29, 29, 68, 9, 2, 15, 4, 13, 16, 3, 0, 3, 11, 4, 16, 2, 11, 4, 68, 9, 5, 7, 22, 29, 29, 29, 68, 30, 5, 31, 30, 3, 11, 5, 26, 11, 13, 15, 68, 9, 5, 7, 69, 30, 15, 30, 24, 3, 25, 69, 26, 11, 13, 15, 22, 11, 14, 68, 30, 5, 31, 30, 3, 11, 5, 68, 9, 5, 7, 69, 30, 15, 30, 24, 3, 25, 69, 26, 11, 13, 15, 67, 68, 65}));
        Pattern compile = Pattern.compile(patternStr);
        // matches() requires the whole URL to fit the pattern, not just a substring.
        return !compile.matcher(url).matches();
    }

    /**
     * Returns false only when neither an ad id nor a package name is available to query. Otherwise
     * it returns true, even though the network branch finishes later on a background task.
     */
    public boolean handleDownloadClick(DownloadClickParams clickParams) {
        // Stays 0 when the log extra is missing, is not valid JSON or lacks the key; later steps
        // treat any value of 0 or less as no id.
        long adId = 0;
        if (!TextUtils.isEmpty(clickParams.model.getLogExtra())) {
            try {
                JSONObject logExtra = new JSONObject(clickParams.model.getLogExtra());
                adId = JsonUtils.optLong(logExtra, decrypt_string.decrypt(new int[]{48332, 175, 163, 162, 186, 169, 190, 184, 147, 165, 168}));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // An unusable id is reported with status 3 but does not stop the flow; the package
            // name may still allow a query.
            if (adId <= 0) {
                ComplianceEvents.reportStatus(3, clickParams);
            }
        } else {
            ComplianceEvents.reportStatus(9, clickParams);
            ExceptionLogger.getInstance().logWarning(decrypt_string.decrypt(new int[]{29080, 234, 253, 233, 237, 253, 235, 236, 217, 232, 232, 209, 246, 254, 247, 184, 255, 253, 236, 212, 247, 255, 221, 224, 236, 234, 249, 184, 246, 237, 244, 244}));
        }
        final long extraId = clickParams.id;
        // Cache lookup keyed by both the ad id and the click id; a hit avoids any network request.
        AdModel ad = AdModelCache.getInstance().findAdModel(adId, extraId);
        if (ad != null) {
            // Loading the icon here lets the dialog receive it via BitmapCache's pending callback
            // when it arrives.
            BitmapCache.getInstance().loadBitmap(ad.getId(), extraId, ad.downloadUrl);
            openActivity(ad.getId());
            ComplianceEvents.reportEvent(decrypt_string.decrypt(new int[]{52196, 136, 148, 187, 133, 148, 148, 187, 128, 141, 133, 136, 139, 131, 187, 144, 150, 157, 187, 151, 140, 139, 147}), clickParams);
            return true;
        }
        // Builds the query string, for example the ad id 42 and then the package name, joined by a
        // separator only when both are present.
        final StringBuilder params = new StringBuilder();
        if (adId > 0) {
            params.append(decrypt_string.decrypt(new int[]{15768, 251, 247, 246, 238, 253, 234, 236, 199, 241, 252, 165})).append(adId);
        }
        if (!TextUtils.isEmpty(clickParams.model.getPackageName())) {
            if (params.length() > 0) {
                params.append(decrypt_string.decrypt(new int[]{5794, 132}));
            }
            params.append(decrypt_string.decrypt(new int[]{26913, 81, 64, 66, 74, 64, 70, 68, 126, 79, 64, 76, 68, 28})).append(clickParams.model.getPackageName());
        }
        // With no ad id and no package name there is nothing to ask the server, so status 6 is
        // reported and the click is not handled.
        if (params.length() <= 0) {
            ComplianceEvents.reportStatus(6, clickParams);
            return false;
        }
        String url = decrypt_string.decrypt(new int[]{28878, 166, 186, 186, 190, 189, 244, 225, 225, 175, 190, 190, 189, 224, 161, 173, 171, 175, 160, 171, 160, 169, 167, 160, 171, 224, 173, 161, 163, 225, 173, 187, 189, 186, 161, 163, 171, 188, 225, 175, 190, 167, 225, 175, 190, 190, 225, 190, 165, 169, 145, 167, 160, 168, 161, 241}) + params.toString();
        // Copied into a final local so the anonymous tasks below can capture it.
        final long queriedAdId = adId;
        TaskExecutor.submit(new TaskExecutor.Task<String, Boolean>() {
            @Override
            public Boolean run(String s) {
                // A one-element array lets the HTTP callback write a result that the enclosing run
                // method returns.
                final boolean[] result = new boolean[1];
                DownloadGlobals.getExecutor().execute("GET", s, new HashMap<String, Object>(), new HttpCallback() {
                    @Override
                    public void onResponse(String s) {
                        result[0] = parseResponse(queriedAdId, extraId, s);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        ComplianceEvents.reportStatusById(2, extraId);
                        result[0] = false;
                    }
                });
                // The value returned here is whatever the callback has stored by this point; it
                // stays false unless onResponse ran and parsing succeeded.
                return result[0];
            }
        }, url).then(new TaskExecutor.Task<Boolean, Object>() {
            @Override
            public Object run(Boolean result) {
                // On success the dialog is opened with the same composite key that parseResponse
                // used when caching the model. On failure the download proceeds without the
                // dialog.
                if (result) {
                    openActivity(AdModel.buildKey(queriedAdId, extraId));
                    ComplianceEvents.report(decrypt_string.decrypt(new int[]{53047, 91, 71, 104, 86, 71, 71, 104, 83, 94, 86, 91, 88, 80, 104, 67, 69, 78, 104, 68, 95, 88, 64}), extraId);
                } else {
                    resumeDownload(extraId);
                }
                return null;
            }

        }).start();
        return true;
    }

    /**
     * Returns true only when the reply contains a non-empty object under the expected key. Any
     * JSON or cast error is caught and reported as status 7, which is the same outcome as an empty
     * reply.
     */
    private boolean parseResponse(long adId, long extraId, String s) {
        try {
            JSONObject content = new JSONObject(s);
            JSONObject adObj = content.optJSONObject(decrypt_string.decrypt(new int[]{46764, 220, 205, 207, 199, 205, 203, 201}));
            if (adObj == null || adObj.length() == 0) {
                ComplianceEvents.reportStatusById(7, extraId);
                return false;
            }
            AdModel model = new AdModel();
            // The id and logId fields are set from the queried ids rather than from the reply, so
            // the cache key matches the one used in handleDownloadClick's follow-up step.
            model.id = adId;
            model.logId = extraId;
            model.downloadUrl = adObj.optString(decrypt_string.decrypt(new int[]{34125, 36, 46, 34, 35, 18, 56, 63, 33}));
            model.versionName = adObj.optString(decrypt_string.decrypt(new int[]{19985, 112, 97, 97, 78, 127, 112, 124, 116}));
            model.developerName = adObj.optString(decrypt_string.decrypt(new int[]{2745, 201, 216, 218, 210, 216, 222, 220, 230, 215, 216, 212, 220}));
            model.privacyUrl = adObj.optString(decrypt_string.decrypt(new int[]{41813, 35, 48, 39, 38, 60, 58, 59, 10, 59, 52, 56, 48}));
            model.appName = adObj.optString(decrypt_string.decrypt(new int[]{7578, 254, 255, 236, 255, 246, 245, 234, 255, 232, 197, 244, 251, 247, 255}));
            model.iconUrl = adObj.optString(decrypt_string.decrypt(new int[]{29020, 44, 51, 48, 53, 63, 37, 3, 41, 46, 48}));
            // Each permission entry becomes a pair of two string fields; absent fields become
            // empty strings via optString.
            JSONArray permissionArray = adObj.optJSONArray(decrypt_string.decrypt(new int[]{42820, 52, 33, 54, 41, 45, 55, 55, 45, 43, 42, 55}));
            if (permissionArray != null) {
                for (int i = 0; i < permissionArray.length(); i++) {
                    // An array element that is not a JSON object throws here and sends the whole
                    // parse to the catch block.
                    JSONObject item = (JSONObject) permissionArray.get(i);
                    model.extraList.add(new Pair<>(item.optString(decrypt_string.decrypt(new int[]{48828, 204, 217, 206, 209, 213, 207, 207, 213, 211, 210, 227, 210, 221, 209, 217})), item.optString(decrypt_string.decrypt(new int[]{56026, 170, 191, 168, 183, 179, 169, 169, 179, 181, 180, 133, 190, 191, 169, 185}))));
                }
            }
            // Caching before returning true ensures the follow-up step can find the model when it
            // opens the dialog.
            AdModelCache.getInstance().addAdModel(model);
            BitmapCache.getInstance().loadBitmap(model.getId(), extraId, model.downloadUrl);
            return true;
        } catch (Exception e) {
            ExceptionLogger.getInstance().logError(e, decrypt_string.decrypt(new int[]{44461, 236, 201, 225, 221, 238, 194, 192, 221, 193, 196, 204, 195, 206, 200, 224, 204, 195, 204, 202, 200, 223, 141, 221, 204, 223, 222, 200, 255, 200, 222, 221, 194, 195, 222, 200}));
            ComplianceEvents.reportStatusById(7, extraId);
        }
        return false;
    }

    /**
     * Starts the download that the click would have triggered, looking up the saved click
     * parameters by id and then the task by download URL. If no task is registered, it reports
     * status 11 instead.
     */
    public void resumeDownload(long extraId) {
        DownloadClickParams clickParams = DownloadModelCache.getInstance().getDownloadBundle(extraId);
        AdDownloadTask task = DownloadTaskManager.getInstance().getDownloadTask(clickParams.model.getDownloadUrl());
        if (task != null) {
            task.launchDownload(true, true);
        } else {
            ComplianceEvents.reportStatusById(11, extraId);
            ExceptionLogger.getInstance().logInfo(decrypt_string.decrypt(new int[]{23144, 27, 28, 9, 26, 28, 44, 7, 31, 6, 4, 7, 9, 12, 72, 0, 9, 6, 12, 4, 13, 26, 72, 6, 29, 4, 4}));
        }
    }

    /**
     * Replaces any previously stored activity.
     */
    public void setActivity(Activity activity) {
        activityRef = new SoftReference<>(activity);
    }

    /**
     * One-shot read: the reference is cleared, so a second call without a new setActivity finds
     * activityRef null.
     */
    public Activity getActivity() {
        Activity act = activityRef.get();
        activityRef = null;
        return act;
    }


    /**
     * The holder class is initialised only on first access to instance, which gives lazy,
     * thread-safe singleton creation under JVM class-loading rules.
     */
    public static class InstanceHolder {
        private static AdDownloadHandler instance = new AdDownloadHandler();
    }
}
