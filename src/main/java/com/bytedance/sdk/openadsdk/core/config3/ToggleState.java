/*
 * Holds a visible flag and a clickable flag as ints, both 1 by default. Only the value 1 counts as
 * true in isVisible and isClickable, while toJson writes the raw ints under two short keys.
 */
package com.bytedance.sdk.openadsdk.core.config3;

import com.bytedance.sdk.component.utils.Logger2;
import com.common.decrypt_string;

import org.json.JSONObject;

public class ToggleState {
    /**
     * Any value other than 1, for example 2, reads as not visible.
     */
    int visible = 1;
    int clickable = 1;

    /**
     * 设置可见性
     *
     * @param visible 1->可见（默认），0->不可见
     */
    public void setVisible(int visible) {
        this.visible = visible;
    }

    /**
     * 设置可点击性
     *
     * @param clickable 1->可点击（默认），0->不可点击
     */
    public void setClickable(int clickable) {
        this.clickable = clickable;
    }

    public boolean isVisible() {
        return this.visible == 1;
    }

    public boolean isClickable() {
        return this.clickable == 1;
    }

    public JSONObject toJson() {
        JSONObject ret = new JSONObject();
        // If the first put fails, the method returns at once, so the result has neither field.
        try {
            ret.put(decrypt_string.decrypt(new int[]{37774, 239, 230}), visible);
        } catch (Exception e) {
            Logger2.e(e.toString());
            return ret;
        }
        try {
            ret.put(decrypt_string.decrypt(new int[]{43419, 250, 246}), clickable);
        } catch (Exception e) {
            Logger2.e(e.toString());
        }
        return ret;
    }
}
