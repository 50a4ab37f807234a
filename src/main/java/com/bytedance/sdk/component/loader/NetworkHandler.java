/*
 * Downloads the request's URL through the manager's HttpCaller; this is the source used when no
 * cache has the bytes. A 200 response sends its body, together with the response, to
 * ResponseHandler. The bytes then go into the byte cache when memory caching is enabled, and into
 * the disk cache on the manager's executor when disk caching is enabled. Any other status is
 * logged and becomes an ErrorHandler step with that status code. Any thrown error becomes code
 * 1004. The request is marked as not from cache before the call, whatever the outcome.
 */
package com.bytedance.sdk.component.loader;

import com.bytedance.sdk.component.image.Cache;
import com.bytedance.sdk.component.image.CacheConfig;
import com.bytedance.sdk.component.image.HttpCaller;
import com.bytedance.sdk.component.image.Response2;
import com.bytedance.sdk.component.image.core.Request2;
import com.bytedance.sdk.component.image.core.RequestManager;
import com.bytedance.sdk.component.image.http.Parameters;
import com.common.decrypt_string;

public class NetworkHandler extends ChainHandler {
   @Override
   public void handle(Request2 request) {
      RequestManager manager = request.getManager();
      HttpCaller httpCaller = manager.getHttpCaller();
      request.setFromCache(false);

      try {
         Parameters parameters = new Parameters(request.getUrl(), request.getHeaders(), request.getExtras(), request.getListener());
         Response2 response = httpCaller.call(parameters);
         int code = response.getCode();
         request.setNetworkInfo(response.getNetworkInfo());
         // Only exactly 200 counts as success. Other codes, even 204, take the error path with
         // their own code.
         if (response.getCode() == 200) {
            // The body must be a byte array here. Any other type throws a ClassCastException,
            // which the catch reports as code 1004.
            byte[] bytes = (byte[])response.getBody();
            ResponseHandler responseHandler = new ResponseHandler(bytes, response);
            // Passing the response marks the bytes as downloaded. A later decode failure then
            // reports an error instead of downloading again.
            request.next(responseHandler);
            String key = request.getBytesKey();
            CacheConfig cacheConfig = request.getCacheConfig();
            if (cacheConfig.isMemoryCacheEnabled()) {
               manager.getByteCache(request.getCacheConfig()).put(key, bytes);
            }

            // the disk cache is written on the manager's executor
            manager.getExecutor().submit(new Runnable() {
               @Override
               public void run() {
                  // The disk flag is read when the task runs, not when it is submitted.
                  if (cacheConfig.isDiskCacheEnabled()) {
                     Cache peerCache = manager.getDiskCache(request.getCacheConfig());
                     peerCache.put(key, bytes);
                  }

               }
            });
         } else {
            manager.getLogger().log(String.valueOf(response));
            Object msgObj = response.getBody();
            // A Throwable body becomes the error's cause; any other body leaves the cause null.
            Throwable error = msgObj instanceof Throwable ? (Throwable)msgObj : null;
            this.fail(code, response.getMessage(), error, request);
         }
      } catch (Throwable e) {
         String message = decrypt_string.decrypt(new int[]{43751, 137, 130, 147, 199, 149, 130, 150, 146, 130, 148, 147, 199, 129, 134, 142, 139, 130, 131, 198});
         this.fail(1004, message, e, request);
      }

   }

   private void fail(int code, String message, Throwable error, Request2 request) {
      ErrorHandler errorHandler = new ErrorHandler(code, message, error);
      request.next(errorHandler);
   }

   @Override
   public String getName() {
      String name = decrypt_string.decrypt(new int[]{22199, 217, 210, 195, 232, 197, 210, 198, 194, 210, 196, 195});
      return name;
   }
}
