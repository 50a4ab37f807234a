/*
 * Turns one JSON object into a configuration item: an id, a version, a label, a string-to-string
 * extras map and three lists of Rule pairs (preconditions, follow-ups on success, follow-ups on
 * failure). The constructor hands the object to parse, which reads every field through optXxx
 * lookups using key text obtained from decrypt_string.decrypt. Each Rule pairs a target item id
 * with an expression string. ItemGroup later resolves that id within its own group and evaluates
 * the expression to decide which items come next.
 */
package com.bytedance.sdk.component.mr.config;

import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ConfigItem {
    // 具体的item对应的id
    private String id;
    // version
    private int version;
    // label
    private String label;
    // extras for this item
    private final Map<String, String> extras = new HashMap<>();
    // preconditions for this item which means: for this id, it'll execute
    // only if the preconditions are satisfied.
    private List<Rule> preconditions = new ArrayList<>();

    // 如果当前这个Item ID执行成功，
    // 那么可以继续选择的一组Item ID。
    private final List<Rule> onSuccess = new ArrayList<>();
    // 如果当前这个Item ID执行失败，
    // 那么可以选择执行的一组Item ID。
    private final List<Rule> onFailure = new ArrayList<>();

    /**
     * Parsing happens here, so a null argument yields an item whose id and label are null, whose
     * version is 0 and whose collections are all empty.
     */
    public ConfigItem(JSONObject itemJSON) {
        parse(itemJSON);
    }

    public String getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }

    public Map<String, String> getExtras() {
        return extras;
    }

    public List<Rule> getPreconditions() {
        return preconditions;
    }

    public List<Rule> getOnSuccess() {
        return onSuccess;
    }

    public List<Rule> getOnFailure() {
        return onFailure;
    }

    /**
     * Scalar fields are overwritten on each call, but extras and the rule lists are only appended
     * to, so calling parse twice on one instance accumulates entries.
     */
    public void parse(JSONObject itemJSON) {
        if (itemJSON == null) {
            return;
        }

        // The same id and expression keys serve for the item's own id and inside every rule object
        // of all three rule lists.
        String ID_KEY = decrypt_string.decrypt(new int[]{17787,  21, 26, 22, 30});
        String EXPR_KEY = decrypt_string.decrypt(new int[]{30980, 103, 107, 106, 96, 109, 112, 109, 107, 106});

        // optString and optInt fall back to an empty string and 0 when the key is absent, so a
        // missing id becomes "" rather than null.
        this.id = itemJSON.optString(ID_KEY);
        this.version = itemJSON.optInt(decrypt_string.decrypt(new int[]{34005,  188, 187, 177, 176, 173}));
        this.label = itemJSON.optString(decrypt_string.decrypt(new int[]{39524,  23, 7, 12, 1, 9, 1}));
        JSONObject extrasObject = itemJSON.optJSONObject(decrypt_string.decrypt(new int[]{53740,  156, 141, 158, 141, 129, 159}));
        for (Iterator<String> iterator = extrasObject.keys(); iterator.hasNext(); ) {
            String key = iterator.next();
            // Values go through optString, so a nested number such as 5 is stored as the text "5".
            extras.put(key, extrasObject.optString(key));
        }

        // 当前Item ID有前置条件，只有满足了前置条件，才去执行。
        // 前置条件可以是数组，也可以是单个对象。
        String PRE_CONDITIONS = decrypt_string.decrypt(new int[]{35183,  1, 10, 23, 27});
        // The array form is tried first; only when that key does not hold an array is it read as a
        // single object, and array entries that are not objects are skipped.
        JSONArray preConditions = itemJSON.optJSONArray(PRE_CONDITIONS);
        if (preConditions != null) {
            for (int i = 0; i < preConditions.length(); i++) {
                JSONObject rule = preConditions.optJSONObject(i);
                if (rule != null) {
                    String ruleId = rule.optString(ID_KEY);
                    String expr = rule.optString(EXPR_KEY);
                    preconditions.add(new Rule(ruleId, expr));
                }
            }
        } else {
            JSONObject precondition = itemJSON.optJSONObject(PRE_CONDITIONS);
            if (precondition != null) {
                String ruleId = precondition.optString(ID_KEY);
                String expr = precondition.optString(EXPR_KEY);
                preconditions.add(new Rule(ruleId, expr));
            }
        }

        // A missing policy object is replaced by an empty one so both follow-up lists simply stay
        // empty.
        JSONObject policy = itemJSON.optJSONObject(decrypt_string.decrypt(new int[]{8763,  88, 90, 87, 87, 89, 90, 88, 80}));
        if (policy == null) {
            policy = new JSONObject();
        }
        JSONArray onSuccess = policy.optJSONArray(decrypt_string.decrypt(new int[]{3143,  52, 50, 36, 36, 34, 52, 52}));
        if (onSuccess == null) {
            onSuccess = new JSONArray();
        }
        for (int i = 0; i < onSuccess.length(); i++) {
            JSONObject rule = onSuccess.optJSONObject(i);
            if (rule != null) {
                String obtainedId = rule.optString(ID_KEY);
                String expr = rule.optString(EXPR_KEY);
                Rule r = new Rule(obtainedId, expr);
                this.onSuccess.add(r);
            }
        }
        JSONArray onFailure = policy.optJSONArray(decrypt_string.decrypt(new int[]{26821,  163, 164, 172, 169}));
        if (onFailure == null) {
            onFailure = new JSONArray();
        }
        for (int i = 0; i < onFailure.length(); i++) {
            JSONObject rule = onFailure.optJSONObject(i);
            if (rule != null) {
                String obtainedId = rule.optString(ID_KEY);
                String expr = rule.optString(EXPR_KEY);
                Rule r = new Rule(obtainedId, expr);
                this.onFailure.add(r);
            }
        }
    }

    /**
     * key holds the target item id and value the expression; an empty value makes
     * ItemGroup.evaluateRule accept the rule unconditionally.
     */
    public static class Rule {
        private String key;
        private String value;

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }

        public Rule(String key, String value) {
            this.key = key;
            this.value = value;
        }
    }
}
