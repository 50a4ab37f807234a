/*
 * Tracks the results of requests for one typeId and decides when to start an upload through
 * LocationReporter.startUpload. recordSuccess and recordFailure run under this object's lock. They
 * count bad responses and failures by path and by resolved host IP. When the counts reach
 * thresholds from NetworkConfig, they post a message to a main-looper Handler, and the Handler
 * calls forceRefresh. A code/timestamp pair read from a response header is persisted to
 * SharedPreferences; a newer pair with code 10000 schedules a forced refresh after a random delay.
 * resolveUrl swaps a URL's host through the config's host mapping unless the replacement host has
 * failed three or more times. init creates the store, and getConfig returns null until it runs.
 */
package com.bytedance.sdk.component.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.component.diagnostics.NetworkUtils;
import com.bytedance.sdk.component.yp.request.RawResponse;
import com.bytedance.sdk.component.yp.request.Request2;
import com.common.decrypt_string;

import java.net.InetAddress;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * One instance serves one typeId; the private no-argument constructor would leave typeId at 0.
 */
public class FrequencyLimiter {
     /**
      * SystemClock.elapsedRealtime value taken when forceRefresh last started an upload. Together
      * with config.cacheSeconds it suppresses non-forced refreshes; at 0 it blocks only while
      * uptime is below cacheSeconds.
      */
     private long lastRefreshTime = 0L;
     private boolean initialized = false;
     /**
      * Last code/timestamp pair accepted by applyConfig. loadPrefs restores it, and the stamp
      * default matches the default used there.
      */
     private int savedCode = 0;
     private long lastUpdateStamp = 19700101000L;
     private boolean enabled;
     private Context appContext;
     /**
      * errorCount counts recordFailure calls since the last reset. The two maps are used as sets,
      * since their values are always 0: their sizes give the distinct paths and resolved IPs seen.
      */
     private int errorCount = 0;
     private HashMap<String, Integer> errorPaths = new HashMap();
     private HashMap<String, Integer> errorHosts = new HashMap();
     /**
      * Same scheme for counted bad response codes; timeoutUrls is keyed by resolved host IP, not
      * by URL.
      */
     private int timeoutCount = 0;
     private HashMap<String, Integer> timeoutPaths = new HashMap();
     private HashMap<String, Integer> timeoutUrls = new HashMap();
     private LocationReporter policy;
     private ClientConfig requestCallback;
     /**
      * When false, loadPrefs is skipped and recordSuccess, recordFailure and applyConfig return
      * without doing anything.
      */
     private boolean networkCheck = true;
     // failure counts per mapped host; a mapped host with 3 or more is no longer used
     private Map<String, Integer> hostHits = new HashMap<String, Integer>();
     /**
      * Created only in init; stays null before it, so getConfig and everything depending on it see
      * no config.
      */
     private ConfigStore store;
     private int typeId;

     private FrequencyLimiter() {
     }

      public FrequencyLimiter(int typeId) {
          this.typeId = typeId;
     }

     /**
      * The name is a fixed string with typeId appended, so each typeId gets its own preferences
      * file. loadPrefs and applyConfig must use the same name.
      */
     public String getPrefsName() {
          return decrypt_string.decrypt(new int[]{10324,32,32,58,49,32,11,32,58,55,11,55,59,58,50,61,51}) + this.typeId;
     }

     public LocationReporter getPolicy() {
          return this.policy;
     }

     public void setEnabled(boolean enabled) {
          this.enabled = enabled;
     }

     public void setRequestCallback(ClientConfig requestCallback) {
          this.requestCallback = requestCallback;
     }

     public boolean isEnabled() {
          return this.enabled;
     }

     public ClientConfig getRequestCallback() {
          return this.requestCallback;
     }

     /**
      * Clearing the counts lets resolveUrl use replacement hosts that isHostBlocked had been
      * skipping.
      */
     public void clearHostHits() {
          this.hostHits.clear();
     }

