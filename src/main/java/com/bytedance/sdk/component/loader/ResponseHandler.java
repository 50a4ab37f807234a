/*
 * Routes raw bytes, from a cache or the network, by the request's load type after recording their
 * length on the request. For type 2, bitmap bytes go to BitmapDecodeHandler. Other cached bytes
 * are loaded again from the network, and other downloaded bytes fail with code 1001. Type 3 passes
 * the bytes through unchanged. Every other type passes GIF and unrecognized bytes through and
 * decodes bitmap bytes. The GIF check becomes ResultHandler's cacheable flag.
 */
package com.bytedance.sdk.component.loader;

import com.bytedance.sdk.component.image.Response2;
import com.bytedance.sdk.component.image.core.Request2;
import com.bytedance.sdk.component.hex.ImageFormats;
import com.common.decrypt_string;

public class ResponseHandler implements Step {
   private byte[] bytes;
   private Response2 config;

   public ResponseHandler(byte[] bytes, Response2 config) {
      this.bytes = bytes;
      this.config = config;
   }

   @Override
   public void handle(Request2 request) {
      int loadType = request.getLoadType();
      request.setByteSize(this.bytes.length);
      ChainHandler resultHandler;
      if (loadType == 2) {
         if (ImageFormats.isBitmap(this.bytes)) {
            resultHandler = new BitmapDecodeHandler(this.bytes, this.config);
         } else if (this.config == null) {
            resultHandler = new NetworkHandler();
         } else {
            String message = decrypt_string.decrypt(new int[]{55539, 157, 156, 135, 211, 154, 158, 146, 148, 150, 211, 149, 156, 129, 158, 146, 135});
            resultHandler = new ErrorHandler(1001, message, null);
         }
      } else if (loadType == 3) {
         boolean cacheable = ImageFormats.isGif(this.bytes);
         // For example, GIF bytes loaded as type 3 get cacheable true and any other format gets
         // false. Both are delivered as the same raw bytes.
         resultHandler = new ResultHandler(this.bytes, this.bytes, this.config, cacheable);
      } else {
         boolean gifImage = ImageFormats.isGif(this.bytes);
         if (gifImage) {
            // gifImage is true here and false in the last branch, so only GIF results are flagged
            // cacheable.
            resultHandler = new ResultHandler(this.bytes, this.bytes, this.config, gifImage);
         } else if (ImageFormats.isBitmap(this.bytes)) {
            resultHandler = new BitmapDecodeHandler(this.bytes, this.config);
         } else {
            resultHandler = new ResultHandler(this.bytes, this.bytes, this.config, gifImage);
         }
      }

      request.next(resultHandler);
   }

   @Override
   public String getName() {
      String name = decrypt_string.decrypt(new int[]{45600, 73, 77, 65, 71, 69, 127, 84, 89, 80, 69});
      return name;
   }
}
