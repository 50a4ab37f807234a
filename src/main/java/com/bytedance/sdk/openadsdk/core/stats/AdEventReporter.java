/*
 * Collects timestamped lifecycle events for one ad into a shared JSONObject and sends them as one
 * event map at most once. Each report method posts a task to the handler from
 * ThreadUtils.getHandler(). The task builds a small JSONObject holding the current time and stores
 * it in extraJson under a fixed or caller-given key, or appends it to one of two capped arrays.
 * flushEvents attaches the arrays and passes extraJson to AdEventReporter2.sendEventMap, but only
 * when forced, or after mergeExtra has run and markReady was called. Separately, recordStage,
 * recordStatus and recordResult fill statsJson on the caller's thread and hand it to ErrorReporter
 * at most once. Several events also cache a timestamp string in CacheManager2 unless tag matches
 * one of two fixed values.
 */
package com.bytedance.sdk.openadsdk.core.stats;

import android.text.TextUtils;
import android.util.Log;

import com.bytedance.sdk.component.adexpress.webpool.WebViewPool;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.component.utils.ThreadUtils;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.BridgeManager;
import com.bytedance.sdk.openadsdk.core.bridge2.CacheManager2;
import com.bytedance.sdk.openadsdk.core.config3.AdModel;
import com.bytedance.sdk.openadsdk.core.util.SdkUtils2;
import com.bytedance.sdk.openadsdk.stats.AdEventTracker;
import com.common.decrypt_string;