     /**
      * The initialized flag, checked and set under the lock, makes only the first call take
      * effect; later calls with another context or flag are ignored. appContext is assigned before
      * loadPrefs because loadPrefs reads it, and initialized is set last.
      */
     public void init(Context context, boolean checkNetwork) {
          synchronized(this) {
               if (!this.initialized) {
                    this.appContext = context;
                    this.networkCheck = checkNetwork;
                    this.store = new ConfigStore(context, checkNetwork, this.typeId);
                    if (checkNetwork) {
                         this.loadPrefs();
                    }

                    Logger2.e(decrypt_string.decrypt(new int[]{19936,180,174,163,173,129,142,129,135,133,146}), new StringBuilder().append(decrypt_string.decrypt(new int[]{25353,96,103,96,125,93,103,106,37,41,96,122,68,104,96,103,89,123,102,106,51,41}))
                        .append(checkNetwork).append(decrypt_string.decrypt(new int[]{20566,118,38,36,57,52,51,21,59,50,108,118})).append(this.savedCode).append(decrypt_string.decrypt(new int[]{4932,100,52,54,43,38,33,18,33,54,55,45,43,42,126,100}))
                        .append(this.lastUpdateStamp).toString());
                    // The policy is cached here for getPolicy; forceRefresh asks the registry
                    // again on each refresh instead of using this field.
                    this.policy = RequestRegistry.getInstance().getPolicy(this.typeId, this.appContext);
                    this.initialized = true;
               }

          }
     }

     /**
      * Missing keys fall back to 0 and 19700101000, the same values the fields start with. The
      * keys read here are the ones applyConfig writes, and mode 0 is private mode.
      */
     private void loadPrefs() {
          SharedPreferences prefs = this.appContext.getSharedPreferences(this.getPrefsName(), 0);
          this.savedCode = prefs.getInt(decrypt_string.decrypt(new int[]{38219,63,37,40,20,59,57,36,41,46,20,40,38,47}), 0);
          this.lastUpdateStamp = prefs.getLong(decrypt_string.decrypt(new int[]{52302,58,32,45,17,62,60,33,44,43,17,56,43,60,61,39,33,32}), 19700101000L);
     }

     public NetworkConfig getConfig() {
          return this.store != null ? this.store.getConfig() : null;
     }

     /**
      * Keys are original hosts and values are replacement hosts. resolveUrl looks up keys, while
      * recordHostHit and isHostBlocked work on values.
      */
     public Map<String, String> getHostMapping() {
          NetworkConfig config = this.getConfig();
          return config != null ? config.stringHeaders : null;
     }

     public ConfigStore getStore() {
          return this.store;
     }

     /**
      * Returns the input unchanged when it is empty or contains any of three fixed substrings. The
      * same happens when it does not parse, uses neither accepted protocol, has no host, maps to a
      * blocked host, or has no mapping or an empty one. Only when all checks pass is the
      * protocol-plus-host prefix replaced.
      */
     public String resolveUrl(String url) {
          if (TextUtils.isEmpty(url)) {
               return url;
          } else if (url.contains(decrypt_string.decrypt(new int[]{55102,17,80,91,74,73,81,76,85,17,89,91,74,97,80,91,74,73,81,76,85}))) {
               return url;
          } else if (url.contains(decrypt_string.decrypt(new int[]{34587,52,124,126,111,68,127,116,118,122,114,117,104,52,109,47}))) {
               return url;
          } else if (url.contains(decrypt_string.decrypt(new int[]{15072,207,137,133,147,207,147,144,133,133,132}))) {
               return url;
          } else {
               String host = null;

               String protocol;
               try {
                    URL parsed = new URL(url);
                    protocol = parsed.getProtocol();
                    host = parsed.getHost();
               } catch (Throwable e) {
                    e.printStackTrace();
                    protocol = null;
               }

               if (!TextUtils.isEmpty(protocol)) {
                    if (!decrypt_string.decrypt(new int[]{7553,233,245,245,241}).equals(protocol) && !decrypt_string.decrypt(new int[]{47288,208,204,204,200,203}).equals(protocol)) {
                         return url;
                    }
               } else {
                    return url;
               }

               if (TextUtils.isEmpty(host)) {
                    return url;
               } else if (this.isHostBlocked(host)) {
                    Logger2.e(decrypt_string.decrypt(new int[]{54600,28,6,11,5,41,38,41,47,45,58}), decrypt_string.decrypt(new int[]{26511,231,238,225,235,227,234,199,224,252,251,194,238,255,255,230,225,232,163,175,219,193,204,175,231,224,252,251,175,233,238,230,227,235,175,225,250,226,175,224,249,234,253,175,227,230,226,230,251,181,175}) + host);
                    return url;
               } else {
                    Map<String, String> mapping = this.getHostMapping();
                    if (mapping != null && mapping.containsKey(host)) {
                         String mappedHost = mapping.get(host);
                         if (TextUtils.isEmpty(mappedHost)) {
                              return url;
                         } else {
                              Logger2.e(decrypt_string.decrypt(new int[]{54600,28,6,11,5,41,38,41,47,45,58}), decrypt_string.decrypt(new int[]{23421,21,28,19,25,17,24,53,18,14,9,48,28,13,13,20,19,26,81,93,16,28,9,30,21,81,93,18,15,20,26,20,19,71,93}) + url);
                              String separator = decrypt_string.decrypt(new int[]{23237,255,234,234});
                              String originalPrefix = protocol + separator + host;
                              String mappedPrefix = protocol + separator + mappedHost;
                              // The rewrite happens only when the URL text begins with exactly
                              // protocol, separator and host. A URL with user info before the host
                              // does not, so it comes back unrewritten although the log line below
                              // still prints it.
                              if (url.startsWith(originalPrefix)) {
                                   url = url.replaceFirst(originalPrefix, mappedPrefix);
                              }

                              Logger2.e(decrypt_string.decrypt(new int[]{54600,28,6,11,5,41,38,41,47,45,58}), decrypt_string.decrypt(new int[]{10384,248,241,254,244,252,245,216,255,227,228,221,241,224,224,249,254,247,188,176,228,241,226,247,245,228,170,176}) + url);
                              return url;
                         }
                    } else {
                         Logger2.e(decrypt_string.decrypt(new int[]{54600,28,6,11,5,41,38,41,47,45,58}), decrypt_string.decrypt(new int[]{11940,204,197,202,192,200,193,236,203,215,208,233,197,212,212,205,202,195,136,132,202,203,201,197,208,199,204,158,132}) + host);
                         return url;
                    }
               }
          }
     }

