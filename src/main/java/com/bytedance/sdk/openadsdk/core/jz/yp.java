/*
 * Tracks three per-key figures: how often p(String) opens a key, how many whole seconds pass
 * before e(String) closes it, and how often yp() finds that key as the only open one. Each figure
 * is kept in memory for the current process and added to one of four KeyValueStores that are
 * opened lazily. Store writes run in runnables posted to ThreadUtils.getHandler(), so they are
 * applied in posting order on that handler. Each time a duration is persisted, e() sums the stored
 * per-key counts; when that sum is a multiple of 75, it sends one report through ErrorReporter
 * that holds both process-local and stored figures.
 */
package com.bytedance.sdk.openadsdk.core.jz;

import android.os.SystemClock;
import android.text.TextUtils;

import com.bytedance.sdk.component.storage.KeyValueStore;
import com.bytedance.sdk.component.utils.ThreadUtils;
import com.bytedance.sdk.openadsdk.core.event.params.EventParams;
import com.bytedance.sdk.openadsdk.core.event.params.JsonParams;
import com.bytedance.sdk.openadsdk.core.stats.ErrorReporter;
import com.bytedance.sdk.openadsdk.core.util.CacheFactory;
import com.bytedance.sdk.openadsdk.core.util.DeviceInfoReporter;
import com.bytedance.sdk.openadsdk.task.model.ReportTask;
import com.common.decrypt_string;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Per-key usage counters. The in-memory maps hold this process's values. The stores hold
 * persisted totals and are only updated inside runnables posted to the shared handler.
 */
public class yp {
    /**
     * Singleton instance; volatile so the double-checked locking in p() never hands out a partly
     * built object.
     */
    private static volatile yp p;
    private KeyValueStore av;
    private KeyValueStore mr;
    private KeyValueStore o;
    private KeyValueStore t_3;

    /**
     * Zero until the first runnable posted by yp(String) runs; it then becomes the stored counter
     * in av() plus one, so each process raises that counter once.
     */
    private volatile int z = 0;
    /**
     * Counts calls to p(String) that leave more than one key open in b.
     */
    private int nb_3 = 0;
    /**
     * Running total of persisted seconds: 0 means not yet summed, and -1 means summing the store
     * failed.
     */
    private int po = 0;
    /**
     * Calls to p(String) per key in this process.
     */
    private final Map<String, Integer> yp_3 = new HashMap();
    /**
     * Times yp() found the key as the sole open key.
     */
    private final ConcurrentHashMap<String, Integer> e_3 = new ConcurrentHashMap<>();
    /**
     * Whole seconds accumulated per key in this process.
     */
    private final Map<String, Long> ut = new HashMap();
    /**
     * Keys opened by p(String) and not yet closed by e(String), mapped to their start time in
     * elapsedRealtime milliseconds.
     */
    private final ConcurrentHashMap<String, Long> b = new ConcurrentHashMap<>();
    /**
     * Creation time of the singleton, used for the report's elapsed-seconds field.
     */
    private final long q = SystemClock.elapsedRealtime();

    private yp() {
    }

    public static yp p() {
        if (p == null) {
            synchronized (yp.class) {
                if (p == null) {
                    p = new yp();
                }
            }
        }
        return p;
    }

    /**
     * Opening a key that is already open only replaces its start time, but its count still rises.
     */
    public void p(String key) {
        Integer count;
        if (TextUtils.isEmpty(key)) {
            return;
        }
        Integer previous = this.yp_3.get(key);
        if (previous != null) {
            count = Integer.valueOf(previous.intValue() + 1);
        } else {
            count = 1;
        }
        this.yp_3.put(key, count);
        this.b.put(key, Long.valueOf(SystemClock.elapsedRealtime()));
        // For example, after p("a") and then p("b") with "a" still open, b holds two entries, so
        // nb_3 rises.
        if (this.b.size() > 1) {
            this.nb_3++;
        }
        yp(key);
    }

    /**
     * The count goes to the store returned by ut(), which is held in field av.
     */
    public void yp(final String key) {
        ThreadUtils.getHandler().post(new Runnable() {
            @Override
            public void run() {
                int count = yp.this.ut().getInt(key, 0) + 1;
                yp.this.ut().putInt(key, count);
                // z is only written inside these runnables on the handler thread, so only the
                // first runnable of the process raises the stored counter.
                if (yp.this.z == 0) {
                    yp stats = yp.this;
                    KeyValueStore store = stats.av();
                    String sessionKey = decrypt_string.decrypt(new int[]{6588, 212, 213, 207, 200, 238, 201, 210, 210, 213, 210, 219, 255, 211, 201, 210, 200});
                    stats.z = store.getInt(sessionKey, 0) + 1;
                    yp.this.av().putInt(sessionKey, yp.this.z);
                }
            }
        });
    }

