/*
 * Performs login authentication against the SDK's auth endpoint and turns the reply into a UToken.
 * Each public entry point forwards to one of four request builders: code or tourist login, each in
 * a configured-channel form or an overseas form. Every builder fills a parameter map with a
 * millisecond timestamp, a channel value and a lowercase MD5 sign computed over text containing
 * that same timestamp and the app key from YDSDK, then posts the map with
 * YDHttpUtils.loginV2OKHttpPost. A reply string goes to parseAuthResult. A failed post, a failed
 * parse or any earlier exception yields a UToken that carries only an error message.
 */
package com.valtevio.rhsdk.verify;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.valtevio.rhsdk.YDLogger;
import com.valtevio.rhsdk.YDSDK;
import com.valtevio.rhsdk.utils.EncryptUtils;
import com.valtevio.rhsdk.utils.YDHttpUtils;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * All methods are static and read the channel, app key and auth URL from YDSDK.getInstance() at
 * call time. If reading that configuration throws, the builder's outer catch turns the failure
 * into an error token rather than propagating it.
 */
public class YDVerify {
    private static int failCount = 1;

    /**
     * 登陆认证方法
     *
     * @param yd_authcode 登陆授权码
     * @return 认证结果 UToken
     */
    public static UToken auth(String yd_authcode) {
        // Forwards to auths(String), which URL-encodes the code, signs it with the current time
        // and app key, and posts it. The result can be null when the post returns null without
        // throwing.
        return auths(yd_authcode);
    }

    /**
     * 登陆认证方法 --- 海外渠道专用
     *
     * @param yd_authcode 登陆授权码
     * @param channel     海外渠道标识
     * @return 认证结果 UToken
     */
    public static UToken overseasAuth(String yd_authcode, String channel) {
        // The channel label passed in is turned into an int by YDSDK.getCurrChannel and sent
        // instead of the channel stored in YDSDK.
        return overseasAuths(yd_authcode, channel);
    }

    /**
     * 游客认证方法
     *
     * @return 认证结果 UToken
     */
    public static UToken touristAuth() {
        // Logs a fixed debug line first. No code is sent in this request, so the sign covers only
        // fixed text, the timestamp and the app key.
        YDLogger.getInstance().d(decrypt_string.decrypt(new int[]{37990, 115355, 116195, 129630, 118724, 123421, 117555}));
        return auths();
    }

    /**
     * 游客认证方法 ---- 海外渠道专用
     *
     * @param channel 海外渠道标识
     * @return 认证结果 UToken
     */
    public static UToken overseasTouristAuth(String channel) {
        return overseasAuths(channel);
    }

