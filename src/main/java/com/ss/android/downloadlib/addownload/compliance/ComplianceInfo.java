/*
 * Converts a compliance record for an app between an object tree and a JSON string. toJson (also
 * behind toString) writes the top-level scalars followed by nested objects built by buildAuthJson
 * and buildStatusJson. fromJson reverses this, using parseAuthInfo, parseStatusInfo and parseItems
 * to fill the nested AuthInfo, StatusInfo and PermissionItem objects. Every JSON key is produced
 * at runtime by decrypt_string.decrypt from an int array. Parse and build failures go to
 * ExceptionLogger and never reach the caller, so each side may return partial data.
 */
package com.ss.android.downloadlib.addownload.compliance;

import com.ss.android.download.api.util.JsonUtils;
import com.common.decrypt_string;
import com.ss.android.downloadlib.logging.ExceptionLogger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Mutable holder filled through its setters, usually by fromJson. It is read only by the static
 * builders, which reach its private fields directly; the class has no getters for most of them.
 */
public class ComplianceInfo {

    private AuthInfo authInfo;// 应用基本信息
    private StatusInfo statusInfo;// 解析情况
    private String privacyUrl;// h5 隐私协议地址
    private String permissionUrl;// h5权限列表地址
    private String appName;// 应用名称
    private String appVersion;// 应用版本名称
    private String packageName;// 应用包名
    private int versionCode;// 应用版本号
    private String developer;// 开发者
    private long timestamp;// 时间戳，缺省为 0
    private boolean enabled;// 是否启用
    private int linkMode;
    private int targetType;
    /**
     * The default of 15 is repeated as the fallback in fromJson, so a missing key and a never-set
     * field give the same value.
     */
    private int maxRetry = 15;// 最大重试次数，默认 15 次
    private int sourceType;

    /**
     * Delegates to toJson, so printing an instance yields its JSON form; any build error is logged
     * there rather than thrown.
     */
    @Override
    public String toString() {
        String compliance = ComplianceInfo.toJson(this);
        return compliance;
    }

