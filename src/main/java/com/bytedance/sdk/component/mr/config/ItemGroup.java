/*
 * Holds a named group of ConfigItems indexed by id and picks follow-up items by evaluating rule
 * expressions. The constructor takes the first key of the given object as the group name and reads
 * the group body under it. Items are parsed at once, or, when a flag in the body is set, the body
 * is stored and parsed by getItem or getDefaultItem. The select methods walk one rule list of an
 * item and return the items whose expressions evaluateRule accepts against the caller's JSON
 * merged with extras.
 */
package com.bytedance.sdk.component.mr.config;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.xiaomi.ad.mediation.sdk.lr;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ItemGroup {
    private String name;
    private ConfigItem defaultItem;
    private final Map<String, ConfigItem> items = new HashMap<>();

    /**
     * 为以后lazy加载
     */
    private boolean lazy = false;
    private JSONObject lazyObject;
    private String source;

    public ItemGroup(JSONObject jsonObject) {
        // Only the first key returned by keys() is used; any other top-level keys are ignored.
        this.name = jsonObject.keys().next();
        JSONObject itemGroupJson = jsonObject.optJSONObject(name);
        source = itemGroupJson.optString(decrypt_string.decrypt(new int[]{41972,  130, 145, 134, 135, 157, 155, 154}));

        lazy = itemGroupJson.optBoolean(decrypt_string.decrypt(new int[]{41885,  241, 252, 231, 228, 209, 242, 252, 249}));
        if (!lazy) {
            parseItems(itemGroupJson);
        } else {
            lazyObject = itemGroupJson;
        }
    }

    /**
     * Items are stored by id, so a later item with the same id replaces an earlier one; the
     * default is an item whose id equals the default-id string, the last match winning.
     */
    private void parseItems(JSONObject jsonObject) {
        JSONArray items = jsonObject.optJSONArray(decrypt_string.decrypt(new int[]{34733,  200, 219, 200, 195, 217, 222}));
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.optJSONObject(i);
            ConfigItem configItem = new ConfigItem(item);
            this.items.put(configItem.getId(), configItem);
            String defaultId = jsonObject.optString(decrypt_string.decrypt(new int[]{23402,  7, 11, 3, 4}));
            if (configItem.getId().equals(defaultId)) {
                defaultItem = configItem;
            }
        }
    }

    public ConfigItem getItem(String id) {
        // In lazy mode the stored body is parsed again on every lookup before the map is read.
        if (lazy) {
            parseItems(lazyObject);
        }
        return items.get(id);
    }

    public ConfigItem getDefaultItem() {
        if (lazy) {
            parseItems(lazyObject);
        }
        return defaultItem;
    }

    public String getName() {
        return name;
    }

    public List<ConfigItem> selectOnSuccess(ConfigItem item, JSONObject jsonObject, Map<String, Object> extras) {
        return matchRules(jsonObject, extras, item.getOnSuccess());
    }

    public List<ConfigItem> selectOnFailure(ConfigItem item, JSONObject jsonObject, Map<String, Object> extras) {
        return matchRules(jsonObject, extras, item.getOnFailure());
    }

    /**
     * Rules keep their list order; null rules and rules whose key names no item in this group are
     * dropped before evaluation.
     */
    private List<ConfigItem> matchRules(JSONObject jsonObject, Map<String, Object> extras, List<ConfigItem.Rule> rules) {
        List<ConfigItem> l = new ArrayList<>();
        if (rules.isEmpty()) {
            return l;
        }
        for (ConfigItem.Rule rule : rules) {
            if (rule == null) {
                continue;
            }
            ConfigItem configItem = getItem(rule.getKey());
            if (configItem == null) {
                continue;
            }
            if (evaluateRule(rule.getValue(), jsonObject, extras)) {
                l.add(configItem);
            }
        }
        return l;
    }

    private static boolean evaluateRule(String rule, JSONObject jsonObject, Map<String, Object> extras) {
        // An empty expression or null extras counts as a match without touching jsonObject.
        if (TextUtils.isEmpty(rule) || extras == null) {
            return true;
        }

        try {
            // Each extras entry with a non-empty key is written into the caller's jsonObject,
            // overwriting any value under that key, so the object stays modified after the call; a
            // failing put makes the rule not match.
            for (Map.Entry<String, Object> one : extras.entrySet()) {
                if (TextUtils.isEmpty(one.getKey())) {
                    continue;
                }
                jsonObject.put(one.getKey(), one.getValue());
            }
        } catch (Throwable e) {
            return false;
        }

        try {
            if (!rule.startsWith(decrypt_string.decrypt(new int[]{5179,  31, 64}))) {
                return false;
            }
        } catch (Throwable e) {
            return false;
        }


        try {
            if (rule.endsWith(decrypt_string.decrypt(new int[]{3280,  173}))) {
                // The expression must start with a two-character prefix and end with one
                // character; the text between is evaluated, e.g. a 10-character rule yields
                // substring(2, 9), 7 characters. A result whose string is not "true" ignoring
                // case, or any exception, gives false.
                return Boolean.parseBoolean(lr.a(rule.substring(2, rule.length() - 1)).a(jsonObject).toString());
            }
        } catch (Throwable e) {
            // ignore.
        }

        return false;
    }

    public List<ConfigItem> selectPreconditioned(ConfigItem configItem, JSONObject jsonObject, Map<String, Object> extras) {
        List<ConfigItem.Rule> rules = configItem.getPreconditions();
        List<ConfigItem> l = new ArrayList<>();
        for (ConfigItem.Rule rule : rules) {
            if (rule == null) {
                continue;
            }
            if (evaluateRule(rule.getValue(), jsonObject, extras)) {
                // Unlike matchRules, no check is made that the key names an item, so the list can
                // contain null when getItem finds nothing.
                l.add(getItem(rule.getKey()));
            }
        }
        return l;
    }
}
