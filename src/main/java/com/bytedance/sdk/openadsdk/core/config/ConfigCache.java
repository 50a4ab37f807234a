/*
 * Keeps one process-wide cache of SDK settings and device details, each backed by an entry in
 * persistent key-value storage. Callers reach it through getInstance. Most getters load their
 * field from storage the first time the field still holds its "not loaded" sentinel (-1, 0 or
 * null) and serve the in-memory copy after that. Most setters skip unchanged values, update the
 * field and write through. Every storage access goes through the typed get/put helpers at the
 * bottom, which pick the local SharedPreferences file or ProviderPrefs from
 * SettingsManager.isDebugEnabled() at each call, and turn any failure into the default or a silent
 * no-op.
 */
package com.bytedance.sdk.openadsdk.core.config;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.bytedance.sdk.component.provider.ProviderPrefs;
import com.bytedance.sdk.component.utils.CodecUtils;
import com.bytedance.sdk.openadsdk.core.AppIdentity;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.common.decrypt_string;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A stored value equal to a field's sentinel can't be told apart from "not loaded yet", so such a
 * value is read from storage again on every getter call instead of being cached.
 */
public class ConfigCache {
    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a reference
     * to a half-built instance.
     */
    private static volatile ConfigCache instance = null;

    private volatile String primaryMirror;
    private volatile int lastErrorCode = -1;
    /**
     * Holds the plain serial number. Storage keeps the CodecUtils-encoded form, so field and
     * stored text differ.
     */
    private volatile String serialNumber;
    private volatile String gaid;
    private volatile String uniqueId;
    private volatile String topicId;
    private volatile String resetIdentity;
    private volatile String extraConfig;
    private volatile long requestTimeout = -1;
    private volatile int updateInterval = -1;
    private volatile float sampleRatio = -1;
    private volatile int orientation = -1;
    private volatile String mraidUrl;
    private volatile String zoneId;
    private volatile String deviceId;
    private volatile int enableFlag = -1;
    private volatile String callbackToken;
    private volatile String wifiName;
    private volatile int dailyQuota = -1;
    private volatile String installSource;
    private volatile String userToken;
    private volatile String macAddress;
    private volatile int pushState = -1;
    private volatile String qualityTag;
    private volatile String regionCode;
    private volatile String uniqueTag;
    private volatile String jsUrl;
    private volatile String deepLinkUrl;
    private volatile String sessionTag;
    /**
     * Cached as a parsed array but stored as its JSON text. setSlotList and getSlotList convert
     * between the two forms.
     */
    private volatile JSONArray slotList;
    private volatile String manufacturer;
    private volatile int port = -1;
    private volatile String zoneDesc;
    private volatile int requestCount = -1;
    private volatile int nsRetry = -1;
    private volatile int tagGroup = -1;
    private volatile int firstLaunchTime = -1;
    /**
     * Unlike the other fields this one is public and not volatile, so code outside the class can
     * assign it without anything being written to storage.
     */
    public String platformTag;
    /**
     * Starts at 0 rather than -1 because getMaxCacheSize treats any value of 0 or below as "not
     * loaded".
     */
    private volatile int maxCacheSize = 0;
    private volatile int pollingFlag = -1;
    private volatile int guideVersion = -1;
    private volatile int deviceKind = -1;
    private volatile String bootId;
    private volatile String vendorName;
    /**
     * Built once together with the singleton, so SdkContext must already hold a context
     * before the first getInstance call. Mode 0 is MODE_PRIVATE.
     */
    private volatile SharedPreferences preferences = SdkContext.getContext()
            .getSharedPreferences(decrypt_string.decrypt(new int[]{59274, 249, 250, 213, 239, 242, 239, 233, 213, 237, 239, 254, 235, 238, 213, 233, 229, 228, 236, 227, 237}), 0);

    /**
     * Double-checked locking: the unsynchronized null check keeps later calls lock-free, and the
     * second check inside the lock stops two threads that both saw null from each building an
     * instance. Building the instance also opens the preferences file, so the first call needs
     * SdkContext to already hold a context.
     */
    public static ConfigCache getInstance() {
        if (instance == null) {
            synchronized (ConfigCache.class) {
                if (instance == null) {
                    instance = new ConfigCache();
                }
            }
        }
        return instance;
    }

    /**
     * Returns the local file even when the helpers are routing through ProviderPrefs.
     * clearPreferences uses it directly.
     */
    private SharedPreferences getPreferences() {
        return preferences;
    }

    /**
     * Yields 10000 when nothing is stored. That default is not -1, so after the first call the
     * field stays cached.
     */
    public long getRequestTimeout() {
        if (requestTimeout == -1) {
            requestTimeout = getLongPref(decrypt_string.decrypt(new int[]{48923, 127, 110, 105, 122, 111, 114, 116, 117}), 10000L);
        }
        return requestTimeout;
    }

    /**
     * A changed value is written with putLongPref. An equal value returns before touching storage.
     */
    public void setRequestTimeout(long value) {
        if (requestTimeout == value) return;
        requestTimeout = value;
        putLongPref(decrypt_string.decrypt(new int[]{22961, 213, 196, 195, 208, 197, 216, 222, 223}), value);
    }

    public int getUpdateInterval() {
        if (updateInterval == -1) {
            // Falls back to 50 when the key is absent.
            updateInterval = getIntPref(decrypt_string.decrypt(new int[]{64653, 224, 236, 245}), 50);
        }
        return updateInterval;
    }

    public void setUpdateInterval(int value) {
        if (updateInterval == value) return;
        updateInterval = value;
        putIntPref(decrypt_string.decrypt(new int[]{29526, 59, 55, 46}), value);
    }

    /**
     * Compares floats with ==, so only an exactly equal ratio skips the write.
     */
    public void setSampleRatio(float value) {
        if (sampleRatio == value) return;
        sampleRatio = value;
        putFloatPref(decrypt_string.decrypt(new int[]{58779, 246, 250, 227}), sampleRatio);
    }

