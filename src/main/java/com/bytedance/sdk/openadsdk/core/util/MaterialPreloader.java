package com.bytedance.sdk.openadsdk.core.util;

import com.bytedance.sdk.component.image.ImageResponse;
import com.bytedance.sdk.component.image.RequestListener;
import com.bytedance.sdk.openadsdk.core.media.image.ImageResult;
import com.bytedance.sdk.openadsdk.model.ImageRequest;

/**
 * Preloads an ad's image material through the SDK's image loader (telemetry.ImageLoader), which
 * keeps loaded images in its own caches; the outcome goes to a Callback2.
 */
public class MaterialPreloader {

    /** The outcome of one preload: the image and the loader's response, a failure, or a cancel. */
    public interface Callback2 {
        void onSuccess(ImageResult image, ImageResponse response);

        void onFailure();

        void onCancel();
    }

    public static void preload(ImageRequest request, int width, int height, Callback2 callback, String cachePath) {
        preloadWithOptions(request, width, height, callback, cachePath, 1, null, false);
    }

    /**
     * cachePath names the folder the caller keeps material in; the image loader stores into its
     * own caches, so it is not used here. loadType separates the loader's cache keys.
     */
    public static void preloadWithOptions(ImageRequest request, int width, int height, final Callback2 callback,
                                          String cachePath, int loadType, RequestListener listener, boolean retryOnFail) {
        if (request == null || request.url == null) {
            if (callback != null) {
                callback.onFailure();
            }
            return;
        }
        com.bytedance.sdk.openadsdk.telemetry.ImageLoader.load(request.url).backupUrl(request.backupUrl)
                .size(width, height).loadType(loadType).listener(listener).retryOnFail(retryOnFail)
                .request(new com.bytedance.sdk.component.image.Callback2() {
                    @Override
                    public void onSuccess(ImageResponse response) {
                        Object data = response.getData();
                        ImageResult image = data instanceof android.graphics.Bitmap
                                ? new ImageResult((android.graphics.Bitmap) data, 0)
                                : new ImageResult(response.getRawData(), 0);
                        if (callback != null) {
                            callback.onSuccess(image, response);
                        }
                    }

                    @Override
                    public void onFailure(int code, String message, Throwable error) {
                        if (callback != null) {
                            callback.onFailure();
                        }
                    }
                });
    }

    /** The image in these bytes as a drawable from the given offset, or null when they hold none. */
    public static android.graphics.drawable.Drawable decodeDrawable(byte[] data, int offset) {
        if (data == null || offset < 0 || offset >= data.length) {
            return null;
        }
        android.graphics.Bitmap bitmap = android.graphics.BitmapFactory.decodeByteArray(data, offset, data.length - offset);
        return bitmap == null ? null : new android.graphics.drawable.BitmapDrawable(
                android.content.res.Resources.getSystem(), bitmap);
    }
}
