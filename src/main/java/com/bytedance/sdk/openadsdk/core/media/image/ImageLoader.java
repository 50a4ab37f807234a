/*
 * Wraps the SDK's telemetry image loader so callers get a byte array or Bitmap through a small
 * LoadCallback interface. Each of the two request paths has an overload that supplies
 * CENTER_INSIDE scaling, and both set RGB_565 bitmaps, size, backup URL and load sequence before
 * submitting. Results arrive through an anonymous Callback2 whose success and failure go to
 * notifyResult and notifyError. Subclasses may override these two methods and the empty
 * onLoadStart hook. NoOpCallback gives callers a callback that ignores every event.
 */
package com.bytedance.sdk.openadsdk.core.media.image;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView.ScaleType;

import com.bytedance.sdk.component.image.Callback2;
import com.bytedance.sdk.component.image.ImageResponse;
import com.bytedance.sdk.component.image.RequestListener;
import com.bytedance.sdk.openadsdk.ats.ATSMethod;
import com.bytedance.sdk.openadsdk.model.ImageRequest;
import com.common.decrypt_string;

import java.util.Map;

public class ImageLoader {
   /**
    * Delegates with CENTER_INSIDE as the scale type.
    */
   public void loadImage(ImageRequest imageRequest, LoadCallback loadCallback, int width, int height, String loadSequence) {
      this.loadImage(imageRequest, loadCallback, width, height, ScaleType.CENTER_INSIDE, loadSequence);
   }
   /**
    * Uses the same default scale type as loadImage and passes the timeout, listener and retry flag
    * through unchanged.
    */
   public void loadImageWithOptions(final ImageRequest imageRequest, final LoadCallback loadCallback, int width, int height, String loadSequence, int timeout, RequestListener progress, boolean retryOnFail) {
      this.loadImageWithOptions(imageRequest, loadCallback, width, height, ScaleType.CENTER_INSIDE, loadSequence, timeout, progress, retryOnFail);
   }
   public void loadImage(final ImageRequest imageRequest, final LoadCallback loadCallback, int width, int height, ScaleType scaleType, String loadSequence) {
      // RGB_565 stores two bytes per pixel and has no alpha channel; load sequencing is switched
      // on only for a non-empty sequence string, so null or "" turns it off.
      com.bytedance.sdk.openadsdk.telemetry.ImageLoader.load(imageRequest.url).backupUrl(imageRequest.backupUrl).size(width, height).loadSequence(loadSequence)
            .bitmapConfig(Bitmap.Config.RGB_565).scaleType(scaleType).useLoadSequence(!TextUtils.isEmpty(loadSequence)).request(new Callback2() {
         @Override
         @ATSMethod(1)
         public void onSuccess(ImageResponse imageResponse) {
            ImageLoader.this.notifyResult(imageResponse, loadCallback);
         }
         @Override
         @ATSMethod(2)
         public void onFailure(int progress, String statusCode, Throwable exception) {
            ImageLoader.this.notifyError(progress, statusCode, exception, loadCallback);
         }
      });
      // onLoadStart is called once the request call has returned.
      this.onLoadStart();
   }
   /**
    * Adds a status listener, retry-on-fail and a timeout for the fetch.
    */
   public void loadImageWithOptions(final ImageRequest imageRequest, final LoadCallback loadCallback, int width, int height, ScaleType scaleType, String loadSequence, int timeout, RequestListener progress, boolean retryOnFail) {
      // Unlike loadImage, this chain also sets the status listener, retry flag and timeout before
      // requesting; the callbacks are the same.
      com.bytedance.sdk.openadsdk.telemetry.ImageLoader.load(imageRequest.url).backupUrl(imageRequest.backupUrl).size(width, height).loadSequence(loadSequence)
            .bitmapConfig(Bitmap.Config.RGB_565).scaleType(scaleType).listener(progress).retryOnFail(retryOnFail).timeout(timeout)
            .useLoadSequence(!TextUtils.isEmpty(loadSequence)).request(new Callback2() {
         @Override
         @ATSMethod(1)
         public void onSuccess(ImageResponse imageResponse) {
            ImageLoader.this.notifyResult(imageResponse, loadCallback);
         }
         @Override
         @ATSMethod(2)
         public void onFailure(int progress, String statusCode, Throwable exception) {
            ImageLoader.this.notifyError(progress, statusCode, exception, loadCallback);
         }
      });
      this.onLoadStart();
   }
   /**
    * With a null callback, nothing is read or reported.
    */
   protected void notifyResult(ImageResponse imageResponse, LoadCallback loadCallback) {
      if(loadCallback != null) {
         Object rawObj = imageResponse.getData();
         // The status code comes from the response headers, and is 0 when absent or unparsable.
         int statusCode = this.readStatusCode(imageResponse);
         if(rawObj instanceof byte[]) {
            loadCallback.onSuccess(imageResponse, new ImageResult((byte[])rawObj, statusCode));
         } else if(rawObj instanceof Bitmap) {
            loadCallback.onSuccess(imageResponse, new ImageResult((Bitmap)rawObj, statusCode));
         } else {
            String errorMsg = decrypt_string.decrypt(new int[]{46292, 186, 187, 160, 244, 182, 189, 160, 185, 181, 164, 244, 187, 166, 244, 179, 189, 178, 244, 166, 177, 167, 161, 184, 160, 245});
            loadCallback.onError(0, errorMsg, null);
         }

      }
      // onStart is invoked on the same callback after the success or error dispatch above.
      if(loadCallback != null) {
         loadCallback.onStart();
      }
   }

   private int readStatusCode(ImageResponse imageResponse) {
      Map extras = imageResponse.getHeaders();
      if(extras != null) {
         String key = decrypt_string.decrypt(new int[]{38368, 137, 141, 129, 135, 133, 191, 147, 137, 154, 133});

         try {
            Object val = extras.get(key);
            // Only string values are parsed; for example "200" yields 200, while "abc" throws
            // NumberFormatException, which is swallowed so the method returns 0.
            if(val != null && val instanceof String) {
               return Integer.parseInt((String)val);
            }
         } catch (Throwable ignored) {
            // a malformed value falls back to 0
         }
      }

      return 0;
   }

   /**
    * Passes the loader's failure code, message and cause straight through; with a null callback
    * they are dropped.
    */
   protected void notifyError(int code, String message, Throwable throwable, LoadCallback loadCallback) {
      if(loadCallback != null) {
         loadCallback.onError(code, message, throwable);
      }

   }

   /**
    * Empty hook for subclasses, called after each request is submitted.
    */
   protected void onLoadStart() {
   }

   public static NoOpCallback newNoOpCallback() {
      return new NoOpCallback();
   }

   /**
    * Receives the outcome of a load; onError's int is the code passed by notifyError, or 0 for an
    * unexpected payload type.
    */
   public interface LoadCallback {
      void onStart();

      void onError(int i, String s, Throwable throwable);

      void onSuccess(ImageResponse imageResponse, ImageResult imageResult);
   }

   /**
    * Callback whose three methods do nothing; its constructor is package-private, so code outside
    * this package gets one from newNoOpCallback.
    */
   public static class NoOpCallback implements LoadCallback {
      NoOpCallback() {
      }

      @Override
      public void onStart() {
      }

      @Override
      public void onError(int i, String s, Throwable t) {
      }

      @Override
      public void onSuccess(ImageResponse imageResponse, ImageResult imageResult) {
      }
   }
}
