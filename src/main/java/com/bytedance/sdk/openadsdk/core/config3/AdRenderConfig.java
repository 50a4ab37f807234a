/*
 * Holds a fixed set of render settings, filled in through the nested fluent Builder, and turns
 * them into a JSONObject. Callers set any subset of values on Builder, then build() copies every
 * builder value into a new AdRenderConfig. Apart from getLandingUrl(), toJson() is the only reader
 * of those fields. Several builder fields default to -1: flag, index and priority are left out of
 * the JSON while they hold -1, but the other numeric values are written whatever they hold. Each
 * JSON key name comes at run time from decrypt_string.decrypt applied to an int array.
 */
package com.bytedance.sdk.openadsdk.core.config3;

import android.util.SparseArray;

import com.bytedance.sdk.openadsdk.core.model.filter.SubItem;
import com.common.decrypt_string;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdRenderConfig {
    private final int minValue;
    private final float rate;
    private final float scale;
    private final int count;
    private final int type;
    /**
     * Holds the builder's SparseArray reference, not a copy, so later changes made through the
     * caller's reference show up in toJson().
     */
    private SparseArray<SubItem> subItems;
    private final int maxCount;
    private final int limit;
    private final long startTime;
    private final long endTime;

    private final float minRatio;
    private final float maxRatio;

    private final float threshold;
    private final float weight;

    /**
     * The four int[] ranges are also stored by reference; toJson() writes a range only when it has
     * exactly two elements, as two separate keys.
     */
    private final int[] sizeRange;
    private final int[] durationRange;
    private final String label;
    private final String subtitle;
    private final String source;
    private final String tag;
    private final int[] positionRange;
    private final int[] scaleRange;

    /**
     * Like index and priority, -1 here means unset and keeps the key out of the JSON; the builder
     * default is also -1, so the key stays out unless setFlag is called with another value.
     */
    private int flag = -1;

    private int index = -1;

    /**
     * When not -1, priority is written together with code, so a code set without a priority never
     * reaches the JSON.
     */
    private int priority = -1;
    private String code;
    private final String landingUrl;

    public String getLandingUrl() {
        return landingUrl;
    }

    /**
     * Copies each builder field by plain assignment; arrays and the SparseArray end up shared
     * between the builder and every config built from it.
     */
    private AdRenderConfig(Builder builder) {
        positionRange = builder.positionRange;
        durationRange = builder.durationRange;
        scaleRange = builder.scaleRange;
        sizeRange = builder.sizeRange;
        weight = builder.weight;

        threshold = builder.threshold;

        maxRatio = builder.maxRatio;
        minRatio = builder.minRatio;

        endTime = builder.endTime;
        startTime = builder.startTime;

        limit = builder.limit;
        maxCount = builder.maxCount;
        minValue = builder.minValue;
        rate = builder.rate;
        label = builder.label;
        subtitle = builder.subtitle;
        tag = builder.tag;
        source = builder.source;
        count = builder.count;
        scale = builder.scale;
        type = builder.type;
        subItems = builder.subItems;
        flag = builder.flag;
        index = builder.index;
        code = builder.code;
        landingUrl = builder.landingUrl;
        priority = builder.priority;
    }


    /**
     * Serializes the config; on any error the fields written so far are returned.
     */
    public JSONObject toJson() {
        // Keys are added one at a time in a fixed order, so the point where an exception stops the
        // chain decides which keys survive; putOpt skips null values, so a null string such as
        // label or code just leaves its key out.
        JSONObject obj = new JSONObject();
        try {
            // Example: positionRange {10, 20} writes 10 and 20 under two keys; null, or a length
            // of 1 or 3, writes neither and raises no error.
            if (null != positionRange && positionRange.length == 2) {
                obj.putOpt(decrypt_string.decrypt(new int[] { 60392, 137, 140, 183, 144 }), positionRange[0])
                        .putOpt(decrypt_string.decrypt(new int[] { 39597, 204, 201, 242, 212 }), positionRange[1]);
            }

            if (null != durationRange && durationRange.length == 2) {
                obj.putOpt(decrypt_string.decrypt(new int[] { 36906, 93, 67, 78, 94, 66 }), durationRange[0]).putOpt(
                        decrypt_string.decrypt(new int[] { 31899, 243, 254, 242, 252, 243, 239 }), durationRange[1]);
            }

            if (null != sizeRange && sizeRange.length == 2) {
                obj.putOpt(decrypt_string.decrypt(new int[] { 29275, 57, 46, 47, 47, 52, 53, 4, 35 }), sizeRange[0])
                        .putOpt(decrypt_string.decrypt(new int[] { 49503, 61, 42, 43, 43, 48, 49, 0, 38 }), sizeRange[1]);
            }

            if (null != scaleRange && scaleRange.length == 2) {
                obj.putOpt(decrypt_string.decrypt(new int[] {
                        16778, 232, 255, 254, 254, 229, 228, 213, 253, 227, 238, 254, 226
                }), scaleRange[0])
                        .putOpt(decrypt_string.decrypt(new int[] {
                                65, 35, 52, 53, 53, 46, 47, 30, 41, 36, 40, 38, 41, 53
                        }), scaleRange[1]);
            }

            // The nested object is always written, even when there are no sub items; it then holds
            // type and an empty array.
            JSONObject sub = new JSONObject();
            JSONArray arr = new JSONArray();
            if (null != subItems) {
                // SparseArray positions run in ascending key order, so the array follows key order
                // rather than insertion order; null values are skipped, so the array can be
                // shorter than size().
                for (int i = 0; i < subItems.size(); i++) {
                    SubItem subItem = subItems.valueAt(i);
                    if (null != subItem) {
                        JSONObject it = new JSONObject();
                        it.putOpt(decrypt_string.decrypt(new int[] { 4597, 147, 154, 135, 150, 144 }), subItem.type)
                                .putOpt(decrypt_string.decrypt(new int[] { 13733, 200, 215 }), subItem.id)
                                .putOpt(decrypt_string.decrypt(new int[] { 28189, 109, 117, 124, 110, 120 }), subItem.value)
                                .putOpt(decrypt_string.decrypt(new int[] { 34825, 125, 122 }), subItem.extra);
                        arr.put(it);
                    }
                }
            }
            sub.putOpt(decrypt_string.decrypt(new int[] { 20810, 44, 62, 41 }), type)
                    .putOpt(decrypt_string.decrypt(new int[] { 44386, 11, 12, 4, 13 }), arr);

            // weight, threshold, maxRatio and minRatio go in as strings through Float.toString, so
            // the builder default -1 becomes "-1.0". rate and scale go in as boxed Float numbers,
            // and org.json's putOpt throws for NaN or infinite numbers; the catch below then drops
            // every later key, including flag, index and priority. Longs and ints are written as
            // numbers even while still at their -1 or -1024 defaults.
            obj.putOpt(decrypt_string.decrypt(new int[] { 34277, 129, 138, 146, 139, 186, 157 }),
                            Float.toString(weight))
                    .putOpt(decrypt_string.decrypt(new int[] { 10975, 187, 176, 168, 177, 128, 166 }),
                            Float.toString(threshold))
                    .putOpt(decrypt_string.decrypt(new int[] { 36622, 123, 126, 81, 118 }), Float.toString(maxRatio))
                    .putOpt(decrypt_string.decrypt(new int[] { 40814, 27, 30, 49, 23 }), Float.toString(minRatio))
                    .putOpt(decrypt_string.decrypt(new int[] { 42569, 45, 38, 62, 39, 22, 61, 32, 36, 44 }), endTime)
                    .putOpt(decrypt_string.decrypt(new int[] { 27569, 196, 193, 238, 197, 216, 220, 212 }), startTime)
                    .putOpt(decrypt_string.decrypt(new int[] { 10920, 220, 199, 199, 196, 252, 209, 216, 205 }), limit)
                    .putOpt(decrypt_string.decrypt(new int[] { 45473, 197, 196, 215, 200, 194, 196, 232, 197 }), maxCount)
                    .putOpt(decrypt_string.decrypt(new int[] { 16426, 89, 69, 95, 88, 73, 79 }), minValue)
                    .putOpt(decrypt_string.decrypt(new int[] { 20021, 81, 80, 91, 70, 92, 65, 76 }), rate)
                    .putOpt(decrypt_string.decrypt(new int[] {
                            6634, 142, 143, 132, 153, 131, 158, 147, 174, 154, 131
                    }), count)
                    .putOpt(decrypt_string.decrypt(new int[] {
                            19345, 226, 242, 240, 253, 244, 213, 244, 255, 226, 248, 229, 232
                    }), scale)
                    .putOpt(decrypt_string.decrypt(new int[] { 34456, 254, 236 }), sub)
                    .putOpt(decrypt_string.decrypt(new int[] {
                            13147, 56, 55, 50, 56, 48, 4, 58, 41, 62, 58, 4, 47, 34, 43, 62
                    }), label)
                    .putOpt(decrypt_string.decrypt(new int[] { 6621, 188, 175, 184, 188, 137, 164, 173, 184 }), subtitle)
                    .putOpt(decrypt_string.decrypt(new int[] { 37603, 145, 134, 128, 151, 170, 141, 133, 140 }), tag)
                    .putOpt(decrypt_string.decrypt(new int[] { 16016, 243, 252, 249, 243, 251, 207, 241, 226, 245, 241, 207, 249, 244 }), source);

            // Only the exact value -1 counts as unset; any other value, including other negatives,
            // is written.
            if (flag != -1) {
                obj.putOpt(decrypt_string.decrypt(new int[] { 44984, 209, 222, 231, 203, 208, 217, 211, 221 }), flag);
            }
            if (index != -1) {
                obj.putOpt(decrypt_string.decrypt(new int[] { 1692, 245, 250, 195, 232, 235, 245, 239, 232 }), index);
            }
            // the code is only written together with the priority
            if (priority != -1) {
                // If priority is set but code is null, putOpt leaves out the code key and only
                // priority appears.
                obj.putOpt(decrypt_string.decrypt(new int[] {
                        16929, 69, 81, 64, 126, 81, 78, 82, 72, 85, 72, 78, 79
                }), priority)
                        .putOpt(decrypt_string.decrypt(new int[] {
                                43461, 161, 181, 164, 154, 181, 172, 161
                        }), code);
            }

        } catch (Exception ignored) {

        }
        // A new object is built on every call; nothing is cached between calls.
        return obj;
    }

    /**
     * Each setter overwrites one field and returns this, so calls can be chained, and when a
     * setter is called twice the last value wins; no setter checks its input.
     */
    public static class Builder {
        private String landingUrl;

        private int[] positionRange;
        private int[] durationRange;
        private int[] sizeRange;
        private int[] scaleRange;
        /**
         * Times, ratios, threshold, weight, limit and maxCount start at -1. Unlike flag, index and
         * priority, toJson() still writes them when they are left at -1.
         */
        private long startTime = -1;
        private long endTime = -1;
        private float minRatio = -1;
        private float maxRatio = -1;
        private float threshold = -1;
        private float weight = -1;
        /**
         * scale, count, rate and type have no explicit default, so they start at 0 or 0.0 and are
         * always written.
         */
        float scale;
        int count;
        private int limit = -1;
        private int maxCount = -1;
        private String subtitle;
        private String label;
        private String source;
        private String code;
        private String tag;
        private int type;

        float rate;
        private SparseArray<SubItem> subItems;
        private int priority = -1;

        /**
         * minValue starts at -1024 rather than -1, and toJson() writes it unconditionally.
         */
        private int minValue = -1024;

        private int flag = -1;

        private int index = -1;

        /** The landing page the click led to (ClickInfoTracker's); kept on the config, not in its JSON (no key for it here). */
        public Builder setLandingUrl(String landingUrl) {
            this.landingUrl = landingUrl;
            return this;
        }

        public Builder setRate(float rate) {
            this.rate = rate;
            return this;
        }

        public Builder setCount(int count) {
            this.count = count;
            return this;
        }

        public Builder setScale(float scale) {
            this.scale = scale;
            return this;
        }

        public Builder setType(int type) {
            this.type = type;
            return this;
        }

        /**
         * The array is kept by reference, so later puts on it by the caller change what every
         * config built from this builder serializes.
         */
        public Builder setSubItems(SparseArray<SubItem> subItems) {
            this.subItems = subItems;
            return this;
        }

        public Builder setStartTime(long startTime) {
            this.startTime = startTime;
            return this;
        }

        public Builder setEndTime(long endTime) {
            this.endTime = endTime;
            return this;
        }

        public Builder setMinRatio(float minRatio) {
            this.minRatio = minRatio;
            return this;
        }

        public Builder setMaxRatio(float maxRatio) {
            this.maxRatio = maxRatio;
            return this;
        }

        public Builder setThreshold(float threshold) {
            this.threshold = threshold;
            return this;
        }

        public Builder setWeight(float weight) {
            this.weight = weight;
            return this;
        }

        /**
         * The length is not checked here; a range that is not two elements long is accepted and
         * then dropped by toJson() without notice.
         */
        public Builder setSizeRange(int[] sizeRange) {
            this.sizeRange = sizeRange;
            return this;
        }

        public Builder setPositionRange(int[] positionRange) {
            this.positionRange = positionRange;
            return this;
        }

        public Builder setDurationRange(int[] durationRange) {
            this.durationRange = durationRange;
            return this;
        }

        public Builder setScaleRange(int[] scaleRange) {
            this.scaleRange = scaleRange;
            return this;
        }

        public Builder setLimit(int limit) {
            this.limit = limit;
            return this;
        }

        public Builder setMaxCount(int maxCount) {
            this.maxCount = maxCount;
            return this;
        }

        public Builder setMinValue(int minValue) {
            this.minValue = minValue;
            return this;
        }


        public Builder setLabel(String label) {
            this.label = label;
            return this;
        }

        public Builder setSubtitle(String subtitle) {
            this.subtitle = subtitle;
            return this;
        }

        public Builder setSource(String source) {
            this.source = source;
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        /**
         * Passing -1 is the same as never calling this method, because toJson() then leaves the
         * key out.
         */
        public Builder setFlag(int flag) {
            this.flag = flag;
            return this;
        }

        public Builder setIndex(int index) {
            this.index = index;
            return this;
        }

        /**
         * code is serialized only when setPriority is also called with a value other than -1.
         */
        public Builder setCode(String code) {
            this.code = code;
            return this;
        }

        public Builder setPriority(int priority) {
            this.priority = priority;
            return this;
        }

        /**
         * Can be called more than once; each call makes a new config from the current builder
         * values, and all such configs share the builder's arrays and SparseArray.
         */
        public AdRenderConfig build() {
            return new AdRenderConfig(this);
        }
    }
}
