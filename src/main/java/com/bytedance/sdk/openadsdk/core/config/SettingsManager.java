/*
 * Keeps a single process-wide set of SDK settings. Each value is read lazily from one of two
 * key-value stores and cached in atomic or volatile fields, where Integer.MAX_VALUE or an empty
 * string means the value is not loaded yet. The debug flag picks the store: when it is set, reads
 * and writes go to ProviderPrefs under a named provider, otherwise to the app's private
 * SharedPreferences. updateFromJson pushes server values through the setters. scheduleInit runs a
 * one-time background init that, gated by the switch setting, starts splash and cache components,
 * may send a download request built from the string setting, and registers SDK modules.
 */
package com.bytedance.sdk.openadsdk.core.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.bytedance.sdk.component.network.NetResponse;
import com.bytedance.sdk.component.network.callback.RequestCallback;
import com.bytedance.sdk.component.download.file.BaseRequest;
import com.bytedance.sdk.component.download.file.UrlRequest;
import com.bytedance.sdk.component.provider.ProviderPrefs;
import com.bytedance.sdk.component.thread3.NamedRunnable;
import com.bytedance.sdk.component.thread3.Constants;
import com.bytedance.sdk.openadsdk.core.ModuleRegistry;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.component.splash.SplashContext;
import com.bytedance.sdk.openadsdk.core.event.AdEventReporter;
import com.bytedance.sdk.openadsdk.core.module.ModuleFactory;
import com.bytedance.sdk.openadsdk.core.network.ServiceProvider;
import com.bytedance.sdk.openadsdk.core.util.BooleanCache;
import com.bytedance.sdk.openadsdk.core.util.DeviceInfo;
import com.bytedance.sdk.openadsdk.core.util.DeviceInfoReporter;
import com.bytedance.sdk.openadsdk.tools.LogAdapter;
import com.common.decrypt_string;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

public final class SettingsManager {
    /**
     * Volatile so that, with the double-checked locking in getInstance, other threads never see a
     * partly built instance.
     */
    private static volatile SettingsManager instance;

    /**
     * Becomes true once isDebugEnabled has read the stored debug flag. setDebugEnabled leaves it
     * false, so the first isDebugEnabled call still replaces the in-memory flag with the stored
     * value.
     */
    private volatile boolean loaded;
    /**
     * Every getter and saver reads this flag directly rather than through isDebugEnabled, so which
     * store they use depends on whether setDebugEnabled or isDebugEnabled ran first.
     */
    private AtomicBoolean debugEnabled = new AtomicBoolean(false);
    /**
     * Integer.MAX_VALUE here and in the next integer fields means the value has not been loaded
     * yet. For flagValue it also means any first setFlagValue call is written through.
     */
    private AtomicInteger flagValue = new AtomicInteger(Integer.MAX_VALUE);
    private AtomicBoolean delayedInitDone = new AtomicBoolean(false);
    private AtomicInteger mode = new AtomicInteger(Integer.MAX_VALUE);
    private AtomicInteger count = new AtomicInteger(Integer.MAX_VALUE);
    private AtomicInteger switchValue = new AtomicInteger(Integer.MAX_VALUE);
    private AtomicInteger intervalSeconds = new AtomicInteger(Integer.MAX_VALUE);
    /**
     * Null or empty means the string has not been loaded yet, and getStringValue reloads it from
     * the store.
     */
    private volatile String stringValue = null;

    /**
     * Created lazily by whichever getter or saver first takes the non-debug branch, and then
     * reused.
     */
    private SharedPreferences prefs;

    private SettingsManager() {
    }

    public static SettingsManager getInstance() {
        // The outer check skips the lock once the instance exists. The inner check stops two
        // threads that both passed the outer check from each creating an instance.
        if (instance == null) {
            synchronized (SettingsManager.class) {
                if (instance == null) {
                    instance = new SettingsManager();
                }
            }
        }
        return instance;
    }

