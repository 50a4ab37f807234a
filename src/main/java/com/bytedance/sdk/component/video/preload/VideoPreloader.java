/*
 * Preloads a video into the playback engine's cache. It works out how many bytes to fetch, checks
 * the existing cache entry to record whether enough is already stored, then queues a
 * PreloaderURLItem with TTVideoEngine and returns without waiting. A listener on the item maps
 * engine callback keys 2, 3 and 5 onto the PreloadCallback's finished, failed and cached methods.
 * Four static counters are shared by every instance and only changed under one lock; they tally
 * queued tasks and each outcome for the logs.
 */
package com.bytedance.sdk.component.video.preload;

import android.content.Context;

import com.bykv.vk.component.ttvideo.DataLoaderHelper;
import com.bykv.vk.component.ttvideo.IPreLoaderItemCallBackListener;
import com.bykv.vk.component.ttvideo.PreLoaderItemCallBackInfo;
import com.bykv.vk.component.ttvideo.PreloaderURLItem;
import com.bykv.vk.component.ttvideo.TTVideoEngine;
import com.bykv.vk.openvk.component.video.api.preload.IVideoPreloader;
import com.bykv.vk.openvk.component.video.api.util.Logger2;
import com.bykv.vk.openvk.component.video.api.model.VideoParams;
import com.common.decrypt_string;

public class VideoPreloader implements IVideoPreloader {
   /**
    * Shared monitor for all four counters. Both the task-count increment in preload and every
    * callback increment take it, so concurrent updates are not lost.
    */
   private static Object lock = new Object();
   /**
    * Number of items handed to the engine. The callback log compares it with the sum of the three
    * outcome counters.
    */
   public static volatile int taskCount;
   public static volatile int successCount;
   public static volatile int failCount;
   public static volatile int finishCount;

