/*
 * Manages a pair of credentials that come from a key exchange with a server and are cached both in
 * memory and in ConfigPrefs. getCredentials looks for config first in memory, then in the stored
 * encrypted copy, and calls fetchSecretKey only as a last resort. fetchSecretKey generates an AES
 * key, RSA-encrypts it with RsaUtils, posts it through Crypto.request, and decrypts the returned
 * key with that AES key. A successful exchange replaces cachedConfig and writes
 * AppConfig-encrypted JSON plus a timestamp to ConfigPrefs. The singleton shares cachedConfig and
 * one credentials array among callers; getCredentials holds the instance lock, but a direct call
 * to fetchSecretKey does not.
 */
package com.xiaomi.onetrack.crypto;

import android.content.Context;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.xiaomi.onetrack.app.AppContext;
import com.xiaomi.onetrack.network.Crypto;
import com.xiaomi.onetrack.util.ConfigPrefs;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.SwitchUtil;
import com.xiaomi.onetrack.config.ConfigProvider;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SecretKeyManager {
    private static final String TAG = "SecretKeyManager";
    private static final String KEY_NAME = "key";
    private static final String SECRET_KEY_NAME = "secretKey";
    private static final String SID_NAME = "sid";
    /**
     * Returned when the fetch is skipped. getConfig treats it as a real config, so both
     * credentials then read as empty strings through optString.
     */
    public static final JSONObject EMPTY_JSON = new JSONObject();

    private Context context;
    private JSONObject cachedConfig = null;
    /**
     * Every getCredentials call reuses this array, so callers all hold the same array and its
     * contents change on the next call.
     */
    private String[] credentials = new String[2];

    private SecretKeyManager() {
        context = AppContext.getContext();
    }

    /**
     * Holder idiom: class initialization creates the instance once, on the first getInstance call,
     * and the constructor reads AppContext at that moment.
     */
    private static final class InstanceHolder {
        private static final SecretKeyManager INSTANCE = new SecretKeyManager();
    }


    public static SecretKeyManager getInstance() {
        return InstanceHolder.INSTANCE;
    }


    /**
     * When config is null, which means no cached copy and a failed fetch, each slot gets a fixed
     * fallback from decrypt_string. Otherwise optString gives an empty string for any missing
     * field.
     */
    public String[] getCredentials() {
        synchronized (this) {
            JSONObject config = getConfig();
            credentials[0] = config == null ? decrypt_string.decrypt(new int[]{19704})
                    : config.optString(decrypt_string.decrypt(new int[]{19467, 96, 110, 114}));
            credentials[1] = config == null ? decrypt_string.decrypt(new int[]{29863})
                    : config.optString(decrypt_string.decrypt(new int[]{52373, 230, 252, 241}));
            logCredentials();
            return credentials;
        }
    }

    /**
     * Logs only whether both credentials are present, never their values, and only when debug
     * logging is on.
     */
    private void logCredentials() {
        if (!Logger2.debugEnabled) {
            return;
        }
        String logTag = decrypt_string.decrypt(new int[]{24776, 155, 173, 171, 186, 173, 188, 131, 173, 177, 133, 169,
                166, 169, 175, 173, 186});
        if (TextUtils.isEmpty(credentials[0]) || TextUtils.isEmpty(credentials[1])) {
            Logger2.debug(logTag, decrypt_string.decrypt(new int[]{44927, 20, 26, 6, 95, 16, 13, 95, 12, 22, 27, 95,
                    22, 12, 95, 22, 17, 9, 30, 19, 22, 27, 94}));
        } else {
            Logger2.debug(logTag, decrypt_string.decrypt(new int[]{62973, 150, 152, 132, 221, 221, 156, 147, 153, 221,
                    142, 148, 153, 221, 148, 142, 221, 139, 156, 145, 148, 153, 220, 221}));
        }
    }

    // Sends a fresh AES key (RSA-encrypted) to the server and stores the key it returns
    public JSONObject fetchSecretKey() {
        String sidName = decrypt_string.decrypt(new int[]{19823, 28, 6, 11});
        String keyName = decrypt_string.decrypt(new int[]{57708, 7, 9, 21});
        String logTag = decrypt_string.decrypt(new int[]{39051, 216, 238, 232, 249, 238, 255, 192, 238, 242, 198, 234,
                229, 234, 236, 238, 249});
        try {
            // A skip returns EMPTY_JSON without touching cachedConfig or the stored prefs.
            if (SwitchUtil.shouldSkip(logTag)) {
                return EMPTY_JSON;
            }
            // The fresh AES key never leaves this method in the clear: it is sent only in
            // RSA-encrypted form and is later used to decrypt the server's reply.
            byte[] secretKey = AesCrypto.generateKey();
            byte[] encrypt = RsaUtils.encrypt(secretKey);
            String base64Key = Base64Utils.encode(encrypt);
            Map<String, String> map = new HashMap();
            map.put(decrypt_string.decrypt(new int[]{59819, 216, 206, 200, 217, 206, 223, 224, 206, 210}), base64Key);
            String result = Crypto.request(ConfigProvider.getInstance().getSecretKeyUrl(),
                    map,
                    true);
            if (!TextUtils.isEmpty(result)) {
                JSONObject jsonObject = new JSONObject(result);
                // optInt also yields 0 when the field is absent, so a reply without it passes the
                // code check as long as the nested object exists.
                int code = jsonObject.optInt(decrypt_string.decrypt(new int[]{60540, 31, 19, 24, 25}));
                JSONObject responseObject = jsonObject.optJSONObject(
                        decrypt_string.decrypt(new int[]{18863, 203, 206, 219, 206}));
                if (code == 0 && responseObject != null) {
                    String enKey = responseObject.optString(keyName);
                    String sid = responseObject.optString(sidName);
                    // Any reply missing either value leaves cachedConfig and prefs as they were.
                    if (!TextUtils.isEmpty(enKey) && !TextUtils.isEmpty(sid)) {
                        // The server key is Base64-decoded, AES-decrypted with secretKey, then
                        // Base64-encoded again so it can be stored as a JSON string.
                        byte[] decryptKey = AesCrypto.decrypt(Base64Utils.decode(enKey), secretKey);
                        String realKey = Base64Utils.encode(decryptKey);
                        JSONObject resultObject = new JSONObject();
                        resultObject.put(keyName, realKey);
                        resultObject.put(sidName, sid);
                        // Memory is updated before the prefs writes. If AppConfig.encrypt or
                        // ConfigPrefs throws, cachedConfig already holds the new key but the
                        // stored copy and timestamp stay old.
                        this.cachedConfig = resultObject;
                        ConfigPrefs.setSecretKey(AppConfig.encrypt(this.context, resultObject.toString()));
                        ConfigPrefs.setSecretKeyTime(System.currentTimeMillis());
                    }
                }
            }
        } catch (Exception e) {
            Logger2.error(logTag, decrypt_string.decrypt(new int[]{8539, 41, 62, 42, 46, 62, 40, 47, 8, 62, 56, 41, 62,
                    47, 31, 58, 47, 58, 97, 123}) + e.toString());
        }
        // On any failure this is the earlier cachedConfig, which may be null, so getCredentials
        // falls back to its defaults only when nothing has ever been loaded.
        return this.cachedConfig;
    }

    /**
     * A stored copy that reads successfully is kept in memory, so later calls skip decrypting it.
     * A null from storage leads to a network fetch.
     */
    private JSONObject getConfig() {
        JSONObject resultObject = this.cachedConfig;
        if (resultObject == null) {
            JSONObject cachedJO = readCachedConfig();
            if (cachedJO != null) {
                this.cachedConfig = cachedJO;
            }
            resultObject = cachedJO;
        }
        if (resultObject != null) {
            return resultObject;
        }
        return fetchSecretKey();
    }

    /**
     * Returns null when nothing is stored or when decrypting or parsing throws. The exception is
     * only printed.
     */
    private JSONObject readCachedConfig() {
        try {
            String cachedFullConfig = ConfigPrefs.getSecretKey();
            if (!TextUtils.isEmpty(cachedFullConfig)) {
                String config = AppConfig.decrypt(this.context, cachedFullConfig);
                JSONObject jsonObject = new JSONObject(config);
                return jsonObject;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