    /**
     * The fallback of -1f equals the sentinel. While nothing is stored, every call goes back to
     * storage and returns -1.
     */
    public float getSampleRatio() {
        if (sampleRatio == -1) {
            sampleRatio = getFloatPref(decrypt_string.decrypt(new int[]{56334, 99, 111, 118}), -1f);
        }
        return sampleRatio;
    }

    public String getUserAgent() {
        if (resetIdentity == null) {
            resetIdentity = getStringPref(decrypt_string.decrypt(new int[]{24618, 75, 72, 117, 94, 79, 89, 94, 117, 92, 79, 88, 89, 67, 69, 68}), decrypt_string.decrypt(new int[]{52786}));
        }
        return resetIdentity;
    }

    /**
     * A null value is never equal to the cached one, so it always reaches putStringPref. In local
     * mode, SharedPreferences treats putString with null as a removal. The next getUserAgent then
     * finds a null field, re-reads, and gets its fallback.
     */
    public void setUserAgent(String value) {
        if (value != null && value.equals(resetIdentity)) return;
        resetIdentity = value;
        putStringPref(decrypt_string.decrypt(new int[]{49058, 195, 192, 253, 214, 199, 209, 214, 253, 212, 199, 208, 209, 203, 205, 204}), value);
    }

    public String getTopicId() {
        if (topicId == null) {
            topicId = getStringPref(decrypt_string.decrypt(new int[]{27, 122, 121, 68, 111, 126, 104, 111, 68, 107, 122, 105, 122, 118}), decrypt_string.decrypt(new int[]{39301}));
        }
        return topicId;
    }

    public void setTopicId(String value) {
        if (value != null && value.equals(topicId)) return;
        topicId = value;
        putStringPref(decrypt_string.decrypt(new int[]{15558, 167, 164, 153, 178, 163, 181, 178, 153, 182, 167, 180, 167, 171}), value);
    }

    /**
     * Gives the fields behind getUserAgent and getTopicId the same decoded value and writes that
     * value under two keys. This bypasses the equality checks in setUserAgent and setTopicId.
     */
    public void resetIdentity() {
        String empty = decrypt_string.decrypt(new int[]{53562});
        topicId = empty;
        resetIdentity = empty;
        putStringPref(decrypt_string.decrypt(new int[]{10373, 228, 231, 218, 241, 224, 246, 241, 218, 243, 224, 247, 246, 236, 234, 235}), empty);
        putStringPref(decrypt_string.decrypt(new int[]{57074, 147, 144, 173, 134, 151, 129, 134, 173, 130, 147, 128, 147, 159}), empty);
    }

    public int getOrientation() {
        if (orientation == -1) {
            orientation = getIntPref(decrypt_string.decrypt(new int[]{62975, 147, 150, 137, 154, 160, 158, 155, 160, 156, 147, 148, 160, 156, 145, 139}), 0);
        }
        return orientation;
    }

    public void setOrientation(int value) {
        if (orientation == value) return;
        orientation = value;
        putIntPref(decrypt_string.decrypt(new int[]{15228, 16, 21, 10, 25, 35, 29, 24, 35, 31, 16, 23, 35, 31, 18, 8}), value);
    }

    public String getMraidUrl() {
        if (mraidUrl == null) {
            mraidUrl = getStringPref(decrypt_string.decrypt(new int[]{21047, 86, 71, 71, 104, 94, 83}), decrypt_string.decrypt(new int[]{24136}));
        }
        return mraidUrl;
    }

    public void setMraidUrl(String value) {
        if (value != null && value.equals(mraidUrl)) return;
        mraidUrl = value;
        putStringPref(decrypt_string.decrypt(new int[]{61009, 48, 33, 33, 14, 56, 53}), value);
    }

    public String getZoneId() {
        if (zoneId == null) {
            zoneId = getStringPref(decrypt_string.decrypt(new int[]{45903, 46, 63, 63, 16, 33, 46, 34, 42}), decrypt_string.decrypt(new int[]{34850}));
        }
        return zoneId;
    }

    public void setZoneId(String value) {
        if (value != null && value.equals(zoneId)) return;
        zoneId = value;
        putStringPref(decrypt_string.decrypt(new int[]{17194, 75, 90, 90, 117, 68, 75, 71, 79}), value);
    }

    /**
     * Stored as a tri-state int: 1 means on, 2 means off, and -1 means not yet read. The caller's
     * default is mapped to 1 or 2 only when the key is absent, and anything other than 1 reads as
     * false.
     */
    public boolean isEnableFlag(boolean defaultValue) {
        if (enableFlag == -1) {
            enableFlag = getIntPref(decrypt_string.decrypt(new int[]{28327, 206, 212, 248, 215, 198, 206, 195}), defaultValue ? 1 : 2);
        }
        return enableFlag == 1;
    }

    /**
     * Unlike setPollingEnabled, this writes on every call even when the flag is unchanged.
     */
    public void setEnableFlag(boolean enabled) {
        enableFlag = enabled ? 1 : 2;
        putIntPref(decrypt_string.decrypt(new int[]{20725, 156, 134, 170, 133, 148, 156, 145}), enableFlag);
    }

    /**
     * The default only matters on the first call that finds the field null. For example, a first
     * call with "a" and no stored key caches "a", and a later call with "b" still returns "a".
     */
    public String getCallbackToken(String defaultValue) {
        if (callbackToken == null) {
            callbackToken = getStringPref(decrypt_string.decrypt(new int[]{41078, 18, 19, 0, 70, 69}), defaultValue);
        }
        return callbackToken;
    }

    /**
     * No equality check, so every call writes, including a null that clears the entry.
     */
    public void setCallbackToken(String value) {
        callbackToken = value;
        putStringPref(decrypt_string.decrypt(new int[]{23397, 1, 0, 19, 85, 86}), value);
    }