    public void setDebugEnabled(boolean enabled) {
        debugEnabled.set(enabled);
        if (enabled) {
            // The flag is set before saveInt runs, so this 1 is written through the ProviderPrefs
            // branch. Disabling writes nothing, so a stored 1 stays in place.
            saveInt(decrypt_string.decrypt(new int[]{43768, 147, 157, 129, 167, 139, 141, 136, 136, 151, 138, 140, 167, 149, 141, 148, 140, 145, 136, 138, 151, 155, 157, 139, 139}), 1);
        }
    }

    public boolean isDebugEnabled() {
        if (!loaded) {
            // The default of 2 makes a missing entry read as false, so only a stored 1 turns debug
            // on.
            boolean debug = ProviderPrefs.getInt(decrypt_string.decrypt(new int[]{57606, 117, 118, 89, 100, 111, 98, 98, 111, 104, 97, 89, 105, 118, 114, 89, 106, 111, 100, 116, 103}),
                    decrypt_string.decrypt(new int[]{59111, 140, 130, 158, 184, 148, 146, 151, 151, 136, 149, 147, 184, 138, 146, 139, 147, 142, 151, 149, 136, 132, 130, 148, 148}), 2) == 1;
            debugEnabled.set(debug);
            loaded = true;
        }
        return debugEnabled.get();
    }

    private SharedPreferences getPrefs() {
        return SdkContext.getContext().getSharedPreferences(decrypt_string.decrypt(new int[]{29598, 237, 238, 193, 252, 247, 250, 250, 247, 240, 249, 193, 241, 238, 234, 193, 242, 247, 252, 236, 255}), Context.MODE_PRIVATE);
    }

    // ==================== Getter ====================

    public boolean isSwitchEnabled() {
        try {
            // For example, on the first call with no stored entry the default 1 is cached and true
            // is returned. Later calls return the cached value without touching either store.
            if (switchValue.get() == Integer.MAX_VALUE) {
                boolean debug = debugEnabled.get();
                String key = decrypt_string.decrypt(new int[]{20169, 162, 172, 176, 150, 187, 172, 184, 150, 171, 166, 173, 176, 150, 166, 185, 189});
                if (!debug) {
                    if (prefs == null) {
                        prefs = getPrefs();
                    }
                    switchValue.set(prefs.getInt(key, 1));
                } else {
                    switchValue.set(ProviderPrefs.getInt(decrypt_string.decrypt(new int[]{32801, 82, 81, 126, 67, 72, 69, 69, 72, 79, 70, 126, 78, 81, 85, 126, 77, 72, 67, 83, 64}), key, 1));
                }
            }
            return switchValue.get() == 1;
        } catch (Throwable e) {
            // ignore
        }
        // Reached only if reading the store throws, and the switch then counts as off.
        return false;
    }

    public String getStringValue() {
        String defaultValue = decrypt_string.decrypt(new int[]{37853, 188, 173, 180, 240, 188, 190, 190, 184, 174, 174, 243, 173, 188, 179, 186, 178, 177, 180, 179, 240, 174, 185, 182, 240, 169, 178, 168, 169, 180, 188, 178, 243, 190, 178, 176});
        try {
            // Both null and empty trigger a reload, so a stored empty string is read again on
            // every call.
            if (TextUtils.isEmpty(stringValue)) {
                boolean debug = debugEnabled.get();
                String key = decrypt_string.decrypt(new int[]{12329, 66, 76, 80, 118, 92, 91, 69, 118, 72, 77, 90});
                if (debug) {
                    stringValue = ProviderPrefs.getString(decrypt_string.decrypt(new int[]{38534, 245, 246, 217, 228, 239, 226, 226, 239, 232, 225, 217, 233, 246, 242, 217, 234, 239, 228, 244, 231}), key, defaultValue);
                } else {
                    if (prefs == null) {
                        prefs = getPrefs();
                    }
                    stringValue = prefs.getString(key, defaultValue);
                }
            }
        } catch (Throwable e) {
            // ignore
        }
        // This makes the result never empty. An empty stored or set value, or a failed read, gives
        // the default string.
        stringValue = TextUtils.isEmpty(stringValue) ? defaultValue : stringValue;
        return stringValue;
    }

