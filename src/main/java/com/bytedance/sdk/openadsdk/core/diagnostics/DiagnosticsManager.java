/*
 * Acts as a lazily created singleton that is both an ad-request handler and a key-value cache
 * handler. start() gets the instance and queues initOnce on a background executor, which calls the
 * inherited loadAd with the SDK context at most once. buildParams and shouldLoad override hooks of
 * that base class. getValue and setValue mirror each other: both reject empty keys, compare one
 * special key ignoring case, and otherwise use the same named CacheFactory store.
 */
package com.bytedance.sdk.openadsdk.core.diagnostics;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.core.BridgeManager;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.bridge2.AdRequestHandler;
import com.bytedance.sdk.openadsdk.core.bridge2.BridgeHelper;
import com.bytedance.sdk.openadsdk.core.bridge2.CacheHandler;
import com.bytedance.sdk.openadsdk.core.bridge2.EventWrapper;
import com.bytedance.sdk.openadsdk.core.config.ConfigCache;
import com.bytedance.sdk.openadsdk.core.util.CacheFactory;
import com.bytedance.sdk.component.thread3.Constants;
import com.bytedance.sdk.component.thread3.NamedRunnable;
import com.common.decrypt_string;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/**
 * Singleton that builds the request parameters, logs ad events when the bridge is enabled, and
 * keeps string values in the CacheFactory store named by getName(). One key is routed to
 * ConfigCache instead.
 */
public class DiagnosticsManager extends AdRequestHandler implements CacheHandler {
    /**
     * volatile is needed so that the double-checked locking in getInstance publishes a fully built
     * instance to other threads.
     */
    private static volatile DiagnosticsManager instance;
    /**
     * Set to true by the first initOnce call and never reset, even if loadAd throws, so
     * initialization is not retried.
     */
    private AtomicBoolean initialized = new AtomicBoolean(false);
    private static final String TAG = decrypt_string.decrypt(new int[]{23751, 171, 182, 170, 179});
    /**
     * Logged before and after the field dump in onAdEvent to bracket that output in the log.
     */
    private static String checkData = decrypt_string.decrypt(new int[]{44408, 69, 69, 69, 69, 69, 69, 69, 69, 69, 69, 69, 69, 69, 69, 69});
    /**
     * Reference time for isRecent; it starts at zero.
     */
    private static long lastCheckTime = 0L;

    private DiagnosticsManager() {
    }

    /**
     * The first check avoids locking once the instance exists. The second check, inside the lock,
     * stops two threads that both saw null from creating two instances.
     */
    public static DiagnosticsManager getInstance() {
        if (instance == null) {
            synchronized (DiagnosticsManager.class) {
                if (instance == null) {
                    instance = new DiagnosticsManager();
                }
            }
        }
        return instance;
    }

    // Dumps every field of the event's result via reflection when enabled
    @Override
    public void onAdEvent(int action, EventWrapper wrapper) {
        if (BridgeManager.getInstance().isDebugEnabled()) {
            try {
                // A null result throws here, and the catch below then ends all logging for this
                // event silently.
                Logger2.d(TAG, decrypt_string.decrypt(new int[]{38539, 228, 229, 219, 249, 238, 239, 226, 232, 255, 217, 238, 248, 254, 231, 255, 171, 177, 171, 255, 242, 251, 238, 177, 171}) + action);
                Logger2.d(TAG, decrypt_string.decrypt(new int[]{3457, 238, 239, 209, 243, 228, 229, 232, 226, 245, 211, 228, 242, 244, 237, 245, 161, 187, 161, 243, 228, 242, 244, 237, 245, 204, 238, 229, 228, 237, 161, 161, 232, 242, 210, 244, 226, 226, 228, 242, 242, 187, 161}) + wrapper.getResult().isSuccess());
                Logger2.d(TAG, checkData);
                // getDeclaredFields returns only the fields declared on the result's runtime
                // class, not inherited ones. setAccessible lets private fields be read.
                Field[] value = wrapper.getResult().getClass().getDeclaredFields();
                for (int i = 0; i < value.length; i++) {
                    value[i].setAccessible(true);
                    Logger2.e(TAG, value[i] + decrypt_string.decrypt(new int[]{42152, 146}) + value[i].get(wrapper.getResult()));
                }

                Logger2.d(TAG, checkData);
            } catch (Exception e) {
                // 忽略异常
            }
        }
    }

