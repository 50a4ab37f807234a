/*
 * Opens an ad's target, either in an external app through the URL or in an activity class picked
 * by activityType. The framework injects the fields, and the component is declared with SINGLETON
 * scope. execute stops early when isOpenWebPage is set and sends interaction type 2 to
 * openInBrowser. Otherwise it builds an Intent, merges params into the caller's map, moves the
 * map's entries into extras and starts the activity, reporting the start result through the
 * callback.
 */
package com.bytedance.sdk.openadsdk.core.endcard.webpage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.sdk.component.dispatch.api.ActionCallback;
import com.bytedance.sdk.component.utils.ActivityUtils;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.component.utils.NetworkUtils;
import com.bytedance.sdk.openadsdk.core.config3.AdModel;
import com.bytedance.sdk.openadsdk.core.util.SdkUtils2;

import java.util.Map;

@com.bytedance.sdk.component.dispatch.annotation.ActionComponent(scope = "SINGLETON")
public class OpenAction implements com.bytedance.sdk.component.dispatch.api.handler.ActionHandler {

    @com.bytedance.sdk.component.dispatch.annotation.InjectParam(key = "context")
    private Context context;
    @com.bytedance.sdk.component.dispatch.annotation.InjectParam(key = "activity_type")
    private int activityType;
    @com.bytedance.sdk.component.dispatch.annotation.InjectParam(key = "interaction_type")
    private int interactionType;
    @com.bytedance.sdk.component.dispatch.annotation.InjectParam(key = "material_meta")
    private AdModel materialMeta;
    @com.bytedance.sdk.component.dispatch.annotation.InjectParam(key = "url")
    private String url;
    @com.bytedance.sdk.component.dispatch.annotation.InjectParam(key = "is_open_web_page")
    private boolean isOpenWebPage;

    @Override
    public boolean execute(Map<String, Object> map, Map<String, Object> params, ActionCallback callback) {
        final String TAG = com.common.decrypt_string.decrypt(new int[]{49419, 94, 72, 99, 106, 98, 101, 84, 71, 91});
        Logger2.debug(TAG, com.common.decrypt_string.decrypt(new int[]{46841, 181, 152, 151, 157, 144, 151, 158, 169, 152, 158, 156, 184, 154, 141, 144, 150, 151, 217, 152, 154, 141, 217, 138, 141, 152, 139, 141}));

        // With isOpenWebPage set, the method logs and returns true without calling the callback or
        // starting anything.
        if (isOpenWebPage) {
            Logger2.info(TAG, com.common.decrypt_string.decrypt(new int[]{58943, 82, 118, 76, 112, 79, 90, 81, 104, 90, 93, 111, 94, 88, 90, 31, 2, 31, 75, 77, 74, 90}));
            return true;
        }

        boolean result = false;

        // For interaction type 2, the callback outcome and the return value both follow
        // openInBrowser's result.
        if (interactionType == 2) {
            result = openInBrowser();
            if (result) {
                callback.onSuccess(params);
            } else {
                callback.onFailure(params);
            }
            return result;
        }

        Intent intent = new Intent(context, SdkUtils2.getActivityClass(activityType));

        // Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a context that is not an
        // Activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        intent.putExtra(com.common.decrypt_string.decrypt(new int[]{55213, 196, 222, 242, 194, 216, 217, 200, 223, 242, 206, 193, 196, 206, 198}), true);

        // The caller's map is needed because params are merged into it; with a null map the call
        // fails before anything is started.
        if (map == null) {
            Logger2.info(TAG, com.common.decrypt_string.decrypt(new int[]{46076, 140, 157, 142, 157, 145, 220, 193, 193, 220, 146, 137, 144, 144}));
            callback.onFailure(params);
            return false;
        }

        // putAll lets params overwrite keys of the same name in map; the two keys removed next are
        // kept out of the Intent extras.
        map.putAll(params);
        map.remove(com.common.decrypt_string.decrypt(new int[]{25575, 132, 136, 137, 147, 130, 159, 147}));
        map.remove(com.common.decrypt_string.decrypt(new int[]{1799, 102, 100, 115, 110, 113, 110, 115, 126, 88, 115, 126, 119, 98}));

        String openAdKey = com.common.decrypt_string.decrypt(new int[]{33741, 190, 162, 184, 191, 174, 168});
        // The value is taken out of the map so that it goes into the Intent as an int rather than
        // as the string the loop below would add.
        Object openAdObj = map.remove(openAdKey);

        SdkUtils2.putAdInfo(map, materialMeta);

        boolean isEmpty = openAdObj == null || TextUtils.isEmpty(openAdObj.toString());

        int adId = -1;

        // For example, "12" gives adId 12, while null, "" or "abc" leaves -1, because the parse
        // failure is swallowed.
        if (!isEmpty) {
            try {
                adId = Integer.parseInt(openAdObj.toString());
            } catch (Exception ignored) {
            }
        }

        intent.putExtra(openAdKey, adId);

        // Each remaining non-null value is stored as its toString() text, so numbers and booleans
        // reach the activity as strings; null values are skipped.
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            Object value = entry.getValue();
            if (value == null) {
                continue;
            }
            intent.putExtra(entry.getKey(), value.toString());
        }

        // The start result reaches the caller later through StartCallback; the method itself
        // returns true once the start has been requested.
        ActivityUtils.startActivity(context, intent, new ActivityUtils.StartCallback() {
            @Override
            public void onSuccess() {
                callback.onSuccess(params);
                params.put(com.common.decrypt_string.decrypt(new int[]{33703, 206, 212, 248, 200, 215, 194, 201, 248, 208, 194, 197, 248, 215, 198, 192, 194}), true);
            }

            @Override
            public void onFailure(Throwable th) {
                callback.onFailure(params);
            }
        });

        result = true;

        return result;
    }

    /**
     * Returns false when the URL fails NetworkUtils.isValidUrl or Uri.parse throws. Otherwise it
     * starts an intent that carries the URL as data and returns true, with no start callback, so a
     * later start failure is not reported.
     */
    private boolean openInBrowser() {
        if (!NetworkUtils.isValidUrl(url)) {
            return false;
        }

        Intent intent = new Intent(com.common.decrypt_string.decrypt(new int[]{22869, 52, 59, 49, 39, 58, 60, 49, 123, 60, 59, 33, 48, 59, 33, 123, 52, 54, 33, 60, 58, 59, 123, 3, 28, 16, 2}));

        try {
            intent.setData(Uri.parse(url));
        } catch (Exception ignored) {
            return false;
        }

        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        com.bytedance.sdk.component.utils.ActivityUtils.startActivity(context, intent, null);
        return true;
    }
}
