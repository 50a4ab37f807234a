/*
 * Models a dislike option with an id, a name, a selected flag and an optional nested list of
 * sub-options, converted to and from JSON. fromJson builds the tree recursively and keeps only
 * valid children. toJson writes the tree back, recursing into children and adding the options
 * entry only when some child serializes. Validity means a non-empty id and name. fromJson itself
 * returns an item even when it is invalid, so callers such as DislikeGroup check isValid.
 */
package com.bytedance.sdk.openadsdk.core.dislike.model;

import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.api.model.common.DislikeNode;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DislikeItem extends DislikeNode {
    private List<DislikeNode> options;
    private boolean selected;
    private String id;
    private String name;

    /**
     * Both constructors pass null to DislikeNode, and the options list stays null until addOption
     * first receives a node.
     */
    public DislikeItem() {
        super(null);
    }

    public DislikeItem(String id, String name) {
        super(null);
        this.id = id;
        this.name = name;
    }

    @Override
    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public boolean isSelected() {
        return this.selected;
    }

    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public List<DislikeNode> getOptions() {
        return this.options;
    }

    @Override
    public void addOption(DislikeNode dislikeNode) {
        // Null nodes are ignored, and the list is created lazily on the first real node, so
        // getOptions returns null for an item without options.
        if (dislikeNode == null) {
            return;
        }
        if (this.options == null) {
            this.options = new ArrayList<>();
        }
        this.options.add(dislikeNode);
    }

    @Override
    public boolean isValid() {
        // Both id and name must be non-empty; an id with an empty name, as produced by a missing
        // key, fails.
        return (TextUtils.isEmpty(this.id) || TextUtils.isEmpty(this.name)) ? false : true;
    }

    @Override
    public boolean hasOptions() {
        List<DislikeNode> list = this.options;
        // XOR with true negates isEmpty, so this is true only for a list that is non-null and
        // non-empty.
        return list != null && list.isEmpty() ^ true;
    }

    // Returns null for an invalid item or when serialization fails.
    public JSONObject toJson() {
        try {
            if (!isValid()) {
                return null;
            }
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(decrypt_string.decrypt(new int[]{6226, 59, 54}), getId());
            jsonObject.put(decrypt_string.decrypt(new int[]{29847, 249, 246, 250, 242}), getName());
            jsonObject.put(decrypt_string.decrypt(new int[]{4684, 37, 63, 19, 63, 41, 32, 41, 47, 56, 41, 40}), isSelected());
            if (hasOptions()) {
                JSONArray array = new JSONArray();
                // Nodes that are not DislikeItem instances are skipped, and the options entry
                // below is written only when the array ends up non-empty.
                for (DislikeNode dislikeNode : getOptions()) {
                    if (dislikeNode instanceof DislikeItem) {
                        array.put(((DislikeItem) dislikeNode).toJson());
                    }
                }
                if (array.length() > 0) {
                    jsonObject.put(decrypt_string.decrypt(new int[]{41710, 129, 158, 154, 135, 129, 128, 157}), array);
                }
            }
            return jsonObject;
        } catch (Throwable ignored) {
            return null;
        }
    }

    /**
     * A null object gives null; any other object yields an item even when id or name is missing,
     * since optString and optBoolean default to an empty string and false.
     */
    public static DislikeItem fromJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        try {
            DislikeItem dislikeItem = new DislikeItem();
            dislikeItem.setId(jsonObject.optString(decrypt_string.decrypt(new int[]{20651, 194, 207})));
            dislikeItem.setName(jsonObject.optString(decrypt_string.decrypt(new int[]{49730, 44, 35, 47, 39})));
            dislikeItem.setSelected(jsonObject.optBoolean(decrypt_string.decrypt(new int[]{54467, 170, 176, 156, 176, 166, 175, 166, 160, 183, 166, 167})));
            JSONArray array = jsonObject.optJSONArray(decrypt_string.decrypt(new int[]{4998, 233, 246, 242, 239, 233, 232, 245}));
            // Each child goes through the same method and is kept only if valid, so invalid
            // entries at any depth are dropped along with their own children.
            if (array != null && array.length() > 0) {
                for (int i = 0; i < array.length(); i++) {
                    DislikeItem child = fromJson(array.optJSONObject(i));
                    if (child != null && child.isValid()) {
                        dislikeItem.addOption(child);
                    }
                }
            }
            return dislikeItem;
        } catch (Throwable ignored) {
            return null;
        }
    }
}
