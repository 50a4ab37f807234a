/*
 * Carries commands between processes by encoding them into content URIs and passing them through
 * ContentResolver.getType, then decoding and running them in the receiving instance. The static
 * notify methods build a URI from buildBaseUri, a fixed path and sometimes a query string, and
 * hand it to the resolver from the logger's context. An instance made for a tag sends each
 * incoming getType call to the session's CacheStore or to a CacheOperator. The logger and store
 * come from CacheFactory's session for that tag and are fetched again lazily if either is null.
 */
package com.bytedance.sdk.component.av.provider;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.sdk.component.eventlog.api.AdEvent;
import com.bytedance.sdk.component.eventlog.api.AdLogger;
import com.bytedance.sdk.component.adlog.api.CacheStore;
import com.bytedance.sdk.component.adlog.api.SessionBundle;
import com.bytedance.sdk.component.eventlog.core.CacheFactory;
import com.bytedance.sdk.component.av.db.AppIdentity;
import com.bytedance.sdk.component.av.db.Base64Codec;
import com.bytedance.sdk.component.av.log.Logger2;
import com.bytedance.sdk.component.eventlog.impl.event.model.MessageInfo;
import com.bytedance.sdk.component.tracking.internal.upload.CacheOperator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ConfigProvider {
   private Context context;
   /**
    * Session store that carries out the clear, reset and event commands; it can be null, which is
    * why getHandler retries the lookup.
    */
   private CacheStore handler;
   /**
    * Session logger; its context supplies the ContentResolver, and its name chooses one part of
    * the base URI.
    */
   private AdLogger config;
   private String tag;

   /**
    * Logger and store come from a single session lookup, so they belong together; the tag stays
    * fixed and is reused for later lazy lookups.
    */
   public ConfigProvider(String tag) {
      this.tag = tag;
      SessionBundle session = CacheFactory.getSession(this.tag);
      this.config = session.getLogger();
      this.handler = session.getStore();
   }

   public void attachContext(Context context) {
      this.context = context;
   }

   /**
    * Returns the cached logger, or asks CacheFactory again while it is null, so a session that
    * appears after construction is still picked up.
    */
   private AdLogger getConfig() {
      if (this.config == null) {
         this.config = CacheFactory.getSession(this.tag).getLogger();
      }

      return this.config;
   }

   private CacheStore getHandler() {
      if (this.handler == null) {
         this.handler = CacheFactory.getSession(this.tag).getStore();
      }

      return this.handler;
   }

   /**
    * Any exception from the logger or its context gives null, and every caller treats a null
    * resolver as "send nothing".
    */
   private static ContentResolver getResolver(AdLogger logger) {
      try {
         return logger.getContext() != null ? logger.getContext().getContentResolver() : null;
      } catch (Throwable ignored) {
         return null;
      }
   }

   /**
    * Returns one of two fixed strings, chosen by whether the tag equals a fixed value; the tag
    * itself is never returned.
    */
   public String getTag() {
      String currentTag = this.tag;
      return com.common.decrypt_string.decrypt(new int[]{22441, 202, 218, 195, 246, 196, 204, 205, 192, 200, 221, 192, 198, 199}).equals(currentTag) ? com.common.decrypt_string.decrypt(new int[]{28662, 145, 132, 153, 155, 153, 132, 147, 169, 151, 146, 169, 154, 153, 145, 169, 147, 128, 147, 152, 130}) : com.common.decrypt_string.decrypt(new int[]{43417, 248, 253, 198, 245, 246, 254, 198, 252, 239, 252, 247, 237});
   }

   // Runs the command named by the third path segment of the uri.
   public String getType(Uri uri) {
      AdLogger logger = this.getConfig();
      Logger2.logDebug(com.common.decrypt_string.decrypt(new int[]{34266, 189, 191, 174, 174, 163, 170, 191, 242, 243}), logger);
      CacheStore store = this.getHandler();
      // Without a store no command can run, so the call logs and returns null before the uri is
      // parsed.
      if (store == null) {
         logger = this.getConfig();
         Logger2.logAlways(com.common.decrypt_string.decrypt(new int[]{48083, 180, 182, 167, 135, 170, 163, 182, 243, 176, 182, 189, 167, 182, 161, 243, 186, 160, 243, 189, 166, 191, 191}), logger);
         return null;
      } else {
         byte command;
         matched: {
            // Index 2 of the split path selects the command.
            String[] segments = uri.getPath().split(com.common.decrypt_string.decrypt(new int[]{41887, 176}));
            String segment = segments[2];
            segment.hashCode();
            // A hash match alone is not enough, because equals confirms it; a segment matching
            // none of the five leaves command at -1, and then no case below runs.
            switch(segment.hashCode()) {
            case -482705237:
               if (segment.equals(com.common.decrypt_string.decrypt(new int[]{28516, 16, 22, 5, 7, 15, 37, 0, 34, 5, 13, 8, 1, 0}))) {
                  command = 0;
                  break matched;
               }
               break;
            case -171493183:
               if (segment.equals(com.common.decrypt_string.decrypt(new int[]{56344, 121, 124, 84, 119, 127, 75, 108, 121, 106, 108}))) {
                  command = 1;
                  break matched;
               }
               break;
            case 964299715:
               if (segment.equals(com.common.decrypt_string.decrypt(new int[]{59169, 64, 69, 109, 78, 70, 114, 85, 78, 81}))) {
                  command = 2;
                  break matched;
               }
               break;
            case 1025736635:
               if (segment.equals(com.common.decrypt_string.decrypt(new int[]{22204, 221, 216, 240, 211, 219, 248, 213, 207, 204, 221, 200, 223, 212}))) {
                  command = 3;
                  break matched;
               }
               break;
            case 1131732929:
               if (segment.equals(com.common.decrypt_string.decrypt(new int[]{4846, 154, 156, 143, 141, 133, 175, 138, 187, 156, 130}))) {
                  command = 4;
                  break matched;
               }
            }

            command = -1;
         }

         String keyParam = com.common.decrypt_string.decrypt(new int[]{39651, 135, 138, 135});
         String logTag = com.common.decrypt_string.decrypt(new int[]{47738, 63, 12, 31, 20, 14, 42, 8, 21, 12, 19, 30, 31, 8, 51, 23, 10, 22});
         AdLogger commandLogger;
         String value;
         // Every branch ends by returning null: the caller gets nothing back, and only the side
         // effect matters.
         switch(command) {
         case 0:
            // The key parameter goes straight to uploadPending and is null when the uri lacks it.
            value = uri.getQueryParameter(keyParam);
            CacheOperator.getOperator(this.getConfig()).uploadPending(value);
            break;
         case 1:
            commandLogger = this.getConfig();
            Logger2.logDebug(com.common.decrypt_string.decrypt(new int[]{47390, 91, 104, 123, 112, 106, 78, 108, 113, 104, 119, 122, 123, 108, 87, 115, 110, 114, 35, 35, 35, 35, 127, 122, 62, 123, 104, 123, 112, 106, 62, 120, 107, 112, 125, 106, 119, 113, 112, 62, 105, 119, 114, 114, 62, 124, 123, 62, 109, 106, 127, 108, 106, 35, 35, 35, 35}), commandLogger);
            store.clear();
            break;
         case 2:
            commandLogger = this.getConfig();
            Logger2.logDebug(logTag, com.common.decrypt_string.decrypt(new int[]{56969, 180, 180, 180, 180, 232, 237, 169, 236, 255, 236, 231, 253, 169, 239, 252, 231, 234, 253, 224, 230, 231, 169, 254, 224, 229, 229, 169, 235, 236, 169, 250, 253, 230, 249, 180, 180, 180, 180}), commandLogger);
            store.reset();
            break;
         case 3:
            commandLogger = this.getConfig();
            Logger2.logDebug(logTag, com.common.decrypt_string.decrypt(new int[]{43696, 212, 217, 195, 192, 209, 196, 211, 216, 144, 246, 229, 254, 239, 241, 244, 239, 245, 230, 245, 254, 228, 239, 244, 249, 227, 224, 241, 228, 243, 248}), commandLogger);
            // The event parameter is Base64-decoded and parsed; if parsing yields null, the event
            // is dropped without notifying the store.
            String eventData = uri.getQueryParameter(com.common.decrypt_string.decrypt(new int[]{38641, 148, 135, 148, 159, 133}));
            AdEvent event = MessageInfo.parse(Base64Codec.decode(eventData));
            if (event != null) {
               store.notifyEvent(event);
            }
            break;
         case 4:
            // Any exception while reading, decoding or uploading is swallowed, so malformed
            // parameters drop the command silently.
            try {
               String key = uri.getQueryParameter(keyParam);
               // Boolean.valueOf gives false for a missing parameter or for any text other than
               // "true" in any case.
               boolean flag = Boolean.valueOf(uri.getQueryParameter(com.common.decrypt_string.decrypt(new int[]{65474, 176, 167, 178, 174, 163, 161, 167})));
               String decoded = Base64Codec.decode(uri.getQueryParameter(com.common.decrypt_string.decrypt(new int[]{58604, 152, 158, 141, 143, 135})));
               // The parameter holds the two-level encoding built by notifyList: the outer decode
               // gives separator-joined pieces, and each piece is decoded again below.
               String[] parts = decoded.split(com.common.decrypt_string.decrypt(new int[]{54774, 218}));
               int count = parts.length;
               // count is zero only when the decoded text is nothing but separators; then nothing
               // is uploaded.
               if (count > 0) {
                  List<String> values = new ArrayList<>();
                  count = parts.length;

                  for(int index = 0; index < count; ++index) {
                     value = Base64Codec.decode(parts[index]);
                     // Pieces that decode to empty text are skipped, so the list can end up
                     // shorter than count, or even empty.
                     if (!TextUtils.isEmpty(value)) {
                        values.add(value);
                     }
                  }

                  // upload is called even when every piece was filtered out.
                  CacheOperator.getOperator(this.getConfig()).upload(key, values, flag, null);
               }
            } catch (Throwable ignored) {
            }
         }

         return null;
      }
   }

   /**
    * Only getType carries commands; the data entry points below do nothing and return null or
    * zero.
    */
   public Uri insert(Uri uri, ContentValues values) {
      return null;
   }

   public int delete(Uri uri, String selection, String[] selectionArgs) {
      return 0;
   }

   public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
      return 0;
   }

   public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
      return null;
   }

   /**
    * Does nothing here, unlike the store reset triggered through getType.
    */
   public void reset() {
   }

   // The commands below reach the provider process through ContentResolver.getType.
   public static void notifyUpdate(AdLogger logger) {
      // Logged before the null check, so it runs even for a null logger.
      Logger2.logDebug(com.common.decrypt_string.decrypt(new int[]{4905, 90, 93, 72, 91, 93, 1, 0}), logger);
      if (logger != null) {
         ContentResolver resolver;
         try {
            resolver = getResolver(logger);
         } catch (Throwable ignored) {
            return;
         }

         if (resolver == null) {
            return;
         }

         try {
            // The resolver's getType reaches the provider instance, whose getType runs the
            // command; the returned type is ignored and any failure is swallowed.
            Uri uri = Uri.parse(buildBaseUri(logger) + com.common.decrypt_string.decrypt(new int[]{39013, 4, 1, 41, 10, 2, 54, 17, 4, 23, 17}));
            resolver.getType(uri);
         } catch (Throwable ignored) {
         }
      }
   }

   /**
    * Same flow as notifyUpdate but with a different fixed path and no debug log.
    */
   public static void notifyRefresh(AdLogger logger) {
      if (logger != null) {
         ContentResolver resolver;
         try {
            resolver = getResolver(logger);
         } catch (Throwable ignored) {
            return;
         }

         if (resolver == null) {
            return;
         }

         try {
            Uri uri = Uri.parse(buildBaseUri(logger) + com.common.decrypt_string.decrypt(new int[]{63600, 17, 20, 60, 31, 23, 35, 4, 31, 0}));
            resolver.getType(uri);
         } catch (Throwable ignored) {
         }
      }
   }

   public static void notifyResult(AdEvent event, AdLogger logger) {
      if (event != null) {
         try {
            ContentResolver resolver = getResolver(logger);
            if (resolver == null) {
               return;
            }

            // The event's JSON is Base64-encoded so it travels as a single query parameter value.
            String payload = Base64Codec.encode(event.toJsonString());
            StringBuilder builder = new StringBuilder();
            Uri uri = Uri.parse(builder.append(buildBaseUri(logger)).append(com.common.decrypt_string.decrypt(new int[]{33841, 80, 85, 125, 94, 86, 117, 88, 66, 65, 80, 69, 82, 89})).append(com.common.decrypt_string.decrypt(new int[]{57260, 147, 201, 218, 201, 194, 216, 145})).append(payload).toString());
            resolver.getType(uri);
            // Success is logged only after getType returns; any failure is logged with the error
            // text instead.
            Logger2.logDebug(com.common.decrypt_string.decrypt(new int[]{16917, 113, 124, 102, 101, 116, 97, 118, 125, 53, 112, 99, 112, 123, 97, 53, 114, 112, 97, 65, 108, 101, 112, 53, 112, 123, 113, 53}), logger);
         } catch (Throwable error) {
            Logger2.logError(com.common.decrypt_string.decrypt(new int[]{42139, 255, 242, 232, 235, 250, 239, 248, 243, 187, 254, 237, 254, 245, 239, 187, 207, 243, 233, 244, 236, 250, 249, 247, 254, 161}) + error.toString(), logger);
         }

      }
   }

   public static void notifyList(String key, List<String> values, boolean flag, AdLogger logger) {
      // A null or empty key or an empty list sends nothing.
      if (!TextUtils.isEmpty(key) && values != null && !values.isEmpty()) {
         try {
            StringBuilder joined = new StringBuilder();
            Iterator<String> iterator = values.iterator();

            while(iterator.hasNext()) {
               String value = iterator.next();
               // Each value is encoded and followed by a separator, including the last. For
               // ["a","b"] this gives enc(a), separator, enc(b), separator. String.split drops the
               // trailing empty piece, so the receiver sees exactly two pieces.
               joined.append(Base64Codec.encode(value)).append(com.common.decrypt_string.decrypt(new int[]{59145, 37}));
            }

            // Encoding the joined text once more keeps the separators inside a single parameter
            // value.
            String encodedValues = Base64Codec.encode(joined.toString());
            StringBuilder query = new StringBuilder();
            // Key, encoded values and flag are the three parameters the receiver reads back; flag
            // becomes "true" or "false" for Boolean.valueOf.
            query.append(com.common.decrypt_string.decrypt(new int[]{5438, 1, 90, 87, 90, 3})).append(String.valueOf(key));
            query.append(com.common.decrypt_string.decrypt(new int[]{1018, 220, 142, 136, 155, 153, 145, 199})).append(String.valueOf(encodedValues));
            query.append(com.common.decrypt_string.decrypt(new int[]{41419, 237, 185, 174, 187, 167, 170, 168, 174, 246})).append(String.valueOf(flag));
            String queryString = query.toString();
            // The resolver is looked up only after the query is built; a null resolver still
            // aborts before any URI is sent.
            ContentResolver resolver = getResolver(logger);
            if (resolver == null) {
               return;
            }

            StringBuilder builder = new StringBuilder();
            Uri uri = Uri.parse(builder.append(buildBaseUri(logger)).append(com.common.decrypt_string.decrypt(new int[]{47194, 46, 40, 59, 57, 49, 27, 62, 15, 40, 54})).append(queryString).toString());
            resolver.getType(uri);
         } catch (Throwable ignored) {
         }

      }
   }

   public static void notifyMessage(String message, AdLogger logger) {
      // An empty message sends nothing; the message is appended as-is, without the Base64 step
      // used for events and lists.
      if (!TextUtils.isEmpty(message)) {
         ContentResolver resolver;
         try {
            resolver = getResolver(logger);
         } catch (Throwable ignored) {
            return;
         }

         if (resolver == null) {
            return;
         }

         try {
            StringBuilder builder = new StringBuilder();
            Uri uri = Uri.parse(builder.append(buildBaseUri(logger)).append(com.common.decrypt_string.decrypt(new int[]{22738, 166, 160, 179, 177, 185, 147, 182, 148, 179, 187, 190, 183, 182})).append(com.common.decrypt_string.decrypt(new int[]{22479, 240, 171, 166, 171, 242})).append(String.valueOf(message)).toString());
            resolver.getType(uri);
         } catch (Throwable ignored) {
         }
      }
   }

   /**
    * The base is the logger tag from AppIdentity, a fixed separator, one of two fixed strings
    * chosen by the logger's name, and the separator again; callers append their path directly to
    * it.
    */
   private static String buildBaseUri(AdLogger logger) {
      String logTag = AppIdentity.getLogTag(logger);
      StringBuilder builder = new StringBuilder();
      builder = builder.append(logTag).append(com.common.decrypt_string.decrypt(new int[]{4773, 138}));
      String mode = logger.getLoggerName();
      builder = builder.append(com.common.decrypt_string.decrypt(new int[]{28286, 29, 13, 20, 33, 19, 27, 26, 23, 31, 10, 23, 17, 16}).equals(mode) ? com.common.decrypt_string.decrypt(new int[]{10560, 39, 50, 47, 45, 47, 50, 37, 31, 33, 36, 31, 44, 47, 39, 31, 37, 54, 37, 46, 52}) : com.common.decrypt_string.decrypt(new int[]{45393, 48, 53, 14, 61, 62, 54, 14, 52, 39, 52, 63, 37})).append(com.common.decrypt_string.decrypt(new int[]{4773, 138}));
      return builder.toString();
   }
}