import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdEventReporter implements AdEventTracker {
    /**
     * Name passed to the logger and to sendEventMap, compared with two fixed values to decide on
     * CacheManager2 writes, and used as the cache group lookup in recordResult.
     */
    private String tag;
    /**
     * Ad whose type code, cache state, slot and extra info are read; reportVideoState and
     * recordResult check it for null before using it, the reportStart task does not.
     */
    private AdModel adInfo;
    /**
     * Accumulator that every keyed report writes into and that flushEvents sends; a repeated
     * report with the same key replaces the earlier value, except in reportPlayEnd, which keeps
     * the first.
     */
    private JSONObject extraJson;
    /**
     * Filled by reportSummary and reportDismiss; it becomes part of extraJson only at flush time
     * and only when it has entries.
     */
    private JSONArray eventsArray;
    /**
     * Filled by reportPlayProgress and reportLoadProgress and attached to extraJson the same way
     * as eventsArray.
     */
    private JSONArray timingArray;
    /**
     * Read only inside the reportStart task, so setAdType must run before that task does for the
     * value to be recorded.
     */
    private int adType;
    /**
     * Boxed flags read by isReady; the instance initializer sets all three to false, so unboxing
     * there never meets null. markReady and setForceSend assign them on the caller's thread, while
     * dataLoaded is set inside a posted task.
     */
    private Boolean ready, dataLoaded, forceSend;
    /**
     * Set after a send in flushEvents; once true, every later flush returns at once, so events
     * reported after the send are never sent.
     */
    private boolean sent = false;
    /**
     * Holds the wall-clock time at which the reportStart task ran; recordStage and recordResult
     * subtract it to get elapsed milliseconds, and it is 0 until that task has run.
     */
    private AtomicLong startTime = new AtomicLong();
    /**
     * Created lazily by whichever record method runs first and shared by the others, so stage and
     * status values end up in the map recordResult reports.
     */
    private JSONObject statsJson;
    /**
     * Position given to recordStatus; recordResult reports nothing while it is still 0.
     */
    private volatile int pos = 0;
    /**
     * Becomes true on the first recordResult call that sees a non-null adInfo, even when that call
     * then returns without reporting.
     */
    private volatile boolean reported = false;

    {
        // The initializer runs before either constructor body, so these defaults hold for both;
        // the three-argument constructor then replaces tag.
        tag = decrypt_string.decrypt(new int[]{43759, 138, 130, 141, 138, 139, 138, 139, 176, 142, 139});
        ready = false;
        dataLoaded = false;
        forceSend = false;
    }

    /**
     * Leaves extraJson and both arrays null; putSafely and addToArray skip a null target, so
     * writes into those structures are dropped on such an instance.
     */
    protected AdEventReporter() {

    }

    /**
     * Both arrays start empty so addToArray can append to them; extraJson is kept as the given
     * object, so every keyed report mutates the caller's instance.
     */
    public AdEventReporter(String tag, AdModel adInfo, JSONObject extraJson) {
        this.tag = tag;
        this.adInfo = adInfo;
        this.extraJson = extraJson;
        eventsArray = new JSONArray();
        timingArray = new JSONArray();
    }

    /**
     * Stores the start time with the ad type code, adType and the WebViewPool total and spare
     * sizes, nested as one object under a fixed key of extraJson.
     */
    @Override
    public void reportStart() {
        // As in every report method, the try covers only the post call; the Runnable body runs
        // later on the handler, outside this catch.
        try {
            ThreadUtils.getHandler().post(new Runnable() {
                public void run() {
                    // startTime is set inside the task, not at call time, so elapsed values
                    // computed later count from when the handler ran it.
                    startTime.set(System.currentTimeMillis());
                    JSONObject obj = new JSONObject();
                    putValue(obj, decrypt_string.decrypt(new int[]{21870, 26, 29}), startTime.get());
                    putValue(obj, decrypt_string.decrypt(new int[]{47816, 186, 173, 166, 172, 173, 186, 151, 187, 173, 185, 189, 173, 166, 171, 173}), adInfo.getTypeCode());
                    putValue(obj, decrypt_string.decrypt(new int[]{43715, 177, 166, 173, 167, 166, 177, 156, 183, 170, 174, 166, 172, 182, 183}), adType);
                    putValue(obj, decrypt_string.decrypt(new int[]{57581, 154, 136, 143, 155, 132, 136, 154, 178, 142, 130, 152, 131, 153}), WebViewPool.getInstance().getTotalSize());
                    putValue(obj, decrypt_string.decrypt(new int[]{63107, 226, 245, 226, 234, 239, 226, 225, 239, 230, 220, 224, 226, 224, 235, 230, 220, 224, 236, 246, 237, 247}), WebViewPool.getInstance().getSpareSize());
                    // A second reportStart replaces the whole nested object, and startTime moves
                    // to the newer time as well.
                    putValue(extraJson, decrypt_string.decrypt(new int[]{58368, 114, 101, 110, 100, 101, 114, 95, 115, 116, 97, 114, 116}), obj);
                }
            });
        } catch (Throwable throwable) {
            Logger2.error(decrypt_string.decrypt(new int[]{40796, 11, 57, 62, 42, 53, 57, 43, 8, 53, 49, 57, 8, 46, 61, 63, 55}), throwable.getMessage());
        }
    }

    /**
     * Stores the show time under a fixed key. For tags other than the two fixed values, it then
     * caches a timestamp string in CacheManager2, unless extraJson holds 2 under the checked key.
     */
    @Override
    public void reportShow() {
        try {
            ThreadUtils.getHandler().post(new Runnable() {
                public void run() {
                    long ts = System.currentTimeMillis();
                    JSONObject obj = new JSONObject();
                    putValue(obj, decrypt_string.decrypt(new int[]{6519, 3, 4}), ts);
                    putValue(extraJson, decrypt_string.decrypt(new int[]{64614, 20, 3, 8, 2, 3, 20, 57, 21, 19, 5, 5, 3, 21, 21}), obj);

                    if (!tag.equals(decrypt_string.decrypt(new int[]{1306, 105, 106, 118, 123, 105, 114, 69, 123, 126})) && !tag.equals(decrypt_string.decrypt(new int[]{62617, 250, 248, 250, 241, 252, 198, 234, 233, 245, 248, 234, 241, 198, 248, 253}))) {
                        // optInt yields -1 when the key is missing or not numeric, so only an
                        // explicit 2 takes the early return.
                        int adx = extraJson.optInt(decrypt_string.decrypt(new int[]{7966, 105, 123, 124, 104, 119, 123, 105, 65, 109, 113, 107, 108, 125, 123}), -1);
                        if (adx == 2) {
                            // Returning here skips only the cache write; the show timestamp was
                            // already put into extraJson above.
                            Log.i(tag, decrypt_string.decrypt(new int[]{15486, 16, 17, 94, 29, 17, 11, 16, 10, 94, 59, 48, 58, 61, 63, 44, 58, 33, 45, 49, 43, 44, 61, 59}));
                            return;
                        }

                        // The cached value is the millisecond timestamp followed by a fixed
                        // suffix, so ts 5000 becomes "5000" plus that suffix.
                        String key = ts + decrypt_string.decrypt(new int[]{375, 71});
                        CacheManager2.getInstance().setValue(decrypt_string.decrypt(new int[]{37589, 160, 178, 176, 187, 138, 167, 176, 187, 177, 176, 167}), decrypt_string.decrypt(new int[]{57868, 100, 57, 83, 126, 105, 98, 104, 105, 126, 83, 127, 121, 111, 111, 105, 127, 127}), key);
                    }
                }
            });
        } catch (Throwable throwable) {
            Logger2.error(decrypt_string.decrypt(new int[]{50851, 244, 198, 193, 213, 202, 198, 212, 247, 202, 206, 198, 247, 209, 194, 192, 200}), throwable.getMessage());
        }
    }

    /**
     * Stores time and code, and content only when it is non-null, under one fixed key; a later
     * call replaces the whole entry, so only the latest status survives.
     */
    @Override
    public void reportStatus(final int code, final String content) {
        try {
            ThreadUtils.getHandler().post(new Runnable() {
                public void run() {
                    long ts = System.currentTimeMillis();
                    JSONObject obj = new JSONObject();
                    putValue(obj, decrypt_string.decrypt(new int[]{37341, 169, 174}), ts);
                    putValue(obj, decrypt_string.decrypt(new int[]{47130, 121, 117, 126, 127}), code);
                    if (content != null) {
                        putValue(obj, decrypt_string.decrypt(new int[]{22826, 88, 79, 75, 89, 69, 68}), content);
                    }
                    putValue(extraJson, decrypt_string.decrypt(new int[]{10821, 55, 32, 43, 33, 32, 55, 26, 32, 55, 55, 42, 55}), obj);
                }
            });
        } catch (Throwable throwable) {
            Logger2.error(decrypt_string.decrypt(new int[]{41485, 90, 104, 111, 123, 100, 104, 122, 89, 100, 96, 104, 89, 127, 108, 110, 102}), throwable.getMessage());
        }
    }

    /**
     * Stores the close time under a fixed key, replacing any earlier close time.
     */
    @Override
    public void reportClose() {
        try {
            ThreadUtils.getHandler().post(new Runnable() {
                public void run() {
                    long ts = System.currentTimeMillis();
                    JSONObject obj = new JSONObject();
                    putValue(obj, decrypt_string.decrypt(new int[]{41278, 74, 77}), ts);
                    putValue(extraJson, decrypt_string.decrypt(new int[]{49167, 97, 110, 123, 102, 121, 106, 80, 125, 106, 97, 107, 106, 125, 80, 124, 123, 110, 125, 123}), obj);
                }
            });
        } catch (Throwable throwable) {
            Logger2.error(decrypt_string.decrypt(new int[]{62675, 132, 182, 177, 165, 186, 182, 164, 135, 186, 190, 182, 135, 161, 178, 176, 184}), throwable.getMessage());
        }
    }

    /**
     * Stores a timestamp object under the caller's key; putSafely ignores a null or empty key, so
     * such a call records nothing.
     */
    @Override
    public void reportEvent(final String key) {
        try {
            ThreadUtils.getHandler().post(new Runnable() {
                public void run() {
                    long ts = System.currentTimeMillis();
                    JSONObject obj = new JSONObject();
                    putValue(obj, decrypt_string.decrypt(new int[]{7535, 27, 28}), ts);
                    putValue(extraJson, key, obj);
                }
            });
        } catch (Throwable throwable) {
            Logger2.error(decrypt_string.decrypt(new int[]{44914, 37, 23, 16, 4, 27, 23, 5, 38, 27, 31, 23, 38, 0, 19, 17, 25}), throwable.getMessage());
        }
    }

    /**
     * Same shape as reportEvent: a timestamp object under the caller's key, replacing any earlier
     * value with that key.
     */
    @Override
    public void reportPlay(final String key) {
        try {
            ThreadUtils.getHandler().post(new Runnable() {
                public void run() {
                    long ts = System.currentTimeMillis();
                    JSONObject obj = new JSONObject();
                    putValue(obj, decrypt_string.decrypt(new int[]{49076, 192, 199}), ts);
                    putValue(extraJson, key, obj);
                }
            });
        } catch (Throwable throwable) {
            Logger2.error(decrypt_string.decrypt(new int[]{13621, 98, 80, 87, 67, 92, 80, 66, 97, 92, 88, 80, 97, 71, 84, 86, 94}), throwable.getMessage());
        }
    }

    /**
     * Like reportEvent, then for tags other than the two fixed values caches the timestamp plus
     * suffix in CacheManager2; unlike reportShow there is no check of a value in extraJson.
     */
    @Override
    public void reportTrack(final String key) {
        try {
            ThreadUtils.getHandler().post(new Runnable() {
                public void run() {
                    long ts = System.currentTimeMillis();
                    JSONObject obj = new JSONObject();
                    putValue(obj, decrypt_string.decrypt(new int[]{54896, 4, 3}), ts);
                    putValue(extraJson, key, obj);

                    if (!tag.equals(decrypt_string.decrypt(new int[]{49211, 72, 75, 87, 90, 72, 83, 100, 90, 95})) && !tag.equals(decrypt_string.decrypt(new int[]{19748, 71, 69, 71, 76, 65, 123, 87, 84, 72, 69, 87, 76, 123, 69, 64}))) {
                        String msg = ts + decrypt_string.decrypt(new int[]{2729, 153});
                        CacheManager2.getInstance().setValue(decrypt_string.decrypt(new int[]{38968, 77, 95, 93, 86, 103, 74, 93, 86, 92, 93, 74}), decrypt_string.decrypt(new int[]{35604, 122, 117, 96, 125, 98, 113, 75, 102, 113, 122, 112, 113, 102, 75, 103, 97, 119, 119, 113, 103, 103}), msg);
                    }

                }
            });
        } catch (Throwable throwable) {
            Logger2.error(decrypt_string.decrypt(new int[]{40942, 185, 139, 140, 152, 135, 139, 153, 186, 135, 131, 139, 186, 156, 143, 141, 133}), throwable.getMessage());
        }
    }

    /**
     * Stores time and code under the caller's key; for tags other than the two fixed values it
     * then caches the timestamp plus suffix as reportTrack does.
     */
    @Override
    public void reportStatusCode(final int code, final String key) {
        try {
            ThreadUtils.getHandler().post(new Runnable() {
                public void run() {
                    long ts = System.currentTimeMillis();
                    JSONObject obj = new JSONObject();
                    putValue(obj, decrypt_string.decrypt(new int[]{41652, 192, 199}), ts);
                    putValue(obj, decrypt_string.decrypt(new int[]{52038, 37, 41, 34, 35}), code);
                    putValue(extraJson, key, obj);

                    if (!tag.equals(decrypt_string.decrypt(new int[]{63915, 216, 219, 199, 202, 216, 195, 244, 202, 207})) && !tag.equals(decrypt_string.decrypt(new int[]{48063, 220, 222, 220, 215, 218, 224, 204, 207, 211, 222, 204, 215, 224, 222, 219}))) {
                        // Only the timestamp and suffix are cached; the code goes to extraJson
                        // alone.
                        String msg = ts + decrypt_string.decrypt(new int[]{57715, 66});
                        CacheManager2.getInstance().setValue(decrypt_string.decrypt(new int[]{23565, 120, 106, 104, 99, 82, 127, 104, 99, 105, 104, 127}), decrypt_string.decrypt(new int[]{10264, 118, 121, 108, 113, 110, 125, 71, 106, 125, 118, 124, 125, 106, 71, 126, 121, 113, 116}), msg);
                    }


                }
            });
        } catch (Throwable throwable) {
            Logger2.error(decrypt_string.decrypt(new int[]{40350, 201, 251, 252, 232, 247, 251, 233, 202, 247, 243, 251, 202, 236, 255, 253, 245}), throwable.getMessage());
        }
    }

    /**
     * Only a timestamp object under the caller's key, with no cache write.
     */
    @Override
    public void reportLanding(final String key) {
        try {
            ThreadUtils.getHandler().post(new Runnable() {
                public void run() {
                    long ts = System.currentTimeMillis();
                    JSONObject obj = new JSONObject();
                    putValue(obj, decrypt_string.decrypt(new int[]{8468, 96, 103}), ts);
                    putValue(extraJson, key, obj);
                }
            });
        } catch (Throwable throwable) {
            Logger2.error(decrypt_string.decrypt(new int[]{64112, 39, 21, 18, 6, 25, 21, 7, 36, 25, 29, 21, 36, 2, 17, 19, 27}), throwable.getMessage());
        }
    }

    /**
     * Timestamp under the caller's key, plus the same tag-gated cache write as reportTrack.
     */
    @Override
    public void reportFinish(final String key) {
        try {
            ThreadUtils.getHandler().post(new Runnable() {
                public void run() {
                    long ts = System.currentTimeMillis();
                    JSONObject obj = new JSONObject();
                    putValue(obj, decrypt_string.decrypt(new int[]{33505, 149, 146}), ts);
                    putValue(extraJson, key, obj);

                    if (!tag.equals(decrypt_string.decrypt(new int[]{5566, 205, 206, 210, 223, 205, 214, 225, 223, 218})) && !tag.equals(decrypt_string.decrypt(new int[]{7051, 232, 234, 232, 227, 238, 212, 248, 251, 231, 234, 248, 227, 212, 234, 239}))) {
                        String msg = ts + decrypt_string.decrypt(new int[]{22821, 21});
                        CacheManager2.getInstance().setValue(decrypt_string.decrypt(new int[]{553, 92, 78, 76, 71, 118, 91, 76, 71, 77, 76, 91}), decrypt_string.decrypt(new int[]{63482, 148, 155, 142, 147, 140, 159, 165, 136, 159, 148, 158, 159, 136, 165, 137, 143, 153, 153, 159, 137, 137}), msg);
                    }


                }
            });
        } catch (Throwable throwable) {
            Logger2.error(decrypt_string.decrypt(new int[]{2008, 143, 189, 186, 174, 177, 189, 175, 140, 177, 181, 189, 140, 170, 185, 187, 179}), throwable.getMessage());
        }
    }

    /**
     * Time and code under the caller's key, plus the tag-gated cache write; as in
     * reportStatusCode, the cached string carries no code.
     */
    @Override
    public void reportFailure(final int code, final String key) {
        try {
            ThreadUtils.getHandler().post(new Runnable() {
                public void run() {
                    long ts = System.currentTimeMillis();
                    JSONObject obj = new JSONObject();
                    putValue(obj, decrypt_string.decrypt(new int[]{18225, 69, 66}), ts);
                    putValue(obj, decrypt_string.decrypt(new int[]{62160, 179, 191, 180, 181}), code);
                    putValue(extraJson, key, obj);

                    if (!tag.equals(decrypt_string.decrypt(new int[]{2940, 15, 12, 16, 29, 15, 20, 35, 29, 24})) && !tag.equals(decrypt_string.decrypt(new int[]{22461, 222, 220, 222, 213, 216, 226, 206, 205, 209, 220, 206, 213, 226, 220, 217}))) {
                        String msg = ts + decrypt_string.decrypt(new int[]{34520, 233});
                        CacheManager2.getInstance().setValue(decrypt_string.decrypt(new int[]{58834, 167, 181, 183, 188, 141, 160, 183, 188, 182, 183, 160}), decrypt_string.decrypt(new int[]{38939, 117, 122, 111, 114, 109, 126, 68, 105, 126, 117, 127, 126, 105, 68, 125, 122, 114, 119}), msg);
                    }


                }
            });
        } catch (Throwable throwable) {
            Logger2.error(decrypt_string.decrypt(new int[]{24951, 32, 18, 21, 1, 30, 18, 0, 35, 30, 26, 18, 35, 5, 22, 20, 28}), throwable.getMessage());
        }
    }

    /**
     * Stores time and state, plus one of two fixed values chosen by adInfo.isCached(); with a null
     * adInfo that field is left out, not defaulted.
     */
    @Override
    public void reportVideoState(final int state) {
        try {
            ThreadUtils.getHandler().post(new Runnable() {
                public void run() {
                    long ts = System.currentTimeMillis();
                    JSONObject obj = new JSONObject();
                    putValue(obj, decrypt_string.decrypt(new int[]{26659, 87, 80}), ts);
                    putValue(obj, decrypt_string.decrypt(new int[]{22035, 122, 96, 68, 118, 113, 69, 122, 118, 100, 80, 114, 112, 123, 118}), state);
                    if (adInfo != null) {
                        if (adInfo.isCached()) {
                            putValue(obj, decrypt_string.decrypt(new int[]{34277, 128, 139, 130, 140, 139, 128, 186, 147, 128, 151, 150, 140, 138, 139}), decrypt_string.decrypt(new int[]{23520, 150, 211}));
                        } else {
                            putValue(obj, decrypt_string.decrypt(new int[]{34277, 128, 139, 130, 140, 139, 128, 186, 147, 128, 151, 150, 140, 138, 139}), decrypt_string.decrypt(new int[]{58885, 115, 52}));
                        }
                    }

                    putValue(extraJson, decrypt_string.decrypt(new int[]{44821, 119, 112, 115, 122, 103, 112, 74, 98, 112, 119, 99, 124, 112, 98, 74, 103, 112, 100, 96, 112, 102, 97}), obj);
                }
            });
        } catch (Throwable throwable) {
            Logger2.error(decrypt_string.decrypt(new int[]{61937, 166, 148, 147, 135, 152, 148, 134, 165, 152, 156, 148, 165, 131, 144, 146, 154}), throwable.getMessage());
        }
    }

    /**
     * Stores the pause time under a fixed key, replacing the previous pause time.
     */
    public void reportPause() {
        try {
            ThreadUtils.getHandler().post(new Runnable() {
                public void run() {
                    long ts = System.currentTimeMillis();
                    JSONObject obj = new JSONObject();
                    putValue(obj, decrypt_string.decrypt(new int[]{28264, 28, 27}), ts);
                    putValue(extraJson, decrypt_string.decrypt(new int[]{58131, 125, 114, 103, 122, 101, 118, 76, 97, 118, 125, 119, 118, 97, 76, 118, 125, 119}), obj);
                }
            });
        } catch (Throwable throwable) {
            Logger2.error(decrypt_string.decrypt(new int[]{65040, 71, 117, 114, 102, 121, 117, 103, 68, 121, 125, 117, 68, 98, 113, 115, 123}), throwable.getMessage());
        }
    }

    /**
     * Writes two entries under two different fixed keys, each with its own currentTimeMillis
     * reading, so their timestamps can differ.
     */
    @Override
    public void reportInteraction() {
        try {
            ThreadUtils.getHandler().post(new Runnable() {
                public void run() {
                    {
                        long ts = System.currentTimeMillis();
                        JSONObject obj = new JSONObject();
                        putValue(obj, decrypt_string.decrypt(new int[]{28596, 192, 199}), ts);
                        putValue(extraJson, decrypt_string.decrypt(new int[]{17878, 184, 183, 162, 191, 160, 179, 137, 164, 179, 184, 178, 179, 164, 137, 179, 184, 178}), obj);
                    }
                    {
                        long ts = System.currentTimeMillis();
                        JSONObject obj = new JSONObject();
                        putValue(obj, decrypt_string.decrypt(new int[]{28596, 192, 199}), ts);
                        putValue(extraJson, decrypt_string.decrypt(new int[]{10163, 193, 214, 221, 215, 214, 193, 236, 192, 198, 208, 208, 214, 192, 192}), obj);
                    }
                }
            });
        } catch (Throwable throwable) {
            Logger2.error(decrypt_string.decrypt(new int[]{3510, 225, 211, 212, 192, 223, 211, 193, 226, 223, 219, 211, 226, 196, 215, 213, 221}), throwable.getMessage());
        }
    }

    /**
     * Goes through putSafely with override false, so only the first play-end time is kept; later
     * calls find the key present and write nothing.
     */
    @Override
    public void reportPlayEnd() {
        try {
            ThreadUtils.getHandler().post(new Runnable() {
                public void run() {
                    long ts = System.currentTimeMillis();
                    JSONObject obj = new JSONObject();
                    putValue(obj, decrypt_string.decrypt(new int[]{43552, 84, 83}), ts);
                    putSafely(extraJson, decrypt_string.decrypt(new int[]{32384, 247, 229, 226, 246, 233, 229, 247, 223, 236, 239, 225, 228, 223, 243, 244, 225, 242, 244}),
                            obj, false);
                }
            });
        } catch (Throwable throwable) {
            Logger2.error(decrypt_string.decrypt(new int[]{40252, 107, 89, 94, 74, 85, 89, 75, 104, 85, 81, 89, 104, 78, 93, 95, 87}), throwable.getMessage());
        }
    }

    /**
     * Stores the resume time under a fixed key, replacing any earlier one.
     */
    @Override
    public void reportResume() {
        try {
            ThreadUtils.getHandler().post(new Runnable() {
                public void run() {
                    long ts = System.currentTimeMillis();
                    JSONObject obj = new JSONObject();
                    putValue(obj, decrypt_string.decrypt(new int[]{25039, 187, 188}), ts);
                    putValue(extraJson, decrypt_string.decrypt(new int[]{31473, 134, 148, 147, 135, 152, 148, 134, 174, 157, 158, 144, 149, 174, 130, 132, 146, 146, 148, 130, 130}), obj);

                }
            });
        } catch (Throwable throwable) {
            Logger2.error(decrypt_string.decrypt(new int[]{57792, 151, 165, 162, 182, 169, 165, 183, 148, 169, 173, 165, 148, 178, 161, 163, 171}), throwable.getMessage());
        }
    }


    /**
     * Passes null, so reportJson builds an empty object and the stored entry carries only the
     * timestamp.
     */
    @Override
    public void reportDefault() {
        reportJson(null);
    }

    /**
     * A passed JSONObject gets the timestamp added to it directly, so the caller's instance
     * changes and is stored by reference in extraJson.
     */
    public void reportJson(final JSONObject json) {
        try {
            ThreadUtils.getHandler().post(new Runnable() {
                public void run() {
                    JSONObject obj = json;
                    // Without this fallback putSafely would skip the null target and the entry
                    // under the fixed key would be null.
                    if (obj == null) {
                        obj = new JSONObject();
                    }
                    long ts = System.currentTimeMillis();
                    putValue(obj, decrypt_string.decrypt(new int[]{22304, 84, 83}), ts);
                    putValue(extraJson, decrypt_string.decrypt(new int[]{55405, 26, 8, 15, 27, 4, 8, 26, 50, 1, 2, 12, 9, 50, 8, 31, 31, 2, 31}), obj);

                }
            });
        } catch (Throwable throwable) {
            Logger2.error(decrypt_string.decrypt(new int[]{28309, 194, 240, 247, 227, 252, 240, 226, 193, 252, 248, 240, 193, 231, 244, 246, 254}), throwable.getMessage());
        }
    }

    /**
     * Stores the skip time under a fixed key, replacing any earlier one.
     */
    public void reportSkip() {
        try {
            ThreadUtils.getHandler().post(new Runnable() {
                public void run() {
                    long ts = System.currentTimeMillis();
                    JSONObject obj = new JSONObject();
                    putValue(obj, decrypt_string.decrypt(new int[]{440, 204, 203}), ts);
                    putValue(extraJson, decrypt_string.decrypt(new int[]{8780, 34, 45, 56, 37, 58, 41, 19, 41, 34, 40, 47, 45, 62, 40, 19, 63, 36, 35, 59}), obj);

                }
            });
        } catch (Throwable throwable) {
            Logger2.error(decrypt_string.decrypt(new int[]{47032, 239, 221, 218, 206, 209, 221, 207, 236, 209, 213, 221, 236, 202, 217, 219, 211}), throwable.getMessage());
        }
    }

    /**
     * Stores the page-end time under a fixed key, replacing any earlier one.
     */
    public void reportPageEnd() {
        try {
            ThreadUtils.getHandler().post(new Runnable() {
                public void run() {
                    long ts = System.currentTimeMillis();
                    JSONObject obj = new JSONObject();
                    putValue(obj, decrypt_string.decrypt(new int[]{28990, 74, 77}), ts);
                    putValue(extraJson, decrypt_string.decrypt(new int[]{23767, 185, 182, 163, 190, 161, 178, 136, 178, 185, 179, 180, 182, 165, 179, 136, 180, 187, 184, 164, 178}), obj);

                }
            });
        } catch (Throwable throwable) {
            Logger2.error(decrypt_string.decrypt(new int[]{24202, 221, 239, 232, 252, 227, 239, 253, 222, 227, 231, 239, 222, 248, 235, 233, 225}), throwable.getMessage());
        }
    }

    /**
     * Appends to eventsArray rather than writing into extraJson, so repeated calls add entries
     * instead of replacing one; calls past the tenth entry are dropped by addToArray.
     */
    public void reportSummary() {
        try {
            ThreadUtils.getHandler().post(new Runnable() {
                public void run() {
                    long ts = System.currentTimeMillis();
                    JSONObject obj = new JSONObject();
                    putValue(obj, decrypt_string.decrypt(new int[]{21984, 148, 147}), ts);
                    putValue(obj, decrypt_string.decrypt(new int[]{53306, 78, 67, 74, 95}), decrypt_string.decrypt(new int[]{22435, 205, 194, 215, 202, 213, 198, 252, 198, 205, 215, 198, 209, 225, 194, 192, 200, 196, 209, 204, 214, 205, 199}));
                    addToArray(eventsArray, obj);

                }
            });
        } catch (Throwable throwable) {
            Logger2.error(decrypt_string.decrypt(new int[]{63380, 195, 241, 246, 226, 253, 241, 227, 192, 253, 249, 241, 192, 230, 245, 247, 255}), throwable.getMessage());
        }
    }

    /**
     * Same as reportSummary with a different fixed name value, sharing the same 10-entry
     * eventsArray.
     */
    public void reportDismiss() {
        try {
            ThreadUtils.getHandler().post(new Runnable() {
                public void run() {
                    long ts = System.currentTimeMillis();
                    JSONObject obj = new JSONObject();
                    putValue(obj, decrypt_string.decrypt(new int[]{59547, 239, 232}), ts);
                    putValue(obj, decrypt_string.decrypt(new int[]{52053, 33, 44, 37, 48}), decrypt_string.decrypt(new int[]{38268, 18, 29, 8, 21, 10, 25, 35, 25, 18, 8, 25, 14, 58, 19, 14, 25, 27, 14, 19, 9, 18, 24}));
                    addToArray(eventsArray, obj);

                }
            });
        } catch (Throwable throwable) {
            Logger2.error(decrypt_string.decrypt(new int[]{30811, 12, 62, 57, 45, 50, 62, 44, 15, 50, 54, 62, 15, 41, 58, 56, 48}), throwable.getMessage());
        }
    }

    /**
     * The tag parameter shadows the field, so the empty check and the stored tag use the caller's
     * value, not the reporter's. An entry whose to is before since is dropped, and to equal to
     * since is kept with a span of 0. For since 1000 and to 1500, the stored difference is 500.
     */
    @Override
    public void reportPlayProgress(final String tag, final long since, final long to, final int duration) {
        try {
            ThreadUtils.getHandler().post(new Runnable() {
                public void run() {
                    if (TextUtils.isEmpty(tag)) {
                        return;
                    }
                    if (to < since) {
                        return;
                    }
                    JSONObject obj = new JSONObject();
                    putValue(obj, decrypt_string.decrypt(new int[]{56239, 220, 219, 206, 221, 219, 240, 219, 220}), since);
                    putValue(obj, decrypt_string.decrypt(new int[]{43935, 250, 241, 251, 192, 235, 236}), to);
                    putValue(obj, decrypt_string.decrypt(new int[]{42125, 228, 227, 249, 232, 255, 238, 232, 253, 249, 210, 249, 244, 253, 232}), duration);
                    putValue(obj, decrypt_string.decrypt(new int[]{59714, 54, 59, 50, 39}), decrypt_string.decrypt(new int[]{6257, 24, 31, 5, 20, 3, 18, 20, 1, 5, 46, 25, 5, 28, 29}));
                    putValue(obj, decrypt_string.decrypt(new int[]{55796, 129, 134, 152}), tag);
                    putValue(obj, decrypt_string.decrypt(new int[]{24334, 106, 123, 124, 111, 122, 103, 97, 96}), to - since);
                    // Goes to timingArray, shared with reportLoadProgress, so both kinds together
                    // fill its 10 slots.
                    addToArray(timingArray, obj);

                }
            });
        } catch (Throwable e) {
            Logger2.error(decrypt_string.decrypt(new int[]{10415, 248, 202, 205, 217, 198, 202, 216, 251, 198, 194, 202, 251, 221, 206, 204, 196}), e.getMessage());
        }
    }

    /**
     * Same checks and fields as reportPlayProgress, differing only in the fixed type value, and it
     * competes for the same 10 entries in timingArray.
     */
    @Override
    public void reportLoadProgress(final String tag, final long since, final long to, final int duration) {
        try {
            ThreadUtils.getHandler().post(new Runnable() {
                public void run() {
                    if (TextUtils.isEmpty(tag)) {
                        return;
                    }
                    if (to < since) {
                        return;
                    }
                    JSONObject obj = new JSONObject();
                    putValue(obj, decrypt_string.decrypt(new int[]{22681, 234, 237, 248, 235, 237, 198, 237, 234}), since);
                    putValue(obj, decrypt_string.decrypt(new int[]{27350, 179, 184, 178, 137, 162, 165}), to);
                    putValue(obj, decrypt_string.decrypt(new int[]{12740, 173, 170, 176, 161, 182, 167, 161, 180, 176, 155, 176, 189, 180, 161}), duration);
                    putValue(obj, decrypt_string.decrypt(new int[]{450, 182, 187, 178, 167}), decrypt_string.decrypt(new int[]{20970, 131, 132, 158, 143, 152, 137, 143, 154, 158, 181, 128, 153}));
                    putValue(obj, decrypt_string.decrypt(new int[]{56091, 110, 105, 119}), tag);
                    putValue(obj, decrypt_string.decrypt(new int[]{51185, 149, 132, 131, 144, 133, 152, 158, 159}), to - since);
                    addToArray(timingArray, obj);

                }
            });
        } catch (Throwable e) {
            Logger2.error(decrypt_string.decrypt(new int[]{21974, 129, 179, 180, 160, 191, 179, 161, 130, 191, 187, 179, 130, 164, 183, 181, 189}), e.getMessage());
        }
    }

    /**
     * The parameter again shadows the tag field; an empty tag drops the call, otherwise time and
     * tag go under one fixed key that each call replaces.
     */
    @Override
    public void reportCustom(final String tag) {
        try {
            ThreadUtils.getHandler().post(new Runnable() {
                public void run() {
                    if (TextUtils.isEmpty(tag)) {
                        return;
                    }
                    long ts = System.currentTimeMillis();
                    JSONObject obj = new JSONObject();
                    putValue(obj, decrypt_string.decrypt(new int[]{19602, 230, 225}), ts);
                    putValue(obj, decrypt_string.decrypt(new int[]{23067, 113, 104, 121}), tag);
                    putValue(extraJson, decrypt_string.decrypt(new int[]{19420, 171, 185, 190, 170, 181, 185, 171, 131, 182, 175, 190, 131, 175, 168, 189, 174, 168}), obj);
                }
            });
        } catch (Throwable throwable) {
            Logger2.error(decrypt_string.decrypt(new int[]{34142, 9, 59, 60, 40, 55, 59, 41, 10, 55, 51, 59, 10, 44, 63, 61, 53}), throwable.getMessage());
        }
    }

    /**
     * A null or empty message is dropped; otherwise the latest message replaces any earlier one
     * under its fixed key.
     */
    @Override
    public void reportMessage(final String message) {
        try {
            ThreadUtils.getHandler().post(new Runnable() {
                public void run() {
                    if (TextUtils.isEmpty(message)) {
                        return;
                    }
                    long ts = System.currentTimeMillis();
                    JSONObject obj = new JSONObject();
                    putValue(obj, decrypt_string.decrypt(new int[]{25224, 252, 251}), ts);
                    putValue(obj, decrypt_string.decrypt(new int[]{4979, 25, 0, 17}), message);
                    putValue(extraJson, decrypt_string.decrypt(new int[]{25768, 223, 205, 202, 222, 193, 205, 223, 247, 194, 219, 202, 247, 205, 198, 204}), obj);
                }
            });
        } catch (Throwable throwable) {
            Logger2.error(decrypt_string.decrypt(new int[]{22876, 11, 57, 62, 42, 53, 57, 43, 8, 53, 49, 57, 8, 46, 61, 63, 55}), throwable.getMessage());
        }
    }

    /**
     * Stores the preload time under a fixed key, replacing any earlier one.
     */
    @Override
    public void reportPreload() {
        try {
            ThreadUtils.getHandler().post(new Runnable() {
                public void run() {
                    long ts = System.currentTimeMillis();
                    JSONObject obj = new JSONObject();
                    putValue(obj, decrypt_string.decrypt(new int[]{30727, 115, 116}), ts);
                    putValue(extraJson, decrypt_string.decrypt(new int[]{32032, 78, 79, 127, 78, 65, 84, 73, 86, 69, 127, 82, 69, 78, 68, 69, 82}), obj);
                }
            });
        } catch (Throwable throwable) {
            Logger2.error(decrypt_string.decrypt(new int[]{54579, 100, 86, 81, 69, 90, 86, 68, 103, 90, 94, 86, 103, 65, 82, 80, 88}), throwable.getMessage());
        }
    }

    /**
     * Stores a timestamp under a fixed key, replacing any earlier one.
     */
    @Override
    public void reportBack() {
        try {
            ThreadUtils.getHandler().post(new Runnable() {
                public void run() {
                    long ts = System.currentTimeMillis();
                    JSONObject obj = new JSONObject();
                    putValue(obj, decrypt_string.decrypt(new int[]{54379, 31, 24}), ts);
                    putValue(extraJson, decrypt_string.decrypt(new int[]{7423, 141, 154, 145, 155, 154, 141, 160, 153, 158, 150, 147, 154, 155}), obj);
                }
            });
        } catch (Throwable throwable) {
            Logger2.error(decrypt_string.decrypt(new int[]{61582, 217, 235, 236, 248, 231, 235, 249, 218, 231, 227, 235, 218, 252, 239, 237, 229}), throwable.getMessage());
        }
    }

    /**
     * Stores a timestamp under a fixed key, replacing any earlier one.
     */
    @Override
    public void reportDislikeEvent() {
        try {
            ThreadUtils.getHandler().post(new Runnable() {
                public void run() {
                    long ts = System.currentTimeMillis();
                    JSONObject obj = new JSONObject();
                    putValue(obj, decrypt_string.decrypt(new int[]{25429, 33, 38}), ts);
                    putValue(extraJson, decrypt_string.decrypt(new int[]{27799, 229, 242, 249, 243, 242, 229, 200, 243, 254, 243, 200, 241, 254, 249, 254, 228, 255}), obj);
                }
            });
        } catch (Throwable e) {
            Logger2.error(decrypt_string.decrypt(new int[]{13597, 74, 120, 127, 107, 116, 120, 106, 73, 116, 112, 120, 73, 111, 124, 126, 118}), e.getMessage());
        }
    }

    /**
     * Copies every key of merged into extraJson, replacing values already there, then marks the
     * data as loaded and asks for a flush. A null merged or a null extraJson leaves dataLoaded
     * false, so a later flush needs forceSend to pass.
     */
    @Override
    public void mergeExtra(final JSONObject merged) {
        try {
            ThreadUtils.getHandler().post(new Runnable() {
                public void run() {
                    if (extraJson != null) {
                        if (merged != null) {
                            Iterator<String> keys = merged.keys();

                            while (keys.hasNext()) {
                                String key = keys.next();
                                putValue(extraJson, key, merged.opt(key));
                            }

                            // This is the only place dataLoaded becomes true, so without a
                            // non-null merge only forceSend can open isReady.
                            dataLoaded = true;
                            // flushEvents posts its own task, so the send happens in a later
                            // handler task rather than inside this one.
                            flushEvents();
                        }
                    }
                }
            });
        } catch (Throwable e) {
            Logger2.error(decrypt_string.decrypt(new int[]{47599, 184, 138, 141, 153, 134, 138, 152, 187, 134, 130, 138, 187, 157, 142, 140, 132}), e.getMessage());
        }
    }

    /**
     * Sets the flag directly without posting and does not flush, so events wait for mergeExtra or
     * an explicit flushEvents call.
     */
    @Override
    public void markReady() {
        ready = true;
    }

    /**
     * True lets the next flush send even if mergeExtra has not run or markReady was not called;
     * the call itself sends nothing.
     */
    @Override
    public void setForceSend(boolean send) {
        forceSend = send;
    }

    /**
     * Sends at most once per instance. The task returns when isReady is false or sent is set.
     * Otherwise it attaches each non-empty array to extraJson, wraps extraJson in a one-entry map
     * and passes it to sendEventMap. A flush that finds the reporter not ready leaves no trace, so
     * another flush is needed later.
     */
    @Override
    public void flushEvents() {
        try {
            ThreadUtils.getHandler().post(new Runnable() {
                public void run() {
                    if (!isReady()) {
                        return;
                    }
                    if (sent) {
                        return;
                    }
                    // An empty or null array is not attached, so the payload lacks that key
                    // instead of holding an empty list.
                    if (eventsArray != null && eventsArray.length() != 0) {
                        try {
                            extraJson.put(decrypt_string.decrypt(new int[]{35667, 61, 50, 39, 58, 37, 54, 12, 32, 36, 58, 39, 48, 59, 17, 50, 48, 56, 52, 33, 60, 38, 61, 55, 18, 61, 55, 21, 60, 33, 54, 52, 33, 60, 38, 61, 55}), eventsArray);
                        } catch (Exception ignored) {
                        }
                    }

                    if (timingArray != null && timingArray.length() != 0) {
                        try {
                            extraJson.put(decrypt_string.decrypt(new int[]{13579, 98, 101, 127, 110, 121, 104, 110, 123, 127, 84, 120, 100, 126, 121, 104, 110}), timingArray);
                        } catch (Exception ignored) {
                        }
                    }

                    // The map key comes from the same encoded array as the third argument to
                    // sendEventMap below.
                    HashMap<String, Object> messageLabel = new HashMap<>();
                    messageLabel.put(decrypt_string.decrypt(new int[]{51141, 178, 160, 167, 179, 172, 160, 178, 154, 177, 172, 168, 160, 154, 177, 183, 164, 166, 174}), extraJson);
                    // The payload is turned into a string only when debugging is on, so that cost
                    // is paid only then.
                    if (BridgeManager.getInstance().isDebugEnabled() && extraJson != null) {
                        String jsonStr = extraJson.toString();
                        Logger2.debug(decrypt_string.decrypt(new int[]{52643, 244, 198, 193, 213, 202, 198, 212, 247, 202, 206, 198, 247, 209, 194, 192, 200}), jsonStr);
                    }

                    AdEventReporter2.sendEventMap(adInfo, tag, decrypt_string.decrypt(new int[]{51141, 178, 160, 167, 179, 172, 160, 178, 154, 177, 172, 168, 160, 154, 177, 183, 164, 166, 174}), messageLabel);
                    // This is set only after sendEventMap returns. If that call throws, sent
                    // stays false and a later flush can try again.
                    sent = true;
                }
            });
        } catch (Throwable throwable) {
            Logger2.error(decrypt_string.decrypt(new int[]{20457, 190, 140, 139, 159, 128, 140, 158, 189, 128, 132, 140, 189, 155, 136, 138, 130}), throwable.getMessage());
        }

    }

    // Sending is allowed when forced, or once the extra data is merged and the reporter is marked ready.
    private boolean isReady() {
        // && binds tighter than ||, so this is forceSend || (dataLoaded && ready); with forceSend
        // false, dataLoaded true and ready false, it gives false.
        return this.forceSend || this.dataLoaded && this.ready;
    }

    /**
     * Writes value under key unless obj is null or key is empty; with override false an existing
     * key is left as is. Exceptions from put are logged and swallowed, so callers never see a
     * failure.
     */
    private void putSafely(JSONObject obj, String key, Object value, boolean override) {
        if (obj != null && !TextUtils.isEmpty(key)) {
            try {
                if (!override && obj.has(key)) {
                    return;
                }

                obj.put(key, value);
            } catch (Exception e) {
                Logger2.error(decrypt_string.decrypt(new int[]{31365, 210, 224, 231, 243, 236, 224, 242, 209, 236, 232, 224, 209, 247, 228, 230, 238}), e.getMessage());
            }
        }

    }

    /**
     * Always overwrites; every extraJson write goes through here except the one in reportPlayEnd.
     */
    public void putValue(JSONObject obj, String key, Object value) {
        putSafely(obj, key, value, true);
    }

    // Keeps at most 10 entries per array.
    private void addToArray(JSONArray arr, Object obj) {
        if (arr != null) {
            // A full array ignores further entries without logging, and older entries are never
            // replaced.
            if (arr.length() < 10) {
                try {
                    arr.put(obj);
                } catch (Exception e) {
                    Logger2.error(decrypt_string.decrypt(new int[]{53000, 95, 109, 106, 126, 97, 109, 127, 92, 97, 101, 109, 92, 122, 105, 107, 99}), e.getMessage());
                }
            }
        }
    }

    /**
     * The value is read only by the reportStart task, so a call after that task has run does not
     * change what was recorded.
     */
    public void setAdType(int adType) {
        this.adType = adType;
    }

    /**
     * Runs on the caller's thread, not posted. It stores the stage code, the elapsed milliseconds
     * since startTime, and a result flag of 0 for true or 1 for false, and each call replaces the
     * previous stage. If reportStart's task has not run yet, startTime is 0 and the elapsed value
     * equals the current epoch milliseconds.
     */
    @Override
    public void recordStage(boolean result, int stageCode) {
        try {
            if (statsJson == null) {
                statsJson = new JSONObject();
            }
            statsJson.put(decrypt_string.decrypt(new int[]{25625, 124, 107, 107, 118, 107, 70, 122, 118, 125, 124}), stageCode);
            statsJson.put(decrypt_string.decrypt(new int[]{12700, 235, 249, 254, 234, 245, 249, 235, 195, 232, 245, 241, 249, 195, 255, 243, 239, 232}), System.currentTimeMillis() - startTime.get());
            statsJson.put(decrypt_string.decrypt(new int[]{20904, 223, 205, 202, 222, 193, 205, 223, 247, 218, 205, 219, 221, 196, 220}), result ? 0 : 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the position in pos, which recordResult checks, and puts position and code into
     * statsJson on the caller's thread.
     */
    @Override
    public void recordStatus(int brandSafetyAdPos, int code, String msg) {
        try {
            pos = brandSafetyAdPos;
            if (statsJson == null) {
                statsJson = new JSONObject();
            }
            statsJson.put(decrypt_string.decrypt(new int[]{3780, 182, 161, 170, 160, 161, 182, 155, 176, 189, 180, 161}), brandSafetyAdPos);
            statsJson.put(decrypt_string.decrypt(new int[]{18850, 199, 208, 208, 205, 208, 253, 193, 205, 198, 199}), code);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports statsJson at most once. reported is set before the type and position checks, so a
     * first call with a non-zero type code, or with pos still 0, ends reporting for good.
     * Otherwise it adds ad details and the cached value, plus elapsed time and the value 2 when
     * result is true.
     */
    @Override
    public void recordResult(boolean result) {
        try {
            if (reported) return;
            if (adInfo != null) {
                reported = true;

                // Only type code 0 with a non-zero position goes on; for example type code 0 with
                // pos 3 continues, while type code 1 returns.
                if (adInfo.getTypeCode() != 0 || pos == 0) return;

                if (statsJson == null) {
                    statsJson = new JSONObject();
                }
                statsJson.put(decrypt_string.decrypt(new int[]{28760, 42, 61, 54, 60, 61, 42, 7, 43, 61, 41, 45, 61, 54, 59, 61}), adInfo.getTypeCode());
                statsJson.put(decrypt_string.decrypt(new int[]{11018, 120, 111, 100, 110, 111, 120, 85, 105, 101, 100, 126, 120, 101, 102}), adInfo.getSlotInfo());
                // Looks up the value cached under tag with the type code as a string key, so type
                // code 0 is looked up as "0".
                statsJson.put(decrypt_string.decrypt(new int[]{62676, 178, 177, 160, 183, 188, 139, 160, 164, 184, 139, 160, 189, 185, 177, 139, 187, 161, 160}),
                        CacheManager2.getInstance().getValue(tag, String.valueOf(adInfo.getTypeCode())));
                statsJson.put(decrypt_string.decrypt(new int[]{17771, 25, 14, 26, 52, 2, 15}), adInfo.getExtraInfo());
                statsJson.put(decrypt_string.decrypt(new int[]{15257, 248, 253, 198, 240, 253}), adInfo.getIdentifier());
                statsJson.put(decrypt_string.decrypt(new int[]{12673, 224, 229, 222, 242, 237, 238, 245, 222, 245, 248, 241, 228}), SdkUtils2.getMaterialType(adInfo));
                if (result) {
                    statsJson.put(decrypt_string.decrypt(new int[]{42098, 5, 23, 16, 4, 27, 23, 5, 45, 6, 27, 31, 23, 45, 17, 29, 1, 6}), System.currentTimeMillis() - startTime.get());
                    statsJson.put(decrypt_string.decrypt(new int[]{47562, 189, 175, 168, 188, 163, 175, 189, 149, 184, 175, 185, 191, 166, 190}), 2);
                }

                // Called on the caller's thread, unlike the report methods, and carries any stage
                // and status values already put into statsJson.
                ErrorReporter.getInstance().report(statsJson);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