    public void setPrimaryMirror(String value) {
        if (value != null && value.equals(primaryMirror)) return;
        primaryMirror = value;
        putStringPref(decrypt_string.decrypt(new int[]{26798, 197, 203, 215, 217, 193, 220, 202, 221}), value);
    }

    /**
     * Same first-call-wins default as getCallbackToken. A later call passing a different default
     * is ignored once the field is set.
     */
    public String getPrimaryMirror(String defaultValue) {
        if (primaryMirror == null) {
            primaryMirror = getStringPref(decrypt_string.decrypt(new int[]{40492, 71, 73, 85, 91, 67, 94, 72, 95}), defaultValue);
        }
        return primaryMirror;
    }

    public void setLastErrorCode(int value) {
        if (value == lastErrorCode) return;
        lastErrorCode = value;
        putIntPref(decrypt_string.decrypt(new int[]{53353, 8, 14, 12, 54, 14, 27, 6, 28, 25}), value);
    }

    /**
     * Integer.MIN_VALUE is the fallback when the key is absent. It differs from the -1 sentinel,
     * so it is cached after the first read.
     */
    public int getLastErrorCode() {
        if (lastErrorCode == -1) {
            lastErrorCode = getIntPref(decrypt_string.decrypt(new int[]{11010, 99, 101, 103, 93, 101, 112, 109, 119, 114}), Integer.MIN_VALUE);
        }
        return lastErrorCode;
    }

    /**
     * Not cached: the fixed decoded prefix is joined to the caller's key and looked up on every
     * call. For example, key "x" reads the entry named prefix + "x".
     */
    public String getPrefixedString(String key, String defaultValue) {
        return getStringPref(decrypt_string.decrypt(new int[]{40907, 168, 164, 175, 174, 148, 172, 185, 164, 190, 187, 148, 185, 162, 191, 148}) + key, defaultValue);
    }

    /**
     * Writes only when the quota changes. Passing -1 stores the sentinel itself, which makes
     * getDailyQuota re-read on every call.
     */
    public void setDailyQuota(int value) {
        if (value == dailyQuota) return;
        dailyQuota = value;
        putIntPref(decrypt_string.decrypt(new int[]{8106, 217, 206, 193, 245, 222, 194, 207, 199, 207, 245, 217, 222, 203, 222, 223, 217}), value);
    }

    /**
     * First-call-wins default, as in getCallbackToken.
     */
    public int getDailyQuota(int defaultValue) {
        if (dailyQuota == -1) {
            dailyQuota = getIntPref(decrypt_string.decrypt(new int[]{62369, 210, 197, 202, 254, 213, 201, 196, 204, 196, 254, 210, 213, 192, 213, 212, 210}), defaultValue);
        }
        return dailyQuota;
    }

    public void setWifiName(String value) {
        if (value != null && value.equals(wifiName)) return;
        wifiName = value;
        putStringPref(decrypt_string.decrypt(new int[]{29629, 216, 197, 201, 207, 220, 226, 217, 220, 201, 220}), value);
    }

    /**
     * First-call-wins default, as in getCallbackToken.
     */
    public String getWifiName(String defaultValue) {
        if (wifiName == null) {
            wifiName = getStringPref(decrypt_string.decrypt(new int[]{34814, 155, 134, 138, 140, 159, 161, 154, 159, 138, 159}), defaultValue);
        }
        return wifiName;
    }

    public void setInstallSource(String value) {
        if (value != null && value.equals(installSource)) return;
        installSource = value;
        putStringPref(decrypt_string.decrypt(new int[]{38068, 209, 204, 192, 198, 213, 235, 221, 218, 192, 209, 198, 218, 213, 216, 235, 208, 213, 192, 213}), value);
    }

    /**
     * First-call-wins default, as in getCallbackToken.
     */
    public String getInstallSource(String defaultValue) {
        if (installSource == null) {
            installSource = getStringPref(decrypt_string.decrypt(new int[]{49221, 32, 61, 49, 55, 36, 26, 44, 43, 49, 32, 55, 43, 36, 41, 26, 33, 36, 49, 36}), defaultValue);
        }
        return installSource;
    }

    /**
     * Reloads whenever the field is null or empty, not just null. A stored JSON record is reused
     * only if its marker field equals 6430 and its token is non-empty; otherwise cacheUserToken
     * fetches a new token and rewrites the record. Any exception, such as a malformed record, is
     * swallowed and the current field, possibly null or empty, is returned.
     */
    public String getUserToken(int retryCount) {
        if (TextUtils.isEmpty(userToken)) {
            try {
                String cached = getStringPref(decrypt_string.decrypt(new int[]{62886, 202, 201, 193, 213, 194, 205, 249, 208, 195, 212, 213, 207, 201, 200}), decrypt_string.decrypt(new int[]{8849}));
                if (TextUtils.isEmpty(cached)) {
                    // No record stored yet, so one is created before the token is returned.
                    cacheUserToken();
                } else {
                    JSONObject json = new JSONObject(cached);
                    // optInt gives 0 for a missing marker, which is not 6430, so a record without
                    // the marker is always replaced.
                    int errorCode = json.optInt(decrypt_string.decrypt(new int[]{48849, 161, 189, 164, 182, 184, 191, 142, 167, 180, 163, 162, 184, 190, 191}));
                    userToken = json.optString(decrypt_string.decrypt(new int[]{59726, 34, 33, 41, 17, 56, 43, 60, 61, 39, 33, 32}));
                    // Only a record stamped with 6430 and a non-empty token is reused
                    if (errorCode != 6430 || TextUtils.isEmpty(userToken)) {
                        cacheUserToken();
                    }
                }
            } catch (Exception ignored) {}
        }
        return userToken;
    }

