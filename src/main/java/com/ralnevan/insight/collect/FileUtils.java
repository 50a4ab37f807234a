/*
 * Turns crash data on disk into upload requests and offers the file, JSON, properties and zip
 * helpers that this relies on. buildReport calls loadCrashInfo, which runs parseInfo on an info
 * file and then merges up to six JSON part files read through readFileByPath and readFileContent.
 * The entity's JSON becomes the body of a CrashUploadRequest. writeInfoFile writes a four-field
 * JSON object. loadReport and parseReport each read one JSON object from a path into a request and
 * return null on failure. An instance carries no file state; it only holds a status code together
 * with a JSON object, a byte array or a message, as set by its constructors.
 */
package com.ralnevan.insight.collect;

import android.text.TextUtils;

import com.ralnevan.insight.CrashType;
import com.ralnevan.insight.ErrorCollector;
import com.ralnevan.insight.IoUtils;
import com.ralnevan.insight.InsightCore;
import com.ralnevan.insight.crash.CrashUploadRequest;
import com.ralnevan.insight.entity.CrashEntity;
import com.ralnevan.insight.entity.Header;
import com.ralnevan.insight.nativecrash.NativeImpl;
import com.ralnevan.insight.runtime.ExceptionLogger;
import com.ralnevan.insight.upload.RomFlags;
import com.common.decrypt_string;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class FileUtils {
   /**
    * Status set by the constructors: 0 for a JSON result, 204 for a byte result, 206 for a message
    * result, or the value the caller passes; isSuccess treats every value except 207 as success.
    */
   private final int code;
   private JSONObject json;
   private byte[] data;
   private String message;

   /**
    * Reads the info file as text, splits it back into lines and sorts each line into positional
    * values, a first section or a second section. It then stores the message, the first and fourth
    * positional values and the useAltMessage flag in a new CrashEntity. A missing or unreadable
    * file gives null values and only the default or alternate message.
    */
   private static CrashEntity parseInfo(File file, boolean useAltMessage) {
      String separator = decrypt_string.decrypt(new int[]{16703, 53});
      CrashEntity entity = new CrashEntity();
      boolean exists = file.exists();
      String message = decrypt_string.decrypt(new int[]{11311, 102, 65, 89, 78, 67, 70, 75, 124, 91, 78, 76, 68, 1, 97, 64, 124, 91, 78, 76, 68, 110, 89, 78, 70, 67, 78, 77, 67, 74, 21, 15, 108, 78, 91, 76, 71, 15, 78, 15, 76, 93, 78, 92, 71, 15, 65, 64, 91, 15, 96, 96, 98, 15, 88, 70, 91, 71, 64, 90, 91, 15, 92, 91, 78, 76, 68, 1, 37});
      String altMessage = decrypt_string.decrypt(new int[]{32047, 102, 65, 89, 78, 67, 70, 75, 124, 91, 78, 76, 68, 1, 97, 64, 124, 91, 78, 76, 68, 110, 89, 78, 70, 67, 78, 77, 67, 74, 21, 15, 108, 78, 91, 76, 71, 15, 78, 15, 96, 96, 98, 15, 106, 87, 76, 74, 95, 91, 70, 64, 65, 15, 88, 70, 91, 71, 64, 90, 91, 15, 92, 91, 78, 76, 68, 1, 37});
      String firstValue;
      String fourthValue;
      if(exists) {
         String content = null;

         try {
            // readFileByPath joins the lines with this same separator, so the split below recovers
            // the original lines; an IOException leaves content null, which takes the empty
            // branch.
            content = readFileByPath(file.getAbsolutePath(), separator);
         } catch (IOException e) {
            // an unreadable file is handled like an empty one
         }

         if(!TextUtils.isEmpty(content)) {
            String[] lines = content.split(separator);
            ArrayList<String> values = new ArrayList<>();
            StringBuilder firstSection = new StringBuilder();
            StringBuilder secondSection = new StringBuilder();
            // Each marker line is taken only the first time its prefix is seen, and it is not
            // stored; after the second marker every later line goes to the second section. For
            // example, lines [a, b, M1, x, M2, y] give values [a, b], a first section of "x" and a
            // second section of "y", each ending with the separator.
            boolean inFirstSection = false;
            boolean inSecondSection = false;

            // leading lines are plain values; two marker lines open the sections that follow them
            for(String line : lines) {
               if(!inFirstSection && line.startsWith(decrypt_string.decrypt(new int[]{5550, 221, 218, 207, 205, 197, 148}))) {
                  inFirstSection = true;
               } else if(!inSecondSection && line.startsWith(decrypt_string.decrypt(new int[]{19020, 41, 62, 62, 118}))) {
                  inSecondSection = true;
               } else if(inSecondSection) {
                  secondSection.append(line);
                  secondSection.append(separator);
               } else if(inFirstSection) {
                  firstSection.append(line);
                  firstSection.append(separator);
               } else {
                  values.add(line);
               }
            }

            // Only values 0 and 3 reach the entity; values 1 and 2 are used only to build the
            // message, and missing positions stay null, so two lines give third and fourth as
            // null.
            firstValue = values.size() > 0 ? values.get(0) : null;
            String secondValue = values.size() >= 2 ? values.get(1) : null;
            String thirdValue = values.size() >= 3 ? values.get(2) : null;
            fourthValue = values.size() >= 4 ? values.get(3) : null;

            // A non-empty first section replaces the composed message completely, including the
            // default text.
            if(inFirstSection && firstSection.length() > 0) {
               message = firstSection.toString();
            } else {
               String infix = decrypt_string.decrypt(new int[]{61392, 218, 147, 177, 165, 163, 181, 180, 240, 178, 169, 234, 240});
               // The third value is preferred over the second. With values [a, b, c] the message
               // becomes "c" plus the infix plus the default message. The alternate message is
               // swapped in before it is appended, because the builder reads message only after
               // the swap.
               if(thirdValue != null) {
                  StringBuilder builder = (new StringBuilder()).append(thirdValue).append(infix);
                  if(useAltMessage) {
                     message = altMessage;
                  }

                  message = builder.append(message).toString();
               } else if(secondValue != null) {
                  StringBuilder builder = (new StringBuilder()).append(secondValue).append(infix);
                  if(useAltMessage) {
                     message = altMessage;
                  }

                  message = builder.append(message).toString();
               } else if(useAltMessage) {
                  message = altMessage;
               }
            }

            // The second section is appended after a fixed label, whichever way the first part of
            // the message was chosen.
            if(inSecondSection && secondSection.length() > 0) {
               message = message + decrypt_string.decrypt(new int[]{36436, 94, 23, 53, 33, 39, 49, 48, 116, 54, 45, 110, 116, 29, 58, 34, 53, 56, 61, 48, 7, 32, 53, 55, 63, 122, 23, 38, 53, 39, 60, 3, 60, 49, 58, 3, 38, 61, 32, 49, 7, 32, 53, 55, 63, 110, 116, 26, 36, 32, 60, 116, 49, 38, 38, 59, 38, 116, 35, 60, 49, 58, 116, 48, 33, 57, 36, 36, 61, 58, 51, 116, 32, 60, 49, 116, 39, 32, 53, 55, 63, 110, 94}) + secondSection;
            }
         } else {
            if(useAltMessage) {
               message = altMessage;
            }

            // An empty file yields no positional values, so only the default or alternate message
            // is stored.
            fourthValue = null;
            firstValue = null;
         }
      } else {
         if(useAltMessage) {
            message = altMessage;
         }

         fourthValue = null;
         firstValue = null;
      }

      // Fixed keys are used here; the boolean records whether the alternate message was requested,
      // not whether it was actually used.
      entity.put(decrypt_string.decrypt(new int[]{8388, 160, 165, 176, 165}), (Object) message);
      entity.put(decrypt_string.decrypt(new int[]{32687, 223, 221, 192, 204, 202, 220, 220, 240, 193, 206, 194, 202}), (Object) firstValue);
      entity.put(decrypt_string.decrypt(new int[]{7205, 70, 87, 68, 86, 77, 122, 81, 77, 87, 64, 68, 65, 122, 75, 68, 72, 64}), (Object) fourthValue);
      entity.put(decrypt_string.decrypt(new int[]{3011, 170, 176, 140, 140, 142}), Boolean.valueOf(useAltMessage));
      return entity;
   }

   /**
    * Builds an upload request from a crash directory. The part of the directory name after its
    * last '_' (character code 95) becomes the id suffix, so "x_42" gives "42"; a name with no '_'
    * gives -1 + 1 = 0 and keeps the whole name.
    */
   public static CrashUploadRequest buildReport(File dir, CrashType type) {
      String separator = decrypt_string.decrypt(new int[]{36970, 53});
      CrashEntity entity = loadCrashInfo(dir);
      String suffix = dir.getName();
      suffix = suffix.substring(suffix.lastIndexOf(95) + 1);
      JSONObject header = entity.getJson().optJSONObject(decrypt_string.decrypt(new int[]{21050, 82, 95, 91, 94, 95, 72}));
      String idKey = decrypt_string.decrypt(new int[]{47914, 95, 68, 67, 91, 95, 79, 117, 65, 79, 83});
      // The id is filled in only when the header lacks one. It is composed from a prefix, the
      // configured id, the suffix and the crash type, joined by the separator. If composing it
      // fails, the error is printed and the report is still built without an id.
      if(header.optString(idKey, (String)null) == null) {
         String prefix = decrypt_string.decrypt(new int[]{2114, 35, 44, 38, 48, 45, 43, 38, 29});

         try {
            header.put(idKey, (new StringBuilder(prefix)).append(InsightCore.getConfig().getId()).append(separator).append(suffix).append(separator).append(type).toString());
         } catch (Throwable e) {
            e.printStackTrace();
         }
      }

      CrashUploadRequest request = new CrashUploadRequest();
      // Only LAUNCH crashes go to the launch target; every other type uses the crash target.
      if(type == CrashType.LAUNCH) {
         request.setTarget(RomFlags.launchTarget());
      } else {
         request.setTarget(RomFlags.crashTarget());
      }

      request.setBody(entity.getJson());
      request.setFlag(RomFlags.isFlagEnabled());
      return request;
   }

   /**
    * Thin public wrapper; lines are joined with separator, as readFileContent describes.
    */
   public static String readFile(File file, String separator) throws IOException {
      return readFileContent(file, separator);
   }

   /**
    * Public entry for writeInfoFile; it returns the info file path even when writing failed.
    */
   public static String saveInfo(File dir, String fileName, String value, JSONObject body, boolean flag) {
      return writeInfoFile(dir, fileName, value, body, flag);
   }

   /**
    * A null or empty path returns null instead of throwing; any other read error propagates as
    * IOException.
    */
   public static String readFileByPath(String path, String separator) throws IOException {
      String content;
      if(TextUtils.isEmpty(path)) {
         content = null;
      } else {
         content = readFileContent(new File(path), separator);
      }

      return content;
   }

   /**
    * Returns each line as a string element of a JSON array, after skipping offset characters and
    * discarding the rest of the line the skip lands in. For "abc\ndefgh\nij" with offset 5, the
    * skip stops after "abc\nd", readLine throws away "efgh" and the result is ["ij"]. An offset of
    * zero or less reads from the start.
    */
   public static JSONArray readLines(File file, long offset) throws IOException {
      JSONArray lines = new JSONArray();
      BufferedReader reader = null;

      try {
         reader = new BufferedReader(new FileReader(file));
         if(offset > 0L) {
            reader.skip(offset);
            // drop the partial line the skip landed in
            reader.readLine();
         }

         while(true) {
            String line = reader.readLine();
            if(line == null) {
               return lines;
            }

            lines.put(line);
         }
      } finally {
         IoUtils.closeQuietly(reader);
      }
   }

   public static JSONArray readLinesByPath(String path) throws IOException {
      JSONArray lines;
      if(TextUtils.isEmpty(path)) {
         lines = null;
      } else {
         // -1 is not positive, so the whole file is returned.
         lines = readLines(new File(path), -1L);
      }

      return lines;
   }

   /**
    * Copies source to target in 8 KB chunks, creating the target's parent folders first. A null
    * target does nothing. Failures are printed and not thrown, so a copy that fails midway can
    * leave a partial target behind.
    */
   public static void copyFile(File source, File target) {
      if(target == null) {
         return;
      }

      FileInputStream input = null;
      FileOutputStream output = null;

      try {
         target.getParentFile().mkdirs();
         input = new FileInputStream(source);
         output = new FileOutputStream(target);
         byte[] buffer = new byte[8192];

         while(true) {
            int read = input.read(buffer);
            if(read <= 0) {
               break;
            }

            output.write(buffer, 0, read);
         }
      } catch (Exception e) {
         e.printStackTrace();
      } finally {
         IoUtils.closeQuietly(input);
         IoUtils.closeQuietly(output);
      }
   }

   /**
    * Null or empty content writes nothing and does not create the file. The bytes use the platform
    * default charset, and append decides whether existing content is kept.
    */
   public static void writeString(File file, String content, boolean append) throws IOException {
      if(!TextUtils.isEmpty(content)) {
         file.getParentFile().mkdirs();
         FileOutputStream stream = null;

         try {
            stream = new FileOutputStream(file, append);
            stream.write(content.getBytes());
            stream.flush();
         } finally {
            IoUtils.closeQuietly(stream);
         }

      }
   }

   /**
    * A null or empty map writes nothing. Otherwise the file is overwritten with all entries in
    * Properties format under a fixed comment, and an IOException is only logged.
    */
   public static void writeProperties(File file, Map<String, String> values) {
      if(values != null && !values.isEmpty()) {
         FileOutputStream stream = null;

         try {
            Properties properties = new Properties();
            stream = new FileOutputStream(file);

            for(Map.Entry<String, String> entry : values.entrySet()) {
               properties.setProperty(entry.getKey(), entry.getValue());
            }

            properties.store(stream, decrypt_string.decrypt(new int[]{64584, 38, 39}));
         } catch (IOException e) {
            IoUtils.logError(e);
         } finally {
            IoUtils.closeQuietly(stream);
         }
      }
   }

   /**
    * A null array does nothing. Any error while opening or writing is swallowed after the writer
    * is closed, so the caller is not told about a failed write.
    */
   public static void writeJsonArray(File file, JSONArray array) throws IOException {
      if(array != null) {
         file.getParentFile().mkdirs();
         BufferedWriter writer = null;

         try {
            writer = new BufferedWriter(new FileWriter(file));
            JsonWriter.write(array, writer);
         } catch (Throwable e) {
            IoUtils.closeQuietly(writer);
            return;
         }

         IoUtils.closeQuietly(writer);
      }
   }

   /**
    * Same contract as writeJsonArray, applied to a single object: null is a no-op and write
    * failures are swallowed.
    */
   public static void writeJsonObject(File file, JSONObject object) throws IOException {
      if(object != null) {
         file.getParentFile().mkdirs();
         BufferedWriter writer = null;

         try {
            writer = new BufferedWriter(new FileWriter(file));
            JsonWriter.write(object, writer);
         } catch (Throwable e) {
            IoUtils.closeQuietly(writer);
            return;
         }

         IoUtils.closeQuietly(writer);
      }
   }

   /**
    * Writes one fixed-name entry first, then every given file. A directory argument contributes
    * its children at top level rather than under its own name. Closing the ZipOutputStream in
    * finally also closes the caller's stream.
    */
   public static void zipFiles(OutputStream output, File... files) throws IOException {
      ZipOutputStream zip = null;

      try {
         zip = new ZipOutputStream(output);
         zip.putNextEntry(new ZipEntry(decrypt_string.decrypt(new int[]{53601, 78})));

         for(File file : files) {
            addFileToZip(zip, file);
         }
      } finally {
         IoUtils.closeQuietly(zip);
      }
   }

   /**
    * Missing or null files are skipped, and so is a directory whose listing returns null. Plain
    * files go in under their own name only, which is why two inputs with the same name would clash
    * at top level.
    */
   private static void addFileToZip(ZipOutputStream zip, File file) throws IOException {
      if(file != null && file.exists()) {
         File[] files;
         if(file.isDirectory()) {
            files = file.listFiles();
         } else {
            files = new File[]{file};
         }

         if(files != null) {
            int count = files.length;

            for(int i = 0; i < count; ++i) {
               addEntryToZip(zip, files[i], files[i].getName());
            }
         }

      }
   }

   /**
    * Adds a file as one entry, or a directory as an entry ending in the separator followed by all
    * its contents recursively, so nested paths keep their relative names. An empty name uses a
    * fixed prefix for the children instead of name plus separator. Files are copied in 4 KB chunks
    * until read returns -1; each entry is closed by the next putNextEntry or by closing the
    * stream.
    */
   private static void addEntryToZip(ZipOutputStream zip, File file, String entryName) throws IOException {
      if(file != null && file.exists()) {
         if(file.isDirectory()) {
            File[] children = file.listFiles();
            if(children == null) {
               return;
            }

            String slash = decrypt_string.decrypt(new int[]{57987, 172});
            zip.putNextEntry(new ZipEntry(entryName + slash));
            String prefix;
            if(entryName.length() == 0) {
               prefix = decrypt_string.decrypt(new int[]{63991});
            } else {
               prefix = entryName + slash;
            }

            for(int i = 0; i < children.length; ++i) {
               addEntryToZip(zip, children[i], prefix + children[i].getName());
            }

         } else {
            zip.putNextEntry(new ZipEntry(entryName));
            FileInputStream input = null;

            try {
               input = new FileInputStream(file);
               byte[] buffer = new byte[4096];

               while(true) {
                  int read = input.read(buffer);
                  if(-1 == read) {
                     return;
                  }

                  zip.write(buffer, 0, read);
               }
            } finally {
               IoUtils.closeQuietly(input);
            }
         }
      }
   }

   /**
    * Deletes a file or directory tree and reports true only if everything went. A missing path
    * counts as success and an unwritable one as failure. Children are all attempted even after one
    * fails, and the directory itself is deleted last because a non-empty directory cannot be
    * removed. For example, a directory holding one unwritable file returns false and is kept. A
    * path that is neither file nor directory returns true untouched.
    */
   public static boolean deleteRecursively(File file) {
      boolean denied = false;
      boolean result;
      if(!file.exists()) {
         result = true;
      } else {
         result = denied;
         if(file.canWrite()) {
            if(file.isFile()) {
               result = file.delete();
            } else {
               result = true;
               if(file.isDirectory()) {
                  File[] children = file.listFiles();

                  for(int i = 0; children != null && i < children.length; ++i) {
                     boolean deleted;
                     if(children[i].isFile()) {
                        if(children[i].canWrite()) {
                           deleted = children[i].delete();
                        } else {
                           deleted = false;
                        }
                     } else {
                        deleted = deleteRecursively(children[i]);
                     }

                     result &= deleted;
                  }

                  result &= file.delete();
               }
            }
         }
      }

      return result;
   }

   /**
    * Reads a saved request back from a JSON file, filling target, body, option and flag; flag
    * defaults to false. A null path, an empty or non-JSON file, or any setter that throws makes
    * the whole result null.
    */
   public static CrashUploadRequest loadReport(String path) {
      String separator = decrypt_string.decrypt(new int[]{46568, 226});
      JSONObject object;
      CrashUploadRequest request;

      try {
         String content = readFileByPath(path, separator);
         if(content == null) {
            return null;
         }

         object = new JSONObject(content);
         request = new CrashUploadRequest();
      } catch (Throwable e) {
         return null;
      }

      String key = decrypt_string.decrypt(new int[]{19407, 186, 189, 163});

      try {
         request.setTarget(object.optString(key));
      } catch (Throwable e) {
         return null;
      }

      key = decrypt_string.decrypt(new int[]{51098, 248, 245, 254, 227});

      try {
         request.setBody(object.optJSONObject(key));
      } catch (Throwable e) {
         return null;
      }

      key = decrypt_string.decrypt(new int[]{65346, 38, 55, 47, 50, 29, 36, 43, 46, 39});

      try {
         request.setOption(object.optString(key));
      } catch (Throwable e) {
         return null;
      }

      key = decrypt_string.decrypt(new int[]{14670, 43, 32, 45, 60, 55, 62, 58});

      try {
         request.setFlag(object.optBoolean(key, false));
      } catch (Throwable e) {
         return null;
      }

      return request;
   }

   /**
    * Reads all lines and puts the separator only between them; the line terminators are dropped.
    * An empty leading line adds no separator because the builder is still empty, so lines ["",
    * "a"] give "a". A null separator simply concatenates the lines, and an empty file gives "".
    */
   private static String readFileContent(File file, String separator) throws IOException {
      StringBuilder builder = new StringBuilder();
      BufferedReader reader = null;

      try {
         reader = new BufferedReader(new FileReader(file));

         while(true) {
            String line = reader.readLine();
            if(line == null) {
               break;
            }

            if(builder.length() != 0 && separator != null) {
               builder.append(separator);
            }

            builder.append(line);
         }
      } finally {
         IoUtils.closeQuietly(reader);
      }

      return builder.toString();
   }

   /**
    * Creates dir if it is missing, then builds a JSON object from value, body, a fixed option
    * string and flag, and writes it to fileName. If any put fails, nothing is written. The
    * absolute path is returned in every case, so callers cannot tell from it whether the file
    * exists.
    */
   private static String writeInfoFile(File dir, String fileName, String value, JSONObject body, boolean flag) {
      if(!dir.exists()) {
         dir.mkdirs();
      }

      File infoFile = new File(dir, fileName);
      JSONObject info = new JSONObject();
      String key = decrypt_string.decrypt(new int[]{39954, 103, 96, 126});

      try {
         info.put(key, value);
      } catch (JSONException e) {
         e.printStackTrace();
         return infoFile.getAbsolutePath();
      }

      key = decrypt_string.decrypt(new int[]{40937, 139, 134, 141, 144});

      try {
         info.put(key, body);
      } catch (JSONException e) {
         e.printStackTrace();
         return infoFile.getAbsolutePath();
      }

      key = decrypt_string.decrypt(new int[]{24436, 16, 1, 25, 4, 43, 18, 29, 24, 17});
      String option = decrypt_string.decrypt(new int[]{11367});

      try {
         info.put(key, option);
      } catch (JSONException e) {
         e.printStackTrace();
         return infoFile.getAbsolutePath();
      }

      key = decrypt_string.decrypt(new int[]{36789, 208, 219, 214, 199, 204, 197, 193});

      try {
         info.put(key, flag);
         writeJsonObject(infoFile, info);
      } catch (JSONException e) {
         e.printStackTrace();
      } catch (IOException e) {
         e.printStackTrace();
      }

      return infoFile.getAbsolutePath();
   }

   /**
    * Zips the whole tree at sourcePath into targetPath under a fixed root name, creating the
    * target's folders first. Errors propagate to the caller, and the zip stream is closed in
    * finally.
    */
   public static void zipDirectory(String sourcePath, String targetPath) throws Exception {
      File source = new File(sourcePath);
      ZipOutputStream zip = null;

      try {
         new File(targetPath).getParentFile().mkdirs();
         zip = new ZipOutputStream(new FileOutputStream(targetPath));
         addEntryToZip(zip, source, decrypt_string.decrypt(new int[]{7628}));
      } finally {
         IoUtils.closeQuietly(zip);
      }
   }

   /**
    * A null listing, such as for a path that is not a directory, counts as empty just like a
    * directory with no entries.
    */
   public static boolean isEmptyDir(File dir) {
      String[] names = dir.list();
      boolean empty;
      if(names != null && names.length != 0) {
         empty = false;
      } else {
         empty = true;
      }

      return empty;
   }

   /**
    * Keeps only the throwable's message; error must not be null.
    */
   public FileUtils(int code, Throwable error) {
      this.code = code;
      this.message = error.getMessage();
   }

   /**
    * A message-only result uses code 206, which isSuccess still reports as success.
    */
   public FileUtils(String message) {
      this.code = 206;
      this.message = message;
   }

   /**
    * A JSON result uses code 0.
    */
   public FileUtils(JSONObject json) {
      this.code = 0;
      this.json = json;
   }

   public FileUtils(int code) {
      this.code = code;
   }

   /**
    * A byte result uses code 204; getData returns this array.
    */
   public FileUtils(byte[] data) {
      this.code = 204;
      this.data = data;
   }

   /**
    * Reads a JSON file into a request with main text, label, description and an optional string
    * list. Missing string keys give "" through optString. The list is set only when its array is
    * present. IO or JSON errors, including an empty file, are printed and give null.
    */
   public static CrashUploadRequest parseReport(String path) {
      String separator = decrypt_string.decrypt(new int[]{31477, 255});

      try {
         String content = readFileByPath(path, separator);
         if(content == null) {
            return null;
         }

         JSONObject object = new JSONObject(content);
         CrashUploadRequest request = new CrashUploadRequest();
         String key = decrypt_string.decrypt(new int[]{54323, 82, 90, 87});
         request.setMainText(object.optString(key));
         key = decrypt_string.decrypt(new int[]{25701, 1, 12, 1});
         request.setLabel(object.optString(key));
         key = decrypt_string.decrypt(new int[]{17556, 228, 230, 251, 247, 241, 231, 231, 218, 245, 249, 241});
         request.setDescription(object.optString(key));
         ArrayList<String> items = new ArrayList<>();
         key = decrypt_string.decrypt(new int[]{52298, 43, 38, 37, 45, 12, 35, 38, 47, 57});
         JSONArray array = object.optJSONArray(key);
         if(array != null) {
            for(int i = 0; i < array.length(); ++i) {
               items.add(array.getString(i));
            }

            request.setStringList(items);
         }

         return request;
      } catch (IOException e) {
         e.printStackTrace();
         return null;
      } catch (JSONException e) {
         e.printStackTrace();
         return null;
      }
   }

   /**
    * Loads a properties file into a new HashMap of string keys and values. A missing or unreadable
    * file is logged and returns null rather than an empty map.
    */
   public static Map<String, String> readProperties(File file) {
      FileInputStream stream = null;

      try {
         Properties properties = new Properties();
         stream = new FileInputStream(file);
         properties.load(stream);
         Set<String> names = properties.stringPropertyNames();
         Map<String, String> values = new HashMap<>();

         for(String name : names) {
            values.put(name, properties.getProperty(name));
         }

         return values;
      } catch (IOException e) {
         IoUtils.logError(e);
         return null;
      } finally {
         IoUtils.closeQuietly(stream);
      }
   }

   /**
    * Creates an empty marker file with a fixed name in dir and passes its path to NativeImpl.c,
    * ignoring the result. Any failure, including a missing dir, is logged through ExceptionLogger
    * and not thrown.
    */
   public static void createMarkerFile(File dir) {
      File marker = new File(dir, decrypt_string.decrypt(new int[]{61884, 208, 211, 223, 215}));

      try {
         marker.createNewFile();
         NativeImpl.c(marker.getAbsolutePath());
      } catch (Throwable e) {
         ErrorCollector.getInstance();
         ExceptionLogger.log(e, decrypt_string.decrypt(new int[]{38336, 142, 144, 148, 136, 159, 131, 129, 148, 131, 136}));
      }

   }

   /**
    * A path that is not a regular file is treated as a directory holding a fixed-name child, and
    * that child is checked instead. A missing target, a zero result or a thrown error all return
    * false.
    */
   public static boolean isNativeFileValid(File file) {
      File target = file;
      if(!file.isFile()) {
         target = new File(file, decrypt_string.decrypt(new int[]{11337, 37, 38, 42, 34}));
      }

      if(!target.exists()) {
         return false;
      }

      try {
         // a positive handle is released again; only a negative result counts as valid
         int handle = NativeImpl.c(target.getAbsolutePath());
         if(handle > 0) {
            NativeImpl.a(handle);
            return false;
         }

         if(handle < 0) {
            return true;
         }
      } catch (Throwable e) {
         ErrorCollector.getInstance();
         ExceptionLogger.log(e, decrypt_string.decrypt(new int[]{2039, 185, 167, 163, 191, 168, 180, 182, 163, 180, 191}));
      }

      return false;
   }

   /**
    * Builds the crash entity for a directory. The info file is parsed with the alternate message
    * when the directory name contains a fixed substring. Then part files with indices 0 to 5 are
    * merged into the entity. Finally a state value is stored and a header is created or merged,
    * using the entity's time value, which defaults to 0.
    */
   private static CrashEntity loadCrashInfo(File dir) {
      File infoFile = new File(dir, decrypt_string.decrypt(new int[]{21891, 239, 236, 228, 198, 245, 230, 237, 247, 208, 247, 226, 224, 232}));
      String dirName = dir.getName();
      boolean useAltMessage;
      if(dirName.contains(decrypt_string.decrypt(new int[]{17193, 70, 70, 68}))) {
         useAltMessage = true;
      } else {
         useAltMessage = false;
      }

      CrashEntity entity = parseInfo(infoFile, useAltMessage);
      boolean loaded = false;

      // Each part file is found by a fixed prefix plus its index. A missing or malformed part is
      // skipped without stopping the loop: if only parts 2 and 4 exist and part 4 is not valid
      // JSON, part 2 is merged and loaded becomes true.
      for(int i = 0; i < 6; ++i) {
         String index = String.valueOf(i);
         File part = PathUtils.getSuffixedFile(dir, decrypt_string.decrypt(new int[]{12509, 243}).concat(index));
         if(part.exists()) {
            try {
               String partPath = part.getAbsolutePath();
               String separator = decrypt_string.decrypt(new int[]{49761, 107});
               String content = readFileByPath(partPath, separator);
               JSONObject partJson = new JSONObject(content);
               entity.addJson(partJson);
               loaded = true;
            } catch (Throwable e) {
               // unreadable parts are skipped
            }
         }
      }

      String state;
      // One of two fixed state strings records whether at least one part file was merged.
      if(loaded) {
         state = decrypt_string.decrypt(new int[]{52515, 80, 87, 70, 83});
      } else {
         state = decrypt_string.decrypt(new int[]{24869, 86, 76, 72, 85, 73, 64});
      }

      entity.put(decrypt_string.decrypt(new int[]{8158, 189, 172, 191, 173, 182, 129, 170, 167, 174, 187}), state);
      // The header is read after the parts are merged, so a part file can supply both the header
      // and the time used below.
      JSONObject header = entity.getJson();
      String headerKey = decrypt_string.decrypt(new int[]{18458, 114, 127, 123, 126, 127, 104});
      header = header.optJSONObject(headerKey);
      InsightCore.getContext();
      String timeKey = decrypt_string.decrypt(new int[]{49388, 143, 158, 141, 159, 132, 179, 152, 133, 129, 137});
      long time = entity.getJson().optLong(timeKey, 0L);
      JSONObject headerJson = Header.create(time).toJson();
      // A missing header is replaced by one generated from the time; an existing header is
      // combined with the generated one by IoUtils.mergeJson.
      if(header == null) {
         entity.setHeader(headerJson);
      } else {
         IoUtils.mergeJson(header, headerJson);
      }

      return entity;
   }

   /**
    * Only code 207 means failure; results built with codes 0, 204 or 206 all report success.
    */
   public final boolean isSuccess() {
      boolean success;
      if(this.code != 207) {
         success = true;
      } else {
         success = false;
      }

      return success;
   }

   /**
    * Returns the stored array itself, without copying it; it is null unless the byte constructor
    * was used.
    */
   public final byte[] getData() {
      return this.data;
   }
}
