/*
 * Measures a tree of dynamic layout nodes, giving each node a width and height from its width and
 * height mode strings and the space its parent offers. Callers start at getOrMeasure, which runs
 * layoutView. A container measures each child row through measureGroup and layoutGroup, which
 * share row width with WeightDistributor and call getOrMeasure again for every child. A leaf goes
 * to measureView, and content-sized leaves reach measureNode, which gets sizes from
 * TextSizeMeasurer. Three maps cache results, and view and row entries ignore constraints, so
 * entries are invalidated before remeasuring under new limits and clearCache resets everything
 * between passes.
 */
package com.bytedance.sdk.component.adexpress.dynamic.layout;

import android.text.TextUtils;

import com.bytedance.sdk.component.adexpress.dynamic.model.DynamicConfig;
import com.bytedance.sdk.component.adexpress.dynamic.model.DynamicNode;
import com.bytedance.sdk.component.adexpress.dynamic.model.DynamicTypeInfo;
import com.bytedance.sdk.component.adexpress.render.DynamicRenderInfo;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DynamicMeasurer {

    /**
     * containerHeight, sourceTag, expressContext, density and screenType are only read when they
     * are forwarded to TextSizeMeasurer in fetchSize.
     */
    private double containerHeight;
    private String sourceTag;
    private DynamicRenderInfo expressContext;

    /**
     * Keyed by the node tag alone, so a cached size is returned whatever pw and ph a later call
     * passes; callers invalidate before remeasuring under different limits.
     */
    public Map<String, MeasuredSize> viewCache = new HashMap<>();
    /**
     * Keyed by the row's tags joined with a separator; like viewCache, the key carries no
     * constraints.
     */
    public Map<String, MeasuredSize> groupCache = new HashMap<>();
    /**
     * Keyed by tag plus pw and ph, so content sizes for the same node under different limits are
     * kept apart; only clearCache empties it.
     */
    public Map<String, MeasuredSize> layoutCache = new HashMap<>();
    private double randomSalt = Math.random();
    private int screenType;
    private double density;

    /**
     * The measurement-environment values are stored as given and passed unchanged to every
     * TextSizeMeasurer call.
     */
    public DynamicMeasurer(double density, int screenType, double containerHeight, String sourceTag, DynamicRenderInfo expressContext) {
        this.density = density;
        this.screenType = screenType;
        this.containerHeight = containerHeight;
        this.sourceTag = sourceTag;
        this.expressContext = expressContext;
    }

    /**
     * 测量view自身的宽高
     */
    public MeasuredSize measureView(DynamicNode view, float pw, float ph) {
        // A node with an empty subtype and no background colour, or whose type matches the encoded
        // constant below, measures as 0×0 before any mode is checked.
        if (TextUtils.isEmpty(view.getStyle().getSubtype()) && view.getStyle().getNode().getBackgroundColor() == null) {
            return new MeasuredSize(0, 0);
        }
        if (TextUtils.equals(view.getStyle().getType(), decrypt_string.decrypt(new int[]{62468, 103, 118, 97, 101, 112, 109, 114, 97, 41, 116, 104, 101, 125, 101, 102, 104, 97, 41, 102, 101, 109, 112}))) {
            return new MeasuredSize(0, 0);
        }
        // Starts from the declared size: getMarginRight supplies the width and getMarginBottom the
        // height, and each mode branch below may replace them.
        float nativeViewWidth = view.getMarginRight();
        float nativeViewHeight = view.getMarginBottom();
        DynamicConfig style = view.getStyle().getNode();
        String rdViewWidth = style.getRatio();
        String rdViewHeight = style.getPositionType();
        // Margin sums are added only by the height branches; the outer sizes are subtracted before
        // measuring content and added back afterwards.
        float extraWidth = view.horizontalMarginSum();
        float extraHeight = view.verticalMarginSum();

        float specWidth = view.getOuterWidth();
        float specHeight = view.getOuterHeight();

        // 计算视图的宽度
        boolean widthConstraintMatch = TextUtils.equals(rdViewWidth, decrypt_string.decrypt(new int[]{18594, 196, 203, 218, 199, 198}));
        // In this branch the declared width is clamped to pw; the content height is measured only
        // when the height mode is the string tested in the next width branch, using the space left
        // inside the clamped width.
        if (widthConstraintMatch) {
            nativeViewWidth = Math.min(nativeViewWidth, pw);
            if (TextUtils.equals(rdViewHeight, decrypt_string.decrypt(new int[]{63503, 110, 122, 123, 96}))) {
                float regionHeight = measureNode(view, nativeViewWidth - specWidth, ph - specHeight).height;
                nativeViewHeight = regionHeight + specHeight;
            }
        } else if (TextUtils.equals(rdViewWidth, decrypt_string.decrypt(new int[]{63503, 110, 122, 123, 96}))) {
            // Content decides the width here: measureNode gets the space left after the outer
            // size, and the outer width is added back, e.g. content 80 plus outer 20 gives 100.
            MeasuredSize regionSize = measureNode(view, pw - specWidth, ph - specHeight);
            nativeViewWidth = regionSize.width + specWidth;
            if (TextUtils.equals(rdViewHeight, decrypt_string.decrypt(new int[]{63503, 110, 122, 123, 96}))) {
                nativeViewHeight = regionSize.height + specHeight;
            }
        } else if (TextUtils.equals(rdViewWidth, decrypt_string.decrypt(new int[]{63767, 113, 123, 114, 111}))) {
            // This mode takes the full parent width; the height again comes from content only for
            // the matching height mode.
            nativeViewWidth = pw;
            if (TextUtils.equals(rdViewHeight, decrypt_string.decrypt(new int[]{63503, 110, 122, 123, 96}))) {
                float regionHeight = measureNode(view, pw - specWidth, ph - specHeight).height;
                nativeViewHeight = regionHeight + specHeight;
            }
        }

        // 用于计算视图的高度
        if (TextUtils.equals(rdViewHeight, decrypt_string.decrypt(new int[]{10727, 148, 132, 134, 139, 130}))) {
            // The width without margins is divided by the value read from getMarginBottom.
            // Example: width 200, margins 20, divisor 2 gives round(180/2)=90, plus vertical
            // margins 10 gives 100. If ph were 80, height becomes 70, width becomes
            // round(70*2)+20=160, and the final height is 80.
            float width = nativeViewWidth - extraWidth;
            float height = width / nativeViewHeight;
            height = Math.round(height) + extraHeight;

            if (height > ph) {
                height = ph - extraHeight;
                nativeViewWidth = Math.round(height * nativeViewHeight) + extraWidth;
                height = ph;
            }
            nativeViewHeight = height;
        } else if (TextUtils.equals(rdViewHeight, decrypt_string.decrypt(new int[]{18594, 196, 203, 218, 199, 198}))) {
            // Declared height plus vertical margins, capped at the parent height.
            float height = Math.min(nativeViewHeight + extraHeight, ph);
            nativeViewHeight = height;
        } else if (TextUtils.equals(rdViewHeight, decrypt_string.decrypt(new int[]{63767, 113, 123, 114, 111}))) {
            // Takes the full parent height; any other height mode keeps the value the width step
            // left.
            nativeViewHeight = ph;
        }

        MeasuredSize viewSize = new MeasuredSize();
        viewSize.width = nativeViewWidth;
        viewSize.height = nativeViewHeight;

        return viewSize;
    }

    /**
     * A node without a style node gives 0×0; otherwise the cached or computed content size is
     * clamped to pw and ph.
     */
    public MeasuredSize measureNode(DynamicNode view, float pw, float ph) {
        MeasuredSize layoutSize = new MeasuredSize();
        if (view.getStyle().getNode() == null) return layoutSize;

        MeasuredSize measuredSize = getCachedNode(view, pw, ph);

        float layoutWidth = measuredSize.width;
        float layoutHeight = measuredSize.height;
        layoutSize.width = Math.min(layoutWidth, pw);
        layoutSize.height = Math.min(layoutHeight, ph);

        return layoutSize;
    }

    private MeasuredSize getCachedNode(DynamicNode view, float pw, float ph) {
        // The key joins the tag, pw and ph with a separator, so one node measured at widths 100
        // and 120 gets two entries.
        String cacheKey = view.getTag() + decrypt_string.decrypt(new int[]{18971, 68}) + pw + decrypt_string.decrypt(new int[]{18971, 68}) + ph;
        if (layoutCache.containsKey(cacheKey)) {
            return layoutCache.get(cacheKey);
        }
        MeasuredSize layoutSize = computeNode(view, pw, ph);
        layoutCache.put(cacheKey, layoutSize);
        return layoutSize;
    }

    private MeasuredSize computeNode(DynamicNode view, float pw, float ph) {
        // Several style getters here are read but unused; only weight, gravity, ratio, align, the
        // hidden, clipped and order-count values and pw reach the measurement.
        MeasuredSize layoutSize = new MeasuredSize();
        DynamicConfig style = view.getStyle().getNode();
        view.getStyle().getSubtype();
        style.getTextAlign();
        float weight = style.syncEnabled();
        int gravity = style.getHeightValue();
        double ratio = style.getAspectRatio();
        int align = style.getDeleted();
        boolean hidden = style.isFillable();
        boolean ellipsis = style.isClipped();
        int maxLines = style.getOrderCount();
        MeasureParams params = new MeasureParams();
        params.weight = weight;
        params.gravity = gravity;
        params.align = align;
        params.ratio = ratio;
        // pw is sent as padding, so the content measurer receives the available width through this
        // field.
        params.padding = pw;

        return fetchSize(view.getStyle().getSubtype(), params, hidden, ellipsis, maxLines, view);
    }

    private MeasuredSize fetchSize(String text, MeasureParams params, boolean hidden, boolean ellipsis, int maxLines, DynamicNode view) {
        // The params are serialised to JSON and passed as a string together with the node's
        // subtype text, its type and the stored environment values.
        JSONObject result = MeasureParams.toJson(params);
        MeasuredSize size = TextSizeMeasurer.calculateTextSize(text, view.getStyle().getType(), result.toString(), hidden, ellipsis, maxLines, view, density, screenType, containerHeight, sourceTag, expressContext);
        return size;
    }

    public MeasuredSize getOrMeasure(DynamicNode view, float pw, float ph) {
        // A null node gives null rather than a size.
        if (view == null) return null;


        MeasuredSize viewSize = getCachedView(view);
        // A cached 0×0 counts as a miss, so nodes that measure to zero are laid out again on every
        // call.
        if (viewSize == null || (viewSize.width == 0 && viewSize.height == 0)) {
            viewSize = layoutView(view, pw, ph);
            putCachedView(view, viewSize);
        }

        return viewSize;
    }


    public MeasuredSize layoutView(DynamicNode view, float pw, float ph) {
        MeasuredSize layoutSize = new MeasuredSize();
        // Any non-positive constraint short-circuits to 0×0, which getOrMeasure then treats as
        // uncached next time.
        if (ph <= 0 || pw <= 0) {
            layoutSize.width = 0;
            layoutSize.height = 0;
            return layoutSize;
        }
        // Leaf nodes skip row handling and use their own mode rules.
        if (view.hasNoChildren()) {
            MeasuredSize size = measureView(view, pw, ph);
            return size;
        }

        float nativeViewWidth = view.getMarginRight();
        float nativeViewHeight = view.getMarginBottom();

        float specWidth = view.getOuterWidth();
        float specHeight = view.getOuterHeight();


        DynamicConfig style = view.getStyle().getNode();
        String rdViewWidth = style.getRatio();
        String rdViewHeight = style.getPositionType();
        float width = 0;
        float height = 0;

        // 重新计算宽度
        boolean widthConstraintMatch = TextUtils.equals(rdViewWidth, decrypt_string.decrypt(new int[]{43129, 31, 21, 28, 1})) || TextUtils.equals(rdViewWidth, decrypt_string.decrypt(new int[]{13406, 63, 43, 42, 49}));
        // Either of the two encoded width modes claims the full pw; any other mode uses the
        // declared width capped at pw.
        if (widthConstraintMatch) {
            width = pw;
        } else {
            width = Math.min(nativeViewWidth, pw);
        }

        // regionWidth and regionHeight are the inner space left after the outer size, passed down
        // to the rows.
        float regionWidth = width - specWidth;

        // 重新计算高度
        if (TextUtils.equals(rdViewHeight, decrypt_string.decrypt(new int[]{56478, 237, 253, 255, 242, 251}))) {
            // Same derivation as in measureView but without margins: inner width 300, divisor 3
            // and outer height 10 give 110. If ph is 90, height becomes 90 and width becomes
            // round(80*3)=240, which also replaces the inner width.
            height = regionWidth / nativeViewHeight;
            height = Math.round(height) + specHeight;

            if (height > ph) {
                height = ph;
                width = height - specHeight;
                width = Math.round(width * nativeViewHeight);
                regionWidth = width;
            }
        } else if (TextUtils.equals(rdViewHeight, decrypt_string.decrypt(new int[]{13406, 63, 43, 42, 49})) || TextUtils.equals(rdViewHeight, decrypt_string.decrypt(new int[]{43129, 31, 21, 28, 1}))) {
            height = ph;
        } else {
            height = Math.min(nativeViewHeight, ph);
        }

        float regionHeight = height - specHeight;

        // 测量子行
        List<List<DynamicNode>> viewGroups = view.getChildRows();
        // fillCount counts rows that hasFixedChild accepts; only the other rows set
        // groupTotalWidth, the widest such row.
        float groupTotalWidth = 0f;
        float groupTotalHeight = 0f;
        float fillCount = 0f;

        for (List<DynamicNode> group : viewGroups) {
            MeasuredSize groupSize = measureGroup(group, regionWidth, regionHeight);

            if (hasFixedChild(group)) {
                fillCount++;
            } else {
                groupTotalWidth = Math.max(groupTotalWidth, groupSize.width);
            }

            // For the matching type, rows overlap and the height is the larger of the declared
            // height and the tallest row height. For any other type, row heights add up. getType must be
            // non-null here.
            if (view.getStyle().getType().equals(decrypt_string.decrypt(new int[]{33086, 93, 95, 76, 81, 75, 77, 91, 82}))) {
                groupTotalHeight = Math.max(groupTotalHeight, Math.max(view.getMarginBottom(), groupSize.height));
            } else {
                groupTotalHeight += groupSize.height;
            }
        }

        // For this width mode, when every row is accepted by hasFixedChild the inner width becomes
        // pw; otherwise each row is invalidated and remeasured at the widest row width so all rows
        // share it.
        if (TextUtils.equals(rdViewWidth, decrypt_string.decrypt(new int[]{13406, 63, 43, 42, 49}))) {
            if ((int) fillCount == viewGroups.size()) {
                regionWidth = pw;
            } else {
                for (List<DynamicNode> group : viewGroups) {
                    invalidateGroup(group);
                    measureGroup(group, groupTotalWidth, regionHeight);
                }
                regionWidth = groupTotalWidth;
            }
        }

        // For this height mode rows that fit make the inner height equal their total; rows that
        // overflow ph are redistributed by balanceGroups while the inner height stays as computed.
        if (TextUtils.equals(rdViewHeight, decrypt_string.decrypt(new int[]{13406, 63, 43, 42, 49}))) {
            if (groupTotalHeight <= ph) {
                regionHeight = groupTotalHeight;
            } else {
                balanceGroups(viewGroups, regionWidth, regionHeight);
            }
        } else if (TextUtils.equals(rdViewHeight, decrypt_string.decrypt(new int[]{40188, 154, 149, 132, 153, 152})) || TextUtils.equals(rdViewHeight, decrypt_string.decrypt(new int[]{43129, 31, 21, 28, 1}))) {
            // The other two modes keep their computed height and redistribute only when the rows
            // need more than the inner height.
            if (regionHeight < groupTotalHeight) {
                balanceGroups(viewGroups, regionWidth, regionHeight);
            }
        }


        // The outer size is added back and the result is capped at pw and ph, so a container never
        // reports more than it was offered.
        width = regionWidth + specWidth;
        layoutSize.width = Math.min(width, pw);

        height = regionHeight + specHeight;
        layoutSize.height = Math.min(height, ph);


        return layoutSize;
    }


    private void balanceGroups(List<List<DynamicNode>> viewGroups, float pw, float height) {
        // Null or empty row lists leave the caches untouched.
        if (viewGroups == null || viewGroups.size() <= 0) return;


        // needFill is set when any row has a direct fill child; without one, the deeper check that
        // includes nested children is used below instead.
        boolean needFill = false;
        for (List<DynamicNode> group : viewGroups) {
            boolean fillChild = hasFillChild(group, false);
            if (fillChild) needFill = true;
        }

        List<ItemSpec> specHeights = new ArrayList<>();
        for (List<DynamicNode> group : viewGroups) {
            ItemSpec measuredItemRemaining = new ItemSpec();
            boolean isFill = hasFillChild(group, !needFill);
            MeasuredSize groupSize = measureGroup(group, pw, height);
            // Fill rows enter the distribution with size 1 and fixed false; other rows carry their
            // measured height with fixed true.
            measuredItemRemaining.size = isFill ? 1 : groupSize.height;
            measuredItemRemaining.fixed = !isFill;
            specHeights.add(measuredItemRemaining);
        }

        // Only rows whose distributed height differs from their spec are invalidated and
        // remeasured with that height as ph; the rest keep their cached sizes.
        List<ItemSpec> rets = WeightDistributor.distribute(height, specHeights);
        for (int i = 0; i < viewGroups.size(); i++) {
            if (specHeights.get(i).size != rets.get(i).size) {
                List<DynamicNode> group = viewGroups.get(i);
                invalidateGroup(group);
                measureGroup(group, pw, rets.get(i).size);
            }
        }
    }

    private boolean hasFixedChild(List<DynamicNode> viewGroup) {
        boolean isFixed = false;
        for (DynamicNode child : viewGroup) {
            // Any child whose width mode matches this encoded constant makes the whole row count
            // as fixed at once.
            if (TextUtils.equals(child.getStyle().getNode().getRatio(), decrypt_string.decrypt(new int[]{61470, 120, 114, 123, 102}))) {
                isFixed = true;
                break;
            }
        }

        if (isFixed) return true;

        // Otherwise children with the second width mode are examined, and a child passes only if
        // every one of its rows passes recursively; because fixedChild is overwritten per child,
        // the last such child with rows decides the result.
        boolean fixedChild = false;
        for (DynamicNode child : viewGroup) {
            if (!TextUtils.equals(child.getStyle().getNode().getRatio(), decrypt_string.decrypt(new int[]{5347, 130, 150, 151, 140}))) {
                continue;
            }

            List<List<DynamicNode>> childGroups = child.getChildRows();
            if (childGroups != null) {
                int index = 0;
                for (List<DynamicNode> group : childGroups) {
                    index++;
                    boolean hasFixed = hasFixedChild(group);
                    if (!hasFixed) {
                        fixedChild = false;
                        break;
                    }
                    if (index == childGroups.size()) {
                        fixedChild = true;
                    }
                }
            }
        }


        return fixedChild;
    }

    private MeasuredSize measureGroup(List<DynamicNode> group, float pw, float ph) {


        // Cache lookup ignores pw and ph, and a 0×0 entry counts as a miss, so rows are laid out
        // again only when uncached or invalidated.
        MeasuredSize groupSize = getCachedGroup(group);
        if (groupSize == null || (groupSize.width == 0 && groupSize.height == 0)) {
            groupSize = layoutGroup(group, pw, ph);
            putCachedGroup(group, groupSize);
        }

        return groupSize;
    }


    private MeasuredSize layoutGroup(List<DynamicNode> group, float pw, float ph) {
        String groupKey = groupKey(group);
        MeasuredSize size = new MeasuredSize();

        // 拆分子元素
        List<DynamicNode> filledItems = new ArrayList<>();
        // Children whose background colour id is 1 or 2 are measured on their own at the full pw
        // and ph and are left out of the row's width and height; every other child goes into
        // allItems.
        List<DynamicNode> allItems = new ArrayList<>();
        for (DynamicNode child : group) {
            DynamicConfig childStyle = child.getStyle().getNode();
            boolean rdViewFill = childStyle.getBackgroundColorId() == 1 || childStyle.getBackgroundColorId() == 2;
            boolean rdViewNext = rdViewFill;
            if (rdViewNext) {
                filledItems.add(child);
            }

            rdViewFill = childStyle.getBackgroundColorId() == 1 || childStyle.getBackgroundColorId() == 2;
            boolean rdViewBlank = rdViewFill;
            if (!rdViewBlank) {
                allItems.add(child);
            }
        }

        for (DynamicNode child : filledItems) {
            getOrMeasure(child, pw, ph);
        }

        // A row made only of such children, or an empty row, reports 0×0.
        if (allItems.size() <= 0) {
            return size;
        }

        // 缓存所有子元素的原始宽度
        List<Float> naniScreenWidth = new ArrayList<>();
        // Each remaining child's natural width under the full row constraints is recorded first;
        // it becomes the starting size for the distribution.
        for (DynamicNode child : allItems) {
            MeasuredSize childSize = getOrMeasure(child, pw, ph);
            naniScreenWidth.add(childSize.width);
        }

        // 构建初始值
        List<ItemSpec> initItems = new ArrayList<>();
        // A child matching the first encoded width mode is marked as declared-width; one matching
        // the second counts as declared-width only if some child row passes hasFixedChild.
        float height = 0;
        for (int i = 0; i < allItems.size(); i++) {
            DynamicNode child = allItems.get(i);
            DynamicConfig childStyle = child.getStyle().getNode();
            String rdViewFill = childStyle.getRatio();
            float width = child.getMarginRight();
            boolean fixed = TextUtils.equals(rdViewFill, decrypt_string.decrypt(new int[]{60593, 215, 221, 212, 201}));
            if (TextUtils.equals(rdViewFill, decrypt_string.decrypt(new int[]{38449, 80, 68, 69, 94}))) {
                List<List<DynamicNode>> childGroups = child.getChildRows();
                fixed = false;
                if (childGroups != null && childGroups.size() > 0) {
                    for (List<DynamicNode> childGroup : childGroups) {
                        if (hasFixedChild(childGroup)) {
                            fixed = true;
                            break;
                        }
                    }
                }
            }

            ItemSpec item = new ItemSpec();
            // Declared-width children start at their declared width, keep their natural width in
            // flexSize and have fixed false; all others start at their natural width with fixed
            // true.
            item.size = fixed ? width : naniScreenWidth.get(i);
            item.fixed = !fixed;
            item.flexSize = fixed ? naniScreenWidth.get(i) : 0;

            initItems.add(item);
        }

        // 减少溢出
        reduceOverflow(initItems, pw, allItems);

        // The distributed sizes are summed into the row width; a child whose share differs from
        // its natural width is invalidated so the next getOrMeasure recomputes it instead of
        // returning the old cached size.
        List<ItemSpec> rets = WeightDistributor.distribute(pw, initItems);

        float width = 0;
        for (int i = 0; i < allItems.size(); i++) {
            width += rets.get(i).size;

            if (naniScreenWidth.get(i) != rets.get(i).size) {
                invalidateView(allItems.get(i));
            }
        }


        // fixedChild ends true only if every child passes isFixedView; the loop stops at the first
        // that fails, and allItems is non-empty here.
        int index = 0;
        boolean fixedChild = false; // 子元素是否全部固定
        for (DynamicNode child : allItems) {
            index++;
            boolean rdViewFill = isFixedView(child);
            fixedChild = rdViewFill;
            if (!fixedChild) {
                break;
            }

            if (index == allItems.size()) {
                fixedChild = true;
            }
        }

        // When every child fills vertically the row takes the full ph; otherwise the row height is
        // the tallest non-filling child.
        if (fixedChild) {
            height = ph;
        }

        List<MeasuredSize> initHeights = new ArrayList<>();
        for (int i = 0; i < allItems.size(); i++) {
            DynamicNode child = allItems.get(i);
            // Children are measured at their distributed widths; filling children are skipped when
            // taking the maximum so they cannot set the row height themselves.
            MeasuredSize childSize = getOrMeasure(child, rets.get(i).size, ph);

            if (!isFixedView(child)) {
                height = Math.max(height, childSize.height);
            }

            initHeights.add(childSize);
        }

        List<Float> naniScreenHeight = new ArrayList<>();
        for (MeasuredSize initHeight : initHeights) {
            naniScreenHeight.add(initHeight.height);
        }

        // 重新测量具有固定高度的子对象
        if (!fixedChild) {
            // Filling children are remeasured against the row height so they match their tallest
            // sibling. Example: siblings of 40 and 60 with a filling child measured at 20 lead to
            // a remeasure of that child with ph 60.
            for (int i = 0; i < allItems.size(); i++) {
                DynamicNode view = allItems.get(i);
                if (!isFixedView(view)) {
                    continue;
                }
                Float orig = naniScreenHeight.get(i);
                if (orig != height) {
                    invalidateView(view);
                    getOrMeasure(view, rets.get(i).size, height);
                }
            }
        }

        size.width = width;
        size.height = height;

        return size;
    }

    /**
     * 计算view及其child view是否包含填充的情况
     */
    private boolean isFixedView(DynamicNode view) {
        // A null node never fills; a node whose height mode matches this constant fills directly,
        // and any other node is checked through its children.
        if (view == null) return false;
        if (TextUtils.equals(view.getStyle().getNode().getPositionType(), decrypt_string.decrypt(new int[]{6852, 162, 168, 161, 188}))) {
            return true;
        }
        return isAllFixed(view);
    }

    /**
     * 检查给定的View和所有children View是否有全部填满
     * 如果View或其子实体中的任何一个View填充了，则返回true
     */
    private boolean isAllFixed(DynamicNode view) {
        // Only containers with this specific height mode can qualify, and a container with no rows
        // does not.
        if (view.hasNoChildren()) {
            return false;
        }
        if (!TextUtils.equals(view.getStyle().getNode().getPositionType(), decrypt_string.decrypt(new int[]{30776, 89, 77, 76, 87}))) {
            return false;
        }

        List<List<DynamicNode>> childGroups = view.getChildRows();
        if (childGroups == null || childGroups.size() <= 0) return false;

        // 只有一个子组时，只有在组中的所有直接子组全部填充时才返回true
        if (childGroups.size() == 1) {
            // With one row every child must pass isFixedView recursively; an empty single row
            // passes because the loop never runs.
            List<DynamicNode> newGroup = childGroups.get(0);
            for (DynamicNode child : newGroup) {
                if (!isFixedView(child)) {
                    return false;
                }
            }
            return true;
        }

        // 当有多个子组时，如果任何组包含填充将返回true
        for (List<DynamicNode> childGroup : childGroups) {
            if (hasFillChild(childGroup, true)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 检查子对象是否包含任何填充
     */
    private boolean hasFillChild(List<DynamicNode> group, boolean includeOfChild) {
        // The first pass returns true at the first child that fills directly; the second pass
        // returns true if any child is a container accepted by isAllFixed.
        boolean stretch = false;
        for (DynamicNode child : group) {
            DynamicConfig childStyle = child.getStyle().getNode();
            String rdViewPosition = childStyle.getPositionType();
            // With includeOfChild set, a child also counts when its width mode equals the same
            // constant, its height mode equals another, and its type code in
            // DynamicTypeInfo.typeCodes is 7.
            stretch = TextUtils.equals(rdViewPosition, decrypt_string.decrypt(new int[]{58119, 97, 107, 98, 127})) || (includeOfChild && TextUtils.equals(childStyle.getRatio(), decrypt_string.decrypt(new int[]{58119, 97, 107, 98, 127})) && TextUtils.equals(childStyle.getPositionType(), decrypt_string.decrypt(new int[]{48903, 116, 100, 102, 107, 98})) && DynamicTypeInfo.typeCodes.get(child.getStyle().getType()) == 7
                    || TextUtils.equals(rdViewPosition, decrypt_string.decrypt(new int[]{58119, 97, 107, 98, 127})));
            if (stretch) {
                return stretch;
            }
        }

        for (DynamicNode child : group) {
            if (isAllFixed(child)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 减少填充以避免溢出异常
     */
    private void reduceOverflow(List<ItemSpec> initItems, float width, List<DynamicNode> intoSubviews) {
        // Only items flagged fixed are summed; when they fit in the width nothing changes.
        float total = 0.0f;
        for (ItemSpec initItem : initItems) {
            if (initItem.fixed) {
                total += initItem.size;
            }
        }

        if (total <= width) {
            return;
        }

        // Only text-type nodes among the flagged items share the overflow; with none of them there
        // is nothing to shrink, so the overflow stays.
        int minus = 0;
        for (int i = 0; i < initItems.size(); i++) {
            ItemSpec item = initItems.get(i);
            if (!item.fixed) {
                continue;
            }
            if (intoSubviews.get(i).isTextType()) {
                minus++;
            }
        }

        if (minus <= 0) {
            return;
        }

        // Overflow is split evenly and rounded up to three decimals. Example: total 120, width
        // 100, two text items give a step of 10; total 101 with three text items gives
        // ceil(333.33)/1000 = 0.334 each.
        float minusStep = (float) (Math.ceil((total - width) / minus * 1000) / 1000.0);
        for (int i = 0; i < intoSubviews.size(); i++) {
            ItemSpec item = initItems.get(i);
            if (!item.fixed) {
                continue;
            }
            if (intoSubviews.get(i).isTextType()) {
                item.size = item.size - minusStep;
            }
        }
    }


    /**
     * Width and height are package-private floats, and the no-argument constructor leaves both at
     * zero, which the caches treat as unmeasured.
     */
    public static class MeasuredSize {
        float width;
        float height;

        public MeasuredSize() {
        }

        public MeasuredSize(float width, float height) {
            this.width = width;
            this.height = height;
        }

        @Override
        public String toString() {
            return decrypt_string.decrypt(new int[]{23234, 151, 172, 171, 182, 145, 171, 184, 167, 185, 181, 171, 166, 182, 170, 255}) + width + decrypt_string.decrypt(new int[]{64464, 252, 240, 184, 181, 185, 183, 184, 164, 237}) + height + "}";
        }
    }

    /**
     * One slot in a WeightDistributor pass: size is the current length, fixed marks slots held by
     * their measured length, and flexSize keeps a declared-width child's natural width.
     */
    public static class ItemSpec implements Cloneable {
        float size;
        boolean fixed;
        float flexSize;

        ItemSpec() {
        }

        @Override
        public Object clone() {
            Object o = null;
            try {
                o = (ItemSpec) super.clone();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
            return o;
        }
    }

    /**
     * Style values collected in computeNode; padding carries the available width.
     */
    public static class MeasureParams {
        float weight;
        int gravity;
        double ratio;
        int align;
        float padding;

        MeasureParams() {
        }

        static JSONObject toJson(MeasureParams c) {
            // Each key is written in its own try block, and a failed write returns the object
            // built so far, leaving out the keys after it.
            JSONObject defJSON = new JSONObject();
            try {
                defJSON.put(decrypt_string.decrypt(new int[]{45230, 200, 193, 192, 218, 253, 199, 212, 203}), c.weight);
            } catch (JSONException e) {
                e.printStackTrace();
                return defJSON;
            }

            try {
                defJSON.put(decrypt_string.decrypt(new int[]{49715, 95, 86, 71, 71, 86, 65, 96, 67, 82, 80, 90, 93, 84}), c.gravity);
            } catch (JSONException e) {
                e.printStackTrace();
                return defJSON;
            }

            try {
                defJSON.put(decrypt_string.decrypt(new int[]{62789, 41, 44, 43, 32, 13, 32, 44, 34, 45, 49}), c.ratio);
            } catch (JSONException e) {
                e.printStackTrace();
                return defJSON;
            }

            try {
                defJSON.put(decrypt_string.decrypt(new int[]{58356, 153, 149, 140, 163, 157, 144, 128, 156}), c.padding);
            } catch (JSONException e) {
                e.printStackTrace();
                return defJSON;
            }

            try {
                defJSON.put(decrypt_string.decrypt(new int[]{44601, 95, 86, 87, 77, 110, 92, 80, 94, 81, 77}), c.align);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return defJSON;
        }

    }



    public MeasuredSize getCachedView(DynamicNode view) {
        // Returns null for a node never measured or already invalidated.
        String key = viewKey(view);
        return viewCache.get(key);
    }

    public MeasuredSize getCachedGroup(List<DynamicNode> group) {
        String key = groupKey(group);
        return groupCache.get(key);
    }

    /**
     * Removes the node's own entry and, through invalidateGroup, every row and node entry beneath
     * it, so a remeasure cannot pick up stale child sizes; layoutCache is left alone.
     */
    private void invalidateView(DynamicNode view) {
        String key = viewKey(view);

        viewCache.remove(key);

        List<List<DynamicNode>> groups = view.getChildRows();
        if (groups == null || groups.size() <= 0) return;

        for (List<DynamicNode> group : groups) {
            invalidateGroup(group);
        }
    }


    private void invalidateGroup(List<DynamicNode> viewGroup) {
        // Null or empty rows are ignored; otherwise the row entry and each member subtree are
        // cleared.
        if (viewGroup == null || viewGroup.size() <= 0) return;

        String groupKey = groupKey(viewGroup);

        groupCache.remove(groupKey);

        for (DynamicNode view : viewGroup) {
            invalidateView(view);
        }
    }


    /**
     * Nodes sharing a tag share one view cache entry.
     */
    private String viewKey(DynamicNode view) {
        return view.getTag();
    }

    private String groupKey(List<DynamicNode> viewGroup) {
        // Tags are joined with a separator and no trailing one, so a one-child row's key is just
        // that child's tag, kept in a separate map.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < viewGroup.size(); i++) {
            String id = viewGroup.get(i).getTag();
            if (i < viewGroup.size() - 1) {
                sb.append(id).append(decrypt_string.decrypt(new int[]{43335, 106}));
            } else {
                sb.append(id);
            }
        }
        return sb.toString();
    }

    private void putCachedView(DynamicNode view, MeasuredSize measuredSize) {
        String key = viewKey(view);
        viewCache.put(key, measuredSize);
    }

    private void putCachedGroup(List<DynamicNode> group, MeasuredSize measuredSize) {
        String key = groupKey(group);
        groupCache.put(key, measuredSize);
    }

    /**
     * Empties all three caches; needed before measuring under different container limits, since
     * view and row entries would otherwise be reused whatever constraints are passed.
     */
    public void clearCache() {
        layoutCache.clear();
        viewCache.clear();
        groupCache.clear();
    }
}