    @Override
    public JSONObject buildParams(Context context) {
        // Created before the try so that entries added before a failing put are still returned;
        // the method never returns null.
        JSONObject params = new JSONObject();
        try {
            params.put(decrypt_string.decrypt(new int[]{10938, 216, 207, 201, 211, 212, 223, 201, 201, 229, 212, 219, 215, 223}), decrypt_string.decrypt(new int[]{49176, 123, 119, 117, 117, 119, 118}));
            params.put(decrypt_string.decrypt(new int[]{56598, 116, 99, 101, 127, 120, 115, 101, 101, 73, 98, 111, 102, 115}), 2);
            JSONObject meta = new JSONObject();
            // The nested object is attached empty, and nothing in this class fills it.
            params.put(decrypt_string.decrypt(new int[]{13465, 254, 252, 247, 252, 235, 248, 245, 198, 233, 248, 235, 248, 244, 234}), meta);
        } catch (Exception e) {
            Logger2.e(decrypt_string.decrypt(new int[]{5583, 163, 190, 162, 187}),
                    decrypt_string.decrypt(new int[]{20472, 157, 128, 155, 157, 136, 140, 145, 151, 150, 194}) + e.getMessage());
        }
        return params;
    }

    @Override
    public boolean shouldLoad() {
        return BridgeHelper.isCacheEnabled();
    }

    public void scheduleInit() {
        Logger2.e(decrypt_string.decrypt(new int[]{21269, 121, 100, 120, 97}), decrypt_string.decrypt(new int[]{10314, 25, 58, 38, 43, 57, 34, 6, 37, 43, 46, 25, 62, 56, 43, 62, 47, 45, 51, 106, 47, 50, 47, 41, 63, 62, 47, 100, 100}));
        // Initialization runs on the background executor, so scheduleInit returns before loadAd
        // starts. Repeated calls queue more tasks, but initOnce lets only the first one proceed.
        Constants.execute(new NamedRunnable(decrypt_string.decrypt(new int[]{17810, 226, 251, 230, 235, 205, 225, 226, 254, 253, 226, 230})) {
            @Override
            public void run() {
                initOnce();
            }
        });
    }

    private void initOnce() {
        try {
            // getAndSet reads and sets the flag in one atomic step, so if two queued tasks run at
            // once, only one sees false and calls loadAd.
            if (initialized != null && !initialized.getAndSet(true)) {
                loadAd(SdkContext.getContext());
            }
        } catch (Throwable t) {
            Logger2.e(decrypt_string.decrypt(new int[]{57630, 114, 111, 115, 106}), decrypt_string.decrypt(new int[]{26574, 188, 170, 186, 145, 171, 182, 173, 171, 190, 186, 167, 161, 160, 244}) + t.getMessage());
        }
    }

    public static void start() {
        getInstance().scheduleInit();
    }

    @Override
    public String getName() {
        // This name selects the CacheFactory store used by getValue and setValue, so values
        // written under one name are not read back under another.
        return decrypt_string.decrypt(new int[]{10892, 255, 252, 224, 237, 255, 228});
    }

    @Override
    public String getValue(String key) {
        // A null or empty key returns the same fallback string that a missing key in the store
        // yields.
        if (TextUtils.isEmpty(key)) {
            return decrypt_string.decrypt(new int[]{28844});
        }
        // This key bypasses the store. setValue checks the same key, so a value written for it
        // through setValue is read back from ConfigCache.
        if (decrypt_string.decrypt(new int[]{13609, 90, 89, 69, 118, 69, 70, 72, 77, 118, 90, 93, 91, 72, 93, 76, 78, 80}).equalsIgnoreCase(key)) {
            return ConfigCache.getInstance().getVendorName();
        }
        return CacheFactory.getStore(getName())
                .getString(key, decrypt_string.decrypt(new int[]{28844}));
    }

    @Override
    public void setValue(String key, String value) {
        // Null or empty keys are dropped without writing anything.
        if (TextUtils.isEmpty(key)) {
            return;
        }
        if (decrypt_string.decrypt(new int[]{35795, 160, 163, 191, 140, 191, 188, 178, 183, 140, 160, 167, 161, 178, 167, 182, 180, 170}).equalsIgnoreCase(key)) {
            ConfigCache.getInstance().setVendorName(value);
            return;
        }
        CacheFactory.getStore(getName())
                .putString(key, value);
    }

    public static boolean isRecent() {
        // Elapsed milliseconds since lastCheckTime; the result is true only for 0 < diff <=
        // 120000. For example, 90000 gives true, while 0 or a negative diff from a clock set back
        // gives false.
        long diff = System.currentTimeMillis() - lastCheckTime;
        return diff <= 2 * 60 * 1000 && diff > 0;
    }
}