    /**
     * Tourist request for the channel configured in YDSDK. Unlike auths(String), its first map
     * entry holds a fixed value rather than anything supplied by the caller.
     */
    private static UToken auths() {
        Map<String, String> params = new HashMap<>();
        UToken authData = null;
        try {
            String channel = YDSDK.getInstance().getChannel();
            params.put(decrypt_string.decrypt(new int[]{2062, 122, 103, 109, 101, 107, 122}), decrypt_string.decrypt(new int[]{17376, 155, 157}));
            // Read once and reused both in the signed text and in the timestamp field, so the two
            // always agree; for example 1700000000000 appears as the same digits in both.
            long timeStamp = System.currentTimeMillis();
            StringBuilder param = new StringBuilder();
            // The signed text joins fixed pieces, the timestamp, a separator and the app key, in
            // that order. Changing the order or any piece changes the resulting sign.
            param.append(decrypt_string.decrypt(new int[]{12967, 211, 206, 196, 204, 194, 211, 154, 220, 218})).append(decrypt_string.decrypt(new int[]{20911, 137, 219, 198, 194, 202, 220, 219, 206, 194, 223, 146})).append(timeStamp).append(decrypt_string.decrypt(new int[]{35537, 247})).append(YDSDK.getInstance().getAppKey());
            // Lowercased so that the sign sent in the map is lowercase whatever case
            // EncryptUtils.md5 returns.
            String sign = EncryptUtils.md5(param.toString()).toLowerCase();
            YDLogger.getInstance().d(decrypt_string.decrypt(new int[]{33487, 188, 166, 168, 161, 239, 245, 239}) + sign);
            params.put(decrypt_string.decrypt(new int[]{23324, 111, 117, 123, 114}), sign);
            params.put(decrypt_string.decrypt(new int[]{51872, 212, 200, 201, 210, 196, 227, 200, 193, 206, 206, 197, 204, 233, 196}), channel);
            params.put(decrypt_string.decrypt(new int[]{15197, 41, 52, 48, 56, 46, 41, 60, 48, 45}), String.valueOf(timeStamp));
            String postResult = null;
            try {
                // An exception here is handled apart from parse errors: its own message becomes
                // the error text and postResult stays null.
                postResult = YDHttpUtils.loginV2OKHttpPost(YDSDK.getInstance().getAuthURL(), params);
            } catch (Exception e) {
                authData = new UToken();
                authData.setErrorMsg(e.getMessage());
            }
            // Reached after a thrown post, where authData holds the error, and also after a post
            // that returned null without throwing. In that second case authData is still null and
            // null is returned.
            if (postResult == null) {
                return authData;
            }
            try {
                // parseAuthResult throws when the body is not JSON or lacks the status or data
                // fields. That lands in the catch below, which uses a fixed message instead of the
                // exception text.
                authData = parseAuthResult(postResult);
            } catch (Exception e) {
                authData = new UToken();
                authData.setErrorMsg(decrypt_string.decrypt(new int[]{34432, 240, 225, 242, 243, 229, 160, 232, 244, 244, 240, 160, 242, 229, 243, 240, 239, 238, 243, 229, 160, 160, 234, 243, 239, 238, 160, 229, 242, 242, 239, 242, 160}));
                YDLogger.getInstance().e(decrypt_string.decrypt(new int[]{27863, 250, 250, 250, 128603, 124694, 79334, 123378, 250, 250, 250, 229, 131, 191, 178, 247, 186, 178, 164, 164, 182, 176, 178, 247, 178, 175, 180, 178, 167, 163, 190, 184, 185, 237, 247}) + e.getMessage());
            }
        } catch (Exception e) {
            // Catches failures before or around the request, such as from the YDSDK getters or
            // md5. They are reported with a different fixed message than the parse catch uses.
            authData = new UToken();
            authData.setErrorMsg(decrypt_string.decrypt(new int[]{43957, 149, 221, 193, 193, 197, 149, 199, 208, 196, 192, 208, 198, 193, 149, 197, 212, 199, 212, 216, 198, 149, 208, 199, 199, 218, 199, 149}));
            YDLogger.getInstance().e(decrypt_string.decrypt(new int[]{11271, 42, 42, 42, 112267, 108486, 95542, 106786, 42, 42, 42, 54, 83, 111, 98, 39, 106, 98, 116, 116, 102, 96, 98, 39, 98, 127, 100, 98, 119, 115, 110, 104, 105, 61, 39}) + e.getMessage());
        }
        return authData;
    }