    /**
     * The argument must not be null: its fields are read directly, and only JSONException is
     * caught, so a null would throw NullPointerException to the caller.
     */
    public static String toJson(ComplianceInfo complianceInfo) {

        JSONObject compliance = new JSONObject();

        // 任一字段写入失败时，后续字段不再写入
        try {
            // The boolean is stored as an int, 1 for true and 0 for false; fromJson turns it back
            // by comparing with 1.
            compliance.putOpt(decrypt_string.decrypt(new int[]{45762, 177, 170, 173, 181, 157, 163, 183, 182, 170}), complianceInfo.enabled ? 1 : 0);
            compliance.putOpt(decrypt_string.decrypt(new int[]{53659, 255, 244, 236, 245, 247, 244, 250, 255, 196, 235, 254, 233, 246, 242, 239}), complianceInfo.linkMode);
            compliance.putOpt(decrypt_string.decrypt(new int[]{51586, 227, 242, 242, 241, 246, 237, 240, 231, 221, 242, 231, 240, 239, 235, 246}), complianceInfo.targetType);
            compliance.putOpt(decrypt_string.decrypt(new int[]{23409, 28, 16, 3, 26, 20, 5, 46, 30, 31, 29, 24, 31, 20, 46, 2, 5, 16, 5, 4, 2}), complianceInfo.maxRetry);
            compliance.putOpt(decrypt_string.decrypt(new int[]{1238, 190, 191, 188, 183, 181, 189, 137, 166, 179, 164, 187, 191, 162}), complianceInfo.sourceType);
            // putOpt adds nothing when the value is null, so a String field that was never set is
            // left out of the output rather than written as a JSON null.
            compliance.putOpt(decrypt_string.decrypt(new int[]{50542, 30, 15, 13, 5, 15, 9, 11, 49, 0, 15, 3, 11}), complianceInfo.packageName);
            compliance.putOpt(decrypt_string.decrypt(new int[]{32028, 116, 117, 118, 125, 127, 119, 67, 105, 110, 112}), complianceInfo.developer);
            compliance.putOpt(decrypt_string.decrypt(new int[]{57769, 202, 198, 205, 204}), complianceInfo.versionCode);
            compliance.putOpt(decrypt_string.decrypt(new int[]{53258, 103, 111, 121, 121, 107, 109, 111}), complianceInfo.appName);
            compliance.putOpt(decrypt_string.decrypt(new int[]{17828, 214, 193, 213, 209, 193, 215, 208, 251, 192, 209, 214, 197, 208, 205, 203, 202}), complianceInfo.timestamp);
            // buildAuthJson returns an empty object when authInfo is null, and putOpt writes it
            // because it is non-null, so this key is present in every output that gets this far;
            // the same holds for the status object on the next line.
            compliance.putOpt(decrypt_string.decrypt(new int[]{13225, 200, 220, 221, 193, 246, 192, 199, 207, 198}), buildAuthJson(complianceInfo.authInfo));
            compliance.putOpt(decrypt_string.decrypt(new int[]{52753, 98, 101, 112, 101, 100, 98}), buildStatusJson(complianceInfo.statusInfo));
            compliance.putOpt(decrypt_string.decrypt(new int[]{50862, 204, 207, 205, 197, 241, 217, 203, 204, 241, 219, 220, 194}), complianceInfo.privacyUrl);
            compliance.putOpt(decrypt_string.decrypt(new int[]{63627, 227, 252, 212, 234, 251, 251, 212, 226, 239}), complianceInfo.appVersion);
            compliance.putOpt(decrypt_string.decrypt(new int[]{1937, 245, 244, 244, 225, 206, 253, 248, 255, 250}), complianceInfo.permissionUrl);
        } catch (JSONException e) {
            // The error is only logged; the method goes on to return whatever entries were added
            // before the failure.
            ExceptionLogger.getInstance().logError(e, decrypt_string.decrypt(new int[]{24735, 220, 240, 242, 239, 243, 246, 254, 241, 252, 250, 205, 250, 236, 234, 243, 235, 191, 235, 240, 213, 236, 240, 241}));
        }
        // Even after a failure this is valid JSON text, possibly an empty object.
        return compliance.toString();
    }