   @Override
   public void preload(Context context, final VideoParams params, final IVideoPreloader.PreloadCallback callback) {
      // The default byte count is the resolved size. The enabled flag replaces it with
      // Integer.MAX_VALUE, which the cache check below treats as meaning the whole file.
      long preloadSize = (long)params.getResolvedSize();
      if (params.isResolvedEnabled()) {
         preloadSize = 2147483647L;
      }

      int jsonSize = params.getJsonInt();
      // A positive JSON value overrides both earlier choices. With a resolved duration of 500000,
      // a value of 300000 caps the preload at 300000, while 800000 switches to whole-file mode.
      // Zero or a negative value leaves the earlier choice in place.
      if (jsonSize > 0) {
         long limit = (long)jsonSize;
         if (limit < params.getResolvedDuration()) {
            preloadSize = limit;
         } else {
            preloadSize = 2147483647L;
         }
      }

      // The cache entry is looked up by the same codec and name pair that later keys the queued
      // item. A null result counts as not cached.
      DataLoaderHelper.DataLoaderCacheInfo cacheInfo = TTVideoEngine.getCacheInfoByFilePath(params.getResolvedCodec(), params.getName());
      Logger2.info(decrypt_string.decrypt(new int[]{
         15198, 10, 10, 8, 55, 58, 59, 49, 14, 44, 
         59, 50, 49, 63, 58, 23, 51, 46
      }), decrypt_string.decrypt(new int[]{
         26563, 151, 151, 142, 166, 167, 170, 162, 147, 175, 
         162, 186, 166, 177, 227, 166, 187, 166, 160, 149, 
         170, 167, 166, 172, 147, 177, 166, 175, 172, 162, 
         167, 249, 227, 176, 172, 182, 177, 160, 166, 151, 
         186, 179, 166, 227, 254, 227
      }), 0, decrypt_string.decrypt(new int[]{
         37385, 41, 121, 123, 108, 101, 102, 104, 109, 90, 
         96, 115, 108, 41, 52, 41
      }), preloadSize);
      int cached;
      if (cacheInfo != null) {
         boolean isCached;
         // 2147483647L means the whole file is preloaded
         if (preloadSize == 2147483647L) {
            // In whole-file mode the entry counts as cached once the contiguous bytes from offset
            // zero reach either the resolved duration value or the full media size. For example,
            // 1000000 bytes of a 1000000-byte file passes even if the duration value is larger.
            isCached = cacheInfo.mCacheSizeFromZero >= params.getResolvedDuration()
                  || cacheInfo.mCacheSizeFromZero >= cacheInfo.mMediaSize;
         } else {
            // In partial mode the cached prefix only needs to cover the chosen byte count.
            isCached = cacheInfo.mCacheSizeFromZero >= preloadSize;
         }

         cached = isCached ? 1 : 0;
         Logger2.info(decrypt_string.decrypt(new int[]{
            4119, 67, 67, 65, 126, 115, 114, 120, 71, 101, 
            114, 123, 120, 118, 115, 94, 122, 103
         }), decrypt_string.decrypt(new int[]{
            47154, 102, 102, 127, 87, 86, 91, 83, 98, 94, 
            83, 75, 87, 64, 18, 87, 74, 87, 81, 100, 
            91, 86, 87, 93, 98, 64, 87, 94, 93, 83, 
            86, 8, 18, 81, 83, 81, 90, 87, 123, 92, 
            84, 93, 28, 95, 113, 83, 81, 90, 87, 97, 
            91, 72, 87, 116, 64, 93, 95, 104, 87, 64, 
            93, 18, 15, 18
         }), cacheInfo.mCacheSizeFromZero, decrypt_string.decrypt(new int[]{
            55613, 29, 94, 92, 94, 85, 88, 116, 83, 91, 
            82, 19, 80, 112, 88, 89, 84, 92, 110, 84, 
            71, 88, 29, 0, 29
         }), cacheInfo.mMediaSize, decrypt_string.decrypt(new int[]{
            6690, 2, 81, 77, 87, 80, 65, 71, 118, 91, 
            82, 71, 2, 31, 2
         }), cached);
      } else {
         cached = 0;
      }

      // The 1 or 0 cache result is stored on params before queueing, so it is set whatever the
      // engine reports later.
      params.setDelay(cached);
      // The item uses the codec string as its key, has no second value, carries the computed size
      // and a one-element URL array, and ends with the name.
      PreloaderURLItem item = new PreloaderURLItem(params.getResolvedCodec(), (String)null, preloadSize, new String[]{params.getResolvedUrl()}, params.getName());
      item.setCallBackListener(new IPreLoaderItemCallBackListener() {
         @Override
         public void preloadItemInfo(PreLoaderItemCallBackInfo info) {
            // Callbacks can arrive from engine threads. Holding the lock keeps each counter update
            // and the summary log that reads the counters consistent with each other.
            synchronized(VideoPreloader.lock) {
               // A null info is ignored: it is neither logged nor counted.
               if (info != null) {
                  int key = info.getKey();
                  Logger2.info(decrypt_string.decrypt(new int[]{
                     60111, 155, 155, 153, 166, 171, 170, 160, 159, 189, 
                     170, 163, 160, 174, 171, 134, 162, 191
                  }), decrypt_string.decrypt(new int[]{
                     40684, 184, 184, 161, 137, 136, 133, 141, 188, 128, 
                     141, 149, 137, 158, 204, 137, 148, 137, 143, 186, 
                     133, 136, 137, 131, 188, 158, 137, 128, 131, 141, 
                     136, 214, 204, 143, 141, 128, 128, 142, 141, 143, 
                     135, 204, 135, 137, 149, 204, 209
                  }), key, decrypt_string.decrypt(new int[]{
                     38655, 223, 223, 153, 150, 147, 154, 183, 158, 140, 
                     151, 223, 194
                  }), params.getResolvedCodec());
                  // Key 2 reports finished and counts a success. Key 3 reports failed with a fixed
                  // message and counts a failure. Key 5 reports cached and counts a finish. Any
                  // other key changes nothing, but the totals are still logged.
                  if (key != 2) {
                     if (key != 3) {
                        if (key == 5) {
                           // The callback may be null; the counters are updated either way.
                           if (callback != null) {
                              callback.onLoadCached(params, info.getKey());
                           }

                           ++VideoPreloader.finishCount;
                        }
                     } else {
                        if (callback != null) {
                           callback.onLoadFailed(params, info.getKey(), decrypt_string.decrypt(new int[]{
                              39605, 208, 199, 199, 218, 199
                           }));
                        }

                        ++VideoPreloader.failCount;
                     }
                  } else {
                     if (callback != null) {
                        callback.onLoadFinished(params, info.getKey());
                     }

                     ++VideoPreloader.successCount;
                  }

                  // Logs queued tasks against completions, where completions is success plus fail
                  // plus finish.
                  Logger2.info(decrypt_string.decrypt(new int[]{
                     7284, 32, 32, 34, 29, 16, 17, 27, 36, 6, 
                     17, 24, 27, 21, 16, 61, 25, 4
                  }), decrypt_string.decrypt(new int[]{
                     50198, 102, 100, 115, 122, 121, 119, 114, 95, 98, 
                     115, 123, 95, 120, 112, 121, 44, 54, 54, 102, 
                     100, 115, 66, 127, 123, 115, 54, 43, 54
                  }), VideoPreloader.taskCount, decrypt_string.decrypt(new int[]{
                     1907, 83, 83, 16, 18, 31, 31, 17, 18, 16, 
                     24, 83, 78
                  }), VideoPreloader.successCount + VideoPreloader.failCount + VideoPreloader.finishCount, decrypt_string.decrypt(new int[]{
                     45847, 55, 55, 116, 118, 123, 123, 117, 118, 116, 
                     124, 37, 55, 42
                  }), VideoPreloader.successCount, decrypt_string.decrypt(new int[]{
                     58971, 123, 123, 56, 58, 55, 55, 57, 58, 56, 
                     48, 104, 102
                  }), VideoPreloader.failCount, decrypt_string.decrypt(new int[]{
                     18502, 102, 102, 37, 39, 42, 42, 36, 39, 37, 
                     45, 115, 102, 123
                  }), VideoPreloader.finishCount);
               }
            }

         }
      });
      Logger2.info(decrypt_string.decrypt(new int[]{
         8087, 195, 195, 193, 254, 243, 242, 248, 199, 229, 
         242, 251, 248, 246, 243, 222, 250, 231
      }), decrypt_string.decrypt(new int[]{
         46953, 61, 61, 36, 12, 13, 0, 8, 57, 5, 
         8, 16, 12, 27, 73, 12, 17, 12, 10, 63, 
         0, 13, 12, 6, 57, 27, 12, 5, 6, 8, 
         13, 73, 26, 29, 8, 27, 29, 83, 73, 15, 
         0, 5, 12, 39, 8, 4, 12, 73, 84, 73
      }), params.getResolvedCodec(), decrypt_string.decrypt(new int[]{
         52494, 46, 123, 124, 98, 46, 51
      }), params.getResolvedUrl(), decrypt_string.decrypt(new int[]{
         57869, 45, 100, 126, 69, 63, 59, 56, 48
      }), params.useSecondary(), decrypt_string.decrypt(new int[]{
         65097, 105, 57, 59, 44, 58, 32, 51, 44, 116
      }), params.getResolvedSize(), decrypt_string.decrypt(new int[]{
         25294, 238, 190, 175, 186, 166, 243
      }), params.getName());
      // The increment comes before addTask, so a callback fired during addTask already sees this
      // task counted.
      synchronized(lock) {
         ++taskCount;
      }

      // Hands the item to the engine. Results arrive only through the listener above.
      TTVideoEngine.addTask(item);
      Logger2.info(decrypt_string.decrypt(new int[]{
         20650, 254, 254, 252, 195, 206, 207, 197, 250, 216, 
         207, 198, 197, 203, 206, 227, 199, 218
      }), decrypt_string.decrypt(new int[]{
         58620, 168, 168, 177, 153, 152, 149, 157, 172, 144, 
         157, 133, 153, 142, 220, 153, 132, 153, 159, 170, 
         149, 152, 153, 147, 172, 142, 153, 144, 147, 157, 
         152, 220, 153, 146, 152, 198, 220, 154, 149, 144, 
         153, 178, 157, 145, 153, 220, 193, 220
      }), params.getResolvedCodec());
   }
}