     /**
      * Handles every response, not only successful ones. The lock keeps the counters consistent
      * with recordFailure. A response is counted only if both objects are present, checking is on,
      * the network is available, the URL parses, the protocol is accepted and the host resolves to
      * a non-empty address.
      */
     public void recordSuccess(Request2 request, RawResponse response) {
          synchronized(this) {
               if (request == null || response == null) {
                    return;
               }

               if (!this.networkCheck) {
                    return;
               }

               if (!NetworkUtils.isNetworkAvailable(this.appContext)) {
                    return;
               }

               URL url = null;

               try {
                    url = request.url().toUrl();
               } catch (Exception ignored) {
               }

               if (url == null) {
                    return;
               }

               String protocol = url.getProtocol();
               String host = url.getHost();
               String path = url.getPath();
               // Performs a name lookup on the calling thread while the lock is held.
               String hostIp = this.resolveHostIp(request);
               int code = response.code();
               if (decrypt_string.decrypt(new int[]{35703,31,3,3,7}).equals(protocol) || decrypt_string.decrypt(new int[]{29359,199,219,219,223,220}).equals(protocol)) {
                    if (TextUtils.isEmpty(hostIp)) {
                         return;
                    }

                    Logger2.e(decrypt_string.decrypt(new int[]{59705,109,119,122,116,88,87,88,94,92,75}), decrypt_string.decrypt(new int[]{54404,235,234,214,225,247,244,235,234,247,225,168,164,241,246,232,190,164}) + protocol + decrypt_string.decrypt(new int[]{61444,62,43,43}) + host + decrypt_string.decrypt(new int[]{26104,219}) + hostIp + decrypt_string.decrypt(new int[]{42534,5}) + code);
                    NetworkConfig config = this.getConfig();
                    // Header-driven config updates happen only when config.logEnabled is set.
                    if (config != null && config.logEnabled) {
                         this.applyConfig(response, host);
                    }

                    if (config == null) {
                         return;
                    }

                    Logger2.e(decrypt_string.decrypt(new int[]{22399,43,49,60,50,30,17,30,24,26,13}), decrypt_string.decrypt(new int[]{9721,150,151,171,156,138,137,150,151,138,156,213,217,140,139,149,217,148,152,141,154,145,156,157,195,217}) + protocol + decrypt_string.decrypt(new int[]{63736,194,215,215}) + host + decrypt_string.decrypt(new int[]{48036,135}) + hostIp + decrypt_string.decrypt(new int[]{55047,36}) + code + decrypt_string.decrypt(new int[]{4987,91}) + this.errorCount + decrypt_string.decrypt(new int[]{32368,83}) + this.errorPaths.size() + decrypt_string.decrypt(new int[]{28554,169}) + this.errorHosts.size() + decrypt_string.decrypt(new int[]{7792,80}) + this.timeoutCount + decrypt_string.decrypt(new int[]{57574,197}) + this.timeoutPaths.size() + decrypt_string.decrypt(new int[]{49404,223}) + this.timeoutUrls.size());
                    // Codes of 0 or below are not evaluated at all.
                    if (code > 0) {
                         // A 2xx or 3xx response clears both counter sets, if any count is
                         // non-zero, and zeroes the hit count for this host.
                         if (this.isSuccessCode(code)) {
                              if (this.errorCount > 0 || this.timeoutCount > 0) {
                                   this.resetCounters();
                              }

                              this.resetHostHit(host);
                         } else if (!this.isStatusAllowed(code)) {
                              ++this.timeoutCount;
                              this.timeoutPaths.put(path, 0);
                              this.timeoutUrls.put(hostIp, 0);
                              // All three thresholds must hold. With queueSize 5, corePoolSize 2
                              // and keepAliveSeconds 2, five counted responses across at least two
                              // paths and two IPs trigger a refresh.
                              if (this.timeoutCount >= config.queueSize && this.timeoutPaths.size() >= config.corePoolSize && this.timeoutUrls.size() >= config.keepAliveSeconds) {
                                   Logger2.e(decrypt_string.decrypt(new int[]{54316,120,98,111,97,77,66,77,75,73,94}), decrypt_string.decrypt(new int[]{32820,91,90,102,81,71,68,91,90,71,81,24,20,65,70,88,20,80,91,97,68,80,85,64,81,14,20}) + protocol + decrypt_string.decrypt(new int[]{32859,97,116,116}) + host + decrypt_string.decrypt(new int[]{53919,188}) + hostIp + decrypt_string.decrypt(new int[]{6030,173}) + code);
                                   // The refresh is not forced, so forceRefresh still honours the
                                   // cacheSeconds window. The counters are reset either way.
                                   this.scheduleRefresh(false, 0L);
                                   this.resetCounters();
                              }

                              // Counted even when the threshold just fired; it only has an effect
                              // when this host is a replacement host in the mapping.
                              this.recordHostHit(host);
                         }
                    }
               }
          }
     }

