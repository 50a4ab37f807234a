/*
 * Posts an analytics event when a configured condition is not satisfied. The condition, event tag,
 * numeric value and extras are supplied through setters before performClick runs. performClick
 * posts the event asynchronously through AdEventReporter2 and always returns false.
 */
package com.bytedance.sdk.openadsdk.core.clicks.event;

import android.content.Context;

import com.bytedance.sdk.openadsdk.core.config3.AdModel;
import com.bytedance.sdk.openadsdk.core.interaction.clicks.ClickHandler;
import com.bytedance.sdk.openadsdk.core.stats.AdEventReporter2;
import com.common.decrypt_string;

import java.util.HashMap;
import java.util.Map;

public class ClickEventTracker extends ClickHandler {

    /**
     * Checked on every performClick; while it is null nothing is ever reported.
     */
    ClickCondition condition;
    private String eventTag;
    private Double eventValue;

    private Map<String,Object> extras;

    public void setCondition(ClickCondition condition) {
        this.condition = condition;
    }

    public void setEventTag(String eventTag) {
        this.eventTag = eventTag;
    }

    /**
     * The first call keeps a reference to the caller's map, not a copy. Later calls merge their
     * entries into that same map.
     */
    public void addExtras(Map<String, Object> extras) {
        if (this.extras == null) {
            this.extras = extras;
        } else {
            this.extras.putAll(extras);
        }
    }

    public void setEventValue(Double eventValue) {
        this.eventValue = eventValue;
    }

    public ClickEventTracker() {}

    public ClickEventTracker(AdModel adInfo, Context context) {
        this.nativeModel = adInfo;
        this.context = context;
        // Only this constructor creates an empty extras map. With the no-argument constructor,
        // extras stays null until addExtras is called.
        extras = new HashMap<>();
    }

    @Override
    public boolean performClick(Map<String, Object> extras) {
        // Nothing is reported without a model, when the track mode is 0, or without a condition.
        if (nativeModel == null || nativeModel.getTrackMode() == 0 || condition == null) return false;

        if (!condition.isSatisfied()) {
            // A marker entry with value 1 is written into the accumulated extras. It stays there
            // for later posts. The performClick argument is not used.
            this.extras.put(decrypt_string.decrypt(new int[]{57484, 255, 228, 227, 251, 211, 255, 233, 226, 232, 211, 248, 245, 252, 233}), 1);
            AdEventReporter2.postEventAsync(nativeModel, eventTag, this.extras, eventValue);
        }

        return false;
    }

    public interface ClickCondition {
        boolean isSatisfied();
    }
}
