/*
 * Builds one group of dislike options from a JSON object, keeping its select type, force-select
 * flag, name and tip, and merging an item given by the caller into the parsed options. The
 * selected name and value and the ad type are set later through setters. writeToJson emits only
 * the select type, the options serialized through DislikeItem.toJson and the force-select flag.
 */
package com.bytedance.sdk.openadsdk.core.dislike.model;

import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.api.model.common.DislikeNode;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DislikeGroup {
    private final List<DislikeNode> options;
    private String selectedName;
    private final String groupName;
    private final int selectType;
    private String selectedValue;
    private final boolean forceSelect;
    private final String groupTip;

    public DislikeGroup(JSONObject jsonObject, DislikeItem dislikeItem) {
        this.options = new ArrayList<>();
        // Missing values default to 0 and false; isSingleSelect treats only a select type of 1 as
        // single choice.
        this.selectType = jsonObject.optInt(decrypt_string.decrypt(new int[]{40015, 43, 38, 60, 35, 38, 36, 42, 16, 44, 32, 33, 59, 61, 32, 35}), 0);
        this.forceSelect = jsonObject.optBoolean(decrypt_string.decrypt(new int[]{58216, 11, 4, 7, 27, 13, 55, 7, 6, 55, 12, 1, 27, 4, 1, 3, 13}), false);
        // Without a given item, the comparison uses a fixed fallback id; its result then does not
        // matter, because nothing is appended.
        String itemId = dislikeItem != null ? dislikeItem.getId() : decrypt_string.decrypt(new int[]{7599});
        JSONArray array = jsonObject.optJSONArray(decrypt_string.decrypt(new int[]{59379, 149, 154, 159, 135, 150, 129, 172, 132, 156, 129, 151, 128}));
        boolean found = false;
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                DislikeItem item = DislikeItem.fromJson(array.optJSONObject(i));
                // Entries that are not objects, or that lack an id or a name, are skipped; the
                // parse order is kept.
                if (item != null && item.isValid()) {
                    this.options.add(item);
                    // Comparison stops after the first match; parsed options that share an id are
                    // still each added.
                    if (!found) {
                        found = TextUtils.equals(item.getId(), itemId);
                    }
                }
            }
        }
        // The given item is appended unless an option with the same id was parsed.
        if (dislikeItem != null && !found) {
            this.options.add(dislikeItem);
        }
        // optString gives an empty string for a missing key, so the name and tip are never null.
        this.groupName = jsonObject.optString(decrypt_string.decrypt(new int[]{47710, 63, 58, 1, 55, 58}));
        this.groupTip = jsonObject.optString(decrypt_string.decrypt(new int[]{15342, 139, 150, 154}));
    }

    public List<DislikeNode> getOptions() {
        return this.options;
    }

    public void setSelectedValue(String selectedValue) {
        this.selectedValue = selectedValue;
    }

    public String getSelectedValue() {
        return this.selectedValue;
    }

    public String getGroupName() {
        return this.groupName;
    }

    public String getGroupTip() {
        return this.groupTip;
    }

    public boolean isSingleSelect() {
        return this.selectType == 1;
    }

    /**
     * Only DislikeItem options are converted, and ones whose toJson returns null are left out, so
     * the array can be shorter than the options list.
     */
    public JSONArray getOptionsArray() {
        JSONArray jsonArray = new JSONArray();
        List<DislikeNode> list = this.options;
        if (list != null) {
            for (DislikeNode dislikeNode : list) {
                if (dislikeNode instanceof DislikeItem) {
                    JSONObject itemJson = ((DislikeItem) dislikeNode).toJson();
                    if (itemJson != null) {
                        jsonArray.put(itemJson);
                    }
                }
            }
        }
        return jsonArray;
    }

    public void setSelectedName(String selectedName) {
        this.selectedName = selectedName;
    }

    public String getSelectedName() {
        return this.selectedName;
    }

    /**
     * The selected name and value, the group name, the tip and the ad type are not written, so
     * rebuilding a group from this output does not restore them.
     */
    public void writeToJson(JSONObject jsonObject) throws JSONException {
        jsonObject.put(decrypt_string.decrypt(new int[]{36493, 233, 228, 254, 225, 228, 230, 232, 210, 238, 226, 227, 249, 255, 226, 225}), this.selectType);
        JSONArray optionsArray = getOptionsArray();
        jsonObject.put(decrypt_string.decrypt(new int[]{27272, 238, 225, 228, 252, 237, 250, 215, 255, 231, 250, 236, 251}), optionsArray);
        jsonObject.put(decrypt_string.decrypt(new int[]{35673, 58, 53, 54, 42, 60, 6, 54, 55, 6, 61, 48, 42, 53, 48, 50, 60}), isForceSelect());
    }

    private String adType;

    /** The type name of the ad the group is shown for (a feed ad stamps it before handing the group out); the dislike report tells it. */
    public void setAdType(String adType) {
        this.adType = adType;
    }

    public String getAdType() {
        return this.adType;
    }

    public boolean isForceSelect() {
        return this.forceSelect;
    }

    private boolean downloadFinished;

    /** Read by AdModel.hasDownloadFinished; nothing in the tree records it yet, so it stays false. */
    public boolean isDownloadFinished() {
        return this.downloadFinished;
    }
}
