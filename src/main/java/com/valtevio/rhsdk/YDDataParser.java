package com.valtevio.rhsdk;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.valtevio.rhsdk.plugin.IYDEventResponse;
import com.valtevio.rhsdk.verify.URealNameInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the SDK server's answers. They have the shape of the login answer that
 * YDSDK.parseAuthResult reads: a code (0 when done) and a data object, with the same field names.
 */
public class YDDataParser {

    /**
     * A real-name answer: code 0 gives the user's real-name status and age; any other code, an
     * empty answer or one that can't be read fails with code 28 like the other real-name errors.
     */
    public static void parseAuthRealNameResponse(String result, IYDEventResponse<URealNameInfo> callback) {
        if (TextUtils.isEmpty(result)) {
            callback.onFailed(28, "empty answer");
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(result);
            int code = jsonObject.getInt(decrypt_string.decrypt(new int[]{15320, 172, 185, 170, 171, 135, 170, 189, 172}));
            if (code != 0) {
                callback.onFailed(28, "code " + code);
                return;
            }
            JSONObject data = jsonObject.getJSONObject(decrypt_string.decrypt(new int[]{6752, 4, 1, 20, 1}));
            int status = data.optInt(decrypt_string.decrypt(new int[]{26031, 198, 203, 202, 193, 219, 198, 219, 214, 252, 219, 206, 219, 218, 220}));
            int age = data.optInt(decrypt_string.decrypt(new int[]{36413, 92, 90, 88}));
            callback.onSucceed(new URealNameInfo(status == 2 || status == 3, status, age));
        } catch (JSONException e) {
            callback.onFailed(28, "answer not read: " + e.getMessage());
        }
    }
}
