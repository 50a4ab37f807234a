/*
 * Parses a JSON object of named entries into a map of ValueEntry records, keeping only entries
 * that pass ValueEntry.isValid, and can write the map back into a JSON object. The static getters
 * take an AdModel and fetch its KeyValueConfig through getHolderMap. They fall back to 0, false or
 * a fixed string when the ad, its config or the named entry is missing. hasValue builds on
 * getTextValue, so both read the same entry.
 */
package com.bytedance.sdk.openadsdk.core.config3;

import android.text.TextUtils;

import com.common.decrypt_string;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class KeyValueConfig {

    /**
     * Keyed by the JSON field name. Only valid entries are stored, so a lookup miss means the
     * entry was either absent or rejected.
     */
    public Map<String, ValueEntry> entries = new HashMap<>();

    public KeyValueConfig(JSONObject cfg) {
        try {
            // optJSONObject yields null when the key is missing or is not an object, and then the
            // map stays empty.
            JSONObject inner = cfg.optJSONObject(
                    decrypt_string.decrypt(new int[]{22205, 206, 200, 223, 226, 222, 210, 211, 203, 216, 207, 201, 226, 209, 212, 211, 214}));
            if (inner != null) {
                Iterator<String> keys = inner.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    // A child that is not an object gives null here. The ValueEntry constructor
                    // then fails on its first read and keeps its defaults, which isValid rejects.
                    ValueEntry entry = new ValueEntry(inner.optJSONObject(key));
                    if (entry.isValid()) {
                        this.entries.put(key, entry);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each entry is serialized with toJson. A RuntimeException from toJson is caught below before
     * out.put runs, so out is then left without this section.
     */
    public void writeTo(JSONObject out) {
        try {
            JSONObject map = new JSONObject();
            for (Map.Entry<String, ValueEntry> e : this.entries.entrySet()) {
                map.put(e.getKey(), e.getValue().toJson());
            }
            String key = decrypt_string.decrypt(new int[]{33258, 153, 159, 136, 181, 137, 133, 132, 156, 143, 152, 158, 181, 134, 131, 132, 129});
            out.put(key, map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static KeyValueConfig getHolderMap(AdModel ad) {
        if (ad == null) return null;
        return ad.getKeyValueConfig();
    }

    /**
     * True only when the name is stored and its value text is non-empty. A kind 3 entry that
     * passed validation through its tag alone can still return false here.
     */
    public static boolean hasValue(AdModel ad, String name) {
        KeyValueConfig map = getHolderMap(ad);
        if (map == null) return false;
        if (!map.entries.containsKey(name)) return false;
        return !TextUtils.isEmpty(getTextValue(ad, name));
    }

    /**
     * Returns the entry's kind, or 0 when the ad, config or entry is missing. 0 is also what a
     * parsed entry holds when its kind field is absent.
     */
    public static int getIntValue(AdModel ad, String name) {
        KeyValueConfig map = getHolderMap(ad);
        if (map == null) return 0;
        ValueEntry valueEntry = map.entries.get(name);
        if (valueEntry == null) return 0;
        return valueEntry.kind;
    }

    /**
     * Returns a fixed fallback string when the ad, config or entry is missing; otherwise it
     * returns the stored value, which may be empty for kind 3 entries.
     */
    public static String getTextValue(AdModel ad, String name) {
        KeyValueConfig map = getHolderMap(ad);
        if (map == null) return decrypt_string.decrypt(new int[]{1538});
        ValueEntry valueEntry = map.entries.get(name);
        if (valueEntry == null) return decrypt_string.decrypt(new int[]{1538});
        return valueEntry.value;
    }

    /**
     * Same lookup as getTextValue with its own fallback string, but returns the extra field.
     */
    public static String getNameValue(AdModel ad, String name) {
        KeyValueConfig map = getHolderMap(ad);
        if (map == null) return decrypt_string.decrypt(new int[]{64970});
        ValueEntry valueEntry = map.entries.get(name);
        if (valueEntry == null) return decrypt_string.decrypt(new int[]{64970});
        return valueEntry.extra;
    }

    /**
     * Same lookup with its own fallback string, returning the tag field that isValid checks for
     * kind 3.
     */
    public static String getLabelValue(AdModel ad, String name) {
        KeyValueConfig map = getHolderMap(ad);
        if (map == null) return decrypt_string.decrypt(new int[]{9453});
        ValueEntry valueEntry = map.entries.get(name);
        if (valueEntry == null) return decrypt_string.decrypt(new int[]{9453});
        return valueEntry.tag;
    }

    /**
     * One parsed entry: an integer kind plus three strings, with kind deciding which string
     * isValid requires.
     */
    public static class ValueEntry {

        public int kind;

        public String value;
        public String extra;
        public String tag;

        /**
         * Each field is read in its own try block, and a failure returns at once, so later fields
         * keep their defaults (0 or null). With a null argument the first read throws, and every
         * field stays at its default.
         */
        public ValueEntry(JSONObject forum) {
            try {
                this.kind = forum.optInt(decrypt_string.decrypt(new int[]{6747, 47, 34, 43, 62}));
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }

            try {
                this.value = forum.optString(decrypt_string.decrypt(new int[]{63764, 97, 102, 120}));
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }

            try {
                this.extra = forum.optString(decrypt_string.decrypt(new int[]{46126, 94, 71, 74}));
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }

            try {
                this.tag = forum.optString(decrypt_string.decrypt(new int[]{44958, 251, 253, 241, 243, 193, 242, 247, 232, 251, 193, 238, 255, 236, 255, 243, 237}));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Writes the four fields under fixed keys. A JSONException is rethrown unchecked, and
         * KeyValueConfig.writeTo catches it.
         */
        public JSONObject toJson() {
            JSONObject rst = new JSONObject();
            try {
                rst.put(decrypt_string.decrypt(new int[]{56534, 162, 175, 166, 179}), this.kind);
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }

            try {
                rst.put(decrypt_string.decrypt(new int[]{47371, 126, 121, 103}), value);
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }

            try {
                rst.put(decrypt_string.decrypt(new int[]{22738, 162, 187, 182}), this.extra);
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }

            try {
                rst.put(decrypt_string.decrypt(new int[]{1790, 155, 157, 145, 147, 161, 146, 151, 136, 155, 161, 142, 159, 140, 159, 147, 141}), this.tag);
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
            return rst;
        }

        /**
         * Kind 3 entries are judged by tag, all others by value. For example, kind 3 with an empty
         * tag but value "x" is invalid, while kind 1 with value "x" is valid.
         */
        public boolean isValid() {
            if (3 == this.kind) {
                return !TextUtils.isEmpty(this.tag);
            }
            return !TextUtils.isEmpty(this.value);
        }
    }

}
