/*
 * Converts configuration text into a ConfigHolder, and converts server responses back into JSON.
 * On the outgoing side, parseResponse and parseResponseRaw get a Pair from loadWithFallback or
 * loadJsonData. Its first value is a mode number: 4 when the template cipher produced output, 3
 * when the code fell back to parsing the plain text. The callers then tag the result with fixed
 * keys and a stat map. On the incoming side, parseResponseModel either decrypts and decompresses a
 * raw byte body, or parses a text body and lets decryptPayload decode its embedded payload
 * according to a mode field. Failures are reported through ErrorReporter or logged, then
 * swallowed, returning null, a partly filled holder, or the input unchanged.
 */
package com.bytedance.sdk.openadsdk.core.config;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Pair;

import com.bytedance.sdk.component.panglearmor.TemplateUtils;
import com.bytedance.sdk.component.network.NetResponse;
import com.bytedance.sdk.component.utils.CodecUtils;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.core.SdkConstants;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.config.ConfigHolder;
import com.bytedance.sdk.openadsdk.core.stats.ErrorReporter;
import com.bytedance.sdk.openadsdk.core.util.GzipUtils;
import com.bytedance.sdk.component.diagnostics.HeaderChecker;
import com.common.decrypt_string;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ResponseParser {
    /**
     * Lazily created singleton; volatile so the double-checked lock in getInstance publishes a
     * fully built instance to other threads.
     */
    private static volatile ResponseParser instance;

    public static ResponseParser getInstance() {
        if (instance == null) {
            synchronized (ResponseParser.class) {
                // The second check inside the lock makes two threads that both passed the first
                // check create only one instance.
                if (instance == null) {
                    instance = new ResponseParser();
                }
            }
        }
        return instance;
    }


    /**
     * 加载config详细json
     */
    public ConfigHolder parseResponse(String model) {
        // With mode 4 from loadWithFallback, second is compressed, encrypted bytes that become the
        // holder's body, with stat entries describing them. Otherwise second is a JSONObject that
        // gets two fixed fields and becomes the holder's config.
        Object second;
        ConfigHolder cc = new ConfigHolder();
        Map<String, String> stat = new HashMap<>();
        try {
            // A null model throws here, and the catch below returns an empty holder.
            cc.setOriginalLength(model.length());  // 原配置长度


            int key_empty;
            Pair<Integer, ?> pair = getInstance().loadWithFallback(model);
           // 其大致结果
            if (pair != null) {            // 第一种为 JSONObject and key_empty==3;
                second = pair.second;  // 第二种情况为 byte[] and  key_empty==4
                // A null first counts as 3, so anything not explicitly marked 4 takes the JSON
                // branch.
                key_empty = pair.first != null ? (int) pair.first : 3;
            } else {
                second = null;
                key_empty = 3;
            }

            // The same decoded value is written in both branches, into stat for bytes or into the
            // config for JSON.
            String extraValue = decrypt_string.decrypt(new int[]{49685,35,59,33,59,38,59,37});
            if(key_empty==4){
                String statKey =decrypt_string.decrypt(new int[]{43301,93,8,68,65,8,86,65,78,8,83,64,87,86,76,74,75});
                stat.put(statKey,SdkConstants.TAG_VALUE);
                String value = extraValue;
                stat.put(decrypt_string.decrypt(new int[]{61411,155,206,147,143,150,132,138,141,206,149,134,145,144,138,140,141}),value);
                // Records the mode as text, for example "4".
                stat.put(decrypt_string.decrypt(new int[]{22906,2,87,10,29,22,25,3,10,18,31,8}),String.valueOf(key_empty));
                // This cast holds because only loadEncryptedBytes returns mode 4, and it does so
                // only with a non-empty byte array.
                byte[] configJson = (byte[])second;

                stat.put(decrypt_string.decrypt(new int[]{4800,131,175,174,180,165,174,180,237,148,185,176,165}),
                        decrypt_string.decrypt(new int[]{4579,130,147,147,143,138,128,130,151,138,140,141,204,140,128,151,134,151,206,144,151,145,134,130,142}));

                cc.setBody(configJson);
                cc.setStatMap(stat);
            }else {
                // Here second came from loadPlainJson; if it is null, the put below throws, and
                // the holder comes back without a config.
                JSONObject config = (JSONObject) second;

                String configKey = decrypt_string.decrypt(new int[]{19925,180,177,138,166,177,190,138,163,176,167,166,188,186,187});

                config.put(configKey, SdkConstants.TAG_VALUE);   // 原json数据

                String value = extraValue;
                config.put(decrypt_string.decrypt(new int[]{16476,44,48,41,59,53,50,3,42,57,46,47,53,51,50}), value);
                // The stat map stays empty in this branch.
                cc.setConfig(config);  //设置原JSONObject 为config
                cc.setStatMap(stat);
            }

        } catch (Throwable e) {
        }
        return cc;
    }


    /**
     * 加载文本json数据
     */
    public ConfigHolder parseResponseRaw(String model) {
        // Unlike parseResponse, this always yields JSON. loadJsonData is called with reporting
        // off, and in mode 4 the config is the Base64 wrapper built by buildEncryptedJson.
        String extraValue = decrypt_string.decrypt(new int[]{58081,215,207,213,207,210,207,209});
        // The empty object is what the holder gets when pair is null or an exception is thrown
        // before the assignment below.
        JSONObject config = new JSONObject();
        ConfigHolder cc = new ConfigHolder();
        Map<String, String> stat = new HashMap();
        try {
            cc.setOriginalLength(model.length());  // 设置长度为原配置长度
            int secMd;
            Pair<Integer, JSONObject> pair = getInstance().loadJsonData(model, false);
            if (pair != null) {
                // If the parsed JSON is null, the put below throws, and the holder ends up with a
                // null config.
                config = (JSONObject) pair.second;
                secMd = pair.first != null ? (int) pair.first : 3;
            } else {
                secMd = 3;
            }


            String configKey = decrypt_string.decrypt(new int[]{26794,203,206,245,217,206,193,245,220,207,216,217,195,197,196});
            config.put(configKey, SdkConstants.TAG_VALUE);

            config.put(decrypt_string.decrypt(new int[]{17260,28,0,25,11,5,2,51,26,9,30,31,5,3,2}), extraValue);
            // Plain mode returns early with an empty stat map; the stat entries below are written
            // only for mode 4.
            if (secMd == 3) {
                cc.setStatMap(stat);
                cc.setConfig(config);
                return cc;
            }

            String statKey = decrypt_string.decrypt(new int[]{42712,160,245,185,188,245,171,188,179,245,174,189,170,171,177,183,182});
            stat.put(statKey, SdkConstants.TAG_VALUE);


            String valueKey = decrypt_string.decrypt(new int[]{32541,101,48,109,113,104,122,116,115,48,107,120,111,110,116,114,115});
            stat.put(valueKey, extraValue);

            String secMdKey = decrypt_string.decrypt(new int[]{50157,149,192,157,138,129,142,148,157,133,136,159});
            // For example "4".
            stat.put(secMdKey, String.valueOf(secMd));
        } catch (Throwable e) {
        }
        // Reached after mode 4 or after an exception; after an exception, stat holds only the
        // entries put before the throw.
        cc.setStatMap(stat);
        cc.setConfig(config);
        return cc;
    }


    /**
     * When the SDK context enables encryption, this tries loadCachedJson. A throw there is logged
     * and falls through to a plain parse tagged 3.
     */
    public Pair<Integer, JSONObject> loadJsonData(String model, boolean reportOnFailure) {
        try {
            if (SdkContext.getInstance().isEncryptEnabled()) {
                return loadCachedJson(model, reportOnFailure);
            }
        } catch (Throwable th) {
            Logger2.e(th.getMessage());
        }
        return loadPlainJson(model);
    }

    /**
     * Like loadJsonData, except the encrypted path returns raw bytes (gzip, then encrypt) instead
     * of a JSON wrapper, hence the wildcard Pair type. An empty model skips straight to the plain
     * parse.
     */
    public Pair<Integer, ?> loadWithFallback(String model) {

        try {
            if (!TextUtils.isEmpty(model) && SdkContext.getInstance().isEncryptEnabled()) {
                String reportTag = decrypt_string.decrypt(new int[]{48274,245,247,230,205,243,246});
                return loadEncryptedBytes(model, reportTag);
            }
        } catch (Throwable th) {
            Logger2.e(th.getMessage());
        }
        return loadPlainJson(model);
    }

    private Pair<Integer, JSONObject> fallbackData(String model) {
        return loadPlainJson(model);
    }

    /**
     * Mode 3 marks unprotected data; the JSON is whatever CodecUtils.parseJson gives for model.
     */
    public Pair<Integer, JSONObject> loadPlainJson(String model) {
        JSONObject json = CodecUtils.parseJson(model);
        return new Pair<>(3, json);
    }

    /**
     * Builds the encrypted wrapper. If the wrapper is missing or its data field is empty, it
     * optionally reports code 3 and falls back to plain mode 3.
     */
    private Pair<Integer, JSONObject> loadCachedJson(String model, boolean reportOnFailure) {
        JSONObject buildEncryptedJson = null;
        if (!TextUtils.isEmpty(model) && TemplateUtils.isAvailable()) {
            buildEncryptedJson = buildEncryptedJson(model);
        }


        String dataKey = decrypt_string.decrypt(new int[]{59860,185,177,167,167,181,179,177});
        if (buildEncryptedJson == null || TextUtils.isEmpty(buildEncryptedJson.optString(dataKey))) {
            // Reporting depends on the cipher being available, so an unavailable cipher falls back
            // silently.
            if (TemplateUtils.isAvailable() && reportOnFailure) {
                ErrorReporter.getInstance().report(3, -1, null);  // 加密数据为空，错误处理
            }
            return fallbackData(model);  // 加密数据为空则返回原配置
        }
        return new Pair<>(4, buildEncryptedJson);  // 加密数据不为空

    }

    /**
     * Encrypts the UTF-8 bytes of model and Base64-encodes them with flags 0, Android's default,
     * which wraps lines. The text is stored under a data key, alongside the number 4 under a
     * second key. Returns null on empty input, an unavailable cipher, a null ciphertext or any
     * throw.
     */
    public JSONObject buildEncryptedJson(String model) {
        if (TextUtils.isEmpty(model) || !TemplateUtils.isAvailable()) {
            return null;
        }
        try {
            byte[] encryptedBytes = TemplateUtils.getInstance().encrypt(model.getBytes(StandardCharsets.UTF_8));
            if (encryptedBytes == null) {
                return null;
            }
            String encode = Base64.encodeToString(encryptedBytes, 0);
            if (TextUtils.isEmpty(encode)) {

                return null;
            }
            JSONObject json = new JSONObject();
            String dataKey = decrypt_string.decrypt(new int[]{56692,25,17,7,7,21,19,17});
            json.put(dataKey, encode);
            String modeKey = decrypt_string.decrypt(new int[]{44584,75,81,88,64,77,90});
            json.put(modeKey, 4);
            return json;
        } catch (Throwable unused) {
        }

        return null;
    }

    /**
     * Gzip runs before encryption; bytesToString undoes them in the reverse order, decrypting
     * first, then decompressing.
     */
    public Pair<Integer, ?> loadEncryptedBytes(String model, String reportTag) {
        byte[] encrypted = null;
        if (TextUtils.isEmpty(model)) {
            return fallbackData(model);
        }
        if (TemplateUtils.isAvailable()) {
            encrypted = GzipUtils.compress(model.getBytes(StandardCharsets.UTF_8));
            encrypted = TemplateUtils.getInstance().encrypt(encrypted);  // 底层加密
        }
        // Covers an unavailable cipher, which leaves encrypted null, and a cipher that returns
        // null or nothing.
        if (encrypted == null || encrypted.length == 0) {
            if (TemplateUtils.isAvailable()) {
                ErrorReporter.getInstance().report(3, -1, reportTag);  // 加密底层加密异常，错误处理
            }
            return fallbackData(model);  // 加密失败返回原配置
        }
        return new Pair<>(4, encrypted);
    }


    /**
     * The Boolean is true when the body was handled as text JSON and false when it took the byte
     * path. A matching content-type header goes straight to the byte path. A null body, or a body
     * matching any of the decoded prefix, suffix or contains tests, is parsed as text; everything
     * else uses the raw bytes.
     */
    public static Pair<Boolean, JSONObject> parseResponseModel(NetResponse response, String reportTag, boolean keepOriginalField) {
        if (HeaderChecker.isTargetContentType(response.getHeaders())) {
            return new Pair<>(false, bytesToJson(response.getRawBody(), reportTag));
        }
        String body = response.getBody();
        if (body == null || body.startsWith(decrypt_string.decrypt(new int[]{64267,112})) || body.endsWith(decrypt_string.decrypt(new int[]{29684,137})) || body.contains(decrypt_string.decrypt(new int[]{64643,238,230,240,240,226,228,230}))
                || body.contains(decrypt_string.decrypt(new int[]{61024,3,25,16,8,5,18}))
        ) {
            JSONObject json = null;
            try {
                // A null body leaves json null, so mergeDecryptedJson returns null and the result
                // is (true, null).
                if (body != null) {
                    json = new JSONObject(body);
                }
            } catch (JSONException e) {
                // Malformed text also leaves json null.
                e.printStackTrace();
            }
            // The text path always asks for failures to be reported.
            return new Pair<>(true, mergeDecryptedJson(json, true, keepOriginalField));
        }
        return new Pair<>(false, bytesToJson(response.getRawBody(), reportTag));
    }

    /**
     * Replaces the outer JSON with the JSON parsed from its decrypted payload. If the payload is
     * empty or does not parse, the outer object is returned unchanged. With keepOriginalField, one
     * outer field is copied into the result.
     */
    public static JSONObject mergeDecryptedJson(JSONObject json, boolean reportOnFailure, boolean keepOriginalField) {
        String preservedKey = decrypt_string.decrypt(new int[]{10802,83,71,81,70,91,93,92,109,66,64,91,81,87});
        if (json == null) {
            return null;
        }
        try {
            String decryptPayload = decryptPayload(json, reportOnFailure);
            String preservedValue = decrypt_string.decrypt(new int[]{62632});
            // Read before the payload check so it can be copied; optString returns the decoded
            // fallback when the key is absent.
            preservedValue = json.optString(preservedKey, preservedValue);
            if (TextUtils.isEmpty(decryptPayload)) {
                return json;
            }
            JSONObject decryptedJson = new JSONObject(decryptPayload);
            if (keepOriginalField) {
                try {
                    decryptedJson.put(preservedKey, preservedValue);
                } catch (Throwable unused) {

                }
            }
            return decryptedJson;
        } catch (Exception e) {
        }
        return json;
    }

    /**
     * The mode field selects the decoding: 3 uses CodecUtils.decode, and 4 uses the template
     * cipher, reporting code 1 when reporting is on and the result is empty. Any other value,
     * including -1 when the field is missing, returns the data unchanged. For example, {mode: 7,
     * data: "x"} gives "x". Any exception gives null.
     */
    public static String decryptPayload(JSONObject json, boolean reportOnFailure) {
        String result;

        if (json == null) {
            return null;
        }
        String modeKey = decrypt_string.decrypt(new int[]{17626,185,163,170,178,191,168});
        int encodeMode = json.optInt(modeKey, -1);
        String dataKey = decrypt_string.decrypt(new int[]{54370,15,7,17,17,3,5,7});


        try {
            // A missing data key yields an empty string, not null.
            String rawData = json.optString(dataKey);

            if (encodeMode == 3) {
                result = CodecUtils.decode(rawData);
            } else if (encodeMode == 4) {
                result = TemplateUtils.getInstance().decryptString(rawData);
                if (TextUtils.isEmpty(result) && reportOnFailure) {
                    ErrorReporter.getInstance().report(1, -1, null);      // 错误上报
                }
            } else {
                result = rawData;
            }
            return result;
        } catch (Exception e) {
            return null;
        }
    }


    /**
     * Returns null when the bytes yield no text or the text is not valid JSON.
     */
    public static JSONObject bytesToJson(byte[] body, String reportTag) {
        try {
            String text = bytesToString(body, reportTag);
            if (!TextUtils.isEmpty(text)) {
                return new JSONObject(text);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Decrypts, then decompresses. Empty or null input returns null without a report. Empty text
     * is reported as code 1 when decryption gave nothing, otherwise as code 2, meaning
     * decompression failed.
     */
    private static String bytesToString(byte[] body, String reportTag) {
        try {
            if (body == null || body.length == 0) {
                return null;
            }
            int errorCode;
            byte[] decrypted = TemplateUtils.getInstance().decrypt(body);
            String text = GzipUtils.decompress(decrypted);
            if (TextUtils.isEmpty(text)) {
                if (decrypted == null || decrypted.length == 0) {
                    errorCode = 1;         //  解密失败
                } else {
                    errorCode = 2;          //  解压失败
                }
                ErrorReporter.getInstance().report(errorCode, -1, reportTag);
                return null;
            }
            return text;
        } catch (Exception e) {
            e.printStackTrace();
            return null;

        }
    }
}