    /**
     * Overseas tourist request. It follows the same steps as auths(), except that the channel
     * field is derived from the label passed in.
     */
    private static UToken overseasAuths(String channel) {
        Map<String, String> params = new HashMap<>();
        UToken authData = null;
        try {
            // getCurrChannel maps the caller's label to an int that is sent as decimal text, e.g.
            // 3 becomes "3". If it throws, the outer catch produces the error token.
            int i_channel = YDSDK.getInstance().getCurrChannel(channel);
            params.put(decrypt_string.decrypt(new int[]{27245, 25, 4, 14, 6, 8, 25}), decrypt_string.decrypt(new int[]{59085, 185, 168, 190, 185, 252, 250, 253, 254}));
            long timeStamp = System.currentTimeMillis();
            StringBuilder param = new StringBuilder();
            param.append(decrypt_string.decrypt(new int[]{59166, 106, 119, 125, 117, 123, 106, 35, 106, 123, 109, 106, 47, 41, 46, 45})).append(decrypt_string.decrypt(new int[]{21377, 167, 245, 232, 236, 228, 242, 245, 224, 236, 241, 188})).append(timeStamp).append(decrypt_string.decrypt(new int[]{47786, 140})).append(YDSDK.getInstance().getAppKey());
            String sign = EncryptUtils.md5(param.toString()).toLowerCase();
            YDLogger.getInstance().d(decrypt_string.decrypt(new int[]{5090, 145, 139, 133, 140, 194, 216, 194}) + sign);
            params.put(decrypt_string.decrypt(new int[]{44476, 207, 213, 219, 210}), sign);
            params.put(decrypt_string.decrypt(new int[]{47654, 82, 78, 79, 84, 66, 101, 78, 71, 72, 72, 67, 74, 111, 66}), String.valueOf(i_channel));
            params.put(decrypt_string.decrypt(new int[]{56272, 164, 185, 189, 181, 163, 164, 177, 189, 160}), String.valueOf(timeStamp));
            String postResult = null;
            try {
                postResult = YDHttpUtils.loginV2OKHttpPost(YDSDK.getInstance().getAuthURL(), params);
            } catch (Exception e) {
                authData = new UToken();
                authData.setErrorMsg(e.getMessage());
            }
            if (postResult == null) {
                return authData;
            }
            try {
                authData = parseAuthResult(postResult);
            } catch (Exception e) {
                authData = new UToken();
                authData.setErrorMsg(decrypt_string.decrypt(new int[]{13865, 89, 72, 91, 90, 76, 9, 65, 93, 93, 89, 9, 91, 76, 90, 89, 70, 71, 90, 76, 9, 9, 67, 90, 70, 71, 9, 76, 91, 91, 70, 91, 9}));
                YDLogger.getInstance().e(decrypt_string.decrypt(new int[]{26437, 104, 104, 104, 130505, 126084, 81524, 125536, 104, 104, 104, 119, 17, 45, 32, 101, 40, 32, 54, 54, 36, 34, 32, 101, 32, 61, 38, 32, 53, 49, 44, 42, 43, 127, 101}) + e.getMessage());
            }
        } catch (Exception e) {
            authData = new UToken();
            authData.setErrorMsg(decrypt_string.decrypt(new int[]{4664, 24, 80, 76, 76, 72, 24, 74, 93, 73, 77, 93, 75, 76, 24, 72, 89, 74, 89, 85, 75, 24, 93, 74, 74, 87, 74, 24}));
            YDLogger.getInstance().e(decrypt_string.decrypt(new int[]{17531, 86, 86, 86, 122615, 118714, 73034, 117086, 86, 86, 86, 74, 47, 19, 30, 91, 22, 30, 8, 8, 26, 28, 30, 91, 30, 3, 24, 30, 11, 15, 18, 20, 21, 65, 91}) + e.getMessage());
        }
        return authData;
    }

