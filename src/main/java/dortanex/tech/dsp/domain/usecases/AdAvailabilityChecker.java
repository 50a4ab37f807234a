/*
 * Decides whether an ad can be shown by asking a URL checker whether either of two URLs, each
 * built by decrypt_string.decrypt, can be opened from the given activity.
 */
package dortanex.tech.dsp.domain.usecases;

import android.app.Activity;

import com.common.decrypt_string;

public final class AdAvailabilityChecker {

    public boolean canShowAd(Activity activity, DataSources.AdUrlChecker urlChecker) {
        // The cast requires the passed checker to be a DataSourceImpls.AdUrlChecker; any other
        // implementation throws ClassCastException here.
        DataSourceImpls.AdUrlChecker adUrlChecker = (DataSourceImpls.AdUrlChecker) urlChecker;

        // Short-circuit or: the second URL is checked only when the first one cannot be opened.
        return
                adUrlChecker.canOpen(activity, decrypt_string.decrypt(new int[]{64451, 162, 173, 167, 177, 172, 170,
                        167, 237, 179, 166, 177, 174, 170, 176, 176, 170, 172, 173, 237, 130, 128, 128, 134, 144, 144,
                        156, 133, 138, 141, 134, 156, 143, 140, 128, 130, 151, 138, 140, 141}))
                        || adUrlChecker.canOpen(activity, decrypt_string.decrypt(new int[]{33868, 45, 34, 40, 62, 35,
                        37, 40, 98, 60, 41, 62, 33, 37, 63, 63, 37, 35, 34, 98, 13, 15, 15, 9, 31, 31, 19, 15, 3, 13,
                        30, 31, 9, 19, 0, 3, 15, 13, 24, 5, 3, 2}));
    }
}