     /**
      * InetAddress.getByName may block on DNS. Any exception or missing URL leaves the fixed
      * default string as the result.
      */
     private String resolveHostIp(Request2 request) {
          String address = decrypt_string.decrypt(new int[]{60939});
          if (request != null && request.url() != null && request.url().toUrl() != null) {
               try {
                    InetAddress inetAddress = InetAddress.getByName(request.url().toUrl().getHost());
                    address = inetAddress.getHostAddress();
               } catch (Exception ignored) {
               }
          }

          return address;
     }

     /**
      * Only hosts that appear as mapping values are tracked, starting at 1. Once a replacement
      * host reaches 3, every original host mapped to it is blocked in resolveUrl.
      */
     private void recordHostHit(String host) {
          if (!TextUtils.isEmpty(host)) {
               Map<String, String> mapping = this.getHostMapping();
               if (mapping != null) {
                    if (mapping.containsValue(host)) {
                         if (this.hostHits.get(host) == null) {
                              this.hostHits.put(host, 1);
                         } else {
                              int hits = this.hostHits.get(host).intValue();
                              ++hits;
                              this.hostHits.put(host, hits);
                         }

                    }
               }
          }
     }

     /**
      * Zeroes existing entries only and never adds one, so a success does not start tracking a
      * host.
      */
     private void resetHostHit(String host) {
          if (!TextUtils.isEmpty(host)) {
               if (this.hostHits.containsKey(host)) {
                    this.hostHits.put(host, 0);
               }

          }
     }