    public int getIntervalSeconds() {
        try {
            if (intervalSeconds.get() == Integer.MAX_VALUE) {
                boolean debug = debugEnabled.get();
                String key = decrypt_string.decrypt(new int[]{35096, 115, 125, 97, 71, 118, 125, 108, 71, 105, 109, 125, 109, 125, 71, 116, 113, 117, 113, 108});
                if (!debug) {
                    if (prefs == null) {
                        prefs = getPrefs();
                    }
                    // The same default of 7 is used for a missing entry and for the catch path
                    // below, so a failed read and an empty store look alike.
                    intervalSeconds.set(prefs.getInt(key, 7));
                } else {
                    intervalSeconds.set(ProviderPrefs.getInt(decrypt_string.decrypt(new int[]{63179, 184, 187, 148, 169, 162, 175, 175, 162, 165, 172, 148, 164, 187, 191, 148, 167, 162, 169, 185, 170}), key, 7));
                }
            }
            return intervalSeconds.get();
        } catch (Throwable e) {
            // ignore
        }
        return 7;
    }

    public int getMode() {
        try {
            if (mode.get() == Integer.MAX_VALUE) {
                boolean debug = debugEnabled.get();
                String key = decrypt_string.decrypt(new int[]{50776, 51, 61, 33, 7, 54, 61, 44, 47, 55, 42, 51, 7, 53, 55, 60, 45, 52, 61});
                if (!debug) {
                    if (prefs == null) {
                        prefs = getPrefs();
                    }
                    // The cache is filled only here. setMode writes the store but does not touch
                    // this field, so once cached the old value keeps being returned.
                    mode.set(prefs.getInt(key, 1));
                } else {
                    mode.set(ProviderPrefs.getInt(decrypt_string.decrypt(new int[]{25184, 19, 16, 63, 2, 9, 4, 4, 9, 14, 7, 63, 15, 16, 20, 63, 12, 9, 2, 18, 1}), key, 1));
                }
            }
            return mode.get();
        } catch (Throwable e) {
            // ignore
        }
        return 1;
    }

    public int getCount() {
        try {
            // Example: count is still the sentinel and no entry is stored, so 1 is cached and
            // returned.
            if (count.get() == Integer.MAX_VALUE) {
                boolean debug = debugEnabled.get();
                String key = decrypt_string.decrypt(new int[]{52853, 30, 16, 12, 42, 7, 16, 4, 42, 23, 0, 28, 25, 17, 42, 26, 5, 1});
                if (!debug) {
                    if (prefs == null) {
                        prefs = getPrefs();
                    }
                    count.set(prefs.getInt(key, 1));
                } else {
                    count.set(ProviderPrefs.getInt(decrypt_string.decrypt(new int[]{22769, 130, 129, 174, 147, 152, 149, 149, 152, 159, 150, 174, 158, 129, 133, 174, 157, 152, 147, 131, 144}), key, 1));
                }
            }
            return count.get();
        } catch (Exception e) {
            // ignore
        }
        // Only Exception is caught here, unlike the Throwable in the other getters. A failed read
        // returns 0, although a missing entry gives 1.
        return 0;
    }

    // ==================== Setter ====================

    public void setSwitchValue(int value) {
        // The cache is updated even when the write fails, because saveInt swallows every error, so
        // this process sees the new value either way.
        saveInt(decrypt_string.decrypt(new int[]{44873, 34, 44, 48, 22, 59, 44, 56, 22, 43, 38, 45, 48, 22, 38, 57, 61}), value);
        switchValue.set(value);
    }

    public void setIntervalSeconds(int value) {
        saveInt(decrypt_string.decrypt(new int[]{5131, 96, 110, 114, 84, 101, 110, 127, 84, 122, 126, 110, 126, 110, 84, 103, 98, 102, 98, 127}), value);
        intervalSeconds.set(value);
    }

    public void setStringValue(String value) {
        saveString(decrypt_string.decrypt(new int[]{49213, 86, 88, 68, 98, 72, 79, 81, 98, 92, 89, 78}), value);
        stringValue = value;
    }

    public void setMode(int value) {
        // Only the store is written. A mode that getMode has already cached does not change.
        saveInt(decrypt_string.decrypt(new int[]{1805, 102, 104, 116, 82, 99, 104, 121, 122, 98, 127, 102, 82, 96, 98, 105, 120, 97, 104}), value);
    }

