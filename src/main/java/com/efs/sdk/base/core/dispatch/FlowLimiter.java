/*
 * Enforces traffic quotas over three time windows and keeps running usage counts in a
 * SharedPreferences file named after the app id. isAllowed runs on the caller's thread and checks
 * each window against a quota taken from remote config or a built-in default. It reports each
 * refusal. Counting and resets run as messages on the background worker looper: a what-0 message
 * adds msg.arg1 to every counter key, and a what-1 message zeroes a window's counters once its
 * period has passed. Counter keys come from buildKeys, which combines the window name, an optional
 * tag and the current network status. Each window also stores its start timestamp under a separate
 * mark key.
 */
package com.efs.sdk.base.core.dispatch;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.efs.sdk.base.core.config.GlobalInfoManager;
import com.efs.sdk.base.core.config.remote.RemoteConfig;
import com.efs.sdk.base.core.controller.ControllerCenter;
import com.efs.sdk.base.core.stat.report.StatReporter;
import com.efs.sdk.base.core.util.FileUtil;
import com.efs.sdk.base.core.util.FileUtil2;
import com.efs.sdk.base.core.util.Log;
import com.efs.sdk.base.core.util.concurrent.BackgroundThreads;
import com.efs.sdk.base.newsharedpreferences.SharedPreferencesUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 流量监控 <br/>
 */
public class FlowLimiter extends Handler {
    /**
     * Shared between the caller's thread, where checkLimit reads prefs, and the worker looper,
     * where handleMessage writes them. They are volatile so the instances that initPrefs creates
     * lazily are seen by both threads.
     */
    private volatile SharedPreferences.Editor prefsEditor;
    private volatile SharedPreferences prefs;
    private Context appContext;
    private String appId;
    /**
     * Maps each window name to its length in milliseconds: 300,000 (5 minutes), 3,600,000 (1 hour)
     * and 86,400,000 (24 hours). The iteration order of this HashMap decides which window
     * isAllowed checks first.
     */
    private static final Map<String, Long> timeWindows;

    static {
        timeWindows = new HashMap<String, Long>(3) {
            {
                put(decrypt_string.decrypt(new int[] {37707, 45, 39, 36, 60, 20, 126, 38, 34, 37, }), 1000 * 60 * 5L);
                put(decrypt_string.decrypt(new int[] {12322, 68, 78, 77, 85, 125, 74, 77, 87, 80, }), 1000 * 60 * 60L);
                put(decrypt_string.decrypt(new int[] {41456, 150, 156, 159, 135, 175, 148, 145, 137, }), 1000 * 60 * 60 * 24L);
            }
        };
    }
    /**
     * Fallback quota for each window name, which resolveQuota uses when remote config has no
     * usable value for a key. The first two entries are 1,048,576 and the last is 2,097,152.
     */
    private static final Map<String, Long> defaultQuotas;
    static {
        defaultQuotas = new HashMap<String, Long>(3) {
            {
                put(decrypt_string.decrypt(new int[] {2707, 245, 255, 252, 228, 204, 166, 254, 250, 253, }), 1024 * 1024L);
                put(decrypt_string.decrypt(new int[] {32624, 22, 28, 31, 7, 47, 24, 31, 5, 2, }), 1024 * 1024L);
                put(decrypt_string.decrypt(new int[] {37295, 201, 195, 192, 216, 240, 203, 206, 214, }), 2 * 1024 * 1024L);
            }
        };
    }

    /*
    * 不同流量口径下的失败次数
    * */
    private Map<String, AtomicInteger> failCounts = new ConcurrentHashMap<String, AtomicInteger>(5);

    /**
     * Holder idiom: the FlowLimiter is built on the first getInstance call, and class
     * initialization guarantees it is built only once.
     */
    static final class InstanceHolder {
        private static final FlowLimiter instance = new FlowLimiter();
    }