    /**
     * Closing a key that is not open does nothing, so a second e(key) without a new p(key) is
     * ignored.
     */
    public void e(String key) {
        Long total;
        if (TextUtils.isEmpty(key) || !this.b.containsKey(key)) {
            return;
        }
        // Milliseconds are truncated to whole seconds, e.g. a start at 10000 and now at 12999 give
        // 2.
        long seconds = (SystemClock.elapsedRealtime() - this.b.remove(key).longValue()) / 1000;
        if (seconds >= 0) {
            Long previous = this.ut.get(key);
            // A negative earlier total is dropped rather than added to.
            if (previous != null && previous.longValue() >= 0) {
                total = Long.valueOf(previous.longValue() + seconds);
            } else {
                total = Long.valueOf(seconds);
            }
            this.ut.put(key, total);
            p(key, seconds);
        }
    }

    /**
     * The stored seconds are written before e() and p(long) run, so both of them see this
     * duration.
     */
    public void p(final String key, final long seconds) {
        ThreadUtils.getHandler().post(new Runnable() {
            @Override
            public void run() {
                long stored = yp.this.q().getLong(key, 0L);
                // Negative stored values restart at zero.
                if (stored < 0) {
                    stored = 0;
                }
                yp.this.q().putLong(key, stored + seconds);
                yp.this.e();
                yp.this.p(seconds);
            }
        });
    }

    /**
     * Called only from the handler runnable, so po has a single writer.
     */
    private void p(long seconds) {
        int current = this.po;
        if (current == 0) {
            // first call: sum up everything stored so far
            try {
                // On the first call the store already holds this call's seconds, so seconds is not
                // added again.
                Map durations = q().getAll();
                if (durations != null) {
                    Iterator it = durations.values().iterator();
                    while (it.hasNext()) {
                        this.po = (int) (this.po + ((Long) it.next()).longValue());
                    }
                }
            } catch (Throwable th) {
                // Any failure, such as a value that is not a Long, marks the total as -1.
                this.po = -1;
            }
        } else {
            // The sum is cast to int, so totals beyond the int range wrap.
            this.po = (int) (current + seconds);
        }
        DeviceInfoReporter.reportSample((long) this.po, this.z);
    }

    /**
     * Counts only when exactly one key is open, so the loop body runs once at most.
     */
    public void yp() {
        Integer count;
        if (this.b.size() == 1) {
            Iterator<String> it = this.b.keySet().iterator();
            while (it.hasNext()) {
                String key = it.next();
                Integer previous = this.e_3.get(key);
                if (previous != null) {
                    count = Integer.valueOf(previous.intValue() + 1);
                } else {
                    count = 1;
                }
                this.e_3.put(key, count);
                ut(key);
            }
        }
    }

    /**
     * The count goes to the store returned by b(), held in field t_3.
     */
    public void ut(final String key) {
        ThreadUtils.getHandler().post(new Runnable() {
            @Override
            public void run() {
                int count = yp.this.b().getInt(key, 0) + 1;
                yp.this.b().putInt(key, count);
            }
        });
    }