    /**
     * Code login for the configured channel. The code is URL-encoded with the one-argument
     * URLEncoder.encode, which uses the platform default charset. The encoded form is used both in
     * the map and in the signed text.
     */
    protected static UToken auths(String yd_authcode) {
        Map<String, String> params = new HashMap<>();
        UToken authData = null;
        try {
            String channel = YDSDK.getInstance().getChannel();
            // A null code makes URLEncoder.encode throw a NullPointerException, which ends in the
            // outer catch's error token.
            params.put(decrypt_string.decrypt(new int[]{60180, 96, 125, 119, 127, 113, 96}), URLEncoder.encode(yd_authcode));
            long timeStamp = System.currentTimeMillis();
            StringBuilder param = new StringBuilder();
            param.append(decrypt_string.decrypt(new int[]{401, 229, 248, 242, 250, 244, 229, 172})).append(URLEncoder.encode(yd_authcode)).append(decrypt_string.decrypt(new int[]{28212, 18, 64, 93, 89, 81, 71, 64, 85, 89, 68, 9})).append(timeStamp).append(decrypt_string.decrypt(new int[]{49165, 43})).append(YDSDK.getInstance().getAppKey());
            String sign = EncryptUtils.md5(param.toString()).toLowerCase();
            YDLogger.getInstance().d(decrypt_string.decrypt(new int[]{55222, 197, 223, 209, 216, 150, 140, 150}) + sign);
            params.put(decrypt_string.decrypt(new int[]{13466, 238, 243, 247, 255, 233, 238, 251, 247, 234}), String.valueOf(timeStamp));
            params.put(decrypt_string.decrypt(new int[]{28257, 21, 9, 8, 19, 5, 34, 9, 0, 15, 15, 4, 13, 40, 5}), channel);
            params.put(decrypt_string.decrypt(new int[]{54431, 236, 246, 248, 241}), sign);
            String postResult = null;
            try {
                postResult = YDHttpUtils.loginV2OKHttpPost(YDSDK.getInstance().getAuthURL(), params);
            } catch (Exception e) {
                authData = new UToken();
                String msg = e.getMessage();
                // Only a non-empty message is examined; a null or empty exception message is
                // stored unchanged.
                if (!TextUtils.isEmpty(msg)) {
                    // If the message contains either of two fixed fragments, it is replaced by a
                    // fixed text. Any other message is passed through as is.
                    if (msg.contains(decrypt_string.decrypt(new int[]{47156, 119, 91, 90, 90, 81, 87, 64, 93, 91, 90, 20, 70, 81, 71, 81, 64}))
                            || msg.contains(decrypt_string.decrypt(new int[]{24376, 118, 87, 24, 89, 92, 92, 74, 93, 75, 75, 24, 89, 75, 75, 87, 91, 81, 89, 76, 93, 92, 24, 79, 81, 76, 80, 24, 80, 87, 75, 76, 86, 89, 85, 93}))) {
                        msg = decrypt_string.decrypt(new int[]{24369, 65634, 68988, 73824, 74221, 69948, 75010, 66731, 106557, 120006, 68918, 80979, 73824, 74221, 81191, 118577, 69323, 78089, 81214, 68415, 69308, 78864, 66348, 120036});
                    }
                }
                authData.setErrorMsg(msg);
            }
            // As in the tourist builder, a post that returns null without throwing leaves authData
            // null, and null is returned.
            if (postResult == null) {
                return authData;
            }
            try {
                authData = parseAuthResult(postResult);
            } catch (Exception e) {
                authData = new UToken();
                authData.setErrorMsg(decrypt_string.decrypt(new int[]{53382, 246, 231, 244, 245, 227, 166, 238, 242, 242, 246, 166, 244, 227, 245, 246, 233, 232, 245, 227, 166, 236, 245, 233, 232, 166, 227, 244, 244, 233, 244}));
                YDLogger.getInstance().e(decrypt_string.decrypt(new int[]{25353, 36, 36, 36, 129413, 125128, 80440, 126508, 36, 36, 36, 59, 93, 97, 108, 41, 100, 108, 122, 122, 104, 110, 108, 41, 108, 113, 106, 108, 121, 125, 96, 102, 103, 51, 41}) + e.getMessage());
            }
        } catch (Exception e) {
            authData = new UToken();
            authData.setErrorMsg(decrypt_string.decrypt(new int[]{22269, 221, 149, 137, 137, 141, 221, 143, 152, 140, 136, 152, 142, 137, 221, 141, 156, 143, 156, 144, 142, 221, 152, 143, 143, 146, 143, 221}));
            YDLogger.getInstance().e(decrypt_string.decrypt(new int[]{49479, 106, 106, 106, 89035, 84614, 104566, 85090, 106, 106, 106, 118, 19, 47, 34, 103, 42, 34, 52, 52, 38, 32, 34, 103, 34, 63, 36, 34, 55, 51, 46, 40, 41, 125, 103}) + e.getMessage());
        }
        return authData;
    }