    public void setCount(int value) {
        saveInt(decrypt_string.decrypt(new int[]{23431, 236, 226, 254, 216, 245, 226, 246, 216, 229, 242, 238, 235, 227, 216, 232, 247, 243}), value);
        count.set(value);
    }

    public void setFlagValue(int value) {
        // Repeating the current value skips the store write. Since the field starts at the
        // sentinel, the first call with 0 or 1 is always written.
        if (flagValue.get() == value) {
            return;
        }
        saveInt(decrypt_string.decrypt(new int[]{24226, 253, 215, 209, 199, 253, 210, 206, 253}), value);
        flagValue.set(value);
    }

    /**
     * apply commits asynchronously, and any failure, including a missing context, is swallowed.
     * Which branch runs depends on the debug flag at call time.
     */
    private void saveInt(String key, int value) {
        try {
            boolean debug = debugEnabled.get();
            if (!debug) {
                if (prefs == null) {
                    prefs = getPrefs();
                }
                SharedPreferences.Editor editor = prefs.edit();
                editor.putInt(key, value);
                editor.apply();
            } else {
                ProviderPrefs.putInteger(decrypt_string.decrypt(new int[]{22013, 142, 141, 162, 159, 148, 153, 153, 148, 147, 154, 162, 146, 141, 137, 162, 145, 148, 159, 143, 156}), key, value);
            }
        } catch (Throwable e) {
            // ignore
        }
    }

    /**
     * Same routing as saveInt. A null value is passed through to the store unchanged.
     */
    private void saveString(String key, String value) {
        try {
            boolean debug = debugEnabled.get();
            if (!debug) {
                if (prefs == null) {
                    prefs = getPrefs();
                }
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString(key, value);
                editor.apply();
            } else {
                ProviderPrefs.putString(decrypt_string.decrypt(new int[]{30173, 174, 173, 130, 191, 180, 185, 185, 180, 179, 186, 130, 178, 173, 169, 130, 177, 180, 191, 175, 188}), key, value);
            }
        } catch (Throwable e) {
            // ignore
        }
    }

    public void clearAll() {
        try {
            String providerName = decrypt_string.decrypt(new int[]{63018, 89, 90, 117, 72, 67, 78, 78, 67, 68, 77, 117, 69, 90, 94, 117, 70, 67, 72, 88, 75});
            // Both stores are cleared whatever the debug flag says, so a later switch of the flag
            // does not bring old values back.
            ProviderPrefs.deleteAll(providerName);
            SharedPreferences.Editor editor = getPrefs().edit();
            editor.clear();
            editor.apply();

            // The caches are set to these values instead of the sentinel, so getters return 0, 7
            // and 0 without rereading. Mode, the string and flagValue keep their cached values.
            switchValue.set(0);
            intervalSeconds.set(7);
            count.set(0);
        } catch (Throwable e) {
            // ignore
        }
    }

    public static String formatWithValue(String argument) {
        SettingsManager manager = SettingsManager.getInstance();
        String value = manager.getStringValue();
        if (TextUtils.isEmpty(value)) return null;
        // The cached string fills the first placeholder and the argument the second.
        return String.format(decrypt_string.decrypt(new int[]{45869, 69, 89, 89, 93, 94, 23, 2, 2, 8, 94, 8, 94}), value, argument);
    }

    public void updateFromJson(JSONObject data) {
        // A null object leaves every stored and cached value unchanged.
        if (data == null) return;
        // A failure stops the remaining updates
        try {
            // Each optInt default applies when the key is missing or not numeric. The setters run
            // in this order, so a throw part-way leaves the earlier values written.
            setMode(data.optInt(decrypt_string.decrypt(new int[]{18029, 3, 8, 25, 26, 2, 31, 6, 50, 0, 2, 9, 24, 1, 8}), 1));
            setSwitchValue(data.optInt(decrypt_string.decrypt(new int[]{10041, 80, 95, 102, 75, 92, 72, 102, 91, 86, 93, 64, 102, 86, 73, 77}), 1));
            setIntervalSeconds(data.optInt(decrypt_string.decrypt(new int[]{30189, 131, 136, 153, 178, 156, 152, 136, 152, 136, 178, 129, 132, 128, 132, 153}), 7));
            setCount(data.optInt(decrypt_string.decrypt(new int[]{21122, 240, 231, 243, 221, 224, 247, 235, 238, 230, 221, 237, 242, 246}), 0));
            // The boolean is mapped to 1 or 0, so this path only ever stores those two values.
            setFlagValue(data.optBoolean(decrypt_string.decrypt(new int[]{47272, 247, 221, 219, 205, 247, 216, 196, 247}), false) ? 1 : 0);
        } catch (Throwable e) {
            // ignore
        }
    }

