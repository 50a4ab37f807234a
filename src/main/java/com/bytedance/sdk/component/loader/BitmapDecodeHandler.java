/*
 * Decodes image bytes into a Bitmap using the decoder the manager picks for the request. On
 * success it hands the bitmap to ResultHandler and stores it in the bitmap cache under the
 * request's bitmap key. The request listener, when set, gets event 10 before decoding and event 11
 * after. A null bitmap or any thrown error goes to fail, which either loads the image again from
 * the network or ends the chain in ErrorHandler.
 */
package com.bytedance.sdk.component.loader;

import android.graphics.Bitmap;

import com.bytedance.sdk.component.image.RequestListener;
import com.bytedance.sdk.component.image.Response2;
import com.bytedance.sdk.component.image.core.Request2;
import com.bytedance.sdk.component.image.core.RequestManager;
import com.bytedance.sdk.component.image.core.decode.Decoder;
import com.common.decrypt_string;

public class BitmapDecodeHandler extends ChainHandler {
   private byte[] data;
   /**
    * The network response that came with the bytes. It is null when the bytes came from a cache,
    * and fail uses that to choose between loading again and reporting an error.
    */
   private Response2 config;

   public BitmapDecodeHandler(byte[] data, Response2 config) {
      this.data = data;
      this.config = config;
   }

   @Override
   public void handle(Request2 request) {
      RequestManager manager = request.getManager();
      Decoder decoder = manager.getDecoder(request);
      RequestListener requestListener = null;

      try {
         requestListener = request.getListener();
         if (requestListener != null) {
            requestListener.onEvent(10, null);
         }

         Bitmap bitmap = decoder.decode(this.data);
         if (bitmap == null) {
            String errorMsg = decrypt_string.decrypt(new int[]{7684, 96, 97, 103, 107, 96, 97, 36, 98, 101, 109, 104, 97, 96, 36, 102, 109, 112, 105, 101, 116, 36, 106, 113, 104, 104});
            this.fail(1002, errorMsg, null, request);
         } else {
            request.next(new ResultHandler(bitmap, this.data, this.config, false));
            String key = request.getBitmapKey();
            manager.getBitmapCache(request.getCacheConfig()).put(key, bitmap);
         }

         // This runs after both a decoded and a null bitmap, so event 11 can carry null. A thrown
         // error skips it.
         if (requestListener != null) {
            requestListener.onEvent(11, bitmap);
         }
      } catch (Throwable e) {
         String prefix = decrypt_string.decrypt(new int[]{1215, 219, 218, 220, 208, 219, 218, 159, 217, 222, 214, 211, 218, 219, 133});
         // Thrown errors also use code 1002, with the exception message added after a fixed
         // prefix.
         this.fail(1002, prefix + e.getMessage(), e, request);
      }

   }

   // without a network response the image is fetched again, otherwise the error is reported
   private void fail(int code, String message, Throwable throwable, Request2 request) {
      // Cached bytes have no config, so a bad cached copy leads to one download. Downloaded bytes
      // carry their non-null response, so a failed decode of them goes straight to ErrorHandler
      // and cannot start another download.
      if (this.config == null) {
         request.next(new NetworkHandler());
      } else {
         request.next(new ErrorHandler(code, message, throwable));
      }

   }

   @Override
   public String getName() {
      String name = decrypt_string.decrypt(new int[]{62846, 26, 27, 29, 17, 26, 27});
      return name;
   }
}
