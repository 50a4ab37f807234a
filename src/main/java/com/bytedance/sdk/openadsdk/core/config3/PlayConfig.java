/*
 * Parses a play configuration made of three top-level numbers plus a nested JSON string that
 * carries content and a sequence number. toJson writes these back out with the nested part as an
 * object. The static helpers read the config from an AdModel, and when the model or its config is
 * missing they report not ready, null content and a zero timeout.
 */
package com.bytedance.sdk.openadsdk.core.config3;

import android.text.TextUtils;

import com.common.decrypt_string;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 播放配置
 */

public class PlayConfig {


    public int status;

    public int retryCount;


    /**
     * The value 100 applies both when no JSON is given and, through optLong's fallback, when the
     * key is missing.
     */
    public long timeout = 100;


    public String content;


    public long sequence;


    public PlayConfig(JSONObject jsonObject) {

        if (jsonObject != null) {

            // optInt with no fallback gives 0 for a missing status, and isReady treats 0 as not
            // ready.
            status= jsonObject.optInt(decrypt_string.decrypt(new int[]{3943, 23, 21, 2, 11, 8, 6, 3, 56, 19, 30, 23, 2}));
            retryCount = jsonObject.optInt(decrypt_string.decrypt(new int[]{52433, 161, 163, 180, 189, 190, 176, 181, 142, 179, 180, 185, 176, 167, 184, 190, 163}),0);
            timeout = jsonObject.optLong(decrypt_string.decrypt(new int[]{40183, 154, 146, 154, 152, 133, 142, 168, 155, 158, 154, 158, 131}),100);

            String contentStr= jsonObject.optString(decrypt_string.decrypt(new int[]{31162, 214, 219, 212, 222, 211, 212, 221, 229, 202, 219, 221, 223, 229, 202, 200, 223, 214, 213, 219, 222, 229, 217, 213, 212, 220, 211, 221}));
            // When there is no nested string, content stays null and sequence stays 0.
            if(TextUtils.isEmpty(contentStr)){
                return;
            }

            // The nested value is text that gets parsed again. A malformed string is printed and
            // leaves content null and sequence 0, while the top-level fields read above are kept.
            try {
                JSONObject contentJson = new JSONObject(contentStr);
                content = contentJson.optString(decrypt_string.decrypt(new int[]{6948, 71, 76, 69, 74, 74, 65, 72, 123, 74, 69, 73, 65}));

                sequence = contentJson.optLong(decrypt_string.decrypt(new int[]{38420, 102, 113, 103, 123, 97, 102, 119, 113, 87, 123, 97, 122, 96}));
            }catch (Exception e){
                e.printStackTrace();
            }

        }
    }


    public JSONObject toJson() {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(decrypt_string.decrypt(new int[]{34439, 247, 245, 226, 235, 232, 230, 227, 216, 243, 254, 247, 226}), status);
            jsonObject.put(decrypt_string.decrypt(new int[]{57545, 185, 187, 172, 165, 166, 168, 173, 150, 171, 172, 161, 168, 191, 160, 166, 187}), retryCount);
            jsonObject.put(decrypt_string.decrypt(new int[]{5805, 192, 200, 192, 194, 223, 212, 242, 193, 196, 192, 196, 217}), timeout);

            // The nested object is written only when content is non-empty, so when content is
            // empty the sequence is also left out of the output.
            if(!TextUtils.isEmpty(content)){
                JSONObject contentJson=new JSONObject();
                contentJson.put(decrypt_string.decrypt(new int[]{35351, 116, 127, 118, 121, 121, 114, 123, 72, 121, 118, 122, 114}),content);
                contentJson.put(decrypt_string.decrypt(new int[]{39932, 142, 153, 143, 147, 137, 142, 159, 153, 191, 147, 137, 146, 136}),sequence);
                jsonObject.put(decrypt_string.decrypt(new int[]{53647, 227, 238, 225, 235, 230, 225, 232, 208, 255, 238, 232, 234, 208, 255, 253, 234, 227, 224, 238, 235, 208, 236, 224, 225, 233, 230, 232}),contentJson);
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject;
    }


    public static String getContent(AdModel adInfo) {
        return adInfo != null && adInfo.getPlayConfig() != null ? adInfo.getPlayConfig().content : null;
    }

    public static boolean isReady(AdModel adInfo) {
        // Ready requires status to be exactly 1 and retryCount to be non-negative. For example,
        // status 1 with retryCount -1 gives false.
        return adInfo != null && adInfo.getPlayConfig() != null && adInfo.getPlayConfig().status == 1 && adInfo.getPlayConfig().retryCount >= 0;
    }

    public static long getTimeout(AdModel adInfo) {
        // Returns 0, not the default 100, when the model or its config is absent.
        return adInfo != null && adInfo.getPlayConfig() != null ? adInfo.getPlayConfig().timeout : 0;
    }

}
