/*
 * Gathers device and environment readings for the SDK: network type, IPv4 and IPv6 addresses, the
 * oaid value, screen on/off, brightness, accessibility, signal strength, ringer mode and stream
 * volume. Most values sit in static volatile fields, each with its own time-to-live checked on
 * read, and several are also persisted through ConfigCache. Callers warm the caches with
 * initialize and register the screen, ringer and network listeners so broadcasts keep screenOn,
 * appStartTime, AudioState and streamVolume current. A network change raises ipNeedsRefresh and
 * networkChanged, so the next address or connection-type read reloads. buildDeviceInfo and
 * fillDeviceInfo assemble JSON objects from these readings and other helpers.
 */
package com.bytedance.sdk.openadsdk.core.util;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.net.wifi.WifiInfo;
import android.os.Build;
import android.os.PowerManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.system.OsConstants;
import android.telephony.CellInfo;
import android.telephony.CellInfoCdma;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoNr;
import android.telephony.CellInfoTdscdma;
import android.telephony.CellInfoWcdma;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.accessibility.AccessibilityManager;

import com.bytedance.sdk.component.thread3.NamedRunnable;
import com.bytedance.sdk.component.panglearmor.cache.EventStore;
import com.bytedance.sdk.component.utils.CodecUtils;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.component.utils.NetworkObserver;
import com.bytedance.sdk.component.utils.NetworkUtils;
import com.bytedance.sdk.component.utils.StorageUtils;
import com.bytedance.sdk.component.utils.ThreadUtils;
import com.bytedance.sdk.openadsdk.api.config.signal.SignalStrategy;
import com.bytedance.sdk.openadsdk.core.AppInfoProvider;
import com.bytedance.sdk.openadsdk.core.BridgeManager;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.deeplink2.RuntimeBridge;
import com.bytedance.sdk.openadsdk.core.appinfo.AppInfoUtils;
import com.bytedance.sdk.openadsdk.core.config.ConfigCache;
import com.bytedance.sdk.openadsdk.core.network.SpeedMonitor;
import com.bytedance.sdk.openadsdk.device.state.SystemStateMonitor;
import com.bytedance.sdk.openadsdk.monitor.ReportInfoHelper;
import com.common.decrypt_string;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeviceInfo {
    /**
     * Raised by NetworkChangeListener when the network type changes. It is cleared with
     * getAndSet(false) in loadIpAddresses or resolveIpAddresses, so one change triggers one
     * rescan, and while it is raised isIpCacheValid reports false.
     */
    private static AtomicBoolean ipNeedsRefresh = new AtomicBoolean(false);
    /**
     * Raised on the same network change but kept separate from ipNeedsRefresh, so
     * refreshConnectionType consumes its own copy without affecting the address reload.
     */
    private static AtomicBoolean networkChanged = new AtomicBoolean(false);
    /**
     * Last network type seen, -1 until initialize or the first listener callback;
     * NetworkChangeListener compares against it to drop repeated notifications of an unchanged
     * type.
     */
    private static AtomicInteger networkType = new AtomicInteger(-1);
    private static String cachedUserAgent;

    /**
     * Starts true, so isScreenOn reports on until a broadcast or a power poll says otherwise.
     */
    private static volatile boolean screenOn = true;

    /**
     * elapsedRealtime of the last power poll in isScreenOn; zero lets the first poll happen as
     * soon as the screen is seen as off.
     */
    private static long screenCheckTime = 0;
    private static volatile RingerReceiver ringerReceiver;
    private static volatile ScreenReceiver screenReceiver;
    /**
     * These two flags become true only after registerReceiver succeeds, so a failed registration
     * can be retried by a later call.
     */
    private static volatile boolean ringerReceiverRegistered;
    private static volatile boolean screenReceiverRegistered;
    /**
     * oaidTime, ipCacheTime and the other *Time fields below hold currentTimeMillis values that
     * isExpired compares against a timeout.
     */
    private static volatile long oaidTime;
    private static volatile String oaidCache;
    private static volatile long ipCacheTime;
    private static volatile String ipv4Cache;
    private static volatile String ipv6Cache;

    /**
     * This pair uses elapsedRealtime instead of wall-clock time, so changing the system clock does
     * not affect its 60-second window; -1 means never read.
     */
    private static volatile long connectionTypeTime = 0;
    private static volatile int connectionType = -1;

    /**
     * -1 until computed; after that getScreenSizeLevel returns it for the rest of the process.
     */
    private static volatile int screenSizeLevel = -1;

    /**
     * Null or empty signal caches count as unread, so getSignalStrength queries again.
     */
    private static volatile long wifiSignalTime;
    private static volatile String wifiSignalCache = null;
    private static volatile long cellSignalTime;
    private static volatile String cellSignalCache = null;

    private static volatile long brightnessTime;
    /**
     * -2 means never read, -1 means the last read failed, and any other value is a fraction from
     * 0.0 to 1.0 in steps of 0.1.
     */
    private static volatile float screenBrightness = -2f;
    private static volatile long accessibilityTime;
    /**
     * -1 means unknown; 1 and 0 are the enabled and disabled states from getAccessibilityState.
     */
    private static volatile int accessibilityEnabled = -1;

    /**
     * -1 means no value in memory; getLastSyncTime then reads the stored preference instead.
     */
    private static volatile long lastSyncTime = -1;

    /**
     * Set when the class loads; ScreenReceiver resets it to the current time on one of its three
     * actions.
     */
    private static volatile long appStartTime = System.currentTimeMillis();

    /**
     * -1 until a read succeeds; getStreamVolume keeps the first non-negative reading and
     * RingerReceiver refreshes it.
     */
    private static volatile int streamVolume = -1;

    /**
     * Returns screenOn. Only while the cached value is false does it poll PowerManager, at most
     * once every 10 seconds; while it is true it relies on ScreenReceiver. Example: an off reading
     * at 0 s, a call at 4 s returns the cached false, and a call at 12 s polls again.
     */
    public static boolean isScreenOn() {
        //螢幕沒有開啓時，每10秒鐘取一次狀態
        if (!screenOn && SystemClock.elapsedRealtime() - screenCheckTime >= 10 * 1000) {
            // The timestamp is stamped before the poll, so a poll that throws still waits the full
            // 10 seconds before the next try.
            screenCheckTime = SystemClock.elapsedRealtime();
            try {
                Context context = SdkContext.getContext();
                PowerManager pm = (PowerManager) context.getSystemService(decrypt_string.decrypt(new int[]{61075, 227, 252, 228, 246, 225}));
                if (pm != null) {
                    // From API 20 isInteractive gives the state; older levels use isScreenOn.
                    if (Build.VERSION.SDK_INT >= 20) {
                        screenOn = pm.isInteractive();
                    } else {
                        screenOn = pm.isScreenOn();
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return screenOn;
    }

    public static long getAppStartTime() {
        return appStartTime;
    }


    /**
     * Caches general device information in advance.
     */
    public static void initialize() {
        // Seeding networkType here means the listener's first callback reporting the same type is
        // ignored rather than raising the refresh flags.
        networkType.set(NetworkUtils.getNetworkType(SdkContext.getContext()));
        getConnectionType();
        getScreenBrightness();
        getAccessibilityState();
        // Type 0 fills the Wi-Fi cache and type 1 the cell cache; each is queried separately.
        getSignalStrength(0);
        getSignalStrength(1);
        getIpAddresses();
        // Passing null means that if no stored record exists, the oaid falls back to the IPv4
        // address, which the getIpAddresses call just above has already loaded into the cache.
        getOaid(null);
    }

    /**
     * Get the current network type, with cache
     */
    public static int getConnectionType() {
        // 60-second window on elapsedRealtime, and -1 forces the first read. Example: read at 0 s,
        // a call at 59 s returns the cache, and a call at 60 s reads again.
        if (connectionType == -1 || (SystemClock.elapsedRealtime() - connectionTypeTime) >= 60 * 1000) {
            connectionTypeTime = SystemClock.elapsedRealtime();
            connectionType = NetworkUtils.getNetworkType(SdkContext.getContext());
        }
        return connectionType;
    }

    /**
     * Returns the network type, reloaded after a network change
     */
    public static int refreshConnectionType() {
        // There is no timer here: the type is reloaded only on first use or once after a network
        // change, because getAndSet clears the flag. connectionTypeTime is not touched, so
        // getConnectionType's window still counts from its own last read.
        if (connectionType == -1 || networkChanged.getAndSet(false)) {
            connectionType = NetworkUtils.getNetworkType(SdkContext.getContext());
        }
        return connectionType;
    }

    /**
     * Takes one reading of screen state from PowerManager, then registers ScreenReceiver for three
     * actions so that screenOn and appStartTime follow broadcasts. The first step uses isScreenOn
     * at every API level. A failure in either step is only printed, and the flag stays false until
     * registration succeeds.
     */
    public static void registerScreenReceiver(Context context) {
        if (!screenReceiverRegistered) {
            try {
                PowerManager pm = (PowerManager) context.getSystemService(decrypt_string.decrypt(new int[]{43025, 97, 126, 102, 116, 99}));
                if (pm != null) {
                    screenOn = pm.isScreenOn();
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }

            try {
                screenReceiver = new ScreenReceiver();
                IntentFilter filter = new IntentFilter();
                filter.addAction(decrypt_string.decrypt(new int[]{7969, 64, 79, 69, 83, 78, 72, 69, 15, 72, 79, 85, 68, 79, 85, 15, 64, 66, 85, 72, 78, 79, 15, 114, 98, 115, 100, 100, 111, 126, 110, 111}));
                filter.addAction(decrypt_string.decrypt(new int[]{38590, 223, 208, 218, 204, 209, 215, 218, 144, 215, 208, 202, 219, 208, 202, 144, 223, 221, 202, 215, 209, 208, 144, 237, 253, 236, 251, 251, 240, 225, 241, 248, 248}));
                filter.addAction(decrypt_string.decrypt(new int[]{33475, 162, 173, 167, 177, 172, 170, 167, 237, 170, 173, 183, 166, 173, 183, 237, 162, 160, 183, 170, 172, 173, 237, 150, 144, 134, 145, 156, 147, 145, 134, 144, 134, 141, 151}));
                // The receiver is registered on the application context, so it is not tied to the
                // lifetime of the caller's context.
                context.getApplicationContext().registerReceiver(screenReceiver, filter);
                screenReceiverRegistered = true;
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Does nothing unless a registration succeeded; it unregisters through the SDK's application
     * context.
     */
    public static void unregisterScreenReceiver() {
        try {
            if (!screenReceiverRegistered) {
                return;
            }
            if (screenReceiver != null) {
                SdkContext.getContext().getApplicationContext().unregisterReceiver(screenReceiver);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the in-memory value while it is non-empty and less than 30 minutes old. Otherwise it
     * reads the encoded stored record, accepted only if fresh within 30 minutes, and decodes it.
     * Without that record it uses imeiCache, or the IPv4 address when imeiCache is null. Whatever
     * value is chosen is stamped with the current time, so a fallback value is also kept for 30
     * minutes unless it is empty.
     */
    public static String getOaid(String imeiCache) {
        if (!TextUtils.isEmpty(oaidCache) && !isExpired(oaidTime, 1000 * 60 * 30)) {
            return oaidCache;
        }
        String oaidEncode = ConfigCache.getInstance().getFreshCachedString(decrypt_string.decrypt(new int[]{61731, 71, 70, 85, 18, 23}), 1000 * 60 * 30);
        if (TextUtils.isEmpty(oaidEncode)) {
            oaidCache = imeiCache == null ? getIpv4Address() : imeiCache;
        } else {
            oaidCache = CodecUtils.decode(oaidEncode);
        }
        oaidTime = System.currentTimeMillis();
        return oaidCache;
    }

    /**
     * Returns {ipv4, ipv6}. A cache hit builds a new array each time, so callers can modify the
     * result without touching the cached fields.
     */
    public static String[] getIpAddresses() {
        if (isIpCacheValid()) {
            return new String[]{ipv4Cache, ipv6Cache};
        }

        return loadIpAddresses();
    }

    /**
     * Shares the cache and load path with getIpAddresses and takes index 0 of the loaded pair.
     */
    public static String getIpv4Address() {
        if (isIpCacheValid()) {
            return ipv4Cache;
        }
        return loadIpAddresses()[0];
    }

    /**
     * Same as getIpv4Address but returns index 1, the IPv6 slot.
     */
    public static String getIpv6Address() {
        if (isIpCacheValid()) {
            return ipv6Cache;
        }
        return loadIpAddresses()[1];
    }

    /**
     * The cache is valid only when no network change is pending, it is at most 30 minutes old, and
     * the IPv4 value is non-empty. A result with only an IPv6 address never counts as valid, so
     * every such call reloads.
     */
    private static boolean isIpCacheValid() {
        return !ipNeedsRefresh.get() && !isExpired(ipCacheTime, 1000 * 60 * 30) && !TextUtils.isEmpty(ipv4Cache);
    }

    /**
     * Starts from a default pair and scans at once if a network change is pending. It then reads
     * both encoded stored records with a one-hour freshness limit. When both are missing it scans
     * and caches the result; otherwise the decoded stored values overwrite the array, whether or
     * not a scan just ran. Any exception is swallowed and the array is returned as it stands.
     */
    private static String[] loadIpAddresses() {
        String[] ips = new String[]{decrypt_string.decrypt(new int[]{34934}), decrypt_string.decrypt(new int[]{34934})};
        if (ipNeedsRefresh.getAndSet(false)) {
            ips = refreshIpAddresses();
        }
        String ipv4Encode = ConfigCache.getInstance().getFreshCachedString(decrypt_string.decrypt(new int[]{31292, 88, 89, 74, 13, 15}), 1000 * 60 * 60);
        String ipv6Encode = ConfigCache.getInstance().getFreshCachedString(decrypt_string.decrypt(new int[]{40748, 72, 73, 90, 29, 25}), 1000 * 60 * 60);
        try {
            // Both stored records absent or older than an hour is the only case that runs a scan
            // in this block.
            if (TextUtils.isEmpty(ipv4Encode) && TextUtils.isEmpty(ipv6Encode)) {
                ips = refreshIpAddresses();
                ipv4Cache = ips[0];
                ipv6Cache = ips[1];
                ipCacheTime = System.currentTimeMillis();
            } else {
                ips[0] = CodecUtils.decode(ipv4Encode);
                ips[1] = CodecUtils.decode(ipv6Encode);
                ipv4Cache = ips[0];
                ipv6Cache = ips[1];
                ipCacheTime = System.currentTimeMillis();
            }
        } catch (Throwable e) {
        }
        return ips;
    }

    /**
     * Uses the same cache check, then reads two JSON records from ConfigCache, each holding an
     * encoded address and its timestamp. With preferCache true, any stored address is returned at
     * once, whatever its age, and the memory cache is left unchanged. Otherwise a pending network
     * change forces a scan, and stored records older than an hour are dropped. Throws
     * JSONException when a record is not valid JSON or lacks one of the two fields, because
     * getString and getLong throw in that case.
     */
    public static String[] resolveIpAddresses(boolean preferCache) throws JSONException {
        if (isIpCacheValid()) {
            return new String[]{ipv4Cache, ipv6Cache};
        }
        String[] ips = new String[]{decrypt_string.decrypt(new int[]{39982}), decrypt_string.decrypt(new int[]{39982})};
        String ipv4 = null;
        String ipv6 = null;
        long cacheTime = 0;
        long ipv6CacheTime = 0;
        String oaCached = ConfigCache.getInstance().getDeviceId();
        if (oaCached != null) {
            JSONObject buildDeviceInfo = new JSONObject(oaCached);
            ipv4 = CodecUtils.decode(buildDeviceInfo.getString(decrypt_string.decrypt(new int[]{13362, 68, 83, 94, 71, 87})));
            cacheTime = buildDeviceInfo.getLong(decrypt_string.decrypt(new int[]{14535, 179, 174, 170, 162}));
        }
        String ipv6Cached = ConfigCache.getInstance().getManufacturer();
        if (ipv6Cached != null) {
            JSONObject buildDeviceInfo2 = new JSONObject(ipv6Cached);
            ipv6 = CodecUtils.decode(buildDeviceInfo2.getString(decrypt_string.decrypt(new int[]{13362, 68, 83, 94, 71, 87})));
            ipv6CacheTime = buildDeviceInfo2.getLong(decrypt_string.decrypt(new int[]{14535, 179, 174, 170, 162}));
        }
        // Both slots are copied, even when one of them is null.
        if (ipv4 != null || ipv6 != null) {
            ips[0] = ipv4;
            ips[1] = ipv6;
            if (preferCache) {
                return ips;
            }
        }
        // getAndSet clears the flag, so only this call scans for this network change.
        if (ipNeedsRefresh.getAndSet(false)) {
            ips = refreshIpAddresses();
            if (TextUtils.isEmpty(ips[0]) && TextUtils.isEmpty(ips[1])) {
                // The stored values fill in when the scan finds nothing. Example: the scan gives
                // two empty strings, stored ipv4 is "x" and stored ipv6 is null, which leaves
                // {"x", default string}.
                ips[0] = ipv4 == null ? decrypt_string.decrypt(new int[]{39982}) : ipv4;
                ips[1] = ipv6 != null ? ipv6 : decrypt_string.decrypt(new int[]{39982});
            }
        } else {
            // Example: an IPv4 record stored two hours ago is dropped, while an IPv6 record from
            // ten minutes ago is kept, giving {null, ipv6} without a scan. The null IPv4 then
            // makes isIpCacheValid fail on the next call.
            if (ipv4 != null && System.currentTimeMillis() - cacheTime > 1000 * 60 * 60) {
                ipv4 = null;
            }
            if (ipv6 != null && System.currentTimeMillis() - ipv6CacheTime > 1000 * 60 * 60) {
                ipv6 = null;
            }
            if (TextUtils.isEmpty(ipv4) && TextUtils.isEmpty(ipv6)) {
                ips = refreshIpAddresses();
            } else {
                ips[0] = ipv4;
                ips[1] = ipv6;
            }
        }
        // The cache time is stamped now even when the values came from older records, so the
        // 30-minute window starts again from this call.
        ipv4Cache = ips[0];
        ipv6Cache = ips[1];
        ipCacheTime = System.currentTimeMillis();
        return ips;
    }

    /**
     * Returns the scan result unchanged; the fixed value is written only as a side effect.
     */
    private static String[] refreshIpAddresses() {
        String[] ips = scanNetworkAddresses();
        // When the scan finds neither address, a fixed value is stored as the IPv4 record.
        if (TextUtils.isEmpty(ips[0])
                && TextUtils.isEmpty(ips[1])) {
            ConfigCache.getInstance().setDeviceId(decrypt_string.decrypt(new int[]{33793}));
        }
        return ips;
    }

    /**
     * Empty input is ignored. Otherwise the value is stored encoded and placed in memory with a
     * fresh timestamp, so getOaid returns it for the next 30 minutes without reading storage.
     */
    public static void setOaid(String str) {
        if (TextUtils.isEmpty(str)) {
            return;
        }
        String oaidEncode = CodecUtils.encode(str);
        ConfigCache.getInstance().saveJsonEntry(decrypt_string.decrypt(new int[]{25244, 248, 249, 234, 173, 168}), oaidEncode);
        oaidCache = str;
        oaidTime = System.currentTimeMillis();
    }

    //This probe only scans two IP addresses once, one IPv4 address and one IPv6 address
    private static String[] scanNetworkAddresses() {
        // Returns {ipv4, ipv6}, both the default string when isIpAddressAllowed says no. Each
        // interface's addresses go first to tryParseAddress; while it returns true the scan moves
        // on and returns once both slots are filled. Only when it returns false is getHostAddress
        // text used. Only that text path sets the gotIpv4 and gotIpv6 flags and writes to
        // ConfigCache. An exception returns whatever has been collected.
        String[] result = new String[]{decrypt_string.decrypt(new int[]{36001}), decrypt_string.decrypt(new int[]{36001})};
        if (!isIpAddressAllowed()) {
            return result;
        }
        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            boolean gotIpv4 = false;
            boolean gotIpv6 = false;
            for (NetworkInterface networkInterface : interfaces) {
                List<InetAddress> addresses = getInterfaceAddresses(networkInterface);
                for (InetAddress address : addresses) {
                    // Any address that is not an Inet4Address is handled as IPv6.
                    boolean needIpv4 = address instanceof Inet4Address;
                    if (needIpv4 && gotIpv4) {
                        continue;
                    }
                    if (!needIpv4 && gotIpv6) {
                        continue;
                    }
                    if (tryParseAddress(needIpv4, address, result)) {
                        // The loop leaves early only when both slots hold non-empty text;
                        // otherwise it keeps scanning.
                        if (TextUtils.isEmpty(result[0])) {
                            continue;
                        }
                        if (TextUtils.isEmpty(result[1])) {
                            continue;
                        }
                        return result;
                    }
                    String addrText = address.getHostAddress();
                    if (!TextUtils.isEmpty(addrText)) {
                        // Text with this prefix is skipped for both families.
                        if (addrText.startsWith(decrypt_string.decrypt(new int[]{49278, 79, 76, 73}))) {
                            continue;
                        }
                        if (needIpv4) {
                            String addrEncode = CodecUtils.encode(addrText);
                            ConfigCache.getInstance().setDeviceId(addrEncode);
                            result[0] = addrText;
                            gotIpv4 = true;
                            if (gotIpv6) {
                                return result;
                            }
                        } else {
                            // A zone suffix is cut off before the check. Example: "fe80::1%wlan0"
                            // becomes "fe80::1", which isGlobalIpv6 then rejects because its first
                            // character is 'f'.
                            int scopeIndex = addrText.indexOf('%');
                            if (scopeIndex >= 0) {
                                addrText = addrText.substring(0, scopeIndex);
                            }
                            if (isGlobalIpv6(addrText)) {
                                String addrEncode = CodecUtils.encode(addrText);
                                ConfigCache.getInstance().setManufacturer(addrEncode);
                                result[1] = addrText;
                                gotIpv6 = true;
                                if (gotIpv4) {
                                    return result;
                                }
                            }
                        }
                    }
                }
            }
        } catch (Throwable e) {
            return result;
        }
        return result;
    }

    /**
     * Reads the interface's address field through ReflectionAccessor. The field holds a List below
     * API 24 and an InetAddress array from 24 on, so each branch checks a different type. If the
     * value has the wrong type, or reflection throws, it falls back to the public
     * getInetAddresses.
     */
    private static List<InetAddress> getInterfaceAddresses(NetworkInterface networkInterface) {
        if (networkInterface == null) {
            return Collections.emptyList();
        }
        try {
            if (Build.VERSION.SDK_INT < 24) {
                Object holder = ReflectionAccessor.getFieldValue(networkInterface, decrypt_string.decrypt(new int[]{1221, 175, 164, 179, 164, 235, 171, 160, 177, 235, 139, 160, 177, 178, 170, 183, 174, 140, 171, 177, 160, 183, 163, 164, 166, 160}), decrypt_string.decrypt(new int[]{6254, 15, 10, 10, 28, 11, 29, 29, 11, 29}), null);
                if (holder instanceof List) {
                    return (List<InetAddress>) holder;
                }
            } else {
                Object holder = ReflectionAccessor.getFieldValue(networkInterface, decrypt_string.decrypt(new int[]{1221, 175, 164, 179, 164, 235, 171, 160, 177, 235, 139, 160, 177, 178, 170, 183, 174, 140, 171, 177, 160, 183, 163, 164, 166, 160}), decrypt_string.decrypt(new int[]{34071, 118, 115, 115, 101, 100}), null);
                if (holder instanceof InetAddress[]) {
                    return Arrays.asList((InetAddress[]) holder);
                }
            }
            return Collections.list(networkInterface.getInetAddresses());
        } catch (Throwable e) {
            // If getInetAddresses throws here too, the exception leaves this method and is caught
            // by the scan's outer handler.
            return Collections.list(networkInterface.getInetAddresses());
        }
    }

    /**
     * Path used below API 24. result true selects the IPv4 slot, index 0; false selects the IPv6
     * slot, index 1. Returns true when the slot is already filled or the address was stored or
     * deliberately skipped. Returns false when reflection fails or the formatter gives null, which
     * tells the scan to use the text path. The text comes from a method invoked reflectively with
     * the address and NI_NUMERICHOST.
     */
    private static boolean tryReflectAddress(boolean result, InetAddress address, String[] strings) {
        try {
            if (result) {
                if (!TextUtils.isEmpty(strings[0])) return true;
            } else {
                if (!TextUtils.isEmpty(strings[1])) return true;
            }
            Class<?> holderInner = Class.forName(decrypt_string.decrypt(new int[]{40503, 91, 94, 85, 84, 88, 69, 82, 25, 94, 88, 25, 123, 94, 85, 84, 88, 69, 82}));
            Field ksVal = holderInner.getDeclaredField(decrypt_string.decrypt(new int[]{18056, 231, 251}));
            ksVal.setAccessible(true);
            Object kS = ksVal.get(holderInner);
            Class<?> kSCls = kS.getClass();
            Method charset = kSCls.getMethod(decrypt_string.decrypt(new int[]{46324, 147, 145, 128, 154, 149, 153, 145, 157, 154, 146, 155}), InetAddress.class, int.class);
            charset.setAccessible(true);
            // NI_NUMERICHOST asks for the numeric address form rather than a host-name lookup.
            Object ksVal2 = charset.invoke(kS, address, OsConstants.NI_NUMERICHOST);
            if (ksVal2 == null) {
                return false;
            }
            String tmpString = (String) ksVal2;
            // Text with this prefix returns true without being stored, so the scan neither stores
            // it nor falls back to the text path.
            if (tmpString.startsWith(decrypt_string.decrypt(new int[]{30643, 130, 129, 132}))) {
                return true;
            }
            if (result) {
                strings[0] = tmpString;
                return true;
            } else {
                int scope = tmpString.indexOf('%');
                if (scope >= 0) {
                    tmpString = tmpString.substring(0, scope);
                }
                // IPv6 text failing the check still returns true, so the address counts as handled
                // and is dropped.
                if (!isGlobalIpv6(tmpString)) {
                    return true;
                }
                strings[1] = tmpString;
                return true;
            }
        } catch (Throwable e) {
        }
        return false;
    }

    /**
     * Same return contract as tryReflectAddress, which handles API levels below 24. From 24 on it
     * reads a private holder object from InetAddress or Inet6Address and then the holder's address
     * field. For IPv4 that field is an int packed with the most significant byte first; for IPv6
     * it is a byte array.
     */
    private static boolean tryParseAddress(boolean result, InetAddress address, String[] strArray) {
        try {
            if (result) {
                if (!TextUtils.isEmpty(strArray[0])) return true;
            } else {
                if (!TextUtils.isEmpty(strArray[1])) return true;
            }
            if (Build.VERSION.SDK_INT < 24) {
                return tryReflectAddress(result, address, strArray);
            }
            Field field;
            if (result) {
                field = InetAddress.class.getDeclaredField(decrypt_string.decrypt(new int[]{5861, 141, 138, 137, 129, 128, 151}));
            } else {
                field = Inet6Address.class.getDeclaredField(decrypt_string.decrypt(new int[]{54791, 111, 104, 107, 99, 98, 117, 49}));
            }
            field.setAccessible(true);
            Object holder = field.get(address);
            Class<?> holderCls = holder.getClass();
            if (result) {
                Field field2 = holderCls.getDeclaredField(decrypt_string.decrypt(new int[]{52411, 218, 223, 223, 201, 222, 200, 200}));
                field2.setAccessible(true);
                Object intVal = field2.get(holder);
                int intVal2;
                if (intVal instanceof Integer) {
                    intVal2 = (int) (Integer) intVal;
                } else {
                    // A holder value that is not an Integer becomes 0 and is formatted as 0.0.0.0.
                    intVal2 = 0;
                }
                // Example: 0xC0A80102 unpacks to the bytes 192, 168, 1, 2.
                final byte[] bytes = new byte[]{(byte) (intVal2 >>> 24 & 0xFF), (byte) (intVal2 >>> 16 & 0xFF), (byte) (intVal2 >>> 8 & 0xFF), (byte) (intVal2 & 0xFF)};
                String ipv4 = formatIpv4(bytes);
                // An address whose first byte is 127 is left unstored but still returns true, so
                // the scan does not retry it through the text path.
                if (bytes[0] != 127) {
                    strArray[0] = ipv4;
                }
                return true;
            } else {
                Field field2 = holderCls.getDeclaredField(decrypt_string.decrypt(new int[]{36897, 72, 81, 64, 69, 69, 83, 68, 82, 82}));
                field2.setAccessible(true);
                Object addr = field2.get(holder);
                if (addr instanceof byte[]) {
                    String ipv6 = formatIpv6((byte[]) addr);
                    if (!isGlobalIpv6(ipv6)) {
                        return true;
                    }
                    strArray[1] = ipv6;
                }
                return true;
            }
        } catch (Throwable e) {
        }
        return false;
    }

    /**
     * Joins eight 16-bit groups as lowercase hex without leading zeros and without shortening runs
     * of zero groups, placing a separator string between groups but not after the last. The input
     * needs at least 16 bytes. Example: 20 01 0d b8 followed by twelve zero bytes gives the groups
     * 2001, db8, 0, 0, 0, 0, 0, 0.
     */
    private static String formatIpv6(byte[] bytes) {
        StringBuilder sb = new StringBuilder(39);
        for (int i = 0; i < 8; i++) {
            int hi = bytes[i << 1];
            int lo = bytes[(i << 1) + 1];
            // Java bytes are signed, so both halves are masked: hi byte 0xB8 is -72, and (-72 <<
            // 8) & 0xFF00 gives 0xB800, while lo & 0xFF stops sign extension.
            int segment = (hi << 8) & 0xFF00 | (lo & 0xFF);
            sb.append(Integer.toHexString(segment));
            if (i < 7) {
                sb.append(decrypt_string.decrypt(new int[]{52421, 255}));
            }
        }
        return sb.toString();
    }

    /**
     * Masking turns each signed byte into 0 to 255, so byte -64 prints as 192; the four numbers
     * are joined by a separator string.
     */
    private static String formatIpv4(byte[] bytes) {
        return (bytes[0] & 0xFF) + decrypt_string.decrypt(new int[]{51311, 65})
                + (bytes[1] & 0xFF) + decrypt_string.decrypt(new int[]{51311, 65})
                + (bytes[2] & 0xFF) + decrypt_string.decrypt(new int[]{51311, 65})
                + (bytes[3] & 0xFF);
    }

    /**
     * Text-only test: the first character must be 2, 3 or 5 and the second a hex digit in either
     * case. Empty or one-character text fails. Example: "2001:db8::1" passes, while "fe80::1" and
     * "::1" fail.
     */
    private static boolean isGlobalIpv6(String address) {
        if (TextUtils.isEmpty(address)) {
            return false;
        }
        char first = address.charAt(0);
        if (first != '2' && first != '3' && first != '5') {
            return false;
        }
        if (address.length() < 2) {
            return false;
        }
        char second = address.charAt(1);
        return (second >= '0' && second <= '9')
                || (second >= 'a' && second <= 'f')
                || (second >= 'A' && second <= 'F');
    }

    /**
     * Scanning is allowed unless a rule says otherwise: with no privacy config, unparseable JSON,
     * or no matching entry it returns true. Entries that are not objects, or whose key field is
     * null or absent, are skipped. The first entry whose key equals a fixed string decides through
     * a boolean field, which defaults to true when missing.
     */
    private static boolean isIpAddressAllowed() {
        String key = decrypt_string.decrypt(new int[]{1340, 82, 93, 81, 89});
        if (!SdkContext.getSdkConfig().hasPrivacyConfig()) {
            return true;
        }
        String json = BridgeManager.getInstance().getPrivacyConfig();
        try {
            JSONArray jsonArray = new JSONArray(json);
            int length = jsonArray.length();
            for (int i = 0; i < length; i++) {
                JSONObject vendor = jsonArray.optJSONObject(i);
                if (vendor == null) {
                    continue;
                }
                if (vendor.isNull(key)) {
                    continue;
                }
                if (decrypt_string.decrypt(new int[]{49155, 119, 119, 92, 106, 109, 109, 102, 113, 92, 106, 112, 116}).equals(vendor.optString(key))) {
                    return vendor.optBoolean(decrypt_string.decrypt(new int[]{48395, 125, 106, 103, 126, 110}), true);
                }
            }
        } catch (JSONException e) {
            return true;
        }
        return true;
    }


    /**
     * Whether the current device has a large screen
     */
    public static boolean isLargeScreen(Context context) {
        try {
            // The size bits are compared with LARGE using >=, so XLARGE screens, whose constant is
            // larger, also count as large.
            return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * Whether the device is in TV mode
     */
    public static boolean isTvMode(Context context) {
        try {
            // Only the UI mode type bits are compared, so night-mode bits do not affect the
            // result.
            return (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_TYPE_MASK) == Configuration.UI_MODE_TYPE_TELEVISION;
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * Screen size level: 3 for TV, 2 for a large screen, 1 otherwise
     */
    public static int getScreenSizeLevel(Context context, boolean innerCache) {
        // An in-memory value wins over storage and over the current configuration for the whole
        // process.
        if (screenSizeLevel != -1) return screenSizeLevel;
        String key = decrypt_string.decrypt(new int[]{10779, 127, 126, 109, 43, 45});
        if (innerCache) {
            // The 30-day limit is 2,592,000,000 ms, which is more than Integer.MAX_VALUE; casting
            // the first factor to long makes the whole product long arithmetic.
            String str = ConfigCache.getInstance().getFreshCachedString(key, (long) 1000 * 60 * 60 * 24 * 30);
            try {
                if (!TextUtils.isEmpty(str)) {
                    // An unparseable stored value is ignored, and the level is computed below
                    // instead.
                    screenSizeLevel = Integer.parseInt(str);
                }
            } catch (Exception e) {
            }
            if (screenSizeLevel != -1) return screenSizeLevel;
        }
        // TV is checked first, so a TV that also reports a large layout gets level 3.
        if (isTvMode(context)) {
            screenSizeLevel = 3;
        } else if (isLargeScreen(context)) {
            screenSizeLevel = 2;
        } else {
            screenSizeLevel = 1;
        }
        if (innerCache) {
            ConfigCache.getInstance().saveJsonEntry(key, String.valueOf(screenSizeLevel));
        }
        return screenSizeLevel;
    }

    /** The device's ROM and brand information (fillDeviceInfo) in a new object; what was filled before a failure. */
    public static JSONObject get() {
        JSONObject info = new JSONObject();
        try {
            // An exception from fillDeviceInfo leaves only the fields written before it in the
            // returned object.
            fillDeviceInfo(info);
        } catch (Throwable ignored) {
        }
        return info;
    }

    /**
     * Adds ROM and brand information
     */
    public static void fillDeviceInfo(JSONObject jSONObject) throws JSONException {
        // In this mode it writes one marker value, four OS properties and a support flag of 1 or
        // 2; otherwise only a different marker under the same key. putOpt skips null values, so a
        // missing property leaves its key out.
        if (SystemInfo.isSystemModeEnabled()) {
            jSONObject.putOpt(decrypt_string.decrypt(new int[]{40363, 196, 216, 244, 197, 206, 220}), decrypt_string.decrypt(new int[]{54925, 229, 236, 255, 224, 226, 227, 244}));

            String romName = SystemInfo.getFirstOsProperty();
            jSONObject.putOpt(decrypt_string.decrypt(new int[]{29035, 3, 10, 25, 6, 4, 5, 18, 4, 24, 52, 10, 27, 2}), romName);
            String romVersionName = SystemInfo.getSecondOsProperty();
            jSONObject.putOpt(decrypt_string.decrypt(new int[]{48545, 201, 192, 211, 204, 206, 207, 216, 206, 210, 254, 215, 196, 211, 210, 200, 206, 207}), romVersionName);

            String romVersionVal = SystemInfo.getThirdOsProperty();
            jSONObject.putOpt(decrypt_string.decrypt(new int[]{29344, 200, 193, 210, 205, 207, 206, 217, 207, 211, 255, 210, 197, 204, 197, 193, 211, 197, 255, 212, 217, 208, 197}), romVersionVal);

            String romType = SystemInfo.getFourthOsProperty();
            jSONObject.putOpt(decrypt_string.decrypt(new int[]{12157, 21, 28, 15, 16, 18, 19, 4, 18, 14, 34, 31, 8, 20, 17, 25, 34, 11, 24, 15, 14, 20, 18, 19}), romType);

            Integer hasInstall;
            if (SystemInfo.isSupported(SdkContext.getContext())) {
                hasInstall = 1;
            } else {
                hasInstall = 2;
            }
            jSONObject.putOpt(decrypt_string.decrypt(new int[]{40895, 207, 202, 205, 218, 224, 210, 208, 219, 218}), hasInstall);
        } else {
            jSONObject.putOpt(decrypt_string.decrypt(new int[]{40363, 196, 216, 244, 197, 206, 220}), decrypt_string.decrypt(new int[]{2344, 73, 70, 76, 90, 71, 65, 76}));
        }
        String model = Build.BRAND;
        // The Build.BRAND value is added in both branches.
        jSONObject.putOpt(decrypt_string.decrypt(new int[]{20890, 232, 245, 247, 197, 244, 251, 247, 255}), model);
    }

    /**
     * Returns the language tag of the default locale
     */
    public static String getLanguage3() {
        // From API 21 this is a BCP 47 tag such as "en-US", with a fixed string when it is empty;
        // older levels return only the language code, such as "en".
        if (Build.VERSION.SDK_INT >= 21) {
            Locale locale = Locale.getDefault();
            String language = locale.toLanguageTag();
            if (!TextUtils.isEmpty(language)) {
                return language;
            } else {
                return decrypt_string.decrypt(new int[]{47364});
            }
        } else {
            return Locale.getDefault().getLanguage();
        }
    }

    /**
     * Get the current screen brightness, rounded to 0.1, with cache
     *
     * @return -1 when the brightness can't be read
     */
    public static float getScreenBrightness() {
        // Kept for 30 seconds, and the -1 failure value is kept for 30 seconds as well.
        if (screenBrightness != -2f && !isExpired(brightnessTime, 30 * 1000)) {
            return screenBrightness;
        }
        int intValue = -1;
        try {
            Context mGlobalContext = SdkContext.getContext();
            if (mGlobalContext != null) {
                ContentResolver contentResolver = mGlobalContext.getContentResolver();
                int defVal = -1;
                // getInt returns the default -1 when the setting is missing, which leads to the -1
                // result below.
                intValue = Settings.System.getInt(contentResolver, decrypt_string.decrypt(new int[]{24836, 119, 103, 118, 97, 97, 106, 91, 102, 118, 109, 99, 108, 112, 106, 97, 119, 119}), defVal);
            }
        } catch (Throwable th) {
            Logger2.warn(decrypt_string.decrypt(new int[]{23620, 0, 33, 50, 45, 39, 33, 17, 48, 45, 40, 55}), th.getMessage());
        }
        if (intValue < 0) {
            screenBrightness = -1f;
        } else {
            // The raw value is scaled by 255 and rounded to one decimal. Example: 128 / 255 =
            // 0.502, times 10 is 5.02, rounded to 5, giving 0.5.
            screenBrightness = Math.round(intValue / 255f * 10) / 10.0f;
        }
        brightnessTime = System.currentTimeMillis();
        return screenBrightness;
    }


    /**
     * Registers RingerReceiver for two actions on the application context. The flag is set only
     * after success, and failures are silent, so a later call can retry.
     */
    public static void registerRingerReceiver(Context context) {
        if (!ringerReceiverRegistered) {
            try {
                ringerReceiver = new RingerReceiver();
                IntentFilter filter = new IntentFilter();
                filter.addAction(decrypt_string.decrypt(new int[]{9510, 71, 72, 66, 84, 73, 79, 66, 8, 79, 72, 82, 67, 72, 82, 8, 71, 69, 82, 79, 73, 72, 8, 100, 103, 114, 114, 99, 116, 127, 121, 101, 110, 103, 104, 97, 99, 98}));
                filter.addAction(decrypt_string.decrypt(new int[]{62026, 43, 36, 46, 56, 37, 35, 46, 100, 39, 47, 46, 35, 43, 100, 28, 5, 6, 31, 7, 15, 21, 9, 2, 11, 4, 13, 15, 14, 21, 11, 9, 30, 3, 5, 4}));
                context.getApplicationContext().registerReceiver(ringerReceiver, filter);
                ringerReceiverRegistered = true;
            } catch (Throwable e) {
            }
        }
    }

    /**
     * Does nothing unless registration succeeded; failures are printed and not rethrown.
     */
    public static void unregisterRingerReceiver() {
        try {
            if (!ringerReceiverRegistered) {
                return;
            }
            if (ringerReceiver != null) {
                SdkContext.getContext().getApplicationContext().unregisterReceiver(ringerReceiver);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Whether to enable accessibility, with cache, updated every 60 seconds
     *
     * @return 1 is on, 0 is off, -1 when the accessibility service is unavailable
     */
    public static int getAccessibilityState() {
        // A valid reading is reused for 60 seconds.
        if (accessibilityEnabled != -1 && !isExpired(accessibilityTime, 60 * 1000)) {
            return accessibilityEnabled;
        }
        AccessibilityManager mAccessibilityManager = (AccessibilityManager) SdkContext.getContext().getSystemService(decrypt_string.decrypt(new int[]{52294, 39, 37, 37, 35, 53, 53, 47, 36, 47, 42, 47, 50, 63}));
        if (mAccessibilityManager == null) {
            // A missing manager returns -1 without changing the cache or timestamp, so the next
            // call tries again.
            return -1;
        }
        accessibilityEnabled = mAccessibilityManager.isEnabled() ? 1 : 0;
        accessibilityTime = System.currentTimeMillis();
        return accessibilityEnabled;
    }

    /**
     * Caches device information for later use
     */
    public static void cacheDeviceInfo() {
        // Each reading from SdkUtils2 is stored as a ConfigCache preference and copied into a
        // static SdkUtils2 field; the copies are paired by the code as written, not by name.
        Context context = SdkContext.getContext();
        if (context == null) return;

        int cpuCores = SdkUtils2.getCpuCoreCount();
        ConfigCache.getInstance().putIntPref(decrypt_string.decrypt(new int[]{5412, 71, 84, 81, 123, 71, 74, 80}), cpuCores);
        SdkUtils2.maxRetryCount = cpuCores;

        // getCpuCoreCount is called again for each derived value rather than reusing cpuCores.
        int maxConn = SdkUtils2.getMaxFileIndex(SdkUtils2.getCpuCoreCount());
        ConfigCache.getInstance().putIntPref(decrypt_string.decrypt(new int[]{51650, 161, 178, 183, 157, 175, 163, 186, 157, 164, 176, 167, 179}), maxConn);
        SdkUtils2.maxConnections = maxConn;

        int minTime = SdkUtils2.getMinFileIndex(SdkUtils2.getCpuCoreCount());
        ConfigCache.getInstance().putIntPref(decrypt_string.decrypt(new int[]{31948, 175, 188, 185, 147, 161, 165, 162, 147, 170, 190, 169, 189}), minTime);
        SdkUtils2.maxRetryInterval = minTime;

        String deviceId = SdkUtils2.findLineValue(context, decrypt_string.decrypt(new int[]{60041, 196, 236, 228, 221, 230, 253, 232, 229}));
        // The device id is stored and copied only when findLineValue finds one; otherwise the
        // earlier values stay as they were.
        if (deviceId != null) {
            ConfigCache.getInstance().putStringPref(decrypt_string.decrypt(new int[]{57702, 18, 9, 18, 7, 10, 57, 11, 3, 11, 9, 20, 31}), deviceId);
            SdkUtils2.deviceId = deviceId;
        }

        long maxAge = SdkUtils2.getTotalDataSize();
        ConfigCache.getInstance().putLongPref(decrypt_string.decrypt(new int[]{22181, 204, 203, 209, 192, 215, 203, 196, 201, 250, 214, 209, 202, 215, 196, 194, 192}), maxAge);
        SdkUtils2.cacheMaxAge = maxAge;

        long maxDisk = StorageUtils.getTotalSize();
        ConfigCache.getInstance().putLongPref(decrypt_string.decrypt(new int[]{7400, 142, 154, 141, 141, 183, 155, 156, 135, 154, 137, 143, 141}), maxDisk);
        SdkUtils2.maxDiskCacheSize = maxDisk;

        long cacheLimit = SdkUtils2.getTotalExternalStorage();
        ConfigCache.getInstance().putLongPref(decrypt_string.decrypt(new int[]{30411, 184, 175, 168, 170, 185, 175, 148, 184, 191, 164, 185, 170, 172, 174}), cacheLimit);
        SdkUtils2.cacheSizeLimit = cacheLimit;

        int minVersion = SdkUtils2.checkFilesExist() ? 1 : 0;
        ConfigCache.getInstance().putIntPref(decrypt_string.decrypt(new int[]{50785, 8, 18, 62, 19, 14, 14, 21}), minVersion);
        SdkUtils2.minAppVersion = minVersion;
    }

    /**
     * Register network status listener
     */
    public static void registerNetworkListener(Context context) {
        // Each call passes a new NetworkChangeListener to NetworkObserver.
        NetworkObserver.register(new NetworkChangeListener(), context);
    }


    /**
     * type 0 asks for Wi-Fi and type 1 for cell. When the network type is 4, only a type-0 request
     * with Wi-Fi signal enabled gets the RSSI. Any other request on that network, including a cell
     * request, gets the none string. Otherwise a cell reading needs both strategy flags and
     * canReadCellInfo. The result is the dBm number followed by a suffix string.
     */
    private static String querySignalStrength(int type) {
        int connectionType = NetworkUtils.getNetworkType(SdkContext.getContext());
        SignalStrategy strategy = BridgeManager.getInstance().getSignalStrategy();
        String signal = decrypt_string.decrypt(new int[]{17968, 84, 114, 93});
        String none = decrypt_string.decrypt(new int[]{55105, 52, 47, 42, 47, 46, 54, 47});
        // WiFi
        if (connectionType == 4) {
            try {
                if (type == 0 && strategy.isWifiSignalEnabled()) {
                    WifiInfo wifiInfo = AppInfoProvider.getWifiInfo();
                    if (wifiInfo == null) {
                        return none;
                    }
                    int dbm = wifiInfo.getRssi();
                    return dbm + signal;
                }
            } catch (Throwable e) {
            }
            return none;
        }

        // cell
        if (strategy.isCellSignalEnabled() && strategy.isCellInfoAllowed() && type == 1) {
            try {
                if (!AppInfoProvider.canReadCellInfo()) {
                    return none;
                }
                TelephonyManager telephonyManager = AppInfoProvider.getTelephonyManager();
                int level = Integer.MIN_VALUE;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    if (telephonyManager == null) return none;
                    List<CellInfo> cellInfoList = telephonyManager.getAllCellInfo();
                    if (cellInfoList == null) {
                        return none;
                    }
                    // Only the first cell entry is read; an empty list makes get(0) throw, which
                    // the catch turns into the none string.
                    CellInfo mCellInfo = cellInfoList.get(0);
                    if (mCellInfo instanceof CellInfoGsm) {
                        level = ((CellInfoGsm) mCellInfo).getCellSignalStrength().getDbm();
                    } else if (mCellInfo instanceof CellInfoCdma) {
                        level = ((CellInfoCdma) mCellInfo).getCellSignalStrength().getDbm();
                    } else if (mCellInfo instanceof CellInfoLte) {
                        level = ((CellInfoLte) mCellInfo).getCellSignalStrength().getDbm();
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && mCellInfo instanceof CellInfoWcdma) {
                        level = ((CellInfoWcdma) mCellInfo).getCellSignalStrength().getDbm();
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && mCellInfo instanceof CellInfoNr) {
                        level = ((CellInfoNr) mCellInfo).getCellSignalStrength().getDbm();
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && mCellInfo instanceof CellInfoTdscdma) {
                        level = ((CellInfoTdscdma) mCellInfo).getCellSignalStrength().getDbm();
                    } else {
                        return none;
                    }
                }
                // The sentinel is still MIN_VALUE below API 17 or when no dBm was read, and both
                // cases return the none string.
                if (Integer.MIN_VALUE == level) {
                    return none;
                }
                return level + signal;
            } catch (Throwable e) {
            }
        }
        return none;
    }


    /**
     * Get the WiFi or cell signal strength, with cache
     */
    public static String getSignalStrength(int type) {
        // Types 0 and 1 each have a 60-second cache that is used only when non-empty; any other
        // type queries every time and is never stored.
        if (type == 0 && !TextUtils.isEmpty(wifiSignalCache) && !isExpired(wifiSignalTime, 60 * 1000)) {
            return wifiSignalCache;
        }
        if (type == 1 && !TextUtils.isEmpty(cellSignalCache) && !isExpired(cellSignalTime, 60 * 1000)) {
            return cellSignalCache;
        }
        String result = querySignalStrength(type);
        if (type == 0) {
            wifiSignalCache = result;
            wifiSignalTime = System.currentTimeMillis();
        } else if (type == 1) {
            cellSignalCache = result;
            cellSignalTime = System.currentTimeMillis();
        }
        return result;
    }

    /**
     * The comparison is strict, so a value exactly at its timeout is still fresh. Example: begin
     * 0, timeout 30000, now 30000 gives not expired. A begin time of 0 counts as expired at any
     * current wall-clock time.
     */
    private static boolean isExpired(long beginTime, long timeout) {
        return System.currentTimeMillis() - beginTime > timeout;
    }

    public static JSONObject buildDeviceInfo(int i) {
        JSONObject jSONObject = new JSONObject();
        // stops at the first failing field, keeping what was added before
        try {
            jSONObject.put(decrypt_string.decrypt(new int[]{32813, 76, 93, 93, 68, 73}), BridgeManager.getInstance().getAppInfo());
            jSONObject.put(decrypt_string.decrypt(new int[]{26530, 204, 195, 207, 199}), BridgeManager.getInstance().getSdkInfo());
            fillNetworkInfo(jSONObject);
            ReportInfoHelper.setReportCount(jSONObject, i);
            jSONObject.put(decrypt_string.decrypt(new int[]{22793, 96, 122, 86, 121, 104, 96, 109, 86, 104, 121, 121}), BridgeManager.getInstance().getExtraInfo());
            // The speed text is added only when the report for this i is not disabled; i is also
            // passed to setReportCount above.
            if (!ConfigCache.getInstance().isSpeedReportDisabled(i)) {
                jSONObject.put(decrypt_string.decrypt(new int[]{25178, 52, 63, 46, 45, 53, 40, 49, 5, 41, 42, 63, 63, 62}), SpeedMonitor.getSpeedText());
            }
            jSONObject.put(decrypt_string.decrypt(new int[]{43237, 132, 149, 142, 186, 150, 140, 130, 139}), AppInfoUtils.getChannel());
            jSONObject.put(decrypt_string.decrypt(new int[]{36845, 152, 158, 136, 139, 152, 129, 178, 130, 157, 136, 131, 178, 158, 137, 134}), RuntimeBridge.getInstance().getState());
            jSONObject.put(decrypt_string.decrypt(new int[]{16949, 71, 80, 84, 89, 106, 84, 69, 69, 106, 91, 84, 88, 80}), AppInfoUtils.getAppState(SdkContext.getContext()));
        } catch (Exception ignored) {
        }
        return jSONObject;
    }

    /**
     * Adds the package name, version code and version name. Its own catch means a failure here
     * does not stop buildDeviceInfo from adding the later fields.
     */
    private static void fillNetworkInfo(JSONObject jSONObject) {
        try {
            jSONObject.put(decrypt_string.decrypt(new int[]{19093, 229, 244, 246, 254, 244, 242, 240, 202, 251, 244, 248, 240}), SdkUtils2.getPackageName2());
            jSONObject.put(decrypt_string.decrypt(new int[]{33837, 91, 72, 95, 94, 68, 66, 67, 114, 78, 66, 73, 72}), SdkUtils2.getVersionCode());
            jSONObject.put(decrypt_string.decrypt(new int[]{48117, 131, 144, 135, 134, 156, 154, 155}), SdkUtils2.getVersionName());
        } catch (Exception e) {
        }
    }

    /**
     * Stores the last sync time
     */
    public static void setLastSyncTime(long lastSyncTime) {
        // -1 is the unset marker, and repeating the current value skips a storage write.
        if (lastSyncTime == -1) {
            return;
        }
        if (DeviceInfo.lastSyncTime == lastSyncTime) {
            return;
        }
        DeviceInfo.lastSyncTime = lastSyncTime;
        ConfigCache.getInstance().putLongPref(decrypt_string.decrypt(new int[]{19605, 241, 240, 227, 164, 172}), lastSyncTime);
    }

    /**
     * Get the last sync time
     */
    public static long getLastSyncTime() {
        // The stored fallback is not copied into memory, so each call reads the preference until
        // setLastSyncTime runs.
        if (lastSyncTime != -1) {
            return lastSyncTime;
        }
        return ConfigCache.getInstance().getLongPref(decrypt_string.decrypt(new int[]{46431, 59, 58, 41, 110, 102}), -1);
    }

    /**
     * Music stream volume, cached after the first successful read
     */
    public static int getStreamVolume() {
        // Once a non-negative value is cached it is not read again here; RingerReceiver refreshes
        // it.
        if (streamVolume >= 0) {
            return streamVolume;
        }
        try {
            Context context = SdkContext.getContext();
            AudioManager am = (AudioManager) context.getSystemService(decrypt_string.decrypt(new int[]{51133, 220, 200, 217, 212, 210}));
            if (am == null) {
                // A missing manager or an exception returns 0 without caching, so the next call
                // tries again.
                return 0;
            }
            streamVolume = am.getStreamVolume(AudioManager.STREAM_MUSIC);
        } catch (Exception e) {
            return 0;
        }
        return streamVolume;
    }

    public static class NetworkChangeListener implements NetworkObserver.Listener {
        NetworkChangeListener() {
        }

        @Override
        public void onNetworkChanged(Context context, Intent intent, boolean isConnected, final int networkType) {
            // A repeated notification with the same type is dropped, so the refresh flags rise
            // only on a real change.
            if (DeviceInfo.networkType.get() == networkType) {
                return;
            }
            DeviceInfo.networkType.set(networkType);
            DeviceInfo.ipNeedsRefresh.set(true);
            DeviceInfo.networkChanged.set(true);

            if (!BridgeManager.getInstance().isArmorDisabled()) {
                // The new type is recorded only when armor is enabled.
                EventStore.getInstance().recordStatus(networkType);
            }
        }
    }


    /**
     * Handles two actions. For the first, ringerMode becomes 2 when the sound flag is false;
     * otherwise a mode extra of -1 stays -1, 2 maps to 1, and any other value maps to 0. For the
     * second, when an int extra equals 3, it posts a stream-volume refresh.
     */
    public static class RingerReceiver extends BroadcastReceiver {
        RingerReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            if (decrypt_string.decrypt(new int[]{62887, 198, 201, 195, 213, 200, 206, 195, 137, 206, 201, 211, 194, 201, 211, 137, 198, 196, 211, 206, 200, 201, 137, 229, 230, 243, 243, 226, 245, 254, 248, 228, 239, 230, 233, 224, 226, 227}).equals(action)) {
                boolean sound = intent.getBooleanExtra(decrypt_string.decrypt(new int[]{34055, 119, 117, 98, 116, 98, 105, 115}), false);
                if (sound) {
                    int ringMode = intent.getIntExtra(decrypt_string.decrypt(new int[]{8502, 69, 66, 87, 66, 67, 69}), -1);
                    if (ringMode == -1) {
                        AudioState.ringerMode = ringMode;
                    } else if (ringMode == 2) {
                        AudioState.ringerMode = 1;
                    } else {
                        AudioState.ringerMode = 0;
                    }
                } else {
                    AudioState.ringerMode = 2;
                }
                // The int product is converted to float before dividing, so fractions are kept.
                // Example: level 1 and scale 3 give 100 / 3 = 33.33; 45 and 100 give 45.0.
                float brightness = (float) (intent.getIntExtra(decrypt_string.decrypt(new int[]{7954, 126, 119, 100, 119, 126}), -1) * 100) / intent.getIntExtra(decrypt_string.decrypt(new int[]{18451, 96, 112, 114, 127, 118}), -1);
                AudioState.brightness = brightness;
                if (!BridgeManager.getInstance().isArmorDisabled()) {
                    SystemStateMonitor.onRingerChanged(sound);
                }
            }

            try {
                // This check runs for every intent, including the one handled above, and returns
                // unless the action is the second one.
                if (!decrypt_string.decrypt(new int[]{42458, 187, 180, 190, 168, 181, 179, 190, 244, 183, 191, 190, 179, 187, 244, 140, 149, 150, 143, 151, 159, 133, 153, 146, 155, 148, 157, 159, 158, 133, 155, 153, 142, 147, 149, 148}).equals(intent.getAction())) {
                    return;
                }
                if (intent.getIntExtra(decrypt_string.decrypt(new int[]{4154, 91, 84, 94, 72, 85, 83, 94, 20, 87, 95, 94, 83, 91, 20, 127, 98, 110, 104, 123, 101, 108, 117, 118, 111, 119, 127, 101, 105, 110, 104, 127, 123, 119, 101, 110, 99, 106, 127}), -1) != 3) {
                    return;
                }
                // The volume read runs on the ThreadUtils handler, after onReceive has returned.
                ThreadUtils.getHandler().post(new NamedRunnable(decrypt_string.decrypt(new int[]{40561, 5, 5, 46, 7, 30, 29})) {
                    @Override
                    public void run() {
                        try {
                            AudioManager am = (AudioManager) SdkContext.getContext().getSystemService(decrypt_string.decrypt(new int[]{49535, 30, 10, 27, 22, 16}));
                            if (am == null) return;
                            streamVolume = am.getStreamVolume(AudioManager.STREAM_MUSIC);
                        } catch (Exception e) {
                        }
                    }
                });
            } catch (Exception e) {
            }
        }
    }

    /**
     * Handles three actions: the first sets screenOn true, the second sets it false and adds to an
     * hourly count when armor is enabled, and the third resets appStartTime to the current time.
     */
    public static class ScreenReceiver extends BroadcastReceiver {
        ScreenReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (decrypt_string.decrypt(new int[]{18954, 107, 100, 110, 120, 101, 99, 110, 36, 99, 100, 126, 111, 100, 126, 36, 107, 105, 126, 99, 101, 100, 36, 89, 73, 88, 79, 79, 68, 85, 69, 68}).equals(action)) {
                screenOn = true;
                Logger2.debug(decrypt_string.decrypt(new int[]{29084, 216, 249, 234, 245, 255, 249, 201, 232, 245, 240, 239}), decrypt_string.decrypt(new int[]{61243, 72, 88, 73, 94, 94, 85, 100, 84, 85}));
            } else if (decrypt_string.decrypt(new int[]{55529, 136, 135, 141, 155, 134, 128, 141, 199, 128, 135, 157, 140, 135, 157, 199, 136, 138, 157, 128, 134, 135, 199, 186, 170, 187, 172, 172, 167, 182, 166, 175, 175}).equals(intent.getAction())) {
                screenOn = false;
                Logger2.debug(decrypt_string.decrypt(new int[]{29084, 216, 249, 234, 245, 255, 249, 201, 232, 245, 240, 239}), decrypt_string.decrypt(new int[]{57166, 61, 45, 60, 43, 43, 32, 17, 33, 40, 40}));
                if (!BridgeManager.getInstance().isArmorDisabled()) {
                    EventStore.getInstance().incrementHourlyCount(intent.getAction());
                }
            } else if (decrypt_string.decrypt(new int[]{52227, 98, 109, 103, 113, 108, 106, 103, 45, 106, 109, 119, 102, 109, 119, 45, 98, 96, 119, 106, 108, 109, 45, 86, 80, 70, 81, 92, 83, 81, 70, 80, 70, 77, 87}).equals(intent.getAction())) {
                DeviceInfo.appStartTime = System.currentTimeMillis();
            }
        }
    }

    /**
     * RingerReceiver writes these fields; ringerMode stays -1 and brightness 0 until its first
     * matching broadcast.
     */
    public static class AudioState {
        static int ringerMode = -1;
        static float brightness;

        /**
         * Asks SystemStateMonitor to refresh first and then returns whatever ringerMode holds at
         * that point.
         */
        public static int getRingerMode(Context context) {
            SystemStateMonitor.refreshRingerMode(context);
            return ringerMode;
        }

        /**
         * Same pattern as getRingerMode, returning the brightness field after the refresh call.
         */
        public static float getBrightness(Context context) {
            SystemStateMonitor.refreshBrightness(context);
            return brightness;
        }
    }
}