    public static FlowLimiter getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Bound to the worker thread's looper, so all counting and reset messages are handled one at a
     * time there. It takes the app context and id from ControllerCenter's global env and opens
     * prefs eagerly. Any existing flow-limit file for this app is deleted.
     */
    private FlowLimiter() {
        super(BackgroundThreads.workerThread.getLooper());
        this.appContext = ControllerCenter.getGlobalEnvStruct().mAppContext;
        this.appId = ControllerCenter.getGlobalEnvStruct().getAppid();
        ensureInitialized();
        File flowFile = FileUtil2.getFlowLimitFile(ControllerCenter.getGlobalEnvStruct().mAppContext,
                ControllerCenter.getGlobalEnvStruct().getAppid());
        if (flowFile.exists()) {
            FileUtil.delete(flowFile);
        }
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            // Counting message: msg.obj is the tag and msg.arg1 is the amount to add. If
            // initialization failed, prefs or the editor may still be null, and then the count is
            // dropped with a warning.
            case 0: {
                ensureInitialized();
                if (this.prefs == null) {
                    Log.w(decrypt_string.decrypt(new int[] {5664, 69, 70, 83, 14, 70, 76, 79, 87, }), decrypt_string.decrypt(new int[] {25560, 171, 176, 185, 170, 189, 188, 168, 170, 189, 190, 189, 170, 189, 182, 187, 189, 171, 248, 177, 171, 248, 182, 173, 180, 180, 244, 248, 187, 185, 182, 182, 255, 172, 248, 191, 189, 172, 248, 180, 185, 171, 172, 248, 190, 180, 183, 175, 248, 171, 172, 185, 172, }));
                    return;
                }
                if (this.prefsEditor == null) {
                    Log.w(decrypt_string.decrypt(new int[] {5664, 69, 70, 83, 14, 70, 76, 79, 87, }), decrypt_string.decrypt(new int[] {53262, 125, 102, 111, 124, 107, 106, 126, 124, 107, 104, 107, 124, 107, 96, 109, 107, 125, 46, 107, 106, 103, 122, 97, 124, 46, 103, 125, 46, 96, 123, 98, 98, 34, 46, 109, 111, 96, 96, 41, 122, 46, 124, 107, 104, 124, 107, 125, 102, 46, 104, 98, 97, 121, 46, 125, 122, 111, 122, }));
                    return;
                }
                String str = String.valueOf(msg.obj);
                long increment = msg.arg1;
                String netStatus = GlobalInfoManager.getInstance().getNetStatus();
                for (String window : timeWindows.keySet()) {
                    String windowMarkKey = decrypt_string.decrypt(new int[] {
                            46087, 100, 114, 117, 117, 88, 115, 110, 106, 98, 88, }).concat(String.valueOf(window));
                    // The first use of a window stamps its start time. Later increments leave the
                    // stamp alone, so the reset check measures from this first use.
                    if (!this.prefs.contains(windowMarkKey)) {
                        this.prefsEditor.putLong(windowMarkKey, System.currentTimeMillis());
                    }
                    // Every key for the window is bumped, so a later checkLimit sees the same
                    // usage under each key it builds. For example, with a tag and a counted
                    // network status, an increment of 500 adds 500 to four keys per window, twelve
                    // keys in all.
                    for (String key : buildKeys(window, str, netStatus)) {
                        long countKey = this.prefs.getLong(key, 0L);
                        this.prefsEditor.putLong(key, countKey + increment);
                    }
                }

                // 非ui线程直接提交
                prefsEditor.apply();
                break;
            }
            // Reset message: msg.obj is the window name and msg.arg1 is its length in ms. An int
            // is wide enough, since the largest window, 86,400,000, is below Integer.MAX_VALUE.
            case 1: {
                String s = String.valueOf(msg.obj);
                long timeWindow = msg.arg1;
                ensureInitialized();
                if (this.prefs == null) {
                    Log.w(decrypt_string.decrypt(new int[] {5664, 69, 70, 83, 14, 70, 76, 79, 87, }), decrypt_string.decrypt(new int[] {58151, 84, 79, 70, 85, 66, 67, 87, 85, 66, 65, 66, 85, 66, 73, 68, 66, 84, 7, 78, 84, 7, 73, 82, 75, 75, 11, 7, 68, 70, 73, 73, 0, 83, 7, 64, 66, 83, 7, 75, 70, 84, 83, 7, 85, 66, 65, 85, 66, 84, 79, 7, 83, 78, 74, 66, 84, 83, 70, 74, 87, }));
                    return;
                }
                if (this.prefsEditor == null) {
                    Log.w(decrypt_string.decrypt(new int[] {5664, 69, 70, 83, 14, 70, 76, 79, 87, }), decrypt_string.decrypt(new int[] {61167, 156, 135, 142, 157, 138, 139, 159, 157, 138, 137, 138, 157, 138, 129, 140, 138, 156, 207, 138, 139, 134, 155, 128, 157, 207, 134, 156, 207, 129, 154, 131, 131, 195, 207, 140, 142, 129, 129, 200, 155, 207, 157, 138, 137, 157, 138, 156, 135, 207, 155, 134, 130, 138, 156, 155, 142, 130, 159, }));
                    return;
                }
                String windowMarkKey = decrypt_string.decrypt(new int[] {
                        46087, 100, 114, 117, 117, 88, 115, 110, 106, 98, 88, }).concat(String.valueOf(s));
                // A missing mark defaults to now, which gives an elapsed time of 0, so a window
                // that was never stamped is not reset.
                long markValue = this.prefs.getLong(windowMarkKey, System.currentTimeMillis());
                // Math.abs means a clock that moved backwards by a full window also triggers a
                // reset. This test uses >= while checkLimit posts on >, so a posted message finds
                // the window expired.
                if (Math.abs(System.currentTimeMillis() - markValue) >= timeWindow) {
                    Map<String, ?> all = this.prefs.getAll();
                    Set<String> keySet = all.keySet();
                    for (String key : keySet) {
                        // Every stored key that begins with the window name is set to 0 rather
                        // than removed. This covers all the counters that buildKeys makes for that
                        // window.
                        if (key.startsWith(s)) {
                            this.prefsEditor.putLong(key, 0);
                        }
                    }
                    this.prefsEditor.putLong(windowMarkKey, System.currentTimeMillis());
                    this.prefsEditor.apply();
                    // Clearing all failure counts lets refusals be reported again in the new
                    // period, for every window and not only this one.
                    failCounts.clear();
                }
                break;
            }
            default:
                Log.w(decrypt_string.decrypt(new int[] {5664, 69, 70, 83, 14, 70, 76, 79, 87, }), new StringBuilder(decrypt_string.decrypt(new int[] {
                        41413, 163, 169, 170, 178, 229, 182, 177, 164, 177, 229, 169, 172, 182, 177, 160, 171, 160, 183, 229, 171, 170, 177, 229, 182, 176, 181, 181, 170, 183, 177, 229, 164, 166, 177, 172, 170, 171, 229, 226, }))
                        .append(msg.what)
                        .append(decrypt_string.decrypt(new int[] {
                                42894, 169, }))
                        .toString());
                break;
        }
    }

    /**
     * Wraps initPrefs so any exception, such as toLowerCase on a null appId, is logged instead of
     * thrown. Callers then test prefs and the editor for null.
     */
    private void ensureInitialized() {
        try {
            initPrefs();
        } catch (Throwable th) {
            Log.e(decrypt_string.decrypt(new int[] {
                    54480, 181, 182, 163, 254, 182, 188, 191, 167, }), decrypt_string.decrypt(new int[] {
                    59600, 185, 190, 185, 164, 240, 163, 184, 177, 162, 181, 180, 160, 162, 181, 182, 181, 162, 181, 190, 179, 181, 163, 240, 181, 162, 162, 191, 162, }), th);
        }
    }

    /**
     * Double-checked locking on the class object, relying on the volatile fields, creates prefs
     * and the editor once even if checkLimit and handleMessage race. The prefs file name is the
     * lowercased app id plus a fixed suffix.
     */
    private void initPrefs() {
        if (null == this.prefs) {
            synchronized (FlowLimiter.class) {
                if (null == this.prefs) {
                    String str = this.appId;
                    String prefsName = new StringBuilder().append(str.toLowerCase()).append(decrypt_string.decrypt(new int[] {
                            60211, 108, 85, 95, 92, 68, })).toString();
                    this.prefs = SharedPreferencesUtils.getSharedPreferences(this.appContext, prefsName);
                }
            }
        }
        if (null == this.prefsEditor) {
            synchronized (FlowLimiter.class) {
                if (null == this.prefsEditor) {
                    this.prefsEditor = this.prefs.edit();
                }
            }
        }
    }

    /**
     * Checks the windows in map order and stops at the first refusal, so later windows are neither
     * checked nor reported. It only reads the counters; the amount itself is added by a what-0
     * message handled on the worker looper.
     */
    public final boolean isAllowed(String str, long increment) {
        String netStatus = GlobalInfoManager.getInstance().getNetStatus();
        boolean allowed = true;
        for (Map.Entry<String, Long> entry : timeWindows.entrySet()) {
            allowed = checkLimit(entry.getKey(), entry.getValue(), str, netStatus, increment);
            if (!allowed) {
                break;
            }
        }
        return allowed;
    }

    /**
     * Returns false when prefs cannot be opened, so a storage failure refuses the traffic. For
     * each key it may post a reset for an expired window, then compares stored usage plus inc with
     * the key's quota. Example: a default quota of 1,048,576, a stored value of 900,000 and an inc
     * of 200,000 give 1,100,000. That exceeds the quota, so the key is reported and false is
     * returned.
     */
    private boolean checkLimit(String mark, long timeWindow, String tag, String netType, long inc) {
        ensureInitialized();
        if (null == this.prefs) {
            Log.w(decrypt_string.decrypt(new int[] {7756, 41, 42, 63, 98, 42, 32, 35, 59, }),
                    decrypt_string.decrypt(new int[] {44528, 131, 152, 145, 130, 149, 148, 128, 130, 149, 150, 149, 130, 149, 158, 147, 149, 131, 208, 153, 131, 208, 158, 133, 156, 156, 220, 208, 147, 145, 158, 158, 215, 132, 208, 151, 149, 132, 208, 156, 145, 131, 132, 208, 150, 156, 159, 135, 208, 131, 132, 145, 132, }));
            return false;
        }
        List<String> buildKeys = buildKeys(mark, tag, netType);
        Map<String, String> remoteConfigs = RemoteConfig.getInstance().getConfigMap();
        for (String key : buildKeys) {
            String markKey = decrypt_string.decrypt(new int[] {39467, 72, 94, 89, 89, 116, 95, 66, 70, 78, 116, }) + String.valueOf(mark);
            long markValue = this.prefs.getLong(markKey, System.currentTimeMillis());
            // The reset is asynchronous, so this call still compares against the current counters.
            // The check sits inside the key loop, so one call can post the same reset once per
            // key.
            if (Math.abs(System.currentTimeMillis() - markValue) > timeWindow) {
                Message message = Message.obtain();
                message.what = 1;
                message.obj = mark;
                message.arg1 = Long.valueOf(timeWindow).intValue();
                sendMessage(message);
            }
            // Quota and stored value are both per key, so a tag-specific or network-specific key
            // can carry its own remote limit.
            long quota = resolveQuota(remoteConfigs, mark, key);
            long value = prefs.getLong(key, 0L);
            if (value + inc > quota) {
                Log.i(decrypt_string.decrypt(new int[] {7756, 41, 42, 63, 98, 42, 32, 35, 59, }), new StringBuilder(decrypt_string.decrypt(new int[] {
                        1415, 225, 235, 232, 240, 167, 235, 238, 234, 238, 243, 171, 167, 236, 226, 254, 189, 167, }))
                        .append(key)
                        .append(decrypt_string.decrypt(new int[] {
                                50398, 242, 254, 179, 191, 166, 228, 254, }))
                        .append(quota)
                        .append(decrypt_string.decrypt(new int[] {
                                63123, 191, 179, 253, 252, 228, 169, 179, }))
                        .append(value)
                        .append(decrypt_string.decrypt(new int[] {
                                16847, 227, 239, 188, 166, 181, 170, 245, 239, }))
                        .append(inc).toString());

                reportFailure(key);
                return false;
            }
        }
        return true;
    }

    /**
     * Reporting stops once a key's count passes 10. The check comes before the increment, so a key
     * is reported about eleven times until a window reset clears failCounts. One particular key is
     * also reported through the overload that takes only the version.
     */
    private void reportFailure(String key) {
        if (failCounts.containsKey(key) && failCounts.get(key) != null && failCounts.get(key).get() > 10) {
            return;
        }
        StatReporter.getInstance().reportFlowLimit(RemoteConfig.getInstance().currentConfig.mConfigVersion, key);
        if (key.equals(decrypt_string.decrypt(new int[] {24263, 161, 171, 168, 176, 152, 163, 166, 190, }))) {
            StatReporter.getInstance().reportFlowLimit(RemoteConfig.getInstance().currentConfig.mConfigVersion);
        }

        AtomicInteger count = failCounts.get(key);
        if (count == null) {
            AtomicInteger created = new AtomicInteger();
            // putIfAbsent keeps a counter that another thread created first, so concurrent
            // failures for the same key share one AtomicInteger.
            AtomicInteger previous = ((ConcurrentHashMap<String, AtomicInteger>) failCounts).putIfAbsent(key, created);
            count = previous != null ? previous : created;
        }
        count.incrementAndGet();
    }

    /**
     * Starts from the built-in default for the window. A present, non-empty remote value for this
     * exact key replaces it, and a value that Long.parseLong rejects is logged while the default
     * is kept.
     */
    private static long resolveQuota(Map<String, String> remoteConfigs, String mark, String key) {
        long quota = defaultQuotas.get(mark);
        if (remoteConfigs != null && remoteConfigs.containsKey(key) && !TextUtils.isEmpty(remoteConfigs.get(key))) {
            try {
                quota = Long.parseLong(remoteConfigs.get(key));
            } catch (Throwable th) {
                Log.w(decrypt_string.decrypt(new int[] {40382, 219, 216, 205, 144, 216, 210, 209, 201, }),
                        decrypt_string.decrypt(new int[] {10262, 113, 115, 98, 54, 123, 119, 110, 54, 112, 122, 121, 97, 54, 115, 100, 100, 121, 100, }), th);
            }
        }
        return quota;
    }

    /**
     * Builds up to four keys: the bare window name, window plus tag, window plus network status,
     * and window plus tag plus network. The network-only key is skipped when the status is empty
     * or equals one fixed value (ignoring case), yet the combined key still uses that value. For
     * example, an empty tag and an empty status yield only the bare window key.
     */
    private static List<String> buildKeys(String mark, String tag, String netType) {
        List<String> configs = new ArrayList<String>();
        configs.add(mark);

        if (!TextUtils.isEmpty(tag)) {
            configs.add(mark + decrypt_string.decrypt(new int[] {
                    6481, 14, }) + tag);
        }

        if (!TextUtils.isEmpty(netType) && !decrypt_string.decrypt(new int[] {
                42331, 46, 53, 48, 53, 52, 44, 53, }).equalsIgnoreCase(netType)) {
            configs.add(mark + decrypt_string.decrypt(new int[] {
                    6481, 14, }) + netType);
        }

        if (!TextUtils.isEmpty(tag) && !TextUtils.isEmpty(netType)) {
            configs.add(mark + decrypt_string.decrypt(new int[] {
                    6481, 14, }) + tag + decrypt_string.decrypt(new int[] {
                    6481, 14, }) + netType);
        }

        return configs;
    }
}