    public void scheduleInit() {
        // The second argument to execute is the task's priority.
        Constants.execute(new NamedRunnable(decrypt_string.decrypt(new int[]{41247, 126, 123, 105, 126, 113, 124, 122, 64, 118, 113, 118, 107, 64, 109, 125})) {
            @Override
            public void run() {
                try {
                    // The flag is set before init runs, so later scheduled runs return early even
                    // when init throws part-way.
                    if (delayedInitDone.get()) return;
                    delayedInitDone.set(true);
                    init();
                } catch (Throwable e) {
                    // ignore
                }
            }
        }, 10);
    }

    private void init() {
        // The switch is read once, and both gated blocks below use this same value.
        final boolean flag = isSwitchEnabled();
        if (flag) {
            SplashContext.init();
            ConfigCache.getInstance();
            PrefCacheStore.getInstance();
        }

        try {
            // The request is sent only when AppConfig is disabled and a non-empty URL was built.
            // Both callbacks are empty, so the response and any failure are discarded.
            if (!AppConfig.isEnabled()) {
                String formatArg = decrypt_string.decrypt(new int[]{46223, 160, 238, 255, 230, 160, 238, 235, 160, 250, 225, 230, 224, 225, 160, 255, 230, 225, 232});
                String url = SettingsManager.formatWithValue(formatArg);
                if (!TextUtils.isEmpty(url)) {
                    UrlRequest urlRequest = ServiceProvider.getInstance().getNetworkClient().newDownloader();
                    urlRequest.setUrl(url);
                    urlRequest.enqueue(new RequestCallback() {
                        @Override
                        public void onResponse(BaseRequest request, NetResponse response) {
                        }

                        @Override
                        public void onFailure(BaseRequest request, IOException e) {
                        }
                    });
                }
            }
        } catch (Throwable e) {
            // ignore
        }

        if (flag) {
            // Device info is built through both helpers with the same argument, before the modules
            // are registered.
            DeviceInfo.buildDeviceInfo(3);
            DeviceInfoBuilder.buildDeviceInfo(SdkContext.getContext(), 3);
            DeviceInfoReporter.getArmorToken();
            // Touch the static state of these classes
            int eventStatus = AdEventReporter.status;
            LogAdapter logAdapter = LogAdapter.instance;
            initSdkModules();
            // Runs last, after module registration, and its result is not used.
            BooleanCache.getFlags(259200000L);
        }
    }

    private void initSdkModules() {
        // One factory instance is given to setFactory and to each register call. The order is
        // prepare, then the four register calls, then complete.
        final ModuleFactory factory = new ModuleFactory();
        ModuleRegistry.setFactory(factory);
        ModuleRegistry.prepare();
        ModuleRegistry.registerPrimary(factory);
        ModuleRegistry.registerSecondary(factory);
        ModuleRegistry.registerExtra(factory);
        ModuleRegistry.registerOptional(factory);
        ModuleRegistry.complete();
    }

    public boolean isTargetReached(int target) {
        if (target <= 0) return false;
        // Example: with a count of 3, target 5 gives false and target 4 gives true, while a target
        // of 0 or less returns false before the count is read.
        return matchesMode(target, getCount());
    }

    // 0 never matches, 1 always matches, 3 matches every target except 5
    private boolean matchesMode(int target, int currentCount) {
        if (currentCount == 0) return false;
        if (currentCount == 1) return true;
        return currentCount == 3 && target != 5;
    }
}