     /**
      * Looks up the replacement for the original host and tests that replacement's hit count, not
      * the original's.
      */
     private boolean isHostBlocked(String host) {
          Map<String, String> mapping = this.getHostMapping();
          if (mapping == null) {
               return false;
          } else {
               String mappedHost = mapping.get(host);
               if (!TextUtils.isEmpty(mappedHost) && this.hostHits.get(mappedHost) != null && this.hostHits.get(mappedHost).intValue() >= 3) {
                    Logger2.e(decrypt_string.decrypt(new int[]{4536,236,246,251,245,217,214,217,223,221,202}), decrypt_string.decrypt(new int[]{21270,126,119,120,114,122,115,94,121,101,98,91,119,102,102,127,120,113,58,54,66,88,85,54,126,121,101,98,54,112,119,127,122,114,54,120,99,123,54,121,96,115,100,54,122,127,123,127,98,44,54}) + host);
                    return true;
               } else {
                    return false;
               }
          }
     }

     /**
      * Counts every exception the same way, with the same filters as recordSuccess. Unlike
      * recordSuccess, an empty resolved address is not filtered out.
      */
     public void recordFailure(Request2 request, Exception exception) {
          synchronized(this) {
               if (request == null || request.url() == null || exception == null) {
                   return;
               }
               if (!this.networkCheck) {
                   return;
               }
               if (!NetworkUtils.isNetworkAvailable(this.appContext)) {
                   return;
               }
               URL url = null;
               try {
                   url = request.url().toUrl();
               } catch (Exception ignored) {
               }
               if (url == null) {
                   return;
               }
               String protocol = url.getProtocol();
               String host = url.getHost();
               String path = url.getPath();
               String hostIp = this.resolveHostIp(request);
               if (!decrypt_string.decrypt(new int[]{22635,3,31,31,27}).equals(protocol) && !decrypt_string.decrypt(new int[]{15425,41,53,53,49,50}).equals(protocol)) {
                   return;
               }
               NetworkConfig config = this.getConfig();
               if (config == null) {
                   return;
               }
               Logger2.e(decrypt_string.decrypt(new int[]{57724,40,50,63,49,29,18,29,27,25,14}), decrypt_string.decrypt(new int[]{37843,188,189,150,161,161,188,161,255,243,166,161,191,243,190,178,167,176,187,182,183,233,243}) + protocol + decrypt_string.decrypt(new int[]{23015,221,200,200}) + host + decrypt_string.decrypt(new int[]{14808,251}) + hostIp + decrypt_string.decrypt(new int[]{56279,244,247}) + this.errorCount + decrypt_string.decrypt(new int[]{1431,180}) + this.errorPaths.size() + decrypt_string.decrypt(new int[]{44595,16}) + this.errorHosts.size() + decrypt_string.decrypt(new int[]{58680,24}) + this.timeoutCount + decrypt_string.decrypt(new int[]{49893,198}) + this.timeoutPaths.size() + decrypt_string.decrypt(new int[]{31242,41}) + this.timeoutUrls.size());
               // Thresholds here come from maxConnections, minThreads and maxThreads. With values
               // 3, 2 and 1, three failures over two paths on one IP trigger a refresh.
               int failures = this.errorCount + 1;
               this.errorCount = failures;
               this.errorPaths.put(path, 0);
               this.errorHosts.put(hostIp, 0);
               if (failures >= config.maxConnections && this.errorPaths.size() >= config.minThreads && this.errorHosts.size() >= config.maxThreads) {
                   Logger2.e(decrypt_string.decrypt(new int[]{42823,19,9,4,10,38,41,38,32,34,53}), decrypt_string.decrypt(new int[]{49276,19,18,57,14,14,19,14,80,92,9,14,16,92,24,19,41,12,29,8,25,70,92}) + protocol + decrypt_string.decrypt(new int[]{4606,196,209,209}) + host + decrypt_string.decrypt(new int[]{57089,34}) + hostIp);
                   this.scheduleRefresh(false, 0L);
                   this.resetCounters();
               }
               this.recordHostHit(host);
              
         }
     }