    /**
     * Never returns null. If the text cannot be parsed, the result keeps its field defaults:
     * authInfo and statusInfo null, maxRetry 15, and zero or null elsewhere.
     */
    public static ComplianceInfo fromJson(String json) {
        ComplianceInfo complianceInfo = new ComplianceInfo();
        try {
            // A null or malformed string throws here; the broad catch below turns that into a
            // logged error and the default instance.
            JSONObject compliance = new JSONObject(json);
            // Both helpers catch their own exceptions and return non-null objects, so a bad nested
            // block leaves the nested fields empty but does not stop the top-level fields from
            // loading.
            AuthInfo authInfo = parseAuthInfo(compliance);
            StatusInfo statusInfo = parseStatusInfo(compliance);
            complianceInfo.setAuthInfo(authInfo);
            complianceInfo.setStatusInfo(statusInfo);
            // Only the exact value 1 enables the record; a missing key gives the default 0, and
            // any other number also gives false.
            complianceInfo.setEnabled(compliance.optInt(decrypt_string.decrypt(new int[]{39069, 238, 245, 242, 234, 194, 252, 232, 233, 245}), 0) == 1);
            complianceInfo.setLinkMode(compliance.optInt(decrypt_string.decrypt(new int[]{3538, 182, 189, 165, 188, 190, 189, 179, 182, 141, 162, 183, 160, 191, 187, 166})));
            complianceInfo.setTargetType(compliance.optInt(decrypt_string.decrypt(new int[]{35110, 71, 86, 86, 85, 82, 73, 84, 67, 121, 86, 67, 84, 75, 79, 82})));
            // A missing or non-numeric value falls back to 15, matching the field initialiser.
            complianceInfo.setMaxRetry(compliance.optInt(decrypt_string.decrypt(new int[]{34167, 26, 22, 5, 28, 18, 3, 40, 24, 25, 27, 30, 25, 18, 40, 4, 3, 22, 3, 2, 4}), 15));
            complianceInfo.setSourceType(compliance.optInt(decrypt_string.decrypt(new int[]{49574, 206, 207, 204, 199, 197, 205, 249, 214, 195, 212, 203, 207, 210})));
            // optString returns an empty string, not null, when the key is missing, so fields
            // loaded this way are never null after a successful parse.
            complianceInfo.setPackageName(compliance.optString(decrypt_string.decrypt(new int[]{58766, 254, 239, 237, 229, 239, 233, 235, 209, 224, 239, 227, 235})));
            complianceInfo.setDeveloper(compliance.optString(decrypt_string.decrypt(new int[]{5428, 92, 93, 94, 85, 87, 95, 107, 65, 70, 88})));
            complianceInfo.setVersionCode(compliance.optInt(decrypt_string.decrypt(new int[]{45090, 65, 77, 70, 71})));
            complianceInfo.setAppName(compliance.optString(decrypt_string.decrypt(new int[]{53815, 90, 82, 68, 68, 86, 80, 82})));
            // A missing timestamp gives 0, the same as the field default.
            complianceInfo.setTimestamp(compliance.optLong(decrypt_string.decrypt(new int[]{51745, 83, 68, 80, 84, 68, 82, 85, 126, 69, 84, 83, 64, 85, 72, 78, 79}), 0));
            complianceInfo.setPrivacyUrl(compliance.optString(decrypt_string.decrypt(new int[]{41966, 140, 143, 141, 133, 177, 153, 139, 140, 177, 155, 156, 130})));
            complianceInfo.setAppVersion(compliance.optString(decrypt_string.decrypt(new int[]{45721, 241, 238, 198, 248, 233, 233, 198, 240, 253})));
            complianceInfo.setPermissionUrl(compliance.optString(decrypt_string.decrypt(new int[]{27771, 31, 30, 30, 11, 36, 23, 18, 21, 16})));
        } catch (Exception e) {
            // Setters that already ran before the exception keep their values, so the returned
            // object can be partly filled.
            ExceptionLogger.getInstance().logError(e, decrypt_string.decrypt(new int[]{61421, 174, 130, 128, 157, 129, 132, 140, 131, 142, 136, 191, 136, 158, 152, 129, 153, 205, 139, 159, 130, 128, 167, 158, 130, 131}));
        }
        return complianceInfo;
    }