    /**
     * Overseas code login. The code goes URL-encoded into the map, and the channel field comes
     * from getCurrChannel rather than from YDSDK's stored channel.
     */
    protected static UToken overseasAuths(String yd_authcode, String channel) {
        Map<String, String> params = new HashMap<>();
        UToken authData = null;
        try {
            int i_channel = YDSDK.getInstance().getCurrChannel(channel);
            // A null code throws here and is caught by the outer handler, as in auths(String).
            params.put(decrypt_string.decrypt(new int[]{60307, 231, 250, 240, 248, 246, 231}), URLEncoder.encode(yd_authcode));
            long timeStamp = System.currentTimeMillis();
            StringBuilder param = new StringBuilder();
            param.append(decrypt_string.decrypt(new int[]{23620, 48, 45, 39, 47, 33, 48, 121})).append(yd_authcode).append(decrypt_string.decrypt(new int[]{54763, 205, 159, 130, 134, 142, 152, 159, 138, 134, 155, 214})).append(timeStamp).append(decrypt_string.decrypt(new int[]{24366, 8})).append(YDSDK.getInstance().getAppKey());
            String sign = EncryptUtils.md5(param.toString()).toLowerCase();
            YDLogger.getInstance().d(decrypt_string.decrypt(new int[]{38740, 39, 61, 51, 58, 116, 110, 116}) + sign);
            params.put(decrypt_string.decrypt(new int[]{8188, 136, 149, 145, 153, 143, 136, 157, 145, 140}), String.valueOf(timeStamp));
            // The int channel is sent as its decimal string.
            params.put(decrypt_string.decrypt(new int[]{48690, 70, 90, 91, 64, 86, 113, 90, 83, 92, 92, 87, 94, 123, 86}), String.valueOf(i_channel));
            params.put(decrypt_string.decrypt(new int[]{34143, 44, 54, 56, 49}), sign);
            String postResult = null;
            try {
                postResult = YDHttpUtils.loginV2OKHttpPost(YDSDK.getInstance().getAuthURL(), params);
            } catch (Exception e) {
                authData = new UToken();
                authData.setErrorMsg(e.getMessage());
            }
            // Returns null if the post returned null without throwing, or the post-error token if
            // it threw.
            if (postResult == null) {
                return authData;
            }
            try {
                authData = parseAuthResult(postResult);
            } catch (Exception e) {
                authData = new UToken();
                authData.setErrorMsg(decrypt_string.decrypt(new int[]{57378, 82, 67, 80, 81, 71, 2, 74, 86, 86, 82, 2, 80, 71, 81, 82, 77, 76, 81, 71, 2, 72, 81, 77, 76, 2, 71, 80, 80, 77, 80}));
                YDLogger.getInstance().e(decrypt_string.decrypt(new int[]{57302, 251, 251, 251, 83290, 87063, 100071, 86771, 251, 251, 251, 228, 130, 190, 179, 246, 187, 179, 165, 165, 183, 177, 179, 246, 179, 174, 181, 179, 166, 162, 191, 185, 184, 236, 246}) + e.getMessage());
            }
        } catch (Exception e) {
            authData = new UToken();
            authData.setErrorMsg(decrypt_string.decrypt(new int[]{58634, 42, 98, 126, 126, 122, 42, 120, 111, 123, 127, 111, 121, 126, 42, 122, 107, 120, 107, 103, 121, 42, 111, 120, 120, 101, 120, 42}));
            YDLogger.getInstance().e(decrypt_string.decrypt(new int[]{48118, 219, 219, 219, 74106, 77879, 123591, 79571, 219, 219, 219, 199, 162, 158, 147, 214, 155, 147, 133, 133, 151, 145, 147, 214, 147, 142, 149, 147, 134, 130, 159, 153, 152, 204, 214}) + e.getMessage());
        }
        return authData;
    }

