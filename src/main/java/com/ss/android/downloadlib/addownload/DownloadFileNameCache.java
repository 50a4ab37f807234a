/*
 * Caches per-URL file names and keys so that URLs ending in the same accepted file name can share
 * one key. Keys come from putMd5, where the first value wins, or createFileKey, which overwrites.
 * extractFileName records every URL whose name it accepts, and getMd5 resolves keys through that
 * shared name. One instance is used through the holder class, and both maps are concurrent.
 */
package com.ss.android.downloadlib.addownload;

import android.net.Uri;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.socialbase.downloader.util.DownloadUtils;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DownloadFileNameCache {
   /**
    * Filled only by extractFileName and getMd5; entries are removed together with their keys in
    * removeByMd5.
    */
   private final ConcurrentHashMap<String, String> urlToFileName = new ConcurrentHashMap<>();
   private final ConcurrentHashMap<String, String> urlToMd5 = new ConcurrentHashMap<>();

   public static DownloadFileNameCache getInstance() {
      return DownloadFileNameCache.InstanceHolder.instance;
   }

   private DownloadFileNameCache() {
   }

   /**
    * Ignores empty arguments and never replaces an existing key for the URL.
    */
   public void putMd5(String md5, String url) {
      if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(md5)) {
         if (!this.urlToMd5.containsKey(url)) {
            this.urlToMd5.put(url, md5);
         }

      }
   }

   /**
    * Returns null unless the URL already has a key.
    */
   public String getMd5(String url) {
      if (TextUtils.isEmpty(url)) {
         return null;
      } else if (this.urlToMd5.isEmpty()) {
         return null;
      } else if (!this.urlToMd5.containsKey(url)) {
         return null;
      } else {
         String fileName = this.extractFileName(url);
         // Once the name is accepted, extractFileName has just stored this URL under it, so the
         // loop finds this URL or another with the same name, whichever comes first in the map's
         // unspecified order, and copies that URL's key onto this one.
         if (this.urlToFileName.containsValue(fileName)) {
            Iterator<Map.Entry<String, String>> iterator = this.urlToFileName.entrySet().iterator();

            // reuse the md5 of another url that points to the same file name
            while(iterator.hasNext()) {
               Map.Entry<String, String> entry = iterator.next();
               if (TextUtils.equals(entry.getValue(), fileName)) {
                  ConcurrentHashMap<String, String> md5Map = this.urlToMd5;
                  String md5 = md5Map.get(entry.getKey());
                  md5Map.put(url, md5);
                  if (!this.urlToFileName.containsKey(url)) {
                     this.urlToFileName.put(url, fileName);
                  }

                  return md5;
               }
            }
         }

         return this.urlToMd5.get(url);
      }
   }

   /**
    * The key is the digest of the file name followed by the package name; for example, name "a"
    * and package "b" digest "ab". It replaces any earlier key for the URL and is null when the
    * name is not accepted.
    */
   public String createFileKey(DownloadModel model) {
      String fileName = this.extractFileName(model.getDownloadUrl());
      if (fileName != null && !TextUtils.isEmpty(fileName)) {
         StringBuilder builder = new StringBuilder();
         builder.append(fileName);
         builder.append(model.getPackageName());
         fileName = DownloadUtils.digest(builder.toString());
         this.urlToMd5.put(model.getDownloadUrl(), fileName);
         return fileName;
      } else {
         return null;
      }
   }

   /**
    * Returns the last path segment only when the scheme equals one constant and the segment ends
    * with another, recording the pair as a side effect. Parse failures or a missing segment end in
    * the catch and give null.
    */
   private String extractFileName(String url) {
      try {
         Uri uri = Uri.parse(url);
         String scheme = uri.getScheme();
         String lastPathSegment = uri.getLastPathSegment();
         if (TextUtils.equals(decrypt_string.decrypt(new int[]{59327, 215, 203, 203, 207, 204}), scheme)
               && lastPathSegment.endsWith(decrypt_string.decrypt(new int[]{45190, 168, 231, 246, 237}))) {
            this.urlToFileName.put(url, lastPathSegment);
            return lastPathSegment;
         }

         return null;
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }

   /**
    * Removes every URL holding the given key from both maps; removing through a ConcurrentHashMap
    * iterator is supported.
    */
   public void removeByMd5(String md5) {
      Iterator<Map.Entry<String, String>> iterator = this.urlToMd5.entrySet().iterator();

      while(iterator.hasNext()) {
         Map.Entry<String, String> entry = iterator.next();
         if (TextUtils.equals(entry.getValue(), md5)) {
            iterator.remove();
            this.urlToFileName.remove(entry.getKey());
         }
      }

   }

   /**
    * The instance is created when this holder is first used, on the first getInstance call, and
    * JVM class initialization makes that happen once.
    */
   public static class InstanceHolder {
      private static DownloadFileNameCache instance = new DownloadFileNameCache();
   }
}
