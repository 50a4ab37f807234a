package com.bytedance.sdk.component.adexpress.dynamic.layout;

import android.text.TextUtils;

import com.bytedance.sdk.component.adexpress.dynamic.model.TemplateInfo;
import com.common.decrypt_string;

import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TemplateDataMerger {

    /**
     * Uses the first non-null template whose itemType equals targetType. Returns null for an empty
     * list, when nothing matches, or when the match has no itemData or lacks either object that
     * mergeJson merges.
     */
    public JSONObject findAndMerge(List<TemplateInfo.TemplateItem> templates, int targetType, JSONObject extraData) {
        if (templates == null || templates.size() <= 0) {
            return null;
        }

        TemplateInfo.TemplateItem matched = null;
        for (TemplateInfo.TemplateItem t : templates) {
            if (t != null && t.itemType == targetType) {
                matched = t;
                break;
            }
        }

        if (matched == null) {
            return null;
        }

        JSONObject baseData = matched.itemData;
        if (baseData == null) {
            return null;
        }

        return mergeJson(baseData, extraData);
    }

    /**
     * Copies the mergedKey object's entries into a copy of the baseKey object, overwriting
     * duplicates, and puts that copy under mergedKey in a new result. baseKey itself is dropped, flagKey is set,
     * and then extra's mergedKey entries, except skippedKey, overwrite the rest.
     */
    private static JSONObject mergeJson(JSONObject base, JSONObject extra) {
        String baseKey = decrypt_string.decrypt(new int[]{23918, 13, 27, 29, 26, 1, 3, 45, 1, 3, 30, 1, 0, 11, 0, 26, 42, 11, 8, 15, 27, 2, 26, 56, 15, 2, 27, 11, 29});
        String mergedKey = decrypt_string.decrypt(new int[]{44180, 226, 245, 248, 225, 241, 231});
        String flagKey = decrypt_string.decrypt(new int[]{37845, 161, 172, 165, 176});
        String flagValue = decrypt_string.decrypt(new int[]{28600, 206, 221, 203, 203, 221, 212});

        JSONObject result = new JSONObject();

        try {
            JSONObject baseJson = base.optJSONObject(baseKey);
            JSONObject mergedJson = base.optJSONObject(mergedKey);

            // Without both objects there is nothing to merge, and the caller keeps its own JSON.
            if (baseJson == null || mergedJson == null) {
                return null;
            }
            // The merge goes into a copy of baseJson, so base stays as stored for later merges.
            baseJson = JsonUtils.mergeAll(baseJson);
            Iterator<String> keys = mergedJson.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                baseJson.put(key, mergedJson.opt(key));
            }

            Iterator<String> inputKeys = base.keys();
            while (inputKeys.hasNext()) {
                String key = inputKeys.next();
                if (TextUtils.equals(key, baseKey)) {
                    continue;
                }
                if (TextUtils.equals(key, mergedKey)) {
                    result.put(key, baseJson);
                } else {
                    result.put(key, base.opt(key));
                }
            }

            result.put(flagKey, flagValue);

            // extra must be non-null here.
            JSONObject outData = extra.optJSONObject(mergedKey);
            JSONObject resultData = result.optJSONObject(mergedKey);

            if (outData == null || resultData == null) {
                return result;
            }

            String skippedKey = decrypt_string.decrypt(new int[]{10798, 77, 66, 71, 77, 69, 111, 92, 75, 79});
            Iterator<String> outKeys = outData.keys();

            while (outKeys.hasNext()) {
                String key = outKeys.next();
                if (!skippedKey.equals(key)) {
                    resultData.put(key, outData.opt(key));
                }
            }

            return result;
        } catch (JSONException e) {
            return result;
        }
    }

}
