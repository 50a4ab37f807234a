package com.bytedance.sdk.component.adexpress.dynamic.validation;

import android.text.TextUtils;
import android.util.Pair;
import android.view.View;

import com.bytedance.sdk.component.adexpress.dynamic.model.DynamicTypeInfo;
import com.bytedance.sdk.component.utils.Logger2;
import com.common.decrypt_string;

/**
 * View tag check utility class
 */
public class ViewTagChecker {

    /**
     * Get template type from the given params
     *
     * @param params params object
     * @return template type: 0, 1, 2 or 3
     */
    public static int getTemplateType(DynamicTypeInfo params) {
        // Return 0 if params is null
        if (params == null) {
            // 0 is the fallback for every unmatched case, so callers cannot tell missing input
            // from an unknown label.
            return 0;
        }
        // Get label and tag
        String label = params.getLabel();
        String tag = params.getType();
        // Check if label and tag valid
        if (TextUtils.isEmpty(tag) || TextUtils.isEmpty(label)) {
            // Return 0 if empty
            return 0;
        }
        // Only one tag value is handled
        if (!tag.equals(decrypt_string.decrypt(new int[]{11804, 127, 110, 121, 125, 104, 117, 106, 121}))) {
            // The tag must match before any label is checked, so a matching label with any other
            // tag still yields 0.
            return 0;
        }
        if (label.equals(decrypt_string.decrypt(new int[]{31393, 210, 201, 192, 202, 196}))) {
            return 2;
        }
        if (label.equals(decrypt_string.decrypt(new int[]{57768, 220, 223, 193, 219, 220}))) {
            return 3;
        }
        if (label.equals(decrypt_string.decrypt(new int[]{4577, 146, 141, 136, 133, 132}))) {
            return 1;
        }
        // Return 0 if not any of above
        return 0;
    }

    /**
     * Check if flag is set
     * @param view view
     * @return true if flag is set, otherwise false
     */
    public static boolean isFlagged(View view) {
        // Return false if view is null
        if (view == null) {
            return false;
        }

        // A tag under this key that is not an Integer throws ClassCastException here, which is
        // swallowed and reported as false.
        try {
            // Get tag (int flag)
            Object flagObj = view.getTag(2097610708);
            // Return false if flag is null
            if (flagObj == null) {
                return false;
            }
            // Return true if flag is 1
            if (((Integer) flagObj) == 1) {
                return true;
            }
        } catch (Exception ignored) {
        }
        return false;
    }

    /**
     * Check the interaction tag of the view
     * @param view view
     * @return true if the tag key is empty or matches and its distance is not positive, otherwise false
     */
    public static boolean isExpiredTag(View view) {
        // Return false if view is null
        if (view == null) {
            return false;
        }

        // This key is shared with isSwipeTriggered. A value that is not a Pair, or a null second
        // element (unboxing), throws, is logged and gives false.
        try {
            // Get expire interact tag
            Pair<CharSequence, Long> expireInteract =
                    (Pair<CharSequence, Long>) view.getTag(2097610707);
            // Return false if null
            if (expireInteract == null) {
                return false;
            }
            // Key passes when it is empty or equals the expected value
            boolean keyCheckRet = TextUtils.isEmpty(expireInteract.first) || TextUtils.equals(
                    decrypt_string.decrypt(new int[]{28032, 176}), expireInteract.first);
            // Distance passes when it is not positive
            boolean disValRet = expireInteract.second <= 0;
            // This passes only for a non-positive value, while isSwipeTriggered rejects values <=
            // 0, so one tag value never satisfies both.
            return keyCheckRet && disValRet;
        } catch (Exception e) {
            Logger2.e(decrypt_string.decrypt(new int[]{
                            38634, 174, 147, 132, 139, 135, 131, 137, 163, 132, 158,
                            143, 152, 139, 137, 158, 162, 143, 134, 154, 143, 152}),
                    e.getMessage());
            return false;
        }
    }

    /**
     * Whether the swipe operation meets expectations.
     * Coordinates are compared in the pairs (downY, upX) and (upY, downX).
     *
     * @param view view
     * @return true if met, otherwise false
     */
    public static boolean  isSwipeTriggered(View view, float downY, float upY, float upX, float downX) {
        // Return false if view is null
        if (null == view) {
            return false;
        }

        try {
            // Check if tag exist
            Pair<String, Long> expireInteract =
                    (Pair<String, Long>) view.getTag(2097610707);
            // Return false if null
            if (expireInteract == null) {
                return false;
            }
            // Check data validity
            if (TextUtils.isEmpty(expireInteract.first) ||
                    expireInteract.second <= 0) {
                // An empty direction or a non-positive threshold never triggers, so every branch
                // below compares against a threshold of at least 1.
                return false;
            }
            // Get swipe direction
            String direction = expireInteract.first;
            // Get swipe distance threshold
            long threshold = expireInteract.second;
            // Total distance between the two points
            if (direction.equals(decrypt_string.decrypt(new int[]{64242, 194}))) {
                // Euclidean distance. For example, downY-upX = 3 and upY-downX = 4 give 5, which
                // triggers for a threshold of 5 because the comparison is inclusive.
                float distance = (float) Math.sqrt(Math.pow(downY - upX, 2) +
                        Math.pow(upY - downX, 2));
                return distance >= threshold;
            }
            // Negative change in the (upY, downX) pair
            if (direction.equals(decrypt_string.decrypt(new int[]{58327, 230}))) {
                // Both sign and magnitude are required. With a threshold of 20, a difference of
                // -30 passes and +30 fails. A difference of 0 never passes.
                return upY - downX < 0 &&
                        Math.abs(upY - downX) >= threshold;
            }
            // Positive change in the (downY, upX) pair
            if (direction.equals(decrypt_string.decrypt(new int[]{63540, 6}))) {
                return downY - upX > 0 &&
                        Math.abs(downY - upX) >= threshold;
            }
            // Negative change in the (downY, upX) pair
            if (direction.equals(decrypt_string.decrypt(new int[]{41996, 63}))) {
                return downY - upX < 0 &&
                        Math.abs(downY - upX) >= threshold;
            }
            // Positive change in the (upY, downX) pair
            if (direction.equals(decrypt_string.decrypt(new int[]{51958, 194}))) {
                return upY - downX > 0 &&
                        Math.abs(upY - downX) >= threshold;
            }
        } catch (Exception ignored) {
        }
        // Unknown directions and swallowed exceptions both end here as false.
        return false;
    }

}
