/*
 * Wraps a template JSON object, reading its type, name and label once at construction, and carries
 * a clicked flag that callers set. With a null argument the stored JSON stays null, type stays 0,
 * and name and label stay null.
 */
package com.bytedance.sdk.openadsdk.core.config3;

import com.bytedance.sdk.openadsdk.core.ugeno.template.TemplateBuilder;
import com.common.decrypt_string;

import org.json.JSONObject;

public class TemplateInfo {

    /**
     * Starts false and changes only through setClicked.
     */
    private boolean clicked;

    private JSONObject json;
    private int type;
    private String name;
    private String label;

    public TemplateInfo(JSONObject jSONObject) {
        if (jSONObject != null) {
            this.json = jSONObject;
            this.type = jSONObject.optInt(decrypt_string.decrypt(new int[]{34386, 54, 59, 51, 62, 61, 53, 13, 38, 43, 34, 55}));
            this.name = jSONObject.optString(decrypt_string.decrypt(new int[]{24581, 113, 96, 104, 117, 105, 100, 113, 96, 90, 112, 119, 105}));
            this.label = jSONObject.optString(decrypt_string.decrypt(new int[]{58024, 220, 205, 197, 216, 196, 201, 220, 205, 247, 197, 204, 157}));
        }
        TemplateBuilder builder = new TemplateBuilder();
        builder.setLabel(this.getLabel());
        builder.setName(this.getName());
    }

    public JSONObject getJson() {
        return this.json;
    }

    /**
     * Returns the stored reference itself, the same object getJson returns, so changes through it
     * affect this instance.
     */
    public JSONObject getJsonCopy() {
        return this.json;
    }

    public int getType() {
        return this.type;
    }

    public String getName() {
        return this.name;
    }

    public String getLabel() {
        return this.label;
    }

    public boolean isClicked() {
        return this.clicked;
    }

    public void setClicked(boolean bl) {
        this.clicked = bl;
    }
}