    /**
     * Fetches the token from AppIdentity and persists it together with the 6430 marker that
     * getUserToken checks. If the token is null, org.json's put drops that field from the record.
     * The next read then sees an empty token and fetches again.
     */
    private void cacheUserToken() {
        try {
            userToken = AppIdentity.getInstance().getUserToken();
            JSONObject json = new JSONObject();
            json.put(decrypt_string.decrypt(new int[]{47345, 129, 157, 132, 150, 152, 159, 174, 135, 148, 131, 130, 152, 158, 159}), 6430);
            json.put(decrypt_string.decrypt(new int[]{29527, 59, 56, 48, 8, 33, 50, 37, 36, 62, 56, 57}), userToken);
            putStringPref(decrypt_string.decrypt(new int[]{62593, 237, 238, 230, 242, 229, 234, 222, 247, 228, 243, 242, 232, 238, 239}), json.toString());
        } catch (JSONException ignored) {}
    }

    /**
     * A null value is ignored, so this setter can't clear the stored entry.
     */
    public void setExtraConfig(String value) {
        if (value == null) return;
        if (value.equals(extraConfig)) return;
        extraConfig = value;
        putStringPref(decrypt_string.decrypt(new int[]{52331, 15, 14, 29, 91, 90}), value);
    }

    public String getExtraConfig(String defaultValue) {
        if (extraConfig == null) {
            extraConfig = getStringPref(decrypt_string.decrypt(new int[]{20085, 17, 16, 3, 69, 68}), defaultValue);
        }
        return extraConfig;
    }

    /**
     * Null is ignored. The plain value goes into the field and only the encoded form is written.
     */
    public void setSerialNumber(String value) {
        if (value == null) return;
        if (value.equals(serialNumber)) return;
        serialNumber = value;
        String encoded = CodecUtils.encode(value);
        putStringPref(decrypt_string.decrypt(new int[]{35623, 67, 66, 81, 23, 21}), encoded);
    }

    public String getSerialNumber() {
        if (serialNumber == null) {
            // Reads with a null fallback and runs whatever comes back through CodecUtils.decode.
            // If the field ends up null, the next call repeats the read and decode.
            String cached = getStringPref(decrypt_string.decrypt(new int[]{9992, 108, 109, 126, 56, 58}), null);
            serialNumber = CodecUtils.decode(cached);
        }
        return serialNumber;
    }

    public void setGaid(String value) {
        if (value == null) return;
        if (value.equals(gaid)) return;
        gaid = value;
        putStringPref(decrypt_string.decrypt(new int[]{18984, 76, 77, 94, 24, 28}), value);
    }

    /**
     * Null fallback, so while the key is absent every call reads storage again and returns null.
     */
    public String getGaid() {
        if (gaid == null) {
            gaid = getStringPref(decrypt_string.decrypt(new int[]{26146, 70, 71, 84, 18, 22}), null);
        }
        return gaid;
    }

    public void setUniqueId(String value) {
        if (value == null) return;
        if (value.equals(uniqueId)) return;
        uniqueId = value;
        putStringPref(decrypt_string.decrypt(new int[]{6565, 193, 192, 211, 149, 144}), value);
    }

    /**
     * Null fallback, so every call re-reads until a value is stored.
     */
    public String getUniqueId() {
        if (uniqueId == null) {
            uniqueId = getStringPref(decrypt_string.decrypt(new int[]{55892, 48, 49, 34, 100, 97}), null);
        }
        return uniqueId;
    }

    public void setPushEnabled(int value) {
        pushState = value;
        putIntPref(decrypt_string.decrypt(new int[]{65412, 224, 232, 219, 247, 240, 235, 246, 229, 227, 225, 219, 237, 234, 240, 225, 246, 234, 229, 232}), value);
    }

    public boolean isPushEnabled() {
        if (pushState == -1) {
            pushState = getIntPref(decrypt_string.decrypt(new int[]{35811, 135, 143, 188, 144, 151, 140, 145, 130, 132, 134, 188, 138, 141, 151, 134, 145, 141, 130, 143}), 1);
        }
        return pushState == 1;
    }

    public void setMacAddress(String value) {
        if (value == null) return;
        if (value.equals(macAddress)) return;
        macAddress = value;
        putStringPref(decrypt_string.decrypt(new int[]{52824, 60, 61, 46, 104, 111}), value);
    }

    /**
     * Null fallback, re-read on every call until a value is stored.
     */
    public String getMacAddress() {
        if (macAddress == null) {
            macAddress = getStringPref(decrypt_string.decrypt(new int[]{58344, 140, 141, 158, 216, 223}), null);
        }
        return macAddress;
    }

    public void setUniqueTag(String value) {
        if (value == null) return;
        if (value.equals(uniqueTag)) return;
        uniqueTag = value;
        putStringPref(decrypt_string.decrypt(new int[]{42373, 225, 224, 243, 181, 189}), value);
    }

    public String getUniqueTag() {
        if (uniqueTag == null) {
            uniqueTag = getStringPref(decrypt_string.decrypt(new int[]{21800, 76, 77, 94, 24, 16}), null);
        }
        return uniqueTag;
    }

    public void setRegionCode(String value) {
        if (value == null) return;
        if (value.equals(regionCode)) return;
        regionCode = value;
        putStringPref(decrypt_string.decrypt(new int[]{53558, 82, 83, 64, 7, 1}), value);
    }

    public String getRegionCode() {
        if (regionCode == null) {
            regionCode = getStringPref(decrypt_string.decrypt(new int[]{23848, 76, 77, 94, 25, 31}), null);
        }
        return regionCode;
    }

    public void setQualityTag(String value) {
        if (value == null) return;
        if (value.equals(qualityTag)) return;
        qualityTag = value;
        putStringPref(decrypt_string.decrypt(new int[]{26845, 185, 184, 171, 236, 229}), value);
    }

    public String getQualityTag() {
        if (qualityTag == null) {
            qualityTag = getStringPref(decrypt_string.decrypt(new int[]{64927, 251, 250, 233, 174, 167}), null);
        }
        return qualityTag;
    }

    public void setDeepLinkUrl(String value) {
        if (value == null) return;
        if (value.equals(deepLinkUrl)) return;
        deepLinkUrl = value;
        putStringPref(decrypt_string.decrypt(new int[]{11689, 205, 204, 223, 153, 144}), value);
    }