     // a response header carries a code and a timestamp; a newer pair is stored
     private void applyConfig(RawResponse response, String host) {
          if (response == null) {
               return;
          }
          if (!networkCheck) {
               return;
          }
          // The header value must split into exactly two parts, an int code and then a long stamp.
          // Any other shape only logs and returns.
          String text = response.header(decrypt_string.decrypt(new int[]{17632, 148, 142, 131, 205, 131, 141, 132}), (String) null);
          if (TextUtils.isEmpty(text)) {
               Logger2.e(decrypt_string.decrypt(new int[]{60825, 205, 215, 218, 212, 248, 247, 248, 254, 252, 235}),
                         decrypt_string.decrypt(new int[]{64041, 65, 72, 71, 77, 69, 76, 125, 71, 74, 121, 91, 70, 75, 76, 5, 9, 71, 70, 9, 89, 91, 70, 75, 76, 121, 91, 70, 93, 70, 5, 9}) + host);
               return;
          }
          String delimiter = decrypt_string.decrypt(new int[]{6140, 188});
          String[] parts = text.split(delimiter);
          if (parts == null || parts.length != 2) {
               Logger2.e(decrypt_string.decrypt(new int[]{60825, 205, 215, 218, 212, 248, 247, 248, 254, 252, 235}),
                         new StringBuilder().append(decrypt_string.decrypt(new int[]{51566, 6, 15, 0, 10, 2, 11, 58, 0, 13, 62, 28, 1, 12, 11, 66, 78, 30, 28, 1, 12, 11, 62, 28, 1, 26, 1, 78, 11, 28, 28, 66, 78})).append(host).toString());
               return;
          }
          int remoteCode = 0;
          long remoteStamp = 0L;
          try {
               remoteCode = Integer.parseInt(parts[0]);
               remoteStamp = Long.parseLong(parts[1]);
          } catch (Throwable e) {
               e.printStackTrace();
               Logger2.e(decrypt_string.decrypt(new int[]{60825, 205, 215, 218, 212, 248, 247, 248, 254, 252, 235}),
                         decrypt_string.decrypt(new int[]{62561, 9, 0, 15, 5, 13, 4, 53, 15, 2, 49, 19, 14, 3, 4, 77, 65, 17, 19, 14, 3, 4, 49, 19, 14, 21, 14, 65, 4, 25, 2, 4, 17, 21, 77, 65}) + host);
          }
          Logger2.e(decrypt_string.decrypt(new int[]{60825, 205, 215, 218, 212, 248, 247, 248, 254, 252, 235}),
                    decrypt_string.decrypt(new int[]{49711, 71, 78, 65, 75, 67, 74, 123, 65, 76, 127, 93, 64, 77, 74, 3, 15, 67, 64, 76, 78, 67, 21, 15}) + this.savedCode + delimiter + this.lastUpdateStamp + decrypt_string.decrypt(new int[]{29884, 156, 207, 202, 206, 134, 156}) + remoteCode + delimiter + remoteStamp + decrypt_string.decrypt(new int[]{44690, 178}) + host);
          // Only a strictly newer stamp is accepted, so repeating the same header does not re-arm
          // a refresh.
          if (remoteStamp > this.lastUpdateStamp) {
               this.savedCode = remoteCode;
               this.lastUpdateStamp = remoteStamp;
               // The fields are updated first, so later comparisons use the new pair; apply()
               // writes to disk asynchronously.
               this.appContext.getSharedPreferences(this.getPrefsName(), 0).edit()
                             .putInt(decrypt_string.decrypt(new int[]{16368, 132, 158, 147, 175, 128, 130, 159, 146, 149, 175, 147, 157, 148}), this.savedCode)
                             .putLong(decrypt_string.decrypt(new int[]{49422, 122, 96, 109, 81, 126, 124, 97, 108, 107, 81, 120, 107, 124, 125, 103, 97, 96}), this.lastUpdateStamp)
                             .apply();
               if (this.savedCode == 10000) {
                    NetworkConfig config = this.getConfig();
                    if (config == null) {
                         return;
                    }
                    // The delay is a whole number of seconds in [0, timeoutSeconds). With 30 it
                    // falls between 0 and 29000 ms; with 0 or less it is 0 and the message is sent
                    // at once. nextInt needs a positive bound, hence the check.
                    Random random = new Random(System.currentTimeMillis());
                    long delay = 0L;
                    if (config.timeoutSeconds > 0) {
                         delay = random.nextInt(config.timeoutSeconds) * 1000L;
                    }
                    Logger2.e(decrypt_string.decrypt(new int[]{60825, 205, 215, 218, 212, 248, 247, 248, 254, 252, 235}),
                              decrypt_string.decrypt(new int[]{36269, 197, 204, 195, 201, 193, 200, 249, 195, 206, 253, 223, 194, 207, 200, 129, 141, 216, 221, 201, 204, 217, 200, 238, 194, 195, 203, 196, 202, 141, 201, 200, 193, 204, 212, 151, 141}) + delay + decrypt_string.decrypt(new int[]{44690, 178}) + host);
                    // Forced, so the cacheSeconds window in forceRefresh is bypassed.
                    this.scheduleRefresh(true, delay);
               }
          }
     }