    /**
     * Always returns a new AuthInfo. When the nested object is missing, or parsing fails partway,
     * the result is empty or partly filled and is not null.
     */
    private static AuthInfo parseAuthInfo(JSONObject compliance) {
        AuthInfo authInfo = new AuthInfo();
        try {
            JSONObject auth = compliance.optJSONObject(decrypt_string.decrypt(new int[]{61952, 97, 117, 116, 104, 95, 105, 110, 102, 111}));
            // An absent or non-object auth entry counts as no data rather than an error.
            if (auth == null) {
                return authInfo;
            }
            authInfo.setName(auth.optString(decrypt_string.decrypt(new int[]{39485, 92, 77, 77, 98, 83, 92, 80, 88})));
            authInfo.setVersion(auth.optString(decrypt_string.decrypt(new int[]{37118, 136, 155, 140, 141, 151, 145, 144, 161, 144, 159, 147, 155})));
            // The long fields use the shared JsonUtils.optLong helper rather than
            // JSONObject.optLong.
            authInfo.setUpdateTime(JsonUtils.optLong(auth, decrypt_string.decrypt(new int[]{24050, 135, 130, 150, 147, 134, 151, 173, 134, 155, 159, 151})));
            authInfo.setFileSize(JsonUtils.optLong(auth, decrypt_string.decrypt(new int[]{17308, 239, 245, 230, 249})));
            authInfo.setDeveloper(auth.optString(decrypt_string.decrypt(new int[]{28879, 171, 170, 185, 170, 163, 160, 191, 170, 189, 144, 161, 174, 162, 170})));
            authInfo.setPrivacyUrl(auth.optString(decrypt_string.decrypt(new int[]{51932, 172, 189, 191, 183, 189, 187, 185, 131, 178, 189, 177, 185})));
            JSONArray permissionItems = auth.optJSONArray(decrypt_string.decrypt(new int[]{45451, 251, 238, 249, 230, 226, 248, 248, 226, 228, 229, 248}));
            // permissions stays null when the array is absent; it becomes an empty list only when
            // the array exists but has no object entries.
            if (permissionItems != null) {
                List<AuthInfo.PermissionItem> items = new ArrayList<>();
                parseItems(permissionItems, items);
                authInfo.setPermissions(items);
            }
            authInfo.setPermissionUrl(auth.optString(decrypt_string.decrypt(new int[]{14466, 242, 231, 240, 239, 235, 241, 241, 235, 237, 236, 221, 225, 238, 227, 241, 241, 235, 228, 251, 221, 247, 240, 238})));
            authInfo.setDescription(auth.optString(decrypt_string.decrypt(new int[]{5386, 122, 101, 102, 99, 105, 115, 85, 127, 120, 102})));
            authInfo.setPackageName(auth.optString(decrypt_string.decrypt(new int[]{33953, 200, 194, 206, 207, 254, 212, 211, 205})));
            authInfo.setChannel(auth.optString(decrypt_string.decrypt(new int[]{58824, 172, 167, 191, 166, 164, 167, 169, 172, 151, 189, 186, 164})));
            authInfo.setIconUrl(auth.optString(decrypt_string.decrypt(new int[]{702, 218, 219, 205, 221, 225, 203, 204, 210})));
        } catch (Exception e) {
            ExceptionLogger.getInstance().logError(e, decrypt_string.decrypt(new int[]{17147, 184, 148, 150, 139, 151, 146, 154, 149, 152, 158, 169, 158, 136, 142, 151, 143, 219, 156, 158, 143, 186, 142, 143, 147, 178, 149, 157, 148}));
        }
        return authInfo;
    }

    /**
     * Returns an empty object for a null argument. Null String fields are skipped by putOpt, while
     * the long fields are always written, as 0 when unset.
     */
    private static JSONObject buildAuthJson(AuthInfo authInfo) throws JSONException {
        JSONObject auth = new JSONObject();
        if (authInfo != null) {
            auth.putOpt(decrypt_string.decrypt(new int[]{39986, 83, 66, 66, 109, 92, 83, 95, 87}), authInfo.name);
            auth.putOpt(decrypt_string.decrypt(new int[]{59707, 77, 94, 73, 72, 82, 84, 85, 100, 85, 90, 86, 94}), authInfo.version);
            auth.putOpt(decrypt_string.decrypt(new int[]{48821, 192, 197, 209, 212, 193, 208, 234, 193, 220, 216, 208}), authInfo.updateTime);
            auth.putOpt(decrypt_string.decrypt(new int[]{24829, 142, 148, 135, 152}), authInfo.fileSize);
            auth.putOpt(decrypt_string.decrypt(new int[]{46680, 60, 61, 46, 61, 52, 55, 40, 61, 42, 7, 54, 57, 53, 61}), authInfo.developer);
            auth.putOpt(decrypt_string.decrypt(new int[]{63534, 94, 65, 66, 71, 77, 87, 113, 91, 92, 66}), authInfo.description);
            auth.putOpt(decrypt_string.decrypt(new int[]{62792, 33, 43, 39, 38, 23, 61, 58, 36}), authInfo.packageName);
            auth.putOpt(decrypt_string.decrypt(new int[]{12304, 116, 127, 103, 126, 124, 127, 113, 116, 79, 101, 98, 124}), authInfo.channel);
            // buildPermissionsArray never returns null, so the permissions key is always written,
            // as an empty array when there are no items.
            auth.putOpt(decrypt_string.decrypt(new int[]{14646, 70, 83, 68, 91, 95, 69, 69, 95, 89, 88, 69}), buildPermissionsArray(authInfo));
            auth.putOpt(decrypt_string.decrypt(new int[]{43463, 183, 162, 181, 170, 174, 180, 180, 174, 168, 169, 152, 164, 171, 166, 180, 180, 174, 161, 190, 152, 178, 181, 171}), authInfo.permissionUrl);
            auth.putOpt(decrypt_string.decrypt(new int[]{47244, 232, 233, 255, 239, 211, 249, 254, 224}), authInfo.iconUrl);
        }
        return auth;
    }

