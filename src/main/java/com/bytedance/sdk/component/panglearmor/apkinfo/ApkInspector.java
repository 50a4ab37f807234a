/*
 * Builds a JSON summary of an APK file from its archive entries and its signing certificates.
 * inspect first asks collectCertificates to read signers from the signing block, then walks every
 * zip entry once. Each entry is sorted by prefix, suffix and path depth into name lists, a summed
 * byte count or per-segment size totals. When the signing block gave no certificates, certificate
 * files inside the archive are parsed instead. The collected lists are then written out through
 * putList, categorizeNames and buildCertJson, and any failure leaves only what was already
 * written.
 */
package com.bytedance.sdk.component.panglearmor.apkinfo;

import android.text.TextUtils;

import com.bytedance.component.sdk.annotation.DungeonFlag;
import com.bytedance.sdk.component.panglearmor.apk.signing.locate.SectionLocator;
import com.bytedance.sdk.component.panglearmor.apk.signing.scheme.block.parse.SignerReader;
import com.common.decrypt_string;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.json.JSONException;
import org.json.JSONObject;

public class ApkInspector {
  @DungeonFlag
  private static String digestHex(byte[] input) {
    if (input != null) {
      try {
        byte[] digest = MessageDigest.getInstance(decrypt_string.decrypt(new int[]{61030, 53, 46, 39, 87})).digest(input);
        StringBuilder sb = new StringBuilder();
        for (byte b : digest) {
          sb.append(Integer.toHexString(b & 0xFF | 0x100).substring(1, 3).toUpperCase());
          sb.append(decrypt_string.decrypt(new int[]{30812, 102}));
        }
        return sb.substring(0, sb.length() - 1);
      } catch (NoSuchAlgorithmException e) {
      }
    }
    return null;
  }
  public static void putList(JSONObject json, String key, List<String> values, boolean sizeSuffix) {
    // Nothing is written for a null object or a null or empty list, so absent keys mean "no
    // values" and a count of zero is never stored.
    if (json == null || values == null || values.isEmpty()) return;
    try {
      if (sizeSuffix) {
        // With sizeSuffix, the item count is stored under the key plus a fixed suffix, beside the
        // list itself.
        json.put(key + decrypt_string.decrypt(new int[]{54515, 160, 154, 137, 150}), values.size());
      }
      json.put(key, StringListJson.toJson(values));
    } catch (JSONException e) {
    }
  }
  /**
   * Returns null for a null or empty list; otherwise each name lands in exactly one of three
   * buckets, each with its count from putList.
   */
  private static JSONObject categorizeNames(List<String> list) {
    if (list == null || list.isEmpty()) return null;
    JSONObject json = new JSONObject();
    List<String> altSuffixNames = new ArrayList<>();
    List<String> suffixNames = new ArrayList<>();
    List<String> other = new ArrayList<>();
    for (String item : list) {
      // The first suffix is tested before the second, so a name matching both goes to this bucket;
      // lastIndexOf strips only the final occurrence.
      if (item.endsWith(decrypt_string.decrypt(new int[]{42223, 193, 159, 129, 136}))) {
        suffixNames.add(item.substring(0, item.lastIndexOf(decrypt_string.decrypt(new int[]{42223, 193, 159, 129, 136}))));
      } else if (item.endsWith(decrypt_string.decrypt(new int[]{5461, 123, 45, 56, 57}))) {
        altSuffixNames.add(item.substring(0, item.lastIndexOf(decrypt_string.decrypt(new int[]{5461, 123, 45, 56, 57}))));
      } else {
        other.add(item);
      }
    }
    putList(json, decrypt_string.decrypt(new int[]{45677, 21, 0, 1}), altSuffixNames, true);
    putList(json, decrypt_string.decrypt(new int[]{51045, 21, 11, 2}), suffixNames, true);
    putList(json, decrypt_string.decrypt(new int[]{60303, 224, 251, 231, 234, 253}), other, true);
    return json;
  }
  private static JSONObject buildCertJson(List<CertificateEntry> certs) {
    List<String> digests = new ArrayList<>();
    List<String> subjects = new ArrayList<>();
    JSONObject json = new JSONObject();
    // Null entries are skipped, and digests and subjects stay index-aligned in certificate order.
    for (CertificateEntry cert : certs) {
      if (cert != null) {
        digests.add(digestHex(cert.getEncoded()));
        subjects.add(String.valueOf(cert.getSubject()));
      }
    }
    putList(json, decrypt_string.decrypt(new int[]{13871, 92, 70, 72, 65}), digests, false);
    putList(json, decrypt_string.decrypt(new int[]{47020, 223, 217, 206, 198, 201, 207, 216}), subjects, false);
    return json;
  }
  public static long countBytes(long knownSize, InputStream stream) throws IOException {
    // Trusts a known size and reads only when it is -1, the value ZipEntry.getSize returns for an
    // unknown size. The stream is read to its end but not closed here.
    if (knownSize != -1) return knownSize;
    long size = 0L;
    byte[] buffer = new byte[8192];
    for (int n; (n = stream.read(buffer)) != -1; size += (long) n) {
    }
    return size;
  }
  private static void collectCertificates(File apk, List<CertificateEntry> certs) {
    try (RandomAccessFile raf = new RandomAccessFile(apk, decrypt_string.decrypt(new int[]{10867, 1}))) {
      ByteSource source = ReflectionNames.mapFile(raf, 0L, raf.length());
      // addAll runs only after readCertificates returns, so a failure adds either all certificates
      // or none; every Throwable is swallowed.
      certs.addAll(SignerReader.readCertificates(source, SectionLocator.locate(source)));
    } catch (Throwable ignored) {
    }
  }
  @DungeonFlag
  public static JSONObject inspect(File apk) {
    JSONObject output = new JSONObject();
    List<String> folderNames = new ArrayList<>(), nestedNames = new ArrayList<>(), topNames = new ArrayList<>(), shortPrefixNames = new ArrayList<>(), longPrefixNames = new ArrayList<>(), midPrefixNames = new ArrayList<>();
    List<CertificateEntry> certs = new ArrayList<>();
    JSONObject sizesBySegment = new JSONObject();
    long matchedSize = 0L;
    // Runs before the zip walk, because the fallback at the certificate-file branch checks whether
    // this list is still empty.
    collectCertificates(apk, certs);
    try (ZipFile zipFile = new ZipFile(apk)) {
      Enumeration<? extends ZipEntry> entries = zipFile.entries();
      for (; entries.hasMoreElements(); ) {
        ZipEntry item = entries.nextElement();
        if (item == null) {
          continue;
        }
        String nameItem = item.getName();
        // Only directory entries without a name are skipped
        if (TextUtils.isEmpty(nameItem) && item.isDirectory()) {
          continue;
        }
        // The segment arrays used below are indexed from this split; the length and segment-count
        // checks on each branch guard those indexes.
        String[] names = nameItem.split(decrypt_string.decrypt(new int[]{40651, 228}));
        long entriesSize = item.getSize();
        if (nameItem.startsWith(decrypt_string.decrypt(new int[]{61527, 37, 50, 36, 120, 51, 37, 54, 32, 54, 53, 59, 50, 120})) && nameItem.length() > 13) {
          nestedNames.add(names[2]);
        } else if (nameItem.startsWith(decrypt_string.decrypt(new int[]{32397, 255, 232, 254, 162})) && names.length == 2) {
          topNames.add(names[1]);
        } else if (nameItem.startsWith(decrypt_string.decrypt(new int[]{36627, 112, 127, 114, 96, 96, 118, 96})) && nameItem.endsWith(decrypt_string.decrypt(new int[]{12497, 255, 181, 180, 169}))) {
          // Sizes of all matching entries add into one total, and each unknown size is measured by
          // reading the entry.
          matchedSize += countBytes(entriesSize, zipFile.getInputStream(item));
        } else if (nameItem.startsWith(decrypt_string.decrypt(new int[]{59405, 108, 126, 126, 104, 121, 126, 34})) && names.length >= 2) {
          folderNames.add(names[1]);
          // Totals are kept per value of the fifth segment, names[4]. At most 10 keys are created,
          // and once 10 exist even existing keys stop growing, because the length check comes
          // first.
          if (nameItem.startsWith(decrypt_string.decrypt(new int[]{22936, 249, 235, 235, 253, 236, 235, 183, 249, 235, 235, 253, 236, 235, 183, 234, 253, 235, 247, 237, 234, 251, 253, 235, 183, 246, 249, 236, 241, 238, 253, 183})) && names.length >= 6 && sizesBySegment.length() < 10) {
            if (!TextUtils.isEmpty(names[4]) && !sizesBySegment.has(names[4])) {
              sizesBySegment.put(names[4], countBytes(entriesSize, zipFile.getInputStream(item)));
            } else if (sizesBySegment.has(names[4])) {
              sizesBySegment.put(names[4], sizesBySegment.getLong(names[4]) + countBytes(entriesSize, zipFile.getInputStream(item)));
            }
          }
        } else if (nameItem.startsWith(decrypt_string.decrypt(new int[]{15504, 252, 249, 242, 191, 241, 226, 253, 245, 241, 242, 249, 191})) && nameItem.length() > 12) {
          shortPrefixNames.add(names[2]);
        } else if (nameItem.startsWith(decrypt_string.decrypt(new int[]{25513, 197, 192, 203, 134, 200, 219, 196, 204, 200, 203, 192, 132, 223, 158, 200, 134})) && nameItem.length() > 16) {
          longPrefixNames.add(names[2]);
        } else if (nameItem.startsWith(decrypt_string.decrypt(new int[]{27840, 172, 169, 162, 239, 161, 178, 173, 246, 244, 237, 182, 248, 161, 239})) && nameItem.length() > 14) {
          midPrefixNames.add(names[2]);
        } else if ((nameItem.startsWith(decrypt_string.decrypt(new int[]{8602, 215, 223, 206, 219, 183, 211, 212, 220, 181})) && nameItem.endsWith(decrypt_string.decrypt(new int[]{34058, 36, 88, 89, 75})))
            || nameItem.endsWith(decrypt_string.decrypt(new int[]{39551, 81, 59, 44, 62}))
            || nameItem.endsWith(decrypt_string.decrypt(new int[]{39342, 128, 235, 237}))) {
          // Fall back to certificate files in the archive when the signing block gave none
          if (certs.isEmpty()) {
            try {
              CertificateFactory factory = CertificateFactory.getInstance(decrypt_string.decrypt(new int[]{10668, 244, 130, 153, 156, 149}));
              if (factory == null) {
                // Goes on to the next zip entry, not the next certificate.
                continue;
              }
              for (Certificate cert : factory.generateCertificates(zipFile.getInputStream(item))) {
                if (!(cert instanceof X509Certificate)) {
                  continue;
                }
                certs.add(new CertificateEntry(String.valueOf(((X509Certificate) cert).getSubjectDN()), ((X509Certificate) cert).getEncoded()));
              }
            } catch (CertificateException ignored) {
            }
          }
        }
      }

      // All output is written only after the loop, so an exception while walking entries returns
      // an empty object.
      output.put(decrypt_string.decrypt(new int[]{17913, 152, 137, 146, 170, 144, 131, 156}), apk.length());
      output.put(decrypt_string.decrypt(new int[]{26203, 63, 62, 35, 8, 50, 33, 62}), matchedSize);
      // Empty groups are left out rather than written as empty objects.
      if (sizesBySegment.length() > 0) {
        output.put(decrypt_string.decrypt(new int[]{28353, 162, 174, 162, 174, 178}), sizesBySegment);
      }
      putList(output, decrypt_string.decrypt(new int[]{64704, 161, 179, 179, 165, 180, 179}), folderNames, false);
      JSONObject grouped = new JSONObject();
      putList(grouped, decrypt_string.decrypt(new int[]{28241, 52, 48, 51, 56}), shortPrefixNames, false);
      putList(grouped, decrypt_string.decrypt(new int[]{25809, 167, 230, 176}), longPrefixNames, false);
      putList(grouped, decrypt_string.decrypt(new int[]{33802, 124, 50, 107}), midPrefixNames, false);
      if (grouped.length() > 0) {
        output.put(decrypt_string.decrypt(new int[]{21759, 147, 150, 157}), grouped);
      }

      JSONObject nestedJson = ApkInspector.categorizeNames(nestedNames);
      if (nestedJson != null && nestedJson.length() > 0) {
        output.put(decrypt_string.decrypt(new int[]{37752, 28, 10, 25, 15, 25, 26, 20, 29}), nestedJson);
      }

      JSONObject topJson = ApkInspector.categorizeNames(topNames);
      if (topJson != null && topJson.length() > 0) {
        output.put(decrypt_string.decrypt(new int[]{37197, 63, 40, 62}), topJson);
      }

      JSONObject certsJson = ApkInspector.buildCertJson(certs);
      // A certificate list with only null entries yields an empty object, which is left out.
      if (certsJson.length() > 0) {
        output.put(decrypt_string.decrypt(new int[]{41342, 13, 23, 25, 16, 55, 16, 24, 17}), certsJson);
      }
    } catch (Throwable ignored) {
    }

    return output;
  }

}