    /**
     * Runs on the handler thread from p(String, long); any Throwable ends it silently.
     */
    private void e() {
        try {
            Map clickCounts = ut().getAll();
            if (clickCounts == null) {
                return;
            }
            int total = 0;
            Iterator it = clickCounts.values().iterator();
            while (it.hasNext()) {
                // The total rises only through yp(String), one step per p(String) call.
                total += ((Integer) it.next()).intValue();
            }
            // report once every 75 recorded events
            if (total != 0 && total % 75 == 0) {
                // Built from this process's maps, keyed by yp_3; a missing duration or launch
                // count is written as 0.
                final JSONArray sessionItems = new JSONArray();
                Iterator<String> keys = this.yp_3.keySet().iterator();
                while (keys.hasNext()) {
                    String key = keys.next();
                    Integer count = this.yp_3.get(key);
                    Long duration = this.ut.get(key);
                    Integer launches = this.e_3.get(key);
                    try {
                        JSONObject item = new JSONObject();
                        String launchKey = decrypt_string.decrypt(new int[]{23591, 70, 84, 68});
                        String durationKey = decrypt_string.decrypt(new int[]{35241, 207, 221});
                        String countKey = decrypt_string.decrypt(new int[]{63553, 51, 34});
                        item.put(decrypt_string.decrypt(new int[]{4065, 143, 128, 140, 132}), key);
                        item.put(countKey, count != null ? count.intValue() : 0);
                        item.put(durationKey, duration != null ? duration.longValue() : 0L);
                        item.put(launchKey, launches != null ? launches.intValue() : 0);
                        sessionItems.put(item);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Built from the stored totals, keyed by the count store; left empty if either
                // other store returns null.
                final JSONArray totalItems = new JSONArray();
                Map storedDurations = q().getAll();
                Map storedLaunches = b().getAll();
                if (storedDurations != null && storedLaunches != null) {
                    for (String key : (Set<String>) clickCounts.keySet()) {
                        Integer count = (Integer) clickCounts.get(key);
                        Long duration = (Long) storedDurations.get(key);
                        Integer launches = (Integer) storedLaunches.get(key);
                        try {
                            JSONObject item = new JSONObject();
                            String launchKey = decrypt_string.decrypt(new int[]{23591, 70, 84, 68});
                            String durationKey = decrypt_string.decrypt(new int[]{35241, 207, 221});
                            String countKey = decrypt_string.decrypt(new int[]{63553, 51, 34});
                            item.put(decrypt_string.decrypt(new int[]{4065, 143, 128, 140, 132}), key);
                            item.put(countKey, count != null ? count.intValue() : 0);
                            item.put(durationKey, duration != null ? duration.longValue() : 0L);
                            item.put(launchKey, launches != null ? launches.intValue() : 0);
                            totalItems.put(item);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Whole seconds since this singleton was created.
                final long elapsedSeconds = (SystemClock.elapsedRealtime() - this.q) / 1000;
                ErrorReporter reporter = ErrorReporter.getInstance();
                // createParams runs when the reporter calls it, so z and nb_3 are read at that
                // moment, while the two arrays and the elapsed seconds are fixed now.
                ReportTask eventSource = new ReportTask() {
                    @Override
                    public JsonParams createParams() throws Exception {
                        JSONObject payload = new JSONObject();
                        payload.put(decrypt_string.decrypt(new int[]{28820, 245, 230, 245}), sessionItems);
                        payload.put(decrypt_string.decrypt(new int[]{8152, 176, 185, 170, 185}), totalItems);
                        payload.put(decrypt_string.decrypt(new int[]{40990, 108, 106}), elapsedSeconds);
                        payload.put(decrypt_string.decrypt(new int[]{261, 109, 119, 102}), yp.this.z);
                        payload.put(decrypt_string.decrypt(new int[]{29255, 35, 53, 36}), yp.this.nb_3);
                        return EventParams.create().setName(decrypt_string.decrypt(new int[]{9334, 23, 18, 41, 23, 21, 2, 31, 0, 31, 2, 15, 41, 4, 19, 21, 25, 4, 18})).setExtra(payload.toString());
                    }
                };
                reporter.report(eventSource, decrypt_string.decrypt(new int[]{41346, 227, 230, 221, 227, 225, 246, 235, 244, 235, 246, 251, 221, 240, 231, 225, 237, 240, 230}));
            }
        } catch (Throwable ignored) {
            // statistics are best effort
        }
    }

    /**
     * Returns the per-key count store, opened on first use; it is called only from code running on
     * the handler.
     */
    private KeyValueStore ut() {
        if (this.av == null) {
            this.av = CacheFactory.getStore(decrypt_string.decrypt(new int[]{40084, 245, 247, 224, 253, 226, 253, 224, 237, 203, 230, 241, 231, 225, 249, 241, 203, 247, 251, 225, 250, 224}));
        }
        return this.av;
    }

    /**
     * Returns the store counting yp() hits per key, opened on first use.
     */
    private KeyValueStore b() {
        if (this.t_3 == null) {
            this.t_3 = CacheFactory.getStore(decrypt_string.decrypt(new int[]{54324, 85, 87, 64, 93, 66, 93, 64, 77, 107, 85, 80, 71, 92, 91, 67, 107, 87, 91, 65, 90, 64}));
        }
        return this.t_3;
    }

    /**
     * Returns the per-key seconds store, opened on first use; p(long) assumes every value in it is
     * a Long.
     */
    private KeyValueStore q() {
        if (this.o == null) {
            this.o = CacheFactory.getStore(decrypt_string.decrypt(new int[]{28093, 220, 222, 201, 212, 203, 212, 201, 196, 226, 219, 210, 207, 216, 218, 207, 210, 200, 211, 217, 226, 201, 212, 208, 216}));
        }
        return this.o;
    }

    /**
     * Returns the store holding the single process counter read into z.
     */
    private KeyValueStore av() {
        if (this.mr == null) {
            this.mr = CacheFactory.getStore(decrypt_string.decrypt(new int[]{60044, 237, 239, 248, 229, 250, 229, 248, 245, 211, 254, 233, 239, 227, 254, 232, 233, 254}));
        }
        return this.mr;
    }
}