    /**
     * Like parseAuthInfo, this never returns null; a missing status block gives a StatusInfo with
     * code 0 and a null message.
     */
    private static StatusInfo parseStatusInfo(JSONObject compliance) {
        StatusInfo statusInfo = new StatusInfo();
        // Decoded once and held in a local because it is used twice: as the key of the nested
        // object and as the key its code is read from.
        String statusName = decrypt_string.decrypt(new int[]{44068, 87, 80, 69, 80, 81, 87});
        try {
            JSONObject status = compliance.optJSONObject(statusName);
            if (status == null) {
                return statusInfo;
            }
            // optInt gives 0 when the key is missing or not numeric.
            statusInfo.setCode(status.optInt(statusName));
            statusInfo.setMessage(status.optString(decrypt_string.decrypt(new int[]{14578, 159, 151, 129, 129, 147, 149, 151})));
        } catch (Exception e) {
            ExceptionLogger.getInstance().logError(e, decrypt_string.decrypt(new int[]{11424, 227, 207, 205, 208, 204, 201, 193, 206, 195, 197, 242, 197, 211, 213, 204, 212, 128, 199, 197, 212, 243, 212, 193, 212, 213, 211}));
        }
        return statusInfo;
    }

    /**
     * Returns an empty object when statusInfo is null; code is always written, and message only
     * when it is non-null.
     */
    private static JSONObject buildStatusJson(StatusInfo statusInfo) throws JSONException {
        JSONObject status = new JSONObject();
        if (statusInfo != null) {
            status.putOpt(decrypt_string.decrypt(new int[]{53624, 11, 12, 25, 12, 13, 11}), statusInfo.code);
            status.putOpt(decrypt_string.decrypt(new int[]{65499, 182, 190, 168, 168, 186, 188, 190}), statusInfo.message);
        }
        return status;
    }

    /**
     * Appends to the caller's list rather than building a new one; null input on either side is a
     * no-op.
     */
    private static void parseItems(JSONArray array, List<AuthInfo.PermissionItem> items) {
        if (array == null || items == null) {
            return;
        }
        for (int i = 0; i < array.length(); i++) {
            // Entries that are not JSON objects are skipped, so the list can be shorter than the
            // array, while the order of kept items is preserved. For example, an array of three
            // with a number in the middle yields two items.
            JSONObject item = array.optJSONObject(i);
            if (item != null) {
                AuthInfo.PermissionItem permissionItem = new AuthInfo.PermissionItem();
                permissionItem.setName(item.optString(decrypt_string.decrypt(new int[]{18474, 90, 79, 88, 71, 67, 89, 89, 67, 69, 68, 117, 68, 75, 71, 79})));
                permissionItem.setDescription(item.optString(decrypt_string.decrypt(new int[]{50022, 22, 3, 20, 11, 15, 21, 21, 15, 9, 8, 57, 2, 3, 21, 5})));
                items.add(permissionItem);
            }
        }
    }

