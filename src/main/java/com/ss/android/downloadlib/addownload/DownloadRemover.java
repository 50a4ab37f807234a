/*
 * When a flag in the global extra JSON equals 1, deletes a download's file, clears its record in
 * the downloader, then on the main thread shows a toast and returns the matching task to idle. One
 * shared instance is used.
 */
package com.ss.android.downloadlib.addownload;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.common.decrypt_string;
import com.ss.android.downloadlib.DownloadTaskManager;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import java.io.File;

import org.json.JSONObject;

public class DownloadRemover {
   /**
    * volatile lets the double-checked locking in getInstance publish a fully built instance to
    * other threads.
    */
   private static volatile DownloadRemover instance = null;
   /**
    * Created on the first removal and bound to the main looper so the toast and task update run
    * there.
    */
   private Handler mainHandler = null;

   public static DownloadRemover getInstance() {
      if (instance == null) {
         synchronized (DownloadRemover.class) {
            if (instance == null) {
               instance = new DownloadRemover();
            }
         }
      }

      return instance;
   }

   /**
    * Does nothing when disabled or when info is null. An error while deleting the file is printed
    * and does not stop the data from being cleared.
    */
   public void removeDownload(Context context, final DownloadInfo info) {
      if (this.isEnabled()) {
         if (info != null) {
            try {
               File file = new File(info.getSavePath(), info.getName());
               if (file.isFile() && file.exists()) {
                  file.delete();
               }
            } catch (Exception e) {
               e.printStackTrace();
            }

            if (this.mainHandler == null) {
               this.mainHandler = new Handler(Looper.getMainLooper());
            }

            // Read before posting because the runnable runs later on the main thread.
            final String url = info.getUrl();
            Downloader.getInstance(context).clearDownloadData(info.getId());
            this.mainHandler.post(new Runnable() {
               @Override
               public void run() {
                  DownloadGlobals.getDownloadProvider().showToast(3, DownloadGlobals.getContext(), null, decrypt_string.decrypt(new int[]{63707, 112336, 96166, 106986, 95742, 67543, 95020, 92438, 94990, 67546}), null, 0);
                  AdDownloadTask task = DownloadTaskManager.getInstance().getDownloadTask(url);
                  if (task != null) {
                     task.notifyIdle();
                  }

               }
            });
         }
      }
   }

   /**
    * True only when the key's value is exactly 1; a missing key reads as 0, which disables
    * removal.
    */
   public boolean isEnabled() {
      JSONObject extraJson = DownloadGlobals.getExtraJson();
      String key = decrypt_string.decrypt(new int[]{46756, 194, 203, 214, 198, 205, 192, 251, 205, 202, 210, 197, 200, 205, 192, 208, 193, 251, 192, 203, 211, 202, 200, 203, 197, 192, 251, 194, 205, 200, 193, 251, 205, 202, 215, 208, 197, 200, 200});
      boolean enabled = true;
      if (extraJson.optInt(key, 0) != 1) {
         enabled = false;
      }

      return enabled;
   }
}
