/*
 * Keeps a short list of recently recorded installed apps and matches an ad download against it.
 * addPackage looks a package up through PackageManager and appends a timestamped record, and
 * removePackage drops one record by name. Every public method except getInstance first prunes
 * records older than 30 minutes. matchRecord considers records made at or after the ad's start
 * time, sorts them into ranked tiers by label, package name and version, and returns the best
 * record found with that tier's score. Iteration and changes to the list happen while holding the
 * list's own lock.
 */
package com.ss.android.downloadlib.addownload.matching;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Pair;

import com.common.decrypt_string;
import com.ss.android.downloadad.api.model.AdDownloadInfo;
import com.ss.android.downloadlib.addownload.DownloadGlobals;
import com.ss.android.downloadlib.jump.AdEventUtils;

import java.util.Iterator;
import java.util.LinkedList;

/**
 * 根据最近记录的应用包信息匹配广告下载信息
 */
public class PackageMatcher {

    private static volatile PackageMatcher instance = null;
    private final LinkedList<PackageRecord> records = new LinkedList<>();
    /**
     * Segments that isSimilarPackage skips rather than counting as evidence of similarity.
     */
    private static final String[] commonWords = new String[]{decrypt_string.decrypt(new int[]{21319, 36, 40, 42}), decrypt_string.decrypt(new int[]{26590, 191, 176, 186, 172, 177, 183, 186}), decrypt_string.decrypt(new int[]{1030, 117, 117})};
    /**
     * matchScores[i] is the score for slot i of the results array in matchRecord; a lower index is
     * a stronger match and is the one returned.
     */
    private static final int[] matchScores = new int[]{3101, 3102, 3103, 3201, 3202, 3203};

    /**
     * Snapshot of an app taken when addPackage ran. The version name and label are lower-cased
     * here so that matchRecord, which lower-cases the ad's values, compares without regard to
     * case; the package name is kept as given.
     */
    public static class PackageRecord {
        public final String packageName;
        public final int versionCode;
        public final String versionName;
        public final String appLabel;
        public final long timestamp;

        private PackageRecord(String packageName, int versionCode, String versionName, String appName, long timestamp) {
            this.packageName = packageName;
            this.versionCode = versionCode;
            this.versionName = versionName == null ? null : versionName.toLowerCase();
            this.appLabel = appName == null ? null : appName.toLowerCase();
            this.timestamp = timestamp;
        }
    }

    private PackageMatcher() {
    }

    public static PackageMatcher getInstance() {
        if (instance == null) {
            synchronized (PackageMatcher.class) {
                if (instance == null) {
                    instance = new PackageMatcher();
                }
            }
        }
        return instance;
    }

    public void addPackage(String packageName) {
        // Records are appended in call order, so their timestamps rise along the list, which
        // removeExpired depends on.
        this.removeExpired();
        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        PackageRecord record = this.createRecord(packageName);
        if (record == null) {
            return;
        }
        synchronized (records) {
            records.add(record);
        }
    }

    public void removePackage(String packageName) {
        removeExpired();
        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        synchronized (records) {
            Iterator<PackageRecord> i = records.iterator();
            while (i.hasNext()) {
                // Stops after the first match, so any duplicate records with the same name stay in
                // the list.
                if (packageName.equals(i.next().packageName)) {
                    i.remove();
                    return;
                }
            }
        }
    }

    /**
     * Returns the earliest-added record made strictly after the ad's start time, without checking
     * any names.
     */
    public PackageRecord findRecordAfter(AdDownloadInfo adInfo) {
        if (adInfo == null) {
            return null;
        }
        this.removeExpired();
        synchronized (records) {
            for (PackageRecord record : records) {
                if (record.timestamp > adInfo.getStartTime()) {
                    return record;
                }
            }
            return null;
        }
    }