    /**
     * The caller must pass a non-null authInfo; buildAuthJson only calls this inside its own null
     * check.
     */
    private static JSONArray buildPermissionsArray(AuthInfo authInfo) throws JSONException {
        JSONArray permissionsArray = new JSONArray();
        List<AuthInfo.PermissionItem> permissions = authInfo.permissions;
        // A null or empty list gives an empty JSONArray, which differs from omitting the key.
        if (permissions != null && permissions.size() > 0) {
            for (AuthInfo.PermissionItem permission : permissions) {
                JSONObject item = new JSONObject();
                item.putOpt(decrypt_string.decrypt(new int[]{61693, 141, 152, 143, 144, 148, 142, 142, 148, 146, 147, 162, 147, 156, 144, 152}), permission.name);
                item.putOpt(decrypt_string.decrypt(new int[]{21149, 237, 248, 239, 240, 244, 238, 238, 244, 242, 243, 194, 249, 248, 238, 254}), permission.description);
                // Each item keeps its list position. A null name or description is left out of
                // that item's object by putOpt.
                permissionsArray.put(item);
            }
        }
        return permissionsArray;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setAuthInfo(AuthInfo authInfo) {
        this.authInfo = authInfo;
    }

    public void setLinkMode(int linkMode) {
        this.linkMode = linkMode;
    }

    public void setTargetType(int targetType) {
        this.targetType = targetType;
    }


    public void setMaxRetry(int maxRetry) {
        this.maxRetry = maxRetry;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setDeveloper(String developer) {
        this.developer = developer;
    }

    /**
     * The only top-level getters are this and getPermissionUrl; the other fields are read only by
     * toJson.
     */
    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setStatusInfo(StatusInfo statusInfo) {
        this.statusInfo = statusInfo;
    }

    public void setPrivacyUrl(String privacyUrl) {
        this.privacyUrl = privacyUrl;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getPermissionUrl() {
        return this.permissionUrl;
    }

    public void setPermissionUrl(String permissionUrl) {
        this.permissionUrl = permissionUrl;
    }


    /**
     * Result code and message of the compliance check, filled by parseStatusInfo and serialised by
     * buildStatusJson; both fields are read directly by the outer class.
     */
    public static class StatusInfo {
        private int code;
        private String message;

        public void setCode(int code) {
            this.code = code;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }

    /**
     * Detailed app information held in the nested auth object. Its fields are written and read
     * only through the outer class's parse and build helpers, and there are no getters.
     */
    public static class AuthInfo {
        private String developer; // 开发者
        private String privacyUrl;
        private String description; // 应用简介
        private String permissionUrl;// h5权限列表地址
        private String name; // 应用名
        private String packageName;
        private String channel; // 渠道
        private String iconUrl; // 应用图标
        private String version; // 版本名
        private long updateTime; // 更新时间
        private long fileSize; // apk 大小
        /**
         * Null until a permissions array is parsed or set; buildPermissionsArray treats null and
         * empty the same way.
         */
        private List<PermissionItem> permissions;

        public void setName(String name) {
            this.name = name;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public void setUpdateTime(long updateTime) {
            this.updateTime = updateTime;
        }

        public void setFileSize(long fileSize) {
            this.fileSize = fileSize;
        }

        public void setDeveloper(String developer) {
            this.developer = developer;
        }

        public void setPrivacyUrl(String privacyUrl) {
            this.privacyUrl = privacyUrl;
        }

        public void setPermissionUrl(String permissionUrl) {
            this.permissionUrl = permissionUrl;
        }

        /**
         * The list is stored as given, so later changes to it by the caller also show in this
         * object.
         */
        public void setPermissions(List<PermissionItem> permissions) {
            this.permissions = permissions;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setPackageName(String packageName) {
            this.packageName = packageName;
        }

        public void setChannel(String channel) {
            this.channel = channel;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        /**
         * One permission entry as a name and description pair, parsed by parseItems and written
         * back by buildPermissionsArray.
         */
        public static class PermissionItem {

            private String name;
            private String description;
            public void setName(String name) {
                this.name = name;
            }
            public void setDescription(String description) {
                this.description = description;
            }
        }
    }
}