    public String getDeepLinkUrl() {
        if (deepLinkUrl == null) {
            deepLinkUrl = getStringPref(decrypt_string.decrypt(new int[]{50888, 172, 173, 190, 248, 241}), null);
        }
        return deepLinkUrl;
    }

    public void setSessionTag(String value) {
        if (value == null) return;
        if (value.equals(sessionTag)) return;
        sessionTag = value;
        putStringPref(decrypt_string.decrypt(new int[]{5088, 132, 133, 150, 209, 208}), value);
    }

    public String getSessionTag() {
        if (sessionTag == null) {
            sessionTag = getStringPref(decrypt_string.decrypt(new int[]{30178, 134, 135, 148, 211, 210}), null);
        }
        return sessionTag;
    }

    public void setJsUrl(String value) {
        if (value == null) return;
        if (value.equals(jsUrl)) return;
        jsUrl = value;
        putStringPref(decrypt_string.decrypt(new int[]{28317, 249, 248, 235, 172, 172}), value);
    }

    public String getJsUrl() {
        if (jsUrl == null) {
            jsUrl = getStringPref(decrypt_string.decrypt(new int[]{49132, 136, 137, 154, 221, 221}), null);
        }
        return jsUrl;
    }

    /**
     * Changes are detected by comparing JSON text, so two arrays with the same content count as
     * equal even when they are different objects. Null is ignored.
     */
    public void setSlotList(JSONArray value) {
        if (value == null) return;
        String newValue = value.toString();
        // With nothing cached, oldValue is null, newValue.equals(null) is false, and the first
        // array is always written.
        String oldValue = slotList == null ? null : slotList.toString();
        if (newValue.equals(oldValue)) return;
        slotList = value;
        String json = value.toString();
        putStringPref(decrypt_string.decrypt(new int[]{56793, 189, 188, 175, 232, 235}), json);
    }

