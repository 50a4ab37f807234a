package com.bytedance.sdk.component.adexpress.dynamic.layout;

import com.bytedance.sdk.component.adexpress.dynamic.layout.DynamicMeasurer.ItemSpec;

import java.util.ArrayList;
import java.util.List;

/** Shares the space along a row or column between its items. */
public class WeightDistributor {

    /** A gap between items never goes below 0 (content wider than the box gets no gap). */
    public static float distribute(float gap) {
        return Math.max(0f, gap);
    }

    /**
     * Fixed items keep their size; the others share what the fixed ones leave of total, in
     * proportion to their sizes (their weights). Returns copies in the same order.
     */
    public static List<ItemSpec> distribute(float total, List<ItemSpec> items) {
        float fixedSum = 0;
        float weightSum = 0;
        for (ItemSpec item : items) {
            if (item.fixed) {
                fixedSum += item.size;
            } else {
                weightSum += item.size;
            }
        }
        float free = Math.max(0f, total - fixedSum);
        List<ItemSpec> result = new ArrayList<>();
        for (ItemSpec item : items) {
            ItemSpec copy = (ItemSpec) item.clone();
            if (!item.fixed && weightSum > 0) {
                copy.size = free * item.size / weightSum;
            }
            result.add(copy);
        }
        return result;
    }
}
