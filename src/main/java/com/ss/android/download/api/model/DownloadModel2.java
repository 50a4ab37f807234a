/*
 * Describes one download: its url, name, version, package, ids, retry count and several JSON side
 * payloads. Instances come only from DownloadModelBuilder. Its build() first settles the builder's
 * own fields: it gives url a default, merges map entries into extra, and, for clickable models,
 * derives logExtra and a backupExtra snapshot. It then replaces extra with a wrapper object shaped
 * by the enabled flag and merged with extraJson. The package-private constructor then copies those
 * settled builder fields into this object, which exposes them through getters and a labelled
 * toString.
 */
package com.ss.android.download.api.model;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.ss.android.download.api.util.JsonUtils;
import com.ss.android.downloadlib.addownload.DownloadGlobals;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class DownloadModel2 {

    /**
     * Unlike the other fields this one is not final, though nothing in this class reassigns it
     * after construction.
     */
    private String url;

    private final String name;

    private final String versionName;

    /**
     * Decides in build() whether extra is stored as one serialized string plus a flag, or nested
     * as a JSON object.
     */
    private final boolean enabled;
    private final long downloadId;
    private final String packageName;
    private final long extraValue;
    /**
     * After a successful build() this is the wrapper object assembled there, not the object passed
     * to setExtra.
     */
    private final JSONObject extra;
    private final JSONObject extraJson;
    private final List<String> urlList;
    private final int retryCount;
    private final Object tagObject;
    private final boolean clickable;
    /**
     * Holds the version name when the model was built as clickable; otherwise it stays null.
     */
    private final String logExtra;
    /**
     * Built only for clickable models; null for all others.
     */
    private final JSONObject backupExtra;
    /**
     * Stored without a getter here; build() also writes it into extra and backupExtra when it is
     * non-empty.
     */
    private final String source;

    public String getUrl() {
        return this.url;
    }

    public String getName() {
        return this.name;
    }

    public String getVersionName() {
        return this.versionName;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public long getDownloadId() {
        return this.downloadId;
    }

    public String getPackageName() {
        return this.packageName;
    }

    public long getExtraValue() {
        return this.extraValue;
    }

    public JSONObject getExtra() {
        return this.extra;
    }

    public JSONObject getExtraJson() {
        return this.extraJson;
    }

    /**
     * Returns the same list instance passed to setUrlList, since neither the builder nor the
     * constructor copies it.
     */
    public List<String> getUrlList() {
        return this.urlList;
    }

    public int getRetryCount() {
        return this.retryCount;
    }

    public Object getTagObject() {
        return this.tagObject;
    }

    public boolean isClickable() {
        return this.clickable;
    }

    public String getLogExtra() {
        return this.logExtra;
    }

    public JSONObject getBackupExtra() {
        return this.backupExtra;
    }

    /**
     * Only reachable through DownloadModelBuilder.build(), which must finish adjusting url, extra,
     * logExtra and backupExtra before this field-by-field copy runs.
     */
    DownloadModel2(DownloadModelBuilder builder) {
        this.url = builder.url;
        this.name = builder.name;
        this.versionName = builder.versionName;
        this.enabled = builder.enabled;
        this.downloadId = builder.downloadId;
        this.packageName = builder.packageName;
        this.extraValue = builder.extraValue;
        this.extra = builder.extra;
        this.extraJson = builder.extraJson;
        this.urlList = builder.urlList;
        this.retryCount = builder.retryCount;
        this.tagObject = builder.tagObject;
        this.clickable = builder.clickable;
        this.logExtra = builder.logExtra;
        this.backupExtra = builder.backupExtra;
        this.source = builder.source;
    }

    /**
     * Joins each field after a decoded label. urlList, tagObject and backupExtra get explicit null
     * checks with a decoded fallback; the other fields rely on string concatenation printing null.
     * source is not included.
     */
    @Override
    public String toString() {
        // 返回 String 对象
        return decrypt_string.decrypt(new int[]{52449, 130, 128, 149, 132, 134, 142, 147, 152, 219, 193}) + url
                + decrypt_string.decrypt(new int[]{18943, 246, 139, 158, 152, 197, 223}) + name
                + decrypt_string.decrypt(new int[]{45510, 207, 170, 167, 164, 163, 170, 252, 230}) + versionName
                + decrypt_string.decrypt(new int[]{2367, 53, 86, 76, 126, 91, 5, 31}) + enabled
                + decrypt_string.decrypt(new int[]{27273, 128, 232, 237, 192, 237, 179, 169}) + downloadId
                + decrypt_string.decrypt(new int[]{30244, 45, 72, 75, 67, 97, 92, 80, 86, 69, 30, 4}) + packageName
                + decrypt_string.decrypt(new int[]{46476, 133, 233, 244, 248, 218, 237, 224, 249, 233, 182, 172}) + extraValue
                + decrypt_string.decrypt(new int[]{40752, 58, 85, 72, 68, 122, 67, 95, 94, 10, 16}) + extra
                + decrypt_string.decrypt(new int[]{17390, 228, 158, 143, 156, 143, 131, 157, 164, 157, 129, 128, 212, 206}) + extraJson
                + decrypt_string.decrypt(new int[]{29212, 22, 127, 112, 117, 127, 119, 72, 110, 125, 127, 119, 73, 110, 112, 38, 60}) + (urlList != null ? urlList.toString() : decrypt_string.decrypt(new int[]{42363}))
                + decrypt_string.decrypt(new int[]{1819, 18, 126, 109, 126, 117, 111, 72, 116, 110, 105, 120, 126, 33, 59}) + retryCount
                + decrypt_string.decrypt(new int[]{2454, 159, 243, 238, 226, 228, 247, 217, 244, 252, 243, 245, 226, 172, 182}) + (tagObject != null ? tagObject.toString() : decrypt_string.decrypt(new int[]{42363}))
                + decrypt_string.decrypt(new int[]{29903, 197, 166, 188, 153, 252, 245, 239}) + clickable
                + decrypt_string.decrypt(new int[]{42283, 34, 125, 24, 110, 93, 78, 69, 95, 101, 74, 70, 78, 17, 11}) + logExtra
                + decrypt_string.decrypt(new int[]{49940, 29, 66, 39, 81, 98, 113, 122, 96, 68, 117, 102, 117, 121, 103, 46, 52}) + (backupExtra != null ? backupExtra.toString() : decrypt_string.decrypt(new int[]{42363}));
    }

    /**
     * Collects values through chained setters. enabled and clickable start explicitly false and
     * the rest take Java defaults. url has no setter, so build() fills it with its decoded
     * default.
     */
    public static class DownloadModelBuilder {
        private String url;

        private String name;

        private String versionName;
        private boolean enabled = false;
        private long downloadId;
        private String packageName;
        private long extraValue;
        private Map<String, Object> extraMap;
        private JSONObject extra;
        private JSONObject extraJson;
        private List<String> urlList;
        private int retryCount;
        private Object tagObject;
        private String source;
        private boolean clickable = false;
        private String logExtra;
        private JSONObject backupExtra;

        public DownloadModelBuilder setClickable(boolean clickable) {
            this.clickable = clickable;
            return this;
        }

        public DownloadModelBuilder setName(String name) {
            this.name = name;
            return this;
        }

        public DownloadModelBuilder setVersionName(String versionName) {
            this.versionName = versionName;
            return this;
        }

        public DownloadModelBuilder setDownloadId(long downloadId) {
            this.downloadId = downloadId;
            return this;
        }

        public DownloadModelBuilder setExtraValue(long extraValue) {
            this.extraValue = extraValue;
            return this;
        }

        public DownloadModelBuilder setPackageName(String packageName) {
            this.packageName = packageName;
            return this;
        }

        public DownloadModelBuilder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public DownloadModelBuilder setExtra(JSONObject extra) {
            this.extra = extra;
            return this;
        }

        public DownloadModelBuilder setExtraJson(JSONObject extraJson) {
            this.extraJson = extraJson;
            return this;
        }

        public DownloadModelBuilder setUrlList(List<String> urlList) {
            this.urlList = urlList;
            return this;
        }

        public DownloadModelBuilder setRetryCount(int retryCount) {
            this.retryCount = retryCount;
            return this;
        }

        public DownloadModelBuilder setTagObject(Object tagObject) {
            this.tagObject = tagObject;
            return this;
        }

        public DownloadModelBuilder setSource(String source) {
            this.source = source;
            return this;
        }

        /**
         * Mutates this builder's url, extra, logExtra and backupExtra before constructing the
         * model. A second build() therefore treats the previous wrapper as extra and nests it
         * again: with enabled false, extra {} becomes {k:{}} and then {k:{k:{}}}.
         */
        public DownloadModel2 build() {
            // A null or empty url is replaced by a decoded default.
            if (TextUtils.isEmpty(url)) {
                url = decrypt_string.decrypt(new int[]{16987, 46, 54, 62, 53, 60});
            }
            // A fresh object each call; it becomes the final extra unless an exception interrupts
            // the steps below.
            JSONObject jsonObject = new JSONObject();
            // Guarantees extra is non-null for the has(), keys() and toString() calls below.
            if (extra == null) {
                extra = new JSONObject();
            }
            try {
                // Map entries only fill keys that extra lacks, so values already in extra win;
                // putOpt skips an entry whose value is null.
                if (extraMap != null && !extraMap.isEmpty()) {
                    for (Map.Entry<String, Object> entry : extraMap.entrySet()) {
                        if (!extra.has(entry.getKey())) {
                            extra.putOpt(entry.getKey(), entry.getValue());
                        }
                    }
                }

                // Decoded keys and a flag value shared by both the backup object and the main
                // wrapper below.
                String flagValue = decrypt_string.decrypt(new int[]{56977, 160});
                String flagKey = decrypt_string.decrypt(new int[]{24670, 55, 45, 1, 63, 58, 1, 59, 40, 59, 48, 42});
                String sourceKey = decrypt_string.decrypt(new int[]{9212, 142, 153, 154, 153, 142});
                String extraKey = decrypt_string.decrypt(new int[]{47262, 255, 250, 193, 251, 230, 234, 236, 255, 193, 250, 255, 234, 255});

                String packageNameKey = decrypt_string.decrypt(new int[]{56674, 14, 13, 5, 61, 7, 26, 22, 16, 3});
                // Clickable models copy versionName into logExtra and build backupExtra from extra
                // plus the identifying fields.
                if (clickable) {
                    logExtra = versionName;
                    backupExtra = new JSONObject();
                    // When enabled, extra goes in as a single string under extraKey; otherwise its
                    // top-level entries are copied in flat.
                    if (enabled) {
                        backupExtra.put(extraKey, extra.toString());
                    } else {
                        Iterator<String> keys = extra.keys();
                        while (keys.hasNext()) {
                            String next = keys.next();
                            backupExtra.put(next, extra.get(next));
                        }
                    }
                    // These puts overwrite any same-named key copied from extra; on Android a null
                    // url or name removes that key instead of storing null.
                    backupExtra.put(decrypt_string.decrypt(new int[]{45905, 50, 48, 37, 52, 54, 62, 35, 40}), url);
                    backupExtra.put(decrypt_string.decrypt(new int[]{35523, 183, 162, 164}), name);
                    backupExtra.put(decrypt_string.decrypt(new int[]{21977, 175, 184, 181, 172, 188}), downloadId);
                    backupExtra.put(decrypt_string.decrypt(new int[]{57290, 175, 178, 190, 149, 188, 171, 166, 191, 175}), extraValue);
                    if (!TextUtils.isEmpty(source)) {
                        backupExtra.put(sourceKey, source);
                    }
                    if (extraJson != null) {
                        // mergeAll copies extraJson first and backupExtra second into a new
                        // object, so backupExtra wins on clashes: extraJson {a:1,b:2} with
                        // backupExtra {b:3} gives {a:1,b:3}.
                        backupExtra = JsonUtils.mergeAll(extraJson, backupExtra);
                    }
                    if (enabled) {
                        // The package name is added only when the key is absent, for example not
                        // supplied by extraJson, and the name is non-empty.
                        if (!backupExtra.has(packageNameKey) && !TextUtils.isEmpty(packageName)) {
                            backupExtra.put(packageNameKey, packageName);
                        }
                        // Put after the merge, so the flag overrides any flagKey value that came
                        // from extra or extraJson.
                        backupExtra.put(flagKey, flagValue);
                    }
                }

                // Same enabled split as the backup object: serialized extra plus package name and
                // flag, or extra nested as an object under another decoded key.
                if (enabled) {
                    jsonObject.put(extraKey, extra.toString());
                    if (!jsonObject.has(packageNameKey) && !TextUtils.isEmpty(packageName)) {
                        jsonObject.put(packageNameKey, packageName);
                    }
                    jsonObject.put(flagKey, flagValue);
                } else {
                    jsonObject.put(decrypt_string.decrypt(new int[]{17067, 206, 211, 223, 217, 202}), extra);
                }

                // source goes into the wrapper whether or not the model is clickable.
                if (!TextUtils.isEmpty(source)) {
                    jsonObject.putOpt(sourceKey, source);
                }

                // Again jsonObject is merged last and wins: extraJson {k:1} with jsonObject {k:2}
                // yields extra {k:2}.
                if (extraJson != null) {
                    extra = JsonUtils.mergeAll(extraJson, jsonObject);
                } else {
                    extra = jsonObject;
                }

            } catch (Exception e) {
                Throwable th = e;
                // Any failure is passed to the global error handler and the model is still built.
                // extra may then be the original object, partly filled from the map, and
                // backupExtra may be half built.
                DownloadGlobals.getErrorHandler().handle(th, decrypt_string.decrypt(new int[]{15912, 108, 71, 95, 70, 68, 71, 73, 76, 109, 94, 77, 70, 92, 101, 71, 76, 77, 68, 8, 74, 93, 65, 68, 76}));
            }

            // 构建 DownloadModel2 对象
            DownloadModel2 downloadModel2 = new DownloadModel2(this);
            return downloadModel2;
        }

    }

}
