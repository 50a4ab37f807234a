package com.ss.android.downloadlib.addownload.matching;

import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

/**
 * The compliance details of one ad's app, as the compliance query answers them: names, version,
 * developer, privacy page, icon and the permission list (name, description). It is keyed by the
 * ad id, or by the click's extra id when the ad id is unknown.
 */
public class AdModel {
    public long id;
    public long logId;
    public String downloadUrl;
    public String versionName;
    public String developerName;
    public String privacyUrl;
    public String appName;
    public String iconUrl;
    public final List<Pair<String, String>> extraList = new ArrayList<>();

    public static long buildKey(long adId, long extraId) {
        return adId > 0 ? adId : extraId;
    }

    public long getId() {
        return buildKey(id, logId);
    }
}
