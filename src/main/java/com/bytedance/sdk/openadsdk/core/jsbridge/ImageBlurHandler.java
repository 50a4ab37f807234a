/*
 * Handles a bridge call by decoding an image named in the request, shrinking it, and passing it
 * with the ad model to DisplayUtils.processBitmapAsync. invoke hands the data to blurImage.
 * blurImage uses putResult to write a status and message on each failure and toStatusCode to turn
 * the request's mode string into a number for the processing call. When processing starts, the
 * reply stays empty because nothing on that path writes to it.
 */
package com.bytedance.sdk.openadsdk.core.jsbridge;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.bytedance.sdk.component.cache2.Handler2;
import com.bytedance.sdk.component.cache2.NetworkRequest2;
import com.bytedance.sdk.component.cache2.RequestContext;
import com.bytedance.sdk.component.utils.BitmapUtils;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.config3.AdModel;
import com.bytedance.sdk.openadsdk.core.util.DisplayUtils;
import com.bytedance.sdk.openadsdk.core.util.SdkUtils2;
import com.common.decrypt_string;

import org.json.JSONObject;

public class ImageBlurHandler extends Handler2<JSONObject, JSONObject> {

    /**
     * Ad model used by the processing step; when it is null, every call returns status 1 after the
     * image has been decoded.
     */
    private AdModel adInfo;

    public static void register(NetworkRequest2 request, AdModel adInfo) {
        ImageBlurHandler handler = new ImageBlurHandler(adInfo);
        request.addHandler(decrypt_string.decrypt(new int[]{46222,252,235,254,225,252,250,222,226,239,247,239,236,226,235,221,237,252,235,235,224,253,230,225,250}), handler);
    }

    /**
     * Private, so instances are only made through register.
     */
    private ImageBlurHandler(AdModel adInfo) {
        this.adInfo = adInfo;
    }

    @Override
    public JSONObject invoke(JSONObject data, RequestContext context) throws Exception {
        return blurImage(data);
    }

    private JSONObject blurImage(final JSONObject data) {
        Logger2.debug(decrypt_string.decrypt(new int[]{8161,179,132,145,142,147,149,177,141,128,152,128,131,141,132,178,130,147,132,132,143,146,137,142,149,172,132,149,137,142,133}), decrypt_string.decrypt(new int[]{21680,194,213,192,223,194,196,224,220,209,201,209,210,220,213,227,211,194,213,213,222,195,216,223,196,144}));
        final JSONObject jsonObject = new JSONObject();
        // Null data, an image that does not decode and a null ad model each return status 1 with a
        // message, and processing is skipped.
        if (data == null) {
            putResult(jsonObject, 1, decrypt_string.decrypt(new int[]{24079,127,110,125,110,98,124,47,102,124,47,97,122,99,99}));
            return jsonObject;
        }
        try {
            String imageSource = data.optString(decrypt_string.decrypt(new int[]{45144,49,53,57,63,61}));

            String mode = data.optString(decrypt_string.decrypt(new int[]{37582,186,183,190,171}));

            // optString returns the empty string for an absent key; whatever the input, a null
            // bitmap ends the call with status 1.
            Bitmap source = BitmapUtils.decodeBitmap(imageSource);
            if (source == null) {
                putResult(jsonObject, 1, decrypt_string.decrypt(new int[]{50283,2,6,10,12,14,41,10,24,14,93,95,75,31,4,75,41,2,31,6,10,27,75,14,25,25,4,25}));
                return jsonObject;
            }

            if (adInfo == null) {
                putResult(jsonObject, 1, decrypt_string.decrypt(new int[]{8566,27,23,2,19,4,31,23,26,59,19,2,23,86,31,5,86,24,3,26,26}));
                return jsonObject;
            }

            // 缩小为原图的六分之一后再处理
            final Bitmap bitmap = BitmapUtils.scaleBitmap(source, source.getWidth() / 6, source.getHeight() / 6);
            // The fixed true flag and the code from toStatusCode are passed straight through; what
            // they select is decided inside processBitmapAsync.
            DisplayUtils.processBitmapAsync(SdkContext.getContext(),
                    adInfo,
                    SdkUtils2.getTypeName(adInfo),
                    decrypt_string.decrypt(new int[]{19363,211,207,194,218,194,193,207,198,252,208,203,204,212,252,208,215,194,215,214,208}),
                    bitmap,
                    true,
                    toStatusCode(mode)
            );

        } catch (Throwable e) {
            // 出错时返回当前结果
        }
        return jsonObject;
    }

    /**
     * Writes the numeric status and the message under two fixed keys. A null target is ignored,
     * and a failed put is only logged, so the caller still returns the object even if one key or
     * both are missing.
     */
    private void putResult(JSONObject result, int status, String message) {
        if (result == null) {
            return;
        }
        try {
            result.put(decrypt_string.decrypt(new int[]{8388,167,171,160,161}), status);
            result.put(decrypt_string.decrypt(new int[]{47562,169,165,174,175,135,185,173}), message);
        } catch (Exception e) {
            Logger2.debug(decrypt_string.decrypt(new int[]{13546,184,143,154,133,152,158,186,134,139,147,139,136,134,143,185,137,152,143,143,132,153,130,133,158,167,143,158,130,133,142}), message);
        }
    }

    /**
     * Exact, case-sensitive match: null or empty gives 0, the first recognised value gives 2, the
     * second gives 3, and anything else gives 0.
     */
    private int toStatusCode(String mode) {
        if (TextUtils.isEmpty(mode)) {
            return 0;
        }
        if (decrypt_string.decrypt(new int[]{12915,5,26,23,22,28}).equals(mode)) {
            return 2;
        }
        if (decrypt_string.decrypt(new int[]{55939,224,226,237,245,226,240}).equals(mode)) {
            return 3;
        }
        return 0;
    }

}