    /**
     * Turns a reply body into a UToken or throws for the caller to catch. It never returns null:
     * both error statuses return an error token, success builds a token from the data, and an
     * empty body gets an error token.
     */
    private static UToken parseAuthResult(String result) throws Exception {
        UToken token = null;
        if (result != null && !TextUtils.isEmpty(result)) {
            JSONObject jsonObject = new JSONObject(result);
            // getInt throws a JSONException if the status field is missing or not numeric, so the
            // caller reports it as a parse failure.
            int code = jsonObject.getInt(decrypt_string.decrypt(new int[]{59354, 174, 187, 168, 169, 133, 168, 191, 174}));
            // Status 1014 has its own fixed message, logged at info level and returned as an error
            // token.
            if (code == 1014) {
                String msg = decrypt_string.decrypt(new int[]{19879, 80860, 70386, 120619, 116326, 70806, 114818, 111275, 116304, 77071, 75111, 76354, 116249, 70816, 75857, 120915, 116249, 78537, 76680, 72065, 75460, 79305, 97701});
                YDLogger.getInstance().i(msg);
                return new UToken().setErrorMsg(msg);
            } else if (code != 0) {
                String msg = decrypt_string.decrypt(new int[]{46247, 203, 200, 192, 206, 201, 135, 198, 210, 211, 207, 135, 193, 198, 206, 203, 194, 195, 137, 135, 211, 207, 194, 135, 212, 211, 198, 211, 194, 135, 206, 212, 135}) + code;
                YDLogger.getInstance().i(msg);
                return new UToken().setErrorMsg(msg);
            } else {
                // Status 0 requires a nested data object. getJSONObject throws if it is absent,
                // which the caller also treats as a parse failure.
                jsonObject = jsonObject.getJSONObject(decrypt_string.decrypt(new int[]{17264, 20, 17, 4, 17}));
                // Fields are read with optString and optInt, so a missing string becomes "" and a
                // missing int becomes 0 instead of throwing. The last argument is the whole data
                // object as JSON text.
                token = new UToken(jsonObject.optString(decrypt_string.decrypt(new int[]{25066, 159, 153, 143, 152, 163, 142})),
                        jsonObject.optString(decrypt_string.decrypt(new int[]{46683, 46, 53, 50, 61, 50, 62, 63, 15, 52, 48, 62, 53})),
                        jsonObject.optInt(decrypt_string.decrypt(new int[]{7825, 248, 245, 244, 255, 229, 248, 229, 232, 194, 229, 240, 229, 228, 226})),
                        jsonObject.optInt(decrypt_string.decrypt(new int[]{23818, 120, 111, 107, 102, 75, 127, 126, 98, 111, 100, 126, 99, 105, 107, 126, 99, 101, 100, 94, 115, 122, 111})),
                        jsonObject.optInt(decrypt_string.decrypt(new int[]{36892, 125, 123, 121})),
                        jsonObject.optString(decrypt_string.decrypt(new int[]{39777, 4, 25, 21, 4, 15, 18, 8, 14, 15})),
                        jsonObject.optString(decrypt_string.decrypt(new int[]{15164, 72, 84, 85, 78, 88, 105, 79, 89, 78, 117, 88})),
                        jsonObject.optString(decrypt_string.decrypt(new int[]{56097, 85, 73, 72, 83, 69, 116, 82, 68, 83, 111, 64, 76, 68})),
                        jsonObject.optString(decrypt_string.decrypt(new int[]{32806, 68, 83, 85, 79, 99, 94, 82})),
                        jsonObject.toString());
            }
        } else {
            // A null or empty body produces an error token without throwing, so the caller's parse
            // catch is not used.
            token = new UToken().setErrorMsg(decrypt_string.decrypt(new int[]{44719, 199, 219, 219, 223, 143, 221, 202, 220, 223, 192, 193, 220, 202, 143, 198, 220, 143, 193, 218, 195, 195, 143}));
        }
        return token;
    }

}