     /**
      * At most one message is queued. While one is pending, later requests are dropped even if
      * they would be forced or sooner. arg1 carries the force flag to the Handler.
      */
     private void scheduleRefresh(boolean force, long delay) {
          if (!this.handler.hasMessages(10000)) {
               Message message = this.handler.obtainMessage();
               message.what = 10000;
               message.arg1 = force ? 1 : 0;
               if (delay > 0L) {
                    this.handler.sendMessageDelayed(message, delay);
               } else {
                    this.handler.sendMessage(message);
               }

          }
     }

     /**
      * Messages are handled on the main thread, so forceRefresh runs there and outside this
      * object's lock.
      */
     Handler handler = new Handler(Looper.getMainLooper()) {
          @Override
          public void handleMessage(Message message) {
               if (message.what == 10000) {
                    boolean force = message.arg1 != 0;
                    FrequencyLimiter.this.forceRefresh(force);
               }

          }
     };

     /**
      * A non-forced call is skipped inside the cache window. With cacheSeconds 600 and a last
      * refresh at 1,000,000 ms, a call at 1,300,000 ms is skipped because 1,600,000 is greater
      * than 1,300,000.
      */
     private void forceRefresh(boolean force) {
          NetworkConfig config = this.getConfig();
          if (config == null) {
               return;
          }

          Logger2.e(decrypt_string.decrypt(new int[]{25632,116,110,99,109,65,78,65,71,69,82}), decrypt_string.decrypt(new int[]{15716,0,11,49,20,0,5,16,1,54,1,9,11,16,1,72,68}) + force);
          long now = SystemClock.elapsedRealtime();
          if (!force && this.lastRefreshTime + (long)config.cacheSeconds * 1000L > now) {
               Logger2.e(decrypt_string.decrypt(new int[]{25632,116,110,99,109,65,78,65,71,69,82}), decrypt_string.decrypt(new int[]{25,125,118,76,105,125,120,109,124,75,124,116,118,109,124,53,57,109,112,116,124,57,117,112,116,112,109}));
          } else {
               // The time is recorded before the upload starts, so the next window begins even if
               // startUpload fails.
               this.lastRefreshTime = now;
               LocationReporter reporter = RequestRegistry.getInstance().getPolicy(this.typeId, this.appContext);
               reporter.startUpload();
          }

     }

     /**
      * Clears the error and timeout sets together; host hit counts are left as they are.
      */
     private void resetCounters() {
          Logger2.e(decrypt_string.decrypt(new int[]{25166,26,0,13,3,47,32,47,41,43,60}), decrypt_string.decrypt(new int[]{27249,3,20,2,20,5,37,63,50,50,30,31,5,3,30,29,34,5,16,5,20}));
          this.errorCount = 0;
          this.errorPaths.clear();
          this.errorHosts.clear();
          this.timeoutCount = 0;
          this.timeoutPaths.clear();
          this.timeoutUrls.clear();
     }

     // codes outside 100..999 and codes listed in the config are not counted as failures
     private boolean isStatusAllowed(int code) {
          // Membership is a substring test for a one-character prefix plus the code within
          // config.proxyHost. With no config or an empty proxyHost, no code in range is allowed.
          if (code >= 100 && code < 1000) {
               NetworkConfig config = this.getConfig();
               return config != null && !TextUtils.isEmpty(config.proxyHost) ? config.proxyHost.contains(decrypt_string.decrypt(new int[]{634}) + code) : false;
          } else {
               return true;
          }
     }

     /**
      * 200 to 399 counts as success, so a 304 clears the counters in recordSuccess.
      */
     private boolean isSuccessCode(int code) {
          return code >= 200 && code < 400;
     }
}