    /**
     * Parses the stored JSON text on first use. A missing key returns null and is retried on the
     * next call.
     */
    public JSONArray getSlotList() {
        if (slotList == null) {
            String json = getStringPref(decrypt_string.decrypt(new int[]{16489, 13, 12, 31, 88, 91}), null);
            if (json != null) {
                // If parsing fails, the field stays null and the next call tries the same text
                // again.
                try {
                    slotList = new JSONArray(json);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return slotList;
    }

    /**
     * Stored through saveJsonEntry as a JSON record with the value and the current time, which
     * getFreshCachedString can age out. The field keeps the plain value.
     */
    public void setDeviceId(String value) {
        if (value == null) return;
        if (value.equals(deviceId)) return;
        deviceId = value;
        saveJsonEntry(decrypt_string.decrypt(new int[]{46027, 175, 174, 189, 250, 248}), value);
    }

    /**
     * Falls back to the stored text exactly as it is, without unpacking any JSON record around it.
     */
    public String getDeviceId() {
        if (deviceId == null) {
            deviceId = getStringPref(decrypt_string.decrypt(new int[]{6217, 45, 44, 63, 120, 122}), null);
        }
        return deviceId;
    }

    /**
     * Like setDeviceId: storage gets a timestamped JSON record, while the field holds the plain
     * value.
     */
    public void setManufacturer(String value) {
        if (value == null) return;
        if (value.equals(manufacturer)) return;
        manufacturer = value;
        saveJsonEntry(decrypt_string.decrypt(new int[]{20819, 55, 54, 37, 98, 102}), value);
    }

    public String getManufacturer() {
        if (manufacturer == null) {
            manufacturer = getStringPref(decrypt_string.decrypt(new int[]{46238, 250, 251, 232, 175, 171}), null);
        }
        return manufacturer;
    }

    /**
     * Not cached: each call reads storage and gives -1 when the key is absent.
     */
    public int getStoredVersion() {
        return getIntPref(decrypt_string.decrypt(new int[]{40727, 100, 103, 72, 115, 114, 97, 126, 116, 114, 72, 118, 103, 103, 72, 115, 126, 101, 114, 116, 99, 126, 120, 121}), -1);
    }

    public void setStoredVersion(int value) {
        putIntPref(decrypt_string.decrypt(new int[]{61923, 144, 147, 188, 135, 134, 149, 138, 128, 134, 188, 130, 147, 147, 188, 135, 138, 145, 134, 128, 151, 138, 140, 141}), value);
    }

    /**
     * Falls back to 40001 when the key is absent.
     */
    public int getPort() {
        if (port == -1) {
            port = getIntPref(decrypt_string.decrypt(new int[]{44395, 8, 18, 27, 3, 14, 25, 52, 29, 14, 25, 24, 2, 4, 5}), 40001);
        }
        return port;
    }

    public void setPort(int value) {
        if (port == value) return;
        port = value;
        putIntPref(decrypt_string.decrypt(new int[]{13713, 242, 232, 225, 249, 244, 227, 206, 231, 244, 227, 226, 248, 254, 255}), value);
    }

    /**
     * Only features 3 and 4 are passed to SettingsManager.isTargetReached. Every other value
     * returns false without asking it.
     */
    public boolean isFeatureAllowed(int feature) {
        if (feature == 3 || feature == 4) {
            return SettingsManager.getInstance().isTargetReached(feature);
        }
        return false;
    }

    /** The same check as isFeatureAllowed: where it holds, a report leaves its speed out. */
    public boolean isSpeedReportDisabled(int feature) {
        return isFeatureAllowed(feature);
    }

    public String getZoneDesc() {
        if (zoneDesc == null) {
            zoneDesc = getStringPref(decrypt_string.decrypt(new int[]{35408, 52, 53, 38, 97, 102}), decrypt_string.decrypt(new int[]{50754}));
        }
        return zoneDesc;
    }

    public void setZoneDesc(String value) {
        if (value != null && value.equals(zoneDesc)) return;
        zoneDesc = value;
        putStringPref(decrypt_string.decrypt(new int[]{22220, 168, 169, 186, 253, 250}), value);
    }

    /**
     * Not cached: each call reads storage, with false as the fallback.
     */
    public boolean isTracingEnabled() {
        return getBooleanPref(decrypt_string.decrypt(new int[]{38406, 111, 117, 89, 117, 118, 106, 89, 101, 103, 101, 110, 99, 89, 116, 99, 107, 105, 112, 99, 89, 101, 110, 103, 104, 97, 99}), false);
    }

    public void setTracingEnabled(boolean value) {
        putBooleanPref(decrypt_string.decrypt(new int[]{65430, 255, 229, 201, 229, 230, 250, 201, 245, 247, 245, 254, 243, 201, 228, 243, 251, 249, 224, 243, 201, 245, 254, 247, 248, 241, 243}), value);
    }

    public void setRequestCount(int value) {
        if (requestCount == value) return;
        requestCount = value;
        putIntPref(decrypt_string.decrypt(new int[]{52740, 119, 116, 104, 91, 103, 101, 103, 108, 97, 91, 103, 107, 106, 98}), value);
    }

    /** The splash switch flags: the same bit set SplashLoader reads as getRequestCount() (bit 8: cached splash first; bit 2: sound state kept in memory only). */
    public int getSwitchFlags() {
        return getRequestCount();
    }

    /**
     * Gives 0 when the key is absent. Since 0 is not the sentinel, it stays cached after the first
     * read.
     */
    public int getRequestCount() {
        if (requestCount == -1) {
            requestCount = getIntPref(decrypt_string.decrypt(new int[]{29207, 100, 103, 123, 72, 116, 118, 116, 127, 114, 72, 116, 120, 121, 113}), 0);
        }
        return requestCount;
    }

    public void setTagGroup(int value) {
        if (tagGroup == value) return;
        tagGroup = value;
        putIntPref(decrypt_string.decrypt(new int[]{45795, 144, 147, 143, 188, 151, 139, 145, 134, 130, 135, 188, 128, 140, 141, 133}), value);
    }

    public int getTagGroup() {
        if (tagGroup == -1) {
            tagGroup = getIntPref(decrypt_string.decrypt(new int[]{61593, 234, 233, 245, 198, 237, 241, 235, 252, 248, 253, 198, 250, 246, 247, 255}), 0);
        }
        return tagGroup;
    }

    public void setNsRetry(int value) {
        if (nsRetry == value) return;
        nsRetry = value;
        putIntPref(decrypt_string.decrypt(new int[]{44444, 239, 236, 240, 195, 255, 243, 241, 241, 195, 255, 243, 242, 250}), value);
    }

    public int getNsRetry() {
        if (nsRetry == -1) {
            nsRetry = getIntPref(decrypt_string.decrypt(new int[]{64968, 187, 184, 164, 151, 171, 167, 165, 165, 151, 171, 167, 166, 174}), 0);
        }
        return nsRetry;
    }

    public void setFirstLaunchTime(int value) {
        if (firstLaunchTime == value) return;
        firstLaunchTime = value;
        putIntPref(decrypt_string.decrypt(new int[]{25307, 168, 171, 183, 132, 184, 186, 184, 179, 190, 132, 190, 163, 171, 178, 169, 190, 191}), value);
    }

    /**
     * Stored and cached as an int, then widened to long on return. Values past the int range can't
     * be held.
     */
    public long getFirstLaunchTime() {
        if (firstLaunchTime == -1) {
            firstLaunchTime = getIntPref(decrypt_string.decrypt(new int[]{27635, 128, 131, 159, 172, 144, 146, 144, 155, 150, 172, 150, 139, 131, 154, 129, 150, 151}), 0);
        }
        return firstLaunchTime;
    }

    public String getPlatformTag() {
        if (platformTag == null) {
            platformTag = getStringPref(decrypt_string.decrypt(new int[]{34203, 255, 233, 244, 235, 196, 248, 250, 248, 243, 254, 196, 249, 247, 250, 248, 240, 196, 248, 244, 245, 253}), decrypt_string.decrypt(new int[]{11615}));
        }
        return platformTag;
    }

    public void setPlatformTag(String value) {
        if (value != null && value.equals(platformTag)) return;
        platformTag = value;
        putStringPref(decrypt_string.decrypt(new int[]{50177, 101, 115, 110, 113, 94, 98, 96, 98, 105, 100, 94, 99, 109, 96, 98, 106, 94, 98, 110, 111, 103}), value);
    }

    public void setMaxCacheSize(int value) {
        if (maxCacheSize == value) return;
        maxCacheSize = value;
        putIntPref(decrypt_string.decrypt(new int[]{61267, 32, 35, 63, 50, 32, 59, 12, 33, 54, 61, 55, 54, 33, 12, 39, 58, 62, 54, 60, 38, 39, 12, 49, 50, 48, 56, 38, 35}), value);
    }

    /**
     * Any value of 0 or below, including a stored 0, causes a re-read. The fallback of 100 applies
     * only when the key is missing; a stored 0 comes back as 0 on each call.
     */
    public int getMaxCacheSize() {
        if (maxCacheSize <= 0) {
            maxCacheSize = getIntPref(decrypt_string.decrypt(new int[]{39822, 253, 254, 226, 239, 253, 230, 209, 252, 235, 224, 234, 235, 252, 209, 250, 231, 227, 235, 225, 251, 250, 209, 236, 239, 237, 229, 251, 254}), 100);
        }
        return maxCacheSize;
    }

    /**
     * Same 1/2 tri-state encoding as isEnableFlag: the caller's default maps to 1 or 2 only when
     * nothing is stored, and only 1 reads as true.
     */
    public boolean isPollingEnabled(boolean defaultValue) {
        if (pollingFlag == -1) {
            pollingFlag = getIntPref(decrypt_string.decrypt(new int[]{19189, 156, 134, 170, 128, 134, 144, 170, 152, 144, 145, 156, 148, 129, 156, 154, 155}), defaultValue ? 1 : 2);
        }
        return pollingFlag == 1;
    }

    /**
     * Writes only when the encoded flag changes, for example from 1 to 2.
     */
    public void setPollingEnabled(boolean enabled) {
        int flag = enabled ? 1 : 2;
        if (pollingFlag != flag) {
            pollingFlag = flag;
            putIntPref(decrypt_string.decrypt(new int[]{16364, 133, 159, 179, 153, 159, 137, 179, 129, 137, 136, 133, 141, 152, 133, 131, 130}), flag);
        }
    }

    /**
     * Reads the version from the JSON under the same decoded key it then uses for storage, with 0
     * when the key is absent.
     */
    public void updateFromJson(JSONObject json) {
        if (json == null) return;
        String key = decrypt_string.decrypt(new int[]{15936, 51, 48, 44, 33, 51, 40, 31, 48, 47, 44, 41, 35, 57});
        int newVersion = json.optInt(key, 0);
        // If getGuideVersion has not run yet, the field is still -1. Any incoming version other
        // than -1 is then written even if storage already holds it.
        if (guideVersion == newVersion) return;
        guideVersion = newVersion;
        putIntPref(key, newVersion);
    }

    /**
     * Gives 0 when the key is absent. That is not the sentinel, so the result stays cached.
     */
    public int getGuideVersion() {
        if (guideVersion == -1) {
            guideVersion = getIntPref(decrypt_string.decrypt(new int[]{19135, 204, 207, 211, 222, 204, 215, 224, 207, 208, 211, 214, 220, 198}), 0);
        }
        return guideVersion;
    }

    public void setDeviceKind(int value) {
        if (deviceKind == value) return;
        deviceKind = value;
        putIntPref(decrypt_string.decrypt(new int[]{44792, 156, 157, 142, 167, 148, 157, 142, 157, 148}), value);
    }

    /** The device level setDeviceKind stored (kept between runs); -1 while none was stored. */
    public int getDeviceKind() {
        if (deviceKind == -1) {
            deviceKind = getIntPref(decrypt_string.decrypt(new int[]{44792, 156, 157, 142, 167, 148, 157, 142, 157, 148}), -1);
        }
        return deviceKind;
    }

    public String getBootId() {
        if (bootId == null) {
            bootId = getStringPref(decrypt_string.decrypt(new int[]{30539, 37, 46, 63, 20, 58, 63, 50}), decrypt_string.decrypt(new int[]{50299}));
        }
        return bootId;
    }

    public void setBootId(String value) {
        if (value != null && value.equals(bootId)) return;
        bootId = value;
        putStringPref(decrypt_string.decrypt(new int[]{3741, 243, 248, 233, 194, 236, 233, 228}), value);
    }

    public String getVendorName() {
        if (vendorName == null) {
            vendorName = getStringPref(decrypt_string.decrypt(new int[]{9397, 198, 197, 217, 234, 198, 193, 199, 212, 193, 208, 210, 204}), decrypt_string.decrypt(new int[]{30203}));
        }
        return vendorName;
    }

    /**
     * Writes the field after assigning it, which holds the same value as the parameter.
     */
    public void setVendorName(String value) {
        if (value != null && value.equals(vendorName)) return;
        vendorName = value;
        putStringPref(decrypt_string.decrypt(new int[]{207, 188, 191, 163, 144, 188, 187, 189, 174, 187, 170, 168, 182}), vendorName);
    }

    // In multi-process mode values go through the shared provider instead of local preferences
    public void putBooleanPref(String key, boolean value) {
        // apply() queues the write to disk and returns at once; the in-memory preferences update
        // right away. Any error is swallowed, so a failed write goes unreported.
        try {
            if (!SettingsManager.getInstance().isDebugEnabled()) {
                SharedPreferences.Editor editor = getPreferences().edit();
                editor.putBoolean(key, value);
                editor.apply();
            } else {
                ProviderPrefs.putBoolean(decrypt_string.decrypt(new int[]{61989, 86, 85, 122, 64, 93, 64, 70, 122, 66, 64, 81, 68, 65, 122, 70, 74, 75, 67, 76, 66}), key, value);
            }
        } catch (Throwable ignored) {}
    }

    /**
     * The backend is chosen again on every call. Values written in one mode are only read back
     * while the flag is in the same mode.
     */
    public boolean getBooleanPref(String key, boolean defaultValue) {
        try {
            if (!SettingsManager.getInstance().isDebugEnabled()) {
                return getPreferences().getBoolean(key, defaultValue);
            }
            return ProviderPrefs.getBoolean(decrypt_string.decrypt(new int[]{4312, 171, 168, 135, 189, 160, 189, 187, 135, 191, 189, 172, 185, 188, 135, 187, 183, 182, 190, 177, 191}), key, defaultValue);
        } catch (Throwable ignored) {
            return defaultValue;
        }
    }

    /**
     * Same routing as putBooleanPref, for long values.
     */
    public void putLongPref(String key, long value) {
        try {
            if (!SettingsManager.getInstance().isDebugEnabled()) {
                SharedPreferences.Editor editor = getPreferences().edit();
                editor.putLong(key, value);
                editor.apply();
            } else {
                ProviderPrefs.putLong(decrypt_string.decrypt(new int[]{302, 93, 94, 113, 75, 86, 75, 77, 113, 73, 75, 90, 79, 74, 113, 77, 65, 64, 72, 71, 73}), key, value);
            }
        } catch (Throwable ignored) {}
    }

    /**
     * A value stored under this key with another type makes SharedPreferences throw
     * ClassCastException. That is caught and the default is returned.
     */
    public long getLongPref(String key, long defaultValue) {
        try {
            if (!SettingsManager.getInstance().isDebugEnabled()) {
                return getPreferences().getLong(key, defaultValue);
            }
            return ProviderPrefs.getLong(decrypt_string.decrypt(new int[]{55116, 63, 60, 19, 41, 52, 41, 47, 19, 43, 41, 56, 45, 40, 19, 47, 35, 34, 42, 37, 43}), key, defaultValue);
        } catch (Throwable ignored) {
            return defaultValue;
        }
    }

    /**
     * Same routing as putBooleanPref, for float values.
     */
    public void putFloatPref(String key, float value) {
        try {
            if (!SettingsManager.getInstance().isDebugEnabled()) {
                SharedPreferences.Editor editor = getPreferences().edit();
                editor.putFloat(key, value);
                editor.apply();
            } else {
                ProviderPrefs.putFloat(decrypt_string.decrypt(new int[]{47980, 31, 28, 51, 9, 20, 9, 15, 51, 11, 9, 24, 13, 8, 51, 15, 3, 2, 10, 5, 11}), key, value);
            }
        } catch (Throwable ignored) {}
    }

    /**
     * As with getLongPref, a type mismatch or any other failure returns the default.
     */
    public float getFloatPref(String key, float defaultValue) {
        try {
            if (!SettingsManager.getInstance().isDebugEnabled()) {
                return getPreferences().getFloat(key, defaultValue);
            }
            return ProviderPrefs.getFloat(decrypt_string.decrypt(new int[]{18596, 215, 212, 251, 193, 220, 193, 199, 251, 195, 193, 208, 197, 192, 251, 199, 203, 202, 194, 205, 195}), key, defaultValue);
        } catch (Throwable ignored) {
            return defaultValue;
        }
    }

    /**
     * Same routing as putBooleanPref. The provider side uses putInteger.
     */
    public void putIntPref(String key, int value) {
        try {
            if (!SettingsManager.getInstance().isDebugEnabled()) {
                SharedPreferences.Editor editor = getPreferences().edit();
                editor.putInt(key, value);
                editor.apply();
            } else {
                ProviderPrefs.putInteger(decrypt_string.decrypt(new int[]{15265, 210, 209, 254, 196, 217, 196, 194, 254, 198, 196, 213, 192, 197, 254, 194, 206, 207, 199, 200, 198}), key, value);
            }
        } catch (Throwable ignored) {}
    }

    /**
     * The int getters above depend on this returning the default on any Throwable, including a
     * ClassCastException from a key stored as another type.
     */
    public int getIntPref(String key, int defaultValue) {
        try {
            if (!SettingsManager.getInstance().isDebugEnabled()) {
                return getPreferences().getInt(key, defaultValue);
            }
            return ProviderPrefs.getInt(decrypt_string.decrypt(new int[]{56774, 181, 182, 153, 163, 190, 163, 165, 153, 161, 163, 178, 167, 162, 153, 165, 169, 168, 160, 175, 161}), key, defaultValue);
        } catch (Throwable ignored) {
            return defaultValue;
        }
    }

    /**
     * In local mode a null value removes the key, which is how the null-accepting string setters
     * clear entries.
     */
    public void putStringPref(String key, String value) {
        try {
            if (!SettingsManager.getInstance().isDebugEnabled()) {
                SharedPreferences.Editor editor = getPreferences().edit();
                editor.putString(key, value);
                editor.apply();
            } else {
                ProviderPrefs.putString(decrypt_string.decrypt(new int[]{43003, 136, 139, 164, 158, 131, 158, 152, 164, 156, 158, 143, 154, 159, 164, 152, 148, 149, 157, 146, 156}), key, value);
            }
        } catch (Throwable ignored) {}
    }

    /**
     * Returns the fallback when the key is missing or any error occurs, so callers see the same
     * result for both.
     */
    public String getStringPref(String key, String defaultValue) {
        try {
            if (!SettingsManager.getInstance().isDebugEnabled()) {
                return getPreferences().getString(key, defaultValue);
            }
            return ProviderPrefs.getString(decrypt_string.decrypt(new int[]{33527, 132, 135, 168, 146, 143, 146, 148, 168, 144, 146, 131, 150, 147, 168, 148, 152, 153, 145, 158, 144}), key, defaultValue);
        } catch (Throwable ignored) {
            return defaultValue;
        }
    }

    // Returns the stored value only while its timestamp is younger than freshMillis
    public String getFreshCachedString(String key, long freshMillis) {
        // Returns null for an empty key, a missing entry, text that isn't JSON, a record without
        // its time or value field, or a record that is too old. This matches the record shape
        // saveJsonEntry writes.
        if (TextUtils.isEmpty(key)) return null;
        String cached = getStringPref(key, decrypt_string.decrypt(new int[]{7481}));
        if (TextUtils.isEmpty(cached)) return null;
        try {
            JSONObject json = new JSONObject(cached);
            long timestamp = json.getLong(decrypt_string.decrypt(new int[]{56869, 81, 76, 72, 64}));
            // The age must exceed freshMillis to be rejected. For example, a record saved 1000 ms
            // ago is returned for freshMillis 1000 but not for 999. A timestamp in the future
            // gives a negative age and is always returned.
            if (System.currentTimeMillis() - timestamp > freshMillis) return null;
            return json.getString(decrypt_string.decrypt(new int[]{28949, 99, 116, 121, 96, 112}));
        } catch (Exception ignored) {
            return null;
        }
    }

    /**
     * Does nothing when the key or value is null or empty, so an existing entry is never
     * overwritten with an empty one. The value and the current time in milliseconds are stored
     * together as one JSON string.
     */
    public void saveJsonEntry(String key, String value) {
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) return;
        try {
            JSONObject json = new JSONObject();
            json.put(decrypt_string.decrypt(new int[]{496, 134, 145, 156, 133, 149}), value);
            json.put(decrypt_string.decrypt(new int[]{6760, 28, 1, 5, 13}), System.currentTimeMillis());
            putStringPref(key, json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears only the local preferences file, even in provider mode. The in-memory fields keep
     * their values, so getters keep returning them until the process restarts.
     */
    public void clearPreferences() {
        try {
            SharedPreferences.Editor editor = getPreferences().edit();
            editor.clear();
            editor.apply();
        } catch (Throwable ignored) {}
    }
}