    public Pair<PackageRecord, Integer> matchRecord(AdDownloadInfo adInfo) {
        if (adInfo == null) {
            return null;
        }
        try {
            this.removeExpired();
            // Returns null when no records are left after pruning.
            if (records.isEmpty()) {
                return null;
            }
            String appName = adInfo.getAppName();
            String packageName = adInfo.getPackageName();
            String versionName = adInfo.getVersionName();
            int versionCode = adInfo.getVersionCode();

            // Fetched at most once per call, and only when one of the ad's fields is missing, then
            // reused for later records.
            PackageInfo packageInfo = null;

            int l = matchScores.length;
            // Slots: 0 equal label, 1 one label contains the other, 2 one package name contains
            // the other, 3 similar package name, 4 equal version name, 5 equal version code.
            PackageRecord[] results = new PackageRecord[l];
            synchronized (records) {
                for (PackageRecord record : records) {
                    // A record with a timestamp equal to the start time is kept, unlike
                    // findRecordAfter, which needs a strictly later one.
                    if (record.timestamp < adInfo.getStartTime()) {
                        continue;
                    }
                    if (TextUtils.isEmpty(appName)) {
                        if (packageInfo == null) {
                            packageInfo = AdEventUtils.getPackageInfo(adInfo);
                        }
                        if (packageInfo != null) {
                            try {
                                appName = (String) DownloadGlobals.getContext().getPackageManager().getApplicationLabel(packageInfo.applicationInfo);
                            } catch (Throwable e) {
                                // ignored
                            }
                        }
                    }
                    // The first record that fills slot 0, 1 or 2 ends the whole scan; a label
                    // mismatch falls through to the package checks for the same record.
                    if (!TextUtils.isEmpty(appName) && !TextUtils.isEmpty(record.appLabel)) {
                        appName = appName.toLowerCase();
                        if (appName.equals(record.appLabel)) {
                            results[0] = record;
                            break;
                        } else if (appName.contains(record.appLabel) || record.appLabel.contains(appName)) {
                            results[1] = record;
                            break;
                        }
                    }

                    if (TextUtils.isEmpty(packageName)) {
                        if (packageInfo == null) {
                            packageInfo = AdEventUtils.getPackageInfo(adInfo);
                        }
                        if (packageInfo != null) {
                            packageName = packageInfo.packageName;
                        }
                    }
                    // For example, the ad name a.b and the record a.b.lite contain one another, so
                    // the record fills slot 2.
                    if (!TextUtils.isEmpty(packageName) && !TextUtils.isEmpty(record.packageName)) {
                        packageName = packageName.toLowerCase();
                        if (packageName.contains(record.packageName) || record.packageName.contains(packageName)) {
                            results[2] = record;
                            break;
                        } else if (results[3] != null) {
                            continue;
                        } else if (isSimilarPackage(packageName, record.packageName)) {
                            results[3] = record;
                            continue;
                        }
                    }

                    // Slots 4 and 5 keep the first record that qualifies; once a slot is filled,
                    // its check is skipped for later records.
                    if (results[4] != null) {
                        continue;
                    }

                    if (TextUtils.isEmpty(versionName)) {
                        if (packageInfo == null) {
                            packageInfo = AdEventUtils.getPackageInfo(adInfo);
                        }
                        if (packageInfo != null) {
                            versionName = packageInfo.versionName;
                        }
                    }
                    if (!TextUtils.isEmpty(versionName) && !TextUtils.isEmpty(record.versionName)) {
                        versionName = versionName.toLowerCase();
                        if (versionName.equals(record.versionName)) {
                            results[4] = record;
                            continue;
                        }
                    }

                    if (results[5] != null) {
                        continue;
                    }
                    // A version code of 0 or less is treated as unknown and replaced from the
                    // package info when that is available.
                    if (versionCode <= 0) {
                        if (packageInfo == null) {
                            packageInfo = AdEventUtils.getPackageInfo(adInfo);
                        }
                        if (packageInfo != null) {
                            versionCode = packageInfo.versionCode;
                        }
                    }
                    if (versionCode == record.versionCode) {
                        results[5] = record;
                    }
                }
            }
            // The lowest filled slot wins. Example: record A fills slot 5 and a later record B
            // fills slot 3, so B is returned with 3201.
            for (int i = 0; i < l; i++) {
                if (results[i] != null) {
                    return new Pair<>(results[i], matchScores[i]);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    private void removeExpired() {
        // Pruning starts at the head and stops at the first record within 30 minutes. Example: at
        // time 10,000,000 a record from 8,100,000 is 1,900,000 old and is removed, while one from
        // 8,300,000 is 1,700,000 old and stops the loop.
        long currentTimeMillis = System.currentTimeMillis();
        synchronized (records) {
            Iterator<PackageRecord> i = records.iterator();
            // 记录超过 30 分钟即视为过期
            while (i.hasNext() && currentTimeMillis - i.next().timestamp > 1800000L) {
                i.remove();
            }
        }
    }

    private PackageRecord createRecord(String packageName) {
        try {
            PackageManager packageManager = DownloadGlobals.getContext().getPackageManager();
            // A package that is not installed throws, which is caught below and yields null, so
            // addPackage then records nothing.
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
            if (packageInfo != null) {
                return new PackageRecord(packageName, packageInfo.versionCode, packageInfo.versionName, (String) packageManager.getApplicationLabel(packageInfo.applicationInfo), System.currentTimeMillis());
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    private static boolean isSimilarPackage(String installedPackage, String packageName) {
        // String.split treats this separator as a regular expression.
        String separator = decrypt_string.decrypt(new int[]{10004, 72, 58});
        try {
            String[] installedArr = installedPackage.split(separator);
            String[] packageArr = packageName.split(separator);
            if (installedArr.length == 0 || packageArr.length == 0) {
                return false;
            }
            // Walks the installed parts in order against a cursor j into the other name's parts. A
            // common word is skipped, and also moves the cursor past the same word at the cursor.
            // Any other part adds one to count for every equal part at or beyond the cursor, and
            // moves the cursor one step only if the part sits right at it. Example: parts [A,B,C]
            // against [A,B,D]: A matches at 0 (count 1, cursor 1), then B matches at 1 (count 2),
            // so the result is true.
            int count = 0;
            int j = 0;
            for (String part : installedArr) {
                boolean found = false;
                for (String common : commonWords) {
                    if (common.equals(part)) {
                        if (j < packageArr.length && common.equals(packageArr[j])) {
                            j++;
                        }
                        found = true;
                        break;
                    }
                }
                if (found) {
                    continue;
                }
                int tmp = j;
                for (; j < packageArr.length; j++) {
                    if (part.equals(packageArr[j])) {
                        if (j == tmp) {
                            tmp++;
                        }
                        count += 1;
                        if (count >= 2) {
                            return true;
                        }
                    }
                }
                // Restores the cursor, since the search loop above always leaves j at the end of
                // the array.
                j = tmp;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }
}
